/*
 * Builds the configuration objects the live-cloud SDK needs: LiveCloudConfig identity records,
 * PublishSettings and MediaSettings. Identity configs take their uid from the logged-in user or,
 * failing that, the device id; their session id comes from a stream record, a creation result or a
 * freshly generated MD5 hash. Media settings start from fixed defaults that depend on orientation
 * and camera, and in debug channels may then be overridden by a JSON file on external storage.
 * Helpers also map stream types to a cid and to a stream mode.
 */
package com.bravero.common.videosdk.camera;

import android.os.Environment;

import com.bravero.account.user.UserSession;
import com.bravero.base_utilities.ActivityTracker;
import com.bravero.base_utilities.AppInfo;
import com.bravero.base_utilities.ContextHolder;
import com.bravero.base_utilities.DeviceInfo;
import com.bravero.base_utilities.ToastUtil;
import com.bravero.common.videosdk.model.LiveCreateResult;
import com.qihoo.livecloud.recorder.setting.MediaSettings;
import com.qihoo.livecloud.recorder.setting.PublishSettings;
import com.qihoo.livecloud.tools.DeviceIDUtils;
import com.qihoo.livecloud.tools.LiveCloudConfig;
import com.qihoo.livecloud.tools.MD5;
import com.qihoo.livecloud.tools.NetUtil;

import common.utils.ChannelUtils;
import common.utils.model.LiveChannelStreams;
import common.utils.utils.JsonUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Random;
import java.util.UUID;

public class LiveCloudConfigFactory {

    /**
     * Eagerly created singleton; the instance holds no state, so every method works only from its
     * arguments and global app state.
     */
    private static final LiveCloudConfigFactory INSTANCE = new LiveCloudConfigFactory();

    public static LiveCloudConfigFactory getInstance() {
        return INSTANCE;
    }

    private LiveCloudConfigFactory() {

    }

    /**
     * Fills a config from a per-stream record: the record supplies the session id (log_id), the
     * signature (usign) and sn, while the version is fixed at "2".
     */
    public LiveCloudConfig createConfigBySn(String sdk_cid, LiveChannelStreams.StreamBySn info) {
        LiveCloudConfig config = new LiveCloudConfig();
        config.setCid(sdk_cid);
        if (UserSession.getCurrentUser() != null) {
            config.setUid(UserSession.getCurrentUser().getUid());
        } else {
            config.setUid(DeviceInfo.getDeviceId());
        }
        config.setVer("2");
        config.setBid("news");
        // Timestamp in whole seconds: a clock value of 1234567 ms becomes "1234".
        config.setTs(String.valueOf(System.currentTimeMillis() / 1000));
        config.setSid(info.getLog_id());
        config.setMid(DeviceIDUtils.getIMEI2(ActivityTracker.getContext()));
        config.setNet(NetUtil.getNetworkTypeName(ActivityTracker.getContext()));
        config.setSign(info.getUsign());
        config.setOs("Android");
        config.setSn(info.getSn());
        return config;
    }

    /**
     * Unlike the stream-based builders, the version here is the app's version code, the session id
     * is newly generated on every call, and no timestamp or signature is set.
     */
    public LiveCloudConfig createConfig(String sdk_cid) {
        LiveCloudConfig config = new LiveCloudConfig();
        config.setCid(sdk_cid);
        if (UserSession.getCurrentUser() != null) {
            config.setUid(UserSession.getCurrentUser().getUid());
        } else {
            config.setUid(DeviceInfo.getDeviceId());
        }
        config.setVer(String.valueOf(AppInfo.getVersionCode()));
        config.setBid("news");
        config.setSid(generateSessionId());
        config.setMid(DeviceIDUtils.getIMEI2(ContextHolder.getContext()));
        config.setNet(NetUtil.getNetworkTypeName(ContextHolder.getContext()));
        config.setOs("Android");
        return config;
    }

