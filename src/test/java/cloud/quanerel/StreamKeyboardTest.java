/*
 * Tests the stream screen's on-screen input: the virtual keyboard toggled from its icon, the
 * built-in pad layout switched on from the remote control dialog, and a stored layout picked from
 * a dialog list. Setup follows the real path: a web page's bridge receives action 1001, the intent
 * it starts opens StreamActivity, and the test waits until the engine record shows the stream
 * started. Key views are tapped with synthetic touch events. The outcome is read from the engine
 * call record, the vibrator shadow and the touch settings.
 */
package cloud.quanerel;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.common.activity.WebActivity;
import com.cloud.stream.bean.KeyBean;
import com.cloud.stream.ui.stream.StreamActivity;

import app.keyboard.builder.KeyboardManager;
import app.keyboard.builder.dialog.MouseSwitchKeyView;
import app.remote.control.AppSettings;
import app.stream.presenter.StreamController;
import app.stream.touch.ZoomPanController;
import app.web.JsBridge;
import cloud.quanerel.host.ShadowStreamSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The virtual keyboard and the stored layout over the running stream screen. */
@RunWith(RobolectricTestRunner.class)
public class StreamKeyboardTest {
    /**
     * The stream screen opened in setUp, which the helper methods read.
     */
    private StreamActivity stream;

    @Before
    public void setUp() throws InterruptedException {
        NewProcess.start();
        KeyboardManager.instance = new KeyboardManager();
        // These settings are static, so each test sets known values first: keyboard off, vibration
        // off, and touch and display mode 0.
        AppSettings.keyboardEnabled = false;
        AppSettings.shockEnabled = false;
        AppSettings.settings.setTouchMode(0);
        AppSettings.settings.setDisplayMode(0);

        // The page's JS interface is taken from the WebView shadow and called directly, as page
        // script would call it. The action 1001 request carries the device name, password, client
        // id and bitrate.
        WebActivity page = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("INFO_KEY", "file:///android_asset/dist/index.html")).setup().get();
        idle();
        ((JsBridge) shadowOf((WebView) page.findViewById(R.id.webview)).getJavascriptInterface("QDesk"))
                .toNative("{\"action\":1001,\"data\":{\"name\":\"office-pc\",\"password\":\"123456\",\"clientID\":\"c1\",\"bitRate\":8}}");
        idle();
        // The stream screen is built from the intent the page recorded as started, so it gets the
        // same extras a real launch would.
        stream = Robolectric.buildActivity(StreamActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // Waits until the engine record holds the start line; the idle that follows then runs
        // whatever that start posted to the main looper.
        NewProcess.waitForEngine("start -> true (device office-pc)");
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Casting the presenter's view to StreamController gives access to its binding and its touch
     * model.
     */
    private StreamController view() {
        return (StreamController) stream.presenter.requireView();
    }

    /**
     * Sends a down and then an up at (1, 1) in the view's own coordinates, with event times 50 ms
     * apart. It then drains the looper so posted key and vibration work runs.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /**
     * Returns the first child of the pad layout whose KeyBean tag has the given type. A child with
     * a tag of another class, or with no tag, fails with a cast or null error instead of being
     * skipped.
     */
    private View key(int type) {
        ViewGroup layout = view().binding.configLayout;
        for (int i = 0; i < layout.getChildCount(); i++)
            if (((KeyBean) layout.getChildAt(i).getTag()).getType() == type) return layout.getChildAt(i);
        throw new AssertionError("no key of type " + type);
    }

    private DialogFragment dialog(String tag) {
        return (DialogFragment) stream.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void keyboardIconShowsTheVirtualKeyboardWhoseKeysReachTheStream() {
        View keyboard = view().binding.virtualKeyboard;
        assertEquals(View.GONE, keyboard.getVisibility());
        stream.findViewById(R.id.keyboardIv).performClick();
        assertEquals(View.VISIBLE, keyboard.getVisibility());

        AppSettings.shockEnabled = true;
        // With vibration on, tapping view id 29 must send key 29 down and up to the engine and
        // vibrate for 50 ms.
        tap(keyboard.findViewById(29));
        assertTrue(ShadowStreamSDK.calls.contains("key 29 down"));
        assertTrue(ShadowStreamSDK.calls.contains("key 29 up"));
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(50, shadowOf(vibrator).getMilliseconds());

        stream.findViewById(R.id.keyboardIv).performClick();
        assertEquals(View.GONE, keyboard.getVisibility());
    }

    @Test
    public void theLayoutSwitchShowsThePadWhoseButtonsReachTheStream() {
        assertEquals(View.GONE, view().binding.configLayout.getVisibility());
        stream.findViewById(R.id.settingsIv).performClick();
        idle();
        // The settings icon opens the remote control dialog; its switch_keyboard entry shows the
        // pad layout with 15 keys.
        dialog("RemoteControlDialog").getView().findViewById(R.id.switch_keyboard).performClick();
        idle();
        assertEquals(View.VISIBLE, view().binding.configLayout.getVisibility());
        assertEquals(15, view().binding.configLayout.getChildCount());

        // Tapping the key of type 113 must reach the engine as pad state with buttons 0x1000.
        // Tapping the first child of the type 123 key must give buttons 0x1. All other pad fields
        // stay zero.
        tap(key(113));
        assertTrue(ShadowStreamSDK.calls.contains("gamepad 0 buttons=0x1000 lt=0 rt=0 left=(0,0) right=(0,0)"));
        tap(((ViewGroup) key(123)).getChildAt(0));
        assertTrue(ShadowStreamSDK.calls.contains("gamepad 0 buttons=0x1 lt=0 rt=0 left=(0,0) right=(0,0)"));
    }

    @Test
    public void aLayoutChosenInTheListIsDrawnAndItsKeysAndMouseSwitchWork() {
        stream.findViewById(R.id.settingsIv).performClick();
        idle();
        // selected_keyboard opens the stored list as a dialog. Using row 1 must dismiss it, so the
        // tag lookup returns null, and must show the drawn layout.
        dialog("RemoteControlDialog").getView().findViewById(R.id.selected_keyboard).performClick();
        idle();
        RecyclerView list = dialog("StorageKeyboardDialog").getView().findViewById(R.id.recycler_view);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.use).performClick();
        idle();
        assertEquals(null, dialog("StorageKeyboardDialog"));
        assertEquals(View.VISIBLE, view().binding.configLayout.getVisibility());

        // The key drawn with view id 51 must send "key 51 down", since the key's id doubles as its
        // view id.
        tap(view().binding.configLayout.findViewById(51));
        assertTrue(ShadowStreamSDK.calls.contains("key 51 down"));

        // The key of type 4 must be a mouse switch. Clicking it sets touch mode 1002 and swaps the
        // touch handler for a ZoomPanController.
        View mouseSwitch = key(4);
        assertTrue(mouseSwitch instanceof MouseSwitchKeyView);
        mouseSwitch.performClick();
        assertEquals(1002, AppSettings.settings.getTouchMode());
        assertTrue(view().touchModel.handler instanceof ZoomPanController);
    }
}
