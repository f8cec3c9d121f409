/*
 * Registers the Android main-thread scheduler with the shared SchedulerProvider under a fixed id
 * and looks it up by that same id. register must run before getScheduler relies on the result.
 */
package com.zenvaria.fairy.application.scheduler;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

import com.zenvaria.support.scheduler.SchedulerProvider;

public final class ScheduleHelper {

    private static final int MAIN_THREAD_SCHEDULER_ID = 6019;

    private ScheduleHelper() {
    }

    public static Scheduler getScheduler() {
        return SchedulerProvider.getInstance().get(MAIN_THREAD_SCHEDULER_ID);
    }

    public static void register() {
        // mainThread is not called here. It runs only when the provider invokes the registered
        // reference.
        SchedulerProvider.getInstance().register(MAIN_THREAD_SCHEDULER_ID, AndroidSchedulers::mainThread);
    }

}
