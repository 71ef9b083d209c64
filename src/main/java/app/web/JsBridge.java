package app.web;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.cloud.common.base.BaseActivity;
import com.cloud.common.bean.DeviceBean;
import com.cloud.common.bean.h5.H5Request;
import com.cloud.common.bean.h5.PageBean;

import e.i_2;
import e.k.a.b_2;
import e.k.b.d_2;

import java.lang.ref.SoftReference;

import org.json.JSONObject;

public final class JsBridge {
    public static final e.b_2 jsonLazy = new e.e_2<>(JsonFactory.instance, null, 2);
    public static SoftReference<WebView> webViewRef = null;
    public static final H5Dispatcher dispatcher = new H5Dispatcher();

    public static final class H5Dispatcher {
        public final <T> void send(final H5Request<T> request) {
            WebView webView;
            SoftReference<WebView> softReference = webViewRef;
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

                                webView.evaluateJavascript("javascript:toH5('" + ((d.e.b.i_2) jsonLazy.getValue()).f(request) + "')", NoopCallback.instance);
                            }
                        } catch (Throwable throwable) {
                            d.e.a.a.b.b_2.e(throwable);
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

    private static final class JsonFactory extends e.k.b.e_2 implements e.k.a.a_2 {
        static final JsonFactory instance = new JsonFactory();

        JsonFactory() {
            super(0);
        }

        @Override
        public Object a() {
            return new d.e.b.i_2();
        }
    }

    public final <T> T parseAndDispatch(JSONObject jsonObject, Class<T> type, b_2<? super T, i_2> callback) {
        String optString = jsonObject.optString("data");
        if (optString != null) {
            Object result = ((d.e.b.i_2) jsonLazy.getValue()).b(optString, type);
            if (result == null) {
                return null;
            }
            WebView webView;
            SoftReference<WebView> softReference = webViewRef;
            if (!(softReference == null || (webView = softReference.get()) == null)) {
                webView.post(new Runnable() {
                    @Override
                    public final void run() {
                        callback.c(result);
                    }
                });
            }
            return (T) result;
        }
        return null;
    }

    @JavascriptInterface
    public final void toNative(String json) {
        if (json != null) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                int optInt = jsonObject.optInt("action", 0);
                if (optInt == 1001) {
                    parseAndDispatch(jsonObject, DeviceBean.class, new DeviceLoginHandler(this, json));
                } else if (optInt == 3001) {
                    parseAndDispatch(jsonObject, PageBean.class, PageHandler.instance);
                } else if (optInt == 3002) {
                    Activity activity = (FragmentActivity) BaseActivity.activityStack.pop();
                    if (activity != null) {
                        activity.finish();
                    }
                }
            } catch (Throwable throwable) {
                d.e.a.a.b.b_2.e(throwable);
            }
        } else {
            d_2.e("json");
            throw null;
        }
    }
}
