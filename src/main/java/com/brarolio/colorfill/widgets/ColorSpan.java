/*
 * A clickable text span that paints its text in one of two colors, chosen by a pressed flag, with
 * no underline and no background. Subclasses supply the click action.
 */
package com.brarolio.colorfill.widgets;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class ColorSpan extends ClickableSpan {

    private int normalColor;
    private int pressedColor;
    private int spareColor;
    private boolean pressed;

    public ColorSpan(int textColor, int lightColor) {
        normalColor = textColor;
        pressedColor = lightColor;
    }

    /**
     * The new color only shows on the next redraw of the text, because the paint is only set in
     * updateDrawState.
     */
    public void setPressed(boolean isSelected) {
        pressed = isSelected;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(pressed ? pressedColor : normalColor);
        // Zero is a fully transparent background, which clears any highlight color set on the
        // paint.
        ds.bgColor = 0;
        ds.setUnderlineText(false);
    }
}
