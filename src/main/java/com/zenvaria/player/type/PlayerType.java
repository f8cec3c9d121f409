package com.zenvaria.player.type;

/**
 * PlayerView's type.
 */
public enum PlayerType {
    /**
     * BaseVideoView reports UNKNOWN_PLAYER while no player is attached.
     */
    EXO_PLAYER,
    /**
     * SOFTWARE DECODE(FFMPEG)
     */
    IJK_PLAYER_SOFT,
    SYSTEM_PLAYER,
    IJK_PLAYER_HARD,
    /**
     * UNKNOWN TYPE
     */
    UNKNOWN_PLAYER
}
