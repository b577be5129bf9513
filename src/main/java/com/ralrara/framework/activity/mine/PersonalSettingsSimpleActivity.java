/*
 * Shows the user's stored nickname and avatar and lets the user change them. Tapping the avatar
 * row opens a full-screen popup whose entries route back into onClick. The camera and album paths
 * write the image into a new picture file held in tempFile and run it through a square crop. After
 * the crop, onActivityResult uploads the file at avatarPath, then stores and shows the returned
 * URL. A name returned from the nickname editor goes through updateNickname, which saves it only
 * when the server reports code 0.
 */
package com.ralrara.framework.activity.mine;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.core.ApiUrls;
import com.android.core.NetworkClient;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.UriUtils;
import com.google.gson.Gson;
import com.hkcd.news.R;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.activity.loginOrRegister.ForgetPasswordActivity;
import com.ralrara.framework.activity.mine.setting.NickNameChangeActivity;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.model.BaseRespone;
import com.ralrara.framework.model.UploadBean;
import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.util.PreferenceUtil;
import com.ralrara.framework.util.PermissionUtils;
import com.ralrara.framework.util.StringUtil;
import com.ralrara.framework.util.ToastHelper;
import com.ralrara.framework.util.imageloader.ImageLoader2;
import com.ralrara.framework.widgit.Progress;

import java.io.File;
import java.util.HashMap;

import okhttp3.Call;

import api.ApiConstants;

import callback.PermissionCallback;

public class PersonalSettingsSimpleActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * ButterKnife fills these in onCreate, so they are null until bind runs, and initViews must
     * come after it.
     */
    @BindView(R.id.img_head_portrait)
    ImageView imgHeadPortrait;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;

    @BindView(R.id.personal_settings_layout)
    ColorRelativeLayout personalSettingsLayout;
    @BindView(R.id.head_title)
    TextView headTitle;

    /**
     * Set to this activity in initViews and then used for the dialog, toasts, intents and the file
     * provider lookup.
     */
    private Context context;

    /**
     * onActivityResult compares against these request codes to tell camera, album and crop results
     * apart; the nickname editor uses 1077 instead.
     */
    private int requestCodeCamera = 1001;
    private int requestCodeAlbum = 1002;
    private int requestCodeCrop = 1003;

    /**
     * Shown while the nickname request runs and dismissed in both of its callbacks.
     */
    private Progress progressDialog;

    /**
     * Full stored nickname, read in initViews and passed unshortened to the nickname editor.
     */
    private String nickname;

    /**
     * Picture file shared across calls: it is created before the camera launches or after an album
     * pick, then read in onActivityResult to build the crop uri and the upload path.
     */
    private File tempFile;

    private LayoutInflater inflater;

    /**
     * Created on the first avatar tap and reused on later ones.
     */
    private PopupWindow popupWindow;

    /**
     * Only the nickname request is kept here, so onDestroy can cancel it; the avatar upload is not
     * tracked.
     */
    private Call requestCall;

    /**
     * Path of tempFile, taken when cropping starts; uploadAvatar sends the file at this path.
     */
    private String avatarPath;

    private boolean isPickingImage = false;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_personal_settings_simple);
        // Must follow setContentView, because binding searches the inflated layout for each bound
        // id.
        ButterKnife.bind(this);

        initViews();
    }

    private void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initViews() {
        context = this;
        progressDialog = new Progress(context, "");
        headTitle.setText(getString(R.string.personal_setting));
        nickname = PreferenceUtil.getInstance().getString("nickName");

        // Nicknames longer than 8 characters are cut for display, for example "abcdefghij" shows
        // as "abcdefgh...". The stored value stays in full, and the full text is what is sent to
        // the editor.
        String displayName = nickname;
        if (!StringUtil.isEmpty(nickname) && nickname.length() > 8) {
            displayName = nickname.substring(0, 8) + "...";
        }
        tvNickname.setText(displayName);

        // Avatar URL saved after the last successful upload; when none is stored, the layout's
        // default image stays.
        String imagePath = PreferenceUtil.getInstance().getAvatarUrl();
        if (!TextUtils.isEmpty(imagePath)) {
            ImageLoader2.getInstance().load(imagePath, imgHeadPortrait);
        }
    }

    @Override
    @OnClick({R.id.rl_btn,
            R.id.rl_change_psw, R.id.rl_head_portrait, R.id.rl_nickname})
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.rl_btn:
                finish();
                break;
            case R.id.take_pictures_avatar:
                // The camera needs storage and camera permissions. The callback goes on only when
                // it reports 0, and the popup closes only after a picture file was created and the
                // camera was launched.
                PermissionUtils.checkPermissions(this, new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA},
                        getString(R.string.permission_descrition_read_write_camera),
                        new PermissionCallback() {
                            @Override
                            public void onResult(Object whichOne) {
                                int action = (Integer) whichOne;
                                if (action == 0) {
                                    try {
                                        // The target file is created before the camera launches,
                                        // because the camera writes the full image to EXTRA_OUTPUT
                                        // and does not return it. onActivityResult later reads
                                        // this same tempFile.
                                        tempFile = CommonUtils.createPictureFile("/duchuang/pictures/");
                                        if (tempFile != null) {
                                            openCamera(tempFile);
                                            dismissPopup();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                break;
            case R.id.upload_album_avatar:
                PermissionUtils.checkPermissions(this, new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        getString(R.string.permission_descrition_read_write),
                        new PermissionCallback() {
                            @Override
                            public void onResult(Object whichOne) {
                                int action = (Integer) whichOne;
                                if (action == 0) {
                                    // Marks the pick as in progress, both in the field and in the
                                    // shared preference flag, before handing over to the gallery.
                                    isPickingImage = true;
                                    PreferenceUtil.getInstance().putBoolean("isLoadingActivity", true);
                                    openAlbum();
                                    dismissPopup();
                                }
                            }
                        });
                break;
            case R.id.cancal_operate:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.rl_head_portrait:
                showAvatarPopup();
                break;
            case R.id.rl_nickname:
                // Sends request code 1077; the editor answers with result code 1078, which
                // onActivityResult handles.
                Intent intentNickName = new Intent(this, NickNameChangeActivity.class);
                intentNickName.putExtra("nickname", nickname);
                startActivityForResult(intentNickName, 1077);
                break;
            case R.id.rl_change_psw:
                Intent forgetPassword;
                forgetPassword = new Intent(context, ForgetPasswordActivity.class);
                startActivity(forgetPassword);
                break;
        }
    }

    /**
     * Each call inflates a new content view and wires its three entries to onClick. The window is
     * created only on the first call, fills the screen with a translucent background, and is shown
     * anchored at the bottom of the settings layout.
     */
    private void showAvatarPopup() {
        if (inflater == null) {
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        View contentView = inflater.inflate(R.layout.popwindow_photograph_album, null);
        TextView takePictures = contentView.findViewById(R.id.take_pictures_avatar);
        takePictures.setOnClickListener(this);
        TextView pickAlbum = contentView.findViewById(R.id.upload_album_avatar);
        pickAlbum.setOnClickListener(this);
        TextView pop_dismiss = contentView.findViewById(R.id.cancal_operate);
        pop_dismiss.setOnClickListener(this);
        if (popupWindow == null) {
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.gray_b0000000));
        popupWindow.showAtLocation(personalSettingsLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Plays a 300 ms fade-in from fully transparent together with a slide from one own-height
     * below to the view's laid-out place. AnimationSet(false) lets each child keep its own
     * interpolator.
     */
    private void showPopupAnimation(View view) {
        final AnimationSet animationSet = new AnimationSet(false);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(300);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        translateAnimation.setDuration(300);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(translateAnimation);
        view.startAnimation(animationSet);
    }

    /**
     * Turns a uri into a file path. A uri with no scheme or with the file scheme yields its path,
     * and a content uri yields the DATA column of the first row the resolver returns. Any other
     * scheme, or a missing row or column, gives null, and a returned cursor is always closed.
     */
    public String getFilePathFromUri(Context ctx, Uri uri) {
        if (null == uri) return null;
        String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = ctx.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    /**
     * 打开相机
     */
    private void openCamera(File file) {
        try {
            Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            // Below Android 7.0 a file uri is passed. From 7.0 on, handing a file uri to another
            // app raises FileUriExposedException, so a FileProvider content uri for the same file
            // is used instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            } else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context,
                        "com.hkcd.news.fileprovider", file));
            }
            startActivityForResult(intent, requestCodeCamera);
        } catch (Exception e) {
            // If the camera cannot be started, for example because no app handles the capture
            // action, the error is only printed and no result arrives.
            e.printStackTrace();
        }
    }

    /**
     * 打开相册
     */
    public void openAlbum() {
        Intent openAlbumIntent = new Intent();
        openAlbumIntent.setType("image/*");
        openAlbumIntent.setAction(Intent.ACTION_PICK);
        openAlbumIntent.addCategory(Intent.CATEGORY_DEFAULT);
        startActivityForResult(openAlbumIntent, requestCodeAlbum);
    }

    /**
     * 裁剪拍照或从相册选取的图片
     */
    private void cropImage(Uri uri, boolean isFromAlbum, Uri avatarUri) {
        // Both call sites pass the same uri twice, so the crop writes its 250 by 250, 1:1 JPEG
        // result back over its input file.
        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        cropIntent.setDataAndType(uri, "image/*");
        // The read and write grants let the crop activity open a FileProvider uri and write its
        // output there.
        cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        cropIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        cropIntent.putExtra("crop", "true");
        cropIntent.putExtra("aspectX", 1);
        cropIntent.putExtra("aspectY", 1);
        cropIntent.putExtra("outputX", 250);
        cropIntent.putExtra("outputY", 250);
        if (isFromAlbum) {
            cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, avatarUri);
        } else {
            cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        // With return-data false, the cropped bitmap is not put in the result intent; the image
        // exists only at EXTRA_OUTPUT.
        cropIntent.putExtra("return-data", false);
        cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        cropIntent.putExtra("noFaceDetection", true);
        startActivityForResult(cropIntent, requestCodeCrop);
    }

    /**
     * 上传图片
     */
    public void uploadAvatar() {
        // The base comes from ApiUrls when the test server flag is set and is fixed otherwise. The
        // endpoint path and the stored user id are appended as a query string.
        String url = (ApiUrls.useTestServer ? ApiUrls.getApiUrl("") : "https://www.news-portal.example/api/") + "interface/update-avatar.php?id=" + PreferenceUtil.getInstance().getString("id");
        HashMap<String, Object> params = new HashMap<>();
        // Uploads the file at avatarPath under the multipart field name file; after cropping, this
        // file holds the cropped image.
        params.put("file", new File(avatarPath));
        NetworkClient.getInstance(this).uploadMultipart(url, params, new NetworkClient.ResultCallback<String>() {
            @Override
            public void onError(String errorMsg, int id) {
            }

            @Override
            public void onSuccess(String string) {
                // Parses the JSON reply into UploadBean and uses its url both to redraw the avatar
                // and as the stored avatar URL that initViews reads next time.
                UploadBean uploadBean = new Gson().fromJson(string, UploadBean.class);
                ImageLoader2.getInstance().load(uploadBean.url, imgHeadPortrait);
                PreferenceUtil.getInstance().setAvatarUrl(uploadBean.url);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Set for every result, successful or not, before the request code is examined.
        isPickingImage = true;
        if (resultCode == RESULT_OK) {
            if (requestCode == requestCodeAlbum) {
                // 从相册选取图片
                if (data != null) {
                    Uri uri = data.getData();
                    try {
                        // The picked image is copied into a new picture file, so the crop
                        // overwrites this copy and not the gallery's original. UriUtils turns the
                        // picked uri back into the source file.
                        tempFile = CommonUtils.createPictureFile("/duchuang/pictures/");
                        if (tempFile != null) {
                            Uri avatarUri;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                avatarUri = FileProvider.getUriForFile(this, "com.hkcd.news.fileprovider", tempFile);
                            } else {
                                avatarUri = Uri.fromFile(tempFile);
                            }
                            FileUtils.copy(UriUtils.uri2File(uri), tempFile);
                            cropImage(avatarUri, true, avatarUri);
                            // Recorded after the crop has only been started; uploadAvatar runs
                            // later from the crop result and reads this path.
                            avatarPath = tempFile.toString();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (requestCode == requestCodeCamera) {
                // Relies on the tempFile created before the camera launched; if that file is
                // missing, no crop starts and nothing is uploaded.
                if (tempFile != null && tempFile.exists()) {
                    Uri avatarUri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        avatarUri = FileProvider.getUriForFile(this, "com.hkcd.news.fileprovider", tempFile);
                    } else {
                        avatarUri = Uri.fromFile(tempFile);
                    }
                    cropImage(avatarUri, false, avatarUri);
                    avatarPath = tempFile.toString();
                }
            } else if (requestCode == requestCodeCrop) {
                // Both outcomes upload the file at avatarPath, whether or not the crop app
                // returned a uri.
                if (data != null && data.getData() != null) {
                    uploadAvatar();
                } else {
                    uploadAvatar();
                }
            }
        } else if (resultCode == 1078) {
            // new nickname returned from the nickname editor
            String nickname = data.getStringExtra("nickname");
            // An empty name from the editor is dropped here, before updateNickname is reached.
            if (!TextUtils.isEmpty(nickname)) {
                updateNickname(nickname);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a nickname request that is still running when the screen goes away.
        if (requestCall != null) {
            requestCall.cancel();
        }
    }

    /**
     * 设置昵称
     */
    private void updateNickname(final String nickname) {
        // An empty name is rejected with a toast. A name equal to the stored one returns early, so
        // an unchanged name costs no network call.
        if (StringUtil.isEmpty(nickname)) {
            ToastHelper.showSafeLongResToast(context, R.string.nick_cannot_empty);
            return;
        }
        if (nickname.equals(PreferenceUtil.getInstance().getString("nickName"))) {
            return;
        }
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        // Sends the new nickname and the stored user id as GET parameters; the returned call is
        // kept so onDestroy can cancel it.
        HashMap<String, String> param = new HashMap<>();
        param.put("nickname", nickname);
        param.put("id", PreferenceUtil.getInstance().getString("id"));
        requestCall = NetworkClient.getInstance(context).get(ApiUrls.getApiUrl(ApiConstants.UPDATE_NICKNAME),
                param, new NetworkClient.ResultCallback<String>() {
                    @Override
                    public void onError(String errorMsg, int id) {
                        // Both callbacks dismiss the progress dialog before any toast, and the
                        // toasts use the application instance, not this activity.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        ToastHelper.showSafeLongResToast(NyApplication.getInstance(), R.string.no_network_exception);
                    }

                    @Override
                    public void onSuccess(String string) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        Gson gson = NetworkClient.getInstance(PersonalSettingsSimpleActivity.this).getGson();
                        try {
                            BaseRespone baseRespone = gson.fromJson(string, BaseRespone.class);
                            // Code 0 means success: the name is stored and shown in full, without
                            // the eight-character cut from initViews. Any other code shows the
                            // server's message instead.
                            if (baseRespone.code == 0) {
                                PreferenceUtil.getInstance().putString("nickName", nickname);
                                tvNickname.setText(nickname);
                                ToastHelper.showSafeLongResToast(NyApplication.getInstance(), R.string.modify_nick_success);
                            } else {
                                ToastHelper.showSafeLongTextToast(NyApplication.getInstance(), baseRespone.msg);
                            }
                        } catch (Exception e) {
                            // A reply that cannot be parsed as BaseRespone ends here and shows the
                            // failure toast.
                            ToastHelper.showSafeLongResToast(NyApplication.getInstance(), R.string.modify_nick_failed);
                        }
                    }
                });
    }
}
