/*
 * Wraps a response body so that every read through its source posts a ProgressModel to a Handler
 * on the main looper, which forwards it to the listener. Content type and length are delegated to
 * the wrapped body. source lazily builds one buffered source over a counting ForwardingSource and
 * keeps it, so all readers share a single byte counter. Closing that source posts one last
 * snapshot marked done.
 */
package com.zenvaria.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import java.io.IOException;

public class ProgressResponseBody extends ResponseBody {

    public final static int MSG_PROGRESS  = 1;
    private ResponseBody body;
    private BufferedSource bufferedSource;
    private DownloadClient.ProgressListener listener;
    /**
     * Bound to the main looper, so listener callbacks run on the UI thread whichever thread reads
     * the body.
     */
    private Handler handler;

    class ProgressHandler extends Handler {

        public ProgressHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PROGRESS:
                    ProgressModel obj = (ProgressModel) msg.obj;
                    // With no listener the snapshots are still posted but are dropped here.
                    if (listener != null) {
                        listener.onProgress(obj.getCurrentLength(), obj.getTotalLength(), obj.isDone());
                    }
                    break;
            }
        }
    }


    public ProgressResponseBody(ResponseBody body, DownloadClient.ProgressListener listener) {
        this.body = body;
        this.listener = listener;
        // The field is always null during construction, so each body gets its own handler.
        if (handler == null) {
            handler = new ProgressHandler();
        }
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Cached so repeated calls return the same wrapper; a second wrapper would restart the
        // byte count at zero.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(body.source()));
        }
        return bufferedSource;
    }

    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // read() returns the number of bytes read, or -1 if this source is exhausted.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                Message msg = Message.obtain();
                msg.what = MSG_PROGRESS;
                // A snapshot is posted for every read call, including the one that returns -1.
                msg.obj = new ProgressModel(ProgressResponseBody.this.contentLength(), totalBytesRead, false);
                handler.sendMessage(msg);

                return bytesRead;
            }

            /**
             * Done is told when the reader closes the body, after it has written and closed its file.
             */
            @Override
            public void close() throws IOException {
                // The underlying source is closed first, then the done snapshot carries the total
                // counted so far.
                super.close();
                handler.sendMessage(handler.obtainMessage(MSG_PROGRESS,
                        new ProgressModel(ProgressResponseBody.this.contentLength(), totalBytesRead, true)));
            }
        };
    }
}
