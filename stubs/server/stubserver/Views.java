// Stand-in for the app's backend API (test code, not shipped): renders state records as the JSON beans the app reads.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import stubserver.Model.Account;
import stubserver.Model.Booking;
import stubserver.Model.Purchase;
import stubserver.Model.SavedMethod;
import stubserver.Model.Slot;
import stubserver.Model.Therapist;

/** Field names are the app beans' JSON names (see the beans and their @SerializedName values). */
final class Views {

    static final Locale AR = new Locale("ar");
    static final long DAY = 86_400_000L;

    private Views() {
    }

    static String fmt(long millis, ZoneId zone, String pattern, Locale locale) {
        return DateTimeFormatter.ofPattern(pattern, locale).format(Instant.ofEpochMilli(millis).atZone(zone));
    }

    /** Adds key + "En" and key + "Ar": one instant formatted in English and in Arabic. */
    static JsonObject dual(JsonObject o, String key, long millis, ZoneId zone, String pattern) {
        o.addProperty(key + "En", fmt(millis, zone, pattern, Locale.US));
        o.addProperty(key + "Ar", fmt(millis, zone, pattern, AR));
        return o;
    }

    static ZonedDateTime at(long millis, ZoneId zone) {
        return Instant.ofEpochMilli(millis).atZone(zone);
    }

    /** "in 3 days" / "2 hours ago" and the Arabic equivalent. */
    static String[] relative(long millis, long now) {
        long diff = millis - now, abs = Math.abs(diff);
        long n = abs >= DAY ? abs / DAY : abs >= 3_600_000L ? abs / 3_600_000L : Math.max(1, abs / 60_000L);
        String unitEn = abs >= DAY ? "day" : abs >= 3_600_000L ? "hour" : "minute";
        String unitAr = abs >= DAY ? "يوم" : abs >= 3_600_000L ? "ساعة" : "دقيقة";
        String en = n + " " + unitEn + (n == 1 ? "" : "s");
        return diff >= 0 ? new String[]{"in " + en, "بعد " + n + " " + unitAr} : new String[]{en + " ago", "منذ " + n + " " + unitAr};
    }

