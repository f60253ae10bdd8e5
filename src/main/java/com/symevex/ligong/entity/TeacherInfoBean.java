/*
 * Holds one consultant's id, name, sex and description behind plain getters and setters. Being
 * Serializable, a whole instance can be put into an Intent extra or Bundle.
 */
package com.symevex.ligong.entity;

import java.io.Serializable;

public class TeacherInfoBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private int conId;
	private String conName;
	private String conSex;
	private String conInfo;
	public int getConId() {
		return conId;
	}
	public String getConName() {
		return conName;
	}
	public String getConSex() {
		return conSex;
	}
	public String getConInfo() {
		return conInfo;
	}
	public void setConId(int conId) {
		this.conId = conId;
	}
	public void setConName(String conName) {
		this.conName = conName;
	}
	public void setConSex(String conSex) {
		this.conSex = conSex;
	}
	public void setConInfo(String conInfo) {
		this.conInfo = conInfo;
	}
	
}
