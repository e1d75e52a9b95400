/*
 * Gives each shop category one page in a pager. Each page is a ShopListFragment built from that
 * category's cid. Pages are saved and rebuilt by FragmentStatePagerAdapter as the user swipes.
 */
package com.brarolio.colorfill.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.brarolio.colorfill.ShopListFragment;
import com.brarolio.colorfill.data.ShopCategoryInfo;

import java.util.List;

public class TemplatePagerAdapter extends FragmentStatePagerAdapter {
	private List<ShopCategoryInfo> mCategories;
	
	public TemplatePagerAdapter(FragmentManager fm, List<ShopCategoryInfo> categories) {
		super(fm);
		mCategories = categories;
	}

	@Override
	public int getCount() {
		return mCategories.size();
	}

	@Override
	public Fragment getItem(int position) {
		// The position must be within the category list.
		return ShopListFragment.newInstance(mCategories.get(position).cid);
	}
	
}
