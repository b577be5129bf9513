/*
 * Runs a runtime permission request through AndPermission and reports the result to EventBus
 * subscribers as a PermissionEvent holding one of three outcome strings and the caller's tag.
 * requestPermissions is the entry point; on denial it either posts an event or, when showRationale
 * is set, opens one of two GuideDialogs instead. The rationale dialog calls requestPermissions
 * again with the same arguments, while the permanent-denial dialog leads to the system settings
 * page through openAppSettings. No state is kept between calls; everything a later step needs
 * travels in the final parameters captured by the anonymous callbacks.
 */
package com.ralrara.framework.permission;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.hkcd.news.R;
import com.ralrara.framework.widgit.GuideDialog;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Setting;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 运行时(动态)权限申请工具类
 *
 */
public class PermissionRequestHelper {
    /**
     * 申请运行时权限
     * @param context   上下文
     * @param tag       权限标识 （被申请的页面的标识都有区别）  便于做不同操作
     * @param message   权限使用说明
     * @param showRationale 被拒绝时是否弹出提示对话框
     * @param permissions 多个权限
     */
    public static void requestPermissions(final Context context, final String tag, final String message, final boolean showRationale, final String... permissions) {
        // The tag is passed through to every posted result so each requesting page can pick out
        // its own outcome.
        AndPermission.with(context).runtime().permission(permissions).onGranted(new Action<List<String>>() {
            // The granted list is not forwarded; subscribers get only the outcome string and the
            // tag.
            @Override
            public void onAction(List<String> data) {
                // On grant, subscribers receive "grant_success_permission" with the caller's tag.
                EventBus.getDefault().post(new PermissionEvent("grant_success_permission", tag));
            }
        }).onDenied(new Action<List<String>>() {
            // data holds the denied permissions; it is used only for the always-denied check.
            @Override
            public void onAction(@NonNull List<String> data) {
                // This branch splits denial into the "forever" and "temp" cases that the posted
                // payloads name.
                if (AndPermission.hasAlwaysDeniedPermission(context, data)) {
                    // With showRationale, a dialog is shown instead of posting an event, so no
                    // result event is posted on this path.
                    if (showRationale) {
                        // From this dialog the only ways out are cancel or a trip to settings
                        // whose return is ignored, so the requesting page has to check the
                        // permission again itself.
                        showForeverForbidDialog(context);
                    } else {
                        // Without a dialog, subscribers are told of the permanent denial and must
                        // handle it themselves.
                        EventBus.getDefault().post(new PermissionEvent("forever_forbid_permission", tag));
                    }
                } else {
                    if (showRationale) {
                        // Re-asking through the dialog can repeat while the user keeps denying and
                        // confirming; cancelling stops it with no event posted.
                        showRationaleDialog(context, tag, message, showRationale, permissions);
                    } else {
                        // Posted for a denial without never-ask-again when no dialog is wanted.
                        EventBus.getDefault().post(new PermissionEvent("temp_forbid_permission", tag));
                    }
                }
            }
        }).start();
    }

    // 引导用户到设置中去打开权限
    private static void openAppSettings(Context context) {
        // The empty callback means nothing is done on return from settings; the grant is not
        // re-checked here.
        AndPermission.with(context).runtime().setting().onComeback(new Setting.Action() {
            // Opens the app's settings page; control comes back through onComeback when the user
            // leaves it.
            @Override
            public void onAction() {

            }
        }).start();
    }

    // 显示永久禁止权限对话框
    public static void showForeverForbidDialog(final Context context) {
        // Failures to build or show the dialog, for example with a finishing context, are
        // swallowed, so the user may see nothing.
        try {
            // Text comes entirely from string resources here, whereas the rationale dialog takes
            // its body from the caller's message.
            final GuideDialog dialog = new GuideDialog(context, R.mipmap.icon_bg_guide, context.getString(R.string.refuse_tips_txt),
                    context.getString(R.string.guide_tips_txt), context.getString(R.string.launch_page));
            dialog.setListenerClick(new GuideDialog.OnListenerClick() {
                @Override
                public void onCancel(View view) {
                    dialog.dismiss();
                }

                @Override
                public void onOk(View view) {
                    // This dialog stays open when settings are opened; only cancel dismisses it.
                    openAppSettings(context);
                }
            });

            // Guards against showing the same dialog twice.
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            // 没有显示出来
        }
    }

    // 显示用户拒绝权限后的对话框
    public static void showRationaleDialog(final Context context, final String tag, final String message, final boolean showRationale, final String... permissions) {
        // As with the permanent-denial dialog, a failure here is dropped, so the user sees no
        // rationale and no event is posted.
        try {
            final GuideDialog dialog = new GuideDialog(context, R.mipmap.icon_bg_tips, context.getString(R.string.warm_tip), message,
                    context.getString(R.string.allow));
            dialog.setListenerClick(new GuideDialog.OnListenerClick() {
                @Override
                public void onOk(View view) {
                    dialog.dismiss();
                    // Dismiss comes first so the new request does not leave this dialog open; the
                    // same arguments keep the same tag and rationale behaviour.
                    requestPermissions(context, tag, message, showRationale, permissions);
                }

                @Override
                public void onCancel(View view) {
                    dialog.dismiss();
                }
            });
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            // 没有显示出来
        }

    }

    // 私有化构造方法，不允许实例化
    private PermissionRequestHelper() {
    }

}
