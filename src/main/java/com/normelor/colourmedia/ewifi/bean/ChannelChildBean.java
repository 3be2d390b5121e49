/*
 * Holds one channel node parsed from the server and passed between screens as an Intent extra,
 * which is why it is Serializable. Nodes form a tree through children, and each node may also
 * carry its own articles in contents. Serializing a node writes its whole subtree, so every child
 * list, child node and ArticlesBean inside it must be serializable too, or Java serialization
 * throws NotSerializableException.
 */
package com.normelor.colourmedia.ewifi.bean;

import java.io.Serializable;
import java.util.List;

public class ChannelChildBean implements Serializable {

	//序列化 id 
	private static final long serialVersionUID = 1L;
	//栏目id
	private String channelId;
	
	//name
	private String name;
	
	//中文名子
	private String chineseName;
	
	//3rd
	private boolean ifThird;
	
	//ios
	private boolean ifIOS;
	
	//android
	private boolean ifAndroid;
	
	//htmlOrJson
	private String htmlOrJson;
	
	//indexPath
	private String indexPath;
	
	//客户端图标地址
	private String clientIconPath;
	
	//子栏目列表
	private List<ChannelChildBean> children;
	
	//内容类业
	private List<ArticlesBean> contents;
	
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

	/**
	 * FunnyActivity matches this with case-sensitive equals against fixed keys to pick a
	 * sub-channel, so the server value must match exactly.
	 */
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

	public boolean isIfIOS() {
		return ifIOS;
	}

	public void setIfIOS(boolean ifIOS) {
		this.ifIOS = ifIOS;
	}

	public boolean isIfAndroid() {
		return ifAndroid;
	}

	public void setIfAndroid(boolean ifAndroid) {
		this.ifAndroid = ifAndroid;
	}

	public String getHtmlOrJson() {
		return htmlOrJson;
	}

	public void setHtmlOrJson(String htmlOrJson) {
		this.htmlOrJson = htmlOrJson;
	}

	/**
	 * Holds a relative path; FunnyActivity passes it through ApiUrls.resolveUrl to build the URL
	 * it fetches for this channel.
	 */
	public String getIndexPath() {
		return indexPath;
	}

	public void setIndexPath(String indexPath) {
		this.indexPath = indexPath;
	}

	/**
	 * Returns the stored list itself rather than a copy, so changes made by a caller show up in
	 * this node.
	 */
	public List<ChannelChildBean> getChildren() {
		return children;
	}

	public void setChildren(List<ChannelChildBean> children) {
		this.children = children;
	}

	/**
	 * FunnyDetailsActivity indexes this list by pager position, while FunnyImageActivity and
	 * FunnyJokeActivity hand it to their adapters.
	 */
	public List<ArticlesBean> getContents() {
		return contents;
	}

	public void setContents(List<ArticlesBean> contents) {
		this.contents = contents;
	}

	@Override
	public String toString() {
		// Calls toString on children and contents in turn, so the output grows with the size of
		// the whole subtree.
		return "ChannelChildBean [channelId=" + channelId + ", name=" + name
				+ ", chineseName=" + chineseName + ", ifThird=" + ifThird
				+ ", ifIOS=" + ifIOS + ", ifAndroid=" + ifAndroid
				+ ", htmlOrJson=" + htmlOrJson + ", indexPath=" + indexPath
				+ ", clientIconPath=" + clientIconPath + ", children="
				+ children + ", contents=" + contents + "]";
	}

}
