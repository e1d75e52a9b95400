/*
 * Holds the server paths and decides which host each request URL starts with. Three pieces of
 * static state combine. currentHost switches between the normal API host and a fixed IP test host.
 * activeHostValue and activeCmsHost follow either currentHost with the CMS host, or the backup
 * host. serverHost, when set, overrides all of them. apiUrl and cmsUrl prepend the chosen host to
 * a path, while parseQueryParams and stripQuery split a URL for ShareUrlRequest. All of this state
 * is static, so every request in the process sees the same choice.
 */
package com.brarolio.colorfill.request;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ApiUrls {

	public static final String loginPath = "/momi/user/login.action";

	public static final String registerPath = "/momi/user/register.action";

	public static final String getConfigInfoPath = "/momi/user/getConfigInfo.action";

	public static final String getAllTlTypeInfoPath = "/momi/coloringTemplate/getAllTlTypeInfo.action";

	public static final String getSpecifyTypeTlListPath = "/momi/coloringTemplate/getSpecifyTypeTlList.action";

	public static final String buyColoringTemplatePath = "/momi/coloringTemplate/buyColoringTemplate.action";

	public static final String getUserInfoPath = "/momi/user/getUserInfo.action";

	public static final String getUserWorksListPath = "/momi/works/getUserWorksList.action";

	public static final String uploadWorksPath = "/momi/works/uploadWorks.action";

	public static final String deleteWorksPath = "/momi/works/deleteWorks.action";

	public static final String getHotWorksListPath = "/momi/square/getHotWorksList.action";

	public static final String getNewestWorksListPath = "/momi/square/getNewestWorksList.action";

	public static final String getSpecifyTlHotWorksListPath = "/momi/works/getSpecifyTlHotWorksList.action";

	public static final String getSpecifyTlNewestWorksListPath = "/momi/works/getSpecifyTlNewestWorksList.action";

	public static final String getFollowingUsersWorksListPath = "/momi/square/getFollowingUsersWorksList.action";

	public static final String followUserPath = "/momi/user/followUser.action";

	public static final String unfollowUserPath = "/momi/user/unfollowUser.action";

	public static final String addLikePath = "/momi/worksLike/addLike.action";

	public static final String removeLikePath = "/momi/worksLike/removeLike.action";

	public static final String collectWorksPath = "/momi/worksCollect/collectWorks.action";

	public static final String removeCollectWorksPath = "/momi/worksCollect/removeCollectWorks.action";

	public static final String getWorksDetailPath = "/momi/works/getWorksDetail.action";

	public static final String getCommentsPath = "/momi/worksComment/getComments.action";

	public static final String addCommentPath = "/momi/worksComment/addComment.action";

	public static final String addReportPath = "/momi/report/addReport.action";

	public static final String getMsgListPath = "/momi/msg/getMsgList.action";

	public static final String getUnreadMsgCountPath = "/momi/msg/getUnreadMsgCount.action";

	public static final String setMsgsReadPath = "/momi/msg/setMsgsRead.action";

	public static final String getFollowingUsersPath = "/momi/user/getFollowingUsers.action";

	public static final String getFollowersPath = "/momi/user/getFollowers.action";
	
	public static final String createOrderPath = "/momi/order/createOrder.action";

	public static final String clientGetPingppChargePath = "/momi/pingpp/clientGetPingppCharge.action";

	public static final String getUploadTokenPath = "/momi/qiniu/getUploadToken.action";

	public static final String getProductDetailPath = "/momi/product/getProductDetail.action";

	public static final String getSupportAreasPath = "/momi/product/getSupportAreas.action";

	public static final String searchUserByNicknamePath = "/momi/user/searchUserByNickname.action";

	public static final String getCollectingWorksListPath = "/momi/works/getCollectingWorksList.action";

	public static final String validateUserSpecifyInfoPath = "/momi/user/validateUserSpecifyInfo.action";

	public static final String modifyUserInfoPath = "/momi/user/modifyUserInfo.action";

	public static final String productDetailPagePath = "/momi/product/productDetailPage.action";

	public static final String getAllProductBaseInfoPath = "/momi/product/getAllProductBaseInfo.action";

	public static final String getTlDetailPath = "/momi/coloringTemplate/getTlDetail.action";

	public static final String uploadTlPath = "/momi/coloringTemplate/uploadTl.action";

	public static final String verifyPaymentPath = "/momi/payPal/verifyPayment.action";

	public static final String orderListPagePath = "/momi/order/orderListPage.action?";

	public static final String superModelLoginPath = "/cms/operation/superModelLogin.action";

	public static final String addSpecifyWorksToHotListPath = "/cms/square/addSpecifyWorksToHotWorksList.action";

	public static final String addSpecifyWorksToBlacklistPath = "/cms/square/addSpecifyWorksToHotWorksBlacklist.action";

	public static final String deleteSpecifyWorksPath = "/cms/operation/deleteSpecifyWorks.action";

	public static final String deleteSpecifyWorksCommentPath = "/cms/operation/deleteSpecifyWorksComment.action";

	/**
	 * Public, and never changed by toggleHost, setUseCurrentHost or setTestServer; getUploadHost
	 * falls back to it.
	 */
	public static final String activeHost = "https://cdn.service.example";

	private static final String apiHost = "https://api.service.example";

	private static final String ipHost = "http://203.0.113.10";

	private static final String cmsHost = "https://cms.service.example";
	
	private static final String backupHost = "https://api.service-backup.example";

	/**
	 * Starts as apiHost, and setTestServer moves it to ipHost and back. It only reaches request
	 * URLs once it is copied into activeHostValue.
	 */
	private static String currentHost = apiHost;

	/**
	 * Built once at class load from apiHost, so later calls to setTestServer or the host switches
	 * do not change it.
	 */
	public static final String shareUrl = currentHost + "/momi/jsp/share/index.html?img=";

	/**
	 * Also set at class load. After setTestServer(true) it still holds apiHost until
	 * setUseCurrentHost(true) or toggleHost copies the new currentHost in.
	 */
	private static String activeHostValue = currentHost;

	/**
	 * Moves with activeHostValue: it holds cmsHost while on the current host and backupHost
	 * otherwise, so CMS calls share the backup host with API calls.
	 */
	private static String activeCmsHost = cmsHost;

	/**
	 * The address from the server_host setting; while set, it stands for every host above.
	 */
	private static String serverHost = null;

	/**
	 * serverHost wins when set; otherwise the result is currentHost or the backup host, whichever
	 * the last switch chose.
	 */
	public static String getActiveHost() {
		return serverHost != null ? serverHost : activeHostValue;
	}

	/**
	 * The host that serves uploaded files: activeHost, or the server_host address while set.
	 */
	public static String getUploadHost() {
		return serverHost != null ? serverHost : activeHost;
	}

	/**
	 * "host:port", or null/empty to use the hosts above again.
	 */
	public static void setServerHost(String host) {
		serverHost = TextUtils.isEmpty(host) ? null : "http://" + host;
	}

	/**
	 * "http://host:port" while the server_host setting is set, else null.
	 */
	public static String getServerHost() {
		return serverHost;
	}

	/**
	 * Changes only currentHost; see activeHostValue for the later call that makes the change take
	 * effect.
	 */
	public static void setTestServer(boolean test) {
		if (test) {
			currentHost = ipHost;
		} else {
			currentHost = apiHost;
		}
	}

	/**
	 * True while the active host equals currentHost, ignoring serverHost; isOnCurrentHost makes
	 * the same test.
	 */
	public static boolean isUsingCurrentHost() {
		return activeHostValue.equals(currentHost);
	}

	/**
	 * Flips between the two host pairs, for example apiHost/cmsHost, then backupHost/backupHost,
	 * then apiHost/cmsHost again. If currentHost changed since the last switch, the equality check
	 * fails, and the pair is reset to the new currentHost instead of moving to backup.
	 */
	public static void toggleHost() {
		if (activeHostValue.equals(currentHost)) {
			activeHostValue = backupHost;
			activeCmsHost = backupHost;
		} else {
			activeHostValue = currentHost;
			activeCmsHost = cmsHost;
		}
	}

	public static boolean isOnCurrentHost() {
		return activeHostValue.equals(currentHost);
	}

	/**
	 * Sets the pair directly instead of flipping, so calling it twice with the same flag leaves
	 * the hosts as they were.
	 */
	public static void setUseCurrentHost(boolean useCurrent) {
		if (!useCurrent) {
			activeHostValue = backupHost;
			activeCmsHost = backupHost;
		} else {
			activeHostValue = currentHost;
			activeCmsHost = cmsHost;
		}
	}

	/**
	 * Splits at the first '?', then at '&', and keeps only pairs whose name and value are both
	 * non-empty; values are not URL-decoded. For example, "p?a=1&b=&=2&c&d=x=y" gives a=1 and
	 * d=x=y. A URL without '?' gives an empty list.
	 */
	public static List<NameValuePair> parseQueryParams(String url) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		if (url.contains("?")) {
			String queryString = url.substring(url.indexOf("?") + 1);
			String[] queryArray = queryString.split("&");
			for (String query : queryArray) {
				if (query.contains("=")) {
					// Splitting at the first '=' keeps any later '=' signs inside the value.
					String name = query.substring(0, query.indexOf('='));
					String value = query.substring(query.indexOf('=') + 1);
					if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
						params.add(new BasicNameValuePair(name, value));
					}
				}
			}
		}

		return params;
	}

	/**
	 * Drops everything from the first '?' on; for example, "h/p?a=1" gives "h/p". A URL without
	 * '?' is returned unchanged.
	 */
	public static String stripQuery(String url) {
		if (url.contains("?")) {
			return url.substring(0, url.indexOf("?"));
		} else {
			return url;
		}
	}

	public static String apiUrl(String path) {
		return getActiveHost() + path;
	}

	/**
	 * Same override rule as apiUrl, with activeCmsHost as the fallback instead of activeHostValue.
	 */
	public static String cmsUrl(String path) {
		return (serverHost != null ? serverHost : activeCmsHost) + path;
	}

}
