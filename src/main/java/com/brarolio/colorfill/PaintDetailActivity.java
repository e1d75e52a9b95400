/*
 * Shows one published paint with its like, collect, share and shop controls and its comment
 * thread, and lets the user comment, reply, report and delete. onCreate reads the paint or its
 * "pid" from the intent and starts two requests. loadPaintDetail fills the header through
 * bindPaint, and loadComments and onLoadMore fill the shared comments list that refreshComments
 * pushes into the adapter. selectedPosition, replyCommentId and isReporting together decide what
 * the send button does and under which key setInputVisible saves and restores an unsent draft when
 * the keyboard hides or shows. Like and collect changes are handed back to the caller through
 * setResult.
 */
package com.brarolio.colorfill;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calberix.lib.jlistview.JListView;
import com.brarolio.colorfill.adapter.CommentAdapter;
import com.brarolio.colorfill.data.AppPrefs;
import com.brarolio.colorfill.data.Comment;
import com.brarolio.colorfill.data.Template;
import com.brarolio.colorfill.data.TemplateInfo;
import com.brarolio.colorfill.data.UniqueList;
import com.brarolio.colorfill.request.AddCommentRequest;
import com.brarolio.colorfill.request.AddCommentResponse;
import com.brarolio.colorfill.request.AppInfo;
import com.brarolio.colorfill.request.ApiResponse;
import com.brarolio.colorfill.request.CollectWorksRequest;
import com.brarolio.colorfill.request.CommentsRequest;
import com.brarolio.colorfill.request.CommentsResponse;
import com.brarolio.colorfill.request.DeleteCommentRequest;
import com.brarolio.colorfill.request.DeleteWorksRequest;
import com.brarolio.colorfill.request.LikeRequest;
import com.brarolio.colorfill.request.ReportRequest;
import com.brarolio.colorfill.request.RequestListener;
import com.brarolio.colorfill.request.WorksDetailRequest;
import com.brarolio.colorfill.request.WorksDetailResponse;
import com.brarolio.colorfill.utils.AnalyticsEvents;
import com.brarolio.colorfill.utils.ImageOptions;
import com.brarolio.colorfill.utils.KeyboardHelper;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.utils.MiscUtils;
import com.brarolio.colorfill.utils.ShareHelper;
import com.brarolio.colorfill.utils.ToastUtils;
import com.brarolio.colorfill.widgets.LoadMoreFooter;
import com.brarolio.colorfill.widgets.MomiToggleButton;
import com.brarolio.colorfill.widgets.RefreshableView;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements the listener interfaces of its dialogs, list, keyboard helper and footer itself, so
 * every callback below works on the same fields of one activity.
 */
