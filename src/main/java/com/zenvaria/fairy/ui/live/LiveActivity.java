/*
 * Hosts full-screen live channel playback with a channel list dialog, source switching and numeric
 * channel entry. The injected presenter loads columns, and restoreLastChannel turns them into a
 * current channel whose id is handed to the video view. The video view reports playback state and
 * source counts back through callbacks, which update the loading text, the channel labels and the
 * source indices. Remote keys and clicks cycle sources, move between channels, toggle the dialog
 * and collect digits. Three RxJava timers are held in fields: dialog auto-dismiss, number entry
 * and a 15 s source fallback. Each new timer replaces its previous disposable, and onDestroy
 * disposes all three.
 */
package com.zenvaria.fairy.ui.live;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import com.airbnb.lottie.LottieAnimationView;
import com.zenvaria.common.event.UiEvent;
import com.zenvaria.fairy.application.scheduler.ScheduleHelper;
import com.zenvaria.fairy.control.view.ZuiImageView;
import com.zenvaria.fairy.control.view.ZuiMarqueeTextView;
import com.zenvaria.fairy.control.view.ZuiTextView;
import com.zenvaria.fairy.control.view.ZuiView;
import com.zenvaria.fairy.util.ClickUtils;
import com.zenvaria.fairy.util.SpeedMonitor;
import com.zenvaria.fairy.util.ViewHelper;
import com.zenvaria.fairy.ui.base.BaseActivity;
import com.zenvaria.fairy.ui.live.dialog.channel.ChannelDialog;
import com.zenvaria.fairy.ui.live.video.ZuiVideoView;
import com.zenvaria.model.PageMovieInfo;
import com.zenvaria.model.ColumnEntity;
import com.zenvaria.dal.entity.ListMovieInfoEntity.ChannelListBean;
import com.zenvaria.dal.entity.ListMovieInfoEntity.LiveSourceListBean;
import com.zenvaria.model.PreviewEntity;
import com.zenvaria.player.callback.PlayerCallback;
import com.zenvaria.player.callback.PlayerCallbacks;
import com.zenvaria.player.type.PlayerState;
import com.zenvaria.prefs.AppPrefs;
import com.zenvaria.support.rx.SimpleObserver;
import com.zenvaria.support.bus.EventBusRegistry;
import com.zenvaria.support.bus.EventBus;
import com.zenvaria.support.gonzalez.ScaleHelper;
import com.zenvaria.support.gonzalez.view.GonTextView;
import com.zenvaria.support.log.Logger;
import com.sunshine.turbo.R;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Serves as the single listener for clicks, player state, channel and source changes from the
 * video view, and selections from the channel dialog, so all UI state changes run through the
 * methods below.
 */
