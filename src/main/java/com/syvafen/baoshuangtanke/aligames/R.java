package com.syvafen.baoshuangtanke.aligames;

public final class R {
    public static final class style {
        public static final int AppTheme = 0x7f060000;
        public static final int huouniongame_center_regular_text = 0x7f060001;
        public static final int huouniongame_center_base_dialog = 0x7f060002;
        public static final int huouniongame_center_share_dialog = 0x7f060003;
        public static final int huouniongame_center_base_text = 0x7f060004;
        public static final int huouniongame_center_base_edit_text = 0x7f060005;
        public static final int huouniongame_center_base_text_singleLine = 0x7f060006;
        public static final int huouniongame_center_base_text_small = 0x7f060007;
        public static final int huouniongame_center_base_text_accent = 0x7f060008;
        public static final int huouniongame_center_base_text_black = 0x7f060009;
        public static final int huouniongame_center_dialog_animation = 0x7f06000a;
    }

    public static final class string {
        public static final int app_name = 0x7f050000;
    }

    public static final class mipmap {
        public static final int ic_desktop = 0x7f020000;
        public static final int ic_loading = 0x7f020001;
        public static final int jiaobiao = 0x7f020002;
    }

    public static final class layout {
        public static final int activity_loading = 0x7f030000;
        public static final int huouniongame_center_activity_float_web = 0x7f030001;
        public static final int huouniongame_center_dialog_active = 0x7f030002;
        public static final int huouniongame_center_dialog_exit = 0x7f030003;
        public static final int huouniongame_center_dialog_header = 0x7f030004;
        public static final int huouniongame_center_dialog_message = 0x7f030005;
    }

    public static final class id {
        public static final int huo_sdk_rl_top = 0x7f0a0000;
        public static final int huo_sdk_iv_return = 0x7f0a0001;
        public static final int huo_sdk_tv_back = 0x7f0a0002;
        public static final int huo_sdk_tv_charge_title = 0x7f0a0003;
        public static final int huo_sdk_iv_cancel = 0x7f0a0004;
        public static final int huo_sdk_wv_content = 0x7f0a0005;
        public static final int huouniongame_center_dialog_active_code = 0x7f0a0006;
        public static final int huouniongame_center_dialog_active_submit = 0x7f0a0007;
        public static final int huouniongame_center_dialog_active_url = 0x7f0a0008;
        public static final int huouniongame_center_dialog_exit_content = 0x7f0a0009;
        public static final int widget_toolbar_divider = 0x7f0a000a;
        public static final int huouniongame_center_dialog_exit_cancel = 0x7f0a000b;
        public static final int huouniongame_center_dialog_exit_confirm = 0x7f0a000c;
        public static final int huouniongame_center_dialog_header_title = 0x7f0a000d;
        public static final int huouniongame_center_dialog_header_close = 0x7f0a000e;
        public static final int huouniongame_center_dialog_message_content = 0x7f0a000f;
        public static final int huouniongame_center_dialog_message_confirm = 0x7f0a0010;
    }

    public static final class drawable {
        public static final int huouniongame_center_btn_accent = 0x7f070000;
        public static final int huouniongame_center_btn_accent_edge = 0x7f070001;
        public static final int huouniongame_center_btn_border = 0x7f070002;
        public static final int huouniongame_center_close = 0x7f070003;
        public static final int huouniongame_center_close_black = 0x7f070004;
        public static final int huouniongame_center_dialog_bg = 0x7f070005;
        public static final int huouniongame_center_input_bg = 0x7f070006;
        public static final int huouniongame_sdk_float_ic_action_cancel = 0x7f070007;
        public static final int huouniongame_sdk_float_ic_back = 0x7f070008;
    }

    public static final class dimen {
        public static final int huouniongame_center_margin_large = 0x7f090000;
        public static final int huouniongame_center_margin_normal = 0x7f090001;
        public static final int huouniongame_center_margin_small = 0x7f090002;
        public static final int huouniongame_center_padding_large = 0x7f090003;
        public static final int huouniongame_center_padding_normal = 0x7f090004;
        public static final int huouniongame_center_padding_small = 0x7f090005;
        public static final int huouniongame_center_share_icon_size = 0x7f090006;
    }

    public static final class color {
        public static final int colorAccent = 0x7f040000;
        public static final int colorPrimary = 0x7f040001;
        public static final int colorPrimaryDark = 0x7f040002;
        public static final int huouniongame_center_accent = 0x7f040003;
        public static final int huouniongame_center_normal = 0x7f040004;
        public static final int huouniongame_center_white = 0x7f040005;
        public static final int huouniongame_sdk_black = 0x7f040006;
    }

    public static final class attr {
    }

    public static final class anim {
        public static final int huouniongame_center_dialog_enter = 0x7f080000;
        public static final int huouniongame_center_dialog_exit = 0x7f080001;
    }
}
