/*
 * Lets the user enter an inviter's code, or shows who invited them, by switching between two
 * layouts. On each resume, restoreInviteState uses the inviter text cached in preferences under
 * invite_from_which_user and asks the server through queryInvitedState only when that text is
 * empty. Submitting a code first checks it locally and then posts it with submitInviteCode; a
 * successful reply caches the returned text and shows the filled-in layout. updateStateView is the
 * only place that switches between the two layouts. The two Call fields are kept so that onDestroy
 * can cancel requests that are still in flight.
 */
package com.ralrara.framework.activity.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.core.NetworkClient;
import com.google.gson.Gson;
import com.hkcd.news.R;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.colorUI.widget.ColorEditText;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.model.UserMobileInvitedBean;
import com.ralrara.framework.model.UserSubmitInviteBean;
import com.ralrara.framework.util.InputValidator;
import com.ralrara.framework.util.LoadTimeReporter;
import com.ralrara.framework.util.LogUtil;
import com.ralrara.framework.util.PreferenceUtil;
import com.ralrara.framework.util.StringUtil;
import com.ralrara.framework.util.ToastHelper;
import com.ralrara.framework.widgit.Progress;

import java.util.HashMap;

import okhttp3.Call;

import api.ApiConstants;

import callback.JumpListener;

/**
 * Msg:邀请码状态
 */
public class InviteCodeStateFragment extends Fragment {

    @BindView(R.id.clear_code_tv)
    ColorTextView tvClearCode;
    @BindView(R.id.submit_tv)
    ColorTextView tvSubmit;
    @BindView(R.id.input_invite_code)
    ColorEditText etInputInviteCode;
    @BindView(R.id.invite_friends_tv)
    ColorTextView tvInviteFriends;
    @BindView(R.id.invite_from_who)
    ColorTextView tvInviteFromWho;
    @BindView(R.id.state_on_layout)
    ColorLinearLayout llayoutStateOn;
    @BindView(R.id.state_off_layout)
    ColorLinearLayout llayoutStateOff;

