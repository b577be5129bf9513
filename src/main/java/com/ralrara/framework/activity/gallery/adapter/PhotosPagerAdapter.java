/*
 * Feeds a ViewPager with one zoomable photo page per image in a PhotosBean. setPhotos stores the
 * data and refreshes; getCount, getImage and instantiateItem all read it. Because getItemPosition
 * reports every page as gone, each refresh rebuilds all pages. Each page loads its image URL with
 * a percentage readout, shows a failure view if loading fails, and sends taps and long presses to
 * the PhotoItemListener given at construction.
 */
package com.ralrara.framework.activity.gallery.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.hkcd.news.R;
import com.ralrara.framework.model.PhotosBean;
import com.ralrara.framework.util.LogUtil;
import com.ralrara.framework.util.imageloader.ImageLoader2;
import com.ralrara.framework.util.imageloader.glideprogress.ImageLoadListener;
import com.ralrara.framework.widgit.gallery.PhotoView;
import com.ralrara.framework.widgit.gallery.PhotoViewAttacher;

public class PhotosPagerAdapter extends PagerAdapter {
    private Context context;
    /**
     * Invoked without a null check by every page's handlers, so it must be non-null.
     */
    private PhotoItemListener listener;
    /**
     * Null until setPhotos is called; while it is null, getCount is 0 and no pages are built.
     */
    private PhotosBean photos;

    public PhotosPagerAdapter(Context context, PhotoItemListener listener) {
        this.context = context;
        this.listener = listener;

    }

    /**
     * Starts the network load for one page and updates its progress and failure views; a null
     * image leaves the page as inflated.
     */
    private void bindImage(final PhotosBean.ImageBean imageBean, final PhotoView photoView, final TextView progressTv,
            final View loadFailedView, final View progressLayout) {
        if (imageBean == null) {
            return;
        }
        final String imageUrl = imageBean.img;
        LogUtil.debug("imageUrl", imageUrl);

        ImageLoader2.getInstance().loadWithProgress(imageUrl, photoView, new ImageLoadListener() {
            @Override
            public void onProgress(int progress, int total) {
                // A total of zero is skipped to avoid dividing by zero; integer division
                // truncates, so 300 of 900 shows "33%".
                if (total != 0) {
                    progressTv.setText(progress * 100 / total + "%");
                }
            }

            @Override
            public void onLoadFailed() {
                // The failure view replaces the progress overlay, and its click handler set in
                // instantiateItem still reaches the listener.
                loadFailedView.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.GONE);
            }

            @Override
            public void onLoadSuccess() {
                // On success only the overlay is hidden, and the loaded image stays in the
                // PhotoView.
                progressLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The index wraps by list size: with 4 images, position 9 gives index 1. Because getCount
     * equals the size, pager positions already fall within range.
     */
    public PhotosBean.ImageBean getImage(int position) {
        if (photos == null || photos.img_col.size() == 0) {
            return null;
        }
        return photos.img_col.get(position % photos.img_col.size());
    }

    /**
     * Gives the same wrapped index as getImage, and 0 when the list is empty.
     */
    public int getRealPosition(int position) {
        if (photos == null || photos.img_col.size() == 0) {
            return 0;
        }
        return position % photos.img_col.size();
    }

    /**
     * Setting new data triggers a refresh, which recreates every page.
     */
    public void setPhotos(PhotosBean photos) {
        this.photos = photos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return photos == null || photos.img_col == null ? 0 : photos.img_col.size();
    }

    @SuppressLint("InflateParams")
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching to the container, so the addView further down adds the page.
        View rootView = LayoutInflater.from(context).inflate(R.layout.gallery_photo_view, container, false);
        RelativeLayout view = (RelativeLayout) rootView.findViewById(R.id.rl_photo_view);
        PhotoView photoView = rootView.findViewById(R.id.photo_view);
        TextView progressTv = rootView.findViewById(R.id.photo_progress);
        View progressLayout = rootView.findViewById(R.id.photo_progress_layout);
        View loadFailedView = rootView.findViewById(R.id.gallery_load_fail_root);
        final PhotosBean.ImageBean imageBean = getImage(position);
        // With no data no page is built, and destroyItem ignores the null this returns.
        if (imageBean == null) {
            return null;
        }
        bindImage(imageBean, photoView, progressTv, loadFailedView, progressLayout);

        // Clicks on the container and on the failure view, and taps on the photo, all report the
        // same image.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPhotoClick(imageBean);
            }
        });
        loadFailedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPhotoClick(imageBean);
            }
        });
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                listener.onPhotoClick(imageBean);
            }
        });
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onPhotoLongClick(imageBean);
                // Returning false means the long press is not reported as consumed.
                return false;
            }
        });
        // addView needs a view without a parent, so any existing parent is emptied first.
        ViewParent parent = rootView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeAllViews();
        }
        container.addView(rootView);
        // The root view is the page key, which isViewFromObject compares by identity.
        return rootView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Null objects come from instantiateItem calls that found no data.
        if (object != null) {
            container.removeView((View) object);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is recreated on refresh, so none keeps an old image or click item.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public interface PhotoItemListener {
        void onPhotoClick(PhotosBean.ImageBean photo);

        void onPhotoLongClick(PhotosBean.ImageBean photo);
    }
}
