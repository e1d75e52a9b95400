/*
 * Runs a network diagnosis on a background thread and gathers its output in logBuilder, which the
 * copy and send buttons read as one text. Each step sets lastTimeMillis before its request, and
 * its callback logs the elapsed time through logElapsedTime and calls the next step.
 * loadSharedImage stores the upload token that uploadToQiniu later decrypts, so it must run first.
 * Every path ends in readLogFile, which re-enables the detect button.
 */
package com.brarolio.colorfill;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brarolio.colorfill.data.TemplateStorage;
import com.brarolio.colorfill.request.ApiUrls;
import com.brarolio.colorfill.request.AppInfo;
import com.brarolio.colorfill.request.BaseRequest;
import com.brarolio.colorfill.request.FileDownloader;
import com.brarolio.colorfill.request.UploadTokenRequest;
import com.brarolio.colorfill.request.WorksListRequest;
import com.brarolio.colorfill.utils.AesUtils;
import com.brarolio.colorfill.utils.FileLog;
import com.brarolio.colorfill.utils.ImageSaver;
import com.brarolio.colorfill.utils.MiscUtils;
import com.brarolio.colorfill.utils.ToastUtils;
import com.calberix.lib.http.HttpResponse;
import com.calberix.lib.http.HttpLog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.qiniu.android.storage.UploadManager;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.FeedbackAgent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.util.Collections;

/**
 * 网络检测: runs the checks one after another (IP, some URLs, the works API, a download, the
 * upload token, an image save and its upload) and shows every line of the log as it comes.
 */
