package com.cloud.stream.bean;

import android.view.View;
import android.widget.TextView;

/**
 * One key of a layout, as stored in the layout JSON: its key code (id), name, shown title, type,
 * place (x by screen width, y by screen height), size (w and h both by screen width), icon name,
 * size step 1..10 and, for a hot key, its comma-separated key codes.
 */
public class KeyBean {
    /** A hot key holds at most this many keys. */
    public static final int MAX_HOT_KEYS = 3;

    public int id;
    public String name;
    public String title;
    public int type;
    public float x, y, w, h;
    public String bgName;
    public int size = 5;
    public String hotKey;

    public KeyBean() {
    }

    public KeyBean(int type) {
        this.type = type;
    }

    public KeyBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public KeyBean(int type, String bgName, String name) {
        this.type = type;
        this.bgName = bgName;
        this.name = name;
    }

    public KeyBean(KeyBean other) {
        id = other.id;
        name = other.name;
        title = other.title;
        type = other.type;
        x = other.x;
        y = other.y;
        w = other.w;
        h = other.h;
        bgName = other.bgName;
        size = other.size;
        hotKey = other.hotKey;
    }

    /** Forgets the place, size and title before they are read back from the view. */
    public void clear() {
        x = y = w = h = 0;
        title = null;
    }

    public void setW(View v, int screenWidth) {
        w = v.getWidth() / (float) screenWidth;
    }

    /** Height by screen width, taken from w and the view's aspect. */
    public void setH(View v) {
        h = v.getWidth() == 0 ? 0 : w * v.getHeight() / v.getWidth();
    }

    public void setTitle(View v) {
        if (v instanceof TextView) {
            title = ((TextView) v).getText().toString();
        }
    }

    public void setXAndY(View v, int screenWidth, int screenHeight) {
        x = v.getTranslationX() / screenWidth;
        y = v.getTranslationY() / screenHeight;
    }

    public boolean canAddHotKey() {
        return hotKey == null || hotKey.split(",").length < MAX_HOT_KEYS;
    }

    /** Appends a key: "17,65" and "Ctrl+A". */
    public void addHotKey(int code, String keyName) {
        hotKey = hotKey == null ? String.valueOf(code) : hotKey + "," + code;
        name = name == null ? keyName : name + "+" + keyName;
    }

    /** Drops the last key; both become null when none is left. */
    public void removeHotKey() {
        if (hotKey == null) return;
        int i = hotKey.lastIndexOf(',');
        hotKey = i < 0 ? null : hotKey.substring(0, i);
        int j = name == null ? -1 : name.lastIndexOf('+');
        name = j < 0 ? null : name.substring(0, j);
    }

    public void cancel() {
        hotKey = null;
        name = null;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getW() {
        return w;
    }

    public float getH() {
        return h;
    }

    public String getBgName() {
        return bgName;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getHotKey() {
        return hotKey;
    }
}
