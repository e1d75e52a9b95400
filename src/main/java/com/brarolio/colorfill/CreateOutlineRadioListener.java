/*
 * Forwards the checked option id from a MomiRadioGroup to the create-outline activity's
 * onRadioChecked and leaves all handling to the activity.
 */
package com.brarolio.colorfill;

import com.brarolio.colorfill.widgets.MomiRadioGroup;

class CreateOutlineRadioListener implements MomiRadioGroup.CheckedChangeListener {
    final CreateOutlineActivity activity;

    CreateOutlineRadioListener(CreateOutlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(MomiRadioGroup momiRadioGroup, int id) {
        activity.onRadioChecked(id);
    }
}
