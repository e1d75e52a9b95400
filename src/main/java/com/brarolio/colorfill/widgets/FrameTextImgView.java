/*
 * Shows a downloaded painting inside a framed background with an optional slogan typed by the
 * user. It exports both the painting with the slogan drawn onto it and a snapshot of the whole
 * frame. The painting is downloaded to one fixed file and decoded from it by loadOriginBitmap,
 * which also sizes the slogan relative to the shown image and records the image-to-view scale. The
 * text-watcher callbacks copy the edit text into the slogan, and dispatchDraw turns the margin
 * ratios into margins of the inner canvas on the first draw after they change. getCustomBitmap
 * uses the recorded scale to map the slogan back into bitmap pixels.
 */
package com.brarolio.colorfill.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarolio.colorfill.R;
import com.brarolio.colorfill.data.TemplateStorage;
import com.brarolio.colorfill.request.FileDownloader;

public class FrameTextImgView extends LinearLayout implements TextWatcher, DiyPreviewHost {
    private View frameLayout;
    private View canvasLayout;
    private ImageView baseImage;
    private EditText customEdit;
    private Bitmap customBitmap;
    private ImageView frameBgView;
    private TextView sloganView;
    /**
     * False until dispatchDraw has turned the current ratios into margins; setMarginRatios resets
     * it.
     */
    private boolean layoutApplied;

    private String remark;
    /**
     * View pixels per bitmap pixel of the painting, set in loadOriginBitmap; getCustomBitmap
     * divides view margins by it.
     */
    private float  scale;
    /**
     * Margins of the inner canvas as fractions of the frame background's width; top and bottom are
     * also taken of the width.
     */
    private double leftRatio   = 0.105;
    private double rightRatio  = 0.105;
    private double topRatio    = 0.1275;
    private double bottomRatio = 0.0775;

    /**
     * Destination of each download and source for loadOriginBitmap, so a new download overwrites
     * the previous painting.
     */
    public static final String pathOriginPainting = TemplateStorage.tempDir + "/shop_diy_origin_painting.png";

    public FrameTextImgView(Context context) {
        super(context);
        initViews(context, null);
    }

