package com.calrorix.holanovel.api;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * For retryWhen: resubscribes after a short delay, at most maxRetries times, then lets the error
 * through.
 */
public class RetryWithDelay implements Function<Observable<Throwable>, ObservableSource<?>> {

    private static final long DELAY_MILLIS = 2000;

    private final int maxRetries;
    private int retryCount;

    public RetryWithDelay(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> errors) {
        return errors.flatMap(e -> ++retryCount <= maxRetries
                ? Observable.timer(DELAY_MILLIS, TimeUnit.MILLISECONDS)
                : Observable.error(e));
    }
}
