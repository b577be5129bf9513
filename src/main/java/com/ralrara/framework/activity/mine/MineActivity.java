/*
 * Hosts a single "我的" page in a paging view with a segment tab strip above it. onCreate reads the
 * type extra, binds the views, and hides the edit text and underline views of its layout. It then
 * builds a pager whose one fragment is a MineFragment. Tab selection moves the pager, and page
 * changes move the tab selection.
 */
package com.ralrara.framework.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SegmentTabLayout;
import com.hkcd.news.R;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.colorUI.widget.ColorView;
import com.ralrara.framework.widgit.tab.AnimatViewPager;

import java.util.ArrayList;
import java.util.List;

import com.flyco.tablayout.listener.OnTabSelectListener;

public class MineActivity extends BaseFragmentActivity {
    MineFragment mineFragment;

    @BindView(R.id.tab_indicator)
    SegmentTabLayout mLineTabIndicator;
    @BindView(R.id.vp_content)
    AnimatViewPager vpContent;
    @BindView(R.id.video_fragment_underline)
    ColorView mUnderLine;
    @BindView(R.id.tv_edit)
    TextView tvEdit;


    /**
     * Read from the "type" intent extra, defaulting to 2 when the extra is absent.
     */
    int tabType;

    private ArrayList<Fragment> fragmentList;
    private PageAdapter pagerAdapter;


    /**
     * The edit case does nothing, and tvEdit is hidden in onCreate, so only the back button has an
     * effect here.
     */
    @OnClick({R.id.btn_back, R.id.tv_edit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back: //返回按钮
                finish();
                break;
            case R.id.tv_edit: //编辑
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        tabType = getIntent().getIntExtra("type", 2);
        // Binding must follow setContentView because the bound views are looked up in that layout,
        // and hideTabViews relies on the bound fields.
        ButterKnife.bind(this);
        hideTabViews();
        setupContent();
    }

    private void hideTabViews() {
        tvEdit.setVisibility(View.GONE);
        mUnderLine.setVisibility(View.GONE);
    }

    private void setupContent() {
        initViewPager();
    }

 // 初始化viewPager
    public void initViewPager() {
        // titles and fragmentList must stay the same length. getCount uses titles while getItem
        // indexes fragmentList, so an extra title would request a fragment that does not exist.
        List<String> titles = new ArrayList<>();
        titles.add("我的");
        fragmentList = new ArrayList<>();

        mineFragment = new MineFragment();
        fragmentList.add(mineFragment);

        // Tab selection and page changes each update the other, so tapping a tab and swiping stay
        // in step.
        mLineTabIndicator.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {
            }

            @Override
            public void onTabSelect(int position) {
                vpContent.setCurrentItem(position);
            }
        });
        pagerAdapter = new PageAdapter(getSupportFragmentManager(),fragmentList, titles);
        vpContent.setTransitionEffect(AnimatViewPager.TransitionEffect.ZoomIn);
        vpContent.setAdapter(pagerAdapter);
        vpContent.setOffscreenPageLimit(2);
        vpContent.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                mLineTabIndicator.setCurrentTab(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private class PageAdapter extends FragmentPagerAdapter {

        public PageAdapter(FragmentManager fm, ArrayList<Fragment> fragments, List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }


        ArrayList<Fragment> fragments;

        List<String> titles;

        @Override
        public Fragment getItem(int position) {
            // Before it is returned, each fragment is registered with the pager under its
            // position.
            vpContent.setObjectForPosition(fragments.get(position), position);
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // The page count comes from titles, which gives one page here.
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
