package com.bravero.resources;

/**
 * The shared resources of the host app under the names the code uses, one nested class per resource
 * type; each constant is the R value.
 */
public final class AppResources {

    public static final class Anim {
        public static final int digg_click_scale = R.anim.digg_click_scale;
    }

    public static final class Color {
        public static final int btime_gray_19 = R.color.btime_gray_19;
        public static final int btime_gray_b3 = R.color.btime_gray_b3;
        public static final int color10 = R.color.color10;
        public static final int color2 = R.color.color2;
        public static final int color4 = R.color.color4;
        public static final int color5 = R.color.color5;
        public static final int status_bar_bg_color = R.color.status_bar_bg_color;
        public static final int translucent_white = R.color.translucent_white;
    }

    public static final class Drawable {
        public static final int anim_live_loading = R.drawable.anim_live_loading;
        public static final int barcode_closeing_below = R.drawable.barcode_closeing_below;
        public static final int barcode_closeinging_above = R.drawable.barcode_closeinging_above;
        public static final int barcode_staring_above = R.drawable.barcode_staring_above;
        public static final int barcode_staring_below = R.drawable.barcode_staring_below;
        public static final int comment_avata = R.drawable.comment_avata;
        public static final int comment_plus = R.drawable.comment_plus;
        public static final int comment_plus_done = R.drawable.comment_plus_done;
        public static final int comment_zan_success = R.drawable.comment_zan_success;
        public static final int ic_actionbar_white_back = R.drawable.ic_actionbar_white_back;
        public static final int ic_app_360 = R.drawable.ic_app_360;
        public static final int ic_live_avater = R.drawable.ic_live_avater;
        public static final int ic_menu_more_white = R.drawable.ic_menu_more_white;
        public static final int ic_video_tpye_small = R.drawable.ic_video_tpye_small;
        public static final int icon_channel_city_add = R.drawable.icon_channel_city_add;
        public static final int icon_channel_city_expand = R.drawable.icon_channel_city_expand;
        public static final int icon_channel_city_up = R.drawable.icon_channel_city_up;
        public static final int icon_more_topic = R.drawable.icon_more_topic;
        public static final int icon_zb_location = R.drawable.icon_zb_location;
        public static final int icon_zb_location_pressed = R.drawable.icon_zb_location_pressed;
        public static final int icon_zx_tuji = R.drawable.icon_zx_tuji;
        public static final int livechannel_item_logo = R.drawable.livechannel_item_logo;
        public static final int logo_share = R.drawable.logo_share;
        public static final int news_type_bg = R.drawable.news_type_bg;
        public static final int news_type_yellow_bg = R.drawable.news_type_yellow_bg;
        public static final int normal_news_author_img_bg = R.drawable.normal_news_author_img_bg;
        public static final int placeholder_img_load_err = R.drawable.placeholder_img_load_err;
        public static final int shape_living_tag_bg = R.drawable.shape_living_tag_bg;
        public static final int shape_replay_tag_bg = R.drawable.shape_replay_tag_bg;
        public static final int shape_special_tag_bg = R.drawable.shape_special_tag_bg;
        public static final int shape_yuyue_tag_bg = R.drawable.shape_yuyue_tag_bg;
        public static final int shape_yuyued_tag_bg = R.drawable.shape_yuyued_tag_bg;
        public static final int tag_bg_red = R.drawable.tag_bg_red;
        public static final int video_icon_message = R.drawable.video_icon_message;
        public static final int video_icon_watch = R.drawable.video_icon_watch;
    }

