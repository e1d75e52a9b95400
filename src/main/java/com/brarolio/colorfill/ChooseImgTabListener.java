/*
 * When a tab in ChooseImgActivity's radio group is checked, finds that id's index in GALLERY_IDS
 * and moves the pager to it.
 */
package com.brarolio.colorfill;

import com.brarolio.colorfill.utils.MiscUtils;
import com.brarolio.colorfill.widgets.MomiRadioGroup;

class ChooseImgTabListener implements MomiRadioGroup.CheckedChangeListener {

    final ChooseImgActivity activity;

    ChooseImgTabListener(ChooseImgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(MomiRadioGroup radioGroup, int checkedId) {

        // While the activity has no pager, a tab change does nothing.
        if (activity.viewPager != null) {

            int index = MiscUtils.indexOf(
                    ChooseImgActivity.GALLERY_IDS, checkedId);
            activity.viewPager.setCurrentItem(index);
        }
    }
}
