/*
 * Holds the server roots and endpoint paths, and builds request URLs by joining a root to a path.
 * The two static fields sServer and sCmsServer are shared by every request and always switched
 * together by toggleServer or setServer. In private mode both point at PRIVATE_SERVER, while
 * production uses separate API and CMS hosts. getUrl serves the app endpoints and getCmsUrl the
 * CMS endpoints, so each path must be paired with the matching getter.
 */
package com.brarolio.colorfill.network;

public class Urls {
	public static final String QINIU_PREFIX = "http://cdn.paintapp.example";

	private static final String PRIVATE_SERVER = "https://test.paintapp.example";
	private static final String PUBLIC_SERVER = "https://api.paintapp.example";

	private static final String PUBLIC_CMS = "https://cms.paintapp.example";

	/**
	 * Both roots start in production, so requests made before any setServer call go to
	 * PUBLIC_SERVER and PUBLIC_CMS.
	 */
	private static String sServer = PUBLIC_SERVER;
	private static String sCmsServer = PUBLIC_CMS;

	public static String getServer() {
		return sServer;
	}

	public static boolean isProduction() {
		// Only sServer is checked. This is enough because every setter changes sCmsServer in step
		// with it.
		return sServer.equals(PUBLIC_SERVER);
	}

	/**
	 * Flips between the two modes. Going from production to private sets both roots to
	 * PRIVATE_SERVER, and going back restores PUBLIC_SERVER and PUBLIC_CMS.
	 */
	public static void toggleServer() {
		if (sServer.equals(PUBLIC_SERVER)) {
			sServer = PRIVATE_SERVER;
			sCmsServer = PRIVATE_SERVER;
		} else {
			sServer = PUBLIC_SERVER;
			sCmsServer = PUBLIC_CMS;
		}
	}

	/**
	 * setServer(true) matches the startup state, and setServer(false) matches one toggle from
	 * startup.
	 */
	public static void setServer(boolean prod) {
		if (!prod) {
			sServer = PRIVATE_SERVER;
			sCmsServer = PRIVATE_SERVER;
		} else {
			sServer = PUBLIC_SERVER;
			sCmsServer = PUBLIC_CMS;
		}
	}

	public static String getUrl(String method) {
		// Plain concatenation with no separator added. The paths start with "/" and the roots have
		// no trailing slash, so getUrl(SIGNIN) gives PUBLIC_SERVER followed by
		// "/momi/user/login.action".
		return sServer + method;
	}

	public static String getCmsUrl(String method) {
		return sCmsServer + method;
	}

	/**
	 * SHARE is a complete address, not a path. It does not change when the server is switched, and
	 * callers append the image value directly after "img=".
	 */
	public static final String SHARE = "http://api.paintapp.example/momi/jsp/share/index.html?img=";

	public static final String SIGNIN = "/momi/user/login.action";
	public static final String SIGNUP = "/momi/user/register.action";
	public static final String QINIU_PASS = "/momi/qiniu/getUploadToken.action";
	public static final String SQUARE_HOT_SPECIFIED = "/momi/works/getSpecifyTlHotWorksList.action";
	public static final String SQUARE_NEW_SPECIFIED = "/momi/works/getSpecifyTlNewestWorksList.action";
	public static final String UPLOAD_PAINTING = "/momi/works/uploadWorks.action";
	public static final String USER_INFO = "/momi/user/getUserInfo.action";
	public static final String USER_PORTFOLIO = "/momi/works/getUserWorksList.action";
	public static final String PAINT_DETAIL = "/momi/works/getWorksDetail.action";
	public static final String MESSAGE_COUNT = "/momi/msg/getUnreadMsgCount.action";
	public static final String MESSAGE_LIST = "/momi/msg/getMsgList.action";
	public static final String MESSAGE_READ = "/momi/msg/setMsgsRead.action";
	public static final String LIKE = "/momi/worksLike/addLike.action";
	public static final String UNLIKE = "/momi/worksLike/removeLike.action";

	public static final String COMMENT_LIST = "/momi/worksComment/getComments.action";
	public static final String ADD_COMMENT = "/momi/worksComment/addComment.action";

	public static final String FOLLOW = "/momi/user/followUser.action";
	public static final String UNFOLLOW = "/momi/user/unfollowUser.action";

	public static final String GET_FOLLOWERS = "/momi/user/getFollowers.action";
	public static final String GET_FOLLOWING = "/momi/user/getFollowingUsers.action";

	public static final String DELETE_MINE = "/momi/works/deleteWorks.action";
	public static final String ADD_REPORT = "/momi/report/addReport.action";

	/**
	 * The SUPER_ paths live on the CMS root and must be passed to getCmsUrl. In private mode that
	 * root is the same host as getUrl's.
	 */
	public static final String SUPER_PASS = "/cms/operation/superModelLogin.action";
	public static final String SUPER_ADD = "/cms/square/addSpecifyWorksToHotWorksList.action";
	public static final String SUPER_REMOVE = "/cms/square/addSpecifyWorksToHotWorksBlacklist.action";
	public static final String SUPER_DELETE_WORKS = "/cms/operation/deleteSpecifyWorks.action";
	public static final String SUPER_DELETE_WORK_COMMENT = "/cms/operation/deleteSpecifyWorksComment.action";

	public static final String CONFIG = "/momi/user/getConfigInfo.action";

	public static final String SQUARE_NEW = "/momi/square/getNewestWorksList.action";
	public static final String SQUARE_HOT = "/momi/square/getHotWorksList.action";
	public static final String SQUARE_FEED = "/momi/square/getFollowingUsersWorksList.action";

	public static final String SHOP_LIST = "/momi/coloringTemplate/getSpecifyTypeTlList.action";
	public static final String SHOP_CATEGORY = "/momi/coloringTemplate/getAllTlTypeInfo.action";

	public static final String GET_PINGPP_CHARGE = "/momi/pingpp/clientGetPingppCharge.action";
	public static final String CREATE_ORDER = "/momi/order/createOrder.action";

	public static final String GET_PRODUCT_DETAIL = "/momi/product/getProductDetail.action";

	public static final String SHOP_BUY = "/momi/coloringTemplate/buyColoringTemplate.action";

	public static final String GET_SUPPORT_AREAS = "/momi/product/getSupportAreas.action";

}
