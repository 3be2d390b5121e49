/*
 * Serializable node of a channel tree. Each node holds identifiers, display names, content paths
 * and flags, plus a list of child nodes of the same type, so trees can nest to any depth.
 * ChannelBaseActivity labels each tab with chineseName and picks the fragment kind by whether
 * children is non-null and non-empty, not by the ischildren flag.
 */
package com.normelor.colourmedia.channel;

import java.io.Serializable;
import java.util.List;

public class ChannelChildBean implements Serializable{

	private static final long serialVersionUID = 1L;
	private String channelId;
	private String name;
	private String chineseName;
	
	private boolean ifThird;
	private String htmlOrJson;
	private String indexPath;
	private String clientIconPath;
	
	private boolean ischildren;
	private int priority;
	/**
	 * ChannelBaseActivity checks this list for both null and empty before treating a node as
	 * having children.
	 */
	private List<ChannelChildBean> children;
	
	public String getChannelId() {
		return channelId;
	}
	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}
	public String getClientIconPath() {
		return clientIconPath;
	}
	public void setClientIconPath(String clientIconPath) {
		this.clientIconPath = clientIconPath;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getChineseName() {
		return chineseName;
	}
	public void setChineseName(String chineseName) {
		this.chineseName = chineseName;
	}
	public boolean isIfThird() {
		return ifThird;
	}
	public void setIfThird(boolean ifThird) {
		this.ifThird = ifThird;
	}
	public String getHtmlOrJson() {
		return htmlOrJson;
	}
	public void setHtmlOrJson(String htmlOrJson) {
		this.htmlOrJson = htmlOrJson;
	}
	public String getIndexPath() {
		return indexPath;
	}
	public void setIndexPath(String indexPath) {
		this.indexPath = indexPath;
	}
	public boolean isIschildren() {
		return ischildren;
	}
	public void setIschildren(boolean ischildren) {
		this.ischildren = ischildren;
	}
	public int getPriority() {
		return priority;
	}
	public void setPriority(int priority) {
		this.priority = priority;
	}
	public List<ChannelChildBean> getChildren() {
		return children;
	}
	public void setChildren(List<ChannelChildBean> children) {
		this.children = children;
	}
	
	@Override
	public String toString() {
		// Includes the children list, so printing one node prints its whole subtree recursively.
		return "ChannelChildBean [channelId=" + channelId + ", name=" + name + ", chineseName=" + chineseName
				+ ", ifThird=" + ifThird + ", ischildren=" + ischildren + ", priority=" + priority + ", htmlOrJson="
				+ htmlOrJson + ", indexPath=" + indexPath + ", clientIconPath=" + clientIconPath + ", children="
				+ children + "]";
	}
	
}
