package com.torrivo.geologist.common;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

/**
 * Combines LiveData sources into one.
 */
public class LiveDataUtils {

    /**
     * Emits the combiner's result each time any source changes, with the latest value of each
     * source, null for one that has not emitted yet.
     */
    public static <A, B, C, R> MediatorLiveData<R> combineLatest(
            LiveData<A> first, LiveData<B> second, LiveData<C> third, Function3<A, B, C, R> combiner) {
        MediatorLiveData<R> result = new MediatorLiveData<>();
        Runnable update = () -> result.setValue(
                combiner.apply(first.getValue(), second.getValue(), third.getValue()));
        result.addSource(first, a -> update.run());
        result.addSource(second, b -> update.run());
        result.addSource(third, c -> update.run());
        return result;
    }
}
