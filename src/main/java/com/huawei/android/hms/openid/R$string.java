package com.huawei.android.hms.openid;

public final class R$string
{
    /**
     * Resource ids that must match the packaged resource table; regenerate rather than edit.
     */
    public static final int push_cat_body = 2131886558;
    public static final int push_cat_head = 2131886559;
}
