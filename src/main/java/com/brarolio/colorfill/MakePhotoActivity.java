/*
 * Gets a picture from the camera (request 1012) or the gallery (request 1013) and passes it to a
 * square crop (request 1014). The cropped file path goes back to the caller as "image_path" with
 * RESULT_OK. A non-OK result at any step, or a tap on the root layout, finishes the screen without
 * setting a result, so the caller gets RESULT_CANCELED.
 */
package com.brarolio.colorfill;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.brarolio.colorfill.data.TemplateStorage;
import com.brarolio.colorfill.utils.AssetBitmaps;
import com.brarolio.colorfill.utils.PhotoIntentUtils;

import java.io.File;

/**
 * 拍照获取图片.
 */
public class MakePhotoActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * The crop size bound in pixels: with 512, the output is a square no larger than 512 by 512.
	 */
	private int cropSize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_make_photo);
		bindClicks();
		cropSize = 512;
	}

	private void bindClicks() {
		findViewById(R.id.btn_camera).setOnClickListener(this);
		findViewById(R.id.btn_gallery).setOnClickListener(this);
		findViewById(R.id.layout_root).setOnClickListener(this);
	}

	private void takePhoto() {
		startActivityForResult(PhotoIntentUtils.createCameraIntent(new File(
				TemplateStorage.captureFilePath())), 1012);
	}

	private void pickFromGallery() {
		startActivityForResult(PhotoIntentUtils.createGalleryIntent(),
				1013);
	}

	private void cropImage(Uri uri) {
		Intent intent = com.soundcloud.android.crop.Crop.of(uri,
				Uri.fromFile(new File(TemplateStorage.createAvatarCapturePath()))).asSquare().withMaxSize(cropSize, cropSize)
				.getIntent(this);
		startActivityForResult(intent, 1014);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == 1012) {
				Uri resultUri = null;
				if (data != null) {
					resultUri = data.getData();
				}
				// Camera apps may return no data Uri. The fallback is the capture file at the same
				// path that was handed to the camera intent.
				if (resultUri == null) {
					resultUri = Uri.fromFile(new File(TemplateStorage
							.captureFilePath()));
				}
				cropImage(resultUri);
			} else if (requestCode == 1013) {
				cropImage(data.getData());
			} else if (requestCode == 1014) {
				String path = com.soundcloud.android.crop.Crop.getOutput(data).getPath();
				// The crop output path is passed to AssetBitmaps.refreshMedia before it is
				// returned.
				AssetBitmaps.refreshMedia(this, path, 0);
				Intent intent = new Intent();
				intent.putExtra("image_path", path);
				setResult(RESULT_OK, intent);
				finish();
			}
		} else {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_root:
			finish();
			break;
		case R.id.btn_camera:
			takePhoto();
			break;
		case R.id.btn_gallery:
			pickFromGallery();
			break;
		default:
			break;
		}
	}
}
