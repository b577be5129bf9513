/*
 * Shows the images of one gallery in an inner MyViewPager and lets the user save the current
 * image. The arguments carry the gallery JSON and a flag that selects bundled drawable resources
 * instead of URLs. onActivityCreated parses them and reports the outcome as a message to a
 * WeakRefHandler; handleMessage then loads the adapter, jumps to the starting index and records a
 * load state. Page changes refresh the position caption and the highest progress percentage
 * reached. A long press opens a save window, and saving checks storage permission, requests it if
 * missing, and posts success or failure back through the same handler for a toast.
 */
package com.ralrara.framework.activity.gallery;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.hkcd.news.R;
import com.ralrara.framework.activity.base.BaseFragment;
import com.ralrara.framework.activity.gallery.adapter.AtlasPagerAdapter;
import com.ralrara.framework.activity.gallery.handler.MessageCallback;
import com.ralrara.framework.activity.gallery.handler.WeakRefHandler;
import com.ralrara.framework.model.AtlasBean;
import com.ralrara.framework.util.FileUtils;
import com.ralrara.framework.util.LoadTimeReporter;
import com.ralrara.framework.util.TaskExecutor;
import com.ralrara.framework.util.TextHighlighter;
import com.ralrara.framework.util.ToastHelper;
import com.ralrara.framework.util.imageloader.ImageLoader2;
import com.ralrara.framework.widgit.SaveImageWindow;
import com.ralrara.framework.widgit.gallery.MyViewPager;

import callback.LoginNavigator;

