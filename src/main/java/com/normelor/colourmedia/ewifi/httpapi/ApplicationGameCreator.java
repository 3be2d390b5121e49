/*
 * Parcelable.Creator for ApplicationGame: createFromParcel passes the parcel to the
 * ApplicationGame Parcel constructor, and newArray returns an ApplicationGame array of the
 * requested size with null slots.
 */
package com.normelor.colourmedia.ewifi.httpapi;

import android.os.Parcel;
import android.os.Parcelable;

class ApplicationGameCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return createApplicationGame(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createApplicationGameArray(size);
    }

    public ApplicationGame createApplicationGame(Parcel parcel){
        return new ApplicationGame(parcel);
    }

    public ApplicationGame[] createApplicationGameArray(int size){
        return new ApplicationGame[size];
    }
}
