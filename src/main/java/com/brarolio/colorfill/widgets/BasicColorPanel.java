/*
 * Panel with a radio group of color sets and a row of swatches for one palette. Picking a swatch
 * stores its color as that palette's accent color and shows a mask on the matching swatch. Radio
 * checks, swatch clicks and the next button are handled by separate listener classes, each given
 * this panel. getCurrentColor reads the accent color of the palette registered under selectedId,
 * which init sets to the red set. nextListener holds the listener supplied from outside.
 */
package com.brarolio.colorfill.widgets;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.brarolio.colorfill.R;
import com.brarolio.colorfill.data.PaletteRegistry;

public class BasicColorPanel extends LinearLayout {

    private Context context;
    private RadioGroup colorSet;
    private LinearLayout paletteContainer;
    private View nextButton;

    int selectedId;

    NextClickListener nextListener;


    public BasicColorPanel(Context context) {
        super(context);
    }

    public BasicColorPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Layout inflation from XML uses this constructor, which is the one that calls init.
        init(context);
    }

    public BasicColorPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init(Context context) {
        this.context = context;
        inflateLayout(context);

        // The listener is attached before check, so the initial selection of the red set also goes
        // through it.
        selectedId = R.id.red;
        colorSet.setOnCheckedChangeListener(new BasicPanelCheckListener(this));
        colorSet.check(selectedId);
    }

    private void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_palette_basic, this, true);
        paletteContainer = (LinearLayout) findViewById(R.id.palette);
        colorSet = (RadioGroup) findViewById(R.id.color_set);
        nextButton = findViewById(R.id.btn_to_palette_next);
        nextButton.setOnClickListener(new BasicPanelClickListener(this));
    }

    public void setPalette(PaletteRegistry.Palette palette) {
        // Swatches are rebuilt from scratch, and then the palette's accent swatch is marked.
        paletteContainer.removeAllViews();
        for(int i = 0; i < palette.colors.length; i++) {
            addColorView(palette, palette.colors[i]);
        }
        selectColor(palette, palette.accentColor);
    }

    public void addColorView(PaletteRegistry.Palette pal, int color) {
        View item = LayoutInflater.from(context).inflate(R.layout.item_palette, paletteContainer, false);
        ImageView paletteColor = (ImageView) item.findViewById(R.id.palette_color);
        paletteColor.setImageDrawable(new ColorDrawable(color));
        paletteContainer.addView(item);
        // The tag holds the color so selectColor can match swatches by value; two equal colors in
        // one palette would both be masked.
        item.setTag(Integer.valueOf(color));
        item.setOnClickListener(new BasicPaletteClickListener(this, pal, color));
    }

    public void selectColor(PaletteRegistry.Palette pal, int color) {
        // Writes into the given palette object, so the choice stays on that palette.
        pal.accentColor = color;
        int count = paletteContainer.getChildCount();
        for(int i = 0; i < count; i++) {
            View item = paletteContainer.getChildAt(i);
            int itemColor = ((Integer)item.getTag()).intValue();
            int visibility = color == itemColor ? View.VISIBLE : View.GONE;
            View maskView = item.findViewById(R.id.palette_mask);
            // Every swatch gets the mask drawable, and only its visibility depends on the color.
            maskView.setBackgroundResource(R.drawable.ic_palette_mask);
            maskView.setVisibility(visibility);
        }
    }

    public int getCurrentColor() {
        // selectedId must be an id that PaletteRegistry can resolve.
        return PaletteRegistry.findById(selectedId).accentColor;
    }

    public void setOnNextClickListener(NextClickListener listener) {
        this.nextListener = listener;
    }

    public static interface NextClickListener {
        public void onNextClick();
    }

}