    public static final class Id {
        public static final int barcode_scan_cursorview = R.id.barcode_scan_cursorview;
        public static final int barcode_scan_flashlight_btn = R.id.barcode_scan_flashlight_btn;
        public static final int barcode_scan_scanview = R.id.barcode_scan_scanview;
        public static final int barcode_scan_unfoldableview = R.id.barcode_scan_unfoldableview;
        public static final int btn_submit = R.id.btn_submit;
        public static final int center_menu_plus = R.id.center_menu_plus;
        public static final int city_name = R.id.city_name;
        public static final int cloud_disk = R.id.cloud_disk;
        public static final int collection_view = R.id.collection_view;
        public static final int comment_account = R.id.comment_account;
        public static final int comment_account_sub = R.id.comment_account_sub;
        public static final int comment_avata = R.id.comment_avata;
        public static final int comment_content = R.id.comment_content;
        public static final int comment_more_tv = R.id.comment_more_tv;
        public static final int comment_num = R.id.comment_num;
        public static final int comment_num_txt = R.id.comment_num_txt;
        public static final int comment_plus_num = R.id.comment_plus_num;
        public static final int comment_sub_line = R.id.comment_sub_line;
        public static final int comment_sub_msg_tv = R.id.comment_sub_msg_tv;
        public static final int comment_time = R.id.comment_time;
        public static final int common_divider_line = R.id.common_divider_line;
        public static final int confirm = R.id.confirm;
        public static final int container = R.id.container;
        public static final int content = R.id.content;
        public static final int content_layout = R.id.content_layout;
        public static final int create_article = R.id.create_article;
        public static final int current_position = R.id.current_position;
        public static final int custom_pager_dot_index = R.id.custom_pager_dot_index;
        public static final int del_img = R.id.del_img;
        public static final int del_img_container = R.id.del_img_container;
        public static final int edit = R.id.edit;
        public static final int empty_view_stub = R.id.empty_view_stub;
        public static final int error_view_stub = R.id.error_view_stub;
        public static final int et_reply = R.id.et_reply;
        public static final int et_text = R.id.et_text;
        public static final int first_area_underline = R.id.first_area_underline;
        public static final int focus_news_img = R.id.focus_news_img;
        public static final int giv_channel_banner = R.id.giv_channel_banner;
        public static final int how_long = R.id.how_long;
        public static final int id_button = R.id.id_button;
        public static final int img_1 = R.id.img_1;
        public static final int img_2 = R.id.img_2;
        public static final int img_3 = R.id.img_3;
        public static final int img_avatar = R.id.img_avatar;
        public static final int img_news = R.id.img_news;
        public static final int img_rank = R.id.img_rank;
        public static final int img_topic = R.id.img_topic;
        public static final int indicator = R.id.indicator;
        public static final int is_fold = R.id.is_fold;
        public static final int iv_author = R.id.iv_author;
        public static final int iv_camera = R.id.iv_camera;
        public static final int iv_close = R.id.iv_close;
        public static final int iv_del = R.id.iv_del;
        public static final int iv_new_channel_guide_close = R.id.iv_new_channel_guide_close;
        public static final int iv_photo = R.id.iv_photo;
        public static final int iv_pic = R.id.iv_pic;
        public static final int layout = R.id.layout;
        public static final int layout_close = R.id.layout_close;
        public static final int layout_input = R.id.layout_input;
        public static final int layout_reply = R.id.layout_reply;
        public static final int list = R.id.list;
        public static final int ll_tools = R.id.ll_tools;
        public static final int loading_layout = R.id.loading_layout;
        public static final int menu_more = R.id.menu_more;
        public static final int more_comment = R.id.more_comment;
        public static final int name = R.id.name;
        public static final int negative = R.id.negative;
        public static final int news_dislike = R.id.news_dislike;
        public static final int news_img = R.id.news_img;
        public static final int news_source_txt = R.id.news_source_txt;
        public static final int news_type_txt = R.id.news_type_txt;
        public static final int oi_tag_icon = R.id.oi_tag_icon;
        public static final int oi_tag_text = R.id.oi_tag_text;
        public static final int over_image_tag = R.id.over_image_tag;
        public static final int pic_layout = R.id.pic_layout;
        public static final int place_holder = R.id.place_holder;
        public static final int play_frame = R.id.play_frame;
        public static final int play_icon = R.id.play_icon;
        public static final int play_num = R.id.play_num;
        public static final int player_area = R.id.player_area;
        public static final int positive = R.id.positive;
        public static final int progress_bar = R.id.progress_bar;
        public static final int reader_count_txt = R.id.reader_count_txt;
        public static final int recycler_view_header = R.id.recycler_view_header;
        public static final int root = R.id.root;
        public static final int rv_vote = R.id.rv_vote;
        public static final int search_code_img = R.id.search_code_img;
        public static final int second_area = R.id.second_area;
        public static final int section_right_btn = R.id.section_right_btn;
        public static final int section_right_ic = R.id.section_right_ic;
        public static final int section_title = R.id.section_title;
        public static final int send_layout = R.id.send_layout;
        public static final int sending_hint = R.id.sending_hint;
        public static final int share = R.id.share;
        public static final int share_btn = R.id.share_btn;
        public static final int special_tag_ll = R.id.special_tag_ll;
        public static final int stick_tv = R.id.stick_tv;
        public static final int sub_comment = R.id.sub_comment;
        public static final int sub_num = R.id.sub_num;
        public static final int subject_focus_play_bg = R.id.subject_focus_play_bg;
        public static final int sum_count = R.id.sum_count;
        public static final int swipe_refresh_layout = R.id.swipe_refresh_layout;
        public static final int tag_font_size = R.id.tag_font_size;
        public static final int tag_night_mode = R.id.tag_night_mode;
        public static final int text = R.id.text;
        public static final int title = R.id.title;
        public static final int title_txt = R.id.title_txt;
        public static final int title_txt_line = R.id.title_txt_line;
        public static final int toolbar = R.id.toolbar;
        public static final int tv_add_channel = R.id.tv_add_channel;
        public static final int tv_album = R.id.tv_album;
        public static final int tv_author = R.id.tv_author;
        public static final int tv_avatar_name = R.id.tv_avatar_name;
        public static final int tv_change_font = R.id.tv_change_font;
        public static final int tv_channel_content = R.id.tv_channel_content;
        public static final int tv_channel_title = R.id.tv_channel_title;
        public static final int tv_copy_url = R.id.tv_copy_url;
        public static final int tv_count = R.id.tv_count;
        public static final int tv_download_pic = R.id.tv_download_pic;
        public static final int tv_go_home = R.id.tv_go_home;
        public static final int tv_location = R.id.tv_location;
        public static final int tv_more = R.id.tv_more;
        public static final int tv_send = R.id.tv_send;
        public static final int tv_share_box_title = R.id.tv_share_box_title;
        public static final int tv_share_cancel = R.id.tv_share_cancel;
        public static final int tv_share_circle = R.id.tv_share_circle;
        public static final int tv_share_qq = R.id.tv_share_qq;
        public static final int tv_share_qzone = R.id.tv_share_qzone;
        public static final int tv_share_system = R.id.tv_share_system;
        public static final int tv_share_weibo = R.id.tv_share_weibo;
        public static final int tv_share_weixin = R.id.tv_share_weixin;
        public static final int tv_status = R.id.tv_status;
        public static final int tv_tag = R.id.tv_tag;
        public static final int tv_title = R.id.tv_title;
        public static final int tv_video_time = R.id.tv_video_time;
        public static final int tv_vote_num = R.id.tv_vote_num;
        public static final int update_time_txt = R.id.update_time_txt;
        public static final int user_img = R.id.user_img;
        public static final int user_name = R.id.user_name;
        public static final int video_img = R.id.video_img;
        public static final int video_img_paly = R.id.video_img_paly;
        public static final int video_title = R.id.video_title;
        public static final int view_pager = R.id.view_pager;
        public static final int vo_action_id_click = R.id.vo_action_id_click;
        public static final int vo_action_id_delete = R.id.vo_action_id_delete;
        public static final int vo_action_id_search_code = R.id.vo_action_id_search_code;
        public static final int vo_action_id_share = R.id.vo_action_id_share;
        public static final int vo_action_id_special_tag = R.id.vo_action_id_special_tag;
        public static final int vo_action_id_subject_more_btn_click = R.id.vo_action_id_subject_more_btn_click;
        public static final int vo_action_id_subject_sumbit_btn_click = R.id.vo_action_id_subject_sumbit_btn_click;
        public static final int vp_banner = R.id.vp_banner;
        public static final int webView = R.id.webView;
    }

