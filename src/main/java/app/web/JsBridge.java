package app.web;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.cloud.common.base.BaseActivity;
import com.cloud.common.bean.DeviceBean;
import com.cloud.common.bean.h5.H5Request;
import com.cloud.common.bean.h5.PageBean;

import com.google.gson.Gson;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.lang.ref.SoftReference;

import org.json.JSONObject;

/**
 * Two-way bridge between the WebView page and native code. The page calls toNative with a JSON
 * string whose action field chooses the work: 1001 parses a DeviceBean for DeviceLoginHandler,
 * 3001 parses a PageBean for PageHandler, and 3002 finishes the activity popped from
 * BaseActivity's stack. Native code answers through dispatcher.send, which serializes an H5Request
 * with a shared Gson and calls the page's toH5. Both directions reach the page only through the
 * static webViewRef, so work that goes to the view is dropped until it holds a live WebView.
 */
public final class JsBridge {
    /**
     * Built on first use, then shared by sending and parsing.
     */
    public static final Lazy<Gson> jsonLazy = LazyKt.lazy(JsonFactory.instance);
    /**
     * Soft, so holding it does not keep a WebView alive; null or a cleared reference makes send
     * and parseAndDispatch skip delivery.
     */
    public static SoftReference<WebView> webViewRef = null;
    public static final H5Dispatcher dispatcher = new H5Dispatcher();

    public static final class H5Dispatcher {
        public final <T> void send(final H5Request<T> request) {
            WebView webView;
            SoftReference<WebView> softReference = webViewRef;
            // Checked here and again inside the Runnable, because the view can be cleared between
            // posting and running.
            if (softReference != null && (webView = softReference.get()) != null) {
                webView.post(new Runnable() {
                    @Override
                    public final void run() {
                        SoftReference<WebView> softWebViewRef;
                        WebView webView;
                        try {
                            if (webViewRef != null
                                    && (softWebViewRef = webViewRef) != null
                                    && (webView = softWebViewRef.get()) != null) {

                                // The script's result goes to NoopCallback and is ignored; any
                                // exception in this Runnable is caught and goes no further.
                                webView.evaluateJavascript("javascript:toH5('" + jsonLazy.getValue().toJson(request) + "')", NoopCallback.instance);
                            }
                        } catch (Throwable throwable) {
                        }

                    }
                });
            }
        }

        private static final class NoopCallback<T> implements ValueCallback<String> {
            private static final NoopCallback instance = new NoopCallback();

            @Override
            public void onReceiveValue(String s) {
            }
        }
    }

    private static final class JsonFactory extends Lambda<Gson> implements Function0<Gson> {
        static final JsonFactory instance = new JsonFactory();

        JsonFactory() {
            super(0);
        }

        @Override
        public Gson invoke() {
            return new Gson();
        }
    }

    public final <T> T parseAndDispatch(JSONObject jsonObject, Class<T> type, Function1<? super T, Unit> callback) {
        String data = jsonObject.optString("data");
        if (data != null) {
            // Parsed on the calling thread; a null parse result returns null and skips the
            // callback.
            T result = jsonLazy.getValue().fromJson(data, type);
            if (result == null) {
                return null;
            }
            WebView webView;
            SoftReference<WebView> softReference = webViewRef;
            if (!(softReference == null || (webView = softReference.get()) == null)) {
                // The callback is posted to the WebView's thread, and only if the view is still
                // referenced; the parsed value is returned either way.
                webView.post(new Runnable() {
                    @Override
                    public final void run() {
                        callback.invoke(result);
                    }
                });
            }
            return result;
        }
        return null;
    }

    @JavascriptInterface
    public final void toNative(String json) {
        // A null json throws with the parameter name instead of being ignored.
        if (json != null) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // A missing action defaults to 0, which matches no branch, so the message is
                // ignored.
                int action = jsonObject.optInt("action", 0);
                if (action == 1001) {
                    // Each 1001 message gets its own DeviceLoginHandler bound to this bridge.
                    parseAndDispatch(jsonObject, DeviceBean.class, new DeviceLoginHandler(this, json));
                } else if (action == 3001) {
                    parseAndDispatch(jsonObject, PageBean.class, PageHandler.instance);
                } else if (action == 3002) {
                    // Finishes whichever activity BaseActivity's stack pops, removing it from that
                    // stack.
                    Activity activity = BaseActivity.activityStack.pop();
                    if (activity != null) {
                        activity.finish();
                    }
                }
            } catch (Throwable throwable) {
            }
        } else {
            Intrinsics.checkNotNullParameter(null, "json");
            throw null;
        }
    }
}
