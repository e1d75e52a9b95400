package com.brarolio.colorfill.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolio.colorfill.R;
import com.brarolio.colorfill.data.TemplateInfo;
import com.brarolio.colorfill.widgets.GridAdapter;

import java.util.List;

/**
 * Two-column grid of one shop category's templates. A click on a cell goes to the grid listener
 * (the preview); the buy button goes to the item listener. The list is held by reference.
 */
public class ShopItemAdapter extends GridAdapter {

    private static final int COLUMN_COUNT = 2;

    private List<TemplateInfo> templates;
    ItemClickListener listener;

    public interface ItemClickListener {
        void onItemClick(TemplateInfo template);
    }

    public ShopItemAdapter(List<TemplateInfo> templates) {
        super(COLUMN_COUNT);
        this.templates = templates;
    }

    public void setItemListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return templates.size();
    }

    @Override
    public Object getItemData(int position) {
        return templates.get(position);
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.newStamp = convertView.findViewById(R.id.template_new);
            holder.purchased = convertView.findViewById(R.id.purchased);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.buyButton = convertView.findViewById(R.id.btn_buy);
            holder.outliner = (TextView) convertView.findViewById(R.id.outliner);
            holder.outlinerPanel = convertView.findViewById(R.id.panel_outliner);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bind(holder, templates.get(position));
        return convertView;
    }

    private void bind(ViewHolder holder, TemplateInfo template) {
        loadImage(holder.image.getContext(), template.smallUrl, holder.image);
        holder.newStamp.setVisibility(template.isNew ? View.VISIBLE : View.INVISIBLE);
        // An owned template shows the download mark, any other the price; a reused cell never
        // shows both.
        boolean owned = template.status == TemplateInfo.Status.PURCHASED;
        holder.purchased.setVisibility(owned ? View.VISIBLE : View.INVISIBLE);
        holder.price.setVisibility(owned ? View.INVISIBLE : View.VISIBLE);
        holder.name.setText(template.name);
        holder.price.setText(template.priceStr);
        holder.buyButton.setOnClickListener(new SquareItemClickListener(this, template));
        if (TextUtils.isEmpty(template.outliner)) {
            holder.outlinerPanel.setVisibility(View.GONE);
        } else {
            holder.outlinerPanel.setVisibility(View.VISIBLE);
            holder.outliner.setText(template.outliner);
        }
    }

    private static class ViewHolder {
        ImageView image;
        View newStamp;
        View purchased;
        TextView name;
        TextView price;
        View buyButton;
        TextView outliner;
        View outlinerPanel;
    }
}
