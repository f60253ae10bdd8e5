/*
 * Holds four string values for one job list row, company, createtime, position and positionid, all
 * stored and returned unchanged.
 */
package com.symevex.ligong.entity;

import java.io.Serializable;

public class JobEnterpriseListBean implements Serializable{
	private String company;
	private String createtime;
	private String position;
	/**
	 * Kept as a String, whereas EnterpriseJobDetailBean stores positionid as an int.
	 */
	private String positionid;
	public String getCompany() {
		return company;
	}
	public String getCreatetime() {
		return createtime;
	}
	public String getPosition() {
		return position;
	}
	public String getPositionid() {
		return positionid;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public void setPosition(String position) {
		this.position = position;
	}
	public void setPositionid(String positionid) {
		this.positionid = positionid;
	}
	
}
