/*
 * Reads the "orderDetail" object of a create-order reply into an Artwork whose fields do not keep
 * their own meaning. Callers must take the order number from id, the product name from title, the
 * price from author and score, and the time text from avatar. Every key is required and throws
 * JSONException if missing.
 */
package com.brarolio.colorfill.request;

import org.json.JSONException;
import org.json.JSONObject;

import com.brarolio.colorfill.data.Artwork;

public class CreateOrderResponse extends ApiResponse {

    public Artwork orderDetail;

    public CreateOrderResponse(byte[] response, Object params) {
        super(response, params);
    }

    @Override
    protected void parseBody(JSONObject jsonObject) throws JSONException {
        JSONObject orderDetailObj = jsonObject.getJSONObject("orderDetail");
        orderDetail = new Artwork();
        orderDetail.timestamp = orderDetailObj.getLong("createTime"); // 订单创建时间（时间戳）
        orderDetail.avatar = orderDetailObj.getString("createTimeStr"); // 订单创建时间（标准时间字符串格式）
        orderDetail.id = orderDetailObj.getString("orderNo"); // 订单编号
        orderDetail.url = orderDetailObj.getString("productId"); // 产品ID
        orderDetail.title = orderDetailObj.getString("productName"); // 产品名称
        orderDetail.author = orderDetailObj.getString("productPrice"); // 产品价格
        orderDetail.score = orderDetailObj.getDouble("productPriceDecimal"); // 产品价格（小数输出）
    }

}
