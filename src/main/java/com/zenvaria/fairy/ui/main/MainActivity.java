/*
 * Runs the main screen. onCreate picks a phone or TV layout, injects the presenter and attaches
 * this activity as its view, binds the views and sets up the tab titles. startClock then starts a
 * one-second clock and asks the presenter to load the main data, favorites, types, the first page
 * and history. Results come back through the MainView methods, which build fresh adapters or fill
 * text views. Tab clicks open other activities or a logout dialog, and clockTimer, created in
 * startClock, is disposed in onDestroy.
 */
package com.zenvaria.fairy.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import com.forcetech.android.ForceTV;
import com.zenvaria.common.app.version.VersionInfo;
import com.zenvaria.data.config.AppInfo;
import com.zenvaria.dal.entity.ListMovieInfoEntity;
import com.zenvaria.model.MovieType;
import com.zenvaria.prefs.AppPrefs;
import com.zenvaria.api.response.AppVersionResponse;
import com.zenvaria.fairy.application.FairyApplication;
import com.zenvaria.fairy.application.scheduler.ScheduleHelper;
import com.zenvaria.fairy.control.view.ZuiHorizontalRecyclerView;
import com.zenvaria.fairy.control.view.ZuiMarqueeTextView;
import com.zenvaria.fairy.ui.base.BaseActivity;
import com.zenvaria.fairy.ui.base.adapter.AdapterWrapper;
import com.zenvaria.fairy.ui.base.view.FocusTabTitle;
import com.zenvaria.fairy.ui.movie.MovieAdapter;
import com.zenvaria.fairy.ui.detail.DetailActivity;
import com.zenvaria.fairy.ui.dialog.LogoutDialog;
import com.zenvaria.fairy.ui.dialog.UpdateDialog;
import com.zenvaria.fairy.ui.history.HistoryActivity;
import com.zenvaria.fairy.ui.list.ListActivity;
import com.zenvaria.fairy.ui.main.adapter.MainTypeAdapter;
import com.zenvaria.fairy.ui.setting.SettingActivity;
import com.zenvaria.fairy.util.DeviceUtils;
import com.zenvaria.support.gonzalez.ScaleHelper;
import com.zenvaria.support.gonzalez.view.GonTextView;
import com.sunshine.turbo.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * The activity is passed to presenter.attachView as the MainView, and to each new MovieAdapter in
 * showList as its movie listener.
 */
