/*
 * A simpler callback contract for a typed result, with two adapters. One makes onError and
 * onFinish no-ops so that only onSuccess has to be written; the other reroutes onError to
 * onErrorWithFlag with a fixed placeholder flag.
 */
package com.belvitix.lib.net.base;

public interface OnHttpResultHandler<E> {
    void onSuccess(E data);

    void onError(int httpCode, String message);

    void onFinish();

    /**
     * 增加这样一个类的目的是:<br/>
     * 不强制处理{@link #onError(int, String)}和{@link #onFinish()}方法,
     * 只需要关心成功的流程
     *
     * @param <E>
     */
    abstract class OnHttpResultHandlerAdapter<E> implements OnHttpResultHandler<E> {

        @Override
        public void onError(int httpCode, String message) {

        }

        @Override
        public void onFinish() {

        }
    }

    abstract class OnHttpResultFlagHandler<E> implements OnHttpResultHandler<E> {

        public abstract void onErrorWithFlag(String extraFlag, int httpCode, String message);

        /**
         * 请使用{@link #onErrorWithFlag(String, int, String)}方法,它可以携带额外的标识
         */
        @Override
        @Deprecated
        public void onError(int httpCode, String message) {
            // Passes a fixed hint text as extraFlag, so that calls to the plain onError still
            // reach onErrorWithFlag.
            onErrorWithFlag("请查看#onErrorWithFlag#方法", httpCode, message);
        }

    }
}
