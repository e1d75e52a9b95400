package com.brarolio.colorfill;

import android.os.Bundle;
import android.support.a.z;
import android.support.v4.c.ae;
import android.view.View;

import com.brarolio.colorfill.utils.LogUtils;
import com.umeng.a.g;

public class BaseFragment extends ae {

    private static final String TAG = "BaseFragment";

    private boolean viewCreated;
    private boolean needsRefresh; // 当前是否需要刷新活动

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        needsRefresh = true;
        viewCreated = false;
        LogUtils.log(TAG, getClass().getSimpleName() + ": created");
    }

    @Override
    public void a(View view, @z Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        viewCreated = true;
        LogUtils.log(TAG, getClass().getSimpleName() + ": view created");
    }

    @Override
    public void K() {
        super.K();
        LogUtils.log(TAG, getClass().getSimpleName() + ": resumed");
        g.a(getClass().getSimpleName());
        if (needsRefresh) {
            LogUtils.log(TAG, getClass().getSimpleName() + ": refresh");
            needsRefresh = false;
            loadData(true);
        }
    }

    @Override
    public void L() {
        super.L();
        LogUtils.log(TAG, getClass().getSimpleName() + ": paused");
        g.b(getClass().getSimpleName());
    }

    @Override
    public void j() {
        super.j();
        LogUtils.log(TAG, getClass().getSimpleName() + ": view destroyed");
        viewCreated = false;
    }

    protected void loadData(boolean loadImage) {
        // to be override
    }

    public boolean isViewCreated() {
        return viewCreated;
    }

    public final void markNeedsRefresh() {
        LogUtils.log(TAG, getClass().getSimpleName() + ": setRefresh");
        needsRefresh = true;
    }

    public final void refreshData() {
        LogUtils.log(TAG, getClass().getSimpleName() + ": refresh");
        if (B()) {
            LogUtils.log(TAG, getClass().getSimpleName() + ": refresh immediately");
            loadData(true);
        } else {
            LogUtils.log(TAG, getClass().getSimpleName() + ": refresh delay");
            needsRefresh = true;
        }
    }
}
