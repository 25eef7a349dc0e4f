/*
 * Loads a bank icon from url into the ImageView through the shared ImageLoaderManager, using a
 * fixed default resource as the placeholder when placeHolder is null or 0.
 */
package com.belvitix.fund.manager;

import com.belvitix.lib.manager.ImageLoaderManager;
import android.widget.ImageView;

import com.belvitix.lib.utils.LogHelper;

public class BankCardIconManager {

    public static void loadBankIcon(ImageView imageView, String url, Integer placeHolder) {
        LogHelper.trace("loadBankIcon---Path:" + url + "--ResId:" + placeHolder);
        // 未指定占位图时使用默认资源
        ImageLoaderManager.INSTANCE.loadImage(imageView, url,
                placeHolder == null || placeHolder == 0 ? 2131689500 : placeHolder);
    }
}
