/*
 * Option menu whose rows depend on the create_type argument given to newInstance: own work shows
 * delete, another user's work hides delete, a template hides color-it and relabels delete. A row
 * click logs an analytics event tagged by that type, passes an OptionAction to the listener set
 * through setOptionListener, and dismisses. A click on the root view outside the rows matches no
 * row id and only dismisses.
 */
package com.brarolio.colorfill;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarolio.colorfill.utils.AnalyticsEvents;

import java.util.HashMap;

public class PaintOptionFragment extends TransparentDialogFragment implements View.OnClickListener {
	/**
	 * Values stored under create_type in the arguments bundle, so the type is read back in
	 * onCreateView even after the fragment is recreated.
	 */
	public static final int TYPE_DETAIL_SELF = 0;
	public static final int TYPE_DETAIL_OTHER = 1;
	public static final int TYPE_TEMPLATE = 2;

	private TextView shareView;
	private TextView relevanceView;
	private TextView downloadView;
	private TextView colorItView;
	private TextView deleteView;

	/**
	 * Refer to TYPE_* designations
	 */
	private int createType;

	private OptionListener optionListener;

	public static PaintOptionFragment newInstance(int type) {
		PaintOptionFragment fragment = new PaintOptionFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("create_type", type);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.layout_paint_option, container, false);
		// Without arguments createType keeps its default 0, so the menu behaves as
		// TYPE_DETAIL_SELF.
		if(getArguments() != null) {
			createType = getArguments().getInt("create_type");
		}
		// Must follow reading createType, because bindViews chooses which rows are visible from
		// it.
		bindViews(view);
		return view;
	}
	
	private void bindViews(View view) {
		// Clicks on the root fall through onClick's switch and simply dismiss the menu.
		view.setOnClickListener(this);
		shareView = (TextView)view.findViewById(R.id.option_share);
		relevanceView = (TextView)view.findViewById(R.id.option_relevance);
		downloadView = (TextView)view.findViewById(R.id.option_download);
		colorItView = (TextView)view.findViewById(R.id.option_color_it);
		deleteView = (TextView)view.findViewById(R.id.option_delete);

		shareView.setOnClickListener(this);
		relevanceView.setOnClickListener(this);
		downloadView.setOnClickListener(this);
		// deleteView gets its listener only in the types that show it, below.
		colorItView.setOnClickListener(this);
		
		// An unknown type leaves every row as the layout defines it, with delete not clickable.
		switch (createType) {
		case TYPE_DETAIL_SELF:
			deleteView.setVisibility(View.VISIBLE);
			deleteView.setOnClickListener(this);
			break;
		case TYPE_DETAIL_OTHER:
			deleteView.setVisibility(View.GONE);
			break;
		case TYPE_TEMPLATE:
			colorItView.setVisibility(View.GONE);
			deleteView.setVisibility(View.VISIBLE);
			deleteView.setText(getResources().getString(R.string.delete_template));
			deleteView.setOnClickListener(this);
			break;
		}
	}
	
	/**
	 * Returns this so it can be chained after newInstance; the listener lives only in this field,
	 * unlike the type, so a recreated fragment has none until it is set again.
	 */
	public PaintOptionFragment setOptionListener(OptionListener listener) {
		this.optionListener = listener;
		return this;
	}

	public interface OptionListener {
		void onOptionSelected(OptionAction action);
	}

	public enum OptionAction {
		SHARE, RELEVANCE, DOWNLOAD, COLORING, DELETE
	}

	@Override
	public void onClick(View v) {
		// With no listener nothing is logged or reported, but the menu still dismisses below.
		if (optionListener != null) {
			HashMap<String, Object> richEvents = new HashMap<String, Object>();
			switch (v.getId()) {
			case R.id.option_share:
				// Both detail types log the same event name, told apart by the is_my_self flag; a
				// template logs its own event name with no extras.
				switch (createType) {
				case TYPE_DETAIL_SELF:
					richEvents.put("is_my_self", true);
					AnalyticsEvents.trackEvent(getActivity(), "share_in_detail", richEvents);
					break;
				case TYPE_DETAIL_OTHER:
					richEvents.put("is_my_self", false);
					AnalyticsEvents.trackEvent(getActivity(), "share_in_detail", richEvents);
					break;
				case TYPE_TEMPLATE:
					AnalyticsEvents.trackEvent(getActivity(), "share_in_template");
					break;
				default:
					break;
				}
				optionListener.onOptionSelected(OptionAction.SHARE);
				break;
				
			case R.id.option_relevance:
				switch (createType) {
				case TYPE_DETAIL_SELF:
					richEvents.put("is_my_self", true);
					AnalyticsEvents.trackEvent(getActivity(), "related_works_in_detail", richEvents);
					break;
				case TYPE_DETAIL_OTHER:
					richEvents.put("is_my_self", false);
					AnalyticsEvents.trackEvent(getActivity(), "related_works_in_detail", richEvents);
					break;
				case TYPE_TEMPLATE:
					AnalyticsEvents.trackEvent(getActivity(), "related_works_in_template");
					break;
				}
				optionListener.onOptionSelected(OptionAction.RELEVANCE);
				break;
				
			case R.id.option_download:
				switch (createType) {
				case TYPE_DETAIL_SELF:
					richEvents.put("is_my_self", true);
					AnalyticsEvents.trackEvent(getActivity(), "save_in_detail", richEvents);
					break;
				case TYPE_DETAIL_OTHER:
					richEvents.put("is_my_self", false);
					AnalyticsEvents.trackEvent(getActivity(), "save_in_detail", richEvents);
					break;
				case TYPE_TEMPLATE:
					AnalyticsEvents.trackEvent(getActivity(), "save_in_template");
					break;
				}
				optionListener.onOptionSelected(OptionAction.DOWNLOAD);
				break;
				
			// Color-it logs no event; it is hidden for templates anyway.
			case R.id.option_color_it:
				optionListener.onOptionSelected(OptionAction.COLORING);
				break;
				
			case R.id.option_delete:
				// TYPE_DETAIL_OTHER logs nothing here, since delete is hidden for that type.
				switch (createType) {
				case TYPE_DETAIL_SELF:
					AnalyticsEvents.trackEvent(getActivity(), "delete_in_detail");
					break;
				case TYPE_TEMPLATE:
					AnalyticsEvents.trackEvent(getActivity(), "delete_in_template");
				}
				optionListener.onOptionSelected(OptionAction.DELETE);
				break;
			}
		}
		// Runs after the listener call on every click, so a listener that shows another dialog
		// does so while this one is closing.
		dismiss();
	}

}
