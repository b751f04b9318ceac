/*
 * Holds integer identifiers as compile-time constants, grouped into nested classes so that other
 * code can name each value with a qualifier, such as WidgetResources.ViewId.cell0, instead of
 * repeating the literal. No class here has methods or instance fields; every member is a public
 * static final int set from a literal, so there is no shared mutable state and no call order to
 * respect. Because each field is a constant variable in Java terms, the compiler copies its value
 * into every class that uses it, and a changed literal reaches only the callers that are
 * recompiled. Several simple names occur in more than one group with different values, and only
 * the qualifier tells them apart.
 */
package com.solrano.widget;

/**
 * Serves only as an outer holder. It declares no fields of its own, and all of its nested classes
 * are static, so no instance of WidgetResources is ever needed to reach a value. Being final, it
 * cannot be subclassed, so the constants are reached only through this class name.
 */
public final class WidgetResources {
    /**
     * Groups identifiers under ViewId. The order of declaration has no effect on any value:
     * ll_menu (2131493519) is declared after item_add (2131493520). Since every constant is a
     * plain int, the compiler accepts a value from String or Layout wherever one of these is
     * expected, so keep the group qualifier visible at the use site.
     */
    public static final class ViewId {
    	 /**
    	  * String.item_text also exists and holds 2131166302, not 2131493224. If both are imported
    	  * statically, the simple name item_text becomes ambiguous, so write ViewId.item_text or
    	  * String.item_text.
    	  */
    	 public static final int item_text =2131493224 ;               
    	 public static final int item_image =	2131493223;                
    	public static final int lv_widget =		2131493176;	     
    	/**
    	 * ll_menu, item_add, item_config, item_config_text and item_more take the consecutive
    	 * values 2131493519 to 2131493523 in that order, even though they are declared in another
    	 * order and split by a blank line.
    	 */
    	public static final int item_config=	2131493521;                       
    	public static final int item_add=		2131493520;	                      
   	 	public static final int ll_menu =		2131493519;	
    	
    	public static final int item_more=2131493523;
    	public static final int item_config_text=2131493522;
        /**
         * String.action_settings shares this name and holds 2131165975.
         */
        public static final int action_settings=2131493599;
        public static final int app_listview = 2131493271;
        public static final int container = 2131492985;
        public static final int exmenu_tools = 2131492987;
        public static final int tools = 2131492986;
        /**
         * widget_icon, widget_name and widget_date are 2131493177 to 2131493179, directly after
         * lv_widget at 2131493176. String.widget_name holds a different value, 2131166482.
         */
        public static final int widget_icon = 2131493177;
        public static final int widget_name = 2131493178;
        public static final int widget_date = 2131493179;
        
        
        public static final int title = 2131493134;
        /**
         * text_widget_save, text_widget_name, input_name and btn_save run from 2131493527 to
         * 2131493530, which is the reverse of their declared order. btn_cancel (2131493146) and
         * title (2131493134) lie well outside that run.
         */
        public static final int btn_save = 2131493530;
        public static final int btn_cancel = 2131493146;
        public static final int input_name = 2131493529;
        public static final int text_widget_name = 2131493528;
        public static final int text_widget_save = 2131493527;
        
