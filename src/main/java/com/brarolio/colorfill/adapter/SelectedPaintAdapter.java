/*
 * Feeds a list view with the chosen works, one cover image per cell. A tap on a cell's remove
 * button sends that cell's position to the host. The adapter removes nothing itself, so the host
 * must edit the shared list and refresh the view.
 */
package com.brarolio.colorfill.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brarolio.colorfill.R;
import com.brarolio.colorfill.data.Template;
import com.brarolio.colorfill.utils.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The strip of chosen works; each cell has a remove button that reports its position to the host
 * when the host is a RemoveListener.
 */
public class SelectedPaintAdapter extends BaseAdapter {

    public interface RemoveListener {
        void onRemove(int position);
    }

    /**
     * Held by reference, not copied, so changes the host makes show up after notifyDataSetChanged.
     */
    private final List<Template> paints;
    private final RemoveListener listener;

    public SelectedPaintAdapter(Context context, List<Template> paints) {
        this.paints = paints;
        // A host that is not a RemoveListener gets a null listener, and the remove buttons then do
        // nothing.
        this.listener = context instanceof RemoveListener ? (RemoveListener) context : null;
    }

    @Override
    public int getCount() {
        return paints.size();
    }

    @Override
    public Object getItem(int position) {
        return paints.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when an item is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selected_paint, parent, false);
        }
        ImageLoader.getInstance().displayImage(paints.get(position).cover,
                (ImageView) convertView.findViewById(R.id.iv_paint), ImageOptions.getImageOptions());
        // A new listener is set on every bind because a recycled cell may now stand for a
        // different position.
        convertView.findViewById(R.id.iv_remove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRemove(position);
                }
            }
        });
        return convertView;
    }
}
