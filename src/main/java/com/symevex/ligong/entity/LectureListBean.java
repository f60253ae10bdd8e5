/*
 * Holds three string values, actCreatetime, actId and actTitle, for one list entry, each stored
 * and returned unchanged.
 */
package com.symevex.ligong.entity;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID, field changes alter the JVM-derived ID.
 */
public class LectureListBean implements Serializable {
	private String actCreatetime;
	private String actId;
	private String actTitle;
	public String getActCreatetime() {
		return actCreatetime;
	}
	public String getActId() {
		return actId;
	}
	public String getActTitle() {
		return actTitle;
	}
	public void setActCreatetime(String actCreatetime) {
		this.actCreatetime = actCreatetime;
	}
	public void setActId(String actId) {
		this.actId = actId;
	}
	public void setActTitle(String actTitle) {
		this.actTitle = actTitle;
	}
	
}
