/*
 * Switches fragment tabs inside a container given to setup. setup must run after the strip with id
 * android.R.id.tabs exists and before addTab. The current tab's fragment is attached and the
 * previously shown one is detached, in one transaction built by doTabChanged. While the view is
 * not attached to a window, only the index, the indicator selection and the listener change.
 * onAttachedToWindow then matches fragments already in the manager to tabs by tag, detaches all
 * but the current one, and shows the current one.
 */
package com.brarolio.colorfill.widgets;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TabHost;

import java.util.ArrayList;

/**
 * Tab host whose tabs are fragments shown in a container of the activity: the current tab's
 * fragment is attached, the others are detached, and each fragment's tag is its tab's tag. The tab
 * indicators go into the child with id android.R.id.tabs.
 */
public class MomiTabHost extends LinearLayout {
    private final ArrayList<TabInfo> mTabs = new ArrayList<TabInfo>();
    private ViewGroup mTabStrip;
    private Context mContext;
    private FragmentManager mFragmentManager;
    private int mContainerId;
    private TabHost.OnTabChangeListener mOnTabChangeListener;
    /**
     * The tab whose fragment is currently attached in the container, or null.
     */
    private TabInfo mLastTab;
    /**
     * -1 means there is no tab yet; the first addTab makes tab 0 current.
     */
    private int mCurrentTab = -1;
    private boolean mAttached;

    public class TabSpec {
        final String tag;
        View indicator;

        TabSpec(String tag) {
            this.tag = tag;
        }

        public TabSpec setIndicator(View view) {
            indicator = view;
            return this;
        }
    }

    static final class TabInfo {
        final String tag;
        final Class<?> clss;
        final Bundle args;
        Fragment fragment;

        TabInfo(String tag, Class<?> clss, Bundle args) {
            this.tag = tag;
            this.clss = clss;
            this.args = args;
        }
    }

    final class TabClickListener implements OnClickListener {
        final int index;

        TabClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            setCurrentTab(index);
        }
    }

    public MomiTabHost(Context context) {
        super(context);
    }

    public MomiTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(Context context, FragmentManager manager, int containerId) {
        mTabStrip = (ViewGroup) findViewById(android.R.id.tabs);
        mContext = context;
        mFragmentManager = manager;
        mContainerId = containerId;
    }

    public FragmentManager getFragmentManager() {
        return mFragmentManager;
    }

    public void setOnTabChangedListener(TabHost.OnTabChangeListener l) {
        mOnTabChangeListener = l;
    }

    public TabSpec newTabSpec(String tag) {
        return new TabSpec(tag);
    }

    public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
        TabInfo info = new TabInfo(tabSpec.tag, clss, args);
        if (mAttached) {
            // A fragment of an earlier tab list with this tag is taken over, not duplicated.
            info.fragment = mFragmentManager.findFragmentByTag(info.tag);
            if (info.fragment != null && !info.fragment.isDetached()) {
                mFragmentManager.beginTransaction().detach(info.fragment).commit();
            }
        }
        // The index is taken before the add, so it equals the new tab's position; setIndicator
        // must have been called on the spec.
        tabSpec.indicator.setOnClickListener(new TabClickListener(mTabs.size()));
        mTabs.add(info);
        // Zero width with weight 1 shares the strip equally among the indicators.
        mTabStrip.addView(tabSpec.indicator, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
        if (mCurrentTab == -1) {
            setCurrentTab(0);
        }
    }

    public void clearAllTabs() {
        // Fragments stay in the manager; a tab added later with the same tag while attached takes
        // that fragment over.
        mTabStrip.removeAllViews();
        mTabs.clear();
        mLastTab = null;
        mCurrentTab = -1;
    }

    public void setCurrentTab(int index) {
        // Out-of-range and already-current indexes are ignored, so the listener hears only real
        // changes.
        if (index < 0 || index >= mTabs.size() || index == mCurrentTab) {
            return;
        }
        mCurrentTab = index;
        // Indicators are selected by position, so the strip's children must match the tabs in the
        // order they were added.
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            mTabStrip.getChildAt(i).setSelected(i == index);
        }
        String tag = mTabs.get(index).tag;
        if (mAttached) {
            FragmentTransaction ft = doTabChanged(tag, null);
            if (ft != null) {
                ft.commit();
            }
        }
        if (mOnTabChangeListener != null) {
            mOnTabChangeListener.onTabChanged(tag);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each fragment found here, such as one the manager kept from before, is tied to its tab;
        // the current tab's fragment becomes mLastTab so doTabChanged neither detaches nor re-adds
        // it.
        String currentTag = mCurrentTab < 0 ? null : mTabs.get(mCurrentTab).tag;
        FragmentTransaction ft = null;
        for (TabInfo tab : mTabs) {
            tab.fragment = mFragmentManager.findFragmentByTag(tab.tag);
            if (tab.fragment != null && !tab.fragment.isDetached()) {
                if (tab.tag.equals(currentTag)) {
                    mLastTab = tab;
                } else {
                    if (ft == null) {
                        ft = mFragmentManager.beginTransaction();
                    }
                    ft.detach(tab.fragment);
                }
            }
        }
        mAttached = true;
        ft = doTabChanged(currentTag, ft);
        if (ft != null) {
            ft.commit();
            // Runs the batched detaches and attach now, so the current tab's view exists without
            // waiting.
            mFragmentManager.executePendingTransactions();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // From now on, tab switches only update the indicators and the listener until the next
        // attach.
        mAttached = false;
    }

    private FragmentTransaction doTabChanged(String tag, FragmentTransaction ft) {
        TabInfo newTab = null;
        // With duplicate tags the last matching tab wins; a null tag matches none and returns ft
        // unchanged.
        for (TabInfo tab : mTabs) {
            if (tab.tag.equals(tag)) {
                newTab = tab;
            }
        }
        if (newTab == null || mLastTab == newTab) {
            return ft;
        }
        // Accepting a transaction lets onAttachedToWindow batch its detaches with this switch.
        if (ft == null) {
            ft = mFragmentManager.beginTransaction();
        }
        if (mLastTab != null && mLastTab.fragment != null) {
            ft.detach(mLastTab.fragment);
        }
        // Switching from tab A to a never-shown tab B detaches A's fragment and adds a new B
        // fragment with tag B; switching back attaches A's kept fragment.
        if (newTab.fragment == null) {
            newTab.fragment = Fragment.instantiate(mContext, newTab.clss.getName(), newTab.args);
            ft.add(mContainerId, newTab.fragment, newTab.tag);
        } else {
            ft.attach(newTab.fragment);
        }
        mLastTab = newTab;
        return ft;
    }
}
