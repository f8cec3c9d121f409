/*
 * The contract of a stateful player. A caller gives a context and a url, attaches one
 * PlayerEventListener, calls prepare, and then controls playback with start, pause, seekTo and
 * stop. The caller can also supply a surface, a volume and a render mode. Every state change is
 * announced to the listener through setPlayerState.
 */
package com.zenvaria.player.core;

import android.content.Context;
import android.view.Surface;

import com.zenvaria.player.type.PlayerState;
import com.zenvaria.player.type.PlayerType;
import com.zenvaria.player.view.PlayerEventListener;

import java.io.IOException;

/**
 * A stateful media player. It holds the url, the state and one listener, and reports every state
 * change and error to that listener.
 */
public interface Player {

    void setContext(Context context);

    /**
     * Resets the player first, so a new url can be given in any state.
     */
    void setDataSource(String url) throws IOException;

    /**
     * Detaches the old listener and attaches the new one, only when it changes.
     */
    void setPlayerEventListener(PlayerEventListener listener);

    /**
     * Returns the last state stored through setPlayerState.
     */
    PlayerState getPlayerState();

    /**
     * Stores the state and reports it to the listener.
     */
    void setPlayerState(PlayerState state);

    /**
     * Prepares asynchronously; playback starts by itself once prepared.
     */
    void prepare();

    void start();

    void pause();

    void stop();

    /**
     * reset clears the current source so that a new one can be set, while release frees the
     * underlying player entirely.
     */
    void reset();

    void release();

    /**
     * A seek made before the player is prepared is held and applied once it is.
     */
    void seekTo(long ms);

    long getDuration();

    long getCurrentPosition();

    int getVideoWidth();

    int getVideoHeight();

    String getVideoUrl();

    void setSurface(Surface surface);

    void clearSurface();

    void setVolume(float volume);

    void setRenderMode(int renderMode);

    /**
     * Returns the type this player reports for itself.
     */
    PlayerType getPlayerType();
}
