/*
 * Declares an empty final class with no fields or methods.
 */
package com.qiyukf.android.extension.c;

public final class b$$ExternalSyntheticApiModelOutline0 {
}
