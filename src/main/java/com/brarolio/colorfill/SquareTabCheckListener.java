/*
 * Keeps the pager in step with the tab group: checking a tab moves the pager to the page at that
 * tab id's index in the active tab-id array.
 */
package com.brarolio.colorfill;

import com.brarolio.colorfill.utils.MiscUtils;
import com.brarolio.colorfill.widgets.MomiRadioGroup;

class SquareTabCheckListener implements MomiRadioGroup.CheckedChangeListener {

    final SquareFragment fragment;

    SquareTabCheckListener(SquareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(MomiRadioGroup group, int checkedId) {
        // The pager is null until bindViews runs, so checks before that are ignored.
        if (fragment.pager != null) {
            // For example, with a template, checking square_new gives index 1 in TAB_IDS_NO_FEED,
            // and the pager moves to page 1.
            int index = MiscUtils.indexOf(fragment.templateInfo == null
                    ? SquareFragment.TAB_IDS_WITH_FEED : SquareFragment.TAB_IDS_NO_FEED, checkedId);
            fragment.pager.setCurrentItem(index);
        }
    }
}
