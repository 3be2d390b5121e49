/*
 * Parcelable.Creator behind NewsHot.CREATOR: createFromParcel builds a NewsHot through its Parcel
 * constructor, and newArray returns a NewsHot array of the requested size whose slots are null.
 */
package com.normelor.colourmedia.ewifi.httpapi;

import android.os.Parcel;
import android.os.Parcelable;

class NewsHotCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return createNewsHot(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createNewsHotArray(size);
    }

    public NewsHot createNewsHot(Parcel parcel){
        return new NewsHot(parcel);
    }

    public NewsHot[] createNewsHotArray(int size){
        return new NewsHot[size];
    }
}
