/*
 * Implements ImageLoader on top of Glide. Most URL loads wrap the address in a GlideUrl carrying a
 * fixed referer header; loadImageWithProgress and saveImageToGallery pass the raw string, so they
 * send no such header. A shared RequestOptions with 4 px rounded corners, built once per instance,
 * is applied by the fade, center-crop, default, plain and no-cache loads. Public loads mostly bind
 * requests to the application context from NyApplication, so they are not cancelled with an
 * Activity; loadFadeImageIn and the cache methods take the caller's context. The cache methods
 * follow Glide's thread rules: disk clearing off the main thread, memory clearing and trimming on
 * it.
 */
package com.ralrara.framework.util.imageloader;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.hkcd.news.R;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.util.CommonUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import androidx.annotation.Nullable;

import com.ralrara.framework.util.imageloader.glideprogress.ImageLoadListener;

import callback.FullscreenHost;
import callback.LoginNavigator;

public class GlideImageLoader implements ImageLoader {

    /**
     * Shared 4 px rounded corners; loadRoundedImage builds its own options and leaves these as
     * they are.
     */
    RoundedCorners roundTransform;
    /**
     * Built once per instance in the initializer below and reused by every request that applies
     * it.
     */
    RequestOptions requestOptions;

    {
        roundTransform = new RoundedCorners(4);
        requestOptions = RequestOptions.bitmapTransform(roundTransform);
    }

