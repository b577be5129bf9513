/*
 * Shows a pull-to-refresh, pull-to-load list of news for one category, with a carousel header
 * above it. onCreate binds the views and calls initViews, which reads the category id and title
 * from the intent, wires the refresh and load listeners and starts the first load. loadData
 * requests one page at a time through NetworkClient. Its callback fills or extends the adapter,
 * rebuilds the header on a refresh, and switches between the loading, no-network and error views.
 * The listeners and the callback share the loading flag and page counter, so only one request runs
 * at a time.
 */
package com.ralrara.framework.activity.firstpage.listPage;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.core.ApiUrls;
import com.android.core.NetworkClient;
import com.hkcd.news.R;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.adapter.NewsBannerBinder;
import com.ralrara.framework.adapter.NewsListAdapter2;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.model.RecommendBean;
import com.ralrara.framework.util.PreferenceUtil;
import com.ralrara.framework.util.LoadTimeReporter;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.OnLoadListener;
import com.ralrara.framework.util.ptlrecyclerview.PullToRefresh.OnRefreshListener;
import api.ApiConstants;
import theme.ThemeUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import pl.droidsonroids.gif.GifImageView;

public class DuChuangDuChuangActivity extends BaseFragmentActivity implements View.OnClickListener {
	@BindView(R.id.head_title)
	ColorTextView headTitle;
	@BindView(R.id.gif_loading)
	GifImageView gifLoading;
	@BindView(R.id.ll_no_network)
	ColorLinearLayout llNoNetwork;
	@BindView(R.id.rv_content)
	PullToLoadRecyclerView rvContent;
	@BindView(R.id.rl_error)
	RelativeLayout rlError;
	private Handler handler;
	private String categoryId;
	private NewsListAdapter2 adapter;
	/**
	 * True from the moment a request is sent until its callback runs; loadData checks it on entry,
	 * so a refresh and a load-more never overlap.
	 */
	private boolean loading;
	/**
	 * Kept so that onDestroy can cancel a request that is still in flight.
	 */
	private Call callHandle;
	/**
	 * Next page to request. A refresh resets it to 1 and each successful response raises it by
	 * one, so a failed load-more asks for the same page again.
	 */
	private int page = 1;
	/**
	 * Holds the carousel header currently in the list, so the next refresh can remove it before
	 * adding a new one.
	 */
	private ArrayList<View> headerViews = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_du_chuang_du_chuang);
		ButterKnife.bind(this);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the call and dropping queued messages keeps the callback and the delayed hide
		// of the error strip from reaching views after the activity is gone.
		if (callHandle != null) callHandle.cancel();
		loading = false;
		if (handler != null) handler.removeCallbacksAndMessages(null);
	}


	@Override
	@OnClick({ R.id.rl_btn, R.id.tv_no_network })
	public void onClick(View view) {
		switch (view.getId()) {

			case R.id.rl_btn:
				finish();
				break;
			// Retry from the no-network screen: the spinner is shown again and page one is
			// reloaded.
			case R.id.tv_no_network:
				gifLoading.setVisibility(View.VISIBLE);
				llNoNetwork.setVisibility(View.GONE);
				loadData(false);
				break;
		}
	}

	/**
	 * Removes the last stored header before adding the new one, so after any number of refreshes
	 * the list holds one carousel and headerViews holds at most one view. Only first is handed to
	 * NewsBannerBinder, which fills the inflated layout.
	 */
	public View buildCarouselHeader(List<NewsDetail> first, List<RecommendBean.DATA.Second> second) {
		if (headerViews.size() != 0) {
			rvContent.removeHeaderView(headerViews.get(headerViews.size() - 1));
			headerViews.remove(headerViews.size() - 1);
		}
		final View carouselView = getLayoutInflater().inflate(R.layout.layout_carousel_figure, rvContent, false);
		new NewsBannerBinder(this, first, carouselView);
		headerViews.add(carouselView);
		//夜间模式要等view加载完了，数据绑定完了，再设置主题
		carouselView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
				ThemeUtil.applyTheme(carouselView, getTheme());
			}

			@Override
			public void onViewDetachedFromWindow(View v) {

			}
		});
		return carouselView;
	}

	public void initViews() {
		// The spinner animation follows the stored night-mode preference and uses the day version
		// when the preference was never set.
		if (!PreferenceUtil.getInstance().getBoolean("isDayNight", false)) {
			gifLoading.setImageResource(R.mipmap.loading__gif_day);
		} else {
			gifLoading.setImageResource(R.mipmap.loading_gif_night);
		}
		if (getIntent().getExtras() != null) {
			// categoryId is read only here and becomes the first path segment of every request.
			categoryId = getIntent().getStringExtra("categoryId");
			String name = getIntent().getStringExtra("mTitle");
			headTitle.setText(name);
		}


		adapter = new NewsListAdapter2(DuChuangDuChuangActivity.this);

		rvContent.setLayoutManager(new LinearLayoutManager(DuChuangDuChuangActivity.this, LinearLayoutManager.VERTICAL, false));
		rvContent.setAdapter(adapter);

		// 设置刷新相关监听事件
		rvContent.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				llNoNetwork.setVisibility(View.GONE);
				// A pull during a running request starts nothing; the running request's callback
				// ends the refresh indicator.
				if (!loading) loadData(false);
			}
		});
		rvContent.setLoadEnable(true);
		rvContent.setOnLoadListener(new OnLoadListener() {
			@Override
			public void onLoad(int itemCount) {
				if (!loading) loadData(true);
			}
		});
		loadData(false);

	}

	/**
	 * Builds the request path from the category, the page and a fixed file name. For example, a
	 * refresh of category c requests c, 1, index.json; after it succeeds page is 2, so the next
	 * load-more asks for c, 2, index.json. With loadMore false the list and header are replaced;
	 * with true, items are appended.
	 */
	public void loadData(boolean loadMore) {
		if (loading) {
			return;
		}
		if (!loadMore) {
			page = 1;
			// The full-screen spinner appears only when nothing is on screen yet; a refresh of a
			// filled list shows only the pull indicator.
			if (adapter.getItemCount() == 0) {
				gifLoading.setVisibility(View.VISIBLE);
			}
		}
		ArrayList<String> pathSegments = new ArrayList<>();
		pathSegments.add(categoryId);
		pathSegments.add(page + "");
		pathSegments.add("index.json");
		loading = true;
		callHandle = NetworkClient.getInstance(NyApplication.getInstance()).getPathParsed(ApiUrls.getApiUrl(ApiConstants.RECOMMEND_PATH), RecommendBean.class, pathSegments, new NetworkClient.ResultCallback<RecommendBean>() {
			@Override
			public void onError(String errString, int errCode) {
				rvContent.refreshComplete();
				rvContent.loadComplete(0);
				gifLoading.setVisibility(View.GONE);
				loading = false;
				// With no content yet, the whole no-network layout is shown. Otherwise the list
				// stays and an error strip is shown for 1000 ms through a Handler created on first
				// use.
				if (page == 1 && adapter.getItemCount() == 0) {
					llNoNetwork.setVisibility(View.VISIBLE);
				} else {
					if (handler == null) {
						handler = new Handler();
					}
					rlError.setVisibility(View.VISIBLE);
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							rlError.setVisibility(View.GONE);
						}
					}, 1000);
				}
			}

			@Override
			public void onSuccess(RecommendBean response) {
				gifLoading.setVisibility(View.GONE);
				loading = false;
				// A response without data.arr ends both indicators but leaves the page number and
				// the list as they were.
				if (response != null && response.data != null && response.data.arr != null) {
					page++;
					if (!loadMore) {
						adapter.setData(response.data.arr);
						// A fresh header is built on every refresh from the response's first list.
						rvContent.addHeaderView(buildCarouselHeader(response.data.first, response.data.second));
						rvContent.refreshComplete();
						// A refresh turns load-more back on after an earlier empty page switched
						// it off.
						rvContent.setNoMore(false);
						rvContent.loadComplete(0);
					} else {
						adapter.appendData(response.data.arr);
						rvContent.loadComplete(response.data.arr.size());
						// An empty page marks the end of the list, so further pulls stop loading
						// until the next refresh.
						if (response.data.arr.size() == 0) rvContent.setNoMore(true);
						rvContent.refreshComplete();
					}
				} else {
					rvContent.refreshComplete();
					rvContent.loadComplete(0);
				}
			}
		});
	}


	@Override
	protected void onPause() {
		super.onPause();
		// The reporter's stop call sits in onPause and its start call in onResume.
		LoadTimeReporter.getInstance().onActivityStop(this,"DuChuangDuChuangActivity");
	}

	@Override
	public void onResume() {
		super.onResume();
		LoadTimeReporter.getInstance().onActivityStart(this,"DuChuangDuChuangActivity");
	}
}
