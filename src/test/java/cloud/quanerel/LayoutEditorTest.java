/*
 * Drives the layout editor activity under Robolectric. Each test taps buttons and key views inside
 * the editor fragment found in setUp, and lets the main looper run a short while after every
 * action. It then checks the views in the layout container, the KeyBean kept as each view's tag,
 * the latest toast, or the saved layout. Gestures are built as down, move and up events sent
 * straight to a key view.
 */
package cloud.quanerel;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cloud.common.bean.KeyboardListBean;
import com.cloud.stream.bean.KeyBean;
import com.cloud.stream.bean.KeyboardBean;
import com.cloud.stream.ui.edit.EditKeyboardActivity;

import app.data.store.KeyboardPresets;
import app.keyboard.dialog.EditKeyDialog;
import app.keyboard.dialog.SaveKeyboardDialog;
import app.keyboard.edit.EditKeyboardDialog;
import app.util.ScreenUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The layout editor on /stream/edit: adding, editing, deleting keys and saving the layout. */
@RunWith(RobolectricTestRunner.class)
public class LayoutEditorTest {
    private EditKeyboardActivity screen;
    private EditKeyboardDialog editor;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, and the editor fragment is
        // looked up only after the looper has run, because the fragment is found by its tag only
        // once shown.
        screen = Robolectric.buildActivity(EditKeyboardActivity.class).setup().get();
        idle();
        editor = (EditKeyboardDialog) screen.getSupportFragmentManager().findFragmentByTag("EditKeyboardDialog");
    }

    /**
     * Advancing the clock by 10 ms, rather than only running what is due now, also lets the
     * delayed key placement happen before the next assertion.
     */
    private static void idle() {
        // new keys are placed a few ms after they are added
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    private void click(int id) {
        editor.getView().findViewById(id).performClick();
        idle();
    }

    /**
     * Each key on the editor's on-screen keyboard is found by using its key code as the view id.
     */
    private void key(int code) {
        editor.binding.keyboardView.findViewById(code).performClick();
        idle();
    }

    private ViewGroup keys() {
        return editor.binding.keyboardConfigLayout;
    }

    /** A finger on the view, moved by (dx, dy) in steps, then lifted. */
    private static void drag(View view, float dx, float dy, int steps) {
        // All events share one down time; move i sits at i/steps of the way, so steps of 6 give
        // six evenly spaced moves, and steps of 0 sends only a down and an up at the same point,
        // which the tap test relies on.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        for (int i = 1; i <= steps; i++)
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + i, MotionEvent.ACTION_MOVE, dx * i / steps, dy * i / steps, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + steps + 1, MotionEvent.ACTION_UP, dx, dy, 0));
        idle();
    }

    @Test
    public void addedKeysAreSavedUnderTheGivenNameAndTheEditorCloses() {
        click(R.id.addKey);
        key(51);
        click(R.id.addMouse);
        click(R.id.mouse_left);
        click(R.id.addRocker);
        click(R.id.key_wasd);
        // Each of the three additions, a key, a mouse button and a joystick, has put exactly one
        // view in the container.
        assertEquals(3, keys().getChildCount());

        click(R.id.save);
        SaveKeyboardDialog name = (SaveKeyboardDialog) screen.getSupportFragmentManager().findFragmentByTag("SaveKeyboardDialog");
        // Confirming with the name field still empty only shows a toast, so the dialog stays and
        // is confirmed again below.
        name.findView(R.id.dialog_confirm).performClick();
        assertEquals("Please enter a name for the layout", ShadowToast.getTextOfLatestToast());
        ((EditText) name.findView(R.id.dialog_content)).setText("mine");
        name.findView(R.id.dialog_confirm).performClick();
        idle();

        // The new layout is read at index 2 of the list ordered by use count, which depends on the
        // rows already stored.
        KeyboardListBean saved = KeyboardPresets.loadByUseCount().get(2);
        assertEquals("mine", saved.getName());
        KeyboardBean layout = KeyboardBean.get(saved);
        assertEquals(3, layout.getKeys().size());
        assertEquals(51, layout.getKeys().get(0).getId());
        // Keys keep the order they were added in: the plain key, then the mouse button (type 1),
        // then the joystick (type 11).
        assertEquals(1, layout.getKeys().get(1).getType());
        assertEquals(11, layout.getKeys().get(2).getType());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aHotKeyTakesAtMostThreeKeysAndBackDropsTheLast() {
        click(R.id.addKey);
        click(R.id.addHotKey);
        key(113);
        key(57);
        key(112);
        key(29);
        // The fourth key is refused with a toast, and the label still shows the first three.
        assertEquals("A hot key holds at most 3 keys", ShadowToast.getTextOfLatestToast());
        assertEquals("Ctrl+Alt+Del", editor.binding.rockerNameText.getText().toString());
        // Pressing 67 removes the most recently held key instead of adding one, leaving two.
        key(67);
        assertEquals("Ctrl+Alt", editor.binding.rockerNameText.getText().toString());

        click(R.id.addHotKeySave);
        assertEquals(1, keys().getChildCount());
        KeyBean hotKey = (KeyBean) keys().getChildAt(0).getTag();
        assertEquals(130, hotKey.getType());
        // The saved hot key keeps its key codes as a comma-separated string, in the order they
        // were pressed.
        assertEquals("113,57", hotKey.getHotKey());
        assertEquals(View.GONE, editor.binding.rockerLayout.getVisibility());
    }

    @Test
    public void aKeyDroppedOnTheTopBandIsDeletedAndOneMovedElsewhereStays() {
        click(R.id.addKey);
        key(51);
        key(47);
        // Children 0 and 1 are the two keys in the order they were added.
        View w = keys().getChildAt(0), s = keys().getChildAt(1);
        // the band: the top 5% of the width, 40% of the width wide around the middle
        drag(w, 160 - w.getTranslationX(), -w.getTranslationY(), 6);
        // A drag of (20, 20) that does not end in the band moves the key but keeps it, so only the
        // key dropped in the band is removed.
        drag(s, 20, 20, 6);
        assertEquals(1, keys().getChildCount());
        assertEquals(s, keys().getChildAt(0));
    }

    @Test
    public void tappingAKeyEditsItsSizeAndTitle() {
        click(R.id.addKey);
        key(51);
        View w = keys().getChildAt(0);
        // A zero-step drag is a tap, and it opens the key's edit dialog instead of moving the key.
        drag(w, 0, 0, 0);
        EditKeyDialog edit = (EditKeyDialog) screen.getSupportFragmentManager().findFragmentByTag("EditKeyDialog");
        // Four taps up and one down give a net change of three steps before saving.
        for (int i = 0; i < 4; i++) edit.findView(R.id.plus).performClick();
        edit.findView(R.id.minus).performClick();
        ((EditText) edit.findView(R.id.title)).setText("up");
        edit.findView(R.id.save).performClick();
        idle();

        assertEquals(8, ((KeyBean) w.getTag()).getSize());
        // The view's width is set in pixels, so the expected size goes through the same dp to
        // pixel conversion on the view's context.
        assertEquals(ScreenUtils.dp2px(78f, w.getContext()), w.getLayoutParams().width);
        assertEquals("up", ((TextView) w).getText().toString());
    }
}
