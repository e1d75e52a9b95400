/*
 * Shows one image full size, loaded from the "image_url" argument through Universal Image Loader
 * with cached options. A tap or the back key removes the fragment from the back stack through its
 * two listeners.
 */
package com.brarolio.colorfill;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brarolio.colorfill.utils.ImageOptions;

public class BigImageFragment extends BaseFragment {

    private ImageView imageView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_big_image, container, false);
        imageView = (ImageView) view.findViewById(R.id.image);
        String url = getArguments().getString("image_url");
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, imageView, ImageOptions.getCachedOptions());
        view.setOnClickListener(new BigImageClickListener(this));
        // The view must be focusable in touch mode and hold focus, or the key listener receives no
        // back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new BigImageKeyListener(this));
        return view;
    }
}
