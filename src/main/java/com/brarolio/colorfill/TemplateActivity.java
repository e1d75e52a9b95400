/*
 * Shows a template's detail and turns the continue button into the right next step: download, pay,
 * unlock for free, or open for colouring. onCreate fills the title from the intent and asks the
 * server for the full detail. refreshView then picks the button's label from the status, the price
 * and whether the empty template file is on disk. A click signs the user in first and runs the
 * matching request. Its answer, or a payment result, leads back to showOpened or openPainting.
 */
package com.brarolio.colorfill;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolio.colorfill.data.TemplateInfo;
import com.brarolio.colorfill.data.TemplateStorage;
import com.brarolio.colorfill.request.BuyTemplateRequest;
import com.brarolio.colorfill.request.FileDownloader;
import com.brarolio.colorfill.request.TlDetailRequest;
import com.brarolio.colorfill.utils.ImageOptions;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * One template's detail (opened from a work's detail): it is bought or downloaded as in the shop,
 * then opened for colouring.
 */
public class TemplateActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled from the "template_info" extra; refreshView, downloadPurchased and unlockTemplate
     * read its name, largeUrl, status, price, label and tid.
     */
    TemplateInfo templateInfo;
    private ImageView imageView;
    private TextView titleView;
    private View continueButton;
    private TextView continueText;
    /**
     * Once true, the continue button opens the painting instead of starting a download or
     * purchase.
     */
    private boolean opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template);
        imageView = (ImageView) findViewById(R.id.image);
        titleView = (TextView) findViewById(R.id.title);
        continueButton = findViewById(R.id.btn_continue);
        continueText = (TextView) findViewById(R.id.tv_color_it);
        findViewById(R.id.btn_back).setOnClickListener(this);
        continueButton.setOnClickListener(this);
        // Usable once the detail is loaded.
        continueButton.setEnabled(false);

        // The extra must be present: its name is shown at once, before the detail request answers.
        templateInfo = (TemplateInfo) getIntent().getSerializableExtra("template_info");
        titleView.setText(templateInfo.name);
        LoadingDialog.show(this);
        new TlDetailRequest(templateInfo.tid).send(new TemplateLoadCallback(this));
    }

    /**
     * Three cases: an owned (non-NORMAL) template shows "color it" if its empty file exists,
     * otherwise a download prompt; a NORMAL one priced above 0.0 shows priceStr; a NORMAL one
     * priced at exactly 0.0 shows the free label.
     */
    final void refreshView() {
        titleView.setText(templateInfo.name);
        ImageLoader.getInstance().displayImage(templateInfo.largeUrl, imageView, ImageOptions.getCachedOptions());
        continueButton.setEnabled(true);
        if (templateInfo.status != TemplateInfo.Status.NORMAL) {
            if (new File(TemplateStorage.emptyTemplatePath(templateInfo.label)).exists()) {
                showOpened();
            } else {
                continueText.setText(R.string.download_confirm);
            }
        } else if (templateInfo.price > 0.0d) {
            continueText.setText(templateInfo.priceStr);
        } else {
            continueText.setText(R.string.free);
        }
    }

    /**
     * Writes to the same emptyTemplatePath(label) that refreshView checks, so a later refresh
     * finds the file and shows the opened state.
     */
    final void downloadPurchased() {
        LoadingDialog.show(this);
        new FileDownloader().download(templateInfo.largeUrl, TemplateStorage.emptyTemplatePath(templateInfo.label), new DownloadCallback(this));
    }

    final void showOpened() {
        opened = true;
        continueText.setText(R.string.color_it);
    }

    /**
     * Runs both for a free template and after PayActivity returns RESULT_OK for a paid one.
     */
    private void unlockTemplate() {
        LoadingDialog.show(this);
        new BuyTemplateRequest(templateInfo.tid).send(new PurchaseCallback2(this));
    }

    private void openPainting() {
        // A template without a path gets the file path derived from its label before it is passed
        // on.
        if (templateInfo.path == null) {
            templateInfo.path = TemplateStorage.templateFilePath(templateInfo.label);
        }
        Intent intent = new Intent(this, PaintActivity.class);
        intent.putExtra("template", templateInfo);
        startActivity(intent);
        // This screen finishes, so backing out of painting skips it.
        finish();
    }

    // The same payment request code as the shop's page of this category
    private int getRequestCode() {
        // cid must be a decimal integer string; for example, cid "3" gives request code 11103.
        return Integer.valueOf(templateInfo.cid).intValue() + 11100;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                return;
            case R.id.btn_continue:
                if (opened) {
                    openPainting();
                } else if (!LoadingDialog.isShowing() && new AutoSignIn().signIn(this, new TemplateSigninListener(this))) {
                    // Owned templates are only downloaded; paid ones are paid for first.
                    if (templateInfo.status != TemplateInfo.Status.NORMAL) {
                        downloadPurchased();
                    } else if (templateInfo.price > 0.0d) {
                        Intent intent = new Intent(this, PayActivity.class);
                        intent.putExtra("pay_type", 0);
                        intent.putExtra("template_info", templateInfo);
                        startActivityForResult(intent, getRequestCode());
                    } else {
                        unlockTemplate();
                    }
                }
                return;
            default:
                return;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the payment started with this category's request code unlocks the
        // template.
        if (requestCode == getRequestCode() && resultCode == RESULT_OK) {
            unlockTemplate();
        }
    }
}
