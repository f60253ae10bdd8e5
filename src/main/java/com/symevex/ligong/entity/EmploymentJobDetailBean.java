/*
 * Groups twenty-two values for one job entry, covering company, contact, address and position
 * details, each behind a getter and setter that store and return it with no checks. Twenty-one
 * fields are strings and positionid is a primitive int. A caller fills the object through the
 * setters in any order and reads it back through the getters; nothing is derived or shared between
 * fields.
 */
package com.symevex.ligong.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a field breaks reading earlier serialized copies.
 */
public class EmploymentJobDetailBean implements Serializable {
	private String address;
	private String cantactposition;
	private String company;
	private String companytype;
	private String contactperson;
	private String createtime;
	private String department;
	private String description;
	private String email;
	private String fax;
	private String industry;
	private String introduction;
	private String major;
	private String mobilephone;
	private String orgid;
	private String position;
	/**
	 * As an int this reads 0 when never set, while JobEmploymentListBean keeps positionid as a
	 * String, so moving an id between them needs an explicit conversion.
	 */
	private int positionid;
	private String positiontype;
	private String postcode;
	private String regcapital;
	private String tel;
	private String url;

	/**
	 * Getters return the stored reference; String is immutable, so callers cannot alter the bean
	 * through it.
	 */
	public String getAddress() {
		return address;
	}

	/**
	 * Accessor names keep the field spelling cantactposition, so bean introspection exposes a
	 * property of exactly that name.
	 */
	public String getCantactposition() {
		return cantactposition;
	}

	public String getCompany() {
		return company;
	}

	public String getCompanytype() {
		return companytype;
	}

	public String getContactperson() {
		return contactperson;
	}

	public String getCreatetime() {
		return createtime;
	}

	public String getDepartment() {
		return department;
	}

	public String getDescription() {
		return description;
	}

	public String getEmail() {
		return email;
	}

	public String getFax() {
		return fax;
	}

	public String getIndustry() {
		return industry;
	}

	public String getIntroduction() {
		return introduction;
	}

	public String getMajor() {
		return major;
	}

	public String getMobilephone() {
		return mobilephone;
	}

	public String getOrgid() {
		return orgid;
	}

	public String getPosition() {
		return position;
	}

	public int getPositionid() {
		return positionid;
	}

	public String getPositiontype() {
		return positiontype;
	}

	public String getPostcode() {
		return postcode;
	}

	public String getRegcapital() {
		return regcapital;
	}

	public String getTel() {
		return tel;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * Setters store the argument as is: null, empty and repeated values are accepted, and nothing
	 * is trimmed or validated.
	 */
	public void setAddress(String address) {
		this.address = address;
	}

	public void setCantactposition(String cantactposition) {
		this.cantactposition = cantactposition;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public void setCompanytype(String companytype) {
		this.companytype = companytype;
	}

	public void setContactperson(String contactperson) {
		this.contactperson = contactperson;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public void setIndustry(String industry) {
		this.industry = industry;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public void setMajor(String major) {
		this.major = major;
	}

	public void setMobilephone(String mobilephone) {
		this.mobilephone = mobilephone;
	}

	public void setOrgid(String orgid) {
		this.orgid = orgid;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	/**
	 * A primitive parameter means positionid cannot be cleared to null; any int, including
	 * negatives, is stored.
	 */
	public void setPositionid(int positionid) {
		this.positionid = positionid;
	}

	public void setPositiontype(String positiontype) {
		this.positiontype = positiontype;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	public void setRegcapital(String regcapital) {
		this.regcapital = regcapital;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
