/*
 * Sends HTTP requests through one shared OkHttp client and hands every outcome to a ResultCallback
 * on the Android main thread. Each request method builds a URL or body from a parameter map,
 * enqueues the call, and turns the OkHttp callback into notifySuccess, notifyError or
 * notifyProgress, which post onto mainHandler. Most request methods also arm a Handler timer that
 * shares a small `finished` list with the call's callback: if no callback has run by the deadline,
 * the timer cancels the call and reports ERROR_TIMEOUT, and the callback then sees the
 * cancellation and stays silent. Cookies live in a CookieCache that serves as the client's cookie
 * jar, and the methods that take a Class parse bodies with the shared Gson. The nested Gson
 * adapter classes change how nulls, strings, lists and failed values are read.
 */
package com.android.core;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.android.core.Cache.CookieCache;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * 网络请求客户端，原理是对接okhttp3
 */
public class NetworkClient {
    /**
     * Written only inside the synchronized block of getInstance; volatile makes the fully built
     * client visible to threads that read it without taking the lock.
     */
    private static volatile NetworkClient instance;
    /**
     * Content type for the hand-encoded "key=value&key=value" bodies built by the public post
     * methods; postFormFields lets FormBody set its own type instead.
     */
    private final static MediaType FORM_MEDIA_TYPE = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
    private final static MediaType MARKDOWN_MEDIA_TYPE = MediaType.parse("text/x-markdown; charset=utf-8");
    /**
     * Used for raw file uploads and for the file parts built by createProgressBody.
     */
    private final static MediaType OCTET_STREAM_TYPE = MediaType.parse("application/octet-stream");
    private final static String TAG = NetworkClient.class.getSimpleName();
    /**
     * Built once in the constructor. The upload methods derive per-call clients from it with
     * newBuilder, and those share its dispatcher, connection pool, interceptors and cookie jar, so
     * cancelAll also reaches their calls.
     */
    private OkHttpClient client;
    //默认请求时长（毫秒）
    private int defaultTimeout = 20000;
    //网络错误
    private int ERROR_NETWORK = 1;
    //请求超时
    private int ERROR_TIMEOUT = 2;
    //响应异常
    private int ERROR_HTTP = 10000;
    //数据解析异常
    private int ERROR_PARSE = 3;
    /**
     * Bound to the main looper in the constructor. Every notify method posts through it, so
     * callbacks run on the main thread whichever OkHttp worker thread produced the result.
     */
    private Handler mainHandler;
    /**
     * Parses response bodies for the methods that take a Class; its one custom factory comes from
     * DefaultValueTypeAdapterFactory.
     */
    private Gson gson;

