/*
 * Shows a QR code built from a ChangeCodeResponse and a single button that closes the dialog.
 * onCreate builds a login URL with the change code and timestamp, turns it into a 400×400 bitmap
 * with encodeQrCode, and puts it in the image view. encodeQrCode can also overlay a logo, which
 * scaleBitmap shrinks to fit within a fifth of the code's size.
 */
package com.zenvaria.fairy.ui.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.zenvaria.api2.ApiUrls;
import com.zenvaria.api.response.ChangeCodeResponse;
import com.zenvaria.fairy.ui.base.BaseDialog;
import com.zenvaria.support.gonzalez.view.GonImageView;
import com.zenvaria.support.gonzalez.view.GonTextView;
import com.zenvaria.support.log.Logger;
import com.sunshine.turbo.R;

import java.util.Hashtable;

public class QrCodeDialog extends BaseDialog implements View.OnClickListener,View.OnFocusChangeListener {
    private GonTextView exitButton;
    ChangeCodeResponse qrInfo;
    GonImageView qrImage;

    public QrCodeDialog(Context context, ChangeCodeResponse qrInfo) {
        super(context);
        this.qrInfo = qrInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_scan);
        super.onCreate(savedInstanceState);
        exitButton = (GonTextView) findViewById(R.id.dialog_about_exit_ftv);
        qrImage = (GonImageView)findViewById(R.id.iv);
        exitButton.setOnClickListener(this);
        exitButton.setOnFocusChangeListener(this);

        // These hints are not passed on; encodeQrCode builds its own.
        Hashtable hints = new Hashtable();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, 1);// 二维码周围留白
        // With no response or no data, no bitmap is set and the image view keeps its layout
        // content.
        if(qrInfo!=null&&qrInfo.getData()!=null){

            String qrCodeUrl = ApiUrls.buildUrl("/user/login")+
                    "?changeCode="+qrInfo.getData().getChangeCode()+"&ts="+qrInfo.getData().getTimestamp();
            Logger.debug("tmk", "qrCodeUrl-->" + qrCodeUrl);
            // No logo is given, so every pixel of the bitmap comes from the QR matrix.
            Bitmap bitmap = encodeQrCode(qrCodeUrl, 400, 400,null);
            qrImage.setImageBitmap(bitmap);
        }
    }

    @Override
    public void show() {
        super.show();
        if(exitButton!=null){
            exitButton.requestFocus();
        }
    }

    /**
     * The only clickable view is the exit button, so any click closes the dialog.
     */
    @Override
    public void onClick(View view) {
        dismiss();
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        view.setBackgroundResource(hasFocus ? R.drawable.btn_foc : R.drawable.btn_nor);
    }

    /**
     * Returns null for empty content or when ZXing cannot encode it. Otherwise it returns a
     * width×height ARGB_8888 bitmap: black for set modules, white for clear ones, and the centred
     * logo drawn on top.
     */
    public static Bitmap encodeQrCode(String content,int width,int height,Bitmap logo) {
        if(TextUtils.isEmpty(content)){
            return null;
        }
        try {
            Bitmap logoBitmap = scaleBitmap(logo, width, height);
            int logoWidth = 0;
            int logoHeight = 0;
            int left = width / 2;
            int top = height / 2;
            // The logo is centred. Example: a 100×50 logo on a 400×400 code is scaled by 0.8 to
            // 80×40, so left=(400−80)/2=160 and top=(400−40)/2=180. With no logo, logoWidth and
            // logoHeight stay 0 and the logo area is empty.
            if (logoBitmap != null) {
                logoWidth = logoBitmap.getWidth();
                logoHeight = logoBitmap.getHeight();
                left = (width - logoWidth) / 2;
                top = (height - logoHeight) / 2;
            }

            Hashtable hints = new Hashtable();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Uses ZXing's highest error-correction level, so the code can still be read with its
            // centre covered by a logo.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.MARGIN, 0);// 二维码周围留白
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // Row-major buffer: the pixel at column j, row i sits at i*width+j, matching the
            // stride passed to setPixels.
            int[] pixels = new int[width * height];
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    if (j >= left && j < left + logoWidth && i >= top && i < top + logoHeight) {
                        int pixel = logoBitmap.getPixel(j - left, i - top);
                        // A logo pixel whose value is 0 (fully transparent) is replaced by the QR
                        // module underneath, so transparent parts of the logo show the code.
                        if (pixel == 0) {
                            if (matrix.get(j, i)) {
                                pixel = 0xff000000;
                            } else {
                                pixel = 0xffffffff;
                            }
                        }
                        pixels[i * width + j] = pixel;
                    } else {
                        if (matrix.get(j, i)) {
                            pixels[i * width + j] = 0xff000000;
                        } else {
                            pixels[i * width + j] = 0xffffffff;
                        }
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 缩放图片
     */
    private static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        // Returns null with no logo, which makes encodeQrCode skip the overlay.
        if (origin == null) {
            return null;
        }
        int h = origin.getHeight();
        int w = origin.getWidth();
        Matrix matrix = new Matrix();
        // 横向和纵向的缩放倍数,保证LOGO不超过二维码的 1/5
        float scaleWidth = newWidth * 1.f / 5 / w;
        float scaleHeight = newHeight * 1.f / 5 / h;
        // The smaller factor is used so the aspect ratio is kept and neither side goes over its
        // limit. Example: a 100×50 logo for a 400×400 code gives factors 0.8 and 1.6, so it uses
        // 0.8.
        float scale = Math.min(scaleWidth, scaleHeight);

        matrix.postScale(scale, scale);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, w, h, matrix, true);
       return newBM;
    }


}
