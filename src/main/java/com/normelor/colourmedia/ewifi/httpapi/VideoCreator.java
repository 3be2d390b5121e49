package com.normelor.colourmedia.ewifi.httpapi;

import android.os.Parcel;
import android.os.Parcelable;

class VideoCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return new Video(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new Video[size];
    }
}
