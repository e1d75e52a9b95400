/*
 * Shows the app version and, in Chinese locales only, contact entries whose texts may come from
 * stored preferences. Taps on the image are counted, and each tenth one acts as a hidden switch.
 * If super mode is already stored as on, the tap flips the server host and records the choice;
 * otherwise it opens a password dialog. loginSuperMode sends a password to the server while a
 * loading dialog is shown.
 */
package com.brarolio.colorfill;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brarolio.colorfill.data.AppPrefs;
import com.brarolio.colorfill.request.ApiUrls;
import com.brarolio.colorfill.request.SuperModelLoginRequest;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.utils.MiscUtils;
import com.brarolio.colorfill.utils.ToastUtils;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Every tenth tap on the image (tap 10, 20, 30 and so on) triggers the super mode action in
     * onClick.
     */
    private static final int CLICKS_TO_SUPER_MODE = 10;

    private TextView titleQqgt;
    private TextView titleQqlt;
    private TextView titleWechat;
    private TextView contentQqgt;
    private TextView contentQqlt;
    private TextView contentWechat;
    private TextView aboutVersion;

    /**
     * Counts taps on the image since onCreate, where it is set to zero; the modulo test in onClick
     * picks out each tenth tap.
     */
    private int clickCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        clickCount=0;
        initViews();
    }

    private void initViews() {
        titleQqgt = (TextView)findViewById(R.id.title_qqgt);
        titleQqlt = (TextView)findViewById(R.id.title_qqlt);
        titleWechat = (TextView)findViewById(R.id.title_wechat);
        contentQqgt = (TextView)findViewById(R.id.content_qqgt);
        contentQqlt = (TextView)findViewById(R.id.content_qqlt);
        contentWechat = (TextView)findViewById(R.id.content_wechat);
        aboutVersion = (TextView)findViewById(R.id.about_version);

        findViewById(R.id.image).setOnClickListener(this);

        aboutVersion.setText(MiscUtils.getVersionName(this));
        // Stored contact texts replace the layout's defaults only when they are non-empty, so a
        // null or empty preference keeps what the layout already shows.
        String contentGT = AppPrefs.getString(this, "qqgt");
        if (!TextUtils.isEmpty(contentGT)) {
            contentQqgt.setText(contentGT);
        }
        String contentLT = AppPrefs.getString(this, "qqlt");
        if (!TextUtils.isEmpty(contentLT)) {
            contentQqlt.setText(contentLT);
        }

        // Outside a Chinese locale all six contact views, both titles and contents, are hidden.
        if (!MiscUtils.isChineseLocale()) {
            contentQqlt.setVisibility(View.GONE);
            contentQqgt.setVisibility(View.GONE);
            contentWechat.setVisibility(View.GONE);
            titleQqlt.setVisibility(View.GONE);
            titleQqgt.setVisibility(View.GONE);
            titleWechat.setVisibility(View.GONE);
        }

        findViewById(R.id.btn_back).setOnClickListener(new AboutCloseListener(this));
    }

    private void exitApp() {
        finish();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.addCategory(Intent.CATEGORY_HOME);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
            System.exit(0);
        }
        else {
            ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            manager.restartPackage(getPackageName());
        }
    }

    /**
     * A null or empty password is ignored and nothing is shown. Otherwise the loading dialog goes
     * up before SuperModelLoginRequest runs, and AboutSuperModeCallback receives its result.
     */
    void loginSuperMode(String password) {
        if (!TextUtils.isEmpty(password)) {
            LoadingDialog.show(this);
            SuperModelLoginRequest request = new SuperModelLoginRequest(password);
            request.execute(new AboutSuperModeCallback(this));
        }
    }

    @Override
    public void onClick(View v) {
        if (++clickCount % CLICKS_TO_SUPER_MODE == 0) {
            // With super mode stored as on, the tap flips the API host and saves
            // ApiUrls.isOnCurrentHost() under public_server. It then toasts Public when that value
            // is true and Private otherwise. Without super mode, a dialog that cannot be cancelled
            // asks for input.
            if (AppPrefs.getBoolean(this, "super_mode", false)) {
                ApiUrls.toggleHost();
                AppPrefs.putBoolean(this, "public_server", ApiUrls.isOnCurrentHost());
                ToastUtils.showToast(ApiUrls.isOnCurrentHost() ? "Public" : "Private");
            }
            else {
                EditOptionDialog dialog = EditOptionDialog.newInstance().setCallback(new AboutDialogCallback(this));
                dialog.setCancelable(false);
                dialog.show(getSupportFragmentManager(), "super_edit");
            }
        }
    }
}
