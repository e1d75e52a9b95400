package com.brarolio.colorfill;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import cn.jpush.android.api.JPushInterface;

import com.brarolio.colorfill.request.AppInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            AppInfo.restoreState(savedInstanceState);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        com.zhuge.analysis.stat.ZhugeSDK.getInstance().init(getApplicationContext());
        MobclickAgent.onResume(getApplicationContext());
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        MobclickAgent.onPause(getApplicationContext());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        AppInfo.saveState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        FragmentManager fragmentManager = getSupportFragmentManager();
        int fragmentIndex = requestCode >> 16;

        if (fragmentIndex != 0) {
            // A fragment's own request: the support library knows which fragment (a nested one
            // too) asked, and hands the result to it.
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments == null) {
            return;
        }

        for (Fragment frag : fragments) {
            dispatchActivityResult(frag, requestCode, resultCode, data);
        }
    }

    private void dispatchActivityResult(Fragment fragment, int requestCode, int resultCode, Intent data) {

        if (fragment == null) {
            return;
        }

        fragment.onActivityResult(requestCode & 0xffff, resultCode, data);

        List<Fragment> fragments = fragment.getChildFragmentManager().getFragments();
        if (fragments == null) {
            return;
        }

        for (Fragment frag : fragments) {
            if (frag != null) {
                dispatchActivityResult(frag, requestCode, resultCode, data);
            }
        }
    }
}
