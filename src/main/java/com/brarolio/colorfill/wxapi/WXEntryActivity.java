/*
 * Receives WeChat's callback intents, hands each one to the SDK, and finishes at once. Only an
 * auth answer is kept, in the static WeChatAuthHolder.lastResponse, where it waits to be read
 * later.
 */
package com.brarolio.colorfill.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brarolio.login.WeChatAuthHolder;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat returns here after an auth request. The answer is left in WeChatAuthHolder, where
 * WeChatProvider.onResume reads it once the sign-in screen is back.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntent return this newest intent rather than the one that started the
		// activity.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		// Other response types are dropped. The activity closes in either case.
		if (resp instanceof SendAuth.Resp) {
			WeChatAuthHolder.lastResponse = (SendAuth.Resp) resp;
		}
		finish();
	}
}
