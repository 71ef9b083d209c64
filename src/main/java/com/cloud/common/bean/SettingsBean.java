/*
 * Holds the stream settings as a plain entity whose getters and setters SettingsBeanDao uses to
 * write and read the row. SettingsBeanDao's readEntity calls the eleven-argument constructor with
 * the table's columns in position order.
 */
package com.cloud.common.bean;

/**
 * The stream settings (greenDAO entity, table SETTINGS_BEAN): one row, read by AppSettings at start
 * and saved when a setting changes. Zero means "not set" for the modes.
 */
public class SettingsBean {
    /**
     * Null until the row is first inserted, when the DAO sets it from the new row id. The DAO
     * treats only a non-null id as an already stored bean.
     */
    private Long id;
    /**
     * Stored as 1 or 0 in an INTEGER column and read back as true for any non-zero value.
     */
    private boolean isShock;
    private boolean isTouchPadTips;
    private int qualityMode;
    private int displayMode;
    private int touchMode;
    private int mouseSpeed;
    private int keyboardAlpha;
    private int floatballAlpha;
    private int resolutionMode;
    private int frameMode;

    /**
     * Leaves id null, both flags false and every int at 0, the "not set" state.
     */
    public SettingsBean() {
    }

    /**
     * Argument order must match the column order that readEntity passes by position: id, the two
     * flags, then the eight ints. Reordering parameters here without changing the DAO silently
     * swaps settings.
     */
    public SettingsBean(Long id, boolean isShock, boolean isTouchPadTips, int qualityMode, int displayMode, int touchMode, int mouseSpeed, int keyboardAlpha, int floatballAlpha, int resolutionMode, int frameMode) {
        this.id = id;
        this.isShock = isShock;
        this.isTouchPadTips = isTouchPadTips;
        this.qualityMode = qualityMode;
        this.displayMode = displayMode;
        this.touchMode = touchMode;
        this.mouseSpeed = mouseSpeed;
        this.keyboardAlpha = keyboardAlpha;
        this.floatballAlpha = floatballAlpha;
        this.resolutionMode = resolutionMode;
        this.frameMode = frameMode;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * SettingsBeanDao calls the getIsShock and setIsShock names directly, so renaming them breaks
     * the DAO.
     */
    public boolean getIsShock() {
        return isShock;
    }

    public void setIsShock(boolean isShock) {
        this.isShock = isShock;
    }

    public boolean getIsTouchPadTips() {
        return isTouchPadTips;
    }

    public void setIsTouchPadTips(boolean isTouchPadTips) {
        this.isTouchPadTips = isTouchPadTips;
    }

    public int getQualityMode() {
        return qualityMode;
    }

    public void setQualityMode(int qualityMode) {
        this.qualityMode = qualityMode;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public int getTouchMode() {
        return touchMode;
    }

    public void setTouchMode(int touchMode) {
        this.touchMode = touchMode;
    }

    public int getMouseSpeed() {
        return mouseSpeed;
    }

    public void setMouseSpeed(int mouseSpeed) {
        this.mouseSpeed = mouseSpeed;
    }

    public int getKeyboardAlpha() {
        return keyboardAlpha;
    }

    public void setKeyboardAlpha(int keyboardAlpha) {
        this.keyboardAlpha = keyboardAlpha;
    }

    public int getFloatballAlpha() {
        return floatballAlpha;
    }

    public void setFloatballAlpha(int floatballAlpha) {
        this.floatballAlpha = floatballAlpha;
    }

    public int getResolutionMode() {
        return resolutionMode;
    }

    public void setResolutionMode(int resolutionMode) {
        this.resolutionMode = resolutionMode;
    }

    public int getFrameMode() {
        return frameMode;
    }

    public void setFrameMode(int frameMode) {
        this.frameMode = frameMode;
    }
}
