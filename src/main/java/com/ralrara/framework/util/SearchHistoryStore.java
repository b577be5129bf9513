/*
 * Loads, saves and updates one keyword list per search type as a JSON array string through
 * PreferenceUtil, which must already be initialized.
 */
package com.ralrara.framework.util;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史，按搜索类型存于 PreferenceUtil 的 "key_search_history_keyword_" + type（JSON 数组），最新的在前。
 */
public class SearchHistoryStore {

    private static final String KEY_PREFIX = "key_search_history_keyword_";

    public static List<String> getHistory(Context context, int type) {
        List<String> keywords = new ArrayList<>();
        String json = PreferenceUtil.getInstance().getString(KEY_PREFIX + type);
        // A type that has never been saved reads as "", which gives an empty list.
        if (StringUtil.isEmpty(json)) {
            return keywords;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                keywords.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return keywords;
    }

    public static void saveHistory(Context context, List<String> keywords, int type) {
        PreferenceUtil.getInstance().putString(KEY_PREFIX + type, new JSONArray(keywords).toString());
    }

    /**
     * 关键词移到最前（去掉已有的同名记录），同时更新内存中的列表与存储。
     */
    public static void addKeyword(Context context, String keyword, List<String> keywords, int type) {
        // Removes the first equal entry, then prepends, so ["b", "a"] plus "a" becomes ["a", "b"];
        // the caller's list is changed in place.
        keywords.remove(keyword);
        keywords.add(0, keyword);
        saveHistory(context, keywords, type);
    }
}
