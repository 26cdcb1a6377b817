// Stand-in for the app's backend API, sessions part (test code, not shipped): session lists, cancel with refund rules,
// reschedule, bundles (reserve, cancel, refund), slot requests, questionnaires, ratings, homework, prescriptions, rooms.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

import stubserver.Model.Account;
import stubserver.Model.Booking;
import stubserver.Model.Purchase;
import stubserver.Model.Slot;
import stubserver.Model.SlotRequest;
import stubserver.StubServer.Auth;

final class BookingRoutes {

    private final StubServer server;
    private final State st;

    BookingRoutes(StubServer s) {
        this.server = s;
        this.st = s.state;
        s.route("getSessions", Auth.REQUIRED, this::sessions);
        s.route("getMyTherapyData", Auth.REQUIRED, this::myTherapy);
        s.route("getCancelSessionConfirmation", Auth.REQUIRED, this::cancelConfirmation);
        s.route("cancelSession", Auth.REQUIRED, this::cancel);
        s.route("rescheduleSession", Auth.REQUIRED, this::reschedule);
        s.route("checkAcceptanceStatus", Auth.REQUIRED, this::acceptance);
        s.route("getClientBundles", Auth.REQUIRED, this::clientBundles);
        s.route("cancelBundle", Auth.REQUIRED, this::cancelBundle);
        s.route("refundBundle", Auth.REQUIRED, this::refundBundle);
        s.route("reserveBundleTimeSlots", Auth.REQUIRED, this::reserveFromBundle);
        s.route("getPendingReservationRequests", Auth.REQUIRED, this::pendingRequests);
        s.route("cancelPendingReservationRequest", Auth.REQUIRED, this::cancelRequest);
        s.route("getPreSessionQuestions", Auth.REQUIRED, c -> questions(c, true));
        s.route("getPostSessionQuestions", Auth.REQUIRED, c -> questions(c, false));
        s.route("submitPreSessionQuestionsAnswers", Auth.REQUIRED, c -> answers(c, true));
        s.route("submitPostSessionQuestionsAnswers", Auth.REQUIRED, c -> answers(c, false));
        s.route("getRateSessionInfo", Auth.REQUIRED, c -> Reply.ok(Views.therapist(c, mine(c).therapist)));
        s.route("submitSessionRating", Auth.REQUIRED, c -> rate(c, c.num("therapistRating", 0), c.str("commentOnTherapist")));
        s.route("submitSessionFeedback", Auth.REQUIRED, c -> rate(c, c.num("therapistRating", 0), c.str("wriitenReview")));
        s.route("getSessionUpsellingInfo", Auth.REQUIRED, this::upselling);
        s.route("getSessionHomework", Auth.REQUIRED, this::homework);
        s.route("getSessionMedicines", Auth.REQUIRED, this::medicines);
        s.route("downloadPrescription", Auth.REQUIRED, this::prescription);
        s.route("getSessionRoomMethod", Auth.REQUIRED, c -> {
            mine(c);
            return Reply.ok(Json.obj("method", "whereby"));
        });
        s.route("getSessionRoomInfoForWhereby", Auth.REQUIRED, c -> room(c, false));
        s.route("getSessionRoomInfoForTokBox", Auth.REQUIRED, c -> room(c, true));
        s.route("room", Auth.NONE, this::roomPage);
        s.route("applyCoupon", Auth.REQUIRED, c -> retentionCoupon(c, false));
        s.route("confirmCoupon", Auth.REQUIRED, c -> retentionCoupon(c, true));
    }

    /** The caller's own session named by csId. */
    Booking mine(Call c) {
        Booking b = st.bookings.get(c.num("csId", -1));
        if (b == null || b.account != c.user) throw Call.fail("Session not found", "الجلسة غير موجودة");
        return b;
    }

    static boolean paid(Booking b) {
        return !b.payment.equals("pending");
    }

    /* ---- lists ---- */

