/*
 * Shows the recommendations that come with a gallery in a grid. onActivityCreated parses the
 * "gallery" JSON argument into a PhotosBean, the result goes through a WeakRefHandler to
 * handleMessage, and a non-empty image list passes the bean to PhotosRecommendAdapter. Tapping a
 * recommendation opens a fresh GalleryPhotosActivity for it and closes the current one. initViews,
 * run from onCreateView, must create the handler before parsing posts to it.
 */
package com.ralrara.framework.activity.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.hkcd.news.R;
import com.ralrara.framework.activity.base.BaseFragment;
import com.ralrara.framework.activity.gallery.adapter.PhotosRecommendAdapter;
import com.ralrara.framework.activity.gallery.handler.MessageCallback;
import com.ralrara.framework.activity.gallery.handler.WeakRefHandler;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.model.PhotosBean;
import com.ralrara.framework.util.PreferenceUtil;
import com.ralrara.framework.util.LoadTimeReporter;

public class GalleryPhotosRelatedFragment extends BaseFragment implements View.OnClickListener,
        PhotosRecommendAdapter.RecommendClickListener, MessageCallback {
    @BindView(R.id.gv_gallery_relate)
    GridView gvGalleryRelate;
    private View rootView;
    private String json;
    private com.ralrara.framework.model.PhotosBean photos;
    private PhotosRecommendAdapter adapter;
    private WeakRefHandler<GalleryPhotosRelatedFragment> handler;
    /**
     * 3 until a message is handled, then 1 after a parse error and 2 after a result.
     */
    private int state = 3;

    private void loadPhotos() {
        try {
            // A parse failure leaves photos null and queues 21, and the check below then also
            // queues 23.
            photos = new Gson().fromJson(json, PhotosBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            sendParseError();
        }
        // The grid is filled only when img_col has images, although the grid shows
        // recommendations; hasRecommend checks the recommend list on its own.
        if (photos != null && photos.img_col != null && photos.img_col.size() != 0) {
            handler.obtainMessage(22).sendToTarget();
        } else {
            handler.obtainMessage(23).sendToTarget();
        }
    }

    private void initViews() {
        handler = new WeakRefHandler<>(this);
        adapter = new PhotosRecommendAdapter(getContext(), this);
        gvGalleryRelate.setAdapter(adapter);
        // Writes false under "isDayNight" each time the view is inflated, replacing any stored
        // value.
        PreferenceUtil.getInstance().putBoolean("isDayNight", false);
    }

    public static GalleryPhotosRelatedFragment newInstance(@Nullable Bundle args) {
        GalleryPhotosRelatedFragment fragment = new GalleryPhotosRelatedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void sendParseError() {
        Message msg = new Message();
        msg.what = 21;
        handler.sendMessage(msg);
    }

    @Override
    public void onRecommendClick(NewsDetail data) {
        Intent intent = new Intent(getActivity(), GalleryPhotosActivity.class);
        // The chosen item travels as JSON under "baseContent"; finish removes this gallery, so
        // going back does not return to it.
        intent.putExtra("baseContent", new Gson().toJson(data));
        getActivity().startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 21:
                state = 1;
                break;
            case 22:
                // photos needs no null check here because 22 is only sent when photos and its list
                // are non-null.
                if (photos.img_col != null && photos.img_col.size() > 0) {
                    state = 2;
                    adapter.setPhotos(photos);
                }
                break;
            case 23:
                state = 2;
                break;
            case 24:
                ToastUtils.showShort(R.string.save_image_succ);
                break;
            case 25:
                ToastUtils.showLong(R.string.save_image_fail);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The instance is kept across configuration changes, but the arguments are parsed again
        // each time the activity is created.
        setRetainInstance(true);
        if (getArguments() != null) {
            json = getArguments().getString("gallery");
            loadPhotos();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, binding and initViews happen only for a new view; onDestroyView clears
        // rootView, so the next onCreateView starts fresh.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_gallery_related, container, false);
            ButterKnife.bind(this, rootView);
            initViews();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        LoadTimeReporter.getInstance().onActivityStop(getActivity(), "GalleryRelatedFragment_图集相关");
    }

    @Override
    public void onResume() {
        super.onResume();
        LoadTimeReporter.getInstance().onActivityStart(getActivity(), "GalleryRelatedFragment_图集相关");
    }

    public boolean hasRecommend() {
        // True only for a non-null, non-empty recommend list, whatever img_col holds.
        return photos != null && photos.recommend != null && photos.recommend.size() != 0;
    }
}
