/*
 * Holds integer status and event codes grouped by area in static holder classes: audio, input,
 * network, system events and video. The first three use -1 for error and 0 for OK.
 */
package cloud.quanerel.stream;

public class Common {

    public static class AudioState {
        public static final int AUDIO_ERROR = -1;
        public static final int AUDIO_OK = 0;
    }

    public static class InputState {
        public static final int INPUT_ERROR = -1;
        public static final int INPUT_OK = 0;
    }

    public static class NetState {
        public static final int NET_CONNECT_ERROR = -1;
        public static final int NET_CONNECT_OK = 0;
    }

    /**
     * Event ids (1001, 2001) and their argument values share one class; the argument values
     * overlap, for example 1 means both auth success and reboot, so they only make sense together
     * with the event id.
     */
    public static class SystemEvent {
        public static final int SYSTEM_EVENT_AUTH = 2001;
        public static final int SYSTEM_EVENT_AUTH_FAILED = 0;
        public static final int SYSTEM_EVENT_AUTH_SUCCESS = 1;
        public static final int SYSTEM_EVENT_POWER = 1001;
        public static final int SYSTEM_EVENT_POWER_ARG1_REBOOT = 1;
        public static final int SYSTEM_EVENT_POWER_ARG1_SHUTDOWN = 2;
    }

    /**
     * Success is 0 and every other state has its own code from 1 to 6.
     */
    public static class VideoState {
        public static final int VIDEO_STATE_DECODE_ERROR = 1;
        public static final int VIDEO_STATE_DECODE_SUCCESS = 0;
        public static final int VIDEO_STATE_NO_INPUT_STREAM = 5;
        public static final int VIDEO_STATE_PLAY_FAILED = 2;
        public static final int VIDEO_STATE_RECVED_INPUT_STREAM = 6;
        public static final int VIDEO_STATE_SKIP_FRAME = 4;
        public static final int VIDEO_STATE_STREAM_CREATED = 3;
    }

}
