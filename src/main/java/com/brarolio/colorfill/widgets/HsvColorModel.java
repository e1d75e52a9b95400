/*
 * Holds a hue, a saturation, a value and a mode that names which component a slider controls;
 * getComponents maps a slider position to a full HSV triple by replacing that component and
 * keeping the other two.
 */
package com.brarolio.colorfill.widgets;

/**
 * Hsv颜色模型
 */
public class HsvColorModel {

    /**
     * 颜色模型
     */
    public enum ColorMode {
        HUE, SATURATION, VALUE
    }

    /**
     * Hsv取值范围
     */
    public static final int MAX_HUE = 360;
    public static final int MAX_SATURATION = 100;
    public static final int MAX_VALUE = 100;

    /**
     * 颜色分量
     */
    private float hue;
    private float saturation;
    private float value;
    private ColorMode mode;

    /**
     * Gives 360 for hue and 100 for saturation or value; mode is null until setMode is called, and
     * switching on it then throws a NullPointerException.
     */
    public int getMaxValue() {
        int v = 0;
        switch (mode) {
            case HUE:
                v = MAX_HUE;
                break;
            case SATURATION:
                v = MAX_SATURATION;
                break;
            case VALUE:
                v = MAX_VALUE;
                break;
            default:
                break;
        }
        return v;
    }

    /**
     * Hsv颜色与位置的转换
     */
    public float[] getComponents(float position) {
        // Position is a fraction of the track: in HUE mode 0.5 becomes hue 180, while in
        // SATURATION or VALUE mode the position is stored unchanged, so 0.5 stays 0.5 rather than
        // being scaled by 100.
        float[] hsv = new float[3];
        switch (mode) {
            case HUE:
                hsv[0] = position * MAX_HUE;
                hsv[1] = saturation;
                hsv[2] = value;
                break;
            case SATURATION:
                hsv[0] = hue;
                hsv[1] = position;
                hsv[2] = value;
                break;
            case VALUE:
                hsv[0] = hue;
                hsv[1] = saturation;
                hsv[2] = position;
                break;
            default:
                break;
        }
        return hsv;
    }

    /**
     * 以下是属性的get和set方法
     */
    public void setMode(ColorMode mode) {
        this.mode = mode;
    }

    public void setHue(float hue) {
        this.hue = hue;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public ColorMode getMode() {
        return mode;
    }
}
