/*
 * Shows one video and starts its playback. onCreate loads the video detail; showVideo then asks
 * for the episode list using the video's language tag, and showSources builds one button per
 * episode. Play, favourite and episode buttons all share onClick and onFocusChange, and the
 * buttons are told apart by identity or by the index in their tag. Every subscription goes into
 * one composite that onDestroy disposes. Play and episode choices read the saved episode and
 * position from AppPrefs for this id.
 */
package com.zenvaria.fairy.ui.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zenvaria.api.response.BaseResponse;
import com.zenvaria.api.response.SourceListResponse;
import com.zenvaria.api.response.VideoDetailResponse;
import com.zenvaria.app.mvp.contract.MediaApi;
import com.zenvaria.dal.entity.ListMovieInfoEntity;
import com.zenvaria.dal.entity.TagsBean;
import com.zenvaria.fairy.application.scheduler.ScheduleHelper;
import com.zenvaria.fairy.ui.base.BaseActivity;
import com.zenvaria.fairy.ui.player.PlayActivity;
import com.zenvaria.model.SourceEntity;
import com.zenvaria.prefs.AppPrefs;
import com.zenvaria.support.rx.SimpleObserver;
import com.zenvaria.support.rx.error.ErrorResult;
import com.sunshine.turbo.R;

import java.util.List;

import javax.inject.Inject;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * The detail of one video (extra "id"): poster, title, facts, description and its episodes. Play
 * goes on from the episode and position PlayActivity saved last ("requestHeartBeat" + id, in
 * seconds); an episode button starts that episode, from the saved position if it is the saved one.
 * The favourite button beside Play marks or unmarks the video as a favourite of this device.
 */
