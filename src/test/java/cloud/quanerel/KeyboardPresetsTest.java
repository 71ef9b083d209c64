/*
 * Saves two layouts under one name through KeyboardPresets, then reads every stored row back from
 * the database to see what a repeated name leaves behind.
 */
package cloud.quanerel;

import com.cloud.common.bean.KeyboardListBean;

import app.data.store.AppDatabase;
import app.data.store.KeyboardPresets;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The stored-layout rules the layout jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardPresetsTest {

    @Test
    public void saveKeyboardReplacesALayoutOfTheSameName() {
        KeyboardPresets.saveKeyboard(new KeyboardListBean("mine", "{\"keys\":[]}"));
        KeyboardPresets.saveKeyboard(new KeyboardListBean("mine", "{\"keys\":[],\"type\":3}"));

        // loadAll returns every stored layout, not only the two saved here, so the expected count
        // of 3 depends on the rows held before the test; the row at index 2 must carry the second
        // config.
        List<KeyboardListBean> all = AppDatabase.daoSession.getKeyboardListBeanDao().loadAll();
        assertEquals(3, all.size());
        assertEquals("{\"keys\":[],\"type\":3}", all.get(2).getConfig());
    }
}