        /**
         * parent_list, child_list, tv_weather_source and tv_weather_source_url run consecutively
         * from 2131493050 to 2131493053 in declared order.
         */
        public static final int parent_list = 2131493050;
        public static final int child_list = 2131493051;
        public static final int tv_weather_source = 2131493052;
        public static final int tv_weather_source_url = 2131493053;
        /**
         * From tv_auto_pos at 2131493165 to iv_icon4 at 2131493175 the values leave no gap.
         * lv_weather_city (2131493169) sits below tv_searching (2131493170) even though it is
         * declared after it.
         */
        public static final int seekbutton_auto_pos = 2131493166;	
        public static final int tv_auto_pos = 2131493165;
        public static final int et_key = 2131493167;
        public static final int iv_search = 2131493168;
        public static final int tv_searching = 2131493170;
        public static final int lv_weather_city = 2131493169;
        public static final int lv_weather_icon = 2131493171;
        /**
         * iv_icon1 to iv_icon4 are consecutive, so iv_icon1 + k equals the constant for icon k+1
         * for k from 0 to 3. For example, 2131493172 + 2 = 2131493174, which is iv_icon3. Only the
         * literals hold this relation; nothing in the class enforces it.
         */
        public static final int iv_icon1 = 2131493172;
        public static final int iv_icon2 = 2131493173;
        public static final int iv_icon3 = 2131493174;
        public static final int iv_icon4 = 2131493175;
        public static final int tv_title = 2131493034;
        public static final int item_summary = 2131493242;
        public static final int text_size = 2131493236;
        public static final int more_items = 2131493430;
        /**
         * cell0 to cell35 are thirty-six consecutive values from 2131493061 to 2131493096, so
         * cellN equals cell0 + N. For example, cell12 = 2131493061 + 12 = 2131493073. Editing any
         * one literal breaks that relation without any compile error, so code that derives a cell
         * constant by offset relies on the run staying unbroken.
         */
        public static final int cell0 = 2131493061;
        public static final int cell1 = 2131493062;
        public static final int cell2 = 2131493063;
        public static final int cell3 = 2131493064;
        public static final int cell4 = 2131493065;
        public static final int cell5 = 2131493066;
        public static final int cell6 = 2131493067;
        public static final int cell7 = 2131493068;
        public static final int cell8 = 2131493069;
        public static final int cell9 = 2131493070;
        public static final int cell10 = 2131493071;
        public static final int cell11 = 2131493072;
        public static final int cell12 = 2131493073;
        public static final int cell13 = 2131493074;
        public static final int cell14 = 2131493075;
        public static final int cell15 = 2131493076;
        public static final int cell16 = 2131493077;
        public static final int cell17 = 2131493078;
        public static final int cell18 = 2131493079;
        public static final int cell19 = 2131493080;
        public static final int cell20 = 2131493081;
        public static final int cell21 = 2131493082;
        public static final int cell22 = 2131493083;
        public static final int cell23 = 2131493084;
        public static final int cell24 = 2131493085;
        public static final int cell25 = 2131493086;
        public static final int cell26 = 2131493087;
        public static final int cell27 = 2131493088;
        public static final int cell28 = 2131493089;
        public static final int cell29 = 2131493090;
        public static final int cell30 = 2131493091;
        public static final int cell31 = 2131493092;
        public static final int cell32 = 2131493093;
        public static final int cell33 = 2131493094;
        public static final int cell34 = 2131493095;
        public static final int cell35 = 2131493096;
        /**
         * From change_text at 2131493582 to shadow at 2131493588, each style name sits directly
         * before its checked partner: bold 2131493583 with bold_checked 2131493584, and italics
         * 2131493585 with italic_checked 2131493586. underline_checked at 2131493587 follows them
         * even though it is declared before them.
         */
        public static final int change_text = 2131493582;
        public static final int bold = 2131493583;
        public static final int italics = 2131493585;
        public static final int underline_checked = 2131493587;
        public static final int italic_checked = 2131493586;
        public static final int bold_checked = 2131493584;
        /**
         * hue, saturation, value and alpha each have a seekbar constant one above them: value
         * 2131493544 and value_seekbar 2131493545. hue (2131493540) pairs in the same way with
         * hub_seekbar (2131493541). rgb and rgb_input follow at 2131493548 and 2131493549.
         */
        public static final int value = 2131493544;
        public static final int alpha = 2131493546;
        public static final int alpha_seekbar = 2131493547;
        public static final int rgb = 2131493548;
        public static final int value_seekbar = 2131493545;
        public static final int hub_seekbar = 2131493541;
        public static final int hue = 2131493540;
        public static final int saturation = 2131493542;
        public static final int saturation_seekbar = 2131493543;
        public static final int rgb_input = 2131493549;
        public static final int ll_line_width = 2131493551;
        public static final int linewidth = 2131493552;
        public static final int ll_fill = 2131493555;
        /**
         * choose_pic at 2131493539 opens a run that continues without gaps through the colour,
         * fill, hotspot, move, position, size and text-style constants up to parent_text at
         * 2131493590. The run interleaves with declaration order rather than following it.
         */
        public static final int choose_pic = 2131493539;
        public static final int fill_checked = 2131493556;
        public static final int gradient_checked = 2131493553;
        public static final int shadow_checked = 2131493554;
        public static final int preview_fill = 2131493550;
        /**
         * The four iv_move constants number up, left, right, down (2131493567 to 2131493570), an
         * order that differs from the position_move group further down.
         */
        public static final int iv_move_up = 2131493567;
        public static final int iv_move_left = 2131493568;
        public static final int iv_move_right = 2131493569;
        public static final int iv_move_down = 2131493570;
        public static final int position_x = 2131493571;
        public static final int position_y = 2131493572;
        public static final int move_fast = 2131493573;
        /**
         * position_move_top, bottom, left, right and center run from 2131493574 to 2131493578.
         * position_x (2131493571), position_y (2131493572) and move_fast (2131493573) lie just
         * below them.
         */
        public static final int position_move_top = 2131493574;
        public static final int position_move_bottom = 2131493575;
        public static final int position_move_left = 2131493576;
        public static final int position_move_right = 2131493577;
        public static final int position_move_center = 2131493578;
        /**
         * move_next (2131493563) is numbered directly after move_prev (2131493562) but is declared
         * three lines later. move_top and move_bottom follow at 2131493564 and 2131493565.
         */
        public static final int move_prev = 2131493562;
        public static final int move_top = 2131493564;
        public static final int move_bottom = 2131493565;
        public static final int move_next = 2131493563;   
        public static final int rl_ico_position = 2131493566;
        public static final int choose_hotspot = 2131493557;
        public static final int hotspot_name = 2131493559;
        public static final int ll_hotspot = 2131493558;
        public static final int delete_hotspot = 2131493560;
        public static final int show_label_checked = 2131493561;
        public static final int label = 2131493272;
        /**
         * minus (2131493579) and plus (2131493581) sit on either side of size_seekbar (2131493580)
         * by value, although plus is declared first.
         */
        public static final int size_seekbar = 2131493580;
        public static final int plus = 2131493581;
        public static final int minus = 2131493579;
        public static final int shadow = 2131493588;
        public static final int parent_icon = 2131493589;
        public static final int parent_text = 2131493590;
    }
    /**
     * Inside WidgetResources, the simple name String refers to this nested class and not to
     * java.lang.String, so a member added here that handles text has to write java.lang.String.
     * Elsewhere, a single-type import of WidgetResources.String hides java.lang.String for that
     * whole file in the same way.
     */
    public static final class String {
        public static final int action_settings=2131165975;
        public static final int add_slide=2131165979;
        public static final int add_picture=2131165978;
        public static final int add_hotspot=2131165977;
        public static final int automatic_positioning=2131165984;
        public static final int bitmap_size=2131165990;
        /**
         * alpha, bold, italics, shadow, hue, saturation, value, rgb, linewidth, position_x,
         * position_y, widget_name, action_settings and item_text appear both here and in ViewId
         * with different values. For example, String.alpha is 2131165981 while ViewId.alpha is
         * 2131493546.
         */
        public static final int alpha=2131165981;
        public static final int add_to_launcher = 2131165980;
        public static final int app_name = 2131165198;
        public static final int searching = 2131166377;
        public static final int search = 2131166374;
        public static final int search_global_city = 2131166375;
        public static final int save = 2131165754;
        public static final int no_storage = 2131165664;
        public static final int cancel = 2131165205;
        public static final int please_wait = 2131165702;
        public static final int whether_to_del_pic = 2131165335;
        public static final int ok = 2131165269;
        /**
         * week_format (2131166465) lies between week_7 (2131166464) and week_of_year_format
         * (2131166466). week_of_year_format_w and _ww continue at 2131166467 and 2131166468.
         */
        public static final int year_format=2131166486;
        public static final int month_format=2131166329;
        public static final int day_format=2131166225;
        public static final int week_format=2131166465;
        public static final int week_of_year_format=2131166466;
        public static final int week_of_year_format_w=2131166467;
        public static final int week_of_year_format_ww=2131166468;
        /**
         * The numbering follows the order 1, 10, 11, 12, 2, …, 9: month_1 + 1 gives 2131166318,
         * which is month_10, so adding a month offset to month_1 does not reach month_2. Only
         * month_2 through month_9 are consecutive (2131166321 to 2131166328).
         */
        public static final int month_1=2131166317;
        public static final int month_2=2131166321;
        public static final int month_3=2131166322;
        public static final int month_4=2131166323;
        public static final int month_5=2131166324;
        public static final int month_6=2131166325;
        public static final int month_7=2131166326;
        public static final int month_8=2131166327;
        public static final int month_9=2131166328;
        public static final int month_10=2131166318;
        public static final int month_11=2131166319;
        public static final int month_12=2131166320;
        /**
         * month_simple uses the same layout: month_simple_1 is 2131166330, 10 to 12 are 2131166331
         * to 2131166333, and 2 to 9 are 2131166334 to 2131166341. An offset from month_simple_1
         * therefore works only within those smaller runs.
         */
        public static final int month_simple_1=2131166330;
        public static final int month_simple_2=2131166334;
        public static final int month_simple_3=2131166335;
        public static final int month_simple_4=2131166336;
        public static final int month_simple_5=2131166337;
        public static final int month_simple_6=2131166338;
        public static final int month_simple_7=2131166339;
        public static final int month_simple_8=2131166340;
        public static final int month_simple_9=2131166341;
        public static final int month_simple_10=2131166331;
        public static final int month_simple_11=2131166332;
        public static final int month_simple_12=2131166333;
        /**
         * week_1 to week_7 are consecutive from 2131166458 to 2131166464, so week_1 + 6 =
         * 2131166464 = week_7. Unlike the month constants, these can be reached by offset.
         */
        public static final int week_1=2131166458;
        public static final int week_2=2131166459;
        public static final int week_3=2131166460;
        public static final int week_4=2131166461;
        public static final int week_5=2131166462;
        public static final int week_6=2131166463;
        public static final int week_7=2131166464;
        /**
         * week_simple_1 to week_simple_7 are consecutive from 2131166469 to 2131166475, starting
         * just after week_of_year_format_ww.
         */
        public static final int week_simple_1=2131166469;
        public static final int week_simple_2=2131166470;
        public static final int week_simple_3=2131166471;
        public static final int week_simple_4=2131166472;
        public static final int week_simple_5=2131166473;
        public static final int week_simple_6=2131166474;
        public static final int week_simple_7=2131166475;
        public static final int colon=2131166045;
        public static final int comma=2131166193;
        public static final int warning=2131165934;
        public static final int connected_to=2131166194;
        public static final int input_text=2131166263;
        public static final int load_widget_element=2131166313;
        public static final int scale=2131166372;
        public static final int source_of_weather_info=2131166405;
        public static final int select_the_text_style=2131166393;
        public static final int select_display_way=2131166386;
        public static final int item_text=2131166302;
        public static final int item_graph_diameter=2131166281;
        public static final int item_graph_width=2131166285;
        public static final int item_graph_height=2131166282;
        public static final int item_graph_length=2131166283;
        public static final int linewidth=2131166312;
        public static final int line=2131166311;
        public static final int edit_label=2131166241;
        public static final int show_label=2131166397;
        public static final int underline=2131166433;
        public static final int bold=2131165992;
        public static final int italics=2131166266;
        public static final int shadow=2131166396;
        public static final int font_size=2131166252;
        /**
         * The item_*_set constants are not consecutive. For example, item_bitmap_set is 2131166270
         * and item_graph_set is 2131166284, with other item_ names between them, so each has to be
         * looked up by name.
         */
        public static final int item_bitmap_set = 2131166270;
        public static final int item_graph_set=2131166284;
        public static final int item_time_set=2131166304;
        public static final int item_date_set=2131166277;
        public static final int item_weather_set=2131166308;
        public static final int item_bluetooth_set=2131166271;
        public static final int item_wifi_set=2131166310;
        public static final int item_airplane_set=2131166267;
        public static final int item_memory_set=2131166290;
        public static final int item_storage_set=2131166300;
        public static final int item_signal_set=2131166296;
        public static final int item_call_set=2131166272;
        public static final int item_sms_set=2131166299;
        public static final int select_picture=2131166391;
        public static final int select_status_picture = 2131166392;
         
