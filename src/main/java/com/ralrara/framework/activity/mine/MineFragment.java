/*
 * Shows the user page: a header with name, description and avatar, and a set of rows that open web
 * pages, settings or member-only screens. Login state is read from the preference store on each
 * check through isLoggedIn. refreshUserInfo redraws the header from the stored nickname, mobile
 * and avatar URL on every onResume, so changes made in other screens appear when the user comes
 * back. onCreateView binds the views and captures the host activity as context, which onClick and
 * openWebPage rely on. The fragment is registered on the default EventBus from onCreate to
 * onDestroy.
 */
package com.ralrara.framework.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.core.ApiUrls;
import com.baidu.mobstat.StatService;
import com.hkcd.news.R;
import com.ralrara.framework.activity.firstpage.NormalWebActivity;
import com.ralrara.framework.activity.loginOrRegister.LoginActivity;
import com.ralrara.framework.activity.mine.setting.SettingActivity;
import com.ralrara.framework.permission.PermissionEvent;
import com.ralrara.framework.util.LogUtil;
import com.ralrara.framework.util.imageloader.ImageLoader2;
import com.ralrara.framework.util.PreferenceUtil;
import com.ralrara.framework.util.StringUtil;
import com.ralrara.framework.widgit.CircleImageView;
import com.ralrara.framework.widgit.Progress;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import api.ApiConstants;

