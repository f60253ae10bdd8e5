/*
 * Groups thirty values for one job entry, covering company and contact details, requirements such
 * as education, language and major, and counters, each behind a getter and setter that store and
 * return it unchanged. Four fields are primitive ints and the rest are strings, so unset counters
 * read 0 while unset strings read null. Setters impose no ranges or formats; callers fill the
 * object through setters and read it through getters, with no required order.
 */
package com.symevex.ligong.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; any field change
 * breaks reading earlier serialized copies.
 */
public class EnterpriseJobDetailBean implements Serializable {

	private String address;
	/**
	 * applynum, clicknum and number are ints that read 0 until set; their setters accept any int,
	 * negatives included, up to Integer.MAX_VALUE.
	 */
	private int applynum;
	private int clicknum;
	private String company;
	private String companytype;
	private String computer;
	private String contactperson;
	/**
	 * createtime and deadline stay raw strings; nothing here parses them, so ordering them with
	 * String.compareTo is plain character order.
	 */
	private String createtime;
	private String deadline;
	private String description;
	private String education;
	private String email;
	private String fax;
	private String introduction;
	/**
	 * Stored as text and never interpreted in this class, so any string, null included, is
	 * accepted.
	 */
	private String ispubtel;
	private String language;
	private String major;
	private int number;
	private String orgid;
	private String otherlanguage;
	private String payment;
	private String position;
	/**
	 * Also an int, unlike the String positionid of JobEnterpriseListBean, so ids coming from list
	 * rows must be converted before setPositionid.
	 */
	private int positionid;
	private String positiontype;
	private String postcode;
	private String regcapital;
	private String region;
	private String sex;
	private String tel;
	private String url;
	/**
	 * Getters hand back the stored value; strings are immutable, so callers cannot change the bean
	 * through them.
	 */
	public String getAddress() {
		return address;
	}
	public int getApplynum() {
		return applynum;
	}
	public int getClicknum() {
		return clicknum;
	}
	public String getCompany() {
		return company;
	}
	public String getCompanytype() {
		return companytype;
	}
	public String getComputer() {
		return computer;
	}
	public String getContactperson() {
		return contactperson;
	}
	public String getCreatetime() {
		return createtime;
	}
	public String getDeadline() {
		return deadline;
	}
	public String getDescription() {
		return description;
	}
	public String getEducation() {
		return education;
	}
	public String getEmail() {
		return email;
	}
	public String getFax() {
		return fax;
	}
	public String getIntroduction() {
		return introduction;
	}
	public String getIspubtel() {
		return ispubtel;
	}
	public String getLanguage() {
		return language;
	}
	public String getMajor() {
		return major;
	}
	public int getNumber() {
		return number;
	}
	public String getOrgid() {
		return orgid;
	}
	public String getOtherlanguage() {
		return otherlanguage;
	}
	public String getPayment() {
		return payment;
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
	public String getRegion() {
		return region;
	}
	public String getSex() {
		return sex;
	}
	public String getTel() {
		return tel;
	}
	public String getUrl() {
		return url;
	}
	/**
	 * Setters store their argument as given, with no trimming, validation or null check.
	 */
	public void setAddress(String address) {
		this.address = address;
	}
	public void setApplynum(int applynum) {
		this.applynum = applynum;
	}
	public void setClicknum(int clicknum) {
		this.clicknum = clicknum;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public void setCompanytype(String companytype) {
		this.companytype = companytype;
	}
	public void setComputer(String computer) {
		this.computer = computer;
	}
	public void setContactperson(String contactperson) {
		this.contactperson = contactperson;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public void setDeadline(String deadline) {
		this.deadline = deadline;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setEducation(String education) {
		this.education = education;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setFax(String fax) {
		this.fax = fax;
	}
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
	public void setIspubtel(String ispubtel) {
		this.ispubtel = ispubtel;
	}
	public void setLanguage(String language) {
		this.language = language;
	}
	public void setMajor(String major) {
		this.major = major;
	}
	public void setNumber(int number) {
		this.number = number;
	}
	public void setOrgid(String orgid) {
		this.orgid = orgid;
	}
	public void setOtherlanguage(String otherlanguage) {
		this.otherlanguage = otherlanguage;
	}
	public void setPayment(String payment) {
		this.payment = payment;
	}
	public void setPosition(String position) {
		this.position = position;
	}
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
	public void setRegion(String region) {
		this.region = region;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
