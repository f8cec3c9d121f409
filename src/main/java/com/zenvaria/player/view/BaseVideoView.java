/*
 * Abstract layout that connects one Player to a RenderView and turns player state changes into
 * subclass hooks, PlayerCallback events and timed handler messages. attachPlayer must run first:
 * it creates the render view named by the shared config, registers this view for its surface
 * callbacks and creates the ControlHandler. playUrl opens the PlayerManager's shared player,
 * registers this view as its event listener and prepares it. Urls containing "p2p" first request a
 * channel on an IO thread and continue on the main thread. The player then drives
 * onPlayerStateChanged, which clears pending handler messages and restarts the progress loop or
 * the hide-controls timer for the playing states.
 */
package com.zenvaria.player.view;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.ViewGroup;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import com.zenvaria.common.p2p.P2pHelper;
import com.zenvaria.player.PlayerManager;
import com.zenvaria.player.callback.PlayerCallback;
import com.zenvaria.player.config.ValueHolder;
import com.zenvaria.player.core.Player;
import com.zenvaria.c.layout.RenderSizeUtil;
import com.zenvaria.c.layout.RoundCornerLayout;
import com.zenvaria.c.render.RenderSurfaceListener;
import com.zenvaria.c.render.RenderView;
import com.zenvaria.c.render.SurfaceRenderView;
import com.zenvaria.c.render.TextureRenderView;
import com.zenvaria.player.type.PlayerState;
import com.zenvaria.player.type.PlayerType;
import com.zenvaria.player.type.ViewType;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Base video view
 */
