/*
 * Extends ImageLayerView so each successful setDeckBitmap notifies the owner through Callback; a
 * false result from the superclass is passed back without a notification.
 */
package com.brarolio.colorfill.widgets.phoneShell;

import android.content.Context;
import android.graphics.Bitmap;

import com.brarolio.colorfill.widgets.flattop.ImageLayerView;

public class DeckLayer extends ImageLayerView {

    interface Callback {
        public void onLayerChanged();
    }

    private Callback listener;

    public DeckLayer(Context context, Callback listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public boolean setDeckBitmap(Bitmap bitmap) {
        if (super.setDeckBitmap(bitmap)) {
            // The callback may be null, in which case only the result is returned.
            if (listener != null) {
                listener.onLayerChanged();
            }
            return true;
        }
        return false;
    }

}
