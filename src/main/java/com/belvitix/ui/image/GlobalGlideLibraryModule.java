package com.belvitix.ui.image;

import android.content.Context;

import androidx.annotation.NonNull;

import com.belvitix.lib.net.client.VolleyManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;

/**
 * Glide module named in the manifest (meta-data value "GlideModule"). Images behind http(s) urls
 * are fetched through the app's shared OkHttp client, so they go out with the same cookies
 * (session), user agent and headers as the app's requests. The verification-code image needs
 * this: the server checks a typed code against the session that fetched the picture.
 */
public class GlobalGlideLibraryModule implements GlideModule {

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    }

    @Override
    public void registerComponents(@NonNull final Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // the client is looked up per call: VolleyManager.init builds a new one (and cookie jar)
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(
                request -> VolleyManager.INSTANCE.getOkHttpClient(context).newCall(request)));
    }
}
