package com.solvenor.rollingapp.utils;

import io.reactivex.rxjava3.subjects.PublishSubject;

public class RxBus {
    /**
     * Every subscriber shares this single subject; events of all types go through it and are
     * filtered per subscriber.
     */
    private static final PublishSubject<Object> subject = PublishSubject.create();

    /**
     * Returns a stream that emits events of a particular type.
     *
     * @param type type of events you want to receive
     * @param <T>  type
     * @return stream with emitted events
     */
    public static <T> io.reactivex.rxjava3.core.Observable<T> observeEvents(final Class<T> type) {
        // Only events that are instances of type reach this stream; other posted events are
        // skipped.
        return subject.ofType(type);
    }

    /**
     * Pushes an event to the bus.
     *
     * @param event event
     * @param <T>   type
     */
    public static <T> void post(final T event) {
        // Delivered to the current subscribers of the shared subject.
        subject.onNext(event);
    }
}
