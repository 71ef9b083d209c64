/*
 * Maps each stream attribute to an int code through getValue; for most entries the code equals the
 * matching Option constant, e.g. ATTRIBUTE_DISPLAY_FPS is 3 like OPTION_SET_DISPLAY_FPS.
 */
package cloud.quanerel.stream;

public enum StreamAttrId {
    ATTRIBUTE_DISPLAY_FPS(3),
    ATTRIBUTE_DISPLAY_RESOLUTION(4),
    ATTRIBUTE_DISPLAY_BITRATE(5),

    ATTRIBUTE_LOG_DIRCTORY(6),
    ATTRIBUTE_LOG_RESERVEDAYS(7),
    ATTRIBUTE_LOG_lEVEL(8),
    ATTRIBUTE_LOG_STORAGE_TYPE(9),

    ATTRIBUTE_ENCODE_MIN_QP(10),
    ATTRIBUTE_ENCODE_MAX_QP(11),
    ATTRIBUTE_CURSOR_SHOW(14),
    ATTRIBUTE_DISPLAY_MAX_BITRATE(15),

    ATTRIBUTE_ADD_VIDEO_SETTING_ACCESS(100),
    ATTRIBUTE_ADD_VIDEO_PLAYER_ACCESS(101),
    ATTRIBUTE_ADD_AUDIO_RECORD_ACCESS(102),
    ATTRIBUTE_ADD_AUDIO_PLAYER_ACCESS(103),
    ATTRIBUTE_ADD_INPUT_MOUSE_ACCESS(104),
    ATTRIBUTE_ADD_INPUT_KEYBORAD_ACCESS(105),
    ATTRIBUTE_ADD_INPUT_GAMEPAD_ACCESS(106),

    ATTRIBUTE_RENDER_SCALE(201),
    ATTRIBUTE_RENDER_TRANSLATE(202),
    ATTRIBUTE_UPDATE_CLIPBOARD(300), //剪切板
    ATTRIBUTE_COMPUTER_REBOOT(400),
    ATTRIBUTE_COMPUTER_SHUTDOWN(401),
    ATTRIBUTE_COMPUTER_PRIVACYSCREEN(402);

    private final int value;

    StreamAttrId(int value) {
        this.value = value;
    }

    /**
     * Looks up by declaration position, not by code: indexOf(0) gives ATTRIBUTE_DISPLAY_FPS (code
     * 3), and any index outside 0 to 23 throws ArrayIndexOutOfBoundsException.
     */
    public static StreamAttrId indexOf(int index) {
        return values()[index];
    }

    public int getValue() {
        return value;
    }
}
