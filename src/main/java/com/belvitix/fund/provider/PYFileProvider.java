/*
 * Subclasses the AndroidX FileProvider unchanged, giving the app its own provider class to
 * declare.
 */
package com.belvitix.fund.provider;

import androidx.core.content.FileProvider;

public class PYFileProvider extends FileProvider {
}
