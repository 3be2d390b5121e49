/*
 * Holds one news focal item as an int type plus nine text fields, and moves it across Android
 * Parcels. writeToParcel writes the type and then the nine strings through the ParcelUtils
 * nullable-string helpers. The Parcel constructor reads them back in exactly that order, and
 * NewsFocalsCreator, held in CREATOR, calls that constructor. The no-argument constructor leaves
 * the type 0 and every string null until setters fill them.
 */
package com.normelor.colourmedia.ewifi.httpapi;

import android.os.Parcel;
import android.os.Parcelable;

import com.normelor.colourmedia.ewifi.utils.ParcelUtils;

public class NewsFocals implements Parcelable, HttpModel {
    /**
     * 今日焦点类型
     */
    private int type;
    /**
     * 	图片
     */
    private String imageUrl;
    /**
     * 名称
     */
    private String name;
    /**
     * 标题
     */
    private String title;
    /**
     * 单点链接
     */
    private String url;
    /**
     *  摘要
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
     * Package-private, so code outside this package cannot call it. Values are read by position
     * with no field tags, so this sequence must match writeToParcel one for one; a new field has
     * to go at the same position in both methods.
     */
    NewsFocals(Parcel in) {
        this.type = in.readInt();
        this.imageUrl = ParcelUtils.readNullableString(in);
        this.name = ParcelUtils.readNullableString(in);
        this.title = ParcelUtils.readNullableString(in);
        this.url = ParcelUtils.readNullableString(in);
        this.summary = ParcelUtils.readNullableString(in);
        this.source = ParcelUtils.readNullableString(in);
        this.date = ParcelUtils.readNullableString(in);
        this.author = ParcelUtils.readNullableString(in);
        this.tag = ParcelUtils.readNullableString(in);
    }

    public NewsFocals() {
    }

    /**
     * Android looks up this static field by name when unparcelling, for instance when NewsHot
     * reads its focals list with readParcelable.
     */
    public static final Parcelable.Creator<NewsFocals> CREATOR = new NewsFocalsCreator();

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * flags are unused here. The int type goes first, then imageUrl, name, title, url, summary,
     * source, date, author and tag.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        ParcelUtils.writeNullableString(dest, imageUrl);
        ParcelUtils.writeNullableString(dest, name);
        ParcelUtils.writeNullableString(dest, title);
        ParcelUtils.writeNullableString(dest, url);
        ParcelUtils.writeNullableString(dest, summary);
        ParcelUtils.writeNullableString(dest, source);
        ParcelUtils.writeNullableString(dest, date);
        ParcelUtils.writeNullableString(dest, author);
        ParcelUtils.writeNullableString(dest, tag);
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

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
