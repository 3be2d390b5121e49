package com.normelor.colourmedia.ewifi.utils;

public class ImageOptionsFactory {

	/**
	 * The same drawable ID is passed to all three image setters.
	 */
	public static com.c.a.b.c_2 createOptions(int drawableID) {	
		return new com.c.a.b.c_2.a()
		.b(drawableID) // 加载图片过程中显示
		.c(drawableID) // URL 为空现实的图片
		.d(drawableID) // 加载失败现实的图片
		.b(true)
		.d();
	}


}
