/*
 * Passes the confirm dialog's OK button on to ColoringFragment.deleteTemplate. Any other button is
 * ignored, so nothing is deleted.
 */
package com.brarolio.colorfill;

class TemplateDeleteConfirmListener implements ConfirmDialogListener {
  final ColoringFragment fragment;

  TemplateDeleteConfirmListener(ColoringFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onButtonClicked(android.support.v4.app.Fragment dialog,
      ConfirmDialogListener.DialogButton button) {
    if (button == ConfirmDialogListener.DialogButton.BTN_OK) {
      fragment.deleteTemplate();
    }
  }
}
