package com.brarolio.colorfill.utils;

import android.graphics.Bitmap;

import com.d.a.b.a.d_2;
import com.d.a.b.c_2;
import com.brarolio.colorfill.R;

public class ImageOptions {
	private static c_2 imageOptions = new c_2.a_2().b(false).d(false).e(true)
	.a(d_2.EXACTLY).b(R.drawable.ic_image_loading)
	.d(R.drawable.ic_empty_square).c(R.drawable.ic_empty_square)
	.a(Bitmap.Config.RGB_565).d();
	
	private static c_2 noCacheOptions = new c_2.a_2().b(true).d(true).e(true)
			.a(d_2.EXACTLY).d(R.drawable.ic_empty_square)
			.c(R.drawable.ic_empty_square)
			.a(Bitmap.Config.RGB_565).d();
	
	private static c_2 portraitOptions = new c_2.a_2().b(true).d(true).e(true)
			.a(d_2.EXACTLY).b(R.drawable.ic_image_loading)
			.d(R.drawable.ic_empty_square).c(R.drawable.default_portrait)
			.a(Bitmap.Config.RGB_565).d();
	
	public static c_2 getImageOptions() {
		return imageOptions;
	}
	
	public static c_2 getNoCacheOptions() {
		return noCacheOptions;
	}
	
	public static c_2 getPortraitOptions() {
		return portraitOptions;
	}
}
