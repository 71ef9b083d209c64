/*
 * Hotkey entry that ignores key lists and instead asks StreamClient to reboot or shut down the
 * computer.
 */
package com.cloud.stream.bean

import cloud.quanerel.stream.StreamAttrId
import cloud.quanerel.stream.StreamClient

class SettingsPowerHotkeyBean(type: Int, override var iconRes: Int, name: String) :
    SettingsHotkeyBean(
        name, iconRes, emptyList()
    ) {
    var type = type

    /**
     * type picks the attribute (REBOOT 1, SHUTDOWN 2), which is always sent with value 0; any
     * other type does nothing.
     */
    override fun doClick() {
        when (type) {
            REBOOT -> StreamClient.getInstance().setAttribute(
                StreamAttrId.ATTRIBUTE_COMPUTER_REBOOT,
                0
            )
            SHUTDOWN -> StreamClient.getInstance().setAttribute(
                StreamAttrId.ATTRIBUTE_COMPUTER_SHUTDOWN,
                0
            )
            else -> {
            }
        }
    }

    companion object {
        const val REBOOT = 1
        const val SHUTDOWN = 2
    }
}
