/*
 * Passes the tapped buy button's template to the shop adapter's listener, and does nothing while
 * none is set. The listener is read at click time.
 */
package com.brarolio.colorfill.adapter;

import android.view.View;

import com.brarolio.colorfill.data.TemplateInfo;

class BuyClickListener implements View.OnClickListener {
  final ShopItemAdapter adapter;
  final TemplateInfo item;

  BuyClickListener(ShopItemAdapter adapter, TemplateInfo item) {
    this.adapter = adapter;
    this.item = item;
  }

  @Override public void onClick(View v) {
    if (adapter.listener != null) {
      adapter.listener.onItemClick(item);
    }
  }
}
