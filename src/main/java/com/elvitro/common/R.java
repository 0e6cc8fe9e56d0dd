package com.elvitro.common;

public final class R {

	private R() { /* not used */ }

	public static final class array {
		private array() { /* not used */ }

		public static int background_colours = 0x7f030000;
		public static int divisors = 0x7f030001;
		public static int foreground_colours = 0x7f030002;
		public static int pref_colour_entries = 0x7f030003;
		public static int pref_colour_entry_values = 0x7f030004;
		public static int pref_input_entries = 0x7f030005;
		public static int pref_input_entry_values = 0x7f030006;
		public static int pref_note_entries = 0x7f030007;
		public static int pref_note_entry_values = 0x7f030008;
		public static int pref_octave_entries = 0x7f030009;
		public static int pref_octave_entry_values = 0x7f03000a;
		public static int pref_temper_entries = 0x7f03000b;
		public static int pref_temper_entry_values = 0x7f03000c;
		public static int pref_theme_entries = 0x7f03000d;
		public static int pref_theme_entry_values = 0x7f03000e;
		public static int pref_transpose_entries = 0x7f03000f;
		public static int pref_transpose_entry_values = 0x7f030010;
		public static int sample_rates = 0x7f030011;
	}

	public static final class attr {
		private attr() { /* not used */ }

		public static int sun_circle_color = 0x7f040314;
		public static int sun_circle_radius = 0x7f040315;
		public static int sun_font_color = 0x7f040316;
		public static int sun_font_size = 0x7f040317;
		public static int type = 0x7f040394;
	}

	public static final class color {
		private color() { /* not used */ }

		public static int air_quality_level_1 = 0x7f06001b;
		public static int air_quality_level_2 = 0x7f06001c;
		public static int air_quality_level_3 = 0x7f06001d;
		public static int air_quality_level_4 = 0x7f06001e;
		public static int air_quality_level_5 = 0x7f06001f;
		public static int air_quality_level_6 = 0x7f060020;
		public static int aqi_color_light = 0x7f060023;
		public static int attention_text_light = 0x7f060024;
		public static int back_white = 0x7f060025;
		public static int black = 0x7f06002b;
		public static int black_3 = 0x7f06002c;
		public static int black_text_normal_common = 0x7f06002d;
		public static int black_trans10 = 0x7f06002e;
		public static int black_trans20 = 0x7f06002f;
		public static int black_trans70 = 0x7f060030;
		public static int blue_ice = 0x7f060031;
		public static int c333333 = 0x7f06003a;
		public static int c666666 = 0x7f06003b;
		public static int c999999 = 0x7f06003c;
		public static int colorAccent = 0x7f060042;
		public static int colorGray333 = 0x7f060043;
		public static int colorGray999 = 0x7f060044;
		public static int colorPrimary = 0x7f060045;
		public static int colorPrimaryDark = 0x7f060046;
		public static int color_calendar = 0x7f060047;
		public static int color_theme = 0x7f060048;
		public static int color_theme_click = 0x7f060049;
		public static int dark_blue = 0x7f06004a;
		public static int dark_blue_button_pressed = 0x7f06004b;
		public static int dark_gray = 0x7f06004c;
		public static int dark_gray_button_pressed = 0x7f06004d;
		public static int dark_text_color = 0x7f06004e;
		public static int gray_background_color = 0x7f06007e;
		public static int gray_divider_line = 0x7f06007f;
		public static int light_cyan = 0x7f06008a;
		public static int light_green = 0x7f06008b;
		public static int light_orange = 0x7f06008c;
		public static int light_purple = 0x7f06008d;
		public static int lineGray = 0x7f06008e;
		public static int orange_alarm = 0x7f0600e6;
		public static int state_bar = 0x7f0600f6;
		public static int t = 0x7f0600fd;
		public static int tab_text_color = 0x7f0600fe;
		public static int transparent = 0x7f060104;
		public static int white = 0x7f060106;
		public static int white_3 = 0x7f060107;
		public static int white_trans10 = 0x7f060108;
		public static int white_trans20 = 0x7f060109;
		public static int white_trans60 = 0x7f06010a;
		public static int white_trans90 = 0x7f06010b;
		public static int yellow_hot = 0x7f06010c;
	}

	public static final class drawable {
		private drawable() { /* not used */ }

