/*
 * Shows a transparent dialog with reply, report and copy entries for a comment and reports the
 * chosen entry to one listener as an Option value. The caller builds it with newInstance, attaches
 * the listener with the chained setListener, then shows it; any click, including one on the
 * background, closes the dialog.
 */
package com.brarolio.colorfill;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Comment option dialog.
 */

public class CommentOptionDialog extends TransparentDialogFragment implements View.OnClickListener {

    private TextView replyView;
    private TextView reportView;
    private TextView copyView;

    public static enum Option {
        reply, report, copy
    }

    public interface OnOptionSelectedListener {
        public void onOptionSelected(Option option);
    }

    /**
     * Held only in memory and not saved in instance state, so after the fragment is recreated it
     * is null and clicks just dismiss.
     */
    private OnOptionSelectedListener listener;

    public static CommentOptionDialog newInstance() {
        return new CommentOptionDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                  @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.layout_comment_option, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View rootView) {
        // The root view listens too, so a tap outside the three entries reaches onClick, matches
        // no case and only dismisses.
        rootView.setOnClickListener(this);
        replyView = (TextView) rootView.findViewById(R.id.option_reply);
        reportView = (TextView) rootView.findViewById(R.id.option_report);
        copyView = (TextView) rootView.findViewById(R.id.option_copy);
        replyView.setOnClickListener(this);
        reportView.setOnClickListener(this);
        copyView.setOnClickListener(this);
    }

    public CommentOptionDialog setListener(OnOptionSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            switch (view.getId()) {
                case R.id.option_reply:
                    listener.onOptionSelected(Option.reply);
                    break;

                case R.id.option_report:
                    listener.onOptionSelected(Option.report);
                    break;

                case R.id.option_copy:
                    listener.onOptionSelected(Option.copy);
                    break;
            }
        }
        // Dismisses after notifying, whether or not a listener is set or the id matched.
        dismiss();
    }
}
