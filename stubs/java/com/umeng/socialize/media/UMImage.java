// Stand-in for Umeng social's com.umeng.socialize.media.UMImage (the Umeng SDK is not served by any
// registry): the image of a share post, a local file.
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

public class UMImage {
    private final String imagePath;

    public UMImage(Context context, File file) {
        this.imagePath = file.getAbsolutePath();
    }

    /**
     * This stub only keeps the text as a file path, while Umeng's UMImage also takes a web address
     * here.
     */
    public UMImage(Context context, String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }
}
