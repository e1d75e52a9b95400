/*
 * Does the same for the hot image: a long press opens the super dialog for the template id and is
 * consumed.
 */
package com.brarolio.colorfill.adapter;

import android.view.View;

import com.brarolio.colorfill.data.Template;

class HotLongClickListener  implements View.OnLongClickListener {
  final SquareAdapter adapter;
  final Template template;

  HotLongClickListener(SquareAdapter adapter, Template template) {
    this.adapter = adapter;
    this.template = template;
  }

  @Override public boolean onLongClick(View v) {
    adapter.showSuperDialog(template.id);
    return true;
  }
}
