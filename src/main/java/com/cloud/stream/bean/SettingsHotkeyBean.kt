/*
 * Hotkey entry whose click replays a key combination through the shared InputHub keyboard sender;
 * subclasses may override doClick.
 */
package com.cloud.stream.bean

import app.stream.input.InputHub
import app.stream.input.KeyboardSender

open class SettingsHotkeyBean(
    var name: String,
    open var iconRes: Int,
    var keys: List<Int>
) {
    var keyboardSender: KeyboardSender

    init {
        keyboardSender = InputHub.getInstance().keyboard
    }

    /**
     * Recurses so that keys [A, B] give A with 1, B with 1, then B with 0 and A with 0, 50 ms
     * apart; an empty keys list throws.
     */
    private fun doKeyEvent(keys: List<Int>, num: Int) {
        val next = num + 1
        val key = keys[num]
        keyboardSender.sendKey(key, 1)
        try {
            Thread.sleep(50)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        if (next < keys.size) {
            doKeyEvent(keys, next)
        }
        keyboardSender.sendKey(key, 0)
    }

    /**
     * 点击的时候执行， 可以在实现类中自己定义点击事件
     */
    open fun doClick() {
        doKeyEvent(keys, 0)
    }



}
