/*
 * Collects a reason for leaving in-market mode from a radio group, with cancel and OK buttons.
 * Clicks go to an optional ConfirmDialogListener; on OK the checked reason is also sent as an
 * analytics event, and any click closes the dialog.
 */
package com.brarolio.colorfill;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;

import com.brarolio.colorfill.utils.AnalyticsEvents;

import java.util.HashMap;

/**
 * The dialog which queries reason why the user wants to quite in-market mode
 */
public class QuitReasonDialog extends TransparentDialogFragment implements View.OnClickListener {

    private Button cancelButton;
    private Button okButton;
    private RadioGroup reasonGroup;

    /**
     * Kept only in memory; without it a click skips both the listener call and the analytics event
     * and just dismisses.
     */
    private ConfirmDialogListener listener;

    public static QuitReasonDialog newInstance() {
        return new QuitReasonDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                  @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.dialog_warning_in_market, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View rootView) {
        cancelButton = (Button) rootView.findViewById(R.id.iv_cancel);
        okButton = (Button) rootView.findViewById(R.id.iv_ok);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        reasonGroup = (RadioGroup) rootView.findViewById(R.id.rg_reason);
    }

    public QuitReasonDialog setListener(ConfirmDialogListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            switch (view.getId()) {
                case R.id.iv_cancel:
                    listener.onButtonClicked(this, ConfirmDialogListener.DialogButton.BTN_CANCEL);
                    break;

                case R.id.iv_ok:
                    // The listener is told first, then the checked reason is read; the radio group
                    // is still intact because dismiss comes only after the switch.
                    listener.onButtonClicked(this, ConfirmDialogListener.DialogButton.BTN_OK);
                    // -1 when no button is checked; that matches no case, so the event is sent
                    // with an empty map.
                    int id = reasonGroup.getCheckedRadioButtonId();
                    HashMap<String, Object> mapEvent = new HashMap<String, Object>();
                    switch (id) {
                        case R.id.rb_reason_1:
                            // The localized label text, not the radio id, is stored under the
                            // quite_market_reason key.
                            mapEvent.put("quite_market_reason", getActivity().getString(R.string.quite_reason_1));
                            break;

                        case R.id.rb_reason_2:
                            mapEvent.put("quite_market_reason", getActivity().getString(R.string.quite_reason_2));
                            break;

                        case R.id.rb_reason_3:
                            mapEvent.put("quite_market_reason", getActivity().getString(R.string.quite_reason_3));
                            break;

                        case R.id.rb_reason_4:
                            mapEvent.put("quite_market_reason", getActivity().getString(R.string.quite_reason_4));
                            break;

                        case R.id.rb_reason_5:
                            mapEvent.put("quite_market_reason", getActivity().getString(R.string.quite_reason_5));
                            break;
                    }
                    // Sent once per OK click, with at most one reason entry in the map.
                    AnalyticsEvents.trackEvent(getActivity(), "quite_market", mapEvent);
                    break;
            }
        }
        // Closes on any click, including ids the switch does not handle.
        dismiss();
    }
}
