package com.brarolio.colorfill;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.c.ae;
import android.support.v4.c.ah;
import android.support.v4.c.am;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.brarolio.colorfill.request.AppInfo;
import com.umeng.a.g;

import java.util.List;

public abstract class BaseActivity extends ah {

    private static final String TAG = "BaseActivity";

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
        com.f.a.a.d_2.b().a(getApplicationContext());
        g.b(getApplicationContext());
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        g.a(getApplicationContext());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        AppInfo.saveState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        am fragmentManager = j();
        int fragmentIndex = requestCode >> 16;

        if (fragmentIndex != 0) {
            fragmentIndex--;
            List<ae> fragments = fragmentManager.g();
            if (fragments == null || fragmentIndex < 0 || fragmentIndex >= fragments.size()) {
                Log.w(TAG, "Activity result fragment index out of range: 0x" + Integer.toHexString(requestCode));
                return;
            }

            ae frag = fragments.get(fragmentIndex);
            if (frag == null) {
                Log.w(TAG, "Activity result no fragment exists for index: 0x" + Integer.toHexString(requestCode));
            } else {
                dispatchActivityResult(frag, requestCode, resultCode, data);
            }
            return;
        }

        List<ae> fragments = fragmentManager.g();
        if (fragments == null) {
            return;
        }

        for (ae frag : fragments) {
            dispatchActivityResult(frag, requestCode, resultCode, data);
        }
    }

    private void dispatchActivityResult(ae fragment, int requestCode, int resultCode, Intent data) {

        if (fragment == null) {
            return;
        }

        fragment.a(requestCode & 0xffff, resultCode, data);

        List<ae> fragments = fragment.v().g();
        if (fragments == null) {
            return;
        }

        for (ae frag : fragments) {
            if (frag != null) {
                dispatchActivityResult(frag, requestCode, resultCode, data);
            }
        }
    }
}
