/*
 * Defines the analytics event ID strings, grouped by screen: push messages, channel list, search,
 * and the detail bottom bar with its share, menu and reaction buttons. Further groups cover the
 * top bar, sidebar, settings, the update prompt, and detail-page jumps and media playback. The
 * switch at the top is a compile-time constant, so code guarded by it is dropped when it is false.
 */
package com.so.news.utils;

public class EventConstants {

    // 事件统计
    public static final boolean ENABLE_UMENG_ANALYTIC = true;
    public static final String UMENG_TAG = "umeng";
    
    // -----------------------------ID----------------------------------
    public static final String EID_PUSH_SHOW = "News_push_show"; // "推送信息展现"
    public static final String EID_PUSH_CLICK = "News_push_onClick"; // "点击推送"
    /**
     * These two begin with an underscore and carry no screen prefix, unlike every other ID here.
     */
    public static final String EID_CHANNEL_REFRESH = "_refresh"; // 刷新
    public static final String EID_CHANNEL_DISPLAY = "_channel_onClick"; // "点击频道"
    public static final String EID_ROW_GO_DETAIL = "Go_detail"; // "阅读这篇文章"
    public static final String EID_SEARCH_SEARCH_GO = "Search_search_onClick"; // "新闻列表页搜索按钮"
    public static final String EID_SEARCH_HOT_CLICK = "Search_news_hot_onClick"; // "点击热词"

    /**
     * These values start with Bottombar_bottom_, while the share targets below use Bottom_share_
     * and the menu items use Bottom_menu_.
     */
    public static final String EID_BOTTOMBAR_BACK = "Bottombar_bottom_back"; // "文章详情页点击返回"
    public static final String EID_BOTTOMBAR_COMMENT = "Bottombar_bottom_comment"; // "点击评论"

    public static final String EID_BOTTOMBAR_SHARE = "Bottombar_bottom_share"; // "点击分享"
    public static final String EID_BOTTOMBAR_SHARE_WEIBO = "Bottom_share_sina"; // "一键分享到微博"
    public static final String EID_BOTTOMBAR_SHARE_WEIXIN = "Bottom_share_weixin"; // "一键分享到微信"
    public static final String EID_BOTTOMBAR_SHARE_CIRCLE = "Bottom_share_pengyouquan"; // "一键分享到朋友圈"
    public static final String EID_BOTTOMBAR_SHARE_MORE = "Bottom_share_more"; // "分享到更多应用"

    /**
     * Field names and values often differ; for example, this field holds Bottombar_bottom_menu.
     * Match a reported ID to its field by value, not by name.
     */
    public static final String EID_BOTTOMBAR_MORE = "Bottombar_bottom_menu"; // "点击菜单"
    public static final String EID_BOTTOM_MORE_FONT = "Bottom_menu_fontset"; // "字体设置"
    public static final String EID_BOTTOM_MORE_SEARCH = "Bottom_menu_search"; // "搜索"
    public static final String EID_BOTTOM_MORE_FAVOR = "Bottom_menu_bookmark"; // "收藏"

    /**
     * One ID per reaction button, all sharing the Bottombar_bottom_dig_ prefix; a new reaction
     * needs its own constant in the same pattern.
     */
    public static final String EID_BOTTOM_DIG_DING = "Bottombar_bottom_dig_ding"; // "赞"
    public static final String EID_BOTTOM_DIG_HEHE = "Bottombar_bottom_dig_hehe"; // "呵呵"
    public static final String EID_BOTTOM_DIG_HUNDAN = "Bottombar_bottom_dig_hundan"; // "混蛋"
    public static final String EID_BOTTOM_DIG_DIAOBAOLE = "Bottombar_bottom_dig_diaobaole"; // "屌爆了"
    public static final String EID_BOTTOM_DIG_LEIBEN = "Bottombar_bottom_dig_leiben"; // "擂笨"

    public static final String EID_TOPBAR_SIDEBAR = "Topbar_sidebar"; // "点击侧边栏"
    public static final String EID_TOPBAR_SEARCH = "Topbar_search"; // "点击搜索按钮"

