package com.huawei.android.hms.push;

public final class R
{
    public static final class layout
    {
        /**
         * Resource id that must match the packaged resource table; regenerate rather than edit.
         */
        public static final int hwpush_trans_activity = 2131558513;
    }
}