    /**
     * Wraps whatever adapter Gson would otherwise choose for each type. getDelegateAdapter skips
     * this factory itself, so the wrapper does not end up wrapping itself.
     */
    public class SafeTypeAdapterFactory implements TypeAdapterFactory {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            final TypeAdapter<T> delegate = gson.getDelegateAdapter(SafeTypeAdapterFactory.this, type);
            return new TypeAdapter<T>() {
                // Consumes the next token if there is one. A scalar is read and dropped, and a
                // name is read together with the value after it. For an array or object, the
                // method enters it, consumes one nested value by recursion, then reads its end
                // token.
                private void skipRecursively(JsonReader in) throws IOException {
                    if (in.hasNext()) {
                        JsonToken token = in.peek();
                        if (token == JsonToken.STRING) {
                            in.nextString();
                        } else if (token == JsonToken.BEGIN_ARRAY) {
                            in.beginArray();
                            skipRecursively(in);
                            in.endArray();
                        } else if (token == JsonToken.BEGIN_OBJECT) {
                            in.beginObject();
                            skipRecursively(in);
                            in.endObject();
                        } else if (token == JsonToken.END_ARRAY) {
                            in.endArray();
                        } else if (token == JsonToken.END_OBJECT) {
                            in.endObject();
                        } else if (token == JsonToken.NUMBER) {
                            in.nextString();
                        } else if (token == JsonToken.BOOLEAN) {
                            in.nextBoolean();
                        } else if (token == JsonToken.NAME) {
                            in.nextName();
                            skipRecursively(in);
                        } else if (token == JsonToken.NULL) {
                            in.nextNull();
                        }
                    }
                }
                // Writing goes straight to the delegate; only reading is guarded.
                @Override public void write(JsonWriter out, T value) throws IOException {
                    delegate.write(out, value);
                }
                @Override
                public T read(JsonReader in) throws IOException{
                    try {
                        return delegate.read(in);
                    } catch (Throwable e) {
                        in.skipValue();
                        return null;
                    }
                }
            };
        }
    }

    /**
     * For a JSON array, builds the list with a new default Gson, so none of this client's adapters
     * apply to its elements. Any other JSON, such as {} or a string, becomes
     * Collections.EMPTY_LIST, which is shared and immutable, so callers cannot add to it.
     */
    public class ListDeserializer implements JsonDeserializer<List> {
      @Override
      public List deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
           Log.e("tag","deserialize array");
           if (json.isJsonArray()) {
               return new Gson().fromJson(json,typeOfT);
           }
           return Collections.EMPTY_LIST;
       }
   }

    /**
     * Reading maps JSON null to "", so a null in the input never leaves a String field null.
     * nextString also accepts a number token and returns its text, turning 42 into "42". Writing
     * keeps a Java null as JSON null. Reading {"name":null} gives "", which is then written back
     * as "name":"".
     */
    public class EmptyStringAdapter extends TypeAdapter<String> {
        @Override
        public String read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return "";
            }
            return reader.nextString();
        }

        @Override
        public void write(JsonWriter writer, String value) throws IOException {
            if (value == null) {
                writer.nullValue();
                return;
            }
            writer.value(value);
        }
    }

    /**
     * Returns EmptyStringAdapter only when the raw type is exactly String. Returning null for
     * every other type tells Gson to ask the next factory.
     */
    public class StringAdapterFactory<T> implements TypeAdapterFactory {

        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            Class<T> rawType = (Class<T>) type.getRawType();
            if (rawType == String.class) {
                return (TypeAdapter<T>) new EmptyStringAdapter();
            }
            return null;
        }
    }

    /**
     * Passed to the client as its cookie jar, so cookies set by responses are sent with later
     * requests. clearCookies and hasToken work on the same cookie store.
     */
    private CookieCache cache;
    /**
     * The application context from getInstance. newRequestBuilder reads the device id and version
     * name from it on every request.
     */
    private Context context;

    /**
     * Called only by getInstance, which passes the application context.
     */
    private NetworkClient(Context context){
        cache = new CookieCache(context);

        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                try {
                    Log.i(TAG, message);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, message);
                }
            }
        });

        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        // Added as an application interceptor. Clients derived with newBuilder copy it, so upload
        // calls pass through it as well.
        builder.addInterceptor(new FullscreenHost());
        // OkHttp's own limits are 20 s to connect and 60 s per read or write. The Handler timers
        // in the request methods, 20000 ms by default, usually end a slow call first.
        this.client = builder
                             .connectTimeout(20, TimeUnit.SECONDS)
                             .readTimeout(60, TimeUnit.SECONDS)
                             .writeTimeout(60, TimeUnit.SECONDS)
                             .cookieJar(cache)
                             .build();
        this.mainHandler = new Handler(context.getMainLooper());
        // Only DefaultValueTypeAdapterFactory is registered here; the nested adapter classes above
        // take part only where they are registered explicitly.
        this.gson = new GsonBuilder()
                .registerTypeAdapterFactory(DefaultValueTypeAdapterFactory.createDefault())
                .create();
        this.context = context;
    }

    /**
     * Uses double-checked locking. Only the first call's context is used, and it is first reduced
     * to the application context, so the singleton never keeps an Activity alive; later calls
     * ignore their argument.
     */
    public static NetworkClient getInstance(Context context) {
        if (instance == null) {
            synchronized (NetworkClient.class) {
                if (instance == null) {
                    instance = new NetworkClient(context.getApplicationContext());
                }
            }
        }

        return instance;
    }

    /**
     * Sends params as an OkHttp FormBody, which percent-encodes both keys and values. Its timer
     * cancels the call after defaultTimeout no matter what: a call still running then fails into
     * onFailure and is reported as ERROR_NETWORK, while a finished call is unaffected.
     */
    private <T> Call postFormFields(String url, HashMap<String, String> params, final ResultCallback<T> callback) {
        try {
            FormBody.Builder formBuilder = new FormBody.Builder();
            Iterator<String> iterator = params.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // FormBody rejects a null value by throwing. The catch below logs it and returns
                // null before anything is enqueued.
                formBuilder.add(key, params.get(key));
            }
            FormBody formBody = formBuilder.build();
            final Request request = newRequestBuilder().url(url).post(formBody).build();
            final Call call = this.client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String resultJson;
                        try {
                            resultJson = response.body().string();
                        } catch (Exception ex) {
                            notifyError("访问失败", ERROR_HTTP, callback);
                            return;
                        }

                        notifySuccess(resultJson, callback);
                    } else {
                        notifyError(response.code() + "", ERROR_HTTP, callback);
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    notifyError("访问失败", ERROR_NETWORK, callback);
                    Log.e(TAG, e.toString());
                }
            });
            // new Handler() binds to the calling thread's Looper. This method, and every method
            // here that arms a timer, must therefore be called from a thread that has one, such as
            // the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    call.cancel();
                }
            }, defaultTimeout);
            return call;
        } catch (Exception ex) {
            Log.e(TAG, ex.toString());
            return null;
        }
    }

    /**
     * The shared base for the query, path and form requests. Upload and download requests are
     * built without it and carry none of these headers.
     */
    private Request.Builder newRequestBuilder() {
        HashMap<String, String> map = new HashMap<>();
        // Any Accept-Encoding header, even an empty one, stops OkHttp from adding gzip and
        // decompressing on its own. IMEI and version are read from the context for each request,
        // and platform is always "10".
        return new Request.Builder()
                    .addHeader("Accept-Encoding", "")
                    .addHeader("IMEI", DeviceUtils.getDeviceId(context))
                    .addHeader("version", DeviceUtils.getVersionName(context))
                    .addHeader("platform", "10");
    }

    /**
     * 采用指定请求时长对请求地址进行访问
     *
     * @param url     请求地址
     * @param params  参数
     * @param timeout 指定的超时时间
     * @param <T>
     * @return 可取消的任务
     */
    public <T> Call getWithTimeout(String url, HashMap<String, String> params, int timeout, final ResultCallback<T> callback) {
        // Keys are appended as they are and values go through URLEncoder, joined with &. HashMap
        // iteration order decides the order of pairs. For example, {"q":"a b"} becomes "q=a+b".
        StringBuilder sb = new StringBuilder();
        try {
            Iterator<String> iterator = params.keySet().iterator();
            int idx = 0;
            while (iterator.hasNext()) {
                String key = iterator.next();

                if (idx > 0)
                    sb.append("&");
                sb.append(String.format("%s=%s", key, URLEncoder.encode(params.get(key))));
                idx++;
            }
            if (sb.toString() != null && sb.toString() != "")
                url = String.format("%s?%s", url, sb.toString());
            final Request request = newRequestBuilder().url(url).build();
            final Call call = this.client.newCall(request);
            // Shared between the OkHttp callback thread and the timer. It holds nothing until a
            // callback runs, and the timer checks only whether it is empty.
            final ArrayList<String> finished = new ArrayList<String>();
            call.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Marked before the cancel check, so a timer that fires after any callback
                    // finds it non-empty and reports nothing.
                    finished.add("finish");
                    // Once the timer has canceled the call and reported ERROR_TIMEOUT, the failure
                    // OkHttp raises for the cancellation, or a late response, arrives here and is
                    // dropped. The caller gets exactly one outcome. Calls ended by cancelAll are
                    // also silent here.
                    if (call.isCanceled())
                        return;
                    if (response.isSuccessful()) {
                        String resultJson;
                        try {
                            resultJson = response.body().string();
                        } catch (Exception ex) {
                            notifyError("访问失败", ERROR_HTTP, callback);
                            return;
                        }
                        notifySuccess(resultJson, callback);
                    } else {
                        notifyError(response.code() + "", ERROR_HTTP, callback);
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    finished.add("finish");
                    if (call.isCanceled())
                        return;
                    notifyError("访问失败", ERROR_NETWORK, callback);
                    Log.e(TAG, e.toString());
                }
            });
            // A zero or negative timeout falls back to the default, so 0 means 20000 ms.
            if (timeout <= 0)
                timeout = defaultTimeout;
            // Runs on the calling thread's looper after timeout ms. If no callback has marked
            // `finished`, it cancels the call and reports ERROR_TIMEOUT itself: with timeout 5000
            // and a server that answers after 8 s, the caller sees only the timeout error.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (finished.size() > 0)
                        return;
                    call.cancel();
                    notifyError("访问失败", ERROR_TIMEOUT, callback);
                }
            }, timeout);
            return call;
        } catch (Exception ex) {
            Log.e(TAG, ex.toString());
            return null;
        }
    }

    /**
     * 采用默认请求时长对请求地址进行访问
     *
     * @param url     请求地址
     * @param params  参数
     * @param <T>
     * @return 可取消的任务
     */
    public <T> Call get(String url, HashMap<String, String> params, ResultCallback<T> callback) {
        // Passes the 20000 ms default; all the work is in getWithTimeout.
        return getWithTimeout(url, params, defaultTimeout, callback);
    }

    /**
     * 使用指定时长的post请求，双向都是字符串
     *
     * @param url      请求地址
     * @param params   请求参数
     * @param timeout  超时时间
     * @param callback 回调函数
     * @param <T>
     * @return 可取消的请求
     */
    public <T> Call postFormWithTimeout(String url, HashMap<String, String> params, int timeout, final ResultCallback<T> callback) {
        // Same flow as getWithTimeout, except the encoded pairs travel as the POST body instead of
        // the query string.
        String paramString = null;
        try {
            StringBuilder sb = new StringBuilder();
            Iterator<String> iterator = params.keySet().iterator();
            int idx = 0;
            while (iterator.hasNext()) {
                String key = iterator.next();

                if (idx > 0)
                    sb.append("&");
                // Only values are URL-encoded, so {"msg":"a&b"} becomes msg=a%26b. A key
                // containing & or = would be sent as written.
                sb.append(String.format("%s=%s", key, URLEncoder.encode(params.get(key))));
                idx++;
            }
            paramString = sb.toString();
            // The body is the plain encoded string, sent with the form content type declared
            // above.
            RequestBody requestBody = RequestBody.create(FORM_MEDIA_TYPE, paramString);
            Request request = newRequestBuilder()
                    .url(url)
                    .post(requestBody)
                    .build();
            final Call call = this.client.newCall(request);
            final ArrayList<String> finished = new ArrayList<String>();
            call.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    finished.add("finish");

                    // Drops the outcome of a call the timer or cancelAll already ended, so the
                    // caller is not told twice.
                    if (call.isCanceled())
                        return;
                    if (response.isSuccessful()) {
                        String resultJson;
                        try {
                            resultJson = response.body().string();
                        } catch (Exception ex) {
                            notifyError("访问失败", ERROR_HTTP, callback);
                            return;
                        }
                        notifySuccess(resultJson, callback);
                    } else
                        notifyError(response.code() + "", ERROR_HTTP, callback);
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    finished.add("finish");
                    if (call.isCanceled())
                        return;
                    notifyError("访问失败", ERROR_NETWORK, callback);
                    Log.e(TAG, e.toString());
                }
            });
            // A zero or negative timeout falls back to defaultTimeout. It is read only by the
            // timer below, after the call is already enqueued.
            if (timeout <= 0)
                timeout = defaultTimeout;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (finished.size() > 0)
                        return;
                    call.cancel();
                    notifyError("访问失败", ERROR_TIMEOUT, callback);
                }
            }, timeout);
            return call;
        } catch (Exception ex) {
            Log.e(TAG, ex.toString());
            return null;
        }
    }

    /**
     * 使用默认时长的post请求，post参数为string,返回值是经过解析的类
     *
     * @param url      请求地址
     * @param clazz    返回值的类
     * @param params   post参数
     * @param callback 回调函数
     * @param <T>
     * @return 可取消的请求
     */
    public <T> Call postFormParsed(String url, final Class clazz, HashMap<String, String> params, final ResultCallback<T> callback) {
        // Encodes the body like postFormWithTimeout but parses a successful body into clazz. It
        // always waits the fixed defaultTimeout, because it takes no timeout parameter.
        String paramString = null;
        try {
            StringBuilder sb = new StringBuilder();
            Iterator<String> iterator = params.keySet().iterator();
            int idx = 0;
            while (iterator.hasNext()) {
                String key = iterator.next();

                if (idx > 0)
                    sb.append("&");
                sb.append(String.format("%s=%s", key, URLEncoder.encode(params.get(key))));
                idx++;
            }
            paramString = sb.toString();
            RequestBody requestBody = RequestBody.create(FORM_MEDIA_TYPE, paramString);
            Request request = newRequestBuilder()
                    .url(url)
                    .post(requestBody)
                    .build();
            final Call call = this.client.newCall(request);
            final ArrayList<String> finished = new ArrayList<String>();
            call.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    finished.add("finish");

                    if (call.isCanceled())
                        return;
                    if (response.isSuccessful()) {
                        String resultJson;
                        try {
                            resultJson = response.body().string();
                        } catch (Exception ex) {
                            notifyError("访问失败", ERROR_HTTP, callback);
                            return;
                        }
                        // The try covers only fromJson, because notifySuccess just posts. An
                        // exception thrown by onSuccess surfaces later inside notifySuccess's own
                        // catch. An empty body makes Gson return null, which is delivered as a
                        // successful null result.
                        try {
                            notifySuccess(gson.fromJson(resultJson, clazz), callback);
                        } catch (Exception err) {
                            // A parse failure is reported with ERROR_PARSE.
                            notifyError("数据解析异常", ERROR_PARSE, callback);
                        }
                    } else
                        notifyError(response.code() + "", ERROR_HTTP, callback);
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    finished.add("finish");
                    if (call.isCanceled())
                        return;
                    notifyError("访问失败", ERROR_NETWORK, callback);
                    Log.e(TAG, e.toString());
                }
            });
            // The timer here always uses defaultTimeout, 20000 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (finished.size() > 0)
                        return;
                    call.cancel();
                    notifyError("访问失败", ERROR_TIMEOUT, callback);
                }
            }, defaultTimeout);
            return call;
        } catch (Exception ex) {
            Log.e(TAG, ex.toString());
            return null;
        }
    }

    /**
     * 使用默认时长的post请求，双向都为字符串
     *
     * @param url
     * @param params
     * @param callback
     * @param <T>
     * @return
     */
    public <T> Call postForm(String url, HashMap<String, String> params, final ResultCallback<T> callback) {
        // Passes defaultTimeout to postFormWithTimeout.
        return postFormWithTimeout(url, params, defaultTimeout, callback);
    }

    /**
     * 请求取消
     */
    public void cancelAll() {
        // Cancels every queued and running call on the dispatcher, including the upload clients
        // derived from it. The timer-guarded methods then deliver nothing at all. postFormFields,
        // the uploads and the downloads lack the isCanceled check, so they report their network
        // error.
        client.dispatcher().cancelAll();
    }

    /**
     * 上传
     *
     * @param url
     * @param paramString
     * @param callback
     * @param <T>
     */
    public <T> void uploadFile(String url, String paramString, final ResultCallback<T> callback) {
        // paramString is a file path, and the file is sent as the whole octet-stream body. No call
        // is returned, so only cancelAll can stop the upload, and the request has none of
        // newRequestBuilder's headers.
        File file = new File(paramString);
        RequestBody requestBody = RequestBody.create(OCTET_STREAM_TYPE, file);
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        // The derived client raises the write timeout to 50 s and keeps the base client's other
        // settings. No Handler timer is armed, so the only limits are OkHttp's own.
        client
                .newBuilder()
                .writeTimeout(50, TimeUnit.SECONDS)
                .build()
                .newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            String resultJson;
                            try {
                                resultJson = response.body().string();
                            } catch (Exception ex) {
                                notifyError("访问失败", ERROR_HTTP, callback);
                                return;
                            }
                            notifySuccess(resultJson, callback);
                        } else
                            notifyError(response.code() + "", ERROR_HTTP, callback);

                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e(TAG, e.toString());
                        notifyError("上传失败", ERROR_NETWORK, callback);
                    }
                });
    }

    /**
     * 从网络上获取文件内容，流式写入到磁盘
     *
     * @param url
     * @param callback
     * @param <T>
     */
    public <T> void downloadFile(String url, String dirName, File storagePath, final ProgressCallback<File> callback) {
        // Streams the body to storagePath/dirName, passing on progress for each chunk, and
        // succeeds with that File. No Handler timer is armed.
        File downloadFile = new File(storagePath, dirName);
        // Any earlier file at the target path is removed before the request starts.
        if (downloadFile.exists())
            downloadFile.delete();
        Request request = new Request.Builder()
                .url(url)
                .build();
        client
                .newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e(TAG, e.toString());
                        notifyError("下载失败", ERROR_NETWORK, callback);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        InputStream is = null;
                        // The copy buffer caps each read, and therefore each progress step, at
                        // 2048 bytes.
                        byte[] buf = new byte[2048];
                        int len = 0;
                        FileOutputStream fos = null;
                        long current=0;
                        try {
                            if (!response.isSuccessful()) {
                                notifyError(response.code() + "", ERROR_HTTP, callback);
                                return;
                            }
                            // OkHttp returns -1 when the length is unknown, so the callback then
                            // gets total -1 in every progress call.
                            long total = response.body().contentLength();

                            Log.e(TAG, "total------>" + total);
                            is = response.body().byteStream();
                            fos = new FileOutputStream(downloadFile);
                            // Each read may return fewer bytes than the buffer holds. A 5000-byte
                            // body read in full chunks reports 2048, 4096 and 5000 as current, and
                            // each report is a separate post to the main thread.
                            while ((len = is.read(buf)) != -1) {
                                current += len;
                                fos.write(buf, 0, len);
                                Log.e(TAG, "current------>" + current);
                                notifyProgress(total, current, callback);
                            }
                            fos.flush();
                            // Success is posted only after the whole stream is copied and flushed.
                            notifySuccess(downloadFile, callback);
                        } catch (IOException ex) {
                            Log.e(TAG, ex.toString());
                            notifyError("下载失败", ERROR_HTTP, callback);
                        } finally {
                            // Closing both streams is attempted even when the body was not
                            // successful. A failure while closing is only logged, because the
                            // outcome has already been reported.
                            try {
                                if (is != null)
                                    is.close();
                                if (fos != null)
                                    fos.close();
                            } catch (IOException e) {
                                Log.e(TAG, e.toString());
                            }
                        }
                    }
                });
    }

    /**
     * Acts as a cache: if the file already exists it is returned at once and no request is made. A
     * partly written file is removed when the download fails.
     */
    public <T> void downloadFileOrCached(String url, String fileName, String path, final ResultCallback<T> callback) {
        // On a cache hit, success is still posted to the main thread, so the callback runs later,
        // never inside this call.
        File file = new File(path, fileName);
        if (file.exists()) {
            notifySuccess(file, callback);
            return;
        }
        Request request = new Request.Builder()
                .url(url)
                .build();
        client
                .newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e(TAG, e.toString());
                        notifyError("下载失败", ERROR_NETWORK, callback);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        InputStream is = null;
                        byte[] buf = new byte[2048];
                        int len = 0;
                        FileOutputStream fos = null;
                        long current = 0;
                        try {
                            // Only status 200 is accepted, so a 204 or 206 is also reported as a
                            // missing file.
                            if (response.code() != 200) {
                                notifyError("下载文件不存在！",ERROR_HTTP, callback);
                                return;
                            }
                            long total = response.body().contentLength();
                            Log.e(TAG, "total------>" + total);
                            is = response.body().byteStream();
                            fos = new FileOutputStream(file);
                            while ((len = is.read(buf)) != -1) {
                                current += len;
                                fos.write(buf, 0, len);
                                Log.e(TAG, "current------>" + current);
                                // Progress is sent only when the callback is a ProgressCallback; a
                                // plain ResultCallback gets just the final result.
                                notifyProgress(total, current, callback instanceof ProgressCallback ? (ProgressCallback) callback : null);
                            }
                            fos.flush();
                            notifySuccess(file, callback);
                        } catch (Exception ex) {
                            Log.e(TAG, ex.toString());
                            // A non-null stream means the file has been created, so the file is
                            // deleted only after that point and never when the failure came
                            // earlier.
                            if (fos != null)
                                file.delete();
                            notifyError("下载失败", ERROR_HTTP, callback);
                        } finally {
                            try {
                                if (is != null)
                                    is.close();
                                if (fos != null)
                                    fos.close();
                            } catch (IOException e) {
                                Log.e(TAG, e.toString());
                            }
                        }
                    }
                });

    }

    /**
     * 文件上传实现类（表单方式）
     *
     * @param url
     * @param fields
     * @param callback
     * @param <T>
     */
    public <T> void uploadMultipart(String url, HashMap<String, Object> fields, final ResultCallback<T> callback) {
        // A File value becomes a file part, and anything else becomes a text part from toString.
        // No timer is armed and no call is returned.
        try {
            MultipartBody.Builder multiparBuilder = new MultipartBody.Builder();

            multiparBuilder.setType(MultipartBody.FORM);
            Iterator<String> iter = fields.keySet().iterator();
            while (iter.hasNext()) {
                String key = iter.next();
                Object value = fields.get(key);
                // A null value throws in toString. The outer catch logs it, nothing is sent, and
                // the callback is never called.
                if (!(value instanceof File)) {
                    multiparBuilder.addFormDataPart(key, value.toString());
                } else {
                    File file = (File) value;
                    // Every file part is declared image/jpeg whatever it contains, with the part's
                    // filename taken from File.getName.
                    multiparBuilder.addFormDataPart(key, file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));
                }
            }
            RequestBody requestBody = multiparBuilder.build();
            // Built without newRequestBuilder, so the device headers are not sent.
            Request request = new Request.Builder()
                    .url(url)
                    .post(requestBody)
                    .build();
            client
                    .newBuilder()
                    .writeTimeout(50, TimeUnit.SECONDS)
                    .build()
                    .newCall(request)
                    .enqueue(new Callback() {
                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            if (response.isSuccessful()) {
                                String resultJson;
                                try {
                                    resultJson = response.body().string();
                                } catch (Exception ex) {
                                    notifyError("访问失败", ERROR_HTTP, callback);
                                    return;
                                }
                                notifySuccess(resultJson, callback);
                            } else
                                notifyError(response.code() + "", ERROR_HTTP, callback);

                        }

                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.e(TAG, e.toString());
                            notifyError("上传失败", ERROR_NETWORK, callback);
                        }
                    });
        } catch (Exception ex) {
            Log.e(TAG, ex.toString());
        }
    }

    /**
     * Same as uploadMultipart, except file parts report write progress to callback through
     * createProgressBody and are declared octet-stream.
     */
    public <T> void uploadMultipartWithProgress(String url, HashMap<String, Object> fields, final ProgressCallback<T> callback) {
        try {
            MultipartBody.Builder multiparBuilder = new MultipartBody.Builder();

            multiparBuilder.setType(MultipartBody.FORM);
            Iterator<String> iter = fields.keySet().iterator();
            while (iter.hasNext()) {
                String key = iter.next();
                Object value = fields.get(key);
                if (!(value instanceof File)) {
                    multiparBuilder.addFormDataPart(key, value.toString());
                } else {
                    File file = (File) value;
                    // With several File values, progress reports from each part reach the same
                    // callback with that part's own total.
                    multiparBuilder.addFormDataPart(key, file.getName(), createProgressBody(OCTET_STREAM_TYPE, file, callback));
                }
            }
            RequestBody requestBody = multiparBuilder.build();
            Request request = new Request.Builder()
                    .url(url)
                    .post(requestBody)
                    .build();
            client
                    .newBuilder()
                    .writeTimeout(50, TimeUnit.SECONDS)
                    .build()
                    .newCall(request)
                    .enqueue(new Callback() {
                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            if (response.isSuccessful()) {
                                String resultJson;
                                try {
                                    resultJson = response.body().string();
                                } catch (Exception ex) {
                                    notifyError("访问失败", ERROR_HTTP, callback);
                                    return;
                                }
                                notifySuccess(resultJson, callback);
                            } else
                                notifyError(response.code() + "", ERROR_HTTP, callback);

                        }

                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.e(TAG, e.toString());
                            notifyError("上传失败", ERROR_NETWORK, callback);
                        }
                    });
        } catch (Exception ex) {
            Log.e(TAG, ex.toString());
        }
    }

    /**
     * Exceptions thrown by onSuccess are caught and printed. A ClassCastException from a callback
     * whose T does not match the posted String, File or parsed object therefore stays inside this
     * Runnable.
     */
    private void notifySuccess(final Object result, final ResultCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (callback != null)
                        callback.onSuccess(result);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Unlike notifySuccess, an exception thrown from onError is not caught here. message is either
     * a fixed text or an HTTP status code as a string, and code is one of the ERROR_ values.
     */
    private void notifyError(final String message, final int code, final ResultCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null)
                    callback.onError(message, code);
            }
        });
    }

    /**
     * A null callback is allowed: downloadFileOrCached passes null for callbacks that are not
     * ProgressCallback, and the posted Runnable then does nothing.
     */
    private void notifyProgress(final long total, final long current, final ProgressCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback!= null)
                    callback.onProgress(total, current);
            }
        });
    }

    /**
     * Empties the same store the client uses as its cookie jar, so later requests carry no cookies
     * until responses set new ones; hasToken then returns false.
     */
    public void clearCookies() {
        cache.getCookieStore().clear();
    }

    /**
     * The returned body streams file into the request and posts progress after each chunk. Because
     * contentLength returns the file size, the body is sent with a known length.
     */
    public <T> RequestBody createProgressBody(final MediaType mediaType, final File file, final ProgressCallback<T> callback) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return mediaType;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                try {
                    Source source = null;
                    source = Okio.source(file);
                    long total = 0;
                    long read, current = 0;
                    // total is the file size, so the last progress call reports current equal to
                    // total when the whole file is written.
                    total = contentLength();
                    Buffer buffer = new Buffer();
                    long max = 2048L;
                    // Reads at most 2048 bytes into the okio Buffer per step, then moves them to
                    // the sink. A 3000-byte file gives progress at 2048 and 3000.
                    while ((read = source.read(buffer, max)) != -1) {
                        sink.write(buffer, read);
                        current += read;
                        Log.e(TAG, "current------>" + current);
                        notifyProgress(total, current, callback);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public long contentLength() {
                // Read from the file system at each call, so it matches the file as it is when
                // OkHttp asks.
                return file.length();
            }
        };
    }

    /**
     * The same Gson this client parses with, including its default-value factory.
     */
    public Gson getGson() {
        return this.gson;
    }

    /**
     * The shared client. Calls made on it use the same cookie jar and interceptor but get no
     * headers from newRequestBuilder and no main-thread delivery.
     */
    public OkHttpClient getClient() {
        return this.client;
    }

    /**
     * Both methods are called on the main thread through mainHandler. T is not checked: onSuccess
     * receives a String, a File or a Gson-parsed object, depending on the method used.
     */
    public interface ResultCallback<T> {
        void onSuccess(T result);

        void onError(String message, int code);
    }

    /**
     * Progress回调接口
     *
     * @param <T>
     */
    public interface ProgressCallback<T> extends ResultCallback<T> {
        /**
         * current grows by at most 2048 bytes per call. total is -1 for downloads whose length the
         * server does not send.
         */
        void onProgress(long total, long current);
    }

    /**
     * True if any stored cookie name contains "token" anywhere, case-sensitively. "access_token"
     * and "tokenId" match, but "Token" does not.
     */
    public boolean hasToken() {
        if (cache.getCookieStore().getCookies().size() > 0) {
            for (Cookie cookie : cache.getCookieStore().getCookies()) {
                if (cookie.name() != null && cookie.name().contains("token"))
                    return true;
            }
        }
        return false;
    }

    public static final int STATUS_IDLE = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_DONE = 2;

    /**
     * Like postFormParsed, but with a caller-chosen timeout, and with clazz optional.
     */
    public <T> Call postParsedWithTimeout(String url, final Class clazz, HashMap<String, String> params, int timeout, final ResultCallback<T> callback) {
        String paramString = null;
        try {
            StringBuilder sb = new StringBuilder();
            Iterator<String> iterator = params.keySet().iterator();
            int idx = 0;
            while (iterator.hasNext()) {
                String key = iterator.next();

                if (idx > 0)
                    sb.append("&");
                sb.append(String.format("%s=%s", key, URLEncoder.encode(params.get(key))));
                idx++;
            }
            paramString = sb.toString();
            RequestBody requestBody = RequestBody.create(FORM_MEDIA_TYPE, paramString);
            Request request = newRequestBuilder()
                    .url(url)
                    .post(requestBody)
                    .build();
            final Call call = this.client.newCall(request);
            final ArrayList<String> finished = new ArrayList<String>();
            call.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    finished.add("finish");
                    if (call.isCanceled())
                        return;
                    if (response.isSuccessful()) {
                        String resultJson;
                        try {
                            resultJson = response.body().string();
                        } catch (Exception ex) {
                            notifyError("访问失败", ERROR_HTTP, callback);
                            return;
                        }
                        try {
                            // A null clazz skips parsing and delivers the body string, as
                            // postFormWithTimeout does.
                            if (clazz != null)
                                notifySuccess(gson.fromJson(resultJson, clazz), callback);
                            else
                                notifySuccess(resultJson, callback);
                        } catch (Exception err) {
                            // A parse failure is reported with ERROR_PARSE.
                            notifyError("数据解析异常", ERROR_PARSE, callback);
                        }
                    } else {
                        notifyError(response.code() + "", ERROR_HTTP, callback);
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    finished.add("finish");
                    if (call.isCanceled())
                        return;
                    notifyError("访问失败", ERROR_NETWORK, callback);
                    Log.e(TAG, e.toString());
                }
            });
            // A zero or negative timeout falls back to defaultTimeout, used by the timer below.
            if (timeout <= 0)
                timeout = defaultTimeout;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (finished.size() > 0)
                        return;
                    call.cancel();
                    notifyError("访问失败", ERROR_TIMEOUT, callback);
                }
            }, timeout);
            return call;
        } catch (Exception ex) {
            Log.e(TAG, ex.toString());
            return null;
        }
    }

    /**
     * Passes defaultTimeout to postParsedWithTimeout.
     */
    public <T> Call postParsedDefault(String url, Class clazz, HashMap<String, String> params, ResultCallback<T> callback) {
        return postParsedWithTimeout(url, clazz, params, defaultTimeout, callback);
    }

    public <T> Call getPathParsed(String url, final Class clazz, ArrayList<String> params, final ResultCallback<T> callback) {
        StringBuilder sb = new StringBuilder();
        try {
            for (int i = 0; i < params.size(); i++) {
                sb.append(String.format("/%s", URLEncoder.encode(params.get(i))));
            }
            url = String.format("%s%s", url, sb.toString());
            final Request request = newRequestBuilder().url(url).build();
            final Call call = this.client.newCall(request);
            final ArrayList<String> finished = new ArrayList<String>();
            call.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    finished.add("finish");
                    if (call.isCanceled())
                        return;
                    if (response.isSuccessful()) {
                        String resultJson;
                        try {
                            resultJson = response.body().string();
                        } catch (Exception ex) {
                            notifyError("访问失败", ERROR_HTTP, callback);
                            return;
                        }
                        try {
                            notifySuccess(gson.fromJson(resultJson, clazz), callback);
                        } catch (Exception ex) {
                            Log.e("netclient", "gson Exception");
                            // Here a parse failure carries the HTTP status code as its message,
                            // together with ERROR_PARSE.
                            notifyError(response.code() + "", ERROR_PARSE, callback);
                        }
                    } else {
                        notifyError(response.code() + "", ERROR_HTTP, callback);
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    finished.add("finish");
                    if (call.isCanceled())
                        return;
                    notifyError("访问失败", ERROR_NETWORK, callback);
                    Log.e(TAG, e.toString());
                }
            });
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (finished.size() > 0)
                        return;
                    call.cancel();
                    notifyError("访问失败", ERROR_TIMEOUT, callback);
                }
            }, defaultTimeout);
            return call;
        } catch (Exception ex) {
            Log.e(TAG, ex.toString());
            return null;
        }
    }

    /**
     * Builds the query exactly as getWithTimeout does, then parses a successful body into clazz
     * with the shared Gson. It always uses defaultTimeout.
     */
    public <T> Call getParsed(String url, final Class clazz, HashMap<String, String> params, final ResultCallback<T> callback) {
        StringBuilder sb = new StringBuilder();
        try {
            Iterator<String> iterator = params.keySet().iterator();
            int idx = 0;
            while (iterator.hasNext()) {
                String key = iterator.next();

                if (idx > 0)
                    sb.append("&");
                sb.append(String.format("%s=%s", key, URLEncoder.encode(params.get(key))));
                idx++;
            }
            if (sb.toString() != null)
                url = String.format("%s?%s", url, sb.toString());
            final Request request = newRequestBuilder().url(url).build();
            final Call call = this.client.newCall(request);
            final ArrayList<String> finished = new ArrayList<String>();
            call.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    finished.add("finish");
                    if (call.isCanceled())
                        return;
                    if (response.isSuccessful()) {
                        String resultJson;
                        try {
                            resultJson = response.body().string();
                        } catch (Exception ex) {
                            Log.e("tag", ex.toString());
                            notifyError("访问失败", ERROR_HTTP, callback);
                            return;
                        }
                        try {
                            notifySuccess(gson.fromJson(resultJson, clazz), callback);
                        } catch (Exception ex) {
                            // This method reports a parse failure with code ERROR_HTTP and the
                            // parse message. Callers tell it apart from an HTTP error by the
                            // message, not the code.
                            notifyError("数据解析异常", ERROR_HTTP, callback);
                        }
                    } else {
                        notifyError(response.code() + "", ERROR_HTTP, callback);
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    finished.add("finish");
                    if (call.isCanceled())
                        return;
                    notifyError("访问失败", ERROR_NETWORK, callback);
                    Log.e(TAG, e.toString());
                }
            });
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (finished.size() > 0)
                        return;
                    call.cancel();
                    notifyError("访问失败", ERROR_TIMEOUT, callback);
                }
            }, defaultTimeout);
            return call;
        } catch (Exception ex) {
            Log.e(TAG, ex.toString());
            return null;
        }
    }

    /**
     * Builds the path as getPathParsed does but delivers the raw body string, with defaultTimeout
     * as the limit.
     */
    public <T> Call getPath(String url, ArrayList<String> params, final ResultCallback<T> callback) {
        StringBuilder sb = new StringBuilder();
        try {
            for (int i = 0; i < params.size(); i++) {
                sb.append(String.format("/%s", URLEncoder.encode(params.get(i))));
            }
            url = String.format("%s%s", url, sb.toString());
            final Request request = newRequestBuilder().url(url).build();
            final Call call = this.client.newCall(request);
            final ArrayList<String> finished = new ArrayList<String>();
            call.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    finished.add("finish");
                    if (call.isCanceled())
                        return;
                    if (response.isSuccessful()) {
                        String resultJson;
                        try {
                            resultJson = response.body().string();
                        } catch (Exception ex) {
                            notifyError("访问失败", ERROR_HTTP, callback);
                            return;
                        }
                        try {
                            notifySuccess(resultJson, callback);
                        } catch (Exception ex) {
                            return;
                        }
                    } else {
                        // 10000 is the same value as ERROR_HTTP, so callers see the same code as
                        // from the other methods.
                        notifyError(response.code() + "", 10000, callback);
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    finished.add("finish");
                    if (call.isCanceled())
                        return;
                    notifyError("访问失败", ERROR_NETWORK, callback);
                    Log.e(TAG, e.toString());
                }
            });
            // Same timer as the other guarded methods: it cancels and reports ERROR_TIMEOUT only
            // if neither callback has marked `finished` within 20000 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (finished.size() > 0)
                        return;
                    call.cancel();
                    notifyError("访问失败", ERROR_TIMEOUT, callback);
                }
            }, defaultTimeout);
            return call;
        } catch (Exception ex) {
            Log.e(TAG, ex.toString());
            return null;
        }
    }
}
