/*
 * Sends each analytics event to two SDKs at once, MobclickAgent and ZhugeSDK, using the event IDs
 * and property keys defined here as string constants. Callers pass an event constant and,
 * optionally, a map keyed by the property constants. ZhugeSDK gets the map as is, while
 * MobclickAgent gets a copy with every value turned into a string. Sign-in tracking maps a numeric
 * login type to a label before reporting through the same path.
 */
package com.brarolio.colorfill.utils;

import android.content.Context;

import com.zhuge.analysis.stat.ZhugeSDK;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsEvents {
	
	/**
	 * Event IDs passed as eventID; changing a value changes the name under which both SDKs receive
	 * that event.
	 */
	public final static String RELATED_WORKS_IN_TEMPLATE = "related_works_in_template";
	public final static String SHARE_IN_TEMPLATE = "share_in_template";
	public final static String SAVE_IN_TEMPLATE = "save_in_template";
	public final static String DELETE_IN_TEMPLATE = "delete_in_template";
	public final static String TAB_SHOP_CHECKED = "tab_shop_checked";
	public final static String TEMPLATE_SHOW = "template_show";
	public final static String TEMPLATE_TO_RELEVANCE = "template_to_relevance";
	public final static String GUIDE_BEGIN = "guide_begin";
	public final static String GUIDE_SKIP = "guide_skip";
	public final static String GUIDE_PROCESS = "guide_process";
	public final static String GUIDE_UPLOAD_PRESS = "guide_upload_press";
	public final static String GUIDE_UPLOAD_SUCCESS = "guide_upload_success";
	public final static String SHOP_ICON_PRESS = "shop_icon_press";
	public final static String SHOP_GOODS_MADE = "shop_goods_made";
	public final static String SHOP_PURCHASE_SUCCESS = "shop_purchase_success";
	public final static String COLLECT = "collect";
	public final static String QUITE_MARKET = "quite_market";
	public final static String SHOP_AFTER_UPLOAD = "shop_after_upload";
	public final static String WEB_PRODUCT_DETAIL = "web_product_detail";
	public final static String CHOOSE_IMAGE = "choose_image";
	public final static String EDIT_IMAGE = "edit_image";
	public final static String GO_TO_ORDER_DETAIL = "go_to_order_detail";
	public final static String CREATE_OUTLINE_BEGIN = "create_outline_begin";
	public final static String CREATE_OUTLINE_FINISH = "create_outline_finish";
	
	/**
	 * Property keys for the value map, not event IDs.
	 */
	public final static String TEMPLATE = "template";
	public final static String SHARE_CHANNEL = "share_channel";
	public final static String ISLIKE = "islike";
	public final static String OPEN = "open";
	public final static String ISREPLY = "isreply";
	public final static String REPORT_TYPE = "report_type";
	public final static String PAGE = "page";
	public final static String IS_MY_SELF = "is_my_self";
	public final static String GUIDE_STEP = "guide_step";
	public final static String SHOP_TEMPLATE_LABEL = "shop_template_label";
	public final static String PRODUCT_ID = "product_id";
	public final static String SHOP_IS_MINE = "shop_is_mine";
	public final static String ISCOLLECT = "iscollect";
	public final static String QUITE_MARKET_REASON = "quite_market_reason";
	public final static String TERRITORY = "territory";
	
	/**
	 * More event IDs, used the same way as the group above.
	 */
	public final static String SIGN_IN = "signin";
	public final static String UPLOAD = "upload";
	public final static String DOWNLOAD = "download";
	public final static String SELECT_PAINTING = "select_painting";
	public final static String SHARE = "share";
	public final static String SAVE = "save";
	public final static String DELETE = "delete";
	public final static String PAINT_ACTIVE = "paint_active";
	public final static String UNDO = "undo";
	public final static String CLEAR = "clear";
	public final static String COMPLETE = "complete";
	public final static String LIKE = "like";
	public final static String ALREADY_SIGN_IN = "already_signin";
	public final static String BANNER_CLICK = "banner_click";
	
	public final static String COMMENT = "comment";
	public final static String REPORT = "report";
	public final static String ENTER_PAINT_DETAIL = "enter_paint_detail";
	public final static String OPTION_IN_DETAIL = "option_in_detail";
	public final static String SHARE_IN_DETAIL = "share_in_detail";
	public final static String RELATED_WORKS_IN_DETAIL = "related_works_in_detail";
	public final static String SAVE_IN_DETAIL = "save_in_detail";
	public final static String DELETE_IN_DETAIL = "delete_in_detail";
	public final static String RELATED_WORKS_PAINTING = "related_works_painting";
	public final static String LONG_PRESS_TEMPLATE = "long_press_template";

	/**
	 * Reports the event with no properties; ZhugeSDK gets an empty map rather than null.
	 */
	public static void trackEvent(Context context, String eventID) {
		MobclickAgent.onEvent(context, eventID);
		ZhugeSDK.getInstance().onEvent(context, eventID, new HashMap<String, Object>());
	}

	/**
	 * value must be non-null and must hold no null values, because each entry is converted with
	 * toString() for MobclickAgent.
	 */
	public static void trackEvent(Context context, String eventID, HashMap<String, Object> value) {
		ZhugeSDK.getInstance().onEvent(context, eventID, value);
		HashMap<String, String> umValue = new HashMap<String, String>();
		for(Map.Entry<String, Object> entry : value.entrySet()) {
			// MobclickAgent takes only string values, so Boolean true becomes "true" and Integer 3
			// becomes "3".
			umValue.put(entry.getKey(), entry.getValue().toString());
		}
		MobclickAgent.onEvent(context, eventID, umValue);
	}

	/**
	 * openId 0, 1, 2 and 3 map to QQ, WECHAT, WEIBO and FACEBOOK; any other number reports an
	 * empty open_id, because the label starts as "".
	 */
	public static void trackSignIn(Context context, int openId) {
		String open_id = "";
		switch (openId) {
		case 0:
			open_id = "QQ";
			break;
		case 1:
			open_id = "WECHAT";
			break;
		case 2:
			open_id = "WEIBO";
			break;
		case 3:
			// Case 3 falls through into default, which only breaks, so the FACEBOOK label is kept.
			open_id = "FACEBOOK";

		default:
			break;
		}
		HashMap<String, Object> value = new HashMap<String, Object>();
		value.put("open_id", open_id);
		// Goes through the map overload, so the label reaches both SDKs as the open_id property.
		trackEvent(context, SIGN_IN, value);
	}
}
