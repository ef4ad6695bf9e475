package com.bravero.module.live;

/**
 * The live module's resources, one nested class per resource type; each constant is the R value.
 */
public final class LiveRes {

    public static final class attr {
        public static final int MultiThemeToolbarNavIcon = R.attr.MultiThemeToolbarNavIcon;
    }

    public static final class color {
        public static final int color1 = R.color.color1;
        public static final int color10 = R.color.color10;
        public static final int color11 = R.color.color11;
        public static final int color2 = R.color.color2;
        public static final int color3 = R.color.color3;
        public static final int color4 = R.color.color4;
        public static final int color5 = R.color.color5;
        public static final int color6 = R.color.color6;
    }

    public static final class dimen {
        public static final int meiyan_seekbar_margin = R.dimen.meiyan_seekbar_margin;
        public static final int meiyan_seekbar_thumb_w = R.dimen.meiyan_seekbar_thumb_w;
    }

    public static final class drawable {
        public static final int background_list_item = R.drawable.background_list_item;
        public static final int background_list_item_gray = R.drawable.background_list_item_gray;
        public static final int btn_blue_bg = R.drawable.btn_blue_bg;
        public static final int btn_book_n = R.drawable.btn_book_n;
        public static final int btn_book_p = R.drawable.btn_book_p;
        public static final int btn_gray_bg = R.drawable.btn_gray_bg;
        public static final int btn_red_bg = R.drawable.btn_red_bg;
        public static final int btn_yellow_bg = R.drawable.btn_yellow_bg;
        public static final int comment_avata = R.drawable.comment_avata;
        public static final int ic_actionbar_back = R.drawable.ic_actionbar_back;
        public static final int ic_comment = R.drawable.ic_comment;
        public static final int ic_danmu = R.drawable.ic_danmu;
        public static final int ic_hoster_yellow = R.drawable.ic_hoster_yellow;
        public static final int ic_live_avater = R.drawable.ic_live_avater;
        public static final int ic_menu_more_black = R.drawable.ic_menu_more_black;
        public static final int icon_flashlight_off = R.drawable.icon_flashlight_off;
        public static final int icon_flashlight_on = R.drawable.icon_flashlight_on;
        public static final int icon_micro_off = R.drawable.icon_micro_off;
        public static final int icon_micro_on = R.drawable.icon_micro_on;
        public static final int icon_mute_off = R.drawable.icon_mute_off;
        public static final int icon_mute_on = R.drawable.icon_mute_on;
        public static final int live_comment_host_item_bg = R.drawable.live_comment_host_item_bg;
        public static final int live_comment_item_bg = R.drawable.live_comment_item_bg;
        public static final int live_lock_off = R.drawable.live_lock_off;
        public static final int live_lock_on = R.drawable.live_lock_on;
        public static final int resolution_list_item_border = R.drawable.resolution_list_item_border;
        public static final int zb_icon_live = R.drawable.zb_icon_live;
        public static final int zb_icon_playback = R.drawable.zb_icon_playback;
        public static final int zb_xq_small_zan = R.drawable.zb_xq_small_zan;
        public static final int zb_xq_small_zan_pressed = R.drawable.zb_xq_small_zan_pressed;
    }

