/*
 * Holds five string values for one ad entry, each set and read through a plain setter and getter,
 * with null and empty values kept as given.
 */
package com.symevex.ligong.entity;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID, the JVM derives one from the class shape, so adding or
 * renaming members breaks reading older serialized copies.
 */
public class AdDetailBean implements Serializable {
	private String infoContent;
	private String infoCreateTime;
	private String infoId;
	private String infoTitle;
	private String infoType;

	public String getInfoContent() {
		return infoContent;
	}

	public String getInfoCreateTime() {
		return infoCreateTime;
	}

	public String getInfoId() {
		return infoId;
	}

	public String getInfoTitle() {
		return infoTitle;
	}

	public String getInfoType() {
		return infoType;
	}

	public void setInfoContent(String infoContent) {
		this.infoContent = infoContent;
	}

	public void setInfoCreateTime(String infoCreateTime) {
		this.infoCreateTime = infoCreateTime;
	}

	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}

	public void setInfoTitle(String infoTitle) {
		this.infoTitle = infoTitle;
	}

	public void setInfoType(String infoType) {
		this.infoType = infoType;
	}

}
