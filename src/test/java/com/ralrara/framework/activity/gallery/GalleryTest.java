/*
 * Covers the photo-set screen, the image viewer and the pager adapter behind them, all showing
 * image files the stub server serves. A set is opened from a JSON list item passed as the
 * baseContent extra. The viewer instead gets imageDatas, a JSON object with an atlas array and a
 * start index. Saving goes through save(), which performs an action, answers the storage
 * permission request and returns the newest file in the image folder. The server starts once per
 * class and sits in a static field, because the static photos() reads its URL.
 */
package com.ralrara.framework.activity.gallery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.hkcd.news.R;
import com.ralrara.framework.TestSupport;
import com.ralrara.framework.activity.gallery.adapter.PhotosPagerAdapter;
import com.ralrara.framework.model.PhotosBean;
import com.ralrara.framework.widgit.gallery.PhotoView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import stub.StubServer;

/** The photo set with its related sets, the image viewer, and saving an image from either. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    private static StubServer server;
    private final Application app = ApplicationProvider.getApplicationContext();

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestSupport.startServer();
    }

    @Test
    public void photoSetPagesThroughToRelatedSetsAndSaves() throws Exception {
        // A set address the stub does not serve, so the screen falls back to its no-network panel.
        String missing = "{\"id\":699,\"newsType\":6,\"title\":\"已刪除\",\"newsUrl\":\"" + server.url() + "atlas/699\"}";
        GalleryPhotosActivity gone = Robolectric.buildActivity(GalleryPhotosActivity.class,
                new Intent(app, GalleryPhotosActivity.class).putExtra("baseContent", missing)).setup().get();
        TestSupport.waitFor("no-network panel", () -> gone.findViewById(R.id.ll_no_network).getVisibility() == View.VISIBLE);

        // as a page or the feed opens a set: the list item, whose newsUrl is the set's address
        String item = "{\"id\":601,\"newsType\":6,\"title\":\"維港夏夜煙花\",\"newsUrl\":\"" + server.url() + "atlas/601\"}";
        GalleryPhotosActivity gallery = Robolectric.buildActivity(GalleryPhotosActivity.class,
                new Intent(app, GalleryPhotosActivity.class).putExtra("baseContent", item)).setup().get();
        // tv_page is checked for null first because it is absent until the set has loaded; 1/3 is
        // the first of three photos.
        TestSupport.waitFor("photos", () -> gallery.findViewById(R.id.tv_page) != null && "1/3".equals(text(gallery, R.id.tv_page)));
        assertEquals("尖沙咀海旁人潮", text(gallery, R.id.tv_desc));
        assertEquals("維港夏夜煙花", gallery.tvTitle.getText().toString());

        ViewPager photos = gallery.findViewById(R.id.fvp_gallery);
        // needScroll is false on the first photo and true on the last (index 2), as the assertions
        // around this swipe check.
        assertFalse(gallery.needScroll());
        photos.setCurrentItem(2);
        assertEquals("散場", text(gallery, R.id.tv_desc));
        assertTrue(gallery.needScroll());

        // Saves the current photo through the download button.
        save(gallery, () -> gallery.findViewById(R.id.iv_down_load).performClick());

        ((ViewPager) gallery.findViewById(R.id.viewpager_photos)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        GridView related = gallery.findViewById(R.id.gv_gallery_relate);
        // getView is called directly on the adapter, so the item can be checked without waiting
        // for the grid's layout.
        View other = related.getAdapter().getView(0, null, related);
        // The titles on this page end with a trailing space, and the assertion expects it.
        assertEquals("郊野公園秋色 ", ((TextView) other.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("2图", ((TextView) other.findViewById(R.id.tv_img_size)).getText().toString());
        other.findViewById(R.id.ll_grid).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(server.url() + "atlas/602", new JSONObject(next.getStringExtra("baseContent")).getString("newsUrl"));
        // Opening another set finishes this screen, so sets do not stack up.
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void viewerOpensAtItsIndexAndSavesOnLongPress() throws Exception {
        // as the page's ViewOpenImage opens it
        String images = "{\"atlas\":[{\"imgUrl\":\"" + server.url() + "files/gallery/1.png\",\"imgDes\":\"海旁\"},"
                + "{\"imgUrl\":\"" + server.url() + "files/gallery/3.png\",\"imgDes\":\"散場\"}],\"index\":1}";
        GalleryActivity viewer = Robolectric.buildActivity(GalleryActivity.class,
                new Intent(app, GalleryActivity.class).putExtra("imageDatas", images).putExtra("type", false)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = viewer.findViewById(R.id.fvp_gallery);
        // The pager starts at the index given in the JSON, here 1.
        assertEquals(1, pager.getCurrentItem());

        // Pager child 1 holds the second image, the one shown.
        PhotoView photo = TestSupport.shown(pager.getChildAt(1), PhotoView.class);
        File saved = save(viewer, () -> {
            photo.performLongClick();
            // A long press opens a popup, and its OK button starts the save.
            shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btn_ok).performClick();
        });
        // Compares the saved bytes with the stub's own file, read from a path relative to the
        // working directory.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files/gallery/3.png")), Files.readAllBytes(saved.toPath()));

        // Tapping the description area closes the viewer.
        viewer.findViewById(R.id.gallery_desc_layout).performClick();
        assertTrue(viewer.isFinishing());
        // Idles so the work posted by finishing runs before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void viewerListsItsImagesOnTheRelatedPage() {
        String images = "{\"atlas\":[{\"imgUrl\":\"" + server.url() + "files/gallery/1.png\",\"imgDes\":\"海旁\"},"
                + "{\"imgUrl\":\"" + server.url() + "files/gallery/3.png\",\"imgDes\":\"散場\"}],\"index\":1}";
        GalleryActivity viewer = Robolectric.buildActivity(GalleryActivity.class,
                new Intent(app, GalleryActivity.class).putExtra("imageDatas", images).putExtra("type", false)).setup().get();
        ((ViewPager) viewer.findViewById(R.id.viewpager_photos)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("图片推荐", viewer.tvTitle.getText().toString());
        GridView related = viewer.findViewById(R.id.gv_gallery_relate);
        // On the viewer the related page lists the viewer's own images, so the count equals the
        // atlas length, 2.
        assertEquals(2, related.getAdapter().getCount());
        View last = related.getAdapter().getView(1, null, related);
        assertEquals("散場 ", ((TextView) last.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void photoPagesFollowANewSet() {
        // A bare Activity hosts the pager, so the adapter is tested apart from the gallery
        // screens.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = new ViewPager(host);
        host.setContentView(pager);
        List<PhotosBean.ImageBean> clicked = new ArrayList<>();
        PhotosPagerAdapter adapter = new PhotosPagerAdapter(host, new PhotosPagerAdapter.PhotoItemListener() {
            @Override
            public void onPhotoClick(PhotosBean.ImageBean photo) {
                clicked.add(photo);
            }

            @Override
            public void onPhotoLongClick(PhotosBean.ImageBean photo) {
            }
        });
        pager.setAdapter(adapter);
        adapter.setPhotos(photos("1.png", "2.png"));
        shadowOf(Looper.getMainLooper()).idle();
        // another set while pages show: each page taps through to an image of the new set
        PhotosBean other = photos("3.png", "1.png");
        // Replacing the set while pages already exist checks that those pages now refer to the new
        // set's images.
        adapter.setPhotos(other);
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping every child should report two photos, all from the new set; pages still tied to
        // the old set would fail containsAll.
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).findViewById(R.id.rl_photo_view).performClick();
        }
        assertEquals(2, clicked.size());
        assertTrue(other.img_col.containsAll(clicked));
    }

    private static PhotosBean photos(String... files) {
        PhotosBean photos = new PhotosBean();
        photos.img_col = new ArrayList<>();
        for (String file : files) {
            PhotosBean.ImageBean image = new PhotosBean.ImageBean();
            // Each image URL points at the stub's gallery folder.
            image.img = server.url() + "files/gallery/" + file;
            photos.img_col.add(image);
        }
        return photos;
    }

    /** Runs the save action, grants storage when the screen asks, and returns the image file written. */
    private File save(Activity screen, Runnable action) throws Exception {
        // Marks external storage as mounted so the save can write there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = new File(Environment.getExternalStorageDirectory(), "image");
        // The count before the action lets the wait detect a new file even when earlier tests left
        // files in the folder.
        int before = dir.exists() ? dir.list().length : 0;
        action.run();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertTrue(java.util.Arrays.asList(request.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // An all-zero result array means PERMISSION_GRANTED (0) for every requested permission.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        TestSupport.waitFor("saved image", () -> dir.exists() && dir.list().length > before);
        File[] files = dir.listFiles();
        // Sorts newest first by modification time, so files[0] is the file just written.
        java.util.Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        assertTrue(files[0].getName().startsWith("pic"));
        return files[0];
    }

    /**
     * The view with this id is assumed to be a TextView.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
