package com.taltanix.japanesephrases;

public final class R {
  public static final class drawable {
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;

    public static final int abc_action_bar_item_background_material = 2131230728;

    public static final int abc_btn_borderless_material = 2131230729;

    public static final int abc_btn_check_material = 2131230730;

    public static final int abc_btn_check_material_anim = 2131230731;

    public static final int abc_btn_check_to_on_mtrl_000 = 2131230732;

    public static final int abc_btn_check_to_on_mtrl_015 = 2131230733;

    public static final int abc_btn_colored_material = 2131230734;

    public static final int abc_btn_default_mtrl_shape = 2131230735;

    public static final int abc_btn_radio_material = 2131230736;

    public static final int abc_btn_radio_material_anim = 2131230737;

    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230738;

    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230739;

    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230740;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230741;

    public static final int abc_cab_background_internal_bg = 2131230742;

    public static final int abc_cab_background_top_material = 2131230743;

    public static final int abc_cab_background_top_mtrl_alpha = 2131230744;

    public static final int abc_control_background_material = 2131230745;

    public static final int abc_dialog_material_background = 2131230746;

    public static final int abc_edit_text_material = 2131230747;

    public static final int abc_ic_ab_back_material = 2131230748;

    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230749;

    public static final int abc_ic_clear_material = 2131230750;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230751;

    public static final int abc_ic_go_search_api_material = 2131230752;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230753;

    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230754;

    public static final int abc_ic_menu_overflow_material = 2131230755;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230756;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230757;

    public static final int abc_ic_menu_share_mtrl_alpha = 2131230758;

    public static final int abc_ic_search_api_material = 2131230759;

    public static final int abc_ic_voice_search_api_material = 2131230760;

    public static final int abc_item_background_holo_dark = 2131230761;

    public static final int abc_item_background_holo_light = 2131230762;

    public static final int abc_list_divider_material = 2131230763;

    public static final int abc_list_divider_mtrl_alpha = 2131230764;

    public static final int abc_list_focused_holo = 2131230765;

    public static final int abc_list_longpressed_holo = 2131230766;

    public static final int abc_list_pressed_holo_dark = 2131230767;

    public static final int abc_list_pressed_holo_light = 2131230768;

    public static final int abc_list_selector_background_transition_holo_dark = 2131230769;

    public static final int abc_list_selector_background_transition_holo_light = 2131230770;

    public static final int abc_list_selector_disabled_holo_dark = 2131230771;

    public static final int abc_list_selector_disabled_holo_light = 2131230772;

    public static final int abc_list_selector_holo_dark = 2131230773;

    public static final int abc_list_selector_holo_light = 2131230774;

    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230775;

    public static final int abc_popup_background_mtrl_mult = 2131230776;

    public static final int abc_ratingbar_indicator_material = 2131230777;

    public static final int abc_ratingbar_material = 2131230778;

    public static final int abc_ratingbar_small_material = 2131230779;

    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230780;

    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230781;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230782;

    public static final int abc_scrubber_primary_mtrl_alpha = 2131230783;

    public static final int abc_scrubber_track_mtrl_alpha = 2131230784;

    public static final int abc_seekbar_thumb_material = 2131230785;

    public static final int abc_seekbar_tick_mark_material = 2131230786;

    public static final int abc_seekbar_track_material = 2131230787;

    public static final int abc_spinner_mtrl_am_alpha = 2131230788;

    public static final int abc_spinner_textfield_background_material = 2131230789;

    public static final int abc_star_black_48dp = 2131230790;

    public static final int abc_star_half_black_48dp = 2131230791;

    public static final int abc_switch_thumb_material = 2131230792;

    public static final int abc_switch_track_mtrl_alpha = 2131230793;

    public static final int abc_tab_indicator_material = 2131230794;

    public static final int abc_tab_indicator_mtrl_alpha = 2131230795;

    public static final int abc_text_cursor_material = 2131230796;

    public static final int abc_text_select_handle_left_mtrl = 2131230797;

    public static final int abc_text_select_handle_middle_mtrl = 2131230798;

    public static final int abc_text_select_handle_right_mtrl = 2131230799;

    public static final int abc_textfield_activated_mtrl_alpha = 2131230800;

    public static final int abc_textfield_default_mtrl_alpha = 2131230801;

    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230802;

    public static final int abc_textfield_search_default_mtrl_alpha = 2131230803;

    public static final int abc_textfield_search_material = 2131230804;

    public static final int abc_vector_test = 2131230805;

    public static final int admob_close_button_black_circle_white_cross = 2131230806;

    public static final int admob_close_button_white_circle_black_cross = 2131230807;

    public static final int avd_hide_password = 2131230808;

    public static final int avd_show_password = 2131230809;

    public static final int background = 2131230810;

    public static final int background_button = 2131230811;

    public static final int background_circle = 2131230812;

    public static final int bannerword = 2131230813;

    public static final int bg = 2131230814;

    public static final int bg_fireworks = 2131230815;

    public static final int bg_oh_ye = 2131230816;

    public static final int bg_splash = 2131230817;

    public static final int black_background = 2131230818;

