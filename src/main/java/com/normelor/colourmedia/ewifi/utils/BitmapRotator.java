package com.normelor.colourmedia.ewifi.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;

public class BitmapRotator {

	/**
	 * The bitmap turned by degrees around the centre of a width x height area.
	 */
	public static Bitmap rotate(Bitmap bitmap, int width, int height, float degrees) {
		Matrix matrix = new Matrix();
		matrix.setRotate(degrees, width / 2f, height / 2f);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * Size of the bitmap's pixels in bytes.
	 */
	public static float getBitmapSize(Bitmap bitmap) {
		return bitmap.getRowBytes() * bitmap.getHeight();
	}

	/**
	 * The bitmap re-encoded as JPEG at quality (0-100).
	 */
	public static Bitmap compressBitmap(Bitmap bitmap, int quality) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		byte[] bytes = out.toByteArray();
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}
}
