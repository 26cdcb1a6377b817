package com.cyrotor.iossearchbar;

public final class R {
    private R() {
    }

    public static final class attr {
        /**
         * <p>SearchBar'ın corner'larını round yapmak için {@link androidx.cardview.widget.CardView#setRadius}
         * <p>Bu özellik dışarıdan atanmadiğinda default {@link R.dimen#searchbar_default_corners_radius} kullanılır.
         */
        public static final int cornersRadius = 2130969046;
        /**
         * <p>SearchBar'ın hint gözükmesi için search arama state'indeyken ve textTextView boşken gözükecek değeri atamak için
         */
        public static final int isb_hint = 2130969332;
        /**
         * <p>SearchEditText'i hintTextColor'ı değiştirmek için {@link android.widget.EditText#setHintTextColor}
         */
        public static final int isb_hintColor = 2130969333;
        /**
         * <p>textColor değiştirmek için {@link android.widget.EditText#setTextColor}
         */
        public static final int isb_textColor = 2130969350;

        private attr() {
        }
    }

    public static final class color {
        public static final int searchbar_gray = 2131100603;

        private color() {
        }
    }

    public static final class dimen {
        public static final int searchbar_dp10 = 2131166151;
        public static final int searchbar_dp15 = 2131166152;
        public static final int searchbar_dp25 = 2131166153;
        public static final int searchbar_dp33 = 2131166154;
        public static final int searchbar_dp5 = 2131166155;
        public static final int searchbar_default_corners_radius = 2131166149;
        public static final int searchbar_default_padding = 2131166150;
        public static final int searchbar_sp14 = 2131166156;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int ic_circular_cancel = 2131231409;
        public static final int ic_search = 2131231551;

        private drawable() {
        }
    }

    public static final class id {
        public static final int cancelButton = 2131362098;
        public static final int cardView = 2131362105;
        public static final int searchEditText = 2131363269;

        private id() {
        }
    }

    public static final class layout {
        public static final int search_bar_layout = 2131558868;

        private layout() {
        }
    }

    public static final class string {
        public static final int search = 2131953723;

        private string() {
        }
    }

    public static final class styleable {
        public static final int iOSSearchBar_cornersRadius = 0;
        public static final int iOSSearchBar_isb_hint = 1;
        public static final int iOSSearchBar_isb_hintColor = 2;
        public static final int iOSSearchBar_isb_textColor = 3;
        public static final int[] iOSSearchBar = {2130969046, 2130969332, 2130969333, 2130969350};

        private styleable() {
        }
    }
}