    public static final int btn_checkbox_checked_mtrl = 2131230819;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230820;

    public static final int btn_checkbox_unchecked_mtrl = 2131230821;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230822;

    public static final int btn_radio_off_mtrl = 2131230823;

    public static final int btn_radio_off_to_on_mtrl_animation = 2131230824;

    public static final int btn_radio_on_mtrl = 2131230825;

    public static final int btn_radio_on_to_off_mtrl_animation = 2131230826;

    public static final int button_radius = 2131230827;

    public static final int button_radius_gray = 2131230828;

    public static final int button_radius_orange = 2131230829;

    public static final int button_radius_white = 2131230830;

    public static final int button_shape = 2131230831;

    public static final int button_shape_normal = 2131230832;

    public static final int button_shape_pressed = 2131230833;

    public static final int ca_left = 2131230834;

    public static final int ca_right = 2131230835;

    public static final int cancel_clear = 2131230836;

    public static final int cancel_x = 2131230837;

    public static final int circle_white_btn = 2131230838;

    public static final int closededit = 2131230839;

    public static final int common_full_open_on_phone = 2131230840;

    public static final int common_google_signin_btn_icon_dark = 2131230841;

    public static final int common_google_signin_btn_icon_dark_focused = 2131230842;

    public static final int common_google_signin_btn_icon_dark_normal = 2131230843;

    public static final int common_google_signin_btn_icon_dark_normal_background = 2131230844;

    public static final int common_google_signin_btn_icon_disabled = 2131230845;

    public static final int common_google_signin_btn_icon_light = 2131230846;

    public static final int common_google_signin_btn_icon_light_focused = 2131230847;

    public static final int common_google_signin_btn_icon_light_normal = 2131230848;

    public static final int common_google_signin_btn_icon_light_normal_background = 2131230849;

    public static final int common_google_signin_btn_text_dark = 2131230850;

    public static final int common_google_signin_btn_text_dark_focused = 2131230851;

    public static final int common_google_signin_btn_text_dark_normal = 2131230852;

    public static final int common_google_signin_btn_text_dark_normal_background = 2131230853;

    public static final int common_google_signin_btn_text_disabled = 2131230854;

    public static final int common_google_signin_btn_text_light = 2131230855;

    public static final int common_google_signin_btn_text_light_focused = 2131230856;

    public static final int common_google_signin_btn_text_light_normal = 2131230857;

    public static final int common_google_signin_btn_text_light_normal_background = 2131230858;

    public static final int continue_btn = 2131230859;

    public static final int correct_green = 2131230860;

    public static final int date_bg = 2131230861;

    public static final int delete = 2131230862;

    public static final int design_fab_background = 2131230863;

    public static final int design_ic_visibility = 2131230864;

    public static final int design_ic_visibility_off = 2131230865;

    public static final int design_password_eye = 2131230866;

    public static final int design_snackbar_background = 2131230867;

    public static final int disable = 2131230868;

    public static final int download_confirm_background_confirm = 2131230869;

    public static final int download_confirm_background_landscape = 2131230870;

    public static final int download_confirm_background_portrait = 2131230871;

    public static final int enable = 2131230872;

    public static final int gdt_splash_logo = 2131230873;

    public static final int gdt_union = 2131230874;

    public static final int gdticon = 2131230875;

    public static final int googleg_disabled_color_18 = 2131230876;

    public static final int googleg_standard_color_18 = 2131230877;

    public static final int gray_radius = 2131230878;

    public static final int green_line = 2131230879;

    public static final int group_5 = 2131230880;

    public static final int h_a = 2131230881;

    public static final int h_a_history = 2131230882;

    public static final int h_a_strokes = 2131230883;

    public static final int h_a_tips_en = 2131230884;

    public static final int h_chi = 2131230885;

    public static final int h_chi_history = 2131230886;

    public static final int h_chi_strokes = 2131230887;

    public static final int h_chi_tips_en = 2131230888;

    public static final int h_e = 2131230889;

    public static final int h_e_history = 2131230890;

    public static final int h_e_strokes = 2131230891;

    public static final int h_e_tips_en = 2131230892;

    public static final int h_fu = 2131230893;

    public static final int h_fu_history = 2131230894;

    public static final int h_fu_strokes = 2131230895;

    public static final int h_fu_tips_en = 2131230896;

    public static final int h_ha = 2131230897;

    public static final int h_ha_history = 2131230898;

    public static final int h_ha_strokes = 2131230899;

    public static final int h_ha_tips_en = 2131230900;

    public static final int h_he = 2131230901;

    public static final int h_he_history = 2131230902;

    public static final int h_he_strokes = 2131230903;

    public static final int h_he_tips_en = 2131230904;

    public static final int h_hi = 2131230905;

    public static final int h_hi_history = 2131230906;

    public static final int h_hi_strokes = 2131230907;

    public static final int h_hi_tips_en = 2131230908;

    public static final int h_ho = 2131230909;

    public static final int h_ho_history = 2131230910;

    public static final int h_ho_strokes = 2131230911;

    public static final int h_ho_tips_en = 2131230912;

    public static final int h_i = 2131230913;

