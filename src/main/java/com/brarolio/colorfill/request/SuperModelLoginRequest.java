package com.brarolio.colorfill.request;

import com.calberix.lib.http.HttpResponse;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 
 * 超级管理员登陆
 * 
 */
public class SuperModelLoginRequest extends BaseRequest {

    private String password;

    public SuperModelLoginRequest(String password) {
        this.password = password;
    }

    @Override
    protected void addParams(List<NameValuePair> params) {
        super.addParams(params);
        // The password is required and sent as a plain parameter.
        params.add(createParam("password", password));
        params.add(createParam("sign", sign(password)));
    }

    @Override
    protected String getPath() {
        return ApiUrls.cmsUrl("/cms/operation/superModelLogin.action");
    }

    @Override
    protected HttpResponse createResponse(byte[] data, Object extra) {
        return new SuperModelLoginResponse(data, extra);
    }

    @Override
    protected int getMethod() {
        return POST;
    }

}
