/*
 * Builds the push tag set for this install, with one tag each for language, app version and
 * manifest channel. Each tag is prefixed and reduced to letters, digits and underscores, then sent
 * to JPush. Also sets or clears the push alias.
 */
package com.brarolio.colorfill.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import cn.jpush.android.api.JPushInterface;

import com.brarolio.colorfill.request.AppInfo;

import java.util.HashSet;
import java.util.Set;

public class PushTagHelper {
    private static final String TAG_PREFIX_CHANNEL = "c_";
    private static final String TAG_PREFIX_VERSION = "v_";
    private static final String TAG_PREFIX_LANG = "l_";

    public static void updateTags(Context context) {
        final Set<String> pushTags = new HashSet<>();
        pushTags.add(TAG_PREFIX_LANG + sanitizeTag(MiscUtils.getLanguage()));
        pushTags.add(TAG_PREFIX_VERSION + sanitizeTag(AppInfo.getVersionName()));
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            String channel = info.metaData.getString("JPUSH_CHANNEL");
            pushTags.add(TAG_PREFIX_CHANNEL + sanitizeTag(channel));
        } catch (PackageManager.NameNotFoundException e1) {
            // Only the channel tag is lost here; the language and version tags are still sent.
            e1.printStackTrace();
        }
        JPushInterface.setTags(context, pushTags, new EmptyTagAliasCallback());
    }

    public static void setAlias(Context context, String alias) {
        JPushInterface.setAlias(context, alias, null);
    }

    private static String sanitizeTag(String unsanitized) {
        // Every character outside ASCII letters, digits and underscore becomes an underscore, so
        // "a.b-c" becomes "a_b_c".
        return unsanitized.replaceAll("[^a-z0-9_A-Z]","_");
    }

    public static void clearAlias(Context context) {
        JPushInterface.setAlias(context, "", null);
    }
}
