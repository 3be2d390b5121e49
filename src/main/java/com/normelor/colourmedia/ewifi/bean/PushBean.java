package com.normelor.colourmedia.ewifi.bean;

/**
 * One row of push_msg.db.
 */
public class PushBean {
	private String title;
	private String content;
	private String type;
	private String extras;
	private long date;
	private int isRead;
	private String statetitle;
	private String msgurl;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setExtras(String extras) {
		this.extras = extras;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public int getIsRead() {
		return isRead;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}

	public String getStatetitle() {
		return statetitle;
	}

	public void setStatetitle(String statetitle) {
		this.statetitle = statetitle;
	}

	public String getMsgurl() {
		return msgurl;
	}

	public void setMsgurl(String msgurl) {
		this.msgurl = msgurl;
	}
}
