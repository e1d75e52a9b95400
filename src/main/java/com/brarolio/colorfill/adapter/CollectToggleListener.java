/*
 * Reacts to the collect toggle on a square item. Only user changes count, and only while the
 * adapter has an action listener. It logs the change and updates the template's favorite flag.
 * When a user id is known, it also sends the change to the server, and CollectResponseListener
 * handles the reply.
 */
package com.brarolio.colorfill.adapter;

import android.content.Context;
import android.widget.CompoundButton;

import com.brarolio.colorfill.data.Template;
import com.brarolio.colorfill.request.AppInfo;
import com.brarolio.colorfill.request.CollectWorksRequest;
import com.brarolio.colorfill.utils.AnalyticsEvents;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.widgets.MomiToggleButton;

import java.util.HashMap;

class CollectToggleListener implements MomiToggleButton.CheckedListener {
  final SquareAdapter adapter;
  final Template template;
  final Context context;
  final SquareAdapter.SquareViewHolder holder;

  CollectToggleListener(SquareAdapter adapter, Template template, Context context,
      SquareAdapter.SquareViewHolder holder) {
    this.adapter = adapter;
    this.template = template;
    this.context = context;
    this.holder = holder;
  }

  @Override public void onCheckedChanged(CompoundButton view, boolean checked, boolean isUser) {
    if (isUser && adapter.listener != null) {
      HashMap<String, Object> params = new HashMap<String, Object>();
      params.put("template", template.description);
      params.put("iscollect", String.valueOf(checked));
      AnalyticsEvents.trackEvent(context, "collect", params);

      // The flag and onCollectChange are updated even without a user id, so the local state
      // changes with no server call.
      template.favorite = checked;
      if (AppInfo.getUserId() != null) {
        LoadingDialog.show(context);
        CollectWorksRequest request =
            new CollectWorksRequest(template.id, template.favorite);
        request.execute(new CollectResponseListener(this));
      }
      adapter.listener.onCollectChange(template);
    }
  }
}
