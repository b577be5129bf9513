package com.ralrara.framework.activity.base;

import androidx.fragment.app.Fragment;

/**
 * 页面 Fragment 基类。
 */
public class BaseFragment extends Fragment {

    /**
     * 外部要求刷新本页时调用，需要刷新的页面重写。
     */
    public void baseFresh(String tag) {
    }
}
