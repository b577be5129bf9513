/*
 * Lets a user send a news tip: a title, a body and a contact detail typed into three fields, plus
 * photos taken with the camera or picked from the album. Typing in the title or contact field
 * re-checks whether the submit button is enabled. The photos list backs a horizontal RecyclerView
 * whose first entry is an add_file placeholder. Tapping that entry opens a popup whose buttons
 * launch EasyPhotos, and the results are appended to the same list. Submitting builds a query URL
 * from the text fields, then either uploads the real photos as multipart files or sends a plain
 * GET, and closes the screen on success.
 */
package com.ralrara.framework.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.core.ApiUrls;
import com.android.core.NetworkClient;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UriUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hkcd.news.R;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.adapter.FileSelectAdapter;
import com.ralrara.framework.util.PreferenceUtil;
import com.ralrara.framework.widgit.GlideEngine;
import com.ralrara.framework.widgit.Progress;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

/**
 * Serves as the click listener both for the ButterKnife-bound views and for the popup's buttons,
 * which showPopup registers with this.
 */
public class BreakingNewsActivity extends BaseFragmentActivity implements View.OnClickListener {


    FileSelectAdapter adapter;

    private Context context;

    private Call httpCall;
    RxPermissions permissions;

    @BindView(R.id.head_title)
    TextView headTitle;

    @BindView(R.id.btn_operate)
    TextView btnOperate;

    @BindView(R.id.head_layout)
    RelativeLayout headLayout;

    @BindView(R.id.et_feed_back)
    EditText etFeedBack;

    @BindView(R.id.et_contact_information)
    EditText etContactInformation;

    @BindView(R.id.et_title)
    EditText etTitle;

    @BindView(R.id.parent_layout)
    View mPrentLayout;

    private LayoutInflater inflater;
    private PopupWindow popupWindow;

    @BindView(R.id.rv_upload)
    RecyclerView rvUpload;


    /**
     * The picker's remaining count is maxPhotos minus the list size, and that size includes the
     * placeholder, so while the placeholder is present at most five real photos fit.
     */
    int maxPhotos = 6;
    /**
     * Shared by the adapter and submit; it starts with the add_file placeholder from
     * initRecyclerView, and picked photos are appended after it.
     */
    ArrayList<Photo> photos = new ArrayList<>();

