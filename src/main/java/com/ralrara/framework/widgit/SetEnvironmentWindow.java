/*
 * Full-screen popup for choosing between the test, pre-release and production environments. The
 * constructor inflates the layout, routes the three option views and the cancel button to this
 * window's onClick, then sets size, focus, animation and a translucent background. Any of the four
 * buttons closes the window, then reports an index to the listener set through setListenerAtOk1.
 */
package com.ralrara.framework.widgit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hkcd.news.R;

/**
 *测试、预发、生产环境选择
 */
public class SetEnvironmentWindow extends PopupWindow implements View.OnClickListener{
    private View mMenuView;
    private Context mContext;
    private OnClickListenerAtOk1 listenerAtOk;
    private TextView tvTestEnvironment,tvPreEnvironment,tvProductEnvironment,btnCancel;

    @SuppressLint("ClickableViewAccessibility")
    public SetEnvironmentWindow(Context context) {
        super(context);
        this.mMenuView = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.popwindow_set_environment,
                null);
        this.mContext = context;
        initView();
        initData();
    }

    private void initData() {
        setContentView(this.mMenuView);
        // -1 is MATCH_PARENT in both directions, so the popup fills the screen.
        setWidth(-1);
        setHeight(-1);
        setFocusable(true);
        setAnimationStyle(R.style.share_anim);
        setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.translucent40)));
        this.mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = mMenuView.findViewById(R.id.share_show).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP && y < height) {
                }
                // Returning true consumes every touch that reaches the root view, so touches do
                // not pass through to whatever lies under the popup.
                return true;
            }
        });
    }

    private void initView() {
        tvTestEnvironment=(TextView) this.mMenuView.findViewById(R.id.tv_test_environment);
        tvPreEnvironment=(TextView) this.mMenuView.findViewById(R.id.tv_pre_environment);
        tvProductEnvironment=(TextView) this.mMenuView.findViewById(R.id.tv_product_environment);
        btnCancel=(TextView) this.mMenuView.findViewById(R.id.btn_cancel);
        tvTestEnvironment.setOnClickListener(this);
        tvPreEnvironment.setOnClickListener(this);
        tvProductEnvironment.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissal runs before the switch, so every click, even one with an unknown id, closes
        // the window before any listener call.
        if (mContext != null) {
            dismiss();
        }
        switch (v.getId()) {
            // Indexes follow the order of the options: test is 0, pre-release is 1 and production
            // is 2.
            case R.id.tv_test_environment:
                // With no listener set, a choice only closes the window.
                if (listenerAtOk != null) {
                    listenerAtOk.onFinish(v, 0);
                }
                break;
            case R.id.tv_pre_environment:
                if (listenerAtOk != null) {
                    listenerAtOk.onFinish(v, 1);
                }
                break;
            case R.id.tv_product_environment:
                if (listenerAtOk != null) {
                    listenerAtOk.onFinish(v, 2);
                }
                break;
            case R.id.btn_cancel:
                if (listenerAtOk != null) {
                    // Cancel reports index -1, which is no environment, so the listener cannot
                    // take it for the production choice.
                    listenerAtOk.onFinish(v, -1);
                }
                break;
            default:
                break;
        }
    }

    public void setListenerAtOk1(OnClickListenerAtOk1 listenerAtOk) {
        this.listenerAtOk = listenerAtOk;
    }

    /**
     * p is the index that onClick assigns to the tapped view.
     */
    public interface OnClickListenerAtOk1 {
        void onFinish(View v,int p);
    }

}