		public static int air_background_white = 0x7f080056;
		public static int bg_btn_cancel = 0x7f080059;
		public static int bg_btn_sure = 0x7f08005a;
		public static int bg_permission_icon = 0x7f08005e;
		public static int bg_permission_tip = 0x7f08005f;
		public static int bg_splash = 0x7f080060;
		public static int bg_splash_glow = 0x7f080061;
		public static int btn_lifeindex = 0x7f08006a;
		public static int btn_lifeindex_gay = 0x7f08006b;
		public static int customer_service_background = 0x7f080074;
		public static int ic_launcher_background = 0x7f0800b4;
		public static int ic_launcher_foreground = 0x7f0800b5;
		public static int ic_perm_mic = 0x7f0800c0;
		public static int ic_set_about = 0x7f0800c8;
		public static int ic_set_agreement = 0x7f0800c9;
		public static int ic_set_group = 0x7f0800ca;
		public static int ic_set_privacy = 0x7f0800cb;
		public static int ic_set_review = 0x7f0800cc;
		public static int ic_set_update = 0x7f0800cd;
		public static int ic_setting_agreement = 0x7f0800ce;
		public static int ic_setting_company = 0x7f0800cf;
		public static int ic_setting_shengji = 0x7f0800d0;
		public static int icon_back_black = 0x7f0800dc;
		public static int icon_customer_service = 0x7f0800de;
		public static int icon_gray_right = 0x7f0800df;
		public static int icon_group = 0x7f0800e0;
		public static int icon_setting_dark = 0x7f0800e8;
		public static int icon_setting_private = 0x7f0800e9;
		public static int icon_withe_back = 0x7f0800f2;
		public static int im_contact_us = 0x7f0800f4;
		public static int item_white_click = 0x7f0800f5;
		public static int iv_play = 0x7f0800f6;
		public static int iv_visible = 0x7f0800f7;
		public static int lifeindex_head_blue = 0x7f0800f8;
		public static int more_item_title_tv = 0x7f080106;
		public static int privacy_background = 0x7f08011d;
		public static int shape_circle_btn_cancel_normal = 0x7f080121;
		public static int shape_circle_btn_cancel_pressed = 0x7f080122;
		public static int shape_circle_btn_sure_normal = 0x7f080123;
		public static int shape_circle_btn_sure_pressed = 0x7f080124;
	}

	public static final class id {
		private id() { /* not used */ }

		public static int action_back = 0x7f090035;
		public static int action_right = 0x7f090046;
		public static int action_title = 0x7f090048;
		public static int background = 0x7f090059;
		public static int btn_cancel = 0x7f090063;
		public static int btn_lifeindex = 0x7f090064;
		public static int btn_ok = 0x7f090065;
		public static int check_update = 0x7f090076;
		public static int customer_service = 0x7f090091;
		public static int fl_ad = 0x7f0900c4;
		public static int group_of = 0x7f0900d1;
		public static int iv_add = 0x7f0900e7;
		public static int iv_close = 0x7f0900e8;
		public static int iv_icon = 0x7f0900e9;
		public static int iv_play = 0x7f0900eb;
		public static int iv_remove = 0x7f0900ec;
		public static int iv_visible = 0x7f0900ee;
		public static int ll_about = 0x7f0900ff;
		public static int ll_me = 0x7f090104;
		public static int ll_user_xieyi = 0x7f09010a;
		public static int ll_vip = 0x7f09010b;
		public static int ll_yinsi_xieyi = 0x7f09010d;
		public static int progressWebView = 0x7f09016b;
		public static int progress_bar = 0x7f09016c;
		public static int rl_title = 0x7f09017a;
		public static int splash_container = 0x7f0901a9;
		public static int sw_push = 0x7f0901c1;
		public static int tv = 0x7f090210;
		public static int tv_cancel = 0x7f090212;
		public static int tv_confirm = 0x7f090213;
		public static int tv_content = 0x7f090214;
		public static int tv_content1 = 0x7f090215;
		public static int tv_lifeindex = 0x7f090218;
		public static int tv_lifeindex_content = 0x7f090219;
		public static int tv_lifeindex_state = 0x7f09021a;
		public static int tv_location = 0x7f09021b;
		public static int tv_num = 0x7f09021f;
		public static int tv_skip = 0x7f090221;
		public static int tv_title = 0x7f090223;
		public static int tv_user_name = 0x7f090224;
		public static int tv_version_name = 0x7f090226;
		public static int tv_yonghu = 0x7f090228;
		public static int v_customer_service = 0x7f09022e;
		public static int v_group_of = 0x7f09022f;
		public static int web_view = 0x7f090237;
	}

	public static final class layout {
		private layout() { /* not used */ }

