package com.rendadex.zero;

public final class R {
  public static final class layout {
    public static final int _xpopup_adapter_text = 0x7f0c0000;

    public static final int _xpopup_adapter_text_match = 0x7f0c0001;

    public static final int _xpopup_attach_impl_list = 0x7f0c0002;

    public static final int _xpopup_attach_popup_view = 0x7f0c0003;

    public static final int _xpopup_bottom_impl_list = 0x7f0c0004;

    public static final int _xpopup_bottom_popup_view = 0x7f0c0005;

    public static final int _xpopup_bubble_attach_popup_view = 0x7f0c0006;

    public static final int _xpopup_center_impl_confirm = 0x7f0c0007;

    public static final int _xpopup_center_impl_list = 0x7f0c0008;

    public static final int _xpopup_center_impl_loading = 0x7f0c0009;

    public static final int _xpopup_center_popup_view = 0x7f0c000a;

    public static final int _xpopup_divider = 0x7f0c000b;

    public static final int _xpopup_drawer_popup_view = 0x7f0c000c;

    public static final int _xpopup_fullscreen_popup_view = 0x7f0c000d;

    public static final int _xpopup_image_viewer_popup_view = 0x7f0c000e;

    public static final int _xpopup_partshadow_popup_view = 0x7f0c000f;

    public static final int _xpopup_position_popup_view = 0x7f0c0010;

    public static final int abc_action_bar_title_item = 0x7f0c0011;

    public static final int abc_action_bar_up_container = 0x7f0c0012;

    public static final int abc_action_menu_item_layout = 0x7f0c0013;

    public static final int abc_action_menu_layout = 0x7f0c0014;

    public static final int abc_action_mode_bar = 0x7f0c0015;

    public static final int abc_action_mode_close_item_material = 0x7f0c0016;

    public static final int abc_activity_chooser_view = 0x7f0c0017;

    public static final int abc_activity_chooser_view_list_item = 0x7f0c0018;

    public static final int abc_alert_dialog_button_bar_material = 0x7f0c0019;

    public static final int abc_alert_dialog_material = 0x7f0c001a;

    public static final int abc_alert_dialog_title_material = 0x7f0c001b;

    public static final int abc_cascading_menu_item_layout = 0x7f0c001c;

    public static final int abc_dialog_title_material = 0x7f0c001d;

    public static final int abc_expanded_menu_layout = 0x7f0c001e;

    public static final int abc_list_menu_item_checkbox = 0x7f0c001f;

    public static final int abc_list_menu_item_icon = 0x7f0c0020;

    public static final int abc_list_menu_item_layout = 0x7f0c0021;

    public static final int abc_list_menu_item_radio = 0x7f0c0022;

    public static final int abc_popup_menu_header_item_layout = 0x7f0c0023;

    public static final int abc_popup_menu_item_layout = 0x7f0c0024;

    public static final int abc_screen_content_include = 0x7f0c0025;

    public static final int abc_screen_simple = 0x7f0c0026;

    public static final int abc_screen_simple_overlay_action_mode = 0x7f0c0027;

    public static final int abc_screen_toolbar = 0x7f0c0028;

    public static final int abc_search_dropdown_item_icons_2line = 0x7f0c0029;

    public static final int abc_search_view = 0x7f0c002a;

    public static final int abc_select_dialog_material = 0x7f0c002b;

    public static final int abc_tooltip = 0x7f0c002c;

    public static final int activity_about_us = 0x7f0c002d;

    public static final int activity_account = 0x7f0c002e;

    public static final int activity_ad_web = 0x7f0c002f;

    public static final int activity_add_address = 0x7f0c0030;

    public static final int activity_address = 0x7f0c0031;

    public static final int activity_agent_user_info = 0x7f0c0032;

    public static final int activity_authentication = 0x7f0c0033;

    public static final int activity_base = 0x7f0c0034;

    public static final int activity_beta_active_alert = 0x7f0c0035;

    public static final int activity_binding_phone = 0x7f0c0036;

    public static final int activity_camera = 0x7f0c0037;

    public static final int activity_can_play_order_list = 0x7f0c0038;

    public static final int activity_car_config_pk = 0x7f0c0039;

    public static final int activity_car_detail_pk = 0x7f0c003a;

    public static final int activity_car_pk = 0x7f0c003b;

    public static final int activity_car_pk_edit = 0x7f0c003c;

    public static final int activity_cars_detail = 0x7f0c003d;

    public static final int activity_cash_detail = 0x7f0c003e;

    public static final int activity_cash_form = 0x7f0c003f;

    public static final int activity_cash_list = 0x7f0c0040;

    public static final int activity_cash_order_detail = 0x7f0c0041;

    public static final int activity_cash_order_detail2 = 0x7f0c0042;

    public static final int activity_change_nick = 0x7f0c0043;

    public static final int activity_change_pwd = 0x7f0c0044;

    public static final int activity_chat = 0x7f0c0045;

    public static final int activity_chat_friend_list = 0x7f0c0046;

    public static final int activity_chat_group_list = 0x7f0c0047;

    public static final int activity_cheap_buy_car = 0x7f0c0048;

    public static final int activity_circle_black_list = 0x7f0c0049;

    public static final int activity_circle_detail = 0x7f0c004a;

    public static final int activity_circle_msg_list = 0x7f0c004b;

    public static final int activity_circle_transfer = 0x7f0c004c;

    public static final int activity_circle_user_list = 0x7f0c004d;

    public static final int activity_comment_dialog = 0x7f0c004e;

    public static final int activity_comment_list = 0x7f0c004f;

    public static final int activity_community_detail = 0x7f0c0050;

    public static final int activity_community_list = 0x7f0c0051;

    public static final int activity_community_user_list = 0x7f0c0052;

    public static final int activity_contacts = 0x7f0c0053;

    public static final int activity_content_detail = 0x7f0c0054;

    public static final int activity_create_live_notice = 0x7f0c0055;

    public static final int activity_crowd_funding_detail = 0x7f0c0056;

    public static final int activity_crowd_funding_list = 0x7f0c0057;

    public static final int activity_draft_list = 0x7f0c0058;

    public static final int activity_edit_circle_notice = 0x7f0c0059;

    public static final int activity_edit_pic = 0x7f0c005a;

    public static final int activity_edit_profile = 0x7f0c005b;

    public static final int activity_event_web_detail = 0x7f0c005c;

    public static final int activity_factory_car_order_detail = 0x7f0c005d;

    public static final int activity_factory_cars_detail = 0x7f0c005e;

    public static final int activity_factory_upload_order_photo = 0x7f0c005f;

    public static final int activity_fans_list = 0x7f0c0060;

    public static final int activity_feedback = 0x7f0c0061;

    public static final int activity_find_select_color = 0x7f0c0062;

    public static final int activity_find_select_timer = 0x7f0c0063;

    public static final int activity_first_search = 0x7f0c0064;

    public static final int activity_follow_list = 0x7f0c0065;

    public static final int activity_follow_topic = 0x7f0c0066;

    public static final int activity_follow_topic_all = 0x7f0c0067;

    public static final int activity_friend_chat = 0x7f0c0068;

    public static final int activity_friend_location = 0x7f0c0069;

    public static final int activity_goods_detail = 0x7f0c006a;

    public static final int activity_group_chat_detail = 0x7f0c006b;

    public static final int activity_group_detail = 0x7f0c006c;

    public static final int activity_group_members = 0x7f0c006d;

    public static final int activity_group_nick = 0x7f0c006e;

