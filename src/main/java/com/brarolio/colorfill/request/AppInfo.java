/*
 * Keeps the app's and device's details in static fields for the request classes to read.
 * initAppInfo must run first, on an Activity: it fills the version, channel, network state, screen
 * size and a device id. The sign-in and push code set the user and push ids, and flags record new
 * shop items, feedback replies and messages. saveState and restoreState carry most of these fields
 * across a recreated process through a Bundle.
 */
package com.brarolio.colorfill.request;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;

import com.calberix.lib.http.NetworkUtils;
import com.brarolio.colorfill.utils.MomiFloodFill;

import java.util.UUID;

/**
 * All state is static and shared by every caller in the process.
 */
public class AppInfo {
    
    private static String sUid;
    private static String sVersionName;
    private static String sVersionCode;
    private static String sResolution;
    private static String sNetworkState;
    private static String sChannel;
    private static String sGuid;
    private static String sPushId;
    private static boolean sHasShopNew = false;
    private static boolean sHasFeedbackReply = false;
    private static boolean sHasNewMessage = false;
    private static String sNickname;
    private static String sServicePhone;
    
    /**
     * The new-message flag is not saved here and restoreState does not restore it.
     */
    public static void saveState(Bundle b) {
        // The nickname and service phone are not written to the bundle either.
        b.putString("uid", sUid);
        b.putString("pushid", sPushId);
        b.putString("vname", sVersionName);
        b.putString("vcode", sVersionCode);
        b.putString("netstate", sNetworkState);
        b.putString("resolution", sResolution);
        b.putString("channel", sChannel);
        b.putString("guid", sGuid);
        b.putBoolean("shop_new", sHasShopNew);
        b.putBoolean("feedback_reply", sHasFeedbackReply);
    }
    
    public static void restoreState(Bundle b) {
        // A null bundle leaves every field as it is.
        if (b != null) {
            sUid = b.getString("uid");
            sPushId = b.getString("pushid");
            sVersionName = b.getString("vname");
            sVersionCode = b.getString("vcode");
            sNetworkState = b.getString("netstate");
            sResolution = b.getString("resolution");
            sChannel = b.getString("channel");
            sGuid = b.getString("guid");
            sHasShopNew = b.getBoolean("shop_new");
            sHasFeedbackReply = b.getBoolean("feedback_reply");
        }
    }

    public static void initAppInfo(Activity cx) {
        try {
            PackageInfo pi = cx.getPackageManager().getPackageInfo(cx.getPackageName(), 0);
            sVersionName = pi.versionName;
            sVersionCode = String.valueOf(pi.versionCode);
            
            ApplicationInfo ai = cx.getPackageManager()
                    .getApplicationInfo(cx.getPackageName(), PackageManager.GET_META_DATA);
            // The channel is read from the manifest's application meta-data.
            sChannel = ai.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Until this runs, getNetworkState returns null.
        updateNetworkState(NetworkUtils.check(cx));

        Display disp = cx.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        disp.getMetrics(dm);
        // Width then height in pixels, joined by "*", for example "1080*1920".
        sResolution = String.format("%d*%d", dm.widthPixels, dm.heightPixels);
        sGuid = generateGuid(cx);
    }
    
    @SuppressWarnings("deprecation")
    private static String generateGuid(Context cx) {
        // The id is rebuilt from the same device values on each call, so it stays the same across
        // launches while those values do.
        TelephonyManager tManager = (TelephonyManager) cx.getSystemService(Context.TELEPHONY_SERVICE);

        // Prefixing "" turns a null value into the text "null" rather than throwing.
        String tmDevice = "" + tManager.getDeviceId();
        String tmSerial = "" + tManager.getSimSerialNumber();
        String androidId = "" + Settings.Secure.getString(cx.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The high 64 bits come from the Android ID's hash. The low 64 bits put the device id's
        // hash above the SIM serial's hash. The mask keeps a negative serial hash from filling the
        // top half with ones: a hash of -1 becomes 0x00000000FFFFFFFF, not 0xFFFFFFFFFFFFFFFF.
        UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | (tmSerial.hashCode() & 0xffffffffL));
        return deviceUuid.toString();
    }
    
    public static void setUserId(String uid) {
        sUid = uid;
    }
    
    public static void setPushId(String pushId) {
        sPushId = pushId;
    }
    
    public static void updateNetworkState(NetworkUtils.State state) {
        // WIFI, 2G, 3G and 4G map to "1" to "4"; UNKNOWN and any other state map to "0".
        switch (state) {
        case WIFI:
            sNetworkState = "1";
            break;
        case N2G:
            sNetworkState = "2";
            break;
        case N3G:
            sNetworkState = "3";
            break;
        case N4G:
            sNetworkState = "4";
            break;
        case UNKNOWN:
            sNetworkState = "0";
            break;
        default:
            sNetworkState = "0";
        }
    }
    
    public static String getUserId() {
        return sUid;
    }
    
    public static String getVersionCode() {
        return sVersionCode;
    }
    
    public static String getVersionName() {
        return sVersionName;
    }
    
    public static String getPlatformId() {
        // A constant, not read from the device.
        return "0";
    }
    
    public static String getNetworkState() {
        return sNetworkState;
    }
    
    public static String getResolution() {
        return sResolution;
    }
    
    public static String getChannel() {
        return sChannel;
    }
    
    public static String getDeviceModel() {
        return Build.MODEL;
    }
    
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
    
    public static String getSdkVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }
    
    public static boolean isShopNew() {
        return sHasShopNew;
    }
    
    public static void setShopNew(boolean hasNew) {
        sHasShopNew = hasNew;
    }
    
    public static boolean hasNewMessage() {
        return sHasNewMessage;
    }
    
    public static void setNewMessage(boolean has) {
        sHasNewMessage = has;
    }
    
    public static void setFeedbackReply(boolean has) {
        sHasFeedbackReply = has;
    }
    
    public static boolean isFeedbackReply() {
        return sHasFeedbackReply;
    }
    
    public static String getDeviceId() {
        return sGuid;
    }
    
    public static String getAppSecret() {
        // Both values come straight from MomiFloodFill's static getters; nothing is cached here.
        return MomiFloodFill.getSecret();
    }
    
    public static String getSaltKey() {
        return MomiFloodFill.getSaltSecret();
    }

    /**
     * The salt of the stored e-mail password is hidden like the other two values; none here.
     */
    public static String getSaltPass() {
        return null;
    }

    /**
     * Keeps the nickname of the signed-in user.
     */
    public static void setNickname(String nickname) {
        // Kept in memory only; saveState does not store it.
        sNickname = nickname;
    }

    /**
     * Keeps the service phone number of the server's configuration.
     */
    public static void setServicePhone(String servicePhone) {
        // Kept in memory only; saveState does not store it.
        sServicePhone = servicePhone;
    }
}
