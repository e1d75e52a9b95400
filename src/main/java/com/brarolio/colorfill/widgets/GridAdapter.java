/*
 * Lays out a flat list of items as rows for a list view: each adapter position is one row of up to
 * columns items, and subclasses supply the item count, the item data and the cell views. getView
 * reuses a row's LinearLayout and its cells, fills out a short last row with blank image views
 * tagged "empty", and spaces cells with column and row margins. It also binds click and long-click
 * handlers that report the flat index to the item listener. The static helpers show a random light
 * placeholder behind an image while the image loader fetches it, then cross-fade the two.
 */
package com.brarolio.colorfill.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brarolio.colorfill.R;
import com.brarolio.colorfill.utils.ImageOptions;

import java.util.ArrayList;

/**
 * 分格适配
 */
public abstract class GridAdapter extends BaseAdapter {

    /**
     * Cells per row; getCount divides by it, so it must be at least 1.
     */
    private int columns;
    private int columnSpacing;
    private int rowSpacing;

    public GridAdapter(int cols) {
        super();
        columns = cols;
    }

    public void setColumnSpacing(int colSpacing) {
        columnSpacing = colSpacing;
    }

    public void setRowSpacing(int rowSpacing) {
        this.rowSpacing = rowSpacing;
    }

    /**
     * grid分行元素个数
     */
    @Override
    public int getCount() {
        // Ceiling division: 7 items in 3 columns give (7 + 2) / 3 = 3 rows, the last holding one
        // item; 0 items give 0 rows.
        return (getItemCount() + columns - 1) / columns;
    }

    /**
     * 分行数据
     */
    @Override
    public Object getItem(int position) {
        // Collects the row's data in order and stops at the first index past the end, so for 7
        // items in 3 columns row 2 holds only item 6.
        ArrayList rowItems = new ArrayList();
        for (int i = 0; i < columns; i++) {
            int index = position * columns + i;
            if (index < getItemCount()) {
                rowItems.add(getItemData(index));
            } else {
                break;
            }
        }
        return rowItems;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout rowContainer;
        if (convertView == null) {
            rowContainer = new LinearLayout(parent.getContext());
            rowContainer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
        } else {
            rowContainer = (LinearLayout) convertView;
        }
        for (int i = 0; i < columns; i++) {
            int index = position * columns + i;
            // Every cell gets zero width and equal weight, so all columns share the row equally,
            // blank padding cells included.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            // 非第一行留上边距
            if (position != 0) {
                lp.topMargin = rowSpacing;
            }
            // 非第一列留左边距
            if (i != 0) {
                lp.leftMargin = columnSpacing;
            }
            // The cell already sitting in this column, or null when the row container is new.
            View itemView = rowContainer.getChildAt(i);
            View newItemView = null;
            if (index < getItemCount()) {
                // A blank padding cell is not offered for reuse, so createItemView builds a real
                // cell view rather than binding into an empty ImageView.
                newItemView = createItemView(index, (!(itemView == null) && "empty".equals(itemView.getTag())) ? null : itemView, rowContainer);
                // Listeners are rebound on every call because a reused cell may now show a
                // different flat index.
                newItemView.setOnClickListener(new GridItemClickListener(this, index));
                newItemView.setOnLongClickListener(new GridItemLongClickListener(this, index));
            } else {
                // 空数据元素置为空白图片
                newItemView = new ImageView(parent.getContext());
                newItemView.setTag("empty");
            }
            if (itemView == null) {
                rowContainer.addView(newItemView, i, lp);
            } else if (itemView != newItemView) {
                rowContainer.removeViewAt(i);
                rowContainer.addView(newItemView, i, lp);
            } else {
                // A reused view takes the margins of the row it now shows.
                itemView.setLayoutParams(lp);
            }
        }
        return rowContainer;
    }

    public abstract int getItemCount();

    public abstract Object getItemData(int position);

    public abstract View createItemView(int position, View convertView, ViewGroup parent);

    /**
     * grid点击监听
     */
    GridItemListener itemListener;

    public void setItemListener(GridItemListener listener) {
        this.itemListener = listener;
    }

    public interface GridItemListener {
        void onItemClick(int position, Object itemData);

        void onItemLongClick(int position, Object itemData);
    }

    /**
     * 加载图片
     */
    protected static void loadImage(Context context, String url,
                                  ImageView imageView) {
        ImageView shadowView = findImageView(imageView);
        if (shadowView == null) {
            // With no tagged sibling, the image loads directly, with no placeholder and no fade.
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, imageView, ImageOptions.getCachedOptions());
        } else {
            // Cancels fades left over from the cell's previous image, since cells are reused while
            // earlier loads may still be animating.
            if (shadowView.getAnimation() != null) {
                shadowView.getAnimation().cancel();
            }
            if (imageView.getAnimation() != null) {
                imageView.getAnimation().cancel();
            }
            // Each channel is drawn on its own, so the placeholder can be a faintly tinted light
            // color rather than a pure gray.
            shadowView.setImageDrawable(new ColorDrawable(Color.rgb(randomShade(), randomShade(), randomShade())));
            Animation alphaInAnim = AnimationUtils.loadAnimation(context, R.anim.alpha_in_fast);
            shadowView.startAnimation(alphaInAnim);
            // Clears the previous picture so it does not show while the new one loads.
            imageView.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, imageView, ImageOptions.getCachedOptions(), new FadeInImageListener(context));
        }
    }

    /**
     * 获取灰色背景的随机颜色值，灰度在220-250之间
     */
    private static int randomShade() {
        // Math.random() lies in [0, 1), so the cast gives 220 through 249; a draw of 0.5 gives
        // 235.
        return (int) (220 + Math.random() * 30);
    }

    /**
     * 获取view对应的背景图片
     */
    static ImageView findImageView(View view) {
        // Looks in the view's parent for the view whose tag equals this view; findViewWithTag
        // returns null when there is none.
        return (ImageView) ((ViewGroup) view.getParent())
                .findViewWithTag(view);
    }
}
