/*
 * Presents an action sheet for one painting, selected by setPid, that adds it, removes it or
 * deletes it after a second confirmation. Each action shows a spinner, sends one request and
 * reports the outcome in a toast. Every click, cancel included, dismisses this sheet; delete first
 * opens its own confirmation dialog.
 */
package com.brarolio.colorfill;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calberix.lib.anetier.HttpRequest;
import com.calberix.lib.anetier.HttpResponse;
import com.brarolio.colorfill.network.DeleteWorksRequest;
import com.brarolio.colorfill.network.DeleteWorksResponse;
import com.brarolio.colorfill.network.SuperAddRequest;
import com.brarolio.colorfill.network.SuperAddResponse;
import com.brarolio.colorfill.network.SuperRemoveRequest;
import com.brarolio.colorfill.network.SuperRemoveResponse;
import com.brarolio.colorfill.utils.ToastUtils;
import com.brarolio.colorfill.utils.WaitingSpinner;

public class SuperDialogFragment extends AlertBaseFragment implements View.OnClickListener {
	private View mBtnCancel;
	private View mBtnAdd;
	private View mBtnRemove;
	private View mBtnDelete;

	public static SuperDialogFragment create() {
		return new SuperDialogFragment();
	}

	private String mPid;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View root = inflater.inflate(R.layout.dialog_super, container, false);
		initViews(root);
		return root;
	}

	/**
	 * Returns this so it can be chained after create(); the pid must be set before any button is
	 * clicked, as onClick passes it straight to the requests.
	 */
	public SuperDialogFragment setPid(String pid) {
		mPid = pid;
		return this;
	}

	private void initViews(View v) {
		mBtnCancel = v.findViewById(R.id.btn_text_cancel);
		mBtnAdd = v.findViewById(R.id.btn_add);
		mBtnRemove = v.findViewById(R.id.btn_remove);
		mBtnDelete = v.findViewById(R.id.btn_delete);

		mBtnCancel.setOnClickListener(this);
		mBtnAdd.setOnClickListener(this);
		mBtnRemove.setOnClickListener(this);
		mBtnDelete.setOnClickListener(this);
	}

	private void superAdd(String pid) {
		WaitingSpinner.show(getActivity());
		new SuperAddRequest(pid).execute(new HttpRequest.OnResponseListener() {
			@Override
			public void onGetResponse(HttpResponse httpResponse) {
				WaitingSpinner.dismiss();
				SuperAddResponse r = (SuperAddResponse) httpResponse;
				// Two-level result: a nonzero error shows errorMsg, error 0 with a nonzero status
				// shows the server's reason, and only both zero shows the ok text. The remove and
				// delete handlers below follow the same rule.
				if (r.error == 0) {
					if (r.status == 0) {
						ToastUtils.show(R.string.ok);
					}
					else {
						ToastUtils.show(r.reason);
					}
				}
				else {
					ToastUtils.show(r.errorMsg);
				}
			}
		});
	}

	private void superRemove(String pid) {
		WaitingSpinner.show(getActivity());
		new SuperRemoveRequest(pid).execute(new HttpRequest.OnResponseListener() {
			@Override
			public void onGetResponse(HttpResponse httpResponse) {
				WaitingSpinner.dismiss();
				SuperRemoveResponse r = (SuperRemoveResponse) httpResponse;
				if (r.error == 0) {
					if (r.status == 0) {
						ToastUtils.show(R.string.ok);
					}
					else {
						ToastUtils.show(r.reason);
					}
				}
				else {
					ToastUtils.show(r.errorMsg);
				}
			}
		});
	}

	/**
	 * pid is final so the confirmation listener can pass it on; only BTN_OK proceeds, and any
	 * other button leaves the painting untouched.
	 */
	private void superDelete(final String pid) {
		AlertDialogFragment
			.create()
			.setText(getString(R.string.delete_dialog))
			.setCancelIcon(R.drawable.ic_cancel)
			.setOkIcon(R.drawable.ic_finish)
			.setOnAlertListener(new OnAlertListener() {
				@Override
				public void onAlertClick(Fragment frag, AlertButton which) {
					if (which == AlertButton.BTN_OK) {
						confirmDelete(pid);
					}
				}
			})
			.show(getFragmentManager(), "delete");
	}

	private void confirmDelete(String pid) {
		WaitingSpinner.show(getActivity());
		new DeleteWorksRequest(pid, true).execute(new HttpRequest.OnResponseListener() {
			@Override
			public void onGetResponse(HttpResponse response) {
				WaitingSpinner.dismiss();
				DeleteWorksResponse r = (DeleteWorksResponse) response;
				if (r.error == 0) {
					if (r.status == 0) {
						ToastUtils.show(R.string.ok);
					}
					else {
						ToastUtils.show(r.reason);
					}
				}
				else {
					ToastUtils.show(r.errorMsg);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_delete:
				superDelete(mPid);
				break;
			case R.id.btn_add:
				superAdd(mPid);
				break;
			case R.id.btn_remove:
				superRemove(mPid);
				break;
		}
		// Runs after every case, so the sheet closes even on cancel and while a confirmation
		// dialog or request is still pending.
		dismiss();
	}
}
