/*
 * Handles a province pick on the order form. With a city spinner, it records the province index
 * and refills the city spinner with that province's city names, wiring a CitySelectionListener to
 * store the city code. Without one, it stores the province code directly in extraInfo.
 */
package com.brarolio.colorfill;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

class ProvinceSelectionListener implements AdapterView.OnItemSelectedListener{

	@Override
	public void onItemSelected(AdapterView<?> adapter, View view,
			int position, long id) {
		if (spinner != null) {
			// Must be set before the city listener runs, since that listener looks cities up under
			// this index.
			activity.selectedIndex = position;
			// Names keep the order of the cities list, so city position i maps to cities.get(i);
			// for example, a province with two cities yields a two-entry adapter.
			String[] cities = new String[activity.provinces.get(position).cities.size()];
			for (int i = 0; i < activity.provinces.get(position).cities.size(); ++i) {
				cities[i] = activity.provinces.get(position).cities.get(i).cityName;
			}
			ArrayAdapter<String> adap = new ArrayAdapter<String>(activity, R.layout.spinner_dropdown_item_shop, cities);
			adap.setDropDownViewResource(R.layout.spinner_dropdown_item_shop);
			spinner.setAdapter(adap);
			spinner.setOnItemSelectedListener(new CitySelectionListener(this));
		} else {
			activity.extraInfo = activity.provinces.get(position).provinceCode;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapter) {

	}

	ProvinceSelectionListener(OrderDetailActivity orderDetailActivity, Spinner citySpinner) {
		activity = orderDetailActivity;
		spinner = citySpinner;
	}

	final OrderDetailActivity activity;
	final Spinner spinner;
}
