/*
 * Wraps one lazily made MediaPlayer and mirrors its life cycle in a PlayerState field. Every
 * transition goes through setPlayerState, which also notifies the listener. The order is
 * setDataSource, then prepare; onPrepared applies any held seek and starts playback, and the
 * MediaPlayer callbacks then move the state on to seeking, completed or error. isPrepared guards
 * the calls that MediaPlayer allows only after preparation, and release drops the MediaPlayer so
 * the next setDataSource builds a new one.
 */
package com.zenvaria.player.core;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;

import com.zenvaria.player.PlayerManager;
import com.zenvaria.player.type.PlayerState;
import com.zenvaria.player.type.PlayerType;
import com.zenvaria.player.view.PlayerEventListener;

import java.io.IOException;

/**
 * The one Player, on android.media.MediaPlayer; it serves every PlayerType. Playback starts by
 * itself once prepared.
 */
public class PlayerImpl implements Player, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnErrorListener {
    private Context context;
    /**
     * Null until the first setDataSource and again after release.
     */
    private MediaPlayer mediaPlayer;
    private PlayerEventListener listener;
    /**
     * Only this class changes the state, and it starts as idle.
     */
    private PlayerState state = PlayerState.PLAYER_STATE_IDLE;
    private String url;
    /**
     * A seek made while idle or preparing, applied once prepared; -1 for none.
     */
    private long pendingSeek = -1;

    public PlayerImpl(Context context) {
        this.context = context;
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void setDataSource(String url) throws IOException {
        // A player that was never made, or was released, is created and wired to this object's
        // callbacks. An existing one is reset instead, because MediaPlayer accepts setDataSource
        // only in its idle state.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnSeekCompleteListener(this);
            mediaPlayer.setOnErrorListener(this);
        } else {
            reset();
        }
        // If this throws, url keeps its old value and the state is not reported again.
        mediaPlayer.setDataSource(context, Uri.parse(url));
        this.url = url;
        // On the creation path no reset has run, so this is the first idle report; after a reset
        // the listener hears idle twice.
        setPlayerState(PlayerState.PLAYER_STATE_IDLE);
    }

    @Override
    public void setPlayerEventListener(PlayerEventListener listener) {
        // When the same listener is passed again it is neither detached nor attached a second
        // time.
        if (this.listener == listener) {
            return;
        }
        if (this.listener != null) {
            this.listener.detachPlayer();
        }
        this.listener = listener;
        if (listener != null) {
            listener.attachPlayer(this);
        }
    }

    @Override
    public PlayerState getPlayerState() {
        return state;
    }

    @Override
    public void setPlayerState(PlayerState state) {
        // The state is stored before the listener is told, so a listener that calls getPlayerState
        // during the callback sees the new state.
        this.state = state;
        if (listener != null) {
            listener.onPlayerStateChanged(state);
        }
    }

    @Override
    public void prepare() {
        // Preparing is reported before prepareAsync, so isPrepared stays false until onPrepared.
        // setDataSource must come first, since mediaPlayer is used here without a null check.
        setPlayerState(PlayerState.PLAYER_STATE_PREPARING);
        mediaPlayer.prepareAsync();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        setPlayerState(PlayerState.PLAYER_STATE_PREPARED);
        // Only a positive held seek is applied; both 0 and the -1 marker mean starting from the
        // beginning. The value is cast to the int milliseconds that MediaPlayer.seekTo takes.
        if (pendingSeek > 0) {
            mp.seekTo((int) pendingSeek);
        }
        pendingSeek = -1;
        // Playback starts without any start call, and playing-clear is reported right after
        // prepared.
        mp.start();
        setPlayerState(PlayerState.PLAYER_STATE_PLAYING_CLEAR);
    }

    @Override
    public void start() {
        // Before preparation start does nothing, since onPrepared starts playback anyway.
        if (isPrepared() && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            // A seek in progress reports the playing state when it completes.
            if (state != PlayerState.PLAYER_STATE_SEEKING_CLEAR && state != PlayerState.PLAYER_STATE_SEEKING_SHOW) {
                setPlayerState(PlayerState.PLAYER_STATE_PLAYING_CLEAR);
            }
        }
    }

