/*
 * Presenter for the back screen. It makes three MediaApi requests, reshapes each reply and hands
 * it to the BackView held by a weak reference. loadMovieList turns video columns into MovieType
 * entries. loadReviewDemand sorts review demands into seven per-day lists ordered from today.
 * loadDetail sends a heartbeat and passes the reply's data to setLoading. Each subscription's
 * Disposable is given to the base presenter through addDisposable. Errors from the first two
 * requests also reach the view's showError.
 */
package com.zenvaria.fairy.ui.back;

import android.content.Context;

import com.zenvaria.api.response.ReviewDemandListResponse;
import com.zenvaria.api.response.VideoColumnListResponse;
import com.zenvaria.api.response.VideoHeartBeatResponse;
import com.zenvaria.model.MovieType;
import com.zenvaria.app.mvp.contract.MediaApi;
import com.zenvaria.fairy.application.scheduler.ScheduleHelper;
import com.zenvaria.fairy.ui.back.entity.DemandItem;
import com.zenvaria.fairy.ui.base.presenter.BasePresenter;
import com.zenvaria.fairy.util.DateUtils;
import com.zenvaria.support.log.Logger;
import com.zenvaria.support.mvp.view.BaseView;
import com.zenvaria.support.rx.SimpleObserver;
import com.zenvaria.support.rx.error.ErrorResult;
import com.sunshine.turbo.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class BackPresenterImpl extends BasePresenter implements BackContract.BackPresenter {

    /**
     * Weak, so the presenter does not keep the view alive. Every callback below calls
     * viewRef.get() directly, so it relies on the view still existing when results arrive.
     */
    private WeakReference<BackContract.BackView> viewRef;

    /**
     * Filled by field injection after construction (see BackPresenterImpl_MembersInjector), so it
     * is still null while the constructor runs.
     */
    @Inject
    MediaApi movieRepository;

    @Inject
    public BackPresenterImpl(BaseView view) {
        // The injected BaseView is cast to BackView here, so a view of any other type fails with
        // ClassCastException when the presenter is built.
        this.viewRef = new WeakReference<>((BackContract.BackView) view);
    }

    @Override
    public void loadMovieList() {
        // observeOn comes before map, so both the mapping and the observer run on the
        // ScheduleHelper scheduler.
        movieRepository.getReviewList()
                .observeOn(ScheduleHelper.getScheduler())
                .map(response -> {
                    List<MovieType> movieTypes = new ArrayList<>();
                    List<VideoColumnListResponse.VideoColumn> columns = response.getData();
                    // Adds one MovieType per column, in reply order, with the column name filling
                    // all three name arguments. An empty column list yields an empty list for
                    // showMovies.
                    for (int i = 0; columns.size() > i; i++) {
                        VideoColumnListResponse.VideoColumn column = columns.get(i);
                        movieTypes.add(new MovieType(column.getId(), column.getName(), column.getName(), column.getName()));
                    }
                    return movieTypes;
                })
                .subscribe(new SimpleObserver<List<MovieType>>() {
                    @Override
                    public void onNext(List<MovieType> list) {
                        showMovies(list);
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        BackPresenterImpl.this.addDisposable(d);
                    }

                    public void showMovies(List<MovieType> list) {
                        viewRef.get().showMovies(list);
                    }

                    @Override
                    public void onError(ErrorResult error) {
                        // SimpleObserver's own error handling runs first; then the error message
                        // is shown on the view.
                        super.onError(error);
                        viewRef.get().showError(error.getMessage());
                    }
                });
    }

    @Override
    public void loadReviewDemand(final Context context, int columnId) {
        // Here map comes before observeOn. The grouping therefore runs where the reply is
        // delivered, and only the observer moves to the ScheduleHelper scheduler.
        movieRepository
                .getDemandReviewList(columnId)
                .map(response -> {
                    Logger.debug("dev", "requestReviewDemandList response: size" + response.getData().size());
                    Logger.debug("dev", "requestReviewDemandList response:" + response.toString());
                    List<List<DemandItem>> listList = new ArrayList<>();
                    List<ReviewDemandListResponse.ReviewDemand> demands = response.getData();
                    final List<DemandItem>
                            listSunday = new ArrayList<>(), listMonday = new ArrayList<>(),
                            listTuesday = new ArrayList<>(), listWednesday = new ArrayList<>(),
                            listThursday = new ArrayList<>(), listFriday = new ArrayList<>(),
                            listSaturday = new ArrayList<>();
                    // Each demand's begin time is parsed, and its title becomes the formatted
                    // time, two spaces and the demand name. It then goes into the day list chosen
                    // by DateUtils.getWeekDay: "1" goes to listMonday, and so on through "7" to
                    // listSunday. A demand whose weekday string is outside "1" to "7" lands in no
                    // list.
                    for (int i = 0; demands.size() > i; i++) {
                        DemandItem item = new DemandItem(demands.get(i));
                        item.setTime(DateUtils.parseTime(item.getDemand().getBeginTime()));
                        item.setTitle(DateUtils.formatTime(item.getTime()) + "  " + item.getDemand().getName());
                        if (DateUtils.getWeekDay(item.getTime()).equals("1")) {
                            listMonday.add(item);
                        } else if (DateUtils.getWeekDay(item.getTime()).equals("2")) {
                            listTuesday.add(item);
                        } else if (DateUtils.getWeekDay(item.getTime()).equals("3")) {
                            listWednesday.add(item);
                        } else if (DateUtils.getWeekDay(item.getTime()).equals("4")) {
                            listThursday.add(item);
                        } else if (DateUtils.getWeekDay(item.getTime()).equals("5")) {
                            listFriday.add(item);
                        } else if (DateUtils.getWeekDay(item.getTime()).equals("6")) {
                            listSaturday.add(item);
                        } else if (DateUtils.getWeekDay(item.getTime()).equals("7")) {
                            listSunday.add(item);
                        }
                    }
                    // One placeholder, with a null demand and the noavailable string as its title,
                    // fills every day that got no demands, so each inner list has at least one
                    // entry. The same placeholder object is shared by all such days.
                    DemandItem item = new DemandItem(null);
                    item.setTitle(context.getString(R.string.noavailable));
                    if (listMonday.size() == 0) {
                        listMonday.add(item);
                    }
                    if (listTuesday.size() == 0) {
                        listTuesday.add(item);
                    }
                    if (listWednesday.size() == 0) {
                        listWednesday.add(item);
                    }
                    if (listThursday.size() == 0) {
                        listThursday.add(item);
                    }
                    if (listFriday.size() == 0) {
                        listFriday.add(item);
                    }
                    if (listSaturday.size() == 0) {
                        listSaturday.add(item);
                    }
                    if (listSunday.size() == 0) {
                        listSunday.add(item);
                    }
                    // today first, then the previous days going backwards
                    long nowTime = System.currentTimeMillis();
                    // Example: when getWeekDay(nowTime) returns "3", the outer list is Wednesday,
                    // Tuesday, Monday, Sunday, Saturday, Friday, Thursday, so index 0 is today and
                    // index 6 is six days back. Any other return value leaves the outer list
                    // empty. Demands and the current time both go through getWeekDay, so they
                    // share one numbering.
                    if (DateUtils.getWeekDay(nowTime).equals("1")) {
                        listList.add(listMonday);
                        listList.add(listSunday);
                        listList.add(listSaturday);
                        listList.add(listFriday);
                        listList.add(listThursday);
                        listList.add(listWednesday);
                        listList.add(listTuesday);
                    } else if (DateUtils.getWeekDay(nowTime).equals("2")) {
                        listList.add(listTuesday);
                        listList.add(listMonday);
                        listList.add(listSunday);
                        listList.add(listSaturday);
                        listList.add(listFriday);
                        listList.add(listThursday);
                        listList.add(listWednesday);
                    } else if (DateUtils.getWeekDay(nowTime).equals("3")) {
                        listList.add(listWednesday);
                        listList.add(listTuesday);
                        listList.add(listMonday);
                        listList.add(listSunday);
                        listList.add(listSaturday);
                        listList.add(listFriday);
                        listList.add(listThursday);
                    } else if (DateUtils.getWeekDay(nowTime).equals("4")) {
                        listList.add(listThursday);
                        listList.add(listWednesday);
                        listList.add(listTuesday);
                        listList.add(listMonday);
                        listList.add(listSunday);
                        listList.add(listSaturday);
                        listList.add(listFriday);
                    } else if (DateUtils.getWeekDay(nowTime).equals("5")) {
                        listList.add(listFriday);
                        listList.add(listThursday);
                        listList.add(listWednesday);
                        listList.add(listTuesday);
                        listList.add(listMonday);
                        listList.add(listSunday);
                        listList.add(listSaturday);
                    } else if (DateUtils.getWeekDay(nowTime).equals("6")) {
                        listList.add(listSaturday);
                        listList.add(listFriday);
                        listList.add(listThursday);
                        listList.add(listWednesday);
                        listList.add(listTuesday);
                        listList.add(listMonday);
                        listList.add(listSunday);
                    } else if (DateUtils.getWeekDay(nowTime).equals("7")) {
                        listList.add(listSunday);
                        listList.add(listSaturday);
                        listList.add(listFriday);
                        listList.add(listThursday);
                        listList.add(listWednesday);
                        listList.add(listTuesday);
                        listList.add(listMonday);
                    }
                    Logger.debug("dev", "requestReviewDemandList listList:" + listList.toString());
                    return listList;
                })
                .observeOn(ScheduleHelper.getScheduler())
                .subscribe(new SimpleObserver<List<List<DemandItem>>>() {
                    @Override
                    public void onNext(List<List<DemandItem>> list) {
                        showReviewDemands(list);
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        BackPresenterImpl.this.addDisposable(d);
                    }

                    public void showReviewDemands(List<List<DemandItem>> list) {
                        viewRef.get().showReviewDemands(list);
                    }

                    @Override
                    public void onError(ErrorResult error) {
                        super.onError(error);
                        viewRef.get().showError(error.getMessage());
                    }
                });
    }

    @Override
    public void loadDetail(int pos, long channelId, String url, int playType, int startPosition) {
        // The heartbeat request is built from url and playType. The reply's data value goes
        // straight to setLoading.
        movieRepository
                .sendLiveHeartBeat(url, playType)
                .observeOn(ScheduleHelper.getScheduler())
                .subscribe(new SimpleObserver<VideoHeartBeatResponse>() {
                    @Override
                    public void onNext(VideoHeartBeatResponse videoHeartBeatResponse) {
                        onHeartBeat(videoHeartBeatResponse);
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        BackPresenterImpl.this.addDisposable(d);
                    }

                    public void onHeartBeat(VideoHeartBeatResponse response) {
                        viewRef.get().setLoading(response.getData());
                    }

                    @Override
                    public void onError(ErrorResult error) {
                        // Errors get only SimpleObserver's default handling; unlike the other two
                        // requests, nothing is shown on the view.
                        super.onError(error);
                    }
                });

    }
}
