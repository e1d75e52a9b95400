/*
 * Shows messages in three tabs (liked, comment, system), with a radio group and a ViewPager kept
 * in step by listeners that hold this activity. onCreate binds the views, shows a loading dialog
 * and requests unread counts. setupPager builds the pager adapter, opens the page that matches the
 * checked radio button and draws the badges. onItemAdded clears one type's unread count,
 * onItemRemoved lowers it by one, and both then redraw the badges.
 */
package com.brarolio.colorfill;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.brarolio.colorfill.adapter.MessageTabPagerAdapter;
import com.brarolio.colorfill.data.PushMessage.MessageType;
import com.brarolio.colorfill.request.UnreadCountRequest;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.utils.MiscUtils;
import com.brarolio.colorfill.widgets.MomiRadioGroup;

public class MessageActivity extends BaseActivity implements ItemChangeListener {
	MomiRadioGroup tabGroup;
	ViewPager messagePager;

	private MessageTabPagerAdapter pagerAdapter;
	private TextView sysCountView;
	private TextView likedCountView;
	private TextView commentCountView;

	/**
	 * Unread counts for each message type. They drive the visibility and text of the three badges.
	 */
	int sysUnread;
	int likedUnread;
	int commentUnread;

	/**
	 * The order of the ids is the page order: page 0 is liked, page 1 is comment and page 2 is
	 * system.
	 */
	static final int[] TAB_IDS = new int[] { R.id.message_liked,
			R.id.message_comment, R.id.message_sys };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		initViews();
		loadUnreadCounts();
	}

	private void initViews() {
		sysCountView = (TextView) findViewById(R.id.sys_count);
		commentCountView = (TextView) findViewById(R.id.comment_count);
		likedCountView = (TextView) findViewById(R.id.liked_count);
		tabGroup = (MomiRadioGroup) findViewById(R.id.message_group);
		messagePager = (ViewPager) findViewById(R.id.message_pager);
		findViewById(R.id.btn_back).setOnClickListener(
				new MessageBackClickListener(this));
		tabGroup.setOnCheckedChangeListener(new MessageTabCheckListener(this));
	}

	/**
	 * Runs only once the layout's pager exists. The adapter needs the activity's support fragment manager.
	 */
	final void setupPager() {
		if (messagePager != null) {
			pagerAdapter = new MessageTabPagerAdapter(getSupportFragmentManager());
			messagePager.setAdapter(pagerAdapter);
			messagePager
					.setCurrentItem(MiscUtils.indexOf(TAB_IDS,
							tabGroup.getCheckedRadioButtonId()));
			messagePager
					.setOnPageChangeListener(new MessagePageChangeListener(this));
			refreshBadges();
		}
	}

	private void refreshBadges() {
		// A badge shows only for a count above zero. INVISIBLE keeps the badge's layout space,
		// unlike GONE.
		if (sysUnread > 0) {
			sysCountView.setVisibility(View.VISIBLE);
		} else {
			sysCountView.setVisibility(View.INVISIBLE);
		}
		if (likedUnread > 0) {
			likedCountView.setVisibility(View.VISIBLE);
		} else {
			likedCountView.setVisibility(View.INVISIBLE);
		}
		if (commentUnread > 0) {
			commentCountView.setVisibility(View.VISIBLE);
		} else {
			commentCountView.setVisibility(View.INVISIBLE);
		}

		// The displayed text is capped: 150 unread shows "99", and 7 shows "7".
		String count = sysUnread > 99 ? "99" : String.valueOf(sysUnread);
		sysCountView.setText(count);
		count = likedUnread > 99 ? "99" : String.valueOf(likedUnread);
		likedCountView.setText(count);
		count = commentUnread > 99 ? "99" : String.valueOf(commentUnread);
		commentCountView.setText(count);
	}

	private void loadUnreadCounts() {
		LoadingDialog.show(this);
		new UnreadCountRequest(false).send(new MessageUnreadCountCallback(this));
	}

	@Override
	public void onItemAdded(MessageType messageType) {
		// Adding an item clears the count for its type, and GOODWORK maps to the system badge.
		if (messageType == MessageType.LIKE) {
			likedUnread = 0;
		} else if (messageType == MessageType.GOODWORK) {
			sysUnread = 0;
		} else if (messageType == MessageType.COMMENT) {
			commentUnread = 0;
		}
		refreshBadges();
	}

	@Override
	public void onItemRemoved(MessageType messageType) {
		// Removing an item lowers its type's count by exactly one, with the same type-to-badge
		// mapping.
		if (messageType == MessageType.LIKE) {
			likedUnread--;
		} else if (messageType == MessageType.GOODWORK) {
			sysUnread--;
		} else if (messageType == MessageType.COMMENT) {
			commentUnread--;
		}
		refreshBadges();
	}
}
