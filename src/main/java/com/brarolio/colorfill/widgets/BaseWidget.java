/*
 * Hosts a product preview over a background picture held by a full-size ImageLayerView. The
 * widget's height follows the picture's aspect ratio. Once the layer accepts the picture, which
 * may wait until layout gives it a width, onBackgroundReady stores the scale, calls initViews the
 * first time and reapplies any material left in pendingMaterialBitmap. A downloaded custom image
 * also ends in setMaterialBitmap, which subclasses implement.
 */
package com.brarolio.colorfill.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.brarolio.colorfill.R;
import com.brarolio.colorfill.request.FileDownloader;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.utils.ToastUtils;
import com.brarolio.colorfill.widgets.flattop.ImageLayerView;

/**
 * A product preview on a background picture (the product). The widget takes the picture's aspect
 * ratio; once the picture is shown, scale is the view pixels per picture pixel, initViews runs
 * and a material given before that is applied.
 */
public abstract class BaseWidget extends FrameLayout implements DiyPreviewHost {
    protected Rect bounds;
    protected Rect contentRect;
    protected float scale;
    protected boolean ready;
    protected Bitmap pendingMaterialBitmap;

    private ImageLayerView backgroundLayer;

    public BaseWidget(Context context) {
        super(context);
        createBackground();
    }

    public BaseWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        createBackground();
    }

    private void createBackground() {
        // The override runs for every accepted bitmap, including the deferred call ImageLayerView
        // makes from its own onLayout, so the ready step also happens after a late layout.
        backgroundLayer = new ImageLayerView(getContext()) {
            @Override
            public boolean setDeckBitmap(Bitmap bitmap) {
                if (super.setDeckBitmap(bitmap)) {
                    onBackgroundReady();
                    return true;
                }
                return false;
            }
        };
        addView(backgroundLayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void onBackgroundReady() {
        float[] values = new float[9];
        backgroundLayer.getDeckTransformer().getValues(values);
        // The layer's transform is a uniform scale to its width, so one entry is enough: a
        // 1440-pixel-wide picture in a 720-pixel-wide widget gives 0.5.
        scale = values[Matrix.MSCALE_X];
        // initViews runs only once; later pictures only update scale and reapply the material.
        if (!ready) {
            ready = true;
            initViews();
        }
        // The pending bitmap is not cleared here, so it is applied again each time a background is
        // accepted.
        if (pendingMaterialBitmap != null) {
            setMaterialBitmap(pendingMaterialBitmap);
        }
    }

    /**
     * Builds the layers over the background; bounds holds the widget's size.
     */
    protected void initViews() {
    }

    public ImageLayerView getBackgroundLayer() {
        return backgroundLayer;
    }

    public void setBackgroundBitmap(Bitmap bitmap) {
        backgroundLayer.setDeckBitmap(bitmap);
        // Remeasures so the height follows the new picture's aspect ratio.
        requestLayout();
    }

    public abstract void setMaterialBitmap(Bitmap bitmap);

    @Override
    public void setCustomImagePath(String imageUrl) {
        LoadingDialog.show(getContext());
        new FileDownloader().download(imageUrl, ORIGIN_IMAGE_PATH, new FileDownloader.DownloadListener() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onFinished(int result, int responseCode) {
                LoadingDialog.dismiss();
                // A result of 0 means the file was written to ORIGIN_IMAGE_PATH; the dialog closes
                // in both cases.
                if (result == 0) {
                    setMaterialBitmap(BitmapFactory.decodeFile(ORIGIN_IMAGE_PATH));
                } else {
                    ToastUtils.showToast(R.string.download_failed);
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height follows the background picture's aspect ratio.
        Bitmap background = backgroundLayer.getBitmap();
        if (background != null) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // A width of 1080 with an 800x600 picture gives 1080 * 600 / 800 = 810; before any
            // picture exists the parent's spec is kept.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(width * background.getHeight() / background.getWidth(),
                    MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Set before super.onLayout because the background layer's layout can trigger
        // onBackgroundReady and initViews, which read bounds.
        bounds = new Rect(0, 0, right - left, bottom - top);
        super.onLayout(changed, left, top, right, bottom);
    }
}