    /**
     * Concatenates current millis, a random int that may be negative, and a random UUID, then
     * hashes the result with MD5, so every call returns a different id.
     */
    public static String generateSessionId() {
        String timePart = String.valueOf(System.currentTimeMillis());
        String randomPart = String.valueOf(new Random().nextInt());
        String uuidPart = UUID.randomUUID().toString();
        return MD5.encryptMD5(timePart + randomPart + uuidPart);
    }

    /**
     * Stream types 2 and 7 use the "huikan_news" cid; every other value, including unknown ones,
     * falls back to "live_btime".
     */
    public LiveCloudConfig createConfigForStreamType(int stream_type) {
        String cid;
        if (stream_type == 2 || stream_type == 7) {
            cid = "huikan_news";
        } else {
            cid = "live_btime";
        }
        return createConfig(cid);
    }

    public LiveCloudConfig createLiveBtimeConfig() {
        return createConfig("live_btime");
    }

    /**
     * Identity comes from the creation result: uid, uuid as session id, and usign as signature,
     * with a timestamp in seconds.
     */
    public LiveCloudConfig createConfigFromResult(LiveCreateResult liveCreateResult) {
        LiveCloudConfig config = new LiveCloudConfig();
        config.setCid("live_btime");
        config.setUid(liveCreateResult.getUid());
        config.setVer("2");
        config.setBid("news");
        config.setSid(liveCreateResult.getUuid());
        config.setMid(DeviceIDUtils.getIMEI2(ActivityTracker.getContext()));
        config.setNet(NetUtil.getNetworkTypeName(ActivityTracker.getContext()));
        config.setOs("Android");
        config.setTs(String.valueOf(System.currentTimeMillis() / 1000));
        config.setSign(liveCreateResult.getUsign());
        return config;
    }

    /**
     * Retries are capped at 9; the session id is taken from a throwaway live_btime config, so each
     * call gets a new random id.
     */
    public PublishSettings createPublishSettings() {
        PublishSettings settings = new PublishSettings();
        settings.setMax_retry(9);
        LiveCloudConfig config = createLiveBtimeConfig();
        settings.setSid(config.getSid());
        return settings;
    }

    /**
     * Same as createConfigFromResult except that no timestamp or signature is set.
     */
    public LiveCloudConfig createResultConfig(LiveCreateResult liveCreateResult) {
        LiveCloudConfig config = new LiveCloudConfig();
        config.setCid("live_btime");
        config.setUid(liveCreateResult.getUid());
        config.setVer("2");
        config.setBid("news");
        config.setSid(liveCreateResult.getUuid());
        config.setMid(DeviceIDUtils.getIMEI2(ActivityTracker.getContext()));
        config.setNet(NetUtil.getNetworkTypeName(ActivityTracker.getContext()));
        config.setOs("Android");
        return config;
    }

    /**
     * The session id here is the creation result's uuid, so it stays stable across calls for the
     * same result.
     */
    public PublishSettings createResultPublishSettings(LiveCreateResult liveCreateResult) {
        PublishSettings settings = new PublishSettings();
        settings.setMax_retry(9);
        LiveCloudConfig config = createResultConfig(liveCreateResult);
        settings.setSid(config.getSid());
        return settings;
    }

    /**
     * Input video format is 0 with hardware encoding and 4096 otherwise. The 1280x720 source is
     * encoded at 640x360 unrotated when horizontal, or at 360x640 rotated 90 degrees for the back
     * camera and 270 for the front. Bitrates: 600*1024 = 614400 average and 800*1024 = 819200
     * peak.
     */
    public MediaSettings createMediaSettings(boolean backCamera, boolean horizontal, boolean isHardEncode) {
        MediaSettings mediaSettings = new MediaSettings();
        mediaSettings.setInputVideoFormat(isHardEncode ? 0 : 4096);
        mediaSettings.setAnnexB(0);
        mediaSettings.setSourceWidth(1280);
        mediaSettings.setSourceHeight(720);
        if (horizontal) {
            mediaSettings.setCodecWidth(640);
            mediaSettings.setCodecHeight(360);
            mediaSettings.setRotate(0);
        } else {
            mediaSettings.setCodecWidth(360);
            mediaSettings.setCodecHeight(640);
            mediaSettings.setRotate(backCamera ? 90 : 270);
        }
        mediaSettings.setCropMode(0);
        mediaSettings.setAvgBitrate(600 * 1024);
        mediaSettings.setPeekBitrate(800 * 1024);
        mediaSettings.setFps(15);
        mediaSettings.setInputAudioFormat(4096);
        mediaSettings.setOutputAudioFormat(0);
        mediaSettings.setSampleRate(16000);
        mediaSettings.setTargetBitrate(32000);
        mediaSettings.setChannelConfig(1);
        mediaSettings.setSampleDepth(16);
        // Runs last so that file values replace the defaults set above.
        applyConfigFile(mediaSettings, horizontal);
        return mediaSettings;
    }

