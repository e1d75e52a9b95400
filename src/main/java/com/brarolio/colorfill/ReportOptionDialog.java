/*
 * Offers report reasons: three fixed reasons and an "other" option. Tapping a fixed reason sends
 * its label text to the listener with reportOther false, while "other" sends true with a null
 * reason. Every click dismisses the dialog, including one on the root view outside the options.
 */
package com.brarolio.colorfill;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ReportOptionDialog extends TransparentDialogFragment implements View.OnClickListener {

    /**
     * Set through setListener, which returns the dialog for chaining; it may stay null.
     */
    private OnReportSelectedListener listener;

    private TextView reportPornView;
    private TextView reportScamView;
    private TextView reportSpamView;
    private TextView reportOtherView;

    public interface OnReportSelectedListener {
        void onReportSelected(boolean reportOther, String reasonText);
    }

    public static ReportOptionDialog newInstance() {
        return new ReportOptionDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.layout_report_option, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        // The root view shares this handler, and its id matches no case, so a tap outside the
        // options only dismisses.
        view.setOnClickListener(this);
        reportPornView = (TextView) view.findViewById(R.id.report_porn);
        reportScamView = (TextView) view.findViewById(R.id.report_scam);
        reportSpamView = (TextView) view.findViewById(R.id.report_commercial_spam);
        reportOtherView = (TextView) view.findViewById(R.id.report_other_reason);

        reportPornView.setOnClickListener(this);
        reportScamView.setOnClickListener(this);
        reportSpamView.setOnClickListener(this);
        reportOtherView.setOnClickListener(this);
    }

    public ReportOptionDialog setListener(OnReportSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * With no listener set, a click still dismisses but reports nothing.
     */
    @Override
    public void onClick(View v) {
        if (listener != null) {
            switch (v.getId()) {
                case R.id.report_porn:
                    // The reason sent is the label shown on the tapped option, not a fixed code.
                    listener.onReportSelected(false, reportPornView.getText().toString());
                    break;
                case R.id.report_scam:
                    listener.onReportSelected(false, reportScamView.getText().toString());
                    break;
                case R.id.report_commercial_spam:
                    listener.onReportSelected(false, reportSpamView.getText().toString());
                    break;
                case R.id.report_other_reason:
                    // No text is sent for this option; the listener gets only the reportOther
                    // flag.
                    listener.onReportSelected(true, null);
                    break;
            }
        }
        dismiss();
    }
}
