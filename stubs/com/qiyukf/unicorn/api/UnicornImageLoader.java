// Stand-in for the Qiyu (NetEase) customer-service SDK (com.qiyukf), not served by any registry:
// only the members this app calls, written from its callers.
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface UnicornImageLoader {

    Bitmap loadImageSync(String uri, int width, int height);

    void loadImage(String uri, int width, int height, ImageLoaderListener listener);
}
