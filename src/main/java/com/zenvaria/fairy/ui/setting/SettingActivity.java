/*
 * Settings screen of four focusable entries that share one click handler and one focus handler.
 * The player and size entries open PlayerSettingDialog with a different second argument. The
 * language entry opens LanguageDialog and recreates the activity when it calls back. The move
 * entry requests a change code from MediaApi and shows it in a QrCodeDialog when the reply's code
 * is 0. The request's subscription is kept in a CompositeDisposable that onDestroy disposes.
 */
package com.zenvaria.fairy.ui.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.zenvaria.api.response.ChangeCodeResponse;
import com.zenvaria.app.mvp.contract.MediaApi;
import com.zenvaria.fairy.application.scheduler.ScheduleHelper;
import com.zenvaria.fairy.ui.base.BaseActivity;
import com.zenvaria.fairy.ui.dialog.LanguageDialog;
import com.zenvaria.fairy.ui.dialog.PlayerSettingDialog;
import com.zenvaria.fairy.ui.dialog.QrCodeDialog;
import com.zenvaria.support.rx.SimpleObserver;
import com.zenvaria.support.rx.error.ErrorResult;
import com.sunshine.turbo.R;

import javax.inject.Inject;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Settings: the player, the picture size, the language, and moving the licence to another device
 * (a transfer code from the licence server, shown as a QR code for the new device to scan).
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

    @Inject
    MediaApi api;

    /**
     * Owned by this activity and disposed in onDestroy; by RxJava's rules, anything added after
     * that is disposed at once.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Injection runs before any click can reach requestChangeCode, which needs api.
        getActivityComponent().inject(this);
        int[] entries = {R.id.activity_setting_player_tv, R.id.activity_setting_size_tv,
                R.id.activity_setting_language_tv, R.id.activity_setting_move_tv};
        // Each entry gets both listeners, so focus swaps the same btn_foc/btn_nor backgrounds on
        // all four.
        for (int id : entries) {
            findViewById(id).setOnClickListener(this);
            findViewById(id).setOnFocusChangeListener(this);
        }
        // The player entry starts focused, so d-pad navigation has a starting point.
        findViewById(R.id.activity_setting_player_tv).requestFocus();
    }

    @Override
    protected void onDestroy() {
        // Disposing first stops a pending change-code reply from reaching onNext on a destroyed
        // activity.
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_setting_player_tv:
                // The player and size entries differ only in the second argument, 0 or 1, passed
                // to PlayerSettingDialog.
                new PlayerSettingDialog(this, 0).show();
                break;
            case R.id.activity_setting_size_tv:
                new PlayerSettingDialog(this, 1).show();
                break;
            case R.id.activity_setting_language_tv:
                LanguageDialog languageDialog = new LanguageDialog(this);
                // The screen is drawn again in the language chosen.
                languageDialog.setListener(this::recreate);
                languageDialog.show();
                break;
            case R.id.activity_setting_move_tv:
                requestChangeCode();
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        v.setBackgroundResource(hasFocus ? R.drawable.btn_foc : R.drawable.btn_nor);
    }

    private void requestChangeCode() {
        // Each press starts a new request; earlier ones are not cancelled.
        api.changeCode()
                .observeOn(ScheduleHelper.getScheduler())
                .subscribe(new SimpleObserver<ChangeCodeResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ChangeCodeResponse response) {
                        // Only code 0 opens the QR dialog, which takes the whole response; any
                        // other code shows the fail text, a colon, and the server's msg.
                        if (response.getCode() == 0) {
                            new QrCodeDialog(SettingActivity.this, response).show();
                        } else {
                            showMessage(getString(R.string.setting_move_fail) + ": " + response.getMsg());
                        }
                    }

                    @Override
                    public void onError(ErrorResult error) {
                        // Stream errors go to showError; a reply with a non-zero code arrives
                        // through onNext instead.
                        showError(error.getMessage());
                    }
                });
    }
}
