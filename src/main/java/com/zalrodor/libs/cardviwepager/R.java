package com.zalrodor.libs.cardviwepager;

public final class R {
    private R() {}

    public static final class attr {
        public static final int dotSize = 2130969099;
        public static final int gapSize = 2130969261;
        public static final int indicatorSize = 2130969317;
        public static final int scrollSpeed = 2130969925;
        public static final int selectIndicatorColor = 2130969939;
        public static final int selectIndicatorResource = 2130969940;
        public static final int transparentIndicatorResource = 2130970411;
        public static final int unSelectIndicatorColor = 2130970416;
        public static final int unSelectIndicatorResource = 2130970417;
        public static final int visibleBottomPadding = 2130970442;
        public static final int visibleIndicator = 2130970443;
        public static final int visibleItems = 2130970444;
        public static final int visibleLeftPadding = 2130970445;
        public static final int visibleRightPadding = 2130970446;
        public static final int visibleTopPadding = 2130970447;

        private attr() {}
    }

    public static final class color {
        public static final int select_indicator = 2131100608;
        public static final int un_select_indicator = 2131100661;

        private color() {}
    }

    public static final class drawable {
        public static final int circle_selected_indicator = 2131230957;
        public static final int circle_transparent_indicator = 2131230958;
        public static final int circle_unselected_indicator = 2131230959;

        private drawable() {}
    }

    public static final class id {
        public static final int indicator = 2131362666;
        public static final int layout_root = 2131362775;
        public static final int view_pager = 2131363706;

        private id() {}
    }

    public static final class layout {
        public static final int card_view_pager = 2131558523;
        public static final int default_card_view_pager = 2131558541;

        private layout() {}
    }

    public static final class string {
        public static final int app_name = 2131951732;

        private string() {}
    }

    public static final class styleable {
        public static final int[] CardViewPager = {2130969317, 2130969939, 2130970416, 2130970442, 2130970443, 2130970445, 2130970446, 2130970447};
        public static final int CardViewPager_indicatorSize = 0;
        public static final int CardViewPager_selectIndicatorColor = 1;
        public static final int CardViewPager_unSelectIndicatorColor = 2;
        public static final int CardViewPager_visibleBottomPadding = 3;
        public static final int CardViewPager_visibleIndicator = 4;
        public static final int CardViewPager_visibleLeftPadding = 5;
        public static final int CardViewPager_visibleRightPadding = 6;
        public static final int CardViewPager_visibleTopPadding = 7;
        public static final int[] ScrollViewPagerIndicator = {2130969099, 2130969261, 2130969925, 2130970444};
        public static final int ScrollViewPagerIndicator_dotSize = 0;
        public static final int ScrollViewPagerIndicator_gapSize = 1;
        public static final int ScrollViewPagerIndicator_scrollSpeed = 2;
        public static final int ScrollViewPagerIndicator_visibleItems = 3;

        private styleable() {}
    }
}
