package com.melnofen.android;

public final class R {
  private R() {}

  public static final class mipmap {
    public static final int app_me = 2131623936;

    public static final int app_search = 2131623937;

    public static final int app_title_back = 2131623938;

    public static final int app_title_close = 2131623939;

    public static final int bang_casino_logo = 2131623940;

    public static final int banner_place_holder = 2131623941;

    public static final int banner_place_holder_rectangle = 2131623942;

    public static final int bet_slip_icon_back_36 = 2131623943;

    public static final int jalvedor_americanfootball = 2131623944;

    public static final int jalvedor_basketball = 2131623945;

    public static final int jalvedor_category_e_soccer = 2131623946;

    public static final int jalvedor_cricket = 2131623947;

    public static final int jalvedor_darts = 2131623948;

    public static final int jalvedor_e_football = 2131623949;

    public static final int jalvedor_football = 2131623950;

    public static final int jalvedor_handball = 2131623951;

    public static final int jalvedor_ice_hockey = 2131623952;

    public static final int jalvedor_rugby = 2131623953;

    public static final int jalvedor_share_bottom_line = 2131623954;

    public static final int jalvedor_share_mid_line = 2131623955;

    public static final int jalvedor_share_top_line = 2131623956;

    public static final int jalvedor_table_tennis = 2131623957;

    public static final int jalvedor_tennis = 2131623958;

    public static final int jalvedor_tip = 2131623959;

    public static final int jalvedor_volleyball = 2131623960;

    public static final int bg_gift_packet = 2131623961;

    public static final int bg_jackpot = 2131623962;

    public static final int black_no_match = 2131623963;

    public static final int bottom_notice_close = 2131623964;

    public static final int bps_icon = 2131623965;

    public static final int break_image = 2131623966;

    public static final int buble = 2131623967;

    public static final int cash_bag_gift_box = 2131623968;

    public static final int close = 2131623969;

    public static final int close_live_betting = 2131623970;

    public static final int coins_icon = 2131623971;

    public static final int collapsed_bg = 2131623972;

    public static final int collection_black = 2131623973;

    public static final int collection_selected = 2131623974;

    public static final int collection_selected_red = 2131623975;

    public static final int collection_white = 2131623976;

    public static final int commonbb_dialog_tip = 2131623977;

    public static final int coupon_middle_line = 2131623978;

    public static final int coupon_middle_line_gray = 2131623979;

    public static final int delete = 2131623980;

    public static final int delete_key = 2131623981;

    public static final int edit_clean = 2131623982;

    public static final int expand_black = 2131623983;

    public static final int expanded_bg = 2131623984;

    public static final int game_list_btn = 2131623985;

    public static final int ghana_deposit_indicator_icon_mtn = 2131623986;

    public static final int ghana_deposit_indicator_icon_mtn_green = 2131623987;

    public static final int ghana_deposit_indicator_icon_mtn_white = 2131623988;

    public static final int ghana_deposit_indicator_icon_tigo = 2131623989;

    public static final int ghana_deposit_indicator_icon_tigo_green = 2131623990;

    public static final int ghana_deposit_indicator_icon_tigo_white = 2131623991;

    public static final int ghana_deposit_indicator_icon_vodafone = 2131623992;

    public static final int ghana_deposit_indicator_icon_vodafone_green = 2131623993;

    public static final int ghana_deposit_indicator_icon_vodafone_white = 2131623994;

    public static final int gifts_package_bg = 2131623995;

    public static final int hot_icon_32 = 2131623996;

    public static final int ic_index_navigation_eurocup = 2131623997;

    public static final int ic_launcher = 2131623998;

    public static final int icon_ad_dialog_close = 2131623999;

    public static final int icon_all_green = 2131624000;

    public static final int icon_all_menu = 2131624001;

    public static final int icon_back_36 = 2131624002;

    public static final int icon_balance_128 = 2131624003;

    public static final int icon_best_32 = 2131624004;

    public static final int icon_betagain_32 = 2131624005;

    public static final int icon_callender_32 = 2131624006;

    public static final int icon_capsule_ke = 2131624007;

    public static final int icon_capsule_ngn = 2131624008;

    public static final int icon_card_nor_32 = 2131624009;

    public static final int icon_card_payment = 2131624010;

    public static final int icon_card_white_48 = 2131624011;

    public static final int icon_choose_32 = 2131624012;

    public static final int icon_christmas_bet_dialog_double = 2131624013;

    public static final int icon_christmas_bet_dialog_hat = 2131624014;

    public static final int icon_christmas_bet_dialog_one_line_bg = 2131624015;

    public static final int icon_christmas_bet_dialog_two_line_bg = 2131624016;

    public static final int icon_christmas_home_48 = 2131624017;

    public static final int icon_christmas_live_48 = 2131624018;