		public static int activity_about = 0x7f0c001d;
		public static int activity_article_browser = 0x7f0c001e;
		public static int activity_setting = 0x7f0c0024;
		public static int activity_splash = 0x7f0c0027;
		public static int dialog_common = 0x7f0c003c;
		public static int dialog_customer_service = 0x7f0c003d;
		public static int dialog_lifeindex = 0x7f0c003e;
		public static int dialog_permission_tip = 0x7f0c003f;
		public static int dialog_privacy = 0x7f0c0040;
		public static int dialog_weather_warning = 0x7f0c0041;
		public static int layout_float_view = 0x7f0c0046;
		public static int layout_logo_weac = 0x7f0c0047;
		public static int view_floating_click = 0x7f0c0092;
		public static int view_web_progress = 0x7f0c0093;
	}

	public static final class mipmap {
		private mipmap() { /* not used */ }

		public static int ic_add = 0x7f0e0000;
		public static int ic_app_log = 0x7f0e0001;
		public static int ic_click = 0x7f0e0002;
		public static int ic_close = 0x7f0e0003;
		public static int ic_del = 0x7f0e0004;
		public static int ic_invisible = 0x7f0e0005;
		public static int ic_launcher = 0x7f0e0006;
		public static int ic_launcher_round = 0x7f0e0007;
		public static int ic_point = 0x7f0e0008;
		public static int ic_remove = 0x7f0e0009;
		public static int ic_start = 0x7f0e000a;
		public static int ic_stop = 0x7f0e000b;
		public static int ic_swipe_point_end = 0x7f0e000c;
		public static int ic_un_click = 0x7f0e000d;
		public static int ic_visible = 0x7f0e000e;
		public static int img_sp = 0x7f0e000f;
	}

	public static final class string {
		private string() { /* not used */ }

		public static int about_us = 0x7f11001b;
		public static int accessibility_desc = 0x7f11001c;
		public static int accordion_tuner = 0x7f11001d;
		public static int accordion_tuner_prem = 0x7f11001e;
		public static int app_name = 0x7f11001f;
		public static int beats_label = 0x7f110021;
		public static int built = 0x7f110024;
		public static int cancel = 0x7f110025;
		public static int cents = 0x7f110026;
		public static int check_for_updates = 0x7f11002a;
		public static int clear_cache = 0x7f11002c;
		public static int contact_customer_service = 0x7f11002e;
		public static int contact_us = 0x7f11002f;
		public static int copied_clip = 0x7f110030;
		public static int copy = 0x7f110031;
		public static int copyright = 0x7f110032;
		public static int current_version = 0x7f110033;
		public static int dark_theme = 0x7f110034;
		public static int def_custom = 0x7f110035;
		public static int display = 0x7f110037;
		public static int down = 0x7f110038;
		public static int down_off = 0x7f110039;
		public static int down_on = 0x7f11003a;
		public static int error_buffer = 0x7f110040;
		public static int error_init = 0x7f110042;
		public static int filter = 0x7f110046;
		public static int filter_off = 0x7f110047;
		public static int filter_on = 0x7f110048;
		public static int fund = 0x7f110049;
		public static int fund_off = 0x7f11004a;
		public static int fund_on = 0x7f11004b;
		public static int help = 0x7f11004c;
		public static int join_group_chat = 0x7f110050;
		public static int licence = 0x7f11005a;
		public static int light_theme = 0x7f11005b;
		public static int lock = 0x7f110061;
		public static int lock_off = 0x7f110062;
		public static int lock_on = 0x7f110063;
		public static int mailbox = 0x7f110064;
		public static int metronome = 0x7f110074;
		public static int metronome_title = 0x7f110075;
		public static int micperm = 0x7f110076;
		public static int mult = 0x7f11009a;
		public static int mult_off = 0x7f11009b;
		public static int mult_on = 0x7f11009c;
		public static int note = 0x7f11009d;
		public static int ok = 0x7f11009e;
		public static int piano_tuner = 0x7f1100a4;
		public static int piano_tuner_prem = 0x7f1100a5;
		public static int positive_reviews = 0x7f1100a6;
		public static int pref_about = 0x7f1100a7;
		public static int pref_about_summ = 0x7f1100a8;
		public static int pref_bach = 0x7f1100a9;
		public static int pref_bach_summ = 0x7f1100aa;
		public static int pref_colour = 0x7f1100ab;
		public static int pref_colour_summ = 0x7f1100ac;
		public static int pref_custom = 0x7f1100ad;
		public static int pref_custom_summ = 0x7f1100ae;
		public static int pref_dark = 0x7f1100af;
		public static int pref_dark_summ = 0x7f1100b0;
		public static int pref_display = 0x7f1100b1;
		public static int pref_down = 0x7f1100b2;
		public static int pref_down_summ = 0x7f1100b3;
		public static int pref_filter = 0x7f1100b4;
		public static int pref_filter_summ = 0x7f1100b5;
		public static int pref_filters = 0x7f1100b6;
		public static int pref_filters_summ = 0x7f1100b7;
		public static int pref_fund = 0x7f1100b8;
		public static int pref_fund_summ = 0x7f1100b9;
		public static int pref_input = 0x7f1100ba;
		public static int pref_input_category = 0x7f1100bb;
		public static int pref_input_summ = 0x7f1100bc;
		public static int pref_key = 0x7f1100bd;
		public static int pref_key_summ = 0x7f1100be;
		public static int pref_mult = 0x7f1100bf;
		public static int pref_mult_summ = 0x7f1100c0;
		public static int pref_note_filter = 0x7f1100c1;
		public static int pref_note_filter_summ = 0x7f1100c2;
		public static int pref_octave_filter = 0x7f1100c3;
		public static int pref_octave_filter_summ = 0x7f1100c4;
		public static int pref_refer = 0x7f1100c5;
		public static int pref_refer_summ = 0x7f1100c6;
		public static int pref_screen = 0x7f1100c7;
		public static int pref_screen_summ = 0x7f1100c8;
		public static int pref_solfa = 0x7f1100c9;
		public static int pref_solfa_summ = 0x7f1100ca;
		public static int pref_strobe = 0x7f1100cb;
		public static int pref_strobe_screen = 0x7f1100cc;
		public static int pref_strobe_summ = 0x7f1100cd;
		public static int pref_temper = 0x7f1100ce;
		public static int pref_temper_summ = 0x7f1100cf;
		public static int pref_theme = 0x7f1100d0;
		public static int pref_theme_summ = 0x7f1100d1;
		public static int pref_transpose = 0x7f1100d2;
		public static int pref_transpose_summ = 0x7f1100d3;
		public static int pref_zoom = 0x7f1100d4;
		public static int pref_zoom_summ = 0x7f1100d5;
		public static int privacy_policy = 0x7f1100d6;
		public static int prompt = 0x7f1100d7;
		public static int roger = 0x7f1100da;
		public static int sample_rate = 0x7f1100db;
		public static int screen_off = 0x7f1100dc;
		public static int screen_on = 0x7f1100dd;
		public static int setting = 0x7f1100df;
		public static int settings = 0x7f1100e0;
		public static int start_btn = 0x7f1100e1;
		public static int stop_btn = 0x7f1100e3;
		public static int strobe = 0x7f1100e4;
		public static int strobe_off = 0x7f1100e5;
		public static int strobe_on = 0x7f1100e6;
		public static int subdiv_label = 0x7f1100e7;
		public static int successfully_copied = 0x7f1100e8;
		public static int tap_tempo_btn = 0x7f1100e9;
		public static int tempo_label = 0x7f1100ea;
		public static int translation = 0x7f1100ec;
		public static int tuner_title = 0x7f1100ed;
		public static int user_agreement = 0x7f1100ee;
		public static int zoom = 0x7f1100ef;
		public static int zoom_off = 0x7f1100f0;
		public static int zoom_on = 0x7f1100f1;
	}

