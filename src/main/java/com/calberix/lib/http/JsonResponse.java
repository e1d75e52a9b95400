/*
 * Decodes a response body as UTF-8 JSON and hands the object to the subclass's parseJson. The
 * status starts as failed, so a subclass has to set success itself. A one-byte body calls onEmpty
 * instead, and a null body keeps the failed status set by the base constructor. rawText keeps the
 * decoded text for toString.
 */
package com.calberix.lib.http;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请注意 ! 此类型的response在空数据的时候，不会执行{@link #parseJson(JSONObject)},如果有特殊需求的话，请覆盖{@link #onEmpty()}方法
 */
public abstract class JsonResponse extends HttpResponse {

    protected static final String TAG = "HttpJSONResponse";
    public static final int ERROR_PARSE = -1000;
    private String rawText = "";

    public JsonResponse(byte[] response, Object tag) {
        super(response, tag);
        this.setStatus(STATUS_FAILED); // assume fail first.

        if (response != null) {
            if(response.length == 1){//只有一个字节时视为空结果
                onEmpty();
            }else{
                try {
                    rawText = new String(response, "utf-8");
                    JSONObject jsonObject = new JSONObject(rawText);
                    HttpLog.debug(rawText);
                    parseJson(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that is not valid JSON, or a JSONException thrown by parseJson, ends
                    // here with the status failed.
                    this.setStatus(STATUS_FAILED);

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 收到空的结果时调用，请重写此函数在当服务器返回空结果时候的处理
     */
    protected void onEmpty() {

    }

    @Override
    public String toString() {
        return new String(rawText);
    }

    protected abstract void parseJson(JSONObject jsonObject) throws JSONException;


}
