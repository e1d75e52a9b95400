/*
 * Sends analytics events to both Umeng (MobclickAgent) and Zhuge, converting the payload to the
 * form each one accepts. It also keeps local integer counters per label in the shared-preferences
 * file "counter". sumup adds to a counter, getSum reads it, and clearSum removes it.
 */
package com.brarolio.colorfill;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.HashMap;
import java.util.Map;

public class Stat {
	// categories
	public static final String CAT_FILE = "file";
	public static final String CAT_TIME = "time";
	public static final String CAT_COUNT = "count";
	public static final String CAT_TEMPLATE = "template";

	// stat ids
	public static final String ID_SAVE = "save";
	public static final String ID_OPEN = "open";
	public static final String ID_CLEAR = "clear";
	public static final String ID_DELETE = "delete";
	public static final String ID_SHARE = "share";
	public static final String ID_UNDO = "undo";
	public static final String ID_COMPLETE = "complete";
	public static final String ID_PAINT_TIME = "paint_time";
	public static final String ID_PAINT_COUNT = "paint_count";
	public static final String ID_SELECT_PAINTING = "select_painting";

	/**
	 * stat plain event.
	 */
	public static void onEvent(Context cx, String id) {
		MobclickAgent.onEvent(cx, id);
		ZhugeSDK.getInstance().onEvent(cx, id, new HashMap<String, Object>());
	}

	/**
	 * stat key-value event.
	 */
	public static void onEvent(Context cx, String id, HashMap<String, Object> map) {
		ZhugeSDK.getInstance().onEvent(cx, id, map);
		HashMap<String, String> stringMap = new HashMap<String, String>();
		for (Map.Entry<String, Object> et : map.entrySet()) {
			// Umeng takes only String values, so each value is stringified; this means every value
			// in the map must be non-null.
			stringMap.put(et.getKey(), et.getValue().toString());
		}
		MobclickAgent.onEvent(cx, id, stringMap);
	}

	/**
	 * stat key-value event time.
	 */
	public static void onTimeEvent(Context cx, String id, HashMap<String, Object> map, int time) {
		HashMap<String, String> stringMap = new HashMap<String, String>();
		for (Map.Entry<String, Object> et : map.entrySet()) {
			stringMap.put(et.getKey(), et.getValue().toString());
		}
		// The time entry is added to the caller's map after copying, so stringMap never holds it and
		// the caller sees the map changed.
		map.put(CAT_TIME, time);
		// Zhuge receives the time inside the map under the key "time", while Umeng receives it as
		// the separate event value.
		ZhugeSDK.getInstance().onEvent(cx, id, map);
		MobclickAgent.onEventValue(cx, id, stringMap, time);
	}

	/**
	 * sum-up an stat label.
	 */
	public static void sumup(Context cx, String label, int delta) {
		SharedPreferences sp = cx.getSharedPreferences("counter", 0);
		// A missing label counts as 0. For example, a stored 3 with delta 2 becomes 5, and a
		// negative delta lowers the count. The read-then-write is not atomic across concurrent
		// callers.
		int c = sp.getInt(label, 0);
		sp.edit().putInt(label, c + delta).commit();
	}

	/**
	 * get sum of given stat label.
	 */
	public static int getSum(Context cx, String label) {
		// Returns 0 for a label that was never summed or has been cleared.
		return cx.getSharedPreferences("counter", 0).getInt(label, 0);
	}

	/**
	 * clear specific sum-up.
	 */
	public static void clearSum(Context cx, String label) {
		SharedPreferences sp = cx.getSharedPreferences("counter", 0);
		// After removal, getSum reports 0 and the next sumup starts again from 0.
		sp.edit().remove(label).commit();
	}

}
