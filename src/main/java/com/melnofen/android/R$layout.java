/*
 * Holds a table of int identifiers, one per named layout, as public static final constants on a
 * class that cannot be instantiated. Every value shares the upper half 0x7f0c and differs only in
 * its low 16 bits, and the values rise strictly from the first field to the last with no value
 * repeated. No method here reads or changes them; other code refers to a field by name, and
 * because each is a compile-time constant, Java copies its number into any class that uses it when
 * that class is compiled.
 */
package com.melnofen.android;

/**
 * Final, with only a private constructor, so it cannot be subclassed or instantiated and acts
 * purely as a namespace for its static constants. To add a layout, add one field whose value no
 * other field uses. None of the shown values repeat, so a reverse lookup from a number to a field
 * name finds at most one match.
 */
public final class R$layout {
    /**
     * Worked split of this value in the Android resource id form 0xPPTTEEEE: 0x7f is the package
     * byte Android uses for an app's own resources, 0x0c is the type byte shared by every field in
     * this class, and 0x001c is the entry index, 28 in decimal. To test whether an id has this
     * type, compare (id >>> 16) & 0xff with 0x0c; for 0x7f0c001c that expression gives 0x0c.
     */
    public static final int activity_add_mobile = 0x7f0c001c;
    /**
     * Entry indexes rise by exactly one per field from the first field through
     * activity_withdraw_title: 0x001d here is 29, and 53 fields after 0x001c the last one is
     * 0x0050, which is 80, or 28 plus 52.
     */
    public static final int activity_authorize_login = 0x7f0c001d;
    /**
     * As a decimal int, 0x7f0c001e is 2131492894, which is 2131492864 for 0x7f0c0000 plus 30. The
     * top bit is clear in every value here, so all are positive and sort the same whether read as
     * signed or unsigned.
     */
    public static final int activity_base = 0x7f0c001e;
    public static final int activity_bet_details = 0x7f0c001f;
    /**
     * Fields are ordered by value, not by name. activity_jalvedor (0x0020) sits between
     * activity_bet_details (0x001f) and activity_cashout (0x0021), so sorting these names
     * alphabetically would not match their numeric order.
     */
    public static final int activity_jalvedor = 0x7f0c0020;
    public static final int activity_cashout = 0x7f0c0021;
    public static final int activity_change_region = 0x7f0c0022;
    /**
     * The title layout has its own constant, separate from activity_change_region just above it.
     * Their values 0x7f0c0023 and 0x7f0c0022 happen to differ by one, but nothing here links them,
     * so code must name each id it needs rather than add one to the other.
     */
    public static final int activity_change_region_title = 0x7f0c0023;
    public static final int activity_deposit = 0x7f0c0024;
    /**
     * The Ghana, Kenya and Nigeria deposit variants are three distinct constants, 0x0025, 0x0026
     * and 0x0027, and no field here maps a region to an id. A caller that picks a variant per
     * region must name the field it wants directly.
     */
    public static final int activity_deposit_ghana = 0x7f0c0025;
    public static final int activity_deposit_kenya = 0x7f0c0026;
    public static final int activity_deposit_nigeria = 0x7f0c0027;
    public static final int activity_deposit_title = 0x7f0c0028;
    public static final int activity_details = 0x7f0c0029;
    public static final int activity_find_account_for_mobile = 0x7f0c002a;
    public static final int activity_find_account_for_password = 0x7f0c002b;
    public static final int activity_find_account_for_send_sms = 0x7f0c002c;
    public static final int activity_find_account_title = 0x7f0c002d;
    public static final int activity_flash = 0x7f0c002e;
    public static final int activity_general = 0x7f0c002f;
    public static final int activity_general_title = 0x7f0c0030;
    public static final int activity_gift_choose_dialog = 0x7f0c0031;
    public static final int activity_gifts = 0x7f0c0032;
    public static final int activity_gifts_instructions = 0x7f0c0033;
    public static final int activity_gifts_optimize_layout = 0x7f0c0034;
    public static final int activity_image_browser = 0x7f0c0035;
    public static final int activity_login_new = 0x7f0c0036;
    public static final int activity_login_title = 0x7f0c0037;
    /**
     * Referred to from outside as R$layout.activity_main, whose value 0x7f0c0038 is entry 56.
     * Renaming this field breaks every reference to that name at compile time, and changing its
     * number changes what those references hold once they are recompiled.
     */
    public static final int activity_main = 0x7f0c0038;
    public static final int activity_register_new = 0x7f0c0039;
    public static final int activity_reset_password_info = 0x7f0c003a;
    public static final int activity_resetpassword_info_title = 0x7f0c003b;
    public static final int activity_resetpassword_title = 0x7f0c003c;
    public static final int activity_search = 0x7f0c003d;
    public static final int activity_search_casino = 0x7f0c003e;
    public static final int activity_send_sms = 0x7f0c003f;
    public static final int activity_set_password = 0x7f0c0040;
    public static final int activity_simple_deposit_ke = 0x7f0c0041;
    public static final int activity_spare = 0x7f0c0042;
    public static final int activity_sports = 0x7f0c0043;
    public static final int activity_sports_header_view = 0x7f0c0044;
    public static final int activity_ticket_details = 0x7f0c0045;
    public static final int activity_user_info = 0x7f0c0046;
    public static final int activity_user_info_title = 0x7f0c0047;
    public static final int activity_verify_mobile = 0x7f0c0048;
    public static final int activity_verify_mobile_withdraw = 0x7f0c0049;
    public static final int activity_webview = 0x7f0c004a;
    public static final int activity_welcome = 0x7f0c004b;
    public static final int activity_withdraw = 0x7f0c004c;
    public static final int activity_withdraw_ghana = 0x7f0c004d;
    public static final int activity_withdraw_ke = 0x7f0c004e;
    public static final int activity_withdraw_nigeria = 0x7f0c004f;
    public static final int activity_withdraw_title = 0x7f0c0050;
    /**
     * The entry index jumps here from 0x0050 (80) to 0x0082 (130), a step of 50, so values are
     * ordered but not contiguous across the class. Never derive one id by offsetting another; a
     * numeric range from one field's value to another's can include numbers that match no field
     * here.
     */
    public static final int bank_card_dialog_fragment = 0x7f0c0082;
    public static final int banner_item_layout = 0x7f0c0083;
    public static final int bcdrawer_list_item_layout = 0x7f0c0084;
    public static final int bcdrawer_list_layout = 0x7f0c0085;
    public static final int bet_history_footer = 0x7f0c0086;
    public static final int bet_slip_list_footer = 0x7f0c0087;
    public static final int jalvedor_book_code_bottom_menu = 0x7f0c0088;
    public static final int bps_and_coins_evens_layout = 0x7f0c0089;
    public static final int bps_coin_details_layout = 0x7f0c008a;
    /**
     * The step from 0x008a to 0x008e skips three indexes. Code that needs every layout id must
     * walk the fields, for example by reflection over this class, not count through a numeric
     * range.
     */
    public static final int cashout_log = 0x7f0c008e;
    public static final int cashout_log_total = 0x7f0c008f;
    public static final int casino_animation_notice_layout = 0x7f0c0090;
    public static final int casino_search_game_ltem_layout = 0x7f0c0091;
    public static final int common_bottom_tip = 0x7f0c0097;
    public static final int compliance_policy_requirements_dialog = 0x7f0c0098;
    public static final int create_prediction_inter_item_view_layout = 0x7f0c0099;
    /**
     * From this field to dialog_your_bank_is_not_on_the_list the indexes run without a break, from
     * 0x009b (155) to 0x0133 (307): 153 fields, each exactly one above the one before.
     */
    public static final int date_dur_picker_layout = 0x7f0c009b;
    public static final int deposit_ghana_pager_title_layout = 0x7f0c009c;
    public static final int deposit_guide_layout = 0x7f0c009d;
    public static final int deposit_niger_pager_title_layout = 0x7f0c009e;
    public static final int details_comment_barrage_layout = 0x7f0c009f;
    public static final int details_comment_fragment = 0x7f0c00a0;
    public static final int details_comment_item_layout = 0x7f0c00a1;
    public static final int details_listview_header = 0x7f0c00a2;
    public static final int details_pd_major_listview_item_layout = 0x7f0c00a3;
    public static final int details_score_view = 0x7f0c00a4;
    /**
     * The dialog_ fields from here through 0x0133 take every index from 165 to 307 inclusive, 143
     * fields in a row. A new dialog_ field placed among them by name would need a value from
     * outside this run, because every index inside it is already taken.
     */
    public static final int dialog_a_class = 0x7f0c00a5;
    public static final int dialog_ad = 0x7f0c00a6;
    public static final int dialog_add_bank_new = 0x7f0c00a7;
    public static final int dialog_add_bank_withdraw_account = 0x7f0c00a8;
    public static final int dialog_add_your_bank_account = 0x7f0c00a9;
    public static final int dialog_add_your_card = 0x7f0c00aa;
    public static final int dialog_appwelfare = 0x7f0c00ab;
    public static final int dialog_bank_authentication = 0x7f0c00ac;
    public static final int dialog_jalvedor_bonus_common = 0x7f0c00ad;
    public static final int dialog_jalvedor_share = 0x7f0c00ae;
    public static final int dialog_bonus_bet_check = 0x7f0c00af;
    public static final int dialog_bvn_error = 0x7f0c00b0;
    public static final int dialog_bvn_info_verification = 0x7f0c00b1;
    public static final int dialog_bvn_input = 0x7f0c00b2;
    public static final int dialog_bvn_verification = 0x7f0c00b3;
    public static final int dialog_card_cvv = 0x7f0c00b4;
    public static final int dialog_cash_bag_retain = 0x7f0c00b5;
    public static final int dialog_cash_bag_retain_bet = 0x7f0c00b6;
    public static final int dialog_cash_out = 0x7f0c00b7;
    public static final int dialog_cashout_suc = 0x7f0c00b8;
    public static final int dialog_change_ussd_code_pay = 0x7f0c00b9;
    public static final int dialog_choice_country = 0x7f0c00ba;
    public static final int dialog_choose_your_bank_account = 0x7f0c00bb;
    public static final int dialog_choose_your_bank_to_start_payment = 0x7f0c00bc;
    public static final int dialog_choose_your_card = 0x7f0c00bd;
    public static final int dialog_collect_recharge_reward = 0x7f0c00be;
    public static final int dialog_commonbb = 0x7f0c00bf;
    public static final int dialog_confirm = 0x7f0c00c0;
    public static final int dialog_confirm_deposit = 0x7f0c00c1;
    public static final int dialog_confirm_ke = 0x7f0c00c2;
    public static final int dialog_convert_coupon = 0x7f0c00c3;
    public static final int dialog_country_choice = 0x7f0c00c4;
    public static final int dialog_data_of_birth_verification = 0x7f0c00c5;
    public static final int dialog_date_birth_verification_layout = 0x7f0c00c6;
    public static final int dialog_deposit = 0x7f0c00c7;
    public static final int dialog_deposit_guide = 0x7f0c00c8;
    public static final int dialog_deposit_successful = 0x7f0c00c9;
    /**
     * The three deposit status ids are consecutive, 0x00ca, 0x00cb and 0x00cc. Because each is a
     * constant variable, they can serve as case labels in a Java switch over a layout id. The
     * compiler rejects two case labels with the same value, so any duplicate among them would be
     * caught at build time.
     */
    public static final int dialog_deposite_status_failed = 0x7f0c00ca;
    public static final int dialog_deposite_status_pending = 0x7f0c00cb;
    public static final int dialog_deposite_status_something_wrong = 0x7f0c00cc;
    public static final int dialog_detain = 0x7f0c00cd;
    public static final int dialog_dial_the_ussd = 0x7f0c00ce;
    public static final int dialog_dur_picker_layout = 0x7f0c00cf;
    public static final int dialog_enter_card_otp = 0x7f0c00d0;
    public static final int dialog_enter_card_phone = 0x7f0c00d1;
    public static final int dialog_enter_card_pin = 0x7f0c00d2;
    public static final int dialog_euro_cup_radar = 0x7f0c00d3;
    public static final int dialog_explain = 0x7f0c00d4;
    public static final int dialog_facebook_check = 0x7f0c00d5;
    public static final int dialog_follow = 0x7f0c00d6;
    public static final int dialog_freebet_coupon = 0x7f0c00d7;
    public static final int dialog_freebet_register = 0x7f0c00d8;
    public static final int dialog_gh_withdraw_confirm = 0x7f0c00d9;
    public static final int dialog_gh_withdraw_confirm_new = 0x7f0c00da;
    public static final int dialog_gh_withdraw_tips = 0x7f0c00db;
    public static final int dialog_gh_withholding_tax = 0x7f0c00dc;
    public static final int dialog_ghana_withdraw_status_failed = 0x7f0c00dd;
    public static final int dialog_ghana_withdraw_status_success = 0x7f0c00de;
    public static final int dialog_gifts_check_it = 0x7f0c00df;
    public static final int dialog_instant_transfer = 0x7f0c00e0;
    public static final int dialog_instant_transfer_change_pay = 0x7f0c00e1;
    public static final int dialog_insufficient_balance = 0x7f0c00e2;
    public static final int dialog_item_choice_operator = 0x7f0c00e3;
    public static final int dialog_ke_withdraw_confirm = 0x7f0c00e4;
    public static final int dialog_ke_withdraw_confirm_new = 0x7f0c00e5;
    public static final int dialog_kenya_deposit = 0x7f0c00e6;
    public static final int dialog_kenya_deposit_help = 0x7f0c00e7;
    public static final int dialog_kenya_pay_bill_detail = 0x7f0c00e8;
    public static final int dialog_league = 0x7f0c00e9;
    public static final int dialog_login_out = 0x7f0c00ea;
    public static final int dialog_lose_cash_back = 0x7f0c00eb;
    public static final int dialog_market_sidebar = 0x7f0c00ec;
    public static final int dialog_match_reminder = 0x7f0c00ed;
    public static final int dialog_me_call_us = 0x7f0c00ee;
    public static final int dialog_name_verification = 0x7f0c00ef;
    public static final int dialog_ng_opay_withdraw_confirm = 0x7f0c00f0;
    public static final int dialog_ng_opay_withdraw_information = 0x7f0c00f1;
    public static final int dialog_ng_withdraw_confirm = 0x7f0c00f2;
    public static final int dialog_normal = 0x7f0c00f3;
    public static final int dialog_normal_delete = 0x7f0c00f4;
    public static final int dialog_one_time_setup = 0x7f0c00f5;
    public static final int dialog_opay = 0x7f0c00f6;
    public static final int dialog_order_win = 0x7f0c00f7;
    public static final int dialog_otp_fragment_x = 0x7f0c00f8;
    public static final int dialog_otp_other_ways = 0x7f0c00f9;
    public static final int dialog_otp_other_ways_withdraw = 0x7f0c00fa;
    public static final int dialog_otp_verify = 0x7f0c00fb;
    public static final int dialog_package_gifts = 0x7f0c00fc;
    public static final int dialog_pay_pending = 0x7f0c00fd;
    public static final int dialog_phone_ussd = 0x7f0c00fe;
    public static final int dialog_phone_verification = 0x7f0c00ff;
    public static final int dialog_place_bet = 0x7f0c0100;
    public static final int dialog_place_order = 0x7f0c0101;
    public static final int dialog_print_pdf = 0x7f0c0102;
    public static final int dialog_promo_code = 0x7f0c0103;
    public static final int dialog_push_window = 0x7f0c0104;
    public static final int dialog_quickteller = 0x7f0c0105;
    public static final int dialog_receive_coupon = 0x7f0c0106;
    public static final int dialog_receive_gold = 0x7f0c0107;
    public static final int dialog_recv_lcb_item_layou = 0x7f0c0108;
    public static final int dialog_regional_restriction = 0x7f0c0109;
    public static final int dialog_register_present_bonus = 0x7f0c010a;
    public static final int dialog_retain_pop = 0x7f0c010b;
    public static final int dialog_retain_the_pop_up = 0x7f0c010c;
    public static final int dialog_risk_bets = 0x7f0c010d;
    public static final int dialog_scan_qr_code = 0x7f0c010e;
    public static final int dialog_select_bank_layout = 0x7f0c010f;
    public static final int dialog_select_bank_withdraw_layout = 0x7f0c0110;
    public static final int dialog_select_bank_withdraw_new = 0x7f0c0111;
    public static final int dialog_select_pay_method_layout = 0x7f0c0112;
    public static final int dialog_send_phone_choice = 0x7f0c0113;
    public static final int dialog_setings = 0x7f0c0114;
    public static final int dialog_share_booking_code = 0x7f0c0115;
    public static final int dialog_share_new = 0x7f0c0116;
    public static final int dialog_sports_leagues = 0x7f0c0117;
    public static final int dialog_sportsliveodds = 0x7f0c0118;
    public static final int dialog_sportslivetime = 0x7f0c0119;
    public static final int dialog_surprise_thursday_win_prize = 0x7f0c011a;
    public static final int dialog_ticket_details_tips = 0x7f0c011b;
    public static final int dialog_tips_select_pay_method_layout = 0x7f0c011c;
    public static final int dialog_ugande_deposit_help = 0x7f0c011d;
    public static final int dialog_upcome_sms_checking = 0x7f0c011e;
    public static final int dialog_update_new_version = 0x7f0c011f;
    public static final int dialog_user_info_choice_gender = 0x7f0c0120;
    public static final int dialog_user_info_normal = 0x7f0c0121;
    public static final int dialog_verify_mobile = 0x7f0c0122;
    public static final int dialog_whatsapp_select = 0x7f0c0123;
    public static final int dialog_withdraw_change_method = 0x7f0c0124;
    public static final int dialog_withdraw_change_operator = 0x7f0c0125;
    public static final int dialog_withdraw_choose_bank_account = 0x7f0c0126;
    public static final int dialog_withdraw_choose_bank_new = 0x7f0c0127;
    public static final int dialog_withdraw_gh = 0x7f0c0128;
    public static final int dialog_withdraw_ke = 0x7f0c0129;
    public static final int dialog_withdraw_ng = 0x7f0c012a;
    public static final int dialog_withdraw_pending = 0x7f0c012b;
    public static final int dialog_withdraw_status_failed = 0x7f0c012c;
    public static final int dialog_withdraw_status_new = 0x7f0c012d;
    public static final int dialog_withdraw_status_success = 0x7f0c012e;
    public static final int dialog_withdraw_ug = 0x7f0c012f;
    public static final int dialog_word_cup_get_ball_code = 0x7f0c0130;
    public static final int dialog_world_cup_win_prize = 0x7f0c0131;
    public static final int dialog_yopayment_change = 0x7f0c0132;
    public static final int dialog_your_bank_is_not_on_the_list = 0x7f0c0133;
    /**
     * The dialogfragment_ prefix has no underscore after "dialog", so these names sort after every
     * dialog_ name. Their values, 0x0134 and 0x0135, continue directly after 0x0133.
     */
    public static final int dialogfragment_withdraw_gh_base = 0x7f0c0134;
    public static final int dialogfragment_withdraw_ke_base = 0x7f0c0135;
    /**
     * Another unbroken run starts here: find_title at 0x0136 (310) through menu_tab_new at 0x01e2
     * (482), 173 fields with one index each.
     */
    public static final int find_title = 0x7f0c0136;
    public static final int fragment_bank_transfer = 0x7f0c0137;
    public static final int fragment_bet_history = 0x7f0c0138;
    public static final int fragment_jalvedor = 0x7f0c0139;
    public static final int fragment_jalvedor_book_code = 0x7f0c013a;
    public static final int fragment_bonus = 0x7f0c013b;
    public static final int fragment_cards = 0x7f0c013c;
    public static final int fragment_coutry = 0x7f0c013d;
    public static final int fragment_deposit_airtel_ke = 0x7f0c013e;
    public static final int fragment_deposit_amount = 0x7f0c013f;
    public static final int fragment_deposit_card_ke = 0x7f0c0140;
    public static final int fragment_deposit_online_ke = 0x7f0c0141;
    public static final int fragment_deposit_paybill_ke = 0x7f0c0142;
    public static final int fragment_dialog_open_url_webview = 0x7f0c0143;
    public static final int fragment_dialog_webview = 0x7f0c0144;
    public static final int fragment_flutter_wave = 0x7f0c0145;
    public static final int fragment_ghana_deposite = 0x7f0c0146;
    public static final int fragment_gifts = 0x7f0c0147;
    public static final int fragment_gifts_instructions = 0x7f0c0148;
    public static final int fragment_home_banner_header = 0x7f0c0149;
    public static final int fragment_home_banner_header_new = 0x7f0c014a;
    public static final int fragment_home_euro_cup = 0x7f0c014b;
    public static final int fragment_home_live_header_new = 0x7f0c014c;
    public static final int fragment_home_sports_header = 0x7f0c014d;
    public static final int fragment_home_sports_header_new = 0x7f0c014e;
    public static final int fragment_home_zzw = 0x7f0c014f;
    public static final int fragment_instant_transfer = 0x7f0c0150;
    public static final int fragment_live = 0x7f0c0151;
    public static final int fragment_live_betting = 0x7f0c0152;
    public static final int fragment_live_header_view = 0x7f0c0153;
    public static final int fragment_live_no_match = 0x7f0c0154;
    public static final int fragment_match_black = 0x7f0c0155;
    public static final int fragment_match_white = 0x7f0c0156;
    public static final int fragment_match_white_with_pull = 0x7f0c0157;
    /**
     * fragment_me (0x0158) and fragment_me_new (0x0159) are separate, live constants. Neither one
     * aliases or replaces the other, so code that names one is unaffected by changes to the
     * other's value.
     */
    public static final int fragment_me = 0x7f0c0158;
    public static final int fragment_me_new = 0x7f0c0159;
    public static final int fragment_mybets = 0x7f0c015a;
    public static final int fragment_opay_app = 0x7f0c015b;
    public static final int fragment_opay_h5 = 0x7f0c015c;
    public static final int fragment_open_bets = 0x7f0c015d;
    public static final int fragment_pre_no_match = 0x7f0c015e;
    public static final int fragment_qr = 0x7f0c015f;
    public static final int fragment_qt = 0x7f0c0160;
    public static final int fragment_quick_bet = 0x7f0c0161;
    public static final int fragment_slip = 0x7f0c0162;
    public static final int fragment_sport_history = 0x7f0c0163;
    public static final int fragment_top_matches = 0x7f0c0164;
    public static final int fragment_up_coming = 0x7f0c0165;
    public static final int fragment_web = 0x7f0c0166;
    public static final int fragment_web_view = 0x7f0c0167;
    public static final int fragment_welcome = 0x7f0c0168;
    public static final int fragment_withdraw_ghana = 0x7f0c0169;
    public static final int fragment_withdraw_online = 0x7f0c016a;
    public static final int fragment_withdraw_opay = 0x7f0c016b;
    public static final int fragment_withdraw_pesa_ke = 0x7f0c016c;
    public static final int game_info_stake_tip_pop_layout = 0x7f0c016d;
    public static final int game_info_tip_pop_layout = 0x7f0c016e;
    public static final int gh_compliance_policy_requirements_dialog = 0x7f0c016f;
    public static final int header_bet_details = 0x7f0c0170;
    public static final int header_sports_live = 0x7f0c0171;
    public static final int home_recommend_match_menu = 0x7f0c0172;
    public static final int home_recommend_prediction_layout = 0x7f0c0173;
    public static final int home_sports_menu = 0x7f0c0174;
    public static final int hot_search_team_item = 0x7f0c0175;
    public static final int include_details_data_centre = 0x7f0c0176;
    public static final int index_featured_match_layout = 0x7f0c0177;
    public static final int index_popular_event = 0x7f0c0178;
    /**
     * The _new suffix marks a second constant, not a replacement: input_method_v2 (0x0179) and
     * input_method_v2_new (0x017a) both stay defined with different values. Removing either one
     * breaks only the code that names it.
     */
    public static final int input_method_v2 = 0x7f0c0179;
    public static final int input_method_v2_new = 0x7f0c017a;
    public static final int item_bonus = 0x7f0c017b;
    public static final int item_change_region_bottom = 0x7f0c017c;
    public static final int item_change_region_item = 0x7f0c017d;
    public static final int item_choice_country = 0x7f0c017e;
    public static final int item_choose_your_bank_to_start_payment = 0x7f0c017f;
    public static final int item_ghana_amount_normal = 0x7f0c0180;
    public static final int item_ghana_edit = 0x7f0c0181;
    public static final int item_gift_advert = 0x7f0c0182;
    public static final int item_gifts = 0x7f0c0183;
    public static final int item_gifts2 = 0x7f0c0184;
    public static final int item_home_banner = 0x7f0c0185;
    public static final int item_home_euro_cup_menu = 0x7f0c0186;
    public static final int item_home_jackpot = 0x7f0c0187;
    public static final int item_home_operations = 0x7f0c0188;
    public static final int item_home_operations_item = 0x7f0c0189;
    public static final int item_home_top = 0x7f0c018a;
    public static final int item_home_topmatches = 0x7f0c018b;
    public static final int item_input_amount = 0x7f0c018c;
    public static final int item_kenya_airtel_discount = 0x7f0c018d;
    public static final int item_kenya_amount_normal = 0x7f0c018e;
    public static final int item_kenya_balance_amount = 0x7f0c018f;
    public static final int item_kenya_balance_title = 0x7f0c0190;
    public static final int item_kenya_edit = 0x7f0c0191;
    public static final int item_kenya_mpesa_error = 0x7f0c0192;
    public static final int item_kenya_pay_bill = 0x7f0c0193;
    public static final int item_kenya_pay_bill_discount = 0x7f0c0194;
    public static final int item_kenya_title_bar = 0x7f0c0195;
    public static final int item_me_menu_hot_events = 0x7f0c0196;
    public static final int item_me_placeholder = 0x7f0c0197;
    public static final int item_me_user_header_new = 0x7f0c0198;
    public static final int item_nigeria_add_select_bank = 0x7f0c0199;
    public static final int item_nigeria_add_select_pay_method = 0x7f0c019a;
    public static final int item_nigeria_amount_normal = 0x7f0c019b;
    public static final int item_nigeria_choose_your_bank = 0x7f0c019c;
    public static final int item_nigeria_choose_your_card = 0x7f0c019d;
    public static final int item_nigeria_deposit_other_pay = 0x7f0c019e;
    public static final int item_nigeria_deposit_tips = 0x7f0c019f;
    public static final int item_nigeria_edit = 0x7f0c01a0;
    public static final int item_nigeria_title_bar = 0x7f0c01a1;
    public static final int item_nigeria_withdraw_choose_your_bank = 0x7f0c01a2;
    public static final int item_no_data = 0x7f0c01a3;
    public static final int item_one_level_recommend = 0x7f0c01a4;
    public static final int item_pdf_option = 0x7f0c01a5;
    public static final int item_promocode = 0x7f0c01a6;
    public static final int item_quick_jalvedor = 0x7f0c01a7;
    public static final int item_register_choice_country = 0x7f0c01a8;
    public static final int item_simple_keny_amount = 0x7f0c01a9;
    public static final int item_sport_menu_divider = 0x7f0c01aa;
    public static final int item_sport_navigation = 0x7f0c01ab;
    public static final int item_sports_header_live = 0x7f0c01ac;
    public static final int item_sportsleague = 0x7f0c01ad;
    public static final int item_sportsleague2 = 0x7f0c01ae;
    public static final int item_sportslivetime = 0x7f0c01af;
    public static final int item_uganda_amount_normal = 0x7f0c01b0;
    public static final int item_uganda_balance_amount = 0x7f0c01b1;
    public static final int item_uganda_balance_title = 0x7f0c01b2;
    public static final int item_uganda_edit = 0x7f0c01b3;
    public static final int item_uganda_pay = 0x7f0c01b4;
    public static final int item_user_info = 0x7f0c01b5;
    public static final int item_verify_mobile = 0x7f0c01b6;
    public static final int item_withdraw_btn = 0x7f0c01b7;
    public static final int item_withdraw_tip = 0x7f0c01b8;
    public static final int item_withdraw_tips = 0x7f0c01b9;
    public static final int item_word_cup_get_ball_code = 0x7f0c01ba;
    public static final int item_word_cup_win_prize = 0x7f0c01bb;
    public static final int item_word_cup_win_prize_is_me = 0x7f0c01bc;
    public static final int key_board_view_layout = 0x7f0c01bd;
    public static final int keyboard_press_popmenu_layout = 0x7f0c01be;
    public static final int kick_off_dialog_bottom = 0x7f0c01bf;
    public static final int layout_agencyaccountinfo = 0x7f0c01c0;
    public static final int layout_jalvedor_share_item = 0x7f0c01c1;
    public static final int layout_license = 0x7f0c01c2;
    public static final int layout_mepage_hoteventmodel_item = 0x7f0c01c3;
    public static final int layout_my_license = 0x7f0c01c4;
    public static final int layout_register_ug = 0x7f0c01c5;
    public static final int layout_share_view = 0x7f0c01c6;
    public static final int layout_share_view_openbet = 0x7f0c01c7;
    public static final int listview_bet_details_item = 0x7f0c01c8;
    public static final int listview_bet_history_item = 0x7f0c01c9;
    public static final int listview_jalvedor = 0x7f0c01ca;
    public static final int listview_footer = 0x7f0c01cb;
    public static final int listview_match_black = 0x7f0c01cc;
    public static final int listview_match_group = 0x7f0c01cd;
    public static final int listview_match_home_highlights_ad = 0x7f0c01ce;
    public static final int listview_match_new_countries = 0x7f0c01cf;
    public static final int listview_match_new_header = 0x7f0c01d0;
    public static final int listview_match_new_no = 0x7f0c01d1;
    public static final int live_betting_menu = 0x7f0c01d2;
    public static final int live_list_footer_new = 0x7f0c01d3;
    public static final int loading_container = 0x7f0c01d4;
    public static final int loading_layout = 0x7f0c01d5;
    public static final int lucky_refund_layout = 0x7f0c01d6;
    public static final int main_bottom_button = 0x7f0c01d7;
    public static final int market_layout = 0x7f0c01d8;
    public static final int market_linear_item = 0x7f0c01d9;
    public static final int market_sidebar_layout = 0x7f0c01da;
    public static final int match_listview_layout = 0x7f0c01db;
    public static final int matchfilter_grid_item = 0x7f0c01dc;
    public static final int matchfilter_popwindow_layout = 0x7f0c01dd;
    public static final int matchlist_view_load_more = 0x7f0c01de;
    public static final int matchlist_view_load_more2 = 0x7f0c01df;
    public static final int matchlist_view_load_more_live = 0x7f0c01e0;
    public static final int menu_tab = 0x7f0c01e1;
    public static final int menu_tab_new = 0x7f0c01e2;
    /**
     * These fields are compile-time constants, so any class that uses mft_adapter_layout holds the
     * number 0x7f0c01e9 in its own compiled form. If this value changes but that class is not
     * recompiled, it keeps the old number; the whole project must be rebuilt together.
     */
    public static final int mft_adapter_layout = 0x7f0c01e9;
    public static final int mft_dialog_fragment = 0x7f0c01ea;
    public static final int mygrid_listview_item = 0x7f0c01eb;
    public static final int mygrid_popmenu_layout = 0x7f0c01ec;
    public static final int myteams_listview_item = 0x7f0c01ed;
    public static final int myteams_popmenu_layout = 0x7f0c01ee;
    public static final int nav_menu = 0x7f0c01ef;
    public static final int ng_bvn_info_verification_dialog = 0x7f0c01f0;
    public static final int ng_kyc_date_item = 0x7f0c01f1;
    public static final int ng_kyc_date_popmenu_layout = 0x7f0c01f2;
    public static final int ngfragment_add_your_card = 0x7f0c01f3;
    public static final int ngfragment_choose_your_card = 0x7f0c01f4;
    public static final int ngfragment_loading = 0x7f0c01f5;
    public static final int nin_dialog = 0x7f0c01f6;
    public static final int no_result_list_footer = 0x7f0c01f7;
    public static final int notification_item = 0x7f0c01fa;
    public static final int notification_item_ongoing = 0x7f0c01fb;
    /**
     * From notify_coupon_notice_view at 0x0209 (521) the values run one per field to
     * outcome_table_row at 0x021a (538), 18 fields with no gap.
     */
    public static final int notify_coupon_notice_view = 0x7f0c0209;
    public static final int notify_custom_view = 0x7f0c020a;
    public static final int notify_home_bottom_custom_view = 0x7f0c020b;
    public static final int notify_home_middle_custom_view = 0x7f0c020c;
    public static final int notify_home_middle_transparent_custom_view = 0x7f0c020d;
    public static final int notify_home_top_custom_view = 0x7f0c020e;
    public static final int notify_points_view = 0x7f0c020f;
    public static final int null_market_outcome = 0x7f0c0210;
    public static final int old_home_page_replace = 0x7f0c0211;
    public static final int open_bet_footer = 0x7f0c0212;
    public static final int open_bet_item_for_main_layout = 0x7f0c0213;
    public static final int open_bet_outcome_item_layout = 0x7f0c0214;
    public static final int operator_mobile_kenya = 0x7f0c0215;
    public static final int operator_mobile_uganda = 0x7f0c0216;
    public static final int outcome_linear_item = 0x7f0c0217;
    public static final int outcome_table_column = 0x7f0c0218;
    public static final int outcome_table_item = 0x7f0c0219;
    public static final int outcome_table_row = 0x7f0c021a;
    /**
     * payment_add_your_bank_account at 0x021d (541) opens a run of 69 consecutive fields that ends
     * at pd_webview, 0x0261 (609), since 541 plus 68 is 609.
     */
    public static final int payment_add_your_bank_account = 0x7f0c021d;
    public static final int payment_choose_your_bank_account = 0x7f0c021e;
    public static final int payment_dialog_fragment = 0x7f0c021f;
    public static final int payment_fxscrollmenu = 0x7f0c0220;
    public static final int payment_in_failed_pwd = 0x7f0c0221;
    public static final int payment_in_failed_try_again = 0x7f0c0222;
    public static final int payment_in_progress = 0x7f0c0223;
    public static final int payment_in_success = 0x7f0c0224;
    public static final int payment_input_method = 0x7f0c0225;
    public static final int payment_ke_fragment1 = 0x7f0c0226;
    /**
     * payment_ke_fragment2 at 0x0227 is followed by four suffixed siblings, _gh, _ke, _ng and _ug,
     * at 0x0228 through 0x022b. Each has its own id, so changing one entry's value does not move
     * the others.
     */
    public static final int payment_ke_fragment2 = 0x7f0c0227;
    public static final int payment_ke_fragment2_gh = 0x7f0c0228;
    public static final int payment_ke_fragment2_ke = 0x7f0c0229;
    public static final int payment_ke_fragment2_ng = 0x7f0c022a;
    public static final int payment_ke_fragment2_ug = 0x7f0c022b;
    public static final int payment_ke_fragment3 = 0x7f0c022c;
    public static final int payment_recv_fxmenu_item_layout = 0x7f0c022d;
    public static final int payment_recv_fxmenu_sl_item_layout = 0x7f0c022e;
    public static final int payment_recv_introduce_item_layout = 0x7f0c022f;
    public static final int payment_recv_product_item_layout = 0x7f0c0230;
    /**
     * All 49 pd_ fields, from here to pd_webview, sit in one block from 0x0231 (561) to 0x0261
     * (609), one index per field.
     */
    public static final int pd_animation_notice_layout = 0x7f0c0231;
    public static final int pd_avatar_choose_tem_layout = 0x7f0c0232;
    public static final int pd_avatar_list_item_layout = 0x7f0c0233;
    public static final int pd_avatar_listview_layout = 0x7f0c0234;
    public static final int pd_choosephoto_dialog_fragment = 0x7f0c0235;
    public static final int pd_create_activity = 0x7f0c0236;
    public static final int pd_create_prediction_activity_dialog = 0x7f0c0237;
    public static final int pd_create_prediction_has_bet_order = 0x7f0c0238;
    public static final int pd_create_prediction_header = 0x7f0c0239;
    public static final int pd_create_prediction_none_bet_order = 0x7f0c023a;
    public static final int pd_detail_activity = 0x7f0c023b;
    public static final int pd_detail_header = 0x7f0c023c;
    public static final int pd_dialog_cre_pd_share = 0x7f0c023d;
    public static final int pd_dialog_cre_pd_share_and_success = 0x7f0c023e;
    public static final int pd_dialog_cre_pd_status_failed = 0x7f0c023f;
    public static final int pd_dialog_cre_pd_status_success = 0x7f0c0240;
    public static final int pd_dialog_insufficient_balance = 0x7f0c0241;
    public static final int pd_dialog_place_order = 0x7f0c0242;
    public static final int pd_dialog_prediction_status = 0x7f0c0243;
    public static final int pd_editprofile_dialog_fragment = 0x7f0c0244;
    public static final int pd_follow_up_bet_his_item_layout = 0x7f0c0245;
    public static final int pd_follow_up_bet_his_layout = 0x7f0c0246;
    public static final int pd_follow_up_bet_history_footer = 0x7f0c0247;
    public static final int pd_follow_up_bet_history_header = 0x7f0c0248;
    public static final int pd_footer_popular_users = 0x7f0c0249;
    public static final int pd_home_fragment = 0x7f0c024a;
    public static final int pd_home_list_header = 0x7f0c024b;
    public static final int pd_loading_fragment = 0x7f0c024c;
    public static final int pd_major_listview_item_layout = 0x7f0c024d;
    public static final int pd_major_listview_layout = 0x7f0c024e;
    public static final int pd_menu_list_block_item_layout = 0x7f0c024f;
    public static final int pd_menu_list_item_layout = 0x7f0c0250;
    public static final int pd_nodata_fragment = 0x7f0c0251;
    public static final int pd_nofollow_fragment = 0x7f0c0252;
    public static final int pd_nomore_predictions_fragment = 0x7f0c0253;
    public static final int pd_nomore_predictions_fragment_with_filter = 0x7f0c0254;
    public static final int pd_open_bet_item_layout = 0x7f0c0255;
    public static final int pd_open_bet_outcome_item_layout = 0x7f0c0256;
    public static final int pd_popular_teams_item_layout = 0x7f0c0257;
    public static final int pd_popular_user_list_item_layout = 0x7f0c0258;
    public static final int pd_popularuser_listview_layout = 0x7f0c0259;
    public static final int pd_search_fragment = 0x7f0c025a;
    public static final int pd_search_result_list_header = 0x7f0c025b;
    public static final int pd_takephoto_fragment = 0x7f0c025c;
    public static final int pd_transparent_dialog_activity = 0x7f0c025d;
    public static final int pd_user_detail_fragment = 0x7f0c025e;
    public static final int pd_user_detail_header = 0x7f0c025f;
    public static final int pd_view_load_more = 0x7f0c0260;
    public static final int pd_webview = 0x7f0c0261;
    /**
     * The sequence resumes at pop_points, 0x027b (635), and rises one step per field to
     * search_word at 0x028e (654), 20 fields in all.
     */
    public static final int pop_points = 0x7f0c027b;
    public static final int pop_sportslive_sort = 0x7f0c027c;
    public static final int popup_league_listview_one = 0x7f0c027d;
    public static final int popup_league_listview_two = 0x7f0c027e;
    public static final int popup_listview_one = 0x7f0c027f;
    public static final int popup_one_window = 0x7f0c0280;
    public static final int popup_select_sports = 0x7f0c0281;
    public static final int popup_specifiers = 0x7f0c0282;
    public static final int popup_two_window = 0x7f0c0283;
    public static final int possible_win_listview_item = 0x7f0c0284;
    public static final int possible_win_popmenu_layout = 0x7f0c0285;
    public static final int prediction_filter_pop_window_layout = 0x7f0c0286;
    public static final int predictionwinsdialog = 0x7f0c0287;
    public static final int quick_bet = 0x7f0c0288;
    public static final int reset_password_activity = 0x7f0c0289;
    public static final int search_association_popmenu_layout = 0x7f0c028a;
    public static final int search_header = 0x7f0c028b;
    public static final int search_header_casino = 0x7f0c028c;
    public static final int search_popmenu_listview_item = 0x7f0c028d;
    public static final int search_word = 0x7f0c028e;
    /**
     * Runs after this point are short: 0x0292 to 0x029b is 10 fields, 0x029d to 0x02a3 is 7,
     * 0x02ab to 0x02ae is 4, and 0x02b0 to 0x02b5 is 6. The strict rise in value still holds
     * across each jump.
     */
    public static final int share_tickets = 0x7f0c0292;
    public static final int special_bet_item_layout = 0x7f0c0293;
    public static final int special_list_item = 0x7f0c0294;
    public static final int spinner_listview_item = 0x7f0c0295;
    public static final int sport_menu_popmenu = 0x7f0c0296;
    public static final int sport_team_list_footer = 0x7f0c0297;
    public static final int sport_team_list_footer_new = 0x7f0c0298;
    public static final int sports_list_footer = 0x7f0c0299;
    public static final int sports_list_footer_new = 0x7f0c029a;
    public static final int stand_inside_letter = 0x7f0c029b;
    public static final int switch_view_master_of_pd = 0x7f0c029d;
    public static final int switch_view_top_winner = 0x7f0c029e;
    public static final int tautomatic_predict_dialog_layout = 0x7f0c029f;
    public static final int terms_conditions_webview = 0x7f0c02a0;
    public static final int ticket_match_item = 0x7f0c02a1;
    public static final int top_ten_dialog_layout = 0x7f0c02a2;
    public static final int top_ten_item_layout = 0x7f0c02a3;
    public static final int up_coming_menu = 0x7f0c02ab;
    public static final int usage_word = 0x7f0c02ac;
    public static final int view_jalvedor = 0x7f0c02ad;
    public static final int view_title = 0x7f0c02ae;
    /**
     * The Ghana set, 0x02b0 to 0x02b2, and the general set, 0x02b3 to 0x02b5, list the same three
     * states in the same order: failed, progress, success. Within each set the offset from the
     * first id is 0, 1 or 2, but nothing in this class ties the sets together, so name each field
     * rather than compute it.
     */
    public static final int withdraw_gh_in_failed = 0x7f0c02b0;
    public static final int withdraw_gh_in_progress = 0x7f0c02b1;
    public static final int withdraw_gh_in_success = 0x7f0c02b2;
    public static final int withdraw_in_failed = 0x7f0c02b3;
    public static final int withdraw_in_progress = 0x7f0c02b4;
    /**
     * This is the largest value in the class, 0x7f0c02b5, whose entry index 0x02b5 is 693. That is
     * far below the 0xffff limit of the low 16 bits, so the package and type bytes above it are
     * unchanged.
     */
    public static final int withdraw_in_success = 0x7f0c02b5;

    /**
     * The private constructor stops code outside the class from creating an instance, and nothing
     * inside creates one either. Because no instance exists, the fields are reached only through
     * the class name.
     */
    private R$layout() {
    }
}
