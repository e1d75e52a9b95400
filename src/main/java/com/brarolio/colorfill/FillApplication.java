package com.brarolio.colorfill;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.d.a.b.e_2;
import com.calberix.lib.http.BaseResponse2;
import com.calberix.lib.http.HttpLog;
import com.brarolio.login.AuthResult;
import com.brarolio.colorfill.data.AppPrefs;
import com.brarolio.colorfill.data.TemplateStorage;
import com.brarolio.colorfill.request.ApiUrls;
import com.brarolio.colorfill.utils.AppInitializer;
import com.brarolio.colorfill.utils.ImageSaver;
import com.brarolio.colorfill.utils.LogUtils;
import com.brarolio.colorfill.utils.MiscUtils;
import com.brarolio.colorfill.utils.PushTagHelper;
import com.brarolio.colorfill.utils.ToastUtils;

/**
 * Initialises push, logging, image loading, storage directories, toasts and error texts once per
 * process, before any activity runs.
 */
public class FillApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // initialize onstartup configurations.
        AppInitializer.getInstance().init(this);

        // disable log.
        JPushInterface.setDebugMode(false);
        com.f.a.a.d_2.b().b(false);
        LogUtils.init();
        HttpLog.setEnabled(false);
        com.umeng.a.g.f(false);
        // Runs after the flag call on the same d_2 singleton just above, so that flag is in place
        // before it receives the application context.
        com.f.a.a.d_2.b().a(this);
        // 极光推送.
        JPushInterface.init(this);
        // 初始化图片显示.
        initImageLoader(this);
        // initialize directories.
        TemplateStorage.initDirectories();
        // 气泡toast
        ToastUtils.init(this);
        //  错误响应构造器.
        initSaveErrors();
        // Response codes are registered per class, so -1 and -1000 can both map to the network
        // error text, and the same text can also serve other classes.
        initCalberixErrors();
        initMomiErrors();
        // 初始化服务器地址.
        initServerConfig();
        // 清除Alias.
        PushTagHelper.clearAlias(this);
        com.umeng.a.g.e(false);
    }

    /**
     * Picks the API host from the install channel and the stored "public_server" preference.
     */
    private void initServerConfig() {
        ApiUrls.setTestServer(MiscUtils.isGooglePlayChannel(this));
        ApiUrls.setUseCurrentHost(AppPrefs.getBoolean2(this, "public_server", true));
    }

    private void initCalberixErrors() {
        BaseResponse2.registerMessage(-1, getString(R.string.error_network));
        BaseResponse2.registerMessage(-1000, getString(R.string.error_network));
        BaseResponse2.registerMessage(-2, getString(R.string.error_no_file));
        BaseResponse2.registerMessage(0, getString(R.string.ok));
        BaseResponse2.registerMessage(-2000, getString(R.string.error_upload));
    }

    private void initMomiErrors() {
        AuthResult.registerMessage(1000001, getString(R.string.error_unknown));
        AuthResult.registerMessage(1000000, getString(R.string.error_cancel));
        AuthResult.registerMessage(1000002, getString(R.string.error_network));
    }

    /**
     * Save result codes 0 to 5 each map to one message; a code left unregistered here has no text.
     */
    private void initSaveErrors() {
        ImageSaver.registerMessage(1, getString(R.string.error_sdcard_full));
        ImageSaver.registerMessage(0, getString(R.string.save_ok));
        ImageSaver.registerMessage(2, getString(R.string.error_fetch));
        ImageSaver.registerMessage(4, getString(R.string.error_network));
        ImageSaver.registerMessage(3, getString(R.string.error_oom));
        ImageSaver.registerMessage(5, getString(R.string.error_unknown));
    }

    /**
     * 初始化ImageLoader.
     *
     * @param context 上下文.
     */
    private static void initImageLoader(Context context) {
        // Three threads, a 50 MB limit (50 * 1024 * 1024 = 52428800 bytes) and LIFO order, so the
        // most recently requested images load first.
        e_2 config = new e_2.a_2(context)
                .b(3)
                .a()
                .b(new com.d.a.a.a.b.c_2())
                .f(50 * 1024 * 1024)
                .a(com.d.a.b.a.g.LIFO).c();

        com.d.a.b.d_2.a().a(config);
    }
}
