/*
 * Submits a finished painting for a template. UploadRequest holds the image file path and progress
 * handler, and this class POSTs tlId, an optional title and the image URL from getUrl. The reply
 * is parsed into UploadWorksResponse for the new work id.
 */
package com.brarolio.colorfill.request;

import android.text.TextUtils;

import com.calberix.lib.http.HttpResponse;
import com.brarolio.colorfill.utils.FileLog;
import com.qiniu.android.storage.UpProgressHandler;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 提交绘画作品，tlId是指此绘画作品所属模板的id。
 * 参数：tlId: 绘画作品所属模板的id, title：作品名（可选）, imgUrl: 图像的下载地址, sign: 签名
 * 服务器响应UploadWorksResponse，返回作品 id
 */
public class UploadWorksRequest extends UploadRequest {

    private String tlId;
    private String title;

    public UploadWorksRequest(String tlId, String title, String filePath, UpProgressHandler progressHandler) {
        this.tlId = tlId;
        // An empty title is turned into null, so addOptionalParam receives null rather than an
        // empty string.
        this.title = TextUtils.isEmpty(title) ? null : title;
        this.progressHandler = progressHandler;
        setFilePath(filePath);
        // Writes the chosen file path to FileLog when the request is built.
        FileLog.append("UploadPaintingRequest, path set: " + filePath);
    }

    @Override
    protected void addParams(List<NameValuePair> params) {
        super.addParams(params);
        params.add(createParam("tlId", tlId));
        addOptionalParam(params, "title", title);
        params.add(createParam("imgUrl", getUrl()));
        // sign receives the user id, template id and image URL in that order, and changing the
        // order changes the signature. The title is not signed.
        params.add(createParam("sign", sign(AppInfo.getUserId(), tlId, getUrl())));
    }

    @Override
    protected HttpResponse createResponse(byte[] data, Object extra) {
        return new UploadWorksResponse(data, extra);
    }

    @Override
    protected String getPath() {
        return ApiUrls.apiUrl("/momi/works/uploadWorks.action");
    }

    @Override
    protected int getMethod() {
        return POST;
    }
}
