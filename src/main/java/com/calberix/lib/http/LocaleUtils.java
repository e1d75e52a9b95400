/*
 * Answers questions about the default locale by comparing either its language or a
 * "language-country" string built from language and country against fixed tags. getLanguageTag
 * maps every Chinese region except CN to a TW tag.
 */
package com.calberix.lib.http;

import java.util.Locale;

/**
 * 本地化工具类
 *
 */
public class LocaleUtils {
	/**
	 * 是否为EN-US
	 */
	public static boolean isEnglishUs() {
		Locale l = Locale.getDefault();
		return "en-US".equals(String.format("%s-%s", l.getLanguage(), l.getCountry()));
	}
	
	public static boolean isEnglish() {
		return "en".equals(Locale.getDefault().getLanguage());
	}

	/**
	 * 是否为zh-CN
	 */
	public static boolean isSimplifiedChinese() {
		Locale l = Locale.getDefault();

		return "zh-CN".equals(String.format("%s-%s", l.getLanguage(), l.getCountry()));
	}
	/**
	 * 是否为其它中文
	 */
	public static boolean isOtherChinese() {
		Locale l = Locale.getDefault();

		String lcAndCr = String.format("%s-%s", l.getLanguage(), l.getCountry());

		// For example, zh-TW and zh-HK return true and zh-CN returns false. A Chinese locale with
		// no country builds "zh-" and also returns true.
		return lcAndCr != null && !"zh-CN".equals(lcAndCr) && lcAndCr.startsWith("zh");
	}

	public static boolean isChinese() {
		return !isNonChineseLanguage();
	}

	/**
	 * 非中文的所有其它语言
	 */
	public static boolean isNonChineseLanguage(){
		return !"zh".equals(String.format("%s", Locale.getDefault().getLanguage()));
	}

	/**
	 * 是否为韩语
	 */
	public static boolean isKorean() {
		Locale l= Locale.getDefault();
		return "ko-KR".equals(String.format("%s-%s", l.getLanguage(), l.getCountry()));
	}

	/**
	 * 获取Android本地语言+部分国家的tag，用于区分中国繁体和简体
	 */

	public static String getLanguageTag() {
		String language = "zh";
		String country;
		Locale l = Locale.getDefault();

		if (l != null) {
			language = l.getLanguage();
			country = l.getCountry();
			// Example: zh with country HK gives "zh-TW", zh with CN gives "zh-CN", and en with US
			// gives just "en".
			if (language != null && language.equalsIgnoreCase("zh")) {
				if (country != null && country.equalsIgnoreCase("cn")) {
					language += "-CN";
				} else {
					language += "-TW";
				}
			}
		}
		return language;
	}
}