    public static final int activity_group_notice = 0x7f0c006f;

    public static final int activity_guide = 0x7f0c0070;

    public static final int activity_history_deal = 0x7f0c0071;

    public static final int activity_idea_detail = 0x7f0c0072;

    public static final int activity_idea_list = 0x7f0c0073;

    public static final int activity_idea_order_detail = 0x7f0c0074;

    public static final int activity_image_scan_action = 0x7f0c0075;

    public static final int activity_job_explain = 0x7f0c0076;

    public static final int activity_join_group = 0x7f0c0077;

    public static final int activity_kan_friend_order_list = 0x7f0c0078;

    public static final int activity_label = 0x7f0c0079;

    public static final int activity_live_apply = 0x7f0c007a;

    public static final int activity_live_apply_success = 0x7f0c007b;

    public static final int activity_live_detail = 0x7f0c007c;

    public static final int activity_live_list = 0x7f0c007d;

    public static final int activity_live_pusher = 0x7f0c007e;

    public static final int activity_login = 0x7f0c007f;

    public static final int activity_main = 0x7f0c0080;

    public static final int activity_map = 0x7f0c0081;

    public static final int activity_market_order = 0x7f0c0082;

    public static final int activity_market_order_detail = 0x7f0c0083;

    public static final int activity_market_order_web = 0x7f0c0084;

    public static final int activity_market_store = 0x7f0c0085;

    public static final int activity_message_login = 0x7f0c0086;

    public static final int activity_more_event = 0x7f0c0087;

    public static final int activity_msg_notice = 0x7f0c0088;

    public static final int activity_my_can_play_order = 0x7f0c0089;

    public static final int activity_my_circle_list = 0x7f0c008a;

    public static final int activity_my_code = 0x7f0c008b;

    public static final int activity_my_event = 0x7f0c008c;

    public static final int activity_my_like = 0x7f0c008d;

    public static final int activity_my_release = 0x7f0c008e;

    public static final int activity_my_want_buy_car_details = 0x7f0c008f;

    public static final int activity_my_want_buy_car_list = 0x7f0c0090;

    public static final int activity_order_confirm = 0x7f0c0091;

    public static final int activity_pay = 0x7f0c0092;

    public static final int activity_pay_success = 0x7f0c0093;

    public static final int activity_photo_view = 0x7f0c0094;

    public static final int activity_points_list = 0x7f0c0095;

    public static final int activity_private_msg_list = 0x7f0c0096;

    public static final int activity_progress_dialog = 0x7f0c0097;

    public static final int activity_pwd_login = 0x7f0c0098;

    public static final int activity_qanji_qa_car_config = 0x7f0c0099;

    public static final int activity_qian_ji = 0x7f0c009a;

    public static final int activity_ixlelix_agent_detail = 0x7f0c009b;

    public static final int activity_ixlelix_car_goods_list = 0x7f0c009c;

    public static final int activity_ixlelix_msg = 0x7f0c009d;

    public static final int activity_ixlelix_result = 0x7f0c009e;

    public static final int activity_ixlelix_series_detail = 0x7f0c009f;

    public static final int activity_ixlelix_series_detail_on_sale_car = 0x7f0c00a0;

    public static final int activity_ixlelix_series_more_list = 0x7f0c00a1;

    public static final int activity_recommend_car_detail = 0x7f0c00a2;

    public static final int activity_recommend_car_param_detail = 0x7f0c00a3;

    public static final int activity_recommend_follow = 0x7f0c00a4;

    public static final int activity_release = 0x7f0c00a5;

    public static final int activity_release_add_topic = 0x7f0c00a6;

    public static final int activity_release_can_play = 0x7f0c00a7;

    public static final int activity_release_community = 0x7f0c00a8;

    public static final int activity_release_find_car = 0x7f0c00a9;

    public static final int activity_release_order_detail = 0x7f0c00aa;

    public static final int activity_release_pic = 0x7f0c00ab;

    public static final int activity_release_text = 0x7f0c00ac;

    public static final int activity_release_video = 0x7f0c00ad;

    public static final int activity_release_video_detail = 0x7f0c00ae;

    public static final int activity_reminder = 0x7f0c00af;

    public static final int activity_same_store_car = 0x7f0c00b0;

    public static final int activity_score_mall = 0x7f0c00b1;

    public static final int activity_score_order = 0x7f0c00b2;

    public static final int activity_score_order_detail = 0x7f0c00b3;

    public static final int activity_search_circle = 0x7f0c00b4;

    public static final int activity_search_friend = 0x7f0c00b5;

    public static final int activity_select_address = 0x7f0c00b6;

    public static final int activity_select_brand = 0x7f0c00b7;

    public static final int activity_select_car_brand = 0x7f0c00b8;

    public static final int activity_select_car_model = 0x7f0c00b9;

    public static final int activity_select_car_series = 0x7f0c00ba;

    public static final int activity_select_city = 0x7f0c00bb;

    public static final int activity_select_friend = 0x7f0c00bc;

    public static final int activity_select_friend_create_group = 0x7f0c00bd;

    public static final int activity_select_live_cover = 0x7f0c00be;

    public static final int activity_select_order_address = 0x7f0c00bf;

    public static final int activity_select_series = 0x7f0c00c0;

    public static final int activity_select_video_cover = 0x7f0c00c1;

    public static final int activity_setting = 0x7f0c00c2;

    public static final int activity_signature = 0x7f0c00c3;

    public static final int activity_skill_detail = 0x7f0c00c4;

    public static final int activity_skill_list = 0x7f0c00c5;

    public static final int activity_store_detail = 0x7f0c00c6;

    public static final int activity_system_msg = 0x7f0c00c7;

    public static final int activity_topic_detail = 0x7f0c00c8;

    public static final int activity_user_home_page = 0x7f0c00c9;

    public static final int activity_video_detail = 0x7f0c00ca;

    public static final int activity_video_edit = 0x7f0c00cb;

    public static final int activity_video_effect = 0x7f0c00cc;

    public static final int activity_video_preview = 0x7f0c00cd;

    public static final int activity_video_select_music = 0x7f0c00ce;

    public static final int activity_video_view = 0x7f0c00cf;

    public static final int activity_w_x_pay_entry = 0x7f0c00d0;

    public static final int activity_wallet = 0x7f0c00d1;

    public static final int activity_wallet_add_bank_card = 0x7f0c00d2;

    public static final int activity_wallet_balance = 0x7f0c00d3;

    public static final int activity_wallet_balance_bill = 0x7f0c00d4;

    public static final int activity_wallet_balance_bill_details = 0x7f0c00d5;

    public static final int activity_wallet_bank_card = 0x7f0c00d6;

    public static final int activity_wallet_bank_card_detail = 0x7f0c00d7;

    public static final int activity_wallet_bill = 0x7f0c00d8;

    public static final int activity_wallet_bill_details = 0x7f0c00d9;

    public static final int activity_wallet_bind_bank_card = 0x7f0c00da;

    public static final int activity_wallet_details = 0x7f0c00db;

    public static final int activity_wallet_withdraw = 0x7f0c00dc;

    public static final int activity_wallet_withdraw_histroy = 0x7f0c00dd;

    public static final int activity_wallet_withdraw_progress = 0x7f0c00de;

    public static final int activity_wallet_withdraw_success = 0x7f0c00df;

    public static final int activity_web = 0x7f0c00e0;

    public static final int activity_zan_list = 0x7f0c00e1;

    public static final int agent_user_flow_image_item = 0x7f0c00e2;

    public static final int audio_bgm_entry_item = 0x7f0c00e3;