    public static final int h_i_history = 2131230914;

    public static final int h_i_strokes = 2131230915;

    public static final int h_i_tips_en = 2131230916;

    public static final int h_ka = 2131230917;

    public static final int h_ka_history = 2131230918;

    public static final int h_ka_strokes = 2131230919;

    public static final int h_ka_tips_en = 2131230920;

    public static final int h_ke = 2131230921;

    public static final int h_ke_history = 2131230922;

    public static final int h_ke_strokes = 2131230923;

    public static final int h_ke_tips_en = 2131230924;

    public static final int h_ki = 2131230925;

    public static final int h_ki_history = 2131230926;

    public static final int h_ki_strokes = 2131230927;

    public static final int h_ki_tips_en = 2131230928;

    public static final int h_ko = 2131230929;

    public static final int h_ko_history = 2131230930;

    public static final int h_ko_strokes = 2131230931;

    public static final int h_ko_tips_en = 2131230932;

    public static final int h_ku = 2131230933;

    public static final int h_ku_history = 2131230934;

    public static final int h_ku_strokes = 2131230935;

    public static final int h_ku_tips_en = 2131230936;

    public static final int h_ma = 2131230937;

    public static final int h_ma_history = 2131230938;

    public static final int h_ma_strokes = 2131230939;

    public static final int h_ma_tips_en = 2131230940;

    public static final int h_me = 2131230941;

    public static final int h_me_history = 2131230942;

    public static final int h_me_strokes = 2131230943;

    public static final int h_me_tips_en = 2131230944;

    public static final int h_mi = 2131230945;

    public static final int h_mi_history = 2131230946;

    public static final int h_mi_strokes = 2131230947;

    public static final int h_mi_tips_en = 2131230948;

    public static final int h_mo = 2131230949;

    public static final int h_mo_history = 2131230950;

    public static final int h_mo_strokes = 2131230951;

    public static final int h_mo_tips_en = 2131230952;

    public static final int h_mu = 2131230953;

    public static final int h_mu_history = 2131230954;

    public static final int h_mu_strokes = 2131230955;

    public static final int h_mu_tips_en = 2131230956;

    public static final int h_n = 2131230957;

    public static final int h_n_history = 2131230958;

    public static final int h_n_strokes = 2131230959;

    public static final int h_n_tips_en = 2131230960;

    public static final int h_na = 2131230961;

    public static final int h_na_history = 2131230962;

    public static final int h_na_strokes = 2131230963;

    public static final int h_na_tips_en = 2131230964;

    public static final int h_ne = 2131230965;

    public static final int h_ne_history = 2131230966;

    public static final int h_ne_strokes = 2131230967;

    public static final int h_ne_tips_en = 2131230968;

    public static final int h_ni = 2131230969;

    public static final int h_ni_history = 2131230970;

    public static final int h_ni_strokes = 2131230971;

    public static final int h_ni_tips_en = 2131230972;

    public static final int h_no = 2131230973;

    public static final int h_no_history = 2131230974;

    public static final int h_no_strokes = 2131230975;

    public static final int h_no_tips_en = 2131230976;

    public static final int h_nu = 2131230977;

    public static final int h_nu_history = 2131230978;

    public static final int h_nu_strokes = 2131230979;

    public static final int h_nu_tips_en = 2131230980;

    public static final int h_o = 2131230981;

    public static final int h_o_history = 2131230982;

    public static final int h_o_strokes = 2131230983;

    public static final int h_o_tips_en = 2131230984;

    public static final int h_ra = 2131230985;

    public static final int h_ra_history = 2131230986;

    public static final int h_ra_strokes = 2131230987;

    public static final int h_ra_tips_en = 2131230988;

    public static final int h_re = 2131230989;

    public static final int h_re_history = 2131230990;

    public static final int h_re_strokes = 2131230991;

    public static final int h_re_tips_en = 2131230992;

    public static final int h_ri = 2131230993;

    public static final int h_ri_history = 2131230994;

    public static final int h_ri_strokes = 2131230995;

    public static final int h_ri_tips_en = 2131230996;

    public static final int h_ro = 2131230997;

    public static final int h_ro_history = 2131230998;

    public static final int h_ro_strokes = 2131230999;

    public static final int h_ro_tips_en = 2131231000;

    public static final int h_ru = 2131231001;

    public static final int h_ru_history = 2131231002;

    public static final int h_ru_strokes = 2131231003;

    public static final int h_ru_tips_en = 2131231004;

    public static final int h_sa = 2131231005;

    public static final int h_sa_history = 2131231006;

    public static final int h_sa_strokes = 2131231007;

    public static final int h_sa_tips_en = 2131231008;

    public static final int h_se = 2131231009;

    public static final int h_se_history = 2131231010;

    public static final int h_se_strokes = 2131231011;

    public static final int h_se_tips_en = 2131231012;

    public static final int h_shi = 2131231013;

    public static final int h_shi_history = 2131231014;

    public static final int h_shi_strokes = 2131231015;

    public static final int h_shi_tips_en = 2131231016;

    public static final int h_so = 2131231017;

    public static final int h_so_history = 2131231018;

