/*
 * Plays an episode from a JSON list of sources and moves through the list as each one ends.
 * Playback starts only when the presenter's first progress report comes back and onSourceChecked
 * confirms the source; a recurring report then keeps running, and a one-second timer saves the
 * position per demand id in preferences. Player callbacks drive the overlay: setupProgress feeds
 * the seek bar in milliseconds and checks for the end, and the changeUiTo methods show or hide
 * controls. D-pad keys pause, resume or step the bar, and the seek is applied on key release.
 * loadType, lastPosition and completed carry state between these callbacks.
 */
package com.zenvaria.fairy.ui.player;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenvaria.model.SourceEntity;
import com.zenvaria.prefs.AppPrefs;
import com.zenvaria.fairy.application.FairyApplication;
import com.zenvaria.fairy.application.scheduler.ScheduleHelper;
import com.zenvaria.fairy.ui.base.BaseActivity;
import com.zenvaria.fairy.ui.dialog.ExitDialog;
import com.zenvaria.fairy.ui.live.video.ShortVideoView;
import com.zenvaria.fairy.util.MessageDialog;
import com.zenvaria.fairy.util.ViewUtils;
import com.zenvaria.player.callback.PlayerCallback;
import com.zenvaria.player.callback.PlayerCallbacks;
import com.zenvaria.player.type.PlayerState;
import com.zenvaria.support.gonzalez.ScaleHelper;
import com.zenvaria.support.gonzalez.view.GonTextView;
import com.zenvaria.support.log.Logger;
import com.sunshine.turbo.R;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class PlayActivity extends BaseActivity implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, PlayerCallback, ShortVideoView.VideoListener, PlayActivityContracts.PlayView {

    public static final String TAG = "PlayActivity";

    @Inject
    PlayPresenter presenter;

    ShortVideoView videoView;
    RelativeLayout rootLayout;

    /**
     * Set by onVideoPlaying; until then the OK and left/right keys return false from onKeyDown
     * instead of being handled here.
     */
    boolean videoPlaying;

    /**
     * demandId, sourceId and url identify the current episode. They are copied from episodes at
     * episodeIndex in onCreate and again when onVideoCompleted moves on, and both timers read them
     * on every tick.
     */
    int demandId;
    int sourceId;
    String url;
    /**
     * Milliseconds to seek to once the player prepares, with 0 meaning the start. It comes from
     * the "lasttime" extra, is set to the current position in onResume and is reset to 0 for the
     * next episode.
     */
    long lastPosition;
    List<SourceEntity> episodes;
    int episodeIndex;
    /**
     * 1 marks the report sent for a newly started source and 0 a report sent during playback;
     * onSourceChecked starts the player only while it is still 1.
     */
    int loadType = 1;

    /**
     * Built on first need in onVideoPlaying and then reused. resumeShown is only ever set to true,
     * so the dialog appears at most once per screen.
     */
    ExitDialog resumeDialog;
    boolean resumeShown;
    /**
     * Guards onVideoCompleted against running twice for one episode, since both the player and
     * checkRemainingTime call it; onVideoPreparing and onVideoPrepared clear it for the next
     * source.
     */
    boolean completed = false;

    /**
     * Recurring progress report to the server. It is disposed and rebuilt when the episode changes
     * and disposed in onDestroy.
     */
    private Disposable progressTimer;
    private ImageView statusIcon;
    private TextView statusText;
    private SeekBar seekBar;
    private TextView durationText;
    private View loadingView;
    /**
     * positionFormat and tempDate are created lazily and shared by onProgressChanged and
     * formatTime, so one Date object is reused for every formatting.
     */
    private SimpleDateFormat positionFormat;
    private Date tempDate;
    private RelativeLayout currentPosLayout;
    private TextView currentPosText;
    private Disposable heartBeatTimer;
    private String title;
    private GonTextView titleText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        // The presenter must be injected and attached before the first report, because its answer
        // is delivered to this view through onSourceChecked.
        getActivityComponent().inject(this);
        presenter.attachView(this);
        rootLayout = findViewById(R.id.root);
        videoView = findViewById(R.id.vv);
        videoView.setHqVideoViewListener(this);
        videoView.setShortVideoViewListener(this);
        initViews();

        // Gson needs the full generic type to build a list of SourceEntity rather than a list of
        // plain maps.
        Type sourceListType = new TypeToken<List<SourceEntity>>() {
        }.getType();

        String source = getIntent().getStringExtra("source");
        episodes = new Gson().fromJson(source, sourceListType);

        // The extras must hold a non-empty list and an epIndex inside it, or the get calls below
        // throw.
        episodeIndex = getIntent().getIntExtra("epIndex", 0);

        demandId = episodes.get(episodeIndex).getDemandId();
        sourceId = episodes.get(episodeIndex).getId();
        url = episodes.get(episodeIndex).getSourceUrl();
        // The resume point in milliseconds; onVideoPreparing and onVideoPrepared seek to it when
        // it is positive.
        lastPosition = getIntent().getLongExtra("lasttime", 0l);
        Logger.debug("zxh", "bbbbbbbbbbbblastimttttte:" + lastPosition + ",epIndex:" + episodeIndex);
        Logger.debug(PlayActivity.TAG, " demandId: " + demandId + ",url:" + url + ",epIndex:" + episodeIndex + ",sourceId:" + sourceId);
        loadType = 1;
        if (progressTimer != null) {
            progressTimer.dispose();
            progressTimer = null;
        }
        // This first report goes out with loadType 1. Its answer reaches onSourceChecked, and that
        // is what starts the player.
        presenter.reportProgress(demandId, (int) (videoView.getCurrentPosition() / 1000), url, loadType, sourceId);
        Logger.debug(PlayActivity.TAG, "accept PlayActivity demandId: " + demandId + ",url:" + url + ",epIndex:" + episodeIndex + ",sourceId:" + sourceId);
        // Reports again every FairyApplication.timeZoneOffsetSeconds seconds, which is also the
        // first delay. Each tick sends the loadType of that moment and then sets it to 0 for every
        // later report.
        progressTimer = Observable.interval(FairyApplication.timeZoneOffsetSeconds, TimeUnit.SECONDS)
                .observeOn(ScheduleHelper.getScheduler())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        Logger.debug(PlayActivity.TAG, "accept PlayActivity demandId: " + demandId + ",url:" + url + ",epIndex:" + episodeIndex + ",sourceId:" + sourceId);
                        presenter.reportProgress(demandId, (int) (videoView.getCurrentPosition() / 1000), url, loadType, sourceId);
                        loadType = 0;
                    }
                });

        // Every second, saves the position in whole seconds and the episode index under keys
        // ending in the demand id. For example, demandId 42 at 95,300 ms stores 95 under
        // "requestHeartBeat42". A position under one second saves nothing, so a fresh start does
        // not overwrite a point saved earlier.
        heartBeatTimer = Observable.interval(1l, TimeUnit.SECONDS)
                .observeOn(ScheduleHelper.getScheduler())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        int lastTime = (int) (videoView.getCurrentPosition() / 1000);
                        if (lastTime > 0) {
                            AppPrefs.getInstance().putInt("requestHeartBeat" + demandId, (int) (videoView.getCurrentPosition() / 1000));
                            AppPrefs.getInstance().putInt("requestHeartBeatEpIndex" + demandId, episodeIndex);
                            Logger.debug("zxh", "ccccc   lastTime:" + lastTime + "，epIndex：" + episodeIndex + ",,,---" + demandId);
                        }
                    }
                });
        title = getIntent().getStringExtra("title");
        // Joins the "title" extra and the episode's selection name with two spaces;
        // onVideoCompleted rebuilds this line for the next episode.
        titleText.setText(title + "  " + episodes.get(episodeIndex).getSelectionName());
    }

    /**
     * Finds the overlay controls and wires the status icon and seek bar to this activity. It must
     * run after setContentView, and adjustVideoSize at its end relies on videoView having been
     * found before initViews is called.
     */
    private void initViews() {
        statusIcon = findViewById(R.id.view_fullscreen_video_play_status_iv);
        statusIcon.setOnClickListener(this);
        statusText = findViewById(R.id.view_fullscreen_video_play_status_tv);
        ViewUtils.setTextSize(statusText, 28.0F);
        seekBar = findViewById(R.id.view_fullscreen_video_seek_bar);
        seekBar.setOnSeekBarChangeListener(this);
        durationText = findViewById(R.id.view_fullscreen_video_duration_tv);
        ViewUtils.setLayout(durationText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 50, 0);
        ViewUtils.setTextSize(durationText, 30.0F);
        currentPosLayout = findViewById(R.id.view_fullscreen_video_current_pos_rl);
        currentPosText = findViewById(R.id.view_fullscreen_video_current_pos_tv);
        loadingView = findViewById(R.id.lv);
        titleText = findViewById(R.id.tv);
        adjustVideoSize();
    }

    @Override
    protected void onDestroy() {
        // The timers are disposed first so that no tick reads the player or sends a report after
        // the player is stopped and released.
        if (progressTimer != null) {
            progressTimer.dispose();
        }
        if (heartBeatTimer != null) {
            heartBeatTimer.dispose();
        }
        videoView.stop();
        videoView.release();
        super.onDestroy();
    }

    /**
     * `onPause` always pauses the player, so coming back reloads the current URL instead of
     * resuming; the reload goes on from the position reached before.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (videoView.getPlayerState() == PlayerState.PLAYER_STATE_PAUSED) {
            // onVideoPreparing and onVideoPrepared read lastPosition to seek after the reload.
            lastPosition = videoView.getCurrentPosition();
            videoView.reload(url);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    public void onSourceChecked(boolean available) {
        // Only an answer that arrives while loadType is 1 starts the player; later answers from
        // the recurring report just keep loadType at 0. An unavailable source closes the screen,
        // whichever report the answer came from.
        if (available) {
            if (loadType == 1) {
                videoView.play(url);
            }
            loadType = 0;
        }
        if (!available) {
            showToast("something error...");
            finish();
        }
    }

    /**
     * The width comes from the "playerSize" preference: 0 gives 1920, 1 gives 1440, and any other
     * value keeps 1920. The height is always 1080, and both pass through ScaleHelper.scale before
     * they are set.
     */
    public void adjustVideoSize() {
        int videoWidth = 1920;
        int size = AppPrefs.getInstance().getInt("playerSize");
        switch (size) {
            case 0:
                videoWidth = 1920;
                break;
            case 1:
                videoWidth = 1440;
                break;
        }
        int videoHeight = 1080;
        RelativeLayout.LayoutParams videoParam = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
        // The params from the layout file are reused; a new RelativeLayout set is built only when
        // the view has none, and the cast needs the parent to be a RelativeLayout.
        if (videoParam == null) {
            videoParam = new RelativeLayout.LayoutParams(ScaleHelper.getInstance().scale(videoWidth), ScaleHelper.getInstance().scale(videoHeight));
            videoParam.addRule(RelativeLayout.RIGHT_OF);
        }
        videoParam.width = ScaleHelper.getInstance().scale(videoWidth);
        videoParam.height = ScaleHelper.getInstance().scale(videoHeight);
        videoView.setLayoutParams(videoParam);
        videoView.requestLayout();
    }

    @Override
    public void onVideoPlaying() {
        videoPlaying = true;
        // Offers restart or continue when the saved position is within 5 s of the end, the list
        // has a single entry and the dialog has not been shown. For example, duration 3,600,000
        // and lastPosition 3,597,000 differ by 3000 and qualify. The player stays paused while the
        // dialog is up.
        if (Math.abs(videoView.getDuration() - lastPosition) <= 5000 && episodes.size() == 1 && !resumeShown) {
            resumeShown = true;
            if (resumeDialog == null) {
                resumeDialog = new ExitDialog(this);
                resumeDialog.setListener(new ExitDialog.ExitListener() {
                    // Every way out resumes playback: onExit first seeks to 0 to start over,
                    // onContinue keeps the position, and cancelling acts like continue.
                    @Override
                    public void onExit() {
                        videoView.seekTo(0l);
                        videoView.resume();
                    }

                    @Override
                    public void onContinue() {
                        videoView.resume();
                    }
                });
                resumeDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        videoView.resume();
                    }
                });
            }
            videoView.pause();
            resumeDialog.show();
        } else {
            Logger.debug(TAG, "onVideoPlaying");
        }
    }

    @Override
    public void onVideoError(Throwable error) {
        Logger.debug(TAG, "onVideoError");
        // Any player error shows the error's message and closes the screen.
        showToast(error.getMessage());
        finish();
    }

    @Override
    public void onVideoCompleted() {
        if (completed)
            return; // ignore repeated completion callbacks
        completed = true;
        Logger.debug(TAG, "onVideoCompleted");
        // The last episode closes the screen. Otherwise the old one stops, so no report or saved
        // position takes its place for the next entry, which becomes current and starts from 0.
        if (episodeIndex >= episodes.size() - 1) {
         finish();
        } else {
            episodeIndex++;
            demandId = episodes.get(episodeIndex).getDemandId();
            sourceId = episodes.get(episodeIndex).getId();
            url = episodes.get(episodeIndex).getSourceUrl();
            lastPosition = 0;
            videoView.stop();

            Logger.debug("zxh", PlayActivity.TAG + " demandId: " + demandId + ",url:" + url + ",epIndex:" + episodeIndex + ",sourceId:" + sourceId);
            if (progressTimer != null) {
                progressTimer.dispose();
                progressTimer = null;
            }
            loadType = 1;
            // loadType 1 makes onSourceChecked play the new url when this report's answer comes
            // back, so the next episode waits for the server's check just like the first.
            presenter.reportProgress(demandId, (int) (videoView.getCurrentPosition() / 1000), url, loadType, sourceId);
            if (progressTimer == null) {
                // Unlike the timer in onCreate, this one leaves loadType as it is; onSourceChecked
                // sets it back to 0 once the new source is confirmed.
                progressTimer = Observable.interval(FairyApplication.timeZoneOffsetSeconds, TimeUnit.SECONDS)
                        .observeOn(ScheduleHelper.getScheduler())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                Logger.debug(PlayActivity.TAG, "accept PlayActivity demandId: " + demandId + ",url:" + url + ",epIndex:" + episodeIndex + ",sourceId:" + sourceId);
                                presenter.reportProgress(demandId, (int) (videoView.getCurrentPosition() / 1000), url, loadType, sourceId);
                            }
                        });
            }
            titleText.setText(title + "  " + episodes.get(episodeIndex).getSelectionName());
        }
    }

    @Override
    public void onVideoPaused() {
        Logger.debug(TAG, "onVideoPaused");
    }

    @Override
    public void onVideoPrepared() {
        // Clearing completed lets the new source finish once more. The seek goes to the resume
        // point, or to 1 ms when there is none.
        completed = false;
        Logger.debug(PlayActivity.TAG, "onVideoPrepared:" + lastPosition);
        if (lastPosition > 0) {
            videoView.seekTo(lastPosition);
        } else {
            videoView.seekTo(1L);
        }
    }

    @Override
    public void onVideoPreparing() {
        // The same reset as onVideoPrepared, except that with no resume point it seeks to 0.
        completed = false;
        Logger.debug(TAG, "onVideoPreparing:" + lastPosition);
        if (lastPosition > 0) {
            videoView.seekTo(lastPosition);
        } else {
            videoView.seekTo(0L);
        }
    }

    @Override
    public void onVideoSeeking() {
        Logger.debug(TAG, "onVideoSeeking");
    }

    @Override
    public void onVideoStopped() {
        Logger.debug(TAG, "onVideoStopped");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // Before onVideoPlaying has run, OK returns false so the key is not consumed here.
                if (videoPlaying) {
                    if (videoView.isFullscreen()) {
                        // Once fullscreen, OK toggles pause and resume; player states other than
                        // playing or paused are ignored.
                        switch (videoView.getPlayerState()) {
                            case PLAYER_STATE_PLAYING_SHOW:
                            case PLAYER_STATE_PLAYING_CLEAR:
                                videoView.pause();
                                break;
                            case PLAYER_STATE_PAUSED:
                                videoView.resume();
                                break;
                            default:
                                break;
                        }
                    } else {
                        // The first OK press outside fullscreen enlarges the view and drops the
                        // rounded corners instead of pausing.
                        videoView.setRoundCorner(0);
                        videoView.setFullscreen(true);
                    }
                } else {
                    return false;
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (videoPlaying) {
                    // In fullscreen, left steps the player backward and consumes the key; outside
                    // fullscreen it falls through to the default handling.
                    if (videoView.isFullscreen()) {
                        videoView.fastBackward();
                        return true;
                    }
                } else {
                    return false;
                }
                return super.onKeyDown(keyCode, event);
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (videoPlaying) {
                    if (videoView.isFullscreen()) {
                        videoView.fastForward();
                        return true;
                    }
                } else {
                    return false;
                }
                return super.onKeyDown(keyCode, event);
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The seek is applied when the key is released, at whatever progress the seek bar reached
        // while the key was held; like the key press, only while playing in fullscreen.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (videoPlaying && videoView.isFullscreen()) {
                    seekToProgress();
                }
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // Only the status icon is handled, and it toggles pause and resume the same way OK does in
        // fullscreen.
        switch (v.getId()) {
            case R.id.view_fullscreen_video_play_status_iv: {
                switch (videoView.getPlayerState()) {
                    case PLAYER_STATE_PLAYING_SHOW:
                    case PLAYER_STATE_PLAYING_CLEAR:
                        videoView.pause();
                        break;
                    case PLAYER_STATE_PAUSED:
                        videoView.resume();
                        break;
                    default:
                        break;
                }
                break;
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The bar's max is the duration in ms; a max of 0 is replaced by 1 so that the division
        // below cannot fail.
        int maxValue = seekBar.getMax();
        if (maxValue == 0) {
            maxValue = 1;
        }
        // Maps progress onto a 1680-wide track for the position label. The long arithmetic keeps
        // 1680 times progress from overflowing int past about 21 minutes. For example, max 600,000
        // and progress 150,000 give 420, so the label's left margin is 427.
        int currentPos = (int) (1680L * progress / maxValue);
        ViewUtils.setLayoutWithMargins(currentPosLayout, 120, 68, 7 + currentPos, 0, 0, 84);
        if (tempDate == null)
            tempDate = new Date();
        if (positionFormat == null)
            positionFormat = minutesFormat();

        // Progress in ms is formatted as mm:ss in UTC, so 754,000 shows "12:34". The changeUiTo
        // methods check that this text is non-empty before they show the bar.
        tempDate.setTime(progress);
        currentPosText.setText(positionFormat.format(tempDate));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Asks every ancestor above rootLayout not to intercept touches, so a scrolling parent
        // does not take over a drag on the bar.
        ViewParent viewParent = rootLayout.getParent();
        while (viewParent != null) {
            viewParent.requestDisallowInterceptTouchEvent(true);
            viewParent = viewParent.getParent();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        seekToProgress();
    }

    public void seekToProgress() {
        // The bar's progress is already in ms, so it goes to seekTo unchanged.
        int progress = seekBar.getProgress();
        videoView.seekTo(progress);
    }

    @Override
    public void changeUiToFullscreenPlayingClear() {
        Logger.debug(TAG, "changeUiToFullscreenPlayingClear");
        // Playing with a clear screen hides every overlay control and the loading view.
        statusIcon.setVisibility(View.GONE);
        statusText.setVisibility(View.GONE);
        seekBar.setVisibility(View.GONE);
        currentPosLayout.setVisibility(View.GONE);
        durationText.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void changeUiToFullscreenPlayingShow() {
        Logger.debug(TAG, "changeUiToFullscreenPlayingShow");
        statusIcon.setImageResource(R.drawable.ic_pause);
        statusIcon.setVisibility(View.VISIBLE);
        statusText.setVisibility(View.VISIBLE);
        // The bar, position label and duration appear only after setupProgress has filled in the
        // position text. checkRemainingTime clears that text near the end, which keeps them hidden
        // again.
        if (!TextUtils.isEmpty(currentPosText.getText().toString())) {
            seekBar.setVisibility(View.VISIBLE);
            currentPosLayout.setVisibility(View.VISIBLE);
            durationText.setVisibility(View.VISIBLE);
        }
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void changeUiToFullscreenPrepared() {
        // Prepared, preparing and clear seeking all look the same: only the loading view is shown.
        Logger.debug(TAG, "changeUiToFullscreenPrepared");
        statusIcon.setVisibility(View.GONE);
        statusText.setVisibility(View.GONE);
        seekBar.setVisibility(View.GONE);
        currentPosLayout.setVisibility(View.GONE);
        durationText.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void changeUiToFullscreenPreparing() {
        Logger.debug(TAG, "changeUiToFullscreenPreparing");
        statusIcon.setVisibility(View.GONE);
        statusText.setVisibility(View.GONE);
        seekBar.setVisibility(View.GONE);
        currentPosLayout.setVisibility(View.GONE);
        durationText.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void changeUiToFullscreenSeekingClear() {
        Logger.debug(TAG, "changeUiToFullscreenSeekingClear");
        statusIcon.setVisibility(View.GONE);
        statusText.setVisibility(View.GONE);
        seekBar.setVisibility(View.GONE);
        currentPosLayout.setVisibility(View.GONE);
        durationText.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void changeUiToFullscreenSeekingShow() {
        Logger.debug(TAG, "changeUiToFullscreenSeekingShow");
        // While seeking with controls shown, the loading view stays up; the bar appears only if
        // the position text is set.
        statusIcon.setVisibility(View.GONE);
        statusText.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(currentPosText.getText().toString())) {
            seekBar.setVisibility(View.VISIBLE);
            currentPosLayout.setVisibility(View.VISIBLE);
            durationText.setVisibility(View.VISIBLE);
        }
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void changeUiToFullscreenPaused() {
        Logger.debug(TAG, "changeUiToFullscreenPaused");
        statusIcon.setImageResource(R.drawable.ic_play);
        statusIcon.setVisibility(View.VISIBLE);
        // While paused the status text shows the title; showBackward and showForward overwrite it
        // with their own labels.
        statusText.setText(title);
        statusText.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(currentPosText.getText().toString())) {
            seekBar.setVisibility(View.VISIBLE);
            currentPosLayout.setVisibility(View.VISIBLE);
            durationText.setVisibility(View.VISIBLE);
        }
        loadingView.setVisibility(View.GONE);
    }

    /**
     * The seek bar works in milliseconds: max is the duration and progress the position, and
     * `seekIncrement` is the key step.
     */
    @Override
    public void setupProgress(int seekIncrement) {
        // checkRemainingTime runs first and may hand over to onVideoCompleted before the bar is
        // updated.
        checkRemainingTime();
        seekBar.setMax((int) videoView.getDuration());
        seekBar.setProgress((int) videoView.getCurrentPosition());
        // Called directly so that the label's place and text follow the position on every call,
        // not only when the listener fires.
        onProgressChanged(seekBar, (int) videoView.getCurrentPosition(), false);
        seekBar.setKeyProgressIncrement(seekIncrement);

        durationText.setText(formatTime(videoView.getDuration()));
    }

    // about 30 seconds before the end show a hint; within 2 seconds of the end move on
    private void checkRemainingTime() {
        long remainingTime = videoView.getDuration() - videoView.getCurrentPosition();
        Logger.debug(TAG, "remainingTime :" + remainingTime);
        // The hint fires inside a 1 s window, between 30,000 and 29,000 ms left. For example,
        // duration 1,800,000 at position 1,770,500 leaves 29,500 and shows it. The last entry gets
        // the end string and any other entry the next string.
        if (Math.abs(videoView.getDuration() - videoView.getCurrentPosition()) <= 30000 &&
                Math.abs(videoView.getDuration() - videoView.getCurrentPosition()) >= 29000) {
            // An empty position text hides the bar, label and duration in the following show
            // states.
            currentPosText.setText("");
            if (episodeIndex == episodes.size() - 1) {
                new MessageDialog(this, getString(R.string.play_activity_end)).show();
            } else {
                new MessageDialog(this, getString(R.string.play_activity_next)).show();
            }
        }

        // With 2000 ms or less left, this counts as the end. Further calls are ignored through
        // completed until the next source prepares.
        if (remainingTime <= 2000) {
            onVideoCompleted();
        }
    }


    @Override
    public void showBackward() {
        Logger.debug(TAG, "backward");
        // While already seeking, this keeps the seeking layout; otherwise it shows the backward
        // icon, label and bar. In both cases the bar moves back 15,000 ms, and the player seeks
        // only when the key is released, through onKeyUp.
        if (videoView.getPlayerState() == PlayerState.PLAYER_STATE_SEEKING_SHOW) {
            changeUiToFullscreenSeekingShow();
        } else {
            statusIcon.setImageResource(R.drawable.ic_backward);
            statusIcon.setVisibility(View.VISIBLE);
            statusText.setText(getString(R.string.backword));
            statusText.setVisibility(View.VISIBLE);
            seekBar.setVisibility(View.VISIBLE);
            currentPosLayout.setVisibility(View.VISIBLE);
            durationText.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
        }
        // ProgressBar clamps progress to the range 0 to max, so stepping back near the start stops
        // at 0.
        seekBar.setProgress(seekBar.getProgress() - 15000);
    }

    @Override
    public void showForward() {
        Logger.debug(TAG, "fastward");
        if (videoView.getPlayerState() == PlayerState.PLAYER_STATE_SEEKING_SHOW) {
            changeUiToFullscreenSeekingShow();
        } else {
            statusIcon.setImageResource(R.drawable.ic_forward);
            statusIcon.setVisibility(View.VISIBLE);
            statusText.setText(getString(R.string.fastword));
            statusText.setVisibility(View.VISIBLE);
            currentPosLayout.setVisibility(View.VISIBLE);
            durationText.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            seekBar.setVisibility(View.VISIBLE);
        }

        // As in showBackward, this moves only the bar, here forward 15,000 ms and clamped at max;
        // the seek comes on key release.
        seekBar.setProgress(seekBar.getProgress() + 15000);
    }

    private String formatTime(long totalMillis) {
        if (tempDate == null)
            tempDate = new Date();
        // Over an hour, the whole hours get a leading "0", and mm:ss of the total in UTC gives the
        // minutes within the hour. For example, 5,430,000 ms gives "01:30:30" and 754,000 ms gives
        // "12:34".
        if (totalMillis > 60 * 60 * 1000) {
            if (hourFormat == null)
                hourFormat = minutesFormat();

            tempDate.setTime(totalMillis);
            String head = "0" + totalMillis / 1000 / 60 / 60;
            return head + ":" + hourFormat.format(tempDate);
        } else {
            if (positionFormat == null)
                positionFormat = minutesFormat();

            tempDate.setTime(totalMillis);
            return positionFormat.format(tempDate);
        }
    }

    /**
     * Created lazily by formatTime with the same mm:ss UTC pattern as positionFormat.
     */
    private SimpleDateFormat hourFormat;

    /**
     * Minutes and seconds of a length of time, in UTC, so no zone offset shifts the minutes.
     */
    private static SimpleDateFormat minutesFormat() {
        SimpleDateFormat format = new SimpleDateFormat("mm:ss", Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    @Override
    public int[] adjustSize(int[] originalSizes) {
        // The video surface size is left to the shared PlayerCallbacks helper.
        return PlayerCallbacks.adjustSize(this, originalSizes);
    }
}
