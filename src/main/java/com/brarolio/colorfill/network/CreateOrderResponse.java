/*
 * Parses the orderDetail object of a create-order reply into one OrderInfo.
 */
package com.brarolio.colorfill.network;

import com.brarolio.colorfill.data.OrderInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateOrderResponse extends HttpCommonResponse {
    public OrderInfo orderInfo;

    public CreateOrderResponse(byte[] rst, Object tag) {
        super(rst, tag);
    }

    @Override
    protected void procResult(JSONObject result) throws JSONException {
        // All six fields are required; any missing one throws JSONException. productPrice is kept
        // as a string, not parsed as a number.
        JSONObject orderjo = result.getJSONObject("orderDetail");
        orderInfo = new OrderInfo();
        orderInfo.createTime = orderjo.getLong("createTime");
        orderInfo.createTimeStr = orderjo.getString("createTimeStr");
        orderInfo.orderNo = orderjo.getString("orderNo");
        orderInfo.productId = orderjo.getString("productId");
        orderInfo.productName = orderjo.getString("productName");
        orderInfo.productPrice = orderjo.getString("productPrice");
    }
}
