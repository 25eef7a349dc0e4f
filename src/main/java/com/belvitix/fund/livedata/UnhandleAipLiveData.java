/*
 * Holds one process-wide observable list of AipToBeProcessed items; the private constructor and
 * the lazily loaded Holder class make get() return the same instance on every call.
 */
package com.belvitix.fund.livedata;

import androidx.lifecycle.MutableLiveData;

import com.belvitix.fund.model.AipToBeProcessed;

import java.util.List;

public class UnhandleAipLiveData extends MutableLiveData<List<AipToBeProcessed>> {
    private UnhandleAipLiveData() {
    }

    public static UnhandleAipLiveData get() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        static final UnhandleAipLiveData INSTANCE = new UnhandleAipLiveData();
    }

}
