/*
 * Builds Universal Image Loader options that show one drawable resource while loading, for empty
 * URIs and on failure, with memory caching turned on.
 */
package com.normelor.colourmedia.ewifi.utils;

public class ImageOptionsFactory {

	public static com.nostra13.universalimageloader.core.DisplayImageOptions createOptions(int drawableID) {	
		return new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
		.showImageOnLoading(drawableID) // 加载图片过程中显示
		.showImageForEmptyUri(drawableID) // URL 为空现实的图片
		.showImageOnFail(drawableID) // 加载失败现实的图片
		.cacheInMemory(true)
		.build();
	}


}