    public static final int audio_effect_panel = 0x7f0c00e4;

    public static final int audio_main_entry_item = 0x7f0c00e5;

    public static final int audiocall_activity_call_history = 0x7f0c00e6;

    public static final int brvah_quick_view_load_more = 0x7f0c00e7;

    public static final int btn_ohter_phone_login = 0x7f0c00e8;

    public static final int btn_title_bg_login = 0x7f0c00e9;

    public static final int btn_wechat_login = 0x7f0c00ea;

    public static final int car_pk_detail_set_head_add = 0x7f0c00eb;

    public static final int car_refresh_head = 0x7f0c00ec;

    public static final int car_set_head_add = 0x7f0c00ed;

    public static final int car_set_left_listview_head = 0x7f0c00ee;

    public static final int car_set_left_listview_item = 0x7f0c00ef;

    public static final int car_set_right_listview_head = 0x7f0c00f0;

    public static final int car_set_right_listview_item = 0x7f0c00f1;

    public static final int chat_input_camera_view = 0x7f0c00f2;

    public static final int chat_input_layout = 0x7f0c00f3;

    public static final int chat_input_layout_actoin = 0x7f0c00f4;

    public static final int chat_inputmore_fragment = 0x7f0c00f5;

    public static final int chat_inputmore_layout = 0x7f0c00f6;

    public static final int chat_layout = 0x7f0c00f7;

    public static final int chat_notice_layout = 0x7f0c00f8;

    public static final int cloading_layout = 0x7f0c00f9;

    public static final int constom_float_view = 0x7f0c00fa;

    public static final int contact_friend_profile_layout = 0x7f0c00fb;

    public static final int contact_layout = 0x7f0c00fc;

    public static final int contact_list = 0x7f0c00fd;

    public static final int contact_selecable_adapter_item = 0x7f0c00fe;

    public static final int conversation_adapter = 0x7f0c00ff;

    public static final int conversation_custom_adapter = 0x7f0c0100;

    public static final int conversation_forward_label_adapter = 0x7f0c0101;

    public static final int conversation_forward_select_adapter = 0x7f0c0102;

    public static final int conversation_layout = 0x7f0c0103;

    public static final int conversation_search_adapter = 0x7f0c0104;

    public static final int cus_friend_voice_ = 0x7f0c0105;

    public static final int custom_dialog = 0x7f0c0106;

    public static final int default_head_layout = 0x7f0c0107;

    public static final int default_toolbar = 0x7f0c0108;

    public static final int design_bottom_navigation_item = 0x7f0c0109;

    public static final int design_bottom_sheet_dialog = 0x7f0c010a;

    public static final int design_layout_snackbar = 0x7f0c010b;

    public static final int design_layout_snackbar_include = 0x7f0c010c;

    public static final int design_layout_tab_icon = 0x7f0c010d;

    public static final int design_layout_tab_text = 0x7f0c010e;

    public static final int design_menu_item_action_area = 0x7f0c010f;

    public static final int design_navigation_item = 0x7f0c0110;

    public static final int design_navigation_item_header = 0x7f0c0111;

    public static final int design_navigation_item_separator = 0x7f0c0112;

    public static final int design_navigation_item_subheader = 0x7f0c0113;

    public static final int design_navigation_menu = 0x7f0c0114;

    public static final int design_navigation_menu_item = 0x7f0c0115;

    public static final int design_text_input_end_icon = 0x7f0c0116;

    public static final int design_text_input_start_icon = 0x7f0c0117;

    public static final int dialog_accounting = 0x7f0c0118;

    public static final int dialog_ad = 0x7f0c0119;

    public static final int dialog_bottom_car_pk = 0x7f0c011a;

    public static final int dialog_bottom_intention = 0x7f0c011b;

    public static final int dialog_bottom_menu = 0x7f0c011c;

    public static final int dialog_buy_goods = 0x7f0c011d;

    public static final int dialog_circle_success = 0x7f0c011e;

    public static final int dialog_code = 0x7f0c011f;

    public static final int dialog_intention = 0x7f0c0120;

    public static final int dialog_live_add_car = 0x7f0c0121;

    public static final int dialog_live_car = 0x7f0c0122;

    public static final int dialog_live_detail_car = 0x7f0c0123;

    public static final int dialog_live_enrol = 0x7f0c0124;

    public static final int dialog_map_address = 0x7f0c0125;

    public static final int dialog_on_like = 0x7f0c0126;

    public static final int dialog_release_loading = 0x7f0c0127;

    public static final int dialog_release_success = 0x7f0c0128;

    public static final int dialog_reminder = 0x7f0c0129;

    public static final int dialog_reminder_two = 0x7f0c012a;

    public static final int dialog_select_car_years = 0x7f0c012b;

    public static final int dialog_set_live_cover = 0x7f0c012c;

    public static final int dialog_share = 0x7f0c012d;

    public static final int dialog_success = 0x7f0c012e;

    public static final int dialog_tips = 0x7f0c012f;

    public static final int dialog_ugc_tip = 0x7f0c0130;

    public static final int face_group_icon = 0x7f0c0131;

    public static final int filter_layout = 0x7f0c0132;

    public static final int forward_activity = 0x7f0c0133;

    public static final int forward_chat_layout = 0x7f0c0134;

    public static final int forward_contact_selector_item = 0x7f0c0135;

    public static final int forward_conversation_selector_item = 0x7f0c0136;

    public static final int forward_dialog_layout = 0x7f0c0137;

    public static final int forward_fragment = 0x7f0c0138;

    public static final int forward_layout = 0x7f0c0139;

    public static final int forward_message_adapter_item_content = 0x7f0c013a;

    public static final int forward_msg_holder = 0x7f0c013b;

    public static final int forward_select_group_contact = 0x7f0c013c;

    public static final int fragment_bgm = 0x7f0c013d;

    public static final int fragment_bubble_subtitle = 0x7f0c013e;

    public static final int fragment_can_play = 0x7f0c013f;

    public static final int fragment_can_play_order_list = 0x7f0c0140;

    public static final int fragment_chat_input = 0x7f0c0141;

    public static final int fragment_cheap_buy_car = 0x7f0c0142;

    public static final int fragment_confirm = 0x7f0c0143;

    public static final int fragment_draft_list = 0x7f0c0144;

    public static final int fragment_edit_pic = 0x7f0c0145;

    public static final int fragment_event = 0x7f0c0146;

    public static final int fragment_event_child_list = 0x7f0c0147;

    public static final int fragment_event_list = 0x7f0c0148;

    public static final int fragment_face = 0x7f0c0149;

    public static final int fragment_factory_car = 0x7f0c014a;

    public static final int fragment_find_tab_content = 0x7f0c014b;

    public static final int fragment_first = 0x7f0c014c;

    public static final int fragment_first_find = 0x7f0c014d;

    public static final int fragment_first_follow = 0x7f0c014e;

    public static final int fragment_first_insight = 0x7f0c014f;

    public static final int fragment_first_nearby = 0x7f0c0150;

    public static final int fragment_first_search_content = 0x7f0c0151;

    public static final int fragment_first_search_topic = 0x7f0c0152;

    public static final int fragment_first_search_user = 0x7f0c0153;

    public static final int fragment_follow_topic = 0x7f0c0154;

    public static final int fragment_follow_user = 0x7f0c0155;

    public static final int fragment_image_sacn = 0x7f0c0156;

    public static final int fragment_input_word = 0x7f0c0157;

    public static final int fragment_live_filter = 0x7f0c0158;

