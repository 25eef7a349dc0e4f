/*
 * Keeps a single static listener for ID card upload success and hands one model to it per
 * registration.
 */
package com.belvitix.fund.rn.manager;

import androidx.annotation.Nullable;

import com.belvitix.fund.model.IdCardModel;

public class OcrEventManager {
    @Nullable
    private static OnUploadIDCardListener sListener;

    public interface OnUploadIDCardListener{
        void onSuccess(IdCardModel model);
    }

    public static void setOnUploadIDCardListener(@Nullable OnUploadIDCardListener listener){
        sListener = listener;
    }

    public static void notifyOnUploadIDCardSuccess(IdCardModel model){
        if (sListener == null) {
            return;
        }
        sListener.onSuccess(model);
        // Clearing after the call makes each registration fire once; later notifications are
        // dropped until a new listener is set.
        sListener = null;
    }
}
