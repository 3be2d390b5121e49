/*
 * Parcelable.Creator for ApplicationFocals: createFromParcel builds an ApplicationFocals through
 * its Parcel constructor, and newArray returns an ApplicationFocals array of the requested size
 * whose slots all start as null.
 */
package com.normelor.colourmedia.ewifi.httpapi;

import android.os.Parcel;
import android.os.Parcelable;

class ApplicationFocalsCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return createApplicationFocals(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createApplicationFocalsArray(size);
    }

    public ApplicationFocals createApplicationFocals(Parcel parcel){
        return new ApplicationFocals(parcel);
    }

    public ApplicationFocals[] createApplicationFocalsArray(int size){
        return  new ApplicationFocals[size];
    }
}
