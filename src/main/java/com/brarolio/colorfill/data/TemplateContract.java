/*
 * Names of the SQLite template table and its columns, plus the column list used for queries. The
 * table itself is created by TemplateDbHelper from these names.
 */
package com.brarolio.colorfill.data;

import android.provider.BaseColumns;

/**
 * 模版
 */
public final class TemplateContract {

    /* Inner class that defines the table contents */
    public static abstract class TemplateColumns implements BaseColumns {

        /**
         * Table name, used both in the CREATE statement and in every update, insert and delete.
         */
        public static final String TABLE_NAME = "template";
        public static final String COLUMN_NAME_TID = "tid"; // String
        public static final String COLUMN_NAME_LABEL = "label";
        public static final String COLUMN_NAME_CREATE_TIME = "create_time"; // long
        public static final String COLUMN_NAME_OUTLINER = "outliner";
        public static final String COLUMN_NAME_CID = "cid";
        public static final String COLUMN_NAME_LARGE_URL = "large_url";
        public static final String COLUMN_NAME_SMALL_URL = "small_url";
        public static final String COLUMN_NAME_DESC = "desc";
        public static final String COLUMN_NAME_PRICE = "price";
        public static final String COLUMN_NAME_PRICESTR = "pricestr";
        public static final String COLUMN_NAME_NAME = "name";
        public static final String COLUMN_NAME_SOURCE = "source"; // int
    }
    /**
     * Column order for queries, so cursor index 0 is tid and index 11 is outliner. Reading by
     * index must follow this order. The _ID column is left out, so rows come back without their
     * row id.
     */
    public final static String[] projection = {
            TemplateColumns.COLUMN_NAME_TID, TemplateColumns.COLUMN_NAME_CID,
            TemplateColumns.COLUMN_NAME_LABEL, TemplateColumns.COLUMN_NAME_NAME,
            TemplateColumns.COLUMN_NAME_DESC, TemplateColumns.COLUMN_NAME_LARGE_URL,
            TemplateColumns.COLUMN_NAME_SMALL_URL, TemplateColumns.COLUMN_NAME_PRICE,
            TemplateColumns.COLUMN_NAME_PRICESTR, TemplateColumns.COLUMN_NAME_CREATE_TIME,
            TemplateColumns.COLUMN_NAME_SOURCE,  TemplateColumns.COLUMN_NAME_OUTLINER
    };
}
