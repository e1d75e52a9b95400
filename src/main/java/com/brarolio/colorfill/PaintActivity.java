/*
 * A coloring screen for one template image. Touches on the image view are sorted into taps,
 * one-finger drags and two-finger pinches. A tap is mapped through the inverse image matrix to a
 * bitmap pixel and filled with the palette's current color by a background task. Every path shares
 * the in-memory bitmap: filling, magnifying, exporting, sharing and saving. Exporting writes it
 * back over the template's path, and the save callback is told whether to go back or upload next.
 * Touches are ignored while the bitmap is null or the progress bar shows, and clicks are also
 * ignored while a loading dialog shows.
 */
package com.brarolio.colorfill;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.brarolio.colorfill.data.AppPrefs;
import com.brarolio.colorfill.data.TemplateDbHelper;
import com.brarolio.colorfill.data.TemplateInfo;
import com.brarolio.colorfill.data.TemplateStorage;
import com.brarolio.colorfill.request.AppInfo;
import com.brarolio.colorfill.request.UploadWorksRequest;
import com.brarolio.colorfill.utils.AnalyticsEvents;
import com.brarolio.colorfill.utils.FileLog;
import com.brarolio.colorfill.utils.GeometryUtils;
import com.brarolio.colorfill.utils.ImageSaver;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.utils.MiscUtils;
import com.brarolio.colorfill.utils.MomiFloodFill;
import com.brarolio.colorfill.utils.ProgressBarUtils;
import com.brarolio.colorfill.utils.ShareHelper;
import com.brarolio.colorfill.utils.ToastUtils;
import com.brarolio.colorfill.widgets.HSVRuler;
import com.brarolio.colorfill.widgets.MomiPalette;

import java.io.File;
import java.util.HashMap;

