/*
 * Runs NetworkClient against a StubServer started afresh for each test, covering form POST, query
 * GET, path GET, multipart upload, cookie login and error reporting. Each call gets a Result that
 * records what reached its callback. await idles Robolectric's main looper until a callback has
 * arrived, since callbacks delivered on the main looper run only when it is idled.
 */
package com.android.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.ralrara.framework.model.BaseRespone;
import com.ralrara.framework.model.BindLitsBean;
import com.ralrara.framework.model.LoginBean;
import com.ralrara.framework.model.RecommendBean;

import api.ApiConstants;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkClientTest {

    private StubServer server;
    private NetworkClient client;

    /** What reached the callback, and whether on the main thread. */
    static class Result<T> implements NetworkClient.ProgressCallback<T> {
        T value;
        String error;
        /**
         * Stays 0 unless onError ran.
         */
        int code;
        boolean done;
        boolean onMain;

        public void onSuccess(T result) {
            value = result;
            finish();
        }

        public void onError(String message, int code) {
            error = message;
            this.code = code;
            finish();
        }

        /**
         * Progress is not checked by any test.
         */
        public void onProgress(long total, long current) {
        }

        private void finish() {
            // Recorded before done, so once await sees done, onMain already reflects the thread
            // that delivered the callback.
            onMain = Looper.myLooper() == Looper.getMainLooper();
            done = true;
        }

        Result<T> await() throws InterruptedException {
            // Polls every 10 ms for up to 10 s and idles the main looper each round; a callback
            // that never comes fails the assertion below instead of hanging the test.
            for (long end = System.currentTimeMillis() + 10000; !done && System.currentTimeMillis() < end; Thread.sleep(10)) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue("no callback", done);
            return this;
        }
    }

    @Before
    public void setUp() throws Exception {
        // The tests count on the store already holding user 61234567 and user id 1.
        server = StubServer.start();
        // Both are set before getInstance and before any ApiUrls call in the tests.
        System.setProperty("news.server", server.url());
        ApiUrls.useTestServer = true;
        client = NetworkClient.getInstance(ApplicationProvider.getApplicationContext());
        // getInstance is called in every setUp. clearCookies runs first so the 401 test can expect
        // no token at its start.
        client.clearCookies();
    }

    /**
     * Arguments alternate key and value. An odd count throws ArrayIndexOutOfBoundsException, and
     * no arguments give an empty map.
     */
    private HashMap<String, String> map(String... pairs) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    @Test
    public void registerByFormPostThenLoginByQueryGet() throws Exception {
        // The store needs a code for this username before the register call. The test then expects
        // code 0 and the exact password, so the form encoding must carry the non-ASCII text, the
        // space and the & unchanged.
        server.store.codes.put("69998888", "123456");
        Result<BaseRespone> registered = new Result<>();
        client.postFormParsed(ApiUrls.getApiUrl(ApiConstants.REGISTER), BaseRespone.class, map("username", "69998888", "password", "新密碼 1&2"), registered);
        assertEquals(0, registered.await().value.code);
        assertEquals("新密碼 1&2", server.store.userByName("69998888").password);

        Result<LoginBean> login = new Result<>();
        // Login sends the same credentials as query parameters; the reply's nickName is expected
        // to equal the username.
        client.getParsed(ApiUrls.getApiUrl(ApiConstants.LOGIN), LoginBean.class, map("username", "69998888", "password", "新密碼 1&2"), login);
        assertEquals("69998888", login.await().value.data.nickName);
    }

    @Test
    public void newsListByPathGet() throws Exception {
        Result<RecommendBean> list = new Result<>();
        // The path parts go in this order; the reply is expected to hold three items, with id 102
        // first.
        client.getPathParsed(ApiUrls.getApiUrl(ApiConstants.RECOMMEND_NEWS), RecommendBean.class, new ArrayList<>(Arrays.asList("1", "1", "index.json")), list);
        RecommendBean bean = list.await().value;
        assertEquals(3, bean.data.arr.size());
        assertEquals(102, bean.data.arr.get(0).id);
    }

    @Test
    public void avatarByMultipartPost() throws Exception {
        File file = File.createTempFile("avatar", ".jpg");
        // The server must store exactly these bytes, which checks the multipart body byte for
        // byte.
        Files.write(file.toPath(), new byte[]{1, 2, 3, 13, 10, 45, 45});
        HashMap<String, Object> fields = new HashMap<>();
        fields.put("file", file);
        Result<String> upload = new Result<>();
        // The id=1 in the query matches userById(1) checked below; the reply text must contain
        // /avatar/1.jpg.
        client.uploadMultipart(ApiUrls.getApiUrl("interface/update-avatar.php?id=1"), fields, upload);
        assertTrue(upload.await().value.contains("/avatar/1.jpg"));
        assertEquals(Arrays.toString(new byte[]{1, 2, 3, 13, 10, 45, 45}), Arrays.toString(server.store.userById(1).avatar));
    }

    @Test
    public void loginCookieIsSentBackAndUnauthorizedIs401() throws Exception {
        Result<BindLitsBean> anonymous = new Result<>();
        client.getParsed(ApiUrls.getUrl(ApiConstants.BIND_LIST), BindLitsBean.class, map(), anonymous);
        // With no login, the error message is expected to be the status text "401", and the
        // callback must arrive on the main thread.
        assertEquals("401", anonymous.await().error);
        assertTrue(anonymous.onMain);
        assertFalse(client.hasToken());

        Result<LoginBean> login = new Result<>();
        client.getParsed(ApiUrls.getApiUrl(ApiConstants.LOGIN), LoginBean.class, map("username", "61234567", "password", "abc12345"), login);
        // Only waits here; success is shown by hasToken turning true, which the next request then
        // needs.
        login.await();
        assertTrue(client.hasToken());

        Result<BindLitsBean> bound = new Result<>();
        client.getParsed(ApiUrls.getUrl(ApiConstants.BIND_LIST), BindLitsBean.class, map(), bound);
        // Same request as the anonymous one, now expected to succeed, so the login cookie must be
        // sent back.
        assertEquals(0, bound.await().value.code);
    }

    @Test
    public void formPostReplyThatIsNotJsonReportsParseError() throws Exception {
        Result<BaseRespone> reply = new Result<>();
        // Posts to a server file that is not JSON; the call must fail with code 3 and never set a
        // value.
        client.postFormParsed(server.url() + "h5/page.zip", BaseRespone.class, map(), reply);
        assertEquals(3, reply.await().code);
        assertNull(reply.value);
    }

    @Test
    public void downloadOfMissingFileReportsStatusAndLeavesNoFile() throws Exception {
        File dir = Files.createTempDirectory("download").toFile();
        Result<File> download = new Result<>();
        // For a missing file the error message is the status text "404", and no x.zip may be left
        // in dir.
        client.downloadFile(server.url() + "files/missing.zip", "x.zip", dir, download);
        assertEquals("404", download.await().error);
        assertFalse(new File(dir, "x.zip").exists());
    }
}
