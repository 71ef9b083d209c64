/*
 * Holds two preset keyboard layouts as JSON text and stores and lists keyboard rows through the
 * session that AppDatabase.init sets up. Both methods read AppDatabase.daoSession, so they need
 * init to have run first. The JSON strings are built once, when the class is first initialized, so
 * their localized labels come from AppContext at that moment and do not follow a later language
 * change. saveKeyboard treats the keyboard name as the row's identity: it removes any row with the
 * same name and then inserts the given item. loadByUseCount returns at most 50 rows, most-used
 * first.
 */
package app.data.store;

import cloud.quanerel.R;

import com.cloud.common.bean.KeyboardListBean;
import com.cloud.common.bean.gen.KeyboardListBeanDao;

import app.util.AppContext;

import app.text.StringHelper;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.List;

public class KeyboardPresets {
    /**
     * A "keys" array of fifteen entries, each with h, w, x, y, id, name and type, plus a top-level
     * title and type 0. Four labels come from string resources and the rest are fixed text. Every
     * size and position is a value between 0 and 1.
     */
    public static final String padPresetJson = StringHelper.startBuilder("{\"keys\":[{\"h\":0.2466231,\"id\":-1,\"name\":\"").append(AppContext.getString(R.string.keyboard_pad_left)).append("\",\"type\":122,\"w\":0.2466231,\"x\":0.013071896,\"y\":0.44814816},{\"h\":0.22396514,\"id\":-1,\"name\":\"").append(AppContext.getString(R.string.keyboard_pad_right)).append("\",\"type\":121,\"w\":0.22396514,\"x\":0.52835876,\"y\":0.47467503},{\"h\":0.17908497,\"id\":2131230890,\"name\":\"").append(AppContext.getString(R.string.keyboard_pad_direction)).append("\",\"type\":123,\"w\":0.17908497,\"x\":0.25817496,\"y\":0.5386276},{\"h\":0.0627451,\"id\":0,\"name\":\"BACK\",\"title\":\"BACK\",\"type\":101,\"w\":0.0627451,\"x\":0.014749285,\"y\":0.14273094},{\"h\":0.0627451,\"id\":0,\"name\":\"START\",\"title\":\"START\",\"type\":102,\"w\":0.0627451,\"x\":0.09575756,\"y\":0.13883916},{\"h\":0.0627451,\"id\":0,\"name\":\"LT\",\"title\":\"LT\",\"type\":103,\"w\":0.0627451,\"x\":0.013071896,\"y\":0.32087472},{\"h\":0.0627451,\"id\":0,\"name\":\"LB\",\"title\":\"LB\",\"type\":104,\"w\":0.0627451,\"x\":0.0940386,\"y\":0.31744862},{\"h\":0.0627451,\"id\":0,\"name\":\"LS\",\"title\":\"LS\",\"type\":107,\"w\":0.0627451,\"x\":0.17578954,\"y\":0.31642956},{\"h\":0.0627451,\"id\":0,\"name\":\"RS\",\"title\":\"RS\",\"type\":108,\"w\":0.0627451,\"x\":0.7467058,\"y\":0.17707771},{\"h\":0.0627451,\"id\":0,\"name\":\"RB\",\"title\":\"RB\",\"type\":106,\"w\":0.0627451,\"x\":0.83638704,\"y\":0.17707771},{\"h\":0.0627451,\"id\":0,\"name\":\"RT\",\"title\":\"RT\",\"type\":105,\"w\":0.0627451,\"x\":0.92606837,\"y\":0.17707771},{\"h\":0.0627451,\"id\":0,\"name\":\"X\",\"title\":\"X\",\"type\":111,\"w\":0.0627451,\"x\":0.76824796,\"y\":0.55081546},{\"h\":0.0627451,\"id\":0,\"name\":\"Y\",\"title\":\"Y\",\"type\":112,\"w\":0.0627451,\"x\":0.8336046,\"y\":0.3936376},{\"h\":0.0627451,\"id\":0,\"name\":\"B\",\"title\":\"B\",\"type\":114,\"w\":0.0627451,\"x\":0.90195143,\"y\":0.55359066},{\"h\":0.0627451,\"id\":0,\"name\":\"A\",\"title\":\"A\",\"type\":113,\"w\":0.0627451,\"x\":0.8365949,\"y\":0.7127026}],\"title\":\"").append(AppContext.getString(R.string.keyboard_pad_virtual)).append("\",\"type\":0}").toString();
    /**
     * Nine key entries, plus a top-level title and type 3. Most entries carry an id, name, title
     * and size and position. The entry with bgName and type 4 has no id. Most titles come from
     * string resources.
     */
    public static final String lolPresetJson = StringHelper.startBuilder("{\"keys\":[{\"h\":0.06282052,\"id\":111,\"name\":\"Esc\",\"title\":\"ESC\",\"w\":0.06282052,\"x\":0.011111111,\"y\":0.03239969},{\"h\":0.06282052,\"id\":51,\"name\":\"w\",\"title\":\"").append(AppContext.getString(R.string.keyboard_lol_all_site)).append("\",\"w\":0.06282052,\"x\":0.011111111,\"y\":0.18263781},{\"h\":0.06282052,\"id\":33,\"name\":\"e\",\"title\":\"").append(AppContext.getString(R.string.keyboard_lol_sell)).append("\",\"w\":0.06282052,\"x\":0.011111111,\"y\":0.33527425},{\"bgName\":\"ic_key_mouse_switch\",\"h\":0.06282052,\"type\":4,\"name\":\"").append(AppContext.getString(R.string.keyboard_lol_switch_mouse)).append("\",\"w\":0.06282052,\"x\":0.011111111,\"y\":0.49346116},{\"h\":0.06282052,\"id\":32,\"name\":\"d\",\"title\":\"").append(AppContext.getString(R.string.keyboard_lol_refresh)).append("\",\"w\":0.06282052,\"x\":0.011111111,\"y\":0.6454182},{\"h\":0.06282052,\"id\":34,\"name\":\"f\",\"title\":\"").append(AppContext.getString(R.string.keyboard_lol_up_level)).append("\",\"w\":0.06282052,\"x\":0.011111111,\"y\":0.80743736},{\"h\":0.06282052,\"id\":10,\"name\":\"3\",\"title\":\"").append(AppContext.getString(R.string.keyboard_lol_up)).append("\",\"w\":0.06282052,\"x\":0.92606837,\"y\":0.23536676},{\"h\":0.06282052,\"id\":8,\"name\":\"1\",\"title\":\"").append(AppContext.getString(R.string.keyboard_lol_down)).append("\",\"w\":0.06282052,\"x\":0.92606837,\"y\":0.43703184},{\"h\":0.06282052,\"id\":62,\"name\":\"Space\",\"title\":\"").append(AppContext.getString(R.string.keyboard_lol_same)).append("\",\"w\":0.06282052,\"x\":0.92606837,\"y\":0.6340717}],\"title\":\"").append(AppContext.getString(R.string.keyboard_lol_title)).append("\",\"type\":3}").toString();

