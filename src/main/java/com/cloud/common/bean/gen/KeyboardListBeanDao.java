/*
 * Maps KeyboardListBean objects to rows of KEYBOARD_LIST_BEAN and back. bindValues fills insert
 * and update statements from the getters, readEntity rebuilds beans from cursor columns, and
 * updateKeyAfterInsert writes the new row id into the bean. Column positions 0 to 3 (id, name,
 * config, use count) are shared by Properties, the CREATE statement, both bindValues overloads and
 * both readEntity methods, so they must change together.
 */
package com.cloud.common.bean.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.cloud.common.bean.KeyboardListBean;

/**
 * DAO for table "KEYBOARD_LIST_BEAN": the stored keyboard layouts.
 */
public class KeyboardListBeanDao extends AbstractDao<KeyboardListBean, Long> {

    public static final String TABLENAME = "KEYBOARD_LIST_BEAN";

    /**
     * Properties of entity KeyboardListBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks id as the primary key, kept in column _id; the first argument is the
         * cursor position.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Config = new Property(2, String.class, "config", false, "CONFIG");
        public final static Property UseCount = new Property(3, int.class, "useCount", false, "USE_COUNT");
    }


    public KeyboardListBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Empty when ifNotExists is false, so creating a table that exists then fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT lets an insert with a NULL _id get a new row id. USE_COUNT is NOT NULL to
        // match the int field.
        db.execSQL("CREATE TABLE " + constraint + "\"KEYBOARD_LIST_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + //
                "\"NAME\" TEXT," + //
                "\"CONFIG\" TEXT," + //
                "\"USE_COUNT\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"KEYBOARD_LIST_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, KeyboardListBean entity) {
        // Clears old values first, since a reused statement would otherwise keep a previous bean's
        // id, name or config wherever this bean's value is null and skipped.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays unbound, so it is NULL and the database picks the id.
        // KeyboardListBean.save turns an id of 0 into null before inserting, so it reaches this
        // path.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String config = entity.getConfig();
        if (config != null) {
            stmt.bindString(3, config);
        }
        stmt.bindLong(4, entity.getUseCount());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, KeyboardListBean entity) {
        // Same binding for Android's own statement type; both overloads must stay in step.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String config = entity.getConfig();
        if (config != null) {
            stmt.bindString(3, config);
        }
        stmt.bindLong(4, entity.getUseCount());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column for identity lookups; NULL becomes a null Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public KeyboardListBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the four-argument constructor order. NULL text columns become null,
        // while the use count is read straight as an int because its column is NOT NULL.
        KeyboardListBean entity = new KeyboardListBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), //
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), //
            cursor.getInt(offset + 3) //
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, KeyboardListBean entity, int offset) {
        // Fills an existing bean in place with the same column mapping, as on a refresh.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setConfig(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUseCount(cursor.getInt(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(KeyboardListBean entity, long rowId) {
        // After an insert that returned rowId 7, the bean's id is 7, so a later
        // KeyboardListBean.save of it takes the insertOrReplace branch for that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(KeyboardListBean entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(KeyboardListBean entity) {
        // Only a null id counts as not stored; a bean from the no-argument constructor has id 0
        // and counts as stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets update and refresh change an existing bean through its setters.
        return true;
    }

}
