package com.brarolio.colorfill;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarolio.colorfill.request.ApiUrls;
import com.brarolio.colorfill.utils.AnalyticsEvents;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.util.HashMap;

/**
 * The share screen, opened over a painting with the image to share ("path") and the template
 * label ("label"). It slides up from the bottom with one button per platform; a tap posts the
 * image and the share link to that platform and closes the screen.
 */
public class ShareDialog extends BaseActivity implements View.OnClickListener {
	/**
	 * The array order is the button order: the first four fill the top row and the remaining three
	 * the second.
	 */
	static final SHARE_MEDIA[] PLATFORMS = { SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN,
			SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.FACEBOOK, SHARE_MEDIA.INSTAGRAM, SHARE_MEDIA.SINA };

	String path;
	String label;
	UMSocialService controller;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		path = getIntent().getStringExtra("path");
		label = getIntent().getStringExtra("label");
		controller = UMServiceFactory.getUMSocialService("com.umeng.share");

		setContentView(R.layout.fragment_share);
		findViewById(R.id.outside).setOnClickListener(this);
		LayoutInflater inflater = getLayoutInflater();
		ViewGroup firstRow = (ViewGroup) findViewById(R.id.panel_share_1);
		ViewGroup secondRow = (ViewGroup) findViewById(R.id.panel_share_2);
		for (int i = 0; i < PLATFORMS.length; i++) {
			// Four buttons on the first row, the rest on the second.
			ViewGroup row = i < 4 ? firstRow : secondRow;
			TextView item = (TextView) inflater.inflate(R.layout.item_share, row, false);
			item.setText(channelName(PLATFORMS[i]));
			item.setTag(PLATFORMS[i]);
			item.setOnClickListener(this);
			row.addView(item);
		}
	}

	static String channelName(SHARE_MEDIA platform) {
		// PLATFORM_CASES turns the platform's ordinal into a case number; a platform that maps to
		// no listed case is shown by its enum name.
		switch (ShareChannelMap.PLATFORM_CASES[platform.ordinal()]) {
			case 1:
				return "QQ";
			case 2:
				return "Qzone";
			case 3:
				return "WeChat";
			case 4:
				return "Moments";
			case 5:
				return "Facebook";
			case 6:
				return "Instagram";
			case 7:
				return "Weibo";
			default:
				return platform.name();
		}
	}

	@Override
	public void onClick(View view) {
		// The outside area carries no SHARE_MEDIA tag, so tapping it only closes the screen.
		if (view.getTag() instanceof SHARE_MEDIA) {
			share((SHARE_MEDIA) view.getTag());
		}
		finish();
	}

	void share(SHARE_MEDIA platform) {
		HashMap<String, Object> event = new HashMap<String, Object>();
		// String.valueOf logs a missing label as "null" rather than putting a null value in the
		// event.
		event.put(AnalyticsEvents.TEMPLATE, String.valueOf(label));
		event.put(AnalyticsEvents.SHARE_CHANNEL, channelName(platform));
		AnalyticsEvents.trackEvent(this, AnalyticsEvents.SHARE, event);

		// Every platform gets the same text and link; only the target platform differs.
		controller.setShareContent(getString(R.string.share_text) + " " + ApiUrls.shareUrl);
		controller.setShareMedia(new UMImage(this, new File(path)));
		controller.postShare(this, platform, new SharePostListener(this));
	}

	@Override
	public void finish() {
		// overridePendingTransition must follow finish() to set the closing animation.
		super.finish();
		// Slides back down to the bottom.
		overridePendingTransition(0, R.anim.push_out_to_bottom);
	}
}
