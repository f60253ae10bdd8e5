/*
 * Holds six string values for one job list row, each stored and returned unchanged by a setter and
 * getter.
 */
package com.symevex.ligong.entity;

import java.io.Serializable;

public class PushJobListBean implements Serializable {

	private String company;
	private String createTime;
	private String major;
	/**
	 * Field reflection sees the name Position, while getPosition and setPosition give bean
	 * introspection the property position.
	 */
	private String Position;
	private String positionId;
	private String positionType;

	public String getCompany() {
		return company;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getMajor() {
		return major;
	}

	public String getPosition() {
		return Position;
	}

	public String getPositionId() {
		return positionId;
	}
	public String getPositionType() {
		return positionType;
	}
	public void setCompany(String company) {
		this.company = company;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setMajor(String major) {
		this.major = major;
	}

	public void setPosition(String position) {
		// The parameter position differs in case from the field Position, so the bare name here
		// refers to the field.
		Position = position;
	}

	public void setPositionId(String positionId) {
		this.positionId = positionId;
	}
	public void setPositionType(String positionType) {
		this.positionType = positionType;
	}
}