    public static final int fragment_live_list = 0x7f0c0159;

    public static final int fragment_market = 0x7f0c015a;

    public static final int fragment_market_car_list = 0x7f0c015b;

    public static final int fragment_market_group_buy = 0x7f0c015c;

    public static final int fragment_market_order_list = 0x7f0c015d;

    public static final int fragment_market_store_list = 0x7f0c015e;

    public static final int fragment_motion = 0x7f0c015f;

    public static final int fragment_msg_list = 0x7f0c0160;

    public static final int fragment_my = 0x7f0c0161;

    public static final int fragment_my_event = 0x7f0c0162;

    public static final int fragment_my_release = 0x7f0c0163;

    public static final int fragment_my_release_can_play = 0x7f0c0164;

    public static final int fragment_new_first = 0x7f0c0165;

    public static final int fragment_new_my = 0x7f0c0166;

    public static final int fragment_new_my_release = 0x7f0c0167;

    public static final int fragment_paster = 0x7f0c0168;

    public static final int fragment_ixlelix_car = 0x7f0c0169;

    public static final int fragment_ixlelix_chat_list = 0x7f0c016a;

    public static final int fragment_ixlelix_circle = 0x7f0c016b;

    public static final int fragment_ixlelix_content = 0x7f0c016c;

    public static final int fragment_ixlelix_dealer = 0x7f0c016d;

    public static final int fragment_ixlelix_friend = 0x7f0c016e;

    public static final int fragment_ixlelix_msg = 0x7f0c016f;

    public static final int fragment_ixlelix_msg_list = 0x7f0c0170;

    public static final int fragment_ixlelix_q_a = 0x7f0c0171;

    public static final int fragment_ixlelix_series_detail = 0x7f0c0172;

    public static final int fragment_ixlelix_series_more_list = 0x7f0c0173;

    public static final int fragment_qj_friend_common = 0x7f0c0174;

    public static final int fragment_receive = 0x7f0c0175;

    public static final int fragment_recommend = 0x7f0c0176;

    public static final int fragment_release_order_detail = 0x7f0c0177;

    public static final int fragment_release_video_chcek = 0x7f0c0178;

    public static final int fragment_score_order_list = 0x7f0c0179;

    public static final int fragment_select_brand = 0x7f0c017a;

    public static final int fragment_select_model = 0x7f0c017b;

    public static final int fragment_select_series = 0x7f0c017c;

    public static final int fragment_send_out = 0x7f0c017d;

    public static final int fragment_set_music = 0x7f0c017e;

    public static final int fragment_static_filter = 0x7f0c017f;

    public static final int fragment_time = 0x7f0c0180;

    public static final int fragment_topic_detail_list = 0x7f0c0181;

    public static final int group_apply_manager_activity = 0x7f0c0182;

    public static final int group_apply_manager_layout = 0x7f0c0183;

    public static final int group_apply_member_activity = 0x7f0c0184;

    public static final int group_fragment_del_members = 0x7f0c0185;

    public static final int group_fragment_invite_members = 0x7f0c0186;

    public static final int group_fragment_members = 0x7f0c0187;

    public static final int group_info_activity = 0x7f0c0188;

    public static final int group_info_fragment = 0x7f0c0189;

    public static final int group_info_layout = 0x7f0c018a;

    public static final int group_member_adpater = 0x7f0c018b;

    public static final int group_member_apply_adpater = 0x7f0c018c;

    public static final int group_member_del_adpater = 0x7f0c018d;

    public static final int group_member_del_layout = 0x7f0c018e;

    public static final int group_member_invite_layout = 0x7f0c018f;

    public static final int group_member_layout = 0x7f0c0190;

    public static final int group_member_pop_menu = 0x7f0c0191;

    public static final int guide_add = 0x7f0c0192;

    public static final int guide_can_play = 0x7f0c0193;

    public static final int guide_can_play_tips = 0x7f0c0194;

    public static final int guide_market = 0x7f0c0195;

    public static final int guide_market_tips = 0x7f0c0196;

    public static final int guide_ixlelix = 0x7f0c0197;

    public static final int image_scan_dialog_layout = 0x7f0c0198;

    public static final int include_pickerview_topbar = 0x7f0c0199;

    public static final int item_add = 0x7f0c019a;

    public static final int item_add_paster = 0x7f0c019b;

    public static final int item_address = 0x7f0c019c;

    public static final int item_bottom_menu = 0x7f0c019d;

    public static final int item_bubble_img = 0x7f0c019e;

    public static final int item_can_play = 0x7f0c019f;

    public static final int item_can_play_cash_head_list = 0x7f0c01a0;

    public static final int item_can_play_event = 0x7f0c01a1;

    public static final int item_can_play_head_overlap = 0x7f0c01a2;

    public static final int item_can_play_order_list = 0x7f0c01a3;

    public static final int item_car_pk_edit_list = 0x7f0c01a4;

    public static final int item_car_pk_list = 0x7f0c01a5;

    public static final int item_cars_detail = 0x7f0c01a6;

    public static final int item_cars_detail_agent = 0x7f0c01a7;

    public static final int item_cash_detail = 0x7f0c01a8;

    public static final int item_cash_detail2 = 0x7f0c01a9;

    public static final int item_cash_detail_head = 0x7f0c01aa;

    public static final int item_cash_detail_no_data = 0x7f0c01ab;

    public static final int item_cash_detail_num = 0x7f0c01ac;

    public static final int item_cash_detail_pic = 0x7f0c01ad;

    public static final int item_cash_list = 0x7f0c01ae;

    public static final int item_chat_friend_list = 0x7f0c01af;

    public static final int item_chat_group_list = 0x7f0c01b0;

    public static final int item_chat_input = 0x7f0c01b1;

    public static final int item_cheap_buy_car = 0x7f0c01b2;

    public static final int item_circle_black_list = 0x7f0c01b3;

    public static final int item_circle_detail_head = 0x7f0c01b4;

    public static final int item_circle_detail_user = 0x7f0c01b5;

    public static final int item_circle_transfer = 0x7f0c01b6;

    public static final int item_circle_user_list = 0x7f0c01b7;

    public static final int item_community_detail_user = 0x7f0c01b8;

    public static final int item_community_list = 0x7f0c01b9;

    public static final int item_contact_search = 0x7f0c01ba;

    public static final int item_contacts = 0x7f0c01bb;

    public static final int item_content_detail_circle = 0x7f0c01bc;

    public static final int item_content_detail_comment = 0x7f0c01bd;

    public static final int item_content_detail_image = 0x7f0c01be;

    public static final int item_content_detail_more = 0x7f0c01bf;

    public static final int item_content_detail_nodata = 0x7f0c01c0;

    public static final int item_content_detail_recommend_title = 0x7f0c01c1;

    public static final int item_content_detail_sub_comment = 0x7f0c01c2;

    public static final int item_content_detail_topic_tag = 0x7f0c01c3;

    public static final int item_converation_search = 0x7f0c01c4;

    public static final int item_crowd_funding_list = 0x7f0c01c5;

    public static final int item_draft_list = 0x7f0c01c6;

    public static final int item_edit_pic = 0x7f0c01c7;

    public static final int item_edit_view = 0x7f0c01c8;

    public static final int item_event_car = 0x7f0c01c9;

    public static final int item_event_child_list = 0x7f0c01ca;

    public static final int item_event_list_content = 0x7f0c01cb;

    public static final int item_event_list_head = 0x7f0c01cc;

    public static final int item_event_list_head_item_car = 0x7f0c01cd;

