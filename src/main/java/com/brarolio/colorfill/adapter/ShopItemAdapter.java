/*
 * Fills two-column grid cells from a list of TemplateInfo. createItemView inflates item_shop only
 * when no view is given, caches its child views in a ViewHolder kept as the view's tag, and bind
 * copies one template's image, title, price and outliner into them. Purchased templates show the
 * download marker in place of the price.
 */
package com.brarolio.colorfill.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolio.colorfill.R;
import com.brarolio.colorfill.data.TemplateInfo;
import com.brarolio.colorfill.utils.ImageOptions;
import com.brarolio.colorfill.widgets.GridAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ShopItemAdapter extends GridAdapter {

	/**
	 * Kept by reference, so changes to the caller's list show on the next count or bind.
	 */
	private List<TemplateInfo> mTemplates;
	ItemClickListener listener;

	private static final int COL_NUM = 2;
	
	public ShopItemAdapter(List<TemplateInfo> templates) {
		super(COL_NUM);
		mTemplates = templates;
	}

	@Override
	public int getItemCount() {
		return mTemplates.size();
	}

	@Override
	public Object getItemData(int position) {
		return mTemplates.get(position);
	}

	/**
	 * A recycled convertView must have been created here, since its ViewHolder is read back from
	 * the tag set below.
	 */
	@Override
	public View createItemView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_shop, parent, false);
			vh = getViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		
		bind(vh, mTemplates.get(position));
		
		return convertView;
	}
	
	/**
	 * Each visibility is set in both branches because a recycled cell still shows its previous
	 * template; a cell reused from a purchased item would otherwise keep its download marker.
	 */
	private void bind(ViewHolder vh, final TemplateInfo t) {
		ImageLoader.getInstance().displayImage(t.smallUrl, vh.image, ImageOptions.getCachedOptions());
		vh.newStamp.setVisibility(t.isNew ? View.VISIBLE : View.INVISIBLE);
		if(t.status == TemplateInfo.Status.PURCHASED) {
			vh.download.setVisibility(View.VISIBLE);
			vh.price.setVisibility(View.INVISIBLE);
		} else {
			vh.download.setVisibility(View.INVISIBLE);
			vh.price.setVisibility(View.VISIBLE);
		}
		vh.title.setText(t.name);
		vh.price.setText(t.priceStr);
		vh.outliner.setText(t.outliner);
		// A new listener on each bind replaces the one from the cell's previous template, so a buy
		// click refers to the template now shown.
		vh.btnBuy.setOnClickListener(new BuyClickListener(this, t));
		
		// An empty or null outliner collapses the panel with GONE so it takes no space, unlike the
		// INVISIBLE markers above, which keep their room.
		if(TextUtils.isEmpty(t.outliner)) {
			vh.outlinerPanel.setVisibility(View.GONE);
		} else {
			vh.outlinerPanel.setVisibility(View.VISIBLE);
			vh.outliner.setText(t.outliner);
		}
	}

	private ViewHolder getViewHolder(View v) {
    	ViewHolder vh = new ViewHolder();
    	vh.image = (ImageView) v.findViewById(R.id.image);
    	vh.newStamp = v.findViewById(R.id.template_new);
    	vh.download = v.findViewById(R.id.purchased);
    	vh.title = (TextView) v.findViewById(R.id.name);
    	vh.price = (TextView) v.findViewById(R.id.price);
    	vh.btnBuy = v.findViewById(R.id.btn_buy);
    	vh.outliner = (TextView) v.findViewById(R.id.outliner);
    	vh.outlinerPanel = v.findViewById(R.id.panel_outliner);
    	return vh;
    }
	
	public void setItemListener(ItemClickListener l) {
		listener = l;
	}
	
	public interface ItemClickListener {
		public void onItemClick(TemplateInfo template);
	}
	
    private class ViewHolder {
    	public ImageView image;
    	public View newStamp;
		public View download;
		public TextView title;
		public TextView price;
		public View btnBuy;
		public TextView outliner;
		public View outlinerPanel;
    }

}
