package com.zenvaria.player.view;

import com.zenvaria.player.core.Player;
import com.zenvaria.player.type.PlayerState;

/**
 * PlayerView event listener.
 */
public interface PlayerEventListener {
    /**
     * Attaches the player.
     *
     * @param player the player
     */
    void attachPlayer(Player player);

    /**
     * Detaches the player.
     */
    void detachPlayer();

    /**
     * Called when Player's state changed.
     *
     * @param state the state
     */
    void onPlayerStateChanged(PlayerState state);

    /**
     * Called when an error has occurred.
     *
     * @param ex the ex
     */
    void onError(Throwable ex);
}
