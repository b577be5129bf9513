/*
 * Shows a text description in tv_discribe, falling back to a fixed placeholder when the value is
 * null or empty. onCreateView binds the view and fills it from the "data" argument. setDesc can
 * replace the text later, but only after onCreateView has bound tvDesc.
 */
package com.ralrara.framework.activity.video;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hkcd.news.R;

public class VideoDescFragment extends Fragment {

    @BindView(R.id.tv_discribe)
    TextView tvDesc;

    public void showDescFromArguments() {
        // Requires an arguments Bundle. A missing "data" key shows the placeholder.
        Bundle b = getArguments();
        String data = b.getString("data");
        if (!TextUtils.isEmpty(data)) {
            tvDesc.setText(data);
        } else {
            tvDesc.setText("暂无简介");
        }
    }

    /**
     * Applies the same empty-to-placeholder rule as showDescFromArguments, but to a given string.
     */
    public void setDesc(String desc) {
        if (!TextUtils.isEmpty(desc)) {
            tvDesc.setText(desc);
        } else {
            tvDesc.setText("暂无简介");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_desc_fragment, null);
        ButterKnife.bind(this, view);
        showDescFromArguments();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
