/*
 * Static storage helpers that pick a directory (the external storage root, the app's cache folder
 * or its app-specific files folder), create missing folders and files, delete directory trees,
 * copy an asset and write Bitmaps as PNG files. Most directory choices first read
 * Environment.getExternalStorageState, then fall back to app-private storage or return null when
 * storage is not mounted. saveBitmapToGallery broadcasts a media scan for the new file and reports
 * its outcome through a LoginNavigator callback. The user icon path and getFilePathInCache both
 * resolve against getCacheDirectory, so their results change with the mount state.
 */
package com.ralrara.framework.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.ralrara.framework.activity.NyApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import callback.LoginNavigator;

public class FileUtils {
    /**
     * Bare file name that getUserIconPath places inside getCacheDirectory.
     */
    private static String userIconName = "userIcon.jpg";
    public static String appFolder = "/LXT/";

    /**
     * 复制assets下的Android.png到目标文件。
     *
     * @param context
     * @param target
     * @throws IOException
     */
    public static void copyAsset(Context context, File target)
            throws IOException {
        // FileOutputStream truncates an existing target, so the asset replaces whatever the file
        // held before.
        OutputStream os = new FileOutputStream(target);
        InputStream is = context.getAssets().open("Android.png");
        byte[] buffer = new byte[1024];
        int len = 0;
        // read returns -1 at end of stream, which ends the loop; each pass writes only the len
        // bytes actually read, not the whole 1024-byte buffer.
        while ((len = is.read(buffer)) > 0) {
            os.write(buffer, 0, len);
        }
        os.flush();
        is.close();
        os.close();
    }

    /**
     * parent and name are joined by plain concatenation, so parent must end with a separator:
     * "/x/LXT/" + "a.txt" gives /x/LXT/a.txt, but "/x/LXT" + "a.txt" gives /x/LXTa.txt.
     * getAppFilesPath returns a path with a trailing separator, which fits this. An existing file
     * is returned untouched, and createNewFile throws IOException if the folder could not be made.
     */
    public static File ensureFile(String parent,String name) throws IOException{
        File dir=new File(parent);
        if(!dir.exists()){
            dir.mkdirs();
        }
        File file= new File(parent+name);
        if(!file.exists()){
            file.createNewFile();
        }
        return file;
    }

    /**
     * 删除指定文件
     * @param curFile
     */
    public static void deleteRecursive(File curFile) {
        // A null argument is a no-op; plain files are deleted at once.
        if (curFile == null) {
            return;
        }
        if (curFile.isFile()) {
            curFile.delete();
            return;
        }
        if (curFile.isDirectory()) {
            File[] files = curFile.listFiles();
            // listFiles returns null on an I/O error, and an empty directory can be deleted
            // directly.
            if (files == null || files.length == 0) {
                curFile.delete();
                return;
            }
            // Children go first because File.delete only removes a directory once it is empty.
            for (int i = 0; i < files.length; i++) {
                deleteRecursive(files[i]);
            }
            //循环结束，删除当前文件夹下面所有的文件夹和文件后，自身被删除
            curFile.delete();
        }
    }

    /**
     * Uses the external cache when storage is mounted, else internal cache; getExternalCacheDir
     * may still return null, and that null is returned unchanged.
     */
    public static File getCacheDirectory() {
        File appCacheDir = null;
        if (isSdCardMounted()) {
            appCacheDir = NyApplication.getInstance().getExternalCacheDir();
        } else {
            appCacheDir = NyApplication.getInstance().getCacheDir();
        }
        return appCacheDir;

    }

