/*
 * Holds a flipper whose page 0 yields no color and whose page 1 shows the colors of the selected
 * theme palette, with a mask over the chosen color. The selected theme id is restored from
 * preferences on creation through a fixed table that maps stored numbers to view ids, and it is
 * saved again whenever the flipper moves. Tab changes and clicks on colors are handled by separate
 * listener classes that are given this panel. getCurrentColor reads the accent color of the
 * selected palette, which selectColor updates.
 */
package com.brarolio.colorfill.widgets;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.ViewFlipper;

import com.brarolio.colorfill.R;
import com.brarolio.colorfill.data.AppPrefs;
import com.brarolio.colorfill.data.PaletteRegistry;
import com.brarolio.colorfill.data.PaletteRegistry.Palette;

public class MiddleColorPanel extends FrameLayout {

    private Context    context;
    private ColorDoubleLinear colorContainer; // 多色容器
    private ViewFlipper flipper;

    // Color Management
    private int        selectedColor;  //当前选中的颜色

    /**
     * Radio-button view id of the current theme, or 0 for none; set here by restoreSelection and
     * guide mode, and left visible to the listener classes in this package.
     */
    int selectedId; //当前选中的主题ID
    private static final int NO_SELECTION = 0;

    // Interface
    public interface LeftRightClickListener {
        void onLeftClick();
        void onRightClick();
    }
    LeftRightClickListener listener;

    // GuideStep
    boolean guideMode;

    RadioGroup tabGroup;
    //保存的状态值与主题ID的对应表
    private final int[][] paletteIds = new int[][] {
            {0, R.id.hot_pink},
            {1, R.id.garden},
            {2, R.id.candy},
            {3, R.id.pop_art},
            {4, R.id.chocolate},
            {5, R.id.sky},
            {6, R.id.dark_night},
            {7, R.id.pastel}
    };

    /**
     * Only the attribute-set constructor inflates and wires the views; this one and the
     * three-argument one leave them unset.
     */
    public MiddleColorPanel(Context context) {
        super(context);
    }

    public MiddleColorPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public MiddleColorPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void setup(Context context) {
        this.context = context;
        initViews(context);
        restoreSelection();

        //点击不同的色调
        tabGroup.setOnCheckedChangeListener(new ColorModeCheckListener(this, context));
        colorContainer.setOnBackClickListener(new DoubleLinearLockListener(this, context));
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_palette_middle, this, true);
        flipper = (ViewFlipper) findViewById(R.id.flipper_color);
        tabGroup = (RadioGroup) findViewById(R.id.rg_palette);
        colorContainer = (ColorDoubleLinear) findViewById(R.id.color_double_linear);
    }

    /**
     * Returns false and changes nothing for a null palette; otherwise it rebuilds the row from the
     * palette's colors in order and marks its accent color.
     */
    public boolean fillPalette(Palette palette) {
        boolean result = false;
        if (palette != null) {
            result = true;
            colorContainer.clearColors();
            for (int i=0; i<palette.colors.length; ++i) {
                int color = palette.colors[i];
                addColorView(palette, color);
            }
            //更新selectedColor
            selectColor(palette, palette.accentColor);
        }
        return result;
    }

    public void addColorView(Palette palette, int color) {
        // Each pane is tagged with its color, which selectColor compares to find it.
        View pane = LayoutInflater.from(context).inflate(R.layout.item_palette, colorContainer, false);
        ImageView img = (ImageView) pane.findViewById(R.id.palette_color);
        Drawable background = new ColorDrawable(color);
        img.setImageDrawable(background);

        colorContainer.addColorView(pane);
        pane.setTag(color);
        pane.setOnClickListener(new MiddlePaletteClickListener(this, palette, color));
    }

    // 选中颜色
    public View selectColor(Palette palette, int color) {
        // The accent color is stored on the palette object, and getCurrentColor reads accentColor
        // from the palette that the registry returns for selectedId.
        if (palette != null) palette.accentColor = color;
        View selectedView = null;
        int childCount = colorContainer.getColorChildCount();
        for (int j = 0; j < childCount; ++j) {
            int viewVisibility = View.GONE;
            View pane = colorContainer.getColorViewAt(j);
            // Every pane's mask is shown or hidden. If several panes share the color, all of them
            // show the mask and the last one is returned; if none matches, null is returned.
            if (color == (Integer) pane.getTag()) {
                viewVisibility = View.VISIBLE;
                selectedView = pane;
            }
            View mask = pane.findViewById(R.id.palette_mask);
            mask.setBackgroundResource(R.drawable.ic_palette_mask);
            mask.setVisibility(viewVisibility);
        }
        return selectedView;
    }

    // 获取当前的颜色值
    public int getCurrentColor() {
        // On page 0 the result is 0 and selectedColor keeps its old value. On the other page
        // selectedId must map to a palette, because its accentColor is read directly.
        if (flipper.getDisplayedChild() != 0) {
            selectedColor = PaletteRegistry.findById(selectedId).accentColor;
        } else {
            return 0;
        }
        return selectedColor;
    }

    // listener
    public void setOnLRClickListener(LeftRightClickListener listener) {
        this.listener = listener;
    }

    final void showPreviousPage(Context context) {
        flipper.setInAnimation(context, R.anim.up_in);
        flipper.setOutAnimation(context, R.anim.down_out);
        flipper.showPrevious();
        // Going back clears the stored theme by storing -1.
        saveSelection(NO_SELECTION);
    }

    final void showNextPage(Context context) {
        flipper.setInAnimation(context, R.anim.down_in);
        flipper.setOutAnimation(context, R.anim.up_out);
        flipper.showNext();
        // Going forward stores the current theme's number; an id that is not in the table stores
        // nothing and leaves the old value.
        saveSelection(selectedId);
    }

    public void setGuideMode(boolean isInGuide) {
        this.guideMode = isInGuide;
        // Needs the views, which exist only after setup. It then forces the pop-art theme onto
        // page 1 without saving it.
        if (guideMode && tabGroup != null) {
            //选中PopArt主题
            selectedId = R.id.pop_art;
            if (fillPalette(PaletteRegistry.findById(selectedId))) {
                flipper.setDisplayedChild(1);
            }
        }
    }

    public View getSelectedView() {
        // Passing null leaves every palette's accent color unchanged while still marking the
        // current color.
        return selectColor(null, getCurrentColor());
    }

    private void restoreSelection() {
        // The default of -1 matches no table entry, so selectedId stays 0 and the flipper stays on
        // its first page.
        int colorStatus = AppPrefs.getInt(getContext(), "middle_palette_status_new", -1);
        for (int i = 0; i < paletteIds.length; i++) {
            if (colorStatus == paletteIds[i][0]) {
                selectedId = paletteIds[i][1];
                break;
            }
        }
        if (selectedId != NO_SELECTION) {
            fillPalette(PaletteRegistry.findById(selectedId));
            flipper.setDisplayedChild(1);
        }
    }

    private void saveSelection(int id) {
        // -1 marks no theme and matches the default used when restoring.
        if (id == NO_SELECTION) {
            AppPrefs.putInt(getContext(), "middle_palette_status_new", -1);
        }
        for (int i = 0; i < paletteIds.length; ++i) {
            if (id == paletteIds[i][1]) {
                AppPrefs.putInt(getContext(), "middle_palette_status_new", paletteIds[i][0]);
                break;
            }
        }
    }
}
