/*
 * Describes one featured entry, with text, links, a numeric type, version, md5, size and any
 * number of image strings, and writes it to a Parcel. The Parcel order differs from the field
 * declarations: name, subtitle, iconUrl, the int type, description, imageUrl, targetUrl,
 * packageName, version, size, md5, then an image count and that many strings. The Parcel
 * constructor reads in exactly this order, so reordering one side without the other shifts every
 * later value.
 */
package com.normelor.colourmedia.ewifi.httpapi;

import android.os.Parcel;
import android.os.Parcelable;

import com.normelor.colourmedia.ewifi.utils.ParcelUtils;

public class ApplicationFocals implements HttpModel, Parcelable {
	private String name;
	private String subtitle;	
	private String iconUrl;
	private String imageUrl;
	private int type;
	private String description;
	/**
	 * Starts as four empty strings; after a Parcel read it holds exactly as many entries as were
	 * written.
	 */
	private String[] images=new String[4];
	private String targetUrl;
	private String packageName;
	private String version;//软件版本
	private String md5;
	private String size;
	public static final Creator<ApplicationFocals> CREATOR = new ApplicationFocalsCreator();
	
	public ApplicationFocals(){
		for(int i=0;i<images.length;i++){
			images[i] = "";
		}
	}
	
	/**
	 * The empty-string fill is replaced by a new array sized from the written count, so a sender
	 * with zero images yields an empty array.
	 */
	ApplicationFocals(Parcel in){//从parcel里面读取我们需要的信息内容
		for(int i=0;i<images.length;i++){
			images[i] = "";
		}
		this.name = ParcelUtils.readNullableString(in);
		this.subtitle = ParcelUtils.readNullableString(in);
		this.iconUrl = ParcelUtils.readNullableString(in);
		// type sits between iconUrl and description in the stream, not in its declared position.
		this.type = in.readInt();
		this.description = ParcelUtils.readNullableString(in);
		this.imageUrl = ParcelUtils.readNullableString(in);
		this.targetUrl = ParcelUtils.readNullableString(in);
		this.packageName = ParcelUtils.readNullableString(in);
		this.version = ParcelUtils.readNullableString(in);
		this.size = ParcelUtils.readNullableString(in);
		this.md5 = ParcelUtils.readNullableString(in);
        this.images = new String[in.readInt()];
        for(int i=0;i<images.length;i++)
        	this.images[i] = ParcelUtils.readNullableString(in);
    }

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flag) {
		ParcelUtils.writeNullableString(out, this.name);
		ParcelUtils.writeNullableString(out, this.subtitle);
		ParcelUtils.writeNullableString(out, this.iconUrl);
		out.writeInt(this.type);
		ParcelUtils.writeNullableString(out, this.description);
		ParcelUtils.writeNullableString(out, this.imageUrl);
		ParcelUtils.writeNullableString(out, this.targetUrl);
		ParcelUtils.writeNullableString(out, this.packageName);
		ParcelUtils.writeNullableString(out, this.version);
		ParcelUtils.writeNullableString(out, this.size);
		ParcelUtils.writeNullableString(out, this.md5);
		// images must be non-null here, because its length is written before the entries.
		out.writeInt(images.length);
		for(int i=0;i<images.length;i++){
			ParcelUtils.writeNullableString(out, images[i]);
		}
	}


	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}
	
	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}
	
	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public String[] getImages() {
		return images;
	}

	public void setImages(String[] images) {
		this.images = images;
	}

}
