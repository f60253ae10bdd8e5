/*
 * Holds three string values, adId, time and titile, for one ad list row, each stored and returned
 * unchanged.
 */
package com.symevex.ligong.entity;

import java.io.Serializable;

public class AdListBean implements Serializable{
	/**
	 * Keep this fixed so serialized copies stay readable after edits.
	 */
	private static final long serialVersionUID = -6729839555529559710L;
	private String adId;
	private String time;
	private String titile;
	public String getAdId() {
		return adId;
	}
	public String getTime() {
		return time;
	}
	public String getTitile() {
		return titile;
	}
	public void setAdId(String adId) {
		this.adId = adId;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public void setTitile(String titile) {
		this.titile = titile;
	}
	
}
