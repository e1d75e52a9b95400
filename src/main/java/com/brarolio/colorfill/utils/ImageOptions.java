/*
 * Holds three shared display-option presets for Universal Image Loader, built once when the class
 * loads and returned by plain getters. All three scale exactly to the target view, honour EXIF
 * orientation and decode to RGB_565. They differ in caching and in placeholders.
 */
package com.brarolio.colorfill.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.brarolio.colorfill.R;

public class ImageOptions {
	/**
	 * Has no memory or disk cache, so every display loads the image again; shows a loading
	 * placeholder.
	 */
	private static DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(false).considerExifParams(true)
	.imageScaleType(ImageScaleType.EXACTLY).showImageOnLoading(R.drawable.ic_image_loading)
	.showImageOnFail(R.drawable.ic_empty_square).showImageForEmptyUri(R.drawable.ic_empty_square)
	.bitmapConfig(Bitmap.Config.RGB_565).build();
	
	/**
	 * Cached in memory and on disk; no loading placeholder is set.
	 */
	private static DisplayImageOptions cachedOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.imageScaleType(ImageScaleType.EXACTLY).showImageOnFail(R.drawable.ic_empty_square)
			.showImageForEmptyUri(R.drawable.ic_empty_square)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
	
	/**
	 * Same as the cached preset plus a loading placeholder, but an empty URI shows the default
	 * portrait drawable instead of the empty square.
	 */
	private static DisplayImageOptions portraitOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.imageScaleType(ImageScaleType.EXACTLY).showImageOnLoading(R.drawable.ic_image_loading)
			.showImageOnFail(R.drawable.ic_empty_square).showImageForEmptyUri(R.drawable.default_portrait)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
	
	public static DisplayImageOptions getImageOptions() {
		return imageOptions;
	}
	
	public static DisplayImageOptions getCachedOptions() {
		return cachedOptions;
	}
	
	public static DisplayImageOptions getPortraitOptions() {
		return portraitOptions;
	}
}
