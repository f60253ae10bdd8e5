/*
 * Holds three string values, content, createtime and positionId, each stored and returned
 * unchanged by its setter and getter.
 */
package com.symevex.ligong.entity;

import java.io.Serializable;

public class MyMessagePushEnterpriseBean implements Serializable {
	private String content;
	private String createtime;
	/**
	 * A String, as in EnterprisePositionIdBean, so ids pass between the two without conversion.
	 */
	private String positionId;
	public String getContent() {
		return content;
	}
	public String getCreatetime() {
		return createtime;
	}
	public String getPositionId() {
		return positionId;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public void setPositionId(String positionId) {
		this.positionId = positionId;
	}
	
}