    /**
     * Replaces rather than duplicates. Saving an item named "A" when a row named "A" exists
     * deletes that row and inserts the new one, so the table keeps one row per name.
     */
    public static void saveKeyboard(KeyboardListBean item) {
        KeyboardListBeanDao dao = AppDatabase.daoSession.getKeyboardListBeanDao();
        QueryBuilder<KeyboardListBean> queryBuilder = dao.queryBuilder();
        String name = item.getName();
        queryBuilder.where(new WhereCondition.PropertyCondition(KeyboardListBeanDao.Properties.Name, "=?", name));
        // greenDAO's unique() returns null when no row matches and throws when more than one
        // matches, so this relies on names already being distinct.
        KeyboardListBean existing = queryBuilder.build().unique();
        if (existing != null) {
            AppDatabase.daoSession.getKeyboardListBeanDao().delete(existing);
        }
        // The item goes in as a fresh insert after the delete, so a replaced keyboard ends up as a
        // new row rather than an update of the old one.
        dao.insert(item);
    }

    public static List<KeyboardListBean> loadByUseCount() {
        QueryBuilder<KeyboardListBean> queryBuilder = AppDatabase.daoSession.getKeyboardListBeanDao().queryBuilder();
        // The limit applies after the ORDER BY in the same SQL query, so the result is the 50
        // highest use counts rather than the first 50 rows stored. Rows with equal counts come
        // back in no set order.
        queryBuilder.limit(50);
        // order by use count, descending
        queryBuilder.orderDesc(KeyboardListBeanDao.Properties.UseCount);
        return queryBuilder.build().list();
    }
}