    public static final int item_event_recommend = 0x7f0c01ce;

    public static final int item_face = 0x7f0c01cf;

    public static final int item_factory_car_config = 0x7f0c01d0;

    public static final int item_factory_car_order_config = 0x7f0c01d1;

    public static final int item_factory_car_progress_photo = 0x7f0c01d2;

    public static final int item_factory_details_flow = 0x7f0c01d3;

    public static final int item_factory_order_create_info = 0x7f0c01d4;

    public static final int item_factory_order_flow = 0x7f0c01d5;

    public static final int item_factory_order_money_info = 0x7f0c01d6;

    public static final int item_factory_order_production_process = 0x7f0c01d7;

    public static final int item_factory_order_productive_photo = 0x7f0c01d8;

    public static final int item_factory_order_upload_photo = 0x7f0c01d9;

    public static final int item_factory_upload_photo = 0x7f0c01da;

    public static final int item_feedback = 0x7f0c01db;

    public static final int item_first_find = 0x7f0c01dc;

    public static final int item_first_find_ad = 0x7f0c01dd;

    public static final int item_first_find_can_play = 0x7f0c01de;

    public static final int item_first_find_content_ad = 0x7f0c01df;

    public static final int item_first_find_content_car = 0x7f0c01e0;

    public static final int item_first_find_content_customize_car = 0x7f0c01e1;

    public static final int item_first_find_content_event = 0x7f0c01e2;

    public static final int item_first_find_content_group = 0x7f0c01e3;

    public static final int item_first_find_content_task = 0x7f0c01e4;

    public static final int item_first_follow_content = 0x7f0c01e5;

    public static final int item_first_follow_content_item = 0x7f0c01e6;

    public static final int item_first_follow_end = 0x7f0c01e7;

    public static final int item_first_follow_head = 0x7f0c01e8;

    public static final int item_first_follow_head_circle = 0x7f0c01e9;

    public static final int item_first_follow_head_circle_two = 0x7f0c01ea;

    public static final int item_first_follow_head_item_circle = 0x7f0c01eb;

    public static final int item_first_follow_head_item_people = 0x7f0c01ec;

    public static final int item_first_follow_head_item_topic = 0x7f0c01ed;

    public static final int item_first_follow_head_people = 0x7f0c01ee;

    public static final int item_first_follow_head_topic = 0x7f0c01ef;

    public static final int item_first_nearby_content = 0x7f0c01f0;

    public static final int item_first_nearby_head = 0x7f0c01f1;

    public static final int item_first_nearby_head_item_agent = 0x7f0c01f2;

    public static final int item_first_search_find = 0x7f0c01f3;

    public static final int item_first_search_tag = 0x7f0c01f4;

    public static final int item_first_search_topic = 0x7f0c01f5;

    public static final int item_first_search_user = 0x7f0c01f6;

    public static final int item_first_tab = 0x7f0c01f7;

    public static final int item_follow_topic = 0x7f0c01f8;

    public static final int item_follow_topic_first = 0x7f0c01f9;

    public static final int item_follow_user = 0x7f0c01fa;

    public static final int item_fr_my_live_notice = 0x7f0c01fb;

    public static final int item_fr_my_live_play_back = 0x7f0c01fc;

    public static final int item_fragment_factory_car = 0x7f0c01fd;

    public static final int item_friend_chat_fun = 0x7f0c01fe;

    public static final int item_friend_select_address = 0x7f0c01ff;

    public static final int item_group_chat_detail_user = 0x7f0c0200;

    public static final int item_group_detail_tag = 0x7f0c0201;

    public static final int item_group_members = 0x7f0c0202;

    public static final int item_group_user_line = 0x7f0c0203;

    public static final int item_head_overlap = 0x7f0c0204;

    public static final int item_history_deal = 0x7f0c0205;

    public static final int item_idea_detail = 0x7f0c0206;

    public static final int item_idea_detail_tag = 0x7f0c0207;

    public static final int item_idea_detail_user = 0x7f0c0208;

    public static final int item_idea_list = 0x7f0c0209;

    public static final int item_idea_order_detail_tag = 0x7f0c020a;

    public static final int item_join_group = 0x7f0c020b;

    public static final int item_kan_friend_order_list = 0x7f0c020c;

    public static final int item_label_tag = 0x7f0c020d;

    public static final int item_live_add_car_dialog = 0x7f0c020e;

    public static final int item_live_car_dialog = 0x7f0c020f;

    public static final int item_live_chat = 0x7f0c0210;

    public static final int item_live_detail_car_dialog = 0x7f0c0211;

    public static final int item_live_list = 0x7f0c0212;

    public static final int item_live_notice_list = 0x7f0c0213;

    public static final int item_market = 0x7f0c0214;

    public static final int item_market_car_list = 0x7f0c0215;

    public static final int item_market_head = 0x7f0c0216;

    public static final int item_market_order_custom_layout = 0x7f0c0217;

    public static final int item_market_order_detail_pay = 0x7f0c0218;

    public static final int item_market_order_list = 0x7f0c0219;

    public static final int item_market_store_list = 0x7f0c021a;

    public static final int item_message_card = 0x7f0c021b;

    public static final int item_message_card_receiver = 0x7f0c021c;

    public static final int item_message_card_send = 0x7f0c021d;

    public static final int item_message_group = 0x7f0c021e;

    public static final int item_message_image_receiver = 0x7f0c021f;

    public static final int item_message_image_send = 0x7f0c0220;

    public static final int item_message_map = 0x7f0c0221;

    public static final int item_message_send_map = 0x7f0c0222;

    public static final int item_message_text_receiver = 0x7f0c0223;

    public static final int item_message_text_send = 0x7f0c0224;

    public static final int item_message_user_head = 0x7f0c0225;

    public static final int item_my_auth_tag = 0x7f0c0226;

    public static final int item_my_circle_list = 0x7f0c0227;

    public static final int item_my_event = 0x7f0c0228;

    public static final int item_my_release_can_play = 0x7f0c0229;

    public static final int item_no_like = 0x7f0c022a;

    public static final int item_pay_type = 0x7f0c022b;

    public static final int item_points_list = 0x7f0c022c;

    public static final int item_pop_store_type = 0x7f0c022d;

    public static final int item_ixlelix_car_goods_list = 0x7f0c022e;

    public static final int item_ixlelix_car_goods_list_head = 0x7f0c022f;

    public static final int item_ixlelix_chat_list = 0x7f0c0230;

    public static final int item_ixlelix_circle = 0x7f0c0231;

    public static final int item_ixlelix_circle_detail_head = 0x7f0c0232;

    public static final int item_ixlelix_circle_head = 0x7f0c0233;

    public static final int item_ixlelix_circle_head_item = 0x7f0c0234;

    public static final int item_ixlelix_circle_no_data = 0x7f0c0235;

    public static final int item_ixlelix_content_answer = 0x7f0c0236;

    public static final int item_ixlelix_content_question = 0x7f0c0237;

    public static final int item_ixlelix_first_guide_tag = 0x7f0c0238;

    public static final int item_ixlelix_friend = 0x7f0c0239;

    public static final int item_ixlelix_friend_list = 0x7f0c023a;

    public static final int item_ixlelix_friend_select_list = 0x7f0c023b;

    public static final int item_ixlelix_friend_wechat = 0x7f0c023c;

    public static final int item_ixlelix_group_event_item_tag = 0x7f0c023d;

    public static final int item_ixlelix_msg = 0x7f0c023e;

    public static final int item_ixlelix_msg_list = 0x7f0c023f;