    /**
     * Returns immediately unless ChannelUtils reports a debug channel, or when there is no
     * settings object or no regular file at the fixed path on external storage.
     */
    private void applyConfigFile(MediaSettings mediaSettings, boolean horizontal) {
        boolean isOfficialChannel = !ChannelUtils.isDebug();
        if (isOfficialChannel) {
            return;
        }
        if (mediaSettings == null) {
            return;
        }
        final String path = Environment.getExternalStorageDirectory().getPath() + "/bjtime_live.conf";
        File file = new File(path);
        if (!file.exists() || !file.isFile()) {
            return;
        }
        try {
            // The buffer is sized from the file length in bytes, and a single read fills it.
            char[] content = new char[(int) file.length()];
            InputStreamReader reader = new InputStreamReader(new FileInputStream(file));
            reader.read(content);
            reader.close();
            String configContent = new String(content);
            // Any failure from here on, including a parse error or a null model, is caught and
            // reported by a toast; since parsing comes before any setter, the defaults then remain
            // untouched.
            ConfigFileModel configFileModel = JsonUtils.fromJson(configContent, ConfigFileModel.class);
            mediaSettings.setAnnexB(configFileModel.annexB);
            // Width and height swap with orientation: with landscapeWidth 640 and portraitWidth
            // 360, horizontal gives 640x360 and portrait gives 360x640.
            mediaSettings.setCodecWidth(horizontal ? configFileModel.landscapeWidth : configFileModel.portraitWidth);
            mediaSettings.setCodecHeight(horizontal ? configFileModel.portraitWidth : configFileModel.landscapeWidth);
            mediaSettings.setAvgBitrate(configFileModel.avgBitrate);
            mediaSettings.setPeekBitrate(configFileModel.peekBitrate);
            mediaSettings.setFps(configFileModel.fps);
            mediaSettings.setSampleRate(configFileModel.sampleRate);
            mediaSettings.setTargetBitrate(configFileModel.targetBitrate);
            mediaSettings.setSampleDepth(configFileModel.sampleDepth);
            mediaSettings.setChannelConfig(configFileModel.channelConfig);
        } catch (Throwable ignored) {
            ToastUtil.show("直播参数配置文件格式不正确！");
        }
    }

    /**
     * Special stream types give mode 1; all others give mode 2.
     */
    public int resolveStreamMode(int stream_type) {
        return isSpecialStreamType(stream_type) ? 1 : 2;
    }

    /**
     * Exactly the types 1, 5, 6 and 8 count as special.
     */
    public static boolean isSpecialStreamType(int stream_type) {
        return stream_type == 5
                || stream_type == 8
                || stream_type == 1
                || stream_type == 6;
    }

    /**
     * Filled only by JsonUtils.fromJson in applyConfigFile; nothing else writes these private
     * fields, and applyConfigFile copies all of them over the defaults.
     */
    private static class ConfigFileModel {
        private int landscapeWidth;
        private int portraitWidth;
        private int avgBitrate;
        private int peekBitrate;
        private int fps;
        private int sampleRate;
        private int targetBitrate;
        private int sampleDepth;
        private int channelConfig;
        private int annexB;
    }
}
