/*
 * Holds int constants grouped by name into the nested classes string, dimen, layout and id, and
 * has no logic, state or call order. Each constant is a compile-time constant, so javac copies its
 * value into every class that uses it. That makes them usable as annotation arguments and switch
 * case labels, but a changed value reaches only callers that are recompiled.
 */
package com.lansavik.login;

/**
 * Final, with no declared constructor, so Java supplies a public no-argument one; every member is
 * static and is reached through the class name.
 */
public final class R2 {
    /**
     * Here, as in each nested class, entries are ordered by name in ASCII order rather than by
     * value, and no two constants share a value.
     */
    public static final class string {
        /**
         * The abs__ entries open the class and take the consecutive values 2131166523 to
         * 2131166535 in name order.
         */
        public static final int abs__action_bar_home_description = 2131166523;
        public static final int abs__action_bar_up_description = 2131166524;
        public static final int abs__action_menu_overflow_description = 2131166525;
        public static final int abs__action_mode_done = 2131166526;
        public static final int abs__activity_chooser_view_see_all = 2131166527;
        public static final int abs__activitychooserview_choose_application = 2131166528;
        public static final int abs__searchview_description_clear = 2131166529;
        public static final int abs__searchview_description_query = 2131166530;
        public static final int abs__searchview_description_search = 2131166531;
        public static final int abs__searchview_description_submit = 2131166532;
        public static final int abs__searchview_description_voice = 2131166533;
        public static final int abs__shareactionprovider_share_with = 2131166534;
        public static final int abs__shareactionprovider_share_with_application = 2131166535;
        /**
         * app_name, at 2131165198, sits far below every other value in this class, so no value can
         * be inferred from its neighbours; look each one up by name.
         */
        public static final int app_name = 2131165198;
        public static final int browser_no_found = 2131166536;
        /**
         * Apart from app_name and the abs__ block, values here form two interleaved runs that each
         * rise with name order: one from btn_login at 2131166487 to toast_send_code at 2131166522,
         * and one from browser_no_found at 2131166536 to title_register at 2131166555.
         */
        public static final int btn_login = 2131166487;
        public static final int btn_regist = 2131166488;
        public static final int dialog_msg_registering = 2131166537;
        public static final int empty_text_no_network = 2131166489;
        public static final int hint_register = 2131166538;
        public static final int login_email_hint = 2131166490;
        public static final int login_pass_hint = 2131166491;
        public static final int login_sina = 2131166540;
        public static final int login_tip2 = 2131166492;
        public static final int login_title = 2131166493;
        public static final int login_with_qq = 2131166541;
        public static final int login_with_xinyi = 2131166542;
        public static final int password_not_activated = 2131166494;
        public static final int reg_phone_num = 2131166543;
        public static final int reg_title_phone_num = 2131166544;
        public static final int register_hint_email = 2131166495;
        public static final int register_hint_pass = 2131166496;
        public static final int register_hint_pass_verify = 2131166497;
        public static final int register_now = 2131166545;
        public static final int register_tip1 = 2131166498;
        public static final int register_tip2 = 2131166499;
        public static final int regitst_hint_nickname = 2131166500;
        public static final int tab_login = 2131166501;
        public static final int tab_register = 2131166502;
        public static final int tip_blank_confirm_password = 2131166546;
        public static final int tip_blank_email = 2131166547;
        public static final int tip_blank_key = 2131166548;
        public static final int tip_blank_nickname = 2131166549;
        public static final int tip_blank_password = 2131166550;
        public static final int tip_blank_phone = 2131166551;
        public static final int tip_different_password = 2131166552;
        public static final int tip_standard_password = 2131166553;
        public static final int tip_wait_login = 2131166554;
        public static final int title_register = 2131166555;
        /**
         * Sorts ahead of toast_account_unknown_error because uppercase letters precede lowercase
         * ones in ASCII.
         */
        public static final int toast_Reactivate_success = 2131166503;
        public static final int toast_account_unknown_error = 2131166504;
        public static final int toast_activate_unknown_error = 2131166505;
        public static final int toast_login = 2131166506;
        public static final int toast_login_account_error = 2131166507;
        public static final int toast_login_success = 2131166508;
        public static final int toast_phone_account_error = 2131166509;
        public static final int toast_phone_change_success = 2131166510;
        public static final int toast_phone_register_success = 2131166511;
        public static final int toast_register_blank_info = 2131166512;
        public static final int toast_register_code_count = 2131166513;
        public static final int toast_register_code_error = 2131166514;
        public static final int toast_register_code_interval = 2131166515;
        public static final int toast_register_diff_pass = 2131166516;
        public static final int toast_register_not_email = 2131166517;
        public static final int toast_register_not_phone = 2131166518;
        public static final int toast_register_phone_exist = 2131166519;
        public static final int toast_register_success = 2131166520;
        public static final int toast_register_user_exist = 2131166521;
        public static final int toast_send_code = 2131166522;
    }

