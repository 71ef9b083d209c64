/*
 * Drives WebActivity under Robolectric to check both directions of its JavaScript bridge: scripts
 * the app evaluates into the page, and JSON the page hands to the object registered as QDesk.
 * openPage puts the asset URL under INFO_KEY and idles the main looper, so posted work has run
 * before any assertion. toNative calls the bridge directly and idles again, so started or
 * finishing activities are visible at once. The close-page test relies on the static
 * BaseActivity.activityStack, which it clears first.
 */
package cloud.quanerel;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cloud.common.activity.WebActivity;
import com.cloud.common.base.BaseActivity;

import app.web.JsBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The page's actions reach the app and the app's messages reach the page. */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {
    private static final String PAGE = "file:///android_asset/dist/index.html";

    private ActivityController<WebActivity> openPage(Intent intent) {
        ActivityController<WebActivity> page = Robolectric.buildActivity(WebActivity.class, intent.putExtra("INFO_KEY", PAGE)).setup();
        // Idling runs the page load and whatever the activity posted, such as the on-load script
        // checked in pageGetsBarHeightsOnLoad.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private static WebView webView(WebActivity page) {
        return page.findViewById(R.id.webview);
    }

    /**
     * The cast fails with a ClassCastException if the object registered under QDesk is not a
     * JsBridge.
     */
    private static void toNative(WebActivity page, String json) {
        ((JsBridge) shadowOf(webView(page)).getJavascriptInterface("QDesk")).toNative(json);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pageGetsBarHeightsOnLoad() {
        WebActivity page = openPage(new Intent()).get();
        // Only the prefix is compared, so the test holds whatever status bar height value follows
        // it.
        assertTrue(shadowOf(webView(page)).getLastEvaluatedJavascript().startsWith("javascript:toH5('{\"action\":3003,\"data\":{\"statusBarHeight\":"));
    }

    @Test
    public void aLinkOpensOwnPagesOnlyWhereTheBridgeIs() {
        WebView webView = webView(openPage(new Intent()).get());
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // An outside URL must leave the last loaded URL at PAGE, while a file in the same asset
        // folder is loaded in the same WebView.
        client.shouldOverrideUrlLoading(webView, "https://example.com/");
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
        client.shouldOverrideUrlLoading(webView, "file:///android_asset/dist/other.html");
        assertEquals("file:///android_asset/dist/other.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void openPageShowsOrHidesTheTitleAndTheBackArrowCloses() {
        WebActivity page = openPage(new Intent()).get();
        toNative(page, "{\"action\":3001,\"data\":{\"url\":\"file:///android_asset/dist/other.html\",\"isShowTitle\":true}}");
        // The action only records an activity start; the test reads that intent from the
        // application shadow and builds the activity itself.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("file:///android_asset/dist/other.html", opened.getStringExtra("INFO_KEY"));

        WebActivity titled = Robolectric.buildActivity(WebActivity.class, opened).setup().get();
        assertEquals(View.VISIBLE, titled.findViewById(R.id.title_bar).getVisibility());
        titled.findViewById(R.id.title_left).performClick();
        assertTrue(titled.isFinishing());

        toNative(page, "{\"action\":3001,\"data\":{\"url\":\"file:///android_asset/dist/other.html\",\"isShowTitle\":false}}");
        WebActivity plain = Robolectric.buildActivity(WebActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertEquals(View.GONE, plain.findViewById(R.id.title_bar).getVisibility());
    }

    @Test
    public void closePageFinishesTheTopPageOnlyAndKeepsTheOneBelow() {
        // activityStack is static and outlives each test, so it is emptied before two pages are
        // pushed on it.
        BaseActivity.activityStack.clear();
        ActivityController<WebActivity> first = openPage(new Intent());
        ActivityController<WebActivity> second = openPage(new Intent());

        toNative(second.get(), "{\"action\":3002}");
        assertTrue(second.get().isFinishing());
        assertFalse(first.get().isFinishing());
        // The destroy callbacks must run for the entry of second to leave the stack, which then
        // holds only first.
        second.pause().stop().destroy();
        assertEquals(1, BaseActivity.activityStack.size());
        assertEquals(first.get(), BaseActivity.activityStack.peek());
    }

    @Test
    public void unknownActionsAndMalformedJsonAreIgnored() {
        WebActivity page = openPage(new Intent()).get();
        // An unknown action number, truncated JSON and plain text must each be ignored: no
        // activity starts and the page keeps running.
        toNative(page, "{\"action\":4242,\"data\":{}}");
        toNative(page, "{\"action\":3002");
        toNative(page, "not json");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(page.isFinishing());
    }
}
