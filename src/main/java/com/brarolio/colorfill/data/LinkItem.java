package com.brarolio.colorfill.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A text with a link target, e.g. the banner of the configuration: {"text", "pageType",
 * "pageParams"} as a push page gives them.
 */
public class LinkItem {
	public enum LinkType {
		NONE, WEB, PROFILE, PAINT_DETAIL, SHOP, UNKNOWN
	}

	public String text;
	/**
	 * Stays UNKNOWN when pageParams is absent or the push page cannot be parsed.
	 */
	public LinkType type = LinkType.UNKNOWN;
	public String url;

	public LinkItem(JSONObject object) {
		text = object.optString("text");
		// without its parameters a link is shown as plain text
		if (object.optJSONObject("pageParams") != null) {
			try {
				PushPage page = new PushPage(object);
				// The push page type and LinkType must share constant names, or valueOf throws
				// IllegalArgumentException, which is not caught here.
				type = LinkType.valueOf(page.pageType.name());
				url = page.url;
			} catch (JSONException e) {
				type = LinkType.UNKNOWN;
			}
		}
	}
}