    /**
     * The abs__ entries take 2131230720 to 2131230735, except 2131230727, which belongs to
     * activity_horizontal_margin.
     */
    public static final class dimen {
        public static final int abs__action_bar_default_height = 2131230720;
        public static final int abs__action_bar_icon_vertical_padding = 2131230721;
        public static final int abs__action_bar_subtitle_bottom_margin = 2131230722;
        public static final int abs__action_bar_subtitle_text_size = 2131230723;
        public static final int abs__action_bar_subtitle_top_margin = 2131230724;
        public static final int abs__action_bar_title_text_size = 2131230725;
        public static final int abs__action_button_min_width = 2131230726;
        /**
         * In name order, abs__config_prefDialogWidth (2131230730) comes before the two
         * abs__dialog_min_width entries (2131230728 and 2131230729), so values here do not rise
         * with position.
         */
        public static final int abs__config_prefDialogWidth = 2131230730;
        public static final int abs__dialog_min_width_major = 2131230728;
        public static final int abs__dialog_min_width_minor = 2131230729;
        public static final int abs__dropdownitem_icon_width = 2131230731;
        public static final int abs__dropdownitem_text_padding_left = 2131230732;
        public static final int abs__dropdownitem_text_padding_right = 2131230733;
        public static final int abs__search_view_preferred_width = 2131230734;
        public static final int abs__search_view_text_min_width = 2131230735;
        public static final int activity_horizontal_margin = 2131230727;
        /**
         * From container_padding on, values rise with name order: 2131230741 to 2131230754 without
         * a break, then login_padding at 2131230757, and text_size_big, text_size_middle and
         * view_padding at 2131230777, 2131230778 and 2131230781.
         */
        public static final int container_padding = 2131230741;
        public static final int default_circle_indicator_radius = 2131230742;
        public static final int default_circle_indicator_stroke_width = 2131230743;
        public static final int default_line_indicator_gap_width = 2131230744;
        public static final int default_line_indicator_line_width = 2131230745;
        public static final int default_line_indicator_stroke_width = 2131230746;
        public static final int default_title_indicator_clip_padding = 2131230747;
        public static final int default_title_indicator_footer_indicator_height = 2131230748;
        public static final int default_title_indicator_footer_indicator_underline_padding = 2131230749;
        public static final int default_title_indicator_footer_line_height = 2131230750;
        public static final int default_title_indicator_footer_padding = 2131230751;
        public static final int default_title_indicator_text_size = 2131230752;
        public static final int default_title_indicator_title_padding = 2131230753;
        public static final int default_title_indicator_top_padding = 2131230754;
        public static final int login_padding = 2131230757;
        public static final int text_size_big = 2131230777;
        public static final int text_size_middle = 2131230778;
        public static final int view_padding = 2131230781;
    }

    /**
     * The 21 abs__ entries run consecutively from 2130903040 to 2130903060 in name order.
     */
    public static final class layout {
        public static final int abs__action_bar_home = 2130903040;
        public static final int abs__action_bar_tab = 2130903041;
        public static final int abs__action_bar_tab_bar_view = 2130903042;
        public static final int abs__action_bar_title_item = 2130903043;
        public static final int abs__action_menu_item_layout = 2130903044;
        public static final int abs__action_menu_layout = 2130903045;
        public static final int abs__action_mode_bar = 2130903046;
        public static final int abs__action_mode_close_item = 2130903047;
        public static final int abs__activity_chooser_view = 2130903048;
        public static final int abs__activity_chooser_view_list_item = 2130903049;
        public static final int abs__list_menu_item_checkbox = 2130903050;
        public static final int abs__list_menu_item_icon = 2130903051;
        public static final int abs__list_menu_item_radio = 2130903052;
        public static final int abs__popup_menu_item_layout = 2130903053;
        public static final int abs__screen_action_bar = 2130903054;
        public static final int abs__screen_action_bar_overlay = 2130903055;
        public static final int abs__screen_simple = 2130903056;
        public static final int abs__screen_simple_overlay_action_mode = 2130903057;
        public static final int abs__search_dropdown_item_icons_2line = 2130903058;
        public static final int abs__search_view = 2130903059;
        public static final int abs__simple_dropdown_hint = 2130903060;
        /**
         * The remaining entries rise with name order but are not consecutive, going from
         * 2130903113 here up to 2130903201 for sherlock_spinner_item.
         */
        public static final int inc_list_error = 2130903113;
        public static final int layout_activate = 2130903129;
        public static final int layout_common = 2130903136;
        public static final int layout_login = 2130903150;
        public static final int layout_login_all = 2130903151;
        public static final int layout_mail_register = 2130903152;
        public static final int layout_phone_register = 2130903159;
        public static final int layout_register = 2130903163;
        public static final int layout_web = 2130903179;
        public static final int sherlock_spinner_dropdown_item = 2130903200;
        public static final int sherlock_spinner_item = 2130903201;
    }

