/*
 * Builds a grid of related items from an AtlasBean. onActivityCreated reads the "gallery"
 * argument, loadAtlas parses it and posts 21, 22 or 23 to a WeakRefHandler, and handleMessage
 * turns each image of the atlas into a title and URL pair for AtlasRecommendAdapter. Clicks on
 * grid items are only logged, and hasRelatedGalleries reports false whatever was loaded.
 */
package com.ralrara.framework.activity.gallery;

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
import com.ralrara.framework.activity.gallery.adapter.AtlasRecommendAdapter;
import com.ralrara.framework.activity.gallery.handler.MessageCallback;
import com.ralrara.framework.activity.gallery.handler.WeakRefHandler;
import com.ralrara.framework.model.AtlasBean;
import com.ralrara.framework.util.LogUtil;
import com.ralrara.framework.util.LoadTimeReporter;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Grid of related atlases read from the "gallery" JSON, the same object GalleryFragment shows.
 */
public class GalleryRelatedFragment extends BaseFragment implements View.OnClickListener,
        AtlasRecommendAdapter.RelateClickListener, MessageCallback {
    @BindView(R.id.gv_gallery_relate)
    GridView gvGalleryRelate;
    private View rootView;
    private String json;
    private AtlasBean atlas;
    private AtlasRecommendAdapter adapter;
    private WeakRefHandler<GalleryRelatedFragment> handler;
    /**
     * 3 until a message is handled, then 1 after a parse error and 2 after a result.
     */
    private int state = 3;

    /**
     * Called from onActivityCreated, after initViews has made the handler.
     */
    private void loadAtlas() {
        JSONObject jo = null;
        try {
            // Parsed first as a JSONObject so its top-level keys can be checked, then the object's
            // text goes to Gson; a null json string throws here and takes the parse-error path.
            jo = new JSONObject(json.toString());
            atlas = new Gson().fromJson(String.valueOf(jo), AtlasBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            // jo or atlas stays null after a failure, so 23 is queued right after this 21.
            sendParseError();
        }
        // The "index" key is looked for at the top level, beside "atlas".
        if (jo != null && !jo.isNull("index") && atlas != null && atlas.atlas != null && atlas.atlas.size() != 0) {
            handler.obtainMessage(22).sendToTarget();
        } else {
            handler.obtainMessage(23).sendToTarget();
        }
    }

    private void initViews() {
        handler = new WeakRefHandler<>(this);
        adapter = new AtlasRecommendAdapter(getContext(), this);
        gvGalleryRelate.setAdapter(adapter);
    }

    public static GalleryRelatedFragment newInstance(@Nullable Bundle args) {
        GalleryRelatedFragment fragment = new GalleryRelatedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void sendParseError() {
        Message msg = new Message();
        msg.what = 21;
        handler.sendMessage(msg);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 21:
                state = 1;
                break;
            case 22:
                // atlas.atlas is read without a null check because 22 is only sent after it was
                // found non-empty.
                if (atlas != null && atlas.atlas.size() > 0) {
                    state = 2;
                    // A new list replaces any earlier one, so handling 22 twice does not double
                    // the entries.
                    atlas.relateGalleryArrayList = new ArrayList<>();
                    // A new RelateGallery instance is added on every pass, one per image.
                    for (int i = 0; i < atlas.atlas.size(); i++) {
                        // RelateGallery is an inner class, so each entry has to be created through
                        // this atlas instance.
                        AtlasBean.RelateGallery title = atlas.new RelateGallery();
                        // With 3 images the list ends with 3 entries, the i-th taking imgDes as
                        // its title and imgUrl as its URL.
                        title.relateGalleryTitle = atlas.atlas.get(i).imgDes;
                        title.relateGalleryUrl = atlas.atlas.get(i).imgUrl;
                        atlas.relateGalleryArrayList.add(title);
                    }
                    adapter.setAtlas(atlas);
                }
                break;
            case 23:
                state = 2;
                break;
            case 24:
                ToastUtils.showShort(R.string.save_image_succ);
                break;
            case 25:
                ToastUtils.showShort(R.string.save_image_fail);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The instance is kept across configuration changes, but onActivityCreated parses the
        // arguments again for each new activity.
        setRetainInstance(true);
        if (getArguments() != null) {
            json = getArguments().getString("gallery");
            loadAtlas();
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, binding and initViews happen only when no view is cached; onDestroyView
        // clears rootView, so a recreated view gets a new handler and adapter.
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

    @Override
    public void onRelateClick(AtlasBean.RelateGallery data) {
        // Only logs the tap; no navigation follows.
        LogUtil.log("gallerytag", "点击推荐相关文章");
    }

    public boolean hasRelatedGalleries() {
        // Always false, whatever atlas was loaded.
        return false;
    }
}
