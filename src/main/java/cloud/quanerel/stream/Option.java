package cloud.quanerel.stream;

/**
 * These ids go unchanged to the native layer through StreamSDK.setOption, so changing a number
 * changes which option native code sets. OPTION_SURFACE_AVAILABLE is sent by SurfaceTextureProxy
 * with the string "1" on every new frame.
 */
public class Option {

    public static final int OPTION_SET_SURFACE = 0;

    // 设置屏幕宽高度
    public static final int OPTION_SET_SURFACE_SIZE = 1;

    //Hide or display local cursor.
    public static final int OPTION_SET_CURSOR = 2;

    //Set the maximum frame rate of video stream.
    public static final int OPTION_SET_DISPLAY_FPS = 3;

    //Set video stream resolution.
    public static final int OPTION_SET_DISPLAY_RESOLUTION = 4;

    //Set video stream bit rate.
    public static final int OPTION_SET_DISPLAY_BITRATE = 5;


    // dir
    public static final int OPTION_SET_LOG_DIRCTORY = 6;

    //Set how many reserve past days of information log is stored.
    public static final int OPTION_SET_LOG_RESERVEDAYS = 7;

    //Set the logging level of SDk.
    public static final int OPTION_SET_LOG_lEVEL = 8;

    //Set the log storage mode.
    public static final int OPTION_SET_LOG_STORAGE_TYPE = 9;

    //Set minimum quantization parameter.
    public static final int OPTION_SET_ENCODE_MIN_QP = 10;

    //Set maximum quantization parameter.
    public static final int OPTION_SET_ENCODE_MAX_QP = 11;

    //Set visibility of local cursor.
    public static final int OPTION_SET_SHOW_CURSOR = 14;

    //Set maximum video stream bit rate.
    public static final int OPTION_SET_DISPLAY_MAX_BITRATE = 15;

    public static final int OPTION_SET_GAMEPAD_CREATE = 16;

    public static final int OPTION_SET_GAMEPAD_DESTORY = 17;

    public static final int OPTION_SET_CODEC_TYPE = 18;

    public static final int OPTION_SET_LOGFILE_PATH_NAME = 19;

    /**
     * Ids are grouped by hundreds: 0 to 19 for settings, 100 to 106 for the ADD_*_ACCESS ids, 200
     * to 202 for rendering and 300 to 302 for clipboard and addresses.
     */
    public static final int OPTION_ADD_VIDEO_SETTING_ACCESS = 100;

    public static final int OPTION_ADD_VIDEO_PLAYER_ACCESS = 101;

    public static final int OPTION_ADD_AUDIO_RECORD_ACCESS = 102;

    public static final int OPTION_ADD_AUDIO_PLAYER_ACCESS = 103;

    public static final int OPTION_ADD_INPUT_MOUSE_ACCESS = 104;

    public static final int OPTION_ADD_INPUT_KEYBORAD_ACCESS = 105;

    public static final int OPTION_ADD_INPUT_GAMEPAD_ACCESS = 106;
    // render
    public static final int OPTION_SURFACE_AVAILABLE = 200;
    public static final int OPTION_RENDER_SCALE = 201;
    public static final int OPTION_RENDER_TRANSLATE = 202;

    // 剪切板
    public static final int OPTION_UPDATE_CLIPBOARD = 300; // updateClipboard

    public static final int OPTION_SET_SIGNAL_ADDRESS = 301; // set signal address
    public static final int OPTION_ADD_ICE_ADDRESS = 302;

}
