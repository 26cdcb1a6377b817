// Stand-in for the app's backend API, therapists part (test code, not shipped): search, filters, profiles, reviews,
// time slots, bundle offers, checkout details, time-slot requests and suggestions, campaigns, matching questionnaire.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubserver.Model.Booking;
import stubserver.Model.Purchase;
import stubserver.Model.Slot;
import stubserver.Model.SlotRequest;
import stubserver.Model.Therapist;
import stubserver.StubServer.Auth;

final class TherapistRoutes {

    private final State st;

    TherapistRoutes(StubServer s) {
        this.st = s.state;
        s.route("getTherapists", Auth.OPTIONAL, this::therapists);
        s.route("getTherapistProfile", Auth.OPTIONAL, this::profile);
        s.route("getTherapistReviews", Auth.OPTIONAL, this::reviews);
        s.route("getTherapistTimeSlots", Auth.OPTIONAL, this::timeSlots);
        s.route("getTherapistBundles", Auth.OPTIONAL, this::bundles);
        s.route("getClientBundle", Auth.REQUIRED, this::clientBundle);
        s.route("getClientBundleHistory", Auth.REQUIRED, this::clientBundleHistory);
        s.route("getBundleDetails", Auth.OPTIONAL, this::bundleDetails);
        s.route("getTimeSlotDetails", Auth.OPTIONAL, this::slotDetails);
        s.route("getTimeSlotsDetails", Auth.OPTIONAL, this::slotsDetails);
        s.route("getOnlineTimeSlotDetails", Auth.OPTIONAL, this::onlineDetails);
        s.route("getTimeSlotSuggestions", Auth.OPTIONAL, this::suggestions);
        s.route("requestTimeSlot", Auth.REQUIRED, this::requestSlot);
        s.route("getCampaignDetails", Auth.OPTIONAL, this::campaign);
        s.route("getAlvelorSelectionQuestions", Auth.OPTIONAL, c -> Reply.ok(Json.obj("questionsAndAnswers", st.seed.get("selectionQuestions"))));
        s.route("submitAlvelorSelectionQuestionnaire", Auth.OPTIONAL, this::match);
        s.route("submitReview", Auth.REQUIRED, this::submitReview);
        s.route("reportReview", Auth.REQUIRED, this::reportReview);
    }

    Therapist therapist(Call c, String... keys) {
        Therapist t = st.therapist(c.str(keys));
        if (t == null) throw Call.fail("Therapist not found", "المعالج غير موجود");
        return t;
    }

    /* ---- search ---- */

    private boolean freeBetween(Therapist t, long from, long to) {
        for (Slot s : st.slots.values()) {
            if (s.therapist == t && st.isFree(s) && s.start >= from && s.start < to) return true;
        }
        return false;
    }

    private static boolean anyId(String csv, JsonArray ids) {
        for (String id : csv.split(",")) {
            for (JsonElement e : ids) if (e.getAsString().equals(id.trim())) return true;
        }
        return false;
    }

    private static boolean contains(String csv, String value) {
        for (String v : csv.split(",")) if (v.trim().equalsIgnoreCase(value)) return true;
        return false;
    }

    static double minFee(Therapist t) {
        return t.seed.getAsJsonObject("fees").has("30") ? t.fee(30) : t.fee(60);
    }

    /** junior: under 5 years in practice, intermediate: 5 to 10, expert: over 10; counted from the first job listed, else from joining. */
    static String experience(Therapist t) {
        JsonArray jobs = Json.array(t.seed, "experience");
        String since = jobs.size() > 0 ? Json.str(jobs.get(0).getAsJsonObject(), "dateFromEn") : Json.str(t.seed, "joined");
        int years = LocalDate.now().getYear() - Integer.parseInt(since.substring(0, 4));
        return years < 5 ? "junior" : years <= 10 ? "intermediate" : "expert";
    }

