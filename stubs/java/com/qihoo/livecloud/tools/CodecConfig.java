/*
 * Stand-in for the LiveCloud SDK's codec probe: whether the device has a hardware H.264 encoder.
 */
package com.qihoo.livecloud.tools;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

public final class CodecConfig {
    private static final CodecConfig INSTANCE = new CodecConfig();
    private Boolean hardwareEncode;

    private CodecConfig() {
    }

    public static CodecConfig getInstance() {
        return INSTANCE;
    }

    public synchronized boolean supportHardwareEncode() {
        if (hardwareEncode == null) {
            boolean found = false;
            try {
                for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
                    if (!info.isEncoder()) continue;
                    for (String type : info.getSupportedTypes()) {
                        if ("video/avc".equalsIgnoreCase(type)) found = true;
                    }
                }
            } catch (RuntimeException e) {
                found = false;
            }
            hardwareEncode = found;
        }
        return hardwareEncode;
    }
}
