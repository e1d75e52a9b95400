/*
 * Shows one type of push message as a pull-to-refresh list with load-more paging, and opens each
 * message's linked page. MessageListLoadCallback replaces messages and hasMore, and
 * MessageListMoreCallback appends to them. The data may arrive before or after the view exists, so
 * showMessages does nothing without a view and onCreateView runs it again. Read changes are
 * applied locally at once, reported to the host activity and sent to the server.
 */
package com.brarolio.colorfill;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.calberix.lib.jlistview.JListView;
import com.brarolio.colorfill.adapter.MessageListAdapter;
import com.brarolio.colorfill.data.PushMessage;
import com.brarolio.colorfill.data.PushInfo;
import com.brarolio.colorfill.request.MarkReadRequest;
import com.brarolio.colorfill.request.MessageListRequest;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.widgets.LoadMoreFooter;
import com.brarolio.colorfill.widgets.RefreshableView;

import java.util.List;

public class MessageListFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
		RefreshableView.RefreshListener, LoadMoreFooter.LoadMoreListener {
	private PushMessage.MessageType messageType;
	RefreshableView refreshView;
	private JListView listView;
	private View markAllReadButton;
	private View reminderView;
	MessageListAdapter messageAdapter;
	List<PushMessage> messages;
	LoadMoreFooter listFooter;
	boolean hasMore;
	
	/**
	 * Set in onAttach from the activity, so the activity must implement ItemChangeListener or the
	 * cast throws; cleared in onDetach.
	 */
	private ItemChangeListener host;

	/**
	 * The type is stored on the new instance itself, and every list and mark-read request is built
	 * from it.
	 */
	public static MessageListFragment newInstance(PushMessage.MessageType type) {
		MessageListFragment f = new MessageListFragment();
		f.messageType = type;
		return f;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		host = (ItemChangeListener) activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		host = null;
	}

	@android.support.annotation.Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_message_list,
				container, false);
		initViews(contentView);
		if (messages != null) {
			showMessages();
		}
		return contentView;
	}

	@Override
	protected void loadData(boolean showLoading) {
		if (showLoading) {
			LoadingDialog.show(getActivity());
		}
		new MessageListRequest(messageType)
				.execute(new MessageListLoadCallback(this));
	}

	private void fetchNextPage() {
		// Paging cursor: the current count as offset plus the last message's id.
		String lastId = messages.get(messages.size() - 1).id;
		new MessageListRequest(messageType, messages.size(), lastId)
				.execute(new MessageListMoreCallback(this));
	}

	private void initViews(View contentView) {
		refreshView = (RefreshableView) contentView
				.findViewById(R.id.refresh_view);
		refreshView.setRefreshListener(this);
		refreshView.setRefreshEnabled(true);
		listView = (JListView) contentView.findViewById(R.id.list);
		markAllReadButton = contentView.findViewById(R.id.btn_mark_all_read);
		reminderView = contentView.findViewById(R.id.text_reminder);
		listFooter = new LoadMoreFooter(listView, R.layout.jlist_footer);
		listFooter.setLoadMoreListener(this);
	}

	final void showMessages() {
		// A new adapter is built over the current list on each call, and an empty list swaps the
		// list out for the reminder text.
		if (listView != null) {
			markAllReadButton.setOnClickListener(this);
			messageAdapter = new MessageListAdapter(messages);
			listView.setAdapter(messageAdapter);
			listView.setOnItemClickListener(this);
			if (messages.size() == 0) {
				reminderView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			} else {
				reminderView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			}
			updateFooter();
		}
	}

	private void markRead(String markId) {
		MarkReadRequest request;
		// A null id asks the server to mark every message of this type read; any other id marks
		// only that message.
		if (markId == null) {
			request = new MarkReadRequest(messageType);
		} else {
			request = new MarkReadRequest(markId);
		}
		request.execute(new NoOpMessageCallback(this));
	}

	private void markAllRead() {
		for (PushMessage m : messages) {
			m.read = true;
		}
		messageAdapter.notifyDataSetChanged();
		host.onItemAdded(messageType);
	}

	final void updateFooter() {
		if (hasMore) {
			listFooter.setLoadEnabled(true);
		} else {
			listFooter.setLoadEnabled(false);
		}
	}

	/**
	 * Registered only on the mark-all-read button in showMessages, so any click here marks the
	 * whole type read.
	 */
	@Override
	public void onClick(View v) {
		markRead(null);
		markAllRead();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View v, int position,
			long id) {
		PushMessage msg = (PushMessage) adapterView
				.getItemAtPosition(position);
		// Only an unread message changes the host count and is sent to the server; reopening a
		// read message only navigates.
		if (!msg.read) {
			host.onItemRemoved(messageType);
			msg.read = true;
			markRead(msg.id);
			messageAdapter.notifyDataSetChanged();
		}

		Intent intent;
		switch (msg.page.pageType) {
		case WEB:
			intent = new Intent(getActivity(), WebActivity.class);
			intent.putExtra("url", msg.page.url);
			startActivity(intent);
			break;
		case PROFILE:
			intent = new Intent(getActivity(), ProfileActivity.class);
			intent.putExtra("uid", msg.page.userId);
			startActivity(intent);
			break;
		case PAINT_DETAIL:
			intent = new Intent(getActivity(), PaintDetailActivity.class);
			intent.putExtra("pid", msg.page.paintId);
			if (msg.page.initialSize != null) {
				intent.putExtra("initial_size", msg.page.initialSize);
			}
			startActivity(intent);
			break;
		// A shop page is wrapped in a PushInfo and sent to MainActivity, with CLEAR_TOP clearing
		// any activities above an existing MainActivity in the task.
		case SHOP: {
			PushInfo st = new PushInfo();
			st.linkPage = msg.page;
			intent = new Intent(getActivity(), MainActivity.class);
			intent.putExtra("msg", true);
			intent.putExtra("pushInfo", st);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
			break;
		default:
			break;
		}
	}

	@Override
	public void onLoadMore() {
		fetchNextPage();
	}

	@Override
	public void onRefresh(RefreshableView view) {
		// Pull-to-refresh skips the loading dialog; MessageListLoadCallback ends the refresh
		// state.
		loadData(false);
	}

}
