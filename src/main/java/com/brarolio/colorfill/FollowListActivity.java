/*
 * Shows a follower or following list: the "following" extra picks FollowType, and that type plus
 * the "userId" extra go into a FollowListFragment, which is added to the content view under tag
 * "followList".
 */
package com.brarolio.colorfill;

import android.os.Bundle;

import com.brarolio.colorfill.request.FollowListRequest.FollowType;

/**
 * 粉丝列表/关注列表界面.
 */
public class FollowListActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FollowListFragment fragment = FollowListFragment
				.newInstance(getIntent()
						.getExtras()
						.getBoolean("following") ? FollowType.FOLLOWING
						: FollowType.FOLLOWER, getIntent().getExtras()
						.getString("userId"));
		getSupportFragmentManager()
				.beginTransaction()
				.add(android.R.id.content, fragment,
						"followList").commit();
	}
}
