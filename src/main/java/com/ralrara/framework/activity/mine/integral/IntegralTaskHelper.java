/*
 * Drives the points-task flow. requestSignInStatus fetches the user's task list. dispatchSubTask
 * picks the first entry whose first sub-task's subTaskLogicType matches the requested type, and
 * then either reports the whole list with that sub-task's status or calls earnScore for that task
 * and sub-task. earnScore reads the score from the sub-task's JSON extension string and passes the
 * status and score to a TaskCallback, or shows a toast itself when no callback is given. All
 * requests go through the shared NetworkClient with the application context, and results arrive
 * asynchronously through the callbacks.
 */
package com.ralrara.framework.activity.mine.integral;

import com.android.core.NetworkClient;
import com.hkcd.news.R;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.model.IntegralSignInBean;
import com.ralrara.framework.model.IntegralTaskBean;
import com.ralrara.framework.util.IntentUtils;
import com.ralrara.framework.util.LogUtil;
import com.ralrara.framework.util.PreferenceUtil;
import com.ralrara.framework.util.StringUtil;
import com.ralrara.framework.util.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import api.ApiConstants;

public class IntegralTaskHelper {
    /**
     * These values are matched against a sub-task's subTaskLogicType in dispatchSubTask;
     * TASK_TYPE_10005 is the only one that earnScore also checks by name.
     */
    public final static int TASK_TYPE_1 = 1;
    public final static int TASK_TYPE_2 = 2;
    public final static int TASK_TYPE_3 = 3;

    public final static int TASK_TYPE_10001 = 10001;
    public final static int TASK_TYPE_10002 = 10002;
    public final static int TASK_TYPE_10003 = 10003;
    public final static int TASK_TYPE_10004 = 10004;
    public final static int TASK_TYPE_10005 = 10005;
    /**
     * Sentinel for requestSignInStatus meaning "report the full list instead of earning"; it is
     * never compared with a logic type itself.
     */
    public final static int ALL_TASKS_TYPE = 1000000;


    /**
     * The path is the stored user "id" followed by "lst". If the response code is non-zero or data
     * or its list is null, the callback's onError is called with the response's msg.
     */
    public static void requestSignInStatus(int taskType, String newsId, TaskCallback callback) {
        // Holder that is passed to dispatchSubTask and, for ALL_TASKS_TYPE, to the callback's
        // onResult; its empty list is replaced by the fetched one on success.
        final IntegralTaskBean.Data allTasks = new IntegralTaskBean.Data();
        allTasks.arr = new ArrayList<>();
        ArrayList<String> params = new ArrayList<>();
        params.add(PreferenceUtil.getInstance().getString("id"));
        params.add("lst");
        NetworkClient.getInstance(NyApplication.getInstance())
                .getPathParsed(ApiConstants.INTEGRAL_TASK_LIST_URL, IntegralTaskBean.class, params, new NetworkClient.ResultCallback<IntegralTaskBean>() {
                    @Override
                    public void onSuccess(IntegralTaskBean response) {
                        // Only a zero code with a non-null list goes on; taskType and newsId pass
                        // through unchanged.
                        if (response.code == 0 && response.data != null && response.data.arr != null) {
                            allTasks.arr = response.data.arr;
                            dispatchSubTask(allTasks, taskType, newsId, callback);
                        } else if (callback != null) {
                            callback.onError(response.msg, 0);
                        }
                    }

                    @Override
                    public void onError(String message, int type) {
                        LogUtil.log("requestSinginStatus", message);

                        // Network failures keep their original type, while a rejected response
                        // above always reports type 0.
                        if (callback != null) {
                            callback.onError(message, type);
                        }
                    }
                });
    }

