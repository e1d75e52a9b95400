/*
 * Switches between three palette pages, basic, theme and custom, in one flipper, and remembers the
 * shown page in preferences. Bridge listeners let each page ask this view to flip, and
 * getCurrentColor asks whichever page is shown for its color.
 */
package com.brarolio.colorfill.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import com.brarolio.colorfill.R;
import com.brarolio.colorfill.data.AppPrefs;

public class MomiPalette extends FrameLayout {
    private static final int PAGE_BASIC  = 0;
    private static final int PAGE_MIDDLE = 1;
    private static final int PAGE_CUSTOM = 2;

    private ViewFlipper pageFlipper;
    private BasicColorPanel basicPanel;
    private MiddleColorPanel middlePanel;
    private CustomPalette customPanel;

    /**
     * Last color returned; while the theme page reports 0, the color from the previous page
     * carries over.
     */
    private int currentColor;
    private boolean guideMode;

    /**
     * Only the attribute-set constructor inflates and wires the pages; this one leaves them unset.
     */
    public MomiPalette(Context context) {
        super(context);
    }

    public MomiPalette(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        initViews(context);
        // The stored page index is used as it is, so it must be 0, 1 or 2.
        restorePage();

        middlePanel.setOnLRClickListener(new MiddlePanelBridge(this, context));
        customPanel.setOnBackClickListener(new CustomPaletteBridge(this, context));
        basicPanel.setOnNextClickListener(new MomiPaletteNextListener(this, context));
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_palette, this, true);
        pageFlipper = (ViewFlipper) findViewById(R.id.flipper_palette);
        customPanel = (CustomPalette) findViewById(R.id.custom_palette);
        basicPanel = (BasicColorPanel) findViewById(R.id.basic_color_panel);
        middlePanel = (MiddleColorPanel) findViewById(R.id.middle_color_panel);
    }

    public void refreshCustomPanel() {
        customPanel.saveColors();
    }

    public void setRuler(HSVRuler ruler) {
        customPanel.setRuler(ruler);
    }

    public int getCurrentColor() {
        switch (pageFlipper.getDisplayedChild()) {
            case PAGE_BASIC:
                currentColor = basicPanel.getCurrentColor();
                break;
            case PAGE_MIDDLE:
                // Zero from the theme page means no theme is chosen, so the previous color is
                // returned instead.
                if (middlePanel.getCurrentColor() != 0) currentColor = middlePanel.getCurrentColor();
                break;
            case PAGE_CUSTOM:
                currentColor = customPanel.getCurrentColor();
                break;
        }
        return currentColor;
    }

    public boolean pickCustomColor(int color) {
        return customPanel.onColorPicked(color);
    }

    final void showPreviousPage(Context context) {
        pageFlipper.setInAnimation(context, R.anim.left_in);
        pageFlipper.setOutAnimation(context, R.anim.right_out);
        pageFlipper.showPrevious();
        savePage();
    }

    final void showNextPage(Context context) {
        pageFlipper.setInAnimation(context, R.anim.right_in);
        pageFlipper.setOutAnimation(context, R.anim.left_out);
        // The page is saved after the move, so the index stored is the one now shown.
        pageFlipper.showNext();
        savePage();
    }

    public void setGuideMode(boolean isInGuide) {
        this.guideMode = isInGuide;
        if (guideMode) {
            // Guide mode jumps to the theme page without saving it, so the stored page stays
            // unchanged.
            pageFlipper.setDisplayedChild(PAGE_MIDDLE);
            if (middlePanel != null) {
                middlePanel.setGuideMode(true);
            }
        }
    }

    private void restorePage() {
        // Defaults to the basic page when nothing has been stored.
        int status = AppPrefs.getInt(getContext(), "momi_palette_status", PAGE_BASIC);
        pageFlipper.setDisplayedChild(status);
    }

    public MiddleColorPanel getMiddleColorPanel() {
        return middlePanel;
    }

    private void savePage() {
        AppPrefs.putInt(getContext(), "momi_palette_status", pageFlipper.getDisplayedChild());
    }

}
