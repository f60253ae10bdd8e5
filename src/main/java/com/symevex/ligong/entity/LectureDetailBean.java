/*
 * Holds eight act-prefixed string values for one entry, each stored and returned unchanged by a
 * setter and getter.
 */
package com.symevex.ligong.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape and field changes
 * break older serialized copies.
 */
public class LectureDetailBean implements Serializable {
	private String actAddress;
	private String actContent;
	private String actCreatetime;
	private String actEndtime;
	private String actId;
	private String actStarttime;
	private String actTitle;
	private String actType;
	public String getActAddress() {
		return actAddress;
	}
	public String getActContent() {
		return actContent;
	}
	public String getActCreatetime() {
		return actCreatetime;
	}
	public String getActEndtime() {
		return actEndtime;
	}
	public String getActId() {
		return actId;
	}
	public String getActStarttime() {
		return actStarttime;
	}
	public String getActType() {
		return actType;
	}
	/**
	 * The actTitle accessors are named getActtitle and setActtitle, so JavaBeans introspection
	 * reports a property called acttitle, while reflection on fields still sees actTitle.
	 */
	public String getActtitle() {
		return actTitle;
	}
	public void setActAddress(String actAddress) {
		this.actAddress = actAddress;
	}
	public void setActContent(String actContent) {
		this.actContent = actContent;
	}
	public void setActCreatetime(String actCreatetime) {
		this.actCreatetime = actCreatetime;
	}
	public void setActEndtime(String actEndtime) {
		this.actEndtime = actEndtime;
	}
	public void setActId(String actId) {
		this.actId = actId;
	}
	public void setActStarttime(String actStarttime) {
		this.actStarttime = actStarttime;
	}
	public void setActType(String actType) {
		this.actType = actType;
	}
	public void setActtitle(String acttitle) {
		this.actTitle = acttitle;
	}

}
