/*
 * Holds the app's settings as process-wide static state. A class initializer loads the first
 * stored SettingsBean row through greenDAO, or creates an empty bean when the table has no rows.
 * The Companion accessor hands that single bean to callers, who change it in memory. saveSettings
 * writes the bean back, updating the row when its id is found and inserting otherwise. A few flags
 * live only in static fields beside the bean, and vibrateOnTouch reads the shock flag to give
 * short haptic feedback; ControlListener is the callback set the settings panels use to push
 * changes to the stream view.
 */
package app.remote.control;

import android.os.Vibrator;
import android.view.View;

import com.cloud.common.bean.SettingsBean;
import com.cloud.common.bean.gen.SettingsBeanDao;

import app.helper.AppHelper;
import app.data.store.AppDatabase;

import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public final class AppSettings {

    public static final SettingsAccess Companion = new SettingsAccess(null);

    public static SettingsBean settings;
    /**
     * Mirrors the bean's shock flag so touch handlers can read it without the bean; the control
     * panel's shock switch sets both together.
     */
    public static boolean shockEnabled;
    /**
     * Kept only in this field, not in the bean, so saveSettings never stores it and it starts
     * false in each process.
     */
    public static boolean keyboardEnabled;
    public static boolean touchEnabled;
    public static float scale;


    public static final class SettingsAccess {

        public final SettingsBean getSettings() {
            return settings;
        }

        public final void saveSettings() {
            SettingsBean current = this.getSettings();
            AbstractDao<SettingsBean, Long> settingsDao = AppDatabase.daoSession.getSettingsBeanDao();
            SettingsBean result = null;
            // A bean that was never inserted has a null id and goes straight to insert; otherwise
            // the row is looked up by id to choose between update and insert.
            if (current.getId() != null) {
                QueryBuilder<SettingsBean> query = settingsDao.queryBuilder();
                Property id = SettingsBeanDao.Properties.Id;
                Long id_ = current.getId();
                Objects.requireNonNull(id);
                query.where(new WhereCondition.PropertyCondition(id, "=?", id_));
                result = query.build().unique();
            }

            if (result != null) {
                settingsDao.update(current);
            } else {
                settingsDao.insert(current);
            }

        }
        public SettingsAccess(DefaultConstructorMarker marker) {
        }

        public interface ControlListener{
            void setKeyboardAlpha(float alpha);

            void setResolution(int mode);

            void setKeyboardVisible(boolean visible);

            void setShockEnabled(boolean enabled);

            void setDisplayMode(int mode);

            void setFpsLimit(int limit);

            void showMouseHelp();

            void setMouseSpeed(float speed);

            void setQualityMode(int mode);

            void setTouchMode(int mode);

            void onExit();

            void setSensitivity(float sensitivity);

            void setFloatballAlpha(float alpha);

        }
    }

    public static final void vibrateOnTouch(View view) {
        if(shockEnabled) {
            Vibrator vibrator = AppHelper.vibrator;
            if(vibrator != null)
                vibrator.vibrate(50L);
        }
    }

    static {
        AbstractDao<SettingsBean, Long> dao = AppDatabase.daoSession.getSettingsBeanDao();
        // query 数据库
        SettingsBean mySettings = dao.count() > 0 ? dao.queryBuilder().limit(1).build().list().get(0) : new SettingsBean();
        settings = mySettings;
        scale = 1.0f;

        shockEnabled = settings.getIsShock();
    }
}
