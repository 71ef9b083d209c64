/*
 * Robolectric tests drive the stored-layout list screen, its delete confirmation and both preview
 * views through their real views, clicking rows and reading back text, counts and visibility. Each
 * test first resets the process-wide KeyboardManager, then opens a screen and drains the main
 * looper after each click, so that posted work lands before the asserts. The list's first two rows
 * are expected to be "Gamepad" and "MOBA keys". Choosing a layout is checked in two places: the
 * current-layout singleton, and the row order the list shows the next time it opens.
 */
package cloud.quanerel;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.common.bean.KeyboardListBean;
import com.cloud.stream.ui.edit.EditKeyboardActivity;
import com.cloud.stream.ui.preview.PreviewActivity;
import com.cloud.stream.ui.storage.StorageActivity;

import app.base.BaseDialogFragment;
import app.data.store.AppDatabase;
import app.keyboard.builder.KeyboardManager;
import app.preview.PreviewDialogFragment;
import app.remote.control.AppSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The stored layouts' list (screen and dialog), use, delete and preview. */
@RunWith(RobolectricTestRunner.class)
public class StoredLayoutsTest {

    /**
     * Runs before each test; without the reset, a layout made current in one test would still be
     * current in the next.
     */
    @Before
    public void setUp() {
        // the current layout is process-wide; each test is a fresh start of the app
        KeyboardManager.instance = new KeyboardManager();
    }

    /**
     * Runs every task already queued on the paused main looper without moving the clock, so clicks
     * whose work is posted take effect before the next assert.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup() takes the activity through create, start and resume; the idle afterwards lets posted
     * loading fill the list so that its rows have view holders.
     */
    private static StorageActivity openList() {
        StorageActivity list = Robolectric.buildActivity(StorageActivity.class).setup().get();
        idle();
        return list;
    }

    /**
     * Looks up a child of one row by view id. findViewHolderForAdapterPosition returns null for a
     * row that is not laid out, so this works only for positions on screen and otherwise fails
     * with a NullPointerException.
     */
    private static View row(FragmentActivity screen, int position, int id) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String name(FragmentActivity screen, int position) {
        return ((TextView) row(screen, position, R.id.name)).getText().toString();
    }

    @Test
    public void usingALayoutClosesTheListAndPutsItFirstOnTheNextVisit() {
        StorageActivity list = openList();
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals("Gamepad", name(list, 0));
        assertEquals("MOBA keys", name(list, 1));

        // Using row 1 must finish the list, make that layout current and switch the keyboard on; a
        // fresh list opened afterwards must show it at position 0.
        row(list, 1, R.id.use).performClick();
        idle();
        assertTrue(list.isFinishing());
        assertEquals("MOBA keys", KeyboardManager.instance.keyboardList.getName());
        assertTrue(AppSettings.keyboardEnabled);

        assertEquals("MOBA keys", name(openList(), 0));
    }

    @Test
    public void deletingTheLayoutInUseAsksRemovesItClearsItAndKeepsTheListOpen() {
        StorageActivity list = openList();
        // Deleting row 0 does not remove anything yet; it opens a confirmation dialog under the
        // tag "BaseDialogFragment", whose text is checked before confirming.
        row(list, 0, R.id.delete).performClick();
        idle();
        FragmentManager fragments = list.getSupportFragmentManager();
        BaseDialogFragment ask = (BaseDialogFragment) fragments.findFragmentByTag("BaseDialogFragment");
        assertEquals("Delete this layout?", ((TextView) ask.findView(R.id.dialog_content)).getText().toString());

        ask.findView(R.id.dialog_confirm).performClick();
        idle();
        // Confirming removes the row from both the adapter and the stored table, taking each from
        // 2 to 1. Because row 0 was the current layout, the current layout becomes null.
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals(1, AppDatabase.daoSession.getKeyboardListBeanDao().count());
        assertNull(KeyboardManager.instance.keyboardList);
        // the "cleared" event carries id 0, which the list ignores
        assertFalse(list.isFinishing());
    }

    @Test
    public void aRowOpensItsPreviewWithItsKeys() {
        StorageActivity list = openList();
        // A click on the row body, not on its use or delete buttons, opens the preview dialog.
        row(list, 1, R.id.item).performClick();
        idle();
        PreviewDialogFragment preview = (PreviewDialogFragment) list.getSupportFragmentManager().findFragmentByTag("PreviewDialogFragment");
        View root = preview.getView();
        assertEquals("MOBA keys", ((TextView) root.findViewById(R.id.title)).getText().toString());
        ViewGroup keys = root.findViewById(R.id.root);
        // The "MOBA keys" preview holds 9 key views. Key views take the key's id as their view id,
        // so id 111 finds the key titled ESC.
        assertEquals(9, keys.getChildCount());
        assertEquals("ESC", ((TextView) keys.findViewById(111)).getText().toString());

        // A click on the key area hides the title bar.
        root.findViewById(R.id.root).performClick();
        assertEquals(View.GONE, root.findViewById(R.id.title_layout).getVisibility());
    }

    @Test
    public void previewScreenShowsTheLayoutAndItsEditOpensTheEditorScreen() {
        // The layout JSON places one key with id 29 at screen fractions: x 0.1, y 0.2, and 0.06
        // wide and high.
        KeyboardListBean mine = new KeyboardListBean("mine", "{\"title\":\"mine\",\"type\":0,\"keys\":[{\"id\":29,\"name\":\"A\",\"title\":\"A\",\"type\":0,\"x\":0.1,\"y\":0.2,\"w\":0.06,\"h\":0.06}]}");
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class,
                new Intent().putExtra("INFO_KEY", mine)).setup().get();
        idle();
        assertEquals("mine", ((TextView) preview.findViewById(R.id.title)).getText().toString());
        TextView key = preview.findViewById(29);
        assertEquals("A", key.getText().toString());
        // The x fraction is scaled by a 320 px screen width: 0.1 × 320 = 32 px, allowing 1 px of
        // error.
        assertEquals(0.1f * 320, key.getTranslationX(), 1);

        // Edit starts the editor with the same bean under "INFO_KEY" and finishes the preview.
        // getNextStartedActivity reads the intent Robolectric recorded instead of launching it.
        preview.findViewById(R.id.edit).performClick();
        Intent editor = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EditKeyboardActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("mine", ((KeyboardListBean) editor.getParcelableExtra("INFO_KEY")).getName());
        assertTrue(preview.isFinishing());
    }
}
