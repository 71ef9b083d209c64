/*
 * A single test checks the start path under Robolectric. The database is read before any activity
 * is built, so the two presets must already be stored once the application exists, with the pad
 * preset first and the MOBA preset second. Next the splash activity runs, and its main looper is
 * advanced one second so that a start scheduled within that second happens. The started intent is
 * then replayed into a WebActivity, whose web view must have loaded the bundled index page from
 * the assets.
 */
package cloud.quanerel;

import android.content.Intent;
import android.os.Looper;

import com.cloud.common.activity.WebActivity;
import com.cloud.common.bean.KeyboardListBean;
import com.cloud.deeplink.MainActivity;

import app.data.store.AppDatabase;
import app.data.store.KeyboardPresets;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app starts, seeds its database and leads from the splash to the bundled page. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startSeedsPresetsAndSplashOpensTheBundledPage() {
        List<KeyboardListBean> stored = AppDatabase.daoSession.getKeyboardListBeanDao().loadAll();
        assertEquals(2, stored.size());
        assertEquals(KeyboardPresets.padPresetJson, stored.get(0).getConfig());
        assertEquals(KeyboardPresets.lolPresetJson, stored.get(1).getConfig());

        ActivityController<MainActivity> splash = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());
        // The splash must also have finished itself after starting the page.
        assertTrue(splash.get().isFinishing());

        WebActivity web = Robolectric.buildActivity(WebActivity.class, started).setup().get();
        assertEquals("file:///android_asset/dist/index.html",
                shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
