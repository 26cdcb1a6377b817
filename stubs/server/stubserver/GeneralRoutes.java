// Stand-in for the app's backend API, general part (test code, not shipped): feature flags, app-version check,
// countries, languages, categories, timezones, fee range and the payment how-to texts.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import stubserver.Model.Therapist;
import stubserver.StubServer.Auth;

final class GeneralRoutes {

    private final State st;

    GeneralRoutes(StubServer s) {
        this.st = s.state;
        s.route("getConfigs", Auth.OPTIONAL, this::configs);
        s.route("checkAppVersion", Auth.OPTIONAL, this::appVersion);
        s.route("getCountries", Auth.OPTIONAL, c -> Reply.ok(st.seed.get("countries")));
        s.route("getLanguages", Auth.OPTIONAL, c -> Reply.ok(Json.obj("languages", st.seed.get("languages"))));
        s.route("getCategories", Auth.OPTIONAL, c -> Reply.ok(Json.obj("clntCat", st.seed.get("categories"))));
        s.route("getTimezones", Auth.OPTIONAL, this::timezones);
        s.route("getFeesRange", Auth.OPTIONAL, this::feesRange);
        s.route("getFawryHowTo", Auth.OPTIONAL, c -> Reply.ok(st.seed.getAsJsonObject("howTo").get("fawry")));
        s.route("getVodafoneCashHowTo", Auth.OPTIONAL, c -> Reply.ok(st.seed.getAsJsonObject("howTo").get("vodafoneCash")));
        s.route("getSessionTips", Auth.OPTIONAL, c -> Reply.ok(st.seed.getAsJsonObject("howTo").get("sessionTips")));
    }

    /** The flags, plus where an unfinished sign-up of this user (or this device) should resume. */
    private Reply configs(Call c) {
        JsonObject data = st.configs.deepCopy();
        String step = null;
        if (c.user != null && c.user.registrationStep < 3) step = "step" + (c.user.registrationStep + 1);
        JsonObject signUp = c.has("uuid") ? st.pending.get("signup:" + c.str("uuid")) : null;
        if (c.user == null && signUp != null) step = Json.str(signUp, "next");
        data.addProperty("redirectToStep", step);
        return Reply.ok(data);
    }

    /** Compares dotted versions numerically: "1.10.0" is newer than "1.9". */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0, q = i < y.length ? parse(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int parse(String part) {
        String digits = part.replaceAll("\\D.*", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    private Reply appVersion(Call c) {
        JsonObject app = st.seed.getAsJsonObject("app");
        String version = c.str("appVersion");
        if (version == null) throw Call.fail("App version is required", "إصدار التطبيق مطلوب");
        boolean supported = compare(version, Json.str(app, "minimumSupportedVersion")) >= 0;
        boolean update = compare(version, Json.str(app, "latestVersion")) < 0;
        return Reply.ok(Json.obj("supported", supported, "updateAvailable", update,
                "recommendBrowser", compare(version, Json.str(app, "recommendBrowserBelow")) < 0),
                update ? "A new version is available" : "You have the latest version", update ? "يتوفر إصدار جديد" : "لديك أحدث إصدار");
    }

    private Reply timezones(Call c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : st.seed.getAsJsonArray("timezones")) out.add(Views.timezone(st, Json.str(e.getAsJsonObject(), "name")));
        return Reply.ok(Json.obj("timezones", out, "userTimezone", c.user == null ? null : Views.timezone(st, c.user.timezone)));
    }

    private Reply feesRange(Call c) {
        double min = Double.MAX_VALUE, max = 0;
        for (Therapist t : st.therapists.values()) {
            for (String d : new String[]{"30", "60"}) {
                if (!t.seed.getAsJsonObject("fees").has(d)) continue;
                min = Math.min(min, t.fee(Integer.parseInt(d)));
                max = Math.max(max, t.fee(Integer.parseInt(d)));
            }
        }
        JsonObject pay = st.seed.getAsJsonObject("payments");
        return Reply.ok(Json.obj("minFees", (float) min, "maxFees", (float) max, "currencyEn", Json.str(pay, "currencyEn"), "currencyAr", Json.str(pay, "currencyAr")));
    }
}
