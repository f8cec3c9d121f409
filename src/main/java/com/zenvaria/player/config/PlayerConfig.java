package com.zenvaria.player.config;

import com.zenvaria.player.PlayerManager;
import com.zenvaria.player.type.AspectRatio;
import com.zenvaria.player.type.PlayerType;
import com.zenvaria.player.type.ViewType;

/**
 * Settings of the shared player, set on PlayerManager. Built once through the Builder and not
 * changed afterwards.
 */
public class PlayerConfig {
    private final PlayerType[] playerTypes;
    private final PlayerType[] defaultPlayerTypes;
    private final ViewType viewType;
    private final AspectRatio aspectRatio;
    private final int renderMode;

    private PlayerConfig(Builder builder) {
        playerTypes = builder.playerTypes;
        defaultPlayerTypes = builder.defaultPlayerTypes;
        viewType = builder.viewType;
        aspectRatio = builder.aspectRatio;
        renderMode = builder.renderMode;
    }

    public ViewType getViewType() {
        return viewType;
    }

    public AspectRatio getAspectRatio() {
        return aspectRatio;
    }

    public int getRenderMode() {
        return renderMode;
    }

    /**
     * The chosen player: the first default type (FairyApplication and the settings dialog set it),
     * else the first of the player types, else the system player.
     */
    public PlayerType getPlayerType() {
        if (defaultPlayerTypes != null && defaultPlayerTypes.length > 0) {
            return defaultPlayerTypes[0];
        }
        if (playerTypes != null && playerTypes.length > 0) {
            return playerTypes[0];
        }
        return PlayerType.SYSTEM_PLAYER;
    }

    /**
     * Makes this config's render mode the manager's current one.
     */
    public void apply() {
        PlayerManager.getInstance().setRenderMode(renderMode);
    }

    public static class Builder {
        private PlayerType[] playerTypes;
        private PlayerType[] defaultPlayerTypes;
        private ViewType viewType = ViewType.SURFACE_VIEW;
        private AspectRatio aspectRatio = AspectRatio.T16_9;
        private int renderMode;
        private boolean debug;
        private boolean enableLog;
        private int logLevel;
        private int releaseTimeout;

        public Builder setPlayerTypes(PlayerType... playerTypes) {
            this.playerTypes = playerTypes;
            return this;
        }

        public Builder setDefaultPlayerTypes(PlayerType... defaultPlayerTypes) {
            this.defaultPlayerTypes = defaultPlayerTypes;
            return this;
        }

        public Builder setViewType(ViewType viewType) {
            this.viewType = viewType;
            return this;
        }

        public Builder setAspectRatio(AspectRatio aspectRatio) {
            this.aspectRatio = aspectRatio;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setEnableLog(boolean enableLog) {
            this.enableLog = enableLog;
            return this;
        }

        public Builder setLogLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Builder setReleaseTimeout(int releaseTimeout) {
            this.releaseTimeout = releaseTimeout;
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
