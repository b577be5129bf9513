/*
 * Runs a JSON message bridge between the page's JavaScript and the app over one WebView. Outgoing
 * calls go from send or callHandler through sendData into queueMessage. That method holds them in
 * startupMessageQueue until the first onPageFinished, then dispatchMessage runs them in the page.
 * Incoming text enters receiveMessage, moves to the main thread and goes to processMessage. There
 * a reply completes a stored ResponseCallback, and a call goes to a named or default
 * MessageHandler. Both maps and the counter are touched only on the main thread.
 */
package com.ralrara.framework.webViewJavascriptBridge;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * WebViewClient carrying the JavaScript bridge between the page and the app.
 * <p>
 * Messages are JSON objects. A call is {handlerName?, data, callbackId?}; the answer to a call that
 * carried a callbackId is {responseId, responseData}. The page sends them through the JavaScript
 * interface {@code window.WVJBInterface.receiveMessage(json)}; the app sends them by running
 * {@code WebViewJavascriptBridge._handleMessageFromJava(json)} in the page. The bridge script is put
 * into every page when it has loaded; what the app sends before the first page has loaded waits
 * until then.
 */
public class WVJBWebViewClient extends WebViewClient {
    private static final String TAG = "WVJBWebViewClient";
    private static final String INTERFACE_NAME = "WVJBInterface";
    /**
     * Exits early if the bridge already exists, so injecting it twice into one page defines
     * nothing twice. Page-side ids start with js_cb_ and app ids with java_cb_, so each side only
     * resolves its own. It fires WebViewJavascriptBridgeReady once it is defined.
     */
    private static final String BRIDGE_SCRIPT = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var handlers={},callbacks={},uid=1,defaultHandler=null;"
            + "function post(msg){window." + INTERFACE_NAME + ".receiveMessage(JSON.stringify(msg));}"
            + "function doSend(msg,cb){if(cb){var id='js_cb_'+(uid++);callbacks[id]=cb;msg.callbackId=id;}post(msg);}"
            + "window.WebViewJavascriptBridge={"
            + "init:function(fn){defaultHandler=fn;},"
            + "send:function(data,cb){doSend({data:data},cb);},"
            + "registerHandler:function(name,fn){handlers[name]=fn;},"
            + "callHandler:function(name,data,cb){doSend({handlerName:name,data:data},cb);},"
            + "_handleMessageFromJava:function(json){var msg=JSON.parse(json);"
            + "if(msg.responseId){var cb=callbacks[msg.responseId];delete callbacks[msg.responseId];if(cb){cb(msg.responseData);}return;}"
            + "var respond=function(d){if(msg.callbackId){post({responseId:msg.callbackId,responseData:d});}};"
            + "var h=msg.handlerName?handlers[msg.handlerName]:defaultHandler;if(h){h(msg.data,respond);}}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');document.dispatchEvent(e);"
            + "})();";

    protected WebView webView;
    private final MessageHandler messageHandler;
    private final Map<String, MessageHandler> messageHandlers = new HashMap<>();
    /**
     * Callbacks waiting for the page, keyed by the callbackId sent; an entry is removed when its
     * reply arrives.
     */
    private final Map<String, ResponseCallback> responseCallbacks = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Non-null only until the first page finishes loading; after that null means messages go
     * straight to the page.
     */
    private List<JSONObject> startupMessageQueue = new ArrayList<>();
    /**
     * Counter behind the java_cb_ ids; it is only incremented, so ids stay unique for this client.
     */
    private long uniqueId;
    private boolean logging;

    public interface MessageHandler {
        void handle(Object data, ResponseCallback callback);
    }

    public interface ResponseCallback {
        void callback(Object data);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public WVJBWebViewClient(WebView webView, MessageHandler messageHandler) {
        this.webView = webView;
        this.messageHandler = messageHandler;
        // JavaScript must be on for both the injected script and the interface below to work.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, INTERFACE_NAME);
    }

    public void enableLogging() {
        logging = true;
    }

    public void registerHandler(String handlerName, MessageHandler handler) {
        messageHandlers.put(handlerName, handler);
    }

    public void send(Object data) {
        sendData(data, null, null);
    }

    public void send(Object data, ResponseCallback responseCallback) {
        sendData(data, responseCallback, null);
    }

    public void callHandler(String handlerName, Object data) {
        sendData(data, null, handlerName);
    }

