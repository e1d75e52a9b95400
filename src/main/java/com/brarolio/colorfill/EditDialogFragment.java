/*
 * Shows a dialog with a text field and two image buttons, OK and cancel. A click on either button
 * tells an optional listener which one was pressed, then closes the dialog. The listener can read
 * the entered text through getText while it handles the callback.
 */
package com.brarolio.colorfill;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

public class EditDialogFragment extends AlertBaseFragment implements View.OnClickListener {

    private ImageView mBtnCancel;
    private ImageView mBtnOk;
    private EditText mEditText;

    private OnAlertListener mOnAlertListener;

    public static EditDialogFragment create() {
        return new EditDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The view from the base class is ignored; the inflated dialog_edit layout becomes the
        // dialog's content.
        View root = inflater.inflate(R.layout.dialog_edit, container, false);
        initViews(root);
        return root;
    }

    private void initViews(View v) {
        mBtnCancel = (ImageView) v.findViewById(R.id.btn_cancel);
        mBtnOk = (ImageView) v.findViewById(R.id.btn_ok);
        mEditText = (EditText) v.findViewById(R.id.content);
        mBtnOk.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
    }

    /**
     * Works only after onCreateView has bound mEditText; an earlier call throws
     * NullPointerException.
     */
    public String getText() {
        return mEditText.getText().toString();
    }

    /**
     * Returns this so a caller can chain it, as in create().setOnAlertListener(listener).
     */
    public EditDialogFragment setOnAlertListener(OnAlertListener listener) {
        mOnAlertListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        if (mOnAlertListener != null) {
            switch (v.getId()) {
                case R.id.btn_ok:
                    mOnAlertListener.onAlertClick(this, OnAlertListener.AlertButton.BTN_OK);
                    break;
                case R.id.btn_cancel:
                    mOnAlertListener.onAlertClick(this, OnAlertListener.AlertButton.BTN_CANCEL);
                    break;
            }
        }
        // Runs after the callback, so the listener can still read getText(); the dialog closes
        // even when no listener is set.
        dismiss();
    }
}
