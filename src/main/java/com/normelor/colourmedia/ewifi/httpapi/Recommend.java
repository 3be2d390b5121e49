/*
 * Holds a recommendation entry with five text fields and a list of child entries of the same type,
 * forming a tree, and moves it across Parcels. writeToParcel writes the child count and each child
 * first, then title, url, image, description and category. The Parcel constructor reads the same
 * order, reading each child with readParcelable, so the whole subtree is carried.
 */
package com.normelor.colourmedia.ewifi.httpapi;

import android.os.Parcel;
import android.os.Parcelable;

import com.normelor.colourmedia.ewifi.utils.ParcelUtils;

public class Recommend implements Parcelable, HttpModel {
    private String category;
    private String title;
    private String image;
    private String url;
    private String description;
    private ItemList<Recommend> children;


    /**
     * Children come before the strings, so a nested child is read completely, including its own
     * children, before the parent's title is reached. Example: an entry with two leaf children
     * reads 2, then each child's 0 count and five strings, then its own five strings.
     */
    Recommend(Parcel in) {
        this.children = new ItemList<Recommend>();
        int childrenCount = in.readInt();
        for (int i = 0; i < childrenCount; i++) {
            Recommend recommend = in.readParcelable(Recommend.class.getClassLoader());
            this.children.add(recommend);
        }
        this.title = ParcelUtils.readNullableString(in);
        this.url = ParcelUtils.readNullableString(in);
        this.image = ParcelUtils.readNullableString(in);
        this.description = ParcelUtils.readNullableString(in);
        this.category= ParcelUtils.readNullableString(in);
    }

    public Recommend() {
        children = new ItemList<Recommend>();
    }

    public static final Creator<Recommend> CREATOR = new RecommendCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null children list is written as 0 and read back as an empty list; the list label is
        // not written.
        if (children != null) {
            dest.writeInt(children.size());
            for (Recommend recommend : children) {
                dest.writeParcelable(recommend, flags);
            }
        } else {
            dest.writeInt(0);
        }
        ParcelUtils.writeNullableString(dest, title);
        ParcelUtils.writeNullableString(dest, url);
        ParcelUtils.writeNullableString(dest, image);
        ParcelUtils.writeNullableString(dest, description);
        ParcelUtils.writeNullableString(dest, category);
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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public ItemList<Recommend> getChildren() {
        return children;
    }

    public void setChildren(ItemList<Recommend> children) {
        this.children = children;
    }
}
