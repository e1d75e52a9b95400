/*
 * Gathers unrelated static helpers: SHA-1 hashing to lowercase hex, array lookup, a numeric string
 * encoding, dp/px conversion, saving and restoring view padding, file and asset copying, locale
 * queries, time formatting, clipboard copy, and reading the app version and channel. Only the
 * padding helpers share state, a single static Rect. So savePadding must come before
 * restorePadding, and a second save overwrites the first.
 */
package com.brarolio.colorfill.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MiscUtils {

	// factor applied before encoding a numeric string
	private static final int MULTIPLIER = 5;

	// channels treated as Google Play builds
	private static final String[] GOOGLE_PLAY_CHANNELS = new String[] {
			"googleplay", "googleplayus" };

	// padding
	private static Rect savedPadding = new Rect();

	private static String toHex(byte[] md) {
		final StringBuilder builder = new StringBuilder();
		for (byte b : md) {
			// high nibble first, then low nibble
			int halfByte = b >>> 4 & 0x0F;
			int nibbleCount = 0;
			// The post-increment test runs the body twice, with nibbleCount 0 and then 1; a byte
			// 0x3C gives "3" and then "c".
			do {
				final char hexChar;
				if ((halfByte >= 0) && (halfByte <= 9))
					hexChar = (char) ('0' + halfByte);
				else
					hexChar = (char) ('a' + halfByte - 0xA);
				builder.append(hexChar);
				halfByte = b & 0x0F;
			} while (nibbleCount++ < 1);
		}
		return builder.toString();
	}

	public static String sha1(final String paramString) {
		try {
			final MessageDigest md = MessageDigest.getInstance("SHA-1");
			// ISO-8859-1 gives one byte per char, so the string length equals the byte count;
			// chars outside that charset are encoded as '?' before hashing.
			md.update(paramString.getBytes("iso-8859-1"), 0,
					paramString.length());
			return toHex(md.digest());
		} catch (NoSuchAlgorithmException ex) {
			ex.printStackTrace();
		} catch (UnsupportedEncodingException ex) {
			ex.printStackTrace();
		}
		// Returns an empty string only when SHA-1 or the charset is unavailable.
		return "";
	}

	public static String sha1(final String key, final String content) {
		// Plain concatenation, so ("ab","c") and ("a","bc") hash the same.
		return sha1(key + content);
	}

	/**
	 * Returns the first matching position, or -1 when the item is absent or the array is empty.
	 */
	public static int indexOf(final int[] source, final int item) {
		for (int index = 0; index < source.length; index++)
			if (item == source[index]) {
				return index;
			}
		return -1;
	}

	/**
	 * item must be non-null because equals is called on it; null entries in source simply never
	 * match.
	 */
	public static int indexOf(final String[] source, final String item) {
		for (int index = 0; index < source.length; index++)
			if (item.equals(source[index])) {
				return index;
			}
		return -1;
	}

	/**
	 * Multiplies the parsed int by 5, then writes each digit's character code. For "12" the
	 * product is 60, '6' is 54 and '0' is 48, giving "5448". Non-numeric input throws
	 * NumberFormatException, and products past int range wrap.
	 */
	public static String encodeNumericString(final String src) {
		final String numeric = String.valueOf(Integer.parseInt(src)
				* MULTIPLIER);
		final StringBuilder buffer = new StringBuilder();
		for (int index = 0; index < numeric.length(); index++) {
			buffer.append((int) numeric.charAt(index));
		}
		return buffer.toString();
	}

	public static int pxToDp(final Context context, final int px) {
		// dp holds the pixels in one dp; at density 2.0, 30 px gives 15, truncated toward zero.
		final float dp = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 1,
				context.getResources().getDisplayMetrics());
		return (int) ((float) px / dp);
	}

	public static int dpToPx(final Context context, final int dp) {
		// The result truncates; at density 1.5, 3 dp is 4.5 px and becomes 4.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics());
	}

	public static void savePadding(final View view) {
		savedPadding.left = view.getPaddingLeft();
		savedPadding.top = view.getPaddingTop();
		savedPadding.right = view.getPaddingRight();
		savedPadding.bottom = view.getPaddingBottom();
	}

	public static void restorePadding(final View view) {
		view.setPadding(savedPadding.left, savedPadding.top,
				savedPadding.right, savedPadding.bottom);
	}

	public static void copyFile(File src, File dst) {
		FileInputStream inStream = null;
		FileOutputStream outStream = null;
		FileChannel inChannel = null;
		FileChannel outChannel = null;
		try {
			inStream = new FileInputStream(src);
			outStream = new FileOutputStream(dst);
			inChannel = inStream.getChannel();
			outChannel = outStream.getChannel();
			// Requests the full size of src from position 0 in a single transferTo call;
			// FileOutputStream creates or truncates dst.
			inChannel.transferTo(0, inChannel.size(), outChannel);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				inStream.close();
				inChannel.close();
				outStream.close();
				outChannel.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void copyAsset(Context context, String assetName, File dst) {
		FileOutputStream fos = null;
		InputStream is = null;
		try {
			is = context.getAssets().open(assetName);
			fos = new FileOutputStream(dst);
			// Copies in 1 KB chunks and writes only the bytes each read returned, so a short last
			// chunk is not padded.
			byte[] buffer = new byte[1024];
			int byteCount = 0;
			while ((byteCount = is.read(buffer)) != -1) {
				fos.write(buffer, 0, byteCount);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static boolean isChineseLocale() {
		String language = Locale.getDefault().getLanguage();
		// Checks the language code only, so zh_CN and zh_TW both count.
		return "zh".equals(language);
	}

	public static String getCountry() {
		String country = null;
		Locale locale = Locale.getDefault();
		if (locale != null) {
			country = locale.getCountry();
			// An empty country code becomes null, so callers test a single case.
			if (TextUtils.isEmpty(country)) {
				country = null;
			}
		}
		return country;
	}

	public static String getLocaleString() {
		String result = null;

		Locale locale = Locale.getDefault();
		if (locale != null) {
			String language = locale.getLanguage();
			String region = locale.getCountry();
			// With both parts set this gives "en_US", with only a language it gives "en", and with
			// an empty language it gives null even when a region is set.
			if (!TextUtils.isEmpty(region) || !TextUtils.isEmpty(language)) {
				if (TextUtils.isEmpty(region)) {
					result = language;
				} else if (!TextUtils.isEmpty(language)) {
					result = language + "_" + region;
				}
			}
		}

		return result;
	}
	
	public static String getLanguage() {
		String result = null;
		Locale locale = Locale.getDefault();
		if (locale != null) {
			result = locale.getLanguage();
		}
		return result;
	}

	public static String formatTime(final Context context , final Long time) {
		// The pattern has no year and uses the default locale and time zone; time must be non-null
		// because it is unboxed.
		final SimpleDateFormat formatter = new SimpleDateFormat("MM/dd HH:mm:ss");
		final Date date = new Date(time);
		return formatter.format(date);
	}

	public static void copyToClipboard(final Context context , final String content) {
		final int apiVersion = Build.VERSION.SDK_INT;
	    // Below Honeycomb the older android.text ClipboardManager is used; both paths store the
	    // trimmed text.
	    if (apiVersion < Build.VERSION_CODES.HONEYCOMB) {
	    	final ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText(content.trim());
	    } else {
	    	final android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText(content.trim());
	    }
	}

	public static String getVersionName(final Context context) {
		// Stays empty if the package lookup throws.
		String versionName = "";
		try {
			final String pn = context.getPackageName();
			final PackageInfo pi = context.getPackageManager().getPackageInfo(pn, 0);
			versionName = pi.versionName;
		} catch (Exception ex) {
		}
		return versionName;
	}
	
	public static boolean isGooglePlayChannel(final Context context) {
		boolean result = false;
		try {
			// get from the manifest
			final PackageManager pm = context.getPackageManager();
			final ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			final Bundle data = ai.metaData;
			if (data != null) {
				// A missing ZHUGE_CHANNEL entry gives null, which matches neither channel name, so
				// the result stays false.
				String channelId = data.getString("ZHUGE_CHANNEL");
				for (int index = 0; index < GOOGLE_PLAY_CHANNELS.length; index++) {
					if (GOOGLE_PLAY_CHANNELS[index].equals(channelId)) {
						result = true;
					}
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		return result;
	}
}