    /**
     * Decodes the URL as an animated GifDrawable. skipMemoryCache forces each display to decode
     * again from the disk cache, which DiskCacheStrategy.ALL keeps filled.
     */
    private void loadGif(final Context context, String url, final int placeholder, final ImageView imageView) {

        GlideUrl glideUrl = new GlideUrl(url, new LazyHeaders.Builder()
                .addHeader("referer", "http://api.provider.example")
                .build());
           Glide
                   .with(context)
                    .asGif()
                    .load(glideUrl)
                    .placeholder(placeholder)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .addListener(new RequestListener<GifDrawable>() {
                        @Override
                        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Returning false lets Glide go on to set the resource, or the error
                            // state, on the view as usual.
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<GifDrawable> target, boolean b) {
                            return false;
                        }
                    })
                    .into(imageView);
    }

    /**
     * Cross-fades for 200 ms from the placeholder to the loaded image, with the shared 4 px
     * corners.
     */
    private void loadWithFade(Context context, String url, int placeHolder, final ImageView imageView) {

        System.currentTimeMillis();
        GlideUrl glideUrl = new GlideUrl(url, new LazyHeaders.Builder()
                .addHeader("referer", "http://api.provider.example")
                .build());
        Glide.with(context).load(glideUrl)
                .placeholder(placeHolder)
                .transition(DrawableTransitionOptions.withCrossFade(200))
                .apply(requestOptions)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
               .addListener(new RequestListener<Drawable>() {
                   @Override
                   public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                       return false;
                   }

                   @Override
                   public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                       return false;
                   }
               }).into(imageView);
    }

    /**
     * Loads with the shared rounded options but leaves the view's scale type alone until the image
     * arrives.
     */
    private void loadCenterCrop(Context context, String url, final int placeHolder, final ImageView imageView) {

        System.currentTimeMillis();
        GlideUrl glideUrl = new GlideUrl(url, new LazyHeaders.Builder()
                .addHeader("referer", "http://api.provider.example")
                .build());
        Glide.with(context).load(glideUrl)
                .placeholder(placeHolder)
                .apply(requestOptions)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Set before returning false, so the drawable Glide then places in the
                        // view is already shown center-cropped, while the placeholder keeps the
                        // previous scale type.
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        return false;
                    }
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                        return false;
                    }
                }).into(imageView);
    }

    @Override
    public String getCacheSize(Context context) {
        try {
            // Measures Glide's photo cache folder and formats the byte count; on any exception the
            // trace is printed and an empty string is returned.
            return CommonUtils.formatFileSize(CommonUtils.getFolderSize(Glide.getPhotoCacheDir(context.getApplicationContext())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void loadCircleImage(final String url, final ImageView imageView) {
        // circleCropTransform replaces the shared rounded options; no placeholder is set, so the
        // view stays empty until the image loads.
        RequestOptions options = RequestOptions.circleCropTransform();
        GlideUrl glideUrl = new GlideUrl(url, new LazyHeaders.Builder()
                .addHeader("referer", "http://api.provider.example")
                .build());
        Glide.with(NyApplication.getInstance()).load(glideUrl).apply(options).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    @Override
    public void clearDiskCache(final Context context) {
        try {
            // Glide's clearDiskCache must not run on the main thread, so a main-thread call hands
            // it to a new thread and returns before clearing finishes; other threads clear inline.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(context.getApplicationContext()).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(context.getApplicationContext()).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void loadGifResource(int resId, ImageView imageView) {
       // The same resource serves as placeholder, shown until the GIF finishes decoding.
       Glide
                .with(NyApplication.getInstance())
                .asGif()
                .load(resId)
                .placeholder(resId)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    @Override
    public void loadDefaultImage(final String url, final ImageView imageView) {
        GlideUrl glideUrl = new GlideUrl(url, new LazyHeaders.Builder()
                .addHeader("referer", "http://api.provider.example")
                .build());
        // Builds the same request as loadImage: default placeholder plus the shared 4 px corners.
        Glide.with(NyApplication.getInstance()).load(glideUrl).placeholder(R.mipmap.defined_image).apply(requestOptions).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    @Override
    public void loadImage(final String url, final ImageView imageView) {
        GlideUrl glideUrl = new GlideUrl(url, new LazyHeaders.Builder()
                .addHeader("referer", "http://api.provider.example")
                .build());
        Glide.with(NyApplication.getInstance()).load(glideUrl).placeholder(R.mipmap.defined_image).apply(requestOptions).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    @Override
    public void loadImageWithPlaceholder(final String url, int placeholderResId, final ImageView imageView) {
        GlideUrl glideUrl = new GlideUrl(url, new LazyHeaders.Builder()
                .addHeader("referer", "http://api.provider.example")
                .build());
        // Skips the shared rounded options, so the image keeps square corners.
        Glide.with(NyApplication.getInstance()).load(glideUrl).placeholder(placeholderResId).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    @Override
    public void loadImageNoMemoryCache(String url, ImageView imageView) {
        GlideUrl glideUrl = new GlideUrl(url, new LazyHeaders.Builder()
                .addHeader("referer", "http://api.provider.example")
                .build());
        // With skipMemoryCache and DiskCacheStrategy.NONE nothing is cached, so every call fetches
        // the URL again.
        Glide.with(NyApplication.getInstance()).load(glideUrl).apply(requestOptions).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
    }

    @Override
    public void loadImageKeepPlaceholder(String url, ImageView imageView) {
        GlideUrl glideUrl = new GlideUrl(url, new LazyHeaders.Builder()
                .addHeader("referer", "http://api.provider.example")
                .build());
        // The view's current drawable becomes the placeholder, so the old image stays visible
        // until the new one replaces it.
        Glide.with(NyApplication.getInstance()).load(glideUrl).placeholder(imageView.getDrawable()).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    @Override
    public void loadImageWithProgress(String url, final ImageView imageView, final ImageLoadListener listener) {
        // SIZE_ORIGINAL decodes at full resolution regardless of view size. The listener is told
        // of success or failure before Glide updates the view.
        Glide.with(NyApplication.getInstance()).load(url).override(Target.SIZE_ORIGINAL,Target.SIZE_ORIGINAL).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).addListener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                listener.onLoadSuccess();
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                listener.onLoadFailed();
                return false;
            }
        }).into(imageView);
    }

    /**
     * round is the corner radius in pixels; Glide's RoundedCorners rejects values of zero or less
     * with IllegalArgumentException.
     */
    @Override
    public void loadRoundedImage(String url, ImageView imageView,int round) {
        // Options of its own, so the shared 4 px options of the other loads keep their radius.
        RequestOptions roundedOptions = RequestOptions.bitmapTransform(new RoundedCorners(round));
        GlideUrl glideUrl = new GlideUrl(url, new LazyHeaders.Builder()
                .addHeader("referer", "http://api.provider.example")
                .build());
        Glide.with(NyApplication.getInstance()).load(glideUrl).placeholder(R.mipmap.defined_image).apply(roundedOptions).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    @Override
    public void loadFadeImageIn(Context context, String url, int placeHolder, ImageView imageView) {
        // Uses the caller's context, so Glide ties the request to that context's lifecycle, unlike
        // loadFadeImage, which uses the application context.
        loadWithFade(context, url, placeHolder, imageView);
    }

    /**
     * Blocks while Glide downloads the original file, then copies it into parent under the storage
     * root and broadcasts a media scan. Each exit path reports through callback.
     */
    @Override
    public void saveImageToGallery(Context context, String url,String parent,String fileName ,LoginNavigator callback) {
        InputStream in =null;
        OutputStream out=null;

        if(!CommonUtils.isSdCardMounted()){
            callback.onFailure();
            return;
        }
        if(TextUtils.isEmpty(url)){
            callback.onFailure();
            return;
        }
        try {
            // get waits for the file in Glide's disk cache; Glide throws if this runs on the main
            // thread, so callers must use a worker thread.
            File sourceFile = Glide.with(context).load(url).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();

            //下载的缓存文件不存在
            if(sourceFile==null ||!sourceFile.exists()){
                callback.onFailure();
                return;
            }
            String path = "";
            File destFile;
            String sdCardStatus = Environment.getExternalStorageState();
            //判断SD卡是否插入
            if (sdCardStatus.equals(Environment.MEDIA_MOUNTED)) {
                path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"+parent+"/";
            } else {
                path = NyApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/"+parent+"/";
            }
            File appDir = new File(path);
            if (!appDir.exists()) {
                appDir.mkdirs();
            }
            try {
                // The suffix comes from the cached file's image type, and fileName is the
                // temp-file prefix, so it needs at least three characters.
                destFile = File.createTempFile(fileName, CommonUtils.getImageExtension(sourceFile.getAbsolutePath()), appDir);

            } catch (IOException e) {
                e.printStackTrace();
                // A null destFile makes the FileOutputStream constructor throw
                // NullPointerException, which the outer catch reports as onFailure.
                destFile=null;
            }
            in = new FileInputStream(sourceFile);
            out = new FileOutputStream(destFile);
            byte[] buf = new byte[1024];
            int len;
            // Copies in 1 KiB chunks until read returns -1.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }

            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(destFile);
            intent.setData(uri);
            context.sendBroadcast(intent);
            callback.onSuccess();
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure();
        }finally {
            // out is opened only after in, so whenever out is set, in is set too, and both are
            // closed here.
            if(in!=null) {
                try {
                    in.close();
                    if(out!=null){
                        out.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void loadStaticImage(String url, ImageView imageView) {
        GlideUrl glideUrl = new GlideUrl(url, new LazyHeaders.Builder()
                .addHeader("referer", "http://api.provider.example")
                .build());
        // dontAnimate shows the image with no transition, and no placeholder is set.
        Glide.with(NyApplication.getInstance())
                .load(glideUrl)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    @Override
    public void loadGifWithCallback(String url, final ImageView imageView, final FullscreenHost callback) {
        GlideUrl glideUrl = new GlideUrl(url, new LazyHeaders.Builder()
                .addHeader("referer", "http://api.provider.example")
                .build());
        Glide.with(NyApplication.getInstance())
                .asGif()
                .load(glideUrl)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .addListener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Glide calls the listener before setting the drawable, so the host gets
                        // the GIF's intrinsic width and height in pixels before it is shown.
                        callback.onSizeReady(resource.getIntrinsicWidth(),resource.getIntrinsicHeight());
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<GifDrawable> target, boolean b) {
                        return false;
                    }
                })
                .into(imageView);
    }

    @Override
    public void clearMemoryCache(Context context) {
        try {
            // Glide's clearMemory must run on the main thread; a call from any other thread does
            // nothing.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(context.getApplicationContext()).clearMemory();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadGifImage(String url, int placeHolder, ImageView imageView) {
            // Uses the application context, so the request outlives the calling screen.
            loadGif(NyApplication.getInstance(), url, placeHolder, imageView);
    }
    @Override
    public void loadFadeImage(String url, int placeHolder, ImageView imageView) {

        loadWithFade(NyApplication.getInstance(), url, placeHolder, imageView);

    }


    @Override
    public void setMemoryCategory(Context context, int level) {
        // Passes level to Glide.trimMemory, which takes an Android trim-memory level and must be
        // called on the main thread.
        Glide.get(context).trimMemory(level);
    }
}
