/*
 * Groups three empty marker annotations with SOURCE retention, so they exist only in source and
 * are discarded at compile time.
 */
package com.belvitix.fund.define.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AutoConstant {

    @Retention(RetentionPolicy.SOURCE)
    public @interface OptType {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ProductType {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface InvestType {
    }
}
