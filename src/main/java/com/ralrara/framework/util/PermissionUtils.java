/*
 * Requests runtime permissions through RxPermissions and reports the outcome to a
 * PermissionCallback as a code: 0 when all are granted, 1 when any is refused, and 22 when the
 * user cancels the explanation dialog. Granted permission names are remembered in PreferenceUtil.
 * checkPermissions reads those flags only to decide whether to show its explanation dialog first,
 * and requestPermissions always performs the actual request.
 */
package com.ralrara.framework.util;

import android.content.Context;
import android.view.View;

import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.widgit.ChoiceUpdateDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import callback.PermissionCallback;

public class PermissionUtils {

    private static void requestPermissions(final String[] permissions,final PermissionCallback callback){
        // The request is bound to the application's current top activity, not to the Context
        // passed to checkPermissions.
        RxPermissions rxPermissions =
                new RxPermissions(NyApplication.getInstance().getTopActivity());
        rxPermissions
                .request(permissions)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            // All requested permissions are granted
                            for (int i = 0; i < permissions.length; i++) {

                                // RxPermissions emits a single combined result here, so each name
                                // is marked true only when every permission in the array was
                                // granted.
                                PreferenceUtil.getInstance().put(permissions[i],
                                        true);
                            }

                            callback.onResult(0);

                        } else {

                            callback.onResult(1);
                        }
                    }
                });
    }



    //检查权限
    public static void checkPermissions(Context context,final String[] permissions, final String description, PermissionCallback callback){
       try {
           boolean isAllGranted = true;
           // 判断是否所有的权限都已经授予了
           for (int i = 0; i < permissions.length; i++) {
               if (!PreferenceUtil.getInstance().getBoolean(
                       permissions[i], false)) {
                   isAllGranted = false;
                   break;
               }
           }
           // A stored true flag only means an earlier request through this helper succeeded; the
           // request still runs, so the current system state decides the result.
           if (isAllGranted) {
               // 所有权限都已授予过, 直接申请
               requestPermissions(permissions,callback);
           } else {
               //如果存在未授予的权限，则弹框提醒
               final ChoiceUpdateDialog dialog = new ChoiceUpdateDialog(context, description,
                       "權限申請", "確定", "取消", false);
               dialog.setListenerAtOk(new ChoiceUpdateDialog.OnClickListenerAtOk() {
                   @Override
                   public void onCancel(View v) {
                       callback.onResult(22);
                   }

                   @Override
                   public void onFinish(View v) {
                       requestPermissions(permissions, callback);
                       dialog.dismiss();
                   }
               });
               dialog.show();
           }
       } catch (Exception e){
           e.printStackTrace();
           callback.onResult(false);
       }
    }


}
