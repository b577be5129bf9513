/*
 * Fetches an XML version document over HTTP with OkHttp and turns each android element into a
 * Version that is handed to a VersionCallback. checkVersion sends an asynchronous GET, reads the
 * response body whole and passes it to parseVersionXml, which fires the callback as each android
 * element closes. The callback therefore runs on OkHttp's background thread, and the parser's
 * return value is discarded.
 */
package com.ralrara.framework.util;

import android.util.Log;

import com.ralrara.framework.model.Version;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class VersionChecker {

    private String url;
    private VersionCallback callback;
    public static final int UPDATE_REQUEST_CODE = 110;

    public VersionChecker(String url, VersionCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    private Version parseVersionXml(InputStream is) {
        if (is == null) {
            return null;
        }
        Version vInfo = null;
        //创建一个xml解析的工厂
        XmlPullParserFactory factory;
        try {
            factory = XmlPullParserFactory.newInstance();
            //获得xml解析类的引用
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(is, "UTF-8");
            //触发第一个事件
            int eventCode = parser.getEventType();
            // Child tags are read only while inside an android element; the same tag names
            // elsewhere are ignored.
            boolean isAndroid = false;//控制是否为android节点
            while (eventCode != XmlPullParser.END_DOCUMENT) {
                String nodeName = parser.getName();
                System.out.println("--------node name=" + nodeName);
                System.out.println("--------isAndroid=" + isAndroid);
                switch (eventCode) {
                    case XmlPullParser.START_TAG:
                        if ("android".equals(nodeName)) {
                            isAndroid = true;
                            // Each android element gets a new Version, so several such elements
                            // trigger the callback several times and the method returns the last
                            // one.
                            vInfo = new Version();
                        } else if ("version".equals(nodeName) && isAndroid) {
                            // nextText moves the parser onto the child's end tag, so the loop's
                            // next() steps past it without reaching the END_TAG case.
                            vInfo.setVersion(parser.nextText());
                        } else if ("description".equals(nodeName) && isAndroid) {
                            String description = vInfo.getDescription();
                            if (description == null) {
                                vInfo.setDescription(parser.nextText());
                            } else {
                                // Repeated description tags are joined with newlines: "Fix A"
                                // followed by "Fix B" gives "Fix A\nFix B".
                                vInfo.setDescription(description + "\n" + parser.nextText());
                            }
                        } else if ("level".equals(nodeName) && isAndroid) {
                            vInfo.setLevel(parser.nextText());
                        } else if ("verCode".equals(nodeName) && isAndroid) {
                            vInfo.setVersionCode(parser.nextText());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if ("android".equals(nodeName)) {
                            isAndroid = false;
                            callback.onVersionParsed(vInfo);
                        }
                        break;
                    default:
                        break;
                }
                eventCode = parser.next();
            }
        } catch (XmlPullParserException e) {
            // On a parse or read error the loop stops and returns whatever was built so far, which
            // may be null or a Version never passed to the callback.
            Log.e("VersionPull", "---XML数据有问题---" + e.getMessage());
        } catch (IOException e) {
            Log.e("VersionPull", "---XML取值失败---" + e.getMessage());
        }
        return vInfo;
    }

    public void checkVersion() {
        OkHttpClient client = new OkHttpClient();
        //构建 Request
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        //调用请求
        Call call = client.newCall(request);
        //异步提交请求
        call.enqueue(new Callback() {
            // A failed request calls no method on the callback.
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is buffered in memory before parsing starts.
                InputStream inputStream = new ByteArrayInputStream(response.body().string().getBytes());
                parseVersionXml(inputStream);
            }
        });
    }

    public interface VersionCallback {
        void onVersionParsed(Version version);
    }
}
