/*
 * Handles a pick in the city spinner by storing the chosen city's code in the order screen's
 * extraInfo. The city is looked up under the province index that ProvinceSelectionListener
 * recorded.
 */
package com.brarolio.colorfill;

import android.view.View;
import android.widget.AdapterView;

class CitySelectionListener implements AdapterView.OnItemSelectedListener {

	@Override
	public void onItemSelected(AdapterView<?> adapter, View view,
			int position, long id) {
		// position indexes the selected province's cities list directly, which holds because the
		// city adapter is built from that list in the same order.
		parentListener.activity.extraInfo = parentListener.activity.provinces.get(
				parentListener.activity.selectedIndex).cities.get(position).cityCode;
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapter) {

	}

	CitySelectionListener(ProvinceSelectionListener selectionListener) {
		parentListener = selectionListener;
	}

	final ProvinceSelectionListener parentListener;
}
