package com.cyrotor.smileyratingbar;

public final class R {

    private R() {
    }

    public static final class attr {
        public static final int srb2_rating = 2130970148;
        public static final int srb_rating = 2130970149;

        private attr() {
        }
    }

    public static final class drawable {
        public static final int ic_rate1 = 2131231543;
        public static final int ic_rate2 = 2131231544;
        public static final int ic_rate3 = 2131231545;
        public static final int ic_rate4 = 2131231546;
        public static final int ic_rate5 = 2131231547;
        public static final int ic_smiley_bad = 2131231565;
        public static final int ic_smiley_bad_active = 2131231566;
        public static final int ic_smiley_good = 2131231567;
        public static final int ic_smiley_good_active = 2131231568;
        public static final int ic_smiley_great = 2131231569;
        public static final int ic_smiley_great_active = 2131231570;
        public static final int ic_smiley_okay = 2131231571;
        public static final int ic_smiley_okay_active = 2131231572;
        public static final int ic_smiley_terrible = 2131231573;
        public static final int ic_smiley_terrible_active = 2131231574;

        private drawable() {
        }
    }

    public static final class id {
        public static final int rateLayout = 2131363162;

        private id() {
        }
    }

    public static final class layout {
        public static final int smiley_rating_bar_layout = 2131558874;
        public static final int smiley_rating_bar_v2_layout = 2131558875;

        private layout() {
        }
    }

    public static final class string {
        public static final int bad = 2131951767;
        public static final int excellent = 2131952761;
        public static final int good = 2131952881;
        public static final int smileyBad = 2131953831;
        public static final int smileyGood = 2131953832;
        public static final int smileyGreat = 2131953833;
        public static final int smileyOkay = 2131953834;
        public static final int smileyTerrible = 2131953835;
        public static final int veryBad = 2131953967;
        public static final int veryGood = 2131953968;

        private string() {
        }
    }

    public static final class styleable {
        public static final int SmileyRatingBarV2_srb2_rating = 0;
        public static final int SmileyRatingBar_srb_rating = 0;
        public static final int[] SmileyRatingBar = {R.attr.srb_rating};
        public static final int[] SmileyRatingBarV2 = {R.attr.srb2_rating};

        private styleable() {
        }
    }
}
