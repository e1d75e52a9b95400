/*
 * Wraps the app's default SharedPreferences with static helpers that read and write strings, ints,
 * booleans and JSON objects under the keys declared here, and each write is saved synchronously
 * with commit(). The two consume methods give one-shot flags: each returns the stored value, which
 * defaults to true, and then stores false. loadConfig starts a ConfigRequest whose ConfigCallback
 * writes the server's group strings and banner JSON back through these same helpers.
 */
package com.brarolio.colorfill.data;

import static android.preference.PreferenceManager.getDefaultSharedPreferences;

import android.content.Context;
import android.text.TextUtils;

import com.brarolio.colorfill.request.AppInfo;
import com.brarolio.colorfill.request.ConfigRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class AppPrefs {
    public static final String KEY_OPEN_UID = "open_uid";

    public static final String KEY_OPEN_TYPE = "open_type";

    public static final String KEY_MOMI_PSD = "momi_psd";

    public static final String KEY_MOMI_UID = "momi_uid";

    public static final String KEY_OPEN_QQ = "open_qq";

    public static final String KEY_OPEN_WEIBO = "open_weibo";

    public static final String KEY_OPEN_WECHAT = "open_wechat";

    public static final String KEY_QQGT = "qqgt";

    public static final String KEY_QQLT = "qqlt";

    public static final String KEY_GESTURE_DIALOG = "gesture_dialog_2";

    public static final String KEY_BANNER = "banner";

    public static final String KEY_PUSH = "push";

    public static final String KEY_SHOP_NEW = "shop_new_2.10.3";

    public static final String KEY_SUPER_MODE = "super_mode";

    public static final String KEY_PUBLIC_SERVER = "public_server";

    public static final String KEY_IS_GUIDED = "is_guided";

    public static final String KEY_PALETTE_STATUS = "momi_palette_status";

    public static final String KEY_MIDDLE_PALETTE_STATUS = "middle_palette_status_new";

    /**
     * Four keys for custom palette colors, indexed 0 to 3; an index outside that range throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final String[] KEY_CUSTOM_PALETTE_COLORS = new String[] {
        "custom_palette_colors_a", "custom_palette_colors_b", "custom_palette_colors_c", "custom_palette_colors_d"
    };

    private static final String KEY_FIRST_OPEN = "first_open";

    private static final String KEY_VERSION_FIRST_PREFIX = "version_first_";

    /**
     * Returns true only while the key is absent, because a missing key defaults to true. The read
     * comes before the write, so the first call still sees true and every later call sees false.
     */
    public static boolean consumeFirstOpen(Context context) {
        boolean result = getDefaultSharedPreferences(context).getBoolean(KEY_FIRST_OPEN, true);
        getDefaultSharedPreferences(context).edit().putBoolean(KEY_FIRST_OPEN, false).commit();
        return result;
    }

    /**
     * Defaults to true until some caller stores false under KEY_SHOP_NEW; nothing in this class
     * writes that key.
     */
    public static boolean isShopNew(Context context) {
        return getDefaultSharedPreferences(context).getBoolean(KEY_SHOP_NEW, true);
    }

    /**
     * 每个版本首次启动(未更新)的判断
     */
    public static boolean consumeVersionFirst(Context context) {
        String key = KEY_VERSION_FIRST_PREFIX + AppInfo.getVersionCode();
        boolean result = getDefaultSharedPreferences(context).getBoolean(key, true);
        getDefaultSharedPreferences(context).edit().putBoolean(key, false).commit();
        return result;
    }

    public static boolean contains(Context context, String key) {
        return getDefaultSharedPreferences(context).contains(key);
    }

    public static void putString(Context context, String key, String value) {
        getDefaultSharedPreferences(context).edit().putString(key, value).commit();
    }

    /**
     * An absent key reads as the empty string, not null; use getStringOr or contains to tell
     * absence apart from an empty value.
     */
    public static String getString(Context context, String key) {
        return getDefaultSharedPreferences(context).getString(key, "");
    }

    public static String getStringOr(Context context, String key, String defaultValue) {
        return getDefaultSharedPreferences(context).getString(key, defaultValue);
    }

    public static void putJson(Context context, String key, JSONObject json) {
        getDefaultSharedPreferences(context).edit().putString(key, json.toString()).commit();
    }

    /**
     * Returns null when the key is absent, when the stored text is empty, or when the text is not
     * valid JSON; a parse error is only printed and never thrown.
     */
    public static JSONObject getJson(Context context, String key) {
        JSONObject result = null;
        try {
            String json = getDefaultSharedPreferences(context).getString(key, "");
            if (!TextUtils.isEmpty(json)) {
                result = new JSONObject(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void putInt(Context context, String key, int value) {
        getDefaultSharedPreferences(context).edit().putInt(key, value).commit();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getDefaultSharedPreferences(context).edit().putBoolean(key, value).commit();
    }

    public static int getInt(Context context, String key, int defValue) {
        return getDefaultSharedPreferences(context).getInt(key, defValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getDefaultSharedPreferences(context).getBoolean(key, defValue);
    }

    public static void remove(Context context, String key) {
        getDefaultSharedPreferences(context).edit().remove(key).commit();
    }

    public static void removeWithoutCommit(Context context, String key) {
        getDefaultSharedPreferences(context).edit().remove(key);
    }

    /**
     * The stored values change only when ConfigCallback receives a successful response; a failed
     * response leaves them as they were.
     */
    public static void loadConfig(Context context) {
        new ConfigRequest().execute(new ConfigCallback(context));
    }
}
