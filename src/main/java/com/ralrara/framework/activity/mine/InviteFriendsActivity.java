/*
 * Hosts two pages in a ViewPager2: an invite-friends page at position 0 and an invite-code entry
 * page at position 1, with a line tab indicator following the pager. onCreate binds views, then
 * builds the pager, then attaches the code-entry page's jump listener. That order matters because
 * the listener must go on the fragment chosen during pager setup. The code-entry page can ask to
 * return to page 0, and a launch extra naming the points-task screen also selects page 0. Every
 * page change hides the soft keyboard.
 */
package com.ralrara.framework.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hkcd.news.R;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.colorUI.widget.ColorImageView;
import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.util.DensityUtil;
import com.ralrara.framework.widgit.color_gradient.LineTabIndicator;

import java.util.ArrayList;

import callback.JumpListener;

public class InviteFriendsActivity extends BaseFragmentActivity {

    @BindView(R.id.btn_back)
    ColorImageView ivReturnBack;

    @BindView(R.id.vp_content)
    ViewPager2 vpInviteFriends;

    @BindView(R.id.tab_indicator)
    LineTabIndicator mLineTabIndicator;

    private InviteFriendsFragment friendsFragment;
    private InviteCodeStateFragment codeStateFragment;
    private ArrayList<Fragment> fragments;
    private TabAdapter adapter;
    /**
     * Page labels; their count also sets the page count the adapter reports, so it must match the
     * number of fragments added.
     */
    private static String[] titles = {"邀请好友","输入邀请码"};

    /**
     * Only the back button is bound here, and it closes the activity.
     */
    @OnClick({R.id.btn_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Creates both fragments, or takes the restored code-entry one; setupFragmentCallback relies
     * on codeStateFragment existing, so it must run after this.
     */
    private void setupViewPager() {
        fragments = new ArrayList<>();
        friendsFragment = new InviteFriendsFragment();
        // After a recreate the adapter shows the code-entry fragment that the manager restored
        // under its tag "f1", not a new one, so that one must get the listener.
        Fragment restored = getSupportFragmentManager().findFragmentByTag("f1");
        codeStateFragment = restored != null ? (InviteCodeStateFragment) restored : new InviteCodeStateFragment();

        fragments.add(friendsFragment);
        fragments.add(codeStateFragment);

        adapter = new TabAdapter(this,fragments);
        vpInviteFriends.setAdapter(adapter);

        // The tab indicator gets the pager plus a 17 dp size converted to pixels for the screen's
        // density.
        mLineTabIndicator.setViewPager(vpInviteFriends, DensityUtil.dpToPx(this,17),false);

        vpInviteFriends.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Hides the keyboard opened for the invite-code field whenever either page is
                // selected.
                CommonUtils.hideKeyboard(InviteFriendsActivity.this);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
    }

    private void setupFragmentCallback() {
        codeStateFragment.setJumpListener(new JumpListener() {
            @Override
            public void jump(Object o, String s) {
                // Only this exact tag string moves the pager; any other tag is ignored.
                if (s.equals("Jump_To_InviteFriendsFragment")) {
                    vpInviteFriends.setCurrentItem(0);
                }
            }
        });
        if (getIntent().getExtras() != null) {
            // A missing fromWhere extra defaults to an empty string, so the comparison below is
            // simply false.
            String fromWhere = getIntent().getExtras().getString("fromWhere", "");
            if (fromWhere.equals("IntegralTaskFragment")) {
                vpInviteFriends.setCurrentItem(0);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friends_qr);
        ButterKnife.bind(this);
        setupViewPager();
        setupFragmentCallback();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Hands out the prebuilt fragments by position instead of creating new ones: 0 is the friends
     * page and 1 the code-entry page.
     */
    private class TabAdapter extends FragmentStateAdapter {
        ArrayList<Fragment> fragments;

        public TabAdapter(FragmentActivity fragmentActivity, ArrayList<Fragment> fragments) {
            super(fragmentActivity);
            this.fragments = fragments;
        }

        @Override
        public Fragment createFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemCount() {
            // The count comes from titles, not from the list, so both must hold two entries or
            // createFragment indexes past the list.
            return titles.length;
        }

        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

}
