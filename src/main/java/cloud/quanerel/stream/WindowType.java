/*
 * Names the two display windows; valueOf(int) maps 1 to DISPLAY_WINDOW_CURSOR and any other
 * number, e.g. 7, to DISPLAY_WINDOW_VIDEO.
 */
package cloud.quanerel.stream;

public enum WindowType {
    DISPLAY_WINDOW_VIDEO(0),
    DISPLAY_WINDOW_CURSOR(1);

    private final int window;

    WindowType(int window) {
        this.window = window;
    }

    public int getValue() {
        return window;
    }

    public static WindowType valueOf(int window) {
        if (DISPLAY_WINDOW_CURSOR.window == window) {
            return DISPLAY_WINDOW_CURSOR;
        } else {
            return DISPLAY_WINDOW_VIDEO;
        }
    }

    /**
     * Positional lookup; here positions match the codes, so indexOf(1) and valueOf(1) agree, but
     * indexOf(2) throws.
     */
    public static WindowType indexOf(int index) {
        return WindowType.values()[index];
    }
}
