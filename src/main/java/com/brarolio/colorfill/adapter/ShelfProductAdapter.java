/*
 * Feeds a list of products, one row per Banner. Each row's picture loads from the product's imgUrl
 * through the cached image options. The product's name serves as the picture's content
 * description.
 */
package com.brarolio.colorfill.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brarolio.colorfill.R;
import com.brarolio.colorfill.data.Banner;
import com.brarolio.colorfill.utils.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The product shelf: one picture row per product.
 */
public class ShelfProductAdapter extends BaseAdapter {
    private final List<Banner> products;

    public ShelfProductAdapter(List<Banner> products) {
        this.products = products;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getItem and getView are never asked for a row.
        return products == null ? 0 : products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a new row is inflated; a recycled row keeps its layout and just gets a new picture
        // and description.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shelf_product, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.iv_shelf_item);
        // The name stands in for the picture's text for accessibility services.
        image.setContentDescription(products.get(position).name);
        ImageLoader.getInstance().displayImage(products.get(position).imgUrl, image, ImageOptions.getCachedOptions());
        return convertView;
    }
}
