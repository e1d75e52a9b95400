/*
 * A dialog fragment with a title and one text field that reports one outcome to a
 * ConfirmDialogListener: BTN_OK from the confirm button, or BTN_CANCEL when the dialog is
 * dismissed in any other way. Title and confirm text are applied when the view is built, so their
 * setters must be called before the dialog is shown.
 */
package com.brarolio.colorfill;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class SingleEditDialog extends TransparentDialogFragment implements View.OnClickListener {
	private EditText contentEdit;
	private Button confirmButton;
	private Button cancelButton;
	private TextView titleView;
	private String title;
	private String hint;
	private String confirmText;
	private ConfirmDialogListener callback;

	public static SingleEditDialog newInstance() {
		return new SingleEditDialog();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.dialog_edit_cawayi, container, false);
		initViews(view);
		// The background shares the click handler, so a tap on it dismisses the dialog, and
		// onDismiss then reports it as a cancel.
		view.setOnClickListener(this);
		return view;
	}

	private void initViews(View view) {
		contentEdit = (EditText) view.findViewById(R.id.content);

        confirmButton = (Button) view.findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);

        cancelButton = (Button) view.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);

		titleView = (TextView) view.findViewById(R.id.tv_title);
		if(!TextUtils.isEmpty(title)) {
			titleView.setText(title);
			titleView.setVisibility(View.VISIBLE);
		}

        if(!TextUtils.isEmpty(confirmText)) {
            confirmButton.setText(confirmText);
        }

		if(!TextUtils.isEmpty(hint)) {
		}
	}

	public SingleEditDialog setTitle(String title) {
		this.title = title;
		return this;
	}

	public SingleEditDialog setHint(String hint) {
		this.hint = hint;
		return this;
	}

	public SingleEditDialog setConfirmText(String text) {
		this.confirmText = text;
		return this;
	}

	/**
	 * Needs the view to exist; read it inside the BTN_OK callback, which runs before dismiss() is
	 * called.
	 */
	public String getInputText() {
		return contentEdit.getText().toString();
	}

	public SingleEditDialog setCallback(ConfirmDialogListener callback) {
		this.callback = callback;
		return this;
	}

	@Override
	public void onClick(View view) {
		if(null != callback) {
			switch(view.getId()) {
                case R.id.btn_confirm:
                    callback.onButtonClicked(this, ConfirmDialogListener.DialogButton.BTN_OK);
                    // Told once: the dismissal that follows reports no cancel.
                    callback = null;
                    break;
            }
		}
		// Every click ends here; for the cancel button the callback is still set, so onDismiss
		// reports BTN_CANCEL.
		dismiss();
	}

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The callback is null here only after a confirm or if none was set, so the cancel button,
        // a background tap and any other dismissal each report BTN_CANCEL.
        if (null != callback) {
            callback.onButtonClicked(this, ConfirmDialogListener.DialogButton.BTN_CANCEL);
        }
    }
}
