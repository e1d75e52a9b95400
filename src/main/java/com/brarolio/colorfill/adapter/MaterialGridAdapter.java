/*
 * Shows a grid of images loaded from the app's assets, one per path in the list, each through
 * Universal Image Loader with the portrait display options.
 */
package com.brarolio.colorfill.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brarolio.colorfill.R;
import com.brarolio.colorfill.utils.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MaterialGridAdapter extends BaseAdapter {

    private List<String> paths;

    public MaterialGridAdapter(List<String> paths) {
        this.paths = paths;
    }

    /**
     * Only swaps the list; the grid shows it after notifyDataSetChanged is called on this adapter.
     */
    public void setPaths(List<String> paths) {
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MaterialViewHolder holder;

        // Inflate and cache the image view for new cells; recycled cells take the holder from
        // their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_outline_material, parent, false);
            holder = new MaterialViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.iv_material);
            convertView.setTag(holder);
        } else
            holder = (MaterialViewHolder) convertView.getTag();

        ImageLoader.getInstance().displayImage("assets://" + paths.get(position),  holder.image, ImageOptions.getPortraitOptions());

        return convertView;
    }

    static class MaterialViewHolder {
        ImageView image;
    }
}