        public static final int signal_strength=2131166400;
        public static final int unread_sms=2131166435;
        public static final int missed_call=2131166316;
        /**
         * temp_format and its five variants run consecutively in declared order from 2131166407 to
         * 2131166412, ending with temp_format_hide.
         */
        public static final int temp_format=2131166407;
        public static final int temp_format_celsius=2131166408;
        public static final int temp_format_celsius_c=2131166409;
        public static final int temp_format_fahrenheit=2131166410;
        public static final int temp_format_fahrenheit_f=2131166411;
        public static final int temp_format_hide=2131166412;
        public static final int current_location=2131166197;
        public static final int weather_info1=2131166456;
        public static final int weather_info2=2131166457;
        public static final int fill=2131166251;
        public static final int move_to_next=2131166343;
        public static final int move_to_prev=2131166344;
        public static final int move_to_the_bottom=2131166345;
        public static final int move_to_the_top=2131166346;
        public static final int select_local_picture = 2131166389;
        public static final int select_network_picture=2131166390;
        public static final int custom_picture=2131166198;
        public static final int fast_moving = 2131166249;
        public static final int select_icon_pack=2131166388;
        public static final int icon_pack=2131166261;
        public static final int select_date=2131166378;
        /**
         * select_date_day_1 to select_date_day_7 follow select_date directly, so day N equals
         * select_date + N. For example, select_date_day_3 = 2131166378 + 3 = 2131166381.
         */
        public static final int select_date_day_1=2131166379;
        public static final int select_date_day_2=2131166380;
        public static final int select_date_day_3=2131166381;
        public static final int select_date_day_4=2131166382;
        public static final int select_date_day_5=2131166383;
        public static final int select_date_day_6=2131166384;
        public static final int select_date_day_7=2131166385;
        /**
         * The five battery_status constants run consecutively in declared order from 2131165985 to
         * 2131165989.
         */
        public static final int battery_status_charging = 2131165985;
        public static final int battery_status_discharging = 2131165986;
        public static final int battery_status_full = 2131165987;
        public static final int battery_status_not_charging = 2131165988;
        public static final int battery_status_unknown = 2131165989;
        public static final int hue=2131166260;
        public static final int gradient = 2131166256;
        /**
         * The date_ values follow the alphabetical order of the names, not the order of
         * declaration: date_day 2131166200, date_day_all 2131166201, date_day_d 2131166202.
         * date_day_d and date_day_dd are declared several lines further down.
         */
        public static final int date_day=2131166200;
        public static final int date_format=2131166204;
        public static final int date_month=2131166208;
        public static final int date_week=2131166218;
        public static final int date_year=2131166222;
        public static final int date_day_d=2131166202;
        public static final int date_day_dd=2131166203;
        public static final int date_month_m=2131166210;
        public static final int date_month_simple=2131166212;
        public static final int date_month_mm=2131166211;
        public static final int date_week_simple=2131166221;
        public static final int date_year_simple=2131166224;
        public static final int date_day_all=2131166201;
        public static final int date_month_all=2131166209;
        public static final int date_week_all=2131166219;
        public static final int date_week_hidden=2131166220;
        public static final int date_year_all=2131166223;
        public static final int date_format_ymd=2131166207;
        public static final int date_format_mdy=2131166206;
        public static final int date_format_dmy=2131166205;
        public static final int date_separator=2131166213;
        public static final int date_separator_day=2131166214;
        public static final int date_separator_month=2131166215;
        public static final int date_separator_week=2131166216;
        public static final int date_separator_year=2131166217;
        public static final int saturation = 2131166370;
        public static final int value = 2131166437;
        /**
         * The time_format_ values also follow the alphabetical order of the names:
         * time_format_ampm is 2131166417 and time_format_symbol is 2131166427. time_format_hour_k
         * (2131166422) sits below time_format_hour_kk (2131166423) even though it is declared
         * after it.
         */
        public static final int time_format_symbol = 2131166427;
        public static final int time_format_hour=2131166418;
        public static final int time_format_minute=2131166424;
        public static final int time_format_ampm=2131166417;
        public static final int time_format_hour_default=2131166419;
        public static final int time_format_hour_h=2131166420;
        public static final int time_format_hour_hh=2131166421;
        public static final int time_format_hour_kk=2131166423;
        public static final int time_format_hour_k=2131166422;
        public static final int time_format_minute_m=2131166425;
        public static final int time_format_minute_mm=2131166426;
        public static final int enter_an_image_url=2131166246;
        public static final int rgb = 2131166368;
        public static final int external_sdcard = 2131166248;
        public static final int internal_sdcard = 2131166264;
        public static final int storage_type = 2131166406;
        public static final int item_hide_gird=2131166286;
        public static final int default_picture = 2131166226;
        public static final int save_to_local = 2131166371;
        /**
         * weather_icon_01 to weather_icon_07 are consecutive from 2131166449 to 2131166455, so
         * icon n equals weather_icon_01 + (n − 1).
         */
        public static final int weather_icon_01=2131166449;
        public static final int weather_icon_02=2131166450;
        public static final int weather_icon_03=2131166451;
        public static final int weather_icon_04=2131166452;
        public static final int weather_icon_05=2131166453;
        public static final int weather_icon_06=2131166454;
        public static final int weather_icon_07=2131166455;
        public static final int select_font = 2131166387;
        public static final int item_font = 2131166280;
        public static final int picture_path=2131166357;
        public static final int picture_path_select=2131166358;
        public static final int item_text_style=2131166303;
        public static final int item_list=2131166289;
        public static final int unknown_message = 2131166434;
        public static final int no_content=2131165660;
        public static final int enable_city=2131166242;
        public static final int enable_country=2131166243;
        public static final int option_close=2131166354;
        public static final int option_open=2131166355;
        public static final int position_left=2131166361;
        public static final int position_right=2131166362;
        public static final int position_up=2131166363;
        public static final int position_down=2131166360;
        public static final int position_x=2131166364;
        public static final int position_y=2131166365;
        public static final int color_preview= 2131166192;
        