public class NetworkDetectionActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * In milliseconds, used for both the connect and the read timeout in detectUrl, so a stalled
	 * host fails after 10 s in either phase.
	 */
	private static final int TIMEOUT = 10000;

	/**
	 * URL prefix that downloadImage replaces with the server_host setting when that setting is
	 * set.
	 */
	private static final String IMAGE_HOST = "http://images.example";

	/**
	 * Start of the step being timed; each step method sets it before sending, and logElapsedTime
	 * reads and resets it.
	 */
	long lastTimeMillis;
	TextView contentView;
	/**
	 * Guarded by its own lock, because it is appended to from the checking thread and from
	 * callbacks while the UI thread reads it.
	 */
	final StringBuilder logBuilder = new StringBuilder();

	private View detectButton;
	private View progressBar;
	/**
	 * Still encrypted here; uploadToQiniu decrypts it.
	 */
	private String uploadToken;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_network_detection);
		findViewById(R.id.btn_back).setOnClickListener(this);
		detectButton = findViewById(R.id.btn_detect);
		detectButton.setOnClickListener(this);
		progressBar = findViewById(R.id.pbar);
		contentView = (TextView) findViewById(R.id.content);
		findViewById(R.id.btn_copy).setOnClickListener(this);
		findViewById(R.id.btn_send).setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared so that the destroyed view is not held after the screen is gone.
		contentView = null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_detect:
			startDetection();
			break;
		case R.id.btn_copy:
			MiscUtils.copyToClipboard(this, logText());
			ToastUtils.showToast(R.string.btn_text_copy_success);
			break;
		case R.id.btn_send:
			// The log goes to the feedback conversation.
			Conversation conversation = new FeedbackAgent(this).getDefaultConversation();
			// The whole log so far becomes one user reply.
			conversation.addUserReply(logText());
			// No sync listener is passed, so the toast below shows whether or not the sync
			// succeeds.
			conversation.sync(null);
			ToastUtils.showToast(R.string.ok);
			break;
		default:
			break;
		}
	}

	private void startDetection() {
		// Disabled until readLogFile re-enables it, so the button cannot start a second run while
		// one is going.
		detectButton.setEnabled(false);
		progressBar.setVisibility(View.VISIBLE);
		synchronized (logBuilder) {
			logBuilder.setLength(0);
		}
		// HttpLog is cleared too, so a failed request in logResult dumps only this run's HTTP
		// traffic.
		HttpLog.clear();
		// The checks do network I/O, so they run off the UI thread.
		new Thread(new NetworkCheckRunnable(this)).start();
	}

	private String logText() {
		synchronized (logBuilder) {
			return logBuilder.toString();
		}
	}

	/**
	 * Static forwarders, so that helper classes can write to the log and time steps through the
	 * activity.
	 */
	static void appendLine(NetworkDetectionActivity activity, String line) {
		activity.appendLine(line);
	}

	static void logElapsedTime(NetworkDetectionActivity activity, String name) {
		activity.logElapsedTime(name);
	}

	/**
	 * Callable from any thread; the text view is updated on the UI thread.
	 */
	void appendLine(String line) {
		synchronized (logBuilder) {
			logBuilder.append(line).append('\n');
		}
		// The text view may only be touched on the UI thread, so its update is posted there.
		runOnUiThread(new LogUpdateRunnable(this));
	}

	/**
	 * Logs the time since lastTimeMillis and restarts the clock for the next step.
	 */
	void logElapsedTime(String name) {
		long now = System.currentTimeMillis();
		// For example, with lastTimeMillis 1000 and now 1350 the line reads "Upload time: 350ms".
		appendLine(name + " time: " + (now - lastTimeMillis) + "ms");
		lastTimeMillis = now;
	}

	void logResult(String name, BaseRequest request, HttpResponse response) {
		// The URL line is skipped when the request has no HTTP request object.
		if (request.getHttpRequest() != null) {
			appendLine(name + " url: " + request.getHttpRequest().getURI());
		}
		appendLine(name + " status: " + response.status + "  message: " + response.message);
		// A non-zero status is a failure, and then the buffered HTTP log is added to show what
		// went wrong.
		if (response.status != 0) {
			appendLine(HttpLog.getBuffer());
		}
	}

	void detectIp() {
		appendLine("Network: " + AppInfo.getNetworkState());
		try {
			// Each address of each interface gets its own line; any error, such as a
			// SocketException, is logged and the run goes on.
			for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(nif.getInetAddresses())) {
					appendLine("IP: " + nif.getName() + " " + address.getHostAddress());
				}
			}
		} catch (Exception e) {
			appendLine("IP error: " + e);
		}
	}

	/**
	 * Runs on the checking thread: one GET, its response code or its error.
	 */
	void detectUrl(String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			// getResponseCode is what actually connects and sends the GET; openConnection alone
			// does not.
			appendLine(url + " response: " + connection.getResponseCode());
		} catch (IOException e) {
			appendLine(url + " failed: " + e);
		} finally {
			// The connection is still null when the URL is malformed, because
			// MalformedURLException is an IOException thrown before it is assigned.
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	void detectInspireApi() {
		// The clock starts before the request, so InspireCallback's time covers the whole round
		// trip.
		lastTimeMillis = System.currentTimeMillis();
		WorksListRequest request = new WorksListRequest(WorksListRequest.WorksType.HOT);
		request.send(new InspireCallback(this, request));
	}

	void downloadImage(String url) {
		lastTimeMillis = System.currentTimeMillis();
		appendLine("Download " + url);
		// The app's own image host is on the server_host setting while that is set.
		String host = ApiUrls.getServerHost();
		// Only the prefix is swapped: with a host H, the URL IMAGE_HOST + "/a.png" is fetched as H
		// + "/a.png". The original url is still the one logged and passed to the listener.
		String source = host != null && url.startsWith(IMAGE_HOST) ? host + url.substring(IMAGE_HOST.length()) : url;
		new FileDownloader().download(source, TemplateStorage.tempDir + "/detect_download.png",
				new ImageDownloadListener(this, url));
	}

	void detectQiniu() {
		lastTimeMillis = System.currentTimeMillis();
		UploadTokenRequest request = new UploadTokenRequest();
		request.send(new QiniuPassCallback(this, request));
	}

	/**
	 * Loads the share frame image, which the save and upload steps then use.
	 */
	void loadSharedImage(String token) {
		// Kept for uploadToQiniu, which runs after the image is loaded and saved.
		uploadToken = token;
		lastTimeMillis = System.currentTimeMillis();
		final String imageUrl = "assets://share_frame.png";
		final ImageLoadCallback callback = new ImageLoadCallback(this, imageUrl);
		ImageLoader.getInstance().loadImage(imageUrl, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				callback.onLoadComplete(0, ImageSaver.getErrorMessage(0), loadedImage);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				// On failure the bitmap is null and the loader's fail reason type is appended to
				// the message.
				callback.onLoadComplete(2, ImageSaver.getErrorMessage(2) + " " + failReason.getType(), null);
			}
		});
	}

	void saveBitmap(String imageUrl, Bitmap bitmap) {
		lastTimeMillis = System.currentTimeMillis();
		String savePath = TemplateStorage.tempDir + "/detect_save.png";
		// The save path goes to the callback as well, so the upload step knows which file to send.
		new ImageSaver().save(this, bitmap, savePath, 1, 80, false, new SaveImageCallback(this, savePath));
	}

	void uploadToQiniu(String savePath, String path) {
		lastTimeMillis = System.currentTimeMillis();
		String token;
		try {
			// If the token cannot be decrypted, the upload is skipped and the run goes straight to
			// its last step, so it still finishes.
			token = AesUtils.decrypt(uploadToken, AesUtils.SECRET_KEY);
		} catch (Exception e) {
			appendLine("Qiniu token error: " + e);
			readLogFile();
			return;
		}
		// QiniuUploadCompletion receives the upload's outcome.
		new UploadManager().put(new File(path), null, token, new QiniuUploadCompletion(this), null);
	}

	/**
	 * The last step of every path: shows the save and upload log file and ends the check.
	 */
	void readLogFile() {
		appendLine("Log file: " + FileLog.LOG_PATH);
		// Nothing has been logged yet when the file is missing.
		if (new File(FileLog.LOG_PATH).exists()) {
			try {
				BufferedReader reader = new BufferedReader(new FileReader(FileLog.LOG_PATH));
				try {
					for (String line; (line = reader.readLine()) != null; ) {
						appendLine(line);
					}
				} finally {
					// Closed in finally, so the file is released even when a read fails.
					reader.close();
				}
			} catch (IOException e) {
				appendLine("Log file error: " + e);
			}
		}
		appendLine("Done");
		// Hides the progress bar and re-enables the button, ending the run started by
		// startDetection.
		progressBar.setVisibility(View.GONE);
		detectButton.setEnabled(true);
	}
}