    /**
     * Optional and set by the host through setJumpListener; while it is null, the invite-friends
     * tap does nothing.
     */
    private JumpListener jumpListener;
    private Call queryCall;
    private Call submitCall;
    /**
     * isQuerying and isSubmitting each block a second request of the same kind until the first one
     * reports. Both the success and the error callback clear the matching flag.
     */
    private boolean isQuerying;
    private boolean isSubmitting;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_invite_code_input, null);

        ButterKnife.bind(this, rootView);

        // The soft input mode is set on the host activity's window, so it affects that whole
        // window and not only this fragment's views.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending query and submit requests are cancelled when the fragment is destroyed. Either
        // field is still null if that request was never started.
        if (queryCall != null) {
            queryCall.cancel();
        }
        if (submitCall != null) {
            submitCall.cancel();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume calls onActivityStart and onPause calls onActivityStop, under the same label.
        LoadTimeReporter.getInstance().onActivityStop(getActivity(), "InviteStateFragment_输入邀请码");
    }

    @Override
    public void onResume() {
        super.onResume();
        LoadTimeReporter.getInstance().onActivityStart(getActivity(), "InviteStateFragment_输入邀请码");
        // Runs on every resume, so once an inviter is cached, returning to the screen restores the
        // filled-in layout without a network call.
        restoreInviteState();
    }

    @OnClick({R.id.submit_tv, R.id.clear_code_tv, R.id.invite_friends_tv})
    public void onClick(View v){
        switch (v.getId()) {
            case R.id.clear_code_tv://清除邀请码
                clearInviteCode();
                break;
            case R.id.submit_tv://提交邀请码
                // trim removes outer whitespace, and replaceAll then removes inner spaces.
                // Example: " ab 12 3 " becomes "ab123", whose length of 5 is below 6, so the hint
                // is shown and nothing is sent. The checks run in order: empty, shorter than 6,
                // the user's own code (only when logged in), then InputValidator.isValidCode; only
                // a code passing all of them reaches submitInviteCode.
                String inviteCode = etInputInviteCode.getText().toString().trim().replaceAll(" ", "");
                if (StringUtil.isEmpty(inviteCode)) {
                    ToastHelper.showHint(getActivity(), "请输入有效邀请码！");
                } else {
                    if (inviteCode.length() < 6) {
                        ToastHelper.showHint(getActivity(), "请输入有效邀请码！");
                        return;
                    }
                    /**
                     * 判断是否登录、是否是自己的邀请码
                     * **/
                    boolean islogin = NetworkClient.getInstance(getActivity()).hasToken() || MineFragment.isLoggedIn();
                    if (islogin){
                        // A two-step lookup: the stored "id" value is itself used as a preference
                        // key, and the value stored under that key is compared with the entered
                        // code.
                        if (inviteCode.equals(PreferenceUtil.getInstance().getString(PreferenceUtil.getInstance().getString("id", ""), ""))){
                            ToastHelper.showHint(getActivity(), "不可输入自己的邀请码！");
                            return;
                        }
                    }
                    if (!InputValidator.isValidCode(inviteCode)) {
                        ToastHelper.showHint(getActivity(), "请输入有效邀请码！");
                        return;
                    }
                    submitInviteCode(inviteCode);
                }
                break;
            case R.id.invite_friends_tv://返回邀请好友
                if (null != jumpListener) {
                    jumpListener.jump("", "Jump_To_InviteFriendsFragment");
                }
                break;
            default:
        }
    }

    /**
     * 清除邀请码
     */
    private void clearInviteCode() {
        // Clearing only empties the locally cached text and shows the entry layout; nothing is
        // sent to the server. Because the cache is now empty, the next resume queries the server
        // again.
        PreferenceUtil.getInstance().putString("invite_from_which_user", "");
        updateStateView("2");
    }

    /**
     * 查询邀请码状态
     */
    private void queryInvitedState() {
        if (isQuerying) {
            return;
        }
        isQuerying = true;
        HashMap<String, String> params = new HashMap<String, String>();

        // Sends an empty parameter map; the reply alone decides which layout is shown.
        queryCall = NetworkClient.getInstance(getActivity()).get(ApiConstants.QUERY_INVITED_STATE, params, new NetworkClient.ResultCallback<String>() {
            @Override
            public void onError(String exception, int code) {
                LogUtil.debug("InviteCodeStateFragment", "onReqFailed");
                isQuerying = false;
                // Any request failure falls back to the entry layout.
                updateStateView("2");
                "401".equals(exception);
            }

            @Override
            public void onSuccess(String result) {
                isQuerying = false;
                LogUtil.debug("InviteCodeStateFragment", "hasInvitedRequest,result=" + result.toString());

                Gson gson = NetworkClient.getInstance(getActivity()).getGson();
                try {
                    UserMobileInvitedBean response = gson.fromJson(result, UserMobileInvitedBean.class);
                    UserMobileInvitedBean.MobileInviteData bean = response.data;
                    if (response.code == 0) {
                        // A flag of "1" also caches and shows the desc text, so later resumes skip
                        // this request. Every flag is then passed to updateStateView, where a
                        // value other than "1" or "2" leaves both layouts unchanged.
                        if (bean.getFlag().equals("1")) {
                            PreferenceUtil.getInstance().putString("invite_from_which_user", bean.getDesc());
                            tvInviteFromWho.setText(bean.getDesc());
                        }
                        updateStateView(bean.getFlag());
                    } else {
                        updateStateView("2");
                        ToastHelper.showText(NyApplication.getInstance(), response.msg);
                    }
                } catch (Exception e) {
                    // Catches a parse failure, or an exception such as a NullPointerException from
                    // a reply with no data. Only the data-error toast is shown, and the layouts
                    // stay as they were.
                    ToastHelper.showRes(NyApplication.getInstance(), R.string.dataError);
                }
            }
        });
    }

    /**
     * 恢复本地保存的邀请状态
     */
    private void restoreInviteState() {
        String desc = PreferenceUtil.getInstance().getString("invite_from_which_user", "");
        if (!StringUtil.isEmpty(desc)) {
            updateStateView("1");
            tvInviteFromWho.setText(desc);
        } else {
            queryInvitedState();
        }
    }

    /**
     * 设置邀请状态view
     */
    private void updateStateView(String stateStr) {
        // "1" shows llayoutStateOff and hides llayoutStateOn, and "2" does the reverse. Each view
        // is changed only from the opposite state it is checked against, so a layout left
        // INVISIBLE is not touched.
        if (stateStr.equals("1")) {//填写
            if (llayoutStateOn.getVisibility() == View.VISIBLE) {
                llayoutStateOn.setVisibility(View.GONE);
            }
            if (llayoutStateOff.getVisibility() == View.GONE) {
                llayoutStateOff.setVisibility(View.VISIBLE);
            }
        } else if (stateStr.equals("2")) {//未填写
            if (llayoutStateOn.getVisibility() == View.GONE) {
                llayoutStateOn.setVisibility(View.VISIBLE);
            }
            if (llayoutStateOff.getVisibility() == View.VISIBLE) {
                llayoutStateOff.setVisibility(View.GONE);
            }
        }
    }

    private void submitInviteCode(String inviteCode) {
        if (isSubmitting) {
            return;
        }
        isSubmitting = true;

        // The progress dialog is shown before the request starts and is dismissed in both the
        // error and the success callback.
        final Progress progress = new Progress(getActivity(), "");
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("invite_code", inviteCode);
        progress.show();

        submitCall = NetworkClient.getInstance(getActivity()).postForm(ApiConstants.SUBMIT_INVITE_CODE, params, new NetworkClient.ResultCallback<String>() {
            @Override
            public void onError(String exception, int code) {
                isSubmitting = false;
                progress.dismiss();
                // An exception text of "401" is reported as an expired login; any other error is
                // reported as a network problem.
                if ("401".equals(exception)) {
                    ToastHelper.showRes(NyApplication.getInstance(), R.string.login_state_invalid);
                } else {
                    ToastHelper.showRes(NyApplication.getInstance(), R.string.no_network_exception);
                }
            }

            @Override
            public void onSuccess(String result) {
                LogUtil.debug("InviteCodeStateFragment", "提交邀请码,result=" + result.toString());
                progress.dismiss();
                isSubmitting = false;

                Gson gson = NetworkClient.getInstance(getActivity()).getGson();
                try {
                    UserSubmitInviteBean response = gson.fromJson(result, UserSubmitInviteBean.class);
                    UserSubmitInviteBean.SubmitInviteBean bean = response.data;
                    // On code 0 the returned invite_desc is cached first, so restoreInviteState
                    // finds it on the next resume and shows the filled-in layout without querying.
                    if (response.code == 0) {
                        String desc = bean.getInvite_desc();
                        PreferenceUtil.getInstance().putString("invite_from_which_user", desc);

                        updateStateView("1");
                        tvInviteFromWho.setText(desc);
                    } else {
                        ToastHelper.showText(NyApplication.getInstance(), response.msg);
                    }
                } catch (Exception e) {
                    // A malformed reply lands here. The dialog was already dismissed and
                    // isSubmitting already cleared above, so the user can submit again.
                    ToastHelper.showRes(NyApplication.getInstance(), R.string.dataError);
                }
            }
        });
    }

    /**
     * Used only by the invite-friends tap, which passes an empty first argument and the
     * Jump_To_InviteFriendsFragment tag.
     */
    public void setJumpListener(JumpListener listener) {
        this.jumpListener = listener;
    }

}
