package com.cyrotor.iostabbar;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int showSelector = 2130970030;
        public static final int showSelectorShadow = 2130970031;
        public static final int tabNormalTint = 2130970214;
        public static final int tabSelectedTint = 2130970224;

        private attr() {
        }
    }

    public static final class bool {
        public static final int is_tablet = 2131034118;

        private bool() {
        }
    }

    public static final class dimen {
        public static final int badgeMinWidth = 2131165278;
        public static final int tabBadgeTextSize = 2131166209;
        public static final int tabIconSize = 2131166210;
        public static final int tabTitleTextSize = 2131166212;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int badge_background = 2131230922;

        private drawable() {
        }
    }

    public static final class id {
        public static final int nav_badge = 2131362937;
        public static final int nav_icon = 2131362939;
        public static final int nav_label = 2131362940;
        public static final int nav_selector = 2131362941;
        public static final int nav_selector_shadow = 2131362942;

        private id() {
        }
    }

    public static final class integer {
        public static final int calendar_event_textsize = 2131427332;
        public static final int listview_menu_options_text_size = 2131427352;
        public static final int orientation = 2131427409;

        private integer() {
        }
    }

    public static final class layout {
        public static final int ios_tab_item = 2131558696;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131951732;

        private string() {
        }
    }

    public static final class styleable {
        public static final int iOSTabLayout_showSelector = 0;
        public static final int iOSTabLayout_showSelectorShadow = 1;
        public static final int iOSTabLayout_tabNormalTint = 2;
        public static final int iOSTabLayout_tabSelectedTint = 3;
        public static final int[] iOSTabLayout = {2130970030, 2130970031, 2130970214, 2130970224};

        private styleable() {
        }
    }
}
