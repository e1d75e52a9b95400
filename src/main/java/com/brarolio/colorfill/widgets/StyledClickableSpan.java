/*
 * A clickable span that draws its text with a fixed size and color and no underline; clicks do
 * nothing.
 */
package com.brarolio.colorfill.widgets;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 带大小和颜色改动的可点击span
 */
public class StyledClickableSpan extends ClickableSpan {
    private int textSize;
    private int color;

    public StyledClickableSpan(int textSize, int color) {
        this.textSize = textSize;
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super applies the link color and underline first; the calls after it override both and
        // set the size.
        super.updateDrawState(ds);
        ds.setTextSize(textSize);
        ds.setColor(color);
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {

    }
}