    static JsonObject lookup(State st, String list, int id) {
        for (JsonElement e : st.seed.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return new JsonObject();
    }

    static String pic(Call c, Therapist t) {
        return c.base() + "files/therapist/" + t.id + ".png";
    }

    /* ---- therapists ---- */

    static double rating(Therapist t) {
        double sum = 0;
        for (JsonObject r : t.reviews) sum += Json.dbl(r, "rate", 0);
        return t.reviews.isEmpty() ? 0 : Math.round(sum / t.reviews.size() * 10) / 10.0;
    }

    static boolean busy(State st, Therapist t) {
        for (Booking b : st.bookings.values()) {
            if (b.therapist == t && b.state.equals("booked") && b.start <= st.now() && b.end() > st.now()) return true;
        }
        return false;
    }

    static JsonObject therapist(Call c, Therapist t) {
        State st = c.st;
        JsonObject s = t.seed;
        JsonObject o = new JsonObject();
        for (String k : new String[]{"permaLink", "nameEn", "nameAr", "prefixEn", "prefixAr", "titleEn", "titleAr", "gender", "countryId", "averageRatings"}) {
            if (s.has(k)) o.add(k, s.get(k));
        }
        o.addProperty("id", t.id);
        JsonObject country = lookup(st, "countries", Json.num(s, "countryId", 0));
        o.addProperty("countryEn", Json.str(country, "nameEn"));
        o.addProperty("countryAr", Json.str(country, "nameAr"));
        JsonObject pay = st.seed.getAsJsonObject("payments");
        o.addProperty("currencyEn", Json.str(pay, "currencyEn"));
        o.addProperty("currencyAr", Json.str(pay, "currencyAr"));
        long joined = java.time.LocalDate.parse(Json.str(s, "joined")).atStartOfDay(State.HOME_ZONE).toInstant().toEpochMilli();
        o.addProperty("joinedEn", "Joined " + fmt(joined, State.HOME_ZONE, "MMM yyyy", Locale.US));
        o.addProperty("joinedAr", "انضم " + fmt(joined, State.HOME_ZONE, "MMM yyyy", AR));
        List<String> en = new ArrayList<>(), ar = new ArrayList<>();
        for (JsonElement l : Json.array(s, "languages")) {
            JsonObject lang = lookup(st, "languages", l.getAsInt());
            en.add(Json.str(lang, "languageEn"));
            ar.add(Json.str(lang, "languageAr"));
        }
        o.add("languagesEn", Json.arr(en));
        o.add("languagesAr", Json.arr(ar));
        JsonArray specs = Json.array(s, "specs");
        for (int i = 0; i < Math.min(2, specs.size()); i++) {
            JsonObject spec = lookup(st, "specializations", specs.get(i).getAsInt());
            o.addProperty("mainSpec" + (i + 1) + "En", Json.str(spec, "nameEn"));
            o.addProperty("mainSpec" + (i + 1) + "Ar", Json.str(spec, "nameAr"));
            o.addProperty("mainSpec" + (i + 1) + "Id", Json.num(spec, "id", 0));
            o.addProperty("mainSpec" + (i + 1) + "ParentId", Json.num(spec, "parentId", 0));
        }
        o.addProperty("rating", rating(t));
        o.addProperty("reviewsCount", t.reviews.size());
        o.add("fees", Json.obj("video30", s.getAsJsonObject("fees").has("30") ? Json.money(t.fee(30)) : null,
                "video60", s.getAsJsonObject("fees").has("60") ? Json.money(t.fee(60)) : null));
        int finished = Json.num(s, "finishedSessions", 0);
        for (Booking b : st.bookings.values()) {
            if (b.therapist == t && b.state.equals("booked") && b.end() <= st.now()) finished++;
        }
        o.addProperty("finishedSessionsCount", String.valueOf(finished));
        Slot next = st.firstFreeSlot(t.perma);
        if (next != null) {
            ZoneId z = c.zone();
            dual(o, "nextAvailableTimeslotDate", next.start, z, "EEE, d MMM");
            dual(o, "nextAvailableTimeslotTime", next.start, z, "hh:mm a");
            o.addProperty("nextAvailableSession", fmt(next.start, z, "yyyy-MM-dd HH:mm:ss", Locale.US));
        }
        o.addProperty("profilePicFile", pic(c, t));
        o.add("therapistBadges", new JsonArray());
        o.addProperty("userStatus", !t.online ? "offline" : busy(st, t) ? "busy" : "online");
        return o;
    }

    static JsonObject review(State st, JsonObject r) {
        String[] rel = relative(r.get("at").getAsLong(), st.now());
        return Json.obj("clientUsername", Json.str(r, "clientUsername"), "comment", Json.str(r, "comment"),
                "rate", Json.dbl(r, "rate", 0), "feedbackRelativeDateEn", rel[0], "feedbackRelativeDateAr", rel[1]);
    }

    /** A therapist's bundle offer (BookingBundle). */
    static JsonObject offer(State st, JsonObject b) {
        int months = Json.num(b, "lifetimeInMonths", 1);
        long expiry = st.now() + months * 30L * DAY;
        return dual(Json.obj("id", Json.num(b, "id", 0), "numberOfSessions", Json.num(b, "numberOfSessions", 0),
                "discountPercent", Json.dbl(b, "discountPercent", 0), "lifetimeInMonths", months, "lifetimeInDays", String.valueOf(months * 30)),
                "expiryDate", expiry, State.HOME_ZONE, "d MMM yyyy");
    }

    /* ---- slots ---- */

    static double slotFee(Therapist t, int minutes) {
        double fee = t.fee(minutes);
        return fee > 0 ? fee : t.fee(60) * minutes / 60.0;
    }

    static JsonObject slot(Call c, Slot s) {
        ZoneId z = c.zone();
        long end = s.start + s.minutes * 60_000L;
        String[] rel = relative(s.start, c.st.now());
        JsonObject o = Json.obj("id", s.id, "slotDate", fmt(s.start, z, "yyyy-MM-dd", Locale.US), "tSlotDuration", s.minutes,
                "tSlotTime", fmt(s.start, z, "hh:mm a", Locale.US), "tSlotEndTime", fmt(end, z, "hh:mm a", Locale.US),
                "sessionStartEn", rel[0], "sessionStartAr", rel[1], "tSlotStatus", s.status,
                "tSlotDescEn", s.minutes + " min video session", "tSlotDescAr", "جلسة فيديو " + s.minutes + " دقيقة",
                "untilSessionStart", (int) Math.max(0, (s.start - c.st.now()) / 1000));
        dual(o, "tSlotTime", s.start, z, "hh:mm a");
        dual(o, "tSlotEndTime", end, z, "hh:mm a");
        dual(o, "datePhrase", s.start, z, "EEEE, d MMMM");
        dual(o, "timePhrase", s.start, z, "hh:mm a");
        dual(o, "dateTimePhrase", s.start, z, "EEE d MMM, hh:mm a");
        return Pricing.breakdown(c.st.seed.getAsJsonObject("payments"), slotFee(s.therapist, s.minutes), o);
    }

    /* ---- sessions ---- */

    static String status(State st, Booking b) {
        if (!b.state.equals("booked")) return b.state;
        if (b.therapistNoShow) return "therapist no show";
        if (b.payment.equals("pending")) return "pending payment";
        return b.end() <= st.now() ? "finished" : b.start <= st.now() ? "started" : "upcoming";
    }

    static List<String> actions(State st, Booking b) {
        List<String> a = new ArrayList<>();
        String status = status(st, b);
        if (status.equals("upcoming") || status.equals("pending payment") || status.equals("therapist no show")) a.add("cancel");
        if (status.equals("upcoming") || status.equals("therapist no show")) a.add("reschedule");
        if (status.equals("started") || (status.equals("upcoming") && b.start - st.now() <= 10 * 60_000L)) a.add("join");
        if (status.equals("finished") && b.rating == null) a.add("rate");
        if (status.equals("finished") && b.homework != null) a.add("homework");
        if (status.equals("finished") && !b.medicines.isEmpty()) a.add("prescription");
        return a;
    }

    static JsonObject session(Call c, Booking b) {
        ZoneId z = c.zone();
        String status = status(c.st, b);
        String[] rel = relative(b.start, c.st.now());
        JsonObject pay = c.st.seed.getAsJsonObject("payments");
        long untilStart = (b.start - c.st.now()) / 1000;
        JsonObject o = Json.obj("csId", b.csId, "status", status, "availableActions", actions(c.st, b), "bundleSession", b.bundleId != null,
                "color", status.equals("upcoming") ? "#2E7D32" : status.equals("pending payment") ? "#F9A825" : "#757575",
                "countdownFrom", status.equals("upcoming") && untilStart < 86_400 ? (int) untilStart : null, "currency", b.currency,
                "detailsEn", b.minutes + " min video session with " + Json.str(b.therapist.seed, "nameEn"),
                "detailsAr", "جلسة فيديو " + b.minutes + " دقيقة مع " + Json.str(b.therapist.seed, "nameAr"),
                "durationEn", b.minutes + " min", "durationAr", b.minutes + " دقيقة",
                "paymentAmountEn", Json.money(b.amount) + " " + Json.str(pay, "currencyEn"), "paymentAmountAr", Json.money(b.amount) + " " + Json.str(pay, "currencyAr"),
                "paymentMethodEn", b.method, "paymentMethodAr", b.method, "permaLink", b.therapist.perma,
                "ratingStatus", b.rating == null ? "not rated" : b.rating >= 4 ? "good rating" : "bad rating",
                "reservationDateTime", fmt(b.start, z, "yyyy-MM-dd HH:mm:ss", Locale.US),
                "reservationDateTimeRelativeEn", rel[0], "reservationDateTimeRelativeAr", rel[1], "statusEn", status, "statusAr", statusAr(status),
                "therNameEn", Json.str(b.therapist.seed, "nameEn"), "therNameAr", Json.str(b.therapist.seed, "nameAr"),
                "therapistCancelled", b.therapistCancelled, "therapistNoShow", b.therapistNoShow, "therapistProfilePicFile", pic(c, b.therapist),
                "timePhraseEn", fmt(b.start, z, "hh:mm a", Locale.US) + " - " + fmt(b.end(), z, "hh:mm a", Locale.US),
                "timePhraseAr", fmt(b.start, z, "hh:mm a", AR) + " - " + fmt(b.end(), z, "hh:mm a", AR));
        dual(o, "datePhrase", b.start, z, "EEEE, d MMMM");
        dual(o, "day", b.start, z, "EEE");
        return dual(o, "shortDate", b.start, z, "d MMM");
    }

    private static String statusAr(String status) {
        switch (status) {
            case "upcoming": return "قادمة";
            case "started": return "بدأت";
            case "finished": return "انتهت";
            case "pending payment": return "في انتظار الدفع";
            case "cancelled": return "ملغاة";
            case "refunded": return "تم الاسترداد";
            default: return "لم يحضر المعالج";
        }
    }

    /* ---- bundles ---- */

    static JsonObject purchase(Call c, Purchase p) {
        JsonObject pay = c.st.seed.getAsJsonObject("payments");
        String[] left = relative(p.expiresAt, c.st.now());
        List<String> methods = new ArrayList<>();
        if (p.state.equals("active") && p.paymentStatus.equals("pending")) methods.add("cancel");
        if (p.state.equals("active") && p.paymentStatus.equals("paid") && p.left > 0) methods.add("refund");
        long payBy = p.boughtAt + (long) (Json.dbl(pay, "payWindowHours", 3) * 3_600_000L);
        String[] payLeft = relative(payBy, c.st.now());
        JsonObject o = Json.obj("bundleId", p.id, "therapistId", p.therapist.id, "permaLink", p.therapist.perma, "profilePic", pic(c, p.therapist),
                "therapistNameEn", Json.str(p.therapist.seed, "nameEn"), "therapistNameAr", Json.str(p.therapist.seed, "nameAr"),
                "numberOfSessionsInBundle", p.total, "totalSessionsLeft", p.left, "totalSessionsTaken", p.total - p.left,
                "attendedSessions", Json.money((p.total - p.left) * p.pricePerSession), "sessionServId", p.servId, "paymentMethod", p.method,
                "paymentStatus", p.paymentStatus, "availableMethods", methods,
                "currencyEn", Json.str(pay, "currencyEn"), "currencyAr", Json.str(pay, "currencyAr"),
                "totalPaidAmount", Json.money(p.paid), "originalPricePerSession", (float) slotFee(p.therapist, p.servId == 2 ? 30 : 60),
                "discountPercentage", Json.dbl(p.offer, "discountPercent", 0), "bundleLifetime", 30 * Json.dbl(p.offer, "lifetimeInMonths", 0),
                "lifetimeInDays", (float) Json.num(p.offer, "lifetimeInMonths", 0) * 30,
                "timeUntilExpiryEn", left[0], "timeUntilExpiryAr", left[1], "hoursLeftEn", payLeft[0], "hoursLeftAr", payLeft[1],
                "moneyToBeRefunded", Json.money(p.left * p.pricePerSession),
                "pendingPaymentInfo", p.paymentStatus.equals("pending") ? "Reference " + p.id : null);
        dual(o, "expiryDate", p.expiresAt, c.zone(), "d MMM yyyy");
        dual(o, "beforeDateTime", payBy, c.zone(), "d MMM, hh:mm a");
        return dual(o, "beforeTime", payBy, c.zone(), "hh:mm a");
    }

    /* ---- checkout ---- */

    /** The Payment object of a checkout screen: methods, saved details and the wallet. */
    static JsonObject payment(Call c, double amount) {
        State st = c.st;
        JsonObject pay = st.seed.getAsJsonObject("payments");
        Account a = c.user;
        List<String> methods = new ArrayList<>();
        for (JsonElement m : pay.getAsJsonArray("methods")) {
            if (a != null || !m.getAsString().equals("wallet")) methods.add(m.getAsString());
        }
        List<JsonObject> cards = new ArrayList<>(), fawry = new ArrayList<>(), vodafone = new ArrayList<>();
        if (a != null) {
            for (SavedMethod m : a.methods) {
                if (m.kind.equals("visa")) cards.add(card(m));
                else (m.kind.equals("fawry") ? fawry : vodafone).add(Json.obj("idKey", m.id, "info", m.info));
            }
        }
        return Json.obj("availableMethods", methods, "currency", Json.str(pay, "currency"), "currencyEn", Json.str(pay, "currencyEn"),
                "currencyAr", Json.str(pay, "currencyAr"), "creditCard", Json.obj("savedCards", cards), "fawry", Json.obj("savedInfo", fawry),
                "mobileWallet", Json.obj("savedInfo", vodafone),
                "vodafoneCash", Json.obj("savedInfo", vodafone, "alvelorNumber", Json.str(pay, "vodafoneCashNumber")),
                "paymobSavedCards", new JsonArray(), "values", pay.get("topUpValues"), "availableCoupons", new JsonArray(),
                "preferredMethod", a == null ? null : a.lastMethod,
                "wallet", a == null ? null : Json.obj("balance", (float) a.wallet, "canAfford", a.wallet >= amount - 0.001,
                        "currency", a.currency, "currencyEn", a.currency.equals(Json.str(pay, "currency")) ? Json.str(pay, "currencyEn") : a.currency,
                        "currencyAr", a.currency.equals(Json.str(pay, "currency")) ? Json.str(pay, "currencyAr") : a.currency));
    }

    static JsonObject card(SavedMethod m) {
        return Json.obj("id", m.id, "brandLogo", null, "nameEn", m.brand + " •••• " + m.info, "nameAr", m.brand + " •••• " + m.info,
                "expMonth", m.expMonth, "expYear", m.expYear);
    }

    /* ---- lookups ---- */

    static JsonObject timezone(State st, String name) {
        ZoneId z = ZoneId.of(name);
        int offset = z.getRules().getOffset(Instant.ofEpochMilli(st.now())).getTotalSeconds();
        JsonArray countries = new JsonArray();
        for (JsonElement e : st.seed.getAsJsonArray("timezones")) {
            if (Json.str(e.getAsJsonObject(), "name").equals(name)) countries = Json.array(e.getAsJsonObject(), "countries");
        }
        return Json.obj("name", name, "countries", countries, "utcOffset", offset / 60,
                "offsetStr", String.format("GMT%s%02d:%02d", offset < 0 ? "-" : "+", Math.abs(offset) / 3600, Math.abs(offset) % 3600 / 60));
    }
}