    public static final int h_so_strokes = 2131231019;

    public static final int h_so_tips_en = 2131231020;

    public static final int h_su = 2131231021;

    public static final int h_su_history = 2131231022;

    public static final int h_su_strokes = 2131231023;

    public static final int h_su_tips_en = 2131231024;

    public static final int h_ta = 2131231025;

    public static final int h_ta_history = 2131231026;

    public static final int h_ta_strokes = 2131231027;

    public static final int h_ta_tips_en = 2131231028;

    public static final int h_te = 2131231029;

    public static final int h_te_history = 2131231030;

    public static final int h_te_strokes = 2131231031;

    public static final int h_te_tips_en = 2131231032;

    public static final int h_to = 2131231033;

    public static final int h_to_history = 2131231034;

    public static final int h_to_strokes = 2131231035;

    public static final int h_to_tips_en = 2131231036;

    public static final int h_tsu = 2131231037;

    public static final int h_tsu_history = 2131231038;

    public static final int h_tsu_strokes = 2131231039;

    public static final int h_tsu_tips_en = 2131231040;

    public static final int h_u = 2131231041;

    public static final int h_u_history = 2131231042;

    public static final int h_u_strokes = 2131231043;

    public static final int h_u_tips_en = 2131231044;

    public static final int h_wa = 2131231045;

    public static final int h_wa_history = 2131231046;

    public static final int h_wa_strokes = 2131231047;

    public static final int h_wa_tips_en = 2131231048;

    public static final int h_wo = 2131231049;

    public static final int h_wo_history = 2131231050;

    public static final int h_wo_strokes = 2131231051;

    public static final int h_wo_tips_en = 2131231052;

    public static final int h_ya = 2131231053;

    public static final int h_ya_history = 2131231054;

    public static final int h_ya_strokes = 2131231055;

    public static final int h_ya_tips_en = 2131231056;

    public static final int h_yo = 2131231057;

    public static final int h_yo_history = 2131231058;

    public static final int h_yo_strokes = 2131231059;

    public static final int h_yo_tips_en = 2131231060;

    public static final int h_yu = 2131231061;

    public static final int h_yu_history = 2131231062;

    public static final int h_yu_strokes = 2131231063;

    public static final int h_yu_tips_en = 2131231064;

    public static final int handwriting_audio_play = 2131231065;

    public static final int heart = 2131231066;

    public static final int ic_clock_black_24dp = 2131231067;

    public static final int ic_download_confirm_close = 2131231068;

    public static final int ic_download_file = 2131231069;

    public static final int ic_keyboard_arrow_down_black_18dp = 2131231070;

    public static final int ic_keyboard_arrow_down_black_24dp = 2131231071;

    public static final int ic_keyboard_arrow_up_black_18dp = 2131231072;

    public static final int ic_keyboard_black_24dp = 2131231073;

    public static final int ic_launcher = 2131231074;

    public static final int ic_launcher_background = 2131231075;

    public static final int ic_launcher_foreground = 2131231076;

    public static final int ic_learn_kana_deatil_play = 2131231077;

    public static final int ic_learn_kana_deatil_play_audio = 2131231078;

    public static final int ic_learn_kana_deatil_play_pressed = 2131231079;

    public static final int ic_m3_chip_check = 2131231080;

    public static final int ic_m3_chip_checked_circle = 2131231081;

    public static final int ic_m3_chip_close = 2131231082;

    public static final int ic_mtrl_checked_circle = 2131231083;

    public static final int ic_mtrl_chip_checked_black = 2131231084;

    public static final int ic_mtrl_chip_checked_circle = 2131231085;

    public static final int ic_mtrl_chip_close_circle = 2131231086;

    public static final int ic_nav_download_file = 2131231087;

    public static final int icon_0 = 2131231088;

    public static final int icon_0_gray = 2131231089;

    public static final int icon_1 = 2131231090;

    public static final int icon_10 = 2131231091;

    public static final int icon_10_gray = 2131231092;

    public static final int icon_11 = 2131231093;

    public static final int icon_11_gray = 2131231094;

    public static final int icon_12 = 2131231095;

    public static final int icon_12_gray = 2131231096;

    public static final int icon_13 = 2131231097;

    public static final int icon_13_gray = 2131231098;

    public static final int icon_14 = 2131231099;

    public static final int icon_141 = 2131231100;

    public static final int icon_141_gray = 2131231101;

    public static final int icon_14_gray = 2131231102;

    public static final int icon_15 = 2131231103;

    public static final int icon_15_gray = 2131231104;

    public static final int icon_16 = 2131231105;

    public static final int icon_16_gray = 2131231106;

    public static final int icon_17 = 2131231107;

    public static final int icon_17_gray = 2131231108;

    public static final int icon_18 = 2131231109;

    public static final int icon_18_gray = 2131231110;

    public static final int icon_19 = 2131231111;

    public static final int icon_19_gray = 2131231112;

    public static final int icon_1_gray = 2131231113;

    public static final int icon_2 = 2131231114;

    public static final int icon_20 = 2131231115;

    public static final int icon_20_gray = 2131231116;

