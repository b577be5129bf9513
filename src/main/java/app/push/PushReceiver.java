/*
 * Turns each notification broadcast from JPushInterface into a ReceiverBean built from the intent
 * extras. A received notification is saved as is, with has_read false. An opened one is saved with
 * has_read true and then shown. If a main screen exists, NyApplication.jumpNotifi handles it right
 * away. Otherwise it waits in the static AppState.currentReceiver while the app starts from
 * LoadingActivity.
 */
package app.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.ralrara.database.ReceiverBean;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.loginOrRegister.LoadingActivity;
import com.ralrara.framework.cache.CacheManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 极光推送的通知：收到时存入推送记录，点开时打开内容。The sender's extras carry push_type,
 * push_source, push_time, push_rel_url and the JSON texts push_ext and push_img that AppState reads.
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The push service may start the process before any screen has opened the cache.
        CacheManager.getInstance().init(context.getApplicationContext());
        // readBean runs before the action check, so every intent delivered here must carry extras.
        // Intents with other actions are parsed and then ignored.
        ReceiverBean bean = readBean(intent.getExtras());
        if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            CacheManager.getInstance().saveReceiverBean(bean);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            bean.setHas_read(true);
            CacheManager.getInstance().saveReceiverBean(bean);
            if (NyApplication.getInstance().isExistMainActivity()) {
                NyApplication.getInstance().jumpNotifi("1", bean);
            } else {
                // 应用未打开：从启动页进入，频道加载后由 FirstNewFragment 打开
                AppState.currentReceiver = bean;
                // A broadcast receiver has no task of its own, so FLAG_ACTIVITY_NEW_TASK is
                // required to start an activity from here.
                context.startActivity(new Intent(context, LoadingActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
    }

    private static ReceiverBean readBean(Bundle bundle) {
        JSONObject extra;
        try {
            // A missing extra falls back to "{}". Text that is not JSON is logged and replaced by
            // an empty object. Either way optString below yields empty strings rather than null
            // for absent keys.
            extra = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA, "{}"));
        } catch (JSONException e) {
            e.printStackTrace();
            extra = new JSONObject();
        }
        return new ReceiverBean(bundle.getString(JPushInterface.EXTRA_MSG_ID),
                bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE), bundle.getString(JPushInterface.EXTRA_ALERT),
                extra.optString("push_ext"), extra.optString("push_img"), extra.optString("push_type"),
                extra.optString("push_time"), extra.optString("push_rel_url"), extra.optString("push_source"),
                true, false);
    }
}
