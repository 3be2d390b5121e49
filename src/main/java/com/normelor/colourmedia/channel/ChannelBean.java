/*
 * Serializable wrapper for a channel tree: a version string plus the root node, whose Chinese name
 * titles the channel screen and whose children become its tabs.
 */
package com.normelor.colourmedia.channel;

import java.io.Serializable;

public class ChannelBean implements Serializable{

	private static final long serialVersionUID = 1L;
	private String version;
	private ChannelChildBean info;
	
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public ChannelChildBean getInfo() {
		return info;
	}
	public void setInfo(ChannelChildBean info) {
		this.info = info;
	}
	
	
	@Override
	public String toString() {
		return "ChannelsBean [version=" + version + ", info=" + info + "]";
	}
	
}
