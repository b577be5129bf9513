/*
 * Keeps an offline H5 package in a private app directory in step with a server config. init stores
 * the application context and calls loadLocalConfig, which reads the last saved config from
 * preferences, fills the static moduleConfigMap and passes the saved version to fetchRemoteConfig.
 * That request refills moduleConfigMap from the server's cacheConfig. When the versions differ,
 * downloadPackage clears the directory, downloads page.zip and unzips it. The full config JSON is
 * stored under "ModuleConfig" only after a successful unzip, so the next launch compares against
 * the version actually on disk.
 */
package com.ralrara.framework.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.core.ApiUrls;
import com.android.core.NetworkClient;
import api.ApiConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载缓存配置信息
 */
public class H5OfflineManager {

    /**
     * H5离线包存储路径(目录)
     */
    public static String CACHE_DIR = "H5";

    /**
     * Application context set by init; the network and directory calls here need it, so init must
     * run before loading.
     */
    private Context context;
    /**
     * 文件下载模块名及版本号列表
     */
    public static Map<String, String> moduleConfigMap;

    @SuppressLint("StaticFieldLeak")
    static H5OfflineManager instance = null;
    /**
     * 从服务器端获取缓存配置信息
     */
    private void fetchRemoteConfig(final String version) {
        HashMap<String, String> headParams = new HashMap<String, String>();
        // The query value is the current time in milliseconds, so each request URL is different.
        String url = ApiUrls.getHostUrl("http://www.news.example/") + ApiConstants.H5_CONFIG + "?version=" + new Date().getTime();
        NetworkClient.getInstance(context).get(url, headParams, new NetworkClient.ResultCallback<String>() {
            @Override
            public void onSuccess(String success) {
                try {
                    JSONObject json = new JSONObject(success);
                    // 版本号
                    String remoteVersion = json.optString("version");
                    // 离线包地址
                    String packageUrl = json.optString("url");
                    // 离线包内文件配置
                    JSONObject cacheConfig = json.optJSONObject("cacheConfig");
                    // The map is refreshed before the version check, so it takes the server's
                    // values even when no download follows.
                    parseCacheConfig(cacheConfig);
                    if (StringUtil.isEmpty(remoteVersion)) {
                        // 服务器端配置文件中不存在版本号，不执行更新操作
                        return;
                    }
                    // An empty local version, as on first launch, always triggers a download.
                    if (StringUtil.isEmpty(version) || !version.equals(remoteVersion)) {
                        // 版本号不同，下载离线包
                        downloadPackage(ApiUrls.getBaseUrl() + packageUrl, success);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String msg, int code) {
                Log.i("H5_OFFLINE_CONFIG", msg);
            }
        });
    }

    /**
     * 下载离线包
     */
    private void downloadPackage(String packageUrl, final String config) {

        final File cacheDir = context.getDir(CACHE_DIR, Context.MODE_PRIVATE);
        if(!cacheDir.exists()){
            cacheDir.mkdir();
        }
        // Old package files are removed before downloading, so the directory never mixes two
        // versions.
        CacheCleaner.clean(cacheDir);
        LogUtil.debug("h5pkg", "downWebCallback_____"+cacheDir.getAbsolutePath());
        NetworkClient.getInstance(context).downloadFile(packageUrl, "page.zip", cacheDir, new NetworkClient.ProgressCallback<File>() {

            @Override
            public void onSuccess(File res) {

                try {
                    // Extracts into the same directory the zip was downloaded to; unzipPackage
                    // deletes the zip afterwards.
                    H5OfflineManager.unzipPackage(res, cacheDir.getAbsolutePath(), true);
                    // Skipped if unzipping throws, so the previously stored config stays and the
                    // next launch compares against it.
                    PreferenceUtil.getInstance().putString("ModuleConfig", config);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String msg, int code) {
                // The directory and the stored config are both cleared, so the local version
                // becomes "" and the next launch downloads again.
                CacheCleaner.clean(cacheDir);
                PreferenceUtil.getInstance().putString("ModuleConfig", "");
                LogUtil.info("h5pkg", msg);
            }

            @Override
            public void onProgress(long totalSize, long currentSize) {
            }
        });
    }

    /**
     * 获取单例
     */
    public static H5OfflineManager getInstance() {
        // Created lazily without synchronization; the one instance holds the context given to
        // init.
        if (instance == null)
        {
            instance = new H5OfflineManager();
        }
        return instance;
    }

    /**
     * 解析配置信息
     */
    private Map<String, String> parseCacheConfig(JSONObject json) {
        // A null json makes keys() throw, which is caught and leaves an empty map; values are read
        // with optString, so non-string values become their string form.
        moduleConfigMap = new HashMap<String, String>();
        try {
            Iterator<?> it = json.keys();
            while (it.hasNext()) {
                String key = it.next().toString();
                String code = json.optString(key);
                moduleConfigMap.put(key, code);

            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return moduleConfigMap;
    }
    public void init(Context context) {
        this.context = context.getApplicationContext();
        loadLocalConfig();
    }
    /**
     * 加载本地配置信息
     */
    public void loadLocalConfig() {

        PreferenceUtil  preferencesUtil = PreferenceUtil.getInstance();
        String version = "";
        // Without a saved config the version stays "", which makes fetchRemoteConfig download the
        // package.
        String config = preferencesUtil.getString("ModuleConfig", "");
        if (!TextUtils.isEmpty(config)) {
            // 有配置文件，解析配置文件
            try {
                JSONObject json = new JSONObject(config);
                version = json.optString("version");
                parseCacheConfig(json.optJSONObject("cacheConfig"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        fetchRemoteConfig(version);
    }

    /**
     * 解压离线包
     *
     * @param sourceDir   ：zip包位置
     * @param outputDir   ：解压到的目的地
     * @param isReWrite   ：是否覆盖
     */
    public static void unzipPackage(File sourceDir, String outputDir, boolean isReWrite) throws IOException
    {
        // 创建解压目标目录
        File file = new File(outputDir);
        // 如果目标目录不存在，则创建
        if (isReWrite || !file.exists())
        {
            // Also runs when isReWrite is true and the directory exists; mkdirs then just returns
            // false.
            file.mkdirs();
        }
        // 解压目标目录的规范路径，用于拦截指向目录之外的条目
        String canonicalOutputDir = file.getCanonicalPath();

        // 开始解压
        ZipEntry entry = null;
        FileOutputStream outputStream = null;
        // 根据ZIP文件创建ZipFile对象
        ZipInputStream zipInputStream = null;
        int len = 0;

        zipInputStream = new ZipInputStream(new FileInputStream(sourceDir.getAbsoluteFile()));
        entry = zipInputStream.getNextEntry();
        // Entry data is copied through a 1 MiB buffer.
        byte[] buffer = new byte[1024 * 1024];
        while (entry != null)
        {
            String dirstr = entry.getName();
            if (dirstr.startsWith("page/"))
            {
                // Strips a leading "page/" folder so files land directly in outputDir, e.g.
                // "page/js/app.js" becomes "js/app.js".
                dirstr = dirstr.substring(5);
            }
            String targetPath = new File(outputDir + File.separator + dirstr).getCanonicalPath();
            // An entry whose canonical path leaves outputDir, e.g. "../x", is skipped; outputDir
            // itself and paths under it pass.
            if (!targetPath.equals(canonicalOutputDir) && !targetPath.startsWith(canonicalOutputDir + File.separator))
            {
                // 跳过解压目录之外的条目
                entry = zipInputStream.getNextEntry();
                continue;
            }
            if (entry.isDirectory())
            {
                file = new File(outputDir + File.separator + dirstr);
                if (isReWrite || !file.exists())
                    file.mkdir();
            } else
            {
                // 文件部分
                file = new File(outputDir + File.separator + dirstr);
                // With isReWrite false an existing file is kept, and the entry's bytes are skipped
                // by getNextEntry.
                if (isReWrite || !file.exists())
                {
                    if (!file.getParentFile().exists())
                    {
                        file.getParentFile().mkdirs();
                    }
                    file.createNewFile();
                    // 保存文件路径
                    outputStream = new FileOutputStream(file);
                    // ZipInputStream.read returns data for the current entry only, so this loop
                    // stops at the end of that entry.
                    while ((len = zipInputStream.read(buffer)) > 0)
                    {
                        outputStream.write(buffer, 0, len);
                    }
                    outputStream.close();
                }
            }
            entry = zipInputStream.getNextEntry();
        }
        file.renameTo(new File(outputDir));

        zipInputStream.close();

        // The source zip is deleted after extraction.
        sourceDir.delete();
    }

}
