/*
 * Carries one progress snapshot (total length, bytes read so far, and whether the body has been
 * closed) from the reading thread to the main-thread handler in ProgressResponseBody, where it is
 * unpacked for the listener.
 */
package com.zenvaria.download;

import android.util.Log;

import java.io.Serializable;

public class ProgressModel implements Serializable {

    /**
     * Taken from the body's contentLength, which is -1 when the server sends no length.
     */
    private long totalLength;

    private long currentLength;

    boolean isDone;

    public ProgressModel(long totalLength, long currentLength, boolean isDone) {
        // Runs on every snapshot, so one log line is written for each read of the body.
        Log.e("zxh", "urrentBytes ProgressModel totalBytesRead:"+totalLength + ",currentLength:" + currentLength );
        this.totalLength = totalLength;
        this.currentLength = currentLength;
        this.isDone = isDone;
    }

    public long getCurrentLength() {
        return currentLength;
    }

    public void setCurrentLength(long currentLength) {
        this.currentLength = currentLength;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }

    public boolean isDone() {
        return isDone;
    }

    public void setDone(boolean done) {
        isDone = done;
    }
}
