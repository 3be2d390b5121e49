/*
 * Parcelable.Creator behind NewsFocals.CREATOR: createFromParcel runs the NewsFocals Parcel
 * constructor on the given parcel, and newArray returns a NewsFocals array of the requested size
 * with null slots.
 */
package com.normelor.colourmedia.ewifi.httpapi;

import android.os.Parcel;
import android.os.Parcelable;

class NewsFocalsCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return createNewsFocals(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createNewsFocalsArray(size);
    }

    public NewsFocals createNewsFocals(Parcel parcel){
        return new NewsFocals(parcel);
    }

    public NewsFocals[] createNewsFocalsArray(int size){
        return new NewsFocals[size];
    }
}
