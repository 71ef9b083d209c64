package app.web;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Reports page load progress, printing each new value after the default handling.
 */
public final class H5ChromeClient extends WebChromeClient {

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view,newProgress);
        String msg = "showAlert onProgressChanged newProgress:" + newProgress;
        System.out.println(msg);
    }
}
