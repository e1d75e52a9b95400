/*
 * Confirmation dialog shown after a purchase, with OK and cancel buttons. The listener set through
 * setListener is told which button was pressed. Any click on either button then dismisses the
 * dialog, whether or not a listener was set.
 */
package com.brarolio.colorfill;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public class ShoppingSuccessFragment extends TransparentDialogFragment implements View.OnClickListener {

    private ConfirmDialogListener listener;
    private Button cancelButton;
    private Button okButton;

    public static ShoppingSuccessFragment newInstance() {
        return new ShoppingSuccessFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.dialog_shopping_success, container, false);
        initViews(view);
        return view;
    }

    /**
     * The ids iv_cancel and iv_ok must name Button views in dialog_shopping_success, or these
     * casts fail.
     */
    private void initViews(View root) {
        cancelButton = (Button) root.findViewById(R.id.iv_cancel);
        okButton = (Button) root.findViewById(R.id.iv_ok);

        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * Returns this for chaining after newInstance. Set it before the dialog is shown, or clicks
     * are not reported.
     */
    public ShoppingSuccessFragment setListener(ConfirmDialogListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Without a listener, clicks still close the dialog but report nothing.
        if (listener != null) {
            switch (v.getId()) {
                case R.id.iv_cancel:
                    listener.onButtonClicked(this, ConfirmDialogListener.DialogButton.BTN_CANCEL);
                    break;
                case R.id.iv_ok:
                    listener.onButtonClicked(this, ConfirmDialogListener.DialogButton.BTN_OK);
                    break;
            }
        }
        // Runs after the listener call, so the listener sees the dialog before it is dismissed.
        dismiss();
    }
}
