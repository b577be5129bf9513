/*
 * Shows the signed-in user's own invite code with links to invite records, the rules and sharing;
 * otherwise it shows a login prompt or a no-network panel. onResume picks the case. A signed-out
 * user gets the login prompt, and a signed-in user with a code cached in preferences sees it
 * without a request. Otherwise the code is fetched when a network is present. The fetch runs
 * through loadInviteCode, guarded by the requesting flag; its callbacks switch the panels, cache
 * the code under the user's id and set inviteCode, which the share button needs. Any pending call
 * is cancelled in onDestroy.
 */
package com.ralrara.framework.activity.mine;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.core.NetworkClient;
import com.google.gson.Gson;
import com.hkcd.news.R;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.loginOrRegister.LoginActivity;
import com.ralrara.framework.colorUI.widget.ColorImageView;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.model.UserInviteCodeBean;
import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.util.LoadTimeReporter;
import com.ralrara.framework.util.LogUtil;
import com.ralrara.framework.util.PreferenceUtil;
import com.ralrara.framework.util.ShareHelper;
import com.ralrara.framework.util.StringUtil;
import com.ralrara.framework.util.ToastHelper;
import com.ralrara.framework.widgit.SharePopWindoew;

import java.util.HashMap;

import okhttp3.Call;

import api.ApiConstants;

import pl.droidsonroids.gif.GifImageView;

public class InviteFriendsFragment extends Fragment {

    @BindView(R.id.invite_code)
    ColorTextView tvInviteCode;

    @BindView(R.id.invite_records)
    ColorTextView tvInviteRecords;

    @BindView(R.id.invite_rule)
    ColorTextView tvInviteRule;

    @BindView(R.id.invite_rule_description)
    ColorRelativeLayout llayoutInviteRuleDescription;

    @BindView(R.id.invite_friends_bt)
    ColorTextView tvInviteFriends;

    @BindView(R.id.login_state_layout)
    ColorRelativeLayout rlayoutLoginState;

    @BindView(R.id.not_login_state_layout)
    ColorRelativeLayout rlayoutNotLoginState;

    @BindView(R.id.not_login_tips_tv)
    ColorTextView tvNotLoginTips;

    @BindView(R.id.just_login_tv)
    ColorTextView tvJustLogin;

    @BindView(R.id.ll_no_network)
    ColorRelativeLayout llNoNetLayout;

    @BindView(R.id.iv_no_network)
    ColorImageView ivNoNetwork;

    @BindView(R.id.tv_no_network)
    ColorTextView tvRefreshData;

    @BindView(R.id.tv_no_network_desc)
    ColorTextView tvNoNetworkDesc;

    @BindView(R.id.gif_loading)
    GifImageView gifLoading;

