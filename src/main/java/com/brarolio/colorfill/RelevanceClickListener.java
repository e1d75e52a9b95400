/*
 * Opens RelevanceActivity for one template when clicked. It first logs a template_to_relevance
 * analytics event with the template's label, then passes the template itself as the template_info
 * extra. The owner fragment must be attached, because its activity is used for the event, the
 * intent and the launch.
 */
package com.brarolio.colorfill;

import android.content.Intent;
import android.view.View;

import com.brarolio.colorfill.data.TemplateInfo;
import com.brarolio.colorfill.utils.AnalyticsEvents;

import java.util.HashMap;

class RelevanceClickListener implements View.OnClickListener {
    final ExampleFragment owner;
    final TemplateInfo template;

    RelevanceClickListener(ExampleFragment owner, TemplateInfo template) {
        this.owner = owner;
        this.template = template;
    }

    @Override
    public void onClick(View v) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("template", template.label);
        AnalyticsEvents.trackEvent(owner.getActivity(), "template_to_relevance", map);
        Intent intent = new Intent(owner.getActivity(), RelevanceActivity.class);
        intent.putExtra("template_info", template);
        owner.getActivity().startActivity(intent);
    }
}
