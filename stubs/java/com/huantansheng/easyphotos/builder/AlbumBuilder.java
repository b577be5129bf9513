// Stand-in for EasyPhotos (com.huantansheng.easyphotos.builder.AlbumBuilder), which no registry
// serves; written from this app's callers. It opens the system picker or camera instead of an album screen.
package com.huantansheng.easyphotos.builder;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Options of one pick; start() shows the picker and hands the result to the callback.
 */
public class AlbumBuilder {

    private static final String TAG = "EasyPhotos";
    private final FragmentActivity activity;
    private final boolean isShowCamera;
    private final boolean useWidth;
    private String fileProviderAuthority;
    private int count = 1;
    private boolean onlyStartCamera;
    private File cameraFile;

    public AlbumBuilder(FragmentActivity activity, boolean isShowCamera, boolean useWidth) {
        this.activity = activity;
        this.isShowCamera = isShowCamera;
        this.useWidth = useWidth;
    }

    /** Authority of the app's FileProvider; it must share the cache subfolder "easyphotos" (camera shots). */
    public AlbumBuilder setFileProviderAuthority(String fileProviderAuthority) {
        this.fileProviderAuthority = fileProviderAuthority;
        return this;
    }

    /** At most this many photos are returned. */
    public AlbumBuilder setCount(int selectorMaxCount) {
        this.count = selectorMaxCount;
        return this;
    }

    /** Opens the camera directly instead of the album. */
    public AlbumBuilder onlyStartCamera() {
        this.onlyStartCamera = true;
        return this;
    }

    /** The system picker has no puzzle menu. */
    public AlbumBuilder setPuzzleMenu(boolean shouldShow) {
        return this;
    }

    /** The system picker has no clean menu. */
    public AlbumBuilder setCleanMenu(boolean shouldShow) {
        return this;
    }

    public void start(SelectCallback callback) {
        ResultFragment fragment = new ResultFragment();
        fragment.builder = this;
        fragment.callback = callback;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        fragment.startActivityForResult(pickIntent(), 1);
    }

    private Intent pickIntent() {
        Intent capture = null;
        if (onlyStartCamera || isShowCamera) {
            File dir = new File(activity.getCacheDir(), "easyphotos");
            dir.mkdirs();
            cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
            capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, fileProviderAuthority, cameraFile))
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            if (onlyStartCamera) {
                return capture;
            }
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, count > 1);
        return capture == null ? pick : Intent.createChooser(pick, null).putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{capture});
    }

    private ArrayList<Photo> photos(Intent data) {
        ArrayList<Photo> photos = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                photos.add(contentPhoto(clip.getItemAt(i).getUri()));
            }
        } else if (data != null && data.getData() != null) {
            photos.add(contentPhoto(data.getData()));
        } else if (cameraFile != null && cameraFile.length() > 0) {
            Uri uri = FileProvider.getUriForFile(activity, fileProviderAuthority, cameraFile);
            photos.add(photo(uri, cameraFile.getName(), cameraFile.getAbsolutePath(), cameraFile.lastModified(), cameraFile.length(), "image/jpeg"));
        }
        while (photos.size() > Math.max(count, 0)) {
            photos.remove(photos.size() - 1);
        }
        return photos;
    }

    private Photo contentPhoto(Uri uri) {
        ContentResolver resolver = activity.getContentResolver();
        String name = uri.getLastPathSegment();
        long size = 0;
        Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                name = cursor.getString(0);
                size = cursor.getLong(1);
            }
            cursor.close();
        }
        String type = resolver.getType(uri);
        // Content picks get a null path and a time of 0 here, while EasyPhotos fills both from the
        // MediaStore.
        return photo(uri, name, null, 0, size, type == null ? "image/*" : type);
    }

    private Photo photo(Uri uri, String name, String path, long time, long size, String type) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        if (useWidth) {
            bounds.inJustDecodeBounds = true;
            try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new Photo(name, uri, path, time, Math.max(bounds.outWidth, 0), Math.max(bounds.outHeight, 0), 0, size, 0, type);
    }

    /** Headless fragment that receives the picker's result and then removes itself. */
    public static class ResultFragment extends Fragment {
        AlbumBuilder builder;
        SelectCallback callback;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (builder == null) {
                return;
            }
            if (resultCode == Activity.RESULT_OK) {
                // The second argument, whether the original was chosen, is always false here,
                // while EasyPhotos passes the state of its album's original-image toggle.
                callback.onResult(builder.photos(data), false);
            } else {
                callback.onCancel();
            }
        }
    }
}
