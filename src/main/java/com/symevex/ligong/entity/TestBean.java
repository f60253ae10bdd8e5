/*
 * Holds seventeen string fields, all prefixed cmt_, each with a getter and setter that store and
 * return the value unchanged. Six fields begin with cmt_reply, and five of those mirror cmt_name,
 * cmt_contact, cmt_ip, cmt_mood and cmt_time. Callers fill it through the setters in any order;
 * nothing is validated, derived or shared between fields.
 */
package com.symevex.ligong.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or renaming a field breaks reading earlier serialized copies.
 */
public class TestBean implements Serializable {
	/**
	 * Stored as text and never interpreted here, so any string, including null or empty, is kept.
	 */
	private String cmt_approved;
	private String cmt_contact;
	private String cmt_content;
	private String cmt_id;
	/**
	 * cmt_id and cmt_index are Strings; compared as text with String.compareTo, "10" sorts before
	 * "9", so numeric order needs parsing by the caller.
	 */
	private String cmt_index;
	private String cmt_ip;
	private String cmt_mood;
	private String cmt_name;
	private String cmt_reply;
	private String cmt_reply_contact;
	private String cmt_reply_ip;
	private String cmt_reply_mood;
	private String cmt_reply_name;
	private String cmt_reply_time;
	/**
	 * cmt_time and cmt_reply_time are raw strings; no parsing or comparison happens in this class.
	 */
	private String cmt_time;
	private String cmt_title;
	private String cmt_url;

	/**
	 * Underscored accessor names yield bean properties with the same underscores; for example,
	 * getCmt_id maps to the property cmt_id.
	 */
	public String getCmt_approved() {
		return cmt_approved;
	}

	public String getCmt_contact() {
		return cmt_contact;
	}

	public String getCmt_content() {
		return cmt_content;
	}

	public String getCmt_id() {
		return cmt_id;
	}

	public String getCmt_index() {
		return cmt_index;
	}

	public String getCmt_ip() {
		return cmt_ip;
	}

	public String getCmt_mood() {
		return cmt_mood;
	}

	public String getCmt_name() {
		return cmt_name;
	}

	public String getCmt_reply() {
		return cmt_reply;
	}

	public String getCmt_reply_contact() {
		return cmt_reply_contact;
	}

	public String getCmt_reply_ip() {
		return cmt_reply_ip;
	}

	public String getCmt_reply_mood() {
		return cmt_reply_mood;
	}

	public String getCmt_reply_name() {
		return cmt_reply_name;
	}

	public String getCmt_reply_time() {
		return cmt_reply_time;
	}

	public String getCmt_time() {
		return cmt_time;
	}

	public String getCmt_title() {
		return cmt_title;
	}

	public String getCmt_url() {
		return cmt_url;
	}

	/**
	 * Setters accept any string, null included, and keep it as given without trimming or checks.
	 */
	public void setCmt_approved(String cmt_approved) {
		this.cmt_approved = cmt_approved;
	}

	public void setCmt_contact(String cmt_contact) {
		this.cmt_contact = cmt_contact;
	}

	public void setCmt_content(String cmt_content) {
		this.cmt_content = cmt_content;
	}

	public void setCmt_id(String cmt_id) {
		this.cmt_id = cmt_id;
	}

	public void setCmt_index(String cmt_index) {
		this.cmt_index = cmt_index;
	}

	public void setCmt_ip(String cmt_ip) {
		this.cmt_ip = cmt_ip;
	}

	public void setCmt_mood(String cmt_mood) {
		this.cmt_mood = cmt_mood;
	}

	public void setCmt_name(String cmt_name) {
		this.cmt_name = cmt_name;
	}

	public void setCmt_reply(String cmt_reply) {
		this.cmt_reply = cmt_reply;
	}

	public void setCmt_reply_contact(String cmt_reply_contact) {
		this.cmt_reply_contact = cmt_reply_contact;
	}

	public void setCmt_reply_ip(String cmt_reply_ip) {
		this.cmt_reply_ip = cmt_reply_ip;
	}

	public void setCmt_reply_mood(String cmt_reply_mood) {
		this.cmt_reply_mood = cmt_reply_mood;
	}

	public void setCmt_reply_name(String cmt_reply_name) {
		this.cmt_reply_name = cmt_reply_name;
	}

	public void setCmt_reply_time(String cmt_reply_time) {
		this.cmt_reply_time = cmt_reply_time;
	}

	public void setCmt_time(String cmt_time) {
		this.cmt_time = cmt_time;
	}

	public void setCmt_title(String cmt_title) {
		this.cmt_title = cmt_title;
	}

	public void setCmt_url(String cmt_url) {
		this.cmt_url = cmt_url;
	}

}
