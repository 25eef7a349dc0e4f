/*
 * Declares an empty final class with no fields or methods.
 */
package com.belvitix.fund.fingerprint;

public final /* synthetic */ class FingerprintAuthenticationDialogFragment$$ExternalSyntheticApiModelOutline0 {
}
