/*
 * start records a baseline of received bytes and time, then schedules run on the handler. Each run
 * measures against the previous sample, sends the speed text and schedules itself again one second
 * later, so sampling repeats every second from the first start.
 */
package com.zenvaria.fairy.util;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * Samples the app's received bytes once a second and posts the download speed as text, for
 * example "128KB/s", to the handler in a message with what == MSG_SPEED.
 */
public class SpeedMonitor implements Runnable {
    public static final int MSG_SPEED = 100;
    private static final long PERIOD = 1000;

    private final Handler handler;
    /**
     * The app's uid limits the TrafficStats counts to this app's own traffic.
     */
    private final int uid;
    private long lastBytes;
    private long lastTime;

    public SpeedMonitor(Context context, Handler handler) {
        this.handler = handler;
        this.uid = context.getApplicationInfo().uid;
    }

    public void start() {
        lastBytes = TrafficStats.getUidRxBytes(uid);
        lastTime = SystemClock.elapsedRealtime();
        handler.postDelayed(this, PERIOD);
    }

    @Override
    public void run() {
        long bytes = TrafficStats.getUidRxBytes(uid);
        long time = SystemClock.elapsedRealtime();
        // The byte delta is divided by the real elapsed time, so a late run does not inflate the
        // speed. For example, 2,048,000 bytes over 2,000 ms gives 2048000 * 1000 / 2000 / 1024 =
        // 1000. Integer division truncates the result to whole KB/s.
        long speed = (bytes - lastBytes) * 1000 / (time - lastTime) / 1024;
        lastBytes = bytes;
        lastTime = time;

        // The speed string travels as the message's obj.
        Message msg = handler.obtainMessage(MSG_SPEED, speed + "KB/s");
        handler.sendMessage(msg);
        handler.postDelayed(this, PERIOD);
    }
}
