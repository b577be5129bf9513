/*
 * Builds and sends news shares through ShareSDK: a news link card, an image file, an in-memory
 * bitmap, or a poster image. onShareItemClick maps a menu index to one of these: a link share to a
 * platform, the font-size screen, copying the link, or showShareDialog. showShareDialog fills a
 * poster layout with the title, the lead image and a QR code from createQrCodeBitmap. When a grid
 * item is tapped, it captures that layout, writes it with saveBitmapToDcim and passes the path to
 * shareImageFile. Each share method sets a listener that shows a toast on success or error and
 * does nothing on cancel.
 */
package com.ralrara.framework.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.instagram.Instagram;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.whatsapp.WhatsApp;

import com.blankj.utilcode.util.ToastUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.hkcd.news.R;
import com.ralrara.framework.activity.mine.setting.FontSizeActivity;
import com.ralrara.framework.adapter.SocialShareRvAdapter;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.model.ShareBean;
import com.ralrara.framework.util.imageloader.ImageLoader2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareHelper {

    private View anchorView;
    private String pendingText;

    /**
     * 绘制二维码
     *
     * @param url         二维码内容
     * @param qrCodeSize  二维码 Bitmap 的宽 px
     * @param qrCodeSize2 二维码 Bitmap 的高 px
     * @param logo        未使用
     * @return bitmap
     */
    public static Bitmap createQrCodeBitmap(String url, int qrCodeSize, int qrCodeSize2, Bitmap logo) {
        // Any failure after the hints are built ends in the outer catch, and the method returns
        // null. This includes a null matrix left behind when a WriterException is caught.
        try {
            Map<EncodeHintType, Object> hst = new HashMap<>();
            // The hints set UTF-8 so non-ASCII text such as Chinese encodes correctly. They also
            // set the highest error-correction level and a quiet zone of one module.
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");    // 设置字符编码
            // 设置二维码的纠错级别
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // 设置边距
            hst.put(EncodeHintType.MARGIN, 1);

            BitMatrix bitMatrix = null;
            try {
                // 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
                bitMatrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, qrCodeSize, qrCodeSize2, hst);
            } catch (WriterException e) {
                e.printStackTrace();
            }
            // 开始利用二维码数据创建Bitmap图片，分别设为黑白两色
            int[] pixels = new int[qrCodeSize * qrCodeSize2];
            // Pixels are stored row by row, with the width as the stride. For a width of 180,
            // module (x=5, y=2) lands at index 2*180+5 = 365. Set modules become opaque black and
            // all others opaque white.
            for (int y = 0; y < qrCodeSize2; y++) {
                for (int x = 0; x < qrCodeSize; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * qrCodeSize + x] = 0xff000000;
                    } else {
                        pixels[y * qrCodeSize + x] = 0xffffffff;
                    }

                }
            }
            // The stride passed to setPixels equals the width, matching the pixel array layout, so
            // the whole grid is copied in one call.
            Bitmap bitmap = Bitmap.createBitmap(qrCodeSize, qrCodeSize2, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, qrCodeSize, 0, 0, qrCodeSize, qrCodeSize2);
            // 返回绘制好的图片
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 保存图片到 DCIM 目录并通知媒体库扫描
     *
     * @param path 文件名
     * @return 文件路径
     */
    public static String saveBitmapToDcim(Context context, Bitmap bitmap, String path) {
        String votu_path = null;
        // The brand match ignores case. Xiaomi and Huawei devices write into DCIM/Camera and all
        // others into the DCIM root. For example, name "a.jpg" on a Xiaomi gives <external
        // storage>/DCIM/Camera/a.jpg.
        if (Build.BRAND.equalsIgnoreCase("xiaomi")) {
            votu_path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + path;
        } else if (Build.BRAND.equalsIgnoreCase("Huawei")) {
            votu_path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + path;
        } else {
            votu_path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + path;
        }
        File file = new File(votu_path);
        // An existing file is returned without being rewritten. To get a fresh image, the caller
        // must pass a name that has not been used before.
        if (file.exists()) {
            return votu_path;
        }
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            // The image is saved as JPEG at quality 90, and the stream is flushed and closed only
            // when compress reports success.
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream)) {
                fileOutputStream.flush();
                fileOutputStream.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + votu_path)));
        // The computed path is returned in every case, because exceptions above are only printed.
        return votu_path;

    }

    /**
     * Inserts a row into the shared images collection and writes a JPEG into the returned URI. Any
     * exception is swallowed, so the caller gets no result and no failure signal.
     */
    public static void saveBitmapToMediaStore(Context context, String bitName, Bitmap bitmap) {

        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, bitName);
            String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
            values.put(MediaStore.Images.Media.DATA, path);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/JPEG");
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // When insert returns null, or no output stream opens, nothing is written and the
            // method returns quietly.
            if (uri != null) {
                OutputStream os = context.getContentResolver().openOutputStream(uri);
                if (os != null) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
                    os.flush();
                    os.close();
                }
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Shares a news link card to the platform named by platFormName. It stops with a toast when
     * the title or URL is empty. A missing summary is filled in on the passed NewsDetail itself,
     * so the caller's object keeps the default text afterwards.
     */
    public void shareNews(Activity context, NewsDetail newsDetail, String newsUrl, String platFormName) {
        if (StringUtil.isEmpty(newsDetail.title)) {
            ToastHelper.showToast(context, R.string.share_title_cannot_empty);
            return;
        }
        if (StringUtil.isEmpty(newsDetail.summary)) {
            newsDetail.summary = "点击可查看更多";
        }
        if (StringUtil.isEmpty(newsUrl)) {
            ToastHelper.showToast(context, R.string.share_address_cannot_empty);
            return;
        }
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(newsDetail.title);
        sp.setText(newsDetail.summary);
        // The image is chosen in this order. A type-4 item with a video share picture uses that
        // picture. Otherwise the first non-empty imgUrl entry is used. Otherwise the bundled
        // default icon is sent as bitmap data. For example, newsType 4 with an empty
        // video_pic_share falls through to imgUrl.
        if (newsDetail.newsType == 4 && !TextUtils.isEmpty(newsDetail.video_pic_share)) {
            sp.setImageUrl(newsDetail.video_pic_share);
        } else {
            if (newsDetail.imgUrl != null && newsDetail.imgUrl.size() > 0 && !StringUtil.isEmpty(newsDetail.imgUrl.get(0))) {
                sp.setImageUrl(newsDetail.imgUrl.get(0));
            } else {
                Bitmap bit = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_share_default);
                sp.setImageData(bit);
            }
        }
        sp.setUrl(newsUrl);
        sp.setTitleUrl(newsUrl);
        // For WhatsApp, the link is added to the text after a label and the share type is 1. Every
        // other platform gets share type 4, with the link carried only in the URL fields.
        if (WhatsApp.NAME.equals(platFormName)) {
            sp.setText(newsDetail.summary + "\n" + "文章鏈接：" + newsUrl);
            sp.setShareType(1);
        } else {
            sp.setShareType(4);
        }
        // The platform is looked up by name, and its listener is replaced on each call before
        // share starts.
        Platform os = ShareSDK.getPlatform(platFormName);
        os.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ToastUtils.showShort("分享成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastUtils.showShort("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
        os.share(sp);

    }

    /**
     * Shares a local image by path with share type 2. In showShareDialog, the path comes straight
     * from saveBitmapToDcim.
     */
    public void shareImageFile(String platFormName, Activity context, String friendlyImagePath) {


        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setImagePath(friendlyImagePath);
        sp.setShareType(2);
        Platform qq = ShareSDK.getPlatform(platFormName);
        qq.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // These toasts use the captured activity, while shareNews uses ToastUtils instead.
                ToastHelper.showToastText(context, "分享成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastHelper.showToastText(context, "分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
        qq.share(sp);

    }

    /**
     * Uses the same listener flow as shareImageFile but passes the bitmap in memory with an empty
     * title, so no file is involved.
     */
    public void shareBitmap(String platFormName, Activity context, Bitmap bitmap) {

        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle("");
        sp.setImageData(bitmap);
        sp.setShareType(2);

        Platform qq = ShareSDK.getPlatform(platFormName);
        qq.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ToastHelper.showToastText(context, "分享成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastHelper.showToastText(context, "分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
        qq.share(sp);
    }

    /**
     * 新闻详情的分享
     */
    public void onShareItemClick(final Activity context, View view, int index, String newsUrl, final NewsDetail newsDetail) {
        // The preference flag is set to true on every click, before dispatch, whatever the index.
        PreferenceUtil.getInstance().putBoolean("isLoadingActivity", true);
        anchorView = view;
        // Index 0 opens the poster dialog. Indexes 1 to 8 share the link to Facebook, Twitter,
        // Instagram, WhatsApp, WeChat, WeChat Moments, QQ and Weibo in that order. Index 9 opens
        // font size and index 10 copies the link. Any other index only sets the flag and
        // anchorView.
        switch (index) {
            case 0:
                showShareDialog(context, newsDetail);
                break;

            case 1:
                shareNews(context, newsDetail, newsUrl, Facebook.NAME);
                break;

            case 2:
                shareNews(context, newsDetail, newsUrl, Twitter.NAME);
                break;

            case 3:
                shareNews(context, newsDetail, newsUrl, Instagram.NAME);
                break;

            case 4:
                shareNews(context, newsDetail, newsUrl, WhatsApp.NAME);
                break;

            case 5:
                shareNews(context, newsDetail, newsUrl, Wechat.NAME);
                break;

            case 6:
                shareNews(context, newsDetail, newsUrl, WechatMoments.NAME);
                break;

            case 7:
                shareNews(context, newsDetail, newsUrl, QQ.NAME);
                break;

            case 8:
                shareNews(context, newsDetail, newsUrl, SinaWeibo.NAME);
                break;
            case 9:
                // Request code 1075 is what the calling activity receives back in onActivityResult
                // for the font-size screen.
                context.startActivityForResult(new Intent(context, FontSizeActivity.class), 1075);
                break;
            case 10:
                int sdk = 0;
                try {
                    // Build.VERSION.SDK holds the API level as a string. A value that cannot be
                    // parsed leaves sdk at 0, which selects the android.content ClipboardManager
                    // branch.
                    sdk = Integer.valueOf(Build.VERSION.SDK);
                } catch (NumberFormatException ignored) {
                }
                // Levels at or above HONEYCOMB use the android.text ClipboardManager and setText.
                // Lower levels build a plain-text ClipData with no label.
                if (sdk >= Build.VERSION_CODES.HONEYCOMB) {
                    ClipboardManager clip = (ClipboardManager) context
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    clip.setText(newsUrl);
                } else {
                    android.content.ClipboardManager clip = (android.content.ClipboardManager) context
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData mClipData = ClipData.newPlainText(null, newsUrl);
                    clip.setPrimaryClip(mClipData);
                }
                ToastHelper.showToast(context, R.string.coped);
                break;
        }
    }

    /**
     * 保存图片到DCIM，分享仅分享DCIM下一张图片
     */
    public void showShareDialog(final Context context, final NewsDetail newsDetail) {
        // A null detail returns before any view is built, so no dialog appears.
        if (newsDetail == null) {
            return;
        }
        int paddingSize = context.getResources().getDimensionPixelSize(R.dimen.dp_4);

        final Dialog dialog = new Dialog(context, R.style.dialog);


        LayoutInflater inflater = LayoutInflater.from(context);
        View viewShare = inflater.inflate(R.layout.share_bill_layout, null);
        final View shareLayout = viewShare.findViewById(R.id.share_layout);
        ImageView shareImageView = viewShare.findViewById(R.id.iv_share_image);
        TextView shareTitleView = viewShare.findViewById(R.id.tv_share_title);
        ImageView iv_qr_code = viewShare.findViewById(R.id.iv_qr_code);

        shareTitleView.setText(newsDetail.title);//分享标题
        TextView cancel = viewShare.findViewById(R.id.tv_cancel);//取消

        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        if (newsDetail.imgUrl != null && newsDetail.imgUrl.size() > 0 && !StringUtil.isEmpty(newsDetail.imgUrl.get(0))) {
            String url = newsDetail.imgUrl.get(0);
            ImageLoader2.getInstance().loadImage(url, shareImageView);
        } else {
            shareImageView.setImageResource(R.mipmap.defined_share_image);
        }
        // The QR code encodes newsDetail.newsUrl, not the newsUrl argument of onShareItemClick,
        // and is 60dp square. At density 3 that gives 180x180 px. A null bitmap leaves the QR view
        // empty.
        iv_qr_code.setImageBitmap(ShareHelper.createQrCodeBitmap(newsDetail.newsUrl,
                DensityUtil.dp2px(context, 60.0F), DensityUtil.dp2px(context, 60.0F), null));

        dialog.setContentView(viewShare);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        // The layout params are read only after setContentView has attached the view. The view was
        // inflated with a null parent, so it had none before that.
        ViewGroup.LayoutParams params = viewShare.getLayoutParams();
        // The context is cast to Activity here and in the click handler, so callers must pass an
        // Activity despite the Context parameter type.
        params.width = CommonUtils.getScreenWidth((Activity) context);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        viewShare.setLayoutParams(params);

        RecyclerView gv = viewShare.findViewById(R.id.share_gridview);
        List<ShareBean> shareList = new ArrayList<>();
        // icons and titleStrs are parallel arrays of nine items, matched by index. The loop bound
        // of 9 must stay equal to both lengths.
        int[] icons = {R.mipmap.icon_facebook, R.mipmap.icon_twitter, R.mipmap.icon_ins, R.mipmap.save_file,
                R.mipmap.icon_whatsapp, R.mipmap.icon_wechat, R.mipmap.icon_zone, R.mipmap.ic_qq, R.mipmap.icon_weibo};
        int[] titleStrs = {R.string.facebook, R.string.twitter, R.string.instagram, R.string.save_file,
                R.string.whatsapp, R.string.weixin, R.string.wxcircle, R.string.qq, R.string.weibo};
        for (int i = 0; i < 9; i++) {
            ShareBean sharItem = new ShareBean();
            sharItem.img = icons[i];
            sharItem.title = titleStrs[i];
            shareList.add(sharItem);
        }
        SocialShareRvAdapter mAdapter = new SocialShareRvAdapter(context, shareList, true);
        // With four columns, the nine items appear as rows of 4, 4 and 1.
        gv.setLayoutManager(new GridLayoutManager(context, 4));
        gv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new SocialShareRvAdapter.OnItemClickListener() {
            @Override
            public void setOnItemClick(View view, int position, String key) {
                // The dialog is dismissed first, then shareLayout is captured into a bitmap for
                // the poster.
                dialog.dismiss();
                Bitmap savedBitmap = ViewCapture.captureView(shareLayout);

                // The file name joins the category id, news id and current milliseconds. For
                // example, category 3 and id 42 give "share_bill3_42_<millis>.jpg". The timestamp
                // makes each name new, so saveBitmapToDcim's early return for existing files never
                // hands back an older poster.
                String sharePath = saveBitmapToDcim(context, savedBitmap, "share_bill" + newsDetail.categoryId + "_" + newsDetail.id + "_" + System.currentTimeMillis() + ".jpg");

                // Grid positions differ from onShareItemClick indexes. Position 3 is save,
                // WhatsApp moves to 4, and every image share receives the saved path.
                switch (position) {
                    case 0:
                        ShareHelper.this.shareImageFile(Facebook.NAME, (Activity) context, sharePath);
                        break;

                    case 1:
                        ShareHelper.this.shareImageFile(Twitter.NAME, (Activity) context, sharePath);
                        break;

                    case 2:
                        ShareHelper.this.shareImageFile(Instagram.NAME, (Activity) context, sharePath);
                        break;

                    case 3:
                        // Save only shows a toast because the poster was already written before
                        // the switch.
                        Toast.makeText(context, "保存成功，请在图库查看", Toast.LENGTH_SHORT).show();
                        break;

                    case 4:
                        ShareHelper.this.shareImageFile(WhatsApp.NAME, (Activity) context, sharePath);
                        break;

                    case 5:
                        ShareHelper.this.shareImageFile(Wechat.NAME, (Activity) context, sharePath);
                        break;

                    case 6:
                        ShareHelper.this.shareImageFile(WechatMoments.NAME, (Activity) context, sharePath);
                        break;

                    case 7:
                        ShareHelper.this.shareImageFile(QQ.NAME, (Activity) context, sharePath);
                        break;
                    case 8:
                        ShareHelper.this.shareImageFile(SinaWeibo.NAME, (Activity) context, sharePath);
                        break;
                }
            }
        });
        // 修改位置
        Window dialogWindow = dialog.getWindow();
        // The window is pinned to the bottom of the screen, and its default background is made
        // transparent so only the layout shows.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);//去掉周边的黑框
        dialog.show();
    }


}