    public static final class id {
        public static final int back_btn = R.id.back_btn;
        public static final int bottomBar = R.id.bottomBar;
        public static final int bottom_linearlayout = R.id.bottom_linearlayout;
        public static final int channel_chat_online = R.id.channel_chat_online;
        public static final int channel_chat_title = R.id.channel_chat_title;
        public static final int channel_chat_toolbar = R.id.channel_chat_toolbar;
        public static final int chat_fragment_container = R.id.chat_fragment_container;
        public static final int chat_layout = R.id.chat_layout;
        public static final int checkbox_group = R.id.checkbox_group;
        public static final int clean_know_btn = R.id.clean_know_btn;
        public static final int clickable = R.id.clickable;
        public static final int close_live = R.id.close_live;
        public static final int close_window = R.id.close_window;
        public static final int comment_area = R.id.comment_area;
        public static final int comment_layout = R.id.comment_layout;
        public static final int common_divider_line = R.id.common_divider_line;
        public static final int container_action = R.id.container_action;
        public static final int container_bottom = R.id.container_bottom;
        public static final int container_hoster = R.id.container_hoster;
        public static final int container_user = R.id.container_user;
        public static final int content = R.id.content;
        public static final int divider = R.id.divider;
        public static final int dot_index = R.id.dot_index;
        public static final int error_layout = R.id.error_layout;
        public static final int event_cover = R.id.event_cover;
        public static final int favor_layout = R.id.favor_layout;
        public static final int follwuserlist = R.id.follwuserlist;
        public static final int input_panel = R.id.input_panel;
        public static final int intro_view_stub_clean = R.id.intro_view_stub_clean;
        public static final int is_necessary = R.id.is_necessary;
        public static final int iv_arrow = R.id.iv_arrow;
        public static final int iv_author = R.id.iv_author;
        public static final int iv_avatar = R.id.iv_avatar;
        public static final int iv_camera = R.id.iv_camera;
        public static final int iv_danmu = R.id.iv_danmu;
        public static final int iv_emoji1 = R.id.iv_emoji1;
        public static final int iv_emoji2 = R.id.iv_emoji2;
        public static final int iv_emoji3 = R.id.iv_emoji3;
        public static final int iv_emoji4 = R.id.iv_emoji4;
        public static final int iv_emoji5 = R.id.iv_emoji5;
        public static final int iv_emoji6 = R.id.iv_emoji6;
        public static final int iv_flashlight = R.id.iv_flashlight;
        public static final int iv_hoster = R.id.iv_hoster;
        public static final int iv_micro = R.id.iv_micro;
        public static final int iv_mute = R.id.iv_mute;
        public static final int iv_photo = R.id.iv_photo;
        public static final int iv_photo1 = R.id.iv_photo1;
        public static final int iv_photo2 = R.id.iv_photo2;
        public static final int iv_photo3 = R.id.iv_photo3;
        public static final int iv_status = R.id.iv_status;
        public static final int join_vote = R.id.join_vote;
        public static final int left_layout = R.id.left_layout;
        public static final int like_num = R.id.like_num;
        public static final int live_list_toolbar = R.id.live_list_toolbar;
        public static final int live_title = R.id.live_title;
        public static final int loading_layout = R.id.loading_layout;
        public static final int lock_area = R.id.lock_area;
        public static final int lock_btn = R.id.lock_btn;
        public static final int mainview = R.id.mainview;
        public static final int meiyan_area = R.id.meiyan_area;
        public static final int meiyan_icon = R.id.meiyan_icon;
        public static final int meiyan_seekbar = R.id.meiyan_seekbar;
        public static final int meiyan_seekbar_bg_v = R.id.meiyan_seekbar_bg_v;
        public static final int menu_more = R.id.menu_more;
        public static final int more_tools = R.id.more_tools;
        public static final int moretools_area = R.id.moretools_area;
        public static final int net_error_iv = R.id.net_error_iv;
        public static final int net_txt = R.id.net_txt;
        public static final int option_img = R.id.option_img;
        public static final int option_txt = R.id.option_txt;
        public static final int order_num = R.id.order_num;
        public static final int order_title = R.id.order_title;
        public static final int play_btn = R.id.play_btn;
        public static final int progress_all = R.id.progress_all;
        public static final int progress_bar = R.id.progress_bar;
        public static final int progressbar_area = R.id.progressbar_area;
        public static final int question_title = R.id.question_title;
        public static final int radio_group = R.id.radio_group;
        public static final int recording_note = R.id.recording_note;
        public static final int recyclerView = R.id.recyclerView;
        public static final int recycler_view = R.id.recycler_view;
        public static final int report_auth = R.id.report_auth;
        public static final int resolution_list = R.id.resolution_list;
        public static final int result_group = R.id.result_group;
        public static final int section_more = R.id.section_more;
        public static final int section_title = R.id.section_title;
        public static final int seekbar_progress_tv = R.id.seekbar_progress_tv;
        public static final int senddanmu_btn = R.id.senddanmu_btn;
        public static final int sender_info = R.id.sender_info;
        public static final int share = R.id.share;
        public static final int share_area = R.id.share_area;
        public static final int share_btn = R.id.share_btn;
        public static final int sub_area = R.id.sub_area;
        public static final int subcribe_num = R.id.subcribe_num;
        public static final int submit_btn = R.id.submit_btn;
        public static final int subtitle_item = R.id.subtitle_item;
        public static final int thumb_btn = R.id.thumb_btn;
        public static final int thumb_group = R.id.thumb_group;
        public static final int time_elapsed = R.id.time_elapsed;
        public static final int time_remains = R.id.time_remains;
        public static final int time_text = R.id.time_text;
        public static final int title_bar = R.id.title_bar;
        public static final int toolbar_title = R.id.toolbar_title;
        public static final int topic_name = R.id.topic_name;
        public static final int topic_num = R.id.topic_num;
        public static final int tv_author = R.id.tv_author;
        public static final int tv_camera = R.id.tv_camera;
        public static final int tv_content = R.id.tv_content;
        public static final int tv_count = R.id.tv_count;
        public static final int tv_danmu = R.id.tv_danmu;
        public static final int tv_date = R.id.tv_date;
        public static final int tv_flashlight = R.id.tv_flashlight;
        public static final int tv_follow = R.id.tv_follow;
        public static final int tv_hoster = R.id.tv_hoster;
        public static final int tv_hoster_content = R.id.tv_hoster_content;
        public static final int tv_location = R.id.tv_location;
        public static final int tv_mention = R.id.tv_mention;
        public static final int tv_micro = R.id.tv_micro;
        public static final int tv_mute = R.id.tv_mute;
        public static final int tv_name = R.id.tv_name;
        public static final int tv_profile = R.id.tv_profile;
        public static final int tv_speak = R.id.tv_speak;
        public static final int tv_status = R.id.tv_status;
        public static final int tv_stream = R.id.tv_stream;
        public static final int tv_stream_content = R.id.tv_stream_content;
        public static final int tv_text = R.id.tv_text;
        public static final int tv_title = R.id.tv_title;
        public static final int tv_zan_count = R.id.tv_zan_count;
        public static final int user_describe = R.id.user_describe;
        public static final int user_img = R.id.user_img;
        public static final int user_name = R.id.user_name;
        public static final int video_title = R.id.video_title;
        public static final int viewPager = R.id.viewPager;
        public static final int vo_action_id_click = R.id.vo_action_id_click;
        public static final int vo_action_id_delete = R.id.vo_action_id_delete;
        public static final int vo_action_id_device_unbind = R.id.vo_action_id_device_unbind;
        public static final int vo_action_id_device_use = R.id.vo_action_id_device_use;
        public static final int vo_action_id_live_view = R.id.vo_action_id_live_view;
        public static final int vo_action_id_long_click = R.id.vo_action_id_long_click;
        public static final int vo_action_id_share = R.id.vo_action_id_share;
        public static final int vo_action_id_show_img = R.id.vo_action_id_show_img;
        public static final int vo_action_id_show_profile_dialog = R.id.vo_action_id_show_profile_dialog;
        public static final int vo_action_id_stop_live = R.id.vo_action_id_stop_live;
        public static final int vote_cnt = R.id.vote_cnt;
        public static final int vote_collapse = R.id.vote_collapse;
        public static final int vote_count = R.id.vote_count;
        public static final int vote_list = R.id.vote_list;
        public static final int vote_percent = R.id.vote_percent;
        public static final int watch_and_like = R.id.watch_and_like;
        public static final int watch_num = R.id.watch_num;
        public static final int xpl_btn = R.id.xpl_btn;
        public static final int zan_count = R.id.zan_count;
        public static final int zan_count_triangle = R.id.zan_count_triangle;
    }

