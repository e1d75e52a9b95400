/*
 * Lists the user's colouring templates and turns taps and long-press options into actions on them.
 * Rows come from the local template table, newest id first. A row whose file is missing gets it
 * back from a backup copy or a bundled asset, and files listed by TemplateStorage are added after
 * the rows. A long press stores the item in selected, which the option handler, the delete path
 * and TemplateActionTask then read, so an option only makes sense after a long press.
 * onActivityResult rebuilds the list after the paint screen (1004) or after a successful outline
 * creation (1022).
 */
package com.brarolio.colorfill;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calberix.lib.jlistview.JListView;
import com.brarolio.colorfill.adapter.PathAdapter;
import com.brarolio.colorfill.data.TemplateContract;
import com.brarolio.colorfill.data.TemplateDbHelper;
import com.brarolio.colorfill.data.TemplateInfo;
import com.brarolio.colorfill.data.TemplateStorage;
import com.brarolio.colorfill.utils.AnalyticsEvents;
import com.brarolio.colorfill.utils.LoadingDialog;
import com.brarolio.colorfill.utils.MiscUtils;
import com.brarolio.colorfill.utils.ShareHelper;
import com.brarolio.colorfill.widgets.GridAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ColoringFragment extends BaseFragment implements PaintOptionFragment.OptionListener, GridAdapter.GridItemListener {

  private JListView listView;
  private PathAdapter adapter;

  /**
   * Template last long-pressed. It is set only in onItemLongClick and read by the option actions.
   * deleteTemplate does nothing while it is null.
   */
  private TemplateInfo selected;

  /**
   * Inflates the list screen, sends the right title button to the outline creator and asks
   * BaseFragment's refreshData for the first load. listView is assigned before that call.
   */
  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_coloring, container, false);
    listView = (JListView) view.findViewById(R.id.list);
    view.findViewById(R.id.title_btn_right).setOnClickListener(new CreateOutlineClickListener(this));
    refreshData();
    return view;
  }

  /**
   * Redraws rows on return without querying again. adapter stays null until loadData has run once.
   */
  @Override public void onResume() {
    super.onResume();
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }

  /**
   * clear is ignored. Each call builds a new PathAdapter from the full template list and replaces
   * the list's adapter, registering this fragment again as item listener.
   */
  @Override public void loadData(boolean clear) {
    adapter = new PathAdapter(getActivity(), buildTemplateList());
    adapter.setItemListener(this);
    listView.setAdapter(adapter);
  }

  /**
   * A database row is kept when its file exists or can be restored: first from the backup at
   * emptyTemplatePath, then, for built-in templates, from the bundled asset. A download with
   * neither file nor backup is dropped, while other sources are kept even with no file. Example: a
   * built-in row whose file was deleted and has no backup gets its asset copied and stays in the
   * list.
   */
  private List<TemplateInfo> buildTemplateList() {
    List<TemplateInfo> list = new ArrayList<>();
    list.addAll(queryTemplates());
    List<TemplateInfo> templates = new ArrayList<>();
    TemplateInfo t;
    for (int i = 0, len = list.size(); i < len; i++) {
      t = list.get(i);
      File src = new File(t.path);
      if (src.exists()) {
        templates.add(t);
        continue;
      }

      File bak = new File(TemplateStorage.emptyTemplatePath(t.label));
      if (bak.exists()) {
        MiscUtils.copyFile(bak, src);
        templates.add(t);
        continue;
      }

      if (t.source == TemplateInfo.SOURCE_DEFAULT) {
        MiscUtils.copyAsset(getActivity(), TemplateStorage.assetPath(t.label), src);
        templates.add(t);
      } else if (t.source != TemplateInfo.SOURCE_DOWNLOAD) {
        templates.add(t);
      }
    }

    // Storage-listed templates always follow every database row, so they sit at the end of the
    // list.
    templates.addAll(TemplateStorage.listTemplates());

    // asset templates and old copies of them without a stored name take it from their title
    // resource
    for (TemplateInfo template : templates) {
      if (TextUtils.isEmpty(template.name) && (template.source == TemplateInfo.SOURCE_DEFAULT || template.source == TemplateInfo.SOURCE_OLD)) {
        template.name = getString(template.titleId);
      }
    }

    return templates;
  }

  /**
   * Reads every row of the template table, newest _id first. Column indexes 0 to 10 follow the
   * order of TemplateContract.projection, so that array and these reads must change together. The
   * file path is not stored; it is derived from the label.
   */
  private List<TemplateInfo> queryTemplates() {
    List<TemplateInfo> templates = new ArrayList<>();

    TemplateDbHelper mDbHelper = new TemplateDbHelper(getActivity());
    SQLiteDatabase db = mDbHelper.getReadableDatabase();
    Cursor cursor = db.query("template", TemplateContract.projection, null, null, null, null, "_id DESC");
    while (cursor.moveToNext()) {
      TemplateInfo info = new TemplateInfo();
      info.tid = cursor.getString(0);
      info.cid = cursor.getString(1);
      info.label = cursor.getString(2);
      info.name = cursor.getString(3);
      info.desc = cursor.getString(4);
      info.largeUrl = cursor.getString(5);
      info.smallUrl = cursor.getString(6);
      info.price = cursor.getDouble(7);
      info.priceStr = cursor.getString(8);
      info.createTime = cursor.getLong(9);
      info.source = cursor.getInt(10);
      info.path = TemplateStorage.templateFilePath(info.label);
      templates.add(info);
    }
    cursor.close();
    db.close();
    return templates;
  }

  /**
   * Acts on selected. Share and download both start a TemplateActionTask with their type, delete
   * asks for confirmation first, and relevance hands the template to RelevanceActivity as extra
   * template_info.
   */
  @Override public void onOptionSelected(PaintOptionFragment.OptionAction action) {
    if (PaintOptionFragment.OptionAction.SHARE == action) {
      new TemplateActionTask(selected, TemplateActionTask.TYPE_SHARE).execute();
    } else if (PaintOptionFragment.OptionAction.DOWNLOAD == action) {
      new TemplateActionTask(selected, TemplateActionTask.TYPE_DOWNLOAD).execute();
    } else if (PaintOptionFragment.OptionAction.DELETE == action) {
      confirmDelete();
    } else if (PaintOptionFragment.OptionAction.RELEVANCE == action) {
      Intent intent = new Intent(getActivity(), RelevanceActivity.class);
      intent.putExtra("template_info", selected);
      getActivity().startActivity(intent);
    } else if (PaintOptionFragment.OptionAction.COLORING == action) {
      openColoring(selected);
    }
  }

  /**
   * Starts the paint screen through the activity with request 1004. It then clears the template's
   * new flag, kept under the id derived from its path in the tempate_new preferences.
   */
  private void openColoring(TemplateInfo template) {
    Intent intent = new Intent(getActivity(), PaintActivity.class);
    intent.putExtra("template", template);
    getActivity().startActivityForResult(intent, 1004);
    SharedPreferences sp = getActivity().getSharedPreferences("tempate_new", Context.MODE_PRIVATE);
    String id = TemplateStorage.getTemplateId(template.path);
    sp.edit().putBoolean(id, false).commit();
  }

  /**
   * Deletion waits for the dialog's OK button, which reaches deleteTemplate through
   * TemplateDeleteConfirmListener.
   */
  public void confirmDelete() {
    ConfirmDialogFragment.newInstance()
        .setTextId(R.string.delete_dialog)
        .setListener(new TemplateDeleteConfirmListener(this))
        .show(getFragmentManager(), "delete");
  }

  /**
   * Package-visible for the confirm listener. It logs the delete, removes the template file and,
   * for every source except old copies, also removes the backup outline and the database row by
   * tid. It then reloads the list.
   */
  final void deleteTemplate() {
    if (selected != null) {
      // count event.
      HashMap<String, Object> params = new HashMap<String, Object>();
      params.put("template", selected.label);
      AnalyticsEvents.trackEvent(getActivity(), "delete", params);

      // delete template files
      File thumb = new File(selected.path);
      thumb.delete();
      // an old copy (source 2) is only a file: the outline and record belong to its built-in
      if (selected.source != TemplateInfo.SOURCE_OLD) {
        File asset = new File(TemplateStorage.emptyTemplatePath(selected.label));
        asset.delete();
        // delete record
        TemplateDbHelper mDbHelper = new TemplateDbHelper(getActivity());
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        TemplateDbHelper.delete(db, selected.tid);
        db.close();
      }
      refreshData();
    }
  }

  /**
   * A plain tap opens painting directly and leaves selected unchanged.
   */
  @Override public void onItemClick(int position, Object object) {
    openColoring((TemplateInfo) object);
  }

  @Override public void onItemLongClick(int position, Object object) {
    AnalyticsEvents.trackEvent(getActivity(), "long_press_template");
    selected = (TemplateInfo) object;
    PaintOptionFragment.newInstance(PaintOptionFragment.TYPE_TEMPLATE)
        .setOptionListener(this)
        .show(getFragmentManager(), "option");
  }

  /**
   * Request 1022 comes from CreateOutlineClickListener and counts only when the result is OK.
   * Request 1004 reloads whatever the paint screen returned.
   */
  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 1022 && resultCode == Activity.RESULT_OK) {
      // reload templates
      loadData(false);
    }

    if (requestCode == 1004) {
      loadData(false);
    }
  }


  /**
   * Holds one template and its loaded bitmap across the asynchronous steps of a share, download or
   * clear. BitmapLoadTask and the share callbacks reach bitmap through this object, and the
   * callbacks recycle it and set it to null when they finish.
   */
  class TemplateActionTask {
    static final int TYPE_SHARE = 0;
    static final int TYPE_DOWNLOAD = 1;

    TemplateInfo template;
    Bitmap bitmap;
    int type;

    public TemplateActionTask(TemplateInfo template, int type) {
      this.template = template;
      this.type = type;
    }

    ColoringFragment getFragment() {
      return ColoringFragment.this;
    }

    /**
     * A null template makes this a no-op. Otherwise it only starts the bitmap load, and the rest
     * of the work belongs to BitmapLoadTask.
     */
    public void execute() {
      if (template != null) {
        // load the template bitmap in the background
        loadBitmap(template.path);
      }
    }

    /**
     * Frames the loaded bitmap with the template name and saves it. SaveResultCallback later hides
     * the loading dialog and reports the result.
     */
    final void saveAndShare() {
      LoadingDialog.show(getActivity());
      new ShareHelper().shareFramedBitmap(getActivity(), bitmap, template.name, new SaveResultCallback(this));
    }

    /**
     * Shares the unframed bitmap. On success TemplateShareCallback opens ShareDialog with the
     * produced image path.
     */
    final void shareTemplate() {
      if (template != null) {
        LoadingDialog.show(getActivity());
        new ShareHelper().shareBitmap(getActivity(), bitmap, new TemplateShareCallback(this));
      }
    }

    private void loadBitmap(String path) {
      new BitmapLoadTask(this).execute(new String[] {path});
    }

    /**
     * Puts the blank outline back at template.path. A backup copy wins when present; otherwise
     * built-in and old-copy templates take the bundled asset. Other sources with no backup are
     * left as they are.
     */
    final void restoreTemplateFile() {
      String asset = TemplateStorage.emptyTemplatePath(template.label);
      File src = new File(asset);
      if (src.exists()) {
        MiscUtils.copyFile(src, new File(template.path));
      } else if (template.source == TemplateInfo.SOURCE_DEFAULT || template.source == TemplateInfo.SOURCE_OLD) {
        TemplateStorage.copyAssetTemplate(getActivity(), template.path);
      }
    }

    /**
     * Restores the file before reloading its bitmap, so the reload reads the blank outline and not
     * the painted one.
     */
    public void clearTemplate() {
      restoreTemplateFile();
      loadBitmap(template.path);
      HashMap<String, Object> params = new HashMap<String, Object>();
      params.put("template", template.label);
      AnalyticsEvents.trackEvent(getActivity(), "clear", params);
    }
  }
}
