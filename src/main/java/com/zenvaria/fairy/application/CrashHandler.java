/*
 * Process-wide uncaught exception handler that logs a crash, writes its stack trace chain to a
 * timestamped file, and then hands the exception to the handler that was the default before it. It
 * acts only after install, which records that previous handler so the chain is kept.
 */
package com.zenvaria.fairy.application;

import android.os.Environment;

import com.zenvaria.storage.CacheType;
import com.zenvaria.support.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }

    private static class InstanceHolder {
        /**
         * Class initialization builds the single instance on the first getInstance call.
         */
        private static CrashHandler INSTANCE = new CrashHandler();
    }

    public static CrashHandler getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void install() {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }


    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        reportCrash(ex);
        // Without a previous handler, the crash is only logged and saved, and nothing else
        // receives it.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    private void reportCrash(final Throwable throwable) {
        Logger.error(TAG, throwable);

        // 保存日志文件
        saveCrashLog(throwable);
    }

    private void saveCrashLog(Throwable e) {
        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        e.printStackTrace(printWriter);
        Throwable cause = e.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();

        try {
            long timestamp = System.currentTimeMillis();
            String time = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault()).format(new Date());
            // The name puts the formatted local time before the epoch milliseconds, so two crashes
            // in the same second still get different names.
            String fileName = time + "-" + timestamp + ".log";
            // Nothing is written when external storage is not mounted.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String path = getCrashLogDir() + CacheType.ROOT.dir + CacheType.APP_CRASH.dir;
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                try (FileOutputStream fos = new FileOutputStream(path + fileName)) {
                    // getBytes encodes with the platform default charset.
                    fos.write(writer.toString().getBytes());
                }
            }
        } catch (Exception exception) {
            // Write failures are logged and swallowed, so uncaughtException still passes the crash
            // on to the previous handler.
            Logger.error(TAG, exception);
        }
    }

    private String getCrashLogDir() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString() + File.separator;
        }
        // App cache directory, returned only when external storage is not mounted.
        return FairyApplication.instance.getCacheDir().getAbsoluteFile() + File.separator;
    }
}
