/*
 * Maps the checked radio button to the activity's gender field: female 0, male 1, secret 2; any
 * other id leaves gender unchanged.
 */
package com.brarolio.colorfill;

import android.widget.RadioGroup;

class GenderRadioListener implements RadioGroup.OnCheckedChangeListener {
	
	final UserInfoActivity activity;
	
	GenderRadioListener(UserInfoActivity parent) {
		this.activity = parent;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch(checkedId) {
		case R.id.rb_female:
			activity.gender = 0;
			break;
		case R.id.rb_male:
			activity.gender = 1;
			break;
		case R.id.rb_secret:
			activity.gender = 2;
			break;
		}
	}
}
