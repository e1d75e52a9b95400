/*
 * Opens CreateOutletActivity from the coloring fragment with request 1022; the fragment reloads
 * its templates when that result is OK.
 */
package com.brarolio.colorfill;

import android.content.Intent;
import android.view.View;

class CreateOutlineClickListener implements View.OnClickListener {

  final ColoringFragment fragment;

  CreateOutlineClickListener(ColoringFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onClick(View view) {
    Intent intent = new Intent(fragment.getActivity(), CreateOutlineActivity.class);
    fragment.startActivityForResult(intent, 1022);
  }
}
