/*
 * Lists the user's server-side favourites for one content type and lets the user check rows and
 * remove them on the server. onCreateView binds views, reads the type and calls initView, which
 * sets up the adapter, empty view and listeners and then loads the first page. loadCollects pages
 * by the last row's collectId, and cancelCollect sends the checked ids. Both share the loading
 * flag, so only one of the two requests runs at a time. Rows use the same 0/1/2 collectState
 * scheme as the browse list, and selectedIds gathers the checked ids as strings for the request.
 */
package com.ralrara.framework.activity.mine;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.core.NetworkClient;
import com.android.core.ApiUrls;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hkcd.news.R;
import com.ralrara.database.Collection;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.adapter.NewsCollectAdapter;
import com.ralrara.framework.model.BaseRespone;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.model.NewsFlashBean;
import com.ralrara.framework.permission.PermissionEvent;
import com.ralrara.framework.util.NewsActionUtils;
import com.ralrara.framework.util.PreferenceUtil;
import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.util.ToastHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import api.ApiConstants;

public class CollectFragment extends Fragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.ll_opr)
    LinearLayout llOpr;

    @BindView(R.id.iv_select_all)
    ImageView ivSelectAll;

    @BindView(R.id.ll_pick_all)
    LinearLayout llPickAll;

    @BindView(R.id.tv_cancel_collect)
    TextView tvCancelCollect;

    private NewsCollectAdapter adapter;

    /**
     * Starts as the list given to the adapter; a first-page load replaces it with the reply's list
     * and hands that same object to setNewData, so both keep referring to one list.
     */
    private List<NewsDetail> newsList = new ArrayList<>();
    /**
     * selectedIds holds each id once: pick-all clears entries that were already checked one by one
     * before adding every id.
     */
    private List<String> selectedIds = new ArrayList<>();

    List<Collection> collections;

    private Handler handler;

    /**
     * Read from the arguments in onCreateView; 1 picks the video wording and is passed to the
     * adapter as a flag.
     */
    int type;

    public static CollectFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        CollectFragment fragment = new CollectFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @OnClick({R.id.tv_cancel_collect, R.id.ll_pick_all})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.ll_pick_all:

                // If any row is unchecked, every row goes to 2 and selectedIds is rebuilt from
                // scratch, e.g. rows with ids 5 and 9 give ['5', '9']. Otherwise every row goes
                // back to 1 and the list is emptied.
                if (!isAllSelected()) {
                    ivSelectAll.setImageResource(R.mipmap.ic_select_bill);
                    selectedIds.clear();
                    for (int i = 0; i < newsList.size(); i++) {
                        newsList.get(i).collectState = 2;
                        selectedIds.add(newsList.get(i).id + "");
                    }
                } else {
                    ivSelectAll.setImageResource(R.drawable.ic_unslect_collect);
                    selectedIds.clear();
                    for (int i = 0; i < newsList.size(); i++) {
                        newsList.get(i).collectState = 1;
                    }
                }
                adapter.setNewData(newsList);
                break;

            // The server call is asynchronous, so edit mode is announced as finished and the bar
            // hidden at once, while rows are reset when the reply arrives. If a request is already
            // running, cancelCollect returns without sending, yet these two steps still run.
            case R.id.tv_cancel_collect:
                try {
                    cancelCollect();
                    EventBus.getDefault().post(new PermissionEvent("", "finish_edit"));
                    llOpr.setVisibility(View.GONE);
                } catch (Exception e) {
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collection, null);


        ButterKnife.bind(this, view);
        // The type is read before initView, which branches on it.
        type = getArguments().getInt("type");

        initView();
        return view;
    }

    // collectState: 0 normal, 1 editing, 2 selected
    public void setAllSelected(boolean select) {

        // Entering edit mode puts every row in state 1 and shows the bar only for a non-empty
        // list. Leaving it clears selectedIds, returns every row to 0 and hides the bar;
        // cancelCollect ends with this leaving branch.
        if (select) {
            for (int i = 0; i < newsList.size(); i++) {
                newsList.get(i).collectState = 1;
            }
            adapter.setNewData(newsList);
            if (newsList.size() > 0) {
                llOpr.setVisibility(View.VISIBLE);
            }
        } else {
            selectedIds.clear();
            for (int i = 0; i < newsList.size(); i++) {
                newsList.get(i).collectState = 0;
            }
            adapter.setNewData(newsList);
            llOpr.setVisibility(View.GONE);
        }
    }

    /**
     * An empty list counts as all selected, since no row fails the check.
     */
    public boolean isAllSelected() {

        for (int i = 0; i < newsList.size(); i++) {
            if (newsList.get(i).collectState != 2) {
                return false;
            }
        }
        return true;
    }

    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        adapter = new NewsCollectAdapter(getActivity(), newsList, type == 1);

        // Kept in a field because the network callbacks show it later.
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.collect_news_empty, null);
        ImageView iconImg = emptyView.findViewById(R.id.iv_empty);
        TextView tvTitle = emptyView.findViewById(R.id.tv_title);
        TextView tvDesc = emptyView.findViewById(R.id.tv_desc);
        TextView tvGo = emptyView.findViewById(R.id.tv_go);
        tvTitle.setText("暫無收藏");


        if (type == 1) {
            iconImg.setImageResource(R.mipmap.ic_video_empty);
            tvDesc.setText("目前還沒有收藏過的視頻哦～");
            tvGo.setText("查看視頻");
            tvGo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                    EventBus.getDefault().post(new PermissionEvent("", "jump_integral_main_videoFragment"));
                }
            });
        } else {
            iconImg.setImageResource(R.mipmap.ic_news_empty);
            tvDesc.setText("目前還沒有收藏過的資訊哦～");
            tvGo.setText("查看資訊");
            tvGo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                    EventBus.getDefault().post(new PermissionEvent("", "jump_integral_main_firstFragment"));
                }
            });
        }
        adapter.setEmptyView(emptyView);
        // Hidden until the first reply arrives, so the empty message does not appear while the
        // first page is still loading.
        emptyView.setVisibility(View.GONE);
        // Params exist only after setEmptyView attached the view. The height becomes screen height
        // minus 50dp, e.g. 2400 px minus 150 px at density 3 gives 2250 px.
        ViewGroup.LayoutParams emptyLp = emptyView.getLayoutParams();
        ((FrameLayout.LayoutParams) emptyLp).height = CommonUtils.getScreenHeight(getActivity()) - CommonUtils.dipToPx(getActivity(), 50.0F);
        emptyView.setLayoutParams(emptyLp);

        recyclerView.setAdapter(adapter);

        // Pull-to-refresh is disabled; load-more stays on and asks for the next page unless a
        // request is already running.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (!loading)
                    loadCollects(true);
            }
        });


        // Unlike the browse list, every type opens the tapped row's detail.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                NewsDetail newsDetail = newsList.get(position);
                NewsActionUtils.openNewsDetail(getActivity(), newsDetail);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter1, View view, int position) {
                NewsDetail newsDetail = newsList.get(position);
                switch (view.getId()) {
                    case R.id.iv_select:
                        // A row in state 1 becomes 2 and its id is added; any other state becomes
                        // 1 and its id is removed, so a row in state 0 also ends unchecked. Only
                        // that row is then redrawn, and the select-all icon follows isAllSelected.
                        if (newsDetail.collectState == 1) {
                            newsDetail.collectState = 2;
                            selectedIds.add(newsDetail.id + "");

                        } else {
                            newsDetail.collectState = 1;
                            // remove(Object) removes only the first matching string; each id is
                            // held once, so that removes it from the list.
                            selectedIds.remove(newsDetail.id + "");
                        }

                        adapter1.notifyItemChanged(position);

                        if (isAllSelected()) {
                            ivSelectAll.setImageResource(R.mipmap.ic_select_bill);

                        } else {
                            ivSelectAll.setImageResource(R.drawable.ic_unslect_collect);
                        }
                        break;
                }
            }
        });

        loadCollects(false);


    }


    private boolean loading;

    /**
     * Pages by cursor: a first load sends an empty id, while load-more sends the collectId of the
     * current last row, e.g. '88' when the last row's collectId is 88. The loading flag drops
     * calls made while a request is pending, and both callbacks clear it.
     */
    public void loadCollects(boolean isLoadMore) {
        if (loading) {
            return;
        }

        String id = "";
        if (isLoadMore && newsList.size() > 0) {
            id = newsList.get(newsList.size() - 1).collectId;
        }
        loading = true;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userId", PreferenceUtil.getInstance().getString("id"));
        map.put("id", id);
        // Sends the userId stored in preferences together with the cursor, and parses the reply
        // into NewsFlashBean.
        NetworkClient.getInstance(getContext()).getParsed(ApiUrls.getApiUrl(ApiConstants.COLLECTION_LIST), NewsFlashBean.class, map, new NetworkClient.ResultCallback<NewsFlashBean>() {
            @Override
            public void onError(String msg, int code) {
                loading = false;
                // On error the empty view is made visible and the load-more spinner stopped; the
                // rows already shown are kept.
                emptyView.setVisibility(View.VISIBLE);
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onSuccess(NewsFlashBean bean) {
                loading = false;
                emptyView.setVisibility(View.VISIBLE);
                if (bean != null && bean.data != null && (bean.data != null || bean.data.size() != 0)) {
                    // A first page replaces newsList with the reply's list; a later page is
                    // appended and the load-more spinner stopped.
                    if (!isLoadMore) {
                        newsList.clear();
                        newsList = bean.data;
                        adapter.setNewData(newsList);
                    } else {
                        // newsList is the adapter's data, so adding to the adapter appends the
                        // rows to newsList once.
                        adapter.addData(bean.data);
                        refreshLayout.finishLoadMore();
                    }
                } else {
                    // A null reply or null data list leaves the rows as they are and stops the
                    // spinner.
                    adapter.setEmptyView(emptyView);
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    private View emptyView;

    /**
     * Joins selectedIds with commas, e.g. ['12', '7', '30'] becomes '12,7,30' and an empty list
     * becomes an empty string, and sends it with the userId. Returns at once if any request,
     * including a page load, is still running.
     */
    private void cancelCollect() {
        if (loading) {
            return;
        }
        loading = true;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userId", PreferenceUtil.getInstance().getString("id"));
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < selectedIds.size(); i++) {
            if (i == 0) {
                stringBuffer.append(selectedIds.get(i));
            } else {
                stringBuffer.append("," + selectedIds.get(i));
            }
        }
        map.put("articleId", stringBuffer.toString());
        NetworkClient.getInstance(NyApplication.getInstance()).getParsed(ApiUrls.getApiUrl(ApiConstants.CANCEL_COLLECTION), BaseRespone.class, map, new NetworkClient.ResultCallback<BaseRespone>() {
            @Override
            public void onError(String msg, int code) {
                // On failure the selection list is dropped and the server's message shown; loading
                // is cleared so another request can start.
                selectedIds.clear();
                loading = false;
                ToastHelper.showSafeTextToast(NyApplication.getInstance(), msg);
            }

            @Override
            public void onSuccess(BaseRespone bean) {
                loading = false;
                // Only code 0 removes rows: each selected id is matched against the string form of
                // each row's id, and the match is removed from newsList.
                if (bean.code == 0) {
                    for (String newId : selectedIds) {
                        for (int j = 0; j < newsList.size(); j++) {
                            if (newId.equals(newsList.get(j).id + "")) {
                                newsList.remove(j);
                            }
                        }
                    }
                    ToastHelper.showSafeTextToast(getActivity(), "取消成功");
                } else {
                    ToastHelper.showSafeTextToast(NyApplication.getInstance(), bean.msg);
                }
                // Runs for any reply with a body, so edit mode ends either way: selectedIds is
                // cleared, every row returns to state 0, and the adapter redraws, which also shows
                // any removals.
                setAllSelected(false);
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
