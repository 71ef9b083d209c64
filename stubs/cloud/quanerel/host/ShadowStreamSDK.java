package cloud.quanerel.host;

import android.view.Surface;

import cloud.quanerel.stream.Common.SystemEvent;
import cloud.quanerel.stream.Common.VideoState;
import cloud.quanerel.stream.OnInfoListener;
import cloud.quanerel.stream.StreamSDK;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.function.Consumer;

/**
 * Stand-in for the streaming engine: the native libraries c++_shared, socketio and quicnet behind
 * StreamSDK, which a JVM cannot load (Robolectric shadow; its library loading is a no-op here).
 * It prints every call it receives ("engine: ...") and answers as the engine would: owtInit gives
 * 0 for a device listed in stubs/engine.properties and 1008 (device offline) for any other; start
 * gives true and then, from the engine's own thread, reports video state 0 (first frame), or
 * system event 2001 when the password was wrong. A gamepad event whose triggers changed is
 * answered with controller feedback (rumble) of the trigger values for that controller, as a
 * game on the remote computer would. stats() sends the statistics given to it, as the engine
 * reports them while streaming.
 */
@Implements(StreamSDK.class)
public class ShadowStreamSDK {
    public static final String SETTINGS = "stubs/engine.properties";
    /** ms from start to the remote side's first answer (first frame or refused password) */
    private static final long FIRST_ANSWER_MS = 50;

    /** every call printed, in order, for a test to read */
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    private static OnInfoListener listener;
    private static String device;
    private static boolean passwordRight;
    private static final Map<Integer, Integer> triggers = new HashMap<>();

    private static void print(String line) {
        calls.add(line);
        System.out.println("engine: " + line);
    }

    private static Properties settings() {
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(SETTINGS)) {
            properties.load(in);
        } catch (IOException e) {
            print("no settings file " + SETTINGS + ": " + e);
        }
        return properties;
    }

    /** Runs f on the engine's thread after delay ms, as the native engine reports its events. */
    private static Thread report(String what, long delay, Consumer<OnInfoListener> f) {
        Thread thread = new Thread(() -> {
            try {
                Thread.sleep(delay);
            } catch (InterruptedException e) {
                return;
            }
            OnInfoListener l = listener;
            if (l != null) {
                print("report " + what);
                f.accept(l);
            }
        }, "engine");
        thread.setDaemon(true);
        thread.start();
        return thread;
    }

    /** The engine's stream statistics (JSON) sent to the app's info listener, as it sends them while streaming. */
    public static void stats(String json) throws InterruptedException {
        report("onStatsInfo(" + json + ")", 0, l -> l.onStatsInfo(json)).join();
    }

    @Implementation
    protected void nativeSetOnInfoListener(OnInfoListener l) {
        print("setOnInfoListener " + (l == null ? "null" : l.getClass().getName()));
        listener = l;
    }

    @Implementation
    protected int nativeOwtInit(String ip, String clientId, String givenPassword, int codecType, int mode) {
        print("owtInit ip=" + ip + " tag=" + clientId + " password=" + givenPassword + " codec=" + codecType + " mode=" + mode);
        Properties properties = settings();
        String company = properties.getProperty("company", "");
        String name = ip != null && ip.startsWith(company) ? ip.substring(company.length()) : ip;
        String password = properties.getProperty("device." + name);
        if (password == null) {
            device = null;
            print("owtInit -> 1008 (device " + name + " offline)");
            return 1008;
        }
        device = name;
        passwordRight = password.equals(givenPassword);
        print("owtInit -> 0 (device " + name + ")");
        return 0;
    }

    @Implementation
    protected boolean nativeStart() {
        if (device == null) {
            print("start -> false (not connected)");
            return false;
        }
        print("start -> true (device " + device + ")");
        // the remote side answers once the connection is set up, not before start returns
        if (passwordRight) {
            report("onVideoState(0)", FIRST_ANSWER_MS, l -> l.onVideoState(VideoState.VIDEO_STATE_DECODE_SUCCESS));
        } else {
            report("onSystemEvent(2001, 0, 0) (wrong password)", FIRST_ANSWER_MS,
                    l -> l.onSystemEvent(SystemEvent.SYSTEM_EVENT_AUTH, SystemEvent.SYSTEM_EVENT_AUTH_FAILED, 0));
        }
        return true;
    }

    @Implementation
    protected void nativeStop() {
        print("stop");
    }

    @Implementation
    protected void nativeUninit() {
        print("uninit");
        device = null;
    }

    @Implementation
    protected boolean nativeSetOption(int id, Object value) {
        String shown = value instanceof Surface ? "Surface(valid=" + ((Surface) value).isValid() + ")" : String.valueOf(value);
        print("setOption id=0x" + Integer.toHexString(id) + " value=" + shown);
        return true;
    }

    @Implementation
    protected boolean nativeSendBusinessData(byte[] data, int size) {
        print("sendBusinessData size=" + size);
        return true;
    }

    @Implementation
    protected void nativeOnKeyEvent(int key, int status) {
        print("key " + key + " " + (status == 1 ? "down" : "up"));
    }

    @Implementation
    protected void nativeOnMouseEvent(int x, int y, int z, int key) {
        print("mouse x=" + x + " y=" + y + " z=" + z + " key=0x" + Integer.toHexString(key));
    }

    @Implementation
    protected void nativeOnMouseAbsolutePos(float x, float y) {
        print("mouse absolute x=" + x + " y=" + y);
    }

    @Implementation
    protected void nativeOnGamepadEvent(int controllerId, int buttonFlags, byte lt, byte rt,
                                        short lx, short ly, short rx, short ry) {
        print("gamepad " + controllerId + " buttons=0x" + Integer.toHexString(buttonFlags) + " lt=" + (lt & 0xff)
                + " rt=" + (rt & 0xff) + " left=(" + lx + "," + ly + ") right=(" + rx + "," + ry + ")");
        Integer both = (lt & 0xff) << 8 | (rt & 0xff);
        if (!both.equals(triggers.getOrDefault(controllerId, 0))) {
            triggers.put(controllerId, both);
            report("onControllerFeedBack(" + controllerId + ", " + (lt & 0xff) + ", " + (rt & 0xff) + ")", 0,
                    l -> l.onControllerFeedBack(controllerId, lt, rt));
        }
    }

    /** Back to no device, for a new run (a test). */
    public static void reset() {
        calls.clear();
        listener = null;
        device = null;
        passwordRight = false;
        triggers.clear();
    }
}