    /**
     * Unlike in the other classes, the abs__ entries here do not rise with name order:
     * abs__action_bar is 2131492904, while abs__action_bar_container just after it is 2131492903.
     */
    public static final class id {
        public static final int abs__action_bar = 2131492904;
        public static final int abs__action_bar_container = 2131492903;
        public static final int abs__action_bar_subtitle = 2131492889;
        public static final int abs__action_bar_title = 2131492888;
        public static final int abs__action_context_bar = 2131492905;
        public static final int abs__action_menu_divider = 2131492866;
        public static final int abs__action_menu_presenter = 2131492867;
        public static final int abs__action_mode_bar = 2131492909;
        public static final int abs__action_mode_bar_stub = 2131492908;
        public static final int abs__action_mode_close_button = 2131492892;
        public static final int abs__activity_chooser_view_content = 2131492893;
        public static final int abs__checkbox = 2131492900;
        public static final int abs__content = 2131492906;
        public static final int abs__default_activity_button = 2131492896;
        public static final int abs__expand_activities_button = 2131492894;
        public static final int abs__home = 2131492868;
        public static final int abs__icon = 2131492898;
        public static final int abs__image = 2131492895;
        public static final int abs__imageButton = 2131492890;
        public static final int abs__list_item = 2131492897;
        public static final int abs__progress_circular = 2131492869;
        public static final int abs__progress_horizontal = 2131492870;
        public static final int abs__radio = 2131492901;
        public static final int abs__search_badge = 2131492912;
        public static final int abs__search_bar = 2131492911;
        public static final int abs__search_button = 2131492913;
        public static final int abs__search_close_btn = 2131492918;
        public static final int abs__search_edit_frame = 2131492914;
        public static final int abs__search_go_btn = 2131492920;
        public static final int abs__search_mag_icon = 2131492915;
        public static final int abs__search_plate = 2131492916;
        public static final int abs__search_src_text = 2131492917;
        public static final int abs__search_voice_btn = 2131492921;
        public static final int abs__shortcut = 2131492902;
        public static final int abs__split_action_bar = 2131492907;
        public static final int abs__submit_area = 2131492919;
        public static final int abs__textButton = 2131492891;
        public static final int abs__title = 2131492899;
        public static final int abs__up = 2131492871;
        /**
         * Outside the abs__ block, listMode, normal, tabMode, disableHome, homeAsUp, the three
         * show entries, useLogo, wrap_content, none, triangle, underline, bottom, top and
         * edit_query take values from 2131492873 to 2131492910, near the abs__ ones; every other
         * entry is at 2131492985 or above.
         */
        public static final int activate = 2131493269;
        public static final int bottom = 2131492886;
        public static final int check_p = 2131493400;
        public static final int container = 2131492985;
        public static final int disableHome = 2131492876;
        public static final int edit_query = 2131492910;
        public static final int empty_reload = 2131493222;
        public static final int empty_text = 2131493159;
        /**
         * textactivate, activate and reactivate take the consecutive values 2131493268 to
         * 2131493270, and emtpy_icon and empty_reload take 2131493221 and 2131493222.
         */
        public static final int emtpy_icon = 2131493221;
        public static final int homeAsUp = 2131492877;
        public static final int ic_head = 2131493392;
        public static final int ic_sina = 2131493394;
        public static final int indicator = 2131493437;
        public static final int key = 2131493428;
        public static final int listMode = 2131492873;
        public static final int login = 2131493391;
        public static final int login_qq = 2131493395;
        public static final int login_sina = 2131493393;
        public static final int login_user = 2131493396;
        public static final int mail_register = 2131493436;
        public static final int nickname = 2131493398;
        public static final int none = 2131492883;
        public static final int normal = 2131492874;
        public static final int pager = 2131493438;
        public static final int password = 2131493390;
        public static final int password_confirm = 2131493399;
        public static final int phone_register = 2131493435;
        public static final int phonename = 2131493427;
        public static final int reactivate = 2131493270;
        public static final int register = 2131493397;
        public static final int scrollView = 2131493198;
        public static final int showCustom = 2131492878;
        public static final int showHome = 2131492879;
        public static final int showTitle = 2131492880;
        public static final int stub_empty = 2131493526;
        /**
         * tabMode precedes tab_group because 'M' sorts before '_' in ASCII.
         */
        public static final int tabMode = 2131492875;
        /**
         * tab_group, phone_register, mail_register, indicator and pager take the consecutive
         * values 2131493434 to 2131493438 in that order.
         */
        public static final int tab_group = 2131493434;
        public static final int text_p = 2131493401;
        public static final int textactivate = 2131493268;
        public static final int top = 2131492887;
        public static final int triangle = 2131492884;
        public static final int underline = 2131492885;
        public static final int useLogo = 2131492881;
        public static final int userkey = 2131493429;
        /**
         * username starts a run of 13 consecutive values, 2131493389 to 2131493401, taken in order
         * by username, password, login, ic_head, login_sina, ic_sina, login_qq, login_user,
         * register, nickname, password_confirm, check_p and text_p.
         */
        public static final int username = 2131493389;
        /**
         * web_content, web and stub_empty take the consecutive values 2131493524 to 2131493526 in
         * that order.
         */
        public static final int web = 2131493525;
        public static final int web_content = 2131493524;
        public static final int wrap_content = 2131492882;
    }
}
