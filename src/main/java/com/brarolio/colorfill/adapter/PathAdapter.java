/*
 * Shows local template images two per row, each with a title and an optional "new" badge. Titles
 * come from the template's file path with its extension removed and its label replaced by its
 * display name. The badge is on when the private "tempate_new" preferences hold true under the
 * template's label. Cell views are recycled through a ViewHolder stored in the view's tag.
 */
package com.brarolio.colorfill.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolio.colorfill.R;
import com.brarolio.colorfill.data.TemplateInfo;
import com.brarolio.colorfill.data.TemplateStorage;
import com.brarolio.colorfill.utils.ImageOptions;
import com.brarolio.colorfill.widgets.GridAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.List;

public class PathAdapter extends GridAdapter {
	private static final int COL_NUM = 2;
	
	private List<TemplateInfo> mList;
	private Context mContext;
	private SharedPreferences mSp;
	
	public PathAdapter(Context cx, List<TemplateInfo> info) {
		super(COL_NUM);
		mList = info;
		mContext = cx;
		// Keys in this file are template labels; a label with no key reads as false.
		mSp = cx.getSharedPreferences("tempate_new", Context.MODE_PRIVATE);
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

	@Override
	public Object getItemData(int position) {
		return mList.get(position);
	}

	@Override
	public View createItemView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_path, parent, false);
			vh = getViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		bind(vh, position);
		return convertView;
	}

	private void bind(ViewHolder vh, int position) {
		TemplateInfo template = mList.get(position);
		// The local path is wrapped as a file URI so the image loader reads it from disk.
		ImageLoader.getInstance().displayImage(
				ImageDownloader.Scheme.FILE.wrap(template.path), vh.image, 
				ImageOptions.getImageOptions());
		String filename = TemplateStorage.stripExtension(template.path);
		// String.replace changes every literal match; for a stripped path "cat_01" with label
		// "cat" and name "Kitten", the title becomes "Kitten_01".
		String ret = filename.replace(template.label, template.name);
		vh.title.setText(ret);
		
		// Both branches set visibility, so a recycled cell never keeps the previous template's
		// badge.
		if (mSp.getBoolean(template.label, false)) {
			vh.titleNew.setVisibility(View.VISIBLE);
		} else {
			vh.titleNew.setVisibility(View.GONE);
		}
	}

	private ViewHolder getViewHolder(View v) {
		ViewHolder vh = new ViewHolder();
		vh.image = (ImageView) v.findViewById(R.id.image);
		vh.title = (TextView) v.findViewById(R.id.title);
		vh.titleNew = (ImageView) v.findViewById(R.id.image_new);
		return vh;
	}

	private class ViewHolder {
		public ImageView image;
		public TextView title;
		public ImageView titleNew;
	}
	
}
