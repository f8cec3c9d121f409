package com.zenvaria.download;

import android.util.Log;
import android.widget.Toast;

import com.zenvaria.base.app.AppConfig;

import d.ac;
import d.ae;
import d.e_2;
import d.f;
import d.w;
import d.z;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

public class DownloadClient {

    private static z client =
            new z.a_2()
                    .a(10000L, TimeUnit.MILLISECONDS)
                    .b(10000L, TimeUnit.MILLISECONDS)
                    .c(10000L, TimeUnit.MILLISECONDS)
                    .c();

    public interface ProgressListener {
        void onProgress(long currentBytes, long totalBytes, boolean done);
    }

    public static void download(final String url, final ProgressListener listener, DownloadClient.FileCallback fileCallback) {

        final z httpClient =
                client
                        .A()
                        .b(
                                new w() {
                                    @Override
                                    public ae a(w.a_2 chain) throws IOException {
                                        ac request = chain.a();
                                        ae response = chain.a(request);

                                        return response
                                                .i()
                                                .a(new ProgressResponseBody(response.h(),listener))
                                                .a();
                                    }
                                })
                        .c();


        try {
            httpClient.a(new ac.a_2().a(url).e())
                    .a(fileCallback);
        } catch (Throwable tr) {
            Toast.makeText(AppConfig.getInstance().getContext(), Log.getStackTraceString(tr), Toast.LENGTH_SHORT).show();
            com.google.a.a.a.a.a.a_2.b(tr);
        }

    }

    public static class FileCallback implements f {
        String path;

        public FileCallback(String path) {
            this.path = path;
        }

        @Override
        public void a(e_2 call, ae response) throws IOException {
            if (response != null) {
                InputStream in = response.h().d();
                FileOutputStream out;
                out = new FileOutputStream(new File(path));
                byte[] buf = new byte[2048];
                int len;
                while (-1 != (len = in.read(buf))) {
                    out.write(buf, 0, len);
                }
                out.flush();
                out.close();
                in.close();
            }
        }

        @Override
        public void a(e_2 call, IOException e) {

        }
    }
}
