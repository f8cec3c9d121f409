/*
 * Chooses the default player type from the Android version alone: API 21 (Lollipop) and above get
 * EXO_PLAYER, and older devices get SYSTEM_PLAYER.
 */
package com.zenvaria.fairy.util;

import android.os.Build;

import com.zenvaria.player.type.PlayerType;

public final class DefaultPlayerPicker {

    private DefaultPlayerPicker() {
    }

    /**
     * ExoPlayer from Android 5.0 on, the system player before.
     */
    public static PlayerType pick() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? PlayerType.EXO_PLAYER : PlayerType.SYSTEM_PLAYER;
    }
}
