/*
 * Handles QR-code login for the account API. createQrCode builds a login URL from a QrCodeRequest
 * and renders it as a bitmap through encodeQrCode. fetchUserInfo and fetchCurrentUserInfo request
 * the user record with GET, and their chains reference SingleDataResponse::getData and
 * saveUserInfo. saveUserInfo drops LoginManager's current user before inserting the new record
 * into UserInfoCache. Local status queries go to the injected LoginManager, and every field is set
 * by getComponent().inject(this) in the constructor.
 */
package com.zenvaria.app.mvp.impl;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;

import c.a.aa;
import c.a.y;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.zenvaria.app.common.rx.schedulers.RxSchedulers;
import com.zenvaria.app.mvp.base.BasePresenter;
import com.zenvaria.app.mvp.contract.AccountApi;
import com.zenvaria.app.mvp.entity.QrCodeRequest;
import com.zenvaria.app.mvp.login.LoginManager;
import com.zenvaria.api.ResponseParser;
import com.zenvaria.api2.ApiUrls;
import com.zenvaria.api.response.SingleDataResponse;
import com.zenvaria.prefs.Prefs;
import com.zenvaria.storage.FileStorage;
import com.zenvaria.base.user.db.cache.UserInfoCache;
import com.zenvaria.base.user.model.ResultCallback;
import com.zenvaria.support.log.Logger;

import java.util.Hashtable;

import javax.inject.Inject;
import javax.inject.Named;

public class QrLoginPresenter extends BasePresenter implements AccountApi {
    private static final String TAG = "QrLoginPresenter";
    @Inject
    FileStorage accountStore;
    @Inject
    @Named("PREFS_GLOBAL")
    Prefs globalPrefs;
    @Inject
    @Named("PREFS_USER")
    Prefs userPrefs;
    @Inject
    UserInfoCache userInfoCache;
    @Inject
    LoginManager loginManager;
    @Inject
    ResponseParser httpClient;

    public QrLoginPresenter() {
        getComponent().inject(this);
    }

    @Override
    public y<ResultCallback> getLocalUserInfo() {
        // The local user is read through LoginManager.getUserInfo, not straight from
        // UserInfoCache.
        return fromCallable(() -> loginManager.getUserInfo()).a(RxSchedulers.main());
    }

    @Override
    public void saveUserInfo(ResultCallback userInfo) {
        // Failures are logged and swallowed, so callers get no error; if clearUser throws, the
        // insert is skipped and the new record is not stored.
        try {
            loginManager.clearUser();
            userInfoCache.insert(userInfo);
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    @Override
    public y<Bitmap> createQrCode(QrCodeRequest qrCodeRequest) {
        return y.a((aa<Bitmap>) (qrSubscriber) -> {
            Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.MARGIN, 1);

            // Width and height come from the request and are passed unchanged to encodeQrCode as
            // the bitmap size in pixels.
            int width = qrCodeRequest.getWidth();
            int height = qrCodeRequest.getHeight();
            // Values are joined without URL-encoding, and getParams() is placed raw between
            // deviceid and devicetoken, so it must be a query fragment with no leading or trailing
            // '&'.
            String url = ApiUrls.buildUrl("/user/login") + "?authid=" + qrCodeRequest.getAuthId() + "&deviceid=" + qrCodeRequest.getDeviceId() + "&" + qrCodeRequest.getParams() + "&devicetoken=" + qrCodeRequest.getDeviceToken();
            // The query carries the device token, so only the base address is logged
            Logger.info(TAG, "qrCodeUrl-->" + ApiUrls.buildUrl("/user/login"));

            Bitmap logo = null;

            // With logo null, encodeQrCode takes the no-logo path; the result is null for an empty
            // URL or when encoding fails.
            Bitmap qrCodeBitmap = encodeQrCode(url, width, height, logo);
            qrSubscriber.a(qrCodeBitmap);
        });
    }

    // Scales the logo to at most a fifth of the QR code size
    private static Bitmap scaleBitmap(Bitmap origin, int outWidth, int outHeight) {
        if (null == origin) {
            return null;
        }
        Matrix matrix = new Matrix();
        // Each ratio fits one side to a fifth of the target side, and the smaller one keeps the
        // aspect ratio: a 400x400 code and a 100x50 logo give 0.8 and 1.6, so the logo becomes
        // 80x40.
        float sXRatio = outWidth * 1.0F / 5.0F / origin.getWidth();
        float sYRatio = outHeight * 1.0F / 5.0F / origin.getHeight();
        float scaleRatio = Math.min(sXRatio, sYRatio);
        matrix.postScale(scaleRatio, scaleRatio);
        return Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, true);
    }

