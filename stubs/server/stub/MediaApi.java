// Stand-in for the app server's media endpoints: files (images, audio), the H5 offline package,
// photo sets (图集), recommended videos and audio lists; seeded from seed.json and stubs/server/files
// ("{host}" in seeded addresses is this server).
package stub;

import static stub.StubServer.API;
import static stub.StubServer.ok;

import api.ApiConstants;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class MediaApi {
    static final Path FILES = Paths.get("stubs/server/files");

    List<JsonObject> galleries = new ArrayList<>();
    List<JsonObject> videos = new ArrayList<>();
    List<JsonObject> songs = new ArrayList<>();

    static void register(StubServer s) {
        // 离线包：files/h5 打成 page.zip（条目在 page/ 下），版本号为包的 MD5，包变了版本才变
        MediaApi media;
        byte[] pkg;
        try (Reader in = Files.newBufferedReader(Paths.get("stubs/server/seed.json"), StandardCharsets.UTF_8)) {
            media = new Gson().fromJson(in, MediaApi.class);
            pkg = zip(FILES.resolve("h5"));
            s.store.h5Config.put("version", new BigInteger(1, MessageDigest.getInstance("MD5").digest(pkg)).toString(16));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        s.store.h5Config.put("url", "h5/page.zip");
        s.on(r -> pkg, "h5/page.zip");

        // 文件：/files/路径
        s.on(r -> {
            Path file = FILES.resolve(String.join("/", r.segs)).normalize();
            if (!file.startsWith(FILES) || !Files.isRegularFile(file)) {
                throw new StubServer.HttpError(404);
            }
            return Files.readAllBytes(file);
        }, "files");

        // 图集：/atlas/图集id，其图片与推荐（其它图集）
        s.on(r -> {
            JsonObject self = null;
            List<JsonObject> recommend = new ArrayList<>();
            // 图集与频道里的图集新闻（带 atlas 的新闻）
            List<JsonObject> sets = new ArrayList<>(media.galleries);
            s.store.news.stream().filter(item -> item.has("atlas")).forEach(sets::add);
            for (JsonObject gallery : sets) {
                if (gallery.get("id").getAsString().equals(r.segs.get(0))) {
                    self = item(gallery);
                } else {
                    recommend.add(item(gallery));
                }
            }
            if (self == null) {
                throw new StubServer.HttpError(404);
            }
            Map<String, Object> body = ok(null);
            body.put("self", self);
            body.put("img_col", self.remove("atlas"));
            body.put("recommend", recommend);
            return body;
        }, "atlas");

        // 推荐视频：/频道id/专题id/recommend，同频道其它专题的视频
        s.on(r -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject video : media.videos) {
                if (video.get("categoryId").getAsString().equals(r.segs.get(0))
                        && !video.getAsJsonObject("ext").get("subjectId").getAsString().equals(r.segs.get(1))) {
                    items.add(video);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("arr", items);
            return ok(data);
        }, API + ApiConstants.RECOMMEND_VIDEO_LIST);

        // 音频列表：/栏目id/页码/lst，每页 Api.PAGE_SIZE 条
        s.on(r -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject song : media.songs) {
                if (song.get("voiceSectionId").getAsString().equals(r.segs.get(0))) {
                    items.add(song);
                }
            }
            int from = Math.min(items.size(), (Integer.parseInt(r.segs.get(1)) - 1) * Api.PAGE_SIZE);
            return ok(items.subList(from, Math.min(items.size(), from + Api.PAGE_SIZE)));
        }, API + ApiConstants.SONG_LIST_PATH);
    }

    /** A photo set as a list item: imgUrl lists its images. */
    private static JsonObject item(JsonObject gallery) {
        JsonObject copy = gallery.deepCopy();
        JsonArray imgUrl = new JsonArray();
        copy.getAsJsonArray("atlas").forEach(image -> imgUrl.add(image.getAsJsonObject().get("img")));
        copy.add("imgUrl", imgUrl);
        return copy;
    }

    private static byte[] zip(Path dir) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out); Stream<Path> files = Files.walk(dir)) {
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile).sorted()::iterator) {
                ZipEntry entry = new ZipEntry("page/" + dir.relativize(file).toString().replace('\\', '/'));
                entry.setTime(0);
                zip.putNextEntry(entry);
                zip.write(Files.readAllBytes(file));
                zip.closeEntry();
            }
        }
        return out.toByteArray();
    }
}