    public void callHandler(String handlerName, Object data, ResponseCallback responseCallback) {
        sendData(data, responseCallback, handlerName);
    }

    /**
     * Entry point of the page's messages: one message object, or an array of them, as JSON. Called
     * by the page on the JavaScript thread; the message is handled on the main thread.
     */
    @JavascriptInterface
    public void receiveMessage(final String messageJson) {
        // Interface calls arrive on a WebView background thread; re-posting keeps maps, handlers
        // and evaluateJavascript on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    receiveMessage(messageJson);
                }
            });
            return;
        }
        try {
            Object parsed = new JSONTokener(messageJson).nextValue();
            if (parsed instanceof JSONArray) {
                JSONArray messages = (JSONArray) parsed;
                // A batch is handled in order. An element that is not an object throws
                // JSONException, which stops the remaining elements.
                for (int i = 0; i < messages.length(); i++) {
                    processMessage(messages.getJSONObject(i));
                }
            } else {
                processMessage((JSONObject) parsed);
            }
        } catch (JSONException | ClassCastException e) {
            Log.e(TAG, "bad message from page: " + messageJson, e);
        }
    }

    private void processMessage(JSONObject message) {
        log("RCVD", message);
        if (message.has("responseId")) {
            // Removing the entry means a second reply with the same id finds nothing and is
            // dropped.
            ResponseCallback responseCallback = responseCallbacks.remove(message.optString("responseId"));
            if (responseCallback != null) {
                responseCallback.callback(message.opt("responseData"));
            }
            return;
        }
        // With no callbackId the page expects no answer, so the responder below does nothing when
        // called.
        final String callbackId = message.has("callbackId") ? message.optString("callbackId") : null;
        ResponseCallback responder = new ResponseCallback() {
            @Override
            public void callback(Object data) {
                if (callbackId == null) {
                    return;
                }
                try {
                    JSONObject response = new JSONObject();
                    response.put("responseId", callbackId);
                    response.put("responseData", data);
                    // Replies go through the queue too, so a handler that answers before the first
                    // page load is held like any other message.
                    queueMessage(response);
                } catch (JSONException e) {
                    Log.e(TAG, "bad response", e);
                }
            }
        };
        String handlerName = message.has("handlerName") ? message.optString("handlerName") : null;
        // No handlerName picks the default handler given to the constructor, which may be null. An
        // unknown name finds no entry in the map. Both cases end in the warning.
        MessageHandler handler = handlerName == null ? messageHandler : messageHandlers.get(handlerName);
        if (handler == null) {
            Log.w(TAG, "no handler for message " + message);
            return;
        }
        handler.handle(message.opt("data"), responder);
    }

    private void sendData(Object data, ResponseCallback responseCallback, String handlerName) {
        try {
            JSONObject message = new JSONObject();
            message.put("data", data);
            if (responseCallback != null) {
                // Ids run java_cb_1, java_cb_2, and so on, one per call that wants a reply.
                String callbackId = "java_cb_" + (++uniqueId);
                responseCallbacks.put(callbackId, responseCallback);
                message.put("callbackId", callbackId);
            }
            if (handlerName != null) {
                message.put("handlerName", handlerName);
            }
            queueMessage(message);
        } catch (JSONException e) {
            Log.e(TAG, "bad message", e);
        }
    }

    private void queueMessage(JSONObject message) {
        if (startupMessageQueue != null) {
            startupMessageQueue.add(message);
        } else {
            dispatchMessage(message);
        }
    }

    private void dispatchMessage(JSONObject message) {
        log("SEND", message);
        // quote turns the JSON text into a JavaScript string literal, which the page script then
        // passes to JSON.parse.
        webView.evaluateJavascript("WebViewJavascriptBridge._handleMessageFromJava("
                + JSONObject.quote(message.toString()) + ");", null);
    }

    private void log(String action, JSONObject message) {
        if (logging) {
            Log.d(TAG, action + ": " + message);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The script is run on every finished page, because a new page starts without the bridge
        // object.
        view.evaluateJavascript(BRIDGE_SCRIPT, null);
        if (startupMessageQueue != null) {
            List<JSONObject> queue = startupMessageQueue;
            // The queue is cleared before the flush, so from now on queueMessage always dispatches
            // directly. The flush runs after the script above, so the bridge exists when these
            // calls reach the page.
            startupMessageQueue = null;
            for (JSONObject message : queue) {
                dispatchMessage(message);
            }
        }
    }
}
