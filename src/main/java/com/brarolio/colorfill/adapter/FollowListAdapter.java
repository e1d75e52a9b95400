/*
 * Binds a UniqueList of TemplateEntry users into rows with avatar, nickname and a follow button,
 * and sends follow or unfollow requests from that button. A tap flips the button at once through
 * toggleFollow, then requestFollow asks the server for the opposite of the entry's isFollowing.
 * The callback changes isFollowing only on success and then redraws the button from it, so a
 * failed request puts the button back. The row of the current user has no button.
 */
package com.brarolio.colorfill.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolio.colorfill.request.BaseRequest;
import com.calberix.lib.http.HttpResponse;
import com.brarolio.colorfill.R;
import com.brarolio.colorfill.data.TemplateEntry;
import com.brarolio.colorfill.data.UniqueList;
import com.brarolio.colorfill.request.AppInfo;
import com.brarolio.colorfill.request.FollowUserRequest;
import com.brarolio.colorfill.request.FollowUserResponse;
import com.brarolio.colorfill.utils.ImageOptions;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Lists followed or following users with a follow button; each entry's isFollowing flag holds
 * whether the current user follows them.
 */
public class FollowListAdapter extends BaseAdapter {
    /**
     * Backing rows, read by position in getView and in the click handler, so its order must match
     * what the list shows.
     */
    UniqueList<TemplateEntry> followList;
    /**
     * Used only to show the loading dialog during a follow request.
     */
    private Context context;

    public FollowListAdapter(Context context, UniqueList<TemplateEntry> followList) {
        this.followList = followList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return followList.size();
    }

    @Override
    public Object getItem(int position) {
        return followList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when rows move.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final FollowViewHolder holder;
        // Inflate and cache the three views once per new row; recycled rows reuse the holder kept
        // in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_follow, parent, false);
            holder = new FollowViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_username);
            holder.followButton = (TextView) convertView.findViewById(R.id.btn_follow_or_not);
            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_portrait);
            convertView.setTag(holder);
        } else {
            holder = (FollowViewHolder) convertView.getTag();
        }
        bindView(holder, position);
        return convertView;
    }

    private void bindView(final FollowViewHolder holder, final int position) {
        String url = followList.get(position).avatarUrl;
        // A null or empty URL shows the default portrait, which also clears the avatar a recycled
        // row had before.
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.getInstance().displayImage(url, holder.avatar, ImageOptions.getPortraitOptions());
        } else {
            holder.avatar.setImageResource(R.drawable.default_portrait);
        }

        holder.nameView.setText(followList.get(position).nickname);
        // uid must be non-null here; when there is no logged-in user id, equals gives false and
        // the button shows.
        if (followList.get(position).uid.equals(AppInfo.getUserId())) {
            holder.followButton.setVisibility(View.GONE);
        } else {
            holder.followButton.setVisibility(View.VISIBLE);
            updateFollowButton(holder, followList.get(position).isFollowing);
            // The listener is set on every bind so it uses this row's current position, not the
            // one the recycled view had.
            holder.followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleFollow(holder);
                    requestFollow(holder, followList.get(position));
                }
            });
        }
    }

    private void requestFollow(final FollowViewHolder holder, final TemplateEntry data) {
        LoadingDialog.show(context);
        // Asks for the state opposite to the stored flag: an entry with isFollowing true sends
        // false, which is an unfollow.
        new FollowUserRequest(data.uid, !data.isFollowing).execute(new BaseRequest.RequestCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                FollowUserResponse re = (FollowUserResponse) response;
                LoadingDialog.dismiss();
                if (re.status == FollowUserResponse.CODE_SUCCESS) {
                    data.isFollowing = !data.isFollowing;
                } else {
                    ToastUtils.showToast(re.message);
                }
                // Runs on success and failure alike, so on failure the button returns to the
                // stored state that toggleFollow had flipped.
                updateFollowButton(holder, data.isFollowing);
            }
        });
    }

    private void updateFollowButton(FollowViewHolder holder, boolean isfollow) {
        if (holder != null) {
            holder.followButton.setSelected(isfollow);
            if (isfollow) {
                holder.followButton.setText(R.string.btn_text_unfollow);
            } else {
                holder.followButton.setText(R.string.btn_text_follow);
            }
        }
    }

    /**
     * Flips the button from its own selected state, not from the data, to show the change before
     * the server answers.
     */
    final void toggleFollow(FollowViewHolder holder) {
        if (holder != null) {
            if (holder.followButton.isSelected()) {
                holder.followButton.setSelected(false);
                holder.followButton.setText(R.string.btn_text_follow);
            } else {
                holder.followButton.setSelected(true);
                holder.followButton.setText(R.string.btn_text_unfollow);
            }
        }
    }

    class FollowViewHolder {
        public ImageView avatar;
        public TextView nameView;
        public TextView followButton;

        private FollowViewHolder() {}
    }
}
