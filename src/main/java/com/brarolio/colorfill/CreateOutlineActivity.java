package com.brarolio.colorfill;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.brarolio.colorfill.adapter.MaterialGridAdapter;
import com.brarolio.colorfill.data.TemplateInfo;
import com.brarolio.colorfill.data.TemplateStorage;
import com.brarolio.colorfill.request.UploadTlRequest;
import com.brarolio.colorfill.utils.AnalyticsEvents;
import com.brarolio.colorfill.utils.ImageSaver;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.widgets.MomiRadioGroup;
import com.brarolio.colorfill.widgets.OutlineView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Where the user makes an outline of their own (opened from the art tab for result 1022): a
 * background and an element from the material tabs make the outline, which is named, uploaded as
 * a new template and then kept on the art tab.
 */
public class CreateOutlineActivity extends BaseActivity implements View.OnClickListener {

	OutlineView outlineView;
	String outlineTitle;

	private MaterialGridAdapter adapter;
	private int materialTab;
	private Bitmap outline;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_outline);

		outlineView = (OutlineView) findViewById(R.id.flattop);
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.btn_right).setOnClickListener(this);

		adapter = new MaterialGridAdapter(new ArrayList<String>());
		GridView gridView = (GridView) findViewById(R.id.gridview_outline);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new OutlineItemClickListener(this));

		MomiRadioGroup group = (MomiRadioGroup) findViewById(R.id.outline_material_group);
		group.setOnCheckedChangeListener(new CreateOutlineRadioListener(this));
		// The listener is set before the check, so this first check reaches it too.
		group.check(R.id.radio_background);

		AnalyticsEvents.trackEvent(this, "create_outline_begin");
	}

	/**
	 * Shows the materials of the checked tab: the images under assets/outline/background, birds or
	 * flower.
	 */
	void onRadioChecked(int id) {
		// Saved so that selectItem knows whether a tap picks a background or an element.
		materialTab = id;
		String dir;
		switch (id) {
		case R.id.radio_outline_birds:
			dir = "outline/birds";
			break;
		case R.id.radio_outline_flower:
			dir = "outline/flower";
			break;
		// Any other id, radio_background included, falls back to the background folder.
		default:
			dir = "outline/background";
			break;
		}
		List<String> paths = new ArrayList<String>();
		try {
			for (String name : getAssets().list(dir)) {
				paths.add(dir + "/" + name);
			}
		} catch (IOException e) {
			// A listing failure leaves the grid empty rather than stopping the activity.
			e.printStackTrace();
		}
		adapter.setPaths(paths);
		adapter.notifyDataSetChanged();
	}

	/**
	 * A background replaces the background; a bird or a flower replaces the element in the middle.
	 */
	void selectItem(int position) {
		// Chosen when the tap happens, so switching tabs during the load does not change where the
		// image goes.
		final ImageSaver.LoadCallback callback = materialTab == R.id.radio_background
				? new OutlineBackgroundCallback(this) : new OutlineBitmapCallback(this);
		ImageLoader.getInstance().loadImage("assets://" + adapter.getItem(position), new SimpleImageLoadingListener() {
			// Only a completed load is forwarded; a failed load leaves the outline unchanged.
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				callback.onLoadComplete(0, imageUri, loadedImage);
			}
		});
	}

	private void requestName() {
		// The name dialog opens only when signIn returns true at once.
		if (new AutoSignIn().signIn(this, new SigninRequiredListener(this))) {
			EditOptionDialog dialog = EditOptionDialog
					.newInstance()
					.setTitle(getString(R.string.name_for_template))
					.setConfirmText(getString(R.string.confirm))
					.setCallback(new OutlineNameConfirmListener(this));
			dialog.setCancelable(true);
			dialog.show(getSupportFragmentManager(), "name_edit");
		}
	}

	/**
	 * Writes the composed outline to a file; OutlineUploadCallback then has it uploaded.
	 */
	void saveOutline() {
		// Kept in a field because onOutlineCreated saves the same bitmap again after the upload.
		outline = outlineView.createOutline();
		LoadingDialog.show(this);
		// Written to a fixed temp name, so each save replaces the previous file.
		new ImageSaver().save(this, outline, TemplateStorage.tempDir + "/outline.png", 1, 100, false,
				new OutlineUploadCallback(this));
	}

	void onUploaded(String path) {
		LoadingDialog.showDialog(this, true, false);
		new UploadTlRequest(outlineTitle, path, new UploadProgressListener(this)).send(new OutlineResultCallback(this));
	}

	/**
	 * The server took the outline as a template: it is kept as the template's clean outline, like
	 * a downloaded one, and OutlineSaveCallback adds it to the art tab.
	 */
	void onOutlineCreated(String tlId, String tlLabel, String tlName) {
		TemplateInfo info = new TemplateInfo();
		info.tid = tlId;
		info.label = tlLabel;
		info.name = tlName;
		// info.path and the clean outline file both take their paths from tlLabel.
		info.path = TemplateStorage.templateFilePath(tlLabel);
		info.source = TemplateInfo.SOURCE_DOWNLOAD;
		info.createTime = System.currentTimeMillis();
		LoadingDialog.show(this);
		// Reuses the bitmap from saveOutline rather than drawing the view again.
		new ImageSaver().save(this, outline, TemplateStorage.emptyTemplatePath(tlLabel), 1, 100, false,
				new OutlineSaveCallback(this, info));
	}

	private void confirmQuit() {
		ConfirmDialogFragment.newInstance()
				.setTextId(R.string.quite_create_outline_warning)
				.setListener(new OutlineQuitConfirmListener(this))
				.show(getSupportFragmentManager(), "quit");
	}

	@Override
	public void onBackPressed() {
		confirmQuit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			confirmQuit();
			break;
		case R.id.btn_right:
			requestName();
			break;
		default:
			break;
		}
	}
}
