/*
 * Opens the template SQLite database, creating the table on first open and filling it with the
 * built-in templates. onCreate runs the CREATE statement and then makeDefaultTemplates, which
 * takes each entry of Templates.TEMPLATES, fills in its localized name and stores it through
 * insert. insert works as an upsert keyed on tid, and delete removes rows by tid. Both are static
 * and work on any database handle passed in.
 */
package com.brarolio.colorfill.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brarolio.colorfill.data.TemplateContract.TemplateColumns;
import com.brarolio.colorfill.utils.LogUtils;

public class TemplateDbHelper extends SQLiteOpenHelper {

    // If you change the database schema, you must increment the database version.
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "FeedReader.db";
    private static final String TEXT_TYPE = " TEXT";
    private static final String DOUBLE_TYPE = " DOUBLE";
    private static final String INT_TYPE = " INTEGER";
    private static final String LONG_TYPE = " BIGINT";
    private static final String COMMA_SEP = ",";
    /**
     * Gives price a DOUBLE column, source an INTEGER column and create_time a BIGINT column; all
     * other columns are TEXT. _ID is the integer primary key. tid has no unique constraint, so
     * insert checks for an existing row itself.
     */
    private static final String SQL_CREATE_TEMPLATE =
            "CREATE TABLE " + TemplateColumns.TABLE_NAME + " (" +
                    TemplateColumns._ID + " INTEGER PRIMARY KEY," +
                    TemplateColumns.COLUMN_NAME_TID + TEXT_TYPE + COMMA_SEP +
                    TemplateColumns.COLUMN_NAME_CID + TEXT_TYPE + COMMA_SEP +
                    TemplateColumns.COLUMN_NAME_LABEL + TEXT_TYPE + COMMA_SEP +
                    TemplateColumns.COLUMN_NAME_DESC + TEXT_TYPE + COMMA_SEP +
                    TemplateColumns.COLUMN_NAME_LARGE_URL + TEXT_TYPE + COMMA_SEP +
                    TemplateColumns.COLUMN_NAME_SMALL_URL + TEXT_TYPE + COMMA_SEP +
                    TemplateColumns.COLUMN_NAME_PRICE + DOUBLE_TYPE + COMMA_SEP +
                    TemplateColumns.COLUMN_NAME_PRICESTR + TEXT_TYPE + COMMA_SEP +
                    TemplateColumns.COLUMN_NAME_NAME + TEXT_TYPE + COMMA_SEP +
                    TemplateColumns.COLUMN_NAME_SOURCE + INT_TYPE + COMMA_SEP +
                    TemplateColumns.COLUMN_NAME_CREATE_TIME + LONG_TYPE + COMMA_SEP +
                    TemplateColumns.COLUMN_NAME_OUTLINER + TEXT_TYPE +
            " )";

    /**
     * Application context, kept so that resource strings can still be read in onCreate without
     * holding on to a shorter-lived context.
     */
    private Context mAppContext;

    public TemplateDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mAppContext = context.getApplicationContext();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate runs only when the database file does not exist yet, so the default rows are
        // written once per install.
        db.execSQL(SQL_CREATE_TEMPLATE);
        // 创建默认的示例数据
        makeDefaultTemplates(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }


    /**
     * Goes through LABELS from the end, so "goblin" is stored first and "tutorial" last. Each name
     * is set from its titleId string resource before the row is written.
     */
    public void makeDefaultTemplates(SQLiteDatabase db) {
        for (int i = Templates.LABELS.length - 1; i >= 0; --i) {
            TemplateInfo template = Templates.TEMPLATES.get(Templates.LABELS[i]);
            // 本地语言
            template.name = mAppContext.getString(template.titleId);
            // 插入
            insert(db, template);
        }
    }
    /**
     * Removes every row whose tid matches and logs how many rows went, usually 0 or 1.
     */
    public static void delete(SQLiteDatabase db, String tid) {
        int n = db.delete(
                TemplateColumns.TABLE_NAME,  // The table to query
                TemplateColumns.COLUMN_NAME_TID + "=?",  // where条件
                new String[] { tid } // 参数
        );
        LogUtils.d("", n + "");
    }
    /**
     * 尝试更新数据
     */
    public static void insert(SQLiteDatabase db, TemplateInfo template) {
        // 尝试在数据库中更新，如果没有更新到则插入
        ContentValues values = new ContentValues();
        // Only these twelve fields are stored. path, productId, titleId, isNew and status are not
        // kept, so a template read back from the table has none of them.
        values.put(TemplateColumns.COLUMN_NAME_TID, template.tid);
        values.put(TemplateColumns.COLUMN_NAME_CID, template.cid);
        values.put(TemplateColumns.COLUMN_NAME_DESC, template.desc);
        values.put(TemplateColumns.COLUMN_NAME_LABEL, template.label);
        values.put(TemplateColumns.COLUMN_NAME_NAME, template.name);
        values.put(TemplateColumns.COLUMN_NAME_SMALL_URL, template.smallUrl);
        values.put(TemplateColumns.COLUMN_NAME_LARGE_URL, template.largeUrl);
        values.put(TemplateColumns.COLUMN_NAME_PRICE, template.price);
        values.put(TemplateColumns.COLUMN_NAME_CREATE_TIME, template.createTime);
        values.put(TemplateColumns.COLUMN_NAME_PRICESTR, template.priceStr);
        values.put(TemplateColumns.COLUMN_NAME_SOURCE, template.source);
        values.put(TemplateColumns.COLUMN_NAME_OUTLINER, template.outliner);

        // Updates every row with the same tid. Only when no row matched is a new row inserted, so
        // calling this twice with tid "97" still leaves one row.
        long n = db.update(
                TemplateColumns.TABLE_NAME,
                values,
                TemplateColumns.COLUMN_NAME_TID + "=?",
                new String[] {template.tid});

        if (n <= 0) {
            db.insert(TemplateColumns.TABLE_NAME, null, values);
        }


    }

}
