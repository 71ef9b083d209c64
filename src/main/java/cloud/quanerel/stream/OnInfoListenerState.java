/*
 * Groups status codes by category: in each of the four groups -1 means error and 0 means OK, and
 * VideoState adds 1 for a render timeout reported by the peer. The private constructor keeps this
 * holder from being instantiated.
 */
package cloud.quanerel.stream;

public final class OnInfoListenerState {
    public static class InputState {
        public static final int INPUT_ERROR = -1;
        public static final int INPUT_OK = 0;
    }

    public static class NetState {
        public static final int NET_CONNECT_ERROR = -1;
        public static final int NET_CONNECT_OK = 0;
    }

    public static class VideoState {
        public static final int VIDEO_PLAY_ERROR = -1;  //无法正常渲染
        public static final int VIDEO_PLAY_OK = 0; //可以正常渲染

        public static final int VIDEO_HOST_REPORT_PLAY_TIMEOUT = 1;  // Peer 端反馈视频渲染超时

    }

    public static class AudioState {
        public static final int AUDIO_ERROR = -1; //无法正常播放
        public static final int AUDIO_OK = 0; //可以正常播放

    }

    private OnInfoListenerState() {
    }
}
