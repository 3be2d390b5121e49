/*
 * Holds one video list entry, an int rank and seven strings (title, author, image URL, page URL,
 * summary, date, tag), and moves it across Parcels. writeToParcel and the Parcel constructor
 * follow the declaration order exactly. Video fills its latest, popular, featured and recent lists
 * with these entries, reading each one with readParcelable.
 */
package com.normelor.colourmedia.ewifi.httpapi;

import android.os.Parcel;
import android.os.Parcelable;

import com.normelor.colourmedia.ewifi.utils.ParcelUtils;

public class VideoGaoxiao implements Parcelable, HttpModel {
    /**
     * 焦点新闻排名
     */
    private int rank;
    /**
     * 标题
     */
    private String title;
    /**
     * 	 作者
     */
    private String author;
    /**
     * 	图片
     */
    private String imageUrl;
    /**
     *单点链接
     */
    private String url;
    /**
     * 描述
     */
    private String summary;
    /**
     *  时间、日期
     */
    private String date;
    /**
     * 	标题标签
     */
    private String tag;


    /**
     * Reads are by position with no tags: rank first, then the seven strings, each through the
     * ParcelUtils helper that matches the write side, so both methods must change together.
     */
    VideoGaoxiao(Parcel in) {
        this.rank = in.readInt();
        this.title = ParcelUtils.readNullableString(in);
        this.author = ParcelUtils.readNullableString(in);
        this.imageUrl = ParcelUtils.readNullableString(in);
        this.url =ParcelUtils.readNullableString(in);
        this.summary = ParcelUtils.readNullableString(in);
        this.date = ParcelUtils.readNullableString(in);
        this.tag = ParcelUtils.readNullableString(in);
    }
    /**
     * Calls the Object constructor only, leaving rank 0 and all strings null.
     */
    public VideoGaoxiao() {
        super();
    }


    /**
     * Android finds this static field by name when Video reads its lists with readParcelable.
     */
    public static final Parcelable.Creator<VideoGaoxiao> CREATOR = new VideoGaoxiaoCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags are unused, since only an int and strings are written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(rank);
        ParcelUtils.writeNullableString(dest, title);
        ParcelUtils.writeNullableString(dest, author);
        ParcelUtils.writeNullableString(dest, imageUrl);
        ParcelUtils.writeNullableString(dest, url);
        ParcelUtils.writeNullableString(dest, summary);
        ParcelUtils.writeNullableString(dest, date);
        ParcelUtils.writeNullableString(dest, tag);
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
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

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