public abstract class BaseVideoView extends RoundCornerLayout
        implements PlayerEventListener, PlayerControl, RenderSurfaceListener {

    /**
     * Message that hides the controls
     */
    private static final int MSG_HIDE_CONTROLS = 651;

    /**
     * Periodic update message
     */
    protected static final int MSG_PROGRESS = 364;

    public static final String DEMO_VIDEO_URL = "http://n6-pl-agv.autohome.com.cn/video-19/0A33363922E51BDE/2018-02-01/D29195B7AFB304DD-300.mp4";
    public static final String LOCAL_PROXY_URL="http://127.0.0.1:9906/5fa6a5ce000103cb5a71f9ba39023366.ts";
    /**
     * Created by attachPlayer and dropped by detachPlayer; each use in this class checks it for
     * null, so with no handler the progress loop and hide timer simply do not run.
     */
    public ControlHandler handler;

    /**
     * Set by attachPlayer and replaced by each successful playUrl with what
     * PlayerManager.openPlayer returns, which is the manager's single shared player.
     */
    private Player player;
    /**
     * Exists only between attachPlayer and detachPlayer; detachPlayer and captureFrame dereference
     * it without a null check.
     */
    private RenderView renderView;
    /**
     * The one PlayerCallback set through setHqVideoViewListener; each notification checks it for
     * null first.
     */
    private PlayerCallback listener;
    /**
     * Null until setSeekToPos is first called. The next PREPARING state reads it and clears it.
     */
    private ValueHolder<Long> pendingSeekPos;
    /**
     * The url onError last replayed; cleared once a url is prepared.
     */
    private String replayedUrl;


    /**
     * Wall-clock time of the last markActive call, read by ControlHandler to pick the refresh
     * rate.
     */
    private long lastActiveTime;
    /**
     * Starts true and only markActive changes it, to false; while it is true, every progress tick
     * uses 15 fps.
     */
    private boolean idle = true;

    /**
     * Each shorter constructor passes null attributes and a zero default style on to the
     * three-argument one.
     */
    public BaseVideoView(Context context) {
        this(context, null);
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * DualLayoutVideoView overrides this to refresh the visibility of its two layouts as well.
     */
    void keepScreenOff() {
        setKeepScreenOn(false);
    }

    /**
     * Each of these hooks is called from onPlayerStateChanged for the matching state, before the
     * PlayerCallback hears of that state.
     */
    abstract void onPrepared();

    abstract void onPlayingShow();

    abstract void onPaused();

    abstract void onPlayingClear();

    abstract void onPreparing();

    abstract void onSeekingClear();

    abstract void onSeekingShow();

    /**
     * Called by ControlHandler on each progress tick with 15, 30 or 60.
     */
    protected abstract void setRefreshRate(int fps);

    /**
     * {@inheritDoc}
     */
    @Override
    public void attachPlayer(Player player) {
        //load render view
        ViewType viewType = PlayerManager.getInstance().getConfig().getViewType();
        // Any other view type, UNKNOWN_VIEW included, falls back to a texture render view.
        switch (viewType) {
            case SURFACE_VIEW:
                renderView = new SurfaceRenderView(getContext());
                break;
            case TEXTURE_VIEW:
                renderView = new TextureRenderView(getContext());
                break;
            default:
                renderView = new TextureRenderView(getContext());
                break;
        }
        // Lets onSurfaceCreated and onSurfaceDestroyed below pass the render view's surfaces to
        // the player.
        renderView.setSurfaceListener(this);
        renderView.attachTo(this);
        this.player = player;
        // Kept across repeated attachPlayer calls; only detachPlayer drops it.
        if (handler == null) {
            handler = new ControlHandler(this);
        }
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public void detachPlayer() {
        // Expects a prior attachPlayer, since renderView is dereferenced here without a null
        // check.
        renderView.clearSurfaceListener();
        renderView.detachFrom(this);
        renderView = null;
        player = null;

        if (handler != null) {
            // Only progress messages are removed. A queued hide-controls message can still run,
            // but it reads player, now null, and does nothing.
            handler.removeMessages(MSG_PROGRESS);
            handler = null;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPlayerStateChanged(PlayerState state) {
        // Clearing both messages first means each state starts with no stale loop or timer. Only
        // the two playing states start them again, so PAUSED, for example, stops the progress
        // ticks.
        if (handler != null) {
            handler.removeMessages(MSG_PROGRESS);
            handler.removeMessages(MSG_HIDE_CONTROLS);
        }

        // IDLE and ERROR have no case, so for them only the clearing above happens.
        switch (state) {
            case PLAYER_STATE_PREPARING:
                onPreparing();

                // Seeks as soon as preparing starts; 0 or a negative value means no saved
                // position. The value is cleared, so a later video starts from its beginning.
                if (pendingSeekPos != null) {
                    long pos = pendingSeekPos.get();
                    pendingSeekPos.set(null);
                    if (pos > 0) {
                        // The seek is issued while the player is preparing, before the listener's
                        // onVideoPreparing runs.
                        player.seekTo(pos);
                    }
                }
                if (listener != null) {
                    listener.onVideoPreparing();
                }
                break;

            case PLAYER_STATE_PREPARED:
                // Posted to run after this call returns; the null check covers a detachPlayer that
                // cleared renderView in between.
                post(()->{
                    if (renderView != null) {
                        renderView.requestLayout();
                    }
                });

                onPrepared();
                // Reapplies the shared config on every prepare, as onError also does before a
                // replay.
                applyVideoSettings();
                // Clearing this lets a url that fails again later be replayed once more. Example:
                // url A fails, is stored and replayed; once A prepares, this resets to null, so a
                // later failure of A is replayed again.
                replayedUrl = null;

                if (listener != null) {
                    listener.onVideoPrepared();
                }
                break;

            case PLAYER_STATE_PLAYING_CLEAR:
                onPlayingClear();

                // Starts the progress loop: ControlHandler handles the message at once and
                // requeues it every 500 ms until the next state change removes it.
                if (handler != null) {
                    handler.sendEmptyMessage(MSG_PROGRESS);
                }
                if (listener != null) {
                    listener.onVideoPlaying();
                }
                // Same posted relayout as on PREPARED.
                post(()->{
                    if (renderView != null) {
                        renderView.requestLayout();
                    }
                });
                break;

            case PLAYER_STATE_PLAYING_SHOW:
                onPlayingShow();

                if (handler != null) {
                    handler.sendEmptyMessage(MSG_PROGRESS);
                    // After 3000 ms, ControlHandler moves the player from PLAYING_SHOW to
                    // PLAYING_CLEAR, unless a state change has removed the message first.
                    handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, 3000);
                }

                if (listener!=null){
                    listener.onVideoPlaying();
                }


                break;

            // PAUSED and the two seeking states start neither the loop nor the timer.
            case PLAYER_STATE_PAUSED:
                onPaused();
                if (listener != null) {
                    listener.onVideoPaused();
                }
                break;
            case PLAYER_STATE_SEEKING_CLEAR:
                onSeekingClear();
                if (listener != null) {
                    listener.onVideoSeeking();
                }
                break;
            case PLAYER_STATE_SEEKING_SHOW:
                onSeekingShow();
                if (listener != null) {
                    listener.onVideoSeeking();
                }
                break;
            // STOPPED and COMPLETED call no subclass hook; only the listener hears of them.
            case PLAYER_STATE_STOPPED:
                if (listener != null) {
                    listener.onVideoStopped();
                }
                break;
            case PLAYER_STATE_COMPLETED:
                if (listener != null) {
                    listener.onVideoCompleted();
                }
                break;
        }
    }

    /**
     * Runs only while a player is present and applies the shared config as a whole.
     */
    private void applyVideoSettings() {
        if (player != null) {
            PlayerManager.getInstance().getConfig().apply();
        }
    }

    /**
     * Reads the app's versionName from the package manager and returns "0" when the package lookup
     * fails.
     */
    public String getVersionName() {
        String versionName;
        try {
            Context context = getContext();
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "0";
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onError(Throwable ex) {
        // Recovery path: it reapplies the config and replays the current url before telling the
        // listener. Requires a non-null player. A url that fails again before it is prepared is
        // not replayed, so the view stays in the error state.
        PlayerManager.getInstance().getConfig().apply();
        // Example: url A fails for the first time while replayedUrl is null, so A is stored and
        // replayed. A second failure of A before PREPARED matches and only reaches the listener.
        if (!player.getVideoUrl().equals(replayedUrl)) {
            replayedUrl = player.getVideoUrl();
            playUrl(replayedUrl);
        }
        // The listener hears every error, including one that started a replay. For a "p2p" url the
        // replay is asynchronous, so the listener hears of the error before the player is
        // reopened.
        if (listener != null) {
            listener.onVideoError(ex);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int[] getRenderViewSize() {
        // Fits the player's video size into this view's current width and height; it needs a
        // player, which is dereferenced unchecked.
        return RenderSizeUtil.computeRenderSize(player.getVideoWidth(),player.getVideoHeight(), getWidth(), getHeight());
    }

    /**
     * Flips CLEAR and SHOW within the playing pair and the seeking pair; other states, and a
     * missing player, leave things as they are.
     */
    protected void toggleControls() {
        if (player == null) {
            return;
        }
        final PlayerState state = player.getPlayerState();
        switch (state) {
            case PLAYER_STATE_PLAYING_CLEAR:
                player.setPlayerState(PlayerState.PLAYER_STATE_PLAYING_SHOW);
                break;
            case PLAYER_STATE_PLAYING_SHOW:
                player.setPlayerState(PlayerState.PLAYER_STATE_PLAYING_CLEAR);
                break;
            case PLAYER_STATE_SEEKING_CLEAR:
                player.setPlayerState(PlayerState.PLAYER_STATE_SEEKING_SHOW);
                break;
            case PLAYER_STATE_SEEKING_SHOW:
                player.setPlayerState(PlayerState.PLAYER_STATE_SEEKING_CLEAR);
                break;
        }
    }
    /**
     * Opens url on the shared player and starts it according to the player's state; failures go to
     * the listener's onVideoError instead of being thrown.
     */
    @Override
    public void playUrl(String url){
        Log.i("VideoPlayer","accept PlayActivity attachPlayerAndPlay:"+url);
        // Any url containing "p2p" takes the asynchronous path; every other url is opened
        // synchronously on the calling thread.
        if(url.contains("p2p")){
            // up to three attempts to switch the p2p channel before reporting an error
            Observable.create(new ObservableOnSubscribe<Boolean>() {
                @Override
                public void subscribe(@NonNull ObservableEmitter<Boolean> emitter) throws Exception {
                    // parseParams must yield at least two entries: the first becomes p2pUrl and
                    // the second becomes cid.
                    List<String> paramsList=P2pHelper.parseParams(url);
                    String p2pUrl=paramsList.get(0);
                    String cid=paramsList.get(1);
                    // requestChannel runs on an IO thread, and its Boolean reaches onNext on the
                    // main thread, where the player is touched.
                    emitter.onNext(P2pHelper.requestChannel(p2pUrl,cid,"","switch_chan",""));
                }

            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<Boolean>() {
                        @Override
                        public void onNext(@NonNull Boolean hasUrl) {
                            Log.e("VideoPlayer", "attachPlayerAndPlay onNext  finalVideoUrl ：" + url);
                            if(hasUrl){
                                // On a true result, toPlayUrl gives the url that is actually
                                // handed to the player.
                                String finalVideoUrl=P2pHelper.toPlayUrl(url);
                                Log.e("VideoPlayer", "attachPlayerAndPlay onNext  finalVideoUrl ：" + finalVideoUrl);
                                try {
                                    // Replaces this view's player with the manager's shared one,
                                    // which already has finalVideoUrl as its data source.
                                    player = PlayerManager.getInstance().openPlayer(finalVideoUrl, getContext());
                                    if (player == null) {
                                        return;
                                    }
                                    // Makes this view receive the player's state changes and
                                    // errors.
                                    player.setPlayerEventListener(BaseVideoView.this);

                                    // The next step depends on the reused player's state. An IDLE
                                    // player is prepared; a STOPPED or COMPLETED one is reset and
                                    // given the url again before preparing; any other state is set
                                    // again unchanged, without a new prepare.
                                    switch (player.getPlayerState()) {
                                        case PLAYER_STATE_IDLE:
                                            player.prepare();
                                            break;
                                        case PLAYER_STATE_STOPPED:
                                        case PLAYER_STATE_COMPLETED:
                                            player.reset();
                                            player.setDataSource(finalVideoUrl);
                                            player.prepare();
                                            break;
                                        default:
                                            player.setPlayerState(player.getPlayerState());
                                            break;
                                    }

                                } catch (IOException exception) {
                                    // An IOException from opening or preparing is printed and
                                    // passed to the listener, and no further attempt follows.
                                    exception.printStackTrace();
                                    if(listener!=null){
                                        listener.onVideoError(exception);
                                    }
                                }
                            }else{
                                // Second attempt: the same channel request, handled the same way.
                                Observable.create(new ObservableOnSubscribe<Boolean>() {
                                    @Override
                                    public void subscribe(@NonNull ObservableEmitter<Boolean> emitter) throws Exception {
                                        List<String> paramsList=P2pHelper.parseParams(url);
                                        String p2pUrl=paramsList.get(0);
                                        String cid=paramsList.get(1);
                                        emitter.onNext(P2pHelper.requestChannel(p2pUrl,cid,"","switch_chan",""));
                                    }

                                }).subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new DisposableObserver<Boolean>() {
                                            @Override
                                            public void onNext(@NonNull Boolean hasUrl) {
                                                Log.e("VideoPlayer", "attachPlayerAndPlay onNext  finalVideoUrl ：" + url);
                                                if(hasUrl){
                                                    String finalVideoUrl=P2pHelper.toPlayUrl(url);
                                                    Log.e("VideoPlayer", "attachPlayerAndPlay onNext  finalVideoUrl ：" + finalVideoUrl);
                                                    try {
                                                        player = PlayerManager.getInstance().openPlayer(finalVideoUrl, getContext());
                                                        if (player == null) {
                                                            return;
                                                        }
                                                        player.setPlayerEventListener(BaseVideoView.this);

                                                        switch (player.getPlayerState()) {
                                                            case PLAYER_STATE_IDLE:
                                                                player.prepare();
                                                                break;
                                                            case PLAYER_STATE_STOPPED:
                                                            case PLAYER_STATE_COMPLETED:
                                                                player.reset();
                                                                player.setDataSource(finalVideoUrl);
                                                                player.prepare();
                                                                break;
                                                            default:
                                                                player.setPlayerState(player.getPlayerState());
                                                                break;
                                                        }

                                                    } catch (IOException exception) {
                                                        exception.printStackTrace();
                                                        if(listener!=null){
                                                            listener.onVideoError(exception);
                                                        }
                                                    }
                                                }else{
                                                    // Third and last attempt.
                                                    Observable.create(new ObservableOnSubscribe<Boolean>() {
                                                        @Override
                                                        public void subscribe(@NonNull ObservableEmitter<Boolean> emitter) throws Exception {
                                                            List<String> paramsList=P2pHelper.parseParams(url);
                                                            String p2pUrl=paramsList.get(0);
                                                            String cid=paramsList.get(1);
                                                            emitter.onNext(P2pHelper.requestChannel(p2pUrl,cid,"","switch_chan",""));
                                                        }

                                                    }).subscribeOn(Schedulers.io())
                                                            .observeOn(AndroidSchedulers.mainThread())
                                                            .subscribe(new DisposableObserver<Boolean>() {
                                                                @Override
                                                                public void onNext(@NonNull Boolean hasUrl) {
                                                                    Log.e("VideoPlayer", "attachPlayerAndPlay onNext  finalVideoUrl ：" + url);
                                                                    if(hasUrl){
                                                                        String finalVideoUrl=P2pHelper.toPlayUrl(url);
                                                                        Log.e("VideoPlayer", "attachPlayerAndPlay onNext  finalVideoUrl ：" + finalVideoUrl);
                                                                        try {
                                                                            player = PlayerManager.getInstance().openPlayer(finalVideoUrl, getContext());
                                                                            if (player == null) {
                                                                                return;
                                                                            }
                                                                            player.setPlayerEventListener(BaseVideoView.this);

                                                                            switch (player.getPlayerState()) {
                                                                                case PLAYER_STATE_IDLE:
                                                                                    player.prepare();
                                                                                    break;
                                                                                case PLAYER_STATE_STOPPED:
                                                                                case PLAYER_STATE_COMPLETED:
                                                                                    player.reset();
                                                                                    player.setDataSource(finalVideoUrl);
                                                                                    player.prepare();
                                                                                    break;
                                                                                default:
                                                                                    player.setPlayerState(player.getPlayerState());
                                                                                    break;
                                                                            }

                                                                        } catch (IOException exception) {
                                                                            exception.printStackTrace();
                                                                            if(listener!=null){
                                                                                listener.onVideoError(exception);
                                                                            }
                                                                        }
                                                                    }else{
                                                                        // The listener gets this error only after three
                                                                        // false results in a row.
                                                                        if(listener!=null){
                                                                            listener.onVideoError(new Throwable("p2p source error"));
                                                                        }
                                                                    }
                                                                }

                                                                @Override
                                                                public void onError(@NonNull Throwable e) {
                                                                    // Request errors are logged and passed to the
                                                                    // listener, not retried.
                                                                    Log.e("VideoPlayer", "attachPlayerAndPlay onError："  );
                                                                    if(listener!=null){
                                                                        listener.onVideoError(e);
                                                                    }
                                                                }

                                                                @Override
                                                                public void onComplete() {
                                                                    Log.e("VideoPlayer", "attachPlayerAndPlay onComplete："  );
                                                                }
                                                            });
                                                }
                                            }

                                            @Override
                                            public void onError(@NonNull Throwable e) {
                                                Log.e("VideoPlayer", "attachPlayerAndPlay onError："  );
                                                if(listener!=null){
                                                    listener.onVideoError(e);
                                                }
                                            }

                                            @Override
                                            public void onComplete() {
                                                Log.e("VideoPlayer", "attachPlayerAndPlay onComplete："  );
                                            }
                                        });
                            }
                        }

                        // Error path of the first request; an error here means the second and
                        // third attempts never run.
                        @Override
                        public void onError(@NonNull Throwable e) {
                            Log.e("VideoPlayer", "attachPlayerAndPlay onError："  );
                            if(listener!=null){
                                listener.onVideoError(e);
                            }
                        }

                        @Override
                        public void onComplete() {
                            Log.e("VideoPlayer", "attachPlayerAndPlay onComplete："  );
                        }
                    });
        }else{
            try {
                // Same open, register and state-based start as on the p2p path, with the url used
                // as given.
                player = PlayerManager.getInstance().openPlayer(url, getContext());
                if (player == null) {
                    return;
                }
                player.setPlayerEventListener(BaseVideoView.this);

                switch (player.getPlayerState()) {
                    case PLAYER_STATE_IDLE:
                        player.prepare();
                        break;
                    case PLAYER_STATE_STOPPED:
                    case PLAYER_STATE_COMPLETED:
                        player.reset();
                        player.setDataSource(url);
                        player.prepare();
                        break;
                    default:
                        player.setPlayerState(player.getPlayerState());
                        break;
                }

            } catch (IOException exception) {
                exception.printStackTrace();
                if (listener != null) {
                    listener.onVideoError(exception);
                }
            }
            // Logged after the attempt, whether it succeeded or not.
            Log.e("VideoPlayer", "request videoUrl："  + url);
        }
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public void pause() {
        // Ignored when there is no player or it is already STOPPED.
        if (player != null && player.getPlayerState() != PlayerState.PLAYER_STATE_STOPPED) {
            player.pause();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void release() {
        // Only the player is released; the render view and the handler stay until detachPlayer.
        if (player != null) {
            player.release();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void reset() {
        if (player != null) {
            player.reset();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void stop() {
        // A repeated stop on a STOPPED player is not passed on.
        if (player != null && player.getPlayerState() != PlayerState.PLAYER_STATE_STOPPED) {
            player.stop();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void resume() {
        // Passes null, which starts the existing player; with no player nothing happens.
        play(null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void play(String url) {
        // Without a url an existing player is started; a url is always opened.
        if (player != null && TextUtils.isEmpty(url)) {
            // Example: play(null) with a player calls start; play(null) without a player matches
            // neither branch and does nothing.
            player.start();
        } else if (!TextUtils.isEmpty(url)) {
            playUrl(url);
        }
    }

    public void setVolume(float volume) {
        if (player != null) {
            player.setVolume(volume);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void seekTo(long position) {
        // Unlike setSeekToPos, this seeks at once, and it is dropped when there is no player.
        Log.i("VideoPlayer","PlayActivity seekTo :"+ position);
        if (player != null) {
            player.seekTo(position);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getVideoUrl() {
        // This getter and the ones below return null or 0 when no player is present, so a caller
        // cannot tell a real zero from a missing player.
        if (player != null) {
            return player.getVideoUrl();
        }
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getDuration() {
        if (player != null) {
            return player.getDuration();
        }
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getCurrentPosition() {
        if (player != null) {
            return player.getCurrentPosition();
        }
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getVideoWidth() {
        if (player != null) {
            return player.getVideoWidth();
        }
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getVideoHeight() {
        if (player != null) {
            return player.getVideoHeight();
        }
        return 0;
    }

    /**
     * Records user activity and removes any queued progress tick. The refresh loop then stays
     * stopped until a playing state sends a new tick, and this timestamp sets the rate of those
     * later ticks.
     */
    protected void markActive() {
        idle = false;
        lastActiveTime = System.currentTimeMillis();
        if (handler != null) {
            handler.removeMessages(MSG_PROGRESS);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSurfaceCreated(Surface surface) {
        // The surface is passed on only if a player is already present; this view keeps no
        // reference to it.
        if (player != null) {
            player.setSurface(surface);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSurfaceChanged(Surface surface, int width, int height) {

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onSurfaceDestroyed(Surface surface) {
        // The player drops the surface before it is released, so the player is never left holding
        // a released one. The surface is released even when there is no player.
        if (player != null) {
            player.clearSurface();
        }
        surface.release();
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSurfaceUpdated(Surface surface) {

    }
    /*
        把断点拿到, 在播放器prepare 后进行播放
     */
    public void setSeekToPos(long seekToPos) {
        // The latest call wins until the next PREPARING state. Example: setSeekToPos(30000)
        // followed by playUrl seeks to 30000 on PREPARING, while setSeekToPos(0) leads to no seek,
        // as only positive values are used.
        if (this.pendingSeekPos != null) {
            this.pendingSeekPos.set(seekToPos);
        } else {
            this.pendingSeekPos = new ValueHolder<>(seekToPos,-1L);
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public PlayerState getPlayerState() {
        // With no player, the state reads as ERROR.
        if (player == null) {
            return PlayerState.PLAYER_STATE_ERROR;
        }
        return player.getPlayerState();
    }
    @Override
    public PlayerType getPlayerType() {
        // With no player, the type reads as UNKNOWN_PLAYER.
        if (player == null) {
            return PlayerType.UNKNOWN_PLAYER;
        }
        return player.getPlayerType();
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public void applyRenderMode() {
        if (player != null) {
            // The mode comes from the shared PlayerConfig, not from PlayerManager's own renderMode
            // field.
            int renderMode = PlayerManager.getInstance().getConfig().getRenderMode();
            player.setRenderMode(renderMode);
        }
    }
    /**
     * Re-applies the current player state.
     */
    public void setFullscreen(boolean fullscreen) {
        // Replaying the player's current state re-runs the subclass hook for it and restarts the
        // handler messages; PLAYING_SHOW, for example, starts a new 3000 ms hide timer.
        if (this.player != null) {
            onPlayerStateChanged(player.getPlayerState());
        }
    }
    /**
     * forceSetRenderSize
     */
    protected void setRenderSize(int width, int height) {
        if (renderView != null) {
            // Changes the render view's existing layout params in place, so it must already have
            // some; requestLayout then applies the new size.
            ViewGroup.LayoutParams params = renderView.getLayoutParams();
            params.width = width;
            params.height = height;
            renderView.requestLayout();
        }
    }

    public Bitmap captureFrame() {
        // Needs an attached render view.
        return renderView.captureBitmap();
    }

    /**
     * Only one listener is kept: a new call replaces the old one, and null turns notifications
     * off.
     */
    public void setHqVideoViewListener(PlayerCallback listener) {
        this.listener = listener;
    }


    /**
     * PlayerControlHandler
     */
    protected static class ControlHandler extends Handler {
        /**
         * A weak reference, so queued messages do not keep a detached view alive; handleMessage
         * returns once the view has been collected.
         */
        private final WeakReference<BaseVideoView> viewRef;

        /**
         * Handler's no-argument constructor binds to the Looper of the thread that calls
         * attachPlayer.
         */
        ControlHandler(BaseVideoView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            final BaseVideoView view = viewRef.get();
            if (view == null) {
                return;
            }

            switch (msg.what) {
                case MSG_PROGRESS:
                    // rate rises with the time since the last markActive()
                    int fps = 15;
                    // An idle view always gets 15.
                    if (!view.idle) {
                        long timeDelta = System.currentTimeMillis() - view.lastActiveTime;
                        // Example: 3000 ms since markActive gives 30, 6000 ms gives 60, exactly
                        // 5000 ms gives 30, and 2000 ms or less gives 15.
                        if (timeDelta > 5000) {
                            fps = 60;
                        } else if (timeDelta > 2000) {
                            fps = 30;
                        }
                    }
                    // After each rate update the next tick is queued 500 ms later, so the loop
                    // runs until a state change, markActive or detachPlayer removes it.
                    view.setRefreshRate(fps);

                    // schedule the next update
                    sendEmptyMessageDelayed(MSG_PROGRESS, 500);
                    break;
                case MSG_HIDE_CONTROLS:
                    // Acts only if the player is still PLAYING_SHOW, so a toggle or pause in the
                    // meantime is left as it is.
                    if (view.player != null && view.player.getPlayerState() == PlayerState.PLAYER_STATE_PLAYING_SHOW) {
                        view.player.setPlayerState(PlayerState.PLAYER_STATE_PLAYING_CLEAR);
                    }
                    break;
            }
        }
    }
}