    public static final int icon_21 = 2131231117;

    public static final int icon_21_gray = 2131231118;

    public static final int icon_22 = 2131231119;

    public static final int icon_22_gray = 2131231120;

    public static final int icon_23 = 2131231121;

    public static final int icon_23_gray = 2131231122;

    public static final int icon_24 = 2131231123;

    public static final int icon_24_gray = 2131231124;

    public static final int icon_25 = 2131231125;

    public static final int icon_25_gray = 2131231126;

    public static final int icon_26 = 2131231127;

    public static final int icon_26_gray = 2131231128;

    public static final int icon_27 = 2131231129;

    public static final int icon_27_gray = 2131231130;

    public static final int icon_28 = 2131231131;

    public static final int icon_28_gray = 2131231132;

    public static final int icon_29 = 2131231133;

    public static final int icon_29_gray = 2131231134;

    public static final int icon_2_gray = 2131231135;

    public static final int icon_3 = 2131231136;

    public static final int icon_30 = 2131231137;

    public static final int icon_30_gray = 2131231138;

    public static final int icon_3_gray = 2131231139;

    public static final int icon_4 = 2131231140;

    public static final int icon_4_gray = 2131231141;

    public static final int icon_5 = 2131231142;

    public static final int icon_5_gray = 2131231143;

    public static final int icon_6 = 2131231144;

    public static final int icon_6_gray = 2131231145;

    public static final int icon_7 = 2131231146;

    public static final int icon_7_gray = 2131231147;

    public static final int icon_8 = 2131231148;

    public static final int icon_8_gray = 2131231149;

    public static final int icon_9 = 2131231150;

    public static final int icon_9_gray = 2131231151;

    public static final int ig_check_bg = 2131231152;

    public static final int ig_uncheck_bg = 2131231153;

    public static final int item_mute = 2131231154;

    public static final int jz_add_volume = 2131231155;

    public static final int jz_back_normal = 2131231156;

    public static final int jz_back_pressed = 2131231157;

    public static final int jz_back_tiny_normal = 2131231158;

    public static final int jz_back_tiny_pressed = 2131231159;

    public static final int jz_backward_icon = 2131231160;

    public static final int jz_battery_level_10 = 2131231161;

    public static final int jz_battery_level_100 = 2131231162;

    public static final int jz_battery_level_30 = 2131231163;

    public static final int jz_battery_level_50 = 2131231164;

    public static final int jz_battery_level_70 = 2131231165;

    public static final int jz_battery_level_90 = 2131231166;

    public static final int jz_bottom_bg = 2131231167;

    public static final int jz_bottom_progress = 2131231168;

    public static final int jz_bottom_seek_poster = 2131231169;

    public static final int jz_bottom_seek_progress = 2131231170;

    public static final int jz_brightness_video = 2131231171;

    public static final int jz_clarity_popwindow_bg = 2131231172;

    public static final int jz_click_back_selector = 2131231173;

    public static final int jz_click_back_tiny_selector = 2131231174;

    public static final int jz_click_pause_selector = 2131231175;

    public static final int jz_click_play_selector = 2131231176;

    public static final int jz_click_replay_selector = 2131231177;

    public static final int jz_click_share_selector = 2131231178;

    public static final int jz_close_volume = 2131231179;

    public static final int jz_dialog_progress = 2131231180;

    public static final int jz_dialog_progress_bg = 2131231181;

    public static final int jz_enlarge = 2131231182;

    public static final int jz_forward_icon = 2131231183;

    public static final int jz_loading = 2131231184;

    public static final int jz_loading_bg = 2131231185;

    public static final int jz_pause_normal = 2131231186;

    public static final int jz_pause_pressed = 2131231187;

    public static final int jz_play_normal = 2131231188;

    public static final int jz_play_pressed = 2131231189;

    public static final int jz_restart_normal = 2131231190;

    public static final int jz_restart_pressed = 2131231191;

    public static final int jz_retry = 2131231192;

    public static final int jz_seek_poster_normal = 2131231193;

    public static final int jz_seek_poster_pressed = 2131231194;

    public static final int jz_share_normal = 2131231195;

    public static final int jz_share_pressed = 2131231196;

    public static final int jz_shrink = 2131231197;

    public static final int jz_title_bg = 2131231198;

    public static final int jz_volume_icon = 2131231199;

    public static final int jz_volume_progress_bg = 2131231200;

    public static final int k_a = 2131231201;

    public static final int k_a_history = 2131231202;

    public static final int k_a_strokes = 2131231203;

    public static final int k_a_tips_en = 2131231204;

    public static final int k_chi = 2131231205;

    public static final int k_chi_history = 2131231206;

    public static final int k_chi_strokes = 2131231207;

    public static final int k_chi_tips_en = 2131231208;

    public static final int k_e = 2131231209;

    public static final int k_e_history = 2131231210;

    public static final int k_e_strokes = 2131231211;

    public static final int k_e_tips_en = 2131231212;

    public static final int k_fu = 2131231213;

    public static final int k_fu_history = 2131231214;

    public static final int k_fu_strokes = 2131231215;

    public static final int k_fu_tips_en = 2131231216;

