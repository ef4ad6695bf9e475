package com.bravero.module.info;

/**
 * The info module's resources, one nested class per resource type; each constant is the R value.
 */
public final class ModuleResources {

    public static final class anim {
        public static final int anim_miniplayer_in = R.anim.anim_miniplayer_in;
        public static final int anim_miniplayer_out = R.anim.anim_miniplayer_out;
        public static final int pophidden_anim = R.anim.pophidden_anim;
        public static final int popshow_anim = R.anim.popshow_anim;
    }

    public static final class color {
        public static final int btime_black = R.color.btime_black;
        public static final int color1 = R.color.color1;
        public static final int color2 = R.color.color2;
        public static final int color4 = R.color.color4;
        public static final int color5 = R.color.color5;
        public static final int color9 = R.color.color9;
        public static final int status_bar_bg_color = R.color.status_bar_bg_color;
        public static final int transparent = R.color.transparent;
    }

    public static final class drawable {
        public static final int article_icon_good_default = R.drawable.article_icon_good_default;
        public static final int article_icon_good_selected = R.drawable.article_icon_good_selected;
        public static final int background_qipao_more = R.drawable.background_qipao_more;
        public static final int bg_add_comment = R.drawable.bg_add_comment;
        public static final int bg_add_comment_gray = R.drawable.bg_add_comment_gray;
        public static final int icon_comment_num_black = R.drawable.icon_comment_num_black;
        public static final int icon_comment_num_gray = R.drawable.icon_comment_num_gray;
        public static final int icon_share_black = R.drawable.icon_share_black;
        public static final int icon_share_gray = R.drawable.icon_share_gray;
        public static final int live_icon_play = R.drawable.live_icon_play;
        public static final int live_mini_player_close_btn = R.drawable.live_mini_player_close_btn;
        public static final int mini_player_mask = R.drawable.mini_player_mask;
        public static final int news_dislike_item = R.drawable.news_dislike_item;
        public static final int news_dislike_item_press = R.drawable.news_dislike_item_press;
        public static final int normal_news_author_img_bg = R.drawable.normal_news_author_img_bg;
    }

    public static final class id {
        public static final int cmt_count_red_tv = R.id.cmt_count_red_tv;
        public static final int cmt_fragment = R.id.cmt_fragment;
        public static final int collection_view = R.id.collection_view;
        public static final int comment_num = R.id.comment_num;
        public static final int common_divider_line = R.id.common_divider_line;
        public static final int del_img_container = R.id.del_img_container;
        public static final int dislike_buttom = R.id.dislike_buttom;
        public static final int dislike_submit = R.id.dislike_submit;
        public static final int dislike_top = R.id.dislike_top;
        public static final int go_top_btn = R.id.go_top_btn;
        public static final int hot_news_list = R.id.hot_news_list;
        public static final int iv_photo = R.id.iv_photo;
        public static final int layout_title = R.id.layout_title;
        public static final int load_more_tv = R.id.load_more_tv;
        public static final int lua_view_container = R.id.lua_view_container;
        public static final int menu_more = R.id.menu_more;
        public static final int news_dislike_channel = R.id.news_dislike_channel;
        public static final int news_dislike_quilty = R.id.news_dislike_quilty;
        public static final int news_dislike_repeat = R.id.news_dislike_repeat;
        public static final int news_dislike_source = R.id.news_dislike_source;
        public static final int news_dislike_tag_one = R.id.news_dislike_tag_one;
        public static final int news_dislike_tag_two = R.id.news_dislike_tag_two;
        public static final int news_source_txt = R.id.news_source_txt;
        public static final int no_pl_btn = R.id.no_pl_btn;
        public static final int oi_tag_text = R.id.oi_tag_text;
        public static final int over_image_tag = R.id.over_image_tag;
        public static final int play_icon = R.id.play_icon;
        public static final int play_num = R.id.play_num;
        public static final int player_area = R.id.player_area;
        public static final int player_container = R.id.player_container;
        public static final int player_news_comment_container = R.id.player_news_comment_container;
        public static final int player_news_comment_num = R.id.player_news_comment_num;
        public static final int player_view = R.id.player_view;
        public static final int relate_layout = R.id.relate_layout;
        public static final int related_news_title = R.id.related_news_title;
        public static final int rl_bottom_bar = R.id.rl_bottom_bar;
        public static final int scrollview = R.id.scrollview;
        public static final int share_btn = R.id.share_btn;
        public static final int share_img_container = R.id.share_img_container;
        public static final int show_comment_list_btn = R.id.show_comment_list_btn;
        public static final int show_comment_num_btn = R.id.show_comment_num_btn;
        public static final int stick_tv = R.id.stick_tv;
        public static final int title_txt = R.id.title_txt;
        public static final int toolbar = R.id.toolbar;
        public static final int tv_count = R.id.tv_count;
        public static final int tv_share = R.id.tv_share;
        public static final int tv_video_next = R.id.tv_video_next;
        public static final int tv_video_replay = R.id.tv_video_replay;
        public static final int tv_video_share = R.id.tv_video_share;
        public static final int update_time_txt = R.id.update_time_txt;
        public static final int user_img = R.id.user_img;
        public static final int video_img = R.id.video_img;
        public static final int video_img_paly = R.id.video_img_paly;
        public static final int vo_action_id_click = R.id.vo_action_id_click;
        public static final int vo_action_id_play_next = R.id.vo_action_id_play_next;
        public static final int vo_action_id_share = R.id.vo_action_id_share;
        public static final int webView = R.id.webView;
        public static final int xpl_btn = R.id.xpl_btn;
        public static final int zan_btn = R.id.zan_btn;
        public static final int zan_count = R.id.zan_count;
    }

    public static final class layout {
        public static final int activity_moresubject = R.layout.activity_moresubject;
        public static final int activity_subscribe_channel_recommend = R.layout.activity_subscribe_channel_recommend;
        public static final int fragment_normal_news = R.layout.fragment_normal_news;
        public static final int layout_dislike = R.layout.layout_dislike;
        public static final int layout_dislike_small = R.layout.layout_dislike_small;
        public static final int layout_news_bottom_bar = R.layout.layout_news_bottom_bar;
        public static final int layout_related_news = R.layout.layout_related_news;
        public static final int layout_related_video = R.layout.layout_related_video;
        public static final int layout_video_panel_replay_and_next = R.layout.layout_video_panel_replay_and_next;
        public static final int lua_view_item = R.layout.lua_view_item;
        public static final int pro_rv_normal_news_right_image = R.layout.pro_rv_normal_news_right_image;
        public static final int pro_rv_video_paly_news = R.layout.pro_rv_video_paly_news;
    }

    public static final class menu {
        public static final int menu_news_detail_more = R.menu.menu_news_detail_more;
    }

    public static final class string {
        public static final int feedback_neterror = R.string.feedback_neterror;
        public static final int related_news_title = R.string.related_news_title;
        public static final int subject = R.string.subject;
    }
}
