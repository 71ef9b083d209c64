package com.cloud.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cloud.common.bean.gen.KeyboardListBeanDao;

import java.util.List;

import app.data.store.AppDatabase;
import app.data.store.KeyboardPresets;

/**
 * A stored keyboard layout (greenDAO entity, table KEYBOARD_LIST_BEAN): its name, its keys as JSON
 * (config) and how often it was chosen (useCount).
 */
public class KeyboardListBean implements Parcelable {
    private Long id;
    private String name;
    private String config;
    private int useCount;

    /** Id 0 marks "no layout": subscribers of the selection event ignore such a bean. */
    public KeyboardListBean() {
        this.id = 0L;
    }

    /** A new layout: the id is left null so that the insert gives it one. */
    public KeyboardListBean(String name, String config) {
        this.name = name;
        this.config = config;
    }

    public KeyboardListBean(Long id, String name, String config, int useCount) {
        this.id = id;
        this.name = name;
        this.config = config;
        this.useCount = useCount;
    }

    /** The layout in use at start: the most used stored one, or null when none is stored. */
    public static KeyboardListBean get() {
        List<KeyboardListBean> list = KeyboardPresets.loadByUseCount();
        return list.isEmpty() ? null : list.get(0);
    }

    /** Counts one more use of the layout and stores it. */
    public static void save(KeyboardListBean bean) {
        bean.useCount++;
        KeyboardListBeanDao dao = AppDatabase.daoSession.getKeyboardListBeanDao();
        if (bean.id == null || bean.id == 0L) {
            bean.id = null;
            dao.insert(bean);
        } else {
            dao.insertOrReplace(bean);
        }
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public int getUseCount() {
        return useCount;
    }

    public void setUseCount(int useCount) {
        this.useCount = useCount;
    }

    protected KeyboardListBean(Parcel in) {
        id = in.readByte() == 0 ? null : in.readLong();
        name = in.readString();
        config = in.readString();
        useCount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeString(name);
        dest.writeString(config);
        dest.writeInt(useCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<KeyboardListBean> CREATOR = new Creator<KeyboardListBean>() {
        @Override
        public KeyboardListBean createFromParcel(Parcel in) {
            return new KeyboardListBean(in);
        }

        @Override
        public KeyboardListBean[] newArray(int size) {
            return new KeyboardListBean[size];
        }
    };
}