    public static final int k_ha = 2131231217;

    public static final int k_ha_history = 2131231218;

    public static final int k_ha_strokes = 2131231219;

    public static final int k_ha_tips_en = 2131231220;

    public static final int k_he = 2131231221;

    public static final int k_he_history = 2131231222;

    public static final int k_he_strokes = 2131231223;

    public static final int k_he_tips_en = 2131231224;

    public static final int k_hi = 2131231225;

    public static final int k_hi_history = 2131231226;

    public static final int k_hi_strokes = 2131231227;

    public static final int k_hi_tips_en = 2131231228;

    public static final int k_ho = 2131231229;

    public static final int k_ho_history = 2131231230;

    public static final int k_ho_strokes = 2131231231;

    public static final int k_ho_tips_en = 2131231232;

    public static final int k_i = 2131231233;

    public static final int k_i_history = 2131231234;

    public static final int k_i_strokes = 2131231235;

    public static final int k_i_tips_en = 2131231236;

    public static final int k_ka = 2131231237;

    public static final int k_ka_history = 2131231238;

    public static final int k_ka_strokes = 2131231239;

    public static final int k_ka_tips_en = 2131231240;

    public static final int k_ke = 2131231241;

    public static final int k_ke_history = 2131231242;

    public static final int k_ke_strokes = 2131231243;

    public static final int k_ke_tips_en = 2131231244;

    public static final int k_ki = 2131231245;

    public static final int k_ki_history = 2131231246;

    public static final int k_ki_strokes = 2131231247;

    public static final int k_ki_tips_en = 2131231248;

    public static final int k_ko = 2131231249;

    public static final int k_ko_history = 2131231250;

    public static final int k_ko_strokes = 2131231251;

    public static final int k_ko_tips_en = 2131231252;

    public static final int k_ku = 2131231253;

    public static final int k_ku_history = 2131231254;

    public static final int k_ku_strokes = 2131231255;

    public static final int k_ku_tips_en = 2131231256;

    public static final int k_ma = 2131231257;

    public static final int k_ma_history = 2131231258;

    public static final int k_ma_strokes = 2131231259;

    public static final int k_ma_tips_en = 2131231260;

    public static final int k_me = 2131231261;

    public static final int k_me_history = 2131231262;

    public static final int k_me_strokes = 2131231263;

    public static final int k_me_tips_en = 2131231264;

    public static final int k_mi = 2131231265;

    public static final int k_mi_history = 2131231266;

    public static final int k_mi_strokes = 2131231267;

    public static final int k_mi_tips_en = 2131231268;

    public static final int k_mo = 2131231269;

    public static final int k_mo_history = 2131231270;

    public static final int k_mo_strokes = 2131231271;

    public static final int k_mo_tips_en = 2131231272;

    public static final int k_mu = 2131231273;

    public static final int k_mu_history = 2131231274;

    public static final int k_mu_strokes = 2131231275;

    public static final int k_mu_tips_en = 2131231276;

    public static final int k_n = 2131231277;

    public static final int k_n_history = 2131231278;

    public static final int k_n_strokes = 2131231279;

    public static final int k_n_tips_en = 2131231280;

    public static final int k_na = 2131231281;

    public static final int k_na_history = 2131231282;

    public static final int k_na_strokes = 2131231283;

    public static final int k_na_tips_en = 2131231284;

    public static final int k_ne = 2131231285;

    public static final int k_ne_history = 2131231286;

    public static final int k_ne_strokes = 2131231287;

    public static final int k_ne_tips_en = 2131231288;

    public static final int k_ni = 2131231289;

    public static final int k_ni_history = 2131231290;

    public static final int k_ni_strokes = 2131231291;

    public static final int k_ni_tips_en = 2131231292;

    public static final int k_no = 2131231293;

    public static final int k_no_history = 2131231294;

    public static final int k_no_strokes = 2131231295;

    public static final int k_no_tips_en = 2131231296;

    public static final int k_nu = 2131231297;

    public static final int k_nu_history = 2131231298;

    public static final int k_nu_strokes = 2131231299;

    public static final int k_nu_tips_en = 2131231300;

    public static final int k_null = 2131231301;

    public static final int k_o = 2131231302;

    public static final int k_o_history = 2131231303;

    public static final int k_o_strokes = 2131231304;

    public static final int k_o_tips_en = 2131231305;

    public static final int k_ra = 2131231306;

    public static final int k_ra_history = 2131231307;

    public static final int k_ra_strokes = 2131231308;

    public static final int k_ra_tips_en = 2131231309;

    public static final int k_re = 2131231310;

    public static final int k_re_history = 2131231311;

    public static final int k_re_strokes = 2131231312;

    public static final int k_re_tips_en = 2131231313;

    public static final int k_ri = 2131231314;

    public static final int k_ri_history = 2131231315;

    public static final int k_ri_strokes = 2131231316;

    public static final int k_ri_tips_en = 2131231317;

    public static final int k_ro = 2131231318;

    public static final int k_ro_history = 2131231319;

    public static final int k_ro_strokes = 2131231320;

    public static final int k_ro_tips_en = 2131231321;

