/*
 * Lets the user pick a payment channel, or in PayPal mode shows a PayPal panel in place of the
 * choices. OK reports "alipay" or "wx" to the listener, while cancel and the back key report a
 * cancel. Both buttons then dismiss the dialog. The mode comes through newInstance, and the
 * listener through setListener, which returns the dialog for chaining.
 */
package com.brarolio.colorfill;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;

public class PayChannelDialog extends TransparentDialogFragment implements View.OnClickListener {

    private RadioGroup channelGroup;
    private Button cancelButton;
    private Button okButton;
    PayChannelListener listener;

    // 是否是PayPal支付，不支持其它渠道
    private static boolean paypalMode;

    /**
     * Receives either a cancel or the chosen channel string.
     */
    interface PayChannelListener {
        void onCancel();

        void onPaySelected(String channel);
    }

    public static PayChannelDialog newInstance(boolean paypal) {
        paypalMode = paypal;
        return new PayChannelDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.dialog_pay_channel, container, false);
        initViews(view);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new PayChannelKeyListener(this));
        return view;
    }

    private void initViews(View view) {
        cancelButton = (Button) view.findViewById(R.id.iv_cancel);
        okButton = (Button) view.findViewById(R.id.iv_ok);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        channelGroup = (RadioGroup) view.findViewById(R.id.rg_pay_channel);
        // Alipay is checked by default, so OK always has a channel to report.
        channelGroup.check(R.id.rb_channel_alipay);

        // In PayPal mode the hidden group keeps Alipay checked, so OK still reports "alipay".
        if (paypalMode) {
            channelGroup.setVisibility(View.GONE);//支付方式隐藏
            view.findViewById(R.id.layout_paypal).setVisibility(View.VISIBLE);
        }

    }

    public PayChannelDialog setListener(PayChannelListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            switch (v.getId()) {
                case R.id.iv_cancel:
                    listener.onCancel();
                    break;
                case R.id.iv_ok:
                    // "alipay" is also the fallback when the checked id matches neither case.
                    String channel = "alipay";
                    switch (channelGroup.getCheckedRadioButtonId()) {
                        case R.id.rb_channel_alipay:
                            channel = "alipay";
                            break;
                        case R.id.rb_channel_wx:
                            channel = "wx";
                            break;
                    }
                    listener.onPaySelected(channel);
                    break;
            }
        }
        // Reached for every click, with or without a listener, so either button closes the dialog.
        dismiss();
    }
}
