/*
 * Reuses the subscription web fragment, points it at service.html under the API base URL and gives
 * it its own title.
 */
package com.ralrara.framework.activity.firstpage;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.core.ApiUrls;
import com.hkcd.news.R;
import com.ralrara.framework.activity.subsribe.SubscribeWebFragment;

/**
 * 底部「生活」标签：在网页中展示便民服务页
 */
public class ServiceTabFragment extends SubscribeWebFragment {

    public ServiceTabFragment() {
        // Arguments are set in the no-argument constructor, so the URL is present however the
        // fragment gets instantiated.
        Bundle bundle = new Bundle();
        bundle.putString("url", ApiUrls.getBaseUrl() + "service.html");
        setArguments(bundle);
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        ((TextView) view.findViewById(R.id.tv_title)).setText("便民服务");
    }
}
