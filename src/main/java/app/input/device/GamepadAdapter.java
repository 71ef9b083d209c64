/*
 * Holds one gamepad slot's state in a single GamepadEventData and reports the whole state to a
 * listener. Each setter is synchronized, writes only the fields it owns, and calls the listener
 * only when a value really changes, so a repeated press or an unchanged stick sends nothing. The
 * listener gets the same event object every time, not a copy, and runs while the adapter's lock is
 * held. Its fields can change after the call returns if another setter runs.
 */
package app.input.device;

/**
 * The state of one gamepad slot (buttons, triggers, sticks) as StreamSDK sends it to the engine.
 * Each change goes to the listener StreamSDK sets, with the slot index and the whole state.
 */
public class GamepadAdapter {

    /**
     * Receives the slot index and the shared state object after each change.
     */
    public interface GamepadEventListener {
        void onEvent(int controllerId, GamepadEventData event);
    }

    /** buttonFlags uses the XInput wButtons bits below */
    public static class GamepadEventData {
        /**
         * A bit set made of the constants below; 0 means no button is down.
         */
        public int buttonFlags;
        /**
         * Raw bytes: GamepadPort fills them with 0..255, so any value above 127 reads as negative
         * in Java.
         */
        public byte leftTrigger;
        public byte rightTrigger;
        /**
         * Signed 16-bit axes; GamepadPort writes -32767..32767 with y positive upward.
         */
        public short thumbLx;
        public short thumbLy;
        public short thumbRx;
        public short thumbRy;
    }

    public static final int DPAD_UP = 0x0001;
    public static final int DPAD_DOWN = 0x0002;
    public static final int DPAD_LEFT = 0x0004;
    public static final int DPAD_RIGHT = 0x0008;
    public static final int START = 0x0010;
    public static final int BACK = 0x0020;
    public static final int LEFT_THUMB = 0x0040;
    public static final int RIGHT_THUMB = 0x0080;
    public static final int LEFT_SHOULDER = 0x0100;
    public static final int RIGHT_SHOULDER = 0x0200;
    public static final int GUIDE = 0x0400;
    public static final int A = 0x1000;
    public static final int B = 0x2000;
    public static final int X = 0x4000;
    public static final int Y = 0x8000;

    /**
     * The slot index passed with every event.
     */
    public final int index;
    public final GamepadEventData event = new GamepadEventData();
    /**
     * May be null; changes then still update the state but are reported to no one.
     */
    public GamepadEventListener listener;

    public GamepadAdapter(int index) {
        this.index = index;
    }

    /**
     * Sets or clears one bit. For example, flags 0x1001 (A and D-pad up) with A released give
     * 0x1001 & ~0x1000 = 0x0001, a change, so the listener runs. Releasing A again leaves 0x0001
     * and nothing is sent.
     */
    private synchronized void setButton(int flag, boolean pressed) {
        int flags = pressed ? event.buttonFlags | flag : event.buttonFlags & ~flag;
        if (flags != event.buttonFlags) {
            event.buttonFlags = flags;
            changed();
        }
    }

    /**
     * Runs inside the caller's lock. Copying listener to a local makes the null check and the call
     * use the same value even if the field is reassigned in between.
     */
    private void changed() {
        GamepadEventListener l = listener;
        if (l != null) {
            l.onEvent(index, event);
        }
    }

    /**
     * Both triggers are stored and reported together, in one event, if either one differs.
     */
    public synchronized void setTriggers(byte left, byte right) {
        if (left != event.leftTrigger || right != event.rightTrigger) {
            event.leftTrigger = left;
            event.rightTrigger = right;
            changed();
        }
    }

    public synchronized void setLeftStick(short x, short y) {
        if (x != event.thumbLx || y != event.thumbLy) {
            event.thumbLx = x;
            event.thumbLy = y;
            changed();
        }
    }

    public synchronized void setRightStick(short x, short y) {
        if (x != event.thumbRx || y != event.thumbRy) {
            event.thumbRx = x;
            event.thumbRy = y;
            changed();
        }
    }

    /**
     * Each wrapper maps one button to its bit and relies on setButton's lock.
     */
    public void setButtonA(boolean pressed) {
        setButton(A, pressed);
    }

    public void setButtonB(boolean pressed) {
        setButton(B, pressed);
    }

    public void setButtonX(boolean pressed) {
        setButton(X, pressed);
    }

    public void setButtonY(boolean pressed) {
        setButton(Y, pressed);
    }

    public void setButtonStart(boolean pressed) {
        setButton(START, pressed);
    }

    public void setButtonBack(boolean pressed) {
        setButton(BACK, pressed);
    }

    public void setButtonHome(boolean pressed) {
        setButton(GUIDE, pressed);
    }

    public void setButtonL1(boolean pressed) {
        setButton(LEFT_SHOULDER, pressed);
    }

    public void setButtonR1(boolean pressed) {
        setButton(RIGHT_SHOULDER, pressed);
    }

    public void setButtonL3(boolean pressed) {
        setButton(LEFT_THUMB, pressed);
    }

    public void setButtonR3(boolean pressed) {
        setButton(RIGHT_THUMB, pressed);
    }

    public void setDpadUp(boolean pressed) {
        setButton(DPAD_UP, pressed);
    }

    public void setDpadDown(boolean pressed) {
        setButton(DPAD_DOWN, pressed);
    }

    public void setDpadLeft(boolean pressed) {
        setButton(DPAD_LEFT, pressed);
    }

    public void setDpadRight(boolean pressed) {
        setButton(DPAD_RIGHT, pressed);
    }
}