public class MainActivity extends BaseActivity
        implements View.OnFocusChangeListener, MovieAdapter.OnMovieListener, MainContract.MainView {
	/**
	 * Filled by getActivityComponent().inject(this) in onCreate through
	 * MainActivityMembersInjector, which must happen before attachView and before any presenter
	 * call.
	 */
	@Inject
	MainPresenter presenter;

	/**
	 * These bound fields are null until ButterKnife.bind in onCreate and again after the binding's
	 * unbind, so no method may touch them outside that window.
	 */
	@BindView(R.id.activity_main_tab_search_tv)
	FocusTabTitle searchTitle;
	@BindView(R.id.activity_main_tab_collect_tv)
	FocusTabTitle collectTitle;
	@BindView(R.id.activity_main_tab_his_tv)
	FocusTabTitle historyTitle;
	@BindView(R.id.activity_main_tab_setting_tv)
	FocusTabTitle settingTitle;
	@BindView(R.id.activity_main_tab_logout_tv)
	FocusTabTitle logTitle;
	@BindView(R.id.root)
	RelativeLayout rootView;
	@BindView(R.id.rv)
	RecyclerView recyclerView;
	@BindView(R.id.activity_main_tab_time_tv)
	GonTextView timeTv;
	@BindView(R.id.activity_main_mac_tv)
	GonTextView macTv;
	@BindView(R.id.activity_main_last_day_tv)
	GonTextView lastDayTv;
	@BindView(R.id.activity_main_tip_ll)
	View tipsRl;
	@BindView(R.id.activity_main_tip_tv)
	ZuiMarqueeTextView tipsFtv;

	@BindView(R.id.typeRv)
	ZuiHorizontalRecyclerView typeRv;
	/**
	 * A 24-hour pattern: at 2:05 pm each tick writes "14:05", so the text changes once a minute
	 * though it is rewritten every second.
	 */
	SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
	/**
	 * Holds the interval subscription so onDestroy can stop the ticks that write into timeTv.
	 */
	Disposable clockTimer;
	/**
	 * Replaced by a new instance on every showList call.
	 */
	MovieAdapter listAdapter;

	MainTypeAdapter typeAdapter;

	/**
	 * Order matters: inject before attachView, and bind before initTabs and startClock, which use
	 * the bound views. startClock fires the presenter loads before the AppInfo fields below are
	 * assigned.
	 */
	@Override protected void onCreate(@Nullable Bundle savedInstanceState) {
		// Scaling to ensure that it could is displayed normally in different resolutions
		ScaleHelper.getInstance().setDisplayMetrics(getResources().getDisplayMetrics());
		super.onCreate(savedInstanceState);
		// Both layouts must contain every id the binding looks up, because a missing required view
		// throws during bind.
		if (!isTvMode())
			setContentView(R.layout.phone_activity_main);
		else
			setContentView(R.layout.activity_main);
		ForceTV.a();
		getActivityComponent().inject(this);
		presenter.attachView(this);
		ButterKnife.bind(this);
		initTabs();
		startClock();
		//读取应用信息
		AppInfo.versionInfo = VersionInfo.getInstance().load(FairyApplication.instance);
		AppInfo.macAddress = DeviceUtils.getMac(this);
		AppInfo.accessToken = AppPrefs.getInstance().getString("accessToken", "");
	}

	@Override protected void onNewIntent(Intent intent) {
		// Scaling to ensure that it could is displayed normally in different resolutions
		ScaleHelper.getInstance().setDisplayMetrics(getResources().getDisplayMetrics());
		super.onNewIntent(intent);
	}

	@Override protected void onRestart() {
		// Scaling to ensure that it could is displayed normally in different resolutions
		ScaleHelper.getInstance().setDisplayMetrics(getResources().getDisplayMetrics());
		super.onRestart();
	}

	@Override protected void onDestroy() {
		ForceTV.stop();
		// clockTimer is set in startClock during onCreate, so it exists here once onCreate has
		// finished.
		clockTimer.dispose();
		super.onDestroy();
	}

	/**
	 * Observable.interval waits one full period before its first value, so the clock text first
	 * updates after one second. Updates are delivered on ScheduleHelper's scheduler.
	 */
	private void startClock() {
		//动态更新时间
		clockTimer = Observable.interval(1, TimeUnit.SECONDS)//每秒
				.observeOn(ScheduleHelper.getScheduler())
				.subscribe(new io.reactivex.functions.Consumer<Long>() {
					@Override public void accept(Long aLong) throws Exception {
						timeTv.setText(timeFormat.format(new Date()));
					}
				});
		// The presenter requests run in this fixed order right after the clock starts. openPage is
		// given position 0, the first page.
		presenter.loadData();
		presenter.loadFavorites();
		presenter.loadTypes();
		presenter.openPage(this, 0);
		presenter.loadHistory();
	}

	private void initTabs() {
		searchTitle.setIconAndTitle(R.drawable.icon_search, getString(R.string.activity_main_tab_search));
		collectTitle.setIconAndTitle(R.drawable.icon_fav, getString(R.string.activity_main_tab_collect));
		historyTitle.setIconAndTitle(R.drawable.icon_his, getString(R.string.activity_main_tab_history));
		settingTitle.setIconAndTitle(R.drawable.icon_settting, getString(R.string.activity_main_tab_setting));
		logTitle.setIconAndTitle(R.drawable.icon_ex, getString(R.string.activity_main_tab_exit));

		// The movie row scrolls horizontally. Its adapter is set later in showList.
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerView.setLayoutManager(layoutManager);
		// Starts focus on the search tab so D-pad navigation has a defined starting point.
		searchTitle.requestFocus();//默认聚焦在搜索上
	}

	@OnClick({
		R.id.activity_main_tab_search_tv, R.id.activity_main_tab_collect_tv, R.id.activity_main_tab_his_tv,
		R.id.activity_main_tab_logout_tv, R.id.activity_main_tab_setting_tv
	}) public void onClick(View view) {
		// Each tab id has its own branch. Favorites and history share HistoryActivity and differ
		// only in the isHistory extra: false for favorites, true for history.
		switch (view.getId()) {
			case R.id.activity_main_tab_search_tv:  //搜索
				startActivity(new Intent(this, ListActivity.class).putExtra("id", 1314));
				break;
			case R.id.activity_main_tab_collect_tv:  //收藏
				startActivity(new Intent(this, HistoryActivity.class).putExtra("isHistory", false));
				break;
			case R.id.activity_main_tab_his_tv:     //歷史
				startActivity(new Intent(this, HistoryActivity.class).putExtra("isHistory", true));
				break;
			case R.id.activity_main_tab_setting_tv: //设置
				startActivity(new Intent(this, SettingActivity.class));
				break;
			case R.id.activity_main_tab_logout_tv: //退出
				new LogoutDialog(this).show();
				break;
		}
		// Runs after every branch, including the logout dialog, and records phone mode as the
		// opposite of isTvMode. showList later reads this flag.
		FairyApplication.setPhoneMode(!isTvMode());
	}

	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override public void onFocusChange(View v, boolean hasFocus) {
		// Gives any view registered with this listener the focused drawable while it has focus and
		// the normal drawable otherwise.
		v.setBackgroundResource(hasFocus ? R.drawable.btn_foc : R.drawable.btn_nor);
	}

	/**
	 * Builds a new adapter on each call and registers this activity so item clicks reach
	 * onItemClick.
	 */
	@Override @SuppressWarnings("unchecked") public void showList(List<ListMovieInfoEntity> list) {
		listAdapter = new MovieAdapter();
		listAdapter.setListener(this);
		// In TV mode the cast assumes the TV layout declares rv as a ZuiHorizontalRecyclerView.
		// The 10-unit gap is passed through scale.
		if (!FairyApplication.isPhoneMode())
			((ZuiHorizontalRecyclerView) recyclerView).setHorizontalMargin(ScaleHelper.getInstance().scale(10));

		// The adapter is wrapped and attached before items are set, and notifyDataChanged then
		// refreshes the attached list.
		recyclerView.setAdapter(AdapterWrapper.wrap(listAdapter));
		listAdapter.setItems(list);
		listAdapter.notifyDataChanged();
	}

	/**
	 * 显示版本更新
	 **/
	@Override public void showDialog(AppVersionResponse response) {
		new UpdateDialog(this, response).show();
	}

	/**
	 * 显示分类
	 **/
	@Override @SuppressWarnings("unchecked") public void showTypes(List<MovieType> types) {
		// A new adapter replaces any previous one on each call, so the type list only shows the
		// latest result.
		typeAdapter = new MainTypeAdapter();
		typeRv.setAdapter(AdapterWrapper.wrap(typeAdapter));
		// The gap of 48 passes through scale, so it follows the display metrics set in
		// onCreate.
		typeRv.setHorizontalMargin(ScaleHelper.getInstance().scale(48));

		typeAdapter.setItems(types);
		typeAdapter.notifyDataChanged();

	}

	@Override public void showTips(String msg) {
		// The tip container is made visible before its marquee text is set.
		tipsRl.setVisibility(View.VISIBLE);
		tipsFtv.setText(msg);
	}

	@Override public void showLastDay(long day) {
		// The label, a full-width colon and the day count are joined. For day 30 the text is the
		// label followed by "：30".
		lastDayTv.setText(getString(R.string.main_vip_time_tips) + "：" + day);
	}

	@Override public void onTopEdge() {

	}

	@Override public void onItemClick(ListMovieInfoEntity info) {
		// Opens the detail screen, passing the clicked entity's id under "id".
		startActivity(new Intent(this, DetailActivity.class).putExtra("id", info.getId()));
	}

	@Override public void onItemLongClick(int position, ListMovieInfoEntity info) {

	}

	@Override public void onItemFocus(ListMovieInfoEntity info, int position) {

	}
}
