/*
 * Decides in onInterceptTouchEvent when a gesture is a pull: a downward move beyond the touch slop
 * while the child cannot scroll further up. From then on, onTouchEvent moves the child down by
 * half the finger's travel. A release past triggerDistance keeps the child there, sets refreshing
 * and calls the listener, while a shorter pull springs back. While a refresh runs, or when pulling
 * is disabled, touches pass straight to the child.
 */
package com.brarolio.colorfill.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 下拉刷新: wraps one scrolling child; pulling it down from its top far enough and letting go
 * starts a refresh, which the owner ends with finishRefresh.
 */
public class RefreshableView extends FrameLayout {

    public interface RefreshListener {
        void onRefresh(RefreshableView view);
    }

    private RefreshListener refreshListener;
    private boolean refreshEnabled;
    private boolean refreshing;
    private boolean dragging;
    private float downY;
    private final int touchSlop;
    private final int triggerDistance;

    public RefreshableView(Context context) {
        this(context, null);
    }

    public RefreshableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 64 dp in pixels, for example 192 at density 3; since the content moves half the finger's
        // travel, the finger must then travel 384 pixels.
        triggerDistance = (int) (64 * context.getResources().getDisplayMetrics().density);
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

    public void finishRefresh() {
        refreshing = false;
        // Clearing refreshing lets the next pull start.
        offsetContent(0);
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private void offsetContent(float offset) {
        View content = content();
        if (content != null) {
            content.setTranslationY(offset);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (!refreshEnabled || refreshing || content == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - downY > touchSlop && !content.canScrollVertically(-1)) {
                    // Once set, the return value hands the rest of the gesture to onTouchEvent.
                    dragging = true;
                }
                break;
            // Up, cancel and any other action end a pull.
            default:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        // Negative travel is clamped so the child never moves above its place; a press at 100
        // released at 500 gives 200, which reaches the 192-pixel trigger at density 3.
        float pulled = Math.max(0, (ev.getY() - downY) / 2);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                offsetContent(pulled);
                break;
            case MotionEvent.ACTION_UP:
                dragging = false;
                if (pulled >= triggerDistance) {
                    refreshing = true;
                    offsetContent(triggerDistance);
                    if (refreshListener != null) {
                        refreshListener.onRefresh(this);
                    }
                } else {
                    offsetContent(0);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                offsetContent(0);
                break;
            default:
                break;
        }
        // Consumed so the rest of the pull keeps arriving here.
        return true;
    }
}
