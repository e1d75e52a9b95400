// Stand-in for the WeChat open SDK's com.tencent.mm.sdk.modelbase.BaseReq (the WeChat SDK is not
// served by any registry): a request sent to the WeChat app.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
