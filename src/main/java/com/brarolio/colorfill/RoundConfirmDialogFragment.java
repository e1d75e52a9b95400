/*
 * Confirm dialog with OK and cancel buttons. Title and content are stored by chained setters
 * before showing and applied when the view is built, each shown only when non-empty. Either button
 * reports to the listener, if one is set, and every click then dismisses the dialog.
 */
package com.brarolio.colorfill;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

/**
 * A general confirm dialog.
 */
public class RoundConfirmDialogFragment extends TransparentDialogFragment implements View.OnClickListener {

	private Button cancelButton;
	private Button okButton;
	private TextView titleView;
	private TextView contentView;

	/**
	 * Read only once in bindViews, so calling setTitle or setContent after the view exists does
	 * not change what is shown.
	 */
	private String titleText;
	private String contentText;

	private ConfirmDialogListener listener;

	/**
	 * Creates a bare instance; title, content and listener are set through the chained setters.
	 */
	public static RoundConfirmDialogFragment newInstance() {
		return new RoundConfirmDialogFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle) {
		super.onCreateView(inflater, container, bundle);
		View view = inflater.inflate(R.layout.dialog_round_style, container, false);
		bindViews(view);
		return view;
	}

	private void bindViews(View view) {
		cancelButton = (Button)view.findViewById(R.id.iv_cancel);
		okButton = (Button)view.findViewById(R.id.iv_ok);
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		titleView = (TextView)view.findViewById(R.id.tv_title);
		contentView = (TextView)view.findViewById(R.id.tv_content);

		// A null or empty title leaves titleView at the visibility the layout gives it; the same
		// holds for content below.
		if (!TextUtils.isEmpty(titleText)) {
			titleView.setText(titleText);
			titleView.setVisibility(View.VISIBLE);
		}
		if (!TextUtils.isEmpty(contentText)) {
			contentView.setText(contentText);
			contentView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Meant for chaining, e.g. newInstance().setTitle(t).setContent(c).setListener(l) before
	 * showing.
	 */
	public RoundConfirmDialogFragment setTitle(String title) {
		this.titleText = title;
		return this;
	}

	public RoundConfirmDialogFragment setContent(String content) {
		this.contentText = content;
		return this;
	}

	public RoundConfirmDialogFragment setListener(ConfirmDialogListener listener) {
		this.listener = listener;
		return this;
	}

	@Override
	public void onClick(View v) {
		// The dialog passes itself with the button, so one listener can serve several dialogs.
		if (listener != null) {
			switch (v.getId()) {
			case R.id.iv_ok:
				listener.onButtonClicked(this, ConfirmDialogListener.DialogButton.BTN_OK);
				break;
			case R.id.iv_cancel:
				listener.onButtonClicked(this, ConfirmDialogListener.DialogButton.BTN_CANCEL);
				break;
			default:
				break;
			}
		}
		// Dismisses after the listener has run, whether or not a listener is set or the id
		// matched.
		dismiss();
	}

}
