/*
 * Parses the link target of a push payload from JSON into a page type plus the one parameter that
 * type needs. Message payloads and notification payloads use different key names for the type and
 * the params, so the constructor picks the key pair before parsing.
 */
package com.brarolio.colorfill.data;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PushPage implements Serializable {
	private static final long serialVersionUID = -3450064362986273897L;
	
	public enum PushSource {
		MESSAGE,
		NOTIFICATION
	}
	
	public enum PageType {
		NONE,
		WEB,
		PROFILE,
		PAINT_DETAIL,
		SHOP,
		UNKNOWN
	}
	
	public PageType pageType;
	public String url;
	public String userId;
	public String paintId;
	public String shopTag;
	public String initialSize;
	
	/**
	 * These defaults match the message keys, which the one-argument constructor and a null source
	 * both rely on.
	 */
	private String pageTypeKey = "pageType";
	private String pageParamsKey = "pageParams";

	public PushPage(JSONObject object) throws JSONException {
		parsePayload(object);
	}

	public PushPage(JSONObject object, PushSource source) throws JSONException {
		if (source == PushSource.MESSAGE) {
			pageTypeKey = "pageType";
			pageParamsKey = "pageParams";
		} else if (source == PushSource.NOTIFICATION) {
			pageTypeKey = "pt";
			pageParamsKey = "pp";
		}
		parsePayload(object);
	}
	
	/**
	 * A missing type key leaves -1, and any unlisted value gives UNKNOWN. Types 2 to 5 need the
	 * params object to be present with their named field. For example, {"pt":3,"pp":{"u":"42"}}
	 * from a notification gives PROFILE with userId "42".
	 */
	private void parsePayload(JSONObject object) throws JSONException {
		int pageType = -1;
		if (object.has(pageTypeKey)) {
			pageType = object.getInt(pageTypeKey);
		}
		JSONObject pageParamsObject = null;
		if (object.has(pageParamsKey)) {
			pageParamsObject = object.optJSONObject(pageParamsKey);
		}
		switch (pageType) {
		case 1:
			this.pageType = PageType.NONE;
			break;
		case 2:
			this.pageType = PageType.WEB;
			url = pageParamsObject.getString("ur");
			break;
		case 3:
			this.pageType = PageType.PROFILE;
			userId = pageParamsObject.getString("u");
			break;
		case 4:
			this.pageType = PageType.PAINT_DETAIL;
			paintId = pageParamsObject.getString("w");
			if (pageParamsObject.has("r")) {
				initialSize = pageParamsObject.getString("r");
			}
			break;
		case 5:
			this.pageType = PageType.SHOP;
			shopTag = pageParamsObject.getString("t");
			break;
		default:
			this.pageType = PageType.UNKNOWN;
			break;
		}
	}

}
