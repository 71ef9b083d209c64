package app.stream.util;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

/**
 * The video codec the engine is asked to stream in: 1 (H.265) when this device has an HEVC
 * decoder, else 0 (H.264).
 */
public class CodecUtil {

    public static int getCodecType() {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if ("video/hevc".equalsIgnoreCase(type)) {
                    return 1;
                }
            }
        }
        return 0;
    }
}