    /**
     * Renders url as a width-by-height ARGB bitmap with error-correction level H and no margin,
     * optionally with a logo in the centre; a null or empty url returns null before any encoding.
     */
    public static Bitmap encodeQrCode(String url, int width, int height, Bitmap logo) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        try {
            Bitmap srcBitmap = scaleBitmap(logo, width, height);
            // Without a logo the offsets sit at the centre and the logo size stays 0, so the
            // in-logo test in the loop never matches.
            int halfW = width / 2;
            int halfH = height / 2;

            int logoWidth = 0;
            int logoHeight = 0;
            if (null != srcBitmap) {
                logoWidth = srcBitmap.getWidth();
                logoHeight = srcBitmap.getHeight();
                // The offsets centre the scaled logo: width 400 and logo width 80 give halfW 160,
                // so the logo covers columns 160 to 239.
                halfW = (width - logoWidth) / 2;
                halfH = (height - logoHeight) / 2;
            }

            Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H is ZXing's highest recovery level, which lets the code stay readable with
            // its centre covered by a logo.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.MARGIN, 0);

            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix bitMatrix = writer.encode(url, BarcodeFormat.QR_CODE, width, height, hints);
            // Row-major buffer: pixel (col, row) sits at row * width + col, matching the stride of
            // width passed to setPixels.
            int[] pixels = new int[width * height];

            for (int row = 0; row < height; ++row) {
                for (int col = 0; col < width; ++col) {
                    // Inside the centred logo, transparent logo pixels fall back to the QR module colour
                    if (col >= halfW && col < halfW + logoWidth && row >= halfH && row < halfH + logoHeight) {
                        // Logo coordinates are taken relative to its top-left corner at (halfW,
                        // halfH).
                        int color = srcBitmap.getPixel(col - halfW, row - halfH);
                        if (0 == color) {
                            if (bitMatrix.get(col, row)) {
                                color = -16777216;
                            } else {
                                color = -1;
                            }
                        }
                        pixels[row * width + col] = color;
                    } else if (bitMatrix.get(col, row)) {
                        // -16777216 is opaque black (0xFF000000) for set modules, and -1 is opaque
                        // white for all other pixels.
                        pixels[row * width + col] = -16777216;
                    } else {
                        pixels[row * width + col] = -1;
                    }
                }
            }

            // ARGB_8888 keeps the alpha of any non-transparent logo pixels that were copied in.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            // On an encoding failure the stack trace is printed and null is returned, so callers
            // must handle a null bitmap.
            ThrowableExtension.printStackTrace(e);
            return null;
        }
    }

    @Override
    public y<ResultCallback> fetchUserInfo(String guid) {
        // Uses GET and sends guid under "authid", the same key the QR login URL uses for the auth
        // id; the reply is parsed as SingleDataResponse.
        return httpClient.newRequest(ApiUrls.buildUrl("/user/info"))
                .addParam("authid", guid)
                .get()
                .execute(SingleDataResponse.class)
                .c(RxSchedulers.io())
                .a(transformer())
                .o(SingleDataResponse::getData)
                .a(RxSchedulers.main())
                .g(this::saveUserInfo);
    }

    @Override
    public y<ResultCallback> fetchCurrentUserInfo() {
        // Same chain as fetchUserInfo but without the authid parameter, so the request names no
        // user explicitly.
        return httpClient.newRequest(ApiUrls.buildUrl("/user/info")).get()
                .execute(SingleDataResponse.class)
                .c(RxSchedulers.io())
                .a(transformer())
                .o(SingleDataResponse::getData)
                .a(RxSchedulers.main())
                .g(this::saveUserInfo);
    }

    /**
     * Both status checks read LoginManager's state and make no request.
     */
    @Override
    public boolean isLoggedIn() {
        return loginManager.isLoggedIn();
    }

    @Override
    public boolean isAccountActive() {
        return loginManager.isActive();
    }
}
