/*
 * Base for table descriptors; each supplies a name and create statement and builds its URI from
 * AUTHORITY.
 */
package com.belvitix.fund.database.table;

import com.belvitix.fund.BuildConfig;

public abstract class Table {

    public static final String AUTHORITY = BuildConfig.IS_DEV ? "com.belvitix.fund_v2.pyt" : "com.belvitix.fund_v2";

    public abstract String getTableName();

    public abstract String getCreateTableSql();

}