        public static final int widget_edit = 2131166480;
        public static final int widget_name=2131166482;
        public static final int widget_save=2131166483;
        
        /**
         * The ten view_parent_ values run from 2131166438 to 2131166447 in the alphabetical order
         * of their suffixes, battery through weather, not in declared order. For example,
         * view_parent_time is 2131166446 although it is declared first.
         */
        public static final int view_parent_time=2131166446;
        public static final int view_parent_date=2131166439;
        public static final int view_parent_battery=2131166438;
        public static final int view_parent_music=2131166440;
        public static final int view_parent_weather=2131166447;
        public static final int view_parent_system=2131166444;
        public static final int view_parent_text=2131166445;
        public static final int view_parent_notify=2131166441;
        public static final int view_parent_photo=2131166442;
        public static final int view_parent_shape=2131166443;
        public static final int position_center=2131166359;
        public static final int delete_all_message=2131166227;
        public static final int delete_message=2131166228;
        /**
         * The child_ constants form one gapless block of 46 values from 2131165996
         * (child_battery_circular) to 2131166041 (child_weather_wind). Within that block they are
         * grouped by the word after child_ in alphabetical order: battery, date, music, notify,
         * photo, shape, system, text, time, weather.
         */
        public static final int child_time_time = 2131166034;
        public static final int child_time_hour = 2131166031;
        public static final int child_time_minute = 2131166032;
        public static final int child_time_ampm = 2131166030;
        public static final int child_time_separator = 2131166033;
        public static final int child_date_date = 2131166000;
        public static final int child_date_year = 2131166005;
        public static final int child_date_month = 2131166002;
        public static final int child_date_week_of_year = 2131166004;
        public static final int child_date_day = 2131166001;
        public static final int child_date_week = 2131166003;
        public static final int child_battery_circular = 2131165996;
        public static final int child_battery_line = 2131165997;
        public static final int child_battery_number = 2131165998;
        public static final int child_battery_status = 2131165999;
        public static final int child_weather_mintemp = 2131166038;
        public static final int child_weather_wind = 2131166041;
        public static final int child_weather_location = 2131166036;
        public static final int child_weather_temp =2131166040 ;
        public static final int child_weather_humidity = 2131166035;
        public static final int child_weather_maxtemp = 2131166037;
        public static final int child_weather_summary = 2131166039;
        public static final int child_shape_line = 2131166021;
        public static final int child_shape_rectangle = 2131166022;
        public static final int child_shape_circular = 2131166020;
        public static final int child_system_signal = 2131166026;
        public static final int child_system_airplane = 2131166023;
        public static final int child_system_bluetooth = 2131166024;
        public static final int child_system_wifi = 2131166028;
        public static final int child_system_memory = 2131166025;
        public static final int child_system_storage = 2131166027;
        public static final int child_photo_slide = 2131166019;
        public static final int child_photo_photo = 2131166018;
        public static final int child_notify_call = 2131166015;
        public static final int child_notify_email = 2131166016;
        public static final int child_notify_sms = 2131166017;
        /**
         * Inside the music group the values follow the alphabetical order of the suffixes, from
         * child_music_album at 2131166006 to child_music_title at 2131166014, so child_music_next
         * (2131166009) comes before child_music_play_pause (2131166010).
         */
        public static final int child_music_cover = 2131166008;
        public static final int child_music_play_pause = 2131166010;
        public static final int child_music_artist = 2131166007;
        public static final int child_music_play_pause_text = 2131166011;
        public static final int child_music_prev = 2131166013;
        public static final int child_music_title = 2131166014;
        public static final int child_music_album = 2131166006;
        public static final int child_music_player = 2131166012;
        public static final int child_music_next = 2131166009;
        public static final int child_text_text=2131166029 ;
        public static final int internal_storage=2131166265;
        public static final int item_background=2131166269;
        public static final int item_angle=2131166268;
        public static final int item_color=2131166275;
        public static final int item_level=2131166288;
        public static final int item_position=2131166293;
        public static final int item_size=2131166297;
        public static final int item_title=2131166305;
        public static final int item_show_gird=2131166295;
        /**
         * item_copy_style (2131166276) and item_paste_style (2131166292) are not adjacent, so one
         * cannot be derived from the other.
         */
        public static final int item_copy_style=2131166276 ;
        public static final int item_paste_style =2131166292;
        public static final int item_cell_size=2131166273;
        public static final int item_widget = 2131166309;
        public static final int item_style = 2131166301;
        public static final int item_delete=2131166278;
        public static final int item_save=2131166294;
        public static final int item_slide_set=2131166298;
        public static final int item_delete_all=2131166279;
        public static final int item_upper=2131166306;
        public static final int item_upper_cancel=2131166307;
        public static final int item_hotspot = 2131166287;
        public static final int item_open_hotspot = 2131166291;
        public static final int item_close_hotspot = 2131166274;
        public static final int location_separator_style=2131166314;
        public static final int enable_icon=2131166244;
        public static final int enable_text=2131166245;
        public static final int no_search_for_relevant_content=2131166351;
        public static final int widget_add_element = 2131166479;
        public static final int widget_more = 2131166481;
    }
      /**
       * Groups identifiers written as hexadecimal literals. Java gives a hex literal the same int
       * type and meaning as a decimal one, so the notation does not matter to any caller.
       */
      public static final class Layout {
    	  public static final int layout_toolbar = 0x7f03008a;
        public static final int act_widget_list = 0x7f030036;
        public static final int act_widget_list_item = 0x7f030037;
        public static final int layout_app_list  = 0x7f03005a;
        public static final int layout_app_list_item = 0x7f03005b;
        public static final int act_edit_widget = 0x7f03001a;
        public static final int layout_popup_list = 0x7f030078;
        public static final int layout_popup_list_item = 0x7f030079;
        
