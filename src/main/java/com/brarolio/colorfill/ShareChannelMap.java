package com.brarolio.colorfill;

// Lookup table for switching on share platforms by ordinal
class ShareChannelMap {

    /**
     * Indexed by platform ordinal. Unmapped platforms stay 0, so a switch over this table falls to
     * its default for them.
     */
    static final int[] $SwitchMap$com$umeng$socialize$bean$i = new int[com.umeng.socialize.bean.i.values().length];


    static {
        // Each entry is guarded separately, so a platform constant absent at runtime leaves only
        // its own slot at 0 and the rest still fill in.
        try {
            $SwitchMap$com$umeng$socialize$bean$i[com.umeng.socialize.bean.i.QQ.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$umeng$socialize$bean$i[com.umeng.socialize.bean.i.QZONE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$umeng$socialize$bean$i[com.umeng.socialize.bean.i.WEIXIN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$umeng$socialize$bean$i[com.umeng.socialize.bean.i.WEIXIN_CIRCLE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$umeng$socialize$bean$i[com.umeng.socialize.bean.i.FACEBOOK.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$umeng$socialize$bean$i[com.umeng.socialize.bean.i.INSTAGRAM.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$umeng$socialize$bean$i[com.umeng.socialize.bean.i.SINA.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
