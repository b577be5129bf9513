/*
 * Keeps process-wide push state in static fields and pulls single values out of a receiver's
 * stored JSON text. Each getter builds a new JSONObject from either the image field (getPush_img)
 * or the extension field (getPush_ext) on every call, so repeated lookups parse the same text
 * again. A present key returns its value. An absent key gives the empty string from optString. The
 * fixed fallback after the catch applies only when the text does not parse as a JSON object, and
 * that failure is printed rather than thrown.
 */
package app.push;

import com.ralrara.database.ReceiverBean;

import org.json.JSONException;
import org.json.JSONObject;

public class AppState {
    /**
     * Static with no synchronization, so every reader in the process shares the same value.
     */
    public static ReceiverBean currentReceiver;
    public static boolean pushEnabled;
    public static boolean pushShown;

    public static String getBigImage(ReceiverBean receiver) {
        try {
            JSONObject jsonObject = new JSONObject(receiver.getPush_img());
            return jsonObject.optString("android_big");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only on a parse failure; a parsed object without android_big yields an empty
        // string, not this value.
        return "http://";
    }

    public static String getChannelId(ReceiverBean receiver) {
        try {
            JSONObject jsonObject = new JSONObject(receiver.getPush_ext());
            return jsonObject.optString("channel_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "0";
    }

    public static String getLabelId(ReceiverBean receiver) {
        try {
            JSONObject jsonObject = new JSONObject(receiver.getPush_ext());
            // The key is read as lable_id, spelled this way, so the extension JSON must use that
            // same spelling.
            return jsonObject.optString("lable_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getNewsId(ReceiverBean receiver) {
        try {
            JSONObject jsonObject = new JSONObject(receiver.getPush_ext());
            return jsonObject.optString("news_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getResourceId(ReceiverBean receiver) {
        try {
            JSONObject jsonObject = new JSONObject(receiver.getPush_ext());
            return jsonObject.optString("resource_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getId(ReceiverBean receiver) {
        try {
            JSONObject jsonObject = new JSONObject(receiver.getPush_ext());
            return jsonObject.optString("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "0";
    }

    public static String getThumbImage(ReceiverBean receiver) {
        try {
            JSONObject jsonObject = new JSONObject(receiver.getPush_img());
            return jsonObject.optString("android_thumb");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "http://";
    }

    public static String getSubjectId(ReceiverBean receiver) {
        try {
            JSONObject jsonObject = new JSONObject(receiver.getPush_ext());
            return jsonObject.optString("subject_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }
}
