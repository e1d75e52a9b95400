/*
 * Builds the signed request that asks the server for a Ping++ charge for one order on a given pay
 * channel, and hands the reply bytes to GetPingppChargeResponse.
 */
package com.brarolio.colorfill.network;

import com.calberix.lib.anetier.HttpResponse;

import java.util.List;

import org.apache.http.NameValuePair;

public class GetPingppChargeRequest extends HttpCommonRequest {
    private String mPayChannel;
    private String mOrderNumber;
    
    public GetPingppChargeRequest(String payChannel, String orderNumber) {
        mPayChannel = payChannel;
        mOrderNumber = orderNumber;
    }

    @Override
    protected String getUrl() {
        return Urls.getUrl("/momi/pingpp/clientGetPingppCharge.action");
    }

    @Override
    protected HttpResponse getResponse(byte[] rst, Object tag) {
        return new GetPingppChargeResponse(rst, tag);
    }

    @Override
    protected int postOrGet() {
        return 1;
    }

    @Override
    protected void fillParams(List<NameValuePair> pairs) {
        super.fillParams(pairs);
        pairs.add(getPair("payChannel", mPayChannel));
        pairs.add(getPair("orderNo", mOrderNumber));
        // Only the channel and the order number are signed, sorted before hashing, so their order
        // here does not matter; a null value is sent as the text "null" but left out of the
        // signature.
        pairs.add(getPair("sign", getSignature(mPayChannel, mOrderNumber)));
    }
}
