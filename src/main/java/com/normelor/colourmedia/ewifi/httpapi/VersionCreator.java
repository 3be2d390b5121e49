/*
 * Recreates Version objects and typed arrays from a Parcel; the untyped Creator overrides forward
 * to the typed helpers below.
 */
package com.normelor.colourmedia.ewifi.httpapi;

import android.os.Parcel;
import android.os.Parcelable;

class VersionCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel source) {
		return readVersion(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}

	/**
	 * All field decoding is left to Version's Parcel constructor.
	 */
	public Version readVersion(Parcel in) {
		return new Version(in);
	}

	public Version[] createArray(int size) {
		return new Version[size];
	}
}
