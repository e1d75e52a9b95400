/*
 * Holds a table indexed by the ordinal of each SHARE_MEDIA constant. It maps the seven listed
 * platforms to case numbers 1 to 7 and every other platform to 0, so code can switch on a small
 * int.
 */
package com.brarolio.colorfill;

// Lookup table for switching on share platforms by ordinal
class ShareChannelMap {

    /**
     * Sized to the enum's constant count at class load, so every ordinal is a valid index.
     */
    static final int[] PLATFORM_CASES = new int[com.umeng.socialize.bean.SHARE_MEDIA.values().length];


    static {
        // Each entry has its own try, so a constant missing from the loaded library raises
        // NoSuchFieldError for that entry only. That slot stays 0 and the remaining entries are
        // still filled.
        try {
            PLATFORM_CASES[com.umeng.socialize.bean.SHARE_MEDIA.QQ.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            PLATFORM_CASES[com.umeng.socialize.bean.SHARE_MEDIA.QZONE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            PLATFORM_CASES[com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            PLATFORM_CASES[com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN_CIRCLE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            PLATFORM_CASES[com.umeng.socialize.bean.SHARE_MEDIA.FACEBOOK.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            PLATFORM_CASES[com.umeng.socialize.bean.SHARE_MEDIA.INSTAGRAM.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            PLATFORM_CASES[com.umeng.socialize.bean.SHARE_MEDIA.SINA.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
