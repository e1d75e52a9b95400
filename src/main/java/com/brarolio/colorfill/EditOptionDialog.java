/*
 * A dialog fragment with a title, one editable text field and either OK/cancel icons or
 * confirm/cancel text buttons, built from values given through chained setters before it is shown.
 * Each click reports the matching button to a ConfirmDialogListener, if one is set, and then
 * dismisses the dialog.
 */
package com.brarolio.colorfill;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public class EditOptionDialog extends TransparentDialogFragment implements View.OnClickListener {
	private EditText contentEdit;
	private View optionLayout;
	private Button confirmButton;
	private Button cancelButton;
	private TextView titleView;
	private ImageView cancelIcon;
	private ImageView okIcon;
	private String title;
	private String content;
	private String confirmText;
	private ConfirmDialogListener callback;

    public static EditOptionDialog newInstance() {
        return new EditOptionDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.dialog_edit, container, false);
        initViews(view);
        // The background also reaches onClick; its id matches none of the cases, so it only
        // dismisses without reporting a button.
        view.setOnClickListener(this);
        return view;
    }

    private void initViews(View view) {
		cancelIcon = (ImageView) view.findViewById(R.id.iv_cancel);
		okIcon = (ImageView) view.findViewById(R.id.iv_ok);
		contentEdit = (EditText) view.findViewById(R.id.content);
        okIcon.setOnClickListener(this);
        cancelIcon.setOnClickListener(this);

		optionLayout = view.findViewById(R.id.layout_option);
        confirmButton = (Button) view.findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);

        cancelButton = (Button) view.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);

        titleView = (TextView) view.findViewById(R.id.tv_title);
        // Title, confirm text and content are read only here, so the setters take effect only if
        // they are called before the view is created.
        if(!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }

		// A confirm text swaps the icon row for text buttons: both buttons are shown and the
		// option layout holding the icons is hidden.
		if(!TextUtils.isEmpty(confirmText)) {
			confirmButton.setText(confirmText);
			confirmButton.setVisibility(View.VISIBLE);
			cancelButton.setVisibility(View.VISIBLE);
			optionLayout.setVisibility(View.GONE);
		}

		if(!TextUtils.isEmpty(content)) {
			contentEdit.setText(content);
			// Puts the cursor after the prefilled text; for example, content "Cat" places it at
			// index 3, ready for more typing.
			contentEdit.setSelection(content.length());
		}
    }

	public EditOptionDialog setTitle(String title) {
		this.title = title;
		return this;
	}

	public EditOptionDialog setContent(String content) {
		this.content = content;
		return this;
	}

	public EditOptionDialog setConfirmText(String text) {
		this.confirmText = text;
		return this;
	}

	/**
	 * Valid only after onCreateView has bound contentEdit; read it inside the button callback,
	 * which runs before dismiss() is called.
	 */
	public String getInputText() {
		return contentEdit.getText().toString();
	}

	public EditOptionDialog setCallback(ConfirmDialogListener callback) {
		this.callback = callback;
		return this;
	}

	@Override
	public void onClick(View view) {
		if(null != callback) {
			switch(view.getId()) {
				// The OK icon and the confirm button both report BTN_OK, and the cancel icon and
				// the cancel button both report BTN_CANCEL.
				case R.id.iv_ok:
					callback.onButtonClicked(this, ConfirmDialogListener.DialogButton.BTN_OK);
					break;
				case R.id.iv_cancel:
				case R.id.btn_cancel:
					callback.onButtonClicked(this, ConfirmDialogListener.DialogButton.BTN_CANCEL);
					break;
				case R.id.btn_confirm:
					callback.onButtonClicked(this, ConfirmDialogListener.DialogButton.BTN_OK);
					break;
			}
		}
		// Dismisses after every click, whether or not a callback is set or the view matched a
		// case.
		dismiss();
	}
}
