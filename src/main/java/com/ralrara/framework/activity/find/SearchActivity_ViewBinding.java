/*
 * Binds the search screen's views into a SearchActivity's fields and routes clicks on three of
 * them to its onClick, then undoes all of it in unbind. The constructor looks up each view by id
 * in the source tree and casts it to the field's type. It also keeps the three clicked views in
 * its own fields so unbind can detach their listeners. unbind may run only once, because it clears
 * the target reference first and a second call throws.
 */
package com.ralrara.framework.activity.find;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hkcd.news.R;
import com.ralrara.framework.colorUI.widget.ColorImageView;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import pl.droidsonroids.gif.GifImageView;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled. It is null after unbind, which is how a repeated unbind
   * is detected.
   */
  private SearchActivity target;

  /**
   * Kept so unbind can remove the cancel listener even after the activity's own tvCancel field has
   * been nulled.
   */
  private View viewTvCancel;

  /**
   * The no-network and clear-history views are bound only for clicks and get no activity field, so
   * these references are unbind's only handle on them.
   */
  private View viewTvNoNetwork;

  private View viewIvClearHistory;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Searches the whole window's decor view, so it works only once the activity's content view
    // has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted field description in its message when the id is absent or the view is
    // not of the requested class.
    target.etSerch = Utils.findRequiredViewAsType(source, R.id.et_serch, "field 'etSerch'", EditText.class);
    // A single lookup serves both the field and the click listener, and the description names both
    // uses for the error message.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", ColorTextView.class);
    viewTvCancel = view;
    // The debouncing listener ignores further clicks until the current one has finished
    // dispatching, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three listeners forward to the same target.onClick, which must tell the views apart
        // by id.
        target.onClick(v);
      }
    });
    target.gifLoading = Utils.findRequiredViewAsType(source, R.id.gif_loading, "field 'gifLoading'", GifImageView.class);
    target.gvHotWordsSearch = Utils.findRequiredViewAsType(source, R.id.gv_hot_words_search, "field 'gvHotWordsSearch'", ListView.class);
    target.rlHotWords = Utils.findRequiredViewAsType(source, R.id.rl_hot_words, "field 'rlHotWords'", ColorRelativeLayout.class);
    target.rlBar = Utils.findRequiredViewAsType(source, R.id.rl_bar, "field 'rlBar'", ColorRelativeLayout.class);
    target.rlSearchHistory = Utils.findRequiredViewAsType(source, R.id.rl_search_history, "field 'rlSearchHistory'", RelativeLayout.class);
    target.ivLine = Utils.findRequiredViewAsType(source, R.id.iv_line, "field 'ivLine'", ColorImageView.class);
    target.historyWordsContainer = Utils.findRequiredViewAsType(source, R.id.history_words_container, "field 'historyWordsContainer'", RecyclerView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rvContent'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.llNoNetwork = Utils.findRequiredViewAsType(source, R.id.ll_no_network, "field 'llNoNetwork'", ColorLinearLayout.class);
    target.tvTitleNoNetwork = Utils.findRequiredViewAsType(source, R.id.tv_error_title, "field 'tvTitleNoNetwork'", TextView.class);
    target.ivNoNetwork = Utils.findRequiredViewAsType(source, R.id.iv_no_network, "field 'ivNoNetwork'", ImageView.class);
    target.tvErrorNoNetwork = Utils.findRequiredViewAsType(source, R.id.tv_error_content, "field 'tvErrorNoNetwork'", TextView.class);
    // Kept as a plain View, so no cast or type check is done.
    target.mRootView = Utils.findRequiredView(source, R.id.rl_parent, "field 'mRootView'");
    target.mSearchTypeSpinner = Utils.findRequiredViewAsType(source, R.id.search_type_spinner, "field 'mSearchTypeSpinner'", Spinner.class);
    target.layoutWebview = Utils.findRequiredViewAsType(source, R.id.layout_webview, "field 'layoutWebview'", RelativeLayout.class);
    // Bound only for its click and stored on no activity field.
    view = Utils.findRequiredView(source, R.id.tv_no_network, "method 'onClick'");
    viewTvNoNetwork = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_history, "method 'onClick'");
    viewIvClearHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // Repeated unbind is reported instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first marks the binding as spent before any field is touched.
    this.target = null;

    // After this point the activity's view fields read null, so code in the activity that runs
    // after unbind must not use them.
    target.etSerch = null;
    target.tvCancel = null;
    target.gifLoading = null;
    target.gvHotWordsSearch = null;
    target.rlHotWords = null;
    target.rlBar = null;
    target.rlSearchHistory = null;
    target.ivLine = null;
    target.historyWordsContainer = null;
    target.rvContent = null;
    target.refreshLayout = null;
    target.llNoNetwork = null;
    target.tvTitleNoNetwork = null;
    target.ivNoNetwork = null;
    target.tvErrorNoNetwork = null;
    target.mRootView = null;
    target.mSearchTypeSpinner = null;
    target.layoutWebview = null;

    // Each listener holds the target, so removing it stops the views from keeping the activity
    // reachable.
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvNoNetwork.setOnClickListener(null);
    viewTvNoNetwork = null;
    viewIvClearHistory.setOnClickListener(null);
    viewIvClearHistory = null;
  }
}
