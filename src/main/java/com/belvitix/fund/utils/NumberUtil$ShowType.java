/*
 * Source-retained annotation with no members, so it leaves no trace in compiled classes.
 */
package com.belvitix.fund.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@interface NumberUtil$ShowType {
}
