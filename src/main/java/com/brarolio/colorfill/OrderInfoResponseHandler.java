/*
 * Handles the area list for the order form. On status 0 the provinces are stored and, when
 * present, the province spinner is set up; otherwise the reason text is shown.
 */
package com.brarolio.colorfill;

import com.calberix.lib.http.HttpResponse;
import com.calberix.lib.http.HttpRequest;
import com.brarolio.colorfill.request.AreaResponse;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.utils.ToastUtils;

class OrderInfoResponseHandler implements HttpRequest.RequestCallback{

	@Override
	public void onResponse(HttpResponse response) {
		LoadingDialog.dismiss();
		AreaResponse result = (AreaResponse) response;
		if (result.status == 0) {
			// Assigned even when null, so a reply without provinces clears any earlier list and
			// leaves the spinner as it was.
			activity.provinces = result.provinces;
			if (activity.provinces != null) {
				// Outside the China region null goes in place of the city spinner, matching
				// ProvinceSelectionListener, which stores a province code when it has no city
				// spinner.
				OrderDetailActivity.setupProvinceSpinner(activity, activity.provinceSpinner,
						activity.isChinaRegion ? activity.citySpinner : null);
			}

		} else {
			ToastUtils.showToast(result.reason);
		}
	}

	OrderInfoResponseHandler(OrderDetailActivity orderDetailActivity) {
		activity = orderDetailActivity;
	}

	final OrderDetailActivity activity;
}