public class PaintDetailActivity extends BaseActivity implements View.OnClickListener, 
	AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, CommentAdapter.OnReplyClickListener,
	CommentOptionDialog.OnOptionSelectedListener, PaintOptionFragment.OptionListener,
	ReportOptionDialog.OnReportSelectedListener, KeyboardHelper.KeyboardListener, RefreshableView.RefreshListener,
	LoadMoreFooter.LoadMoreListener {

	/**
	 * Inflated in initViews and added to the list as a header row, so adapter positions are offset
	 * by getHeaderViewsCount before they index comments.
	 */
	private ViewGroup headerView;
	
	private View backButton;
	private View moreButton;

	/**
	 * Overlay heart shown by playLikeAnimation and set back to GONE when that animation ends.
	 */
	ImageView likeIndicator;
	JListView listView;
	RefreshableView refreshView;
	LoadMoreFooter footer;
	private MomiToggleButton likeButton;
	private MomiToggleButton collectButton;
	private ImageView paintImage;
	private TextView templateNameText;
	private View outlinerPanel;
	private TextView outlinerText;
	private TextView authorText;
	private TextView dateText;
	
	TextView commentButton;
	private View shopLayout;
	private ImageView shopIcon;
	private ImageView shopNewBadge;
	private View quickShareButton;
	/**
	 * Key for the draft of a top-level comment, kept in commentDrafts beside the per-user reply
	 * drafts.
	 */
	private static final String STATIC_COMMENT_KEY = "comment_static_key_name";
	/**
	 * Unsent comment text, keyed by the selected comment's uid for replies or by
	 * STATIC_COMMENT_KEY for a top-level comment. A null value marks a draft that was sent. Since
	 * the key is a uid, replies to two comments by the same user share one draft.
	 */
	private Map<String, String> commentDrafts = new HashMap<String, String>();
	/**
	 * Holds the typed text of an "other" report while isReporting is true, keyed by the selected
	 * comment's uid.
	 */
	private Map<String, String> replyDrafts = new HashMap<String, String>();

	EditText commentEdit;
	private View titleView;
	private View sendButton;
	private CommentAdapter commentAdapter;
	private KeyboardHelper inputHelper;
	/**
	 * commentId that a new comment answers, or null for a top-level comment. It is sent with
	 * AddCommentRequest and reset to null whenever the keyboard hides.
	 */
	private String replyCommentId;
	GestureDetector  gestureDetector;
	/**
	 * Stays null until loadPaintDetail succeeds when the activity was opened with only a "pid"
	 * extra, which is why several click paths check it.
	 */
	Template paint;
	/**
	 * Set in bindPaint by comparing paint.title with the signed-in user id. It picks the option
	 * menu type, turns off double-tap liking and stops the author link.
	 */
	private boolean isOwnPaint;
	private String paintId;
	/**
	 * Set by reportComment and sent as the target of ReportRequest.
	 */
	private String reportCommentId;
	/**
	 * True from choosing "report" until the keyboard hides. While it is set, the send button
	 * submits the text as a report instead of posting a comment.
	 */
	private boolean isReporting;
	/**
	 * Index into comments, not into the list view, because the header row is subtracted in
	 * onItemClick. It stays null until a comment row is tapped, and the userId lookups in onClick
	 * and setInputVisible depend on that null.
	 */
	Integer selectedPosition;
	/**
	 * Parsed from the "initial_size" string extra, 0 when absent; for example "20" becomes 20.
	 * Non-zero sizes the first comments request and makes refreshComments scroll to the last
	 * comment once, after which it is reset to 0.
	 */
	private Integer initialSize;
	private boolean goToComment;
	/**
	 * The same list object is handed to CommentAdapter, so changing it and then calling
	 * refreshComments is how the list view updates.
	 */
	UniqueList<Comment> comments = new UniqueList<Comment>();
	private View emptyView;
	/**
	 * Copied from the latest comments response and read by updateFooter to enable or disable
	 * loading more.
	 */
	boolean hasMore;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paint_detail);
		
		// Absent when the caller passed only a "pid"; see the branch below.
		paint = (Template) getIntent().getSerializableExtra("paint");
		goToComment = getIntent().getBooleanExtra("go_comment", false);
		String initialSizeStr = getIntent().getStringExtra("initial_size");
		// A non-numeric "initial_size" string makes Integer.valueOf throw here.
		initialSize = initialSizeStr == null ? 0 : Integer.valueOf(initialSizeStr);
		// Must run before any request returns, because bindPaint and refreshComments use the views
		// found here.
		initViews();
		
		if (paint == null) {
			paintId = getIntent().getStringExtra("pid");
		} else {
			paintId = paint.id;
		}
		
		// The detail and comments requests run side by side. If comments arrive first,
		// updateCommentCount returns early on the null paint, and bindPaint later calls
		// refreshComments again to show the count.
		loadPaintDetail();
		
		if (goToComment) {
			// Clicking the comment button 500 ms later switches the input to top-level comment
			// mode and opens the keyboard.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					commentButton.performClick();
				}
			}, 500);
		}
		
		loadComments();
	}

	private void initViews() {
		backButton = findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		moreButton = findViewById(R.id.btn_more);
		
		headerView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.paint_detail_header, null, false);
		quickShareButton = headerView.findViewById(R.id.btn_quick_share);
		quickShareButton.setOnClickListener(this);
		collectButton = (MomiToggleButton) headerView.findViewById(R.id.btn_collect);
		paintImage = (ImageView) headerView.findViewById(R.id.image);
		templateNameText = (TextView) headerView.findViewById(R.id.template_name);
		outlinerText = (TextView) headerView.findViewById(R.id.outliner);
		authorText = (TextView) headerView.findViewById(R.id.author);
		dateText = (TextView) headerView.findViewById(R.id.date);
		outlinerPanel = headerView.findViewById(R.id.panel_outliner);
		likeButton = (MomiToggleButton) headerView.findViewById(R.id.btn_like);
		likeIndicator = (ImageView) headerView.findViewById(R.id.like_indicator);
		commentButton = (TextView) headerView.findViewById(R.id.btn_comment);
		commentButton.setOnClickListener(this);
		emptyView = headerView.findViewById(R.id.tv_empty);
		shopLayout = headerView.findViewById(R.id.layout_shop);
		// The shop entry is always shown. Only its "new" badge depends on the stored flag, which
		// the shop click clears.
		shopLayout.setVisibility(View.VISIBLE);
		shopIcon = (ImageView) headerView.findViewById(R.id.iv_shop);
		shopNewBadge = (ImageView) headerView.findViewById(R.id.iv_shop_new);
		if (AppPrefs.isShopNew(this)) {
			shopNewBadge.setVisibility(View.VISIBLE);
		}
		shopIcon.setOnClickListener(this);
		
		listView = (JListView) findViewById(R.id.list);
		listView.addHeaderView(headerView);
		
		refreshView = (RefreshableView) findViewById(R.id.refresh_view);
		// Pull-to-refresh stays off, which is why onRefresh is empty. Older comments come only
		// through the footer.
		refreshView.setRefreshEnabled(false);
		refreshView.setRefreshListener(this);
		footer = new LoadMoreFooter(listView, R.layout.jlist_footer);
		footer.setLoadMoreListener(this);
		
		titleView = findViewById(R.id.title);
		inputHelper = new KeyboardHelper();
		// Registers this activity as the KeyboardListener, whose setInputVisible callback saves
		// and restores drafts.
		inputHelper.attach(this, this);
		commentEdit = (EditText) findViewById(R.id.comment_edit);
		commentEdit.setHint(R.string.text_hint_comment);
		sendButton = findViewById(R.id.btn_send);
		sendButton.setOnClickListener(this);
	}

	/**
	 * Fills the header from paint once loadPaintDetail succeeds and wires every control that needs
	 * a loaded paint. The more button, author and template-name clicks are attached only here, so
	 * they cannot fire before paint exists.
	 */
	final void bindPaint() {
		paintId = paint.id;
		isOwnPaint = paint.title.equals(AppInfo.getUserId());
		
		ImageLoader.getInstance().displayImage(paint.url, paintImage, ImageOptions.getCachedOptions());
		authorText.setText(paint.tag);
		// Without a language value the whole outliner panel is hidden. Otherwise the value is
		// shown.
		if (TextUtils.isEmpty(paint.language)) {
			outlinerPanel.setVisibility(View.GONE);
		} else {
			outlinerText.setText(paint.language);
		}
		// Shows paint.path when it is set and falls back to paint.category.
		if (!TextUtils.isEmpty(paint.path)) {
			templateNameText.setText(paint.path);
		} else {
			templateNameText.setText(paint.category);
		}
		templateNameText.setOnClickListener(this);
		dateText.setText(paint.md5);
		likeIndicator.setVisibility(View.GONE);
		
		// userTouched is false for setCheckedProgrammatically, so only real taps send a like
		// request, and updateLikeState redrawing the button does not call back into setLiked.
		likeButton.setOnCheckedChangeListener(new MomiToggleButton.CheckedListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton btn, boolean isChecked, boolean userTouched) {
				if (userTouched) {
					setLiked(isChecked);
				}
			}
		});
		
		// The stored favorite state is applied before the listener is attached, so it triggers no
		// request.
		collectButton.setCheckedProgrammatically(paint.favorite);
		collectButton.setOnCheckedChangeListener(new MomiToggleButton.CheckedListener() {

            @Override
            public void onCheckedChanged(CompoundButton btn, boolean isChecked, boolean userTouched) {
                if (userTouched) {
                    setCollected(isChecked);
                }
            }
        });
		
		// Double-tap liking exists only on other users' paints. On an already liked paint it just
		// replays the animation, and otherwise setLiked(true) both likes and animates.
		if (!isOwnPaint) {
			gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
				@Override
				public boolean onDoubleTap(MotionEvent e) {
					if (paint.liked) {
						playLikeAnimation(R.drawable.ic_like_active);
					} else {
						setLiked(true);
					}
					return true;
				}
			});
			
			paintImage.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return gestureDetector.onTouchEvent(event);
				}
			});
		}
		
		moreButton.setOnClickListener(this);
		authorText.setOnClickListener(this);
		// With the stored "super_mode" flag, a long press on the title opens the delete dialog in
		// debug mode, which shows the paint id and deletes with fromCms set to true.
		titleView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (AppPrefs.getBoolean(PaintDetailActivity.this, "super_mode", false)) {
					showDeleteDialog(true);
				}
				return true;
			}
		});
		
		// Runs after paint is bound so that the like count and the comment count on the header
		// show the loaded values.
		updateLikeState();
		refreshComments();
	}

	/**
	 * Called after every change to comments or to the paint's counts. The adapter is created on
	 * the first call and only notified on later ones, and the empty view shows exactly when
	 * comments is empty.
	 */
	final void refreshComments() {
		updateCommentCount();
		if (comments.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
		if (commentAdapter == null) {
			commentAdapter = new CommentAdapter(comments);
			commentAdapter.setReplyListener(this);
			listView.setAdapter(commentAdapter);
		}
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		commentAdapter.notifyDataSetChanged();
		// The last comment's row comes after the header rows. For example, with one header and 5
		// comments it selects row 5.
		if (initialSize != 0 && comments.size() > 0) {
			listView.setSelection(listView.getHeaderViewsCount() + comments.size() - 1);
			initialSize = 0;
		}
		updateFooter();
	}
	
	/**
	 * Loading more is enabled only while the last comments response reported hasMore.
	 */
	private void updateFooter() {
		if (hasMore) {
			footer.setLoadEnabled(true);
		} else {
			footer.setLoadEnabled(false);
		}
	}
	
	/**
	 * Shows paint.downloadCount, which this activity raises and lowers as comments are added or
	 * deleted, capped for display. For example, 1000 shows "999+" and 999 shows "999".
	 */
	private void updateCommentCount() {
		if (paint == null) return;
		commentButton.setText(paint.downloadCount > 999 ? "999+" : String.valueOf(paint.downloadCount));
	}
	
	/**
	 * Redraws both the count and the check state from paint without firing the like listener.
	 */
	private void updateLikeState() {
		likeButton.setText(String.valueOf(paint.likeCount));
		likeButton.setCheckedProgrammatically(paint.liked);
	}
	
	/**
	 * Returns the current paint to the caller. It is called after each changed like or collect,
	 * and the latest call decides the result.
	 */
	final void setResultWithPaint() {
		Intent data = new Intent();
		data.putExtra("paint", paint);
		setResult(RESULT_OK, data);
	}
	
	private void playLikeAnimation(int res) {
		likeIndicator.setVisibility(View.VISIBLE);
		likeIndicator.setBackgroundResource(res);
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.like);
		likeIndicator.startAnimation(anim);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {}
			@Override
			public void onAnimationRepeat(Animation animation) {}
			@Override
			public void onAnimationEnd(Animation animation) {
				likeIndicator.setVisibility(View.GONE);
			}
		});
	}
	
	/**
	 * resultStatus 0 replaces paint with the server copy and binds it. Any other status toasts and
	 * closes the activity, while a network failure only toasts and leaves the header unbound.
	 */
	private void loadPaintDetail() {
		new WorksDetailRequest(paintId).execute(new RequestListener<WorksDetailResponse>() {

            @Override
            public void onSuccess(WorksDetailResponse resp) {
                if (resp.resultStatus == 0) {
                    paint = resp.worksDetail;
					bindPaint();
				} else {
				    ToastUtils.showToast(R.string.error_fetch);
				    finish();
				}
            }

            @Override
            public void onFailure() {
                ToastUtils.showToast(R.string.error_fetch);
            }
        });
	}
	
	/**
	 * The analytics event is logged for every user toggle. The paint and button change only when
	 * the state actually differs, and they change before the request is sent.
	 */
	private void setCollected(boolean checked) {
		HashMap<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("template", paint.description);
		attributes.put("iscollect", String.valueOf(checked));
		AnalyticsEvents.trackEvent(this, "collect", attributes);
		
		boolean oldState = paint.favorite;
		if (checked != oldState) {
			paint.favorite = checked;
			collectButton.setCheckedProgrammatically(paint.favorite);

			// The request goes out only for a signed-in user with a known paint id. Its response
			// shows a toast but leaves paint.favorite as already set.
			if (paint != null && paint.id != null && AppInfo.getUserId() != null) {
	            LoadingDialog.show(this);
	            new CollectWorksRequest(paint.id, paint.favorite).execute(new RequestListener<ApiResponse>() {

                    @Override
                    public void onSuccess(ApiResponse resp) {
                        LoadingDialog.dismiss();
                        if (resp.resultStatus == 0) {
                            ToastUtils.showToast(R.string.ok);
                        } else {
                            ToastUtils.showToast(R.string.error_unknown);
                        }
                    }

                    @Override
                    public void onFailure() {
                        LoadingDialog.dismiss();
                    }
                });
	        }
			// The result is updated whether or not a request was sent.
			setResultWithPaint();
		}
	}
	
	/**
	 * Like counterpart of setCollected. Checking always plays the animation, but the paint,
	 * request and result change only when the state differs. No loading dialog is shown, and a
	 * failed request is silent.
	 */
	private void setLiked(boolean checked) {
		HashMap<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("template", paint.description);
		attributes.put("islike", String.valueOf(checked));
		AnalyticsEvents.trackEvent(this, "like", attributes);
		
		if (checked) {
			playLikeAnimation(R.drawable.ic_like_active);
		}
		
		boolean oldState = paint.liked;
		if (checked != oldState) {
			// paint.updateLiked records the new state. updateLikeState below then redraws the
			// count and check state from paint.
			paint.updateLiked(checked);
			if (paint != null && paint.id != null && AppInfo.getUserId() != null) {
				new LikeRequest(paint.id, paint.liked).execute(new RequestListener<ApiResponse>() {

                    @Override
                    public void onSuccess(ApiResponse resp) {
                        if (resp.resultStatus != 0) {
                            ToastUtils.showToast(R.string.error_unknown);
                        }
                    }

                    @Override
                    public void onFailure() {
                    }
                });
			}
			updateLikeState();
			setResultWithPaint();
		}
	}
	
	/**
	 * The boolean is true only from the hidden super_mode long-press. On success the caller gets
	 * "refreshSquare" and "refreshMine", so that the lists drop this paint.
	 */
	private void deleteWork(boolean fromCms) {
		LoadingDialog.show(this);
		new DeleteWorksRequest(paint.id, fromCms).execute(new RequestListener<ApiResponse>() {

		  @Override
		  public void onSuccess(ApiResponse resp) {
		      LoadingDialog.dismiss();
		      if (resp.resultStatus == 0) {
		          ToastUtils.showToast(R.string.ok);
		          Intent data = new Intent();
		          data.putExtra("refreshSquare", true);
		          data.putExtra("refreshMine", true);
		          setResult(RESULT_OK, data);
		          // The activity closes only after a successful delete. A failed or rejected
		          // request leaves it open.
		          finish();
		      } else {
		          ToastUtils.showToast(R.string.error_unknown);
		      }
		  }

		  @Override
		  public void onFailure() {
		      LoadingDialog.dismiss();
		  }
		});
	}
	
	/**
	 * Normal user path: no id in the message, and deleteWork gets fromCms set to false.
	 */
	private void confirmDelete() {
		showDeleteDialog(false);
	}
	
	/**
	 * debug appends paint.id to the message and is passed to deleteWork as fromCms. Only the OK
	 * button deletes; any other button does nothing.
	 */
	final void showDeleteDialog(final boolean debug) {
		ConfirmDialogFragment.newInstance()
		.setText(getString(R.string.delete_dialog) + (debug ? paint.id : ""))
		.setCancelIconId(R.drawable.ic_cancel)
		.setOkIconId(R.drawable.ic_finish)
		.setListener(new ConfirmDialogListener() {
			@Override
			public void onButtonClicked(android.support.v4.app.Fragment dialog, ConfirmDialogListener.DialogButton button) {
				if (button == ConfirmDialogListener.DialogButton.BTN_OK) {
					deleteWork(debug);
				}
			}
		}).show(getSupportFragmentManager(), "delete");
	}
	
	/**
	 * Shows the loading dialog and passes paint.url and paint.category to
	 * ShareHelper.shareFramedFile. This method does not dismiss the dialog; it hands that on with
	 * the PaintDetailSaveCallback.
	 */
	private void downloadPaint() {
		LoadingDialog.show(this);
		new ShareHelper().shareFramedFile(this, paint.url, paint.category, new PaintDetailSaveCallback(this));
	}
	
	/**
	 * Same pattern as downloadPaint, but it shares the plain file at paint.url through a
	 * ShareFromDetailCallback.
	 */
	private void sharePaint() {
		LoadingDialog.show(this);
		new ShareHelper().shareFile(this, paint.url, new ShareFromDetailCallback(this));
	}
	
	/**
	 * Passes template.title as the "uid" extra, the same field bindPaint compares with the
	 * signed-in user id.
	 */
	public void openAuthorProfile(Template template) {
		Intent data = new Intent(this, ProfileActivity.class);
		data.putExtra("uid", template.title);
		startActivity(data);
	}
	
    @Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_more:
		    HashMap<String, Object> attributes = new HashMap<String, Object>();
	        attributes.put("is_my_self", isOwnPaint);
	        AnalyticsEvents.trackEvent(this, "option_in_detail", attributes);
			PaintOptionFragment.newInstance(isOwnPaint ? PaintOptionFragment.TYPE_DETAIL_SELF : PaintOptionFragment.TYPE_DETAIL_OTHER)
					.setOptionListener(this)
					.show(getSupportFragmentManager(), "option");
			break;
		case R.id.btn_send:
			// Blank or whitespace-only input is ignored and leaves the keyboard open.
			if (!TextUtils.isEmpty(commentEdit.getText().toString().trim())) {
				// uid of the comment last selected by a tap or reply, or null when no comment is
				// selected.
				String userId = selectedPosition == null ? null : comments.get(selectedPosition).uid;
				// In report mode the typed text is logged and submitted as the report type, and
				// the report draft under that uid is cleared.
				if (isReporting) {
					HashMap<String, Object> to = new HashMap<String, Object>();
					to.put("report_type", "其它");
					AnalyticsEvents.trackEvent(this, "report", to);
					submitReport(commentEdit.getText().toString().trim());
					if (userId != null) {
						replyDrafts.put(userId, null);
					}
				} else {
					postComment(commentEdit.getText().toString().trim());
					// The sent text's draft is cleared under the same key setInputVisible would
					// save it to. Setting the text to "" and hiding the keyboard afterwards then
					// finds nothing to save.
					if (replyCommentId == null) {
						commentDrafts.put(STATIC_COMMENT_KEY, null);
					} else if (userId != null) {
						commentDrafts.put(userId, null);
					}
				}
				commentEdit.setText("");
				KeyboardHelper.hideKeyboard(PaintDetailActivity.this);
			}
			break;
		case R.id.btn_share:
			sharePaint();
			break;
		case R.id.btn_save:
			downloadPaint();
			break;
		case R.id.btn_delete:
			confirmDelete();
			break;
		case R.id.btn_comment:
			// Switches the input back to a top-level comment, dropping any pending reply or report
			// target.
			isReporting = false;
			replyCommentId = null;
			if (commentEdit != null) {
				commentEdit.setHint(R.string.text_hint_comment);
				KeyboardHelper.showKeyboard(commentEdit);
			}
			break;
		case R.id.btn_quick_share:
			// Nothing to share or shop for while the detail has not loaded the paint.
			if (paint != null) {
				sharePaint();
			}
			break;
		case R.id.iv_shop: {
            if (paint == null) {
                break;
            }
            HashMap<String, Object> to = new HashMap<String, Object>();
            to.put("shop_template_label", paint.description);
            to.put("shop_is_mine", String.valueOf(isOwnPaint));
            to.put("territory", MiscUtils.isChineseLocale() ? "CN" : "US");
            AnalyticsEvents.trackEvent(this, "shop_icon_press", to);

            // Clears the stored shop flag and hides the badge, then opens ShelfActivity with the
            // current paint.
            AppPrefs.putBoolean(this, "shop_new_2.10.3", false);
            shopNewBadge.setVisibility(View.GONE);

            Intent data = new Intent(this, ShelfActivity.class);
            data.putExtra("paint", paint);
            startActivity(data);
            break;
        }
		case R.id.template_name:
		    openRelevance();
		    break;
		case R.id.author:
			// One's own author name opens nothing.
			if (!isOwnPaint) {
				openAuthorProfile(paint);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onRefresh(RefreshableView view) {
	}
	
	/**
	 * Pages by the last loaded comment. For example, with 20 comments the cursor is
	 * comments[19].commentId and start is 20. With none loaded, the cursor is null and start is 0.
	 * New results are appended through addAll.
	 */
	@Override
	public void onLoadMore() {
		String cursor = null;
		int start = 0;
		if (comments.size() != 0) {
			cursor = comments.get(comments.size() - 1).commentId;
			start = comments.size();
		}
		new CommentsRequest(paintId, cursor, start, 0).execute(new RequestListener<CommentsResponse>() {

            @Override
            public void onSuccess(CommentsResponse resp) {
                if (resp.resultStatus == 0) {
                    comments.addAll(resp.comments);
                    hasMore = resp.hasMore;
                    refreshComments();
                } else {
                    ToastUtils.showToast(R.string.error_fetch);
                }
            }

            @Override
            public void onFailure() {
                ToastUtils.showToast(R.string.error_fetch);
            }
        });
	}

	/**
	 * Fetches the first page with initialSize as its last argument. When neither a paint nor a
	 * "pid" was given, paintId is null and nothing is requested.
	 */
	private void loadComments() {
		if (paintId != null) {
			new CommentsRequest(paintId, null, 0, initialSize).execute(new RequestListener<CommentsResponse>() {

                @Override
                public void onSuccess(CommentsResponse resp) {
                    if (resp.resultStatus == 0) {
                        comments.addAll(resp.comments);
                        hasMore = resp.hasMore;
                        refreshComments();
                    } else {
                        ToastUtils.showToast(R.string.error_fetch);
                    }
                }

                @Override
                public void onFailure() {
                    ToastUtils.showToast(R.string.error_fetch);
                }
            });
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		// Adapter positions include the header row, so this subtraction turns them into comment
		// indices. For example, with one header, position 3 becomes comments index 2. The header
		// and footer rows hold no comment and open nothing.
		int index = position - listView.getHeaderViewsCount();
		if (index < 0 || index >= comments.size()) {
			return;
		}
		// Read later by the comment option handlers below, which all index comments through it.
		selectedPosition = index;
		CommentOptionDialog.newInstance()
		.setListener(PaintDetailActivity.this)
		.show(getSupportFragmentManager(), "commentOption");
	}
	
	/**
	 * position indexes comments. selectedPosition and replyCommentId are set before the keyboard
	 * opens because setInputVisible(true) needs both to restore this reply's draft.
	 */
	@Override
	public void onReply(int position) {
		selectedPosition = position;
		isReporting = false;
		replyCommentId = comments.get(position).commentId;
		if (commentEdit != null) {
			commentEdit.setHint("@" + comments.get(position).nickname + getString(R.string.comment_colon));
			KeyboardHelper.showKeyboard(commentEdit);
		}
	}
	
	@Override
	public void onReplyAuthor(int position) {
		Intent data = new Intent(this, ProfileActivity.class);
		data.putExtra("uid", comments.get(position).uid);
		startActivity(data);
	}
	
	/**
	 * isReporting is set before the report dialog opens, so an "other" report typed afterwards is
	 * sent through the report branch of the send button.
	 */
	private void reportComment(int position) {
		isReporting = true;
		reportCommentId = comments.get(position).commentId;
		ReportOptionDialog.newInstance()
		.setListener(PaintDetailActivity.this)
		.show(getSupportFragmentManager(), "report");
	}

	/**
	 * Every option acts on selectedPosition from onItemClick. Reply runs 100 ms later through a
	 * Handler instead of inside the dialog callback.
	 */
	@Override
	public void onOptionSelected(CommentOptionDialog.Option option) {
		switch (option) {
		case reply:
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					onReply(selectedPosition);
				}
			}, 100);
			break;
		case report:
			reportComment(selectedPosition);
			break;
		case copy:
			copyComment();
			break;
		default:
			break;
		}
	}

    private void copyComment() {
        MiscUtils.copyToClipboard(this, comments.get(selectedPosition).content);
        ToastUtils.showToast(R.string.btn_text_copy_success);
    }

	/**
	 * On hide, non-blank trimmed text is saved under the selected comment's uid when both a
	 * selection and replyCommentId exist: in replyDrafts while reporting, otherwise in
	 * commentDrafts. A top-level comment is saved under STATIC_COMMENT_KEY. Then the input is
	 * cleared and reset to top-level mode. On show, the same keys are looked up, and a found draft
	 * is put back with the cursor at its end; for example, a 2-character draft gets selection 2.
	 */
	@Override
	public void setInputVisible(boolean shown) {
		String userId = selectedPosition == null ? null : comments.get(selectedPosition).uid;
		if (!shown) {
			if (!TextUtils.isEmpty(commentEdit.getText().toString().trim()) && userId != null && replyCommentId != null) {
				if (isReporting) {
					replyDrafts.put(userId, commentEdit.getText().toString().trim());
				} else {
					commentDrafts.put(userId, commentEdit.getText().toString().trim());
				}
			} else if (!TextUtils.isEmpty(commentEdit.getText().toString().trim()) 
					&& replyCommentId == null && !isReporting) {
				commentDrafts.put(STATIC_COMMENT_KEY, commentEdit.getText().toString().trim());
			}
			commentEdit.setText("");
			commentEdit.setHint(R.string.text_hint_comment);
			replyCommentId = null;
			isReporting = false;
		} else {
			if (userId != null && replyCommentId != null) {
				if (isReporting) {
					String draft = replyDrafts.get(userId);
					if (!TextUtils.isEmpty(draft)) {
						commentEdit.setText(draft);
						commentEdit.setSelection(draft.length());
					}
				} else {
					String draft = commentDrafts.get(userId);
					if (!TextUtils.isEmpty(draft)) {
						commentEdit.setText(draft);
						commentEdit.setSelection(draft.length());
					}
				}
			} else if (replyCommentId == null && !isReporting) {
				String draft = commentDrafts.get(STATIC_COMMENT_KEY);
				if (!TextUtils.isEmpty(draft)) {
					commentEdit.setText(draft);
					commentEdit.setSelection(draft.length());
				}
			}
		}
	}

	/**
	 * The current replyCommentId is read when the request is built, before the keyboard hide
	 * resets it. On success the new comment is put at index 0, the count is raised and the list is
	 * rebound.
	 */
	private void postComment(String content) {
		HashMap<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("isreply", replyCommentId == null ? "normal" : "reply");
		AnalyticsEvents.trackEvent(this, "comment", attributes);
		
		LoadingDialog.show(this);
		new AddCommentRequest(paintId, content, replyCommentId).execute(new RequestListener<AddCommentResponse>() {

            @Override
            public void onSuccess(AddCommentResponse resp) {
                LoadingDialog.dismiss();
                if (resp.resultStatus == 0) {
                    comments.add(0, resp.comment);
                    if (paint != null) {
                        paint.downloadCount++;
                    }
                    updateCommentCount();
                    refreshComments();
                } else {
                    ToastUtils.showToast(R.string.error_unknown);
                }
            }

            @Override
            public void onFailure() {
                LoadingDialog.dismiss();
            }
        });
	}
	
	private void submitReport(String type) {
		LoadingDialog.show(this);
		// The first argument is fixed, and the target is the reportCommentId set by reportComment.
		new ReportRequest(2, reportCommentId, type).execute(new RequestListener<ApiResponse>() {

            @Override
            public void onSuccess(ApiResponse resp) {
                LoadingDialog.dismiss();
                if (resp.resultStatus == 0) {
                    ToastUtils.showToast(R.string.ok);
                } else {
                    ToastUtils.showToast(R.string.error_unknown);
                }
            }

            @Override
            public void onFailure() {
                LoadingDialog.dismiss();
            }
        });
	}
	
	/**
	 * An "other" reason opens the keyboard after 100 ms so the user can type it, and send then
	 * submits that text. A chosen reason is logged and submitted at once.
	 */
	@Override
	public void onReportSelected(boolean otherOption, String type) {
		if (otherOption) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					KeyboardHelper.showKeyboard(commentEdit);
				}
			}, 100);
		} else {
			HashMap<String, Object> to = new HashMap<String, Object>();
			to.put("report_type", type);
			AnalyticsEvents.trackEvent(this, "report", to);
			submitReport(type);
		}
	}
	
	/**
	 * Maps each option-sheet action to the same helpers the header buttons use. Unknown actions do
	 * nothing.
	 */
	@Override
	public void onOptionSelected(PaintOptionFragment.OptionAction action) {
		if (PaintOptionFragment.OptionAction.SHARE == action) {
			sharePaint();
		} else if (PaintOptionFragment.OptionAction.DOWNLOAD == action) {
			downloadPaint();
		} else if (PaintOptionFragment.OptionAction.DELETE == action) {
			confirmDelete();
		} else if (PaintOptionFragment.OptionAction.RELEVANCE == action){
		    openRelevance();
		} else if (PaintOptionFragment.OptionAction.COLORING == action) {
			openColoring();
		}
	}
	
	   /**
	    * Builds a TemplateInfo from paint.author as tid and paint.category as name, with source 3
	    * for hidden paints, the same way openRelevance does for its target.
	    */
	   private void openColoring() {
        Intent data = new Intent(this, TemplateActivity.class);
        TemplateInfo info = new TemplateInfo();
        info.tid = paint.author;
        info.name = paint.category;
        if (paint.hidden) {
            info.source = 3;
        }
        data.putExtra("template_info", info);
        startActivity(data);
    }
	   
   /**
    * Same TemplateInfo as openColoring, but it opens RelevanceActivity.
    */
   private void openRelevance() {
       Intent data = new Intent(this, RelevanceActivity.class);
       TemplateInfo info = new TemplateInfo();
       info.tid = paint.author;
       info.name = paint.category;
       if (paint.hidden) {
           info.source = 3;
       }
       data.putExtra("template_info", info);
       startActivity(data);
   }
	
	/**
	 * A touch that starts outside the focused EditText hides the keyboard, which also triggers the
	 * draft saving in setInputVisible. The event is still passed on.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isOutsideEditText(v, ev)) {
				KeyboardHelper.hideKeyboard(PaintDetailActivity.this);
			}
		}
		// The touch is always passed on, so hiding the keyboard does not swallow the tap.
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Only a focused EditText can count as touched outside. A touch is inside when its x is right
	 * of the view's window left edge and its raw y lies between the view's top and bottom. For
	 * example, with top 1000 and height 100, raw y 1050 is inside and 1200 is outside. Any other
	 * focus returns false.
	 */
	private boolean isOutsideEditText(View v, MotionEvent ev) {
		if (v != null && (v instanceof EditText)) {
			int[] loc = { 0, 0 };
			v.getLocationInWindow(loc);
			int left = loc[0];
			int top = loc[1];
			int bottom = top + v.getHeight();
			if (ev.getX() > left && ev.getRawY() > top && ev.getRawY() < bottom) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> adapter, View view, int position, long id) {
        // The header row must be removed here as well. A long press on the header itself gives -1,
        // and one on the footer the comment count; neither row holds a comment.
        int posInList = position - listView.getHeaderViewsCount();
        if (posInList < 0 || posInList >= comments.size()) {
            return false;
        }
        // With the stored "super_mode" flag, any comment can be deleted in debug mode, and false
        // is still returned.
        if (AppPrefs.getBoolean(this, "super_mode", false)) {
            showDeleteCommentDialog(comments.get(posInList), true);
        } else if (comments.get(posInList).uid.equals(AppInfo.getUserId())) {
            // One's own comment: the long press offers its deletion instead of the options.
            confirmDeleteComment(comments.get(posInList));
            return true;
        }

        return false;
    }
	
	/**
	 * User path for deleting one's own comment, with debug set to false.
	 */
	private void confirmDeleteComment(Comment comment) {
		showDeleteCommentDialog(comment, false);
	}
	
	/**
	 * The message includes the comment's content. Every button reaches performDeleteComment, and
	 * only OK passes confirmed as true.
	 */
	private void showDeleteCommentDialog(final Comment comment, boolean debug) {
		ConfirmDialogFragment.newInstance()
		.setText("确定删除评论 " + comment.content + " 吗？")
		.setCancelIconId(R.drawable.ic_cancel)
		.setOkIconId(R.drawable.ic_finish)
		.setListener(new ConfirmDialogListener() {
			
			@Override
			public void onButtonClicked(android.support.v4.app.Fragment dialog, ConfirmDialogListener.DialogButton button) {
				performDeleteComment(comment, button == ConfirmDialogListener.DialogButton.BTN_OK);
			}
		}).show(getSupportFragmentManager(), "delete_comment");
	}
	
	/**
	 * Does nothing unless confirmed. On success it removes that same Comment object from comments,
	 * lowers the count and rebinds the list.
	 */
	final void performDeleteComment(final Comment comment, final boolean confirmed) {
		if (confirmed) {
			LoadingDialog.show(this);
			
			new DeleteCommentRequest(comment.commentId).execute(new RequestListener<ApiResponse>() {

			  @Override
			  public void onSuccess(ApiResponse resp) {
			      LoadingDialog.dismiss();
			      if (resp.resultStatus == 0) {
			          comments.remove(comment);
			          // Positions after the deleted comment have moved, so no comment stays selected.
			          selectedPosition = null;
			          if (paint != null) {
			              paint.downloadCount--;
			          }
			          updateCommentCount();
			          refreshComments();
			          ToastUtils.showToast(R.string.ok);
			      } else {
			          ToastUtils.showToast(R.string.error_unknown);
			      }
			  }

		        @Override
		        public void onFailure() {
		            LoadingDialog.dismiss();
		        }
		    });
		}
	}
}