    public static final class layout {
        public static final int activity_channel_chat = R.layout.activity_channel_chat;
        public static final int chat_item = R.layout.chat_item;
        public static final int layout_live_list = R.layout.layout_live_list;
        public static final int layout_live_show_video = R.layout.layout_live_show_video;
        public static final int layout_my_live_device_nodata = R.layout.layout_my_live_device_nodata;
        public static final int layout_newfllowuser = R.layout.layout_newfllowuser;
        public static final int live_list_banner = R.layout.live_list_banner;
        public static final int live_list_banner_item = R.layout.live_list_banner_item;
        public static final int live_program_item = R.layout.live_program_item;
        public static final int live_reserve_header_view = R.layout.live_reserve_header_view;
        public static final int live_section_content_single_item = R.layout.live_section_content_single_item;
        public static final int live_section_title_item = R.layout.live_section_title_item;
        public static final int live_toolbar_panel = R.layout.live_toolbar_panel;
        public static final int live_topic_item = R.layout.live_topic_item;
        public static final int player_bottom_tools = R.layout.player_bottom_tools;
        public static final int player_dialog_moretools = R.layout.player_dialog_moretools;
        public static final int player_dialog_viewerinfo = R.layout.player_dialog_viewerinfo;
        public static final int player_net_info = R.layout.player_net_info;
        public static final int player_net_info_viewer = R.layout.player_net_info_viewer;
        public static final int player_newfllowuser = R.layout.player_newfllowuser;
        public static final int player_subtitle_item = R.layout.player_subtitle_item;
        public static final int recorder_bottom_tools = R.layout.recorder_bottom_tools;
        public static final int recording_info = R.layout.recording_info;
        public static final int video_resolution_popmenu = R.layout.video_resolution_popmenu;
        public static final int video_view_decorator_comment_list = R.layout.video_view_decorator_comment_list;
        public static final int video_view_decorator_comment_list_item = R.layout.video_view_decorator_comment_list_item;
        public static final int vote_item_chekcbox_group_layout = R.layout.vote_item_chekcbox_group_layout;
        public static final int vote_item_chekcbox_option_layout = R.layout.vote_item_chekcbox_option_layout;
        public static final int vote_item_radio_group_layout = R.layout.vote_item_radio_group_layout;
        public static final int vote_item_radio_option_layout = R.layout.vote_item_radio_option_layout;
        public static final int vote_item_result_layout = R.layout.vote_item_result_layout;
        public static final int vote_item_result_option_layout = R.layout.vote_item_result_option_layout;
        public static final int vote_item_thumb_layout = R.layout.vote_item_thumb_layout;
        public static final int vote_item_thumb_option_layout = R.layout.vote_item_thumb_option_layout;
        public static final int vote_list_collapsed_layout = R.layout.vote_list_collapsed_layout;
        public static final int vote_list_expended_layout = R.layout.vote_list_expended_layout;
        public static final int vote_list_result_layout = R.layout.vote_list_result_layout;
    }