    /**
     * Starts empty, so the share button does nothing until a code is loaded or read from the
     * cache.
     */
    private String inviteCode = "";
    /**
     * Held only so onDestroy can cancel a fetch that is still running.
     */
    private Call request;
    /**
     * True from the start of a fetch until either callback runs; a fetch started in between
     * returns at once.
     */
    private boolean requesting;
    /**
     * A listener that ignores every click, handed to the share popup.
     */
    private View.OnClickListener emptyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };
    private SharePopWindoew sharePopup;

    /**
     * Makes the loading animation visible and picks the day or night image from the isDayNight
     * preference; when that preference is unset it uses the day image.
     */
    private void updateLoadingIndicator() {
        if (gifLoading.getVisibility() == View.GONE) {
            gifLoading.setVisibility(View.VISIBLE);
        }
        if (!PreferenceUtil.getInstance().getBoolean("isDayNight", false)) {
            gifLoading.setImageResource(R.mipmap.loading__gif_day);
        } else {
            gifLoading.setImageResource(R.mipmap.loading_gif_night);
        }
    }

    private void showSharePopup() {
        // A new popup is built on every tap and shown at the bottom centre of the window, with the
        // invite button as anchor.
        sharePopup = new SharePopWindoew(getActivity(), emptyClickListener);
        sharePopup.showAtLocation(tvInviteFriends, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        sharePopup.setiShareNews(new SharePopWindoew.IShareNews() {
            @Override
            public void transferData(int itemID, String type) {
                // Only the socialShare type is acted on. The popup is dismissed first, then the
                // shared item carries the current invite code in its title and the app's download
                // page as summary and link.
                if ("socialShare".equals(type)) {
                    dismissSharePopup();
                    ShareHelper helper = new ShareHelper();
                    NewsDetail news = new NewsDetail();
                    news.title = "邀请码[" + inviteCode + "]读创-读天下 创未来";
                    news.summary = "http://www.news-app.example/app";
                    news.newsUrl = "http://www.news-app.example/app";
                    helper.onShareItemClick(getActivity(), tvInviteFriends, itemID, "http://www.news-app.example/app", news);
                }
            }
        });

    }

    private void dismissSharePopup() {
        if (sharePopup != null && sharePopup.isShowing()) {
            sharePopup.dismiss();
        }
    }

    /**
     * Clears all three panels before the fetch, so the callbacks start from a blank screen.
     */
    private void refreshViews() {
        hideStatusViews();
        loadInviteCode();
    }

    private void hideStatusViews() {
        if (rlayoutLoginState.getVisibility() == View.VISIBLE) {
            rlayoutLoginState.setVisibility(View.GONE);
        }
        if (rlayoutNotLoginState.getVisibility() == View.VISIBLE) {
            rlayoutNotLoginState.setVisibility(View.GONE);
        }
        if (llNoNetLayout.getVisibility() == View.VISIBLE) {
            llNoNetLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike hideStatusViews, this leaves the no-network panel showing, with its icon and
     * description as they were.
     */
    private void showNoNetworkLayout() {
        if (rlayoutLoginState.getVisibility() == View.VISIBLE) {
            rlayoutLoginState.setVisibility(View.GONE);
        }
        if (rlayoutNotLoginState.getVisibility() == View.VISIBLE) {
            rlayoutNotLoginState.setVisibility(View.GONE);
        }
        llNoNetLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Used for server and parse failures: on top of the no-network panel, the icon is hidden, a
     * fixed description is shown and the given error text is toasted.
     */
    private void showNetworkError(String error) {
        showNoNetworkLayout();
        if (ivNoNetwork.getVisibility() == View.VISIBLE) {
            ivNoNetwork.setVisibility(View.INVISIBLE);
        }
        if (tvNoNetworkDesc.getVisibility() == View.GONE) {
            tvNoNetworkDesc.setVisibility(View.VISIBLE);
        }
        tvNoNetworkDesc.setText("很抱歉，您要访问的页面失联啦！");
        ToastHelper.showSafeTextToast(getActivity(), error);
    }

    /**
     * true shows the logged-in panel and underlines the rule link; false shows the login prompt
     * instead. Neither case touches the no-network panel.
     */
    private void showLoginState(boolean b) {
        if (b) {
            if (rlayoutLoginState.getVisibility() == View.GONE) {
                rlayoutLoginState.setVisibility(View.VISIBLE);
            }
            if (rlayoutNotLoginState.getVisibility() == View.VISIBLE) {
                rlayoutNotLoginState.setVisibility(View.GONE);
            }
            // setFlags replaces all paint flags, so anti-aliasing has to be turned back on right
            // after.
            tvInviteRule.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvInviteRule.getPaint().setAntiAlias(true);
        } else {
            if (rlayoutLoginState.getVisibility() == View.VISIBLE) {
                rlayoutLoginState.setVisibility(View.GONE);
            }
            if (rlayoutNotLoginState.getVisibility() == View.GONE) {
                rlayoutNotLoginState.setVisibility(View.VISIBLE);
            }
        }
    }

    private void loadInviteCode() {
        if (requesting) return;//防止多次请求

        // The flag is reset in both onSuccess and onError, so a failed fetch never blocks the
        // retry button.
        requesting = true;
        HashMap<String, String> params = new HashMap<>();
        request = NetworkClient.getInstance(getActivity()).get(ApiConstants.INVITE_CODE_URL, params, new NetworkClient.ResultCallback<String>() {

            @Override
            public void onSuccess(String content) {
                requesting = false;
                // Reaching onSuccess means the server answered, so the no-network panel goes and
                // the logged-in panel is shown before the body is parsed.
                if (llNoNetLayout.getVisibility() == View.VISIBLE) {
                    llNoNetLayout.setVisibility(View.GONE);
                }
                if (gifLoading.getVisibility() == View.VISIBLE) {
                    gifLoading.setVisibility(View.GONE);
                }
                showLoginState(true);

                Gson _gson = NetworkClient.getInstance(getActivity()).getGson();
                try {
                    UserInviteCodeBean codeBean = _gson.fromJson(content, UserInviteCodeBean.class);
                    UserInviteCodeBean.InviteCodeData data = codeBean.data;
                    // Only code 0 counts as success; any other code shows the server's msg as the
                    // error. A body that parses to null, or a success with no data, throws inside
                    // the try and ends in the data-error branch.
                    if (codeBean.code == 0) {
                        inviteCode = data.getInvite_code();
                        LogUtil.log("InviteFriendsFragment", "mShareCodeTitle=" + inviteCode);
                        // The code is cached under a key equal to the stored user id, which
                        // onResume reads back to skip the request next time. For example, user id
                        // "42" stores the code under key "42".
                        PreferenceUtil.getInstance().putString(PreferenceUtil.getInstance().getString("id", ""), inviteCode);
                        tvInviteCode.setText(inviteCode);
                    } else {
                        showNetworkError(codeBean.msg);
                    }
                } catch (Exception e) {
                    showNetworkError(getString(R.string.dataError));
                }
            }

            @Override
            public void onError(String error, int code) {
                requesting = false;
                if (gifLoading.getVisibility() == View.VISIBLE) {
                    gifLoading.setVisibility(View.GONE);
                }
                LogUtil.log("InviteFriendsFragment", error);
                //网络异常
                if ("401".equals(error)) {
                    showLoginState(false);
                    ToastHelper.showSafeLongResToast(NyApplication.getInstance(), R.string.login_state_invalid);
                } else {
                    showNetworkError(getString(R.string.no_network_exception));
                }
            }
        });
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_invite_code, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(request!= null) request.cancel();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume report under the same name, bracketing the time this page is on screen.
        LoadTimeReporter.getInstance().onActivityStop(getActivity(), "InviteCodeFragment_邀请好友");
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceUtil.getInstance().putBoolean("isLoadingActivity", false);
        LoadTimeReporter.getInstance().onActivityStart(getActivity(), "InviteCodeFragment_邀请好友");

        // Needs both a stored token and a positive login check from the mine screen; failing
        // either shows the login prompt.
        if (NetworkClient.getInstance(getActivity()).hasToken() && MineFragment.isLoggedIn()) {
            // Reads the code cached by an earlier successful fetch for this user id; an empty
            // result leads to a fetch.
            inviteCode = PreferenceUtil.getInstance().getString(PreferenceUtil.getInstance().getString("id", ""), "");
            if (!StringUtil.isEmpty(inviteCode)) {
                showLoginState(true);
                tvInviteCode.setText(inviteCode);
            } else {
                if (CommonUtils.isNetworkConnected(getActivity())) {
                    updateLoadingIndicator();
                    refreshViews();
                } else {
                    // When offline with no cached code, the no-network panel is shown and its
                    // refresh text starts the retry.
                    showNoNetworkLayout();
                }
            }
        } else {
            showLoginState(false);
        }

        CommonUtils.hideKeyboard(getActivity());

    }

    @OnClick({R.id.invite_records, R.id.invite_rule_description, R.id.invite_rule,
        R.id.invite_friends_bt, R.id.just_login_tv, R.id.tv_no_network})
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.invite_records:
                Intent intent = new Intent();
                intent.setClass(getActivity(), InviteRecordsListActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.just_login_tv:
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            case R.id.invite_rule:
                // Tapping the rule link opens the description, and tapping the description closes
                // it; each acts only from the opposite state.
                if (llayoutInviteRuleDescription.getVisibility() == View.GONE) {
                    llayoutInviteRuleDescription.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.invite_rule_description:
                if (llayoutInviteRuleDescription.getVisibility() == View.VISIBLE) {
                    llayoutInviteRuleDescription.setVisibility(View.GONE);
                }
                break;
            case R.id.invite_friends_bt://调取系统分享加信息
                // With no code yet there is nothing to share, so the tap is ignored.
                if (StringUtil.isEmpty(inviteCode)) {
                    break;
                }
                showSharePopup();
                break;
            case R.id.tv_no_network:
                // A retry checks connectivity first; if still offline it only shows a toast and
                // leaves the panel as it is.
                if(!CommonUtils.isNetworkConnected(getActivity())){
                    ToastHelper.showSafeLongResToast(NyApplication.getInstance(), R.string.no_network_exception);
                    return;
                }
                if (llNoNetLayout.getVisibility() == View.VISIBLE) {
                    llNoNetLayout.setVisibility(View.GONE);
                }
                // Shows the loading animation before the panels are cleared and the fetch starts.
                updateLoadingIndicator();
                refreshViews();
                break;
            default:
                break;
        }

    }
}
