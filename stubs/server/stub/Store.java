// Stand-in for the app server's data: users, channels and news in memory, seeded from seed.json.
package stub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class Store {
    public List<User> users = new ArrayList<>();
    public List<JsonObject> channels = new ArrayList<>();
    public List<JsonObject> news = new ArrayList<>();
    public List<JsonObject> flash = new ArrayList<>();
    public List<JsonObject> startPages = new ArrayList<>();
    public List<JsonObject> authors = new ArrayList<>();
    public List<JsonObject> pgcNews = new ArrayList<>();
    public List<JsonObject> comments = new ArrayList<>();
    public List<JsonObject> collections = new ArrayList<>();
    public JsonObject version;
    public Map<String, Object> h5Config;
    public Map<String, List<JsonObject>> adSlots;
    /** Codes sent by SMS or e-mail: account -> code. */
    public Map<String, String> codes = new HashMap<>();
    public MineApi.State mine = new MineApi.State();
    // 频道 id -> 滚动卡片与广告位配置；专题；静态页面；后台开关：一键置灰、门户认证；版本检查次数
    public Map<String, JsonObject> feeds;
    public List<JsonObject> subjects = new ArrayList<>();
    public Map<String, String> pages;
    public boolean greyMode;
    public boolean captivePortal;
    public int versionChecks;

    public static class User {
        public long id;
        public String username;
        public String password;
        public String nickName;
        public String token;
        public byte[] avatar;
        public String mobile;
        public int accountType;
        public String openId;
        public Set<Long> follows = new LinkedHashSet<>();
    }

    static Store seed() throws IOException {
        try (Reader in = Files.newBufferedReader(Paths.get("stubs/server/seed.json"), StandardCharsets.UTF_8)) {
            Store store = new Gson().fromJson(in, Store.class);
            // 快讯按日期取：种子快讯整体平移整天数，使最新一条落在今天（时刻与日期间隔不变）
            long newest = 0;
            for (JsonObject item : store.flash) {
                newest = Math.max(newest, item.get("publishTime").getAsLong());
            }
            long days = ChronoUnit.DAYS.between(Instant.ofEpochSecond(newest).atZone(ZoneId.systemDefault()).toLocalDate(), LocalDate.now());
            for (JsonObject item : store.flash) {
                item.addProperty("publishTime", item.get("publishTime").getAsLong() + days * 86400);
            }
            return store;
        }
    }

    public User userByName(String username) {
        for (User user : users) {
            if (user.username.equals(username)) {
                return user;
            }
        }
        return null;
    }

    public User userById(long id) {
        for (User user : users) {
            if (user.id == id) {
                return user;
            }
        }
        return null;
    }

    public User userByToken(String token) {
        for (User user : users) {
            if (token != null && token.equals(user.token)) {
                return user;
            }
        }
        return null;
    }

    public User addUser(String username, String password) {
        User user = new User();
        user.id = users.isEmpty() ? 1 : users.get(users.size() - 1).id + 1;
        user.username = username;
        user.password = password;
        user.nickName = username;
        users.add(user);
        return user;
    }

    public String login(User user) {
        user.token = UUID.randomUUID().toString();
        return user.token;
    }

    public JsonObject newsById(long id) {
        for (JsonObject item : news) {
            if (item.get("id").getAsLong() == id) {
                return item;
            }
        }
        return null;
    }

    /** The comments and replies on an article. */
    public int commentCount(String articleId) {
        return (int) comments.stream().filter(c -> c.get("art_id").getAsString().equals(articleId)).count();
    }
}
