/*
 * Two-row container for color swatches. The first 8 go in the upper row and the next 7 in the
 * lower row, and once the lower row is full a back button is appended after them. colorCount
 * counts swatches only, and views added beyond 15 are ignored. getColorViewAt maps a flat index
 * onto the two rows with the same split.
 */
package com.brarolio.colorfill.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brarolio.colorfill.R;

public class ColorDoubleLinear extends LinearLayout {
    private Context context;
    private LinearLayout upperLinear;
    private LinearLayout lowerLinear;
    private int colorCount;
    private final static int ROW_CAPACITY = 8;
    DoubleLinearBackListener backListener;

    public ColorDoubleLinear(Context context) {
        super(context);
    }

    public ColorDoubleLinear(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ColorDoubleLinear(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * context is set after inflation; it is first used in addBackButton, which runs only once
     * swatches have been added.
     */
    private void init(Context context) {
        inflateLayout(context);
        this.context = context;
    }

    private void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_color_double_linear, this, true);
        upperLinear = (LinearLayout) findViewById(R.id.upper_linear);
        lowerLinear = (LinearLayout) findViewById(R.id.lower_linear);
    }

    public void addColorView(View view) {
        // With 14 swatches present, the 15th goes to the lower row, raises the count to 15 and
        // adds the back button. A 16th call matches neither branch and does nothing.
        if (colorCount < ROW_CAPACITY) {
            upperLinear.addView(view);
            colorCount++;
        } else if (colorCount < 7 + ROW_CAPACITY) {
            lowerLinear.addView(view);
            colorCount++;
            if (colorCount == 7 + ROW_CAPACITY) {
                addBackButton();
            }
        }
    }

    private void addBackButton() {
        ImageView backView = (ImageView) LayoutInflater.from(context).inflate(R.layout.color_back_in_double_linear,
                lowerLinear, false);
        // The click listener is given this container; backListener holds the listener set from
        // outside.
        backView.setOnClickListener(new DoubleLinearClickListener(this));
        lowerLinear.addView(backView);
    }

    public int getColorChildCount() {
        // Leaves out the back button, which is there only once 15 colors are.
        return colorCount;
    }

    public View getColorViewAt(int index) {
        if (index < ROW_CAPACITY) {
            return upperLinear.getChildAt(index);
        } else if (index < ROW_CAPACITY + 7) {
            // Lower-row indices start after the upper row.
            return lowerLinear.getChildAt(index - ROW_CAPACITY);
        } else return null;
    }

    public void clearColors() {
        // removeAllViews also drops the back button, so filling back up to 15 adds a new one.
        upperLinear.removeAllViews();
        lowerLinear.removeAllViews();
        colorCount = 0;
    }

    public void setOnBackClickListener(DoubleLinearBackListener listener) {
        backListener = listener;
    }

    interface DoubleLinearBackListener {
        public void onBackClick();
    }
}
