/*
 * Holds one content item, two ints and five strings, and writes it to a Parcel. writeToParcel
 * writes id, type, title, url, content, image and summary, and the Parcel constructor reads the
 * same order. Funny writes its list of these items with writeParcelable, so both sides must stay
 * in step.
 */
package com.normelor.colourmedia.ewifi.httpapi;

import android.os.Parcel;
import android.os.Parcelable;

import com.normelor.colourmedia.ewifi.utils.ParcelUtils;

public class Contents implements HttpModel, Parcelable {
	private int id;
	private int type;
	private String title;
	private String url;
	private String content;
	private String image;
	private String summary;
	public static final Creator<Contents> CREATOR = new ContentsCreator();

	public Contents() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flag) {
		out.writeInt(this.id);
		out.writeInt(this.type);
		ParcelUtils.writeNullableString(out, this.title);
		ParcelUtils.writeNullableString(out, this.url);		
		ParcelUtils.writeNullableString(out, this.content);
		ParcelUtils.writeNullableString(out, this.image);
		ParcelUtils.writeNullableString(out, this.summary);
	}

	/**
	 * Must read in the order writeToParcel writes, with the two ints before the five nullable
	 * strings; moving one field shifts every value after it.
	 */
	Contents(Parcel in) {
		this.id = in.readInt();
		this.type = in.readInt();
		this.title = ParcelUtils.readNullableString(in);
		this.url = ParcelUtils.readNullableString(in);
		this.content = ParcelUtils.readNullableString(in);
		this.image = ParcelUtils.readNullableString(in);
		this.summary = ParcelUtils.readNullableString(in);		
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

}
