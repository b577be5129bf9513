// Stand-in for the app server's "mine" endpoints: my favourites and my comments (on ReadingApi's state),
// news tips, labels, and on the activity service points (tasks, mall, exchanges) and invites; seed.json "mine".
package stub;

import static stub.Api.PAGE_SIZE;
import static stub.Api.user;
import static stub.StubServer.API;
import static stub.StubServer.fail;
import static stub.StubServer.ok;

import api.ApiConstants;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MineApi {
    /** ApiUrls.getEducationActivityUrl(..) on the test server. */
    static final String ACTIVITY = "education-activity";

    public static class State {
        /** 标签 {id, lableName, lableNews, lablePerson, lableRel}；用户id -> 关注的标签id */
        public List<JsonObject> labels = new ArrayList<>();
        public Map<Long, List<Long>> myLabels = new HashMap<>();
        /** 积分任务 {taskID, taskName, subTaskID, subTaskName, subTaskLogicType, score}；"用户id/子任务id" -> 完成日期 */
        public List<JsonObject> tasks = new ArrayList<>();
        public Map<String, String> taskDone = new HashMap<>();
        /** 用户id -> {totalScore, avaScore} */
        public Map<Long, JsonObject> scores = new HashMap<>();
        /** 商品；兑换记录 {userId, productId, exchangeTime(毫秒), exchangeFlag, exchangeScore, ...} */
        public List<JsonObject> products = new ArrayList<>();
        public List<JsonObject> exchanges = new ArrayList<>();
        /** 邀请 {inviter, invitee, time(毫秒)}；爆料 {userId, title, content, contact, files} */
        public List<JsonObject> invites = new ArrayList<>();
        public List<JsonObject> tips = new ArrayList<>();
    }

    /** A user's own invite code. */
    public static String inviteCode(long userId) {
        return String.format("HK%06d", userId);
    }

    static void register(StubServer s) {
        Store store = s.store;
        State mine = store.mine;

        // 我的收藏：新收藏在前；collectId 即新闻id，分页时 id 为上一页最后一条的 collectId
        s.on(r -> {
            Store.User u = user(store, r);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : store.collections) {
                JsonObject news = store.newsById(c.get("articleId").getAsLong());
                if (c.get("userId").getAsLong() == u.id && news != null) {
                    JsonObject row = news.deepCopy();
                    row.addProperty("collectId", c.get("articleId").getAsString());
                    row.add("collectTime", c.get("collectTime"));
                    rows.add(row);
                }
            }
            rows.sort(Comparator.comparingLong((JsonObject row) -> row.get("collectTime").getAsLong()).reversed());
            return ok(page(rows, "collectId", r.param("id")));
        }, API + ApiConstants.COLLECTION_LIST);

        // 我的评论（含回复）：新的在前，带所评新闻的标题、图片、发布时间与评论数
        s.on(r -> {
            Store.User u = user(store, r);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : store.comments) {
                JsonObject news = store.newsById(c.get("art_id").getAsLong());
                if (c.get("userid").getAsLong() == u.id && news != null) {
                    JsonObject row = new JsonObject();
                    row.addProperty("id", c.get("id").getAsString());
                    row.addProperty("comment-content", c.get("content").getAsString());
                    row.add("comment-time", c.get("commentTime"));
                    row.addProperty("cmmPostId", news.get("id").getAsString());
                    row.add("newsUrl", news.get("newsUrl"));
                    row.addProperty("art_title", news.get("title").getAsString());
                    row.add("art_img", news.get("imgUrl"));
                    row.addProperty("art_publishTime", news.get("publishTime").getAsLong());
                    row.addProperty("art_comments_num", store.commentCount(news.get("id").getAsString()));
                    rows.add(row);
                }
            }
            rows.sort(Comparator.comparingLong((JsonObject row) -> row.get("comment-time").getAsLong()).reversed());
            return ok(page(rows, "id", r.param("id")));
        }, API + ApiConstants.MY_COMMENT_LIST);
        // 删除自己的评论（连同其回复）；回复在顶层带 art_id、comment_id
        s.on(r -> {
            Store.User u = user(store, r);
            String id = String.valueOf(r.param("id"));
            JsonObject comment = store.comments.stream().filter(c -> c.get("id").getAsString().equals(id)).findFirst().orElse(null);
            if (comment == null || comment.get("userid").getAsLong() != u.id) {
                return fail(1, "評論不存在");
            }
            store.comments.removeIf(c -> c == comment || c.get("parent_id").getAsString().equals(id));
            Map<String, Object> body = ok(null);
            body.put("art_id", comment.get("art_id").getAsString());
            body.put("comment_id", id);
            return body;
        }, API + ApiConstants.DELETE_COMMENT);
        // 评论删除后更新新闻的评论数
        s.on(r -> {
            JsonObject news = store.newsById(Long.parseLong(r.param("id")));
            if (news == null) {
                return fail(1, "新聞不存在");
            }
            news.addProperty("commentNum", store.commentCount(news.get("id").getAsString()));
            return ok(null);
        }, API + ApiConstants.COMMENT_DELETED);

        // 爆料：地址参数 userid、title、content、user_contact，附件字段 file、file1…
        s.on(r -> {
            if (store.userById(Long.parseLong(r.param("userid"))) == null || r.param("title").isEmpty() || r.param("user_contact").isEmpty()) {
                return fail(1, "提交失敗");
            }
            JsonObject tip = new JsonObject();
            tip.addProperty("userId", Long.parseLong(r.param("userid")));
            tip.addProperty("title", r.param("title"));
            tip.addProperty("content", r.param("content"));
            tip.addProperty("contact", r.param("user_contact"));
            JsonObject files = new JsonObject();
            r.files.forEach((name, bytes) -> files.addProperty(name, bytes.length));
            tip.add("files", files);
            mine.tips.add(tip);
            return ok(null);
        }, API + "interface/add-breakingNews.php");

        // 标签：热门 /页码/条数/lst 按关注人数；我的 /页码/条数/lst，取消关注 /标签id/unfollow
        s.on(r -> {
            List<JsonObject> labels = new ArrayList<>(mine.labels);
            labels.sort(Comparator.comparingInt((JsonObject l) -> l.get("lablePerson").getAsInt()).reversed());
            return ok(arr(labels, Integer.parseInt(r.segs.get(0)), Integer.parseInt(r.segs.get(1))));
        }, API + ApiConstants.HOT_LABEL);
        s.on(r -> {
            Store.User u = user(store, r);
            List<Long> followed = mine.myLabels.computeIfAbsent(u.id, id -> new ArrayList<>());
            if ("unfollow".equals(r.segs.get(1))) {
                JsonObject label = label(mine, Long.parseLong(r.segs.get(0)));
                if (label == null || !followed.remove(label.get("id").getAsLong())) {
                    return fail(1, "未關注該標籤");
                }
                label.addProperty("lablePerson", label.get("lablePerson").getAsInt() - 1);
                return ok(null);
            }
            List<JsonObject> labels = new ArrayList<>();
            followed.forEach(id -> labels.add(label(mine, id)));
            return ok(arr(labels, Integer.parseInt(r.segs.get(0)), Integer.parseInt(r.segs.get(1))));
        }, API + ApiConstants.MY_LABEL);

        // 积分：/用户id/account
        s.on(r -> {
            Store.User u = self(store, r, r.segs.get(0));
            JsonObject score = score(mine, u).deepCopy();
            score.addProperty("userId", u.id);
            return ok(score);
        }, ACTIVITY + "/integral");
        // 积分任务：/用户id/lst 列出任务与今日完成状态；/任务id/子任务id/earn 完成任务，每天一次
        s.on(r -> {
            if (r.segs.size() == 2) {
                Store.User u = self(store, r, r.segs.get(0));
                JsonArray arr = new JsonArray();
                mine.tasks.forEach(task -> arr.add(task(mine, u, task)));
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("arr", arr);
                return ok(data);
            }
            Store.User u = user(store, r);
            for (JsonObject task : mine.tasks) {
                if (task.get("taskID").getAsString().equals(r.segs.get(0)) && task.get("subTaskID").getAsString().equals(r.segs.get(1))) {
                    if (mine.taskDone.containsKey(u.id + "/" + r.segs.get(1)) && mine.taskDone.get(u.id + "/" + r.segs.get(1)).equals(LocalDate.now().toString())) {
                        return fail(1, "当前任务已经完成，请明天再来");
                    }
                    mine.taskDone.put(u.id + "/" + r.segs.get(1), LocalDate.now().toString());
                    JsonObject score = score(mine, u);
                    for (String key : new String[]{"totalScore", "avaScore"}) {
                        score.addProperty(key, score.get(key).getAsInt() + task.get("score").getAsInt());
                    }
                    return ok(task(mine, u, task));
                }
            }
            return fail(1, "任務不存在");
        }, ACTIVITY + "/integral/task");

        // 商城商品 /页码/lst；我的兑换记录 /页码/lst，新的在前
        s.on(r -> {
            List<JsonObject> products = new ArrayList<>();
            mine.products.forEach(product -> products.add(withCover(r, product, product)));
            return ok(arr(products, Integer.parseInt(r.segs.get(0)), PAGE_SIZE));
        }, ACTIVITY + "/mall/product");
        // 商品页 product.html?id=商品id：名称、所需积分与库存
        s.on(r -> {
            for (JsonObject product : mine.products) {
                if (product.get("productId").getAsString().equals(r.param("id"))) {
                    return ("<html><body><h1>" + product.get("productName").getAsString() + "</h1><p>" + product.get("productScore").getAsInt()
                            + " 積分</p><p>庫存 " + product.get("productStock").getAsInt() + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
                }
            }
            throw new StubServer.HttpError(404);
        }, "product.html");
        s.on(r -> {
            Store.User u = user(store, r);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject exchange : mine.exchanges) {
                if (exchange.get("userId").getAsLong() == u.id) {
                    for (JsonObject product : mine.products) {
                        if (product.get("productId").equals(exchange.get("productId"))) {
                            JsonObject row = withCover(r, exchange, product);
                            row.add("productName", product.get("productName"));
                            rows.add(row);
                        }
                    }
                }
            }
            rows.sort(Comparator.comparingLong((JsonObject row) -> row.get("exchangeTime").getAsLong()).reversed());
            return ok(arr(rows, Integer.parseInt(r.segs.get(0)), PAGE_SIZE));
        }, ACTIVITY + "/mall/exchange");

        // 邀请：我的邀请码；是否已填写（flag 1 时 desc 为邀请人）；填写好友的邀请码；我邀请的人 /页码/lst
        s.on(r -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("invite_code", inviteCode(user(store, r).id));
            return ok(data);
        }, ACTIVITY + "/invite/code");
        s.on(r -> {
            JsonObject invite = inviteOf(mine, user(store, r));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("flag", invite == null ? "2" : "1");
            data.put("desc", invite == null ? "" : store.userById(invite.get("inviter").getAsLong()).nickName);
            return ok(data);
        }, ACTIVITY + "/invite/state");
        s.on(r -> {
            Store.User u = user(store, r);
            Store.User inviter = null;
            for (Store.User other : store.users) {
                if (inviteCode(other.id).equals(r.param("invite_code"))) {
                    inviter = other;
                }
            }
            if (inviter == null) {
                return fail(1, "邀请码不存在");
            } else if (inviter == u) {
                return fail(1, "不可输入自己的邀请码");
            } else if (inviteOf(mine, u) != null) {
                return fail(1, "您已填写过邀请码");
            }
            JsonObject invite = new JsonObject();
            invite.addProperty("inviter", inviter.id);
            invite.addProperty("invitee", u.id);
            invite.addProperty("time", System.currentTimeMillis());
            mine.invites.add(invite);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("invite_desc", inviter.nickName);
            return ok(data);
        }, ACTIVITY + "/invite/submit");
        s.on(r -> {
            Store.User u = user(store, r);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject invite : mine.invites) {
                if (invite.get("inviter").getAsLong() == u.id) {
                    JsonObject row = new JsonObject();
                    row.addProperty("nickname", store.userById(invite.get("invitee").getAsLong()).nickName);
                    row.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(invite.get("time").getAsLong()));
                    rows.add(0, row);
                }
            }
            return ok(arr(rows, Integer.parseInt(r.segs.get(0)), PAGE_SIZE));
        }, ACTIVITY + "/invite/records");
    }

    /** The logged-in user, who must be the one the path names; HTTP 401 otherwise. */
    private static Store.User self(Store store, StubServer.Req r, String id) {
        Store.User u = user(store, r);
        if (!String.valueOf(u.id).equals(id)) {
            throw new StubServer.HttpError(401);
        }
        return u;
    }

    /** One page after the row whose key equals the cursor (from the start without one). */
    private static List<JsonObject> page(List<JsonObject> rows, String key, String cursor) {
        int from = 0;
        for (int i = 0; cursor != null && i < rows.size(); i++) {
            if (rows.get(i).get(key).getAsString().equals(cursor)) {
                from = i + 1;
            }
        }
        return rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE));
    }

    /** {arr: page number page (from 1) of size rows} */
    private static Map<String, Object> arr(List<JsonObject> rows, int page, int size) {
        int from = Math.min(rows.size(), (page - 1) * size);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("arr", rows.subList(from, Math.min(rows.size(), from + size)));
        return data;
    }

    /** A copy of row with the product's cover as an address on this server. */
    private static JsonObject withCover(StubServer.Req r, JsonObject row, JsonObject product) {
        JsonObject copy = row.deepCopy();
        copy.addProperty("productCover", "http://" + r.host + "/" + product.get("productCover").getAsString());
        return copy;
    }

    private static JsonObject label(State mine, long id) {
        for (JsonObject label : mine.labels) {
            if (label.get("id").getAsLong() == id) {
                return label;
            }
        }
        return null;
    }

    private static JsonObject score(State mine, Store.User u) {
        return mine.scores.computeIfAbsent(u.id, id -> {
            JsonObject score = new JsonObject();
            score.addProperty("totalScore", 0);
            score.addProperty("avaScore", 0);
            return score;
        });
    }

    /** A task with its one sub-task as the user stands today: status 1 once done today. */
    private static JsonObject task(State mine, Store.User u, JsonObject task) {
        int done = LocalDate.now().toString().equals(mine.taskDone.get(u.id + "/" + task.get("subTaskID").getAsString())) ? 1 : 0;
        JsonObject sub = new JsonObject();
        for (String key : new String[]{"subTaskID", "taskID", "subTaskName", "subTaskLogicType"}) {
            sub.add(key, task.get(key));
        }
        sub.addProperty("subTaskTotal", 1);
        sub.addProperty("currTask", done);
        sub.addProperty("subTaskStatus", done);
        sub.addProperty("subTaskExtends", "{\"score\":" + task.get("score").getAsInt() + "}");
        JsonObject row = new JsonObject();
        row.add("taskID", task.get("taskID"));
        row.add("taskName", task.get("taskName"));
        JsonArray subs = new JsonArray();
        subs.add(sub);
        row.add("subTaskLst", subs);
        return row;
    }

    private static JsonObject inviteOf(State mine, Store.User u) {
        for (JsonObject invite : mine.invites) {
            if (invite.get("invitee").getAsLong() == u.id) {
                return invite;
            }
        }
        return null;
    }
}