public class LiveActivity extends BaseActivity implements View.OnClickListener, PlayerCallback,
        LiveContract.ChannelSelectionListener, ChannelDialog.ChannelListener, ZuiVideoView.HqVideoViewListener {

    private static final String TAG = "LiveActivity";
    @Inject
    LiveChannelPresenter presenter;
    ZuiVideoView videoView;
    ZuiTextView loadingText;
    LottieAnimationView loadingView;
    ZuiMarqueeTextView channelNameText;
    ZuiImageView playStatusView;
    GonTextView numberText;

    EventBus<UiEvent> eventBus;

    /**
     * Index 0 stays empty, index 1 holds the channel-change message and index 2 the source-change
     * prefix; all three are filled from string resources in onCreate.
     */
    String[] hints = new String[3];
    /**
     * Initialized while hints is still freshly allocated, so tip starts as null. Only
     * onChannelSelected and onSourceRefresh assign it, and until then TextUtils.isEmpty treats it
     * as empty, so no loading text or speed is shown.
     */
    String tip = hints[0];
    ZuiView channelView;
    ChannelDialog channelDialog;
    List<ColumnEntity> columns;
    ZuiMarqueeTextView channelText;
    View channelNameLayout;
    public static final String DEFAULT_VIDEO_URL = "http://n6-pl-agv.autohome.com.cn/video-19/0A33363922E51BDE/2018-02-01/D29195B7AFB304DD-300.mp4";

    /**
     * Handles only messages with what == MSG_SPEED, which carry the speed from SpeedMonitor in obj.
     * With tip "T" and obj "512", loadingText reads "T(512)". When tip is empty the message is
     * ignored and speed keeps its old value.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SpeedMonitor.MSG_SPEED && !TextUtils.isEmpty(tip)) {
                speed = msg.obj.toString();
                loadingText.setText(tip + "(" + speed + ")");
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Latest speed string, written only by messageHandler while tip is non-empty.
     */
    String speed;

    /**
     * Pending 5 s auto-dismiss of channelDialog, shared by onClick, the center/enter key and the
     * UI event subscriber. Each new timer disposes the previous one in onSubscribe, so only the
     * most recent schedule can close the dialog.
     */
    Disposable dialogTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);

        Logger.log("jds", "isTV：" + isTvMode());
        // Injection must come before attachView, because presenter is a field that the component
        // fills.
        getActivityComponent().inject(this);
        presenter.attachView(this);

        // The hints are filled before any callback can copy one of them into tip.
        hints[0] = "";
        hints[1] = getString(R.string.activity_live_change_channel_ing);
        hints[2] = getString(R.string.activity_live_change_source_ing);
        initViews();
        // Runs after initViews, because the speed handler and the loading callbacks write to views
        // that initViews looks up.
        initPresenter();

        // Events are delivered on the main thread. onDestroy undoes the registration by removing
        // this same bus instance.
        eventBus = EventBusRegistry.getInstance().getEventBus(UiEvent.class);
        eventBus.asObservable().observeOn(AndroidSchedulers.mainThread())
                .subscribe(eventBus.new EventSubscriber<UiEvent>() {
                    @Override
                    public void onNext(UiEvent event) {
                        onUiEvent(event);
                    }

                    public void onUiEvent(UiEvent event) {
                        // An event with isShow true starts the same 5 s auto-dismiss as opening
                        // the dialog, replacing dialogTimer. Any other event disposes the
                        // pending dialogTimer instead of starting a new one.
                        if (event.isShow()) {
                            Observable.timer(5000, TimeUnit.MILLISECONDS)
                                    .observeOn(ScheduleHelper.getScheduler()).subscribe(new SimpleObserver<Long>() {
                                @Override
                                public void onSubscribe(Disposable disposable) {
                                    if (dialogTimer != null)
                                        dialogTimer.dispose();

                                    dialogTimer = disposable;
                                }

                                @Override
                                public void onComplete() {
                                    if (channelDialog.isShowing())
                                        channelDialog.dismiss();
                                }
                            });
                        } else {
                            if (dialogTimer != null)
                                dialogTimer.dispose();
                        }
                    }
                });
    }

    /**
     * Looks up the views and registers this activity as the click, video and channel listener. The
     * channel name view is selected and scrolls horizontally so that its marquee runs.
     */
    private void initViews() {
        channelNameText = findViewById(R.id.activity_main_channel_name_tv);
        loadingView = findViewById(R.id.loading);
        loadingText = findViewById(R.id.loading_tv);
        channelText = findViewById(R.id.activity_main_channel_tv);
        channelNameLayout = findViewById(R.id.activity_main_channel_name_rl);

        numberText = findViewById(R.id.num_tv);
        channelView = findViewById(R.id.lv);
        channelView.setOnClickListener(this);

        videoView = findViewById(R.id.vv);
        videoView.setHqVideoViewListener(this);
        videoView.setOnChannelListener(this);

        channelNameText.setSelected(true);
        channelNameText.setHorizontallyScrolling(true);

        playStatusView = findViewById(R.id.view_fullscreen_video_play_status_iv);

        // Sizing must run after videoView is found, since adjustVideoSize reads and replaces its
        // layout params.
        adjustVideoSize();
    }

    private void initPresenter() {
        // SpeedMonitor posts MSG_SPEED messages to messageHandler, which turns them into the speed
        // suffix of the loading text.
        new SpeedMonitor(this, messageHandler).start();
        presenter.loadChannels(this);
    }


    @Override
    protected void onDestroy() {
        // Unsubscribes from the bus and stops playback, then disposes the three stored timers so
        // that their callbacks do not run after release; release comes last, before super.
        EventBusRegistry.getInstance().removeEventBus(UiEvent.class, eventBus);
        videoView.stop();

        if (nextSourceTimer != null) {
            nextSourceTimer.dispose();
            nextSourceTimer = null;
        }
        if (dialogTimer != null) dialogTimer.dispose();
        if (numberInputTimer != null) numberInputTimer.dispose();

        videoView.release();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        if (videoView != null)
            videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes only from the paused state, so a stream that is stopped or has not started is
        // left alone.
        if (videoView != null) {
            if (videoView.getPlayerState() == PlayerState.PLAYER_STATE_PAUSED)
                videoView.resume();
        }
        MobclickAgent.onResume(this);
    }

    @Override
    public void onClick(View v) {
        Logger.log("jds","onClick sourceIndex:"+sourceIndex+",sourceNum:"+sourceNum);
        // Only channelView clicks are handled, and only once columns have been loaded.
        if (v == channelView) {
            if (columns == null)
                return;

            // The dialog is created lazily, once, and starts at the remembered column and channel
            // codes. The same lazy block is repeated in the key handlers and in
            // playChannelByNumber.
            if (channelDialog == null) {
                channelDialog = new ChannelDialog(this, this, columns);
                channelDialog.setColumnCode(lastColumnCode);
                channelDialog.setChannelCode(lastChannelCode);
            }

            if (channelDialog.isShowing()) {
                channelDialog.dismiss();
            } else {
                // Opening the dialog disposes any pending number-entry timer, the one the digit
                // keys restart. It also starts a 5000 ms timer that closes the dialog if it is
                // still showing.
                channelDialog.show();
                if (numberInputTimer != null) {
                    numberInputTimer.dispose();
                }
                Observable.timer(5000, TimeUnit.MILLISECONDS)
                        .observeOn(ScheduleHelper.getScheduler()).subscribe(new SimpleObserver<Long>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        if (dialogTimer != null)
                            dialogTimer.dispose();

                        dialogTimer = disposable;
                    }

                    @Override
                    public void onComplete() {
                        if (channelDialog.isShowing())
                            channelDialog.dismiss();
                    }
                });
            }

            // After toggling the dialog, a click on a visible channelView also moves to the next
            // source, wrapping from sourceNum back to 1. With sourceNum 3, index 3 becomes 1 and
            // index 2 becomes 3. The step is skipped when ClickUtils.isFastClick returns true.
            if (ViewHelper.isVisible(this,channelView)) {
                Logger.log("jds", "  isFastDoubleClick:");
                if (!ClickUtils.isFastClick()) {
                    if (sourceIndex == sourceNum)
                        sourceIndex = 1;
                    else
                        sourceIndex++;

                    videoView.playNextSource(sourceIndex);
                }
            }
        }
    }

    /**
     * Both codes stay -1 until restoreLastChannel copies the presenter's saved values.
     * restoreLastChannel and playChannelByNumber can reset them, and a newly created dialog is
     * seeded with both.
     */
    int lastColumnCode = -1;
    int lastChannelCode = -1;

    @Override
    public void onChannelSelected(ChannelListBean channel, boolean isBack) {
        Logger.log("jds", "channelDialogClick  ChannelEntity:" + channel);
        tip = hints[1];
        sourceIndex = 1;
        currentChannel = channel;

        if (isBack) {
            presenter.setLastChannelId(-1);
        } else {
            presenter.setLastChannelId(currentChannel.getId());
        }


        videoView.setChannelId(currentChannel.getId());
    }

    /**
     * Maps the playerSize preference to a design width: 0 gives 1920, 1 gives 1440, and any other
     * value keeps the 1920 default. Height is always 1080. Both values pass through
     * ScaleHelper.scale, so playerSize 1 yields scale(1440) by scale(1080).
     */
    public void adjustVideoSize() {
        int playerSize = AppPrefs.getInstance().getInt("playerSize");

        int videoWidth = 1920;
        if (playerSize == 0) {
            videoWidth = 1920;
        } else if (playerSize == 1) {
            videoWidth = 1440;
        }


        RelativeLayout.LayoutParams videoLayoutParams =
                (RelativeLayout.LayoutParams) videoView.getLayoutParams();
        // New params are built only when the view has none; in either case, width and height are
        // overwritten just below.
        if (videoLayoutParams == null) {
            videoLayoutParams = new RelativeLayout.LayoutParams(
                    ScaleHelper.getInstance().scale(videoWidth),
                    ScaleHelper.getInstance().scale(1080));
            videoLayoutParams.addRule(RelativeLayout.RIGHT_OF);
        }

        videoLayoutParams.width = ScaleHelper.getInstance().scale(videoWidth);
        videoLayoutParams.height = ScaleHelper.getInstance().scale(1080);
        videoView.setLayoutParams(videoLayoutParams);
        videoView.requestLayout();
    }

    /**
     * Errors are only logged; this method does not switch sources.
     */
    @Override
    public void onVideoError(Throwable throwable) {
        Logger.log(TAG, "onVideoError:" + throwable.getMessage());
    }

    @Override
    public void onVideoCompleted() {
        Logger.log(TAG, "onVideoCompleted :" + videoView.getVideoUrl());
    }

    @Override
    public void onVideoPaused() {
        Logger.log(TAG, "onVideoPaused :" + videoView.getVideoUrl());
    }

    /**
     * Playback has started, so the 15 s source fallback is disposed and the loading overlay and
     * source label are hidden. The channel name banner stays visible for five more seconds,
     * through a timer whose disposable is not stored.
     */
    @Override
    public void onVideoPlaying() {
        if (nextSourceTimer != null) {
            nextSourceTimer.dispose();
        }

        loadingView.setVisibility(View.GONE);
        loadingText.setVisibility(View.GONE);
        channelText.setVisibility(View.GONE);
        Observable.timer(5, TimeUnit.SECONDS).observeOn(ScheduleHelper.getScheduler()).subscribe(new SimpleObserver<Long>() {
            @Override
            public void onComplete() {
                channelNameLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSubscribe(Disposable disposable) {

            }
        });
        Logger.log(TAG, "onVideoPlaying :" + videoView.getVideoUrl());
    }

    @Override
    public void onVideoPrepared() {
        // Shows the loading animation, with tip as its text only when tip is non-empty, and shows
        // the source label. Unlike onVideoPreparing, it starts no timer and does not touch the
        // name banner.
        loadingView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(tip)) {
            loadingText.setText(tip);
            loadingText.setVisibility(View.VISIBLE);
        } else {
            loadingText.setVisibility(View.GONE);
        }
        channelText.setVisibility(View.VISIBLE);
        Logger.log(TAG, "onVideoPrepared :" + videoView.getVideoUrl());
    }

    /**
     * Pending 15 s fallback started by onVideoPreparing. onVideoPlaying disposes it, so the
     * fallback fires only when playing is not reported within that window.
     */
    Disposable nextSourceTimer;

    @Override
    public void onVideoPreparing() {
        // Switch to the next source if playback has not started within 15 seconds
        Observable.timer(15000, TimeUnit.MILLISECONDS)
                .observeOn(ScheduleHelper.getScheduler()).subscribe(new SimpleObserver<Long>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                // A new preparing event restarts the 15 s window by disposing the older timer
                // before storing its own.
                if (nextSourceTimer != null) {
                    nextSourceTimer.dispose();
                    nextSourceTimer = null;
                }

                nextSourceTimer = disposable;
            }

            @Override
            public void onComplete() {
                Logger.log(TAG, "onVideoPreparing next");
                if (videoView == null)
                    return;

                // Uses the same wrapping advance as the right key: with sourceNum 4, index 4 goes
                // to 1 and index 1 goes to 2.
                if (!ClickUtils.isFastClick()) {
                    if (sourceIndex == sourceNum)
                        sourceIndex = 1;
                    else
                        sourceIndex++;

                    videoView.playNextSource(sourceIndex);
                }
            }
        });

        loadingView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(tip)) {
            loadingText.setText(tip);
            loadingText.setVisibility(View.VISIBLE);
        } else {
            loadingText.setVisibility(View.GONE);
        }
        channelText.setVisibility(View.VISIBLE);
        channelNameLayout.setVisibility(View.VISIBLE);

        // The banner shows the channel's sort value, a space, then its localized name. It is
        // skipped while no channel has been chosen.
        if (currentChannel != null)
            channelNameText.setText(currentChannel.getSort() + " " + currentChannel.getLocalizedName());
        Logger.log(TAG, "onVideoPreparing :" + videoView.getVideoUrl());
    }

    @Override
    public void onVideoSeeking() {
        Logger.log(TAG, "onVideoSeeking :" + videoView.getVideoUrl());
    }

    @Override
    public void onVideoStopped() {
        Logger.log(TAG, "onVideoStopped :" + videoView.getVideoUrl());
    }

    /**
     * Channel being played, set by restoreLastChannel, onChannelSelected and playChannelByNumber.
     * It is null until one of them runs, which is why the label updates check it.
     */
    ChannelListBean currentChannel;

    @Override
    public void onColumnsLoaded(List<ColumnEntity> columns) {
        Logger.log(TAG, "onVideoSeeking :" + videoView.getVideoUrl());
        // Storing columns lets the null checks in onClick and onKeyDown pass from here on.
        this.columns = columns;
        restoreLastChannel();
    }

    LiveSourceListBean liveSource;

    /**
     * Reads the saved column and channel codes from the presenter. A non-negative column code
     * plays the saved channel id directly, then scans the matching column for that id to set
     * currentChannel. A negative code, or a scan that leaves currentChannel null, falls back to
     * the first channel of the first column, stores its id and plays it. The fallback requires at
     * least one column holding at least one channel.
     */
    private void restoreLastChannel() {
        boolean channelExist = false;
        lastColumnCode = presenter.getLastColumnCode();
        lastChannelCode = presenter.getLastChannelCode();

        Logger.log("xrequest", "getLastChannel requestGetLastColunmId:" + lastColumnCode + "，requestGetLastChannelId:" + lastChannelCode);

        if (lastColumnCode >= 0) {
            // The saved id is played before the scan, so playback begins even if the id is not
            // found; in that case the fallback below then plays the first channel.
            videoView.setChannelId(lastChannelCode);
            for (int i = 0; this.columns.size() > i; i++) {
                if (this.columns.get(i).getId() == lastColumnCode) {
                    for (int j = 0; this.columns.get(i).getTreeList().size() > j; j++) {
                        List<ChannelListBean> channels = this.columns.get(i).getTreeList();
                        if (channels.get(j).getId() == lastChannelCode) {
                            currentChannel = channels.get(j);
                            channelExist = true;
                            break;
                        }
                    }
                }

                // Stops the outer loop once the inner loop has found the channel.
                if (channelExist)
                    break;
            }
        } else {
            lastColumnCode = 0;
            lastChannelCode = 0;
            currentChannel = this.columns.get(0).getTreeList().get(0);
            presenter.setLastChannelId(currentChannel.getId());
            videoView.setChannelId(currentChannel.getId());
            Logger.log("jds", "onRequestChannelList  ChannelEntity:" + currentChannel);
        }

        // Also covers a saved column code whose channel was not found, provided no earlier call
        // had already set currentChannel.
        if (currentChannel == null) {
            lastColumnCode = 0;
            lastChannelCode = 0;
            currentChannel = this.columns.get(0).getTreeList().get(0);
            presenter.setLastChannelId(currentChannel.getId());
            videoView.setChannelId(currentChannel.getId());
        }
    }


    /**
     * Preview and source lists from the presenter are not used here; source counts arrive through
     * onSourceRefresh.
     */
    @Override
    public void onPreviewsLoaded(List<PreviewEntity> previews) {

    }

    @Override
    public void onSourcesLoaded(List<LiveSourceListBean> sources) {

    }

    /**
     * sourceIndex is 1-based and wraps between 1 and sourceNum in the key and timer handlers.
     * sourceNum stays 0 until onSourceRefresh reports the count.
     */
    int sourceIndex = 1;
    int sourceNum;
    /**
     * 3 s timer restarted by each digit key; when it completes, the digits typed so far are looked
     * up. Opening the dialog disposes it, which drops the pending lookup.
     */
    Disposable numberInputTimer;

    /**
     * Left and right step the source with wraparound, up and down move the dialog's channel
     * selection, center and enter toggle the dialog, and digits collect a channel number. Every
     * key, handled or not, still reaches super.onKeyDown, and its result is returned.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger.log("jds", "onKeyDown sourceIndex:" + sourceIndex + ",sourceNum:" + sourceNum);
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (!ClickUtils.isFastClick()) {
                    // Left wraps backwards: from index 1 it jumps to sourceNum, for example to 3
                    // when there are three sources.
                    if (sourceIndex == 1)
                        sourceIndex = sourceNum;
                    else
                        sourceIndex--;

                    videoView.playPreviousSource(sourceIndex);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (!ClickUtils.isFastClick()) {
                    if (sourceIndex == sourceNum)
                        sourceIndex = 1;
                    else
                        sourceIndex++;

                    videoView.playNextSource(sourceIndex);
                }

                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                if (!ClickUtils.isFastClick()) {
                    if (columns != null) {
                        if (channelDialog == null) {
                            channelDialog = new ChannelDialog(this, this, columns);
                            channelDialog.setColumnCode(lastColumnCode);
                            channelDialog.setChannelCode(lastChannelCode);
                        }

                        // This path never calls show, so the selection moves without this method
                        // opening the dialog.
                        channelDialog.previousChannel();
                    }
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (!ClickUtils.isFastClick()) {
                    if (columns != null) {
                        if (channelDialog == null) {
                            channelDialog = new ChannelDialog(this, this, columns);
                            channelDialog.setColumnCode(lastColumnCode);
                            channelDialog.setChannelCode(lastChannelCode);
                        }

                        channelDialog.nextChannel();
                    }
                }
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // Until columns are loaded, the key goes straight to the base class.
                if (columns == null)
                    return super.onKeyDown(keyCode, event);

                if (channelDialog == null) {
                    channelDialog = new ChannelDialog(this, this, columns);
                    channelDialog.setColumnCode(lastColumnCode);
                    channelDialog.setChannelCode(lastChannelCode);
                }

                // Same toggle as a click on channelView, including cancelling the number timer and
                // starting the 5 s auto-dismiss, but the source is not stepped.
                if (channelDialog.isShowing()) {
                    channelDialog.dismiss();
                } else {
                    channelDialog.show();
                    if (numberInputTimer != null) {
                        numberInputTimer.dispose();
                    }
                    Observable.timer(5000, TimeUnit.MILLISECONDS)
                            .observeOn(ScheduleHelper.getScheduler()).subscribe(new SimpleObserver<Long>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                            if (dialogTimer != null)
                                dialogTimer.dispose();

                            dialogTimer = disposable;
                        }

                        @Override
                        public void onComplete() {
                            if (channelDialog.isShowing())
                                channelDialog.dismiss();
                        }
                    });
                }
                break;
            // The ten digit keys share one pattern and differ only in the digit they append.
            case KeyEvent.KEYCODE_0:
                numberText.setText(numberText.getText() + "0");
                Observable.timer(3000, TimeUnit.MILLISECONDS)
                        .observeOn(ScheduleHelper.getScheduler()).subscribe(new SimpleObserver<Long>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Disposing the previous timer means only the timer of the last digit
                        // pressed reaches playChannelByNumber.
                        if (numberInputTimer != null)
                            numberInputTimer.dispose();

                        numberInputTimer = disposable;
                    }

                    @Override
                    public void onComplete() {
                        playChannelByNumber();
                    }
                });
                Logger.log("jds", "KEYCODE：0");
                break;
            case KeyEvent.KEYCODE_1:
                Logger.log("jds", "KEYCODE：1");
                // Pressing 1 and then 2 within 3 s leaves "12" in numberText, and the lookup runs
                // 3 s after the 2.
                numberText.setText(numberText.getText() + "1");
                Observable.timer(3000, TimeUnit.MILLISECONDS)
                        .observeOn(ScheduleHelper.getScheduler()).subscribe(new SimpleObserver<Long>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        if (numberInputTimer != null)
                            numberInputTimer.dispose();

                        numberInputTimer = disposable;
                    }

                    @Override
                    public void onComplete() {
                        playChannelByNumber();
                    }
                });
                break;
            case KeyEvent.KEYCODE_2:
                Logger.log("jds", "KEYCODE：2");
                numberText.setText(numberText.getText() + "2");
                Observable.timer(3000, TimeUnit.MILLISECONDS)
                        .observeOn(ScheduleHelper.getScheduler()).subscribe(new SimpleObserver<Long>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        if (numberInputTimer != null)
                            numberInputTimer.dispose();

                        numberInputTimer = disposable;
                    }

                    @Override
                    public void onComplete() {
                        playChannelByNumber();
                    }
                });
                break;
            case KeyEvent.KEYCODE_3:
                Logger.log("jds", "KEYCODE：3");
                numberText.setText(numberText.getText() + "3");
                Observable.timer(3000, TimeUnit.MILLISECONDS)
                        .observeOn(ScheduleHelper.getScheduler()).subscribe(new SimpleObserver<Long>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        if (numberInputTimer != null)
                            numberInputTimer.dispose();

                        numberInputTimer = disposable;
                    }

                    @Override
                    public void onComplete() {
                        playChannelByNumber();
                    }
                });
                break;
            case KeyEvent.KEYCODE_4:
                Logger.log("jds", "KEYCODE：4");
                numberText.setText(numberText.getText() + "4");
                Observable.timer(3000, TimeUnit.MILLISECONDS)
                        .observeOn(ScheduleHelper.getScheduler()).subscribe(new SimpleObserver<Long>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        if (numberInputTimer != null)
                            numberInputTimer.dispose();

                        numberInputTimer = disposable;
                    }

                    @Override
                    public void onComplete() {
                        playChannelByNumber();
                    }
                });
                break;
            case KeyEvent.KEYCODE_5:
                Logger.log("jds", "KEYCODE：5");
                numberText.setText(numberText.getText() + "5");
                Observable.timer(3000, TimeUnit.MILLISECONDS)
                        .observeOn(ScheduleHelper.getScheduler()).subscribe(new SimpleObserver<Long>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        if (numberInputTimer != null)
                            numberInputTimer.dispose();

                        numberInputTimer = disposable;
                    }

                    @Override
                    public void onComplete() {
                        playChannelByNumber();
                    }
                });
                break;
            case KeyEvent.KEYCODE_6:
                Logger.log("jds", "KEYCODE：6");
                numberText.setText(numberText.getText() + "6");
                Observable.timer(3000, TimeUnit.MILLISECONDS)
                        .observeOn(ScheduleHelper.getScheduler()).subscribe(new SimpleObserver<Long>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        if (numberInputTimer != null)
                            numberInputTimer.dispose();

                        numberInputTimer = disposable;
                    }

                    @Override
                    public void onComplete() {
                        playChannelByNumber();
                    }
                });
                break;
            case KeyEvent.KEYCODE_7:
                Logger.log("jds", "KEYCODE：7");
                numberText.setText(numberText.getText() + "7");
                Observable.timer(3000, TimeUnit.MILLISECONDS)
                        .observeOn(ScheduleHelper.getScheduler()).subscribe(new SimpleObserver<Long>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        if (numberInputTimer != null)
                            numberInputTimer.dispose();

                        numberInputTimer = disposable;
                    }

                    @Override
                    public void onComplete() {
                        playChannelByNumber();
                    }
                });
                break;
            case KeyEvent.KEYCODE_8:
                Logger.log("jds", "KEYCODE：8");
                numberText.setText(numberText.getText() + "8");
                Observable.timer(3000, TimeUnit.MILLISECONDS)
                        .observeOn(ScheduleHelper.getScheduler()).subscribe(new SimpleObserver<Long>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        if (numberInputTimer != null)
                            numberInputTimer.dispose();

                        numberInputTimer = disposable;
                    }

                    @Override
                    public void onComplete() {
                        playChannelByNumber();
                    }
                });
                break;
            case KeyEvent.KEYCODE_9:
                Logger.log("jds", "KEYCODE：9");
                numberText.setText(numberText.getText() + "9");
                Observable.timer(3000, TimeUnit.MILLISECONDS)
                        .observeOn(ScheduleHelper.getScheduler()).subscribe(new SimpleObserver<Long>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        if (numberInputTimer != null)
                            numberInputTimer.dispose();

                        numberInputTimer = disposable;
                    }

                    @Override
                    public void onComplete() {
                        playChannelByNumber();
                    }
                });
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Looks up the typed number only among the channels of the first column, comparing each
     * channel's sort value as text with the trimmed input. A match becomes current, is saved
     * through the presenter, is played, and is selected in the dialog at the same index, creating
     * the dialog if needed. No match, or columns still null, shows the unavailable toast. The
     * input is cleared in every case, so the next digit starts a new number.
     */
    private void playChannelByNumber() {
        boolean channelExist = false;
        for (int j = 0; this.columns != null && this.columns.get(0).getTreeList().size() > j; j++) {
            List<ChannelListBean> channels = this.columns.get(0).getTreeList();
            if ((channels.get(j).getSort() + "").trim().equals(numberText.getText().toString().trim())) {
                channelExist = true;
                // A number match always lies in the first column, so the column code becomes 0 and
                // the channel code becomes the matched id.
                lastColumnCode = 0;
                currentChannel = channels.get(j);
                lastChannelCode = currentChannel.getId();
                presenter.setLastChannelId(currentChannel.getId());
                videoView.setChannelId(currentChannel.getId());

                if (channelDialog == null) {
                    channelDialog = new ChannelDialog(this, this, columns);
                    channelDialog.setColumnCode(lastColumnCode);
                    channelDialog.setChannelCode(lastChannelCode);
                }

                // j indexes the first column's channel list, so that column is loaded before the
                // index is applied.
                channelDialog.loadFirstColumn();
                channelDialog.setChannelIndex(j);

                if (channelDialog != null) {
                    channelDialog.setColumnCode(lastColumnCode);
                    channelDialog.setChannelCode(lastChannelCode);
                }
                break;
            }
        }

        if (!channelExist) {
            showToast(getString(R.string.noavailable));
        }
        numberText.setText("");
    }

    @Override
    public void onSourceRefresh(int num, int curSourceIndex) {
        Logger.log("jds", "onNetChannelDataRefresh sourceIndex:" + curSourceIndex + ",sourceNum:" + num);
        sourceIndex = curSourceIndex;
        sourceNum = num;
        tip = hints[2] + curSourceIndex + "/" + num;
        if (currentChannel != null)
            channelText.setText(getResources().getString(R.string.activity_live_road) + curSourceIndex + "/" + num + "  " + currentChannel.getLocalizedName());
    }

    @Override
    public void onSelectionChanged(int position, boolean inViewableRange) {

    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onPageInfoLoaded(PageMovieInfo pageInfo) {

    }

    @Override
    public void onPageInfoUpdated(PageMovieInfo pageInfo) {

    }

    @Override
    public int[] adjustSize(int[] size) {
        return PlayerCallbacks.adjustSize(this, size);
    }

    @Override
    public void onPageChanged() {

    }
}