    public static final class Layout {
        public static final int activity_barcode_scan = R.layout.activity_barcode_scan;
        public static final int activity_photo = R.layout.activity_photo;
        public static final int activity_qh360login = R.layout.activity_qh360login;
        public static final int activity_scan_result_text = R.layout.activity_scan_result_text;
        public static final int collection_normal_content_fragment_layout = R.layout.collection_normal_content_fragment_layout;
        public static final int ex_focus_news = R.layout.ex_focus_news;
        public static final int fragment_h5 = R.layout.fragment_h5;
        public static final int item_special_tag = R.layout.item_special_tag;
        public static final int layout_citychannel = R.layout.layout_citychannel;
        public static final int layout_citychannelgroup = R.layout.layout_citychannelgroup;
        public static final int layout_comment_more_cmt = R.layout.layout_comment_more_cmt;
        public static final int layout_comment_row = R.layout.layout_comment_row;
        public static final int layout_common_reply = R.layout.layout_common_reply;
        public static final int layout_dialog_alert = R.layout.layout_dialog_alert;
        public static final int layout_dialog_confirm = R.layout.layout_dialog_confirm;
        public static final int layout_dialog_edit_text_content = R.layout.layout_dialog_edit_text_content;
        public static final int layout_dialog_text_content = R.layout.layout_dialog_text_content;
        public static final int layout_new_channel_guide = R.layout.layout_new_channel_guide;
        public static final int layout_share_box = R.layout.layout_share_box;
        public static final int live_section_content_single_item = R.layout.live_section_content_single_item;
        public static final int placeholder_layout_web_net_error = R.layout.placeholder_layout_web_net_error;
        public static final int pro_rv_normal_news = R.layout.pro_rv_normal_news;
        public static final int pro_rv_normal_news_right_image = R.layout.pro_rv_normal_news_right_image;
        public static final int pro_rv_pic_banner_news = R.layout.pro_rv_pic_banner_news;
        public static final int pro_rv_pic_fcous_news = R.layout.pro_rv_pic_fcous_news;
        public static final int pro_rv_pic_fcous_news_over = R.layout.pro_rv_pic_fcous_news_over;
        public static final int pro_rv_pic_group_news = R.layout.pro_rv_pic_group_news;
        public static final int pro_rv_pic_group_news_divider_line = R.layout.pro_rv_pic_group_news_divider_line;
        public static final int pro_rv_pic_group_news_more = R.layout.pro_rv_pic_group_news_more;
        public static final int pro_rv_pic_group_while_divider_line = R.layout.pro_rv_pic_group_while_divider_line;
        public static final int pro_rv_pic_much_news = R.layout.pro_rv_pic_much_news;
        public static final int pro_rv_special_subject_banner = R.layout.pro_rv_special_subject_banner;
        public static final int recycler_view_wrapper = R.layout.recycler_view_wrapper;
        public static final int row_comment_sub = R.layout.row_comment_sub;
        public static final int rv_content_search_view = R.layout.rv_content_search_view;
        public static final int rv_last_refresh_tag = R.layout.rv_last_refresh_tag;
        public static final int rv_normal_news1 = R.layout.rv_normal_news1;
        public static final int rv_normal_news2 = R.layout.rv_normal_news2;
        public static final int rv_video_news = R.layout.rv_video_news;
        public static final int rv_webview = R.layout.rv_webview;
        public static final int topic_view_banner = R.layout.topic_view_banner;
        public static final int topic_view_image = R.layout.topic_view_image;
        public static final int topic_view_news = R.layout.topic_view_news;
        public static final int topic_view_vote = R.layout.topic_view_vote;
        public static final int view_topic_album_pic = R.layout.view_topic_album_pic;
        public static final int vote_item_view = R.layout.vote_item_view;
        public static final int webview_future_loading = R.layout.webview_future_loading;
        public static final int wemedia_list_section_item = R.layout.wemedia_list_section_item;
    }

