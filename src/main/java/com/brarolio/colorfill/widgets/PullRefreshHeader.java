/*
 * Drives the pull-to-refresh header of a JListView: it installs the header layout, registers for
 * header state changes and builds two half-turn rotations for the arrow. On each change it swaps
 * between the arrow and the progress bar, sets the prompt text and flips the arrow up or down.
 * Entering the refreshing state calls the refresh listener, and the caller ends the refresh with
 * finishRefresh.
 */
package com.brarolio.colorfill.widgets;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calberix.lib.jlistview.JListView;
import com.brarolio.colorfill.R;

/**
 * 下拉刷新
 */
public class PullRefreshHeader implements JListView.OnHeaderListener {
    private ProgressBar progressBar;
    private TextView headerText;
    private View imageLayout;
    private Animation flipUp;
    private Animation flipDown;
    /**
     * Both flips last 180 ms.
     */
    private final int flipDuration = 180;
    private RefreshListener refreshListener;
    private JListView listView;

    public PullRefreshHeader(JListView listView, int layoutId) {
        this.listView = listView;
        this.listView.setHeaderView(R.layout.jlist_header);
        this.listView.setOnHeaderListener(this);
        bindViews(listView);
    }

    private void bindViews(View view) {
        imageLayout = view.findViewById(R.id.image_layout);
        headerText = (TextView) view.findViewById(R.id.header_text);
        progressBar = (ProgressBar) view.findViewById(R.id.header_pbar);
        // 设置上翻下翻动画
        flipUp = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        flipUp.setDuration(flipDuration);
        flipUp.setFillAfter(true);
        // The reverse turn starts at -180, where flipUp leaves the arrow, so the arrow turns back
        // without a jump.
        flipDown = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        flipDown.setDuration(flipDuration);
        flipDown.setFillAfter(true);
    }

    /**
     * 回调刷新状态
     */
    @Override
    public void onHeaderStateChanged(JListView.HeaderState headerState, JListView.HeaderState lastState) {
        // The arrow shows while pulling, flipped once the pull is far enough, and gives way to
        // the progress bar while refreshing.
        if (headerState == JListView.HeaderState.REFRESHING) {
            // Clearing the held rotation before hiding means the arrow is not still flipped when
            // it next appears.
            imageLayout.clearAnimation();
            imageLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            imageLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
        switch (headerState) {
            case NORMAL:
                headerText.setText(R.string.refresh);
                // The arrow flips back only when coming from READY, because only then is it
                // resting in the flipped pose.
                if (lastState == JListView.HeaderState.READY) {
                    imageLayout.startAnimation(flipDown);
                }
                break;
            case READY:
                headerText.setText(R.string.refresh_release);
                // Every entry into READY plays the upward flip.
                imageLayout.startAnimation(flipUp);
                break;
            case REFRESHING:
                headerText.setText(R.string.refreshing);
                // The listener runs on each entry into REFRESHING; with none set, no refresh work
                // starts.
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
                break;
            default:
                break;
        }
    }
    /**
     * 结束刷新
     */
    public void finishRefresh() {
        listView.stopRefresh();
    }

    /**
     * 处理下拉刷新
     */
    public interface RefreshListener {
        void onRefresh();
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }
}