    public static final int k_ru = 2131231322;

    public static final int k_ru_history = 2131231323;

    public static final int k_ru_strokes = 2131231324;

    public static final int k_ru_tips_en = 2131231325;

    public static final int k_sa = 2131231326;

    public static final int k_sa_history = 2131231327;

    public static final int k_sa_strokes = 2131231328;

    public static final int k_sa_tips_en = 2131231329;

    public static final int k_se = 2131231330;

    public static final int k_se_history = 2131231331;

    public static final int k_se_strokes = 2131231332;

    public static final int k_se_tips_en = 2131231333;

    public static final int k_shi = 2131231334;

    public static final int k_shi_history = 2131231335;

    public static final int k_shi_strokes = 2131231336;

    public static final int k_shi_tips_en = 2131231337;

    public static final int k_so = 2131231338;

    public static final int k_so_history = 2131231339;

    public static final int k_so_strokes = 2131231340;

    public static final int k_so_tips_en = 2131231341;

    public static final int k_su = 2131231342;

    public static final int k_su_history = 2131231343;

    public static final int k_su_strokes = 2131231344;

    public static final int k_su_tips_en = 2131231345;

    public static final int k_ta = 2131231346;

    public static final int k_ta_history = 2131231347;

    public static final int k_ta_strokes = 2131231348;

    public static final int k_ta_tips_en = 2131231349;

    public static final int k_te = 2131231350;

    public static final int k_te_history = 2131231351;

    public static final int k_te_strokes = 2131231352;

    public static final int k_te_tips_en = 2131231353;

    public static final int k_to = 2131231354;

    public static final int k_to_history = 2131231355;

    public static final int k_to_strokes = 2131231356;

    public static final int k_to_tips_en = 2131231357;

    public static final int k_tsu = 2131231358;

    public static final int k_tsu_history = 2131231359;

    public static final int k_tsu_strokes = 2131231360;

    public static final int k_tsu_tips_en = 2131231361;

    public static final int k_u = 2131231362;

    public static final int k_u_history = 2131231363;

    public static final int k_u_strokes = 2131231364;

    public static final int k_u_tips_en = 2131231365;

    public static final int k_wa = 2131231366;

    public static final int k_wa_history = 2131231367;

    public static final int k_wa_strokes = 2131231368;

    public static final int k_wa_tips_en = 2131231369;

    public static final int k_wo = 2131231370;

    public static final int k_wo_history = 2131231371;

    public static final int k_wo_strokes = 2131231372;

    public static final int k_wo_tips_en = 2131231373;

    public static final int k_ya = 2131231374;

    public static final int k_ya_history = 2131231375;

    public static final int k_ya_strokes = 2131231376;

    public static final int k_ya_tips_en = 2131231377;

    public static final int k_yo = 2131231378;

    public static final int k_yo_history = 2131231379;

    public static final int k_yo_strokes = 2131231380;

    public static final int k_yo_tips_en = 2131231381;

    public static final int k_yu = 2131231382;

    public static final int k_yu_history = 2131231383;

    public static final int k_yu_strokes = 2131231384;

    public static final int k_yu_tips_en = 2131231385;

    public static final int learn_kana_detail_btn = 2131231386;

    public static final int left_shadow = 2131231387;

    public static final int letter_mute_gray = 2131231388;

    public static final int letter_mute_white = 2131231389;

    public static final int line_green = 2131231390;

    public static final int list_arrow = 2131231391;

    public static final int list_item_background = 2131231392;

    public static final int m3_appbar_background = 2131231393;

    public static final int m3_popupmenu_background_overlay = 2131231394;

    public static final int m3_radiobutton_ripple = 2131231395;

    public static final int m3_selection_control_ripple = 2131231396;

    public static final int m3_tabs_background = 2131231397;

    public static final int m3_tabs_line_indicator = 2131231398;

    public static final int m3_tabs_rounded_line_indicator = 2131231399;

    public static final int m3_tabs_transparent_background = 2131231400;

    public static final int main_bottom_feed = 2131231401;

    public static final int main_bottom_feed_press = 2131231402;

    public static final int main_bottom_home_normal = 2131231403;

    public static final int main_bottom_home_press = 2131231404;

    public static final int main_bottom_mine_normal = 2131231405;

    public static final int main_bottom_mine_press = 2131231406;

    public static final int main_bottom_player_normal = 2131231407;

    public static final int main_bottom_player_press = 2131231408;

    public static final int main_bottom_search_normal = 2131231409;

    public static final int main_bottom_search_normal_press = 2131231410;

    public static final int match_game = 2131231411;

    public static final int material_cursor_drawable = 2131231412;

    public static final int material_ic_calendar_black_24dp = 2131231413;

    public static final int material_ic_clear_black_24dp = 2131231414;

    public static final int material_ic_edit_black_24dp = 2131231415;

    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231416;

    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231417;

    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231418;

    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231419;

    public static final int material_ic_menu_arrow_down_black_24dp = 2131231420;

    public static final int material_ic_menu_arrow_up_black_24dp = 2131231421;

    public static final int mtrl_dialog_background = 2131231422;