    public static final int icon_christmas_logo = 2131624019;

    public static final int icon_christmas_me_48 = 2131624020;

    public static final int icon_christmas_my_bets_48 = 2131624021;

    public static final int icon_close_white = 2131624022;

    public static final int icon_collapsed_32 = 2131624023;

    public static final int icon_collapsed_32_up = 2131624024;

    public static final int icon_collapsed_blue_down_32 = 2131624025;

    public static final int icon_collapsed_blue_up_32 = 2131624026;

    public static final int icon_cup = 2131624027;

    public static final int icon_default_32 = 2131624028;

    public static final int icon_delete = 2131624029;

    public static final int icon_delete_32 = 2131624030;

    public static final int icon_deposit_help = 2131624031;

    public static final int icon_dial_ussd = 2131624032;

    public static final int icon_epl_32_default = 2131624033;

    public static final int icon_epl_40 = 2131624034;

    public static final int icon_facebook_login = 2131624035;

    public static final int icon_facebook_register = 2131624036;

    public static final int icon_filter_black_32 = 2131624037;

    public static final int icon_filter_green_32 = 2131624038;

    public static final int icon_filters_edit_32 = 2131624039;

    public static final int icon_float_ad_ke = 2131624040;

    public static final int icon_float_lucky_draw_float = 2131624041;

    public static final int icon_football_32 = 2131624042;

    public static final int icon_gifts_40 = 2131624043;

    public static final int icon_gifts_72 = 2131624044;

    public static final int icon_gifts_advert = 2131624045;

    public static final int icon_gifts_item_center_line = 2131624046;

    public static final int icon_gifts_item_no_data = 2131624047;

    public static final int icon_gifts_select = 2131624048;

    public static final int icon_help_36 = 2131624049;

    public static final int icon_help_green36 = 2131624050;

    public static final int icon_hidden_32 = 2131624051;

    public static final int icon_hot_32 = 2131624052;

    public static final int icon_icondefault_40 = 2131624053;

    public static final int icon_index_navigation = 2131624054;

    public static final int icon_left_black_32 = 2131624055;

    public static final int icon_live_40 = 2131624056;

    public static final int icon_live_chat = 2131624057;

    public static final int icon_live_help_48 = 2131624058;

    public static final int icon_loadcode_40 = 2131624059;

    public static final int icon_make_call = 2131624060;

    public static final int icon_me_customer_deposit = 2131624061;

    public static final int icon_me_history_jackpot = 2131624062;

    public static final int icon_me_history_sports = 2131624063;

    public static final int icon_me_refresh = 2131624064;

    public static final int icon_me_user_header_login = 2131624065;

    public static final int icon_me_user_header_login_out = 2131624066;

    public static final int icon_message_triangle_24 = 2131624067;

    public static final int icon_mpesa_online = 2131624068;

    public static final int icon_mpesa_pay_airtel = 2131624069;

    public static final int icon_mpesa_pay_airtel_green = 2131624070;

    public static final int icon_mpesa_pay_airtel_white = 2131624071;

    public static final int icon_mpesa_paybill = 2131624072;

    public static final int icon_mpesa_paybill_green = 2131624073;

    public static final int icon_mpesa_paybill_white = 2131624074;

    public static final int icon_mysport = 2131624075;

    public static final int icon_nigeria_other_opay = 2131624076;

    public static final int icon_pay_airtel = 2131624077;

    public static final int icon_pay_mpesa = 2131624078;

    public static final int icon_pay_opay_32 = 2131624079;

    public static final int icon_pay_ug_payment = 2131624080;

    public static final int icon_pd_crown_32 = 2131624081;

    public static final int icon_prediction_32 = 2131624082;

    public static final int icon_purple_help_36 = 2131624083;

    public static final int icon_red_triangle_down_24 = 2131624084;

    public static final int icon_refresh_32 = 2131624085;

    public static final int icon_refresh_me_head_32 = 2131624086;

    public static final int icon_results_40 = 2131624087;

    public static final int icon_right_black_32 = 2131624088;

    public static final int icon_selected_32 = 2131624089;

    public static final int icon_share_32 = 2131624090;

    public static final int icon_share_blue_32 = 2131624091;

    public static final int icon_show_32 = 2131624092;

    public static final int icon_signedin_30 = 2131624093;

    public static final int icon_slidemenu_48 = 2131624094;

    public static final int icon_sms_otp = 2131624095;

    public static final int icon_sms_otp_48 = 2131624096;

    public static final int icon_stats_black_close = 2131624097;

    public static final int icon_stats_gray_32 = 2131624098;

    public static final int icon_team_no_match = 2131624099;

    public static final int icon_text_sms = 2131624100;

    public static final int icon_text_sms_48 = 2131624101;

    public static final int icon_tip_redbg_32 = 2131624102;

