/*
 * Process-wide registry mapping int ids to scheduler producers. The Holder class delays creating
 * the singleton until getInstance first runs. Both methods lock the instance, so register and get
 * may be called from any thread.
 */
package com.zenvaria.support.scheduler;

import android.util.SparseArray;

import com.zenvaria.support.functional.Producer;

import io.reactivex.Scheduler;

/**
 * Schedulers registered under an id; get returns null for an id nobody registered.
 */
public final class SchedulerProvider {

    private final SparseArray<Producer<Scheduler>> producers = new SparseArray<>();

    private SchedulerProvider() {
    }

    private static class Holder {
        private static final SchedulerProvider INSTANCE = new SchedulerProvider();
    }

    public static SchedulerProvider getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * A second registration under the same id replaces the first.
     */
    public synchronized void register(int id, Producer<Scheduler> producer) {
        producers.put(id, producer);
    }

    public synchronized Scheduler get(int id) {
        Producer<Scheduler> producer = producers.get(id);
        // The producer is asked anew on every call, so whether callers share one Scheduler depends
        // on the producer.
        return producer == null ? null : producer.get();
    }
}
