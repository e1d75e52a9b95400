// Stand-in for the WeChat open SDK's com.tencent.mm.sdk.modelmsg.SendAuth (the WeChat SDK is not
// served by any registry): the sign-in request and its answer carrying the auth code.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {
    private SendAuth() {
    }

    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    public static class Resp extends BaseResp {
        public String code;
        public String state;
    }
}