    public static final int icon_tip_ticket_32 = 2131624103;

    public static final int icon_total_gifts = 2131624104;

    public static final int icon_triangle_black = 2131624105;

    public static final int icon_triangle_black_24 = 2131624106;

    public static final int icon_triangle_purple = 2131624107;

    public static final int icon_triangle_purple_down = 2131624108;

    public static final int icon_triangle_red_24 = 2131624109;

    public static final int icon_user_32 = 2131624110;

    public static final int icon_users_24 = 2131624111;

    public static final int icon_voice_authentication = 2131624112;

    public static final int icon_voice_otp = 2131624113;

    public static final int icon_web_view_close_48 = 2131624114;

    public static final int icon_yo_payments_nor_48 = 2131624115;

    public static final int icon_yo_payments_nor_48_green = 2131624116;

    public static final int icon_yo_payments_nor_48_white = 2131624117;

    public static final int img_afcon2021_48 = 2131624118;

    public static final int img_afcon2021_bg = 2131624119;

    public static final int img_avatar_01 = 2131624120;

    public static final int img_avatar_02 = 2131624121;

    public static final int img_avatar_03 = 2131624122;

    public static final int img_avatar_04 = 2131624123;

    public static final int img_avatar_05 = 2131624124;

    public static final int img_avatar_06 = 2131624125;

    public static final int img_avatar_07 = 2131624126;

    public static final int img_avatar_08 = 2131624127;

    public static final int img_back_totop = 2131624128;

    public static final int img_coinsgold = 2131624129;

    public static final int img_comment_logo_48 = 2131624130;

    public static final int img_comment_triangle_24 = 2131624131;

    public static final int img_commissionfree = 2131624132;

    public static final int img_cvv = 2131624133;

    public static final int img_deposit_280 = 2131624134;

    public static final int img_divide_shadow = 2131624135;

    public static final int img_expressjo_logo = 2131624136;

    public static final int img_hot = 2131624137;

    public static final int img_hotevents_96 = 2131624138;

    public static final int img_instanttransfer_guide = 2131624139;

    public static final int img_line = 2131624140;

    public static final int img_lottery_bg = 2131624141;

    public static final int img_lucky777 = 2131624142;

    public static final int img_qatar2022_match = 2131624143;

    public static final int img_qatar_world_cup2022 = 2131624144;

    public static final int img_regional_conflict = 2131624145;

    public static final int img_security_birth_verification = 2131624146;

    public static final int img_surprise_thursday_bg = 2131624147;

    public static final int img_wabusiness_128 = 2131624148;

    public static final int img_whatsapp_128 = 2131624149;

    public static final int in_a_batch_refresh = 2131624150;

    public static final int index_category_americanfootball = 2131624151;

    public static final int index_category_basketball = 2131624152;

    public static final int index_category_casino = 2131624153;

    public static final int index_category_cricket = 2131624154;

    public static final int index_category_darts = 2131624155;

    public static final int index_category_e_footbal = 2131624156;

    public static final int index_category_e_soccer = 2131624157;

    public static final int index_category_handball = 2131624158;

    public static final int index_category_ice_hockey = 2131624159;

    public static final int index_category_rugby = 2131624160;

    public static final int index_category_snooker = 2131624161;

    public static final int index_category_sport = 2131624162;

    public static final int index_category_table_tennis = 2131624163;

    public static final int index_category_tennis = 2131624164;

    public static final int index_category_volleyball = 2131624165;

    public static final int indicator_icon_all = 2131624166;

    public static final int indicator_icon_atm_card = 2131624167;

    public static final int indicator_icon_atm_deposite = 2131624168;

    public static final int indicator_icon_bank_acc = 2131624169;

    public static final int indicator_icon_banktransfer = 2131624170;

    public static final int indicator_icon_flutterwave = 2131624171;

    public static final int indicator_icon_instant_transfer = 2131624172;

    public static final int indicator_icon_opay_app = 2131624173;

    public static final int indicator_icon_opay_online = 2131624174;

    public static final int indicator_icon_palmpay = 2131624175;

    public static final int indicator_icon_qr = 2131624176;

    public static final int indicator_icon_quick_teller = 2131624177;

    public static final int indicator_icon_ussd = 2131624178;

    public static final int live_betting_market_more = 2131624179;

    public static final int logo_share_book = 2131624180;

    public static final int market_sidebar_icon_live = 2131624181;

    public static final int market_sidebar_icon_pre = 2131624182;

    public static final int market_tip_black = 2131624183;

    public static final int market_tip_black_128 = 2131624184;

    public static final int market_tip_white = 2131624185;

    public static final int match_tracker_hide_bac_left = 2131624186;

    public static final int match_tracker_hide_bac_right = 2131624187;

    public static final int menu_search = 2131624188;

