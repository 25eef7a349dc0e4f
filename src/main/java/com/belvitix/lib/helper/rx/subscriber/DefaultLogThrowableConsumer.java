/*
 * RxJava error consumer that logs each Throwable it receives through LogHelper, tagged with the
 * class's simple name or with the tag passed in.
 */
package com.belvitix.lib.helper.rx.subscriber;

import com.belvitix.lib.utils.LogHelper;

import io.reactivex.functions.Consumer;

public final class DefaultLogThrowableConsumer implements Consumer<Throwable> {

    private String TAG = getClass().getSimpleName();

    public DefaultLogThrowableConsumer() {
    }

    public DefaultLogThrowableConsumer(String tag) {
        TAG = tag;
    }

    @Override
    public void accept(Throwable e) throws Exception {
        LogHelper.trace(19, TAG, e);
    }
}
