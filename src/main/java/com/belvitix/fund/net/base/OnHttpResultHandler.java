/*
 * Callback contract for a typed HTTP result: onSuccess with the entity, onError with a code and
 * message, and onFinish.
 */
package com.belvitix.fund.net.base;

public interface OnHttpResultHandler<E> {
    void onSuccess(E entity);

    void onError(int errorCode, String errorMsg);

    void onFinish();

    /**
     * Lets callers implement only onSuccess; the error and finish callbacks do nothing.
     */
    public abstract class OnHttpResultHandlerAdapter<E> implements OnHttpResultHandler<E> {
        @Override
        public void onError(int errorCode, String errorMsg) {

        }

        @Override
        public void onFinish() {

        }
    }

    public abstract class OnHttpResultFlagHandler<E> implements OnHttpResultHandler<E> {

        /**
         *
         * @deprecated 错误回调，请看{@link #onErrorWithFlag}
         */
        @Deprecated
        @Override
        public void onError(int errorCode, String errorMsg) {
            // Forwards the older callback to onErrorWithFlag, passing a fixed placeholder in place
            // of the response text.
            onErrorWithFlag("请查看#onErrorWithFlag#方法", errorCode, errorMsg);
        }

        /**
         * 错误回调
         */
        public abstract void onErrorWithFlag(String responseStr, int errorCode, String errorMsg);
    }
}
