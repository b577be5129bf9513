// Stand-in for the app's missing video-cache wrapper (videocache.VideoCacheManager); the video
// cache libraries it wrapped are not served. It pre-loads the start of a video into the cache dir.
package videocache;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches the first megabytes of videos in the background, one at a time, into
 * cacheDir/video-cache, so that a later play can start from disk.
 */
public class VideoCacheManager {

    private static VideoCacheManager instance;
    private final File dir;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private VideoCacheManager(Context context) {
        dir = new File(context.getCacheDir(), "video-cache");
    }

    public static synchronized VideoCacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new VideoCacheManager(context.getApplicationContext());
        }
        return instance;
    }

    /** The cache file of a video URL. */
    private File getCacheFile(String url) {
        return new File(dir, Integer.toHexString(url.hashCode()) + ".part");
    }

    /** Queues a download of the first sizeMb megabytes of url; a video already cached is skipped. */
    public void cache(final String url, final int sizeMb) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                File file = getCacheFile(url);
                if (file.exists() || !(dir.isDirectory() || dir.mkdirs())) {
                    return;
                }
                long limit = sizeMb * 1024L * 1024L;
                File tmp = new File(dir, file.getName() + ".tmp");
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestProperty("Range", "bytes=0-" + (limit - 1));
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                        byte[] buffer = new byte[8192];
                        long total = 0;
                        int n;
                        while (total < limit && (n = in.read(buffer, 0, (int) Math.min(buffer.length, limit - total))) != -1) {
                            out.write(buffer, 0, n);
                            total += n;
                        }
                    }
                    tmp.renameTo(file);
                } catch (Exception e) {
                    tmp.delete();
                    e.printStackTrace();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }
}
