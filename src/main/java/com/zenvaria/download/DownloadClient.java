/*
 * Downloads a URL to a local file asynchronously with OkHttp while reporting progress. download
 * derives a client from the shared base client and adds a network interceptor that wraps every
 * response body in ProgressResponseBody. It then enqueues the call with a FileCallback, which
 * copies the body to its path on OkHttp's worker thread. Each read in that copy passes through the
 * counting source, so the listener sees progress as the file is written, and a final done report
 * when the stream is closed.
 */
package com.zenvaria.download;

import android.util.Log;
import android.widget.Toast;

import com.zenvaria.base.app.AppConfig;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

public class DownloadClient {

    /**
     * Base client with 10-second connect, read and write timeouts; clients derived through
     * newBuilder share its connection pool and dispatcher.
     */
    private static OkHttpClient client =
            new OkHttpClient.Builder()
                    .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                    .readTimeout(10000L, TimeUnit.MILLISECONDS)
                    .writeTimeout(10000L, TimeUnit.MILLISECONDS)
                    .build();

    public interface ProgressListener {
        void onProgress(long currentBytes, long totalBytes, boolean done);
    }

    /**
     * A new derived client is built for every call because the interceptor captures this call's
     * listener.
     */
    public static void download(final String url, final ProgressListener listener, DownloadClient.FileCallback fileCallback) {

        final OkHttpClient httpClient =
                client
                        .newBuilder()
                        .addNetworkInterceptor(
                                new Interceptor() {
                                    @Override
                                    public Response intercept(Interceptor.Chain chain) throws IOException {
                                        Request request = chain.request();
                                        // As a network interceptor this sees the response as it
                                        // comes off the wire; replacing its body makes every later
                                        // read by the callback go through the progress wrapper.
                                        Response response = chain.proceed(request);

                                        return response
                                                .newBuilder()
                                                .body(new ProgressResponseBody(response.body(),listener))
                                                .build();
                                    }
                                })
                        .build();


        // enqueue returns at once, so this catch covers only errors raised while building or
        // enqueuing the request, such as a malformed URL; transfer errors arrive in the callback
        // instead.
        try {
            httpClient.newCall(new Request.Builder().url(url).build())
                    .enqueue(fileCallback);
        } catch (Throwable tr) {
            Toast.makeText(AppConfig.getInstance().getContext(), Log.getStackTraceString(tr), Toast.LENGTH_SHORT).show();
            tr.printStackTrace();
        }

    }

    /**
     * Writes a successful response body to the file at path, truncating any existing file.
     */
    public static class FileCallback implements Callback {
        String path;

        public FileCallback(String path) {
            this.path = path;
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // A non-2xx response is closed without writing, so no file is created and the listener
            // never receives a done report.
            if (response.isSuccessful()) {
                InputStream in = response.body().byteStream();
                FileOutputStream out;
                out = new FileOutputStream(new File(path));
                byte[] buf = new byte[2048];
                int len;
                // Copies in 2048-byte chunks until read returns -1; closing the input stream below
                // is what closes the progress source and triggers its done report.
                while (-1 != (len = in.read(buf))) {
                    out.write(buf, 0, len);
                }
                out.flush();
                out.close();
                in.close();
            } else {
                response.close();
            }
        }

        @Override
        public void onFailure(Call call, IOException e) {

        }
    }
}
