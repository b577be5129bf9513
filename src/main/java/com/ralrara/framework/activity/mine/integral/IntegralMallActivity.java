/*
 * Hosts the points screen: a two-page ViewPager2 holding the mall product list and the task list,
 * with a tab indicator, a title bar and a label showing the user's available points. onCreate
 * binds the views through ButterKnife, then initViews builds the pages and starts the points
 * request. The request's callback fills the label, and addScore lets other code add to the figure
 * shown. The pending request is kept in requestCall so onDestroy can cancel it. The right-hand
 * icon opens the exchange list and the left one closes the screen.
 */
package com.ralrara.framework.activity.mine.integral;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.core.NetworkClient;
import com.hkcd.news.R;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.adapter.TabPagerAdapter;
import com.ralrara.framework.colorUI.widget.ColorImageView;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.model.IntegralTotalBean;
import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.util.DensityUtil;
import com.ralrara.framework.util.IntentUtils;
import com.ralrara.framework.util.PreferenceUtil;
import com.ralrara.framework.util.StringUtil;
import com.ralrara.framework.util.ToastHelper;
import com.ralrara.framework.widgit.color_gradient.LineTabIndicator;

import java.util.ArrayList;

import okhttp3.Call;

import api.ApiConstants;

public class IntegralMallActivity extends BaseFragmentActivity {
    private Context context;
    /**
     * Both totals are set from the server reply in loadIntegral; avaScore is also rewritten by
     * addScore from the label text.
     */
    private int totalScore = 0;//总积分
    private int avaScore = 0;//可用积分
    private Call requestCall;
    private IntegralMalllFragment integralMallFragment;
    private IntegralTaskFragment integralTaskFragment;
    private TabPagerAdapter pagerAdapter;
    private ArrayList<Fragment> fragments;
    @BindView(R.id.tv_title)
    ColorTextView tvTitle;
    @BindView(R.id.iv_right)
    ColorImageView ivRight;
    @BindView(R.id.tv_integral)
    ColorTextView tvIntegral;
    @BindView(R.id.rl_integral)
    ColorRelativeLayout rlIntegral;
    @BindView(R.id.vp)
    ViewPager2 vp;
    @BindView(R.id.tab_indicator)
    LineTabIndicator tabIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_mall);
        // Views must be bound before initViews touches them; bind fills the @BindView fields from
        // the layout just set.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        this.context = this;
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.play_integral);
        ivRight.setVisibility(View.VISIBLE);
        // The isDayNight preference picks the night icon when true; a missing key reads as false
        // and gives the day icon.
        if (!PreferenceUtil.getInstance().getBoolean("isDayNight", false)) {
            ivRight.setImageResource(R.mipmap.icon_wo);
        } else {
            ivRight.setImageResource(R.mipmap.icon_wo_night);
        }
        ArrayList<Fragment> fragments = new ArrayList<>();
        // Titles are in the same order as the fragments list, so index 0 is the mall page and
        // index 1 the task page.
        String[] titles = new String[]{getString(R.string.integral_mall), getString(R.string.integral_task)};
        integralMallFragment = new IntegralMalllFragment();
        integralTaskFragment = new IntegralTaskFragment();
        fragments.add(integralMallFragment);
        fragments.add(integralTaskFragment);
        pagerAdapter = new TabPagerAdapter(this, fragments, titles, vp);
        vp.setAdapter(pagerAdapter);
        // The indicator is attached only after the adapter is set; 17dp is converted to pixels for
        // this screen's density before it is passed in.
        tabIndicator.setViewPager(vp, DensityUtil.dipToPx(this, 17), false);
        vp.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Closes any open soft keyboard whenever the user moves to the other page.
                CommonUtils.hideKeyboard(IntegralMallActivity.this);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        loadIntegral();
    }

    /**
     * Adds score to the number shown in tvIntegral rather than to the last server value. The label
     * text is parsed into avaScore first, so repeated calls add up. For example, with the label
     * showing 120 and score 30, avaScore becomes 120 and the label shows 150. An empty label keeps
     * the current avaScore. A label that is not a whole number makes parseInt throw
     * NumberFormatException.
     */
    public void addScore(int score) {
        String integralStr = tvIntegral.getText().toString();
        if (!StringUtil.isEmpty(integralStr)) {
            avaScore = Integer.parseInt(integralStr);
        }
        tvIntegral.setText((avaScore + score) + "");
    }

    /**
     * Requests the user's points totals. The condition list holds the stored user id followed by
     * the literal "account", and is passed with the URL to getPathParsed. The returned Call is
     * kept so onDestroy can cancel it.
     */
    public void loadIntegral() {
        ArrayList<String> conditions = new ArrayList<>();
        conditions.add(PreferenceUtil.getInstance().getString("id"));
        conditions.add("account");
        requestCall = NetworkClient.getInstance(context).getPathParsed(ApiConstants.INTEGRAL_TOTAL_URL, IntegralTotalBean.class, conditions, new NetworkClient.ResultCallback<IntegralTotalBean>() {
            @Override
            public void onSuccess(IntegralTotalBean response) {
                // Only a reply with code 0 and a data block updates the fields and the label; any
                // other reply leaves the previous values shown.
                if (response.code == 0 && response.data != null) {
                    totalScore = response.data.totalScore;
                    avaScore = response.data.avaScore;
                    tvIntegral.setText(avaScore + "");
                }
            }

            @Override
            public void onError(String msg, int code) {
                // An error message of exactly "401" sends the user to login. Every other failure
                // shows the no-network toast using the application context.
                if ("401".equals(msg)) {
                    IntentUtils.redirectToLogin(context, null);
                } else {
                    ToastHelper.showSafeLongResToast(NyApplication.getInstance(), R.string.no_network_exception);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the call from the most recent loadIntegral is held, so that is the one cancelled.
        if (requestCall != null) {
            requestCall.cancel();
        }
    }

    @OnClick({R.id.iv_left, R.id.iv_right})
    public void onViewClicked(View view) {
        // Both ids are wired by the click binding; the right icon starts MyExchangeActivity
        // through IntentUtils with no extras.
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_right:
                IntentUtils.startActivityInNewTask(context, MyExchangeActivity.class ,null);
                break;
        }
    }
}