public class PaintActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

	/**
	 * Milliseconds before the long-press message queued on ACTION_DOWN is delivered; ACTION_UP
	 * removes it if the finger lifts sooner.
	 */
	private static final long LONG_PRESS_DELAY = 600L;
	/**
	 * Fraction of the view width a single finger may drift from its down point before a tap
	 * becomes a drag; on a 1080 px wide view that is more than 108 px.
	 */
	private static final float MAX_MOVE_RATIO = 0.1f;
	/**
	 * Upper limit for currentScale, applied by fitImageBounds when a gesture ends; scale is the
	 * bitmap's on-screen width divided by the view width.
	 */
	private static final float MAX_ZOOM = 6;
	private static final int MIN_ZOOM_PIXELS = 10;
	
	private View clearButton;
	private View shareButton;
	private View saveButton;

	private View magnifierPanel;
	private ImageView magnifierView;

	private View uploadButton;
	private View deleteButton;

	protected int paintCount;
	protected MomiPalette palette;
	ImageView imageView;
	ProgressBar progressBar;
	protected View savePanel;
	protected View backButton;
	protected View undoButton;
	protected View completeButton;
	protected View ideaButton;

	/**
	 * While this is null, onTouch rejects every event, so gestures cannot run before a painting is
	 * loaded.
	 */
	Bitmap paintBitmap;

	/**
	 * Read from the launching intent; its path is both the file loaded and the file exported to.
	 */
	TemplateInfo templateInfo;
	MomiFloodFill floodFill;
	/**
	 * While true, onPause skips the export and handleBack finishes without saving; onCreate and
	 * deleteTemplate set it.
	 */
	boolean fromCreate;

	/**
	 * TAP starts on each down, MOVE follows drift or a lifted second pointer, and ZOOM holds while
	 * two pointers are down. In MAGNIFY, moves update the magnifier and lifting fills like a tap.
	 */
	enum TouchState {
		TAP, MOVE, ZOOM, MAGNIFY
	}

	/**
	 * Receives the delayed message (what 0) whose obj is the down point; ACTION_UP removes it.
	 */
	private Handler longPressHandler = new Handler(new TapMessageHandler(this));

	/**
	 * Cached copy of the "gesture_dialog_2" preference, so showMagnifier writes the preference
	 * only once.
	 */
	private boolean gestureHintShown;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paint);

		bindViews();
		setupRuler();

		// Precondition: the intent carries a TemplateInfo under "template"; the next line
		// dereferences it.
		templateInfo = (TemplateInfo) getIntent().getSerializableExtra("template");
		// Loading is handed to LoadPaintingTask, and onTouch refuses events until paintBitmap is
		// non-null.
		loadPainting(templateInfo.path);
		fromCreate = true;
		
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("template", templateInfo.label);
		AnalyticsEvents.trackEvent(this, "select_painting", data);
		
		gestureHintShown = AppPrefs.getBoolean(this, "gesture_dialog_2", false);
		
		paintCount = 0;
	}

	@Override
	protected void onPause() {
		super.onPause();
		palette.refreshCustomPanel();
		// Writes the bitmap back to the template path without going back or uploading.
		if (!fromCreate) {
			exportImage(false, false);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check covers a screen destroyed before any fill engine was assigned.
		if (floodFill != null) {
			floodFill.release();
		}
	}

	private void bindViews() {
		palette = (MomiPalette) findViewById(R.id.momi_palette);
		imageView = (ImageView) findViewById(R.id.image);

		magnifierPanel = findViewById(R.id.magnifier_panel);
		magnifierView = (ImageView) findViewById(R.id.magnifier);
		// Only the main image takes gestures; the magnifier just mirrors it.
		imageView.setOnTouchListener(this);

		progressBar = (ProgressBar) findViewById(R.id.pbar);

		completeButton = findViewById(R.id.btn_complete);
		completeButton.setOnClickListener(this);

		clearButton = findViewById(R.id.btn_clear);
		clearButton.setOnClickListener(this);

		undoButton = findViewById(R.id.btn_undo);
		undoButton.setOnClickListener(this);

		backButton = findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);

		savePanel = findViewById(R.id.panel_save);
		savePanel.setOnClickListener(this);

		ideaButton = findViewById(R.id.btn_idea);
		ideaButton.setOnClickListener(this);

		saveButton = findViewById(R.id.btn_save);
		saveButton.setOnClickListener(this);

		shareButton = findViewById(R.id.btn_share);
		shareButton.setOnClickListener(this);

		deleteButton = findViewById(R.id.btn_delete);
		deleteButton.setOnClickListener(this);

		uploadButton = findViewById(R.id.btn_upload);
		uploadButton.setOnClickListener(this);
	}

	private void setupRuler() {
		HSVRuler ruler = (HSVRuler) findViewById(R.id.hsv_ruler);
		palette.setRuler(ruler);
	}

	private void loadPainting(String path) {
		LoadPaintingTask task = new LoadPaintingTask(this);
		task.execute(path);
	}

	TouchState touchState;
	private Point startPoint;
	private Point secondPoint;
	private Point longPressPoint;

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (ProgressBarUtils.isShowing() || paintBitmap == null) {
			return false;
		}

		int action = event.getActionMasked();
		int index = event.getActionIndex();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// Each new gesture starts as a tap until movement or a second finger changes it.
			touchState = TouchState.TAP;
			longPressPoint = eventPoint(event);
			Message msg = new Message();
			msg.what = 0;
			msg.obj = longPressPoint;
			// If no ACTION_UP arrives within 600 ms, TapMessageHandler gets the down point.
			longPressHandler.sendMessageDelayed(msg, LONG_PRESS_DELAY);
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// Records both pointers as the baseline that the first zoomImage call measures
			// against.
			touchState = TouchState.ZOOM;
			startZoom(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// continue moving with the pointer that stays down
			int active = (index + 1) % 2;
			// With two pointers, lifting index 1 gives (1+1)%2 = 0 and lifting index 0 gives 1.
			// The remaining finger becomes the drag origin, so the image does not jump. The state
			// is now MOVE, so a later ACTION_UP refits instead of filling.
			startMove(event.getX(active), event.getY(active));
			break;
		case MotionEvent.ACTION_UP:
			// Cancels the pending long press so a quick tap never reaches the handler.
			longPressHandler.removeMessages(0);
			magnifierPanel.setVisibility(View.GONE);
			// A fill happens only if the gesture never became a move or zoom; otherwise the image
			// is snapped back into bounds.
			if (touchState == TouchState.TAP || touchState == TouchState.MAGNIFY) {
				fillAt(event.getX(), event.getY());
			} else {
				fitImageBounds();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchState == TouchState.ZOOM) {
				zoomImage(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
				magnifierPanel.setVisibility(View.GONE);
			} else if (event.getPointerCount() == 1) {
				// Measured from the down point, not the previous event, so slow drift adds up
				// toward the threshold.
				final float distance = GeometryUtils.distance(longPressPoint, eventPoint(event));
				if (distance > MAX_MOVE_RATIO * imageView.getWidth() && (touchState == TouchState.TAP || touchState == TouchState.ZOOM)) {
					startMove(event.getX(), event.getY());
					magnifierPanel.setVisibility(View.GONE);
				} else if (touchState == TouchState.MAGNIFY) {
					showMagnifier(event.getX(), event.getY());
				}
				// Also runs on the event that started the move, with zero delta, since startPoint
				// was just set to this point.
				if (touchState == TouchState.MOVE) {
					dragImage(event.getX(), event.getY());
				}
			}
			break;
		default:
			return false;
		}
		return true;
	}

	private void startMove(float x, float y) {
		touchState = TouchState.MOVE;
		startPoint = new Point((int) x, (int) y);
	}

	void showMagnifier(float x, float y) {
		// The panel goes to the half opposite the finger: in a 1080 px view, x = 700 (over 540)
		// aligns it left.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) magnifierPanel.getLayoutParams();
		if (x > imageView.getWidth() / 2) {
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		} else {
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		}
		magnifierPanel.setVisibility(View.VISIBLE);
		
		// The magnifier shows the same bitmap object through its own matrix.
		magnifierView.setImageBitmap(paintBitmap);
		magnifierView.setScaleType(ImageView.ScaleType.MATRIX);
		
		int width = magnifierView.getWidth();
		int height = magnifierView.getHeight();
		
		// Maps the touch into bitmap coordinates through the inverse of the main image matrix.
		Matrix matrix =  new Matrix(imageView.getImageMatrix());
		matrix.invert(matrix);
		float[] values = new float[] { x, y };
		matrix.mapPoints(values);
		
		Matrix newM = new Matrix();
		newM.invert(matrix);
		// Moves that bitmap point to the magnifier center, then scales about the center by the
		// main view's zoom. In a 300x300 magnifier, bitmap point (200,300) is shifted by
		// (-50,-150) to (150,150).
		newM.postTranslate(-values[0] + width / 2, -values[1] + height / 2);
		newM.postScale(currentScale(), currentScale(), width / 2, height / 2);
		magnifierView.setImageMatrix(newM);
		
		if (!gestureHintShown) {
			AppPrefs.putBoolean(this, "gesture_dialog_2", true);
			gestureHintShown = true;
		}
	}

	private void dragImage(float x, float y) {
		// Applies only the delta since the last event, then advances startPoint. From (100,100) to
		// (130,90) shifts the image by (30,-10).
		Matrix matrix = new Matrix(imageView.getImageMatrix());
		matrix.postTranslate(x - startPoint.x, y - startPoint.y);
		imageView.setImageMatrix(matrix);
		startPoint.set((int) x, (int) y);
	}

	private void startZoom(float x0, float y0, float x1, float y1) {
		startPoint = new Point((int) x0, (int) y0);
		secondPoint = new Point((int) x1, (int) y1);
	}

	private void zoomImage(float x0, float y0, float x1, float y1) {
		// ImageView uses setImageMatrix only with the MATRIX scale type.
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		Point one = new Point((int) x0, (int) y0);
		Point two = new Point((int) x1, (int) y1);

		Matrix matrix = new Matrix(imageView.getImageMatrix());
		float d0 = GeometryUtils.distance(startPoint, secondPoint);
		float d1 = GeometryUtils.distance(one, two);
		// Incremental ratio against the previous event; fingers going from 200 to 300 px apart
		// give 1.5.
		float ratio = 1.0f * d1 / d0;

		Point c0 = GeometryUtils.midpoint(startPoint, secondPoint);
		Point c1 = GeometryUtils.midpoint(one, two);
		matrix.postScale(ratio, ratio, c0.x, c0.y);

		// Scaling about the old midpoint and then shifting by the midpoint's movement lets one
		// pinch both zoom and pan.
		matrix.postTranslate(c1.x - c0.x, c1.y - c0.y);
		imageView.setImageMatrix(matrix);
		imageView.invalidate();

		// The current points become the baseline, so successive ratios compound.
		startPoint = one;
		secondPoint = two;
	}

	/**
	 * Maps the bitmap's corners through the image matrix and divides the on-screen width by the
	 * view width. A bitmap drawn 2160 px wide in a 1080 px view gives 2.0, and 1.0 means it
	 * exactly spans the view.
	 */
	private float currentScale() {
		Matrix matrix = new Matrix(imageView.getImageMatrix());
		int w = paintBitmap.getWidth();
		int h = paintBitmap.getHeight();
		int width = imageView.getWidth();
		float[] values = new float[] { 0, 0, w, h };
		matrix.mapPoints(values);
		return 1.0f * (values[2] - values[0]) / width;
	}

	/**
	 * Runs when a drag or pinch ends. It clamps the scale to between 1 and MAX_ZOOM about the view
	 * center, then closes any horizontal gap. Vertically it centers a bitmap shorter than the view
	 * and otherwise closes top or bottom gaps. A scale of 0.5 gets postScale 2; a scale of 8 gets
	 * 6/8 = 0.75.
	 */
	private void fitImageBounds() {
		Matrix matrix = new Matrix(imageView.getImageMatrix());
		int w = paintBitmap.getWidth();
		int h = paintBitmap.getHeight();
		int width = imageView.getWidth();
		int height = imageView.getHeight();
		float[] values = new float[] { 0, 0, w, h };
		matrix.mapPoints(values);
		float scale = currentScale();

		matrix.invert(new Matrix());
		float[] center = new float[] { width / 2, height / 2 };
		if (scale < 1) {
			matrix.postScale(1 / scale, 1 / scale, center[0], center[1]);
		}
		if (scale > MAX_ZOOM) {
			matrix.postScale(MAX_ZOOM / scale, MAX_ZOOM / scale, center[0], center[1]);
		}
		float[] imageValues = new float[] { 0, 0, w, h };
		matrix.mapPoints(imageValues);

		float dx = 0f, dy = 0f;
		// After clamping, the bitmap is at least as wide as the view, so at most one side can show
		// a gap. A left edge at 50 px shifts by -50.
		if (imageValues[0] > 0) {
			dx = -imageValues[0];
		} else if (imageValues[2] < width) {
			dx = width - imageValues[2];
		}
		if (imageValues[3] - imageValues[1] < height) {
			// In a 1600 px tall view, a bitmap spanning 200 to 1200 gets dy = 800 - 700 = 100,
			// moving it to 300 to 1300.
			dy = height / 2 - (imageValues[3] + imageValues[1]) / 2f;
		} else if (imageValues[1] > 0) {
			dy = -imageValues[1];
		} else if (imageValues[3] < height) {
			dy = height - imageValues[3];
		}
		matrix.postTranslate(dx, dy);
		imageView.setImageMatrix(matrix);
	}

	private Point eventPoint(MotionEvent event) {
		return new Point((int) event.getX(), (int) event.getY());
	}

	private void fillAt(float x, float y) {
		Point point = toBitmapPoint(x, y);
		int color = palette.getCurrentColor();
		// Null when the tap lands outside the bitmap, in which case nothing happens.
		Integer source = pixelColorAt(point);
		// If the palette takes the tapped pixel's color as a custom color, the tap picks rather
		// than fills.
		if (source != null && !palette.pickCustomColor(source)) {
			fillRegion(point, color);
		}
	}

	private Integer pixelColorAt(Point point) {
		// toBitmapPoint truncates toward zero, so a touch mapping to x = -0.5 becomes column 0 and
		// passes this check.
		if (paintBitmap.getWidth() > point.x && paintBitmap.getHeight() > point.y && point.x >= 0 && point.y >= 0) {
			return paintBitmap.getPixel(point.x, point.y);
		}
		return null;
	}

	private Point toBitmapPoint(float x, float y) {
		Point point = new Point();
		Matrix matrix = imageView.getImageMatrix();
		float values[] = new float[] { x, y };
		Matrix inverse = new Matrix();
		matrix.invert(inverse);
		// Uses the live image matrix, so the result reflects the current zoom and pan.
		inverse.mapPoints(values);
		point.set((int) values[0], (int) values[1]);
		return point;
	}

	protected void fillRegion(Point point, int color) {
		// The progress bar is shown before the task starts; onTouch and onClick refuse input while
		// it shows, so fills cannot overlap.
		ProgressBarUtils.show(progressBar, false);
		FillTask task = new FillTask(this);
		task.execute(point, color);
	}

	protected void exportImage(boolean backMode, boolean upload) {
		String path = templateInfo.path;
		LoadingDialog.show(PaintActivity.this);
		FileLog.trace();
		FileLog.append(templateInfo.toString());
		// backMode and upload go to SaveFileCallback, which decides what follows the save; the
		// loading dialog shown above blocks clicks meanwhile.
		new ImageSaver().save(this, paintBitmap, path, 1, 80, false, new SaveFileCallback(this, backMode, upload));
	}
	
	// clear & delete

	public void showDeleteConfirm() {
		// The dialog only asks; deletion is left to PaintDeleteConfirmListener.
		ConfirmDialogFragment
				.newInstance()
				.setTextId(R.string.delete_dialog)
				.setListener(new PaintDeleteConfirmListener(this))
				.show(getSupportFragmentManager(), "delete");
	}

	public void showClearConfirm() {
		ConfirmDialogFragment
				.newInstance()
				.setTextId(R.string.clear_dialog)
				.setListener(new ClearConfirmListener(this))
				.show(getSupportFragmentManager(), "clear");
	}

	// share & save

	private void showSavePanel() {
		savePanel.setVisibility(View.VISIBLE);
	}

	final void hideSavePanel() {
		savePanel.setVisibility(View.GONE);
	}

	protected void handleBack() {
		// The first back closes an open save panel. Otherwise the screen either finishes at once
		// or exports with backMode set, leaving the rest to the save callback.
		if (savePanel.getVisibility() == View.VISIBLE) {
			hideSavePanel();
		} else {
			if (fromCreate) {
				finish();
			} else {
				exportImage(true, false);
			}
		}
	}

	final void restoreTemplateFile() {
		// The painting is restored from its saved empty copy. Only when that copy is missing and
		// source is 0 or 2 (a bundled outline) is it copied again from the app assets.
		String emptyPath = TemplateStorage.emptyTemplatePath(templateInfo.label);
		File file = new File(emptyPath);
		if (file.exists()) {
			MiscUtils.copyFile(file, new File(templateInfo.path));
		} else if (templateInfo.source == TemplateInfo.SOURCE_DEFAULT || templateInfo.source == TemplateInfo.SOURCE_OLD) {
			TemplateStorage.copyAssetTemplate(this, templateInfo.path);
		}
	}

	public void resetPainting() {
		// The file on disk is overwritten before reloading, so the load reads the restored
		// outline. If neither the copy nor a bundled asset applies, the current file is reloaded
		// unchanged.
		restoreTemplateFile();
		loadPainting(templateInfo.path);
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("template", templateInfo.label);
		AnalyticsEvents.trackEvent(this, "clear", map);
	}

	public void undo() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("template", templateInfo.label);
		AnalyticsEvents.trackEvent(this, "undo", map);

		// Undo runs in a background task behind the progress bar, which blocks touches and clicks
		// until it is hidden.
		ProgressBarUtils.show(progressBar, false);
		UndoTask task = new UndoTask(this);
		task.execute(new Void[0]);
	}

	/**
	 * With showResult false, the files and row are removed silently and the screen stays open.
	 */
	void deleteTemplate(boolean showResult) {
		HashMap<String, Object> data = new HashMap<>();
		data.put("template", templateInfo.label);
		AnalyticsEvents.trackEvent(this, "delete", data);
		
		// Both the painting and its empty copy are removed, then the database row, so nothing
		// lists a template whose files are gone. A legacy copy (source 2) is only a file: the
		// outline and row it shares the label and tid with belong to the built-in template.
		new File(templateInfo.path).delete();
		if (templateInfo.source != TemplateInfo.SOURCE_OLD) {
			new File(TemplateStorage.emptyTemplatePath(templateInfo.label)).delete();

			TemplateDbHelper helper = new TemplateDbHelper(this);
			SQLiteDatabase database = helper.getWritableDatabase();
			TemplateDbHelper.delete(database, templateInfo.tid);
			database.close();
		}

		if (showResult) {
			ToastUtils.showToast(getString(R.string.delete_ok, ""));
			Intent intent = new Intent();
			intent.putExtra("refreshColoring", true);
			setResult(RESULT_OK, intent);

			// Stops the onPause triggered by finish from exporting the bitmap back and recreating
			// the deleted file.
			this.fromCreate = true;
			this.finish();
		}
	}

	private void shareWork() {
		LoadingDialog.show(this);
		// The loading dialog blocks further clicks while sharing runs.
		new ShareHelper().shareBitmap(this, paintBitmap, new ShareResultCallback(this));
	}

	/**
	 * Shows the save panel after finishing work.
	 */
	protected void completePainting() {
		showSavePanel();
		
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("template", templateInfo.label);
		AnalyticsEvents.trackEvent(this, "complete", map);
	}

	final void requestSaveName(final boolean share) {
		String uid = AppInfo.getUserId();
		// Without a user id, the sign-in screen opens and no name dialog is shown.
		if (TextUtils.isEmpty(uid)) {
			startActivity(new Intent(this, SigninActivity.class));
		} else {
			EditOptionDialog dialog = EditOptionDialog
					.newInstance()
					.setTitle(getString(R.string.give_name_for_works))
					.setContent(templateInfo.name)
					.setConfirmText(getString(R.string.confirm))
					.setCallback(new PaintShareDialogListener(this, share));
			dialog.setCancelable(true);
			dialog.show(getSupportFragmentManager(), "name_edit");
		}
	}
	
	void uploadWork(String name, final boolean backPressed) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("template", templateInfo.label);
		AnalyticsEvents.trackEvent(this, "upload", map);
		
		LoadingDialog.showDialog(PaintActivity.this, true, false);
		FileLog.append("start upload painting, uid: " + AppInfo.getUserId());
		// Uploads the file at templateInfo.path, not the in-memory bitmap, so it sends whatever
		// was last exported; the upload button exports first for that reason.
		UploadWorksRequest request = new UploadWorksRequest(templateInfo.tid, name, templateInfo.path, new PaintUploadProgressListener(
				this));
		request.send(new UploadResultCallback(this, backPressed));
	}
	
	void showUploadSuccess(final String path, final boolean backPressed) {
		RoundConfirmDialogFragment dialog = RoundConfirmDialogFragment.newInstance()
				.setTitle(getString(R.string.congratulations))
				.setContent(getString(R.string.works_upload_success))
				.setListener(new ShelfAfterUploadListener(this, path, backPressed));
		dialog.setCancelable(true);
		dialog.show(getSupportFragmentManager(), "congratulation");
	}

	private void saveWork() {
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("template", templateInfo.label);
		AnalyticsEvents.trackEvent(this, "save", data);
		
		// The panel is hidden before saving, so only the loading dialog stays on screen until
		// PaintSaveCallback runs.
		this.hideSavePanel();
		
		LoadingDialog.show(this);
		new ShareHelper().shareFramedBitmap(this, paintBitmap, templateInfo.label,
				new PaintSaveCallback(this));
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back is handled on key up and consumed, so the default finish never runs and handleBack
		// decides.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBack();
			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}

	@Override
	public void onClick(View v) {
		// Dropping clicks while work is in progress keeps only one operation running at a time.
		if (ProgressBarUtils.isShowing() || LoadingDialog.isShowing()) {
			return;
		}

		switch (v.getId()) {
		case R.id.btn_complete:
			completePainting();
			break;
		case R.id.btn_undo:
			undo();
			break;
		case R.id.btn_clear:
			showClearConfirm();
			break;
		case R.id.btn_back:
			handleBack();
			break;
		case R.id.btn_idea:
			AnalyticsEvents.trackEvent(this, "related_works_painting");
			Intent intent = new Intent(this, RelevanceActivity.class);
			intent.putExtra("template_info", templateInfo);
			this.startActivity(intent);
			break;
		case R.id.panel_save:
			// Tapping the panel's backdrop closes it.
			hideSavePanel();
			break;
		case R.id.btn_share:
			shareWork();
			break;
		case R.id.btn_upload:
			// An upload begins with an export, whose callback is told to upload after saving.
			exportImage(false, true);
			break;
		case R.id.btn_save:
			saveWork();
			break;
		case R.id.btn_delete:
			// The panel is hidden first so the confirmation shows on the bare painting.
			hideSavePanel();
			showDeleteConfirm();
			break;
		default:
			break;
		}
	}
	
}
