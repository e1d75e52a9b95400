/*
 * Restores and saves AppInfo state across activity recreation, and notifies push and analytics
 * services on resume and pause. It also passes activity results down through nested fragments:
 * fragment requests are remembered by request code so that child fragments of the requester are
 * reached, and the activity's own results go to every fragment tree.
 */
package com.brarolio.colorfill;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;

import cn.jpush.android.api.JPushInterface;

import com.brarolio.colorfill.request.AppInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle means a fresh start, so there is nothing to restore; otherwise AppInfo
        // reads back what onSaveInstanceState wrote.
        if (savedInstanceState != null) {
            AppInfo.restoreState(savedInstanceState);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume notifies push and Umeng analytics, which onPause mirrors, and initialises
        // the Zhuge SDK with the application context.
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
        // Writes AppInfo's state into the bundle that onCreate reads back after recreation.
        AppInfo.saveState(outState);
    }

    /**
     * The fragment behind each pending fragment request, by its request code, so that its child
     * fragments get the result too.
     */
    private final SparseArray<Fragment> requestFragments = new SparseArray<>();

    @Override
    public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode, Bundle options) {
        // Keyed by the fragment's own code, which onActivityResult recovers with requestCode &
        // 0xffff.
        requestFragments.put(requestCode, fragment);
        super.startActivityFromFragment(fragment, intent, requestCode, options);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        FragmentManager fragmentManager = getSupportFragmentManager();
        // The high 16 bits carry a nonzero fragment index for fragment requests; e.g. 0x30005
        // gives index 3 and own code 5, while the activity's own request 5 gives index 0.
        int fragmentIndex = requestCode >> 16;

        if (fragmentIndex != 0) {
            // A fragment's own request: the support library hands the result to the fragment that
            // asked (a nested one too), and its child fragments get it from here.
            super.onActivityResult(requestCode, resultCode, data);
            Fragment frag = requestFragments.get(requestCode & 0xffff);
            // Removed once handled, so an entry lives only while its request is pending; a code
            // with no entry leaves frag null and skips the children.
            requestFragments.remove(requestCode & 0xffff);
            List<Fragment> children = frag == null ? null : frag.getChildFragmentManager().getFragments();
            if (children != null) {
                for (Fragment child : children) {
                    dispatchActivityResult(child, requestCode, resultCode, data);
                }
            }
            return;
        }

        // Index 0 means the activity itself asked, so every top-level fragment and all its
        // descendants receive the result; a null list means nothing to notify.
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments == null) {
            return;
        }

        for (Fragment frag : fragments) {
            dispatchActivityResult(frag, requestCode, resultCode, data);
        }
    }

    /**
     * Delivers the result to one fragment with the high bits stripped, then recurses depth-first
     * into its children; a null fragment or child list ends that branch.
     */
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
