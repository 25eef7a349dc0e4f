/*
 * An empty utility class whose only member is a package-private annotation type with no elements.
 */
package com.belvitix.fund.util;

public class AESUtil {
    @interface AESType{
    }
}
