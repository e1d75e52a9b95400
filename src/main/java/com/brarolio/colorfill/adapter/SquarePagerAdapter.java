/*
 * Builds the square's tab pages, each a SquareWorkListFragment for one works type. With no
 * template the tabs are HOT, FEED and NEW; with a template they are HOT and NEW. The constructor,
 * getCount and getItem all pick the tab array by the same null test, and template is never
 * reassigned, so the fragments array always matches the tab count.
 */
package com.brarolio.colorfill.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.brarolio.colorfill.BaseFragment;
import com.brarolio.colorfill.SquareWorkListFragment;
import com.brarolio.colorfill.data.TemplateInfo;
import com.brarolio.colorfill.request.WorksListRequest.WorksType;

public class SquarePagerAdapter extends FragmentStatePagerAdapter {
  private static final WorksType[] TABS_WITH_FEED = new WorksType[] {
      WorksType.HOT, WorksType.FEED, WorksType.NEW
  };

  private static final WorksType[] TABS_WITHOUT_FEED = new WorksType[] {
      WorksType.HOT, WorksType.NEW
  };

  private TemplateInfo template;

  private BaseFragment[] fragments;

  public SquarePagerAdapter(FragmentManager fm, TemplateInfo template) {
    super(fm);
    this.template = template;
    fragments = new BaseFragment[this.template == null
        ? TABS_WITH_FEED.length : TABS_WITHOUT_FEED.length];
  }

  @Override public int getCount() {
    return this.template == null
        ? TABS_WITH_FEED.length : TABS_WITHOUT_FEED.length;
  }

  @Override public Fragment getItem(int position) {
    SquareWorkListFragment fragment = SquareWorkListFragment.newInstance(
        template == null ? TABS_WITH_FEED[position] : TABS_WITHOUT_FEED[position], template);
    // Records each page created by position. A page the pager creates again replaces its earlier
    // entry.
    fragments[position] = fragment;
    return fragment;
  }
}
