/*
 * Builds and starts a Volley request queue with a disk cache in the "volley" subdirectory of the
 * app cache and a BasicNetwork over the given stack. The SSL socket factory is used only when no
 * stack is passed, in which case a HurlStack is created with it.
 */
package com.belvitix.fund.net.client;

import android.content.Context;

import com.android.volley.Network;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

import javax.net.ssl.SSLSocketFactory;

public class VolleyProxy {
    public static RequestQueue newRequestQueue(Context context, HttpStack stack, SSLSocketFactory sslSocketFactory) {
        File cacheDir = new File(context.getCacheDir(), "volley");

        if (stack == null) {
                stack = new HurlStack(null,sslSocketFactory);
        }

        Network network = new BasicNetwork(stack);

        RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir), network);
        queue.start();
        return queue;
    }
}
