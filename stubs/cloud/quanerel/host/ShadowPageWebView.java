package cloud.quanerel.host;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

/**
 * Host stand-in (Robolectric shadow): Robolectric's WebView loads no page. This one tells its
 * WebViewClient that the page finished loading, as a device's WebView does after loadUrl.
 */
@Implements(WebView.class)
public class ShadowPageWebView extends ShadowWebView {
    @RealObject
    private WebView webView;

    @Implementation
    @Override
    protected void loadUrl(String url) {
        super.loadUrl(url);
        WebViewClient client = getWebViewClient();
        if (client != null) {
            webView.post(() -> client.onPageFinished(webView, url));
        }
    }
}
