/*
 * Describes the server_info table, one text column of server URLs under an autoincrement id, which
 * DB.saveAddress fills one row per call through this URI.
 */
package com.belvitix.fund.database.table;

import android.net.Uri;

public class ServerInfoTable extends Table {

    public static final Uri URI = Uri.parse("content://" + AUTHORITY + "/server_info");

    public static final String _ID = "_id";
    public static final String SERVER_URL = "server_url";

    public static final String[] PROJECTION = new String[] {
            _ID,
            SERVER_URL,
    };

    @Override
    public String getTableName() {
        return "server_info";
    }

    @Override
    public String getCreateTableSql() {
        return "CREATE TABLE IF NOT EXISTS server_info (" +
                _ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                SERVER_URL + " TEXT" +
                ")";
    }

}
