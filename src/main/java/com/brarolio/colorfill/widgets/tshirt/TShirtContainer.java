/*
 * A T-shirt widget that loads a shirt background image chosen by a remark string and lays a custom
 * fill-and-sticker layer over a fixed region of it. initViews derives contentRect from bounds with
 * four edge ratios and creates the CustomLayer there; onLayout keeps that layer inside
 * contentRect. Color, material and custom-bitmap calls are delegated to that layer, so they need
 * initViews to have run first. getPreviewBitmap merges the layer's output onto a copy of the
 * background.
 */
package com.brarolio.colorfill.widgets.tshirt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.brarolio.colorfill.utils.AssetBitmaps;
import com.brarolio.colorfill.widgets.BaseWidget;
import com.brarolio.colorfill.widgets.Fillable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TShirtContainer extends BaseWidget implements Fillable {
    private List<String> imagePaths;               //背景图片路径列表
    private CustomLayer customLayer;         //"填色"和"贴图"层
    /**
     * Lookup from the second remark field to an image file name under the tshirt asset folder.
     */
    private Map<String, String> colorImageMap;            //颜色和图片的映射

    /**
     * Each ratio is the fraction of the bounds width or height cut from that edge to form
     * contentRect.
     */
    private final static float LEFT_RATIO = 0.2507f;
    private final static float TOP_RATIO = 0.2066f;
    private final static float RIGHT_RATIO = 0.2566f;
    private final static float BOTTOM_RATIO = 0.1336f;

    public TShirtContainer(Context context) {
        super(context);
        init();
    }

    public TShirtContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        initColorImageMap();
    }

    /**
     * 初始化颜色和图片名称的映射
     */
    private void initColorImageMap() {
        colorImageMap = new HashMap<>();
        colorImageMap.put("\u5973\u6b3e\u9ed1\u8272", "womenblack.jpg");
        colorImageMap.put("\u5973\u6b3e\u767d\u8272", "womenwhite.jpg");
        colorImageMap.put("\u7537\u6b3e\u9ed1\u8272", "manblack.jpg");
        colorImageMap.put("\u7537\u6b3e\u767d\u8272", "manwhite.jpg");
    }

    private List<String> parseRemark(String remark) {
        List<String> imgNames = null;
        // The remark must split on commas into exactly two parts, otherwise null is returned and
        // setRemark loads no background; only the second part is used as the map key.
        String[] words = remark.split(",");
        if (words.length != 2)
            return imgNames;
        imgNames = new ArrayList<>();
        imgNames.add("tshirt/" + colorImageMap.get(words[1]));

        return imgNames;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child instanceof CustomLayer) {
                // The custom layer is added with MATCH_PARENT, so this re-layout after super is
                // what confines it to contentRect.
                child.layout(contentRect.left, contentRect.top, contentRect.right, contentRect.bottom);
            }
        }
    }

    @Override
    public void applyMaterialBitmap(Bitmap bitmap) {
        setMaterialBitmap(bitmap);
    }

    @Override
    public String getFinalText() {
        return null;
    }

    @Override
    public Bitmap getCustomBitmap() {
        return customLayer.getCustomBitmap();
    }

    @Override
    public Bitmap getPreviewBitmap() {
        // 生成预览图片
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);

        Bitmap background = getBackgroundLayer().getBitmap();
        // A mutable copy lets the preview be drawn without altering the background layer's own
        // bitmap.
        Bitmap result = background.copy(background.getConfig(), true);
        Canvas canvas = new Canvas(result);
        Bitmap customBitmap = customLayer.getCustomBitmap();
        Rect target = new Rect(contentRect);

        // Dividing by scale maps the view-space rectangle to background pixel space, e.g. left 200
        // with scale 2 becomes 100; compound assignment truncates back to int.
        target.left /= scale;
        target.top /= scale;
        target.right /= scale;
        target.bottom /= scale;

        // A null source rect scales the whole custom bitmap into the target.
        canvas.drawBitmap(customBitmap, null, target, paint);

        return result;
    }

    @Override
    public void setRemark(String remark) {
        imagePaths = parseRemark(remark);
        if (imagePaths != null) {
            try {
                setBackgroundBitmap(AssetBitmaps.loadBitmap(getContext(), imagePaths.get(0)));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setColor(int color) {
        customLayer.setColor(color);
    }

    @Override
    public void setMaterialBitmap(Bitmap bitmap) {
        // Until the widget is ready the bitmap is only kept in pendingMaterialBitmap, since
        // customLayer is created in initViews.
        if (!ready) {
            pendingMaterialBitmap = bitmap;
            return;
        }
        customLayer.setMaterialBitmap(bitmap);

        pendingMaterialBitmap = null;
    }

    @Override
    public void initViews() {
        super.initViews();

        contentRect = new Rect();
        // For a 1000 by 1000 bounds this gives left 250, top 206, right 743 and bottom 866.
        contentRect.left = (int) (bounds.width() * LEFT_RATIO + 0f);
        contentRect.top = (int) (bounds.height() * TOP_RATIO + 0f);
        contentRect.right = (int) (bounds.width() - bounds.width() * RIGHT_RATIO);
        contentRect.bottom = (int) (bounds.height() - bounds.height() * BOTTOM_RATIO);

        customLayer = new CustomLayer(getContext(), contentRect);
        addView(customLayer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(customLayer != null){
            View materialLayer = customLayer.getMaterialLayer();
            if(materialLayer != null) {
                materialLayer.onTouchEvent(event);
            }
        }
        // Returning true keeps the gesture here so later move and up events are also forwarded.
        return true;
    }
}
