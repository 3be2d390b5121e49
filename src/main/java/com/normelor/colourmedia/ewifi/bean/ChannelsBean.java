/*
 * Top-level response shape that GsonRequest fills for a channel URL: a version string plus the
 * channels in info, of which FunnyActivity opens only the first.
 */
package com.normelor.colourmedia.ewifi.bean;

import java.util.List;

public class ChannelsBean {

	private String version;
	
	//栏目
	private List<ChannelChildBean> info;
	
	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public List<ChannelChildBean> getInfo() {
		return info;
	}

	public void setInfo(List<ChannelChildBean> info) {
		this.info = info;
	}

	@Override
	public String toString() {
		return "ChannelsBean [version=" + version + ", info=" + info + "]";
	}

}
