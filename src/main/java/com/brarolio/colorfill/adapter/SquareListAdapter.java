/*
 * Binds a one-column list of PaintInfo entries to item_square rows, reusing recycled rows through
 * a ViewHolder kept in the view's tag. The square type and the optional template decide which
 * image view shows each paint. Taps on the image, author and comment count, and user changes to
 * the like button, are passed to the OnPanelClickListener. A like change also updates the paint in
 * place, plays a short indicator animation when liking, and sends a LikeRequest when ParamsCache
 * has a uid.
 */
package com.brarolio.colorfill.adapter;

import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.calberix.lib.anetier.HttpRequest;
import com.calberix.lib.anetier.HttpResponse;
import com.brarolio.colorfill.R;
import com.brarolio.colorfill.SuperDialogFragment;
import com.brarolio.colorfill.data.PaintInfo;
import com.brarolio.colorfill.data.PaintListSet;
import com.brarolio.colorfill.data.Prefs;
import com.brarolio.colorfill.data.TemplateInfo;
import com.brarolio.colorfill.network.LikeRequest;
import com.brarolio.colorfill.network.ParamsCache;
import com.brarolio.colorfill.network.SquareListRequest.SquareType;
import com.brarolio.colorfill.utils.UILUtils;
import com.brarolio.colorfill.widgets.FramePhoto;
import com.brarolio.colorfill.widgets.GridListAdapter;
import com.brarolio.colorfill.widgets.MomiToggleButton;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SquareListAdapter extends GridListAdapter {

	private static final int COL_NUM = 1;
	
	/**
	 * Shared with the caller; count, item lookup and the like toggle all read or change these
	 * PaintInfo objects in place.
	 */
	private PaintListSet mPaints;
	private OnPanelClickListener mOnPanelClickListener;
	private FragmentManager mFragmentManager;
	/**
	 * Together with mTemplateInfo this picks a row's image view: only HOT with a null template
	 * uses the framed FramePhoto.
	 */
	private SquareType mType;
	private TemplateInfo mTemplateInfo;

	public SquareListAdapter(FragmentManager fm, PaintListSet paints, SquareType type, TemplateInfo template) {
		super(COL_NUM);
		mPaints = paints;
		mFragmentManager = fm;
		mType = type;
		mTemplateInfo = template;
	}

	@Override
	public int getEntireCount() {
		return mPaints.size();
	}

	@Override
	public Object getSingleItem(int position) {
		return mPaints.get(position);
	}

	@Override
	public View getSingleView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_square, parent, false);
			vh = getViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		bind(vh, mPaints.get(position));

		return convertView;
	}

	/**
	 * The image branch runs only for FEED and HOT; with any other type both image views keep the
	 * visibility from the row's previous bind.
	 */
	private void bind(final ViewHolder vh, final PaintInfo t) {
		if (mType == SquareType.FEED) {
			vh.imageHot.setVisibility(View.GONE);
			vh.imageFeed.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(t.smallUrl, vh.imageFeed,
					UILUtils.getBlankOptionsCache());
		} else if (mType == SquareType.HOT ) {
			// With a template given, hot rows use the plain ImageView like the feed, e.g. HOT with
			// a non-null template shows imageFeed and hides imageHot.
			if(mTemplateInfo == null) {
				vh.imageHot.setVisibility(View.VISIBLE);
				vh.imageFeed.setVisibility(View.GONE);
				vh.imageHot.setImage(t.smallUrl);
			} else {
				vh.imageHot.setVisibility(View.GONE);
				vh.imageFeed.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(t.smallUrl, vh.imageFeed,
						UILUtils.getBlankOptionsCache());
			}
			
		}
		
		// Long-press opens the super dialog only while the "super_mode" preference is on. When it
		// is off the listeners that a recycled view got from an earlier bind are removed.
		if (Prefs.getBoolean(vh.imageHot.getContext(), "super_mode", false)) {
			vh.imageFeed.setOnLongClickListener(new View.OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
					showSuperDialog(t.pid);
					return true;
				}
			});
			vh.imageHot.setOnLongClickListener(new View.OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
					showSuperDialog(t.pid);
					return true;
				}
			});
		} else {
			vh.imageFeed.setOnLongClickListener(null);
			vh.imageHot.setOnLongClickListener(null);
		}
		
		vh.name.setText(t.templateName);
		vh.date.setText(t.createTimeStr);
		vh.auther.setText(t.author);
		vh.like.setText(String.valueOf(t.likeCount));
		vh.like.setCheckedProgrammatically(t.liked);

		// Hidden on each bind so a reused row doesn't show an animation started for another paint.
		vh.likeIndicator.setVisibility(View.GONE);
		// Acts only on user taps (byUser), so the programmatic check above sends nothing. Without
		// a panel listener the button toggles but the paint is left unchanged. Without a uid the
		// count and listener are still updated, but no request is sent.
		vh.like.setOnCheckedChangeListener(new MomiToggleButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked, boolean byUser) {
				if (byUser && mOnPanelClickListener != null) {
					// Must come first: the count text, the animation choice and the request all
					// read the paint's updated fields.
					t.setLike(isChecked);
					vh.like.setText(String.valueOf(t.likeCount));
					if (ParamsCache.getUid() != null) {
						if(t.liked) {
							// Plays only when the tap turned the like on, not when it removed it.
							playLikeAnimation(vh.likeIndicator);
						}
						new LikeRequest(t.pid, t.liked)
								.execute(new HttpRequest.OnResponseListener() {

									@Override
									public void onGetResponse(
											HttpResponse httpResponse) {
									}
								});
					}
					
					
					mOnPanelClickListener.onLikeChange(t);
				}
			}
		});

		vh.auther.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mOnPanelClickListener != null) {
					mOnPanelClickListener.onAuthorClick(t);
				}
			}
		});

		vh.imageHot.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mOnPanelClickListener != null) {
					mOnPanelClickListener.onImageClick(t);
				}
			}
		});

		vh.imageFeed.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mOnPanelClickListener != null) {
					mOnPanelClickListener.onImageClick(t);
				}
			}
		});

		// An empty or null outliner collapses the panel; a set one is shown and its text replaced,
		// so recycled rows never keep an earlier paint's text.
		if (TextUtils.isEmpty(t.outliner)) {
			vh.outlinerPanel.setVisibility(View.GONE);
		} else {
			vh.outlinerPanel.setVisibility(View.VISIBLE);
			vh.outliner.setText(t.outliner);
		}
		
		vh.commentCount.setText(String.valueOf(t.commentCount));
		vh.commentCount.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				if (mOnPanelClickListener != null) {
					mOnPanelClickListener.onCommentClick(t);
				}
			}
		});
	}

	/**
	 * Shows the indicator, runs R.anim.like on it and hides it again when the animation ends,
	 * leaving it GONE as bind expects.
	 */
	private void playLikeAnimation(final View likeIndicator) {
		likeIndicator.setVisibility(View.VISIBLE);
		Animation anim = AnimationUtils.loadAnimation(
				likeIndicator.getContext(), R.anim.like);
		likeIndicator.startAnimation(anim);
		anim.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				likeIndicator.setVisibility(View.GONE);
			}
		});
	}

	private ViewHolder getViewHolder(View v) {
		ViewHolder vh = new ViewHolder();
		vh.imageHot = (FramePhoto) v.findViewById(R.id.image_hot);
		vh.imageFeed = (ImageView) v.findViewById(R.id.image_feed);
		vh.name = (TextView) v.findViewById(R.id.template_name);
		vh.date = (TextView) v.findViewById(R.id.date);
		vh.auther = (TextView) v.findViewById(R.id.author);
		vh.outliner = (TextView) v.findViewById(R.id.outliner);
		vh.outlinerPanel = v.findViewById(R.id.panel_outliner);
		vh.like = (MomiToggleButton) v.findViewById(R.id.btn_like);
		vh.likeIndicator = v.findViewById(R.id.like_indicator);
		vh.commentCount = (TextView) v.findViewById(R.id.btn_comment);
		return vh;
	}

	/**
	 * Opens a new SuperDialogFragment for this paint id under the fragment tag "super".
	 */
	private void showSuperDialog(String pid) {
		SuperDialogFragment.create().setPid(pid).show(mFragmentManager,
				"super");
	}

	public void setOnPanelClickListener(OnPanelClickListener l) {
		mOnPanelClickListener = l;
	}

	/**
	 * Each callback receives the PaintInfo the row was bound to when the event's listener was set.
	 */
	public interface OnPanelClickListener {
		public void onImageClick(PaintInfo paint);

		public void onAuthorClick(PaintInfo paint);

		public void onLikeChange(PaintInfo paint); 
		
		public void onCommentClick(PaintInfo paint);
	}

	private class ViewHolder {
		public FramePhoto imageHot;
		public ImageView imageFeed;
		public TextView name;
		public TextView date;
		public TextView auther;
		public MomiToggleButton like;
		public View likeIndicator;
		public TextView outliner;
		public View outlinerPanel;
		public TextView commentCount;
	}
}