    private boolean matches(Call c, Therapist t) {
        JsonObject s = t.seed;
        ZoneId z = c.zone();
        long startOfDay = LocalDate.now(z).atStartOfDay(z).toInstant().toEpochMilli();
        String gender = c.str("gender");
        if (gender != null && !gender.equalsIgnoreCase("any") && !gender.isEmpty() && !contains(gender, Json.str(s, "gender"))) return false;
        if (c.has("rating") && Views.rating(t) < Json.dbl(c.p, "rating", 0)) return false;
        if (c.bool("online") && !t.online) return false;
        if (c.bool("today") && !freeBetween(t, st.now(), startOfDay + Views.DAY)) return false;
        if (c.bool("thisWeek") && !freeBetween(t, st.now(), startOfDay + 7 * Views.DAY)) return false;
        if (c.bool("serviceThirty") && !s.getAsJsonObject("fees").has("30")) return false;
        if (c.bool("serviceSixty") && !s.getAsJsonObject("fees").has("60")) return false;
        if (c.has("serviceFeesFrom") && minFee(t) < Json.dbl(c.p, "serviceFeesFrom", 0)) return false;
        if (c.has("serviceFeesTo") && minFee(t) > Json.dbl(c.p, "serviceFeesTo", 0)) return false;
        String name = c.has("therapistName") ? c.str("therapistName").trim().toLowerCase(Locale.ROOT) : "";
        if (!name.isEmpty() && !(Json.str(s, "nameEn") + " " + Json.str(s, "nameAr")).toLowerCase(Locale.ROOT).contains(name)) return false;
        if (c.has("availableFrom")) {
            try {
                LocalDate from = LocalDate.parse(c.str("availableFrom"));
                LocalDate to = c.has("availableTo") ? LocalDate.parse(c.str("availableTo")) : from;
                if (!freeBetween(t, from.atStartOfDay(z).toInstant().toEpochMilli(), to.plusDays(1).atStartOfDay(z).toInstant().toEpochMilli())) return false;
            } catch (DateTimeParseException ignored) {
                // an unreadable date filters nothing
            }
        }
        if (c.has("acceptsPromo") && c.bool("acceptsPromo") != Json.bool(s, "acceptsPromo")) return false;
        if (c.has("bundleEnabled") && c.bool("bundleEnabled") == (Json.array(s, "bundles").size() == 0)) return false;
        if (c.has("yearsOfExperience") && !contains(c.str("yearsOfExperience"), experience(t))) return false;
        if (c.has("language") && !anyId(c.str("language"), Json.array(s, "languages"))) return false;
        if (c.has("clientCat") && !anyId(c.str("clientCat"), Json.array(s, "categories"))) return false;
        if (c.has("specializations") && !anyId(c.str("specializations"), Json.array(s, "specs"))) return false;
        if (c.has("country") && !contains(c.str("country"), Json.str(s, "countryId"))) return false;
        return !c.has("canPrescribeMedication") || contains(c.str("canPrescribeMedication"), Json.str(s, "prescriber"));
    }

