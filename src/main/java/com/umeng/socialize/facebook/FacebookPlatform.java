/*
 * Connects the Facebook SDK to the social-sharing framework for both login and sharing. addToSdk
 * must run first: it registers the platform, initializes the SDK and creates the callback manager
 * that authorize, registerShareCallback and onActivityResult all use. Login goes through
 * LoginManager, with LoginCallback feeding authListener. Sharing runs handleShare, then shareTo,
 * then ShareTask, which calls prepareShareContent to fill shareContent and shows a ShareDialog
 * whose ShareCallback reports to postListener. The listener fields, shareParams and shareContent
 * are state shared with those helper classes.
 */
package com.umeng.socialize.facebook;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.login.DefaultAudience;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.ShareType;
import com.umeng.socialize.bean.SnsPlatform;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.common.ResourceUtils;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.ShareMusic;
import com.umeng.socialize.media.TemplateCatalog;
import com.umeng.socialize.platform.content.ShareContentMedia;
import com.umeng.socialize.platform.facebook.util.ToastUtils;
import com.umeng.socialize.sso.SsoHandler;
import com.umeng.socialize.utils.BitmapUtils;
import com.umeng.socialize.utils.DeviceUtils;
import com.umeng.socialize.utils.ListenerUtils;
import com.umeng.socialize.utils.ShareStats;
import com.umeng.socialize.utils.SocialLog;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FacebookPlatform extends SsoHandler {

	/**
	 * Used for resources, the client-installed check and toasts, and as the login and share host
	 * when no fragment is given.
	 */
	Activity activity = null;
	SocializeConfig controller = SocializeConfig.getInstance();
	SocializeListeners.UMAuthListener authListener = null;
	SocializeListeners.SnsPostListener postListener = null;
    /**
     * When set, the login and share dialogs are hosted by this fragment instead of the activity.
     */
    Fragment fragment;
	
	/**
	 * Holds the last entity passed to handleShare; ShareCallback, ShareTask and sendReport read
	 * it.
	 */
	SocializeEntity shareParams;
	ShareContent<?, ?> shareContent ;
	
	private CallbackManager callbackManager;
	
	private LoginManager loginManager;
	
	private DefaultAudience defaultAudience = DefaultAudience.FRIENDS;
	
	private LoginBehavior loginBehavior = LoginBehavior.SSO_WITH_FALLBACK;
	
	/**
	 * Login asks for an empty list of read permissions unless this field is changed.
	 */
	private List<String> permissions = Collections.emptyList();
	
	ShareDialog shareDialog = null;
	
	public FacebookPlatform(Activity activity) {
		this.activity = activity;
	}

    public FacebookPlatform(Fragment fragment) {
        // The activity is taken from the fragment here, so the fragment must already be attached;
        // otherwise activity would be null.
        this.activity = fragment.getActivity();
        this.fragment = fragment;
    }
	
	@Override
	public int getRequestCode() {
		return 64206;
	}

	@Override
	public SnsPlatform createPlatform() {
		int iconId = ResourceUtils.getResourceId(activity,
                ResourceUtils.ResourceType.DRAWABLE, "umeng_socialize_facebook");
		customPlatform = new SnsPlatform("facebook", iconId);
		customPlatform.grayIcon = ResourceUtils.getResourceId(activity,
                ResourceUtils.ResourceType.DRAWABLE, "umeng_socialize_facebook_off");
		customPlatform.clickListener = new FacebookClickListener(this);
		return customPlatform;
	}

	@Override
	public void addToSdk() {
		controller.addPlatform(getPlatform());
		controller.setSsoHandler(this);
		FacebookSdk.sdkInitialize(activity.getApplicationContext());

		// Must exist before authorize or onActivityResult runs, since both use it without a null
		// check.
		callbackManager = CallbackManager.Factory.create();
	}

	@Override
	public void setTargetUrl(String url) {
		targetUrl = url;
	}

	@Override
	protected void handleShare(SnsPlatform platform, SocializeEntity shareParams,
			SocializeListeners.SnsPostListener listener) {
		shareRequested = true;
		SocializeConfig.setSelectedPlatform(SHARE_MEDIA.FACEBOOK);
		
		// A null entity keeps whatever shareText and shareMedia are already set on this handler.
		if(shareParams != null){
			this.shareParams = shareParams;
			
			// Shake shares take their text and media from the shake content. The type is then
			// reset to NORMAL, so later uses of the same entity take the normal path.
			if (this.shareParams.getShareType() == ShareType.SHAKE) {
				shareText = this.shareParams.getShakeContent().text;
				shareMedia = this.shareParams.getShakeContent().getMedia();
			} else {
				shareText = this.shareParams.getShareContent();
				shareMedia = this.shareParams.getMedia();
			}
			
			this.shareParams.setShareType(ShareType.NORMAL);
		}

		postListener = listener;

        // Falls back to a default listener so ShareCallback and ShareTask can call postListener
        // without null checks.
        if (postListener == null ) {
            postListener = ListenerUtils.createSnsPostListener();
        }
		// 设置必要的参数信息
		if (shareMedia == null && TextUtils.isEmpty(shareText)) {
			// With neither media nor text, nothing is shared: only a toast asks for content, and
			// no listener is notified.
			ToastUtils
			.show(activity, "请设置Facebook的分享内容...");
		} else {
			// The listener's onStart and the controller's start notice both fire before the
			// asynchronous share begins.
			postListener.onStart();
			controller.notifyStart(SocializeListeners.SnsPostListener.class);
			shareTo();
		}
	
	}

	@Override
	public boolean isClientInstalled() {
		return DeviceUtils.isAppInstalled("com.facebook.katana" , activity);
	}

	@Override
	public void authorize(Activity activity, SocializeListeners.UMAuthListener listener) {
		
		authListener = listener == null ? ListenerUtils.createAuthListener() : listener;
		
		authListener.onStart(SHARE_MEDIA.FACEBOOK);
		
		LoginManager mgr = getLoginManager();
		
		mgr.setDefaultAudience(defaultAudience);
		mgr.setLoginBehavior(loginBehavior);
		
		// A new LoginCallback is registered on every call, bound to this handler, so it reports to
		// the authListener set just above.
		mgr.registerCallback(callbackManager, new LoginCallback(this));
		
		// Any existing token is logged out first, so each authorize call runs a fresh login
		// instead of reusing the session.
		if(AccessToken.getCurrentAccessToken() != null){
			mgr.logOut();
		}
		
		
        if (fragment != null) {
            mgr.logInWithReadPermissions(fragment, permissions);
        } else {
            mgr.logInWithReadPermissions(this.activity, permissions);
        }

	}

	@Override
	public void getUserInfo(final SocializeListeners.UMDataListener listener) {
		
		Profile profile = Profile.getCurrentProfile();
		
		// A cached profile answers at once. Otherwise the user is logged in, and AuthListener
		// sends the profile when login succeeds.
		if(profile != null){
			sendProfile(profile, listener);
		} else{
			
			authorize(activity, new AuthListener(this, listener));
		}
		
	}

	void sendProfile(Profile profile, final SocializeListeners.UMDataListener listener) {
		// The keys are fixed names, the profile picture is requested at 200 by 200 pixels, and
		// code 200 signals success.
		Map<String, Object> map = new HashMap<String , Object>();
		
		map.put("id" , profile.getId());
		map.put("first_name" , profile.getFirstName());
		map.put("last_name" , profile.getLastName());
		map.put("linkUri" , profile.getLinkUri());
		map.put("profilePictureUri" , profile.getProfilePictureUri(200, 200));
		map.put("middle_name" , profile.getMiddleName());
		
		map.put("name" , profile.getName());
		
		listener.onComplete(200, map);
	}

	final void prepareShareContent(){
		
		// Unwrapping must come first so the check and builder below see the wrapper's text, media,
		// URL and title. The web-only check is called here only for its logged warning.
		unwrapShareContent();
		
		/**
		 * 如果不支持FB,客服端的情况下，仅仅支持文本、URL图片图文分享
		 */
		isWebOnlyShare();
		
		buildShareContent();
	}
	
	Bundle buildLoginBundle(LoginResult loginResult) {
		Bundle b = new Bundle();
		
		AccessToken token = loginResult.getAccessToken();

        if (token != null) {
        	b.putString("uid", token.getUserId());
		    b.putString("access_token", token.getToken());
		    // expires_in holds the milliseconds left, as text: a token expiring 3,600,000 ms from
		    // now gives "3600000". Without a token the bundle stays empty.
		    b.putString("expires_in", String.valueOf(token.getExpires().getTime() - System.currentTimeMillis()));
        }
        
        return b;
    }
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}
	
	LoginManager getLoginManager(){
		// The LoginManager instance is fetched once and then cached.
		if(loginManager == null){
			loginManager = LoginManager.getInstance();
		}
		return loginManager;
	}
	
	void registerShareCallback(ShareDialog dialog){
		dialog.registerCallback(callbackManager, new ShareCallback(this));
	}

	@Override
	public boolean shareTo() {
		// Always returns true, because content building and the dialog happen later in ShareTask.
		// The outcome arrives through ShareCallback or through the task's failure path.
		new ShareTask(this).execute();
		return true;
	}
	
	private boolean isWebOnlyShare() {
		// Web-only means there is no Facebook app and the text is non-empty. In that case a
		// non-URL media, such as an image from a file path, produces an error log.
		boolean noneFBClient  = !isClientInstalled() ;
		boolean webOnly = (noneFBClient && !TextUtils.isEmpty(shareText));
		
		if (webOnly && shareMedia != null && !shareMedia.isUrlMedia()) {
			SocialLog.error(
					"",
					"#####无FB客户端的情况下，FB仅仅支持纯文本、图文(url图片)分享");
		}
		
		return webOnly;
	}

	/**
	 * 构建需要分享的内容
	 */
	private void buildShareContent() {

		// The order decides the type. An image with no text becomes photo content, and any text
		// becomes link content. Otherwise no content is assigned and only a log names the
		// unsupported kind.
		if (TextUtils.isEmpty(shareText) && shareMedia != null
				&& shareMedia instanceof UMImage) {
			buildPhotoContent();
		} else if (!TextUtils.isEmpty(shareText)) {
			buildLinkContent();

			if (shareMedia != null) {
				boolean localWithoutClient = !shareMedia.isUrlMedia() && !isClientInstalled();
				if(localWithoutClient){
					SocialLog.warn("",
							"在无客户端的情况下，FB不支持本地图片的图文分享");
				}
				
			}
		} else {
			
			if(shareMedia != null && shareMedia instanceof ShareMusic){
				SocialLog.warn("",
						"FB 目前不支持音乐分享");
			}else if(shareMedia != null && shareMedia instanceof TemplateCatalog){
				SocialLog.warn("",
						"FB 目前不支持视频分享");
			}
			else{
				SocialLog.error("",
						"### FB 目前仅仅支持图片、文本、图文分享...");
			}
		}
	}

	private void buildPhotoContent() {
		UMImage shareImage = (UMImage) shareMedia;

		SharePhoto photo = null;
		if (shareImage.isUrlMedia()) {
			// URL images are downloaded into a bitmap sized to half the screen, for example 540 by
			// 960 on a 1080 by 1920 display. Local images are passed as a file Uri instead.
			Point screenCenter = getScreenCenter();

			Bitmap upsampleBitmap = BitmapUtils.loadBitmap(shareImage.toUrl(),
					screenCenter.x, screenCenter.y);

			photo = new SharePhoto.Builder().setBitmap(
					upsampleBitmap).build();
		} else {

			photo = new SharePhoto.Builder().setImageUrl(Uri.fromFile(new File(
							shareImage.getImagePath()))).build();
		}

		shareContent = new SharePhotoContent.Builder().addPhoto(
				photo).build();
	}

	private void buildLinkContent() {
		ShareLinkContent.Builder linkBuilder = new ShareLinkContent.Builder();

		// shareText is always given to the builder; the title and target URL are given only when
		// non-empty.
		linkBuilder.c((shareText));
		
		if(!TextUtils.isEmpty(title)){
			linkBuilder.d(title);
		}
		
		if(!TextUtils.isEmpty(targetUrl)){
			linkBuilder.a(Uri.parse(targetUrl));
		}else {
			SocialLog.info("", "###请设置targetUrl");
		}
		
		
		// A URL image is passed as its parsed URL, and a local image as a file Uri.
		if (shareMedia instanceof UMImage) {
			UMImage shareImage = (UMImage) shareMedia;
			linkBuilder.b(shareImage
                    .isUrlMedia() ? Uri.parse(shareImage.toUrl())
                    : Uri.fromFile(new File(
                            shareImage.getImagePath())));
		}
		
		shareContent = linkBuilder.build();
	}
	
	private Point getScreenCenter() {
		Point point = new Point();

		DisplayMetrics dm = activity.getResources()
				.getDisplayMetrics();
		int width = dm.widthPixels;
		int height = dm.heightPixels;

		// This is integer division, so a width of 1081 pixels gives x = 540.
		point.x = width / 2;
		point.y = height / 2;

		return point;
	}

	private void unwrapShareContent() {
		// A ShareContentMedia wrapper overwrites text, media, target URL and title together,
		// including with any null values it carries.
		if(shareMedia instanceof ShareContentMedia){
			ShareContentMedia wrap = (ShareContentMedia) shareMedia;
			shareText = wrap.getText();
    		shareMedia = wrap.getMedia();
    		targetUrl = wrap.getTargetUrl();
    		title = wrap.getTitle();
		}
	}

	@Override
	protected void sendReport(boolean isOld) {
		 // Only shares that carry a descriptor are reported.
		 if (shareParams.descriptor != null) {
            ShareStats.report(activity, shareParams.descriptor, shareText, shareMedia, "qq");
        }
	}
	
}
