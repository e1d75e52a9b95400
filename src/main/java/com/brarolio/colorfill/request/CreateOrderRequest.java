/*
 * Places an order for a product as a POST, extending UploadRequest so an image file can go with
 * it. The short constructor fills only productId. The full one also fills price, text, contact and
 * address fields, joins the ids of the chosen works into one comma list, and picks a territory
 * code from the device locale. Every field except productId goes through addOptionalParam.
 */
package com.brarolio.colorfill.request;

import android.text.TextUtils;

import java.util.List;

import org.apache.http.NameValuePair;

import com.calberix.lib.http.HttpResponse;
import com.brarolio.colorfill.data.Template;
import com.brarolio.colorfill.utils.MiscUtils;

/**
 * 指定产品下单
 * 
 */
public class CreateOrderRequest extends UploadRequest {

	private String productId;

	private String price;

	private String text;

	private String remark;

	private String linkman;

	private String tel;

	private String cityCode;

	private String address;

	private String words;

	private String worksId;

	private String territory;

	public CreateOrderRequest(String productId) {
		this.productId = productId;
	}

	public CreateOrderRequest(String productId, String price, String text, String remark, String linkman, String tel,
			String cityCode, String address, String imgUrl, String words, List<Template> works) {
		this.productId = productId;
		this.price = price;
		this.text = text;
		this.remark = remark;
		this.linkman = linkman;
		this.tel = tel;
		this.cityCode = cityCode;
		this.address = address;
		this.words = words;

		// Ids are joined with a trailing comma, then the last comma is removed; for example, ids
		// a, b and c give "a,b,c". works must hold at least one item, because with none,
		// lastIndexOf returns -1 and deleteCharAt throws.
		StringBuilder sb = new StringBuilder();
		for (Template template : works) {
			sb.append(template.id).append(',');
		}
		sb.deleteCharAt(sb.lastIndexOf(","));
		this.worksId = sb.toString();

		// The image path is handed to setFilePath only when non-empty. addParams later sends
		// getUrl() from UploadRequest as imgUrl.
		if (!TextUtils.isEmpty(imgUrl)) {
			setFilePath(imgUrl);
		}

		// A Chinese locale gives "CN"; any other locale gives "US".
		this.territory = MiscUtils.isChineseLocale() ? "CN" : "US"; // (CN:中国，US：美国)
	}

	@Override
	protected String getPath() {
		return ApiUrls.apiUrl(ApiUrls.createOrderPath);
	}

	@Override
	protected HttpResponse createResponse(byte[] response, Object params) {
		return new CreateOrderResponse(response, params);
	}

	@Override
	protected int getMethod() {
		return POST;
	}

	@Override
	protected void addParams(List<NameValuePair> postParams) {
		// super.addParams runs first, so the base fields come before the order fields.
		super.addParams(postParams);
		postParams.add(createParam("productId", productId)); // 产品编号
		addOptionalParam(postParams, "price", price); // 产品价格
		addOptionalParam(postParams, "imgUrl", getUrl()); // 图片地址
		addOptionalParam(postParams, "text", text); // 文本内容
		addOptionalParam(postParams, "remark", remark); // 留言
		addOptionalParam(postParams, "linkman", linkman); // 姓名
		addOptionalParam(postParams, "tel", tel); // 电话号码
		addOptionalParam(postParams, "cityCode", cityCode);
		addOptionalParam(postParams, "address", address); // 地址
		addOptionalParam(postParams, "worksId", worksId); // 作品编号列表，拼接字符串（多个借着逗号拼接："id1,id2,id3"）
		addOptionalParam(postParams, "words", words);
		addOptionalParam(postParams, "territory", territory); // 所在地（CN:中国，US：美国）

		// Signed over the user id, then productId; price, address and the other order fields are
		// not part of the sign.
		postParams.add(createParam("sign", sign(new String[]{AppInfo.getUserId(), productId})));
	}

}