    public static final int item_ixlelix_qa_agent = 0x7f0c0240;

    public static final int item_ixlelix_qa_agent_head = 0x7f0c0241;

    public static final int item_ixlelix_qa_agent_item = 0x7f0c0242;

    public static final int item_ixlelix_qa_answer_msg = 0x7f0c0243;

    public static final int item_ixlelix_qa_car = 0x7f0c0244;

    public static final int item_ixlelix_qa_car_assess = 0x7f0c0245;

    public static final int item_ixlelix_qa_car_assess_item = 0x7f0c0246;

    public static final int item_ixlelix_qa_car_brand = 0x7f0c0247;

    public static final int item_ixlelix_qa_car_brand_item = 0x7f0c0248;

    public static final int item_ixlelix_qa_car_config = 0x7f0c0249;

    public static final int item_ixlelix_qa_car_config_item = 0x7f0c024a;

    public static final int item_ixlelix_qa_car_detail_item = 0x7f0c024b;

    public static final int item_ixlelix_qa_car_detali = 0x7f0c024c;

    public static final int item_ixlelix_qa_car_item = 0x7f0c024d;

    public static final int item_ixlelix_qa_car_model = 0x7f0c024e;

    public static final int item_ixlelix_qa_car_power = 0x7f0c024f;

    public static final int item_ixlelix_qa_car_power_item = 0x7f0c0250;

    public static final int item_ixlelix_qa_car_series = 0x7f0c0251;

    public static final int item_ixlelix_qa_car_series_item = 0x7f0c0252;

    public static final int item_ixlelix_qa_community_event = 0x7f0c0253;

    public static final int item_ixlelix_qa_community_event_item = 0x7f0c0254;

    public static final int item_ixlelix_qa_config = 0x7f0c0255;

    public static final int item_ixlelix_qa_config_item = 0x7f0c0256;

    public static final int item_ixlelix_qa_event_query = 0x7f0c0257;

    public static final int item_ixlelix_qa_event_query_more = 0x7f0c0258;

    public static final int item_ixlelix_qa_event_query_more_item = 0x7f0c0259;

    public static final int item_ixlelix_qa_first_guide = 0x7f0c025a;

    public static final int item_ixlelix_qa_group_event = 0x7f0c025b;

    public static final int item_ixlelix_qa_group_event_item = 0x7f0c025c;

    public static final int item_ixlelix_qa_item_car = 0x7f0c025d;

    public static final int item_ixlelix_qa_item_user = 0x7f0c025e;

    public static final int item_ixlelix_qa_love_car = 0x7f0c025f;

    public static final int item_ixlelix_qa_map = 0x7f0c0260;

    public static final int item_ixlelix_qa_msg = 0x7f0c0261;

    public static final int item_ixlelix_qa_news = 0x7f0c0262;

    public static final int item_ixlelix_qa_news_item = 0x7f0c0263;

    public static final int item_ixlelix_qa_price_car_series = 0x7f0c0264;

    public static final int item_ixlelix_qa_price_car_series_item = 0x7f0c0265;

    public static final int item_ixlelix_qa_product_config = 0x7f0c0266;

    public static final int item_ixlelix_qa_product_config_item = 0x7f0c0267;

    public static final int item_ixlelix_qa_product_store = 0x7f0c0268;

    public static final int item_ixlelix_qa_product_store_item = 0x7f0c0269;

    public static final int item_ixlelix_qa_query_agent = 0x7f0c026a;

    public static final int item_ixlelix_qa_query_agent_brand = 0x7f0c026b;

    public static final int item_ixlelix_qa_query_agent_more = 0x7f0c026c;

    public static final int item_ixlelix_qa_query_agent_more_item = 0x7f0c026d;

    public static final int item_ixlelix_qa_query_car = 0x7f0c026e;

    public static final int item_ixlelix_qa_query_car_item = 0x7f0c026f;

    public static final int item_ixlelix_qa_query_car_more = 0x7f0c0270;

    public static final int item_ixlelix_qa_query_car_more_item = 0x7f0c0271;

    public static final int item_ixlelix_qa_query_user = 0x7f0c0272;

    public static final int item_ixlelix_qa_query_user_more = 0x7f0c0273;

    public static final int item_ixlelix_qa_question = 0x7f0c0274;

    public static final int item_ixlelix_qa_recommend_car = 0x7f0c0275;

    public static final int item_ixlelix_qa_recommend_car_deposit = 0x7f0c0276;

    public static final int item_ixlelix_qa_recommend_car_more = 0x7f0c0277;

    public static final int item_ixlelix_qa_recommend_car_more_item = 0x7f0c0278;

    public static final int item_ixlelix_qa_recommend_car_order_flow = 0x7f0c0279;

    public static final int item_ixlelix_qa_recommend_car_order_receiving_msg = 0x7f0c027a;

    public static final int item_ixlelix_qa_store = 0x7f0c027b;

    public static final int item_ixlelix_qa_store_item = 0x7f0c027c;

    public static final int item_ixlelix_result_can_play = 0x7f0c027d;

    public static final int item_ixlelix_result_car = 0x7f0c027e;

    public static final int item_ixlelix_result_content = 0x7f0c027f;

    public static final int item_ixlelix_search_circle = 0x7f0c0280;

    public static final int item_ixlelix_series_detail = 0x7f0c0281;

    public static final int item_ixlelix_series_detail_on_sale_car = 0x7f0c0282;

    public static final int item_receive = 0x7f0c0283;

    public static final int item_recommend_car_detail_head = 0x7f0c0284;

    public static final int item_recommend_car_param_detail_content = 0x7f0c0285;

    public static final int item_recommend_car_param_detail_head = 0x7f0c0286;

    public static final int item_release_add_topic = 0x7f0c0287;

    public static final int item_release_can_play = 0x7f0c0288;

    public static final int item_release_can_play_add = 0x7f0c0289;

    public static final int item_release_can_play_tag = 0x7f0c028a;

    public static final int item_release_check_topic = 0x7f0c028b;

    public static final int item_release_history_topic = 0x7f0c028c;

    public static final int item_release_order_detail = 0x7f0c028d;

    public static final int item_release_order_detail_head = 0x7f0c028e;

    public static final int item_release_pic = 0x7f0c028f;

    public static final int item_release_text = 0x7f0c0290;

    public static final int item_release_topic_tag = 0x7f0c0291;

    public static final int item_release_video = 0x7f0c0292;

    public static final int item_release_video_check = 0x7f0c0293;

    public static final int item_same_store_car = 0x7f0c0294;

    public static final int item_score_mall = 0x7f0c0295;

    public static final int item_score_mall_ad = 0x7f0c0296;

    public static final int item_score_mall_banner_ad = 0x7f0c0297;

    public static final int item_score_order_list = 0x7f0c0298;

    public static final int item_search_friend = 0x7f0c0299;

    public static final int item_select_address = 0x7f0c029a;

    public static final int item_select_brand = 0x7f0c029b;

    public static final int item_select_brandr = 0x7f0c029c;

    public static final int item_select_car_brand = 0x7f0c029d;

    public static final int item_select_car_model = 0x7f0c029e;

    public static final int item_select_car_years = 0x7f0c029f;

    public static final int item_select_city = 0x7f0c02a0;

    public static final int item_select_color_data = 0x7f0c02a1;

    public static final int item_select_friend_create_group = 0x7f0c02a2;

    public static final int item_select_friend_create_group_check = 0x7f0c02a3;

    public static final int item_select_live_cover = 0x7f0c02a4;

