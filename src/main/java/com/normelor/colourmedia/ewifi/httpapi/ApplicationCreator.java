/*
 * Parcelable.Creator for Application: createFromParcel hands the parcel to the Application Parcel
 * constructor, and newArray returns an Application array of the requested size, every slot null.
 */
package com.normelor.colourmedia.ewifi.httpapi;

import android.os.Parcel;
import android.os.Parcelable;

class ApplicationCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return createApplication(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createApplicationArray(size);
    }

    public Application createApplication(Parcel parcel){
        return new Application(parcel);
    }

    public Application[] createApplicationArray(int size){
        return new Application[size];
    }
}
