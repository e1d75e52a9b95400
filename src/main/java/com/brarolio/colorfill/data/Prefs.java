/*
 * Static helpers that read and write typed values in the app's default shared preferences, plus
 * the keys they are stored under. Every write calls commit(), so the value is on disk before the
 * method returns, and any later read, through has, get, getInt, getBoolean or getJSONObject, sees
 * it. The two first-open checks read a flag and then clear it, so each reports true once.
 * updateConfig fetches a config object over the network and, if its error code is 0, saves its
 * fields under the QQGT, QQLT and BANNER keys.
 */
package com.brarolio.colorfill.data;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.calberix.lib.anetier.HttpRequest;
import com.calberix.lib.anetier.HttpResponse;
import com.brarolio.colorfill.network.ConfigRequest;
import com.brarolio.colorfill.network.ConfigResponse;
import com.brarolio.colorfill.network.ParamsCache;

import org.json.JSONException;
import org.json.JSONObject;

public class Prefs {
    private static final String FIRST_OPEN = "first_open";
    private static final String VERSION_FIRST_PREFIX = "version_first_";

    public static final String QQGT = "qqgt";
    public static final String QQLT = "qqlt";
    public static final String BANNER = "banner";
    public static final String GESTURE_DIALOG = "gesture_dialog_2";
    public static final String PUBLIC_SERVER = "public_server";


    // 标记是否开启推送
    public static final String PUSH = "push";

    // 标记是否启用高级功能
    public static final String SUPER_MODE = "super_mode";

    // 画布配色
    public static final String[] CUSTOM_PALETTE_COLORS = {
            "custom_palette_colors_a",
            "custom_palette_colors_b",
            "custom_palette_colors_c",
            "custom_palette_colors_d",

    };

    public static final String OPEN_TYPE = "open_type";
    public static final String OPEN_UID = "open_uid";
    public static final String OPEN_WEIBO = "open_weibo";
    public static final String OPEN_WECHAT = "open_wechat";
    public static final String OPEN_QQ = "open_qq";

    /**
     * Reads the flag with a default of true, then stores false, so the first call on a fresh
     * install returns true and every later call returns false. Calling it only to peek uses up the
     * true result.
     */
    public static boolean isFirstOpen(final Context cx) {
        boolean ret = PreferenceManager.getDefaultSharedPreferences(cx).getBoolean(FIRST_OPEN, true);
        PreferenceManager.getDefaultSharedPreferences(cx).edit()
            .putBoolean(FIRST_OPEN, false).commit();
        return ret;
    }

    /**
     * Same read-then-clear rule as isFirstOpen, but the key carries the version code, e.g.
     * "version_first_" + 12. A new version code gives a key not yet stored, so the first call
     * after an update returns true again.
     */
    public static boolean isVersionFirstOpen(final Context cx) {
        String label = VERSION_FIRST_PREFIX + ParamsCache.getVersionCode();
        boolean ret = PreferenceManager.getDefaultSharedPreferences(cx).getBoolean(label, true);
        PreferenceManager.getDefaultSharedPreferences(cx).edit()
                .putBoolean(label, false).commit();
        return ret;
    }

    public static boolean has(final Context cx, final String name) {
        return PreferenceManager.getDefaultSharedPreferences(cx).contains(name);
    }

    /**
     * A missing key gives the empty string rather than null, so has() is the way to tell "never
     * set" from "set to empty".
     */
    public static String get(final Context cx, final String name) {
        return PreferenceManager.getDefaultSharedPreferences(cx).getString(name, "");
    }

    public static String getString(final Context cx, final String name, final String def) {
        return PreferenceManager.getDefaultSharedPreferences(cx).getString(name, def);
    }

    public static void set(final Context cx, final String name, final String value) {
        PreferenceManager.getDefaultSharedPreferences(cx).edit().putString(name, value).commit();
    }

    public static void set(final Context cx, final String name, final boolean value) {
        PreferenceManager.getDefaultSharedPreferences(cx).edit().putBoolean(name, value).commit();
    }

    /**
     * The object is stored as its JSON text and read back by getJSONObject. A null value throws
     * before anything is written.
     */
    public static void set(final Context cx, final String name, final JSONObject value) {
        PreferenceManager.getDefaultSharedPreferences(cx).edit().putString(name, value.toString()).commit();
    }

    public static void set(final Context cx, final String name, final int value) {
        PreferenceManager.getDefaultSharedPreferences(cx).edit().putInt(name, value).commit();
    }

    /**
     * Does the same as remove(); both drop the key so that has() returns false afterwards.
     */
    public static void clear(final Context cx, final String name) {
        PreferenceManager.getDefaultSharedPreferences(cx).edit().remove(name).commit();
    }

    /**获取int数据
     * @param name 区分的key
     * @param def 默认值
     */
    public static int getInt(final Context cx, final String name, final int def) {
        return PreferenceManager.getDefaultSharedPreferences(cx).getInt(name, def);
    }

    public static boolean getBoolean(final Context cx, final String name, final boolean def) {
        return PreferenceManager.getDefaultSharedPreferences(cx).getBoolean(name, def);
    }

    /**
     * Returns null for a missing or empty value and also when the stored text is not valid JSON.
     * The parse error is only printed, so callers must check for null.
     */
    public static JSONObject getJSONObject(final Context cx, final String name) {
        JSONObject object = null;
        try {
            String data = PreferenceManager.getDefaultSharedPreferences(cx).getString(name, "");
            if (!TextUtils.isEmpty(data)) {
                object = new JSONObject(data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    public static void remove(final Context cx, final String name) {
        PreferenceManager.getDefaultSharedPreferences(cx).edit().remove(name).commit();
    }


    /**
     * Listener body runs with the response cast to ConfigResponse. A non-zero error code leaves
     * all stored values as they were.
     */
    public static void updateConfig(final Context cx) {
        new ConfigRequest().execute(new HttpRequest.OnResponseListener() {
            @Override
            public void onGetResponse(HttpResponse resp) {
                ConfigResponse r = (ConfigResponse) resp;
                if (r.error == 0) {
                    set(cx, QQGT, r.qqgt);
                    set(cx, QQLT, r.qqlt);
                    // A null banner removes the key instead of storing it, so has(cx, BANNER)
                    // afterwards tells whether the latest config had a banner.
                    if (r.banner == null) {
                        clear(cx, BANNER);
                    } else {
                        set(cx, BANNER, r.banner);
                    }
                }
            }
        });

    }
}
