/*
 * Empty marker class that declares no fields or methods.
 */
package com.bumptech.glide.annotation.compiler;

public class GlideIndexer_GlideModule_com_belvitix_ui_image_GlobalGlideLibraryModule {
}
