/*
 * Opens the multi-photo viewer screen with a MultiImageInfo extra, but only when the context and
 * info are non-null.
 */
package com.belvitix.lib.common.router;

import android.content.Context;
import android.content.Intent;

import com.belvitix.lib.common.model.MultiImageInfo;
import com.belvitix.lib.common.ui.MultiPhotoViewerAcitivity;

public class CommonRouter {

    public static void multiPhotoView(Context context, MultiImageInfo multiImageInfo) {
        // A null context or null info makes this a silent no-op: no screen starts and nothing is
        // reported.
        if (checkValided(context, multiImageInfo)) {
            // The info travels under the key infos, which the viewer reads back in onHandleIntent.
            context.startActivity(new Intent(context, MultiPhotoViewerAcitivity.class)
                    .putExtra("infos", multiImageInfo));
        }
    }

    /**
     * 检测参数是否有效：context为null时返回false；args本身为null时返回true；args中有null值时返回false
     */
    private static boolean checkValided(Context context, Object... args) {
        if (context == null) {
            return false;
        } else if (args == null && context != null) {
            return true;
        }
        // With a single argument the varargs array is never null, so each element is checked here.
        for (Object obj : args
        ) {
            if (obj == null) {
                return false;
            }
        }
        return true;
    }

}
