/*
 * Drives SettingActivity with remote keys: after TvBox.set(), tests send D-pad keys to the window
 * of the screen or of a dialog through TvBox.press, so focus moves as it does on a remote. Choices
 * made this way are checked in AppPrefs and in PlayerManager, and the language choice on the
 * screen, which is drawn again. Io runs on trampoline against the test backend, so a refused
 * transfer code shows its toast as soon as the main looper idles. The QR test decodes the dialog's
 * image with ZXing and compares the text.
 */
package com.zenvaria.fairy.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sunshine.turbo.R;
import com.zenvaria.TestBackend;
import com.zenvaria.TvBox;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private static final int UP = KeyEvent.KEYCODE_DPAD_UP, DOWN = KeyEvent.KEYCODE_DPAD_DOWN,
            LEFT = KeyEvent.KEYCODE_DPAD_LEFT, RIGHT = KeyEvent.KEYCODE_DPAD_RIGHT, OK = KeyEvent.KEYCODE_DPAD_CENTER;

    /**
     * Kept because choosing a language draws the screen again; the language test reads from
     * controller.get() and not from the first instance.
     */
    private ActivityController<SettingActivity> controller;
    private SettingActivity activity;

    @Before
    public void setUp() {
        TestBackend.use();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        TvBox.set();
        controller = Robolectric.buildActivity(SettingActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /** Remote keys to a window, a screen's or a dialog's. */
    private static void press(Window window, int... keys) {
        for (int key : keys) {
            TvBox.press(window, key);
        }
    }

    @Test
    public void aPlayerAndAPictureSizeChosenWithTheRemoteAreSaved() {
        // the player entry has the focus, and in its dialog OK has it
        press(activity.getWindow(), OK);
        Dialog player = ShadowDialog.getLatestDialog();
        // The selection is saved as the enum's ordinal under "playerType" and also applied to
        // PlayerManager's config.
        press(player.getWindow(), UP, DOWN, OK);
        assertFalse(player.isShowing());
        assertEquals(PlayerType.IJK_PLAYER_SOFT.ordinal(), AppPrefs.getInstance().getInt("playerType"));
        assertEquals(PlayerType.IJK_PLAYER_SOFT, PlayerManager.getInstance().getConfig().getPlayerType());

        // DOWN moves to the next entry, the picture size; the choice made in its dialog is saved
        // under "playerSize".
        press(activity.getWindow(), DOWN, OK);
        press(ShadowDialog.getLatestDialog().getWindow(), UP, LEFT, DOWN, OK);
        assertEquals(0, AppPrefs.getInstance().getInt("playerSize"));
    }

    @Test
    public void traditionalChineseChosenWithTheRemoteIsTheLanguageOfTheAppsTexts() {
        // The third entry opens the language dialog.
        press(activity.getWindow(), DOWN, DOWN, OK);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LanguageDialog);
        press(dialog.getWindow(), UP, RIGHT, DOWN, OK);
        assertFalse(dialog.isShowing());
        assertEquals(LanguageCode.TRADITIONAL_CHINESE, LanguageCode.getLanguage(activity));
        // the screen is drawn again, in the language chosen
        assertEquals("語言", ((TextView) controller.get().findViewById(R.id.activity_setting_language_tv)).getText().toString());
    }

    @Test
    public void refusedTransferCodeIsReported() {
        activity.findViewById(R.id.activity_setting_move_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The message is the screen's own prefix plus the backend's reason, and no dialog opens.
        assertEquals(activity.getString(R.string.setting_move_fail) + ": This device has no licence to transfer.",
                ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    /** Behind the licence check: the dialog an accepted transfer code opens shows it as a QR code. */
    @Test
    public void qrDialogShowsTransferUrl() throws Exception {
        ChangeCodeResponse answer = new Gson().fromJson(
                "{\"code\":0,\"data\":{\"changeCode\":\"c0de\",\"timestamp\":\"1700000000\"}}", ChangeCodeResponse.class);
        // Built by hand from an accepted answer, since the backend refuses the transfer code.
        QrCodeDialog dialog = new QrCodeDialog(activity, answer);
        dialog.show();
        Bitmap qr = ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.iv)).getDrawable()).getBitmap();
        // Reads the bitmap as 400x400 pixels; getPixels throws if the image is smaller than that.
        int[] pixels = new int[400 * 400];
        qr.getPixels(pixels, 0, 400, 0, 0, 400, 400);
        String content = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(400, 400, pixels)))).getText();
        // The URL carries the change code and, as ts, the response's timestamp.
        assertEquals("http://www.backend.example/api/user/login?changeCode=c0de&ts=1700000000", content);

        // The exit button closes the dialog.
        dialog.findViewById(R.id.dialog_about_exit_ftv).performClick();
        assertFalse(dialog.isShowing());
    }
}
