package com.normelor.colourmedia.ewifi.bean;

/**
 * One friend of getMyFriendList.html, with the first letter of its pinyin for the side bar.
 */
public class IMFriendMessageBean {
	private String uid;
	private String nick;
	private String detail;
	private String dateline;
	private String headphoto;
	private String lv;
	private String sex;
	private String ww;
	private String city;
	private String sortLetters;

	public IMFriendMessageBean() {
	}

	public IMFriendMessageBean(String uid, String nick, String detail, String dateline, String headphoto, String lv,
			String sex, String ww, String city, String sortLetters) {
		this.uid = uid;
		this.nick = nick;
		this.detail = detail;
		this.dateline = dateline;
		this.headphoto = headphoto;
		this.lv = lv;
		this.sex = sex;
		this.ww = ww;
		this.city = city;
		this.sortLetters = sortLetters;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getDateline() {
		return dateline;
	}

	public void setDateline(String dateline) {
		this.dateline = dateline;
	}

	public String getHeadphoto() {
		return headphoto;
	}

	public void setHeadphoto(String headphoto) {
		this.headphoto = headphoto;
	}

	public String getLv() {
		return lv;
	}

	public void setLv(String lv) {
		this.lv = lv;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getWw() {
		return ww;
	}

	public void setWw(String ww) {
		this.ww = ww;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
