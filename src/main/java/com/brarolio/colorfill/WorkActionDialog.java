/*
 * Dialog offering add, remove and delete actions on one work, whose id is set through setPaintId
 * before showing. Add and remove send their requests at once, and AddPaintCallback and
 * RemovePaintCallback report the replies. Delete first asks for confirmation, and
 * WorkDeleteConfirmListener calls deletePaint on OK. Every tap, cancel included, dismisses this
 * dialog.
 */
package com.brarolio.colorfill;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarolio.colorfill.request.AddHotWorksBlacklistRequest;
import com.brarolio.colorfill.request.AddHotWorksRequest;
import com.brarolio.colorfill.request.DeleteWorksRequest;
import com.brarolio.colorfill.utils.LoadingDialog;

public class WorkActionDialog extends TransparentDialogFragment implements
        View.OnClickListener {

    private View cancelButton;
    private View addButton;
    private View removeButton;
    private View deleteButton;
    /**
     * Null unless setPaintId was called; passed unchecked to whichever action is tapped.
     */
    private String paintId;

    public static WorkActionDialog newInstance() {
        return new WorkActionDialog();
    }

    // Inflates the action buttons of the dialog.
    @Override
    public View onCreateView(LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup parent,
            @android.support.annotation.Nullable Bundle state) {
        super.onCreateView(inflater, parent, state);
        View v = inflater.inflate(R.layout.dialog_super, parent, false);
        bindViews(v);

        return v;
    }

    /**
     * Returns this so it can be chained after newInstance.
     */
    public WorkActionDialog setPaintId(String id) {
        this.paintId = id;
        return this;
    }

    /**
     * All four buttons share onClick; cancel has no case of its own and only dismisses.
     */
    private void bindViews(View v) {
        cancelButton = v.findViewById(R.id.btn_text_cancel);
        addButton = v.findViewById(R.id.btn_add);
        removeButton = v.findViewById(R.id.btn_remove);
        deleteButton = v.findViewById(R.id.btn_delete);
        cancelButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        removeButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    private void addPaint(String id) {
        LoadingDialog.show(getActivity());
        AddHotWorksRequest request = new AddHotWorksRequest(id);
        request.execute(new AddPaintCallback(this));
    }

    private void removePaint(String id) {
        LoadingDialog.show(getActivity());
        AddHotWorksBlacklistRequest request = new AddHotWorksBlacklistRequest(id);
        request.execute(new RemovePaintCallback(this));
    }

    /**
     * The listener keeps this dialog and the id, so the delete can still run after onClick has
     * dismissed this dialog.
     */
    private void confirmDelete(String id) {
        ConfirmDialogFragment.newInstance()
                .setText(getString(R.string.delete_dialog))
                .setCancelIconId(R.drawable.ic_cancel)
                .setOkIconId(R.drawable.ic_finish)
                .setListener(new WorkDeleteConfirmListener(this, id))
                .show(getFragmentManager(), "delete");
    }

    /**
     * Package-private so WorkDeleteConfirmListener can call it once the user confirms.
     */
    void deletePaint(String id) {
        LoadingDialog.show(getActivity());
        DeleteWorksRequest request = new DeleteWorksRequest(id, true);
        request.execute(new DeletePaintCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add:
                addPaint(paintId);
                break;

            case R.id.btn_remove:
                removePaint(paintId);
                break;

            case R.id.btn_delete:
                confirmDelete(paintId);
                break;

            default:
                break;
        }
        // Runs after every button, including those whose requests just started, so their replies
        // arrive after the dialog has closed.
        dismiss();
    }
}
