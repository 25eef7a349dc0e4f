/*
 * Groups integer type codes 1 to 6 as constants in a package-private class.
 */
package com.belvitix.fund.model;

class CouponBase {
    public static final int TYPE_NONE = 1;
    public static final int TYPE_TZTYJ = 2;
    public static final int TYPE_TQBJ = 3;
    static final int TYPE_ZLBJ = 4;
    static final int TYPE_JXQ = 6;
    public static final int TYPE_HB = 5;
}
