/*
 * Submits a new template. UploadRequest holds the line-art file path and progress handler, and
 * this class POSTs the template name and the image URL from getUrl. The reply is parsed into
 * UploadTlResponse.
 */
package com.brarolio.colorfill.request;

import com.calberix.lib.http.HttpResponse;
import com.qiniu.android.storage.UpProgressHandler;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 提交一个新模板，name：为模板的名字，imgUrl：指模板的线稿地址，sign: 签名。
 * 服务器响应UploadTlResponse，返回tlId、tlLabel、tlName
 */
public class UploadTlRequest extends UploadRequest {

    private String name;

    public UploadTlRequest(String name, String filePath, UpProgressHandler progressHandler) {
        this.name = name;
        // progressHandler is a field inherited from UploadRequest and is assigned directly, with
        // no setter.
        this.progressHandler = progressHandler;
        setFilePath(filePath);
    }

    @Override
    protected void addParams(List<NameValuePair> params) {
        super.addParams(params);
        params.add(createParam("name", name));
        params.add(createParam("imgUrl", getUrl()));
        // The signature covers the current user id and then the image URL. getUrl is called once
        // for imgUrl and again here, so both must return the same value.
        params.add(createParam("sign", sign(new String[]{AppInfo.getUserId(), getUrl()})));
    }

    @Override
    protected HttpResponse createResponse(byte[] data, Object extra) {
        return new UploadTlResponse(data, extra);
    }

    @Override
    protected String getPath() {
        return ApiUrls.apiUrl("/momi/coloringTemplate/uploadTl.action");
    }

    @Override
    protected int getMethod() {
        return POST;
    }

}
