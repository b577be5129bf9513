/*
 * Runs a search screen that turns a typed, hot or history keyword into a paged list of news
 * results. doSearch records the keyword in history for the current type, then calls
 * loadSearchResults. That method sends the field text and the spinner's searchTypeValue to the
 * search endpoint, then fills or extends NewsListAdapter2. History is read and written through
 * SearchHistoryStore, keyed by the intent's "type". Hot words come from the intent or from
 * loadHotWords, and the TextWatcher switches between the history/hot-word panels and the results
 * container. onCreate must bind views, read the extras, then run initHistory before
 * initFromIntent, because refreshHistory needs context and searchHistoryAdapter.
 */
package com.ralrara.framework.activity.find;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.core.ApiUrls;
import com.android.core.NetworkClient;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.hkcd.news.R;
import com.ralrara.database.Collection;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.adapter.NewsListAdapter2;
import com.ralrara.framework.adapter.SearchHistoryAdapter;
import com.ralrara.framework.adapter.SearchHotWordsAdapter;
import com.ralrara.framework.cache.CacheManager;
import com.ralrara.framework.colorUI.widget.ColorImageView;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.model.HotSearchBean;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.model.SearchBean;
import com.ralrara.framework.util.CollectionHelper;
import com.ralrara.framework.util.LogUtil;
import com.ralrara.framework.util.SearchHistoryStore;
import com.ralrara.framework.util.PreferenceUtil;
import com.ralrara.framework.util.ShareHelper;
import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.util.LoadTimeReporter;
import com.ralrara.framework.util.StringUtil;
import com.ralrara.framework.util.ToastHelper;
import com.ralrara.framework.webViewJavascriptBridge.BaseWebViewActivity;
import com.ralrara.framework.widgit.SharePopWindoew;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import api.ApiConstants;

import pl.droidsonroids.gif.GifImageView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import callback.WebViewCallback;

public class SearchActivity extends BaseWebViewActivity implements View.OnClickListener, WebViewCallback {