    public static final class Menu {
        public static final int menu_news_detail_more = R.menu.menu_news_detail_more;
    }

    public static final class Mipmap {
        public static final int ic_first = R.mipmap.ic_first;
        public static final int ic_second = R.mipmap.ic_second;
        public static final int ic_third = R.mipmap.ic_third;
        public static final int loading_img = R.mipmap.loading_img;
    }

    public static final class Strings {
        public static final int accedd_network_error = R.string.accedd_network_error;
        public static final int barcode_file_scan_failed_hint = R.string.barcode_file_scan_failed_hint;
        public static final int change_success = R.string.change_success;
        public static final int comment_digged = R.string.comment_digged;
        public static final int commit_success = R.string.commit_success;
        public static final int copy_ok = R.string.copy_ok;
        public static final int dialog_button_cancel = R.string.dialog_button_cancel;
        public static final int dialog_button_confirm = R.string.dialog_button_confirm;
        public static final int dialog_use_mobile_net_record = R.string.dialog_use_mobile_net_record;
        public static final int go_to_authenticate = R.string.go_to_authenticate;
        public static final int login_cancel = R.string.login_cancel;
        public static final int login_qq_uninstalled = R.string.login_qq_uninstalled;
        public static final int login_success = R.string.login_success;
        public static final int login_weibo_uninstalled = R.string.login_weibo_uninstalled;
        public static final int login_weixin_uninstalled = R.string.login_weixin_uninstalled;
        public static final int need_authenticate = R.string.need_authenticate;
        public static final int net_error = R.string.net_error;
        public static final int register_success = R.string.register_success;
        public static final int scan_time_too_long = R.string.scan_time_too_long;
        public static final int share_and_more = R.string.share_and_more;
        public static final int share_cancel = R.string.share_cancel;
        public static final int share_deny = R.string.share_deny;
        public static final int share_ok = R.string.share_ok;
        public static final int share_qq_uninstalled = R.string.share_qq_uninstalled;
        public static final int share_to_other = R.string.share_to_other;
        public static final int update_found_version = R.string.update_found_version;
        public static final int update_newest_version = R.string.update_newest_version;
        public static final int update_now = R.string.update_now;
    }

