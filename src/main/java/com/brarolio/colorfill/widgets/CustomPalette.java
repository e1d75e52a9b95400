/*
 * Custom palette of four swatches, edited with hue, saturation and brightness sliders. The checked
 * radio button chooses which swatch is edited: checking one loads its color into the sliders, and
 * moving a slider recolors that swatch and the gradients of the other bars. Each swatch's tag
 * holds its current color int, which getCurrentColor and saveColors read. Colors start from saved
 * preferences or four defaults. While a bar is dragged, the HSVRuler from setRuler is shown and
 * follows it, and the pick toggle lets onColorPicked replace the checked swatch's color once.
 */
package com.brarolio.colorfill.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.ToggleButton;

import com.brarolio.colorfill.R;
import com.brarolio.colorfill.data.AppPrefs;
import com.brarolio.colorfill.utils.MiscUtils;

public class CustomPalette extends LinearLayout implements SeekBar.OnSeekBarChangeListener, MomiRadioGroup.CheckedChangeListener {
    /**
     * RADIO_IDS, COLOR_VIEW_IDS, DEFAULT_COLORS and AppPrefs.KEY_CUSTOM_PALETTE_COLORS are
     * parallel by index, so radio i edits color view i.
     */
    private static final int[] RADIO_IDS = new int[] { R.id.radio_color_a, R.id.radio_color_b,
            R.id.radio_color_c, R.id.radio_color_d };
    private static final int[] COLOR_VIEW_IDS = new int[] { R.id.color_a, R.id.color_b,
            R.id.color_c, R.id.color_d };
    private static final int[] DEFAULT_COLORS = new int[] { 0xFFAADFF1, 0xFFF59DB2,
        0xFFFCEC98, 0xFF80CAA5,};

    CustomPaletteBackListener backListener;

    private HSVSeekBar hueBar;
    private HSVSeekBar satBar;
    private HSVSeekBar briBar;
    private HSVRuler ruler;
    private MomiRadioGroup colorsGroup;
    private View[] radioViews;
    private ImageView[] colorViews;
    private ToggleButton pickToggle;

    public CustomPalette(Context context) {
        super(context);
    }