    /**
     * Attached only to the title and contact fields, so edits to the feedback body never change
     * the submit button's state.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            BreakingNewsActivity.this.updateSubmitState();
        }
    };
    private Progress progress;

    private void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_breaking_back);
        permissions = new RxPermissions(this);
        ButterKnife.bind(this);
        progress = new Progress(this, "");
        initHeader();
        initRecyclerView();
        // The watcher runs only after an edit, so until the first change the submit button keeps
        // the enabled state set by the layout.
        etTitle.addTextChangedListener(textWatcher);
        etContactInformation.addTextChangedListener(textWatcher);
        initPhoneLink();
    }


    private void initHeader() {
        context = this;
        headTitle.setText(getString(R.string.breaking_news));
    }

    private void showPopup() {
        // The inflater is fetched on the first call and reused after that.
        if (inflater == null) {
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        View view = inflater.inflate(R.layout.popwindow_photograph_album, null);
        TextView take_pictures_avatar = view.findViewById(R.id.take_pictures_avatar);
        take_pictures_avatar.setText("視頻");
        take_pictures_avatar.setOnClickListener(this);
        TextView upload_album_avatar = view.findViewById(R.id.upload_album_avatar);
        upload_album_avatar.setText("圖像");
        upload_album_avatar.setOnClickListener(this);
        TextView cancal_operate = view.findViewById(R.id.cancal_operate);
        cancal_operate.setOnClickListener(this);
        // Created on the first call only; later calls reuse the same window.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.gray_b0000000));
        // Anchored to the root layout's window and placed at bottom centre with no offset.
        popupWindow.showAtLocation(mPrentLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // peekDecorView returns null when the window has no decor yet, and then there is no
        // keyboard to hide.
        View view = getWindow().peekDecorView();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void initRecyclerView() {
        rvUpload.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adapter = new FileSelectAdapter(this, photos);
        // Tapping an item's img_edit child removes that entry from the shared list and animates
        // only that row out.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.img_edit:
                        photos.remove(position);
                        BreakingNewsActivity.this.adapter.notifyItemRemoved(position);
                        break;
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the placeholder reacts to a tap. The keyboard is hidden first so that it
                // does not cover the bottom-anchored popup.
                if (BreakingNewsActivity.this.photos.get(position).type.equals("add_file")) {
                    hideKeyboard();
                    showPopup();
                }
            }
        });
        // A placeholder with no uri, marked by the type add_file; the click handler and submit
        // both use that type to tell it apart from real photos.
        Photo photo = new Photo(null, null, "", 0, 0, 0, 0, 0, 0, "add_file");
        photos.add(photo);
        rvUpload.setAdapter(adapter);
    }

    public void updateSubmitState() {
        String title = etTitle.getText().toString();
        String connection = etContactInformation.getText().toString();
        // Enabled only when both the title and the contact are non-empty. Whitespace alone counts
        // as content, because TextUtils.isEmpty checks only for null or zero length.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(connection)) {
            btnOperate.setEnabled(false);
        } else {
            btnOperate.setEnabled(true);
        }
    }

    public void initPhoneLink() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(getString(R.string.contact_information_help));
        // Makes characters 4 up to, but not including, 18 of the help string clickable; setSpan
        // throws if the string is shorter than 18 characters.
        spannableStringBuilder.setSpan(new PhoneSpan(this, "注冊"), 4, 18, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        tvPhone.setMovementMethod(LinkMovementMethod.getInstance());
        tvPhone.setText(spannableStringBuilder);
        // A fully transparent highlight, so pressing the link shows no selection colour.
        tvPhone.setHighlightColor(0x00000000);
    }

    @BindView(R.id.tv_phone)
    TextView tvPhone;

    public void submit() {
        String title = etTitle.getText().toString();
        String content = etFeedBack.getText().toString();
        String connection = etContactInformation.getText().toString();
        // user input is percent-encoded so it cannot add or alter query parameters
        String url = (ApiUrls.useTestServer ? ApiUrls.getApiUrl("") : "https://news.example/api/") + "interface/add-breakingNews.php?userid=" + PreferenceUtil.getInstance().getString("id") + "&title=" + Uri.encode(title) + "&content=" + Uri.encode(content) + "&user_contact=" + Uri.encode(connection);

        // Keys run file, file1, file2 and so on. For photos [placeholder, A, B], the loop skips
        // index 0, puts A under file while y is 0, then puts B under file1.
        HashMap<String, Object> fileModel = new HashMap<>();
        // A size above one is taken to mean there are real photos besides the placeholder;
        // otherwise the request is a GET that carries everything in the URL.
        if (photos.size() > 1) {

            for (int i = 0, y = 0; i < photos.size(); i++) {

                Photo model = photos.get(i);

                if (!model.type.equals("add_file")) {
                    // uri2File turns each photo's Uri into a File for the multipart body.
                    fileModel.put("file" + (y == 0 ? "" : y), UriUtils.uri2File(model.uri));
                    y++;
                }
            }
            // Both callbacks dismiss this progress dialog.
            progress.show();
            NetworkClient.getInstance(this).uploadMultipart(url, fileModel, new NetworkClient.ResultCallback<String>() {
                @Override
                public void onError(String msg, int code) {
                    progress.dismiss();
                    ToastUtils.showShort("提交失敗");
                }

                @Override
                public void onSuccess(String result) {
                    progress.dismiss();
                    ToastUtils.showShort("提交成功");
                    finish();
                }
            });
        } else {
            // The parameter map is empty because all fields already travel in the URL query.
            HashMap<String, String> stringModel = new HashMap<>();
            NetworkClient.getInstance(this).get(url, stringModel, new NetworkClient.ResultCallback<String>() {
                @Override
                public void onError(String msg, int code) {
                    progress.dismiss();
                    ToastUtils.showShort("提交失败");
                }

                @Override
                public void onSuccess(String result) {
                    progress.dismiss();
                    ToastUtils.showShort("提交成功");
                    finish();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (httpCall != null) {
            httpCall.cancel();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * ButterKnife binds head_left and btn_operate to this method; the popup's three buttons reach
     * it through the listener set in showPopup.
     */
    @OnClick({R.id.head_left, R.id.btn_operate})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_operate:
                submit();
                break;
            case R.id.cancal_operate:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.head_left:
                finish();
                break;
            case R.id.take_pictures_avatar:
                // Opens the camera directly. setCount limits the result to the remaining slots: a
                // placeholder plus two photos gives 6 - 3 = 3.
                EasyPhotos.createAlbum(BreakingNewsActivity.this
                        , true
                        , false
                        , GlideEngine.getInstance())
                        .setFileProviderAuthority("com.hkcd.news.fileprovider")
                        .setCount(maxPhotos - photos.size())
                        .onlyStartCamera()
                        .setPuzzleMenu(false)
                        .setCleanMenu(false)
                        .start(new SelectCallback() {
                            @Override
                            public void onResult(ArrayList<Photo> resultPhotos, boolean isOriginal) {
                                //返回用户选择的图片
                                photos.addAll(resultPhotos);
                                // setNewData receives the same list the adapter already holds,
                                // which forces a full refresh after the append.
                                adapter.setNewData(photos);
                            }

                            @Override
                            public void onCancel() {
                                //用户取消了选择
                            }
                        });
                // The popup closes as soon as the picker is launched, without waiting for its
                // result.
                if (popupWindow != null) popupWindow.dismiss();
                break;
            case R.id.upload_album_avatar:
                // Same as the camera branch, but it shows the album grid instead of going straight
                // to the camera.
                EasyPhotos.createAlbum(BreakingNewsActivity.this
                        , true
                        , false
                        , GlideEngine.getInstance())
                        .setFileProviderAuthority("com.hkcd.news.fileprovider")
                        .setCount(maxPhotos - photos.size())
                        .setPuzzleMenu(false)
                        .setCleanMenu(false)
                        .start(new SelectCallback() {
                            @Override
                            public void onResult(ArrayList<Photo> resultPhotos, boolean isOriginal) {
                                //返回用户选择的图片
                                photos.addAll(resultPhotos);
                                adapter.setNewData(photos);
                            }

                            @Override
                            public void onCancel() {
                                //用户取消了选择
                            }
                        });
                if (popupWindow != null) popupWindow.dismiss();
                break;
        }
    }

    /**
     * A clickable span that opens the dialer and draws its text in the theme colour without an
     * underline.
     */
    public class PhoneSpan extends ClickableSpan {
        private Context context;
        String text;

        public PhoneSpan(Context context, String str) {
            this.context = context;
            this.text = str;
        }

        @Override
        public void onClick(View widget) {
            // ACTION_DIAL only fills in the dialer and the user still places the call, so no call
            // permission is needed.
            Intent phoneIntent = new Intent("android.intent.action.DIAL");
            phoneIntent.setData(Uri.parse("tel:" + "+85200000000"));
            BreakingNewsActivity.this.startActivity(phoneIntent);
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            // super applies the default link colour and underline first, and both are overridden
            // below.
            super.updateDrawState(paint);
            paint.setColor(ContextCompat.getColor(context, R.color.theme_color));
            paint.setUnderlineText(false);
        }
    }
}
