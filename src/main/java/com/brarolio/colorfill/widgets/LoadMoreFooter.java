/*
 * Drives the footer of a JListView for paged loading: the constructor installs the footer layout,
 * turns loading on, registers for footer state changes and looks up the footer's text and progress
 * bar. Entering the loading state shows the spinner and asks the load-more listener for data, and
 * the caller then calls finishLoadMore to end it.
 */
package com.brarolio.colorfill.widgets;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calberix.lib.jlistview.JListView;
import com.brarolio.colorfill.R;

/**
 * 载入更多
 */
public class LoadMoreFooter implements JListView.OnFooterListener {
    private ProgressBar progressBar;
    private TextView footerText;
    private LoadMoreListener loadMoreListener;
    private JListView listView;

    public LoadMoreFooter(JListView listView, int layoutId) {
        this.listView = listView;
        this.listView.setFooterView(R.layout.jlist_footer);
        this.listView.setLoadMoreEnabled(true);
        this.listView.setOnFooterListener(this);
        bindViews(listView);
    }

    private void bindViews(View view) {
        footerText = (TextView) view.findViewById(R.id.footer_text);
        progressBar = (ProgressBar) view.findViewById(R.id.footer_pbar);
    }

    /**
     * 载入更多状态改变
     */
    @Override
    public void onFooterStateChanged(JListView.FooterState footerState) {
        switch (footerState) {
            case LOADING:
                progressBar.setVisibility(View.VISIBLE);
                footerText.setText("");
                // The listener is asked once for each entry into LOADING; with none set, nothing
                // requests data.
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMore();
                }
                break;
            // NORMAL hides the spinner and prompts the user to load more; READY differs only in
            // prompting the user to release.
            case NORMAL:
                progressBar.setVisibility(View.GONE);
                footerText.setText(R.string.load_more);
                break;
            case READY:
                progressBar.setVisibility(View.GONE);
                footerText.setText(R.string.load_more_release);
                break;
            default:
                break;
        }
    }

    public void finishLoadMore() {
        listView.stopLoadMore();
    }

    public void setLoadEnabled(boolean enabled) {
        listView.setLoadMoreEnabled(enabled);
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }
}
