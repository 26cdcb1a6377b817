package com.jalvelio.android.pin;

public final class R {
    private R() {}

    public static final class attr {
        public static final int pinkeyboardview_keyBackground = 2130969781;
        public static final int pinkeyboardview_keyUnderlineColor = 2130969782;
        public static final int pinkeyboardview_showUnderline = 2130969783;
        public static final int pinkeyboardview_textColor = 2130969784;
        public static final int pinkeyboardview_textSize = 2130969785;
        public static final int pinkeyboardview_underlinePadding = 2130969786;
        public static final int pinputview_backgroundColor = 2130969787;
        public static final int pinputview_characterPadding = 2130969788;
        public static final int pinputview_foregroundColor = 2130969789;
        public static final int pinputview_len = 2130969790;

        private attr() {}
    }

    public static final class color {
        public static final int pin_empty = 2131100587;
        public static final int pin_filled = 2131100588;
        public static final int pin_pressed = 2131100589;
        public static final int text_color = 2131100652;

        private color() {}
    }

    public static final class dimen {
        public static final int fragment_padding = 2131165443;
        public static final int keyboard_underline_padding = 2131165502;
        public static final int pin_header_label_size = 2131166134;
        public static final int pin_keyboard_default_text_size = 2131166135;
        public static final int pin_view_progressbar_size = 2131166136;
        public static final int pinputview_default_char_padding = 2131166137;
        public static final int pinputview_default_text_size = 2131166138;

        private dimen() {}
    }

    public static final class drawable {
        public static final int key_back = 2131231716;
        public static final int pin_key_pressed = 2131231818;
        public static final int pin_key_selector = 2131231819;

        private drawable() {}
    }

    public static final class id {
        public static final int pin_header_label = 2131363085;
        public static final int pin_keyboard = 2131363086;
        public static final int pin_pinputview = 2131363087;
        public static final int pin_progress_spinner = 2131363088;

        private id() {}
    }

    public static final class layout {
        public static final int layout_pin_view = 2131558770;

        private layout() {}
    }

    public static final class string {
        public static final int async_save_error = 2131951748;
        public static final int confirm_n_digit_pin = 2131951911;
        public static final int create_n_digit_pin = 2131952659;
        public static final int pin_created = 2131953616;
        public static final int pin_mismatch = 2131953617;
        public static final int saving_pin = 2131953722;
        public static final int verify_n_digit_pin = 2131953965;

        private string() {}
    }

    public static final class style {
        public static final int LightIfPossible = 2132017540;

        private style() {}
    }

    public static final class styleable {
        public static final int[] PinKeyboardView = {2130969781, 2130969782, 2130969783, 2130969784, 2130969785, 2130969786};
        public static final int PinKeyboardView_pinkeyboardview_keyBackground = 0;
        public static final int PinKeyboardView_pinkeyboardview_keyUnderlineColor = 1;
        public static final int PinKeyboardView_pinkeyboardview_showUnderline = 2;
        public static final int PinKeyboardView_pinkeyboardview_textColor = 3;
        public static final int PinKeyboardView_pinkeyboardview_textSize = 4;
        public static final int PinKeyboardView_pinkeyboardview_underlinePadding = 5;
        public static final int[] PinputView = {2130969787, 2130969788, 2130969789, 2130969790};
        public static final int PinputView_pinputview_backgroundColor = 0;
        public static final int PinputView_pinputview_characterPadding = 1;
        public static final int PinputView_pinputview_foregroundColor = 2;
        public static final int PinputView_pinputview_len = 3;

        private styleable() {}
    }

    public static final class xml {
        public static final int keyboard_number_pad = 2132148226;

        private xml() {}
    }
}
