/*
 * Frame layout that shows a photo inside a background frame. The photo container stays hidden
 * until an image is set. Its margins are fixed fractions of the view width, applied on the first
 * draw. setBackgroundResource is redirected to the inner background image, and the cover image
 * carries the photo view as its tag.
 */
package com.brarolio.colorfill.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brarolio.colorfill.R;

/** @see R.layout#frame_photo */
public class FramePhoto extends FrameLayout {
    /**
     * All four ratios multiply the width. At width 800 the margins are 55 left, 57 top, 85 right
     * and 83 bottom pixels.
     */
    private static final double LEFT_MARGIN_RATIO = 0.06875;
    private static final double RIGHT_MARGIN_RATIO = 0.10625;
    private static final double TOP_MARGIN_RATIO = 0.07125;
    private static final double BOTTOM_MARGIN_RATIO = 0.10375;

    private ImageView background;
    private ImageView photoView;
    private ImageView coverView;
    private View container;
    private boolean marginsApplied;

    public FramePhoto(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.frame_photo, this);
        bindViews();
    }

    public ImageView getPhotoView() {
        return photoView;
    }

    public void setImage(int resId) {
        photoView.setImageResource(resId);
        container.setVisibility(View.VISIBLE);
    }

    public void setImage(String path) {
        // The container is made visible as soon as loading is requested.
        GridAdapter.loadImage(getContext(), path, photoView);
        container.setVisibility(View.VISIBLE);
    }

    @Override
    public void setBackgroundResource(int resId) {
        // Sets the inner background image view rather than this layout's own background.
        background.setBackgroundResource(resId);
    }

    // Margins scale with the view width, so they are applied once on the first draw.
    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (!marginsApplied) {
            int width = getWidth();
            FrameLayout.LayoutParams params = (LayoutParams) container.getLayoutParams();
            params.gravity = Gravity.TOP;
            params.setMargins(
                    (int) (width * LEFT_MARGIN_RATIO),
                    (int) (width * TOP_MARGIN_RATIO),
                    (int) (width * RIGHT_MARGIN_RATIO),
                    (int) (width * BOTTOM_MARGIN_RATIO));
            // setLayoutParams requests a new layout that places the container with these margins.
            // marginsApplied then stays true, so a later width change keeps the first margins.
            container.setLayoutParams(params);
            marginsApplied = true;
        }
        super.dispatchDraw(canvas);
    }

    private void bindViews() {
        background = (ImageView) findViewById(R.id.frame_photo_bg);
        photoView = (ImageView) findViewById(R.id.frame_photo_image);
        container = findViewById(R.id.frame_photo_container);

        coverView = (ImageView) findViewById(R.id.image_cover);
        // The cover's tag holds the photo view, so code holding only the cover can reach the
        // photo.
        coverView.setTag(photoView);
    }

}
