/*
 * Parcelable.Creator for ApplicationApps: createFromParcel passes the parcel to the
 * ApplicationApps Parcel constructor, and newArray returns an ApplicationApps array of the given
 * size with null slots.
 */
package com.normelor.colourmedia.ewifi.httpapi;

import android.os.Parcel;
import android.os.Parcelable;

class ApplicationAppsCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return createApplicationApps(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createApplicationAppsArray(size);
    }

    public ApplicationApps createApplicationApps(Parcel parcel){
        return new ApplicationApps(parcel);
    }

    public ApplicationApps[] createApplicationAppsArray(int size) {
        return new ApplicationApps[size];
    }
}
