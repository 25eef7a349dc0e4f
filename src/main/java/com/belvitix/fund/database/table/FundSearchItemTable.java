/*
 * Describes the search_history table, where each row holds a key, code and URL under an
 * autoincrement id, together with its content URI and create statement; no rows are read or
 * written in this file.
 */
package com.belvitix.fund.database.table;

import android.net.Uri;

public class FundSearchItemTable extends Table {

    public static final Uri URI = Uri.parse("content://" + AUTHORITY + "/search_history");

    public static final String _ID = "_id";
    public static final String SEARCH_KEY = "search_key";
    public static final String SEARCH_CODE = "search_code";
    public static final String SEARCH_URL = "search_url";

    /**
     * _ID comes first at index 0, and the three text columns follow at indices 1 to 3.
     */
    public static final String[] PROJECTION = new String[]{
            _ID,
            SEARCH_KEY,
            SEARCH_CODE,
            SEARCH_URL,
    };

    @Override
    public String getTableName() {
        return "search_history";
    }

    @Override
    public String getCreateTableSql() {
        return "CREATE TABLE IF NOT EXISTS search_history(" +
                _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                SEARCH_KEY + " TEXT," +
                SEARCH_CODE + " TEXT," +
                SEARCH_URL + " TEXT" +
                ")";
    }

}
