package cloud.quanerel;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseDialogFragment;
import app.data.store.AppDatabase;
import app.remote.control.AppSettings;
import app.remote.control.RemoteControlDialog;
import app.stream.presenter.StreamController;
import app.stream.touch.ZoomPanController;
import cloud.quanerel.host.ShadowStreamSDK;
import cloud.quanerel.stream.StreamClient;

import com.cloud.common.bean.DeviceBean;
import com.cloud.common.bean.SettingsBean;
import com.cloud.stream.ui.stream.StreamActivity;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings dialog opened on the running stream screen, its three tabs reaching the
 * stream (the engine stand-in records each call), live stats, exit, and the settings kept.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsDialogTest {
    private StreamActivity stream;

    @Before
    public void setUp() throws Exception {
        NewProcess.start();
        // A fresh SettingsBean keeps settings left by another test from being used.
        AppSettings.settings = new SettingsBean();
        DeviceBean device = new Gson().fromJson("{\"name\":\"office-pc\",\"password\":\"123456\",\"clientID\":\"c1\",\"bitRate\":8}", DeviceBean.class);
        stream = Robolectric.buildActivity(StreamActivity.class, new Intent().putExtra("INFO_KEY", device)).setup().get();
        NewProcess.waitForEngine("start -> true (device office-pc)");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap on the settings icon, a while after the last one. */
    private RemoteControlDialog open() {
        // Advancing the clock a second puts this tap outside the interval in which a repeated tap
        // is ignored; the last test leaves this out on purpose.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        stream.findViewById(R.id.settingsIv).performClick();
        idle();
        return (RemoteControlDialog) stream.getSupportFragmentManager().findFragmentByTag("RemoteControlDialog");
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    /**
     * subList is a view of the live list, so it is copied to keep later calls from changing what
     * the test compares.
     */
    private static List<String> callsSince(int from) {
        return new ArrayList<>(ShadowStreamSDK.calls.subList(from, ShadowStreamSDK.calls.size()));
    }

    @Test
    public void controlTabSwitchesTouchPadVibrationAndShowsMouseHelp() {
        RemoteControlDialog dialog = open();
        int from = ShadowStreamSDK.calls.size();
        click(dialog.getDialog(), R.id.touch_pad);
        // Choosing the touch pad both swaps the controller's touch handler and sends a setOption
        // call to the engine.
        assertTrue(((StreamController) stream.presenter.requireView()).touchModel.handler instanceof ZoomPanController);
        assertTrue(callsSince(from).contains("setOption id=0xe value=2"));

        click(dialog.getDialog(), R.id.switch_shock);
        assertTrue(AppSettings.shockEnabled);

        click(dialog.getDialog(), R.id.mouseHelp);
        assertEquals(View.VISIBLE, ((StreamController) stream.presenter.requireView()).binding.mouseMoveTipsLayout.getVisibility());
        // The mouse help tip shows on the stream screen only after the dialog has closed.
        assertNull(stream.getSupportFragmentManager().findFragmentByTag("RemoteControlDialog"));
    }

    @Test
    public void qualityTabSetsTheBitrateAndTheDisplayMode() {
        RemoteControlDialog dialog = open();
        int from = ShadowStreamSDK.calls.size();
        click(dialog.getDialog(), R.id.quality_5);
        click(dialog.getDialog(), R.id.quality_10);
        // Exactly two calls, one per tap: 5 × 1048576 = 5242880 and 10 × 1048576 = 10485760, so
        // the bitrate is sent in bytes per second.
        assertEquals(List.of("setOption id=0x5 value=5242880", "setOption id=0x5 value=10485760"), callsSince(from));

        // fill: the video takes the whole screen; real: the stream's 16:9 within it
        View video = stream.findViewById(R.id.surfaceview);
        View root = ((StreamController) stream.presenter.requireView()).binding.getRoot();
        click(dialog.getDialog(), R.id.display_fill);
        assertEquals(root.getResources().getDisplayMetrics().widthPixels, video.getLayoutParams().width);
        assertEquals(root.getResources().getDisplayMetrics().heightPixels, video.getLayoutParams().height);
        click(dialog.getDialog(), R.id.display_real);
        // The delta of 16 allows for rounding: a height of 1080 and a width of 1920 give 17280 on
        // both sides.
        assertEquals(16 * video.getLayoutParams().height, 9 * video.getLayoutParams().width, 16);
    }

    @Test
    public void hotKeysAskBeforeShutdownAndSendTheirChords() {
        RemoteControlDialog dialog = open();
        RecyclerView keys = dialog.getDialog().findViewById(R.id.recycler_view);
        // The confirmation dialog is a child of the hot-key tab, so it is looked up in that
        // fragment's own manager.
        FragmentManager confirmations = dialog.hotkeyFragment.getChildFragmentManager();

        int from = ShadowStreamSDK.calls.size();
        keys.getChildAt(0).performClick();
        idle();
        BaseDialogFragment confirm = (BaseDialogFragment) confirmations.findFragmentByTag("BaseDialogFragment");
        assertEquals("Shut down the computer?", ((TextView) confirm.getDialog().findViewById(R.id.dialog_content)).getText().toString());
        click(confirm.getDialog(), R.id.dialog_cancel);
        // Cancelling sends nothing to the engine.
        assertEquals(List.of(), callsSince(from));

        keys.getChildAt(0).performClick();
        idle();
        confirm = (BaseDialogFragment) confirmations.findFragmentByTag("BaseDialogFragment");
        click(confirm.getDialog(), R.id.dialog_confirm);
        // from still points before the cancelled attempt, so this one call is all that both
        // attempts sent.
        assertEquals(List.of("setOption id=0x191 value=0"), callsSince(from));

        // lock: Windows key and L, pressed in order and let go in reverse
        dialog = open();
        keys = dialog.getDialog().findViewById(R.id.recycler_view);
        from = ShadowStreamSDK.calls.size();
        keys.getChildAt(1).performClick();
        idle();
        // Both keys go down in order and come up in reverse, four calls in all.
        assertEquals(List.of("key 171 down", "key 40 down", "key 40 up", "key 171 up"), callsSince(from));
    }

    @Test
    public void liveStatsShowWhileOpenAndExitLeaves() {
        RemoteControlDialog dialog = open();
        StreamClient.Callback events = ((StreamController) stream.presenter.requireView()).touchPresenter.streamCallback;
        // Stats arrive as JSON through the controller's stream callback, and the open dialog shows
        // them.
        events.onStatsInfo("{\"speed\":1250.0,\"fps\":60,\"delay\":120,\"loss\":0.5}");
        idle();
        // The speed of 1250.0 is shown with no decimals.
        assertEquals("1250 KB/s", dialog.netSpeedView.getText().toString());
        assertEquals("60 fps", dialog.fpsView.getText().toString());
        assertEquals("120 ms", dialog.delayView.getText().toString());
        // These figures give the Poor status, and its text takes the dialog's bad-status colour.
        assertEquals("Poor", dialog.statusView.getText().toString());
        assertEquals(dialog.colorBad, dialog.statusView.getCurrentTextColor());

        click(dialog.getDialog(), R.id.exitTv);
        // Exit finishes the stream activity itself, not just the dialog.
        assertTrue(stream.isFinishing());
    }

    @Test
    public void settingsAreSavedOnCloseAndShownAgain() {
        RemoteControlDialog dialog = open();
        click(dialog.getDialog(), R.id.touch_pad);
        click(dialog.getDialog(), R.id.quality_5);
        // Settings are written when the dialog is closed with the close button, not on each
        // choice, which leaves a single row.
        click(dialog.getDialog(), R.id.closeTv);

        List<SettingsBean> rows = AppDatabase.daoSession.getSettingsBeanDao().loadAll();
        assertEquals(1, rows.size());
        // The stored codes for the touch pad and quality 5 choices made above.
        assertEquals(1002, rows.get(0).getTouchMode());
        assertEquals(3003, rows.get(0).getQualityMode());

        dialog = open();
        // The reopened dialog reads the choices back, so both radio buttons start checked.
        assertTrue(((RadioButton) dialog.getDialog().findViewById(R.id.touch_pad)).isChecked());
        assertTrue(((RadioButton) dialog.getDialog().findViewById(R.id.quality_5)).isChecked());
    }

    @Test
    public void secondTapWithinTheIntervalOpensNoSecondDialog() {
        open();
        // This second tap comes without advancing the clock, so it lands within the repeat
        // interval of the first.
        stream.findViewById(R.id.settingsIv).performClick();
        idle();
        long shown = 0;
        for (Fragment fragment : stream.getSupportFragmentManager().getFragments()) {
            // Only dialogs still showing are counted, so a dialog that has closed but is still
            // attached does not count.
            if (fragment instanceof RemoteControlDialog && ((RemoteControlDialog) fragment).getDialog().isShowing()) {
                shown++;
            }
        }
        assertEquals(1, shown);
    }
}
