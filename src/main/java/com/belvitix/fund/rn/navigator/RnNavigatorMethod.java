/*
 * Annotation kept at runtime that tags a method with a string key, readable by reflection.
 */
package com.belvitix.fund.rn.navigator;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface RnNavigatorMethod {
    public String methodKey();
}