	public static final class style {
		private style() { /* not used */ }

		public static int CommonDialogStyle = 0x7f1200f0;
		public static int MyTheme = 0x7f12010b;
		public static int PermissionTipDialogStyle = 0x7f12010c;
		public static int SplashActivityTheme = 0x7f120144;
		public static int Theme_MyDialog = 0x7f1201f2;
		public static int action_icon = 0x7f1202ee;
		public static int action_llyt = 0x7f1202ef;
		public static int action_title = 0x7f1202f0;
		public static int divider_line = 0x7f1202f3;
		public static int more_item_area_ripple = 0x7f1202f5;
		public static int more_item_group = 0x7f1202f7;
		public static int more_item_img = 0x7f1202f8;
		public static int more_item_more_img = 0x7f1202f9;
		public static int more_item_title_tv = 0x7f1202fb;
		public static int single_btn = 0x7f1202fd;
		public static int sure_cancel_btn = 0x7f1202fe;
		public static int view_line = 0x7f120300;
	}

	public static final class styleable {
		private styleable() { /* not used */ }

		public static int[] SunAnimationView = {
			0x7f040314, 0x7f040315, 0x7f040316, 0x7f040317,
			0x7f040394
		};
		public static int SunAnimationView_sun_circle_color = 0;
		public static int SunAnimationView_sun_circle_radius = 1;
		public static int SunAnimationView_sun_font_color = 2;
		public static int SunAnimationView_sun_font_size = 3;
		public static int SunAnimationView_type = 4;
	}

	public static final class xml {
		private xml() { /* not used */ }

		public static int accessibility = 0x7f140000;
		public static int network_config = 0x7f140003;
		public static int tqyt_file_provider = 0x7f14000b;
	}
}
