/*
 * Typed getters and setters over one shared AppPreferences store, each pairing a fixed key with a
 * default. The store is created on first use of this class from ContextHolder.getContext(), so
 * that context must be available before any call here. Setters return at once and write to storage
 * later on a background worker. Getters are served from the store's memory cache after the first
 * read. Intro and first-time flags default to true, so they read as pending until a setter stores
 * false.
 */
package common.utils.prefs;

import com.bravero.account.user.UserSession;
import com.bravero.base_utilities.AppInfo;
import com.bravero.base_utilities.ContextHolder;

public class AppSettings {

    /**
     * Created once, when the class is initialised, and shared by every method below.
     */
    private final static AppPreferences preferences = new AppPreferences(ContextHolder.getContext());

    public static AppPreferences getPreferences() {
        return preferences;
    }

    public static Boolean getAppFirstOpen() {
        return preferences.getBoolean("app_first_open", true);
    }

    /**
     * The Boolean is unboxed for putBoolean, so passing null throws NullPointerException.
     */
    public static void setAppFirstOpen(Boolean value) {
        preferences.putBoolean("app_first_open", value);
    }

    /**
     * 是否显示微媒体介绍
     */
    public static boolean isIntroWemedia () {
        return preferences.getBoolean("intro_wemedia", true);
    }

    /**
     * 同城新闻定位显示所属类型
     */
    public static int getLocalNewsType() {
        return preferences.getInt("local_news_type", 0);
    }

    /**
     * 记入选中城市
     */
    public static void setLocalCity(String localCity) {
        preferences.putString("local_city", localCity);
    }

    /**
     * 获取上次选中城市
     */
    public static String getLocalCity() {
        // Returns an empty string, not null, when no city has been stored.
        return preferences.getString("local_city", "");
    }

    /**
     * 记录app上次的更新时间
     */
    public static void setAppLastUpdateTime(Long time) {
        // time is unboxed for putLong, so it must not be null; until a time is stored,
        // getAppLastUpdateTime reads 0.
        preferences.putLong("app_last_update_time", time);
    }

    /**
     * 获取app上次更新的时间
     */
    public static long getAppLastUpdateTime() {
        return preferences.getLong("app_last_update_time", 0);
    }

    /**
     * 记录用户是否经过验证
     */
    public static void setNeedAuthenticate(String need_authenticate) {
        preferences.putString("need_authenticate", need_authenticate);
    }

    /**
     * 获取用户是否经过验证
     */
    public static String getNeedAuthenticate() {
        return preferences.getString("need_authenticate", "");
    }

    /**
     * 记录socket url
     */
    public static void setWebSocketUrl(String webSocketUrl) {
        preferences.putString("web_socket_url", webSocketUrl);
    }

    /**
     * 获取 socket url
     */
    public static String getWebSocketUrl() {
        return preferences.getString("web_socket_url", "");
    }

    /**
     * 获取客户端访问网络的等级
     */
    public static String getNetLevel() {
        // With a null default, a missing value comes back as null and is not cached, so each call
        // reads storage until the key exists.
        return preferences.getString("NET_LEVEL", null);
    }

    /**
     * 记录频道列表json数据的md5
     */
    public static void setChannelAllMd5(String md5) {
        preferences.putString("channel_all_md5", md5);
    }

    /**
     * 获取频道列表json数据的md5
     */
    public static String getChannelAllMd5() {
        return preferences.getString("channel_all_md5", "");
    }

    /**
     * 记录频道列表json数据
     */
    public static void setChannelAllJson(String json) {
        preferences.putString("channel_all_json", json);
    }

    /**
     * 获取频道列表json数据
     */
    public static String getChannelAllJson() {
        return preferences.getString("channel_all_json", "");
    }

    /**
     * 记录已订阅的频道列表json数据
     */
    public static void setChannelSubscribeJson(String json) {
        preferences.putString("channel_subscribe_json", json);
    }

