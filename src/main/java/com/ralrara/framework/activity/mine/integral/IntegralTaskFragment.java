/*
 * Shows the points task panel and keeps its sign-in and claim labels in step with the server. When
 * the view is built, requestTaskStatus fetches every task's status through IntegralTaskHelper and
 * passes each result to updateTaskState, which relabels the sign-in (type 1) or claim (type 3)
 * text. A tap on either label calls performTask only while the label still shows its actionable
 * text. That call toasts the points, adds them to the host IntegralMallActivity's score and
 * relabels. The other taps open the rules page or the invite screen, or post an event to another
 * screen and close the host activity.
 */
package com.ralrara.framework.activity.mine.integral;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.core.ApiUrls;
import com.hkcd.news.R;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.firstpage.ExternalWebActivity;
import com.ralrara.framework.activity.mine.InviteFriendsActivity;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.model.IntegralTaskBean;
import com.ralrara.framework.permission.PermissionNotifier;
import com.ralrara.framework.util.LogUtil;
import com.ralrara.framework.util.StringUtil;
import com.ralrara.framework.util.ToastHelper;
import com.ralrara.framework.widgit.Progress;

import api.ApiConstants;

public class IntegralTaskFragment extends Fragment {
    @BindView(R.id.tv_look_at_integration_rules)
    ColorTextView tvLookAtIntegrationRules;
    @BindView(R.id.tv_get_integral)
    ColorTextView tvGetIntegral;
    @BindView(R.id.tv_immediately)
    ColorTextView tvImmediately;
    @BindView(R.id.tv_to_invite)
    ColorTextView tvToInvite;
    /**
     * Returned by ButterKnife.bind in onCreateView; it owns the click listeners set on the bound
     * views.
     */
    Unbinder unbinder;
    /**
     * Host activity, set in initView; updateTaskState reads colors through it, so it must be set
     * before any task callback runs.
     */
    private Context context;
    private Progress progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_integral_task, container, false);
        // Binding has to come before initView, because initView uses tvLookAtIntegrationRules,
        // which stays null until ButterKnife fills it.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // Assigned before requestTaskStatus, whose callback reaches updateTaskState and its
        // getResources calls.
        context = getActivity();
        tvLookAtIntegrationRules.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//文本下划线.
        progressDialog = new Progress(context, "");
        requestTaskStatus();
    }

    /**
     * Sends one task request for taskType, then reports the outcome. The progress dialog shown
     * here is dismissed first in both callbacks, so each request leaves it hidden again.
     */
    private void performTask(final int taskType) {
        if (progressDialog != null) {
            progressDialog.show();
        }
        IntegralTaskHelper.requestSignInStatus(taskType,"0", new IntegralTaskHelper.TaskCallback() {
            @Override
            public void onResult(IntegralTaskBean.Data data, int taskStatus, int integral) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // Only a positive integral leads to a toast and a score update; zero falls through
                // to the relabel alone. Example: taskType 3 with integral 5 toasts "领取成功" and 5
                // points, then adds 5 to the host's score.
                if (taskType == 3&&integral>0) {
                    try {
                        // The cast to IntegralMallActivity sits inside try, so if the host is
                        // another activity the exception is printed and the relabel below still
                        // runs.
                        ToastHelper.showSafeTextToast(NyApplication.getInstance(), "领取成功" + "\n恭喜您获得" + integral + "个积分");
                        ((IntegralMallActivity)getActivity()).addScore(integral);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } else if (taskType == 1&&integral>0) {
                    try {
                        ToastHelper.showSafeTextToast(NyApplication.getInstance(), "签到成功" + "\n恭喜您获得" + integral + "个积分");
                        ((IntegralMallActivity)getActivity()).addScore(integral);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                // Runs for every result, with or without points, so the label always follows
                // taskStatus.
                updateTaskState(taskType, taskStatus);
            }

            @Override
            public void onError(String message, int errCode) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                try {
                    // A message reporting the task as already done reloads the host's score
                    // instead of showing a toast. A null message goes to the else branch, where
                    // contains throws and the catch below takes it.
                    if(!StringUtil.isEmpty(message)&&message.contains("当前任务已经完成")) {
                        ((IntegralMallActivity) getActivity()).loadIntegral();
                    }else{
                        // Only the two pieces around the first full-width comma are kept. Example:
                        // "A，B，C" shows as "A", a newline, then "B". "A，" splits to one piece, so
                        // s[1] throws and no toast appears.
                        if (message.contains("，")) {
                            String[] s = message.split("，");
                            message = s[0] + "\n" + s[1];
                        }
                        ToastHelper.showSafeTextToast(NyApplication.getInstance(), message);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Maps a task result onto its label. Types other than 1 and 3 match no case and change
     * nothing.
     */
    private void updateTaskState(int taskType, int taskStatus) {
        switch (taskType) {
            case 3:
                // Status 1 means done: the label gets the done text and turns red. Any other
                // status only restores the actionable text and leaves the color as it is.
                if (taskStatus == 1) {
                    tvGetIntegral.setText(R.string.geted_integral);
                    tvGetIntegral.setTextColor(context.getResources().getColor(R.color.color_D22F38));
                } else {
                    tvGetIntegral.setText(R.string.get_integral);
                }
                break;
            case 1:
                if (taskStatus == 1) {
                    tvImmediately.setText(R.string.signed_in);
                    tvImmediately.setTextColor(context.getResources().getColor(R.color.color_D22F38));
                } else {
                    tvImmediately.setText(R.string.sign_in_immediately);
                }
                break;
        }
    }

    @OnClick({R.id.tv_look_at_integration_rules, R.id.tv_immediately, R.id.tv_to_invite, R.id.tv_get_integral, R.id.tv_to_watch
            , R.id.tv_to_share, R.id.tv_to_comment, R.id.tv_to_subscription, R.id.tv_to_read})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_look_at_integration_rules:
                Intent intent = new Intent(context, ExternalWebActivity.class);
                intent.putExtra("mUrl",ApiUrls.getBaseUrl()+ ApiConstants.INTEGRAL_RULES);//积分规则
                intent.putExtra("mTitle", getString(R.string.integration_rules));
                intent.putExtra("isShowTitle", true);
                startActivity(intent);
                break;
            case R.id.tv_immediately:
                // The label text is the only record of sign-in state. Once updateTaskState shows
                // the signed-in text, this check fails and further taps send no request.
                if (tvImmediately.getText().toString().equals(getString(R.string.sign_in_immediately))) {
                    //点击了立即签到
                    performTask(1);
                }
                break;
            case R.id.tv_get_integral:
                // The same guard for claiming: a request goes out only while the label reads
                // get_integral.
                if (tvGetIntegral.getText().toString().equals(getString(R.string.get_integral))) {
                    performTask(3);
                }
                break;
            case R.id.tv_to_watch:
                //去观看
                PermissionNotifier.getInstance().postEvent("VideoFragment", "jump_integral_main_videoFragment");
                getActivity().finish();
                break;
            case R.id.tv_to_share:
                //去分享
                PermissionNotifier.getInstance().postEvent("FirstFragment", "jump_integral_main_firstFragment");
                getActivity().finish();
                break;
            case R.id.tv_to_comment:
                //去评论
                PermissionNotifier.getInstance().postEvent("FirstFragment", "jump_integral_main_firstFragment");
                getActivity().finish();
                break;
            case R.id.tv_to_read:
                //去阅读
                PermissionNotifier.getInstance().postEvent("FirstFragment", "jump_integral_main_firstFragment");
                getActivity().finish();
                break;
            case R.id.tv_to_invite:
                // fromWhere names this fragment as the screen that opened the invite page.
                Intent intent1 = new Intent(getActivity(), InviteFriendsActivity.class);
                intent1.putExtra("fromWhere", "IntegralTaskFragment");
                startActivity(intent1);
                break;
        }
    }

    /**
     * Runs once when the view is built and passes 1000000 as the task type. Errors are only
     * logged, so on failure the labels keep their layout text.
     */
    private void requestTaskStatus() {
        IntegralTaskHelper.requestSignInStatus(1000000,"0", new IntegralTaskHelper.TaskCallback() {
            @Override
            public void onResult(IntegralTaskBean.Data data, int taskStatus, int integral) {
                // For each group that has a subtask list, only its first subtask is read. Its
                // logic type picks the label and its status sets it, so a group of any other type
                // is ignored by updateTaskState.
                for (int i = 0; i < data.arr.size(); i++) {
                    if (data.arr.get(i).subTaskLst != null) {
                        final int taskStatus1 = data.arr.get(i).subTaskLst.get(0).subTaskStatus;
                        final int taskType = data.arr.get(i).subTaskLst.get(0).subTaskLogicType;
                        updateTaskState(taskType, taskStatus1);
                    }
                }
            }

            @Override
            public void onError(String message, int errCode) {
                LogUtil.log("requestSinginStatus", message);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

}
