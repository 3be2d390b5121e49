/*
 * Holds one video focal item, with ints for type and duration and ten strings such as name, image
 * URL, page URL and play URL, and moves it across Parcels. writeToParcel and the Parcel
 * constructor share one field order that differs from the declarations: type, imageUrl, name,
 * author, duration, url, summary, date, source, tag, category, playUrl. CREATOR holds a
 * VideoFocalsCreator, and Video reads its focals list as these items.
 */
package com.normelor.colourmedia.ewifi.httpapi;

import android.os.Parcel;
import android.os.Parcelable;

import com.normelor.colourmedia.ewifi.utils.ParcelUtils;

public class VideoFocals implements Parcelable, HttpModel {
    /**
     * 今日焦点类型
     */
    private int type;
    /**
     * 视频分类
     */
    private String category;
    /**
     * 标题
     */
    private String name;
    /**
     * 标题图片
     */
    private String imageUrl;
    /**
     * 视频时长
     */
    private int duration;
    /**
     * 单点链接
     */
    private String url;
    /**
     * 描述
     */
    private String summary;
    /**
     * 	内容来源
     */
    private String source;
    /**
     *  时间、日期
     */
    private String date;
    /**
     * 	 作者
     */
    private String author;
    /**
     * 	标题标签
     */
    private String tag;
    /**
     * Declared last and also written and read last, after category.
     */
    private String playUrl;


    /**
     * The int duration sits between author and url in the stream. A string added before it must go
     * at the same spot in writeToParcel, or the int would be read from string data.
     */
    VideoFocals(Parcel in) {
        this.type = in.readInt();
        this.imageUrl=ParcelUtils.readNullableString(in);
        this.name= ParcelUtils.readNullableString(in);
        this.author=ParcelUtils.readNullableString(in);
        this.duration = in.readInt();
        this.url = ParcelUtils.readNullableString(in);
        this.summary=ParcelUtils.readNullableString(in);
        this.date= ParcelUtils.readNullableString(in);
        this.source=ParcelUtils.readNullableString(in);
        this.tag=ParcelUtils.readNullableString(in);
        this.category=ParcelUtils.readNullableString(in);
        this.playUrl=ParcelUtils.readNullableString(in);
    }

    /**
     * Leaves type and duration 0 and all strings null.
     */
    public VideoFocals() {
    }

    public static final Parcelable.Creator<VideoFocals> CREATOR = new VideoFocalsCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags are unused because every field is an int or a string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        // Each string goes through the ParcelUtils write helper that pairs with readNullableString
        // in the constructor, so any added string needs the same pair.
        ParcelUtils.writeNullableString(dest,imageUrl);
        ParcelUtils.writeNullableString(dest, name);
        ParcelUtils.writeNullableString(dest, author);
        dest.writeInt(duration);
        ParcelUtils.writeNullableString(dest, url);
        ParcelUtils.writeNullableString(dest, summary);
        ParcelUtils.writeNullableString(dest, date);
        ParcelUtils.writeNullableString(dest, source);
        ParcelUtils.writeNullableString(dest, tag);
        ParcelUtils.writeNullableString(dest, category);
        ParcelUtils.writeNullableString(dest, playUrl);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Returns null in every case; no field backs it, and nothing sets or parcels it.
     */
    public String getSubtitle () {
        return null;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }
}
