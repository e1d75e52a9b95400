/*
 * Asks the server to validate one value of a given type. It is sent as a POST with the value and
 * the type number, and returns a ValidateSpecifyInfoResponse that carries no fields. The type
 * constants run from 1 to 5, and the constructor does not check that type is one of them.
 */
package com.brarolio.colorfill.request;

import java.util.List;

import org.apache.http.NameValuePair;

import com.calberix.lib.http.HttpResponse;

/**
 * 用户指定信息验证
 */
public class ValidateSpecifyInfoRequest extends BaseRequest {

    public static final int typeEmail = 1;

    public static final int typeTwo = 2;

    public static final int typeThree = 3;

    public static final int typeFour = 4;

    public static final int typeFive = 5;

    private String value;

    private int type;

    public ValidateSpecifyInfoRequest(String value, int type) {
        this.value = value;
        this.type = type;
    }

    @Override
    protected String getPath() {
        return ApiUrls.apiUrl(ApiUrls.validateUserSpecifyInfoPath);
    }

    @Override
    protected void addParams(List<NameValuePair> postParams) {
        super.addParams(postParams);
        postParams.add(createParam("value", value));
        postParams.add(createIntParam("type", type));
        // Only the type is signed, as text; for example, typeEmail signs "1". The value itself is
        // not part of the sign.
        postParams.add(createParam("sign", sign(String.valueOf(type))));
    }

    @Override
    protected HttpResponse createResponse(byte[] response, Object params) {
        return new ValidateSpecifyInfoResponse(response, params);
    }

    @Override
    protected int getMethod() {
        return POST;
    }

}
