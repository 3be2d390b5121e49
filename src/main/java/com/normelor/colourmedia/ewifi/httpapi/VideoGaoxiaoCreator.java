/*
 * Recreates VideoGaoxiao objects and typed arrays from a Parcel; the untyped Creator overrides
 * forward to the typed helpers below.
 */
package com.normelor.colourmedia.ewifi.httpapi;

import android.os.Parcel;
import android.os.Parcelable;

class VideoGaoxiaoCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel source) {
		return readVideoGaoxiao(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}

	/**
	 * All field decoding is left to VideoGaoxiao's Parcel constructor.
	 */
	public VideoGaoxiao readVideoGaoxiao(Parcel in) {
		return new VideoGaoxiao(in);
	}

	public VideoGaoxiao[] createArray(int size) {
		return new VideoGaoxiao[size];
	}
}
