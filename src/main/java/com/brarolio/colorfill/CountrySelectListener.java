/*
 * Copies the code of the region at the selected spinner position into the activity's countryCode;
 * positions index activity.regions directly, so both must share one order.
 */
package com.brarolio.colorfill;

import android.view.View;
import android.widget.AdapterView;

class CountrySelectListener implements AdapterView.OnItemSelectedListener {
	
	final UserInfoActivity activity;
	
	CountrySelectListener(UserInfoActivity parent) {
		this.activity = parent;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		activity.countryCode = activity.regions.get(position).code;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
	
}
