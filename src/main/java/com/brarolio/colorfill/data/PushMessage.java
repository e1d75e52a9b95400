/*
 * Models a push message whose title and content are lists of text segments, each with a PushPage
 * link target parsed from JSON. buildClickableText joins a segment list into one styled string and
 * attaches an ActivitySpan or IntentSpan to each linked segment, so a tap opens the matching
 * screen. Static helpers map MessageType to and from integer codes.
 */
package com.brarolio.colorfill.data;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;

import com.brarolio.colorfill.MainActivity;
import com.brarolio.colorfill.PaintDetailActivity;
import com.brarolio.colorfill.ProfileActivity;
import com.brarolio.colorfill.R;
import com.brarolio.colorfill.WebActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessage implements Serializable {
	private static final long serialVersionUID = -3450064362986273898L;

	public enum MessageType {
		LIKE,
		GOODWORK,
		FOLLOWER,
		COMMENT,
		REPLY,
		UNKNOWN
	}

	/**
	 * One run of message text plus where a tap on it leads. The page is read from the same JSON
	 * object using PushPage's default "pageType" and "pageParams" keys. A missing "text" field
	 * throws JSONException.
	 */
	public static class TextSegment implements Serializable {
		public String text;
		public PushPage page;

		public TextSegment(JSONObject object) throws JSONException {
			this.text = object.getString("text");
			this.page = new PushPage(object);
		}
	}

	public String id;
	public String imageUrl;
	public MessageType type;
	public List<TextSegment> titleItems;
	public List<TextSegment> contentItems;
	public PushPage page;
	public boolean read;
	public long time;

	/**
	 * Returns null when segments is null and an empty builder for an empty list. Segments are
	 * appended in list order. NONE and UNKNOWN pages add their text with no span, so only linked
	 * runs become clickable.
	 */
	public CharSequence buildClickableText(Context context,
			List<TextSegment> segments) {
		SpannableStringBuilder builder = null;
		if (segments != null) {
			builder = new SpannableStringBuilder();
			for (int i = 0; i < segments.size(); i++) {
				TextSegment t = segments.get(i);
				SpannableString span = new SpannableString(t.text);
				// Each segment gets a fresh map, because the ActivitySpan keeps a reference to the
				// map it is given.
				Map<String, String> extras = new HashMap<String, String>();
				switch (t.page.pageType) {
				case NONE:
					break;
				case PAINT_DETAIL:
					extras.put("pid", t.page.paintId);
					if (t.page.initialSize != null) {
						extras.put("initial_size", t.page.initialSize);
					}
					applyActivitySpan(context, span, PaintDetailActivity.class,
							extras);
					break;
				case PROFILE:
					extras.put("uid", t.page.userId);
					applyActivitySpan(context, span, ProfileActivity.class,
							extras);
					break;
				case WEB:
					extras.put("url", t.page.url);
					applyActivitySpan(context, span, WebActivity.class, extras);
					break;
				case SHOP:
					// The shop page is passed to MainActivity inside a PushInfo extra.
					// CLEAR_TOP reuses an existing instance of that activity.
					PushInfo pushInfo = new PushInfo();
					pushInfo.linkPage = t.page;
					Intent intent = new Intent(context, MainActivity.class);
					intent.putExtra("msg", true);
					intent.putExtra("pushInfo", pushInfo);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					applyIntentSpan(context, span, intent);
					break;
				case UNKNOWN:
				default:
					break;
				}
				builder.append(span);
			}
		}
		return builder;
	}

	/**
	 * Both span helpers use the clickable colour for the normal and pressed states and cover the
	 * whole segment. With SPAN_INCLUSIVE_EXCLUSIVE, text inserted at the start joins the span but
	 * text added at the end does not.
	 */
	private void applyIntentSpan(Context context, SpannableString span,
			Intent intent) {
		int linkColor = context.getResources().getColor(R.color.clickable);
		IntentSpan intentSpan = new IntentSpan(this, linkColor,
				linkColor, context, intent);
		span.setSpan(intentSpan, 0, span.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
	}

	private void applyActivitySpan(Context context, SpannableString span,
			Class<?> activity, Map<String, String> extras) {
		int linkColor = context.getResources().getColor(R.color.clickable);
		ActivitySpan activityLinkSpan = new ActivitySpan(this, linkColor,
				linkColor, context, activity, extras);
		span.setSpan(activityLinkSpan, 0, span.length(),
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
	}

	/**
	 * Groups the types into three codes: LIKE is 1, GOODWORK and FOLLOWER share 2, COMMENT and
	 * REPLY share 3, and UNKNOWN gives -1.
	 */
	public static int toCode(MessageType type) {
		switch (type) {
		case LIKE:
			return 1;
		case GOODWORK:
		case FOLLOWER:
			return 2;
		case COMMENT:
		case REPLY:
			return 3;
		default:
			return -1;
		}
	}

	/**
	 * Uses its own numbering, 1 to 5 in enum order. Any other code, such as 0 or 6, yields
	 * UNKNOWN.
	 */
	public static MessageType fromCode(int code) {
		switch (code) {
		case 1:
			return MessageType.LIKE;
		case 2:
			return MessageType.GOODWORK;
		case 3:
			return MessageType.FOLLOWER;
		case 4:
			return MessageType.COMMENT;
		case 5:
			return MessageType.REPLY;
		default:
			return MessageType.UNKNOWN;
		}
	}
}
