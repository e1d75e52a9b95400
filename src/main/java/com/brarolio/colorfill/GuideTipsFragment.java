/*
 * Dialog fragment that shows guide tips with a close button. Text given through setTips replaces
 * the default multi-tip layout with a single text view. setTips may be called before or after the
 * view exists, so the text is both kept in a field and, if possible, applied to the views at once.
 * Closing the dialog dismisses it first and then notifies the optional CancelListener.
 */
package com.brarolio.colorfill;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class GuideTipsFragment extends TransparentDialogFragment implements View.OnClickListener {

    private View cancelView;
    /**
     * Holds text from setTips until initViews can apply it when setTips runs before the view
     * exists.
     */
    private CharSequence tipsText;
    private View tipsLayout;
    private TextView tipsTextView;
    private CancelListener cancelListener;

    public static GuideTipsFragment newInstance() {
        return new GuideTipsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The super call's return value is ignored; only this fragment's own inflated layout is
        // used.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.layout_guide_tips, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View root) {
        cancelView = root.findViewById(R.id.iv_cancel);
        cancelView.setOnClickListener(this);
        tipsLayout = root.findViewById(R.id.layout_multiple_tips);
        tipsTextView = (TextView) root.findViewById(R.id.tv_tips);
        // With no custom text, the layout's default multi-tip panel stays visible.
        if (tipsText != null) {
            tipsLayout.setVisibility(View.GONE);
            tipsTextView.setVisibility(View.VISIBLE);
            tipsTextView.setText(tipsText);
        }
    }

    /**
     * Returns this so calls can be chained after newInstance.
     */
    public GuideTipsFragment setTips(CharSequence text) {
        this.tipsText = text;
        // Both views are null until onCreateView has run. Then the text is only stored and
        // initViews applies it later.
        if (tipsLayout != null && tipsTextView != null) {
            tipsLayout.setVisibility(View.GONE);
            tipsTextView.setVisibility(View.VISIBLE);
            tipsTextView.setText(text);
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cancel:
                // Dismiss happens before onCancel, so the listener runs after the dialog has been
                // asked to close.
                this.dismiss();
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
                break;
        }
    }

    public GuideTipsFragment setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    interface CancelListener {
        void onCancel();
    }

}
