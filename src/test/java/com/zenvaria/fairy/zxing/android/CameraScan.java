/*
 * Runs CaptureActivity end to end under Robolectric. It builds the activity and calls the fake
 * surface holder's callbacks so the camera preview starts. It then fixes the preview size to match
 * the frames built here and feeds two NV21 frames through the shadow camera's preview callback.
 * The blank frame must leave the activity running, and the QR frame must make it finish, release
 * the camera and set RESULT_OK. The result intent is handed back to the calling test.
 */
package com.zenvaria.fairy.zxing.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Plays the device for CaptureActivity in a Robolectric test: the surface, the camera's frames.
 */
public final class CameraScan {

    /**
     * Width and height of every frame in pixels; the camera's preview size is set to the same
     * value so the frames fed in match what the camera reports.
     */
    private static final int SIZE = 240;

    private CameraScan() {
    }

    /** An NV21 preview frame showing the QR code of text (or nothing when text is null). */
    private static byte[] frame(String text) throws Exception {
        // NV21 is a full-size Y plane of SIZE*SIZE bytes followed by interleaved V/U samples at
        // quarter resolution, another SIZE*SIZE/2 bytes: for 240 that is 57600 + 28800 = 86400
        // bytes.
        byte[] nv21 = new byte[SIZE * SIZE * 3 / 2];
        // 128 is neutral chroma, so the V/U part carries no colour; the Y plane is overwritten by
        // the loop below.
        java.util.Arrays.fill(nv21, (byte) 128);
        // An all-clear matrix of the same size gives a plain white frame that has no code in it.
        BitMatrix code = text == null ? new BitMatrix(SIZE) : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE);
        for (int i = 0; i < SIZE * SIZE; i++) {
            // Row-major order: index i is column i % SIZE and row i / SIZE; set modules become
            // black (Y 0) and clear ones white (Y 255).
            nv21[i] = code.get(i % SIZE, i / SIZE) ? 0 : (byte) 255;
        }
        return nv21;
    }

    /**
     * Runs the scanner started by intent as the device would: the surface appears, the camera shows
     * a frame without a code, then one with the QR code of text. Returns the scanner's result.
     */
    public static Intent scan(Intent intent, String text) throws Exception {
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
        // The scanner's surface is taken to be the first child of the activity's content view.
        SurfaceView view = (SurfaceView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
        // Callbacks registered on the fake holder are called by hand here, as the platform would
        // when the surface becomes ready; without this the preview would not start.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // camera is a field of the activity read directly, which works only while this helper
        // stays in the activity's package.
        Camera camera = activity.camera;
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(SIZE, SIZE);
        camera.setParameters(parameters);
        assertTrue(shadowOf(camera).isPreviewing());

        shadowOf(camera).invokePreviewCallback(frame(null));
        assertFalse(activity.isFinishing());

        shadowOf(camera).invokePreviewCallback(frame(text));
        assertTrue(activity.isFinishing());
        assertTrue(shadowOf(camera).isReleased());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent();
    }
}