    private Reply therapists(Call c) {
        List<Therapist> found = new ArrayList<>();
        for (Therapist t : st.therapists.values()) if (matches(c, t)) found.add(t);
        String sortBy = c.str("sortBy");
        Comparator<Therapist> order = Comparator.comparing((Therapist t) -> !t.online);
        if ("fees".equals(sortBy)) order = Comparator.comparingDouble(TherapistRoutes::minFee);
        if ("rating".equals(sortBy)) order = Comparator.comparingDouble(Views::rating);
        if (sortBy != null && sortBy.startsWith("sortAlphabetically")) order = Comparator.comparing(t -> Json.str(t.seed, "nameEn"));
        if (sortBy != null && ("desc".equalsIgnoreCase(c.str("sortOrder")) || "rating".equals(sortBy) && !c.has("sortOrder")
                || "sortAlphabeticallyDesc".equals(sortBy))) {
            order = order.reversed();
        }
        found.sort(order);
        int page = Math.max(1, c.num("page", 1)), size = 10;
        List<JsonObject> out = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) out.add(Views.therapist(c, found.get(i)));
        return Reply.ok(Json.obj("therapists", out)).page(found.size(), size);
    }

    /* ---- profile and reviews ---- */

    private List<JsonObject> visibleReviews(Therapist t) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : t.reviews) if (!Json.bool(r, "reported")) out.add(r);
        out.sort(Comparator.comparingLong((JsonObject r) -> r.get("at").getAsLong()).reversed());
        return out;
    }

    private Reply profile(Call c) {
        Therapist t = therapist(c, "therapistId", "permalink", "permaLink");
        JsonObject s = t.seed;
        List<JsonObject> cats = new ArrayList<>();
        for (JsonElement id : Json.array(s, "categories")) {
            JsonObject cat = Views.lookup(st, "categories", id.getAsInt());
            cats.add(Json.obj("clntCatId", id.getAsInt(), "clntCatNameEn", Json.str(cat, "nameEn"), "clntCatNameAr", Json.str(cat, "nameAr")));
        }
        List<JsonObject> featured = new ArrayList<>();
        for (JsonObject r : visibleReviews(t)) if (featured.size() < 3 && Json.dbl(r, "rate", 0) >= 4) featured.add(Views.review(st, r));
        Slot next = st.firstFreeSlot(t.perma);
        JsonObject nearest = next == null ? null : Json.obj("id", next.id, "servId", next.minutes == 30 ? 2 : 1, "therId", t.id,
                "tSlotDate", Views.fmt(next.start, c.zone(), "yyyy-MM-dd", Locale.US),
                "tSlotDateTime", Views.fmt(next.start, c.zone(), "yyyy-MM-dd HH:mm:ss", Locale.US),
                "tSlotTime", Views.fmt(next.start, c.zone(), "hh:mm a", Locale.US), "tSlotDuration", next.minutes, "tSlotStatus", next.status);
        JsonObject fees = s.getAsJsonObject("fees");
        return Reply.ok(Json.obj("basics", Views.therapist(c, t), "clientCats", cats, "featuredReviews", featured,
                "hasBundle", Json.array(s, "bundles").size() > 0, "hasSixty", fees.has("60"), "hasThirty", fees.has("30"),
                "nearestTimeSlot", nearest, "therapistAllowsBundleDiscounts", Json.array(s, "bundles").size() > 0,
                "oldProfile", Json.obj("shortDescEn", Json.str(s, "shortDescEn"), "shortDescAr", Json.str(s, "shortDescAr"),
                        "articles", new JsonArray(), "awards", new JsonArray(), "certifEn", new JsonArray(), "certifAr", new JsonArray()),
                "qualifications", Json.obj("certificate", Json.array(s, "certificate"), "education", Json.array(s, "education"),
                        "experience", Json.array(s, "experience")),
                "social", s.has("social") ? s.get("social") : new JsonObject()));
    }

    private Reply reviews(Call c) {
        Therapist t = therapist(c, "therapistId", "permalink", "permaLink");
        List<JsonObject> all = visibleReviews(t), out = new ArrayList<>();
        int page = Math.max(1, c.num("page", 1)), size = 10;
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) out.add(Views.review(st, all.get(i)));
        return Reply.ok(Json.obj("reviews", out)).page(all.size(), size);
    }

    private Reply submitReview(Call c) {
        Therapist t = therapist(c, "therapistId");
        int rating = c.num("rating", 0);
        if (rating < 1 || rating > 5) throw Call.fail("Choose a rating from 1 to 5", "اختر تقييمًا من ١ إلى ٥");
        t.reviews.removeIf(r -> c.user.username.equals(Json.str(r, "clientUsername")));
        t.reviews.add(Json.obj("id", st.id(), "clientUsername", c.user.username, "rate", rating, "comment", c.str("comment"),
                "recommend", c.bool("recommend"), "at", st.now()));
        return Reply.ok(null, "Thank you for your review", "شكرًا على تقييمك");
    }

    private Reply reportReview(Call c) {
        int id = c.num("reviewId", -1);
        for (Therapist t : st.therapists.values()) {
            for (JsonObject r : t.reviews) {
                if (Json.num(r, "id", -2) == id) {
                    r.addProperty("reported", true);
                    return Reply.ok(null, "Thank you, we will look into it", "شكرًا، سنراجع ذلك");
                }
            }
        }
        throw Call.fail("Review not found", "التقييم غير موجود");
    }

    /* ---- slots ---- */

    private Reply timeSlots(Call c) {
        Therapist t = therapist(c, "therapistId", "permalink", "permaLink");
        ZoneId z = c.zone();
        YearMonth month = YearMonth.now(z).plusMonths(c.num("monthsAhead", 0));
        Integer minutes = c.has("serviceId") ? (Integer) (c.num("serviceId", 1) == 2 ? 30 : 60) : null;
        Booking moving = c.has("rescheduleFromCsId") ? st.bookings.get(c.num("rescheduleFromCsId", 0)) : null;
        if (moving != null) minutes = moving.minutes;
        Map<String, List<Slot>> byDate = new LinkedHashMap<>();
        List<Slot> sorted = new ArrayList<>(st.slots.values());
        sorted.sort(Comparator.comparingLong(s -> s.start));
        for (Slot s : sorted) {
            if (s.therapist != t || s.start <= st.now() || (minutes != null && s.minutes != minutes)) continue;
            if (!YearMonth.from(Views.at(s.start, z)).equals(month)) continue;
            byDate.computeIfAbsent(Views.fmt(s.start, z, "yyyy-MM-dd", Locale.US), k -> new ArrayList<>()).add(s);
        }
        List<JsonObject> dates = new ArrayList<>();
        for (Map.Entry<String, List<Slot>> e : byDate.entrySet()) {
            List<JsonObject> items = new ArrayList<>();
            int free = 0;
            for (Slot s : e.getValue()) {
                items.add(Views.slot(c, s));
                if (st.isFree(s)) free++;
            }
            long first = e.getValue().get(0).start;
            dates.add(Json.obj("tSlotDate", e.getKey(), "dayEn", Views.fmt(first, z, "EEE", Locale.US), "dayAr", Views.fmt(first, z, "EEE", Views.AR),
                    "availableCount", free, "items", items));
        }
        JsonElement requests = t.seed.get("requests");
        return Reply.ok(Json.obj("tSlots", dates, "therapistAcceptsTimeSlotRequests", requests));
    }

    private Reply bundles(Call c) {
        Therapist t = therapist(c, "therapistId", "permalink");
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement b : Json.array(t.seed, "bundles")) out.add(Views.offer(st, b.getAsJsonObject()));
        return Reply.ok(out);
    }

    private Purchase activePurchase(Call c, Therapist t) {
        Purchase found = null;
        for (Purchase p : st.purchases.values()) {
            if (p.account == c.user && p.therapist == t && p.state.equals("active") && p.expiresAt > st.now()
                    && (p.left > 0 || p.paymentStatus.equals("pending"))) {
                found = p;
            }
        }
        return found;
    }

    private Reply clientBundle(Call c) {
        Purchase p = activePurchase(c, therapist(c, "therapistId"));
        return p == null ? Reply.ok(null, "No active bundle", "لا توجد باقة نشطة") : Reply.ok(Views.purchase(c, p));
    }

    private Reply clientBundleHistory(Call c) {
        Purchase p = activePurchase(c, therapist(c, "therapistId"));
        List<JsonObject> sessions = new ArrayList<>();
        for (Booking b : st.bookings.values()) {
            if (p != null && p.id == (b.bundleId == null ? -1 : b.bundleId)) sessions.add(Views.session(c, b));
        }
        return Reply.ok(Json.obj("myBundle", p == null ? null : Views.purchase(c, p), "bundleHistoryResponse", sessions));
    }

    static JsonObject offerOf(Therapist t, int bundleId) {
        for (JsonElement b : Json.array(t.seed, "bundles")) {
            if (b.getAsJsonObject().get("id").getAsInt() == bundleId) return b.getAsJsonObject();
        }
        return null;
    }

    private Reply bundleDetails(Call c) {
        Therapist t = therapist(c, "permalink", "therapistId");
        JsonObject offer = offerOf(t, c.num("bundleId", -1));
        int minutes = c.num("serviceId", 1) == 2 ? 30 : 60;
        if (offer == null || t.fee(minutes) <= 0) return Reply.envelope(false, 1, 0, "This bundle is not available", "هذه الباقة غير متاحة", null);
        int n = Json.num(offer, "numberOfSessions", 1);
        JsonObject fees = Pricing.discount(st.seed.getAsJsonObject("payments"), t.fee(minutes) * n, Json.dbl(offer, "discountPercent", 0));
        fees.addProperty("numberOfSessionsInBundle", n);
        double total = Json.dbl(fees, "newFees", 0);
        return Reply.ok(Json.obj("bundleFees", fees, "therapistInfo", Views.therapist(c, t), "payment", Views.payment(c, total)));
    }

    /** meta.code 0 = bookable, 1 = taken by someone else, 2 = gone (past or unknown). */
    static int lockCode(State st, Slot s, Call c) {
        if (s == null || s.start <= st.now()) return 2;
        if (st.isFree(s) || (c.user != null && s.heldBy != null && s.heldBy == c.user.id && !booked(st, s))) return 0;
        return 1;
    }

    static boolean booked(State st, Slot s) {
        for (Booking b : st.bookings.values()) if (b.slot == s && b.state.equals("booked")) return true;
        return false;
    }

    private static Reply locked(int code) {
        return code == 1 ? Reply.envelope(false, 1, 0, "This time slot was just booked, please choose another", "تم حجز هذا الموعد، اختر موعدًا آخر", null)
                : Reply.envelope(false, 2, 0, "This time slot is no longer available", "هذا الموعد لم يعد متاحًا", null);
    }

    private Reply slotDetails(Call c) {
        Slot s = st.slots.get(c.num("slotId", -1));
        int code = lockCode(st, s, c);
        if (code != 0) return locked(code);
        return Reply.ok(Json.obj("tSlot", Views.slot(c, s), "therapistInfo", Views.therapist(c, s.therapist),
                "payment", Views.payment(c, Views.slotFee(s.therapist, s.minutes))));
    }

    private Reply slotsDetails(Call c) {
        List<Integer> ids = c.ids("timeSlotIds", "tSlotIds");
        List<JsonObject> out = new ArrayList<>();
        Therapist t = null;
        double total = 0;
        for (int id : ids) {
            Slot s = st.slots.get(id);
            int code = lockCode(st, s, c);
            if (code != 0) return locked(code);
            if (t != null && s.therapist != t) throw Call.fail("Choose time slots of one therapist", "اختر مواعيد لمعالج واحد");
            t = s.therapist;
            total += Views.slotFee(t, s.minutes);
            out.add(Views.slot(c, s));
        }
        if (t == null) return locked(2);
        JsonObject cfg = st.seed.getAsJsonObject("payments");
        JsonObject data = Pricing.breakdown(cfg, total, new JsonObject());
        data.addProperty("totalFees", data.remove("fees").getAsString());
        JsonObject offer = bundleFor(t, ids.size());
        if (offer != null) {
            data.add("discount", Pricing.discount(cfg, total, Json.dbl(offer, "discountPercent", 0)));
            data.getAsJsonObject("discount").addProperty("numberOfSessionsInBundle", Json.num(offer, "numberOfSessions", 0));
        }
        data.addProperty("optInToGetDiscount", offer != null);
        data.add("tSlots", Json.arr(out));
        data.add("therapistInfo", Views.therapist(c, t));
        data.add("payment", Views.payment(c, total));
        return Reply.ok(data);
    }

    /** The largest bundle offer whose size a multi-slot booking reaches (the package discount). */
    static JsonObject bundleFor(Therapist t, int count) {
        JsonObject best = null;
        for (JsonElement b : Json.array(t.seed, "bundles")) {
            int n = Json.num(b.getAsJsonObject(), "numberOfSessions", 0);
            if (count >= n && (best == null || n > Json.num(best, "numberOfSessions", 0))) best = b.getAsJsonObject();
        }
        return best;
    }

    /** The slot an instant ("start now") session with an online therapist would take: now, 30 minutes. */
    static Slot instantSlot(State st, Therapist t) {
        Slot s = new Slot();
        s.therapist = t;
        s.start = st.now();
        s.minutes = 30;
        return s;
    }

    private Reply onlineDetails(Call c) {
        Therapist t = therapist(c, "permalink", "timeSlotId", "therapistId");
        if (!t.online) return Reply.envelope(false, 1, 0, "The therapist is not online now", "المعالج غير متصل الآن", null);
        if (Views.busy(st, t)) return Reply.envelope(false, 2, 0, "The therapist is in a session now", "المعالج في جلسة الآن", null);
        Slot s = instantSlot(st, t);
        return Reply.ok(Json.obj("tSlot", Views.slot(c, s), "therapistInfo", Views.therapist(c, t),
                "payment", Views.payment(c, Views.slotFee(t, s.minutes))));
    }

    /* ---- requests ---- */

    private boolean overlaps(Therapist t, long start, int minutes) {
        long end = start + minutes * 60_000L;
        for (Slot s : st.slots.values()) {
            if (s.therapist == t && s.start < end && s.start + s.minutes * 60_000L > start) return true;
        }
        for (SlotRequest r : st.requests.values()) {
            if (r.therapist == t && r.status.equals("pending") && r.start < end && r.start + r.minutes * 60_000L > start) return true;
        }
        return false;
    }

    private Reply suggestions(Call c) {
        Therapist t = therapist(c, "therapistId", "permalink");
        JsonElement window = t.seed.get("requests");
        if (window == null || !window.isJsonObject()) throw Call.fail("This therapist does not take time requests", "هذا المعالج لا يستقبل طلبات مواعيد");
        int minutes = c.num("serviceId", 1) == 2 ? 30 : 60;
        ZoneId z = c.zone();
        LocalDate date;
        try {
            date = LocalDate.parse(c.str("date"));
        } catch (RuntimeException e) {
            throw Call.fail("Choose a date", "اختر تاريخًا");
        }
        int from = LocalTime.parse(Json.str(window.getAsJsonObject(), "fromTime")).toSecondOfDay() / 60;
        int to = LocalTime.parse(Json.str(window.getAsJsonObject(), "toTime")).toSecondOfDay() / 60;
        List<JsonObject> out = new ArrayList<>();
        LocalDate therapistDay = Views.at(date.atStartOfDay(z).toInstant().toEpochMilli(), State.HOME_ZONE).toLocalDate();
        for (LocalDate day = therapistDay.minusDays(1); !day.isAfter(therapistDay.plusDays(1)); day = day.plusDays(1)) {
            for (int m = from; m + minutes <= to; m += 60) {
                long start = day.atStartOfDay(State.HOME_ZONE).plusMinutes(m).toInstant().toEpochMilli();
                if (start <= st.now() || overlaps(t, start, minutes) || !Views.at(start, z).toLocalDate().equals(date)) continue;
                out.add(Json.obj("dateTime", Views.fmt(start, z, "yyyy-MM-dd HH:mm:ss", Locale.US), "tSlotDuration", minutes,
                        "tSlotTime", Views.fmt(start, z, "hh:mm a", Locale.US), "tSlotEndTime", Views.fmt(start + minutes * 60_000L, z, "hh:mm a", Locale.US)));
            }
        }
        return Reply.ok(Json.obj("suggestions", out, "date", date.toString(), "servId", minutes == 30 ? 2 : 1));
    }

    private Reply requestSlot(Call c) {
        Therapist t = therapist(c, "therapistId", "permalink");
        if (t.seed.get("requests") == null || !t.seed.get("requests").isJsonObject()) throw Call.fail("This therapist does not take time requests", "هذا المعالج لا يستقبل طلبات مواعيد");
        int minutes = c.num("servId", 1) == 2 ? 30 : 60;
        long start;
        try {
            String text = c.str("tSlotDateTime").trim().replace('T', ' ');
            start = LocalDateTime.parse(text.length() == 16 ? text + ":00" : text, java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
                    .atZone(c.zone()).toInstant().toEpochMilli();
        } catch (RuntimeException e) {
            throw Call.fail("Choose a date and time", "اختر التاريخ والوقت");
        }
        if (start <= st.now()) throw Call.fail("Choose a time in the future", "اختر وقتًا في المستقبل");
        if (overlaps(t, start, minutes)) throw Call.fail("This time is not available, choose another", "هذا الوقت غير متاح، اختر وقتًا آخر");
        SlotRequest r = new SlotRequest();
        r.pcrId = st.id();
        r.account = c.user;
        r.therapist = t;
        r.start = start;
        r.minutes = minutes;
        st.requests.put(r.pcrId, r);
        st.notify(c.user, "time slot request", "Request sent", "تم إرسال الطلب",
                "We sent your request to " + Json.str(t.seed, "nameEn") + ".", "أرسلنا طلبك إلى " + Json.str(t.seed, "nameAr") + ".", r.pcrId);
        return Reply.ok(null, "Your request was sent to the therapist", "تم إرسال طلبك إلى المعالج");
    }

    /* ---- campaigns and matching ---- */

    private Reply campaign(Call c) {
        int id = c.num("campaignId", -1);
        for (JsonElement e : st.seed.getAsJsonArray("campaigns")) {
            JsonObject k = e.getAsJsonObject();
            if (Json.num(k, "id", 0) != id) continue;
            double percent = Pricing.couponPercent(st, null, Json.str(k, "coupon"), null);
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement p : Json.array(k, "therapists")) {
                Therapist t = st.therapists.get(p.getAsString());
                JsonObject pay = st.seed.getAsJsonObject("payments");
                list.add(Json.obj("id", t.id, "permaLink", t.perma, "prefixAndNameEn", (Json.str(t.seed, "prefixEn") + " " + Json.str(t.seed, "nameEn")).trim(),
                        "prefixAndNameAr", (Json.str(t.seed, "prefixAr") + " " + Json.str(t.seed, "nameAr")).trim(),
                        "titleEn", Json.str(t.seed, "titleEn"), "titleAr", Json.str(t.seed, "titleAr"), "profilePicFile", Views.pic(c, t),
                        "oldFees", Json.money(t.fee(60)), "newFees", Json.money(t.fee(60) * (100 - percent) / 100), "percentage", Json.money(percent),
                        "currencyEn", Json.str(pay, "currencyEn"), "currencyAr", Json.str(pay, "currencyAr"), "rate", (float) Views.rating(t),
                        "rank", (float) Views.rating(t), "reviewsCount", t.reviews.size(), "finishedSessionsCount", Json.str(t.seed, "finishedSessions")));
            }
            return Reply.ok(Json.obj("campaignDetails", Json.obj("titleEn", Json.str(k, "titleEn"), "titleAr", Json.str(k, "titleAr"),
                    "descEn", Json.str(k, "descEn"), "descAr", Json.str(k, "descAr"), "coupon", Json.str(k, "coupon"),
                    "messageEn", "Use code " + Json.str(k, "coupon"), "messageAr", "استخدم الكود " + Json.str(k, "coupon"),
                    "showOldFees", Json.bool(k, "showOldFees"), "remainingDays", Json.num(k, "daysLeft", 0),
                    "banner", c.base() + "files/campaign/" + id + ".png"), "campaignTherapists", list));
        }
        throw Call.fail("This campaign has ended", "انتهت هذه الحملة");
    }

    private Reply match(Call c) {
        List<Integer> wanted = new ArrayList<>();
        for (JsonElement a : Json.array(c.p, "answers")) {
            int answerId = Json.num(a.getAsJsonObject(), "answerId", -1);
            for (JsonElement q : st.seed.getAsJsonArray("selectionQuestions")) {
                for (JsonElement ans : Json.array(q.getAsJsonObject(), "answers")) {
                    JsonObject o = ans.getAsJsonObject();
                    if (Json.num(o, "answerId", -2) == answerId && o.has("categoryId")) wanted.add(o.get("categoryId").getAsInt());
                }
            }
        }
        List<Therapist> found = new ArrayList<>();
        Map<Therapist, Integer> score = new LinkedHashMap<>();
        for (Therapist t : st.therapists.values()) {
            int n = 0;
            for (JsonElement cat : Json.array(t.seed, "categories")) if (wanted.contains(cat.getAsInt())) n++;
            if (n > 0 || wanted.isEmpty()) {
                found.add(t);
                score.put(t, n);
            }
        }
        found.sort(Comparator.comparing((Therapist t) -> -score.get(t)).thenComparing(t -> -Views.rating(t)));
        List<JsonObject> out = new ArrayList<>();
        for (Therapist t : found) out.add(Views.therapist(c, t));
        return Reply.ok(Json.obj("therapists", out));
    }
}
