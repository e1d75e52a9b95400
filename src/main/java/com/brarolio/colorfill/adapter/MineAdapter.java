/*
 * Lays out the user's paintings two per row and binds each cell to one PaintInfo taken from the
 * shared PaintListSet. Views are recycled through a ViewHolder kept in the view's tag, and bind
 * rewires every listener on each call so that a reused cell acts on its current painting. Image,
 * comment and like events go out through an optional OnGalleryListener. When a user id is cached,
 * a like toggle also sends a LikeRequest and plays a small animation. In super mode, a long press
 * opens a dialog through the FragmentManager passed in.
 */
package com.brarolio.colorfill.adapter;

import android.support.v4.app.FragmentManager;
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
import com.brarolio.colorfill.network.LikeRequest;
import com.brarolio.colorfill.network.ParamsCache;
import com.brarolio.colorfill.utils.UILUtils;
import com.brarolio.colorfill.widgets.GridListAdapter;
import com.brarolio.colorfill.widgets.MomiToggleButton;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MineAdapter extends GridListAdapter {
	/**
	 * GridListAdapter groups the single items into rows of this many cells.
	 */
	private static final int COL_NUM = 2;
	
	private PaintListSet mPaints;
	private OnGalleryListener mOnGalleryListener;
	private FragmentManager mFragmentManager;
	
	public MineAdapter(FragmentManager fm, PaintListSet paints) {
		super(COL_NUM);
		mPaints = paints;
		mFragmentManager = fm;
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
		// A new cell is inflated only when no recycled view is given; otherwise the holder stored
		// in its tag is reused, so every cell must have been created here.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_gallery, parent, false);
			vh = getViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		bind(vh, mPaints.get(position));
		return convertView;
	}

	/**
	 * Every listener is a fresh closure over this paint and holder, so a recycled cell never keeps
	 * the previous painting's callbacks.
	 */
	private void bind(final ViewHolder vh, final PaintInfo paint) {
		ImageLoader.getInstance().displayImage(paint.smallUrl, vh.image, 
				UILUtils.getBlankOptionsCache());

		vh.image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mOnGalleryListener != null) {
					mOnGalleryListener.onImageClick(paint);
				}
			}

		});
		
		// The long-click listener is set only in super mode and cleared otherwise, so a recycled
		// view does not keep it after the mode is turned off.
		if (Prefs.getBoolean(vh.image.getContext(), "super_mode", false)) {
			vh.image.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					showSuperDialog(paint.pid);
					return true;
				}
				
			});
		} else {
			vh.image.setOnLongClickListener(null);
		}

		vh.like.setText(String.valueOf(paint.likeCount));
		// The state is set before the listener is replaced, so any callback this triggers reaches
		// the previous bind's listener, which acts only when byUser is true.
		vh.like.setCheckedProgrammatically(paint.liked);
		// Hidden on each bind so a recycled cell never shows an indicator left from an unfinished
		// animation.
		vh.likeIndicator.setVisibility(View.GONE);
		vh.like.setOnCheckedChangeListener(new MomiToggleButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked, boolean byUser) {
				// Only user taps count; without a listener the button still flips but the paint
				// and the server are not updated.
				if (byUser) {
					if (mOnGalleryListener != null) {
						paint.setLike(isChecked);
						// The label is reread after setLike so it shows whatever count setLike
						// left on the paint.
						vh.like.setText(String.valueOf(paint.likeCount));
						// Without a cached uid no request is sent and no animation plays, yet the
						// local change and onLikeChange still happen.
						if (ParamsCache.getUid() != null) {
							if (paint.liked) {
								playLikeAnimation(vh.likeIndicator);
							}
							// The response is ignored, so a failed request leaves the local like
							// state and count as the user set them.
							new LikeRequest(paint.pid, paint.liked)
									.execute(new HttpRequest.OnResponseListener() {

										@Override
										public void onGetResponse(
												HttpResponse response) {

										}

									});
						}
						mOnGalleryListener.onLikeChange(paint);
					}
				}
			}

		});

		vh.commentCount.setText(String.valueOf(paint.commentCount));
		vh.commentCount.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (mOnGalleryListener != null) {
					mOnGalleryListener.onCommentClick(paint);
				}
			}

		});
	}
	
	private void playLikeAnimation(final View likeIndicator) {
		// Shown before the animation starts and hidden again by the end callback below.
		likeIndicator.setVisibility(View.VISIBLE);
		Animation anim = AnimationUtils.loadAnimation(
				likeIndicator.getContext(), R.anim.like_small);
		likeIndicator.startAnimation(anim);
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				likeIndicator.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
		});
	}
	
	/**
	 * The tag "super" identifies this dialog in the fragment manager.
	 */
	private void showSuperDialog(String pid) {
		SuperDialogFragment.create().setPid(pid).show(mFragmentManager, "super");
	}
	
	private ViewHolder getViewHolder(View v) {
		ViewHolder vh = new ViewHolder();
		vh.image = (ImageView) v.findViewById(R.id.image);
						
		vh.like = (MomiToggleButton) v.findViewById(R.id.btn_like);
		vh.likeIndicator = v.findViewById(R.id.like_indicator);
		vh.commentCount = (TextView) v.findViewById(R.id.btn_comment);
		return vh;
	}
	
	public void setOnGalleryListener(OnGalleryListener listener) {
		mOnGalleryListener = listener;
	}
	
	/**
	 * 图片点击对应的事件监听
	 *
	 */
	public interface OnGalleryListener {
		public void onImageClick(PaintInfo paint);
		public void onCommentClick(PaintInfo paint);
		public void onLikeChange(PaintInfo paint);
	}
	
	/**
	 * Caches the child views of one cell so bind does not look them up again on each reuse.
	 */
	private class ViewHolder {
		public ImageView image;
		public MomiToggleButton like;
		public View likeIndicator;
		public TextView commentCount;
	}

	
}