    public static final int item_select_model = 0x7f0c02a5;

    public static final int item_select_order_address = 0x7f0c02a6;

    public static final int item_select_serie = 0x7f0c02a7;

    public static final int item_select_series = 0x7f0c02a8;

    public static final int item_select_store_car_model = 0x7f0c02a9;

    public static final int item_select_timer_data = 0x7f0c02aa;

    public static final int item_send_out = 0x7f0c02ab;

    public static final int item_share_dialog = 0x7f0c02ac;

    public static final int item_skill_list = 0x7f0c02ad;

    public static final int item_store_detail_content = 0x7f0c02ae;

    public static final int item_store_detail_head = 0x7f0c02af;

    public static final int item_system_msg = 0x7f0c02b0;

    public static final int item_user_list = 0x7f0c02b1;

    public static final int item_video_list = 0x7f0c02b2;

    public static final int item_video_progress_thumbnail = 0x7f0c02b3;

    public static final int item_video_select_music = 0x7f0c02b4;

    public static final int item_vidoe_detail_topic_tag = 0x7f0c02b5;

    public static final int item_wallet = 0x7f0c02b6;

    public static final int item_wallet_balance_details = 0x7f0c02b7;

    public static final int item_wallet_bank_card = 0x7f0c02b8;

    public static final int item_wallet_bank_card_add = 0x7f0c02b9;

    public static final int item_wallet_bank_card_pop = 0x7f0c02ba;

    public static final int item_wallet_bill_balance_data = 0x7f0c02bb;

    public static final int item_wallet_bill_detail_info = 0x7f0c02bc;

    public static final int item_wallet_withdraw_bank_card_add = 0x7f0c02bd;

    public static final int item_wallet_withdraw_card_info = 0x7f0c02be;

    public static final int item_wallet_withdraw_history = 0x7f0c02bf;

    public static final int item_wallet_withdraw_progress = 0x7f0c02c0;

    public static final int item_want_buy_car_agent_head = 0x7f0c02c1;

    public static final int item_want_buy_car_agent_head_img = 0x7f0c02c2;

    public static final int item_want_buy_car_details_agent = 0x7f0c02c3;

    public static final int item_want_buy_car_list = 0x7f0c02c4;

    public static final int item_zan_list_comment = 0x7f0c02c5;

    public static final int item_zan_list_works = 0x7f0c02c6;

    public static final int jpush_popwin_layout = 0x7f0c02c7;

    public static final int jpush_webview_layout = 0x7f0c02c8;

    public static final int layout_basepickerview = 0x7f0c02c9;

    public static final int layout_bubble_window = 0x7f0c02ca;

    public static final int layout_default_bubble_view = 0x7f0c02cb;

    public static final int layout_dialog = 0x7f0c02cc;

    public static final int layout_edit_music = 0x7f0c02cd;

    public static final int layout_ensure_dialog = 0x7f0c02ce;

    public static final int layout_face_grid = 0x7f0c02cf;

    public static final int layout_factory_car_details_config = 0x7f0c02d0;

    public static final int layout_factory_details_car_msg = 0x7f0c02d1;

    public static final int layout_factory_order_cancel_alert = 0x7f0c02d2;

    public static final int layout_factory_order_create_info = 0x7f0c02d3;

    public static final int layout_factory_order_details_car_info = 0x7f0c02d4;

    public static final int layout_factory_order_flow = 0x7f0c02d5;

    public static final int layout_item_rcv_buttom_btns = 0x7f0c02d6;

    public static final int layout_joiner_progress = 0x7f0c02d7;

    public static final int layout_my_want_buy_car_details = 0x7f0c02d8;

    public static final int layout_paster_operation_view = 0x7f0c02d9;

    public static final int layout_paster_select = 0x7f0c02da;

    public static final int layout_paster_view = 0x7f0c02db;

    public static final int layout_periscope = 0x7f0c02dc;

    public static final int layout_range_slider = 0x7f0c02dd;

    public static final int layout_repeat_slider = 0x7f0c02de;

    public static final int layout_video_progress = 0x7f0c02df;

    public static final int layout_withdraw_empty_data = 0x7f0c02e0;

    public static final int line_controller_view = 0x7f0c02e1;

    public static final int live_loading_notice = 0x7f0c02e2;

    public static final int live_start_notice = 0x7f0c02e3;

    public static final int lkl_activity_bind_card = 0x7f0c02e4;

    public static final int lkl_activity_input_card_no = 0x7f0c02e5;

    public static final int lkl_activity_input_message_code = 0x7f0c02e6;

    public static final int lkl_activity_merc_name = 0x7f0c02e7;

    public static final int lkl_activity_msg_code_hint = 0x7f0c02e8;

    public static final int lkl_activity_msg_login = 0x7f0c02e9;

    public static final int lkl_activity_order_info = 0x7f0c02ea;

    public static final int lkl_activity_register_protocol = 0x7f0c02eb;

    public static final int lkl_aty_failure = 0x7f0c02ec;

    public static final int lkl_aty_success = 0x7f0c02ed;

    public static final int lkl_dialog_loading = 0x7f0c02ee;

    public static final int lkl_dialog_log_off = 0x7f0c02ef;

    public static final int lkl_dialog_msg_code_hint = 0x7f0c02f0;

    public static final int lkl_dialog_normal_hint = 0x7f0c02f1;

    public static final int lkl_dialog_pwd_card = 0x7f0c02f2;

    public static final int lkl_item_bank_card = 0x7f0c02f3;

    public static final int lkl_item_pay_bankcard = 0x7f0c02f4;

    public static final int lkl_title = 0x7f0c02f5;

    public static final int loading_progress_bar = 0x7f0c02f6;

    public static final int message_adapter_content_audio = 0x7f0c02f7;

    public static final int message_adapter_content_file = 0x7f0c02f8;

    public static final int message_adapter_content_image = 0x7f0c02f9;

    public static final int message_adapter_content_text = 0x7f0c02fa;

    public static final int message_adapter_content_tips = 0x7f0c02fb;

    public static final int message_adapter_item_content = 0x7f0c02fc;

    public static final int message_adapter_item_empty = 0x7f0c02fd;

    public static final int mob_authorize_dialog = 0x7f0c02fe;

    public static final int mtrl_alert_dialog = 0x7f0c02ff;

    public static final int mtrl_alert_dialog_actions = 0x7f0c0300;

    public static final int mtrl_alert_dialog_title = 0x7f0c0301;

    public static final int mtrl_alert_select_dialog_item = 0x7f0c0302;

    public static final int mtrl_alert_select_dialog_multichoice = 0x7f0c0303;

    public static final int mtrl_alert_select_dialog_singlechoice = 0x7f0c0304;

    public static final int mtrl_calendar_day = 0x7f0c0305;

    public static final int mtrl_calendar_day_of_week = 0x7f0c0306;

    public static final int mtrl_calendar_days_of_week = 0x7f0c0307;

    public static final int mtrl_calendar_horizontal = 0x7f0c0308;

    public static final int mtrl_calendar_month = 0x7f0c0309;

    public static final int mtrl_calendar_month_labeled = 0x7f0c030a;

    public static final int mtrl_calendar_month_navigation = 0x7f0c030b;

    public static final int mtrl_calendar_months = 0x7f0c030c;

    public static final int mtrl_calendar_vertical = 0x7f0c030d;

    public static final int mtrl_calendar_year = 0x7f0c030e;

    public static final int mtrl_layout_snackbar = 0x7f0c030f;