    private List<Booking> upcoming(Account a) {
        List<Booking> out = new ArrayList<>();
        for (Booking b : st.bookings.values()) {
            if (b.account == a && b.state.equals("booked") && b.end() > st.now()) out.add(b);
        }
        out.sort(Comparator.comparingLong(b -> b.start));
        return out;
    }

    private List<Booking> previous(Account a) {
        List<Booking> out = new ArrayList<>();
        for (Booking b : st.bookings.values()) {
            if (b.account == a && (!b.state.equals("booked") || b.end() <= st.now())) out.add(b);
        }
        out.sort(Comparator.comparingLong((Booking b) -> b.start).reversed());
        return out;
    }

    private Reply sessions(Call c) {
        boolean previous = "previous".equals(c.str("type"));
        List<Booking> all = previous ? previous(c.user) : upcoming(c.user);
        int page = Math.max(1, c.num("page", 1)), size = 10;
        List<JsonObject> out = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) out.add(Views.session(c, all.get(i)));
        JsonObject nearest = null;
        for (Booking b : upcoming(c.user)) {
            if (nearest == null && paid(b)) nearest = Json.obj("csId", b.csId, "started", b.start <= st.now());
        }
        JsonObject currency = previous ? null : currencyDifference(c);
        return Reply.ok(Json.obj(previous ? "previousSessions" : "upcomingSessions", out, "nearestSession", nearest,
                "warnClientAboutSessionCurrency", currency != null, "sessionCurrencyDifferenceDetails", currency,
                "hasRecommendedHandpickedTherapists", false)).page(all.size(), size);
    }

    /** Upcoming sessions booked in another currency than the client's own now: what they come to in EGP and USD. */
    private JsonObject currencyDifference(Call c) {
        double rate = Json.dbl(st.seed.getAsJsonObject("payments"), "usdRate", 50), egp = 0;
        List<JsonObject> details = new ArrayList<>();
        for (Booking b : upcoming(c.user)) {
            if (b.currency.equals(c.user.currency)) continue;
            double inEgp = b.currency.equals("USD") ? b.amount * rate : b.amount;
            egp += inEgp;
            details.add(Json.obj("csId", b.csId, "amountToPayInEgp", inEgp, "amountToPayInUsd", inEgp / rate));
        }
        double wallet = c.user.currency.equals("USD") ? c.user.wallet * rate : c.user.wallet;
        return details.isEmpty() ? null : Json.obj("convertTo", c.user.currency, "numberOfSessions", details.size(), "details", details,
                "totalAmountToPayInEgp", egp, "totalAmountToPayInUsd", egp / rate, "walletCanAffordEgp", wallet >= egp, "walletCanAffordUsd", wallet >= egp);
    }

    private JsonObject slotInfo(Call c, SlotRequest r) {
        long start = r.slot != null ? r.slot.start : r.start, end = start + r.minutes * 60_000L;
        long expiry = r.start - 3_600_000L;
        JsonObject o = Json.obj("tslotId", r.slot != null ? r.slot.id : 0, "status", r.status,
                "expiryEn", Views.relative(expiry, st.now())[0], "expiryAr", Views.relative(expiry, st.now())[1]);
        Views.dual(o, "datePhrase", start, c.zone(), "EEEE, d MMMM");
        Views.dual(o, "tSlotStartTime", start, c.zone(), "hh:mm a");
        return Views.dual(o, "tSlotEndTime", end, c.zone(), "hh:mm a");
    }

    private Reply myTherapy(Call c) {
        List<JsonObject> up = new ArrayList<>(), prev = new ArrayList<>(), bundles = new ArrayList<>(), requested = new ArrayList<>(), suggested = new ArrayList<>();
        for (Booking b : upcoming(c.user)) up.add(Json.obj("sessionInfo", Views.session(c, b), "therapistInfo", Views.therapist(c, b.therapist)));
        Booking last = null;
        for (Booking b : previous(c.user)) {
            prev.add(Json.obj("sessionInfo", Views.session(c, b), "therapistInfo", Views.therapist(c, b.therapist)));
            if (last == null && b.state.equals("booked")) last = b;
        }
        for (Purchase p : st.purchases.values()) {
            if (p.account == c.user && p.state.equals("active")) bundles.add(Views.purchase(c, p));
        }
        for (SlotRequest r : st.requests.values()) {
            if (r.account != c.user || r.status.equals("cancelled") || (r.slot != null && TherapistRoutes.booked(st, r.slot))) continue;
            (r.status.equals("approved") ? suggested : requested).add(Json.obj("therapistInfo", Views.therapist(c, r.therapist), "timeslotInfo", slotInfo(c, r)));
        }
        int online = 0;
        for (Model.Therapist t : st.therapists.values()) if (t.online) online++;
        return Reply.ok(Json.obj("upcomingSessions", up, "previousSessions", prev, "activeBundles", bundles, "requestedTimeslot", requested,
                "suggestedTimeslot", suggested, "countOfOnline", online,
                "lastFinishedSession", last == null ? null : Json.obj("session", Views.session(c, last), "therapistInfo", Views.therapist(c, last.therapist))));
    }

    /* ---- cancel and reschedule ---- */

    private boolean refundable(Booking b) {
        double hours = Json.dbl(st.seed.getAsJsonObject("payments"), "freeCancelHours", 24);
        return b.therapistNoShow || b.therapistCancelled || b.start - st.now() >= hours * 3_600_000L;
    }

    private Reply cancelConfirmation(Call c) {
        Booking b = mine(c);
        String en, ar;
        if (!paid(b)) {
            en = "Your unpaid reservation will be released.";
            ar = "سيتم إلغاء حجزك غير المدفوع.";
        } else if (refundable(b)) {
            en = b.bundleId != null ? "The session goes back to your bundle." : Json.money(b.amount) + " " + b.currency + " will be refunded to your wallet.";
            ar = b.bundleId != null ? "ستعود الجلسة إلى باقتك." : "سيتم رد " + Json.money(b.amount) + " إلى محفظتك.";
        } else {
            en = "Cancelling less than " + Json.num(st.seed.getAsJsonObject("payments"), "freeCancelHours", 24) + " hours before the session is not refunded.";
            ar = "الإلغاء قبل أقل من ٢٤ ساعة من الجلسة لا يُسترد.";
        }
        List<JsonObject> reasons = new ArrayList<>();
        for (JsonElement e : st.seed.getAsJsonArray("cancelReasons")) reasons.add(e.getAsJsonObject());
        return Reply.ok(Json.obj("detailsEn", en, "detailsAr", ar, "reasonQuestion", Json.obj("en", "Why are you cancelling?", "ar", "لماذا تلغي الجلسة؟"),
                "reasonAnswers", reasons));
    }

    private Reply cancel(Call c) {
        Booking b = mine(c);
        if (!b.state.equals("booked") || b.start <= st.now() && !b.therapistNoShow) throw Call.fail("This session can no longer be cancelled", "لا يمكن إلغاء هذه الجلسة الآن");
        boolean refund = paid(b) && refundable(b);
        b.cancelReason = c.has("reasonId") ? c.str("reasonId") + (c.has("comment") ? ": " + c.str("comment") : "") : c.str("comment");
        st.release(b.slot);
        String en = "Your session was cancelled", ar = "تم إلغاء جلستك";
        if (refund && b.bundleId != null) {
            st.purchases.get(b.bundleId).left++;
            en += " and returned to your bundle";
            ar += " وعادت إلى باقتك";
        } else if (refund && b.amount > 0) {
            b.account.wallet += b.amount;
            en += " and " + Json.money(b.amount) + " " + b.currency + " was refunded to your wallet";
            ar += " وتم رد " + Json.money(b.amount) + " إلى محفظتك";
        }
        b.state = refund ? "refunded" : "cancelled";
        st.notify(c.user, "session cancelled", "Session cancelled", "تم إلغاء الجلسة", en, ar, b.csId);
        return Reply.ok(Views.session(c, b), en, ar);
    }

    private Reply reschedule(Call c) {
        Booking b = mine(c);
        Slot slot = st.slots.get(c.num("timeSlotId", -1));
        if (!b.state.equals("booked") || !paid(b) || b.start <= st.now() && !b.therapistNoShow) throw Call.fail("This session can no longer be rescheduled", "لا يمكن تغيير موعد هذه الجلسة الآن");
        if (!refundable(b)) throw Call.fail("Sessions can be rescheduled up to 24 hours before they start", "يمكن تغيير الموعد قبل ٢٤ ساعة من الجلسة");
        if (!st.isFree(slot) || slot.therapist != b.therapist || slot.minutes != b.minutes) {
            throw Call.fail("This time slot is not available, choose another", "هذا الموعد غير متاح، اختر موعدًا آخر");
        }
        st.release(b.slot);
        slot.status = "reserved";
        slot.heldBy = c.user.id;
        b.slot = slot;
        b.start = slot.start;
        b.therapistNoShow = false;
        String when = Views.fmt(slot.start, c.zone(), "EEE d MMM, hh:mm a", Locale.US);
        st.notify(c.user, "session rescheduled", "Session rescheduled", "تم تغيير الموعد", "Your session is now on " + when + ".",
                "أصبحت جلستك في " + Views.fmt(slot.start, c.zone(), "EEE d MMM، hh:mm a", Views.AR) + ".", b.csId);
        return Reply.ok(Views.session(c, b), "Your session was moved to " + when, "تم نقل جلستك");
    }

    /** Instant sessions: accepted while the therapist stays online; refunded when the window runs out unaccepted. */
    private Reply acceptance(Call c) {
        Booking b = mine(c);
        long window = Json.num(st.seed.getAsJsonObject("payments"), "instantAcceptWindowSec", 120) * 1000L;
        int remaining = (int) Math.max(0, (b.createdAt + window - st.now()) / 1000);
        if (b.state.equals("booked") && b.therapist.online) {
            return Reply.ok(Json.obj("accepted", true, "remainingInSec", remaining, "messageEn", "The therapist accepted, join now",
                    "messageAr", "وافق المعالج، ادخل الآن"));
        }
        if (remaining == 0 && b.state.equals("booked")) {
            b.state = "refunded";
            st.release(b.slot);
            if (paid(b)) b.account.wallet += b.amount;
        }
        boolean over = !b.state.equals("booked");
        return Reply.ok(Json.obj("accepted", false, "remainingInSec", remaining,
                "messageEn", over ? "The therapist could not accept. Your payment was refunded to your wallet" : "Waiting for the therapist to accept",
                "messageAr", over ? "لم يتمكن المعالج من القبول. تم رد المبلغ إلى محفظتك" : "في انتظار موافقة المعالج"));
    }

    /* ---- bundles ---- */

    private Purchase myBundle(Call c) {
        Purchase p = st.purchases.get(c.num("bundleId", -1));
        if (p == null || p.account != c.user) throw Call.fail("Bundle not found", "الباقة غير موجودة");
        return p;
    }

    private Reply clientBundles(Call c) {
        List<JsonObject> out = new ArrayList<>();
        for (Purchase p : st.purchases.values()) {
            if (p.account == c.user && p.state.equals("active")) out.add(Views.purchase(c, p));
        }
        return Reply.ok(out);
    }

    private Reply cancelBundle(Call c) {
        Purchase p = myBundle(c);
        if (!p.state.equals("active") || !p.paymentStatus.equals("pending")) throw Call.fail("Only an unpaid bundle can be cancelled", "يمكن إلغاء الباقة غير المدفوعة فقط");
        p.state = "cancelled";
        return Reply.ok(null, "Your bundle was cancelled", "تم إلغاء الباقة");
    }

    private Reply refundBundle(Call c) {
        Purchase p = myBundle(c);
        if (!p.state.equals("active") || !p.paymentStatus.equals("paid") || p.left == 0) throw Call.fail("Nothing left to refund in this bundle", "لا يوجد رصيد للاسترداد في هذه الباقة");
        double money = p.left * p.pricePerSession;
        c.user.wallet += money;
        p.left = 0;
        p.state = "refunded";
        String en = Json.money(money) + " " + c.user.currency + " was refunded to your wallet";
        st.notify(c.user, "bundle refunded", "Bundle refunded", "تم استرداد الباقة", en, "تم رد " + Json.money(money) + " إلى محفظتك", p.id);
        return Reply.ok(null, en, "تم رد " + Json.money(money) + " إلى محفظتك");
    }

    private Reply reserveFromBundle(Call c) {
        Purchase p = myBundle(c);
        List<Integer> ids = c.ids("tSlotIds");
        if (!p.state.equals("active") || !p.paymentStatus.equals("paid") || p.expiresAt < st.now()) throw Call.fail("This bundle cannot be used", "لا يمكن استخدام هذه الباقة");
        if (ids.isEmpty()) throw Call.fail("Choose at least one time slot", "اختر موعدًا واحدًا على الأقل");
        if (ids.size() > p.left) throw Call.fail("Only " + p.left + " sessions are left in your bundle", "متبقي " + p.left + " جلسات فقط في باقتك");
        int minutes = p.servId == 2 ? 30 : 60;
        for (int id : ids) {
            Slot s = st.slots.get(id);
            if (!st.isFree(s) || s.therapist != p.therapist || s.minutes != minutes) {
                throw Call.fail("One of the time slots is not available, choose another", "أحد المواعيد غير متاح، اختر موعدًا آخر");
            }
        }
        for (int id : ids) {
            Slot s = st.slots.get(id);
            s.status = "reserved";
            s.heldBy = c.user.id;
            Booking b = st.newBooking(c.user, p.therapist, s, p.pricePerSession, "bundle");
            b.payment = "bundle";
            b.bundleId = p.id;
            p.left--;
        }
        return Reply.ok(null, ids.size() + " session(s) reserved from your bundle", "تم حجز " + ids.size() + " جلسة من باقتك");
    }

    /* ---- slot requests ---- */

    private Reply pendingRequests(Call c) {
        List<JsonObject> out = new ArrayList<>();
        for (SlotRequest r : st.requests.values()) {
            if (r.account != c.user || r.status.equals("cancelled") || (r.slot != null && TherapistRoutes.booked(st, r.slot))) continue;
            Slot asked = r.slot;
            if (asked == null) { // not answered yet: the time and duration the client asked for
                asked = new Slot();
                asked.therapist = r.therapist;
                asked.start = r.start;
                asked.minutes = r.minutes;
                asked.status = "requested";
            }
            JsonObject one = Json.obj("tSlot", Views.slot(c, asked), "therapistInfo", Views.therapist(c, r.therapist),
                    "payment", Views.payment(c, Views.slotFee(r.therapist, r.minutes)));
            out.add(Json.obj("pcrId", r.pcrId, "userId", c.user.id, "status", r.status, "isApproved", r.status.equals("approved"),
                    "tSlotId", r.slot == null ? 0 : r.slot.id, "oneSlotData", one));
        }
        return Reply.ok(out);
    }

    private Reply cancelRequest(Call c) {
        SlotRequest r = st.requests.get(c.num("pcrId", -1));
        if (r == null || r.account != c.user || r.status.equals("cancelled")) throw Call.fail("Request not found", "الطلب غير موجود");
        r.status = "cancelled";
        if (r.slot != null && !TherapistRoutes.booked(st, r.slot)) st.release(r.slot);
        return Reply.ok(null, "Your request was cancelled", "تم إلغاء طلبك");
    }

    /* ---- questionnaires and ratings ---- */

    private Reply questions(Call c, boolean pre) {
        Booking b = mine(c);
        if (pre ? b.preAnswered : b.postAnswered) return Reply.envelope(false, 0, 2005, "No questions for this session", "لا توجد أسئلة لهذه الجلسة", null);
        return Reply.ok(Json.obj("questionsAndAnswers", st.seed.get(pre ? "preSessionQuestions" : "postSessionQuestions")));
    }

    private Reply answers(Call c, boolean pre) {
        Booking b = mine(c);
        JsonArray answers = Json.array(c.p, "answers");
        if (pre) b.preAnswered = true;
        else b.postAnswered = true;
        return Reply.ok(null, "Thank you, " + answers.size() + " answer(s) saved", "شكرًا، تم حفظ إجاباتك");
    }

    private Reply rate(Call c, int rating, String comment) {
        Booking b = mine(c);
        if (b.end() > st.now() || !b.state.equals("booked")) throw Call.fail("You can rate a session after it ends", "يمكنك تقييم الجلسة بعد انتهائها");
        if (rating < 1 || rating > 5) throw Call.fail("Choose a rating from 1 to 5", "اختر تقييمًا من ١ إلى ٥");
        if (b.rating != null) throw Call.fail("You already rated this session", "لقد قيّمت هذه الجلسة من قبل");
        b.rating = rating;
        b.review = comment;
        b.therapist.reviews.add(Json.obj("id", st.id(), "clientUsername", c.user.username, "rate", rating, "comment", comment, "at", st.now()));
        return Reply.ok(null, "Thank you for your feedback", "شكرًا على تقييمك");
    }

    private Reply upselling(Call c) {
        Booking b = mine(c);
        JsonArray offers = Json.array(b.therapist.seed, "bundles");
        return Reply.ok(Json.obj("therapistInfo", Views.therapist(c, b.therapist),
                "bundleInfo", offers.size() == 0 ? null : Views.offer(st, offers.get(0).getAsJsonObject())));
    }

    /* ---- homework and prescriptions ---- */

    private Reply homework(Call c) {
        Booking b = mine(c);
        if (b.homework == null) throw Call.fail("No homework for this session yet", "لا توجد واجبات لهذه الجلسة بعد");
        String at = Views.fmt(b.homeworkAt, c.zone(), "yyyy-MM-dd HH:mm:ss", Locale.US);
        return Reply.ok(Json.obj("homeworkId", b.csId, "csId", b.csId, "body", b.homework, "clientName", c.user.username,
                "homeworkCreatedAt", at, "homeworkUpdatedAt", at, "therapistId", b.therapist.id,
                "therapistNameEn", Json.str(b.therapist.seed, "nameEn"), "therapistNameAr", Json.str(b.therapist.seed, "nameAr"),
                "serviceId", b.minutes == 30 ? 2 : 1, "serviceType", "video",
                "sessionDateTime", Views.fmt(b.start, c.zone(), "yyyy-MM-dd HH:mm:ss", Locale.US)));
    }

    private JsonObject medicine(Call c, Booking b, JsonObject m) {
        if (!m.has("medicineId")) m.addProperty("medicineId", st.id());
        int id = m.get("medicineId").getAsInt();
        return Views.dual(Json.obj("medicineId", id, "csId", b.csId, "name", Json.str(m, "name"), "dailyDose", Json.num(m, "dailyDose", 1),
                "notes", Json.str(m, "notes"), "periodEn", Json.str(m, "periodEn"), "periodAr", Json.str(m, "periodAr"),
                "imageExists", true, "imageId", id, "imageName", "prescription-" + id + ".png", "imageTitle", "Prescription " + id,
                "therapistId", b.therapist.id, "therapistNameEn", Json.str(b.therapist.seed, "nameEn"), "therapistNameAr", Json.str(b.therapist.seed, "nameAr")),
                "sessionDateTime", b.start, c.zone(), "d MMM yyyy, hh:mm a");
    }

    private Reply medicines(Call c) {
        Booking b = mine(c);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : b.medicines) out.add(medicine(c, b, m));
        return Reply.ok(Json.obj("medicines", out));
    }

    private Reply prescription(Call c) throws IOException {
        int id = c.num("prescriptionId", -1);
        for (Booking b : st.bookings.values()) {
            if (b.account != c.user) continue;
            for (JsonObject m : b.medicines) {
                if (Json.num(m, "medicineId", -2) == id) {
                    return Reply.bytes("image/png", png(Json.str(b.therapist.seed, "nameEn"), Json.str(m, "name") + " x" + Json.num(m, "dailyDose", 1) + "/day",
                            Json.str(m, "periodEn") + " - " + Json.str(m, "notes")));
                }
            }
        }
        Reply r = Reply.fail("Prescription not found", "الوصفة غير موجودة");
        r.status = 404;
        return r;
    }

    /** A small generated image with a few lines of text (prescriptions, profile pictures). */
    static byte[] png(String... lines) throws IOException {
        BufferedImage img = new BufferedImage(480, 60 + 40 * lines.length, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(new Color(0x1F5F8B));
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 22));
        for (int i = 0; i < lines.length; i++) g.drawString(String.valueOf(lines[i]), 24, 50 + 40 * i);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /* ---- session room ---- */

    private Reply room(Call c, boolean tokBox) {
        Booking b = mine(c);
        if (!b.state.equals("booked") || !paid(b)) throw Call.fail("This session is not confirmed", "هذه الجلسة غير مؤكدة");
        if (b.end() <= st.now()) throw Call.fail("This session has ended", "انتهت هذه الجلسة");
        if (b.start - st.now() > 10 * 60_000L) throw Call.fail("The room opens 10 minutes before the session", "تفتح الغرفة قبل الجلسة بعشر دقائق");
        int left = (int) ((b.end() - st.now()) / 1000);
        String key = server.tokens.roomKey(b.csId);
        if (tokBox) return Reply.ok(Json.obj("apiKey", 1000 + b.therapist.id, "sessionId", "room-" + b.csId, "token", key, "timeLeftForSessionInSec", left));
        return Reply.ok(Json.obj("wherebyEmbedLinkAndroid", c.base() + "room/" + b.csId + "?key=" + key, "timeLeftForSessionInSec", left));
    }

    /** The page a room link opens: who is in the session and how long is left. */
    private Reply roomPage(Call c) {
        Booking b = st.bookings.get(c.num("csId", -1));
        if (b == null || !server.tokens.roomKey(b.csId).equals(c.str("key"))) {
            Reply r = Reply.html("<html><body><h1>Room not found</h1></body></html>");
            r.status = 404;
            return r;
        }
        long left = Math.max(0, (b.end() - st.now()) / 60_000L);
        return Reply.html("<html><head><meta name='viewport' content='width=device-width'><title>Session room</title></head><body>"
                + "<h1>Session room " + b.csId + "</h1><p>" + Json.str(b.therapist.seed, "nameEn") + " with " + b.account.username + "</p>"
                + "<p>" + (b.start > st.now() ? "Starts " + Views.relative(b.start, st.now())[0] : left + " minutes left") + "</p></body></html>");
    }

    /* ---- coupon to stay (retention) ---- */

    private Reply retentionCoupon(Call c, boolean confirm) {
        Booking b = mine(c);
        String code = c.str("coupon");
        if (code == null || code.trim().isEmpty()) throw Call.fail("Enter a coupon", "أدخل كود الخصم");
        if (!b.state.equals("booked") || !paid(b) || b.start <= st.now() || b.amount <= 0) throw Call.fail("This coupon cannot be used on this session", "لا يمكن استخدام الكوبون لهذه الجلسة");
        if (b.coupon != null) throw Call.fail("A coupon was already applied to this session", "تم تطبيق كوبون على هذه الجلسة من قبل");
        double percent = Pricing.couponPercent(st, c.user, code, b.therapist);
        double after = b.amount * (100 - percent) / 100, deposit = b.amount - after;
        if (!confirm) {
            return Reply.ok(Json.obj("feesBeforeDiscount", Json.money(b.amount), "feesAfterDiscount", Json.money(after), "walletDeposit", (int) Math.round(deposit)));
        }
        c.user.wallet += deposit;
        b.amount = after;
        b.coupon = code.trim().toUpperCase();
        Pricing.useCoupon(c.user, code);
        return Reply.ok(null, Json.money(deposit) + " " + c.user.currency + " was added to your wallet", "تمت إضافة " + Json.money(deposit) + " إلى محفظتك");
    }
}
