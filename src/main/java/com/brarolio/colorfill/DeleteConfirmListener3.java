package com.brarolio.colorfill;

class DeleteConfirmListener3 implements ConfirmDialogListener {
  final ColoringFragment fragment;

  DeleteConfirmListener3(ColoringFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onButtonClicked(android.support.v4.app.Fragment dialog,
      ConfirmDialogListener.DialogButton button) {
    if (button == ConfirmDialogListener.DialogButton.BTN_OK) {
      fragment.deleteTemplate();
    }
  }
}