    /**
     * 将type对应的code 查找到之后传给callback
     */
    private static void dispatchSubTask(IntegralTaskBean.Data allTasks, int taskType, String newsId, TaskCallback callback) {
        // ALL_TASKS_TYPE looks up the task whose logic type is 1
        int logicType = taskType;
        if (taskType == ALL_TASKS_TYPE) {
            logicType = 1;
        }
        // These stay 0 if no entry matches, and the zeros are still passed on to earnScore, or as
        // currTask to onResult.
        int taskId = 0;
        int subTaskId = 0;
        int currTask = 0;
        for (int i = 0; i < allTasks.arr.size(); i++) {
            // Only the first sub-task of each entry is examined, and the loop stops at the first
            // match, so later entries with the same logic type are ignored.
            if (allTasks.arr.get(i) != null && allTasks.arr.get(i).subTaskLst != null && allTasks.arr.get(i).subTaskLst.get(0) != null
                    && logicType == allTasks.arr.get(i).subTaskLst.get(0).subTaskLogicType) {
                taskId = allTasks.arr.get(i).subTaskLst.get(0).taskID;
                subTaskId = allTasks.arr.get(i).subTaskLst.get(0).subTaskID;
                currTask = allTasks.arr.get(i).subTaskLst.get(0).subTaskStatus;
                break;
            }
        }
        // Example: taskType 10005 matches an entry whose first sub-task has logic type 10005, and
        // earnScore runs on it; ALL_TASKS_TYPE matches logic type 1 and returns the list with that
        // status and a score of 0, with no earn request.
        if (taskType != ALL_TASKS_TYPE) {
            earnScore(taskId, subTaskId, newsId, callback);
        } else {
            if (callback != null) {
                callback.onResult(allTasks, currTask, 0);
            }
        }
    }


    /**
     * Posts an empty form to INTEGRAL_TASK_EARN_URL/taskid/subTaskId/earn with newsId appended as
     * a query parameter; a null newsId is concatenated as the text null.
     */
    public static void earnScore(int taskid, int subTaskId, String newsId, TaskCallback callback) {

        HashMap<String, String> params = new HashMap<>();
        String url = ApiConstants.INTEGRAL_TASK_EARN_URL + "/" + taskid + "/" + subTaskId + "/earn?" + "newsId=" + newsId;

        NetworkClient.getInstance(NyApplication.getInstance()).postFormParsed(url, IntegralSignInBean.class, params, new NetworkClient.ResultCallback<IntegralSignInBean>() {

            @Override
            public void onSuccess(IntegralSignInBean response) {
                // Success requires code 0, data and a non-null first sub-task, and that sub-task's
                // subTaskExtends string is the only source of the score.
                if (response.code == 0 && response.data != null && response.data != null && response.data.subTaskLst != null && response.data.subTaskLst.get(0) != null) {
                    int subTaskID = response.data.subTaskLst.get(0).subTaskID;
                    int subTaskStatus = response.data.subTaskLst.get(0).subTaskStatus;
                    String subTaskExtends = response.data.subTaskLst.get(0).subTaskExtends;
                    int score = 0;
                    // score stays 0 when subTaskExtends is empty, is not valid JSON or has no
                    // numeric score key, because optInt falls back to 0.
                    if (!StringUtil.isEmpty(subTaskExtends)) {
                        JSONObject object = null;
                        try {
                            object = new JSONObject(subTaskExtends);
                            score = object.optInt("score");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // With a callback, the caller gets the status and score and no toast is shown;
                    // the toast branch runs only for callers that pass null.
                    if (callback != null) {
                        callback.onResult(null, subTaskStatus, score);
                    } else {
                        // Without a callback, a toast with the score appears when currTask is 1,
                        // or otherwise when the logic type is TASK_TYPE_10005; in any other case
                        // nothing is shown.
                        if (response.data.subTaskLst.get(0).currTask == 1) {
                            ToastHelper.showSafeTextToast(NyApplication.getInstance(), "已获得" + score + "个积分");
                        } else {
                            if (response.data.subTaskLst.get(0).subTaskLogicType == TASK_TYPE_10005) {
                                ToastHelper.showSafeTextToast(NyApplication.getInstance(), "已获得" + score + "个积分");
                            }
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onError(response.msg, 0);
                    }
                }
            }

            @Override
            public void onError(String message, int type) {
                // The login redirect on a message of 401 and the no-network toast both run only
                // when a callback is present; with a null callback the failure is dropped.
                if (callback != null) {
                    callback.onError(message, type);

                    if ("401".equals(message)) {
                        IntentUtils.redirectToLogin(NyApplication.getInstance(), null);
                    } else {
                        ToastHelper.showSafeLongResToast(NyApplication.getInstance(), R.string.no_network_exception);
                    }
                }
            }
        });

    }

    /**
     * Receives results from both request paths. onResult gets the full list only for
     * ALL_TASKS_TYPE and null after an earn request, and onError gets either a network failure
     * type or 0 for a rejected response.
     */
    public interface TaskCallback {
        void onError(String error, int status);

        void onResult(IntegralTaskBean.Data commend, int subTaskStatus, int score);
    }


}
