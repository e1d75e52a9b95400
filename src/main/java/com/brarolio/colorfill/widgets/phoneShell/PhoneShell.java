/*
 * Stacks five full-size layers, bottom to top material, background, no-signal, text and widget,
 * and converts the view-space placement of material and text back into background-bitmap pixels
 * when composing output images. Each successful deck bitmap change calls onLayerChanged, which
 * marks the shell ready, applies any material held back until then and sizes the text layer from
 * the background's view scale. Material may arrive from a download whose listener hands the
 * decoded bitmap to setMaterialBitmap. The three compose methods share the material and text steps
 * and differ in the background and cover images they add.
 */
package com.brarolio.colorfill.widgets.phoneShell;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.brarolio.colorfill.request.FileDownloader;
import com.brarolio.colorfill.utils.AssetBitmaps;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.widgets.DiyPreviewHost;

import java.io.IOException;

/**
 * 手机壳的实现：素材层、背景层、无信号层、文字层和前覆层叠加而成。
 * <p>
 * 合成保存的图片时，把view中的缩放和平移换算回图片的原始像素。
 */

public class PhoneShell extends FrameLayout implements DeckLayer.Callback {
    private DeckLayer widgetLayer; //表示的是覆盖层，上拉的小部件
    private DeckLayer backgroundLayer; //表示的是背景层
    private LayerView materialLayer; //素材层
    private ShellTextView textLayer; //文字层
    private DeckLayer alphaLayer; //表示透明无信号层

    private Rect bounds; //该容器的绑定矩形

    private Bitmap pendingMaterial;

    private int fontSize;

    private float aspectRatio = 1; //整个View的长和框的比
    private boolean ready;


    public PhoneShell(Context context) {
        super(context);
        init();
    }

