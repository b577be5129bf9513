/*
 * Drives AdController against the stub server, which is started once for the class. Each test
 * creates a controller for a slot id and shows it in a new WebView. It then polls until the
 * controller's AsyncTask has finished before checking the HTML the WebView was given and what was
 * logged. The status read from the controller at that point is kept in the view's tag, so one
 * assertion can check it beside the loaded data.
 */
package com.pritatec.oas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.AsyncTask;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.blankj.utilcode.util.UtilsFileProvider;
import com.ralrara.framework.TestSupport;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The in-app ad client against the ad server stand-in (slots in stubs/server/seed.json). */
@RunWith(RobolectricTestRunner.class)
public class AdControllerTest {

    /**
     * Created per test instance, after Robolectric has made that test's application.
     */
    private final Application app = ApplicationProvider.getApplicationContext();

    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.startServer();
    }

    @Before
    public void startProviders() {
        // Android creates the manifest's providers at process start; this one sets up the utilcode library
        Robolectric.buildContentProvider(UtilsFileProvider.class).create();
    }

    @Test
    public void showLoadsFirstCreativeOfSlot() throws Exception {
        WebView web = show(1001);
        assertEquals("OK", web.getTag());
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("廣告一號"));
    }

    @Test
    public void emptySlotOrErrorResultReachesErrorPath() throws Exception {
        // Slot 1002 is expected to answer OK with nothing to show, while 77 ends in an Error
        // status. Both must skip loading HTML and log the same message.
        for (int scid : new int[] {1002, 77}) {
            // Cleared on each pass, so the second slot cannot pass on the message the first one
            // logged.
            ShadowLog.clear();
            WebView web = show(scid);
            assertEquals(scid == 1002 ? "OK" : "Error", web.getTag());
            assertNull(shadowOf(web).getLastLoadDataWithBaseURL());
            assertTrue(ShadowLog.getLogsForTag("OAS LOG").stream().anyMatch(log -> log.msg.startsWith("Creative don't contain correct info")));
        }
    }

    @Test
    public void eachControllerLoadsItsOwnSlot() throws Exception {
        WebView web = new WebView(app);
        AdController first = new AdController(app, 1001);
        // This second controller is never shown. The check below shows that creating it does not
        // change the slot the first controller loads.
        new AdController(app, 1002);
        first.show(web);
        TestSupport.waitFor("ad 1001", () -> first.getTask().getStatus() == AsyncTask.Status.FINISHED);
        assertNotNull("no ad loaded", shadowOf(web).getLastLoadDataWithBaseURL());
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("廣告一號"));
    }

    /** Shows the slot's ad in a new WebView; the load's status goes into the view's tag. */
    private WebView show(int scid) throws Exception {
        WebView web = new WebView(app);
        AdController controller = new AdController(app, scid);
        controller.show(web);
        // waitFor idles the main looper between checks, so the task's result steps run before the
        // status is read into the tag.
        TestSupport.waitFor("ad " + scid, () -> controller.getTask().getStatus() == AsyncTask.Status.FINISHED);
        web.setTag(controller.getStatus());
        return web;
    }
}
