/*
 * Recreates VideoFocals objects and typed arrays from a Parcel; the untyped Creator overrides
 * forward to the typed helpers below.
 */
package com.normelor.colourmedia.ewifi.httpapi;

import android.os.Parcel;
import android.os.Parcelable;

class VideoFocalsCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel source) {
		return readVideoFocals(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}

	/**
	 * All field decoding is left to VideoFocals's Parcel constructor.
	 */
	public VideoFocals readVideoFocals(Parcel in) {
		return new VideoFocals(in);
	}

	public VideoFocals[] createArray(int size) {
		return new VideoFocals[size];
	}
}
