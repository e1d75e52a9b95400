/*
 * Static slot for the latest WeChat auth response, which WeChatProvider reads in onResume and
 * requestProfile.
 */
package com.brarolio.login;

import com.tencent.mm.sdk.modelmsg.SendAuth;

public class WeChatAuthHolder {
  public static SendAuth.Resp lastResponse;
}