    @Override
    public void pause() {
        // Pausing when not playing reports no state.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            setPlayerState(PlayerState.PLAYER_STATE_PAUSED);
        }
    }

    @Override
    public void stop() {
        // The MediaPlayer is stopped only from prepared states, but stopped is reported in every
        // case, which keeps isPrepared false until prepare runs again.
        if (isPrepared()) {
            mediaPlayer.stop();
        }
        setPlayerState(PlayerState.PLAYER_STATE_STOPPED);
    }

    @Override
    public void reset() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
        // A held seek belongs to the old source, so it is dropped.
        pendingSeek = -1;
        setPlayerState(PlayerState.PLAYER_STATE_IDLE);
    }

    @Override
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Nulling the field lets the next setDataSource build a fresh MediaPlayer.
            mediaPlayer = null;
        }
        pendingSeek = -1;
        setPlayerState(PlayerState.PLAYER_STATE_IDLE);
    }

    @Override
    public void seekTo(long ms) {
        // The seek is held while the state is idle, preparing, stopped or error, and a later call
        // replaces an earlier held one. For example, seekTo(30000) before prepare makes onPrepared
        // seek to 30 s before starting.
        if (!isPrepared()) {
            pendingSeek = ms;
            return;
        }
        mediaPlayer.seekTo((int) ms);
        // The SHOW or CLEAR flavour of the current state carries over into the seeking state, so
        // onSeekComplete can return to the matching playing state; from paused and every other
        // state the result is SEEKING_CLEAR.
        setPlayerState(state == PlayerState.PLAYER_STATE_PLAYING_SHOW || state == PlayerState.PLAYER_STATE_SEEKING_SHOW
                ? PlayerState.PLAYER_STATE_SEEKING_SHOW : PlayerState.PLAYER_STATE_SEEKING_CLEAR);
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        // Only a seek started through seekTo, which leaves a seeking state, is resolved here. The
        // seek made in onPrepared completes while the state is already playing-clear, so it
        // changes nothing.
        if (state == PlayerState.PLAYER_STATE_SEEKING_SHOW) {
            // A MediaPlayer that is not playing after the seek is reported as paused, whatever the
            // flavour was.
            setPlayerState(mp.isPlaying() ? PlayerState.PLAYER_STATE_PLAYING_SHOW : PlayerState.PLAYER_STATE_PAUSED);
        } else if (state == PlayerState.PLAYER_STATE_SEEKING_CLEAR) {
            setPlayerState(mp.isPlaying() ? PlayerState.PLAYER_STATE_PLAYING_CLEAR : PlayerState.PLAYER_STATE_PAUSED);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        setPlayerState(PlayerState.PLAYER_STATE_COMPLETED);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        setPlayerState(PlayerState.PLAYER_STATE_ERROR);
        if (listener != null) {
            // what and extra are MediaPlayer's error codes, and the url is added so the failing
            // stream can be identified.
            listener.onError(new IOException("MediaPlayer error " + what + "/" + extra + ": " + url));
        }
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    /**
     * True in the states where the MediaPlayer may seek, report its position or stop.
     */
    private boolean isPrepared() {
        // Every state except these four counts as prepared, including completed and paused.
        return mediaPlayer != null && state != PlayerState.PLAYER_STATE_IDLE
                && state != PlayerState.PLAYER_STATE_PREPARING && state != PlayerState.PLAYER_STATE_ERROR
                && state != PlayerState.PLAYER_STATE_STOPPED;
    }

    @Override
    public long getDuration() {
        // Outside prepared states 0 is returned instead of querying MediaPlayer, which reports an
        // error when queried in those states.
        return isPrepared() ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public long getCurrentPosition() {
        return isPrepared() ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public int getVideoWidth() {
        return isPrepared() ? mediaPlayer.getVideoWidth() : 0;
    }

    @Override
    public int getVideoHeight() {
        return isPrepared() ? mediaPlayer.getVideoHeight() : 0;
    }

    @Override
    public String getVideoUrl() {
        return url;
    }

    @Override
    public void setSurface(Surface surface) {
        // A surface given before setDataSource is dropped because there is no MediaPlayer yet to
        // receive it, so it has to be set again afterwards.
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void clearSurface() {
        setSurface(null);
    }

    @Override
    public void setVolume(float volume) {
        if (mediaPlayer != null) {
            // The same volume goes to the left and right channels; MediaPlayer takes values from
            // 0.0 to 1.0.
            mediaPlayer.setVolume(volume, volume);
        }
    }

    @Override
    public void setRenderMode(int renderMode) {
        // The view sizes the picture itself (RenderSizeUtil); the MediaPlayer has nothing to set.
    }

    @Override
    public PlayerType getPlayerType() {
        // The type comes from the shared config rather than from how this player was made, so
        // every instance reports the same type.
        return PlayerManager.getInstance().getConfig().getPlayerType();
    }
}
