/*
 * A contract for a host that previews a customized item. It takes a source image path, exposes the
 * custom bitmap, the final text and the composed preview, and accepts a remark.
 */
package com.brarolio.colorfill.widgets;

import android.graphics.Bitmap;

import com.brarolio.colorfill.data.TemplateStorage;

/**
 * 用于diy预览的宿主
 */
public interface DiyPreviewHost {
    String ORIGIN_IMAGE_PATH = TemplateStorage.tempDir + "/shop_diy_origin.png";

    /**
     * 获取自定义图片
     */
    Bitmap getCustomBitmap();

    /**
     * 设置自定义图片
     */
    void setCustomImagePath(String originImagePath);

    /**
     * 获取最终要显示的文字
     */
    String getFinalText();

    /**
     * 获取最终预览图
     */
    Bitmap getPreviewBitmap();

    void setRemark(String remark);
}
