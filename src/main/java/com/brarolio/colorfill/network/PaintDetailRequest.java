/*
 * Requests the details of one work by id, signing just that id, and parses the reply into
 * PaintDetailResponse.
 */
package com.brarolio.colorfill.network;

import com.calberix.lib.anetier.HttpResponse;

import java.util.List;

import org.apache.http.NameValuePair;

public class PaintDetailRequest extends HttpCommonRequest {

    public String mPid;
    
    public PaintDetailRequest(String pid) {
        mPid = pid;
    }

    @Override
    protected void fillParams(List<NameValuePair> pairs) {
        super.fillParams(pairs);
        // A null id is sent as "null", while the signature then covers only the secret.
        pairs.add(getPair("worksId", mPid));
        pairs.add(getPair("sign", getSignature(mPid)));
    }

    @Override
    protected String getUrl() {
        return Urls.getUrl("/momi/works/getWorksDetail.action");
    }

    @Override
    protected HttpResponse getResponse(byte[] rst, Object tag) {
        return new PaintDetailResponse(rst, tag);
    }
    
    @Override
    protected int postOrGet() {
        return 1;
    }
}
