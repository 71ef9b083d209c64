/*
 * Maps the SettingsBean row of SETTINGS_BEAN to objects and back through eleven fixed positions: 0
 * is the id, 1 and 2 are the two flags as 0/1 integers, and 3 to 10 are the int settings.
 * Properties, the CREATE statement, both bindValues overloads and both readEntity methods share
 * these positions, so a setting must be added or moved in all of them at once. createTable adds no
 * column to an existing table.
 */
package com.cloud.common.bean.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.cloud.common.bean.SettingsBean;

/**
 * DAO for table "SETTINGS_BEAN": the stream settings.
 */
public class SettingsBeanDao extends AbstractDao<SettingsBean, Long> {

    public static final String TABLENAME = "SETTINGS_BEAN";

    /**
     * Properties of entity SettingsBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its cursor position; index 0 is the key column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property IsShock = new Property(1, boolean.class, "isShock", false, "IS_SHOCK");
        public final static Property IsTouchPadTips = new Property(2, boolean.class, "isTouchPadTips", false, "IS_TOUCH_PAD_TIPS");
        public final static Property QualityMode = new Property(3, int.class, "qualityMode", false, "QUALITY_MODE");
        public final static Property DisplayMode = new Property(4, int.class, "displayMode", false, "DISPLAY_MODE");
        public final static Property TouchMode = new Property(5, int.class, "touchMode", false, "TOUCH_MODE");
        public final static Property MouseSpeed = new Property(6, int.class, "mouseSpeed", false, "MOUSE_SPEED");
        public final static Property KeyboardAlpha = new Property(7, int.class, "keyboardAlpha", false, "KEYBOARD_ALPHA");
        public final static Property FloatballAlpha = new Property(8, int.class, "floatballAlpha", false, "FLOATBALL_ALPHA");
        public final static Property ResolutionMode = new Property(9, int.class, "resolutionMode", false, "RESOLUTION_MODE");
        public final static Property FrameMode = new Property(10, int.class, "frameMode", false, "FRAME_MODE");
    }


    /**
     * DaoSession builds it with that session's cloned config.
     */
    public SettingsBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Empty when ifNotExists is false, so creating a table that exists then fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every column but _id is NOT NULL, matching the primitive fields. The booleans go into
        // INTEGER columns as 1 or 0.
        db.execSQL("CREATE TABLE " + constraint + "\"SETTINGS_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + //
                "\"IS_SHOCK\" INTEGER NOT NULL," + //
                "\"IS_TOUCH_PAD_TIPS\" INTEGER NOT NULL," + //
                "\"QUALITY_MODE\" INTEGER NOT NULL," + //
                "\"DISPLAY_MODE\" INTEGER NOT NULL," + //
                "\"TOUCH_MODE\" INTEGER NOT NULL," + //
                "\"MOUSE_SPEED\" INTEGER NOT NULL," + //
                "\"KEYBOARD_ALPHA\" INTEGER NOT NULL," + //
                "\"FLOATBALL_ALPHA\" INTEGER NOT NULL," + //
                "\"RESOLUTION_MODE\" INTEGER NOT NULL," + //
                "\"FRAME_MODE\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS makes the drop a no-op on a database that lacks the table; without it the drop
        // fails there.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SETTINGS_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SettingsBean entity) {
        // Clears old values first so a reused statement cannot keep a previous id when this bean's
        // id is null and skipped.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays unbound, so the insert gets a new row id from AUTOINCREMENT.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // isShock true and isTouchPadTips false bind 1 and 0 at parameters 2 and 3.
        stmt.bindLong(2, entity.getIsShock() ? 1L : 0L);
        stmt.bindLong(3, entity.getIsTouchPadTips() ? 1L : 0L);
        // Statement parameters count from 1 while cursor columns count from 0. So qualityMode is
        // parameter 4 here but cursor column 3 in readEntity, and each int is widened to long to
        // bind.
        stmt.bindLong(4, entity.getQualityMode());
        stmt.bindLong(5, entity.getDisplayMode());
        stmt.bindLong(6, entity.getTouchMode());
        stmt.bindLong(7, entity.getMouseSpeed());
        stmt.bindLong(8, entity.getKeyboardAlpha());
        stmt.bindLong(9, entity.getFloatballAlpha());
        stmt.bindLong(10, entity.getResolutionMode());
        stmt.bindLong(11, entity.getFrameMode());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SettingsBean entity) {
        // Same binding for Android's own statement type; both overloads must stay in step.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getIsShock() ? 1L : 0L);
        stmt.bindLong(3, entity.getIsTouchPadTips() ? 1L : 0L);
        stmt.bindLong(4, entity.getQualityMode());
        stmt.bindLong(5, entity.getDisplayMode());
        stmt.bindLong(6, entity.getTouchMode());
        stmt.bindLong(7, entity.getMouseSpeed());
        stmt.bindLong(8, entity.getKeyboardAlpha());
        stmt.bindLong(9, entity.getFloatballAlpha());
        stmt.bindLong(10, entity.getResolutionMode());
        stmt.bindLong(11, entity.getFrameMode());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column for identity lookups; NULL becomes a null Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SettingsBean readEntity(Cursor cursor, int offset) {
        // Flags are read as short and any non-zero value gives true, so a stored 1 is true and 0
        // is false. The argument order must match the SettingsBean constructor.
        SettingsBean entity = new SettingsBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.getShort(offset + 1) != 0, //
            cursor.getShort(offset + 2) != 0, //
            cursor.getInt(offset + 3), //
            cursor.getInt(offset + 4), //
            cursor.getInt(offset + 5), //
            cursor.getInt(offset + 6), //
            cursor.getInt(offset + 7), //
            cursor.getInt(offset + 8), //
            cursor.getInt(offset + 9), //
            cursor.getInt(offset + 10) //
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SettingsBean entity, int offset) {
        // Fills an existing bean in place with the same column mapping, as on a refresh.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIsShock(cursor.getShort(offset + 1) != 0);
        entity.setIsTouchPadTips(cursor.getShort(offset + 2) != 0);
        entity.setQualityMode(cursor.getInt(offset + 3));
        entity.setDisplayMode(cursor.getInt(offset + 4));
        entity.setTouchMode(cursor.getInt(offset + 5));
        entity.setMouseSpeed(cursor.getInt(offset + 6));
        entity.setKeyboardAlpha(cursor.getInt(offset + 7));
        entity.setFloatballAlpha(cursor.getInt(offset + 8));
        entity.setResolutionMode(cursor.getInt(offset + 9));
        entity.setFrameMode(cursor.getInt(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(SettingsBean entity, long rowId) {
        // The bean keeps the id of its new row, so a later save of the same bean targets that row
        // rather than adding another.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SettingsBean entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SettingsBean entity) {
        // A bean counts as stored exactly when its id is non-null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets update and refresh change an existing bean through its setters.
        return true;
    }

}
