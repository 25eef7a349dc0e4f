/*
 * Exposes three SQLite tables through a content provider. A static list fixes the table order, and
 * each table's index doubles as its URI match code. getTableByUri maps a request URI back to a
 * table name before every query, insert, update and delete runs against the single writable
 * database opened in onCreate. Writes that change rows notify the content resolver, and query
 * cursors watch the request URI so they see those notifications. The nested helper creates every
 * listed table and migrates older user_info and search_history schemas up to version 15.
 */
package com.belvitix.fund.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.belvitix.fund.database.table.FundSearchItemTable;
import com.belvitix.fund.database.table.ServerInfoTable;
import com.belvitix.fund.database.table.Table;
import com.belvitix.fund.database.table.UserInfoTable;
import com.belvitix.lib.utils.LogHelper;

import java.util.ArrayList;

public class PYMyProvider extends ContentProvider {

    /**
     * Order matters here. A table's index is both its URI match code and its place in the order
     * DB.onCreate creates tables, so reordering or inserting entries changes which code maps to
     * which table.
     */
    private static final ArrayList<Table> tableList = new ArrayList<>();
    private static final UriMatcher URI_MATCHER;

    static {
        tableList.add(new UserInfoTable());
        tableList.add(new ServerInfoTable());
        tableList.add(new FundSearchItemTable());

        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

        // Registers each table name as a path under Table.AUTHORITY. Only the bare table path is
        // registered, so a URI with an appended row id, such as the one insert returns, does not
        // match.
        for (int i = 0; i < tableList.size(); i++) {
            URI_MATCHER.addURI(Table.AUTHORITY, tableList.get(i).getTableName(), i);
        }
    }

    /**
     * Opened once in onCreate and used by every operation; it stays null until then.
     */
    private SQLiteDatabase db;

    static class DB extends SQLiteOpenHelper {

        DB(Context ctx) {
            // Version 15 is the schema target. Raising it makes Android call onUpgrade with the
            // stored version the next time the database opens.
            super(ctx, "PuYiTouV2", null, 15);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            String sql;
            // Each create statement runs in its own try block. A failing table is logged, and the
            // loop goes on to the remaining tables instead of aborting the open.
            for (Table table : tableList) {
                sql = table.getCreateTableSql();
                try {
                    db.execSQL(sql);
                } catch (Exception e) {
                    LogHelper.trace("create table" + table.getTableName() + " fail->" + e.getMessage());
                }
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            LogHelper.trace("onUpgrade  oldVersion  >>  " + oldVersion + "  newVersion  >> " + newVersion);
            // Below version 2 the table is dropped and recreated by the final onCreate call, so
            // the "else" skips the version 3 column add, and the unguarded user_info steps skip it
            // too. The guarded steps from version 13 on fail quietly or find columns already present.
            if (oldVersion < 2) {
                db.execSQL("drop table if exists user_info");
            } else if (oldVersion < 3) {
                db.execSQL("ALTER TABLE user_info ADD user_rcode TEXT default ''");
            }
            if (oldVersion >= 2 && oldVersion < 4) {
                db.execSQL("ALTER TABLE user_info ADD risk_end_time TEXT default ''");
            }
            if (oldVersion >= 2 && oldVersion < 7) {
                db.execSQL("ALTER TABLE user_info ADD is_auto_invest TEXT default ''");
            }
            if (oldVersion >= 2 && oldVersion < 8) {
                db.execSQL("ALTER TABLE user_info ADD head_photo_url TEXT default ''");
            }
            if (oldVersion >= 2 && oldVersion < 9) {
                db.execSQL("ALTER TABLE user_info ADD nick_name TEXT default ''");
                db.execSQL("ALTER TABLE user_info ADD head_img_url TEXT default ''");
            }
            // Unlike most user_info steps, this one has no lower bound, so it also runs when the
            // stored version is below 2. Only user_info is dropped in that case.
            if (oldVersion < 10) {
                db.execSQL("ALTER TABLE search_history ADD search_url TEXT default ''");
            }
            if (oldVersion >= 2 && oldVersion < 11) {
                db.execSQL("ALTER TABLE user_info ADD session_token TEXT default ''");
            }
            if (oldVersion >= 2 && oldVersion < 12) {
                db.execSQL("ALTER TABLE user_info ADD pgj_flag TEXT default ''");
            }
            if (oldVersion < 13) {
                // Each column gets its own try block, so one column that already exists does not
                // stop the following ones from being added.
                try {
                    db.execSQL("ALTER TABLE user_info ADD COLUMN id_type TEXT");
                } catch (Exception e) {

                }
                try {
                    db.execSQL("ALTER TABLE user_info ADD COLUMN birth_date TEXT");
                } catch (Exception e) {

                }
                try {
                    db.execSQL("ALTER TABLE user_info ADD COLUMN gender TEXT");
                } catch (Exception e) {

                }
                try {
                    db.execSQL("ALTER TABLE user_info ADD COLUMN recommen_tag TEXT");
                } catch (Exception e) {

                }
            }
            if (oldVersion < 14) {
                try {
                    db.execSQL("ALTER TABLE user_info ADD COLUMN pw_flag TEXT");
                } catch (Exception e) {

                }
            }
            if (oldVersion < 15) {
                try {
                    db.execSQL("ALTER TABLE user_info ADD COLUMN is_super_v_user TEXT");
                } catch (Exception e) {

                }
            }
            // Besides rebuilding a dropped user_info, this also creates any table in tableList
            // that the old database lacked.
            onCreate(db);
        }
    }