    @BindView(R.id.et_serch)
    EditText etSerch;
    @BindView(R.id.tv_cancel)
    ColorTextView tvCancel;
    @BindView(R.id.gif_loading)
    GifImageView gifLoading;
    @BindView(R.id.gv_hot_words_search)
    ListView gvHotWordsSearch;
    @BindView(R.id.rl_hot_words)
    ColorRelativeLayout rlHotWords;
    @BindView(R.id.rl_bar)
    ColorRelativeLayout rlBar;
    @BindView(R.id.rl_search_history)
    RelativeLayout rlSearchHistory;
    @BindView(R.id.iv_line)
    ColorImageView ivLine;
    @BindView(R.id.history_words_container)
    RecyclerView historyWordsContainer;
    @BindView(R.id.recyclerView)
    RecyclerView rvContent;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_no_network)
    ColorLinearLayout llNoNetwork;
    @BindView(R.id.tv_error_title)
    TextView tvTitleNoNetwork;
    @BindView(R.id.iv_no_network)
    ImageView ivNoNetwork;
    @BindView(R.id.tv_error_content)
    TextView tvErrorNoNetwork;

    private NewsListAdapter2 newsAdapter;

    private SearchHotWordsAdapter hotWordsAdapter;

    /**
     * Both search callbacks compare this to 1 before they show the empty or no-network panel over
     * an empty list.
     */
    public int page = 1;

    /**
     * History bucket from the intent extra "type" (default 1); SearchHistoryStore calls and the
     * preference key in clearHistory both use it, so each type keeps separate keywords.
     */
    int type;

    @BindView(R.id.rl_parent)
    View mRootView;

    int searchCategory;


    /**
     * Replaced by refreshHistory with the store's list; the history click and delete listeners
     * index into it by adapter position, so it must be the same list the adapter was last given.
     */
    private List<String> historyKeywords = new ArrayList<>();
    SearchHistoryAdapter searchHistoryAdapter;
    private Context context;


    private String keyword;


    private ArrayList<String> hotWords = new ArrayList<>();

    /**
     * Spinner positions 0, 1 and 2 map to these labels and, in initSearchTypeSpinner, to "news",
     * "place" and "newspaper".
     */
    final String[] searchTypeLabels = {"新聞", "地方", "報紙"};

    @BindView(R.id.search_type_spinner)
    Spinner mSearchTypeSpinner;

    @BindView(R.id.layout_webview)
    RelativeLayout layoutWebview;

    SharePopWindoew sharePopWindow;
    /**
     * The default matches spinner position 0, so a request sent before any selection still carries
     * a type.
     */
    String searchTypeValue = "news";

    /**
     * Handed to the share popup; a click writes false under the "theme" preference key.
     */
    private View.OnClickListener themeToggleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PreferenceUtil.getInstance().putBoolean("theme", false);
        }
    };

    /**
     * Builds a new adapter over the current hotWords list, so it is called again whenever hotWords
     * is replaced. A tap copies the word into the input and runs doSearch, which reads its keyword
     * from the field, not from the list.
     */
    private void initHotWords() {

        hotWordsAdapter = new SearchHotWordsAdapter(this, hotWords);
        gvHotWordsSearch.setAdapter(hotWordsAdapter);

        gvHotWordsSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                etSerch.setText(hotWords.get(position));

                doSearch();
            }
        });
    }

    /**
     * Reloads the keywords for the current type and shows the history panel only if there are any.
     * The divider needs both hot words and history: 3 history entries with no hot words shows
     * history but hides the line.
     */
    private void refreshHistory() {
        historyKeywords = SearchHistoryStore.getHistory(context, type);

        if (historyKeywords != null && historyKeywords.size() > 0) {
            rlSearchHistory.setVisibility(View.VISIBLE);
        } else {
            rlSearchHistory.setVisibility(View.GONE);
        }

        if (hotWords != null && hotWords.size() > 0 && historyKeywords != null && historyKeywords.size() > 0) {
            ivLine.setVisibility(View.VISIBLE);
        } else {
            ivLine.setVisibility(View.GONE);

        }


        // Gives the adapter the same list object that the click listeners index, keeping positions
        // in step.
        searchHistoryAdapter.setNewData(historyKeywords);
    }

    /**
     * Uses the "newsTitle" extra as the input hint unless it is empty or equals the default search
     * hint text. The calls after the extras block run even with no extras, so the history panel
     * and the news adapter exist before any search.
     */
    private void initFromIntent() {

        if (getIntent().getExtras() != null) {

            String newsListTitle = getIntent().getStringExtra("newsTitle");

            if (!StringUtil.isEmpty(newsListTitle)
                    && !newsListTitle.equals(getString(R.string.search_something))) {
                etSerch.setHint(newsListTitle);
            }

            hotWords = getIntent().getStringArrayListExtra("hotWordsList");

            hotWords = new ArrayList<>();

            hotWords.add("特朗普");
            hotWords.add("人大釋法");
            hotWords.add("朴槿惠");
            hotWords.add("APEC");
            hotWords.add("深港通");

            if (hotWords != null && hotWords.size() > 0) {
                rlHotWords.setVisibility(View.GONE);

                initHotWords();
            } else {
                loadHotWords();

                rlHotWords.setVisibility(View.GONE);
            }
        }
        refreshHistory();

        setWebViewCallback(this);

        initNewsList();
    }


    private void initSearchInput() {

        // On the keyboard's search action it hides the keyboard and searches, returning true to
        // consume the action; every other action returns false so the default handling still runs.
        etSerch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隱藏軟鍵盤
                    InputMethodManager imm = (InputMethodManager) etSerch.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    //執行搜索操作...

                    doSearch();

                    return true;
                }
                return false;
            }
        });

        etSerch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When the field is cleared, the history panel and divider come back and the
                // results container is hidden; if no hot words are held yet, they are requested.
                // Any non-empty text hides all panels until a search shows the results.
                if (s.length() == 0) {
                    if (hotWords != null && hotWords.size() > 0) {
                        rlHotWords.setVisibility(View.GONE);
                    } else {
                        loadHotWords();

                        rlHotWords.setVisibility(View.GONE);
                    }

                    refreshHistory();
                    layoutWebview.setVisibility(View.GONE);

                    if (historyKeywords.size() > 0) {
                        rlSearchHistory.setVisibility(View.VISIBLE);
                    } else {
                        rlSearchHistory.setVisibility(View.GONE);
                    }

                    if (hotWords != null && hotWords.size() > 0 && historyKeywords.size() > 0) {
                        ivLine.setVisibility(View.VISIBLE);
                    } else {
                        ivLine.setVisibility(View.GONE);
                    }

                } else {
                    ivLine.setVisibility(View.GONE);
                    rlSearchHistory.setVisibility(View.GONE);
                    rlHotWords.setVisibility(View.GONE);
                    layoutWebview.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etSerch.requestFocus();
    }

    /**
     * context is set first because refreshHistory and the delete listener pass it to
     * SearchHistoryStore; this method must run before initFromIntent, whose refreshHistory calls
     * searchHistoryAdapter.
     */
    private void initHistory() {
        context = this;
        initSearchTypeSpinner();
        historyWordsContainer.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        searchHistoryAdapter = new SearchHistoryAdapter(this, historyKeywords);
        searchHistoryAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Removes the entry from the in-memory list, persists the whole remaining list for
                // this type, then rebinds the adapter so positions stay aligned.
                historyKeywords.remove(position);
                SearchHistoryStore.saveHistory(context, historyKeywords, type);

                searchHistoryAdapter.setNewData(historyKeywords);
            }
        });
        historyWordsContainer.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // Tapping a history row searches for it the same way a hot word does: text into the field,
        // then doSearch.
        searchHistoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                etSerch.setText(historyKeywords.get(position));

                doSearch();
            }
        });
        historyWordsContainer.setAdapter(searchHistoryAdapter);
    }

    /**
     * Shows the popup anchored bottom-centre of the root view. Only a callback whose text is
     * "socialShare" starts ShareHelper with the item's URL and detail; any other text is ignored.
     */
    private void showSharePopup(final NewsDetail newsDetail){
        sharePopWindow = new SharePopWindoew(SearchActivity.this, themeToggleListener);
        sharePopWindow.showAtLocation(mRootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        sharePopWindow.setiShareNews(new SharePopWindoew.IShareNews() {
            @Override
            public void transferData(int shareType, String shareText) {

                if ("socialShare".equals(shareText)) {
                    ShareHelper shareHelper = new ShareHelper();
                    shareHelper.onShareItemClick(SearchActivity.this, mRootView,
                            shareType, newsDetail.newsUrl, newsDetail);
                }
            }
        });
    }

    /**
     * Kept so onDestroy can cancel a hot-word request still in flight.
     */
    private Call hotSearchCall;

    /**
     * Sends a GET with no parameters and parses the body with the client's Gson. A null bean, a
     * non-zero code or missing data is logged and changes nothing. Otherwise hotWords is replaced,
     * the panel is shown, the divider is shown if history exists, and the adapter is rebuilt.
     * Parse exceptions are printed and swallowed.
     */
    private void loadHotWords() {

        HashMap<String, String> params = new HashMap<>();


        hotSearchCall = NetworkClient.getInstance(NyApplication.getInstance()).get(
                ApiUrls.getApiUrl(ApiConstants.HOT_SEARCH),
                params,
                new NetworkClient.ResultCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            HotSearchBean hotSearchBean = NetworkClient.getInstance(NyApplication.getInstance()).getGson().fromJson(s, HotSearchBean.class);
                            if (hotSearchBean == null || hotSearchBean.code != 0 || hotSearchBean.data == null) {
                                LogUtil.log("Constant.HOT_SEARCH", getString(R.string.dataError));
                                return;
                            } else {
                                hotWords = hotSearchBean.data.arr;
                                if (hotWords != null && hotWords.size() > 0) {
                                    rlHotWords.setVisibility(View.VISIBLE);

                                    if (historyKeywords != null && historyKeywords.size() > 0) {
                                        ivLine.setVisibility(View.VISIBLE);
                                    }

                                    initHotWords();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String error, int httpCode) {
                        LogUtil.log("Constant.HOT_SEARCH", error);
                    }
                });
    }

    private void doSearch() {
        // An empty field returns before any panel changes.
        if(etSerch.getText().length() <= 0){
            return;
        }
        // Switches from the history view to the results container before the request, clearing any
        // earlier error panel.
        llNoNetwork.setVisibility(View.GONE);
        rlSearchHistory.setVisibility(View.GONE);
        layoutWebview.setVisibility(View.VISIBLE);

        keyword = etSerch.getText().toString();
        // If StringUtil.isEmpty rejects the text, a toast is shown and no request is made.
        if (StringUtil.isEmpty(keyword)) {
            ToastHelper.showSafeLongResToast(context, R.string.search_cannot_empty);
            return;
        }

        //隱藏軟鍵盤
        CommonUtils.hideKeyboard(SearchActivity.this);

        // The keyword is recorded before the request, so it stays in history even if the search
        // fails.
        SearchHistoryStore.addKeyword(context, keyword, historyKeywords, type);

        rlSearchHistory.setVisibility(View.GONE);

        // false means a fresh search: no cursor id is sent and the results replace the current
        // list.
        loadSearchResults(false);
    }

    /**
     * Blanks the preference entry built from the type; type 1 gives key
     * "key_search_history_keyword_1". It then empties the in-memory list and re-reads the store
     * through refreshHistory before hiding the panel and divider.
     */
    public void clearHistory() {

        PreferenceUtil.getInstance().putString("key_search_history_keyword_" + type, "");

        historyKeywords.clear();

        refreshHistory();

        rlSearchHistory.setVisibility(View.GONE);

        ivLine.setVisibility(View.GONE);

        Toast.makeText(this, R.string.clear_history_record, Toast.LENGTH_SHORT).show();
    }


    public void initSearchTypeSpinner(){

        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.spinner_layout, searchTypeLabels);

        adapter.setDropDownViewResource(R.layout.spinner_item_layout);

        mSearchTypeSpinner.setAdapter(adapter);

        // Selecting an item only changes the type sent with the next request; it does not rerun
        // the current search.
        mSearchTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                switch (i){
                    case 0:
                        searchTypeValue = "news";
                        break;
                    case 1:
                        searchTypeValue = "place";
                        break;
                    case 2:
                        searchTypeValue = "newspaper";
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Creates the results adapter and wires the row actions, the pull-to-refresh (first page) and
     * the load-more (next page) handlers.
     */
    public void initNewsList() {
        newsAdapter = new NewsListAdapter2(SearchActivity.this);
        newsAdapter.setOnItemActionListener(new NewsListAdapter2.OnItemActionListener() {
            @Override
            public void onCollectClick(int adapterPosition) {
                // Builds a Collection keyed by the item id and filled from the item and its JSON.
                // isCollect is flipped only if the toggle reports success.
                NewsDetail news = (NewsDetail) newsAdapter.getData().get(adapterPosition);
                Collection collection = new Collection();
                collection.setId(news.id);
                CollectionHelper.bindDetailFields(SearchActivity.this, collection, news,
                        new Gson().toJson(news), null);
                boolean success = CollectionHelper.toggleCollection(
                        SearchActivity.this, collection, 0L);
                if (success) {
                    news.isCollect = !news.isCollect;
                    // Adapter data positions exclude a header, so one is added when present: data
                    // position 2 with a header refreshes row 3. The "" payload asks for a partial
                    // rebind of that row.
                    int headerCount = newsAdapter.hasHeader() ? 1 : 0;
                    newsAdapter.notifyItemChanged(adapterPosition + headerCount, "");
                }
            }

            @Override
            public void onShareClick(int adapterPosition) {
                showSharePopup((NewsDetail) newsAdapter.getData().get(adapterPosition));
            }
        });
        rvContent.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL, false));

        rvContent.setAdapter(newsAdapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Hides the error panel and reloads the first page with whatever text is in the
                // field now.
                llNoNetwork.setVisibility(View.GONE);

                loadSearchResults(false);
            }
        });


        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadSearchResults(true);
            }


        });
    }

    /**
     * Uses cursor paging. On load-more, the id of the last loaded item is sent, so a last id of
     * 1234 gives "id"="1234"; with an empty list no id is sent. Each call also sends the current
     * field text and searchTypeValue.
     */
    public void loadSearchResults(final boolean loadMore) {
        HashMap<String, String> params = new HashMap<>();

        if (loadMore) {
            List<NewsDetail> newsList = newsAdapter.getData();
            if (newsList != null && newsList.size() > 0) {
                NewsDetail lastNews = newsList.get(newsList.size() - 1);
                params.put("id", String.valueOf(lastNews.id));
            }
        }

        params.put("str", etSerch.getText().toString());
        params.put("searchType", searchTypeValue);

        NetworkClient.getInstance(this).getParsed(
                ApiUrls.getApiUrl(ApiConstants.SEARCH),
                SearchBean.class,
                params,
                new NetworkClient.ResultCallback<SearchBean>() {

                    @Override
                    public void onError(String error, int code) {
                        // Both indicators are stopped because either a refresh or a load-more may
                        // have started this request.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();

                        // Code 3 returns at once, before the loading gif is hidden; other codes
                        // show the no-network panel only when nothing is listed yet.
                        if (code == 3) {
                            return;
                        } else {
                            if (page == 1) {
                                if (newsAdapter.getItemCount() == 0) {
                                    llNoNetwork.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        gifLoading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(SearchBean result) {
                        // An empty or missing result stops the indicators. If the list is empty,
                        // the error panel becomes an empty-results state with a blank message, the
                        // "no search content yet" title and the empty image; results already shown
                        // are kept.
                        if (result == null || result.data == null || result.data.size() == 0) {

                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();

                            if (page == 1) {
                                if (newsAdapter.getItemCount() == 0) {
                                    llNoNetwork.setVisibility(View.VISIBLE);
                                    tvErrorNoNetwork.setText("");
                                    tvTitleNoNetwork.setText("暂无搜索内容");
                                    ivNoNetwork.setImageResource(R.mipmap.ic_news_empty);
                                }
                            }
                            return;
                        }else {
                            // Marks each result as collected from the local cache by id; if a
                            // lookup throws, that item keeps the flag it was parsed with.
                            for(int i = 0; i < result.data.size(); i++){
                                NewsDetail detail = result.data.get(i);
                                try{
                                    detail.isCollect = CacheManager.getInstance().hasCollectionById(detail.id);
                                }catch (Exception e){
                                    continue;
                                }
                            }

                            try {
                                // A fresh search replaces the list and clears the no-more-data
                                // flag, so load-more works again after an earlier search ran out.
                                if (!loadMore) {

                                    newsAdapter.setData(result.data);

                                    refreshLayout.finishRefresh();
                                    refreshLayout.finishLoadMore();
                                    refreshLayout.setNoMoreData(false);

                                } else {
                                    // Load-more appends after the existing items, which is where
                                    // the next cursor id will be read from.
                                    newsAdapter.appendData(result.data);
                                    refreshLayout.finishRefresh();
                                    refreshLayout.finishLoadMore();

                                    if (result.data.size() == 0) {
                                        refreshLayout.setNoMoreData(true);

                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                });
    }

    /**
     * ButterKnife routes these three ids here. Retry reloads the first page, the trash icon clears
     * this type's history, and cancel closes the screen.
     */
    @OnClick({R.id.tv_no_network, R.id.iv_clear_history, R.id.tv_cancel})
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.tv_no_network:
                llNoNetwork.setVisibility(View.GONE);
                loadSearchResults(false);
                break;
            case R.id.iv_clear_history:
                clearHistory();
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        ButterKnife.bind(this);

        // type defaults to 1 and searchCategory to 0 when the intent lacks them.
        type = getIntent().getIntExtra("type", 1);
        searchCategory = getIntent().getIntExtra("searchCategory", 0);

        // Must come before initFromIntent; see the overview for the order.
        initHistory();

        initSearchInput();

        initFromIntent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending hot-word request so its callback does not touch views after the screen
        // is gone.
        if (hotSearchCall != null) hotSearchCall.cancel();
    }

    /**
     * The WebViewCallback methods are required by the interface but have no effect here.
     */
    @Override
    public void onLoadingHidden() {

    }

    @Override
    public void onTitleReceived(String type) {

    }

    @Override
    public void onOrientationChanged(Boolean isNight) {

    }

    @Override
    protected void onPause() {
        super.onPause();

        // The reporter is told the activity stopped in onPause and started in onResume. Keep these
        // two calls paired if you move them.
        LoadTimeReporter.getInstance().onActivityStop(this, "SearchActivity");
    }

    @Override
    public void onResume() {
        super.onResume();



        // Uses the same tag string as onPause so the reporter can match this screen's start and
        // stop.
        LoadTimeReporter.getInstance().onActivityStart(this, "SearchActivity");
    }
}