    public static final class menu {
        public static final int menu_news_detail_more = R.menu.menu_news_detail_more;
    }

    public static final class mipmap {
        public static final int icon_zb_pause = R.mipmap.icon_zb_pause;
        public static final int icon_zb_play = R.mipmap.icon_zb_play;
    }

    public static final class string {
        public static final int book = R.string.book;
        public static final int book_cancel = R.string.book_cancel;
        public static final int book_failed = R.string.book_failed;
        public static final int book_live = R.string.book_live;
        public static final int book_success = R.string.book_success;
        public static final int booked = R.string.booked;
        public static final int channel_booked = R.string.channel_booked;
        public static final int channel_unbook = R.string.channel_unbook;
        public static final int comment_image_error = R.string.comment_image_error;
        public static final int comment_open = R.string.comment_open;
        public static final int common_no_data = R.string.common_no_data;
        public static final int danmu_open = R.string.danmu_open;
        public static final int dialog_button_cancel = R.string.dialog_button_cancel;
        public static final int dialog_button_confirm = R.string.dialog_button_confirm;
        public static final int dialog_speak = R.string.dialog_speak;
        public static final int fans_template = R.string.fans_template;
        public static final int flashlight_off = R.string.flashlight_off;
        public static final int flashlight_on = R.string.flashlight_on;
        public static final int hoster_name_template = R.string.hoster_name_template;
        public static final int living = R.string.living;
        public static final int micro_off = R.string.micro_off;
        public static final int micro_on = R.string.micro_on;
        public static final int mute_off = R.string.mute_off;
        public static final int mute_on = R.string.mute_on;
        public static final int net_error = R.string.net_error;
        public static final int open_only_hoster = R.string.open_only_hoster;
        public static final int playback = R.string.playback;
        public static final int speak = R.string.speak;
        public static final int speak_cancel = R.string.speak_cancel;
        public static final int speak_cancel_success = R.string.speak_cancel_success;
        public static final int speak_success = R.string.speak_success;
        public static final int subject = R.string.subject;
    }
}
