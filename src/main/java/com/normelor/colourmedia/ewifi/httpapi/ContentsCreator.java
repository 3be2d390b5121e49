/*
 * Parcelable.Creator for Contents: createFromParcel calls the Contents Parcel constructor on the
 * parcel, and newArray returns a Contents array of the given size, all slots null.
 */
package com.normelor.colourmedia.ewifi.httpapi;

import android.os.Parcel;
import android.os.Parcelable;

class ContentsCreator implements Parcelable.Creator{
    @Override
    public Object createFromParcel(Parcel source) {
        return createContents(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createContentsArray(size);
    }

    public Contents createContents(Parcel parcel) {
        return new Contents(parcel);
    }

    public Contents[] createContentsArray(int size) {
        return new Contents[size];
    }
}
