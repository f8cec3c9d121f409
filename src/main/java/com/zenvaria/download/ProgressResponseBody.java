package com.zenvaria.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import d.af;
import d.x;

import e.c_2;
import e.e_2;
import e.i;
import e.p;
import e.y;

import java.io.IOException;

public class ProgressResponseBody extends af {

    public final static int MSG_PROGRESS  = 1;
    public final static String CLASS_NAME  = "com.zenvaria.b.f.b.c";
    private af body;
    private e_2 bufferedSource;
    private DownloadClient.ProgressListener listener;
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
                    if (listener != null) {
                        listener.onProgress(obj.getCurrentLength(), obj.getTotalLength(), obj.isDone());
                    }
                    break;
            }
        }
    }


    public ProgressResponseBody(af body, DownloadClient.ProgressListener listener) {
        this.body = body;
        this.listener = listener;
        if (handler == null) {
            handler = new ProgressHandler();
        }
    }

    @Override
    public x a() {
        return body.a();
    }

    @Override
    public long b() {
        return body.b();
    }

    @Override
    public e_2 c() {
        if (bufferedSource == null) {
            bufferedSource = p.a(wrapSource(body.c()));
        }
        return bufferedSource;
    }

    private y wrapSource(y source) {
        return new i(source) {
            long totalBytesRead = 0L;

            @Override
            public long a(c_2 sink, long byteCount) throws IOException {
                long bytesRead = super.a(sink, byteCount);
                // read() returns the number of bytes read, or -1 if this source is exhausted.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                Message msg = Message.obtain();
                msg.what = MSG_PROGRESS;
                ProgressModel progressModel =
                        new ProgressModel(
                                totalBytesRead, ProgressResponseBody.this.b(), totalBytesRead == ProgressResponseBody.this.b());

                 msg.obj = progressModel;
                handler.sendMessage(msg);

                return bytesRead;
            }
        };
    }
}
