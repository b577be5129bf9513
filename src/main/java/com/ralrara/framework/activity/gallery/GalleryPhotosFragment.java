/*
 * Shows one image gallery as a swipeable pager. onActivityCreated parses the "gallery" JSON
 * argument and posts the outcome to a WeakRefHandler; its messages come back to handleMessage,
 * which fills the PhotosPagerAdapter and shows the first page. Each page selection updates the
 * caption and the "n of total" indicator and reports the position to the host, which every cast
 * here assumes is a GalleryPhotosActivity. Saving the current image first checks storage
 * permission, then downloads on TaskExecutor and reports 24 or 25 back through the same handler.
 * initViews, run from onCreateView, creates the handler before onActivityCreated parses.
 */
package com.ralrara.framework.activity.gallery;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.core.NetworkClient;
import com.blankj.utilcode.util.ToastUtils;
import com.hkcd.news.R;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.base.BaseFragment;
import com.ralrara.framework.activity.gallery.adapter.PhotosPagerAdapter;
import com.ralrara.framework.activity.gallery.handler.MessageCallback;
import com.ralrara.framework.activity.gallery.handler.WeakRefHandler;
import com.ralrara.framework.model.PhotosBean;
import com.ralrara.framework.util.LoadTimeReporter;
import com.ralrara.framework.util.TaskExecutor;
import com.ralrara.framework.util.ToastHelper;
import com.ralrara.framework.util.imageloader.ImageLoader2;
import com.ralrara.framework.widgit.gallery.MyViewPager;

import callback.LoginNavigator;

/**
 * Message codes shared by loadPhotos, saveImage and handleMessage: 21 parse error, 22 images
 * ready, 23 no images, 24 save succeeded, 25 save failed.
 */
