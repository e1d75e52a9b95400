/*
 * Cross-fades a grid cell once its image has loaded: the loaded view fades in while the
 * placeholder view found by GridAdapter.findImageView fades out. Start, failure and cancellation
 * are ignored, so after a failed load the placeholder stays visible.
 */
package com.brarolio.colorfill.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.brarolio.colorfill.R;

/**
 * 实现imageLoader图片淡入的显示效果
 */
final class FadeInImageListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    final Context context;

    FadeInImageListener(Context context) {
        this.context = context;
    }
    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.alpha_in));
        // The placeholder is the sibling whose tag is this view; GridAdapter.loadImage attaches
        // this listener only when such a sibling was found.
        ImageView shadowView = GridAdapter.findImageView(view);
        shadowView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.alpha_out));
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
