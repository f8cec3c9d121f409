package com.zenvaria.player.type;

/**
 * PlayerView's state.
 */
public enum PlayerState {
    /**
     * PlayerState is IDLE.
     */
    PLAYER_STATE_IDLE,
    /**
     * PlayerState is PREPARING.
     */
    PLAYER_STATE_PREPARING,
    /**
     * PlayerState is PREPARED.
     */
    PLAYER_STATE_PREPARED,
    /**
     * PlayerState is PLAYING_CLEAR.
     */
    PLAYER_STATE_PLAYING_CLEAR,
    /**
     * PlayerState is PLAYING_SHOW.
     */
    PLAYER_STATE_PLAYING_SHOW,
    /**
     * PlayerState is PAUSED.
     */
    PLAYER_STATE_PAUSED,
    /**
     * PlayerState is SEEKING_CLEAR.
     */
    PLAYER_STATE_SEEKING_CLEAR,
    /**
     * PlayerState is SEEKING_SHOW.
     */
    PLAYER_STATE_SEEKING_SHOW,
    /**
     * PlayerState is STOPPED.
     */
    PLAYER_STATE_STOPPED,
    /**
     * PlayerState is COMPLETED.
     */
    PLAYER_STATE_COMPLETED,
    /**
     * PlayerState is ERROR.
     */
    PLAYER_STATE_ERROR;
}
