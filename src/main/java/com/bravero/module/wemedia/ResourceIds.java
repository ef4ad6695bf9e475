package com.bravero.module.wemedia;

/**
 * The wemedia module's resources, one nested class per resource type (SubscribeIcons: the subscribe
 * button's drawables); each constant is the R value.
 */
public final class ResourceIds {

    public static final class Array {
        public static final int pick_material = R.array.pick_material;
    }

    public static final class Color {
        public static final int color1 = R.color.color1;
        public static final int color4 = R.color.color4;
    }

    public static final class DrawableRes {
        public static final int zpd_cloud_individual = R.drawable.zpd_cloud_individual;
        public static final int zpd_cloud_org = R.drawable.zpd_cloud_org;
        public static final int zpd_cloud_reporter = R.drawable.zpd_cloud_reporter;
    }

    public static final class Id {
        public static final int accept = R.id.accept;
        public static final int article_area = R.id.article_area;
        public static final int article_count = R.id.article_count;
        public static final int article_img = R.id.article_img;
        public static final int article_title = R.id.article_title;
        public static final int auth_icon = R.id.auth_icon;
        public static final int channel_describe = R.id.channel_describe;
        public static final int channel_icon = R.id.channel_icon;
        public static final int channel_name = R.id.channel_name;
        public static final int clickable = R.id.clickable;
        public static final int collection_view = R.id.collection_view;
        public static final int delete = R.id.delete;
        public static final int img = R.id.img;
        public static final int iv_play_icon = R.id.iv_play_icon;
        public static final int media_operate = R.id.media_operate;
        public static final int menu_add_material = R.id.menu_add_material;
        public static final int operation_img = R.id.operation_img;
        public static final int place_holder = R.id.place_holder;
        public static final int publish = R.id.publish;
        public static final int reader_count = R.id.reader_count;
        public static final int reason_text = R.id.reason_text;
        public static final int refuse = R.id.refuse;
        public static final int state = R.id.state;
        public static final int status_transfailed = R.id.status_transfailed;
        public static final int status_transforming = R.id.status_transforming;
        public static final int subscribe = R.id.subscribe;
        public static final int subscribe_click = R.id.subscribe_click;
        public static final int tab_strip = R.id.tab_strip;
        public static final int time = R.id.time;
        public static final int title_txt = R.id.title_txt;
        public static final int toolbar = R.id.toolbar;
        public static final int txt_count = R.id.txt_count;
        public static final int user_img = R.id.user_img;
        public static final int user_name = R.id.user_name;
        public static final int view_pager = R.id.view_pager;
        public static final int vo_action_id_cancel_subscribe_btn_click = R.id.vo_action_id_cancel_subscribe_btn_click;
        public static final int vo_action_id_click = R.id.vo_action_id_click;
        public static final int vo_action_id_delete = R.id.vo_action_id_delete;
        public static final int vo_action_id_subscribe_btn_click = R.id.vo_action_id_subscribe_btn_click;
    }

    public static final class Layout {
        public static final int activity_wemedia_material = R.layout.activity_wemedia_material;
        public static final int common_nodata_layout_manuscript = R.layout.common_nodata_layout_manuscript;
        public static final int common_nodata_layout_material = R.layout.common_nodata_layout_material;
        public static final int common_nodata_layout_message = R.layout.common_nodata_layout_message;
        public static final int common_nodata_layout_publish = R.layout.common_nodata_layout_publish;
        public static final int fragment_manuscripts = R.layout.fragment_manuscripts;
        public static final int layout_mymessage = R.layout.layout_mymessage;
        public static final int normal_content_fragment_layout = R.layout.normal_content_fragment_layout;
        public static final int rv_material_image = R.layout.rv_material_image;
        public static final int rv_material_video = R.layout.rv_material_video;
        public static final int wemedia_channel_list_item_for_subscribe = R.layout.wemedia_channel_list_item_for_subscribe;
    }

    public static final class Menu {
        public static final int menu_media_material_activity = R.menu.menu_media_material_activity;
    }

    public static final class StringRes {
        public static final int auth_type_enterprise = R.string.auth_type_enterprise;
        public static final int auth_type_government = R.string.auth_type_government;
        public static final int auth_type_individual = R.string.auth_type_individual;
        public static final int auth_type_journalist = R.string.auth_type_journalist;
        public static final int auth_type_media = R.string.auth_type_media;
        public static final int auth_type_other_organization = R.string.auth_type_other_organization;
        public static final int dialog_button_cancel = R.string.dialog_button_cancel;
        public static final int dialog_button_confirm = R.string.dialog_button_confirm;
        public static final int dialog_use_mobile_net_upload = R.string.dialog_use_mobile_net_upload;
        public static final int material_upload_failed = R.string.material_upload_failed;
        public static final int null_signature_hint = R.string.null_signature_hint;
    }

    public static final class SubscribeIcons {
        public static final int subscribe = R.drawable.subscribe;
        public static final int subscribed = R.drawable.subscribed;
    }
}
