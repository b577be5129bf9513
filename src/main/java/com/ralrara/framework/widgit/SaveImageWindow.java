/*
 * Full-screen popup that asks whether to save an image, with a confirm button and a cancel button.
 * The constructor inflates the layout, routes both buttons to this window's onClick, then sets
 * size, focus, animation and a translucent background. Either button closes the window, and only
 * confirm also reports to the listener set through setListenerAtOk1.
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
 *保存图片
 */
public class SaveImageWindow extends PopupWindow implements View.OnClickListener{
    private View mMenuView;
    private Context mContext;
    private OnClickListenerAtOk1 listenerAtOk;
    private TextView btnOk,btnCancel;

    @SuppressLint("ClickableViewAccessibility")
    public SaveImageWindow(Context context) {
        super(context);
        this.mMenuView = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.popwindow_save_image,
                null);
        this.mContext = context;
        initView();
        initData();
    }

    private void initData() {
        setContentView(this.mMenuView);
        // -1 is MATCH_PARENT, so the popup covers the whole screen and its translucent background
        // dims everything around the panel.
        setWidth(-1);
        setHeight(-1);
        setFocusable(true);
        setAnimationStyle(R.style.share_anim);
        setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.translucent40)));
        this.mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The top of the share_show panel is the boundary: a finger lifted at y 300 when
                // the panel starts at 900 closes the window, while a lift on or below the panel
                // does not.
                int height = mMenuView.findViewById(R.id.share_show).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP && y < height) {
                    dismiss();
                }
                // Returning true consumes every touch on the root view, including the ones that do
                // not dismiss.
                return true;
            }
        });
    }

    private void initView() {
        btnOk=(TextView) this.mMenuView.findViewById(R.id.btn_ok);
        btnCancel=(TextView) this.mMenuView.findViewById(R.id.btn_cancel);
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissal runs before the switch, so both buttons close the window and the listener is
        // called after it is already dismissed.
        if (mContext!=null){
            dismiss();
        }
        switch (v.getId()){
            case R.id.btn_ok:
                // With no listener set, confirm only closes the window.
                if (listenerAtOk!=null){
                    listenerAtOk.onFinish(v);
                }
                break;
            case R.id.btn_cancel:

                break;
            default:
                break;
        }
    }

    public void setListenerAtOk1(OnClickListenerAtOk1 listenerAtOk) {
        this.listenerAtOk = listenerAtOk;
    }

    /**
     * Callback for the confirm button; v is the tapped button view.
     */
    public interface OnClickListenerAtOk1 {
        void onFinish(View v);
    }

}
