/*
 * Logs the fragment lifecycle, reports page start and end to Umeng analytics, and loads data
 * lazily through loadData. A refresh flag makes the next onResume call loadData(true) once and
 * then clear the flag. The flag is set on creation, by markNeedsRefresh, or by refreshData while
 * the fragment is not resumed.
 */
package com.brarolio.colorfill;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.brarolio.colorfill.utils.LogUtils;
import com.umeng.analytics.MobclickAgent;

public class BaseFragment extends Fragment {

    private static final String TAG = "BaseFragment";

    private boolean viewCreated;
    private boolean needsRefresh; // 当前是否需要刷新活动

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new fragment starts flagged, so its first onResume loads data.
        needsRefresh = true;
        viewCreated = false;
        LogUtils.log(TAG, getClass().getSimpleName() + ": created");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        LogUtils.log(TAG, getClass().getSimpleName() + ": view created");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.log(TAG, getClass().getSimpleName() + ": resumed");
        MobclickAgent.onPageStart(getClass().getSimpleName());
        // The flag is cleared before loading, so one onResume triggers at most one load.
        if (needsRefresh) {
            LogUtils.log(TAG, getClass().getSimpleName() + ": refresh");
            needsRefresh = false;
            loadData(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.log(TAG, getClass().getSimpleName() + ": paused");
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.log(TAG, getClass().getSimpleName() + ": view destroyed");
        viewCreated = false;
    }

    /**
     * Subclasses override this, and the base does nothing; every call in this class passes true.
     */
    protected void loadData(boolean loadImage) {
        // to be override
    }

    public boolean isViewCreated() {
        return viewCreated;
    }

    /**
     * Only sets the flag; the load waits for the next onResume, even if the fragment is resumed
     * now.
     */
    public final void markNeedsRefresh() {
        LogUtils.log(TAG, getClass().getSimpleName() + ": setRefresh");
        needsRefresh = true;
    }

    /**
     * Loads at once when resumed; otherwise it sets the flag so that the next onResume loads
     * instead.
     */
    public final void refreshData() {
        LogUtils.log(TAG, getClass().getSimpleName() + ": refresh");
        if (isResumed()) {
            LogUtils.log(TAG, getClass().getSimpleName() + ": refresh immediately");
            loadData(true);
        } else {
            LogUtils.log(TAG, getClass().getSimpleName() + ": refresh delay");
            needsRefresh = true;
        }
    }
}
