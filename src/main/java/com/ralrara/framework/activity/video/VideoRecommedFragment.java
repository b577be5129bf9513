/*
 * Lists recommended videos for one subject and category. onCreateView builds and binds the layout
 * only once, reads "subjectId" and "categoryId" and sets up the list, which starts the first load.
 * loadData requests the list and either replaces or extends newsList, which the adapter displays.
 * Tapping an item posts a "refresh" PermissionEvent carrying that item and finishes the hosting
 * activity.
 */
package com.ralrara.framework.activity.video;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.core.ApiUrls;
import com.android.core.NetworkClient;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hkcd.news.R;
import com.ralrara.framework.adapter.VideoRecommedAdapter;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.model.SubNews;
import com.ralrara.framework.permission.PermissionEvent;
import com.ralrara.framework.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import api.ApiConstants;

public class VideoRecommedFragment extends Fragment {
    /**
     * Set before a request starts and cleared in both callbacks, so only one request runs at a
     * time.
     */
    private boolean loading;
    /**
     * Kept so onDestroy can cancel a request that is still pending.
     */
    private Call dataCall;

    private View rootView;

    private VideoRecommedAdapter adapter;

    @BindView(R.id.recyclerView)
    RecyclerView rcv;
    private int page = 1;
    /**
     * The same list instance is shared with the adapter and passed again to setNewData, so click
     * positions index it directly.
     */
    List<NewsDetail> newsList = new ArrayList();

    String subjectId;
    String categoryId;

    /**
     * Must run after binding and after the ids are read, since loadData sends categoryId and
     * subjectId.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void initRecyclerView() {
        adapter = new VideoRecommedAdapter(getActivity(), newsList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NewsDetail newsDetail = newsList.get(position);
                EventBus.getDefault().post(new PermissionEvent(newsDetail, "refresh"));
                getActivity().finish();
            }
        });
        LinearLayoutManager lManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcv.setLayoutManager(lManager);
        rcv.setAdapter(adapter);

        loadData(false);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // A later call returns the saved view, without binding again, rereading arguments or
        // starting a new load.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_recommed_video, container, false);
            ButterKnife.bind(this, rootView);
            Bundle bundle = getArguments();
            subjectId = bundle.getString("subjectId");
            categoryId = bundle.getString("categoryId");
            initRecyclerView();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the pending request keeps its callbacks from updating a destroyed fragment.
        if (dataCall != null) {
            dataCall.cancel();
        }
    }

    public void loadData(final boolean isAppend) {
        // A call made while a request is running is dropped, not queued.
        if (loading) return;
        ArrayList<String> arrayList = new ArrayList<>();
        // Passed to getPathParsed in this order: category, subject, then "recommend".
        arrayList.add(categoryId);
        arrayList.add(subjectId);
        arrayList.add("recommend");
        loading = true;

        dataCall = NetworkClient.getInstance(getActivity()).getPathParsed(ApiUrls.getApiUrl(ApiConstants.RECOMMEND_VIDEO_LIST), SubNews.class, arrayList, new NetworkClient.ResultCallback<SubNews>() {
            @Override
            public void onSuccess(SubNews response) {
                // loading is cleared first, so an empty or failed response still allows the next
                // load.
                loading = false;
                // A missing response, data or array is checked before the code. Such a response
                // ends silently, with no toast and the list unchanged.
                if (response == null || response.data == null || response.data.arr == null) {
                    return;
                }
                if (response.code != 0) {
                    ToastHelper.showSafeLongTextToast(getActivity(), response.msg);
                    return;
                }
                // Appending 10 items to 10 shown gives 20. A non-append load clears the list
                // first, so the same 10 would replace the old ones.
                if (isAppend) {
                    newsList.addAll(response.data.arr);
                    adapter.setNewData(newsList);
                } else {
                    newsList.clear();
                    newsList.addAll(response.data.arr);
                    adapter.setNewData(newsList);
                }
            }

            @Override
            public void onError(String error, int statusCode) {
                // On error the list stays as it was and nothing is shown.
                loading = false;
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
