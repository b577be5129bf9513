/*
 * Shows the locally cached browsing history for one content type and lets the user check rows and
 * delete them from the cache. newInstance stores the type in the arguments. onCreateView binds the
 * views, reads that type and calls initView, which prunes expired records, builds the adapter and
 * empty view, and fills the list through loadBrowseList. One list object, newsList, is shared by
 * the adapter and every handler, and each row's collectState drives edit mode. setAllSelected
 * moves rows between states 0 and 1, the select-all row and per-row checkbox move them between 1
 * and 2, and the delete button removes rows in state 2 and reloads from the cache.
 */
package com.ralrara.framework.activity.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.core.NetworkClient;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hkcd.news.R;
import com.ralrara.database.Browse;
import com.ralrara.framework.adapter.NewsCollectAdapter;
import com.ralrara.framework.cache.CacheManager;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.permission.PermissionEvent;
import com.ralrara.framework.util.NewsActionUtils;
import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.util.ToastHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BrowseFragment extends Fragment {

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
     * Handed to the adapter in initView; loadBrowseList clears and refills this same object and
     * returns it, so the assignments from its result in initView and onClick keep the one list the
     * adapter already holds.
     */
    private List<NewsDetail> newsList = new ArrayList<>();
    /**
     * Records from the most recent cache query; each holds a JSON string that loadBrowseList turns
     * into a NewsDetail.
     */
    List<Browse> browseList;

    /**
     * Read from the arguments in onCreateView and passed to the cache query; 1 selects the video
     * wording and the adapter flag, and 2 enables opening a row on tap.
     */
    int type;

    /**
     * The type goes into the argument Bundle rather than a field, because the framework restores
     * arguments when it recreates the fragment.
     */
    public static BrowseFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        BrowseFragment fragment = new BrowseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // collectState: 0 normal, 1 editing, 2 selected
    public void setAllSelected(boolean select) {

        // Turning edit mode on puts every row in state 1, not 2, so each row starts unchecked; the
        // action bar is shown only if there is at least one row.
        if (select) {
            for (int i = 0; i < newsList.size(); i++) {
                newsList.get(i).collectState = 1;
            }
            adapter.setNewData(newsList);
            if (newsList.size() > 0) {
                llOpr.setVisibility(View.VISIBLE);
            }
        } else {
            // Turning it off returns every row to state 0 and hides the action bar even when the
            // list is empty.
            for (int i = 0; i < newsList.size(); i++) {
                newsList.get(i).collectState = 0;
            }
            adapter.setNewData(newsList);
            llOpr.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false at the first row not in state 2; an empty list has no such row and so counts
     * as all selected.
     */
    public boolean isAllSelected() {

        for (int i = 0; i < newsList.size(); i++) {
            if (newsList.get(i).collectState != 2) {
                return false;
            }
        }
        return true;
    }

    @OnClick({R.id.tv_cancel_collect, R.id.ll_pick_all})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.ll_pick_all:

                // If any row is unchecked, all rows go to 2 with the checked icon; otherwise all
                // go back to 1. With an empty list isAllSelected is true, so only the icon
                // changes.
                if (!isAllSelected()) {
                    ivSelectAll.setImageResource(R.mipmap.ic_select_collect);
                    for (int i = 0; i < newsList.size(); i++) {
                        newsList.get(i).collectState = 2;
                    }
                } else {
                    ivSelectAll.setImageResource(R.drawable.ic_unslect_collect);
                    for (int i = 0; i < newsList.size(); i++) {
                        newsList.get(i).collectState = 1;
                    }
                }
                // setNewData redraws every row, since many states changed at once.
                adapter.setNewData(newsList);
                break;

            case R.id.tv_cancel_collect:
                try {

                    // Deletes from the cache by the id of each row in state 2; rows in states 0
                    // and 1 stay.
                    for (int i = 0; i < newsList.size(); i++) {
                        NewsDetail newsDetail = newsList.get(i);
                        if (newsDetail.collectState == 2) {
                            CacheManager.getInstance().deleteBrowse(newsDetail.id);
                        }
                    }
                    // Reloading from the cache rebuilds the list without the deleted records and
                    // with every state back at 0, which takes the rows out of edit mode.
                    newsList = loadBrowseList(true);
                    adapter.setNewData(newsList);
                    ToastHelper.showSafeTextToast(getActivity(), "清除成功");
                    // Posts finish_edit on the default EventBus so subscribers learn editing is
                    // over; the action bar is hidden here directly.
                    EventBus.getDefault().post(new PermissionEvent("", "finish_edit"));
                    llOpr.setVisibility(View.GONE);
                } catch (Exception e) {
                }

                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_browse, null);


        // Binding must precede initView, which uses the bound views; the type is also read before
        // initView because it branches on it.
        ButterKnife.bind(this, view);

        type = getArguments().getInt("type");
        initView();
        return view;
    }

    public void initView() {

        try {
            // Expired records are removed before the first load so they never appear; a failure is
            // only logged and loading continues.
            CacheManager.getInstance().deleteExpiredBrowse();
        } catch (Exception e) {
            e.printStackTrace();
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        // The adapter receives the same newsList object; its third argument is true only for type
        // 1.
        adapter = new NewsCollectAdapter(getActivity(), newsList, type == 1);
        recyclerView.setAdapter(adapter);
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.collect_news_empty, null);
        ImageView iconImg = emptyView.findViewById(R.id.iv_empty);
        TextView tvTitle = emptyView.findViewById(R.id.tv_title);
        TextView tvDesc = emptyView.findViewById(R.id.tv_desc);
        TextView tvGo = emptyView.findViewById(R.id.tv_go);


        // Type 1 gets video wording and a button that finishes the activity and then posts the
        // video-tab event; any other type gets news wording and the first-tab event.
        if (type == 1) {
            iconImg.setImageResource(R.mipmap.ic_video_empty);
            tvDesc.setText("目前还无观看过的视频哦～");
            tvGo.setText("去看视频");
            tvTitle.setText("暂无观看记录");
            tvGo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                    EventBus.getDefault().post(new PermissionEvent("", "jump_integral_main_videoFragment"));
                }
            });
        } else {
            iconImg.setImageResource(R.mipmap.ic_news_empty);
            tvDesc.setText("目前还无浏览过的内容哦～");
            tvGo.setText("查看资讯");
            tvTitle.setText("暂无浏览");
            tvGo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                    EventBus.getDefault().post(new PermissionEvent("", "jump_integral_main_firstFragment"));
                }
            });
        }
        adapter.setEmptyView(emptyView);
        // Params are read only after setEmptyView has attached the view, because a view inflated
        // with a null root has none before. The height is screen height less 50dp, e.g. 1920 px
        // minus 150 px at density 3 gives 1770 px.
        ViewGroup.LayoutParams emptyLp = emptyView.getLayoutParams();
        ((FrameLayout.LayoutParams) emptyLp).height = CommonUtils.getScreenHeight(getActivity()) - CommonUtils.dipToPx(getActivity(), 50.0F);
        emptyView.setLayoutParams(emptyLp);

        // loadBrowseList refills the list the adapter already holds, so setNewData just redraws
        // it.
        newsList = loadBrowseList(false);
        adapter.setNewData(newsList);


        // Both pull gestures are off; the whole history comes from the cache in one call, so there
        // is nothing to page.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);


        // Only type 2 opens a row's detail on tap; other types get no item click.
        if (type == 2) {
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                    NewsDetail newsDetail = newsList.get(position);
                    NewsActionUtils.openNewsDetail(getActivity(), newsDetail);
                }
            });
        }


        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                NewsDetail newsDetail = newsList.get(position);
                switch (view.getId()) {
                    case R.id.iv_select:
                        // Tapping the checkbox flips a row between 1 and 2, and a row in state 0
                        // also lands on 1. Only that row is redrawn, then the select-all icon is
                        // set by whether every row is now in state 2.
                        if (newsDetail.collectState == 1) {
                            newsDetail.collectState = 2;

                        } else {
                            newsDetail.collectState = 1;
                        }

                        adapter.notifyItemChanged(position);

                        if (isAllSelected()) {
                            ivSelectAll.setImageResource(R.mipmap.ic_select_collect);

                        } else {
                            ivSelectAll.setImageResource(R.drawable.ic_unslect_collect);
                        }
                        break;
                }
            }
        });
    }


    /**
     * Clears newsList in place and queries the cache for this type. It parses each record's JSON
     * with the client's Gson into a NewsDetail set to state 0, then returns that same list. When
     * the query gives null or no records, the list comes back empty.
     */
    public List<NewsDetail> loadBrowseList(boolean delete) {

        newsList.clear();
        browseList = CacheManager.getInstance().queryRecentVideoBrowse(type);
        if (browseList != null && browseList.size() != 0) {


            for (int i = 0; i < browseList.size(); i++) {
                NewsDetail newsDetail = NetworkClient.getInstance(getActivity()).getGson().fromJson(browseList.get(i).getData(), NewsDetail.class);
                newsDetail.collectState = 0;
                newsList.add(newsDetail);
            }
        }
        return newsList;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
