/*
 * Drives a TV playback screen with a category list on the left, a list of items on the right
 * selected by seven day tabs, and a ShortVideoView that plays the chosen item. onCreate labels the
 * tabs and asks the presenter for categories. showMovies then loads items for a category, and
 * showReviewDemands fills the right list from one group per tab. playItem reports the item to
 * presenter.loadDetail; the answer reaches setLoading, which starts playback, and an Rx interval
 * keeps reporting the position. Player state callbacks switch the overlay controls, and D-pad
 * left/right move seekBar in 15,000 ms steps that are committed on key release.
 */
package com.zenvaria.fairy.ui.back;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.zenvaria.model.MovieType;
import com.zenvaria.prefs.AppPrefs;
import com.zenvaria.fairy.application.FairyApplication;
import com.zenvaria.fairy.application.scheduler.ScheduleHelper;
import com.zenvaria.fairy.control.view.ZuiVerticalRecyclerView;
import com.zenvaria.fairy.ui.back.adapter.CategoryAdapter;
import com.zenvaria.fairy.ui.back.entity.DemandItem;
import com.zenvaria.fairy.ui.back.adapter.ItemAdapter;
import com.zenvaria.fairy.ui.base.BaseActivity;
import com.zenvaria.fairy.ui.base.adapter.AdapterWrapper;
import com.zenvaria.fairy.ui.live.video.ShortVideoView;
import com.zenvaria.fairy.util.DateUtils;
import com.zenvaria.fairy.util.ViewUtils;
import com.zenvaria.player.callback.PlayerCallback;
import com.zenvaria.player.callback.PlayerCallbacks;
import com.zenvaria.player.type.PlayerState;
import com.zenvaria.support.gonzalez.ScaleHelper;
import com.zenvaria.support.gonzalez.layout.GonRelativeLayout;
import com.zenvaria.support.gonzalez.view.GonTextView;
import com.zenvaria.support.gonzalez.view.GonView;
import com.zenvaria.support.log.Logger;
import com.sunshine.turbo.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class BackActivity extends BaseActivity
        implements View.OnClickListener, View.OnFocusChangeListener, SeekBar.OnSeekBarChangeListener, PlayerCallback,
        ItemAdapter.ItemListener, CategoryAdapter.CategoryListener, BackContract.BackView, ShortVideoView.VideoListener {

    public static final String TAG = "BackActivity";
    /**
     * Filled by getActivityComponent().inject in onCreate, which must run before initAdapters
     * calls loadMovieList on it.
     */
    @Inject BackContract.BackPresenter presenter;
    @BindView(R.id.vv) ShortVideoView videoView;
    /**
     * tv1 to tv7 are the weekday labels of the seven tabs, newest first; clicking one selects the
     * group with the same index.
     */
    @BindView(R.id.tv1) GonTextView tv1;
    @BindView(R.id.tv2) GonTextView tv2;
    @BindView(R.id.tv3) GonTextView tv3;
    @BindView(R.id.tv4) GonTextView tv4;
    @BindView(R.id.tv5) GonTextView tv5;
    @BindView(R.id.tv6) GonTextView tv6;
    @BindView(R.id.tv7) GonTextView tv7;
    @BindView(R.id.tv) GonTextView titleTv;
    /**
     * tv11 to tv77 show the dates under the weekday tabs, from today back to six days ago.
     */
    @BindView(R.id.tv11) GonTextView tv11;
    @BindView(R.id.tv22) GonTextView tv22;
    @BindView(R.id.tv33) GonTextView tv33;
    @BindView(R.id.tv44) GonTextView tv44;
    @BindView(R.id.tv55) GonTextView tv55;
    @BindView(R.id.tv66) GonTextView tv66;
    @BindView(R.id.tv77) GonTextView tv77;
    /**
     * tag1 to tag7 are per-tab markers; refreshDayTabs shows at most the one matching tabIndex,
     * and only while inRightPanel is true.
     */
    @BindView(R.id.tag1) GonView tag1;
    @BindView(R.id.tag2) GonView tag2;
    @BindView(R.id.tag3) GonView tag3;
    @BindView(R.id.tag4) GonView tag4;
    @BindView(R.id.tag5) GonView tag5;
    @BindView(R.id.tag6) GonView tag6;
    @BindView(R.id.tag7) GonView tag7;
    @BindView(R.id.left_rv) ZuiVerticalRecyclerView leftRv;
    @BindView(R.id.right_rv) ZuiVerticalRecyclerView rightRv;
    /**
     * While this dialog is visible, D-pad left/right do not seek, and center/enter only hide it;
     * playItem hides it.
     */
    @BindView(R.id.activity_back_dialog_rl) GonRelativeLayout dialogRl;
    RelativeLayout root;
    /**
     * sourceId, url and demandId hold the play info of the last item given to playItem; each
     * report tick reads them again, and onResume reloads url.
     */
    int sourceId;
    String url;
    int demandId;
    ItemAdapter rightAdapter;
    CategoryAdapter leftAdapter;
    /**
     * One item list per day tab, indexed like tabIndex; stays null until the first
     * showReviewDemands, and click and group navigation read it directly.
     */
    List<List<DemandItem>> groups;
    /**
     * True while focus belongs to the right list; only then does refreshDayTabs show a tab marker.
     */
    boolean inRightPanel;
    private int tabIndex;
    private ImageView playStatusIv;
    private TextView playStatusTv;
    private SeekBar seekBar;
    private TextView durationTv;
    private RelativeLayout currentPosLayout;
    private TextView currentPosTv;
    private View loadingView;
    /**
     * Both formatters are created lazily and share the single date object below, so formatting and
     * setTime must stay on the UI thread.
     */
    private SimpleDateFormat positionFormat;
    private SimpleDateFormat durationFormat;
    private Date date;
    /**
     * 1 means the next loadDetail report is the first for the current item; setLoading plays url
     * only in that state.
     */
    int playType = 1;
    /**
     * The repeating position report of the current item; replaced in playItem and disposed in
     * onDestroy.
     */
    private Disposable disposable;
    private String statusText;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back);
        // Injection comes first because initAdapters uses presenter, and ButterKnife.bind must
        // precede refreshDayTabs, which writes to the bound tab views.
        getActivityComponent().inject(this);
        ButterKnife.bind(this);
        refreshDayTabs();
        initAdapters();
        videoView.setShortVideoViewListener(this);
    }

    @Override protected void onDestroy() {
        // The report stream is disposed before the player is released, so no later tick reads the
        // position of a released videoView.
        if (disposable != null) disposable.dispose();
        videoView.stop();
        videoView.release();
        super.onDestroy();
    }

    private void refreshDayTabs() {
        // Each earlier tab subtracts whole 24-hour periods from one captured instant; the long
        // cast keeps the products in long arithmetic.
        final long now = System.currentTimeMillis();
        tv11.setText(DateUtils.formatDate(now));
        tv22.setText(DateUtils.formatDate(now - (long) 1000 * 60 * 60 * 24));
        tv33.setText(DateUtils.formatDate(now - (long) 1000 * 60 * 60 * 24 * 2));
        tv44.setText(DateUtils.formatDate(now - (long) 1000 * 60 * 60 * 24 * 3));
        tv55.setText(DateUtils.formatDate(now - (long) 1000 * 60 * 60 * 24 * 4));
        tv66.setText(DateUtils.formatDate(now - (long) 1000 * 60 * 60 * 24 * 5));
        tv77.setText(DateUtils.formatDate(now - (long) 1000 * 60 * 60 * 24 * 6));

        // A getWeekDay result of "1" pairs with Monday here. tv1 always names today and each
        // following tab names the day before, matching the dates in tv11 to tv77. A value outside
        // "1" to "7" leaves the previous labels in place.
        if (DateUtils.getWeekDay(now).equals("1")) {
            tv1.setText(getString(R.string.monday));
            tv2.setText(getString(R.string.sunday));
            tv3.setText(getString(R.string.saturday));
            tv4.setText(getString(R.string.friday));
            tv5.setText(getString(R.string.thursday));
            tv6.setText(getString(R.string.wednesday));
            tv7.setText(getString(R.string.tuesday));
        } else if (DateUtils.getWeekDay(now).equals("2")) {
            tv1.setText(getString(R.string.tuesday));
            tv2.setText(getString(R.string.monday));
            tv3.setText(getString(R.string.sunday));
            tv4.setText(getString(R.string.saturday));
            tv5.setText(getString(R.string.friday));
            tv6.setText(getString(R.string.thursday));
            tv7.setText(getString(R.string.wednesday));
        } else if (DateUtils.getWeekDay(now).equals("3")) {
            tv1.setText(getString(R.string.wednesday));
            tv2.setText(getString(R.string.tuesday));
            tv3.setText(getString(R.string.monday));
            tv4.setText(getString(R.string.sunday));
            tv5.setText(getString(R.string.saturday));
            tv6.setText(getString(R.string.friday));
            tv7.setText(getString(R.string.thursday));
        } else if (DateUtils.getWeekDay(now).equals("4")) {
            tv1.setText(getString(R.string.thursday));
            tv2.setText(getString(R.string.wednesday));
            tv3.setText(getString(R.string.tuesday));
            tv4.setText(getString(R.string.monday));
            tv5.setText(getString(R.string.sunday));
            tv6.setText(getString(R.string.saturday));
            tv7.setText(getString(R.string.friday));
        } else if (DateUtils.getWeekDay(now).equals("5")) {
            tv1.setText(getString(R.string.friday));
            tv2.setText(getString(R.string.thursday));
            tv3.setText(getString(R.string.wednesday));
            tv4.setText(getString(R.string.tuesday));
            tv5.setText(getString(R.string.monday));
            tv6.setText(getString(R.string.sunday));
            tv7.setText(getString(R.string.saturday));
        } else if (DateUtils.getWeekDay(now).equals("6")) {
            tv1.setText(getString(R.string.saturday));
            tv2.setText(getString(R.string.friday));
            tv3.setText(getString(R.string.thursday));
            tv4.setText(getString(R.string.wednesday));
            tv5.setText(getString(R.string.tuesday));
            tv6.setText(getString(R.string.monday));
            tv7.setText(getString(R.string.sunday));
        } else if (DateUtils.getWeekDay(now).equals("7")) {
            tv1.setText(getString(R.string.sunday));
            tv2.setText(getString(R.string.saturday));
            tv3.setText(getString(R.string.friday));
            tv4.setText(getString(R.string.thursday));
            tv5.setText(getString(R.string.wednesday));
            tv6.setText(getString(R.string.tuesday));
            tv7.setText(getString(R.string.monday));
        }

        // All markers are cleared first, so at most one is visible afterwards; a tabIndex outside
        // 0 to 6 leaves all hidden.
        tag1.setVisibility(View.GONE);
        tag2.setVisibility(View.GONE);
        tag3.setVisibility(View.GONE);
        tag4.setVisibility(View.GONE);
        tag5.setVisibility(View.GONE);
        tag6.setVisibility(View.GONE);
        tag7.setVisibility(View.GONE);

        if (inRightPanel) {
            if (tabIndex == 0) tag1.setVisibility(View.VISIBLE);
            else if (tabIndex == 1) tag2.setVisibility(View.VISIBLE);
            else if (tabIndex == 2) tag3.setVisibility(View.VISIBLE);
            else if (tabIndex == 3) tag4.setVisibility(View.VISIBLE);
            else if (tabIndex == 4) tag5.setVisibility(View.VISIBLE);
            else if (tabIndex == 5) tag6.setVisibility(View.VISIBLE);
            else if (tabIndex == 6) tag7.setVisibility(View.VISIBLE);
        }

        // bindViews runs on every refresh, not only at creation, so each tab change looks the
        // views up again, re-reads the title extra and reapplies the player size; keep it safe to
        // repeat.
        bindViews();
    }

    private void bindViews() {
        // Besides finding the overlay controls, this registers the activity as click listener of
        // the play-status icon and as seek listener of seekBar.
        root = findViewById(R.id.root);
        playStatusIv = findViewById(R.id.view_fullscreen_video_play_status_iv);
        playStatusIv.setOnClickListener(this);
        playStatusTv = findViewById(R.id.view_fullscreen_video_play_status_tv);
        ViewUtils.setTextSize(playStatusTv, 28.0F);
        seekBar = findViewById(R.id.view_fullscreen_video_seek_bar);
        seekBar.setOnSeekBarChangeListener(this);
        durationTv = findViewById(R.id.view_fullscreen_video_duration_tv);
        ViewUtils.setLayout(durationTv, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 50, 0);
        ViewUtils.setTextSize(durationTv, 30.0F);
        currentPosLayout = findViewById(R.id.view_fullscreen_video_current_pos_rl);
        currentPosTv = findViewById(R.id.view_fullscreen_video_current_pos_tv);
        loadingView = findViewById(R.id.lv);
        titleTv = findViewById(R.id.tv);
        titleTv.setText(getIntent().getStringExtra("title"));
        adjustVideoSize();
    }

    private void initAdapters() {
        rightAdapter = new ItemAdapter();
        rightRv.setAdapter(AdapterWrapper.wrap(rightAdapter));
        videoView.setHqVideoViewListener(this);
        leftAdapter = new CategoryAdapter();
        leftAdapter.setListener(this);
        leftRv.setAdapter(AdapterWrapper.wrap(leftAdapter));
        presenter.loadMovieList();
    }

    public void adjustVideoSize() {
        // playerSize picks the player width on a 1920 by 1080 design grid: 0 gives 1920, 1 gives
        // 1440, and any other value keeps 1920. Both sizes pass through ScaleHelper before use.
        int size = AppPrefs.getInstance().getInt("playerSize");
        int scaleWidth = 1920;
        if (size == 0) scaleWidth = 1920;
        else if (size == 1) scaleWidth = 1440;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
        // New params are built only when the view has none; otherwise the existing ones are
        // resized in place, which keeps their rules.
        if (params == null) {
            params = new RelativeLayout.LayoutParams(ScaleHelper.getInstance().scale(scaleWidth), ScaleHelper.getInstance().scale(1080));
            params.addRule(RelativeLayout.RIGHT_OF);
        }
        params.width = ScaleHelper.getInstance().scale(scaleWidth);
        params.height = ScaleHelper.getInstance().scale(1080);
        videoView.setLayoutParams(params);
        videoView.requestLayout();
    }

    /**
     * Tabs tv1 to tv7 select groups 0 to 6, so groups must hold at least tabIndex + 1 lists when a
     * tab is clicked; before a column's groups have come a tab does nothing. rightAdapter is set in
     * initAdapters, so its null check only matters before that runs. The play-status icon reaches
     * this method through the listener set in bindViews.
     * Every click ends with refreshDayTabs so the marker follows tabIndex.
     */
    @OnClick({R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6, R.id.tv7}) @Override public void onClick(View v) {
        // The play-status icon branch sits behind this same check, so pause and resume do nothing
        // until a first group list has arrived.
        if (rightAdapter == null || groups == null) return;
        switch (v.getId()) {
            case R.id.tv1:
                tabIndex = 0;
                inRightPanel = true;
                rightAdapter.setItems(groups.get(tabIndex));
                rightAdapter.notifyDataChanged();
                break;
            case R.id.tv2:
                tabIndex = 1;
                inRightPanel = true;
                rightAdapter.setItems(groups.get(tabIndex));
                rightAdapter.notifyDataChanged();
                break;
            case R.id.tv3:
                tabIndex = 2;
                inRightPanel = true;
                rightAdapter.setItems(groups.get(tabIndex));
                rightAdapter.notifyDataChanged();
                break;
            case R.id.tv4:
                tabIndex = 3;
                inRightPanel = true;
                rightAdapter.setItems(groups.get(tabIndex));
                rightAdapter.notifyDataChanged();
                break;
            case R.id.tv5:
                tabIndex = 4;
                inRightPanel = true;
                rightAdapter.setItems(groups.get(tabIndex));
                rightAdapter.notifyDataChanged();
                break;
            case R.id.tv6:
                tabIndex = 5;
                inRightPanel = true;
                rightAdapter.setItems(groups.get(tabIndex));
                rightAdapter.notifyDataChanged();
                break;
            case R.id.tv7:
                tabIndex = 6;
                inRightPanel = true;
                rightAdapter.setItems(groups.get(tabIndex));
                rightAdapter.notifyDataChanged();
                break;

            case R.id.view_fullscreen_video_play_status_iv:
                // Only the two playing states pause and only the paused state resumes; clicks in
                // preparing or seeking states are ignored.
                switch (videoView.getPlayerState()) {
                    case PLAYER_STATE_PLAYING_CLEAR:
                    case PLAYER_STATE_PLAYING_SHOW:
                        videoView.pause();
                        break;

                    case PLAYER_STATE_PAUSED:
                        videoView.resume();
                        break;
                    default:
                        break;
                }
                break;
            default:
        }
        refreshDayTabs();
    }

    /**
     * With shouldFocusList true the user picks a category first; otherwise the first category's
     * items load at once.
     */
    @Override public void showMovies(List<MovieType> list) {
        leftAdapter.setItems(list);
        leftAdapter.notifyDataChanged();
        if (shouldFocusList()) {
            leftRv.setSelectedPosition(0);
            leftRv.requestFocus();
        } else {
            // Reached with an empty list, list.get(0) throws IndexOutOfBoundsException.
            presenter.loadReviewDemand(this, list.get(0).getId());
        }
    }

    /**
     * Each load starts over at the first tab. tabIndex resets but inRightPanel does not, and the
     * markers are not refreshed here.
     */
    @Override public void showReviewDemands(List<List<DemandItem>> groups) {
        this.groups = groups;
        tabIndex = 0;
        // A fresh adapter is built because only this one gets the item listener; the one from
        // initAdapters has none. Setting it on rightRv binds the new items without a separate
        // notify.
        rightAdapter = new ItemAdapter();
        rightAdapter.setListener(this);
        // An empty groups list makes groups.get(0) throw here.
        rightAdapter.setItems(groups.get(tabIndex));
        rightRv.setAdapter(AdapterWrapper.wrap(rightAdapter));
    }

    /**
     * true is the answer to a loadDetail report. Only while playType is still 1, i.e. the first
     * report of an item, does url start playing; later answers just keep playType at 0.
     */
    @Override public void setLoading(boolean is) {
        if (is) {
            if (1 == playType) {
                videoView.play(url);
            }
            playType = 0;
        }
        // false closes the whole screen after a message, including during periodic position
        // reports.
        if (!is) {
            showMessage("something error...");
            finish();
        }
    }

    @Override public void onFocusChange(View view, boolean hasFocus) {
    }

    /**
     * Choosing a category replaces groups through a new showReviewDemands call.
     */
    @Override public void onItemClick(MovieType category) {
        presenter.loadReviewDemand(this, category.getId());
    }

    /**
     * Setting inRightPanel before refreshDayTabs makes the current tab's marker appear.
     */
    @Override public void focusRightList() {
        inRightPanel = true;
        rightRv.requestFocus();
        refreshDayTabs();
    }

    /**
     * From tab 2 the user moves to tab 1; from tab 0 focus goes back to the category list and the
     * marker is hidden because inRightPanel becomes false.
     */
    @Override public void previousGroup() {
        if (tabIndex >= 1) {
            tabIndex--;
            rightAdapter.setItems(groups.get(tabIndex));
            rightAdapter.notifyDataChanged();
        } else {
            leftRv.requestFocus();
            inRightPanel = false;
        }
        refreshDayTabs();
    }

    /**
     * Stops at the last group: with 7 groups, tabIndex stays at 6. The tabs are refreshed only
     * when the index actually moved.
     */
    @Override public void nextGroup() {
        if (tabIndex < groups.size() - 1) {
            tabIndex++;
            rightAdapter.setItems(groups.get(tabIndex));
            rightAdapter.notifyDataChanged();
            refreshDayTabs();
        }
    }

    /**
     * An item without play info is ignored and leaves the current playback and its reports
     * unchanged.
     */
    @Override public void playItem(DemandItem item) {
        if (item.getPlayInfo() == null) return;
        // playType 1 marks the first report for this item, and each tick sets it back to 0. The
        // url plays once that first report is answered (setLoading), not before.
        // Position is sent in whole seconds: 83,500 ms becomes 83.
        playType = 1;
        url = item.getPlayInfo().getUrl();
        demandId = item.getPlayInfo().getDemandId();
        sourceId = item.getPlayInfo().getSourceId();
        presenter.loadDetail(demandId, (int) (videoView.getCurrentPosition() / 1000), url, playType, sourceId);
        Logger.log(TAG, "accept PlayActivity demandId: " + demandId + ",url:" + url + ",sourceId:" + sourceId);
        // Report the playback position again on every tick, in place of an earlier item's reports
        if (disposable != null) disposable.dispose();
        // The period, in seconds, comes from FairyApplication.timeZoneOffsetSeconds; interval
        // emits its first tick after one full period, not at once.
        disposable = Observable.interval(FairyApplication.timeZoneOffsetSeconds, TimeUnit.SECONDS)
                .observeOn(ScheduleHelper.getScheduler())
                .subscribe(new Consumer<Long>() {
                    // observeOn moves each tick from the interval's own scheduler to
                    // ScheduleHelper's scheduler. demandId, url and sourceId are read at tick
                    // time, so they always describe the latest item.
                    @Override public void accept(Long aLong) throws Exception {
                        Logger.log(TAG, "accept PlayActivity demandId: " + demandId + ",url:" + url + ",sourceId:" + sourceId);
                        presenter.loadDetail(demandId, (int) (videoView.getCurrentPosition() / 1000), url, playType, sourceId);
                        playType = 0;
                    }
                });
        // Hiding the dialog lets D-pad left/right seek again in onKeyDown and onKeyUp.
        dialogRl.setVisibility(View.GONE);
    }

    /**
     * Returning true stops the activity's default handling of that key; other keys and blocked
     * seeks fall through to super.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // Seeking needs a seekable video and a hidden dialog; otherwise the key falls
                // through to super.
                if (videoView.canSeek() && dialogRl.getVisibility() == View.GONE) {
                    videoView.fastForward();
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (videoView.canSeek() && dialogRl.getVisibility() == View.GONE) {
                    videoView.fastBackward();
                    return true;
                }
                break;
            // Center and enter are always consumed here, whether or not the dialog was visible.
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                Logger.log("keydebug", "onKeyDown 11111");
                if (dialogRl.getVisibility() == View.VISIBLE) {
                    dialogRl.setVisibility(View.GONE);
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * On release, the seekBar progress, moved in 15,000 ms steps by showBackward and showForward,
     * is committed to the player in a single seek.
     */
    @Override public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (videoView.canSeek() && dialogRl.getVisibility() == View.GONE) {
                    seekToProgress();
                }
                break;

            default:
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override public void onVideoPlaying() {
        Logger.log(TAG, "onVideoPlaying");
    }

    /**
     * Any playback error ends the screen after showing the error's message.
     */
    @Override public void onVideoError(Throwable throwable) {
        Logger.log(TAG, "onVideoError");
        showMessage(throwable.getMessage());
        finish();
    }

    @Override public void onVideoCompleted() {
        Logger.log(TAG, "onVideoCompleted");
    }

    @Override public void onVideoPaused() {
        Logger.log(TAG, "onVideoPaused");
    }

    @Override public int[] adjustSize(int[] args) {
        return PlayerCallbacks.adjustSize(this, args);
    }

    /**
     * onPause paused the player, so coming back reloads the stream from url instead of resuming
     * it.
     */
    @Override protected void onResume() {
        super.onResume();
        if (videoView.getPlayerState() == PlayerState.PLAYER_STATE_PAUSED) {
            videoView.reload(url);
        }
    }

    @Override protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override public void onVideoPrepared() {
        Logger.log(TAG, "onVideoPrepared");
    }

    @Override public void onVideoPreparing() {
        Logger.log(TAG, "onVideoPreparing");
    }

    @Override public void onVideoSeeking() {
        Logger.log(TAG, "onVideoSeeking");
    }

    @Override public void onVideoStopped() {
        Logger.log(TAG, "onVideoStopped");
    }

    /**
     * Moves the position label along the bar and shows the position as minutes and seconds;
     * progress is in milliseconds, as setupProgress gives it the player's position.
     */
    @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int max = seekBar.getMax();
        // A zero max, before setupProgress has set a duration, is treated as 1 to avoid dividing
        // by zero.
        if (max == 0) max = 1;
        // Maps progress onto 0 to 1680 layout units: 30,000 of 120,000 ms gives 420, so the
        // label's left margin becomes 427. The long math matters because progress times 1680
        // passes the int range above 1,278,264 ms.
        int i = (int) ((long) progress * 1680 / (long) max);
        ViewUtils.setLayoutWithMargins(currentPosLayout, 120, 68,
                7 + i, 0,
                0, 84);
        // The mm:ss pattern keeps only the minute and second fields, so the hour part of a long
        // position is not shown.
        if (date == null) date = new Date();
        if (positionFormat == null) positionFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());
        date.setTime(progress);
        Logger.log(TAG, "onProgressChanged currentPosTv:" + positionFormat.format(date) + ",progress:" + progress);
        currentPosTv.setText(positionFormat.format(date));
    }

    /**
     * Asks every ancestor of root not to intercept touch events, so a drag that starts on the seek
     * bar stays with it until release.
     */
    @Override public void onStartTrackingTouch(SeekBar seekBar) {
        ViewParent pv = root.getParent();
        while (pv != null) {
            pv.requestDisallowInterceptTouchEvent(true);
            pv = pv.getParent();
        }
    }

    @Override public void onStopTrackingTouch(SeekBar seekBar) {
        seekToProgress();
    }

    /**
     * Commits the bar position to the player; progress is in the same millisecond units as the
     * duration set by setupProgress.
     */
    public void seekToProgress() {
        int progress = seekBar.getProgress();
        videoView.seekTo(progress);
    }

    /**
     * Hides every overlay control and the loading view, leaving only the picture.
     */
    @Override public void changeUiToFullscreenPlayingClear() {
        Logger.log(TAG, "changeUiToFullscreenPlayingClear");
        playStatusIv.setVisibility(View.GONE);
        playStatusTv.setVisibility(View.GONE);
        seekBar.setVisibility(View.GONE);
        currentPosLayout.setVisibility(View.GONE);
        durationTv.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }

    @Override public void changeUiToFullscreenPlayingShow() {
        Logger.log(TAG, "changeUiToFullscreenPlayingShow");
        playStatusIv.setImageResource(R.drawable.ic_pause);
        playStatusIv.setVisibility(View.VISIBLE);
        playStatusTv.setVisibility(View.VISIBLE);
        // The seek controls appear only once currentPosTv has text, which is first set when
        // setupProgress runs.
        if (!TextUtils.isEmpty(currentPosTv.getText().toString())) {
            seekBar.setVisibility(View.VISIBLE);
            currentPosLayout.setVisibility(View.VISIBLE);
            durationTv.setVisibility(View.VISIBLE);
        }
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Preparing, prepared and seeking-clear states share one layout: all controls hidden and only
     * the loading view shown.
     */
    @Override public void changeUiToFullscreenPrepared() {
        Logger.log(TAG, "changeUiToFullscreenPrepared");
        playStatusIv.setVisibility(View.GONE);
        playStatusTv.setVisibility(View.GONE);
        seekBar.setVisibility(View.GONE);
        currentPosLayout.setVisibility(View.GONE);
        durationTv.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override public void changeUiToFullscreenPreparing() {
        Logger.log(TAG, "changeUiToFullscreenPreparing");
        playStatusIv.setVisibility(View.GONE);
        playStatusTv.setVisibility(View.GONE);
        seekBar.setVisibility(View.GONE);
        currentPosLayout.setVisibility(View.GONE);
        durationTv.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override public void changeUiToFullscreenSeekingClear() {
        Logger.log(TAG, "changeUiToFullscreenSeekingClear");
        playStatusIv.setVisibility(View.GONE);
        playStatusTv.setVisibility(View.GONE);
        seekBar.setVisibility(View.GONE);
        currentPosLayout.setVisibility(View.GONE);
        durationTv.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Keeps the seek bar and position visible, once they have a value, while the loading view is
     * also shown.
     */
    @Override public void changeUiToFullscreenSeekingShow() {
        Logger.log(TAG, "changeUiToFullscreenSeekingShow");
        playStatusIv.setVisibility(View.GONE);
        playStatusTv.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(currentPosTv.getText().toString())) {
            seekBar.setVisibility(View.VISIBLE);
            currentPosLayout.setVisibility(View.VISIBLE);
            durationTv.setVisibility(View.VISIBLE);
        }
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the play icon as the resume hint, with the seek controls when a position text exists.
     */
    @Override public void changeUiToFullscreenPaused() {
        Logger.log(TAG, "changeUiToFullscreenPaused");
        playStatusIv.setImageResource(R.drawable.ic_play);
        playStatusIv.setVisibility(View.VISIBLE);
        playStatusTv.setText(statusText);
        playStatusTv.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(currentPosTv.getText().toString())) {
            seekBar.setVisibility(View.VISIBLE);
            currentPosLayout.setVisibility(View.VISIBLE);
            durationTv.setVisibility(View.VISIBLE);
        }
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Sets the bar range to the video duration in milliseconds and the current position. It also
     * writes the first text into currentPosTv, which the show layouts need before revealing the
     * seek controls.
     */
    @Override public void setupProgress(int seekIncrement) {
        Logger.log(TAG, "updateControllerUi");
        seekBar.setMax((int) videoView.getDuration());
        seekBar.setProgress((int) videoView.getCurrentPosition());
        // Called directly because setProgress does not notify the listener when the value is
        // unchanged, so the label would otherwise keep no text.
        this.onProgressChanged(seekBar, (int) videoView.getCurrentPosition(), false);
        // seekIncrement becomes the bar's own key step.
        seekBar.setKeyProgressIncrement(seekIncrement);
        durationTv.setText(formatTime(videoView.getDuration()));
    }

    /**
     * In the seeking-show state the seeking layout is reused; otherwise the backward icon and
     * label appear with the progress controls.
     */
    @Override public void showBackward() {
        Logger.log(TAG, "backward");
        if (videoView.getPlayerState() == PlayerState.PLAYER_STATE_SEEKING_SHOW) {
            changeUiToFullscreenSeekingShow();
        } else {
            playStatusIv.setImageResource(R.drawable.ic_backward);
            playStatusIv.setVisibility(View.VISIBLE);
            playStatusTv.setText(getString(R.string.backword));
            playStatusTv.setVisibility(View.VISIBLE);
            seekBar.setVisibility(View.VISIBLE);
            currentPosLayout.setVisibility(View.VISIBLE);
            durationTv.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
        }
        // Moves only the bar, not the player; SeekBar clamps the value, so 10,000 ms minus 15,000
        // gives 0. onKeyUp applies the result.
        seekBar.setProgress(seekBar.getProgress() - 15000);
    }

    @Override public void showForward() {
        Logger.log(TAG, "fastward");
        if (videoView.getPlayerState() == PlayerState.PLAYER_STATE_SEEKING_SHOW) {
            changeUiToFullscreenSeekingShow();
        } else {
            playStatusIv.setImageResource(R.drawable.ic_forward);
            playStatusIv.setVisibility(View.VISIBLE);
            playStatusTv.setText(getString(R.string.fastword));
            playStatusTv.setVisibility(View.VISIBLE);
            currentPosLayout.setVisibility(View.VISIBLE);
            durationTv.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            seekBar.setVisibility(View.VISIBLE);
        }
        // The bar clamps at max, so the step never goes past the duration; the player moves when
        // the key is released.
        seekBar.setProgress(seekBar.getProgress() + 15000);
    }

    /**
     * Formats a duration in milliseconds as mm:ss, or as an hour count followed by mm:ss when it
     * is longer than one hour.
     */
    private String formatTime(long timeInMilliseconds) {
        if (date == null) date = new Date();
        if (timeInMilliseconds > 3600000) {
            if (durationFormat == null) durationFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());
            date.setTime(timeInMilliseconds);
            // The hour count comes from integer division and gets one leading zero: 5,400,000 ms
            // gives hour 1 and 30:00, so "01:30:00".
            return "0" + timeInMilliseconds / 1000 / 60 / 60 + ":" + durationFormat.format(date);
        } else {
            if (positionFormat == null) positionFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());
            date.setTime(timeInMilliseconds);
            return positionFormat.format(date);
        }
    }
}
