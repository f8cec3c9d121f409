/*
 * Offers an app update: it shows the server's message, downloads the APK into the app cache, shows
 * the progress, and starts installing it. onCreate prepares an empty target file named after the
 * update's timestamp. The sure button checks install permission, then either installs an APK that
 * is already downloaded or starts a single download. When updateType is 0, the cancel button is
 * hidden and key presses are swallowed, so the dialog cannot be left.
 */
package com.zenvaria.fairy.ui.dialog;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;

import com.zenvaria.download.DownloadClient;
import com.zenvaria.api.response.AppVersionResponse;
import com.zenvaria.fairy.application.FairyApplication;
import com.zenvaria.fairy.control.view.ZuiGonSeekBar;
import com.zenvaria.fairy.control.view.ZuiTextView;
import com.zenvaria.fairy.ui.base.BaseDialog;
import com.zenvaria.fairy.util.ApkUtils;
import com.zenvaria.support.gonzalez.view.GonTextView;
import com.zenvaria.support.log.Logger;
import com.zenvaria.support.util.StringUtils;
import com.sunshine.turbo.R;

import java.io.File;
import java.io.IOException;

public class UpdateDialog extends BaseDialog implements View.OnClickListener,View.OnFocusChangeListener {
    private ZuiTextView sureButton;
    private ZuiTextView cancelButton;
    private ZuiGonSeekBar progressBar;
    private GonTextView progressText;
    private GonTextView contentText;

    /**
     * Target file; it is set in onCreate and used by both the install and the download callback.
     */
    String apkPath;
    /**
     * Set when a download starts and cleared after install, so repeated clicks do not start a
     * second download.
     */
    boolean downloading;
    boolean downloaded;
    /**
     * A folder called download under the application's cache directory, with a trailing separator
     * so file names can be added directly.
     */
    public String downloadDir = FairyApplication.instance.getCacheDir()+ File.separator+"download"+File.separator;

    public UpdateDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * onCreate, show, onKeyDown and onClick all read updateInfo.getData(), and only the second
     * constructor sets updateInfo.
     */
    AppVersionResponse updateInfo;

    public UpdateDialog(Context context,AppVersionResponse updateInfo) {
        super(context);
        this.updateInfo = updateInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_update);

        super.onCreate(savedInstanceState);
        chmodPath(downloadDir);
        sureButton = findViewById(R.id.dialog_sure_ftv);
        cancelButton = findViewById(R.id.dialog_cancel_ftc);
        progressBar = findViewById(R.id.dialog_sure_seb);
        progressText = findViewById(R.id.pb);
        contentText = findViewById(R.id.dialog_update_content_tv);
        progressBar.setMax(100);
        sureButton.setOnFocusChangeListener(this);
        sureButton.setOnClickListener(this);
        cancelButton.setOnFocusChangeListener(this);
        cancelButton.setOnClickListener(this);

