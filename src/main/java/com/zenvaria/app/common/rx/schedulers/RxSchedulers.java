/*
 * Static access to two RxJava schedulers, each call returning the library's shared instance: the
 * io pool and the Android main-thread scheduler.
 */
package com.zenvaria.app.common.rx.schedulers;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The schedulers requests run on: io for the call, main for the answer.
 */
public final class RxSchedulers {

    private RxSchedulers() {
    }

    public static Scheduler io() {
        return Schedulers.io();
    }

    public static Scheduler main() {
        return AndroidSchedulers.mainThread();
    }
}
