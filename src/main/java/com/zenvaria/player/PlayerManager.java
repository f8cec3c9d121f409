/*
 * Process-wide holder for the player configuration, a render-mode value and one shared Player. The
 * holder class creates the instance lazily on the first getInstance call. After the first call,
 * openPlayer hands back that same Player object each time.
 */
package com.zenvaria.player;

import android.content.Context;

import com.zenvaria.player.config.PlayerConfig;
import com.zenvaria.player.core.Player;
import com.zenvaria.player.core.PlayerImpl;

import java.io.IOException;

public class PlayerManager {
    private PlayerConfig config = new PlayerConfig.Builder().build();
    private int renderMode;
    /**
     * Created by the first openPlayer call and kept by this manager from then on.
     */
    private Player player;

    private PlayerManager() {
    }

    public static PlayerManager getInstance() {
        return InstanceHolder.instance;
    }

    public PlayerConfig getConfig() {
        return config;
    }

    public void setConfig(PlayerConfig config) {
        this.config = config;
    }

    public int getRenderMode() {
        return renderMode;
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    /**
     * Reuses the existing player by giving it the new context and url.
     */
    public Player openPlayer(String url, Context context) throws IOException{
        if (player == null) {
            player = new PlayerImpl(context);
            player.setDataSource(url);
        } else {
            player.setContext(context);
            player.setDataSource(url);
        }

        return player;
    }

    private static class InstanceHolder {
        private static final PlayerManager instance = new PlayerManager();
    }
}
