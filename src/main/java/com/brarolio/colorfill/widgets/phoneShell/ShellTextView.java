package com.brarolio.colorfill.widgets.phoneShell;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

/**
 * The words on the shell, drawn as TextRenderer draws them into the saved image: centred across
 * the shell at three quarters of its height. Its matrix is in view pixels.
 */
public class ShellTextView extends View {
    private String text;
    private int textSize;
    private final Matrix layerMatrix = new Matrix();

    public ShellTextView(Context context) {
        super(context);
    }

    /**
     * @param parentBounds the shell's bounds, or null before it is laid out
     * @param textSizePx   the text size in view pixels
     */
    public void setup(Rect parentBounds, int textSizePx) {
        textSize = textSizePx;
        if (parentBounds != null) {
            // Integer division rounds down: bounds of 301 by 400 put the origin at (150, 300).
            // Null bounds leave the matrix as it was, which is identity until bounds arrive.
            layerMatrix.setTranslate(parentBounds.width() / 2, parentBounds.height() * 3 / 4);
        }
        invalidate();
    }

    public void setTextOnShell(String text) {
        this.text = text;
        invalidate();
    }

    public String getTextOnShell() {
        return text;
    }

    /**
     * This is the field itself, so changing it moves the drawn text at the next invalidate.
     */
    public Matrix getLayerMatrix() {
        return layerMatrix;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Null or empty text, or a size of zero or less, draws nothing. Text set before setup
        // stays hidden until setup gives a size.
        if (!TextUtils.isEmpty(text) && textSize > 0) {
            TextRenderer.drawLabel(canvas, layerMatrix, text, textSize);
        }
    }
}