    /**
     * Match codes are tableList indices, and UriMatcher.NO_MATCH is -1, so the range check rejects
     * unknown URIs with IllegalArgumentException. For example, a URI whose path is the
     * ServerInfoTable name matches code 1 and resolves to that name.
     */
    private String getTableByUri(Uri uri) {
        int match = URI_MATCHER.match(uri);
        if (match >= 0 && match < tableList.size()) {
            return tableList.get(match).getTableName();
        } else {
            throw new IllegalArgumentException("unknown URI" + uri);
        }
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        String table = getTableByUri(uri);
        int count = db.delete(table, selection, selectionArgs);
        // Observers of this URI are told only when at least one row was removed. A delete that
        // matches nothing returns 0 without notifying.
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        String table = getTableByUri(uri);
        // SQLiteDatabase.insert returns -1 on failure, which lands in the else branch. The
        // notification goes to the new row's URI, for example uri/42 for row 42.
        long rowId = db.insert(table, null, values);
        if (rowId > 0) {
            Uri ret = ContentUris.withAppendedId(uri, rowId);
            getContext().getContentResolver().notifyChange(ret, null);
            return ret;
        } else {
            throw new SQLException("Failed to insert row into " + uri);
        }
    }

    @Override
    public int bulkInsert(@NonNull Uri uri, @NonNull ContentValues[] values) {
        int num = 0;
        try {
            db.beginTransaction();
            for (ContentValues value : values) {
                if (insert(uri, value) != null) {
                    num++;
                } else {
                    // a missing row counts the whole batch as failed
                    num = 0;
                    throw new SQLException("error in bulk insert");
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            num = 0;
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        return num;
    }

    @SuppressWarnings("SuspiciousNameCombination")
    @Override
    public boolean onCreate() {
        DB mOpenHelper = new DB(getContext());
        // Opening the writable database here runs DB.onCreate or onUpgrade when the provider
        // starts, before any query or write can use db.
        db = mOpenHelper.getWritableDatabase();
        return false;
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sort) {
        String table = getTableByUri(uri);
        Cursor c = db.query(table, projection, selection, selectionArgs, null, null, sort);
        // Ties the cursor to the request URI so the notifyChange calls in insert, update and
        // delete reach it. Insert notifies the row URI, and that still reaches a cursor watching
        // the table URI because cursor notification covers descendant URIs.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String table = getTableByUri(uri);
        int count = db.update(table, values, selection, selectionArgs);
        // Notifies only when at least one row changed, as delete does.
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }
}
