// Stand-in for the app server's start and news endpoints: start page, version and APK, network probe,
// channel feeds with banner, scroll cards and ad slot, search, hot topics, and the seed's web pages.
package stub;

import static stub.StubServer.API;
import static stub.StubServer.fail;
import static stub.StubServer.ok;

import api.ApiConstants;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

class NewsApi {

    static void register(StubServer s) {
        Store store = s.store;

        // 网络检测：在线答 204；门户认证未通过时答 200（认证页）
        s.on(r -> {
            if (store.captivePortal) {
                return "<html><body>請先登錄網絡</body></html>".getBytes(StandardCharsets.UTF_8);
            }
            throw new StubServer.HttpError(204);
        }, "generate_204");
        // 启动页广告；后台打开「一键置灰」时 msg 为 一键置灰
        s.on(r -> {
            Map<String, Object> body = ok(store.startPages);
            if (store.greyMode) {
                body.put("msg", "一键置灰");
            }
            return body;
        }, API + ApiConstants.START_PAGE);
        // 最新版本（仅 android），安装包地址指向本服务器的 apk/文件名
        s.on(r -> {
            if (!"android".equals(r.param("model"))) {
                return fail(1, "不支持的平台");
            }
            store.versionChecks++;
            JsonObject version = store.version.deepCopy();
            version.addProperty("versionUrl", "http://" + r.host + "/apk/" + version.get("apk").getAsString());
            return ok(version);
        }, API + ApiConstants.VERSION_PATH);
        s.on(r -> {
            String apk = store.version.get("apk").getAsString();
            if (!r.segs.get(0).equals(apk)) {
                throw new StubServer.HttpError(404);
            }
            return apk(apk);
        }, "apk");
        for (Map.Entry<String, String> page : store.pages.entrySet()) {
            s.on(r -> {
                if (!r.segs.isEmpty()) {
                    throw new StubServer.HttpError(404);
                }
                return page.getValue().getBytes(StandardCharsets.UTF_8);
            }, page.getKey());
        }
        // 新闻页：/news/新闻id.html，标题、来源与摘要
        s.on(r -> {
            JsonObject item = r.segs.get(0).matches("\\d+\\.html") ? store.newsById(Long.parseLong(r.segs.get(0).replace(".html", ""))) : null;
            if (item == null) {
                throw new StubServer.HttpError(404);
            }
            return ("<html><body><h1>" + item.get("title").getAsString() + "</h1><p>" + item.get("source").getAsString() + "</p><p>"
                    + text(item, "summary") + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
        }, "news");
        // 专题页：subject.html?id=专题id（网站与 shenxue 下同一页），专题名与 ext.subjectId 为该 id 的新闻标题
        s.on(r -> {
            StringBuilder page = new StringBuilder();
            for (JsonObject subject : store.subjects) {
                if (subject.get("subjectId").getAsString().equals(r.param("id"))) {
                    page.append("<h1>").append(subject.get("subjectName").getAsString()).append("</h1>");
                }
            }
            for (JsonObject item : store.news) {
                if (item.has("ext") && text(item.getAsJsonObject("ext"), "subjectId").equals(r.param("id"))) {
                    page.append("<p>").append(item.get("title").getAsString()).append("</p>");
                }
            }
            if (page.length() == 0) {
                throw new StubServer.HttpError(404);
            }
            return ("<html><body>" + page + "</body></html>").getBytes(StandardCharsets.UTF_8);
        }, "subject.html", "shenxue/subject.html");

        // 频道新闻：/频道id/页码/index.json；第一页带轮播（banner）与该频道配置的滚动卡片，每页带广告位
        s.on(r -> {
            String category = r.segs.get(0);
            int page = Integer.parseInt(r.segs.get(1));
            List<JsonObject> all = newest(store.news, item -> item.get("categoryId").getAsString().equals(category));
            List<JsonObject> list = new ArrayList<>();
            List<JsonObject> banner = new ArrayList<>();
            for (JsonObject item : all) {
                (item.has("banner") && item.get("banner").getAsBoolean() ? banner : list).add(item);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("arr", page(list, (page - 1) * Api.PAGE_SIZE));
            JsonObject feed = store.feeds.get(category);
            if (page == 1) {
                data.put("first", banner);
                for (String card : new String[]{"hotSpot", "choiceNews"}) {
                    if (feed != null && feed.has(card)) {
                        // 卡片列出其栏目（categoryId）最新的几条，「更多」打开该栏目
                        JsonObject scroll = feed.getAsJsonObject(card).deepCopy();
                        String column = scroll.get("categoryId").getAsString();
                        List<JsonObject> latest = newest(store.news, item -> item.get("categoryId").getAsString().equals(column));
                        JsonArray item = new JsonArray();
                        latest.subList(0, Math.min(5, latest.size())).forEach(item::add);
                        scroll.add("item", item);
                        data.put(card, scroll);
                    }
                }
            }
            if (feed != null && feed.has("ext")) {
                data.put("ext", feed.get("ext"));
            }
            return ok(data);
        }, API + ApiConstants.RECOMMEND_NEWS, API + ApiConstants.RECOMMEND_PATH);
        // 搜索：标题、摘要或标签含关键词，按类型（news/place/newspaper，默认 news）；带 id 时从该条之后取一页
        s.on(r -> {
            String str = r.param("str");
            if (str == null || str.trim().isEmpty()) {
                return fail(1, "請輸入關鍵詞");
            }
            List<JsonObject> found = newest(store.news, item -> type(item).equals(r.param("searchType"))
                    && (text(item, "title").contains(str) || text(item, "summary").contains(str)
                    || (item.has("tags") && item.getAsJsonArray("tags").contains(new JsonPrimitive(str)))));
            int from = 0;
            for (int i = 0; r.param("id") != null && i < found.size(); i++) {
                if (found.get(i).get("id").getAsString().equals(r.param("id"))) {
                    from = i + 1;
                }
            }
            return ok(page(found, from));
        }, API + ApiConstants.SEARCH);
        // 专题：/页码/index.json
        s.on(r -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("arr", page(store.subjects, (Integer.parseInt(r.segs.get(0)) - 1) * Api.PAGE_SIZE));
            return ok(data);
        }, API + ApiConstants.HOT_TOPIC_PATH);
    }

    private static List<JsonObject> newest(List<JsonObject> items, Predicate<JsonObject> filter) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : items) {
            if (filter.test(item)) {
                found.add(item);
            }
        }
        found.sort(Comparator.comparingLong((JsonObject item) -> item.get("publishTime").getAsLong()).reversed());
        return found;
    }

    private static List<JsonObject> page(List<JsonObject> items, int from) {
        from = Math.min(items.size(), from);
        return items.subList(from, Math.min(items.size(), from + Api.PAGE_SIZE));
    }

    private static String text(JsonObject item, String key) {
        JsonElement value = item.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String type(JsonObject item) {
        return item.has("searchType") ? item.get("searchType").getAsString() : "news";
    }

    /** The install package of a version: its name, padded to 64 KiB. */
    static byte[] apk(String name) {
        // The bytes are "PK", the file name, then zeros up to 64 KiB, so the download has the size
        // of a package but is not a valid APK archive, unlike the install package a real server
        // would serve.
        return Arrays.copyOf(("PK" + name).getBytes(StandardCharsets.UTF_8), 64 * 1024);
    }
}
