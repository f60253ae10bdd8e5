/*
 * Base data holder with an icon bitmap, local icon URI, cookies, an extra string, a time string
 * and a size. The class has plain accessors with no validation, and subclasses inherit these
 * fields.
 */
package com.symevex.ligong.model;

import android.graphics.Bitmap;

public class BaseBean {

	private String localIconUri=null; 
	private Bitmap icon;  
	/**
	 * size defaults to 1, not 0, so a bean never given a size reports 1. localIconUri is set
	 * explicitly to null, which is also Java's default.
	 */
	private int size=1;
	private String cookies;
	private String extra;
	private String timeString;
	public String getCookies() {
		return cookies;
	}
	public String getExtra() {
		return extra;
	}
	public Bitmap getIcon() {
		return icon;
	}
	public String getLocalIconUri() {
		return localIconUri;
	}
	public int getSize() {
		return size;
	}
	public String getTimeString() {
		return timeString;
	}
	public void setCookies(String cookies) {
		this.cookies = cookies;
	}
	public void setExtra(String extra) {
		this.extra = extra;
	}
	public void setIcon(Bitmap icon) {
		this.icon = icon;
	}
	public void setLocalIconUri(String localIconUri) {
		this.localIconUri = localIconUri;
	}
	public void setSize(int size) {
		this.size = size;
	}
	public void setTimeString(String timeString) {
		this.timeString = timeString;
	}
	
}
