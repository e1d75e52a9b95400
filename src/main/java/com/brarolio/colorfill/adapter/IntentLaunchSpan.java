/*
 * A clickable colored text span that opens the target activity with one string extra when tapped;
 * the two colors go to ColorSpan for the normal and pressed states.
 */
package com.brarolio.colorfill.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.brarolio.colorfill.widgets.ColorSpan;

class IntentLaunchSpan extends ColorSpan {
    final String extraKey;
    final String extraValue;
    final Class target;
    final Context context;
    final CommentAdapter adapter;

    IntentLaunchSpan(CommentAdapter adapter, int normalColor, int pressedColor, Context context, Class target,
                     String extraKey, String extraValue) {
        super(normalColor, pressedColor);
        this.adapter = adapter;
        this.context = context;
        this.target = target;
        this.extraKey = extraKey;
        this.extraValue = extraValue;
    }

    @Override
    public void onClick(View v) {
        // Each tap builds a new intent from the stored context, class, key and value.
        Intent intent = new Intent(context, target);
        intent.putExtra(extraKey, extraValue);
        context.startActivity(intent);
    }
}
