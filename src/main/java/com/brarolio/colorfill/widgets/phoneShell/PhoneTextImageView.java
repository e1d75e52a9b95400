/*
 * Hosts the phone shell preview with a text box, loads the shell's layer images for a chosen phone
 * model and serves composed images to the DiyPreviewHost caller. setRemark must run first, since
 * it builds the five asset paths that the preview and warning methods index into. Each compose
 * call first copies the current text box contents into the shell, and a TextWatcher pushes edits
 * as they happen.
 */
package com.brarolio.colorfill.widgets.phoneShell;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.brarolio.colorfill.R;
import com.brarolio.colorfill.utils.AssetBitmaps;
import com.brarolio.colorfill.widgets.DiyPreviewHost;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 处理手机壳上无信号层、文字、背景等内容
 *
 */
public class PhoneTextImageView extends RelativeLayout implements TextWatcher, DiyPreviewHost{
    private View rootView;
    private PhoneShell shell;
    private EditText editText;

    private Map<String, String> modelToFolder;
    private List<String> paths;

    public PhoneTextImageView(Context context) {
        super(context);
        initView(context);
    }

    public PhoneTextImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_phone_text_image, this, true);
        shell = (PhoneShell) rootView.findViewById(R.id.phone_shell);
        editText = (EditText) rootView.findViewById(R.id.edt_custom_edit);
        editText.addTextChangedListener(this);

        initModelMap();
    }

    private void initModelMap() {
        modelToFolder = new HashMap<>();
        // Maps a model description to its asset folder; several models share one folder.
        modelToFolder.put("iPhone 6/6s Plus", "iphone6");
        modelToFolder.put("iPhone 6/6s", "iphone6");
        modelToFolder.put("iPhone 5/5s", "iphone5");
        modelToFolder.put("iPhone 5c", "iphone5");
        modelToFolder.put("iPhone 4/4s", "iphone4");
        modelToFolder.put("三星Note2", "samsungnote2");
        modelToFolder.put("三星Note3", "samsungnote3");
        modelToFolder.put("小米4", "xiaomi4");
    }

    @Override
    public void setCustomImagePath(String path) {
        // The path is passed on as a download URL; the downloaded image becomes the material once
        // the shell is ready.
        shell.downloadMaterial(path);
    }

    /**
     * 获取最终显示的文字
     */
    @Override
    public String getFinalText() {
        return shell.getFinalText();
    }

    /**
     * 获取自定义图片的bitmap
     */
    @Override
    public Bitmap getCustomBitmap() {
        //设置文字
        if (editText != null) {
            // Copies the current text before composing so the output matches the text box even if
            // no watcher event has reached the shell.
            shell.setMyWords(editText.getText().toString());
        }

        return shell.getCustomBitmap();
    }

    /**
     * 获取预览图的bitmap
     */
    @Override
    public Bitmap getPreviewBitmap() {
        // The text box is read again before composing.
        if(editText!=null)
            shell.setMyWords(editText.getText().toString());
        // Index 3 is the white cover.
        return shell.composePreview(paths.get(3));
    }

    /**
     * 获取违规图的bitmap
     */
    public Bitmap getWarningBitmap() {
        if(editText!=null)
            shell.setMyWords(editText.getText().toString());
        // Index 4 is the warning cover.
        return shell.composeWarning(paths.get(4));
    }

    /**
     * 根据机型描述加载手机壳的各层图片
     *
     * @param remark 模板素材描述
     */
    @Override
    public void setRemark(String remark) {
        // The background is loaded first because it sets the shell's aspect ratio and font size;
        // all three loads share one try, so a failed load skips the ones after it.
        paths = buildPaths(remark);
        try {
            Bitmap back = AssetBitmaps.loadBitmap(getContext(), paths.get(0));
            shell.setBackgroundBitmap(back);
            Bitmap alpha = AssetBitmaps.loadBitmap(getContext(), paths.get(1));
            shell.setAlphaBitmap(alpha);
            Bitmap widget = AssetBitmaps.loadBitmap(getContext(), paths.get(2));
            shell.setWidgetBitmap(widget);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private List<String> buildPaths(String remark) {
        List<String> result = new ArrayList<>();
        // A remark missing from the map yields null, which string concatenation writes as "null"
        // in the folder path.
        String folder = "phoneshell/" + modelToFolder.get(remark) + "/";
        String back = folder + TextRenderer.backgroundFile;
        String alpha = folder + TextRenderer.alphaFile;
        String widget = folder + TextRenderer.widgetFile;
        String white = folder + TextRenderer.whiteFile;
        String warn = folder + TextRenderer.warnFile;

        // The order fixes the indices used elsewhere: background 0, no-signal 1, widget 2, white
        // 3, warning 4.
        result.add(back);
        result.add(alpha);
        result.add(widget);
        result.add(white);
        result.add(warn);

        return result;
    }

    int lastLength = 0;
    int currentLength = 0;
    boolean changed = false;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //输入文本之前的状态
        lastLength = s.length();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        currentLength = s.length();
        // Marks every edit, also one that keeps the length, such as a replaced selection.
        if (!changed) {
            changed = true;
        } else {
            changed = false;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Because this method clears the flag after each edit, onTextChanged normally finds it
        // false and sets it, and the shell then receives the whole current text.
        if (changed) {
            changed = false;
            if (shell != null) {
                shell.setMyWords(s.toString());
            }
        }
    }

    /**
     * 返回自定义图片是否越线
     */
    public boolean isMaterialInside(){
        // Delegates to the shell; true when the material covers the whole shell view or none is
        // set.
        return shell.isMaterialInside();
    }
}