        // mkdir creates one level only; the cache directory above it already exists.
        File file = new File(downloadDir);
        if (!file.exists()) {
            file.mkdir();
        }
        chmodPath(file.getPath());
        // Any file left at this path is deleted and an empty one created, so every dialog starts
        // from a fresh target file.
        apkPath = downloadDir +updateInfo.getData().getTimestamp()+".apk";
        Logger.i("tmk","filename:"+apkPath);
        try {
            File file2 = new File(apkPath);
            if(file2.exists()){
                file2.delete();
            }
            file2.createNewFile();
            chmodPath(file2.getPath());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void show() {
        super.show();
        if(!StringUtils.isEmpty(updateInfo.getData().getMessage())){
            contentText.setText(updateInfo.getData().getMessage());

        }
        Logger.i("tmk", "updateResponse.getData().getUpdateUrl():" + updateInfo.getData().getUpdateUrl());
        // updateType 0 leaves only the sure button, and the margin shifts it over to fill the
        // space left by cancel.
        if(updateInfo.getData().getUpdateType() == 0){
            cancelButton.setVisibility(View.GONE);
            sureButton.setGonMarginLeft(240);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Returning true marks every key, including back, as handled, so an updateType 0 dialog
        // stays open.
        if(updateInfo.getData().getUpdateType()==0){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        if(view == sureButton){
            // On API 26 and later, a missing install permission opens the settings screen and ends
            // the click. The user has to press the button again after granting it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Logger.debug("tmk","hasReadFilePermission:"+(ActivityCompat.checkSelfPermission(FairyApplication.instance,Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED));
                if(!canInstallPackages(FairyApplication.instance)){
                    return;
                }
            }

            // A finished download is installed again without downloading it again.
            if (downloaded) {
                ApkUtils.install(new File(apkPath));
                downloading = false;
                return;
            }
            if (downloading) {
                return;
            } else {
                downloading = true;
            }
            progressText.setText("0%");

            DownloadClient.download(updateInfo.getData().getUpdateUrl(), new DownloadClient.ProgressListener() {
                @Override
                public void onProgress(long currentBytes, long contentLength, boolean done) {
                    Logger.debug("update", "currentBytes==" + currentBytes + "==contentLength==" + contentLength + "==done==" + done);
                    // An unknown (-1) or zero length counts as 100% once the bytes are all in.
                    int percent = contentLength > 0 ? (int) ((currentBytes*100)/contentLength) : done && currentBytes > 0 ? 100 : 0;
                    // Progress of 0% is not shown. A done report with 0% also returns here, so it
                    // does not lead to an install.
                    if (percent <= 0) {
                        return;
                    }
                    Logger.debug("tmk", "percent==" + percent+",cur:"+progressBar.getProgress());
                    progressText.setText(percent+"%");
                    progressBar.setProgress(percent);
                    // Sets downloaded so that a later click installs straight away, then starts
                    // the install and clears downloading.
                    if(done){//下载完成
                        downloaded = true;
                        ApkUtils.install(new File(apkPath));
                        downloading = false;
                    }

                }
            }, new DownloadClient.FileCallback(apkPath));

        }else{
            dismiss();
        }
    }

    /**
     * Returns true only if the package manager already allows this app to install packages.
     * Otherwise it opens the system screen for that setting, if one can handle the intent, and
     * returns false.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static boolean canInstallPackages(Context context) {
        if (context == null){
            return false;
        }else if (context.getPackageManager().canRequestPackageInstalls()) {
            Logger.i("tmk", "checkInstallPermission true");
            return true;
        }else{
            try{
                //如果没有给予权限跳转允许安装第三方应用的开关界面
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                // The context passed in may be the application rather than an activity, and
                // starting an activity from such a context needs FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                boolean hasManageUnknownSourcesAction = context.getPackageManager().queryIntentActivities(intent, 0).size() > 0;
                if (hasManageUnknownSourcesAction) {
                    context.startActivity(intent);
                }
            }catch (Throwable t){
                t.printStackTrace();
            }
            return false;
        }
    }


    /**
     * Only the ZuiTextView buttons are restyled: bold black text on titleFoc when focused, and
     * white text on titleNor otherwise.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if(view instanceof  ZuiTextView){
            ZuiTextView v = (ZuiTextView) view;
            v.getPaint().setFakeBoldText(hasFocus);
            v.setTextColor(hasFocus ? Color.BLACK : Color.WHITE);
            v.setBackgroundResource(hasFocus ? R.color.titleFoc : R.color.titleNor);
        }
    }


    /**
     * Starts a shell chmod 755 on the path and does not wait for it to finish; only a failure to
     * launch it is caught and logged.
     */
    public static void chmodPath(String path) {
        try {
            String command = "chmod 755 " + path;
            Runtime runtime = Runtime.getRuntime();
            runtime.exec(command);
        }catch (IOException e) {
            e.printStackTrace();
        }
    }

}