        public static final int act_pick_element = 0x7f030023;
        public static final int pick_element_parent_item = 0x7f03009d;
        public static final int pick_element_child_item = 0x7f03009c;
        
        /**
         * The menu_ layouts also follow alphabetical order: menu_bitmap_set is 0x7f030090, and
         * each following name steps by one up to menu_text_style at 0x7f03009b.
         * pick_element_child_item and pick_element_parent_item then continue at 0x7f03009c and
         * 0x7f03009d.
         */
        public static final int menu_list_item = 0x7f030097;
        public static final int menu_text=0x7f03009a;
        public static final int menu_text_style=0x7f03009b;
        public static final int menu_label_set=0x7f030095;
        public static final int menu_position=0x7f030098;
        public static final int menu_size=0x7f030099;
        public static final int menu_level=0x7f030096;
        public static final int menu_graph_style=0x7f030093;
        public static final int menu_cell_size=0x7f030091;
        public static final int menu_bitmap_set=0x7f030090;
        public static final int menu_hotspot=0x7f030094;
        public static final int menu_color=0x7f030092;
        public static final int layout_widget_save = 0x7f03008c;
        public static final int item_image_list = 0x7f03004e;
        /**
         * act_weather_city_list through act_weather_icon_list_item run consecutively from
         * 0x7f030032 to 0x7f030035, with each list directly before its _item.
         */
        public static final int act_weather_city_list_item = 0x7f030033;
        public static final int act_weather_city_list = 0x7f030032;
        public static final int act_weather_icon_list=0x7f030034;
        public static final int act_weather_icon_list_item=0x7f030035;
 

    }
    /**
     * Holds two constants written in decimal, bottom_in and bottom_out. They are four apart, not
     * adjacent.
     */
    public static final class Anim {
        public static final int bottom_in = 2130968579;
        public static final int bottom_out = 2130968583;
    }
    /**
     * Mixes decimal literals (default_pic, ic_launcher, button_black) with hex ones. Both kinds
     * are ordinary ints, so compare or order these constants by value, not by how they are
     * written.
     */
    public static final class Drawable2 {
        public static final int default_pic = 2130837796;
        public static final int ic_launcher = 2130837859;
        public static final int button_white = 0x7f020109;
        public static final int button_black = 2130837767;
        public static final int bg_titlebar = 0x7f0200de;
        public static final int bg_item_default = 0x7f0200d7;
        public static final int bg_item_selecte = 0x7f0200d8;
        /**
         * Each _on icon is numbered one above its _off partner: ico_wifi_off 0x7f02019c and
         * ico_wifi_on 0x7f02019d. The same holds for ico_plane (0x7f020190 and 0x7f020191) and
         * ico_bluetooth (0x7f02017b and 0x7f02017c).
         */
        public static final int ico_wifi_on = 0x7f02019d;
        public static final int ico_wifi_off = 0x7f02019c;
        public static final int ico_plane_on = 0x7f020191;
        public static final int ico_plane_off = 0x7f020190;
        public static final int bg_button_h1 = 0x7f0200c1;
        public static final int ico_bluetooth_on = 0x7f02017c;
        public static final int bg_box_01 = 0x7f0200bb;
        public static final int bg_box_02 = 0x7f0200bc;
        public static final int background = 0x7f0200ae;
        public static final int background_dropdown = 0x7f0200af;
        public static final int bg_box = 0x7f0200ba;
        public static final int bg_button_h = 0x7f0200c0;
        public static final int bg_button_h2 = 0x7f0200c2;
        public static final int bg_button_h3 = 0x7f0200c3;
        public static final int ico_bluetooth_off = 0x7f02017b;
        public static final int button_position = 0x7f020108;
        public static final int cancel_btn_w = 0x7f020119;
        public static final int confirm_btn_w = 0x7f020120;
        public static final int dialog_bottom = 0x7f020125;
        public static final int dialog_icon = 0x7f020126;
        public static final int dialog_top = 0x7f020129;
        public static final int doc = 0x7f02012b;
        public static final int searchbtn_w = 0x7f020299;
        public static final int seekbar_progress = 0x7f02029e;
        public static final int stroke_black = 0x7f0202a5;
        public static final int stroke_white = 0x7f0202a8;
        public static final int title_back = 0x7f0202ba;
        public static final int wp8_widget_ico_add_nor = 0x7f0202d8;
        public static final int wp8_widget_ico_big_add_nor = 0x7f0202db;
        public static final int wp8_widget_ico_del = 0x7f0202df;
        public static final int wp8_widget_ico_down = 0x7f0202e0;
        public static final int wp8_widget_ico_edit_nor = 0x7f0202e1;
        public static final int wp8_widget_ico_left = 0x7f0202e4;
        public static final int wp8_widget_ico_more_nor = 0x7f0202e6;
        public static final int wp8_widget_ico_plus = 0x7f0202e9;
        /**
         * wp8_widget_ico_radio_check and wp8_widget_ico_radio_uncheck are adjacent (0x7f0202ea and
         * 0x7f0202eb). wp8_widget_ico_check (0x7f0202dc) and wp8_widget_ico_uncheck (0x7f0202f6)
         * are far apart.
         */
        public static final int wp8_widget_ico_radio_check = 0x7f0202ea;
        public static final int wp8_widget_ico_radio_uncheck = 0x7f0202eb;
        public static final int wp8_widget_ico_right = 0x7f0202ec;
        public static final int wp8_widget_ico_seekbar_thumb = 0x7f0202ed;
        public static final int wp8_widget_ico_up = 0x7f0202f7;
        public static final int wp8_widget_ico_check =0x7f0202dc;
        public static final int wp8_widget_ico_notice_nor= 0x7f0202e8;
        public static final int wp8_widget_ico_minus= 0x7f0202e5;
        /**
         * For each of the nine icon kinds battery, date, img, notice, setting, shape, time, txt
         * and weather, the _nor constant is the _foc constant plus one. For example,
         * wp8_widget_ico_date_foc is 0x7f0202dd and wp8_widget_ico_date_nor is 0x7f0202de, even
         * though the _nor group is declared first.
         */
        public static final int wp8_widget_ico_battery_nor = 0x7f0202da;
        public static final int wp8_widget_ico_date_nor = 0x7f0202de;
        public static final int wp8_widget_ico_img_nor = 0x7f0202e3;
        public static final int wp8_widget_ico_setting_nor = 0x7f0202ef;
        public static final int wp8_widget_ico_shape_nor = 0x7f0202f1;
        public static final int wp8_widget_ico_time_nor= 0x7f0202f3;
        public static final int wp8_widget_ico_txt_nor = 0x7f0202f5;
        public static final int wp8_widget_ico_uncheck=0x7f0202f6 ;
        public static final int wp8_widget_ico_weather_nor = 0x7f0202f9;
        public static final int wp8_widget_ico_battery_foc = 0x7f0202d9;
        public static final int wp8_widget_ico_date_foc= 0x7f0202dd;
        public static final int wp8_widget_ico_img_foc = 0x7f0202e2;
        public static final int wp8_widget_ico_notice_foc= 0x7f0202e7;
        public static final int wp8_widget_ico_setting_foc = 0x7f0202ee;
        public static final int wp8_widget_ico_shape_foc = 0x7f0202f0;
        public static final int wp8_widget_ico_time_foc = 0x7f0202f2;
        public static final int wp8_widget_ico_txt_foc= 0x7f0202f4;
        public static final int wp8_widget_ico_weather_foc = 0x7f0202f8;
    }
    /**
     * Holds a single constant, noTitleDialog, written in decimal. Like every other group, it is
     * reached only through its qualifier, WidgetResources.Style.
     */
    public static final class Style {
        public static final int noTitleDialog = 2131427469;
    }
}
