// Stand-in for the app server's endpoints: one handler per ApiConstants path (under StubServer.API).
package stub;

import static stub.StubServer.API;
import static stub.StubServer.fail;
import static stub.StubServer.ok;

import api.ApiConstants;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Api {
    static final int PAGE_SIZE = 10;

    static void register(StubServer s) {
        Store store = s.store;
        MediaApi.register(s);
        ReadingApi.register(s);
        AdsApi.register(s);
        NewsApi.register(s);
        PgcApi.register(s);
        MineApi.register(s);

        AccountApi.register(s);

        // 启动：离线包配置（网络检测、启动页、版本见 NewsApi）
        s.on(r -> store.h5Config, ApiConstants.H5_CONFIG);

        // 快讯：?time=yyyy.MM.dd 当天的条目，按时间倒序；带 id 时从该条之后取一页
        s.on(r -> {
            SimpleDateFormat day = new SimpleDateFormat("yyyy.MM.dd");
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject item : store.flash) {
                if (day.format(item.get("publishTime").getAsLong() * 1000).equals(r.param("time"))) {
                    items.add(item);
                }
            }
            items.sort(Comparator.comparingLong((JsonObject item) -> item.get("publishTime").getAsLong()).reversed());
            int from = 0;
            for (int i = 0; r.param("id") != null && i < items.size(); i++) {
                if (items.get(i).get("id").getAsString().equals(r.param("id"))) {
                    from = i + 1;
                }
            }
            return ok(items.subList(from, Math.min(items.size(), from + PAGE_SIZE)));
        }, API + ApiConstants.NEWS_FLASH_LIST);

        // 频道与新闻
        s.on(r -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("arr", store.channels);
            return ok(data);
        }, API + ApiConstants.CHANNEL_LIST);
        // ?id=新闻id 或 /新闻id
        s.on(r -> {
            JsonObject item = store.newsById(Long.parseLong(r.segs.isEmpty() ? r.param("id") : r.segs.get(0)));
            return item == null ? fail(1, "新聞不存在") : ok(item);
        }, API + ApiConstants.NEWS_DETAIL, API + ApiConstants.NEWS_DETAIL_URL, API + ApiConstants.NEWS_DETAILS_PATH);
    }

    /** The logged-in user of the request's token cookie; HTTP 401 without one. */
    static Store.User user(Store store, StubServer.Req r) {
        Store.User user = store.userByToken(r.cookie("token"));
        if (user == null) {
            throw new StubServer.HttpError(401);
        }
        return user;
    }

}
