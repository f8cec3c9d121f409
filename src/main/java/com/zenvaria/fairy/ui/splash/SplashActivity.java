/*
 * Picks the first real screen from one stored flag. It reads the "isok" boolean from AppPrefs,
 * starts MainActivity when it is set and RegisterActivity otherwise, and then closes itself.
 */
package com.zenvaria.fairy.ui.splash;

import android.content.Intent;
import android.os.Bundle;

import com.zenvaria.fairy.ui.base.BaseActivity;
import com.zenvaria.fairy.ui.main.MainActivity;
import com.zenvaria.fairy.ui.register.RegisterActivity;
import com.zenvaria.prefs.AppPrefs;

/**
 * The launcher and the registration gate: a registered device ("isok") goes to the home screen,
 * any other to the register screen.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppPrefs.getInstance().getBoolean("isok")) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            startActivity(new Intent(this, RegisterActivity.class));
        }
        // Finishing takes the splash off the back stack, so Back from either screen does not
        // return to it.
        finish();
    }
}
