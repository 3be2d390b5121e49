package com.normelor.colourmedia.ewifi.httpapi;

import android.os.Parcel;
import android.os.Parcelable;

class NewsArticlesCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return createNewsArticles(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createNewsArticlesArray(size);
    }

    /**
     * Builds one NewsArticles through its Parcel constructor, starting from the parcel's current
     * position.
     */
    public NewsArticles createNewsArticles(Parcel parcel){
        return  new NewsArticles(parcel);
    }

    public NewsArticles[] createNewsArticlesArray(int size){
        return new NewsArticles[size];
    }
}
