/*
 * Sends a POST for the list of areas where a product is available, and parses the reply with
 * AreaResponse.
 */
package com.brarolio.colorfill.request;

import java.util.List;

import org.apache.http.NameValuePair;

import com.calberix.lib.http.HttpResponse;
import com.brarolio.colorfill.utils.MiscUtils;

/**
 * 获取商品支持的地区列表
 */
public class SupportAreasRequest extends BaseRequest {
	public SupportAreasRequest(String productId) {
		this.productId = productId;
	}

	@Override
	protected String getPath() {
		return ApiUrls.apiUrl("/momi/product/getSupportAreas.action");
	}

	@Override
	protected HttpResponse createResponse(byte[] data, Object handle) {
		return new AreaResponse(data, handle);
	}

	@Override
	protected void addParams(List<NameValuePair> params) {
		super.addParams(params);
		// territory is "CN" when MiscUtils.isChineseLocale() returns true, and "US" for every
		// other locale.
		params.add(createParam("territory", MiscUtils.isChineseLocale() ? "CN" : "US"));
		params.add(createParam("productId", productId));
		// Only productId goes into the signature; territory is left out.
		params.add(createParam("sign", sign(productId)));
	}

	@Override
	protected int getMethod() {
		return POST;
	}

	private String productId;
}
