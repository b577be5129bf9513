/*
 * Shows two tag lists in flow layouts: the labels the user follows, when a token or login flag is
 * present, and hot labels from the server. Each resume runs refreshLabelView. That either loads my
 * labels and then starts the hot-label request from that callback, or loads only hot labels. Hot
 * labels whose name matches a followed label are dropped before display. The last responses are
 * kept in myLabelBean and hotLabelBean, so the edit button can rebuild both containers without a
 * new request. One onClick handles the back area, the edit toggle and every label view, and tells
 * labels apart by view id, which populateLabels sets to the label id.
 */
package com.ralrara.framework.activity.mine.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.core.ApiUrls;
import com.android.core.NetworkClient;
import com.hkcd.news.R;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.activity.find.LableDetailActivity;
import com.ralrara.framework.activity.mine.MineFragment;
import com.ralrara.framework.colorUI.widget.ColorButton;
import com.ralrara.framework.colorUI.widget.ColorImageView;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.colorUI.widget.CustomFlowLayout;
import com.ralrara.framework.model.BaseRespone;
import com.ralrara.framework.model.LableBean;
import com.ralrara.framework.util.IntentUtils;
import com.ralrara.framework.util.LogUtil;
import com.ralrara.framework.util.LoadTimeReporter;
import com.ralrara.framework.util.ToastHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

import api.ApiConstants;

/**
 * 我的频道页面
 */
public class LabelChannelActivity extends BaseFragmentActivity implements View.OnClickListener {
    @BindView(R.id.head_title)
    ColorTextView headTitle;
    @BindView(R.id.my_label_container)
    CustomFlowLayout myLabelContainer;
    @BindView(R.id.hot_label_container)
    CustomFlowLayout hotLabelContainer;
    @BindView(R.id.btn_operate)
    ColorButton btnOperate;
    @BindView(R.id.my_label_text)
    ColorTextView myLabelText;
    @BindView(R.id.rl_btn)
    ColorRelativeLayout rlBtn;
    private Context context;
    private LayoutInflater inflater;
    /**
     * True while the button shows cancel. It decides whether a tap on a followed label unfollows
     * it or opens its detail, and which mode the toggle rebuilds with. refreshLabelView resets it
     * to false on each resume.
     */
    private boolean editMode;
    /**
     * Last successful my-label response, null until the first one arrives. unfollowLabel removes
     * entries from it in place, and the hot-label dedup reads it.
     */
    private LableBean myLabelBean;
    /**
     * Last hot-label response after followed names were removed; reused when the edit toggle
     * rebuilds the hot container.
     */
    private LableBean hotLabelBean;
    /**
     * loadHotLabels only removes followed names from the hot list when this is true.
     */
    private boolean loggedIn;//记录上一次登录状态

