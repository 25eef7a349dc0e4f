/*
 * Builds LifecycleTransformer instances from an RxJava lifecycle Observable. bindUntilEvent
 * null-checks its arguments and filters the lifecycle stream down to emissions equal to the chosen
 * event. It then passes that filtered stream to bind, which constructs a LifecycleTransformer
 * around it.
 */
package com.belvitix.fund.net.retrofit;

import com.belvitix.lib.net.retrofit.LifecycleTransformer;
import io.reactivex.Observable;
import io.reactivex.annotations.CheckReturnValue;
import io.reactivex.functions.Predicate;

public class RxLifecycle {
    @CheckReturnValue
    public static <T, R> LifecycleTransformer<T> bindUntilEvent(
            final Observable<R> lifecycle,
            final R event) {
        Preconditions.checkNotNull(lifecycle, "lifecycle == null");
        Preconditions.checkNotNull(event, "event == null");
        return bind(takeUntilEvent(lifecycle, event));
    }

    private static <R> Observable<R> takeUntilEvent(final Observable<R> lifecycle,
                                                    final R event) {
        return lifecycle.filter(new Predicate<R>() {
            @Override
            public boolean test(R lifecycleEvent) throws Exception {
                // Uses equals, so with ActivityEvent values only the exact constant passes; for
                // example, DESTROY passes but STOP does not.
                return lifecycleEvent.equals(event);
            }
        });
    }

    @CheckReturnValue
    public static <T, R> LifecycleTransformer<T> bind(final Observable<R> lifecycle) {
        return new LifecycleTransformer<>(lifecycle);
    }
}