    public static final int mtrl_dropdown_arrow = 2131231423;

    public static final int mtrl_ic_arrow_drop_down = 2131231424;

    public static final int mtrl_ic_arrow_drop_up = 2131231425;

    public static final int mtrl_ic_cancel = 2131231426;

    public static final int mtrl_ic_error = 2131231427;

    public static final int mtrl_navigation_bar_item_background = 2131231428;

    public static final int mtrl_popupmenu_background = 2131231429;

    public static final int mtrl_popupmenu_background_overlay = 2131231430;

    public static final int mtrl_tabs_default_indicator = 2131231431;

    public static final int nav_back = 2131231432;

    public static final int nav_info = 2131231433;

    public static final int navigation_empty_icon = 2131231434;

    public static final int no_banner = 2131231435;

    public static final int notification_action_background = 2131231436;

    public static final int notification_bg = 2131231437;

    public static final int notification_bg_low = 2131231438;

    public static final int notification_bg_low_normal = 2131231439;

    public static final int notification_bg_low_pressed = 2131231440;

    public static final int notification_bg_normal = 2131231441;

    public static final int notification_bg_normal_pressed = 2131231442;

    public static final int notification_icon_background = 2131231443;

    public static final int notification_template_icon_bg = 2131231444;

    public static final int notification_template_icon_low_bg = 2131231445;

    public static final int notification_tile_bg = 2131231446;

    public static final int notify_panel_notification_icon_bg = 2131231447;

    public static final int pause_btn = 2131231448;

    public static final int permission_shape_wait_background = 2131231449;

    public static final int pinkprogress = 2131231450;

    public static final int play_btn = 2131231451;

    public static final int playing_bg = 2131231452;

    public static final int pratice_check = 2131231453;

    public static final int pratice_check_disenable = 2131231454;

    public static final int pratice_check_wrong = 2131231455;

    public static final int pratice_play_again = 2131231456;

    public static final int pratice_select_bg = 2131231457;

    public static final int pratice_select_bg1 = 2131231458;

    public static final int pratice_select_bgcopy = 2131231459;

    public static final int pratice_select_right_bg = 2131231460;

    public static final int pratice_select_wrong_bg = 2131231461;

    public static final int pratice_unselect_bg = 2131231462;

    public static final int privacy_img = 2131231463;

    public static final int pro_purchase_round_bg = 2131231464;

    public static final int pro_title = 2131231465;

    public static final int pronunciation_can_replay = 2131231466;

    public static final int pronunciation_play = 2131231467;

    public static final int pronunciation_pratice = 2131231468;

    public static final int pronunciation_record = 2131231469;

    public static final int pronunciation_record_stop = 2131231470;

    public static final int pronunciation_replay = 2131231471;

    public static final int pronunciation_stop = 2131231472;

    public static final int quiz_pratice = 2131231473;

    public static final int quiz_x = 2131231474;

    public static final int reading_pratice = 2131231475;

    public static final int replay_stroke = 2131231476;

    public static final int role_a = 2131231477;

    public static final int role_b = 2131231478;

    public static final int round_bg = 2131231479;

    public static final int search_history_tag = 2131231480;

    public static final int search_history_tag_u = 2131231481;

    public static final int selected_right = 2131231482;

    public static final int selector_search_tag = 2131231483;

    public static final int settings = 2131231484;

    public static final int shape = 2131231485;

    public static final int shape_bg_call_to_action = 2131231486;

    public static final int shape_bg_countdown = 2131231487;

    public static final int splash = 2131231488;

    public static final int splash_bg = 2131231489;

    public static final int splash_bg_facebook = 2131231490;

    public static final int splash_holder = 2131231491;

    public static final int stroke_select_bg_gray = 2131231492;

    public static final int stroke_select_bg_white = 2131231493;

    public static final int test_custom_background = 2131231494;

    public static final int test_level_drawable = 2131231495;

    public static final int thumb_pronunciation = 2131231496;

    public static final int tooltip_frame_dark = 2131231497;

    public static final int tooltip_frame_light = 2131231498;

    public static final int tt_circle_solid_main = 2131231499;

    public static final int tt_dislike_icon = 2131231500;

    public static final int unlimited_life = 2131231501;

    public static final int usage_example_line = 2131231502;

    public static final int vip_icon = 2131231503;

    public static final int vip_month_round_bg = 2131231504;

    public static final int vip_purchase_btn_bg = 2131231505;

    public static final int vip_quarter_round_bg = 2131231506;

    public static final int vip_rights_full_course = 2131231507;

    public static final int vip_rights_full_lessons = 2131231508;

    public static final int vip_rights_full_letter = 2131231509;

    public static final int vip_rights_full_phrases = 2131231510;

    public static final int vip_rights_no_ads = 2131231511;

    public static final int vip_rights_unlimited_life = 2131231512;

    public static final int vip_round_bg = 2131231513;

    public static final int vip_year_round_bg = 2131231514;

    public static final int voive_gray = 2131231515;

    public static final int white_radius = 2131231516;

    public static final int writing_pratice = 2131231517;

    public static final int zfb = 2131231518;
  }
}