public class GalleryPhotosFragment extends BaseFragment implements MessageCallback, View.OnClickListener, DialogInterface.OnShowListener, DialogInterface.OnDismissListener, ViewPager.OnPageChangeListener, PhotosPagerAdapter.PhotoItemListener {
    private boolean loaded;
    @BindView(R.id.fvp_gallery)
    MyViewPager fvpGallery;
    @BindView(R.id.gallery_desc_layout)
    RelativeLayout galleryDescLayout;
    @BindView(R.id.rl_save_image)
    RelativeLayout rlSaveImage;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_page)
    TextView tvPage;
    private View rootView;
    private String json;
    private com.ralrara.framework.model.PhotosBean photos;
    private PhotosPagerAdapter pagerAdapter;
    private PhotosListener listener;
    private WeakRefHandler<GalleryPhotosFragment> handler;
    private Context context;
    /**
     * Load state written only by handleMessage: it starts at 3, becomes 1 on a parse error and 2
     * once a result, with or without images, has been handled.
     */
    private int state = 3;
    /**
     * Highest reading percentage reached so far, in whole percent from onPageSelected; it only
     * grows.
     */
    private int maxProgress;

    public interface PhotosListener {
        void onRequestBack();

        void onDisableBack();
    }

    public void setListener(PhotosListener listener) {
        this.listener = listener;
    }

    private void loadPhotos() {
        try {

            // Parses with the shared Gson of NetworkClient; a malformed string throws into the
            // catch, while a null or empty string leaves photos null.
            photos = NetworkClient.getInstance(NyApplication.getInstance()).getGson()
                    .fromJson(json, PhotosBean.class);

        } catch (Exception e) {
            e.printStackTrace();
            // After a failure photos stays null, so 23 is also queued below; handleMessage then
            // sets state to 1 and afterwards to 2, in that order.
            sendParseError();
        }
        // 22 is sent only when there is at least one image; a null bean, a null list or an empty
        // list all send 23.
        if (photos != null && photos.img_col != null && photos.img_col.size() != 0) {
            handler.obtainMessage(22).sendToTarget();
        } else {
            handler.obtainMessage(23).sendToTarget();
        }
    }

    private void initViews() {
        context = getActivity();
        // The handler must exist before loadPhotos posts to it in onActivityCreated, which holds
        // because onCreateView runs first in the fragment lifecycle.
        handler = new WeakRefHandler<>(this);
        fvpGallery.addOnPageChangeListener(this);
        fvpGallery.setCurrentItem(0);
        // Keeps up to three pages on each side of the current one alive, so nearby images are not
        // rebuilt on short swipes.
        fvpGallery.setOffscreenPageLimit(3);
        pagerAdapter = new PhotosPagerAdapter(getContext(), this);
        fvpGallery.setAdapter(pagerAdapter);
    }

    public static GalleryPhotosFragment newInstance(@Nullable Bundle args) {
        GalleryPhotosFragment fragment = new GalleryPhotosFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private static final int PERMISSION_REQUEST_CODE = 1;

    private static String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private void saveImage() {
        if (photos == null || photos.img_col == null || photos.img_col.isEmpty()) {
            ToastHelper.showSafeLongResToast(context, R.string.save_image_fail);
            return;
        }
        // The URL is read before the task starts, so a later page change cannot change which image
        // gets saved.
        final String imageUrl = photos.img_col.get(fvpGallery.getCurrentItem()).img;
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The file goes into an "image" folder, named "pic" followed by the millisecond
                // clock to keep names apart; the callbacks only post 24 or 25, so the toasts are
                // shown from handleMessage rather than wherever the loader calls back.
                ImageLoader2.getInstance().downloadImage(context, imageUrl, "image", "pic" + System.currentTimeMillis(), new LoginNavigator() {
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
                // Checks photos again because the message is handled after it was sent.
                if (photos != null && photos.img_col.size() > 0) {
                    state = 2;
                    pagerAdapter.setPhotos(photos);
                    // Jumps to the first page without animation; onPageSelected is called directly
                    // because setCurrentItem fires no selection event when the pager is already at
                    // 0, which would leave the first caption and indicator blank.
                    fvpGallery.setCurrentItem(0, false);
                    onPageSelected(0);
                }
                break;
            case 23:
                // An empty result still counts as finished loading; the pager stays empty.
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
    public void onPhotoLongClick(PhotosBean.ImageBean image) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A retained instance survives configuration changes, but onActivityCreated runs again for
        // each new activity, so the JSON is parsed and posted again.
        setRetainInstance(true);
        if (getArguments() != null) {
            json = getArguments().getString("gallery");
            loadPhotos();
        }
    }

    /**
     * The binding class routes both the description layout and the download icon here, but only
     * the download icon does anything; taps on the description layout fall through the switch.
     */
    @Override
    @OnClick({R.id.gallery_desc_layout, R.id.iv_down_load})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_down_load:
                saveImageWithPermission(getActivity());
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation and initViews happen only when no view is cached; onDestroyView clears
        // rootView, so a recreated view gets a fresh pager, adapter and handler.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_photos_gallery, container, false);
            ButterKnife.bind(this, rootView);
            initViews();
        }
        // Binding again on every call keeps the fields pointing at the views of rootView.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // With 8 images and position 2, the indicator is formatted with 3 and 8, and the caption
        // is the txt of the third image.
        String page = getString(R.string.viewpager_indicator, position + 1, photos.img_col.size());
        String desc = photos.img_col.get(position).txt;
        tvDesc.setText(desc);
        tvPage.setText(page);
        //阅读进度相加
        int progress = (position + 1) * 100 / photos.img_col.size();
        if (progress > maxProgress) {
            maxProgress = progress;
        }
        ((GalleryPhotosActivity) getActivity()).onPhotoSelected(position);
    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume calls onActivityStart and onPause calls onActivityStop, the pairing that
        // LoadTimeReporter expects.
        LoadTimeReporter.getInstance().onActivityStop(getActivity(), "GalleryFragment_图集");
    }

    @Override
    public void onPhotoClick(PhotosBean.ImageBean image) {
        // Toggles the caption panel; INVISIBLE keeps its space in the layout, and the activity is
        // told the new visibility.
        if (galleryDescLayout.getVisibility() == View.VISIBLE) {
            galleryDescLayout.setVisibility(View.INVISIBLE);
            ((GalleryPhotosActivity) getActivity()).onDescVisibilityChanged(false);

        } else {
            galleryDescLayout.setVisibility(View.VISIBLE);
            ((GalleryPhotosActivity) getActivity()).onDescVisibilityChanged(true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // Only the first result, the one for the first entry of PERMISSIONS, decides; an
                // empty array, as on a cancelled request, counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //有WRITE_EXTERNAL_STORAGE权限
                    saveImage();
                } else {
                    ToastHelper.showSafeLongResToast(context, R.string.permission_denied);
                }
                break;
            default:
                // Other request codes go to the base Fragment handling.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LoadTimeReporter.getInstance().onActivityStart(getActivity(), "GalleryFragment_图集");
    }

    @Override
    public void onShow(DialogInterface dialog) {

    }


    public boolean isLastPage() {
        // True when nothing is loaded or the pager sits on the last index, e.g. index 4 of 5
        // images; for an empty list size-1 is -1, which no index matches.
        return photos == null || photos.img_col == null || fvpGallery.getCurrentItem() == photos.img_col.size() - 1;
    }

    /**
     * When permission is missing, the save does not continue here but resumes from
     * onRequestPermissionsResult once the user answers.
     */
    public void saveImageWithPermission(Activity activity) {
        // 检查WRITE_EXTERNAL_STORAGE权限
        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            //没有WRITE_EXTERNAL_STORAGE权限
            //询问用户开启 - 这里只请求权限，回调还是在onRequestPermissionsResult中
            requestPermissions(PERMISSIONS, PERMISSION_REQUEST_CODE);
        } else {
            //有WRITE_EXTERNAL_STORAGE权限 - 直接保存图片
            saveImage();
        }

    }
}
