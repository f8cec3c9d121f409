package com.zenvaria.fairy.application.scheduler;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

import com.zenvaria.support.scheduler.SchedulerProvider;

public final class ScheduleHelper {

    /**
     * The same id must be used by register() and getScheduler() to reach the same scheduler.
     */
    private static final int JOB_ID = 6019;

    private ScheduleHelper() {
    }

    public static Scheduler getScheduler() {
        return SchedulerProvider.getInstance().get(JOB_ID);
    }

    public static void register() {
        SchedulerProvider.getInstance().register(JOB_ID, AndroidSchedulers::mainThread);
    }

}