public class GalleryFragment extends BaseFragment implements MessageCallback,
        View.OnClickListener, DialogInterface.OnShowListener,
        DialogInterface.OnDismissListener, ViewPager.OnPageChangeListener, AtlasPagerAdapter.AtlasItemListener {
    @BindView(R.id.fvp_gallery)
    MyViewPager fvpGallery;
    @BindView(R.id.rl_save_image)
    RelativeLayout rlSaveImage;
    @BindView(R.id.gallery_desc_layout)
    RelativeLayout galleryDescLayout;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    /**
     * Highest percentage of images reached, updated in onPageSelected; it never decreases.
     */
    private int maxProgress;
    private Context context;
    /**
     * Starts at 3; handleMessage sets it to 1 on message 21 and to 2 on message 23 or on a message
     * 22 that has images.
     */
    private int loadState = 3;
    private String galleryJson;
    /**
     * Created in initView, which runs from onCreateView, so parseAtlas and the save callbacks
     * depend on the view having been created first.
     */
    private WeakRefHandler<GalleryFragment> handler;
    private AtlasPagerAdapter adapter;
    private AtlasBean atlasBean;
    /**
     * When true, images come from each item's imgUrlLocahost resource instead of URLs.
     */
    private boolean isTypeSet;  //  true  表示内置图片

    private HeaderToggleListener listener;
    /**
     * Cached view that onCreateView reuses while it is non-null; onDestroyView clears it, so the
     * next creation re-inflates and runs initView again.
     */
    private View rootView;
    private static final int REQUEST_CODE_WRITE_STORAGE = 1;
    private boolean typeFlag;

    /**
     * Requested together when saving; onRequestPermissionsResult decides from grantResults[0],
     * which is the entry for READ_EXTERNAL_STORAGE.
     */
    private static String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,

    };

    /**
     * Parses with a new Gson. A non-empty atlas list posts 22. A parse exception posts 21, and
     * because atlasBean keeps its earlier value (null on the first parse), 23 follows as well.
     */
    private void parseAtlas() {
        try {
            Gson gson = new Gson();
            atlasBean = gson.fromJson(galleryJson, AtlasBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            sendErrorMessage();
        }
        // JSON with no atlas list is treated like an empty gallery.
        if (atlasBean == null || atlasBean.atlas == null || atlasBean.atlas.size() == 0) {
            handler.obtainMessage(23).sendToTarget();
        } else {
            handler.obtainMessage(22).sendToTarget();
        }
    }


    /**
     * Passes this fragment as the adapter's AtlasItemListener, whose onAtlasClick and
     * onAtlasLongClick are implemented below. A limit of 3 keeps three images on each side of the
     * current one attached.
     */
    private void initView() {
        context = getActivity();
        handler = new WeakRefHandler<GalleryFragment>(this);
        fvpGallery.addOnPageChangeListener(this);
        fvpGallery.setCurrentItem(0);
        fvpGallery.setOffscreenPageLimit(3);
        adapter = new AtlasPagerAdapter(getContext(), this);
        fvpGallery.setAdapter(adapter);
    }

    public static GalleryFragment newInstance(@Nullable Bundle bundle) {
        GalleryFragment galleryFragment = new GalleryFragment();
        galleryFragment.setArguments(bundle);
        return galleryFragment;
    }


    /**
     * Saves the image at the pager's current position and expects atlasBean itself to be set.
     * Built-in mode decodes the drawable id in imgUrlLocahost and calls FileUtils directly; URL
     * mode wraps the download in a TaskExecutor task. Both name the file "pic" plus the current
     * milliseconds and report the result as 24 or 25 through the handler, which shows the toast.
     */
    private void saveImage() {
        if (atlasBean.atlas == null) {
            ToastHelper.showSafeLongResToast(context, R.string.save_image_fail);
            return;
        }
        if (isTypeSet) {
            int urlLocalhost = atlasBean.atlas.get(fvpGallery.getCurrentItem()).imgUrlLocahost;
            Bitmap bitmap = BitmapFactory.decodeResource(
                    getActivity().getResources(), urlLocalhost, null);
            FileUtils.saveBitmapToGallery(bitmap, "image", "pic" + System.currentTimeMillis(), new LoginNavigator() {
                @Override
                public void onSuccess() {
                    handler.obtainMessage(24).sendToTarget();
                }

                @Override
                public void onFailure() {
                    handler.obtainMessage(25).sendToTarget();
                }
            });
        } else {
            String url = atlasBean.atlas.get(fvpGallery.getCurrentItem()).imgUrl;
            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    ImageLoader2.getInstance().downloadToGallery(context, url, "image", "pic" + System.currentTimeMillis(), new LoginNavigator() {
                        @Override
                        public void onSuccess() {
                            handler.obtainMessage(24).sendToTarget();
                        }

                        @Override
                        public void onFailure() {
                            handler.obtainMessage(25).sendToTarget();
                        }
                    });
                }
            });

        }
    }


    /**
     * Posts 21, which handleMessage turns into loadState 1.
     */
    private void sendErrorMessage() {
        Message msg = new Message();
        msg.what = 21;
        handler.sendMessage(msg);
    }

    /**
     * For 22, the list is re-checked and then handed to the adapter with the built-in flag, and
     * the pager jumps to atlasBean.index without animation. onPageSelected is called directly
     * because ViewPager reports no selection when the index equals the current item, such as 0.
     * Example: index 2 of 5 images sets progress to 3 * 100 / 5 = 60.
     */
    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 21:
                loadState = 1;
                break;

            case 23:
                loadState = 2;
                break;

            case 22:
                if (atlasBean != null && atlasBean.atlas.size() > 0) {
                    loadState = 2;
                    adapter.setAtlas(atlasBean, isTypeSet);
                    fvpGallery.setCurrentItem(atlasBean.index, false);
                    onPageSelected(atlasBean.index);
                }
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

    /**
     * The confirm callback of the save window runs the permission check, and the save follows once
     * permission is in place.
     */
    @Override
    public void onAtlasLongClick(AtlasBean.Atlas atlas) {
        Log.e("devlog", "测试长按保存");
        SaveImageWindow saveImageWindow = new SaveImageWindow(getActivity());
        saveImageWindow.setListenerAtOk1(new SaveImageWindow.OnClickListenerAtOk1() {
            @Override
            public void onFinish(View v) {
                checkPermissionAndSave(getActivity());

            }
        });
        saveImageWindow.showAtLocation(rlSaveImage, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    /**
     * Retaining the instance keeps it across configuration changes. The arguments are parsed here,
     * after onCreateView has created the handler that parseAtlas posts to.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setRetainInstance(true);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            galleryJson = bundle.getString("gallery");
            isTypeSet = bundle.getBoolean("type", false);
            parseAtlas();
        }
    }

    /**
     * Tapping the description area behaves like tapping an image: onAtlasClick(null) finishes the
     * host activity.
     */
    @OnClick({R.id.gallery_desc_layout})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gallery_desc_layout:
                onAtlasClick(null);
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_gallery, container, false);
            ButterKnife.bind(this, rootView);
            initView();
        }

        // Binding runs on every call so the fields point into the cached rootView; on first
        // creation it also precedes initView, which uses fvpGallery.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
    }

    @Override
    public void onShow(DialogInterface dialog) {

    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * The caption is rebuilt only while tvDesc is visible, highlighting as many characters as the
     * page number has digits (page 10 highlights 2). Progress uses integer division: page 1 of 3
     * gives 33.
     */
    @Override
    public void onPageSelected(int i) {
        if (tvDesc.getVisibility() == View.VISIBLE) {
            String desc = getString(R.string.viewpager_indicator, (i + 1), atlasBean.atlas.size());
            CharSequence charSequence = TextHighlighter.highlightText(context, desc, String.valueOf(i + 1).length());
            tvDesc.setText(charSequence);
        }

        int currentProgress = (i + 1) * 100 / atlasBean.atlas.size();
        if (currentProgress > maxProgress) {
            maxProgress = currentProgress;
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPause() {
        super.onPause();
        // The reporter is given stop on pause and start on resume.
        LoadTimeReporter.getInstance().onActivityStop(getActivity(), "GalleryFragment_图集");
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the save request code is handled here; a denial shows a toast and nothing is saved.
        if (requestCode == REQUEST_CODE_WRITE_STORAGE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                saveImage();
            } else {
                ToastHelper.showSafeLongResToast(context, R.string.permission_denied);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        LoadTimeReporter.getInstance().onActivityStart(getActivity(), "GalleryFragment_图集");
    }

    public void setListener(HeaderToggleListener listener) {
        this.listener = listener;
    }


    /**
     * Also true when there is no atlas, so the host may leave an empty gallery. Example: current
     * item 4 of 5 images gives 4 == 5 - 1, so true.
     */
    public boolean isLastPage() {
        return atlasBean == null || atlasBean.atlas == null || fvpGallery.getCurrentItem() == atlasBean.atlas.size() - 1;
    }

    /**
     * Saves at once when write permission is granted. Otherwise the fragment requests permission,
     * and onRequestPermissionsResult calls saveImage if it is granted.
     */
    public void checkPermissionAndSave(Activity activity) {
        int result = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (result != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(PERMISSIONS, REQUEST_CODE_WRITE_STORAGE);
        } else {
            saveImage();
        }
    }

    @Override
    public void onAtlasClick(AtlasBean.Atlas atlas) {
        getActivity().finish();
    }

    /**
     * Implemented by GalleryActivity to show or hide its header bar; the instance is supplied
     * through setListener.
     */
    public interface HeaderToggleListener {
        void onHeaderShown();

        void onHeaderHidden();
    }
}
