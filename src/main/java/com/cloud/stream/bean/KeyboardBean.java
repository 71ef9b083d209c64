/*
 * Holds one keyboard layout, a type code, a title and a list of keys, and builds it from JSON
 * presets, a stored config or a fixed full-keyboard entry. copy produces a separate instance whose
 * key list holds new KeyBean objects.
 */
package com.cloud.stream.bean;

import com.cloud.common.bean.KeyboardListBean;
import com.google.gson.Gson;

import app.data.store.KeyboardPresets;

import java.util.ArrayList;
import java.util.List;

public class KeyboardBean {


    /**
     * Type codes stored in type. CONFIG_TYPE is 0, the default of the int field, so a bean built
     * with the no-argument constructor reads as that type until set.
     */
    public static final int CONFIG_TYPE = 0;


    public static final int GAME_PAD_TYPE = 1;
    public static final int KEYBOARD_TYPE = 2;
    public static final int LOL_TYPE = 3;



    public int type;
    public String title;
    public List<KeyBean> keys;


    public KeyboardBean() {
    }

    public KeyboardBean(int type, String title) {
        this.type = type;
        this.title = title;
    }


    /**
     * Parses the fixed gamepad preset with Gson; a new Gson is built on each call.
     */
    public static KeyboardBean getGamepad() {
        Gson jsonSerializer=new Gson();
        return jsonSerializer.fromJson(KeyboardPresets.padPresetJson,KeyboardBean.class);
    }
    public static KeyboardBean getLol() {
        Gson jsonSerializer=new Gson();
        return jsonSerializer.fromJson(KeyboardPresets.lolPresetJson,KeyboardBean.class);
    }

    /**
     * Built without keys, so keys stays null for this preset.
     */
    public static KeyboardBean getKeyboard() {
        return new KeyboardBean(KEYBOARD_TYPE,"全键盘");
    }



    /**
     * New list plus a KeyBean copy-constructor call per key, so adding or removing keys in the
     * copy leaves this list untouched; a null list stays null.
     */
    public KeyboardBean copy(){

        KeyboardBean newKeyboardBean=new KeyboardBean();

        newKeyboardBean.setType(type);
        newKeyboardBean.setTitle(title);

        if(keys!=null){
            List<KeyBean> keysSrc=new ArrayList<>();
            for (KeyBean keyBean:keys
            ) {
                keysSrc.add(new KeyBean(keyBean));
            }

            newKeyboardBean.setKeys(keysSrc);
        }
        return newKeyboardBean;


    }


    /**
     * Parses the stored config string with Gson; a null string gives null and malformed JSON makes
     * Gson throw JsonSyntaxException.
     */
    public static KeyboardBean get(KeyboardListBean keyboardListBean) {
        Gson jsonSerializer=new Gson();
        return jsonSerializer.fromJson(keyboardListBean.getConfig(),KeyboardBean.class);
    }

    public List<KeyBean> getKeys() {
        return keys;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
    public void setKeys(List<KeyBean> keys) {
        this.keys = keys;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

}
