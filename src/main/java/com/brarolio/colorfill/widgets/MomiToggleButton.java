/*
 * A toggle button that reports check changes to its own listener, with a flag that separates the
 * two kinds of calls: setChecked reports true, and this includes the calls the base class makes
 * when the button is clicked, while setCheckedProgrammatically reports false. Both report even
 * when the state does not change.
 */
package com.brarolio.colorfill.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

public class MomiToggleButton extends ToggleButton {
    private CheckedListener checkListener;

    public MomiToggleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MomiToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MomiToggleButton(Context context) {
        super(context);
    }

    public void setCheckedProgrammatically(boolean checked) {
        // Calls super directly, so the overridden setChecked does not report the same change a
        // second time as a touch.
        super.setChecked(checked);
        if (checkListener != null) {
            checkListener.onCheckedChanged(this, checked, false);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // The null check matters because the base constructor calls setChecked before any listener
        // can be set.
        if (checkListener != null) {
            checkListener.onCheckedChanged(this, checked, true);
        }
    }

    public void setOnCheckedChangeListener(CheckedListener checkListener) {
        this.checkListener = checkListener;
    }

    public interface CheckedListener {
        void onCheckedChanged(CompoundButton buttonView, boolean isChecked, boolean userTouched);
    }

}
