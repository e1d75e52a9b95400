/*
 * Runs once per process start to set up app-wide services before any activity opens. onCreate
 * first runs AppInitializer, then turns off debug logging in the push, analytics and HTTP
 * libraries, and then initialises the push SDK, the image loader, the template directories and
 * toasts. After that it registers the user-facing texts for the result codes of the HTTP, sign-in
 * and image-save layers, chooses the API server, clears the push alias and turns off
 * activity-duration tracking.
 */
package com.brarolio.colorfill;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.calberix.lib.http.HttpResponse;
import com.calberix.lib.http.HttpLog;
import com.calberix.lib.http.JsonResponse;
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

public class FillApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // initialize onstartup configurations.
        AppInitializer.getInstance().init(this);

        // disable log.
        JPushInterface.setDebugMode(false);
        com.zhuge.analysis.stat.ZhugeSDK.getInstance().setLogEnabled(false);
        LogUtils.init();
        HttpLog.setEnabled(false);
        com.umeng.analytics.MobclickAgent.setDebugMode(false);
        // Runs after the flag call on the same ZhugeSDK singleton just above, so that flag is in place
        // before it receives the application context.
        com.zhuge.analysis.stat.ZhugeSDK.getInstance().init(this);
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
        // Like the save-error call above, this call and the next one only map result codes to
        // string resources. They run before the server is configured, so the texts exist before
        // any request can fail.
        initCalberixErrors();
        initMomiErrors();
        // 初始化服务器地址.
        initServerConfig();
        // 清除Alias.
        PushTagHelper.clearAlias(this);
        com.umeng.analytics.MobclickAgent.openActivityDurationTrack(false);
    }

    /**
     * Picks the API host from the install channel and the stored "public_server" preference; the
     * default-preferences key "server_host" ("host:port"), when set, replaces every host.
     */
    private void initServerConfig() {
        // The Google Play channel check decides the test-server setting in ApiUrls.
        ApiUrls.setTestServer(MiscUtils.isGooglePlayChannel(this));
        // "public_server" falls back to true when the preference was never written.
        ApiUrls.setUseCurrentHost(AppPrefs.getBoolean(this, "public_server", true));
        // getString yields null when "server_host" is absent, and that null is passed on to
        // ApiUrls as it is.
        ApiUrls.setServerHost(android.preference.PreferenceManager.getDefaultSharedPreferences(this)
                .getString("server_host", null));
    }

    private void initCalberixErrors() {
        // Failed transport and JSON parse failures share the network-error text. The literal codes
        // -2 and -2000 get their own texts for a missing file and a failed upload.
        HttpResponse.registerMessage(HttpResponse.STATUS_FAILED, getString(R.string.error_network));
        HttpResponse.registerMessage(JsonResponse.ERROR_PARSE, getString(R.string.error_network));
        HttpResponse.registerMessage(-2, getString(R.string.error_no_file));
        HttpResponse.registerMessage(HttpResponse.STATUS_OK, getString(R.string.ok));
        HttpResponse.registerMessage(-2000, getString(R.string.error_upload));
    }

    private void initMomiErrors() {
        // A parse failure during sign-in is shown with the same network-error text that the HTTP
        // layer uses.
        AuthResult.registerMessage(AuthResult.ERROR, getString(R.string.error_unknown));
        AuthResult.registerMessage(AuthResult.CANCELED, getString(R.string.error_cancel));
        AuthResult.registerMessage(AuthResult.PARSE_ERROR, getString(R.string.error_network));
    }

    private void initSaveErrors() {
        // Save results use the literal codes 0 to 5. Code 0 is the success text, each other code
        // maps to its own failure text, and code 4 reuses the network-error string.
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
        // ImageLoader has to be configured before its first use, which is why this runs at
        // Application start. Priority 3 is below the normal thread priority of 5. Memory keeps one
        // size per image, and disk files get MD5 names. The disk cache holds 50 * 1024 * 1024 =
        // 52,428,800 bytes. LIFO means the most recently queued image loads first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO).build();

        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);
    }
}
