/*
 * The Builder collects a player-type array, a view type and an aspect ratio, and build copies them
 * into final fields. Only the first default player type is used, through getPlayerType, and
 * PlayerImpl reports that type as its own. The other builder setters accept their values and drop
 * them, so they may be called in any order without effect.
 */
package com.zenvaria.player.config;

import com.zenvaria.player.type.AspectRatio;
import com.zenvaria.player.type.PlayerType;
import com.zenvaria.player.type.ViewType;

/**
 * Settings of the shared player, set on PlayerManager. Built once through the Builder and not
 * changed afterwards.
 */
public class PlayerConfig {
    /**
     * Holds the array exactly as passed to setDefaultPlayerTypes, without copying it, so later
     * writes to the caller's array show through here.
     */
    private final PlayerType[] defaultPlayerTypes;
    private final ViewType viewType;
    private final AspectRatio aspectRatio;

    private PlayerConfig(Builder builder) {
        defaultPlayerTypes = builder.defaultPlayerTypes;
        viewType = builder.viewType;
        aspectRatio = builder.aspectRatio;
    }

    public ViewType getViewType() {
        return viewType;
    }

    public AspectRatio getAspectRatio() {
        return aspectRatio;
    }

    /**
     * No setting chooses a render mode: always the default, 0.
     */
    public int getRenderMode() {
        return 0;
    }

    /**
     * The chosen player (FairyApplication and the settings dialog set it as the default type), or
     * the system player when none is set.
     */
    public PlayerType getPlayerType() {
        // A null array falls back to SYSTEM_PLAYER. An empty array has no index 0, so at least one
        // type must be passed to setDefaultPlayerTypes whenever it is called.
        return defaultPlayerTypes != null ? defaultPlayerTypes[0] : PlayerType.SYSTEM_PLAYER;
    }

    /**
     * Nothing to push: the view and the player read the config when they need it.
     */
    public void apply() {
    }

    public static class Builder {
        private PlayerType[] defaultPlayerTypes;
        /**
         * These defaults apply when setViewType or setAspectRatio is never called.
         */
        private ViewType viewType = ViewType.SURFACE_VIEW;
        private AspectRatio aspectRatio = AspectRatio.T16_9;

        /**
         * The players to choose from. The one player serves every type, so only the default type
         * is kept; the debug, log and release settings below have nothing to set either.
         */
        public Builder setPlayerTypes(PlayerType... playerTypes) {
            return this;
        }

        /**
         * Varargs collects the arguments into an array, so
         * setDefaultPlayerTypes(PlayerType.EXO_PLAYER) makes EXO_PLAYER the type that
         * getPlayerType returns.
         */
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
            return this;
        }

        public Builder setEnableLog(boolean enableLog) {
            return this;
        }

        public Builder setLogLevel(int logLevel) {
            return this;
        }

        public Builder setReleaseTimeout(int releaseTimeout) {
            return this;
        }

        /**
         * Each build makes a new config from the builder's current values, so one builder can
         * produce several configs.
         */
        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
