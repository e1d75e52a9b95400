/*
 * Receives a call each time a showcase in the sequence is shown. onShow is empty, so showing a
 * step has no side effect here.
 */
package com.brarolio.colorfill;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

class ShowcaseSequenceListener implements MaterialShowcaseSequence.OnSequenceItemShownListener {
    final MainActivity activity;

    ShowcaseSequenceListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow(MaterialShowcaseView materialShowcaseView, int i) {
    }
}