    public FrameTextImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public FrameTextImgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_frame_text_image, this);
        frameLayout = findViewById(R.id.layout_frame);
        canvasLayout = findViewById(R.id.layout_canvas);
        frameBgView = (ImageView) findViewById(R.id.frame_photo_bg);
        baseImage = (ImageView) findViewById(R.id.iv_base_image);
        sloganView = (TextView) findViewById(R.id.tv_slogan);
        customEdit = (EditText) findViewById(R.id.edt_custom_edit);
        customEdit.addTextChangedListener(this);
    }

    /**
     * Picks the black frame when the remark contains the remark_black string, and the white frame
     * otherwise, including for a null remark; every branch sets the same ratios.
     */
    private void applyFrameStyle() {
        if (remark != null) {
            if (remark.contains(getResources().getString(R.string.remark_black))) {
                this.setBackgroundResource(R.drawable.gift_black_frame);
                this.setMarginRatios(0.105, 0.105, 0.1275, 0.0775);
            } else {
                this.setBackgroundResource(R.drawable.gift_white_frame);
                this.setMarginRatios(0.105, 0.105, 0.1275, 0.0775);
            }
        } else {
            this.setBackgroundResource(R.drawable.gift_white_frame);
            this.setMarginRatios(0.105, 0.105, 0.1275, 0.0775);
        }
    }

    // 设置外层边框的间距占比
    public void setMarginRatios(double lp, double rp, double tp, double bp) {
        leftRatio   = lp;
        rightRatio  = rp;
        topRatio    = tp;
        bottomRatio = bp;
        layoutApplied = false;
        this.invalidate();
    }

    /**
     * Redirects the background to the frame image view, so any call here, from inside or outside,
     * sets the frame art rather than this layout's own background.
     */
    @Override
    public void setBackgroundResource(int resid) {
        this.frameBgView.setBackgroundResource(resid);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Margins are applied while drawing because the frame width is only known after layout.
        // With a 1000 px wide frame, left and right become 105, top 127 and bottom 77, since 127.5
        // and 77.5 are truncated.
        if (!layoutApplied) {
            int bsize = frameBgView.getWidth();
            int lp = (int) (bsize * leftRatio);
            int rp = (int) (bsize * rightRatio);
            int tp = (int) (bsize * topRatio);
            int bp = (int) (bsize * bottomRatio);

            // The canvas must sit in a FrameLayout, or this cast fails.
            FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) canvasLayout.getLayoutParams();
            flp.gravity = Gravity.TOP;
            flp.setMargins(lp, tp, rp, bp);
            canvasLayout.setLayoutParams(flp);
            layoutApplied = true;
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public void setCustomImagePath(String imagePath) {
        // Completion arrives through DownloadResultListener, which is given this view.
        FileDownloader fileDownloader = new FileDownloader();
        fileDownloader.download(imagePath, pathOriginPainting, new DownloadResultListener(this));
    }

    /**
     * If decoding fails, customBitmap becomes null, and the image and slogan keep their previous
     * state.
     */
    final void loadOriginBitmap() {
        customBitmap = BitmapFactory.decodeFile(pathOriginPainting);
        if (customBitmap != null) {
            baseImage.setImageBitmap(customBitmap);
            // 重设字体大小和距离
            scale = 0;
            int bitmapW = customBitmap.getWidth();
            // Uses the measured width, so this must run after the image view has been measured. A
            // 1080 px wide painting shown 540 px wide gives a scale of 0.5.
            int imgw = baseImage.getMeasuredWidth();
            scale = ((float)imgw)/bitmapW;

            // Slogan size and margins follow the shown width: at 540 px the margins are 36 px and
            // the text is 16 px (540/32 = 16.875, truncated); size unit 0 means pixels.
            int margin = (int) (imgw / 15f);
            sloganView.setTextSize(0, (int) (imgw / 32f));
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) sloganView.getLayoutParams();
            lp.bottomMargin = margin;
            lp.rightMargin  = margin;
            sloganView.setLayoutParams(lp);
        }
    }

    @Override
    public Bitmap getCustomBitmap() {
        // Without a slogan the same bitmap instance is returned, not a copy; it is null until the
        // painting has arrived.
        if (customBitmap == null || sloganView.getText().toString().length() == 0) {
            return customBitmap;
        } else {
            // Draws onto a mutable copy, so the bitmap on screen stays without the slogan.
            Bitmap mutable = customBitmap.copy(customBitmap.getConfig(), true);
            Canvas canvas = new Canvas(mutable);
            int bitmapW = mutable.getWidth();
            int bitmapH = mutable.getHeight();

            // 先按照view的大小创建一个bitmap
            Bitmap bitmap = Bitmap.createBitmap(sloganView.getWidth(), sloganView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas sloganCanvas = new Canvas(bitmap);
            sloganView.draw(sloganCanvas);

            // 获取lp的属性值
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) sloganView.getLayoutParams();
            int rightMargin = lp.rightMargin;
            int bottomMargin = lp.bottomMargin;

            // 两次scale,才是文字的final大小
            Matrix matrix = new Matrix();
            RectF src = new RectF(0, 0 ,bitmap.getWidth(), bitmap.getHeight());
            // Keeps the slogan's distance from the bottom-right corner, converted to bitmap pixels
            // by dividing by scale. With scale 0.5, a 100 by 20 slogan and 36 px margins on a 1080
            // by 1080 painting, the destination runs from 808,968 to 1008,1008, which is 200 by
            // 40.
            RectF dst = new RectF(bitmapW - (bitmap.getWidth() + rightMargin)/scale, bitmapH - (bitmap.getHeight() + bottomMargin)/scale,
                    bitmapW - rightMargin/scale, bitmapH - bottomMargin/scale);
            matrix.setRectToRect(src, dst, Matrix.ScaleToFit.FILL);
            canvas.drawBitmap(bitmap, matrix, null);

            return mutable;
        }
    }

    @Override
    public Bitmap getPreviewBitmap() {
        Bitmap bitmap;
        Canvas canvas;
        // Snapshots everything the frame layout draws, at its current on-screen size.
        bitmap = Bitmap.createBitmap(frameLayout.getWidth(), frameLayout.getHeight(), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        frameLayout.draw(canvas);
        return bitmap;
    }

    @Override
    public void setRemark(String remark) {
        // Restyles at once; setMarginRatios marks the margins to be recomputed on the next draw.
        this.remark = remark;
        applyFrameStyle();
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only changes that altered the length, as flagged by onTextChanged, reach the slogan. A
        // replacement of the same length, such as swapping one letter, is not copied, and empty
        // text hides the slogan.
        if (textEdited) {
            textEdited = false;
            if (sloganView != null) {
                sloganView.setVisibility(TextUtils.isEmpty(s.toString())? View.GONE : View.VISIBLE);
                sloganView.setText(s);
            }
        }
    }

    /**
     * Text lengths before and after the current change, compared by onTextChanged.
     */
    int prevLength = 0, curLength = 0;
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        prevLength = s.length();
    }

    boolean textEdited = false;
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        curLength = s.length();
        // Set only when the length changed and the flag was clear; afterTextChanged clears it once
        // it has used it.
        if (curLength != prevLength && !textEdited) {
            textEdited = true;
        } else {
            textEdited = false;
        }
    }

    @Override
    public String getFinalText() {
        // Trims surrounding whitespace only in the returned value; the slogan shown and drawn into
        // the bitmap keeps it.
        return sloganView.getText().toString().trim();
    }

}
