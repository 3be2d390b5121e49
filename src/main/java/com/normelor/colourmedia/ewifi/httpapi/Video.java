/*
 * Holds a video section and moves it across Parcels: an int type, a title, an int count and five
 * lists. One list holds VideoFocals; the other four (latest, popular, featured, recent) hold
 * VideoGaoxiao items. writeToParcel writes type, title and count, then each list as its element
 * count followed by its elements. The Parcel constructor reads the same sequence and rebuilds
 * every list as a new ItemList. count is stored and parcelled on its own and is not derived from
 * the focals list size.
 */
package com.normelor.colourmedia.ewifi.httpapi;

import android.os.Parcel;
import android.os.Parcelable;

import com.normelor.colourmedia.ewifi.utils.ParcelUtils;

public class Video implements Parcelable, HttpModel {
    /**
     * 视频类型
     */
    private int type;
    /**
     * 	标题
     */
    private String title;
    /**
     * 	焦点新闻个数
     */
    private int count;
    /**
     * Not tied to the count field, which is set separately and parcelled as its own int.
     */
    private ItemList<VideoFocals> focals;
    /**
     * 最新内容
     */
    private ItemList<VideoGaoxiao> latest;
    /**
     * 热门内容
     */
    private ItemList<VideoGaoxiao> popular;
    /**
     * 精彩推荐
     */
    private ItemList<VideoGaoxiao> featured;
    /**
     * 最近浏览
     */
    private ItemList<VideoGaoxiao> recent;


    /**
     * The five list blocks must stay in this order. The four VideoGaoxiao lists share one element
     * type, so swapping two of them would raise no error but would silently exchange their
     * contents.
     */
    Video(Parcel in) {
        this.type = in.readInt();
        this.title = ParcelUtils.readNullableString(in);
        this.count = in.readInt();

        // Each block starts with the int count that writeToParcel put before it. Each element is
        // rebuilt via readParcelable, using the element class's loader to find its CREATOR.
        this.focals = new ItemList<VideoFocals>();
        int focalsCount = in.readInt();
        for (int i = 0; i < focalsCount; i++) {
            VideoFocals videoFocals = in.readParcelable(VideoFocals.class.getClassLoader());
            this.focals.add(videoFocals);
        }
        this.latest = new ItemList<VideoGaoxiao>();
        int latestCount = in.readInt();
        for (int i = 0; i < latestCount; i++) {
            VideoGaoxiao videoGaoxiao = in.readParcelable(VideoGaoxiao.class.getClassLoader());
            this.latest.add(videoGaoxiao);
        }
        this.popular = new ItemList<VideoGaoxiao>();
        int popularCount = in.readInt();
        for (int i = 0; i < popularCount; i++) {
            VideoGaoxiao videoGaoxiao = in.readParcelable(VideoGaoxiao.class.getClassLoader());
            this.popular.add(videoGaoxiao);
        }
        this.featured = new ItemList<VideoGaoxiao>();
        int featuredCount = in.readInt();
        for (int i = 0; i < featuredCount; i++) {
            VideoGaoxiao videoGaoxiao = in.readParcelable(VideoGaoxiao.class.getClassLoader());
            this.featured.add(videoGaoxiao);
        }
        this.recent = new ItemList<VideoGaoxiao>();
        int recentCount = in.readInt();
        for (int i = 0; i < recentCount; i++) {
            VideoGaoxiao videoGaoxiao = in.readParcelable(VideoGaoxiao.class.getClassLoader());
            this.recent.add(videoGaoxiao);
        }
    }

    /**
     * Starts every list empty, so getters return non-null lists until a setter passes null.
     */
    public Video() {
        focals = new ItemList<VideoFocals>();

        latest = new ItemList<VideoGaoxiao>();
        popular = new ItemList<VideoGaoxiao>();
        featured = new ItemList<VideoGaoxiao>();

        recent = new ItemList<VideoGaoxiao>();
    }

    public static final Parcelable.Creator<Video> CREATOR = new VideoCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags are passed down to every nested element; list labels are not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        ParcelUtils.writeNullableString(dest, title);
        dest.writeInt(count);

        // Example: three focals, an empty latest list and a null popular list write 3 followed by
        // three parcelables, then 0, then 0. popular is read back as an empty list, not null.
        if (focals != null) {
            dest.writeInt(focals.size());
            for (VideoFocals videoFocals : focals) {
                dest.writeParcelable(videoFocals, flags);
            }
        } else {
            dest.writeInt(0);
        }

        if (latest != null) {
            dest.writeInt(latest.size());
            for (VideoGaoxiao videoGaoxiao : latest) {
                dest.writeParcelable(videoGaoxiao, flags);
            }
        } else {
            dest.writeInt(0);
        }

        if (popular != null) {
            dest.writeInt(popular.size());
            for (VideoGaoxiao videoGaoxiao : popular) {
                dest.writeParcelable(videoGaoxiao, flags);
            }
        } else {
            dest.writeInt(0);
        }

        if (featured != null) {
            dest.writeInt(featured.size());
            for (VideoGaoxiao videoGaoxiao : featured) {
                dest.writeParcelable(videoGaoxiao, flags);
            }
        } else {
            dest.writeInt(0);
        }

        // recent is the last block in the parcel; a new list added after it needs its matching
        // read at the end of the constructor.
        if (recent != null) {
            dest.writeInt(recent.size());
            for (VideoGaoxiao videoGaoxiao : recent) {
                dest.writeParcelable(videoGaoxiao, flags);
            }
        } else {
            dest.writeInt(0);
        }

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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ItemList<VideoFocals> getFocals() {
        return focals;
    }

    public void setFocals(ItemList<VideoFocals> focals) {
        this.focals = focals;
    }

    public ItemList<VideoGaoxiao> getLatest() {
        return latest;
    }

    public void setLatest(ItemList<VideoGaoxiao> latest) {
        this.latest = latest;
    }

    public ItemList<VideoGaoxiao> getPopular() {
        return popular;
    }

    public void setPopular(ItemList<VideoGaoxiao> popular) {
        this.popular = popular;
    }

    public ItemList<VideoGaoxiao> getFeatured() {
        return featured;
    }

    public void setFeatured(ItemList<VideoGaoxiao> featured) {
        this.featured = featured;
    }

    public ItemList<VideoGaoxiao> getRecent() {
        return recent;
    }

    public void setRecent(ItemList<VideoGaoxiao> recent) {
        this.recent = recent;
    }
}
