package com.elvitro.userlibrary;

public final class R {
    private R() {
    }

    public static final class color {
        public static int bag_color = 2131099690;
        public static int colorGray333 = 2131099715;
        public static int color_theme = 2131099720;
        public static int color_theme_click = 2131099721;
        public static int vip_bg_top = 2131099909;
        public static int white = 2131099910;

        private color() {
        }
    }

    public static final class drawable {
        public static int bg_vip_buy = 2131230818;
        public static int bg_vip_page = 2131230819;
        public static int btn_click_logout = 2131230824;
        public static int btn_click_weixin = 2131230825;
        public static int cb_vip = 2131230832;
        public static int cb_vip_off = 2131230833;
        public static int cb_vip_on = 2131230834;
        public static int close_ad_hint_bag = 2131230835;
        public static int icon_3 = 2131230939;
        public static int icon_close_vip = 2131230941;
        public static int icon_gray_right = 2131230943;
        public static int icon_login_back = 2131230945;
        public static int icon_login_close = 2131230946;
        public static int icon_login_head = 2131230947;
        public static int icon_login_service = 2131230948;
        public static int icon_login_weixin = 2131230949;
        public static int icon_play_sel = 2131230950;
        public static int icon_play_type = 2131230951;
        public static int icon_tuijian = 2131230954;
        public static int icon_vip1 = 2131230955;
        public static int icon_vip2 = 2131230956;
        public static int icon_vip3 = 2131230957;
        public static int icon_vip4 = 2131230958;
        public static int icon_vipa = 2131230959;
        public static int icon_warning = 2131230960;
        public static int icon_weplay = 2131230961;
        public static int icon_youhui = 2131230963;
        public static int login_weixin = 2131230971;
        public static int user_layout_bag = 2131231023;
        public static int vip_hint_bag = 2131231024;
        public static int vip_sel = 2131231025;

        private drawable() {
        }
    }

    public static final class id {
        public static int action_back = 2131296309;
        public static int action_right = 2131296326;
        public static int action_title = 2131296328;
        public static int background = 2131296345;
        public static int btn_cancel = 2131296355;
        public static int btn_ok = 2131296357;
        public static int cb_check = 2131296362;
        public static int cb_vip = 2131296363;
        public static int et_password = 2131296440;
        public static int et_phone = 2131296441;
        public static int fl_ad = 2131296452;
        public static int iv_img = 2131296490;
        public static int iv_sel = 2131296493;
        public static int ll_layout = 2131296513;
        public static int ll_log_out = 2131296514;
        public static int ll_login = 2131296515;
        public static int ll_out_login = 2131296517;
        public static int ll_play = 2131296518;
        public static int ll_setting = 2131296519;
        public static int ll_sign_out = 2131296520;
        public static int ll_user_type = 2131296521;
        public static int ll_wechat = 2131296524;
        public static int pr_webview = 2131296618;
        public static int progress_bar = 2131296620;
        public static int rl_title = 2131296634;
        public static int rv_order = 2131296637;
        public static int rv_play = 2131296638;
        public static int tv_buy = 2131296785;
        public static int tv_cancel = 2131296786;
        public static int tv_confirm = 2131296787;
        public static int tv_content = 2131296788;
        public static int tv_day = 2131296790;
        public static int tv_highlight = 2131296791;
        public static int tv_money = 2131296796;
        public static int tv_moneyBeforeDiscount = 2131296797;
        public static int tv_name = 2131296798;
        public static int tv_sms_code = 2131296802;
        public static int tv_title = 2131296803;
        public static int tv_user_type = 2131296805;
        public static int tv_vip = 2131296807;
        public static int web_view = 2131296823;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_login = 2131492896;
        public static int activity_personage = 2131492898;
        public static int activity_sign_out = 2131492902;
        public static int activity_user_article_browsers = 2131492904;
        public static int activity_vip = 2131492905;
        public static int dialog_common = 2131492924;
        public static int dialog_customer_service = 2131492925;
        public static int item_order = 2131492932;
        public static int item_play = 2131492933;
        public static int view_web_progresss = 2131493012;

        private layout() {
        }
    }

    public static final class string {
        public static int errcode_cancel = 2131820603;
        public static int errcode_deny = 2131820604;
        public static int errcode_success = 2131820605;
        public static int errcode_unknown = 2131820606;
        public static int errcode_unsupported = 2131820607;

        private string() {
        }
    }

    public static final class style {
        public static int CommonDialogStyle = 2131886320;
        public static int action_icon = 2131886830;
        public static int action_llyt = 2131886831;
        public static int action_title = 2131886832;
        public static int more_item_area_ripple_user = 2131886838;
        public static int more_item_group = 2131886839;
        public static int more_item_more_img_user = 2131886842;
        public static int more_item_title_tv_user = 2131886844;
        public static int userActivityTheme = 2131886847;

        private style() {
        }
    }
}
