package app.web;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cloud.common.bean.h5.H5Request;
import com.cloud.common.bean.h5.StatusBarBean;

/**
 * WebViewClient for the app's WebLayout. It limits navigation to bundled asset pages. Once a page
 * finishes loading, it sends the status bar details to the page through JsBridge's dispatcher with
 * action 3003.
 */
public final class H5WebViewClient extends WebViewClient {
    public final WebLayout host;

    public H5WebViewClient(WebLayout webLayout) {
        this.host = webLayout;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Only the app's own pages open here, where the page's bridge is exposed
        if (webView != null && url.startsWith("file:///android_asset/")) {
            webView.loadUrl(url);
        }
        // Returning true means the WebView never follows a URL by itself, so a link outside the
        // assets, such as an https page, goes nowhere.
        return true;
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        super.onReceivedError(webView, webResourceRequest, webResourceError);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        // The status bar bean is built from the host presenter's activity at the moment each page
        // finishes.
        JsBridge.dispatcher.send(new H5Request(3003, StatusBarBean.Companion.get(this.host.getPresenter().requireActivity())));
    }
}