    /**
     * Returns parent under the external storage root, creating it if needed, or null when storage
     * is not mounted, so callers must check for null.
     */
    public static File getExternalDirectory(String parent){
        String sdCardStatus = Environment.getExternalStorageState();
        //判断SD卡是否插入
        if (sdCardStatus.equals(Environment.MEDIA_MOUNTED)) {
            File dir = new File(Environment.getExternalStorageDirectory(), parent);
            if(!dir.exists()){
               dir.mkdirs();
            }
            return dir;
        } else {
            return null;
        }
    }
    /**
     * The path is built as "DCIM"+parent+fileName, so parent needs a leading and a trailing
     * separator: "/LXT/" and "a.png" give <root>/DCIM/LXT/a.png. A failed createNewFile is
     * swallowed, so the returned File may not exist yet.
     */
    public static File getDcimFile(String parent,String fileName){
        String sdCardStatus = Environment.getExternalStorageState();
        //判断SD卡是否插入
        if (sdCardStatus.equals(Environment.MEDIA_MOUNTED)) {
            File dir = new File(Environment.getExternalStorageDirectory(), "DCIM"+parent);
            if(!dir.exists()){
               dir.mkdirs();
            }
            File file= new File(Environment.getExternalStorageDirectory(), "DCIM"+parent+fileName);
            if(!file.exists()){
                try {
                    file.createNewFile();
                }catch(Exception e){
                }
            }
            return file;
        } else {
            return null;
        }
    }
    public static String getAppFilesPath(String parent) {
        // An empty type name gives the root of the app-specific external files folder.
        File externalDir = NyApplication.getInstance().getExternalFilesDir("");
        File dir = new File(externalDir.getAbsolutePath(), parent);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The trailing separator lets callers append a file name directly, as ensureFile expects.
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * 判断sd卡是否挂载
     *
     * @return
     */
    private static boolean isSdCardMounted() {
        // Used by getCacheDirectory; the other methods repeat the same check inline.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 保存bitmap到相册
     *
     * @param bmp
     */
    public static void saveBitmapToGallery(Bitmap bmp,String parent,String fileName,LoginNavigator callback) {
        // The folder is parent under the storage root when mounted, else under the app's Pictures
        // folder; with no Pictures folder the callback fails at once.
        String path = "";
        File file;
        String sdCardStatus = Environment.getExternalStorageState();
        //判断SD卡是否插入
        if (sdCardStatus.equals(Environment.MEDIA_MOUNTED)) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"+parent+"/";
        } else {
            File picturesDir = NyApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (picturesDir == null) {
                callback.onFailure();
                return;
            }
            path = picturesDir.getAbsolutePath() + "/"+parent+"/";
        }
        File appDir = new File(path);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        FileOutputStream fos = null;
        try {
            // createTempFile puts random digits between prefix and suffix, so "shot" becomes
            // something like shot123456789.png and never overwrites an earlier save; the prefix
            // must be at least three characters.
            file = File.createTempFile(fileName, ".png", appDir);
        } catch (IOException e) {
            e.printStackTrace();
            callback.onFailure();
            return;
        }

        try {
            fos = new FileOutputStream(file);
            // PNG is lossless, so Android ignores the quality value of 100.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            callback.onFailure();
        } finally {
            // fos stays null when opening failed, so that path reports only onFailure; otherwise
            // the stream is closed before the scan and success report, so the scanner sees the
            // complete file.
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                    // 最后通知图库更新
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(file);
                    intent.setData(uri);
                    NyApplication.getInstance().sendBroadcast(intent);
                    callback.onSuccess();
                } catch (IOException e) {
                    e.printStackTrace();
                    callback.onFailure();
                }
            }
        }
    }


    /**
     * Writes under imageFolder, overwriting any same-named file; the leading "/" in the child name
     * still resolves inside imageFolder. Errors are only printed, and the File is returned either
     * way.
     */
    public static File saveBitmapToFile(Bitmap bmp, String fileName,File imageFolder) {
        File mCurrentPhotoFile;
        mCurrentPhotoFile = new File(imageFolder, "/" + fileName );
        FileOutputStream storeStream = null;
        try {
            storeStream = new FileOutputStream(mCurrentPhotoFile);
            bmp.compress(Bitmap.CompressFormat.PNG, 100, storeStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (storeStream != null) {
                try {
                    storeStream.flush();
                    storeStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return mCurrentPhotoFile;
    }

    /**
     * Lives in getCacheDirectory, so the path differs depending on whether storage was mounted at
     * call time.
     */
    public static String getUserIconPath() {
        return new File(getCacheDirectory(), userIconName).getAbsolutePath();
    }

    public static String getUserIconName() {
        return userIconName;
    }

    /**
     * Resolves pathName the same way as getUserIconPath.
     */
    public static String getFilePathInCache(String pathName) {
        return new File(getCacheDirectory(), pathName).getAbsolutePath();
    }

}
