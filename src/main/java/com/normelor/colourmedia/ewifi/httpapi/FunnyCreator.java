/*
 * Parcelable.Creator for Funny: createFromParcel builds a Funny through its Parcel constructor,
 * and newArray returns a Funny array of the given size with null slots.
 */
package com.normelor.colourmedia.ewifi.httpapi;

import android.os.Parcel;
import android.os.Parcelable;

class FunnyCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return createFunny(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createFunnyArray(size);
    }

    public Funny createFunny(Parcel parcel){
        return new Funny(parcel);
    }

    public Funny[] createFunnyArray(int size){
        return new Funny[size];
    }
}
