/*
 * Registers an uploaded painting with the server. The constructor hands the local file path to the
 * AbsQiniuRequest base. fillParams then sends the template id and the key from getQiniuKey as
 * imgUrl, so that key must be available by the time parameters are filled.
 */
package com.brarolio.colorfill.network;

import com.calberix.lib.anetier.HttpResponse;
import com.brarolio.colorfill.utils.FileLog;

import java.util.List;

import org.apache.http.NameValuePair;

public class UploadPaintingRequest extends AbsQiniuRequest {
	private String mTid;

	public UploadPaintingRequest(String tid, String path) {
		mTid = tid;
		setPath(path);
		FileLog.append("UploadPaintingRequest, path set: " + path);
	}

	@Override
	protected void fillParams(List<NameValuePair> params) {
		super.fillParams(params);
		params.add(getPair("tlId", mTid));
		params.add(getPair("imgUrl", getQiniuKey()));
		// The signature covers the uid, the template id and the key, in that order. getQiniuKey
		// must return the same value here as it did for imgUrl.
		params.add(getPair("sign", getSignature(ParamsCache.getUid(), mTid, getQiniuKey())));
	}

	@Override
	protected String getUrl() {
		return Urls.getUrl(Urls.UPLOAD_PAINTING);
	}

	@Override
	protected HttpResponse getResponse(byte[] bytes, Object o) {
		return new UploadPaintingResponse(bytes, o);
	}

	@Override
	protected int postOrGet() {
		return 1;
	}
}
