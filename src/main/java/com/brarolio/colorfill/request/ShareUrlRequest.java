/*
 * Builds a request URL from a given address; createResponse returns null, so no reply type is
 * parsed, and buildUrl is the entry point.
 */
package com.brarolio.colorfill.request;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.NameValuePair;

import com.calberix.lib.http.HttpResponse;

public class ShareUrlRequest extends BaseRequest {

    private String url;

    public ShareUrlRequest(String url) {
        this.url = url;
    }

    @Override
    protected int getMethod() {
        return POST;
    }

    @Override
    protected String getPath() {
        // Only the part before '?' is the path. buildUrl parses the query pairs and adds them
        // again as parameters, so they are not carried twice.
        return ApiUrls.stripQuery(url);
    }

    @Override
    protected HttpResponse createResponse(byte[] response, Object params) {
        return null;
    }

    public String buildUrl() {
        try {
            // Query pairs come first, then the base fields from addParams. On an encoding failure
            // the stack trace is printed and null is returned.
            List<NameValuePair> postParams = ApiUrls.parseQueryParams(url);
            addParams(postParams);

            return buildRequest(postParams).getURI().toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }
}