public class DetailActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

    @Inject
    MediaApi api;

    private int id;
    private String title;
    /**
     * Null until the source list answers. It is the list that is serialised for PlayActivity.
     */
    private List<SourceEntity> sources;
    /**
     * Mirrors the backend's mark for this video; it is flipped only after markDemand answers with
     * code 0.
     */
    private boolean marked;
    /**
     * Disposed in onDestroy, so answers that arrive later no longer touch this screen's views.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    private ImageView posterImage;
    private TextView titleText;
    private TextView infoText;
    private TextView descText;
    private TextView playButton;
    private TextView favoriteButton;
    private LinearLayout episodeLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        getActivityComponent().inject(this);
        posterImage = findViewById(R.id.detail_poster_iv);
        titleText = findViewById(R.id.detail_title_tv);
        infoText = findViewById(R.id.detail_info_tv);
        descText = findViewById(R.id.detail_desc_tv);
        playButton = findViewById(R.id.detail_play_tv);
        episodeLayout = findViewById(R.id.detail_episode_ll);
        favoriteButton = findViewById(R.id.detail_favorite_tv);
        playButton.setOnClickListener(this);
        playButton.setOnFocusChangeListener(this);
        favoriteButton.setOnClickListener(this);
        favoriteButton.setOnFocusChangeListener(this);

        // A missing extra gives id 0, and that value is sent to the API as it is.
        id = getIntent().getIntExtra("id", 0);
        api.getVideoById(id)
                .observeOn(ScheduleHelper.getScheduler())
                .subscribe(new SimpleObserver<VideoDetailResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(VideoDetailResponse response) {
                        // A response with no data is shown as the server's message, and the screen
                        // stays empty.
                        if (response.getData() == null) {
                            showMessage(response.getMsg());
                        } else {
                            showVideo(response.getData());
                        }
                    }

                    @Override
                    public void onError(ErrorResult error) {
                        showError(error.getMessage());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }

    private void showVideo(ListMovieInfoEntity video) {
        title = video.getTitle();
        titleText.setText(title);
        infoText.setText(getString(R.string.detail_info, video.getYear(), video.getScore(),
                video.getLanguage(), video.getDirector(), video.getStaror()));
        descText.setText(video.getDesc());
        Glide.with(this).load(video.getLogoUrl()).into(posterImage);
        marked = video.isMarked();
        showMarked();

        // The source list is asked for only now because its first argument, the language tag,
        // comes from the detail just received.
        api.getSourceList(getLanguageId(video), id)
                .observeOn(ScheduleHelper.getScheduler())
                .subscribe(new SimpleObserver<SourceListResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(SourceListResponse response) {
                        showSources(response.getData());
                    }

                    @Override
                    public void onError(ErrorResult error) {
                        showError(error.getMessage());
                    }
                });
    }

    /**
     * The first language tag (ids starting with "2", as in ListMovieInfoEntity.getLanguage), or 0.
     */
    private int getLanguageId(ListMovieInfoEntity video) {
        if (video.getTags() != null) {
            for (TagsBean tag : video.getTags()) {
                // Example: with tag ids 101, 205 and 230, 101 is skipped and 205 is returned,
                // because only the first match counts.
                if (("" + tag.getId()).startsWith("2")) {
                    return tag.getId();
                }
            }
        }
        return 0;
    }

    private void showMarked() {
        // The label says remove when the video is marked and add when it is not; the button is
        // made visible only once the state is known.
        favoriteButton.setText(marked ? R.string.detail_favorite_remove : R.string.detail_favorite_add);
        favoriteButton.setVisibility(View.VISIBLE);
    }

    /**
     * markDemand toggles the video's mark on the backend; code 0 says it did.
     */
    private void mark() {
        api.markDemand(id)
                .observeOn(ScheduleHelper.getScheduler())
                .subscribe(new SimpleObserver<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        if (response.getCode() == 0) {
                            // The local flag flips only on success, so after a failed call the
                            // label still matches the backend.
                            marked = !marked;
                            showMarked();
                        } else {
                            showMessage(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(ErrorResult error) {
                        showError(error.getMessage());
                    }
                });
    }

    private void showSources(List<SourceEntity> list) {
        sources = list;
        // Old episode buttons are cleared first, so a second list replaces the first rather than
        // adding to it.
        episodeLayout.removeAllViews();
        if (sources == null || sources.isEmpty()) {
            // When the list is null or empty there are no episodes, and the play button is left as
            // the layout set it.
            return;
        }
        for (int i = 0; i < sources.size(); i++) {
            TextView episode = (TextView) getLayoutInflater().inflate(R.layout.item_detail_episode, episodeLayout, false);
            episode.setText(sources.get(i).getSelectionName());
            // The tag holds the episode's index in sources; onClick reads it back to pick the
            // episode.
            episode.setTag(i);
            episode.setOnClickListener(this);
            episode.setOnFocusChangeListener(this);
            episodeLayout.addView(episode);
        }
        // The label is resume only when a saved position above zero exists for this id.
        playButton.setText(getSavedPosition() > 0 ? R.string.detail_resume : R.string.detail_play);
        playButton.setVisibility(View.VISIBLE);
        // Focus moves to play, so the remote starts on it once the episodes are ready.
        playButton.requestFocus();
    }

    @Override
    public void onClick(View v) {
        if (v == playButton) {
            play(getSavedEpisode());
        } else if (v == favoriteButton) {
            mark();
        } else {
            // Any other clicked view is an episode button, whose tag is its Integer index.
            play((Integer) v.getTag());
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Play, favourite and every episode button share this focus look.
        v.setBackgroundResource(hasFocus ? R.drawable.btn_foc : R.drawable.btn_nor);
    }

    private int getSavedEpisode() {
        int epIndex = AppPrefs.getInstance().getInt("requestHeartBeatEpIndex" + id, 0);
        // An index outside the current list falls back to the first episode. Example: saved index
        // 5 with 3 sources gives 0.
        return epIndex < sources.size() ? epIndex : 0;
    }

    private int getSavedPosition() {
        return AppPrefs.getInstance().getInt("requestHeartBeat" + id, 0);
    }

    /**
     * PlayActivity takes the sources as JSON and the position in milliseconds.
     */
    private void play(int epIndex) {
        // Seconds become milliseconds only for the saved episode. Example: saved episode 2 at 90
        // gives play(2) a lastTime of 90000 and play(1) a lastTime of 0.
        long lastTime = epIndex == getSavedEpisode() ? getSavedPosition() * 1000L : 0;
        startActivity(new Intent(this, PlayActivity.class)
                .putExtra("source", new Gson().toJson(sources))
                .putExtra("epIndex", epIndex)
                .putExtra("lasttime", lastTime)
                .putExtra("title", title));
    }
}
