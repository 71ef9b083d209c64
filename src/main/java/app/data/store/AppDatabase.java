/*
 * Opens a greenDAO database named "qdesk-db" and keeps the helper, raw database, master and
 * session in public statics that other classes read directly, for example KeyboardPresets through
 * AppDatabase.daoSession. init must finish before any DAO call, and on a database with no keyboard
 * rows it seeds two preset keyboards. initSmartRefresh is separate from the database and registers
 * app-wide default initializer, header and footer creators for every SmartRefreshLayout.
 */
package app.data.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cloud.quanerel.R;

import com.cloud.common.bean.KeyboardListBean;
import com.cloud.common.bean.gen.DaoMaster;
import com.cloud.common.bean.gen.DaoSession;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.util.AppContext;
import app.widget.refresh.AppRefreshFooterCreator;
import app.widget.refresh.AppRefreshHeaderCreator;
import app.widget.refresh.AppRefreshInitializer;

public class AppDatabase {
    public static DaoMaster daoMaster;
    public static DaoSession daoSession;
    public static SQLiteDatabase database;
    public static DaoMaster.DevOpenHelper helper;

    public static void init(Context context) {
        helper = new DaoMaster.DevOpenHelper(context, "qdesk-db", null);
        // Opening for writing creates or upgrades the schema here, so the session built below
        // always sees current tables.
        AppDatabase.database = helper.getWritableDatabase();
        daoMaster = new DaoMaster(AppDatabase.database);
        daoSession = daoMaster.newSession();
        // reading a preset initializes the presets class before the count query
        String padJson = KeyboardPresets.padPresetJson;
        // Seeding runs only while the keyboard table is empty, so after the first launch user
        // edits or deletions of these presets are not undone.
        if (daoSession.getKeyboardListBeanDao().count() == 0L) {
            KeyboardPresets.saveKeyboard(new KeyboardListBean(AppContext.getString(R.string.joystick), KeyboardPresets.padPresetJson));
            KeyboardPresets.saveKeyboard(new KeyboardListBean(AppContext.getString(R.string.key_lol), KeyboardPresets.lolPresetJson));
        }
    }

    public static void initSmartRefresh() {
        SmartRefreshLayout.setDefaultRefreshInitializer(new AppRefreshInitializer());
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new AppRefreshHeaderCreator());
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new AppRefreshFooterCreator());
    }
}
