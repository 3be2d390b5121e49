/*
 * Recreates Recommend objects and typed arrays from a Parcel; the untyped Creator overrides
 * forward to the typed helpers below.
 */
package com.normelor.colourmedia.ewifi.httpapi;

import android.os.Parcel;
import android.os.Parcelable;

class RecommendCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel source) {
		return readRecommend(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}

	/**
	 * All field decoding is left to Recommend's Parcel constructor.
	 */
	public Recommend readRecommend(Parcel in) {
		return new Recommend(in);
	}

	public Recommend[] createArray(int size) {
		return new Recommend[size];
	}
}
