// Stand-in for the app server's PGC (author) endpoints: newest and followed-author articles, the
// author list with the caller's subscriptions, author info and articles, follow and unfollow.
package stub;

import static stub.Api.PAGE_SIZE;
import static stub.StubServer.API;
import static stub.StubServer.fail;
import static stub.StubServer.ok;

import api.ApiConstants;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class PgcApi {

    static void register(StubServer s) {
        Store store = s.store;
        // 最新：全部号文章；动态：所订阅作者的文章（须登录）。路径 /页码/lst.json
        s.on(r -> articles(store, null, r.segs.get(0)), API + ApiConstants.PGC_NEWEST_LIST);
        s.on(r -> articles(store, Api.user(store, r).follows, r.segs.get(0)), API + ApiConstants.PGC_DYNAMIC_LIST);
        // 作者列表，attention 为当前用户（未登录则无）是否已订阅。路径 /页码/lst
        s.on(r -> {
            List<JsonObject> authors = new ArrayList<>();
            for (JsonObject author : page(store.authors, r.segs.get(0))) {
                authors.add(withAttention(store, r, author));
            }
            return ok(authors);
        }, API + ApiConstants.SUBSCRIBE_LIST);
        // /作者id/one 资料，/作者id/页码/lst 文章，/作者id/follow 与 /作者id/unfollow 订阅与取消（须登录）
        s.on(r -> {
            long id = Long.parseLong(r.segs.get(0));
            JsonObject author = null;
            for (JsonObject a : store.authors) {
                if (a.get("id").getAsLong() == id) {
                    author = a;
                }
            }
            if (r.segs.size() == 3) {
                return articles(store, List.of(id), r.segs.get(1));
            } else if ("one".equals(r.segs.get(1))) {
                return author == null ? fail(1, "作者不存在") : ok(withAttention(store, r, author));
            }
            Store.User user = Api.user(store, r);
            if (author != null && "follow".equals(r.segs.get(1))) {
                user.follows.add(id);
            } else if (author != null) {
                user.follows.remove(id);
            }
            Map<String, Object> body = author == null ? fail(1, "作者不存在") : ok(null);
            body.put("data", Map.of("flag", author != null));
            return body;
        }, API + ApiConstants.AUTHOR_INFO_PATH, API + ApiConstants.AUTHOR_ARTICLES_PATH, API + ApiConstants.PGC_AUTHOR,
                API + ApiConstants.SUBSCRIBE_PATH, API + ApiConstants.PGC_FOLLOW);
    }

    /** One page of articles, newest first, of the given authors (all when null), as data.arr. */
    private static Map<String, Object> articles(Store store, Collection<Long> authorIds, String page) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject item : store.pgcNews) {
            if (authorIds == null || authorIds.contains(item.getAsJsonObject("ext").get("pgc_id").getAsLong())) {
                items.add(item);
            }
        }
        items.sort(Comparator.comparingLong((JsonObject item) -> item.get("publishTime").getAsLong()).reversed());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("arr", page(items, page));
        return ok(data);
    }

    private static List<JsonObject> page(List<JsonObject> items, String page) {
        int from = Math.min(items.size(), (Integer.parseInt(page) - 1) * PAGE_SIZE);
        return items.subList(from, Math.min(items.size(), from + PAGE_SIZE));
    }

    private static JsonObject withAttention(Store store, StubServer.Req r, JsonObject author) {
        Store.User user = store.userByToken(r.cookie("token"));
        JsonObject copy = author.deepCopy();
        copy.addProperty("attention", user != null && user.follows.contains(author.get("id").getAsLong()));
        return copy;
    }
}
