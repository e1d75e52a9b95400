package com.brarolio.colorfill.adapter;

import android.support.v4.c.ae;
import android.support.v4.c.am;
import android.support.v4.c.ba;

import com.brarolio.colorfill.BaseFragment;
import com.brarolio.colorfill.WorkListFragment2;
import com.brarolio.colorfill.data.TemplateInfo;
import com.brarolio.colorfill.request.WorksListRequest.WorksType;

public class SquarePagerAdapter extends ba {
  private static final WorksType[] TABS_WITH_FEED = new WorksType[] {
      WorksType.HOT, WorksType.FEED, WorksType.NEW
  };

  private static final WorksType[] TABS_WITHOUT_FEED = new WorksType[] {
      WorksType.HOT, WorksType.NEW
  };

  private TemplateInfo template;

  private BaseFragment[] fragments;

  public SquarePagerAdapter(am fm, TemplateInfo template) {
    super(fm);
    this.template = template;
    fragments = new BaseFragment[this.template == null
        ? TABS_WITH_FEED.length : TABS_WITHOUT_FEED.length];
  }

  @Override public int b() {
    return this.template == null
        ? TABS_WITH_FEED.length : TABS_WITHOUT_FEED.length;
  }

  @Override public ae a(int position) {
    WorkListFragment2 fragment = WorkListFragment2.newInstance(
        template == null ? TABS_WITH_FEED[position] : TABS_WITHOUT_FEED[position], template);
    fragments[position] = fragment;
    return fragment;
  }
}
