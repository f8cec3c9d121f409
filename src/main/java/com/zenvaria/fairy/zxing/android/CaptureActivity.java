/*
 * The activity's whole content is one SurfaceView. The camera opens when its surface is created
 * and is released when the surface is destroyed. Each preview frame goes to onPreviewFrame and is
 * decoded by one reused QRCodeReader. The first success closes the camera, puts the text in the
 * result intent and finishes the activity.
 */
package com.zenvaria.fairy.zxing.android;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

/**
 * Scans a QR code: shows the first camera's preview, decodes each preview frame until one holds
 * a code, and returns its text under "codedContent". Back returns no result.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final String CODED_CONTENT = "codedContent";

    /**
     * Null while no camera is open. closeCamera checks it, so a release from onPreviewFrame
     * followed by surfaceDestroyed runs only once.
     */
    Camera camera;
    private final QRCodeReader reader = new QRCodeReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SurfaceView surfaceView = new SurfaceView(this);
        setContentView(surfaceView);
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Camera 0 is the first camera the system lists. Camera.open throws a RuntimeException
        // when that camera is busy or unavailable.
        camera = Camera.open(0);
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        camera.setPreviewCallback(this);
        camera.startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        closeCamera();
    }

    /**
     * A preview frame in the default NV21 format, whose first width x height bytes are the
     * luminance the decoder reads.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The size is read from the camera's current parameters for every frame, so it matches the
        // buffer the frame arrived in.
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The crop covers the whole frame with no horizontal flip, so a code is searched for
        // anywhere in the picture.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        Result result;
        try {
            result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return;
        }
        // The camera is released before finishing, so no further frames reach this method after a
        // success.
        closeCamera();
        setResult(RESULT_OK, new Intent().putExtra(CODED_CONTENT, result.getText()));
        finish();
    }

    private void closeCamera() {
        if (camera != null) {
            // The callback is cleared before stopping, so no frame arrives while the camera is
            // being released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
