/*
 * Presents nine interest options that toggle on and off, and two buttons that both go on to
 * MainActivity. The selected array holds one flag per option, indexed 0 to 8 in the order of the
 * click cases. toggleSelection flips a flag, swaps that option's background, and enables the begin
 * button only while at least one flag is set. Leaving the screen stores the firstUse preference as
 * false and passes web-launch extras from this screen's intent on to MainActivity.
 */
package com.ralrara.framework.activity.loginOrRegister;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hkcd.news.R;
import com.ralrara.framework.activity.MainActivity;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.util.PreferenceUtil;
import com.ralrara.framework.util.StringUtil;

public class IntersetActivity extends BaseFragmentActivity {
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_first)
    TextView tvFirst;
    @BindView(R.id.tv_second)
    TextView tvSecond;
    @BindView(R.id.tv_third)
    TextView tvThird;
    @BindView(R.id.fourth)
    TextView fourth;
    @BindView(R.id.tv_fifth)
    TextView tvFifth;
    @BindView(R.id.tv_sixth)
    TextView tvSixth;
    @BindView(R.id.tv_seventh)
    TextView tvSeventh;
    @BindView(R.id.tv_eighth)
    TextView tvEighth;
    @BindView(R.id.tv_ninth)
    TextView tvNinth;
    @BindView(R.id.tv_begin)
    TextView tvBegin;

    /**
     * All flags start false, and index i belongs to the option passed with i in onViewClicked. An
     * index outside 0 to 8 throws ArrayIndexOutOfBoundsException.
     */
    boolean[] selected = new boolean[9];

    public boolean isNoneSelected() {
        for (int i = 0; i < selected.length; i++) {
            if (selected[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Example: selecting option 2 on its own enables tvBegin. Clicking it again clears the last
     * set flag, so isNoneSelected returns true and tvBegin is disabled.
     */
    public void toggleSelection(TextView iv, int index) {
        if (selected[index]) {
            selected[index] = false;
            iv.setBackgroundResource(R.mipmap.bg_interrestoff);
        } else {
            selected[index] = true;
            iv.setBackgroundResource(R.mipmap.img_bgdl_on);
        }

        if (isNoneSelected()) {
            tvBegin.setEnabled(false);
        } else {
            tvBegin.setEnabled(true);
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interest);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {

    }


    @OnClick({R.id.tv_first, R.id.tv_second, R.id.tv_third, R.id.fourth, R.id.tv_fifth, R.id.tv_sixth, R.id.tv_seventh, R.id.tv_eighth, R.id.tv_ninth, R.id.tv_begin, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_first:
                toggleSelection(tvFirst, 0);
                break;
            case R.id.tv_second:
                toggleSelection(tvSecond, 1);
                break;
            case R.id.tv_third:
                toggleSelection(tvThird, 2);
                break;
            case R.id.fourth:
                toggleSelection(fourth, 3);
                break;
            case R.id.tv_fifth:
                toggleSelection(tvFifth, 4);
                break;
            case R.id.tv_sixth:
                toggleSelection(tvSixth, 5);
                break;
            case R.id.tv_seventh:
                toggleSelection(tvSeventh, 6);
                break;
            case R.id.tv_eighth:
                toggleSelection(tvEighth, 7);
                break;
            case R.id.tv_ninth:
                toggleSelection(tvNinth, 8);
                break;
            case R.id.tv_begin:
            case R.id.tv_next:
                // Both buttons share this path, and firstUse is saved as false whether or not any
                // option is selected.
                PreferenceUtil.getInstance().putBoolean("firstUse", false);
                String mNewIdFormWeb = getIntent().getStringExtra("mNewIdFormWeb");
                String mTypeFormWeb = getIntent().getStringExtra("mTypeFormWeb");
                String mUrlFormWeb = getIntent().getStringExtra("mUrlFormWeb");
                Intent intent = new Intent(this, MainActivity.class);
                // The three extras are forwarded only when StringUtil.isEmpty reports mTypeFormWeb
                // as non-empty. The URL and id are then copied as they are, even when the intent
                // lacks them.
                if (!StringUtil.isEmpty(mTypeFormWeb)) {
                    intent.putExtra("mTypeFormWeb", mTypeFormWeb);
                    intent.putExtra("mUrlFormWeb", mUrlFormWeb);
                    intent.putExtra("mNewIdFormWeb", mNewIdFormWeb);
                }
                startActivity(intent);
                // finish removes this screen, so pressing back in MainActivity does not return to
                // it.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
