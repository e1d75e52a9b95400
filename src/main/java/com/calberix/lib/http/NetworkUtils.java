/*
 * Sorts the active connection into Wi-Fi, a mobile generation, or UNKNOWN, based on its type and
 * then its mobile subtype.
 */
package com.calberix.lib.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Tells the kind of the active network connection.
 */
public class NetworkUtils {

	public enum State {
		WIFI, N2G, N3G, N4G, UNKNOWN
	}

	@SuppressWarnings("deprecation")
	public static State check(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager, no active network, or a network that is not connected all
		// give UNKNOWN.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return State.UNKNOWN;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return State.WIFI;
		}
		// Connected networks that are neither Wi-Fi nor mobile also count as UNKNOWN.
		if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
			return State.UNKNOWN;
		}
		switch (info.getSubtype()) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return State.N2G;
		case TelephonyManager.NETWORK_TYPE_LTE:
			return State.N4G;
		// Any mobile subtype not listed counts as 3G, including unknown subtypes. For example,
		// NETWORK_TYPE_HSPA gives N3G.
		default:
			return State.N3G;
		}
	}
}