    public PhoneShell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        createLayers();
    }

    /**
     * Child order sets drawing order, so the material is drawn beneath the background and the
     * widget layer above everything.
     */
    private void createLayers() {
        materialLayer = new LayerView(getContext());
        addFullSizeView(materialLayer);
        backgroundLayer = new DeckLayer(getContext(), this);
        addFullSizeView(backgroundLayer);
        alphaLayer = new DeckLayer(getContext(), this);
        addFullSizeView(alphaLayer);
        textLayer = new ShellTextView(getContext());
        addFullSizeView(textLayer);
        widgetLayer = new DeckLayer(getContext(), this);
        addFullSizeView(widgetLayer);
    }

    public void setBackgroundBitmap(Bitmap bitmap) {
        // Ratio and font size are computed before setDeckBitmap because it can fire
        // onLayerChanged, which reads fontSize; a 1000x2000 background gives ratio 2 and font size
        // 40.
        aspectRatio = ((float) bitmap.getHeight()) / ((float) bitmap.getWidth());
        fontSize = TextRenderer.getFontSize(bitmap);
        backgroundLayer.setDeckBitmap(bitmap);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //宽度由高度和图片的长宽比决定，保留宽度的测量模式
        int width = (int) ((heightMeasureSpec << 2 >> 2) / aspectRatio);
        // Keeps the top two mode bits of the incoming width spec and replaces its size.
        widthMeasureSpec = (widthMeasureSpec >> 30 << 30) | width;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Stored in parent coordinates; LayerView and the text layer take their size from it.
        bounds = new Rect(left, top, right, bottom);
        super.onLayout(changed, left, top, right, bottom);
    }

    public Rect getRect() {
        return bounds;
    }

    public DeckLayer getBackgroundLayer() {
        return backgroundLayer;
    }

    /**
     * @param bitmap 当前设置的是自定义图片的内容
     */
    public void setMaterialBitmap(Bitmap bitmap) {
        // Before any deck layer has reported a change the bitmap is only kept, and a later call
        // replaces it.
        if(ready){
            materialLayer.setBitmap(bitmap);
            pendingMaterial=null;
        }else{
            pendingMaterial=bitmap;
        }
    }

    /**
     * @param bitmap 当前设置的是无信号图片内容
     */
    public void setAlphaBitmap(Bitmap bitmap) {
        alphaLayer.setDeckBitmap(bitmap);
    }

    /**
     * @param bitmap 设置的前景图片
     */
    public void setWidgetBitmap(Bitmap bitmap) {
        widgetLayer.setDeckBitmap(bitmap);
    }

    private void addFullSizeView(View view) {
        LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(view, lp);
    }

    @Override
    public void onLayerChanged() {
        //初始化完成时的回调
        ready=true;
        // ready is set first so the recursive setMaterialBitmap call applies the pending bitmap
        // instead of storing it again.
        if(pendingMaterial!=null)
            setMaterialBitmap(pendingMaterial);

        Matrix matrix = backgroundLayer.getDeckTransformer();
        float[] v = new float[9];
        matrix.getValues(v);
        float scale = v[Matrix.MSCALE_X];
        // Text size follows the background's on-screen scale: a font size of 40 at scale 0.5
        // becomes 20 view pixels.
        textLayer.setup(bounds, (int) (scale * fontSize));
    }

    public void setMyWords(String words) {
        textLayer.setTextOnShell(words);
    }

    public void downloadMaterial(String url) {
        LoadingDialog.show(getContext());
        FileDownloader fileDownloader = new FileDownloader();
        // The listener dismisses the loading dialog and either decodes the downloaded file into
        // the material layer or shows a failure toast.
        fileDownloader.download(url, DiyPreviewHost.ORIGIN_IMAGE_PATH, new MaterialDownloadListener(this));
    }

    public String getFinalText() {
        return textLayer.getTextOnShell();
    }

    /**
     * 合成素材层和文字层的bitmap
     * @return bitmap
     */
    public Bitmap getCustomBitmap() {
        Bitmap back = backgroundLayer.getBitmap();
        Bitmap mat = materialLayer.getBitmap();
        // Output needs a background, for its size and config, and a material.
        if (back == null || mat == null) {
            return null;
        }
        // The result has the background bitmap's pixel size, so every layer is mapped into those
        // pixels by adjustMatrix.
        Bitmap finalbitmap = Bitmap.createBitmap(back.getWidth(),
                back.getHeight(), back.getConfig());
        Canvas canvas = new Canvas(finalbitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);
        //1.画素材层
        canvas.drawBitmap(mat, adjustMatrix(
                new Matrix(materialLayer.getLayerMatrix()), false), paint);
        // Text is drawn only when non-empty, at the font size computed from the background bitmap
        // width.
        String string = textLayer.getTextOnShell();
        if (!TextUtils.isEmpty(string)) {
            //画文字
            TextRenderer.drawLabel(canvas, adjustMatrix(
                            textLayer.getLayerMatrix(), true), string,
                    fontSize);
        }
        return finalbitmap;
    }

    /**
     * 合成警示图的bitmap
     *
     * @param coverFile 覆盖层图片在assets中的路径
     * @return bitmap
     */
    public Bitmap composeWarning(String coverFile) {
        // Draws material and text as getCustomBitmap does, then lays the cover image and the
        // widget layer on top; no background is drawn.
        Bitmap back = backgroundLayer.getBitmap();
        Bitmap mat = materialLayer.getBitmap();
        if (back == null || mat == null) {
            return null;
        }
        Bitmap finalbitmap = Bitmap.createBitmap(back.getWidth(),
                back.getHeight(), back.getConfig());
        Canvas canvas = new Canvas(finalbitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);
        //1.画素材层
        canvas.drawBitmap(mat, adjustMatrix(
                new Matrix(materialLayer.getLayerMatrix()), false), paint);
        String string = textLayer.getTextOnShell();
        if (!TextUtils.isEmpty(string)) {
            //画文字
            TextRenderer.drawLabel(canvas, adjustMatrix(
                            textLayer.getLayerMatrix(), true), string,
                    fontSize);
        }
        try {
            Bitmap bmp = AssetBitmaps.loadBitmap(getContext(),
                    coverFile);
            canvas.drawBitmap(bmp, 0, 0, paint);
        } catch (IOException e) {
            // A cover that fails to load is skipped, and the widget layer is still drawn.
            e.printStackTrace();
        }
        Bitmap fore = widgetLayer.getBitmap();
        if (fore != null) {
            //画前覆层
            canvas.drawBitmap(fore, 0, 0, paint);
        }
        return finalbitmap;
    }

    /**
     * 合成最终预览的bitmap
     *
     * @param coverFile 覆盖层图片在assets中的路径
     * @return bitmap
     */
    public Bitmap composePreview(String coverFile) {
        Bitmap back = backgroundLayer.getBitmap();
        Bitmap mat = materialLayer.getBitmap();
        if (back == null || mat == null) {
            return null;
        }
        Bitmap finalbitmap = Bitmap.createBitmap(back.getWidth(),
                back.getHeight(), back.getConfig());
        Canvas canvas = new Canvas(finalbitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);
        //1.画素材层
        canvas.drawBitmap(mat, adjustMatrix(
                new Matrix(materialLayer.getLayerMatrix()), false), paint);
        // Drawn after the material, so under default source-over blending the material shows only
        // through the background's transparent areas.
        canvas.drawBitmap(back, 0, 0, paint);
        String string = textLayer.getTextOnShell();
        if (!TextUtils.isEmpty(string)) {
            //画文字
            TextRenderer.drawLabel(canvas, adjustMatrix(
                            textLayer.getLayerMatrix(), true), string,
                    fontSize);
        }
        try {
            Bitmap bmp = AssetBitmaps.loadBitmap(getContext(),
                    coverFile);
            canvas.drawBitmap(bmp, 0, 0, paint);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap fore = widgetLayer.getBitmap();
        if (fore != null) {
            //画前覆层
            canvas.drawBitmap(fore, 0, 0, paint);
        }
        return finalbitmap;
    }

    private Matrix adjustMatrix(Matrix matrix, boolean isText) {
        // Works on a copy, so the text layer's matrix, passed without copying, is left unchanged.
        Matrix target = new Matrix(matrix);
        //1.matrix在view世界中的实现，把view世界的缩放也考虑进去
        Matrix backgroundMatrix = backgroundLayer.getDeckTransformer();
        float[] v = new float[9];
        backgroundMatrix.getValues(v);
        float scale = v[Matrix.MSCALE_X];
        // preScale changes only the scale part and leaves translation alone: with background scale
        // 0.5 and a material matrix of scale 0.5, the scale becomes 1.
        if (!isText) {
            //读的是图片的像素，所以需要根据view的像素来进行缩放,文字在子View中已经根据view的已经是保存完整像素了
            target.preScale(1f / scale, 1f / scale);
        }
        // The translation is read back and divided by the background scale, so (100, 40) view
        // pixels become (200, 80) bitmap pixels at scale 0.5.
        target.getValues(v);
        float transx = v[Matrix.MTRANS_X];
        float transy = v[Matrix.MTRANS_Y];
        //根据整个view的像素来处理图片的像素
        transx /= scale;
        transy /= scale;
        v[Matrix.MTRANS_X] = transx;
        v[Matrix.MTRANS_Y] = transy;
        target.setValues(v);
        return target;
    }

    public boolean isMaterialInside() {
        // Delegates to the material layer; true also before any material is set.
        return materialLayer.isInsideBounds();
    }
}
