/*
 * Feeds a ViewPager with one zoomable photo page per entry in an AtlasBean's image list. setAtlas
 * stores the data and a local-or-remote mode, then triggers a refresh. getCount, getAtlas and
 * instantiateItem all read that shared state, and because getItemPosition reports every page as
 * gone, each refresh rebuilds all pages. Each page shows either a bundled image resource or a
 * remote URL loaded with a percentage readout, and it sends taps and long presses to the
 * AtlasItemListener given at construction.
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
import com.ralrara.framework.model.AtlasBean;
import com.ralrara.framework.util.LogUtil;
import com.ralrara.framework.util.imageloader.ImageLoader2;
import com.ralrara.framework.util.imageloader.glideprogress.ImageLoadListener;
import com.ralrara.framework.widgit.gallery.PhotoView;
import com.ralrara.framework.widgit.gallery.PhotoViewAttacher;

public class AtlasPagerAdapter extends PagerAdapter {
    private Context context;
    /**
     * Called without a null check from every page's handlers, so it must be non-null for taps to
     * work.
     */
    private AtlasItemListener listener;
    /**
     * Null until setAtlas is called; while it is null, getCount is 0 and no pages are built.
     */
    private AtlasBean atlas;
    /**
     * Chooses the branch in bindImage: a resource id when true, a network URL when false.
     */
    private boolean localMode;

    public AtlasPagerAdapter(Context context, AtlasItemListener listener) {
        this.context = context;
        this.listener = listener;

    }

    /**
     * Fills one page's PhotoView and drives its progress and failure views; a null item leaves the
     * page as inflated.
     */
    private void bindImage(final View loadFailedView, final AtlasBean.Atlas atlasLocal, final PhotoView photoView,
            final TextView progressTv, final View progressLayout) {
        if (atlasLocal == null) {
            return;
        }
        // A local resource appears at once, so the progress overlay is hidden right away and the
        // failure view is never shown.
        if (localMode) {
            photoView.setImageResource(atlasLocal.imgUrlLocahost);
            progressLayout.setVisibility(View.GONE);
        } else {
            final String imageUrl = atlasLocal.imgUrl;
            LogUtil.debug("imageUrl", imageUrl);

            ImageLoader2.getInstance().loadWithProgress(imageUrl, photoView, new ImageLoadListener() {
                @Override
                public void onProgress(int progress, int total) {
                    // A total of zero is skipped to avoid dividing by zero; integer division
                    // truncates, so 512 of 2048 bytes shows "25%".
                    if (total != 0) {
                        progressTv.setText(progress * 100 / total + "%");
                    }
                }

                @Override
                public void onLoadFailed() {
                    // The failure view also gets a click handler in instantiateItem, so tapping it
                    // still reaches the listener.
                    loadFailedView.setVisibility(View.VISIBLE);
                    progressLayout.setVisibility(View.GONE);
                }

                @Override
                public void onLoadSuccess() {
                    progressLayout.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * The index wraps by list size: with 5 images, position 7 gives index 2. Because getCount
     * equals the size, pager positions already fall within range.
     */
    public AtlasBean.Atlas getAtlas(int position) {
        if (atlas == null || atlas.atlas.size() == 0) {
            return null;
        }
        return atlas.atlas.get(position % atlas.atlas.size());
    }

    /**
     * Gives the same wrapped index as getAtlas, and 0 when there are no images.
     */
    public int getRealPosition(int position) {
        if (atlas == null || atlas.atlas.size() == 0) {
            return 0;
        }
        return position % atlas.atlas.size();
    }

    /**
     * Must be called before pages can appear; the refresh then rebuilds every page with the new
     * data and mode.
     */
    public void setAtlas(AtlasBean atlas, boolean localMode) {
        this.atlas = atlas;
        this.localMode = localMode;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return atlas == null || atlas.atlas == null ? 0 : atlas.atlas.size();
    }

    @SuppressLint("InflateParams")
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching to the container, so that addView further down is the only
        // place the page joins the pager.
        View rootView = LayoutInflater.from(context).inflate(R.layout.gallery_photo_view, container, false);
        RelativeLayout view = (RelativeLayout) rootView.findViewById(R.id.rl_photo_view);
        PhotoView photoView = rootView.findViewById(R.id.photo_view);
        TextView progressTv = rootView.findViewById(R.id.photo_progress);
        View progressLayout = rootView.findViewById(R.id.photo_progress_layout);
        View loadFailedView = rootView.findViewById(R.id.gallery_load_fail_root);
        final AtlasBean.Atlas atlasLocal = getAtlas(position);
        // With no data no page is built, and destroyItem later ignores the null this returns.
        if (atlasLocal == null) {
            return null;
        }
        bindImage(loadFailedView, atlasLocal, photoView, progressTv, progressLayout);

        // The container, the failure view and a tap on the photo all report the same item as a
        // click.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAtlasClick(atlasLocal);
            }
        });
        loadFailedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAtlasClick(atlasLocal);
            }
        });
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                listener.onAtlasClick(atlasLocal);
            }
        });
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onAtlasLongClick(atlasLocal);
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
        // The root view itself is the page key, which isViewFromObject checks by identity.
        return rootView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // A null object comes from an instantiateItem call that found no data, so there is nothing
        // to remove.
        if (object != null) {
            container.removeView((View) object);
        }
    }

    /**
     * Every page is recreated on refresh, so none keeps an old image, mode or click item.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public interface AtlasItemListener {
        void onAtlasClick(AtlasBean.Atlas atlas);

        void onAtlasLongClick(AtlasBean.Atlas atlas);
    }
}