    public CustomPalette(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.bar_custom_palette, this);
        bindViews();
    }

    public void setRuler(HSVRuler ruler) {
        this.ruler = ruler;
    }

    public boolean onColorPicked(int color) {
        // Returns true only when pick mode was on, and switches it off, so each toggle allows one
        // pick.
        if (pickToggle.isChecked()) {
            pickToggle.setChecked(false);
            setCheckedColor(color);
            return true;
        }
        return false;
    }

    public int getCurrentColor() {
        // Relies on one radio being checked; its position in RADIO_IDS selects the swatch.
        int checkedId = colorsGroup.getCheckedRadioButtonId();
        int index = MiscUtils.indexOf(RADIO_IDS, checkedId);
        return (Integer) colorViews[index].getTag();
    }

    private void bindViews() {
        hueBar = (HSVSeekBar) findViewById(R.id.pbar_hue);
        satBar = (HSVSeekBar) findViewById(R.id.pbar_sat);
        briBar = (HSVSeekBar) findViewById(R.id.pbar_bri);
        colorsGroup = (MomiRadioGroup) findViewById(R.id.colors_group);
        pickToggle = (ToggleButton) findViewById(R.id.toggle_pick);

        radioViews = new View[RADIO_IDS.length];
        colorViews = new ImageView[COLOR_VIEW_IDS.length];
        for (int i = 0; i < RADIO_IDS.length; i++) {
            radioViews[i] = findViewById(RADIO_IDS[i]);
            colorViews[i] = (ImageView) findViewById(COLOR_VIEW_IDS[i]);
            // The drawable shows the color and the tag stores it, and every writer in this class
            // updates both together.
            colorViews[i].setImageDrawable(new ColorDrawable(defaultColorAt(i)));
            colorViews[i].setTag(defaultColorAt(i));
        }

        hueBar.setMax(HsvColorModel.MAX_HUE);
        satBar.setMax(HsvColorModel.MAX_SATURATION);
        briBar.setMax(HsvColorModel.MAX_VALUE);

        // Each bar's holder is given the component that bar controls; syncColorFromSliders then
        // feeds it the other two components.
        hueBar.getHolder().setMode(HsvColorModel.ColorMode.HUE);
        satBar.getHolder().setMode(HsvColorModel.ColorMode.SATURATION);
        briBar.getHolder().setMode(HsvColorModel.ColorMode.VALUE);

        hueBar.setOnSeekBarChangeListener(this);
        satBar.setOnSeekBarChangeListener(this);
        briBar.setOnSeekBarChangeListener(this);
        colorsGroup.setOnCheckedChangeListener(this);

        findViewById(R.id.btn_palette_custom_back).setOnClickListener(new CustomPaletteClickListener(this));

        // Runs last, after maxima and listeners are set, so the checked swatch's color reaches the
        // sliders and holders.
        syncSlidersFromSelection();
    }

    private int defaultColorAt(int index) {
        // The saved color for this slot if one exists, otherwise the built-in default.
        return AppPrefs.getInt(getContext(), AppPrefs.KEY_CUSTOM_PALETTE_COLORS[index], DEFAULT_COLORS[index]);
    }

    public void saveColors() {
        // Stores each slot's tagged color under its own key.
        for (int i = 0; i < DEFAULT_COLORS.length; i++)
            AppPrefs.putInt(getContext(), AppPrefs.KEY_CUSTOM_PALETTE_COLORS[i], (Integer) colorViews[i].getTag());
    }

    private void syncColorFromSliders() {
        float[] hsv = getProgressHSV();
        // Each holder gets the two components its bar does not control, and then all three bars
        // are redrawn.
        hueBar.getHolder().setSaturation(hsv[1]);
        hueBar.getHolder().setValue(hsv[2]);
        satBar.getHolder().setHue(hsv[0]);
        satBar.getHolder().setValue(hsv[2]);
        briBar.getHolder().setHue(hsv[0]);
        briBar.getHolder().setSaturation(hsv[1]);
        hueBar.requestRedraw();
        satBar.requestRedraw();
        briBar.requestRedraw();
        hueBar.invalidate();
        satBar.invalidate();
        briBar.invalidate();

        int color = Color.HSVToColor(hsv);
        int checkedId = colorsGroup.getCheckedRadioButtonId();
        int index = MiscUtils.indexOf(RADIO_IDS, checkedId);

        colorViews[index].setImageDrawable(new ColorDrawable(color));
        colorViews[index].setTag(color);
    }

    private void syncSlidersFromSelection() {
        int checkedId = colorsGroup.getCheckedRadioButtonId();
        int index = MiscUtils.indexOf(RADIO_IDS, checkedId);
        setCheckedColor((Integer) colorViews[index].getTag());
    }

    private void setCheckedColor(int color) {
        float[] hsv = new float[3];
        // Color to HSV is lossy here: hue is truncated to whole degrees and S and V to whole
        // percent. For example S 0.456 becomes 45, which reads back as 0.45. The sliders show
        // that, and the checked swatch then gets the exact color back.
        Color.colorToHSV(color, hsv);
        setSeekerColor(hsv);
        int index = MiscUtils.indexOf(RADIO_IDS, colorsGroup.getCheckedRadioButtonId());
        colorViews[index].setImageDrawable(new ColorDrawable(color));
        colorViews[index].setTag(color);
    }

    private float[] getProgressHSV() {
        // Hue progress is scaled to 0 to 360 by the bar's max, and saturation and brightness to 0
        // to 1. With a max of 100, saturation progress 45 gives 0.45.
        return new float[] { hueBar.getProgress() * 360f / hueBar.getMax(),
                satBar.getProgress() * 1f / satBar.getMax(),
                briBar.getProgress() * 1f / briBar.getMax() };
    }

    private void setSeekerColor(float[] hsv) {
        // Hue is set in whole degrees and saturation and brightness in hundredths, which matches
        // getProgressHSV's scaling when the maxima are 360 and 100.
        hueBar.setProgress((int) hsv[0]);
        satBar.setProgress((int) (hsv[1] * 100));
        briBar.setProgress((int) (hsv[2] * 100));
        // Called directly, because setProgress notifies the listener only when the value actually
        // changes.
        syncColorFromSliders();
    }

    public void setOnBackClickListener(CustomPaletteBackListener listener) {
        backListener = listener;
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // Calls from setProgress arrive with fromUser false, so only drags move the pointer.
        // setRuler must be called before the user touches a bar.
        syncColorFromSliders();
        if (fromUser)
            ruler.movePointer(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        HSVSeekBar hSbar = (HSVSeekBar) bar;
        // The ruler gets the dragged bar's mode and the current HSV before it becomes visible.
        ruler.updateColor(hSbar.getHolder().getMode(), getProgressHSV());
        ruler.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        ruler.setVisibility(View.GONE);
    }

    @Override
    public void onCheckedChanged(MomiRadioGroup group, int checkedId) {
        // Checking another swatch loads its color into the sliders.
        syncSlidersFromSelection();
    }

    public static interface CustomPaletteBackListener {
        public void onBackClick();
    }
}
