/*
 * Splits a URL on '?' and turns its query into a map from names to value strings.
 */
package com.ralrara.framework.util;

import java.util.HashMap;

public class UrlParser {

    private static String getQuery(String url) {
        String[] newUrl = url.split("[?]");
        // Only the text between the first and second '?' is returned, e.g. "a?x=1?y" gives "x=1".
        return (url.length() <= 1 || newUrl.length <= 1 || newUrl[1] == null) ? null
                : newUrl[1];
    }

    public static String  getBaseUrl(String url) {
        // The whole URL is trimmed and lowercased, unlike parseQueryParams, which keeps case.
        url = url.trim().toLowerCase();
        String[] newUrl = url.split("[?]");
        return (url.length() <= 0 || newUrl.length < 1 || newUrl[0] == null) ? null
                : newUrl[0];
    }

    public static HashMap<String, Object> parseQueryParams(String url) {
        HashMap<String, Object> params = new HashMap<String, Object>();

        String query = getQuery(url);

        if (query == null) {
            return params;
        }
        String[] paramsArr = query.split("[&]");
        for (String p : paramsArr) {
            // A name without '=' maps to ""; text after a second '=' is dropped, e.g. "k=a=b" maps
            // k to "a"; duplicate names keep the last value.
            String[] p_arr = p.split("[=]");
            if( p_arr.length>1)
            {
                params.put(p_arr[0], p_arr[1]);
            }else if( !p_arr[0].isEmpty())
            {
                params.put(p_arr[0],"");
            }
        }
        return params;
    }

}
