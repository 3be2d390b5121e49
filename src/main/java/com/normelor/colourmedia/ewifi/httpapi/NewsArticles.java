/*
 * Holds one news item as six strings, title, source, time, summary, image and url, and writes them
 * to a Parcel as nullable strings in that order. The Parcel constructor reads the same six in the
 * same order, so adding or moving a field means changing both methods together. time is kept as a
 * string and never parsed here.
 */
package com.normelor.colourmedia.ewifi.httpapi;

import android.os.Parcel;
import android.os.Parcelable;

import com.normelor.colourmedia.ewifi.utils.ParcelUtils;

public class NewsArticles implements HttpModel, Parcelable {
	private String title;
	private String source;
	private String time;
	private String summary;
	private String image;
	private String url;
	public static final Creator<NewsArticles> CREATOR = new NewsArticlesCreator();
	
	public NewsArticles() {

	}

	@Override
	public int describeContents() {
		return 0;
	}
	

	@Override
	public void writeToParcel(Parcel out, int flag) {
		ParcelUtils.writeNullableString(out, this.title);
		ParcelUtils.writeNullableString(out, this.source);
		ParcelUtils.writeNullableString(out, this.time);
		ParcelUtils.writeNullableString(out, this.summary);
		ParcelUtils.writeNullableString(out, this.image);
		ParcelUtils.writeNullableString(out, this.url);
		
	}
	
	/**
	 * Reads back exactly what writeToParcel wrote, field for field, with no count or type marker
	 * in between.
	 */
	NewsArticles(Parcel in) {
		this.title = ParcelUtils.readNullableString(in);
		this.source = ParcelUtils.readNullableString(in);
		this.time = ParcelUtils.readNullableString(in);
		this.summary = ParcelUtils.readNullableString(in);
		this.image = ParcelUtils.readNullableString(in);
		this.url = ParcelUtils.readNullableString(in);		
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}


}