    public static final int mtrl_layout_snackbar_include = 0x7f0c0310;

    public static final int mtrl_picker_actions = 0x7f0c0311;

    public static final int mtrl_picker_dialog = 0x7f0c0312;

    public static final int mtrl_picker_fullscreen = 0x7f0c0313;

    public static final int mtrl_picker_header_dialog = 0x7f0c0314;

    public static final int mtrl_picker_header_fullscreen = 0x7f0c0315;

    public static final int mtrl_picker_header_selection_text = 0x7f0c0316;

    public static final int mtrl_picker_header_title_text = 0x7f0c0317;

    public static final int mtrl_picker_header_toggle = 0x7f0c0318;

    public static final int mtrl_picker_text_input_date = 0x7f0c0319;

    public static final int mtrl_picker_text_input_date_range = 0x7f0c031a;

    public static final int notification_action = 0x7f0c031b;

    public static final int notification_action_tombstone = 0x7f0c031c;

    public static final int notification_media_action = 0x7f0c031d;

    public static final int notification_media_cancel_action = 0x7f0c031e;

    public static final int notification_template_big_media = 0x7f0c031f;

    public static final int notification_template_big_media_custom = 0x7f0c0320;

    public static final int notification_template_big_media_narrow = 0x7f0c0321;

    public static final int notification_template_big_media_narrow_custom = 0x7f0c0322;

    public static final int notification_template_custom_big = 0x7f0c0323;

    public static final int notification_template_icon_group = 0x7f0c0324;

    public static final int notification_template_lines_media = 0x7f0c0325;

    public static final int notification_template_media = 0x7f0c0326;

    public static final int notification_template_media_custom = 0x7f0c0327;

    public static final int notification_template_part_chronometer = 0x7f0c0328;

    public static final int notification_template_part_time = 0x7f0c0329;

    public static final int pickerview_options = 0x7f0c032a;

    public static final int pickerview_time = 0x7f0c032b;

    public static final int picture_activity_external_preview = 0x7f0c032c;

    public static final int picture_activity_video_play = 0x7f0c032d;

    public static final int picture_album_folder_item = 0x7f0c032e;

    public static final int picture_alert_dialog = 0x7f0c032f;

    public static final int picture_audio_dialog = 0x7f0c0330;

    public static final int picture_camera_view = 0x7f0c0331;

    public static final int picture_dialog_camera_selected = 0x7f0c0332;

    public static final int picture_empty = 0x7f0c0333;

    public static final int picture_image_grid_item = 0x7f0c0334;

    public static final int picture_image_preview = 0x7f0c0335;

    public static final int picture_item_camera = 0x7f0c0336;

    public static final int picture_play_audio = 0x7f0c0337;

    public static final int picture_preview = 0x7f0c0338;

    public static final int picture_preview_title_bar = 0x7f0c0339;

    public static final int picture_prompt_dialog = 0x7f0c033a;

    public static final int picture_selector = 0x7f0c033b;

    public static final int picture_title_bar = 0x7f0c033c;

    public static final int picture_wechat_preview_gallery = 0x7f0c033d;

    public static final int picture_wechat_style_preview = 0x7f0c033e;

    public static final int picture_wechat_style_preview_title_bar = 0x7f0c033f;

    public static final int picture_wechat_style_selector = 0x7f0c0340;

    public static final int picture_wechat_style_title_bar = 0x7f0c0341;

    public static final int picture_wind_base_dialog = 0x7f0c0342;

    public static final int picture_window_folder = 0x7f0c0343;

    public static final int play_control_view = 0x7f0c0344;

    public static final int pop_create_group = 0x7f0c0345;

    public static final int pop_dialog_adapter = 0x7f0c0346;

    public static final int pop_first_tab = 0x7f0c0347;

    public static final int pop_friend_select_card_info = 0x7f0c0348;

    public static final int pop_menu_adapter = 0x7f0c0349;

    public static final int pop_menu_layout = 0x7f0c034a;

    public static final int pop_store_type = 0x7f0c034b;

    public static final int popup_start_group_chat_activity = 0x7f0c034c;

    public static final int popup_start_group_select_activity = 0x7f0c034d;

    public static final int profile_icon_view = 0x7f0c034e;

    public static final int push_notification = 0x7f0c034f;

    public static final int scankit_dialog_layout = 0x7f0c0350;

    public static final int scankit_layout = 0x7f0c0351;

    public static final int scankit_zxl_capture = 0x7f0c0352;

    public static final int scankit_zxl_capture_customed = 0x7f0c0353;

    public static final int search_main_activity = 0x7f0c0354;

    public static final int search_more_msg_activity = 0x7f0c0355;

    public static final int select_dialog_item_material = 0x7f0c0356;

    public static final int select_dialog_multichoice_material = 0x7f0c0357;

    public static final int select_dialog_singlechoice_material = 0x7f0c0358;

    public static final int selection_activity = 0x7f0c0359;

    public static final int sharesdk_agreement_dialog = 0x7f0c035a;

    public static final int srl_classics_footer = 0x7f0c035b;

    public static final int srl_classics_header = 0x7f0c035c;

    public static final int support_simple_spinner_dropdown_item = 0x7f0c035d;

    public static final int test_action_chip = 0x7f0c035e;

    public static final int test_chip_zero_corner_radius = 0x7f0c035f;

    public static final int test_design_checkbox = 0x7f0c0360;

    public static final int test_design_radiobutton = 0x7f0c0361;

    public static final int test_reflow_chipgroup = 0x7f0c0362;

    public static final int test_toolbar = 0x7f0c0363;

    public static final int test_toolbar_custom_background = 0x7f0c0364;

    public static final int test_toolbar_elevation = 0x7f0c0365;

    public static final int test_toolbar_surface = 0x7f0c0366;

    public static final int text_view_with_line_height_from_appearance = 0x7f0c0367;

    public static final int text_view_with_line_height_from_layout = 0x7f0c0368;

    public static final int text_view_with_line_height_from_style = 0x7f0c0369;

    public static final int text_view_with_theme_line_height = 0x7f0c036a;

    public static final int text_view_without_line_height = 0x7f0c036b;

    public static final int title_bar_layout = 0x7f0c036c;

    public static final int toast_points = 0x7f0c036d;

    public static final int top_line_item = 0x7f0c036e;

    public static final int ucrop_activity_photobox = 0x7f0c036f;

    public static final int ucrop_aspect_ratio = 0x7f0c0370;

    public static final int ucrop_controls = 0x7f0c0371;

    public static final int ucrop_layout_rotate_wheel = 0x7f0c0372;

    public static final int ucrop_layout_scale_wheel = 0x7f0c0373;

    public static final int ucrop_picture_gf_adapter_edit_list = 0x7f0c0374;

    public static final int ucrop_view = 0x7f0c0375;

    public static final int upgrade_dialog = 0x7f0c0376;

    public static final int utils_toast_view = 0x7f0c0377;

    public static final int video_edit_layout = 0x7f0c0378;

    public static final int video_eff_layout = 0x7f0c0379;

    public static final int video_play_layout = 0x7f0c037a;

    public static final int video_timeline = 0x7f0c037b;

    public static final int view_dialog = 0x7f0c037c;

    public static final int voice_animation_layout = 0x7f0c037d;

    public static final int wallet_details_layout = 0x7f0c037e;

    public static final int xpop_factory_car_color = 0x7f0c037f;

    public static final int xpop_wallet_bank_card_select = 0x7f0c0380;

    public static final int xpop_wallet_filter = 0x7f0c0381;
  }
}