public class MineFragment extends Fragment {
    @BindView(R.id.img_head_portrait)
    CircleImageView imgHeadPortrait;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_describe)
    TextView tvDescribe;
    private Progress progress;
    private Context context;

    /**
     * A user counts as logged in only when the stored "id" preference is non-empty; the header
     * rendering and every member-only branch in onClick use this one check.
     */
    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(PreferenceUtil.getInstance().getString("id"));
    }

    /**
     * Replaces indices 3 to 6 with '*' and keeps the rest; "13812345678" becomes "138****5678".
     * Input of three characters or fewer comes back unchanged, and "12345" becomes "123**".
     */
    private String maskPhone(String phoneNumber) {
        char[] array = new String(phoneNumber).toCharArray();
        for (int i = 0; i < array.length; i++) {
            if (i >= 3 && i <= 6) {//对第四位至第七位模糊处理
                array[i] = '*';
            }
        }
        return new String(array);
    }

    private void refreshUserInfo() {
        // 检查用户是否已登录
        boolean isLogin = isLoggedIn();
        if (isLogin) {
            // 用户已登录，更新界面显示
            String nickName = PreferenceUtil.getInstance().getString("nickName");
            if (!StringUtil.isEmpty(nickName)) {
                // Nicknames longer than eight characters are cut to the first eight plus "...", so
                // "abcdefghij" shows as "abcdefgh...".
                if (nickName.length() > 8) {
                    String nickNameShort = nickName.substring(0, 8);
                    nickName = nickNameShort + "...";
                }
            }

            // When there is no nickname, the masked mobile number is shown in its place.
            if (!TextUtils.isEmpty(nickName)) {
                tvUsername.setText(nickName);
            } else {
                String mobile = PreferenceUtil.getInstance().getString("mobile");
                tvUsername.setText(maskPhone(mobile));
            }

            // The logged-in and logged-out states set the same description string; only the name
            // and avatar differ.
            tvDescribe.setText(R.string.checkout_login);
            String imgUrl = PreferenceUtil.getInstance().getHeadImageUrl();

            // An empty avatar URL falls back to the bundled default photo instead of calling the
            // image loader.
            if (!TextUtils.isEmpty(imgUrl)) {
                ImageLoader2.getInstance().loadImage(imgUrl, imgHeadPortrait);
            } else {
                imgHeadPortrait.setImageResource(R.mipmap.icon_userphoto);
            }
        } else {
            // 用户未登录，显示未登录状态的界面
            tvUsername.setText(R.string.no_login);
            tvDescribe.setText(R.string.checkout_login);
            imgHeadPortrait.setImageResource(R.mipmap.icon_userphoto);
        }
        updateExtraViews();
    }

    private void openWebPage(String url, String title) {
        // 创建一个Intent对象来打开NormalWebActivity
        Intent intent = new Intent(getActivity(), NormalWebActivity.class);
        // 将地址作为额外数据传递给NormalWebActivity
        intent.putExtra("mUrl", url);
        // Only the URL goes into the intent, under the "mUrl" key; the launch uses the context
        // captured in onCreateView.
        context.startActivity(intent);
    }


    @OnClick({R.id.img_head_portrait, R.id.rl_my_collect, R.id.rl_video_manager,
            R.id.rl_break_news, R.id.rl_settings, R.id.rl_about, R.id.rl_contact_us, R.id.rl_copyright_notice, R.id.rl_privacy_policy_statement, R.id.rl_pact, R.id.tv_describe, R.id.tv_username})
    public void onClick(View view) {
        Intent intent_login;
        // Four entries are member-only: breaking news, the profile header, collections and
        // comments. These send a logged-out user to LoginActivity instead. The web-page rows and
        // settings open whatever the login state.
        switch (view.getId()) {
            case R.id.rl_pact:
                openWebPage(ApiConstants.USER_AGREEMENT_URL, getString(R.string.user_agreement_title));
                break;
            case R.id.rl_privacy_policy_statement:
                // The about and legal pages share one base obtained from ApiUrls.getHostUrl, with
                // a fixed path appended for each page.
                openWebPage(ApiUrls.getHostUrl("http://www.newsportal.example/") + "about/privacy/privacy.html", getString(R.string.privacy_policy_statement));
                break;
            case R.id.rl_copyright_notice:
                openWebPage(ApiUrls.getHostUrl("http://www.newsportal.example/") + "about/copyright/copyright.html", getString(R.string.copyright_notice));
                break;
            case R.id.rl_contact_us:
                openWebPage(ApiUrls.getHostUrl("http://www.newsportal.example/") + "about/callUs/callUs.html", getString(R.string.contact_us));
                break;
            case R.id.rl_about:
                openWebPage(ApiUrls.getHostUrl("http://www.newsportal.example/") + "about/aboutUs/aboutUs.html", getString(R.string.about_cloud));
                break;
            case R.id.rl_settings:
                LogUtil.debug("devtag","当前版本");
                intent_login = new Intent(context, SettingActivity.class);
                startActivity(intent_login);
                break;
            case R.id.rl_break_news:
                if (isLoggedIn()) {
                    intent_login = new Intent(context, BreakingNewsActivity.class);
                    startActivity(intent_login);
                } else {
                    intent_login = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent_login);
                }
                break;
            // The avatar, username and description all lead to the same profile screen when logged
            // in, or to login otherwise.
            case R.id.img_head_portrait:
            case R.id.tv_describe:
            case R.id.tv_username:
                if (isLoggedIn()) {
                    intent_login = new Intent(getActivity(), PersonalSettingsSimpleActivity.class);
                    startActivity(intent_login);
                } else {
                    intent_login = new Intent(context, LoginActivity.class);
                    startActivity(intent_login);
                }
                break;
            case R.id.rl_my_collect:
                if (isLoggedIn()) {
                    intent_login = new Intent(context, NewsManagerActivity.class);
                    intent_login.putExtra("type", 2);
                    startActivity(intent_login);
                } else {
                    intent_login = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent_login);
                }
                break;
            case R.id.rl_video_manager:
                if (isLoggedIn()) {
                    intent_login = new Intent(context, MyCommentActivity.class);
                    startActivity(intent_login);
                } else {
                    intent_login = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent_login);
                }
                break;

        }
    }


    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration pairs with unregister in onDestroy. EventBus requires at least one
        // @Subscribe method on a registered object, which the onEvent method below provides.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind runs before context is set, so any code running during binding cannot
        // use context yet.
        View inflate = inflater.inflate(R.layout.mine_fragment, null);
        ButterKnife.bind(this, inflate);//绑定这个view
        // context is only set here, so onClick, openWebPage and initProgress work only once the
        // view has been created.
        context = getActivity();
        initProgress();
        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Page tracking is ended on pause and started on resume, pairing with the call in
        // onResume.
        StatService.onPageEnd(getActivity(), getString(R.string.first_page));
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(), getString(R.string.five_page));
        // Refreshing on every resume keeps the header in step with logins, logouts and profile
        // edits made in other screens.
        refreshUserInfo();
    }

    /**
     * This subscriber keeps register in onCreate valid; its body does nothing with the event.
     */
    @Subscribe
    public void onEvent(PermissionEvent permissionEvent) {
    }

    private void updateExtraViews() {
    }

    private void initProgress() {
        // Progress is built with the activity context and an empty message, and it is created
        // again on each onCreateView.
        progress = new Progress(context, "");
    }
}
