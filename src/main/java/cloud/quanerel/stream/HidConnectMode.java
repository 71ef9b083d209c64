/*
 * Lists four HID connect modes, each with an int code from 0 to 3. Modes are looked up by position
 * with indexOf or by code with valueOf, and getValue returns the code.
 */
package cloud.quanerel.stream;

/**
 * HID输入尝试连接原生的模式
 */
public enum HidConnectMode {
    HID_CONNECT_MODE_AUTO(0),//自动模式
    HID_CONNECT_MODE_INTERCEPT_JAVA_EVENT(1),
    HID_CONNECT_MODE_INTERCEPT_NATIVE_PASSTHROUGH(2),
    HID_CONNECT_MODE_INTERCEPT_NATIVE_EVENT(3),
    ;
    private final int mode;
    
    HidConnectMode(int mode) {
        this.mode = mode;
    }
    
    /**
     * Reads the values() array by position, so an index outside 0 to 3 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static HidConnectMode indexOf(int index) {
        return values()[index];
    }
    
    /**
     * Overloads the enum's built-in valueOf(String). An unknown code falls back to AUTO, so
     * valueOf(9) returns AUTO where indexOf(9) would throw.
     */
    public static HidConnectMode valueOf(int mode) {
        if (HID_CONNECT_MODE_AUTO.mode == mode) {
            return HID_CONNECT_MODE_AUTO;
        }
        if (HID_CONNECT_MODE_INTERCEPT_JAVA_EVENT.mode == mode) {
            return HID_CONNECT_MODE_INTERCEPT_JAVA_EVENT;
        }
        if (HID_CONNECT_MODE_INTERCEPT_NATIVE_PASSTHROUGH.mode == mode) {
            return HID_CONNECT_MODE_INTERCEPT_NATIVE_PASSTHROUGH;
        }
        if (HID_CONNECT_MODE_INTERCEPT_NATIVE_EVENT.mode == mode) {
            return HID_CONNECT_MODE_INTERCEPT_NATIVE_EVENT;
        }
        return HID_CONNECT_MODE_AUTO;
    }
    
    public int getValue() {
        return mode;
    }
}
