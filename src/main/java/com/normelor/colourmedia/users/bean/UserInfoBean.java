package com.normelor.colourmedia.users.bean;

/**
 * Gson bean of every user reply: the current app_api replies (ReturnCode, a capitalized field with
 * normal-case accessors) and the old api.php replies (state, msg).
 */
public class UserInfoBean {
	private int ReturnCode;
	private String state;
	private String msg;
	private int uid;
	private String token;
	private String acname;
	private String acpass;
	private String userName;
	private String phone;
	private String nick;
	private String sex;
	private String sexDes;
	private String birth;
	private String email;
	private String detail;
	private String lv;
	private String ww;
	private String headphoto;
	private int city;
	private String invitepin;
	private String openid;
	private String bindtype;
	private String dateline;

	public int getReturnCode() {
		return ReturnCode;
	}

	public String getState() {
		return state;
	}

	public String getMsg() {
		return msg;
	}

	public int getUid() {
		return uid;
	}

	public String getToken() {
		return token;
	}

	public String getAcname() {
		return acname;
	}

	public String getAcpass() {
		return acpass;
	}

	public String getUserName() {
		return userName;
	}

	public String getPhone() {
		return phone;
	}

	public String getNick() {
		return nick;
	}

	public String getSex() {
		return sex;
	}

	public String getSexDes() {
		return sexDes;
	}

	public String getBirth() {
		return birth;
	}

	public String getEmail() {
		return email;
	}

	public String getDetail() {
		return detail;
	}

	public String getLv() {
		return lv;
	}

	public String getWw() {
		return ww;
	}

	public String getHeadphoto() {
		return headphoto;
	}

	public int getCity() {
		return city;
	}

	public String getInvitepin() {
		return invitepin;
	}

	public String getOpenid() {
		return openid;
	}

	public String getBindtype() {
		return bindtype;
	}

	public String getDateline() {
		return dateline;
	}

}
