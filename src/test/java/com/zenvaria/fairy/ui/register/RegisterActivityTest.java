/*
 * Drives RegisterActivity against the test backend, with io on trampoline and the phone-state
 * permission granted. start builds the screen and then wraps presenter.remote in a dynamic proxy
 * that records each MediaApi call's name and arguments in calls before forwarding it, so tests
 * check both what was asked and how the screen handled the backend's answer. click lets a second
 * of looper time pass before each click and idles after it, key sends only a key-down through
 * dispatchKeyEvent, and nextScreen takes the class name of the next started activity. The "isok"
 * preference and ClickUtils.lastClickTime are set in setUp because static state carries them from
 * one test to the next.
 */
package com.zenvaria.fairy.ui.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.sunshine.turbo.R;
import com.zenvaria.TestBackend;
import com.zenvaria.app.mvp.contract.MediaApi;
import com.zenvaria.common.locale.LanguageCode;
import com.zenvaria.fairy.application.FairyApplication;
import com.zenvaria.fairy.ui.dialog.ConfirmDialog;
import com.zenvaria.fairy.ui.dialog.LanguageDialog;
import com.zenvaria.fairy.ui.splash.SplashActivity;
import com.zenvaria.fairy.util.ClickUtils;
import com.zenvaria.fairy.zxing.android.CameraScan;
import com.zenvaria.fairy.zxing.android.CaptureActivity;
import com.zenvaria.prefs.AppPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /** The MediaApi calls the screen made, with their arguments; they still reach the backend. */
    private final List<String> calls = new ArrayList<>();
    private RegisterActivity activity;

    @Before
    public void setUp() {
        TestBackend.use();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        shadowOf(FairyApplication.instance).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // the app's singletons outlive a test; the clock does not
        AppPrefs.getInstance().putBoolean("isok", false);
        // Half of Long.MIN_VALUE keeps a difference such as now minus it inside long range, where
        // Long.MIN_VALUE itself would overflow.
        ReflectionHelpers.setStaticField(ClickUtils.class, "lastClickTime", Long.MIN_VALUE / 2);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        AppPrefs.getInstance().putBoolean("isok", false);
    }

    private void start(Intent intent) {
        activity = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        // The proxy goes in after setup, so calls the screen makes while starting are never
        // recorded; cancellingConfirmModeCloses counts on this when it expects an empty list.
        MediaApi api = activity.presenter.remote;
        activity.presenter.remote = (MediaApi) Proxy.newProxyInstance(MediaApi.class.getClassLoader(), new Class<?>[]{MediaApi.class},
                (proxy, method, args) -> {
                    // A call with arguments is recorded as name plus the bracketed list, e.g.
                    // "authDevice[19999999999999999]"; a call with no arguments as the bare name,
                    // e.g. "changeBack".
                    calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                    // invoke accepts the null args of a no-argument method, so those calls are
                    // forwarded unchanged.
                    return method.invoke(api, args);
                });
    }

    private void click(Object on, int id) {
        // One second of looper time before each click spaces out consecutive clicks on the looper
        // clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        (on instanceof Dialog ? ((Dialog) on).findViewById(id) : activity.findViewById(id)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void key(int keyCode) {
        // Only ACTION_DOWN is sent; the digit keys act on it alone.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String nextScreen() {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void typedCodeIsSentAndItsRefusalShown() {
        start(new Intent());
        // Typed 1, clicked 2, then delete removes the 2; of the twenty 9s only sixteen are kept,
        // so the code stops at 17 digits.
        key(KeyEvent.KEYCODE_1);
        click(activity, R.id.activity_register_num_2);
        click(activity, R.id.activity_register_num_del);
        for (int i = 0; i < 20; i++) {
            key(KeyEvent.KEYCODE_9);
        }
        assertEquals("19999999999999999", text(R.id.activity_register_num_tv));

        click(activity, R.id.activity_register_num_ok);

        // One authDevice call carries exactly the code shown; the refusal shows "fail..." first
        // and then the backend's message.
        assertEquals("[authDevice[19999999999999999]]", calls.toString());
        assertTrue(ShadowToast.showedToast("fail..."));
        assertEquals("The registration code is not valid.", ShadowToast.getTextOfLatestToast());
        assertFalse(AppPrefs.getInstance().getBoolean("isok"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void scannedTransferTextIsSentAsChangeCodeAndTs() throws Exception {
        start(new Intent());
        click(activity, R.id.activity_register_qr_tv);
        // the scan waits for the camera permission it asks for
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), Arrays.asList(request.requestedPermissions));
        shadowOf(FairyApplication.instance).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});

        // Once the permission is granted the scanner is started for a result; CameraScan.scan
        // builds the result intent carrying the scanned text.
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        Intent result = CameraScan.scan(scan.intent, "http://www.backend.example/api/user/login?changeCode=c0de&ts=1700000000");
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();

        // The changeCode and ts query values of the scanned URL become the two arguments of
        // changeResult.
        assertEquals("[changeResult[c0de, 1700000000]]", calls.toString());
        assertEquals("The transfer code is not valid.", ShadowToast.getTextOfLatestToast());
        assertFalse(AppPrefs.getInstance().getBoolean("isok"));
    }

    /** A device registered before takes its licence back; the server's refusal sends it to registration. */
    @Test
    public void confirmModeTakesBackThenAsksTheServer() {
        // Being already registered, together with the "haha" extra, puts the screen in confirm
        // mode, where the QR entry reads as taking the licence back.
        AppPrefs.getInstance().putBoolean("isok", true);
        start(new Intent().putExtra("haha", true));
        assertEquals(activity.getString(R.string.power_back), text(R.id.activity_register_qr_tv));
        click(activity, R.id.activity_register_qr_tv);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ConfirmDialog);

        click(dialog, R.id.dialog_confirm_ok_ftv);

        // changeBack comes first, then isRegistered; the refusal clears "isok", restarts
        // registration and finishes this screen.
        assertEquals("[changeBack, isRegistered]", calls.toString());
        assertEquals("This device is not registered.", ShadowToast.getTextOfLatestToast());
        assertFalse(AppPrefs.getInstance().getBoolean("isok"));
        assertEquals(RegisterActivity.class.getName(), nextScreen());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancellingConfirmModeCloses() {
        start(new Intent().putExtra("haha", true));
        click(activity, R.id.activity_register_qr_tv);
        click(ShadowDialog.getLatestDialog(), R.id.dialog_confirm_cancel_ftv);
        // Cancel finishes the screen without any backend call.
        assertTrue(calls.isEmpty());
        assertTrue(activity.isFinishing());
    }

    /** Behind the licence check: the first registration asks the language, saves and applies it. */
    @Test
    public void firstRegistrationAsksTheLanguage() {
        start(new Intent());
        // Calls the result handler directly with a positive answer, which saves "isok" and opens
        // the language dialog.
        activity.onRegisterResult(true);
        assertTrue(AppPrefs.getInstance().getBoolean("isok"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LanguageDialog);

        // The third radio button is Traditional Chinese, as the asserts below check.
        click(dialog, R.id.dialog_language_rb3);
        click(dialog, R.id.dialog_language_ok_ftv);

        assertTrue(LanguageCode.hasLanguage(activity));
        assertEquals(LanguageCode.TRADITIONAL_CHINESE, LanguageCode.getLanguage(activity));
        // The choice is saved, and it is also applied to the application's resources, not only to
        // this screen.
        assertEquals(LanguageCode.TRADITIONAL_CHINESE, FairyApplication.instance.getResources().getConfiguration().locale);
        assertFalse(dialog.isShowing());
        assertEquals(SplashActivity.class.getName(), nextScreen());
        assertTrue(activity.isFinishing());
    }
}
