/*
 * Callback contract handed to the native layer by StreamSDK.setOnInfoListener, covering input,
 * network, video and audio states, system events, controller feedback, raw data, keyboard events
 * and stats text; SystemEvent holds the event codes for onSystemEvent.
 */
package cloud.quanerel.stream;

public interface OnInfoListener {
    public static class SystemEvent {
        public static final int SYSTEM_EVENT_REBOOT = 1; // reboot
        public static final int SYSTEM_EVENT_SHUTDOWN = 2; // shutdown

    }

    void onInputState(int state);

    void onNetState(int state);

    void onVideoState(int state);

    void onAudioState(int state);

    void onSystemEvent(int event, int reason, int code);

    void onControllerFeedBack(int controllerInd, byte feedBackType, byte controlData);

    void onDataNotify(byte[] data);

    void onKeyboardEvent(int key, int status);

    void onStatsInfo(String stats);

}