    public static final int nigeria_deposit_add_card_icon = 2131624189;

    public static final int nigeria_deposit_add_card_icon_mastercard = 2131624190;

    public static final int nigeria_deposit_add_card_icon_verve = 2131624191;

    public static final int nigeria_deposit_add_card_icon_visa = 2131624192;

    public static final int nigeria_deposit_delete_card_icon = 2131624193;

    public static final int no_favorite_white = 2131624194;

    public static final int no_network_black_image = 2131624195;

    public static final int no_network_white_image = 2131624196;

    public static final int no_order_icon = 2131624197;

    public static final int nofollowing_480 = 2131624198;

    public static final int notice_white_close_32 = 2131624199;

    public static final int notice_white_right_arrow_32 = 2131624200;

    public static final int notice_white_volumn_32 = 2131624201;

    public static final int notify_icon = 2131624202;

    public static final int odds_down = 2131624203;

    public static final int odds_red_down = 2131624204;

    public static final int odds_up = 2131624205;

    public static final int open_live_betting = 2131624206;

    public static final int order_failed = 2131624207;

    public static final int order_failed_sadness = 2131624208;

    public static final int order_pending = 2131624209;

    public static final int order_success = 2131624210;

    public static final int payment_sdk_checkbox_nor = 2131624211;

    public static final int payment_sdk_checkbox_off = 2131624212;

    public static final int payment_sdk_checkbox_on = 2131624213;

    public static final int pd_copy_pd_link = 2131624214;

    public static final int pd_img_nophoto_120 = 2131624215;

    public static final int quick_close = 2131624216;

    public static final int quick_collapse = 2131624217;

    public static final int quickteller_titile_icon = 2131624218;

    public static final int quickteller_ussd = 2131624219;

    public static final int recommend_down = 2131624220;

    public static final int recommend_up = 2131624221;

    public static final int refresh = 2131624222;

    public static final int register_login_lock = 2131624223;

    public static final int register_logo = 2131624224;

    public static final int register_present_bonus = 2131624225;

    public static final int search_no_ressult = 2131624226;

    public static final int search_no_ressult_casino = 2131624227;

    public static final int share_download = 2131624228;

    public static final int share_facebook = 2131624229;

    public static final int share_link = 2131624230;

    public static final int share_telegram = 2131624231;

    public static final int share_twitter = 2131624232;

    public static final int share_whatsapp_icon = 2131624233;

    public static final int share_zoom = 2131624234;

    public static final int single_icon_selected_32 = 2131624235;

    public static final int stat_off = 2131624236;

    public static final int team_logo_place_holder = 2131624237;

    public static final int ticket_rebet_guide = 2131624238;

    public static final int tip_point = 2131624239;

    public static final int top_search_games = 2131624240;

    public static final int uganda = 2131624241;

    public static final int white_lock = 2131624242;

    public static final int white_no_match = 2131624243;

    public static final int white_unavailable = 2131624244;

    public static final int win_bg = 2131624245;

    public static final int win_black = 2131624246;

    public static final int win_share_bg = 2131624247;

    public static final int win_white = 2131624248;

    public static final int won_share_pic = 2131624249;

    private mipmap() {}
  }

  public static final class style {
    public static final int AppBlackHollowButton = 2131820552;

    public static final int AppBlackSolidButton = 2131820553;

    public static final int AppTheme = 2131820554;

    public static final int BottomDialogAnim = 2131820713;

    public static final int Button = 2131820714;

    public static final int CountryChoiceDialog = 2131820718;

    public static final int DialogActivityTheme = 2131820719;

    public static final int Find_title = 2131820720;

    public static final int FreeBetRegisterDialog = 2131820721;

    public static final int LoginTitle = 2131820722;

    public static final int MainTheme = 2131820723;

    public static final int Mobile_et = 2131820738;

    public static final int NoAnimDialog = 2131820739;

    public static final int OrderWinDialog = 2131820740;

    public static final int Password_et = 2131820741;

    public static final int RegisterDialog = 2131820759;

    public static final int RightDialogAnim = 2131820760;

    public static final int TopDialogAnim = 2131820870;

    public static final int TranslucentTheme = 2131820871;

    public static final int VerifyWaysDialogAnim = 2131820872;

    public static final int activeDialog = 2131820949;

    public static final int dialog = 2131820970;

    public static final int dialog_quick_bet = 2131820971;

    public static final int dialog_soft_input = 2131820972;

    public static final int dialog_style = 2131820973;

    public static final int login_mobile_and_pwd_tips = 2131820974;

    public static final int myLanguageAppearance = 2131820975;

    public static final int myTextAppearance = 2131820976;

    public static final int mycheckbox = 2131820977;

    public static final int mypopwindow_anim_style = 2131820978;

    private style() {}
  }
}
