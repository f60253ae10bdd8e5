/*
 * Holds six string values for one job list row, each stored and returned unchanged by its setter
 * and getter.
 */
package com.symevex.ligong.entity;

import java.io.Serializable;

/**
 * With no declared serialVersionUID, field changes alter the JVM-derived ID and break older
 * serialized copies.
 */
public class JobEmploymentListBean implements Serializable{
	private String company;
	private String createtime;
	private String major;
	private String position;
	/**
	 * A String here, unlike the int positionid in the detail beans, so passing it across needs
	 * conversion.
	 */
	private String positionid;
	private String positiontype;
	public String getCompany() {
		return company;
	}
	public String getCreatetime() {
		return createtime;
	}
	public String getMajor() {
		return major;
	}
	public String getPosition() {
		return position;
	}
	public String getPositionid() {
		return positionid;
	}
	public String getPositiontype() {
		return positiontype;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public void setMajor(String major) {
		this.major = major;
	}
	public void setPosition(String position) {
		this.position = position;
	}
	public void setPositionid(String positionid) {
		this.positionid = positionid;
	}
	public void setPositiontype(String positiontype) {
		this.positiontype = positiontype;
	}
	
	
}
