// Stand-in for the app server's reading endpoints: comments and replies on an article, the article's
// comment count, and the logged-in user's favourites (add, cancel, check), on state held in Store.
package stub;

import static stub.StubServer.API;
import static stub.StubServer.fail;
import static stub.StubServer.ok;

import api.ApiConstants;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ReadingApi {

    static void register(StubServer s) {
        Store store = s.store;

        // 发表评论（POST 表单 content、art_id，回复时带 pid）：需登录，文章的评论数随之加一
        s.on(r -> {
            Store.User user = Api.user(store, r);
            String content = r.param("content");
            JsonObject news = store.newsById(Long.parseLong(r.param("art_id")));
            String pid = r.param("pid") == null ? "" : r.param("pid");
            if (content == null || content.trim().isEmpty()) {
                return fail(1, "評論內容不能為空");
            }
            if (news == null || !pid.isEmpty() && comment(store, pid) == null) {
                return fail(1, "評論對象不存在");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("id", store.comments.stream().mapToLong(c -> c.get("id").getAsLong()).max().orElse(0) + 1);
            comment.addProperty("art_id", news.get("id").getAsLong());
            comment.addProperty("parent_id", pid);
            comment.addProperty("userid", user.id);
            comment.addProperty("nickname", user.nickName);
            comment.addProperty("avatar", "");
            comment.addProperty("content", content);
            comment.addProperty("commentTime", System.currentTimeMillis() / 1000);
            store.comments.add(comment);
            news.addProperty("commentNum", news.get("commentNum").getAsLong() + 1);
            return ok(comment);
        }, API + ApiConstants.ADD_COMMENT);
        // /文章id/number：评论数；/文章id/lst：一级评论（新的在前），各带其回复
        s.on(r -> {
            String artId = r.segs.get(0);
            if ("number".equals(r.segs.get(1))) {
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("num", store.commentCount(artId));
                return ok(data);
            }
            if (!"lst".equals(r.segs.get(1))) {
                throw new StubServer.HttpError(404);
            }
            JsonArray list = new JsonArray();
            for (int i = store.comments.size() - 1; i >= 0; i--) {
                JsonObject c = store.comments.get(i);
                if (c.get("art_id").getAsString().equals(artId) && c.get("parent_id").getAsString().isEmpty()) {
                    JsonObject item = c.deepCopy();
                    JsonArray replies = new JsonArray();
                    store.comments.stream().filter(reply -> reply.get("parent_id").getAsString().equals(c.get("id").getAsString()))
                            .forEach(replies::add);
                    item.add("reply", replies);
                    item.addProperty("totalReply", String.valueOf(replies.size()));
                    list.add(item);
                }
            }
            return ok(list);
        }, API + ApiConstants.COMMENT_COUNT, API + ApiConstants.COMMENT_LIST);

        // 收藏（GET userId、articleId）：按登录用户记在服务器上；查询时 code 0 为已收藏，1 为未收藏
        s.on(r -> {
            Store.User user = Api.user(store, r);
            if (store.newsById(Long.parseLong(r.param("articleId"))) == null) {
                return fail(1, "新聞不存在");
            }
            if (collection(store, user, r) != null) {
                return fail(1, "已收藏");
            }
            JsonObject item = new JsonObject();
            item.addProperty("userId", user.id);
            item.addProperty("articleId", Long.parseLong(r.param("articleId")));
            item.addProperty("collectTime", System.currentTimeMillis());
            store.collections.add(item);
            return ok(null);
        }, API + ApiConstants.ADD_COLLECTION);
        // 取消收藏：articleId 可为逗号分隔的多个新闻id（我的收藏批量取消）
        s.on(r -> {
            Store.User user = Api.user(store, r);
            List<String> ids = Arrays.asList(String.valueOf(r.param("articleId")).split(","));
            if (!store.collections.removeIf(c -> c.get("userId").getAsLong() == user.id && ids.contains(c.get("articleId").getAsString()))) {
                return fail(1, "未收藏");
            }
            return ok(null);
        }, API + ApiConstants.CANCEL_COLLECTION);
        s.on(r -> collection(store, Api.user(store, r), r) != null ? ok(null) : fail(1, "未收藏"),
                API + ApiConstants.CHECK_COLLECTION);
    }

    private static JsonObject comment(Store store, String id) {
        return store.comments.stream().filter(c -> c.get("id").getAsString().equals(id)).findFirst().orElse(null);
    }

    private static JsonObject collection(Store store, Store.User user, StubServer.Req r) {
        return store.collections.stream().filter(c -> c.get("userId").getAsLong() == user.id
                && c.get("articleId").getAsString().equals(r.param("articleId"))).findFirst().orElse(null);
    }
}
