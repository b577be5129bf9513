/*
 * Shows an author's description in a single text view. The text is passed to newInstance under the
 * "pgcNickName" argument key, read back in onCreateView with "" as the default, and applied
 * through setDescription. The host can call setDescription again later to replace it.
 */
package com.ralrara.framework.activity.pgcTab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hkcd.news.R;
import com.ralrara.framework.colorUI.widget.ColorTextView;

/**
 * 作者详情fragment
 **/

public class AuthorDetailIntroduceFragment extends Fragment {

    @BindView(R.id.author_descript_tv)
    ColorTextView mAuthorDescriptTv;
    private String nickName;

    /**
     * The text is stored under "pgcNickName"; onCreateView reads the same key.
     */
    public static AuthorDetailIntroduceFragment newInstance(String des) {
        AuthorDetailIntroduceFragment fragment = new AuthorDetailIntroduceFragment();
        Bundle args = new Bundle();
        args.putString("pgcNickName", des);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_author_detail_introduce, null);
        ButterKnife.bind(this, rootView);

        // Falls back to "" when the key is absent, so the view starts empty rather than unset.
        nickName = getArguments().getString("pgcNickName", "");
        setDescription(nickName);

        return rootView;
    }

    /**
     * A null argument is ignored and keeps the current text. The method needs the view bound, so
     * it must run from onCreateView onward.
     */
    public void setDescription(String des) {
        if (des != null) {
            mAuthorDescriptTv.setText(des);
        }
    }

}
