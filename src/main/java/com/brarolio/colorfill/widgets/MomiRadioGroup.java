/*
 * Keeps one checked RadioButton among the buttons found in the subtree, tracked by view id.
 * Buttons are found when a direct child is added, including buttons inside nested layouts that are
 * present at that moment, and each one gets the shared childListener. User checks go through
 * childListener and calls from code go through check(); both end in setCheckedId, which notifies
 * the listener. While the group itself toggles a button, protectFromCheckedChange stops
 * childListener from reacting.
 */
package com.brarolio.colorfill.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.brarolio.colorfill.R;

/**
 * A radio group whose RadioButtons may sit anywhere below it, also inside child layouts; checking
 * one unchecks the others. Attributes: checkedButton and orientation (also as android:...).
 */
public class MomiRadioGroup extends LinearLayout {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private int checkedId = View.NO_ID;
    private boolean protectFromCheckedChange;
    private CheckedChangeListener listener;
    /**
     * Reacts to a button the user checks by unchecking the previous one and recording the new id;
     * the group's own toggles are skipped by the flag.
     */
    private final CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            if (protectFromCheckedChange) {
                return;
            }
            if (checkedId != View.NO_ID) {
                setCheckedStateForView(checkedId, false);
            }
            setCheckedId(button.getId());
        }
    };

    public MomiRadioGroup(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public MomiRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MomiRadioGroup);
        // The group's own attribute wins; otherwise the plain android:checkedButton value is read,
        // and without either no button is checked.
        checkedId = a.getResourceId(R.styleable.MomiRadioGroup_checkedButton,
                attrs.getAttributeResourceValue(ANDROID_NS, "checkedButton", View.NO_ID));
        setOrientation(a.getInt(R.styleable.MomiRadioGroup_orientation,
                attrs.getAttributeIntValue(ANDROID_NS, "orientation", VERTICAL)));
        a.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Applied here, after inflation, because findViewById needs the children in place.
        if (checkedId != View.NO_ID) {
            setCheckedStateForView(checkedId, true);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        watch(child);
    }

    private void watch(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            // Ids are generated for buttons without one, because the group finds and tracks
            // buttons only by id.
            if (button.getId() == View.NO_ID) {
                button.setId(View.generateViewId());
            }
            if (button.isChecked()) {
                // A button added already checked replaces the button that was checked before.
                if (checkedId != View.NO_ID && checkedId != button.getId()) {
                    setCheckedStateForView(checkedId, false);
                }
                checkedId = button.getId();
            }
            button.setOnCheckedChangeListener(childListener);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                watch(group.getChildAt(i));
            }
        }
    }

    public void check(int id) {
        // Checking the current id again does nothing; check(View.NO_ID) clears the selection and
        // still notifies the listener with NO_ID.
        if (id != View.NO_ID && id == checkedId) {
            return;
        }
        if (checkedId != View.NO_ID) {
            setCheckedStateForView(checkedId, false);
        }
        if (id != View.NO_ID) {
            setCheckedStateForView(id, true);
        }
        setCheckedId(id);
    }

    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    public void setOnCheckedChangeListener(CheckedChangeListener listener) {
        this.listener = listener;
    }

    private void setCheckedId(int id) {
        checkedId = id;
        if (listener != null) {
            listener.onCheckedChanged(this, id);
        }
    }

    private void setCheckedStateForView(int id, boolean checked) {
        // Searches the whole subtree; an id with no RadioButton changes no view, though check()
        // still records that id.
        View view = findViewById(id);
        if (view instanceof RadioButton) {
            protectFromCheckedChange = true;
            ((RadioButton) view).setChecked(checked);
            protectFromCheckedChange = false;
        }
    }

    public interface CheckedChangeListener {
        void onCheckedChanged(MomiRadioGroup group, int checkedId);
    }
}