    public static final class Style {
        public static final int dialog_fade_animation = R.style.dialog_fade_animation;
        public static final int dialog_scale_animation = R.style.dialog_scale_animation;
        public static final int dialog_slide_animation = R.style.dialog_slide_animation;
        public static final int dialog_view_theme = R.style.dialog_view_theme;
    }

    public static final class Styleable {
        public static final int[] ArrowTextView = R.styleable.ArrowTextView;
        public static final int ArrowTextView_arrowInHeight = R.styleable.ArrowTextView_arrowInHeight;
        public static final int ArrowTextView_arrowWidth = R.styleable.ArrowTextView_arrowWidth;
        public static final int ArrowTextView_bg = R.styleable.ArrowTextView_bg;
        public static final int ArrowTextView_textradius = R.styleable.ArrowTextView_textradius;
        public static final int[] CommonReply = R.styleable.CommonReply;
        public static final int CommonReply_replyType = R.styleable.CommonReply_replyType;
        public static final int[] SeekBarView = R.styleable.SeekBarView;
        public static final int SeekBarView_circleCount = R.styleable.SeekBarView_circleCount;
        public static final int SeekBarView_textSize = R.styleable.SeekBarView_textSize;
        public static final int[] UltimateRecyclerview = R.styleable.UltimateRecyclerview;
        public static final int UltimateRecyclerview_recyclerviewClipToPadding = R.styleable.UltimateRecyclerview_recyclerviewClipToPadding;
        public static final int UltimateRecyclerview_recyclerviewDefaultSwipeColor = R.styleable.UltimateRecyclerview_recyclerviewDefaultSwipeColor;
        public static final int UltimateRecyclerview_recyclerviewEmptyView = R.styleable.UltimateRecyclerview_recyclerviewEmptyView;
        public static final int UltimateRecyclerview_recyclerviewPadding = R.styleable.UltimateRecyclerview_recyclerviewPadding;
        public static final int UltimateRecyclerview_recyclerviewPaddingBottom = R.styleable.UltimateRecyclerview_recyclerviewPaddingBottom;
        public static final int UltimateRecyclerview_recyclerviewPaddingLeft = R.styleable.UltimateRecyclerview_recyclerviewPaddingLeft;
        public static final int UltimateRecyclerview_recyclerviewPaddingRight = R.styleable.UltimateRecyclerview_recyclerviewPaddingRight;
        public static final int UltimateRecyclerview_recyclerviewPaddingTop = R.styleable.UltimateRecyclerview_recyclerviewPaddingTop;
        public static final int UltimateRecyclerview_recyclerviewScrollbars = R.styleable.UltimateRecyclerview_recyclerviewScrollbars;
    }
}
