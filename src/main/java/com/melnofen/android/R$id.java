/*
 * Gives each named view in the app's layouts a fixed integer resource id, so code can find a
 * widget by a constant instead of by its name string. Every value starts with 0x7f09. In the
 * well-known Android id layout 0xPPTTEEEE, that marks the application package (0x7f) and one
 * resource type (0x09), and only the low 16-bit entry index differs. The constants are not listed
 * in numeric order, but their indices follow the names in ASCII order. Nothing here holds state or
 * needs calls in any order; everything is read through static constants.
 */
package com.melnofen.android;

/**
 * Declared final so it cannot be subclassed. It declares no constructor, so Java supplies a public
 * no-argument one, but an instance carries no data of its own. Every field is static and should be
 * read through the class name. Each field is a compile-time constant of type int, so Java copies
 * its value into every class that reads it at compile time. After a value changes here, those
 * classes must be compiled again, or they keep using the old number.
 */
public final class R$id {
    /**
     * Worked split of this value: 0x7f0902c7 gives package byte 0x7f, type byte 0x09 and entry
     * 0x02c7, which is 711 in decimal. The next line's deposit_guide_content_text has entry
     * 0x02c6, which is 710. It is one lower because at the first differing letter "te" sorts
     * before "ti". Source order here therefore says nothing about numeric order.
     */
    public static final int deposit_guide_content_title = 0x7f0902c7;
    public static final int deposit_guide_content_text = 0x7f0902c6;
    /**
     * deposit_now_btn_ll takes 0x2c8, right after deposit_guide_content_title at 0x2c7, because
     * "n" follows "g". The deposit_page_data (0x2c9), deposit_page_loading (0x2ca) and
     * deposit_viewpager_ng (0x2cb) entries continue the same run. Every value is below 0x80000000,
     * so each is a positive, nonzero int. That matters when these constants are compared against 0
     * or negative values.
     */
    public static final int deposit_now_btn_ll = 0x7f0902c8;
    public static final int deposit_btn_tv = 0x7f0902c4;
    public static final int deposit_btn_loading_iv = 0x7f0902c3;
    /**
     * The three dial_ussd_ ids form a run ordered by name. btn_tv gets 0x314, ll gets 0x315 and
     * loading_iv gets 0x316. "ll" comes before "loading" because after the shared letter l, the
     * letter l (0x6C) sorts before o (0x6F). The dial_phone_ trio just above follows the same
     * pattern at 0x311 to 0x313.
     */
    public static final int dial_ussd_btn_tv = 0x7f090314;
    public static final int copy_airtel_tv = 0x7f090299;
    public static final int copy_tv = 0x7f09029a;
    public static final int dial_ussd_loading_iv = 0x7f090316;
    public static final int dial_ussd_ll = 0x7f090315;
    public static final int dial_phone_btn_tv = 0x7f090311;
    public static final int dial_phone_loading_iv = 0x7f090313;
    public static final int dial_phone_ll = 0x7f090312;
    /**
     * The 27 find_account_ constants, from here down to the mobile_clean_iv line, fill the
     * unbroken run 0x7f0903f8 to 0x7f090412. edit_text, listed in the middle of them, belongs
     * elsewhere in the order at 0x3a9. Within the run, back (0x3f8) precedes back_iv (0x3f9),
     * because a name that is a prefix of another sorts first.
     */
    public static final int find_account_back = 0x7f0903f8;
    public static final int find_account_back_iv = 0x7f0903f9;
    public static final int find_account_close_iv = 0x7f0903fa;
    public static final int edit_text = 0x7f0903a9;
    public static final int find_account_send_sms_tv = 0x7f090412;
    public static final int find_account_send_sms_title_tv = 0x7f090410;
    public static final int find_account_send_sms_top_mobile_tv = 0x7f090411;
    public static final int find_account_send_sms_tip_tv = 0x7f09040f;
    /**
     * Among the send_sms next-button ids, ll is 0x40b, loading_iv is 0x40c and tv is 0x40d.
     * not_receive_code_tv follows at 0x40e, because "next" sorts before "not" ('e' before 'o').
     * The field order in this block is the reverse of the numeric order, so adjacent lines are no
     * guide to adjacent values.
     */
    public static final int find_account_send_sms_next_btn_loading_iv = 0x7f09040c;
    public static final int find_account_send_sms_next_btn_tv = 0x7f09040d;
    public static final int find_account_send_sms_next_btn_ll = 0x7f09040b;
    public static final int find_account_send_sms_not_receive_code_tv = 0x7f09040e;
    public static final int find_account_send_sms_et = 0x7f09040a;
    public static final int find_account_send_sms_agreement = 0x7f090409;
    public static final int find_account_new_password_tip_tv = 0x7f090405;
    public static final int find_account_new_password_next_btn_tv = 0x7f090404;
    public static final int find_account_new_password_next_btn_loading_iv = 0x7f090403;
    public static final int find_account_new_password_next_btn_ll = 0x7f090402;
    public static final int find_account_new_password_et = 0x7f090400;
    public static final int find_account_new_password_ll = 0x7f090401;
    public static final int find_account_new_password_clean_iv = 0x7f0903ff;
    public static final int find_account_next_btn_tv = 0x7f090408;
    public static final int find_account_next_btn_loading_iv = 0x7f090407;
    public static final int find_account_next_btn_ll = 0x7f090406;
    public static final int find_account_mobile_tip_tv = 0x7f0903fe;
    public static final int find_account_mobile_et = 0x7f0903fc;
    public static final int find_account_mobile_ll = 0x7f0903fd;
    public static final int find_account_mobile_clean_iv = 0x7f0903fb;
    /**
     * The fifth_verify_type group shows prefix ordering. The bare name gets 0x3ee, then _content
     * gets 0x3ef and _icon gets 0x3f0. Any new name beginning with this same stem would be placed
     * inside this run, shifting the later entries rather than going to the end.
     */
    public static final int fifth_verify_type_icon = 0x7f0903f0;
    public static final int fifth_verify_type_content = 0x7f0903ef;
    public static final int fifth_verify_type = 0x7f0903ee;
    public static final int facebook_share_btn_tv = 0x7f0903df;
    public static final int facebook_share_btn_ll = 0x7f0903de;
    public static final int experts_predict_pd_list = 0x7f0903d8;
    public static final int event_num = 0x7f0903d4;
    /**
     * et_day2 is 0x3b6, exactly one above et_day (0x3b5, listed further down), because the shorter
     * name is a prefix of the longer. et_month2 and et_year2 sit one above their bases in the same
     * way: 0x3bf after 0x3be, and 0x3d3 after 0x3d2.
     */
    public static final int et_day2 = 0x7f0903b6;
    public static final int et_street = 0x7f0903d0;
    public static final int et_state = 0x7f0903cf;
    public static final int et_start = 0x7f0903ce;
    public static final int et_search_text = 0x7f0903cd;
    public static final int et_search = 0x7f0903cc;
    public static final int et_promocode = 0x7f0903cb;
    public static final int et_postal_code = 0x7f0903ca;
    public static final int et_odds_pre = 0x7f0903c3;
    public static final int et_end = 0x7f0903b8;
    public static final int et_enter_code = 0x7f0903b9;
    public static final int dialog_mobile_num_tv = 0x7f090356;
    public static final int et_year = 0x7f0903d2;
    public static final int et_other_names = 0x7f0903c5;
    public static final int et_month = 0x7f0903be;
    public static final int et_last_name = 0x7f0903bd;
    public static final int et_day = 0x7f0903b5;
    public static final int dialog_share_bet_pd_btn_ll = 0x7f090372;
    public static final int et_odds = 0x7f0903c1;
    public static final int et_coupon_code = 0x7f0903b4;
    public static final int et_country = 0x7f0903b3;
    public static final int et_first_name = 0x7f0903ba;
    public static final int dialog_normal_bottom_ll = 0x7f09035c;
    public static final int et_address = 0x7f0903b1;
    public static final int divider = 0x7f090390;
    public static final int dialog_kenya_deposit_live_chat_rl = 0x7f09034d;
    public static final int fee_free_num_tv = 0x7f0903ed;
    public static final int dialog_normal_button_split_line = 0x7f09035e;
    public static final int dialog_phone_verification_close_iv = 0x7f09036b;
    public static final int et_other_name_bottom = 0x7f0903c4;
    public static final int dialog_call_us_air_tv = 0x7f09032c;
    public static final int dialog_bonus_close_iv = 0x7f090321;
    public static final int et_bvn = 0x7f0903b2;
    public static final int dialog_choice_country_iv = 0x7f090330;
    public static final int email_erro_tv = 0x7f0903aa;
    public static final int first_register_tip = 0x7f09041a;
    /**
     * et_pdep_nickname (0x3c9) comes after et_pd_stake_input (0x3c8) and et_pd_details_comments
     * (0x3c7). At the sixth character, '_' (0x5F) sorts before 'e' (0x65), so every et_pd_ name
     * precedes et_pdep. That underscore ordering explains many orderings in this class that look
     * surprising.
     */
    public static final int et_pdep_nickname = 0x7f0903c9;
    public static final int first_register_close = 0x7f090419;
    public static final int dialog_opay_close_iv = 0x7f090365;
    public static final int et_odds_end = 0x7f0903c2;
    public static final int first_deposit_txt = 0x7f090414;
    public static final int first_deposit_close = 0x7f090413;
    public static final int email_et = 0x7f0903ab;
    public static final int dialog_phone_verification_content_tv = 0x7f09036c;
    public static final int et_payment_amount = 0x7f0903c6;
    public static final int confirm_to_withdraw_transaction_fee_text = 0x7f09028e;
    public static final int confirm_to_withdraw_name_text = 0x7f09028c;
    public static final int dialog_more_match_btn_ll = 0x7f090357;
    public static final int dialog_quickteller_close_iv = 0x7f09036f;
    public static final int date_number_ll2 = 0x7f0902b4;
    public static final int date_of_birth_verified_bvn_rl = 0x7f0902b9;
    public static final int confirm_to_withdraw_bank_number = 0x7f09028a;
    public static final int date_of_birth_et = 0x7f0902b6;
    public static final int date_number_ll = 0x7f0902b3;
    public static final int dialog_content = 0x7f09033e;
    public static final int contact_customer_service_tv = 0x7f090291;
    public static final int date_text = 0x7f0902ba;
    public static final int dialog_choice_operator_ll = 0x7f090338;
    public static final int dialog_ad_close_iv = 0x7f090318;
    public static final int dialog_confirm_ok_atv = 0x7f09033d;
    public static final int dialog_phone_verification_call_tv = 0x7f09036a;
    public static final int display = 0x7f09038e;
    public static final int cvv_tips_iv = 0x7f0902af;
    public static final int completed_reading = 0x7f090281;
    public static final int content_text = 0x7f090295;
    public static final int dialog_opay_btn_ll = 0x7f090363;
    public static final int create_prediction_loading_footer = 0x7f0902a3;
    public static final int email_ll_title = 0x7f0903ad;
    public static final int complete_payment_loading_iv = 0x7f090280;
    public static final int country_name = 0x7f09029c;
    public static final int dialog_kenya_pay_bill_deposit_after_title_tv = 0x7f090350;
    public static final int email_ll = 0x7f0903ac;
    public static final int date_number_et2 = 0x7f0902b2;
    public static final int dialog_user_info_clean_iv = 0x7f09037d;
    public static final int dialog_user_info_save_btn_tv = 0x7f090381;
    public static final int create_prediction_loading = 0x7f0902a2;
    public static final int dialog_opay_content_all_ll = 0x7f090366;
    public static final int date_of_birth_ll = 0x7f0902b8;
    public static final int dialog_normal_bottom_tv = 0x7f09035d;
    public static final int confirm_to_withdraw_amount_name_number = 0x7f090285;
    public static final int et_year2 = 0x7f0903d3;
    public static final int create_prediction_place_bet_now_btn = 0x7f0902a4;
    public static final int dialog_all_ll = 0x7f09031a;
    public static final int confirm_to_withdraw_amount_name_rl = 0x7f090286;
    public static final int et_pd_details_comments = 0x7f0903c7;
    public static final int dialog_user_info_et_ll = 0x7f09037f;
    public static final int cre_pd_failed_dec_content_tv = 0x7f09029e;
    public static final int et_pd_stake_input = 0x7f0903c8;
    public static final int dialog_ussd_phone_btn_ll = 0x7f090385;
    public static final int cvv_number_et = 0x7f0902ac;
    public static final int date_title_tv = 0x7f0902bb;
    /**
     * The dot_ ids run dot_1 0x392, dot_2 0x393, dot_3 0x394 and dot_4 0x395, then dot_line 0x396.
     * Digits (0x30 to 0x39) sort before lowercase letters. A lookup loop could step from dot_1's
     * value by adding 0 to 3 to reach the four numbered ids, because they are consecutive.
     */
    public static final int dot_3 = 0x7f090394;
    public static final int dialog_gifts_check_it_out_tv = 0x7f09034a;
    public static final int deposit_viewpager_ng = 0x7f0902cb;
    public static final int details_prediction_loading_footer = 0x7f0902f3;
    public static final int details_loading_view = 0x7f0902e3;
    public static final int details_loading = 0x7f0902e2;
    public static final int details_home_team = 0x7f0902dc;
    public static final int dialog_deposit_help_close_iv = 0x7f090344;
    public static final int details_time = 0x7f0902f8;
    public static final int details_name_hover = 0x7f0902ec;
    public static final int details_black_follow = 0x7f0902d0;
    public static final int details_expand_market = 0x7f0902d9;
    public static final int details_name = 0x7f0902eb;
    public static final int details_away_team_hover = 0x7f0902ce;
    public static final int details_name_white = 0x7f0902ed;
    public static final int details_points_white = 0x7f0902f1;
    public static final int details_base = 0x7f0902cf;
    public static final int dialog_follow_close_iv = 0x7f090347;
    public static final int details_match_time = 0x7f0902e5;
    public static final int deposit_failed_dec_content_tv = 0x7f0902c5;
    public static final int details_container = 0x7f0902d6;
    public static final int details_points_black = 0x7f0902f0;
    public static final int details_home_team_hover = 0x7f0902dd;
    public static final int confirm_to_withdraw_account_name = 0x7f090282;
    public static final int details_black_team_container = 0x7f0902d3;
    public static final int dialog_bonus_btn_fir_ll = 0x7f09031b;
    public static final int details_data_centre = 0x7f0902d7;
    public static final int details_stat_off_info = 0x7f0902f7;
    public static final int details_black_points_container = 0x7f0902d2;
    public static final int details_away_team = 0x7f0902cd;
    public static final int details_menu_container = 0x7f0902e7;
    public static final int details_score_container = 0x7f0902f4;
    /**
     * expandablelistview (0x3d6) carries no underscore, yet it falls among the e-names by plain
     * character order. It sorts after every et_ entry, the highest being et_year2 at 0x3d3,
     * because 'x' follows 't'.
     */
    public static final int expandablelistview = 0x7f0903d6;
    public static final int father_christmas_iv_4 = 0x7f0903e2;
    public static final int details_first_half_score_hover = 0x7f0902db;
    public static final int details_outcomes_container = 0x7f0902ef;
    public static final int details_webview_loading = 0x7f0902fa;
    public static final int details_market_sidebar = 0x7f0902e4;
    public static final int details_white_follow_hover = 0x7f090303;
    public static final int details_white_points_container = 0x7f090306;
    public static final int details_white_comment_icon_live = 0x7f090301;
    public static final int father_christmas_iv_2 = 0x7f0903e1;
    public static final int first_name_text = 0x7f090418;
    public static final int first_name_ll = 0x7f090417;
    public static final int email_text = 0x7f0903ae;
    public static final int details_white_tab_comment_icon = 0x7f090309;
    public static final int date_number_et = 0x7f0902b1;
    public static final int dialog_cre_pd_success_close_iv = 0x7f090341;
    public static final int dialog_ad_iv = 0x7f090319;
    public static final int download = 0x7f090398;
    public static final int dialog_cvv_close_iv = 0x7f090343;
    public static final int fail_register_tv = 0x7f0903e0;
    public static final int dialog_close = 0x7f090339;
    public static final int dialog_user_info_title_tv = 0x7f090384;
    public static final int dialog_cre_pd_failed_close_iv = 0x7f090340;
    public static final int dialog_kenya_deposit_unsuccessful_rl = 0x7f09034e;
    public static final int cvv_date_des_tv = 0x7f0902ab;
    public static final int deposit_page_data = 0x7f0902c9;
    public static final int deposit_amount_pay_bill = 0x7f0902c2;
    public static final int dialog_kenya_deposit_call_us_rl = 0x7f09034c;
    public static final int et_month2 = 0x7f0903bf;
    public static final int dialog_user_info_loading_iv = 0x7f090380;
    public static final int dot_2 = 0x7f090393;
    public static final int details_pre_live_comment_show_container = 0x7f0902f2;
    public static final int details_live_comment_loading = 0x7f0902df;
    public static final int dialog_normal_title_tv = 0x7f090362;
    public static final int details_match_time_hover = 0x7f0902e6;
    public static final int details_black_team_container_hover = 0x7f0902d5;
    public static final int details_white_team_container = 0x7f09030e;
    public static final int details_white_home_team_hover = 0x7f090305;
    public static final int details_menu_container_hover_ll = 0x7f0902ea;
    public static final int details_black_follow_hover = 0x7f0902d1;
    public static final int details_name_white_hover = 0x7f0902ee;
    public static final int details_live_tracker_show = 0x7f0902e0;
    public static final int details_white_away_team_hover = 0x7f0902fc;
    public static final int details_time_hover = 0x7f0902f9;
    public static final int details_menu_container_hover_live = 0x7f0902e9;
    public static final int details_live_close_ll = 0x7f0902de;
    public static final int details_score_container_hover = 0x7f0902f5;
    public static final int details_first_half_score = 0x7f0902da;
    public static final int details_white_comment_icon = 0x7f090300;
    public static final int dialog_bonus_btn_sed_ll = 0x7f09031d;
    public static final int dialog_follow_close_ll = 0x7f090348;
    public static final int dialog_title = 0x7f090373;
    public static final int et_invite_code = 0x7f0903bc;
    public static final int dialog_bvn_tv = 0x7f09032b;
    public static final int dialog_uganda_deposit_call_two_dividing_line_rl = 0x7f090378;
    public static final int dialog_explain_close_iv = 0x7f090345;
    public static final int dialog_cre_pd_close_iv = 0x7f09033f;
    public static final int dialog_uganda_deposit_call_one_rl = 0x7f090377;
    public static final int dialog_uganda_deposit_call_two_rl = 0x7f09037b;
    public static final int dialog_phone_verification_btn_ll = 0x7f090369;
    public static final int dialog_quickteller_btn_ll = 0x7f09036e;
    public static final int dialog_user_info_save_rl = 0x7f090382;
    public static final int collect_league_iv = 0x7f090271;
    public static final int commission_accept_change = 0x7f09027c;
    public static final int complete_payment_btn_ll = 0x7f09027e;
    public static final int complete_payment_btn_tv = 0x7f09027f;
    public static final int confirm_to_withdraw_account_number_number = 0x7f090283;
    public static final int confirm_to_withdraw_account_number_text = 0x7f090284;
    public static final int confirm_to_withdraw_amount_name_text = 0x7f090287;
    public static final int confirm_to_withdraw_amount_number = 0x7f090288;
    public static final int confirm_to_withdraw_amount_text = 0x7f090289;
    public static final int confirm_to_withdraw_bank_text = 0x7f09028b;
    public static final int confirm_to_withdraw_transaction_fee_number = 0x7f09028d;
    public static final int country_rv = 0x7f09029d;
    public static final int create_account_tv = 0x7f09029f;
    public static final int create_new_your_card_rl = 0x7f0902a0;
    public static final int create_prediction_fragment_container = 0x7f0902a1;
    public static final int create_prediction_title1_text = 0x7f0902a5;
    public static final int create_prediction_title2_text = 0x7f0902a6;
    public static final int create_prediction_title_text = 0x7f0902a7;
    public static final int cvv_number_ll = 0x7f0902ad;
    public static final int cvv_number_title_tv = 0x7f0902ae;
    public static final int date_number_title_tv = 0x7f0902b5;
    public static final int date_of_birth_layout_ll = 0x7f0902b7;
    public static final int deposit_page_loading = 0x7f0902ca;
    public static final int details_black_team_container2 = 0x7f0902d4;
    public static final int details_data_centre_live = 0x7f0902d8;
    public static final int details_live_webview_loading = 0x7f0902e1;
    public static final int details_menu_container_hover = 0x7f0902e8;
    public static final int details_stat_off = 0x7f0902f6;
    public static final int details_white_away_team = 0x7f0902fb;
    public static final int details_white_close_icon = 0x7f0902fd;
    public static final int details_white_close_icon_comment = 0x7f0902fe;
    public static final int details_white_close_icon_comment_live = 0x7f0902ff;
    public static final int details_white_comment_icon_live_hover = 0x7f090302;
    public static final int details_white_home_team = 0x7f090304;
    public static final int details_white_tab = 0x7f090307;
    public static final int details_white_tab_comment = 0x7f090308;
    public static final int details_white_tab_comment_live = 0x7f09030a;
    public static final int details_white_tab_comment_live_hover = 0x7f09030b;
    public static final int details_white_tab_icon = 0x7f09030c;
    public static final int details_white_tab_stats = 0x7f09030d;
    public static final int details_white_team_container_hover = 0x7f09030f;
    public static final int details_white_team_container_top = 0x7f090310;
    /**
     * This name holds a capital R, and it gets 0x317, below dialog_ad_close_iv at 0x318. Uppercase
     * letters (0x41 to 0x5A) sort before lowercase ones, so every dialog_ name with a capital
     * after the underscore comes ahead of all lowercase dialog_ names.
     */
    public static final int dialog_Register_Present_Bonus = 0x7f090317;
    public static final int dialog_bonus_btn_fir_tv = 0x7f09031c;
    public static final int dialog_bonus_btn_sed_tv = 0x7f09031e;
    public static final int dialog_bonus_btn_thr_ll = 0x7f09031f;
    public static final int dialog_bonus_btn_thr_tv = 0x7f090320;
    public static final int dialog_bvn_error_content_tv = 0x7f090323;
    public static final int dialog_bvn_error_ok_atv = 0x7f090324;
    public static final int dialog_bvn_error_title_tv = 0x7f090325;
    public static final int dialog_bvn_et_ll = 0x7f090326;
    public static final int dialog_bvn_loading_iv = 0x7f090327;
    public static final int dialog_bvn_save_btn_tv = 0x7f090328;
    public static final int dialog_bvn_save_rl = 0x7f090329;
    public static final int dialog_bvn_tips_tv = 0x7f09032a;
    public static final int dialog_call_us_cancel_iv = 0x7f09032d;
    public static final int dialog_call_us_mtn_tv = 0x7f09032e;
    public static final int dialog_call_us_title_tv = 0x7f09032f;
    public static final int dialog_choice_country_ll = 0x7f090331;
    public static final int dialog_choice_country_name_tv = 0x7f090332;
    public static final int dialog_choice_country_rv = 0x7f090333;
    public static final int dialog_choice_female_rl = 0x7f090334;
    public static final int dialog_choice_female_select_iv = 0x7f090335;
    public static final int dialog_choice_male_rl = 0x7f090336;
    public static final int dialog_choice_male_select_iv = 0x7f090337;
    public static final int dialog_close_iv = 0x7f09033a;
    public static final int dialog_confirm_content_ll = 0x7f09033b;
    public static final int dialog_confirm_content_tv = 0x7f09033c;
    public static final int dialog_cvv_btn_ll = 0x7f090342;
    public static final int dialog_explain_content_tv = 0x7f090346;
    public static final int dialog_gifts_check_content_tv = 0x7f090349;
    public static final int dialog_kenya_deposit_call_us_phone_tv = 0x7f09034b;
    public static final int dialog_kenya_pay_bill_close_iv = 0x7f09034f;
    public static final int dialog_kenya_pay_bill_deposit_rv = 0x7f090351;
    public static final int dialog_kenya_pay_bill_deposit_title_tv = 0x7f090352;
    public static final int dialog_login_out_no_btn_tv = 0x7f090353;
    public static final int dialog_login_out_yes_btn_tv = 0x7f090354;
    public static final int dialog_match_reminder_close_iv = 0x7f090355;
    public static final int dialog_new_version_find_cancel_btn_tv = 0x7f090358;
    public static final int dialog_new_version_find_content_tv = 0x7f090359;
    public static final int dialog_new_version_find_update_btn_tv = 0x7f09035a;
    /**
     * This id and dialog_normal_second_btn_tv (0x361) differ only in the case of one letter, yet
     * they are separate constants with separate values. The capital S places this one at 0x35b,
     * ahead of dialog_normal_bottom_ll (0x35c). Passing one of the two ids where a layout used the
     * other will not find that view.
     */
    public static final int dialog_normal_Second_btn_tv = 0x7f09035b;
    public static final int dialog_normal_content_tv = 0x7f09035f;
    public static final int dialog_normal_first_btn_tv = 0x7f090360;
    public static final int dialog_normal_second_btn_tv = 0x7f090361;
    public static final int dialog_opay_btn_tv = 0x7f090364;
    public static final int dialog_opay_content_tv = 0x7f090367;
    public static final int dialog_operator_name_tv = 0x7f090368;
    public static final int dialog_quickteller_btn_deposit = 0x7f09036d;
    public static final int dialog_quickteller_content_all_ll = 0x7f090370;
    public static final int dialog_send_phone_rv = 0x7f090371;
    /**
     * The Uganda deposit call ids give each of two operators its own dividing line, operator name
     * and phone text. call_one_ runs from 0x374 to 0x377 and call_two_ from 0x378 to 0x37b. In
     * each set, dividing_line_rl sorts first and the bare rl last: 'd' before 'o', and '_rl' after
     * '_operator'.
     */
    public static final int dialog_uganda_deposit_call_one_dividing_line_rl = 0x7f090374;
    public static final int dialog_uganda_deposit_call_one_operator_phone_tv = 0x7f090375;
    public static final int dialog_uganda_deposit_call_one_operator_tv = 0x7f090376;
    public static final int dialog_uganda_deposit_call_two_operator_phone_tv = 0x7f090379;
    public static final int dialog_uganda_deposit_call_two_operator_tv = 0x7f09037a;
    public static final int dialog_uganda_deposit_live_chat_rl = 0x7f09037c;
    public static final int dialog_user_info_et = 0x7f09037e;
    public static final int dialog_user_info_tips_tv = 0x7f090383;
    public static final int dialog_ussd_phone_close_iv = 0x7f090386;
    public static final int dialog_ussd_phone_num_tv = 0x7f090387;
    public static final int do_not_receive_the_otp = 0x7f090391;
    /**
     * dot_1 is the lowest of the dot run at 0x7f090392. The ids next to it on either side come
     * from different name stems: do_not_receive_the_otp at 0x391 below, and down at 0x397 above
     * dot_line. This is because "do_" and "dow" sort around "dot".
     */
    public static final int dot_1 = 0x7f090392;
    public static final int dot_4 = 0x7f090395;
    public static final int dot_line = 0x7f090396;
    public static final int down = 0x7f090397;
    public static final int drawer_layout_main = 0x7f0903a2;
    public static final int edit_error_tip = 0x7f0903a7;
    public static final int et_email = 0x7f0903b7;
    public static final int et_id_numnber = 0x7f0903bb;
    public static final int et_nin = 0x7f0903c0;
    public static final int et_surname_name = 0x7f0903d1;
    public static final int expiry_date_des_tv = 0x7f0903d9;
    public static final int expiry_erro_tv = 0x7f0903da;
    public static final int expiry_number_et = 0x7f0903db;
    public static final int expiry_number_ll = 0x7f0903dc;
    public static final int expiry_number_title_tv = 0x7f0903dd;
    public static final int favorite_tip_image = 0x7f0903e3;
    public static final int favorite_tip_text = 0x7f0903e4;
    public static final int featured_match_date_container = 0x7f0903e5;
    public static final int featured_match_middle = 0x7f0903e6;
    public static final int featured_odds_left_anchor = 0x7f0903e7;
    public static final int featured_odds_left_lock = 0x7f0903e8;
    public static final int featured_odds_middle_anchor = 0x7f0903e9;
    public static final int featured_odds_middle_lock = 0x7f0903ea;
    public static final int featured_odds_right_anchor = 0x7f0903eb;
    public static final int featured_odds_right_lock = 0x7f0903ec;
    /**
     * fill (0x3f1) and fill_and_stroke (0x3f5) come just before the find_account_ run that starts
     * at 0x3f8. The shorter name sorts ahead because it is a prefix of the longer one.
     */
    public static final int fill = 0x7f0903f1;
    public static final int fill_and_stroke = 0x7f0903f5;
    /**
     * The first_name_ trio ends the list. first_name_et is 0x416, first_name_ll is 0x417 and
     * first_name_text is 0x418, ordered "et" < "ll" < "text". first_register_close (0x419) and
     * first_register_tip (0x41a) follow, because "register" sorts after "name".
     */
    public static final int first_name_et = 0x7f090416;
}
