/*
 * Describes one game entry, six strings and an image array, and writes it to a Parcel. Unlike
 * ApplicationApps, the image array is preceded by its length, so any number of images survives a
 * round trip.
 */
package com.normelor.colourmedia.ewifi.httpapi;

import android.os.Parcel;
import android.os.Parcelable;

import com.normelor.colourmedia.ewifi.utils.ParcelUtils;

public class ApplicationGame implements HttpModel, Parcelable {
    private String title;
    private String summary;
    private String iconUrl;
    private String downloadUrl;
    private String packageName;//软件包名
	private String size;//软件大小
    /**
     * Four empty strings by default; a Parcel read replaces this with an array of the written
     * length.
     */
    private String[] images = new String[4];
    public static final Creator<ApplicationGame> CREATOR = new ApplicationGameCreator();
    
    public ApplicationGame(){	
    	for(int i=0;i<images.length;i++){
			images[i] = "";
		}
    }
	
	/**
	 * The four-slot default is discarded once the written count is read; the six strings come in
	 * the order writeToParcel writes them.
	 */
	ApplicationGame(Parcel in){//从parcel里面读取我们需要的信息内容
		for(int i=0;i<images.length;i++){
			images[i] = "";
		}
        this.title = ParcelUtils.readNullableString(in);
        this.summary = ParcelUtils.readNullableString(in);
        this.iconUrl = ParcelUtils.readNullableString(in);
        this.downloadUrl = ParcelUtils.readNullableString(in);
        this.packageName = ParcelUtils.readNullableString(in);
        this.size = ParcelUtils.readNullableString(in);
        this.images = new String[in.readInt()];
        for(int i=0;i<images.length;i++){
        	this.images[i] = ParcelUtils.readNullableString(in);
        }
    }

	@Override
	public int describeContents() {
		return 0;
	}

		 
	@Override
	public void writeToParcel(Parcel out, int flag) {

		ParcelUtils.writeNullableString(out, title);
		ParcelUtils.writeNullableString(out, summary);
		ParcelUtils.writeNullableString(out, iconUrl);
		ParcelUtils.writeNullableString(out, downloadUrl);
		ParcelUtils.writeNullableString(out, packageName);
		ParcelUtils.writeNullableString(out, size);
		// images must be non-null when this runs; its length goes first so the reader knows how
		// many strings follow.
		out.writeInt(images.length);
		for(int i=0;i<images.length;i++){
			ParcelUtils.writeNullableString(out, images[i]);
        }
		
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String[] getImages() {
		return images;
	}

	public void setImages(String[] images) {
		this.images = images;
	}    
    
	
}
