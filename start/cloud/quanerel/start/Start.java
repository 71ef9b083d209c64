/*
 * Runs the app inside a Robolectric test so it can be driven by hand: main starts JUnit on this
 * class, and run registers a keyboard and a gamepad with the input manager, launches the launcher
 * activity, then reads one command per line from standard input. Each command goes through
 * command, then settle, which idles the main looper, launches activities the app started and
 * destroys finished ones, resuming the one below; screen then prints the top activity's view tree.
 * stack holds the controllers in launch order with the top last, and the helpers reach the UI
 * through top or topRoot.
 */
package cloud.quanerel.start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.input.InputManager;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;

import cloud.quanerel.host.ShadowStreamSDK;
import cloud.quanerel.host.ShadowUsbPad;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInputEvent;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start here: runs the manifest's Application and launcher activity under Robolectric,
 * brings up the activities the app starts and drops the ones it finishes, as the system would, and
 * reads commands from standard input, printing the screen after each (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    /**
     * Activity controllers in launch order, last one on top; launch pushes, settle removes, and an
     * empty stack ends the command loop.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * How many toasts screen has already reported, so each new toast is printed once.
     */
    private int toasts;
    private Application app;

    /**
     * Running the class through JUnitCore lets Robolectric's runner build the Android environment;
     * failure traces are printed and the exit code is 1 if the run failed.
     */
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Start.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The host's physical input devices: a keyboard, and an Xbox pad over Bluetooth (045e:02fd). */
    private static final int KEYBOARD_ID = 1;
    /**
     * physicalKey picks between these ids, and run registers devices under them so
     * InputDevice.getDevice finds them.
     */
    private static final int GAMEPAD_ID = 2;

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        InputManager inputManager = (InputManager) app.getSystemService(Context.INPUT_SERVICE);
        shadowOf(inputManager).addInputDevice(new InputDevice.Builder().setId(KEYBOARD_ID).setName("keyboard")
                .setSources(InputDevice.SOURCE_KEYBOARD).setKeyboardType(InputDevice.KEYBOARD_TYPE_ALPHABETIC).setExternal(true).build());
        shadowOf(inputManager).addInputDevice(new InputDevice.Builder().setId(GAMEPAD_ID).setName("Xbox Wireless Controller").setVendorId(0x45e).setProductId(0x2fd)
                .setSources(InputDevice.SOURCE_GAMEPAD | InputDevice.SOURCE_JOYSTICK | InputDevice.SOURCE_KEYBOARD).setExternal(true).build());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The first matching activity of this package is taken; get(0) throws if none matches.
        ResolveInfo info = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        launch(launcher.setClassName(app.getPackageName(), info.activityInfo.name));
        settle();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            // Blank lines and lines starting with # are skipped without printing the screen.
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            try {
                // The first word is the command and everything after the first space, trimmed, is
                // passed as one string so that text and h5 keep their inner spaces; for example
                // "click row 2" gives name "click" and rest "row 2".
                command(line.split("\\s+", 2)[0], line.contains(" ") ? line.substring(line.indexOf(' ') + 1).trim() : "");
                settle();
            } catch (Throwable e) {
                System.out.println("error: " + e);
                e.printStackTrace(System.out);
            }
            screen();
            // Once every activity has finished there is nothing left to drive, so reading stops.
            if (stack.isEmpty()) {
                System.out.println("(no activity left)");
                break;
            }
        }
    }

    private void command(String name, String rest) throws Exception {
        // An empty rest gives no arguments, so commands that read a[0] then throw an index error,
        // which run catches.
        String[] a = rest.isEmpty() ? new String[0] : rest.split("\\s+");
        switch (name) {
            case "wait":
                idle(Long.parseLong(a[0]));
                break;
            // With a second argument the number picks the n-th shown view with that id, counted by
            // nth; for example "click row 2" clicks the second one.
            case "click":
                (a.length > 1 ? nth(find(a[0]).getId(), Integer.parseInt(a[1])) : find(a[0])).performClick();
                break;
            // The text is everything after the id with inner spaces kept; a view that is not a
            // TextView throws a ClassCastException.
            case "text":
                ((TextView) find(a[0])).setText(rest.substring(a[0].length()).trim());
                break;
            case "tap":
                // A tap starts and ends at the same point with no hold, so touch sends no move
                // events.
                touch(f(a[0]), f(a[1]), f(a[0]), f(a[1]), 0);
                break;
            case "swipe":
                // swipe x1 y1 x2 y2 [ms]: the optional fifth argument is how long the finger rests
                // before moving.
                touch(f(a[0]), f(a[1]), f(a[2]), f(a[3]), a.length > 4 ? Long.parseLong(a[4]) : 0);
                break;
            case "pinch":
                // pinch x y from to [dy]: the finger distance goes from from to to, and dy moves
                // both fingers down.
                pinch(f(a[0]), f(a[1]), f(a[2]), f(a[3]), a.length > 4 ? f(a[4]) : 0);
                break;
            case "key":
                // The code comes from a KeyEvent name such as KEYCODE_BUTTON_A; a down followed by
                // an up makes one press on the top activity.
                int code = KeyEvent.keyCodeFromString(a[0]);
                top().dispatchKeyEvent(physicalKey(KeyEvent.ACTION_DOWN, code));
                top().dispatchKeyEvent(physicalKey(KeyEvent.ACTION_UP, code));
                break;
            case "usb":
                usb(a);
                break;
            case "engine":
                // Only "engine stats" followed by JSON is accepted; anything else prints the usage
                // line.
                if (a.length < 2 || !a[0].equals("stats")) {
                    System.out.println("engine stats JSON");
                    break;
                }
                // The JSON is everything after "stats", inner spaces kept.
                ShadowStreamSDK.stats(rest.substring(a[0].length()).trim());
                break;
            case "h5":
                h5(rest);
                break;
            case "back":
                // Back goes to a showing dialog first, and to the top activity only when none
                // shows.
                Dialog dialog = shownDialog();
                if (dialog != null) {
                    dialog.onBackPressed();
                } else {
                    top().onBackPressed();
                }
                break;
            case "route":
                // route PATH [JSON]: the JSON is everything after the path.
                route(a[0], rest.substring(a[0].length()).trim());
                break;
            // Does nothing itself, since run prints the screen after every command.
            case "screen":
                break;
            case "shot":
                shot(a[0]);
                break;
            default:
                System.out.println("unknown command: " + name);
        }
    }

    /** A key of the host's keyboard, or of its gamepad for gamepad buttons. */
    private static KeyEvent physicalKey(int action, int code) {
        // Gamepad buttons get the gamepad's id and source and every other key the keyboard's, so
        // code reading the event's device sees the matching one.
        boolean pad = KeyEvent.isGamepadButton(code);
        long now = SystemClock.uptimeMillis();
        KeyEvent event = new KeyEvent(now, now, action, code, 0, 0, pad ? GAMEPAD_ID : KEYBOARD_ID, 0, 0,
                pad ? InputDevice.SOURCE_GAMEPAD : InputDevice.SOURCE_KEYBOARD);
        // Robolectric's events carry no device of their own
        ((ShadowInputEvent) Shadow.extract(event)).setDevice(InputDevice.getDevice(event.getDeviceId()));
        return event;
    }

    /** usb attach|report|detach VID:PID [HEX...]: plugs the USB pad stand-in in, feeds it a report, unplugs it. */
    private void usb(String[] a) throws InterruptedException {
        // a[1] is the VID:PID string, passed on as given; a missing one throws an index error that
        // run catches.
        switch (a[0]) {
            case "attach":
                ShadowUsbPad.attach(app, a[1]);
                break;
            case "report":
                // The report is the hex arguments after VID:PID, one byte each; for example
                // "report 1234:abcd 01 ff" gives the bytes 1 and -1.
                byte[] report = new byte[a.length - 2];
                for (int i = 2; i < a.length; i++) {
                    report[i - 2] = (byte) Integer.parseInt(a[i], 16);
                }
                ShadowUsbPad.report(a[1], report);
                break;
            case "detach":
                ShadowUsbPad.detach(app, a[1]);
                break;
            default:
                System.out.println("usb attach|report|detach VID:PID [HEX...]");
        }
    }

    private static float f(String s) {
        return Float.parseFloat(s);
    }

    private Activity top() {
        // Throws on an empty stack; run stops reading once the stack is empty.
        return stack.get(stack.size() - 1).get();
    }

    /** The dialog on top: the last shown one that still shows. */
    private static Dialog shownDialog() {
        // Searched from the newest, so the dialog shown last wins; dialogs no longer showing are
        // skipped.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The root view that takes input: the dialog on top, else the top activity's window. */
    private View topRoot() {
        Dialog dialog = shownDialog();
        // A dialog without a window falls back to the top activity's window.
        if (dialog != null && dialog.getWindow() != null) {
            return dialog.getWindow().getDecorView();
        }
        return top().getWindow().getDecorView();
    }

    private View find(String idName) {
        // a number is a view id as printed after # (keys take their key code as id)
        int id = idName.matches("\\d+") ? Integer.parseInt(idName) : app.getResources().getIdentifier(idName, "id", app.getPackageName());
        // getIdentifier returns 0 for an unknown name, which skips the search and reaches the
        // error below.
        View view = id == 0 ? null : topRoot().findViewById(id);
        // A view that is not under the dialog on top is looked for in the activity's own window
        // too.
        if (view == null && id != 0) {
            view = top().getWindow().getDecorView().findViewById(id);
        }
        if (view == null) {
            throw new IllegalArgumentException("no view with id " + idName);
        }
        return view;
    }

    /** The n-th view (from 1) with this id in the top window, as in a list of items. */
    private View nth(int id, int n) {
        // Breadth-first, so a shallower match counts before a deeper one and matches at one depth
        // count in child order; hidden views are not counted.
        List<View> views = new ArrayList<>();
        ArrayDeque<View> queue = new ArrayDeque<>(List.of(topRoot()));
        while (!queue.isEmpty()) {
            View view = queue.poll();
            if (view.getId() == id && view.isShown()) {
                views.add(view);
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    queue.add(((ViewGroup) view).getChildAt(i));
                }
            }
        }
        // n counts from 1; 0 or a number past the last match throws.
        if (n < 1 || n > views.size()) {
            throw new IllegalArgumentException("no view number " + n + " with that id");
        }
        return views.get(n - 1);
    }

    /** A finger down at (x1, y1), held for hold ms, then moved to (x2, y2) and lifted. */
    private void touch(float x1, float y1, float x2, float y2, long hold) throws InterruptedException {
        View root = topRoot();
        // Every event of one gesture shares this down time.
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x1, y1, 0));
        // Holding runs the looper for hold ms so delayed callbacks can fire, and the move and up
        // events are then timed from the end of the hold.
        if (hold > 0) {
            idle(hold);
            down = SystemClock.uptimeMillis();
        }
        // Five evenly spaced moves 10 ms apart, none when start and end match; for example 0,0 to
        // 100,50 passes 20,10 and 40,20 and ends at 100,50.
        for (int i = 1; i <= 5 && (x1 != x2 || y1 != y2); i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE,
                    x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5, 0));
        }
        // The up comes 60 ms after the down time, 10 ms after the fifth move.
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    /** Two fingers around (x, y), from distance from apart to distance to apart, moved down by dy. */
    private void pinch(float x, float y, float from, float to, float dy) {
        View root = topRoot();
        long down = SystemClock.uptimeMillis();
        // Pointer ids stay 0 and 1 through the whole gesture so the receiver can track each
        // finger.
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[0].id = 0;
        props[1].id = 1;
        // With a count of 1 only the left finger, at x minus from/2, goes down.
        root.dispatchTouchEvent(pinchEvent(down, 0, MotionEvent.ACTION_DOWN, 1, props, x, y, from));
        // The second finger's down names pointer index 1 in the action bits.
        root.dispatchTouchEvent(pinchEvent(down, 5, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, props, x, y, from));
        for (int i = 1; i <= 5; i++) {
            // Five moves 10 ms apart change the distance and y in even steps; for example from 100
            // to 300 gives 140, 180, 220, 260 and 300.
            root.dispatchTouchEvent(pinchEvent(down, 5 + i * 10, MotionEvent.ACTION_MOVE, 2, props, x, y + dy * i / 5, from + (to - from) * i / 5));
        }
        // The second finger lifts first at 70 ms, then the first finger's up at 80 ms ends the
        // gesture.
        root.dispatchTouchEvent(pinchEvent(down, 70, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, props, x, y + dy, to));
        root.dispatchTouchEvent(pinchEvent(down, 80, MotionEvent.ACTION_UP, 1, props, x, y + dy, to));
    }

    private static MotionEvent pinchEvent(long down, long t, int action, int count, MotionEvent.PointerProperties[] props,
                                          float x, float y, float distance) {
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        // The fingers sit on one horizontal line, distance/2 either side of x; for x 200 and
        // distance 100 they are at 150 and 250.
        coords[0].x = x - distance / 2;
        coords[0].y = y;
        coords[1].x = x + distance / 2;
        coords[1].y = y;
        // Meta and button state 0, x and y precision 1, then device id, edge flags, source and
        // flags all 0.
        return MotionEvent.obtain(down, down + t, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** Delivers toNative(json) to the page's JavaScript interface, as the page's script would. */
    private void h5(String json) throws Exception {
        // The top activity's window is searched depth-first and the first WebView found is used.
        WebView webView = findWebView(top().getWindow().getDecorView());
        if (webView == null) {
            throw new IllegalStateException("no web page on top");
        }
        Object bridge = shadowOf(webView).getJavascriptInterface("QDesk");
        // Called by reflection, so any registered object with a public toNative(String) works;
        // run's settle afterwards runs what it posted.
        bridge.getClass().getMethod("toNative", String.class).invoke(bridge, json);
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Starts a routed screen by intent; json, when given, is read into the type of its INFO_KEY field. */
    private void route(String path, String json) throws Exception {
        Postcard postcard = ARouter.getInstance().build(path);
        // completion looks up the destination class for the path in ARouter's route table.
        LogisticsCenter.completion(postcard);
        // NEW_TASK is added because the start comes from the application context; settle picks the
        // intent up from the application's started activities.
        Intent intent = new Intent(app, postcard.getDestination()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!json.isEmpty()) {
            for (Field field : postcard.getDestination().getDeclaredFields()) {
                Autowired autowired = field.getAnnotation(Autowired.class);
                // a class-retained annotation may be gone at run time: then the screen's one
                // Parcelable field is its INFO_KEY
                boolean parcelable = autowired == null && Parcelable.class.isAssignableFrom(field.getType());
                // Each matching field writes INFO_KEY again, so with more than one match the last
                // field seen wins.
                if (autowired != null && "INFO_KEY".equals(autowired.name()) || parcelable) {
                    Object value = new Gson().fromJson(json, field.getType());
                    // A Parcelable value goes in as is; any other value is stored as its string
                    // form, so a JSON string arrives without its quotes.
                    if (value instanceof Parcelable) {
                        intent.putExtra("INFO_KEY", (Parcelable) value);
                    } else {
                        intent.putExtra("INFO_KEY", String.valueOf(value));
                    }
                }
            }
        }
        app.startActivity(intent);
    }

    private void shot(String file) throws Exception {
        View root = topRoot();
        // A window not yet laid out has size 0, so at least 1 by 1 is used, as createBitmap
        // rejects a zero size.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }

    private void idle(long millis) throws InterruptedException {
        // Waits in steps of at most 100 ms of both real and looper time, settling after each so
        // activities started meanwhile come up; for example 250 ms runs as 100, 100 and 50.
        for (long done = 0; done < millis; done += 100) {
            long step = Math.min(100, millis - done);
            Thread.sleep(step);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            settle();
        }
    }

    /** Runs the main looper, then brings up started activities and drops finished ones. */
    private void settle() {
        // At most 20 rounds, ending early once a round neither launched nor removed anything, so a
        // chain of starts settles without looping forever.
        for (int round = 0; round < 20; round++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            boolean changed = false;
            // Starts made through the application are taken before starts made by the top
            // activity, and only one intent per round.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null && !stack.isEmpty()) {
                next = shadowOf(top()).getNextStartedActivity();
            }
            if (next != null) {
                launch(next);
                changed = true;
            }
            // Walked from the top down so that removing an entry does not shift those still to be
            // checked.
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> controller = stack.get(i);
                if (controller.get().isFinishing()) {
                    boolean wasTop = i == stack.size() - 1;
                    // The finished activity is destroyed and removed before the one below is
                    // resumed.
                    controller.pause().stop().destroy();
                    stack.remove(i);
                    if (wasTop && !stack.isEmpty()) {
                        ActivityController<? extends Activity> back = stack.get(stack.size() - 1);
                        // If the activity below asks for another orientation, it gets the
                        // configuration change before it restarts.
                        if (orient(back.get().getComponentName())) {
                            back.configurationChange();
                        }
                        back.restart().resume();
                        // Focus is handed back, as the newly shown top window.
                        back.get().onWindowFocusChanged(true);
                    }
                    changed = true;
                }
            }
            if (!changed) {
                return;
            }
        }
    }

    private void launch(Intent intent) {
        try {
            // An intent without a component is resolved against the package's activities and
            // pinned to the match.
            if (intent.getComponent() == null) {
                ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
                intent.setClassName(app.getPackageName(), info.activityInfo.name);
            }
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // The current top is paused before the new one is created, unless it is already
            // finishing, in which case settle destroys it.
            if (!stack.isEmpty() && !top().isFinishing()) {
                stack.get(stack.size() - 1).pause();
            }
            // The orientation is set first so the new activity is created in it.
            orient(intent.getComponent());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            // The controller is on the stack before setup runs, so it stays there even if setup
            // throws.
            stack.add(controller);
            controller.setup();
            controller.get().onWindowFocusChanged(true);
            // The one below is stopped only after the new one is set up, giving the pause, start,
            // stop order.
            if (stack.size() > 1 && !stack.get(stack.size() - 2).get().isFinishing()) {
                stack.get(stack.size() - 2).stop();
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Turns the screen to the orientation the activity's manifest entry asks for (portrait, the
     * phone's own, when it asks for none), as the system does; true when it turned.
     */
    private boolean orient(ComponentName component) {
        int asked;
        try {
            asked = app.getPackageManager().getActivityInfo(component, 0).screenOrientation;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // Only these two landscape values count as landscape; every other value, unspecified
        // included, gives portrait.
        boolean landscape = asked == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || asked == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        int wanted = landscape ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
        if (app.getResources().getConfiguration().orientation == wanted) {
            return false;
        }
        // The + qualifier changes only the orientation of the running configuration.
        RuntimeEnvironment.setQualifiers(landscape ? "+land" : "+port");
        return true;
    }

    private void screen() {
        if (stack.isEmpty()) {
            return;
        }
        Activity activity = top();
        System.out.println("activity: " + activity.getClass().getName());
        // Only the latest toast is printed when the count has grown, so two toasts within one
        // command show as one.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        if (activity instanceof FragmentActivity) {
            printDialogs(((FragmentActivity) activity).getSupportFragmentManager());
        }
        Dialog dialog = shownDialog();
        if (dialog != null) {
            System.out.println("dialog: " + dialog.getClass().getName());
            // A dialog's view tree is printed before the activity's.
            print(dialog.getWindow().getDecorView(), "  ");
        }
        print(activity.getWindow().getDecorView(), "  ");
        System.out.println();
    }

    private static void printDialogs(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            // Showing dialog fragments are named, and added fragments are walked into their child
            // managers.
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                System.out.println("dialog fragment: " + fragment.getClass().getName());
            }
            if (fragment.isAdded()) {
                printDialogs(fragment.getChildFragmentManager());
            }
        }
    }

    private void print(View view, String indent) {
        // Invisible and gone views are left out along with everything under them.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent);
        // Ids under 0x01000000 carry no package byte, so they are printed as numbers, which find
        // reads back; larger ones print as resource names when they resolve.
        if (view.getId() > 0 && view.getId() < 0x01000000) {
            line.append('#').append(view.getId()).append(' ');
        } else if (view.getId() > 0) {
            try {
                line.append('#').append(app.getResources().getResourceEntryName(view.getId())).append(' ');
            } catch (RuntimeException e) {
                line.append('#').append(view.getId()).append(' ');
            }
        }
        line.append(view.getClass().getSimpleName());
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view instanceof Checkable) {
            line.append(((Checkable) view).isChecked() ? " [checked]" : " [unchecked]");
        }
        if (view instanceof WebView) {
            line.append(" url=").append(shadowOf((WebView) view).getLastLoadedUrl());
            if (shadowOf((WebView) view).getLastEvaluatedJavascript() != null) {
                line.append(" last script=").append(shadowOf((WebView) view).getLastEvaluatedJavascript());
            }
        }
        // Views with an id, text views, web views and the root get a line; others are skipped, and
        // their children print at the same indent.
        boolean named = view.getId() > 0 || view instanceof TextView || view instanceof WebView || indent.length() <= 2;
        if (named) {
            System.out.println(line);
        }
        // A WebView's children are not walked; its URL and last script stand for its content.
        if (view instanceof ViewGroup && !(view instanceof WebView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), named ? indent + "  " : indent);
            }
        }
    }
}
