package com.zenvaria.fairy.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sunshine.turbo.R;
import com.zenvaria.TestBackend;
import com.zenvaria.api.response.ChangeCodeResponse;
import com.zenvaria.common.locale.LanguageCode;
import com.zenvaria.fairy.ui.dialog.LanguageDialog;
import com.zenvaria.fairy.ui.dialog.QrCodeDialog;
import com.zenvaria.player.PlayerManager;
import com.zenvaria.player.type.PlayerType;
import com.zenvaria.prefs.AppPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private SettingActivity activity;

    @Before
    public void setUp() {
        TestBackend.use();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private Dialog open(int entry) {
        activity.findViewById(entry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void playerChoiceChangesRunningConfigAndSavedValue() {
        Dialog dialog = open(R.id.activity_setting_player_tv);
        dialog.findViewById(R.id.dialog_language_rb1).performClick();
        assertEquals(PlayerType.EXO_PLAYER, PlayerManager.getInstance().getConfig().getPlayerType());
        assertEquals(PlayerType.EXO_PLAYER.ordinal(), AppPrefs.getInstance().getInt("playerType"));

        open(R.id.activity_setting_size_tv).findViewById(R.id.dialog_language_rb2).performClick();
        assertEquals(1, AppPrefs.getInstance().getInt("playerSize"));
    }

    @Test
    public void languageChoiceChangesLocaleAndOkCloses() {
        Dialog dialog = open(R.id.activity_setting_language_tv);
        assertTrue(dialog instanceof LanguageDialog);
        dialog.findViewById(R.id.dialog_language_rb1).performClick();
        assertEquals(LanguageCode.CHINESE, LanguageCode.getLanguage(activity));
        assertEquals(LanguageCode.CHINESE, activity.getResources().getConfiguration().locale);

        dialog.findViewById(R.id.dialog_language_ok_ftv).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void refusedTransferCodeIsReported() {
        activity.findViewById(R.id.activity_setting_move_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.setting_move_fail) + ": This device has no licence to transfer.",
                ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    /** Behind the licence check: the dialog an accepted transfer code opens shows it as a QR code. */
    @Test
    public void qrDialogShowsTransferUrl() throws Exception {
        ChangeCodeResponse answer = new Gson().fromJson(
                "{\"code\":0,\"data\":{\"changeCode\":\"c0de\",\"timestamp\":\"1700000000\"}}", ChangeCodeResponse.class);
        QrCodeDialog dialog = new QrCodeDialog(activity, answer);
        dialog.show();
        Bitmap qr = ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.iv)).getDrawable()).getBitmap();
        int[] pixels = new int[400 * 400];
        qr.getPixels(pixels, 0, 400, 0, 0, 400, 400);
        String content = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(400, 400, pixels)))).getText();
        assertEquals("http://www.backend.example/api/user/login?changeCode=c0de&ts=1700000000", content);

        dialog.findViewById(R.id.dialog_about_exit_ftv).performClick();
        assertFalse(dialog.isShowing());
    }
}