    /**
     * 获取已订阅的频道列表json数据
     */
    public static String getChannelSubscribeJson() {
        return preferences.getString("channel_subscribe_json", "");
    }

    /**
     * 记录已显示过引导页的频道数据json
     */
    public static void setShowedGuideChannelsJson(String json) {
        preferences.putString("showed_guide_channels_json", json);
    }

    /**
     * 获取已显示过引导页的频道数据json
     */
    public static String getShowedGuideChannelsJson() {
        return preferences.getString("showed_guide_channels_json", "");
    }

    /**
     * 是否显示直播聊天室表情
     */
    public static boolean isIntroLiveRoomEmoji() {
        // Defaults to true, so the emoji hint counts as not yet shown until
        // setIntroLiveRoomEmoji(false) is called.
        return preferences.getBoolean("intro_live_room_emoji", true);
    }

    /**
     * 是否显示直播聊天室表情提示
     */
    public static void setIntroLiveRoomEmoji(boolean is) {
        preferences.putBoolean("intro_live_room_emoji", is);
    }
    /**
     * 第一次摇一摇
     */
    public static boolean isFirstShake (){
        return preferences.getBoolean("first_shake", true);
    }
    /**
     * 第一次摇一摇
     */
    public static void setFirstShake(boolean is) {
        preferences.putBoolean("first_shake", is);
    }
    /**
     * 记录热修复
     */
    public static void setPatchApplied(String url) {
        // The key embeds the current version name and the url, e.g. version 2.1 and url u give
        // patch_2.1_u, so a patch marked applied reads as not applied once the version name
        // changes.
        preferences.putBoolean("patch_"+ AppInfo.getVersionName()+"_"+url, true);
    }

    /**
     * 获取热修复
     */
    public static boolean isPatchApplied(String url) {
        return preferences.getBoolean("patch_"+AppInfo.getVersionName()+"_"+url,false);
    }

    /**
     * 记录移动直播mid
     */
    public static void setLiveDeviceMid(String mid) {
        // Keyed by the current user's uid, so each user keeps a separate mid; the current user is
        // looked up again on every call.
        preferences.putString("use_live_device_" + UserSession.getCurrentUser().getUid(), mid);
    }

    /**
     * 获取移动直播mid
     */
    public static String getLiveDeviceMid() {
        // Returns null when this user has no stored mid; null is not cached, so such misses go to
        // storage each time.
        return preferences.getString("use_live_device_" + UserSession.getCurrentUser().getUid(), null);
    }

    /**
     * 记录dc渠道
     */
    public static void setDcChannel(String Channel) {
        preferences.putString("dc_channel", Channel);
    }

    /**
     * 获取dc渠道
     */
    public static String getDcChannel() {
        return preferences.getString("dc_channel", null);
    }

    /**
     * 记录最新红包分享时间
     */
    public static void setLastRedWarTime(String lastRedWarTime) {
        preferences.putString("last_red_war_time", lastRedWarTime);
    }

    /**
     * 获取记录最新红包分享时间
     */
    public static String getLastRedWarTime() {
        return preferences.getString("last_red_war_time", "");
    }

    /**
     * 直播guide提示图片是否已经显示
     */
    public static boolean isIntroLiveRoomClean() {
        // Defaults to true until setIntroLiveRoomClean stores false.
        return preferences.getBoolean("intro_live_room_clean", true);
    }

    /**
     * 设置直播guide提示图片是否已经显示
     */
    public static void setIntroLiveRoomClean(boolean is) {
        preferences.putBoolean("intro_live_room_clean", is);
    }

    /**
     * 关注主播后是否显示直播提示
     */
    public static boolean isIntroLiveFirstRecomment() {
        // Defaults to true until setIntroLiveFirstRecomment stores false.
        return preferences.getBoolean("intro_live_first_recomment", true);
    }

    /**
     * 关注主播后是否显示直播提示
     */
    public static void setIntroLiveFirstRecomment(boolean is) {
        preferences.putBoolean("intro_live_first_recomment", is);
    }

    public AppSettings() {
    }

}