    /**
     * Handles of the latest request of each kind, kept so onDestroy can cancel them; each is
     * overwritten by the next request of its kind.
     */
    private Call myLabelCall;
    private Call hotLabelCall;
    private Call unfollowCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_label);
        context = this;
        // Binding must follow setContentView, because ButterKnife looks the annotated views up in
        // the inflated layout, and headTitle is used right after.
        ButterKnife.bind(this);
        inflater = LayoutInflater.from(context);
        headTitle.setText(R.string.my_label);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels each request that was started; a null handle means that kind was never
        // requested.
        if (myLabelCall != null) {
            myLabelCall.cancel();
        }

        if (hotLabelCall != null) {
            hotLabelCall.cancel();
        }

        if (unfollowCall != null) {
            unfollowCall.cancel();
        }
    }

    /**
     * 重置
     * 布局
     */
    private void clearLabelContainer(String type) {
        ViewGroup container;

        // The two hot-label operations target the hot container; every other value, including all
        // my-label ones, targets the my-label container.
        if ("populate_hot_label".equals(type) || "edit_hot_label".equals(type)) {
            container = hotLabelContainer;
        } else {
            container = myLabelContainer;
        }

        int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            if (container.getChildAt(i) != null) {
                container.removeViewAt(i);
            } else {
                container.removeViewAt(0);
            }
        }
    }

    /**
     * Records a label_visit event carrying the label name, then starts cls with the label id and
     * name as extras under id and labelName.
     */
    private void openLabelDetail(String labelName, long id, Class<?> cls) {
        LoadTimeReporter.getInstance().reportEvent(LabelChannelActivity.this, "label_visit", labelName);

        Intent intent = new Intent();
        intent.putExtra("id", id);
        intent.putExtra("labelName", labelName);
        intent.setClass(context, cls);
        startActivity(intent);
    }

    /**
     * 填充标签
     */
    private void populateLabels(LableBean bean, String operate) {

        // operate picks both the container and the item behaviour. populate_my_label and
        // delete_my_label add clickable items to my labels, and populate_hot_label adds clickable
        // items to hot labels. edit_my_label adds clickable items with the delete icon shown, and
        // edit_hot_label adds items with no listener. clearLabelContainer is called first on the
        // container this operate targets.
        clearLabelContainer(operate);

        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = 5;
        layoutParams.rightMargin = 5;
        layoutParams.topMargin = 10;
        layoutParams.bottomMargin = 10;

        int size = bean.data.arr.size();
        for (int i = 0; i < size; i++) {

            View convertView = inflater.inflate(R.layout.item_label_remove, null);

            LableBean.DATA.LableItem lableItem = bean.data.arr.get(i);

            ColorTextView labelName = convertView.findViewById(R.id.my_label_name);
            labelName.setText(lableItem.lableName);

            //填充我的标签
            if ("populate_my_label".equals(operate) || "delete_my_label".equals(operate)) {
                ColorRelativeLayout relativeLayout = convertView.findViewById(R.id.item_labels_layout);
                // The clickable layout takes the label id as its view id, narrowed to int; this is
                // how onClick maps a tap back to a label.
                relativeLayout.setId((int) lableItem.id);//id修改
                relativeLayout.setOnClickListener(this);

                myLabelContainer.addView(convertView);
            }
            //填充热门标签
            else if ("populate_hot_label".equals(operate)) {
                ColorRelativeLayout relativeLayout = convertView.findViewById(R.id.item_labels_layout);
                relativeLayout.setId((int) lableItem.id);//id修改
                relativeLayout.setOnClickListener(this);

                hotLabelContainer.addView(convertView);
            }
            //重建我的标签为编辑模式
            else if ("edit_my_label".equals(operate)) {
                ColorRelativeLayout relativeLayout = convertView.findViewById(R.id.item_labels_layout);
                relativeLayout.setId((int) lableItem.id);//id修改
                relativeLayout.setOnClickListener(this);

                ColorImageView deleteIcon = convertView.findViewById(R.id.delete_label_icon);
                deleteIcon.setVisibility(View.VISIBLE);

                myLabelContainer.addView(convertView);
            }
            //编辑模式下的热门标签，不可点击
            else if ("edit_hot_label".equals(operate)) {
                // No listener is set here, so hot labels cannot be opened while editing.
                hotLabelContainer.addView(convertView);
            }

        }
    }

    /**
     * 加载热门标签
     */
    public void loadHotLabels() {

        // The two numeric segments are the paging values, here 1 and 30.
        ArrayList<String> pathList = new ArrayList<>();
        pathList.add("1");//分页
        pathList.add("30");//分页
        pathList.add("lst");

        hotLabelCall = NetworkClient.getInstance(this)
                .getPathParsed(ApiUrls.getApiUrl(ApiConstants.HOT_LABEL), LableBean.class, pathList,
                        new NetworkClient.ResultCallback<Object>() {
                            @Override
                            public void onSuccess(Object o) {
                                LableBean result = (LableBean) o;
                                int size = result.data.arr.size();

                                // An empty response changes nothing: hotLabelBean and the hot
                                // container keep their previous contents.
                                if (size > 0) {
                                    //刚才已经登录了（无论是刚刚开始登录，还是登陆了一会儿）
                                    if (loggedIn) {
                                        if (myLabelBean != null) {
                                            //判断是否要去重
                                            int startIndex = 0;

                                            int myLabelCount = myLabelBean.data.arr.size();
                                            if (myLabelCount > 0) {

                                                List<LableBean.DATA.LableItem> myLabelList = myLabelBean.data.arr;

                                                List<LableBean.DATA.LableItem> hotLabelList = result.data.arr;

                                                // Matching is by lableName, not id. Example:
                                                // followed A and B with hot B, C, A leaves hot C
                                                // only. The list is edited in place, so hotLabelBean
                                                // stores the trimmed list.
                                                for (int i = startIndex; i < myLabelCount; i++) {
                                                    LableBean.DATA.LableItem myLabel = myLabelList.get(i);

                                                    Iterator<LableBean.DATA.LableItem> iterator = hotLabelList.iterator();
                                                    while (iterator.hasNext()) {
                                                        LableBean.DATA.LableItem hotLabel = iterator.next();
                                                        if (hotLabel.lableName.equals(myLabel.lableName)) {
                                                            iterator.remove();
                                                            LogUtil.log("登录状态下", "去重执行次数 + 1");
                                                        }
                                                    }
                                                }
                                                hotLabelBean = result;
                                                populateLabels(result, "populate_hot_label");
                                            } else {
                                                LogUtil.log("登录状态下", "我的标签个数大于> 0");
                                                hotLabelBean = result;
                                                populateLabels(result, "populate_hot_label");
                                            }
                                        } else {
                                            LogUtil.log("登录状态下", "我的标签数据为空 null");
                                            hotLabelBean = result;
                                            populateLabels(result, "populate_hot_label");
                                        }
                                    } else {
                                        //	没登录状态下的填充
                                        LogUtil.log("没登录状态下", "exe populateMyOrHotLabel()");
                                        hotLabelBean = result;
                                        populateLabels(result, "populate_hot_label");
                                    }
                                }


                            }

                            @Override
                            public void onError(String reason, int code) {
                                // A failed hot-label load only shows a toast; the earlier hot list
                                // stays.
                                ToastHelper.show(NyApplication.getInstance(), R.string.no_network_exception);
                            }
                        });

    }

    /**
     * 加载我的标签
     */
    public void loadMyLabels() {
        // Asks for up to 99 followed labels in one page. Both the success and the error callback
        // then call loadHotLabels, so hot labels are requested after my labels and can be filtered
        // against them.
        ArrayList<String> pathList = new ArrayList<>();
        pathList.add("1");//分页
        pathList.add("99");//分页
        pathList.add("lst");

        myLabelCall = NetworkClient.getInstance(this)
                .getPathParsed(ApiUrls.getApiUrl(ApiConstants.MY_LABEL), LableBean.class, pathList,
                        new NetworkClient.ResultCallback<Object>() {
                            @Override
                            public void onSuccess(Object o) {
                                LableBean result = (LableBean) o;
                                int size = result.data.arr.size();

                                // Stored before populating so the hot-label dedup and the edit
                                // toggle see this response.
                                myLabelBean = result;

                                if (size >= 0) {
                                    populateLabels(result, "populate_my_label");
                                }

                                //我的标签加载后调用 热门标签加载
                                loadHotLabels();
                            }

                            @Override
                            public void onError(String reason, int code) {
                                // A 401 reason skips the toast. Hot labels still load, and
                                // myLabelBean keeps whatever an earlier response left, or null.
                                if (!"401".equals(reason)) {
                                    ToastHelper.show(NyApplication.getInstance(), R.string.no_network_exception);
                                }
                                //加载我的标签报错，依然要执行热门标签加载
                                loadHotLabels();
                            }
                        });

    }

    /**
     * Leaves edit mode, then shows or hides the my-label section by login state and starts the
     * matching loads. Being logged in means a token in NetworkClient or MineFragment.isLoggedIn();
     * either one is enough.
     */
    private void refreshLabelView() {
        editMode = false;

        boolean hastoken = NetworkClient.getInstance(context).hasToken();
        if (hastoken || MineFragment.isLoggedIn()) {
            if (myLabelContainer.getVisibility() == View.GONE) {
                //显示「我的频道」
                myLabelContainer.setVisibility(View.VISIBLE);
            }

            if (myLabelText.getVisibility() == View.GONE) {
                myLabelText.setVisibility(View.VISIBLE);
            }

            if (btnOperate.getVisibility() == View.GONE) {
                //显示编辑按钮
                btnOperate.setVisibility(View.VISIBLE);
            }

            //只有登陆状态下，才支持编辑标签
            //编辑 取消
            btnOperate.setText(R.string.my_channel_operate);

            // loadMyLabels chains loadHotLabels itself, so only one load is started here.
            loadMyLabels();

            if (!loggedIn) {
                loggedIn = true;
            }
        }

        //未登录
        else {
            //隐藏「我的频道」
            if (myLabelContainer.getVisibility() == View.VISIBLE) {
                myLabelContainer.setVisibility(View.GONE);
            }

            if (myLabelText.getVisibility() == View.VISIBLE) {
                myLabelText.setVisibility(View.GONE);
            }

            if (btnOperate.getVisibility() == View.VISIBLE) {
                //隐藏编辑按钮
                btnOperate.setVisibility(View.GONE);
            }

            if (loggedIn) {
                loggedIn = false;
            }

            // Logged out, only hot labels load, and the my-label container is hidden rather than
            // rebuilt.
            loadHotLabels();
        }

    }

    /**
     * Sends the label id with the unfollow action to the my-label endpoint. On success it removes
     * entries with the same name from myLabelBean and rebuilds my labels in edit mode, since
     * onClick only calls this while editing; the hot list is not reloaded. A 401 reason sends the
     * user to login, and other errors show a toast.
     */
    public void unfollowLabel(final LableBean.DATA.LableItem labelItem) {

        ArrayList<String> param = new ArrayList<>();
        param.add(labelItem.id + "");
        param.add("unfollow");
        unfollowCall = NetworkClient.getInstance(this).getPathParsed(ApiUrls.getApiUrl(ApiConstants.MY_LABEL), BaseRespone.class, param,
                new NetworkClient.ResultCallback<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        ToastHelper.show(context, R.string.cancel_attention_success);

                        BaseRespone result = (BaseRespone) o;

                        if (myLabelBean != null) {
                            //更新我的标签数据
                            Iterator<LableBean.DATA.LableItem> it = myLabelBean.data.arr.iterator();
                            while (it.hasNext()) {
                                LableBean.DATA.LableItem temp = it.next();
                                if (temp.lableName.equals(labelItem.lableName)) {
                                    it.remove();//删除数据

                                    //重新填充我的标签
                                    populateLabels(myLabelBean, "edit_my_label");
                                }
                            }
                        }

                    }

                    @Override
                    public void onError(String errReason, int statusCode) {
                        if ("401".equals(errReason)) {//token过期 登录过期
                            IntentUtils.redirectToLogin(context, null);
                        } else {
                            ToastHelper.show(NyApplication.getInstance(), R.string.no_network_exception);
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Start is reported on resume and stop on pause.
        LoadTimeReporter.getInstance().onActivityStart(this, "LabelChannelActivity");

        // Reloading on every resume means returning to this screen reflects the current login
        // state and label lists.
        refreshLabelView();
    }

    @Override
    protected void onPause() {
        super.onPause();

        LoadTimeReporter.getInstance().onActivityStop(this, "LabelChannelActivity");
    }

    /**
     * Bound by ButterKnife to rl_btn and btn_operate, and also set directly as the listener of
     * label items in populateLabels.
     */
    @OnClick({R.id.rl_btn, R.id.btn_operate})
    @Override
    public void onClick(View v) {

        int viewId = v.getId();//标签view的id为当前label的id
        if (R.id.rl_btn == viewId) {
            finish();
        } else if (R.id.btn_operate == viewId) {
            // Toggling rebuilds both containers from the stored responses without a request; a
            // list that has not loaded yet is skipped.
            if (editMode) {
                editMode = false;
                btnOperate.setText(R.string.my_channel_operate);

                //重置 为非编辑模式
                if (myLabelBean != null) {
                    //重建我的标签列表
                    populateLabels(myLabelBean, "populate_my_label");
                }

                if (hotLabelBean != null) {
                    //重建热门标签列表
                    populateLabels(hotLabelBean, "populate_hot_label");
                }

            } else {
                editMode = true;
                btnOperate.setText(R.string.cancel);

                //切换到编辑模式
                if (myLabelBean != null) {
                    //重建我的标签列表（重新构建为编辑模式）
                    populateLabels(myLabelBean, "edit_my_label");
                }

                if (hotLabelBean != null) {
                    //重建热门标签列表
                    populateLabels(hotLabelBean, "edit_hot_label");
                }
            }

        } else {
            // Any other id is a label. Followed labels are searched first, so an id present in
            // both lists is treated as followed: in edit mode it is unfollowed, otherwise its
            // detail opens with viewId as the label id.
            int myLabelSize = 0;
            int hotLabelSize = 0;
            if (myLabelBean != null) {
                myLabelSize = myLabelBean.data.arr.size();
            }
            if (hotLabelBean != null) {
                hotLabelSize = hotLabelBean.data.arr.size();
            }

            if (myLabelSize > 0) {
                for (int i = 0; i < myLabelSize; i++) {
                    LableBean.DATA.LableItem labelItem = myLabelBean.data.arr.get(i);
                    if (viewId == labelItem.id) {
                        if (editMode) {
                            unfollowLabel(myLabelBean.data.arr.get(i));
                        } else {
                            //点击了我的标签
                            openLabelDetail(myLabelBean.data.arr.get(i).lableName, viewId, LableDetailActivity.class);

                        }
                        return;
                    }
                }
            }

            // A hot-label tap opens detail only outside edit mode; once the id matches it returns
            // either way.
            if (hotLabelSize > 0) {
                for (int i = 0; i < hotLabelSize; i++) {
                    LableBean.DATA.LableItem labelItem = hotLabelBean.data.arr.get(i);
                    if (viewId == labelItem.id) {

                        if (!editMode) {
                            //点击了热门标签

                            openLabelDetail(hotLabelBean.data.arr.get(i).lableName, viewId, LableDetailActivity.class);
                        }

                        return;
                    }

                }
            }
        }
    }
}
