/*
 * Shows a transparent confirm dialog whose message, icons and button layout are set by chained
 * setters before it is shown, and reports OK or cancel to a ConfirmDialogListener. Configuration
 * lives in plain fields that onSaveInstanceState writes to the bundle and onCreateView reads back
 * before building the views, so a recreated dialog keeps its look. initViews then applies the
 * settings to the inflated layout, and every click closes the dialog after the listener, if any,
 * is told.
 */
package com.brarolio.colorfill;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A simple confirm dialog with a text and ok / cancel buttons
 */

public class ConfirmDialogFragment extends TransparentDialogFragment implements View.OnClickListener {

    /**
     * When non-null this text wins over textId.
     */
    private String text;

    private ImageView cancelIcon;
    private ImageView okIcon;
    private TextView okButton;
    private TextView contentView;

    /**
     * Not written to the bundle, so after recreation it stays null until setListener is called
     * again, and clicks then only dismiss.
     */
    private ConfirmDialogListener listener;

    /**
     * String resource for the message, used only when text is null; with neither set, getString is
     * asked for id 0, so a caller must set one of the two before showing.
     */
    private int textId = 0;

    private boolean hideCancel = false;

    private boolean showOkOnly = false;

    /**
     * 0 means keep the layout's own icon; cancelIconId follows the same rule.
     */
    private int okIconId = 0;

    private int cancelIconId;

    public static ConfirmDialogFragment newInstance() {
        return new ConfirmDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                  @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.dialog, container, false);
        // Restored before initViews so the saved settings, not the field defaults, shape the
        // views.
        if (savedInstanceState != null) {
            text = savedInstanceState.getString("text");
            textId = savedInstanceState.getInt("text_id");
            hideCancel = savedInstanceState.getBoolean("hide_cancel");
            okIconId = savedInstanceState.getInt("icon_id_ok");
            showOkOnly = savedInstanceState.getBoolean("show_ok_only");
            cancelIconId = savedInstanceState.getInt("icon_id_cancel");
        }
        initViews(view);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("text", text);
        outState.putInt("text_id", textId);
        outState.putBoolean("hide_cancel", hideCancel);
        outState.putInt("icon_id_ok", okIconId);
        outState.putBoolean("show_ok_only", showOkOnly);
        outState.putInt("icon_id_cancel", cancelIconId);
    }

    public ConfirmDialogFragment setTextId(int textId) {
        this.textId = textId;
        return this;
    }

    public ConfirmDialogFragment setText(String text) {
        this.text = text;
        return this;
    }

    public ConfirmDialogFragment hideCancel() {
        this.hideCancel = true;
        return this;
    }

    public ConfirmDialogFragment showOkOnly() {
        this.showOkOnly = true;
        return this;
    }

    public ConfirmDialogFragment setOkIconId(int iconId) {
        this.okIconId = iconId;
        return this;
    }

    public ConfirmDialogFragment setCancelIconId(int iconId) {
        this.cancelIconId = iconId;
        return this;
    }

    private void initViews(View rootView) {
        cancelIcon = (ImageView) rootView.findViewById(R.id.iv_cancel);
        okIcon = (ImageView) rootView.findViewById(R.id.iv_ok);
        okButton = (TextView) rootView.findViewById(R.id.btn_text_ok);
        contentView = (TextView) rootView.findViewById(R.id.content);
        okIcon.setOnClickListener(this);
        cancelIcon.setOnClickListener(this);
        okButton.setOnClickListener(this);

        // hideCancel hides only the cancel icon; showOkOnly below hides both icons and reveals the
        // text OK button, so it wins whatever hideCancel says.
        if (hideCancel) {
            cancelIcon.setVisibility(View.GONE);
        }

        if (showOkOnly) {
            okIcon.setVisibility(View.GONE);
            cancelIcon.setVisibility(View.GONE);
            okButton.setVisibility(View.VISIBLE);
        }

        if (text == null) {
            contentView.setText(getActivity().getString(textId));
        } else {
            contentView.setText(text);
        }

        if (okIconId != 0) {
            okIcon.setImageResource(okIconId);
        }

        if (cancelIconId != 0) {
            cancelIcon.setImageResource(cancelIconId);
        }
    }

    public ConfirmDialogFragment setListener(ConfirmDialogListener listener) {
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
                    listener.onButtonClicked(this, ConfirmDialogListener.DialogButton.BTN_OK);
                    break;

                // The text button and the OK icon both map to BTN_OK, so a listener cannot tell
                // which one was used.
                case R.id.btn_text_ok:
                    listener.onButtonClicked(this, ConfirmDialogListener.DialogButton.BTN_OK);
                    break;
            }
        }
        // Dismisses even without a listener or for an unmatched id.
        dismiss();
    }
}
