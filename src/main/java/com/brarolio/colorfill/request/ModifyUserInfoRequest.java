/*
 * Posts profile changes, uploading a new avatar file first when one is given;
 * UploadRequest.execute runs the upload and then this request.
 */
package com.brarolio.colorfill.request;

import android.text.TextUtils;

import java.util.List;

import org.apache.http.NameValuePair;

import com.calberix.lib.http.HttpResponse;
import com.brarolio.colorfill.data.ProductDetail;

public class ModifyUserInfoRequest extends UploadRequest {

    private String uid;

    private int sex;
    
    private String nickname; 
    
    private String avatarUrl;

    private String birthday;

    private String territory;

    private String city;

    private String signature;

    /**
     * avatarUrl, read from description, holds a local file path to upload.
     */
    public ModifyUserInfoRequest(ProductDetail detail) {
        uid = detail.uid;
        sex = detail.sex;
        nickname = detail.nickname;
        avatarUrl = detail.description;
        if (!TextUtils.isEmpty(avatarUrl)) {
            setFilePath(detail.description);
        }
        birthday = detail.birthday;
        territory = detail.territory;
        city = detail.city;
        signature = detail.signature;
    }

    @Override
    protected void addParams(List<NameValuePair> params) {
        super.addParams(params);
        // nickname always goes through createParam, so a null nickname is sent as the text "null".
        params.add(createParam("nickname", nickname));
        // The local path is never sent. avatarUrl carries the url that UploadRequest holds after
        // the upload, and it is left out when no avatar path was given.
        String url = TextUtils.isEmpty(avatarUrl) ? null : getUrl();
        addOptionalParam(params, "avatarUrl", url);
        // sex is always sent because Integer.valueOf never returns null; a sex of 0 goes out as
        // "0".
        addOptionalParam(params, "sex", Integer.valueOf(sex));
        addOptionalParam(params, "birthday", birthday);
        addOptionalParam(params, "territory", territory);
        addOptionalParam(params, "city", city);
        addOptionalParam(params, "signature", signature);
        // Only uid is signed; the profile fields are not covered by the signature.
        params.add(createParam("sign", sign(uid)));
    }

    @Override
    protected String getPath() {
        return ApiUrls.apiUrl("/momi/user/modifyUserInfo.action");
    }

    @Override
    protected HttpResponse createResponse(byte[] data, Object tag) {
        return new ModifyUserInfoResponse(data, tag);
    }

    @Override
    protected int getMethod() {
        return POST;
    }
}
