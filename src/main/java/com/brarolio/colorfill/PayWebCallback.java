/*
 * Reacts to the pay channel dialog for one artwork: in market mode a selection submits the artwork
 * and a cancel calls onPayCanceled; otherwise a selection submits it together with the chosen
 * channel and a cancel finishes the activity.
 */
package com.brarolio.colorfill;

import com.brarolio.colorfill.data.Artwork;

class PayWebCallback implements PayChannelDialog.PayChannelListener {
    final PayActivity activity;
    final Artwork artwork;
    PayWebCallback(PayActivity activity, Artwork artwork) {
        this.activity = activity;
        this.artwork = artwork;
    }

    @Override
    public void onPaySelected(String channel) {
        if (activity.inMarket) {
            PayActivity.submitArtwork(activity, artwork);
        } else {
            PayActivity.submitArtworkWithName(activity, artwork, channel);
        }
    }

    @Override
    public void onCancel() {
        if (activity.inMarket) {
            activity.onPayCanceled();
        } else {
            activity.finish();
        }
    }
}
