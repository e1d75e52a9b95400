package com.brarolio.colorfill;

import android.view.View;

import com.brarolio.colorfill.data.TemplateInfo;

/**
 * When a template is clicked, the selection goes to the owner's listener, if one is set, and then
 * the back stack is popped, even when no listener is set.
 */
class TemplateItemClickListener implements View.OnClickListener {
    final ExampleFragment owner;
    final TemplateInfo template;

    TemplateItemClickListener(ExampleFragment owner, TemplateInfo template) {
        this.owner = owner;
        this.template = template;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onExampleSelected(template);
        }
        // This runs after the listener call, so the listener sees the selection first.
        owner.getFragmentManager().popBackStack();
    }
}