    /**
     * Differs from EID_BOTTOM_MORE_FAVOR, so a bookmark opened from the sidebar and one opened
     * from the detail menu produce different IDs.
     */
    public static final String EID_SIDEBAR_FAVOR = "Sidebar_bottom_menu_bookmark"; // "收藏"
    public static final String EID_SIDEBAR_FEEDBACK = "Sidebar_bottom_menu_feedback"; // "反馈"
    public static final String EID_SIDEBAR_SETTING = "Sidebar_bottom_menu_setting"; // "设置"
    public static final String EID_SIDEBAR_LOGIN_SINA = "Sidebar_bottom_menu_login_sina"; // 微博登录

    public static final String EID_SETTING_UPDATE = "Setting_bottom_menu_about_update"; // "检查版本"
    public static final String EID_SETTING_LEGAL_GUIDE = "Setting_bottom_menu_about_legalguidance"; // "法律指引"
    public static final String EID_SETTING_ABOUT = "Setting_bottom_menu_about_about"; // "关于"
    public static final String EID_SETTING_CLEAR_CACHE = "Setting_bottom_menu_set_clear"; // 清除缓存
    public static final String EID_SETTING_FONT = "Setting_bottom_menu_set_font"; // 字体设置
    public static final String EID_SETTING_LOGOUT = "Setting_bottom_menu_logout"; // "退出登录"
    public static final String EID_SETTING_PUSH_SWITCH = "Setting_bottom_menu_push_switch"; // 新闻推送，所有推送的总开关
    public static final String EID_SETTING_PUSH_SHAKE = "Setting_bottom_menu_push_shake"; // 新闻推送-震动
    public static final String EID_SETTING_PUSH_SOUND = "Setting_bottom_menu_push_sound"; // 新闻推送-声音

    /**
     * Each of the two choices in the update prompt has its own ID.
     */
    public static final String EID_UPDATEBOX_OK = "UpdateBox_ok"; // "立刻升级"
    public static final String EID_UPDATEBOX_LATER = "UpdateBox_later"; // "取消"

    // 新闻详情页Gallery,正文、评论
    public static final String EID_DETAIL_JUMP_NORMAL_DETAIL = "Detail_normal_bounce";
    /**
     * Like the line above, each detail-page jump ID ends in _bounce, and only the middle part
     * differs per kind of link.
     */
    public static final String EID_DETAIL_JUMP_INNER = "Detail_inner_bounce";
    public static final String EID_DETAIL_JUMP_OUTER_LINK = "Detail_outer_link_bounce";
    public static final String EID_DETAIL_GALLERY_JUMP = "Detail_gallery_bounce";
    public static final String EID_DETAIL_WIKI_JUMP = "Detail_wiki_bounce";
    public static final String EID_DETAIL_WEIBO_JUMP = "Detail_weibo_bounce";

    /**
     * Detail-page share IDs use the Detail_share_ prefix, so sharing from the article body is told
     * apart from the bottom-bar Bottom_share_ IDs.
     */
    public static final String EID_DETAIL_SHARE_WEIBO = "Detail_share_sina"; // 一键分享到微博
    public static final String EID_DETAIL_SHARE_WEIXIN = "Detail_share_weixin"; // 一键分享到微信
    public static final String EID_DETAIL_SHARE_CIRCLE = "Detail_share_pengyouquan"; // 一键分享到朋友圈

    public static final String EID_DETAIL_MUSIC_PLAY = "Detail_music_play"; // 音频播放（线上播放）
    public static final String EID_DETAIL_VIDEO_PLAY = "Detail_video_play"; // 视频播放（线上播放）
    /**
     * Kept separate from EID_DETAIL_VIDEO_PLAY, so started and failed video playback give two
     * different IDs; audio has no failure ID here.
     */
    public static final String EID_DETAIL_VIDEO_PLAY_ERR = "Detail_video_play_fail"; // 视频无法播放（无网络）
}
