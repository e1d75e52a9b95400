// Stand-in for the WeChat open SDK's com.tencent.mm.sdk.modelbase.BaseResp (the WeChat SDK is not
// served by any registry): the WeChat app's answer; errCode 0 = ok, -2 = cancelled, -4 = denied.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String transaction;
}
