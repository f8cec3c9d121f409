/*
 * Player backends; BaseVideoView reports UNKNOWN_PLAYER when it holds no player.
 */
package com.zenvaria.player.type;

/**
 * PlayerView's type.
 */
public enum PlayerType {
    EXO_PLAYER,
    /**
     * SOFTWARE DECODE(FFMPEG)
     */
    IJK_PLAYER_SOFT,
    SYSTEM_PLAYER,
    IJK_PLAYER_HARD,
    UNKNOWN_PLAYER
}
