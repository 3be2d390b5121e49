package com.normelor.colourmedia.dragnews;

import java.io.Serializable;

/**
 * One news channel in the channel editor: name shown, enName the server's channel name, selected 1
 * for the user's channels and 0 for the others.
 */
public class ChannelItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private String name;
	private int orderId;
	private int selected;
	private String enName;
	private String channelId;

	public ChannelItem(int id, String name, int orderId, int selected,
			String enName, String channelId) {
		this.id = id;
		this.name = name;
		this.orderId = orderId;
		this.selected = selected;
		this.enName = enName;
		this.channelId = channelId;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getOrderId() {
		return orderId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public int getSelected() {
		return selected;
	}

	public void setSelected(int selected) {
		this.selected = selected;
	}

	public String getEnName() {
		return enName;
	}

	public String getChannelId() {
		return channelId;
	}
}
