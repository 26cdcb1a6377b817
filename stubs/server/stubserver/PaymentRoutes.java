// Stand-in for the app's backend API, payments part (test code, not shipped): checkout of slots, bundles and instant
// sessions, wallet payment (real), gateway payments through the pluggable PaymentGateway (unpaid by default), hosted
// payment page orders and their verification, coupons, wallet top-up, saved payment methods.
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import stubserver.Model.Account;
import stubserver.Model.Booking;
import stubserver.Model.Order;
import stubserver.Model.Purchase;
import stubserver.Model.SavedMethod;
import stubserver.Model.Slot;
import stubserver.Model.Therapist;
import stubserver.PaymentGateway.Outcome;
import stubserver.StubServer.Auth;

final class PaymentRoutes {

    /** The redirect the hosted page ends on; it contains every address the app's payment screens wait for. */
    static final String CALLBACK = "https://therapy-app.example/payments.example/booking.example/callback?orderId=";

    private final StubServer server;
    private final State st;
    private final JsonObject cfg;

    PaymentRoutes(StubServer s) {
        this.server = s;
        this.st = s.state;
        this.cfg = st.seed.getAsJsonObject("payments");
        for (String kind : new String[]{"", "Multiple", "Bundle", "OnlineTherapist"}) {
            s.route("complete" + kind + "Payment", Auth.REQUIRED, c -> checkout(c, false));
            s.route("complete" + kind + "PayMobPayment", Auth.REQUIRED, c -> checkout(c, true));
        }
        s.route("verifyPayMobPayment", Auth.REQUIRED, this::verify);
        s.route("pay", Auth.NONE, this::hostedPage);
        s.route("topUpWallet", Auth.REQUIRED, c -> topUp(c, false));
        s.route("topUpWalletWithPaymob", Auth.REQUIRED, c -> topUp(c, true));
        s.route("getTopUpPaymentInfo", Auth.REQUIRED, c -> Reply.ok(Json.obj("payment", Views.payment(c, 0), "visaFeesValue", Json.str(cfg, "visaPercent"))));
        s.route("checkCoupon", Auth.OPTIONAL, this::checkCoupon);
        s.route("checkCouponForOnlineTherapist", Auth.OPTIONAL, this::checkCoupon);
        s.route("getPaymentInfo", Auth.REQUIRED, this::paymentInfo);
        s.route("addPaymentMethod", Auth.REQUIRED, this::addMethod);
        s.route("removePaymentMethod", Auth.REQUIRED, c -> {
            if (!c.user.methods.removeIf(m -> m.id.equals(c.str("paymentMethodId")))) throw Call.fail("Payment method not found", "وسيلة الدفع غير موجودة");
            return Reply.ok(null, "Payment method removed", "تم حذف وسيلة الدفع");
        });
    }

    /* ---- what is being bought ---- */

    /** The slots (or bundle) a payment request names, checked bookable; base is the price before method fees. */
    private static final class Cart {
        final List<Slot> slots = new ArrayList<>();
        Therapist therapist;
        JsonObject offer;
        int servId;
        double base, list;
        boolean instant;
        String coupon;
    }

    private Cart cart(Call c) {
        Cart cart = new Cart();
        List<Integer> ids = c.has("tSlotId") ? List.of(c.num("tSlotId", -1)) : c.ids("tSlotIds");
        if (!ids.isEmpty()) {
            for (int id : ids) {
                Slot s = st.slots.get(id);
                if (TherapistRoutes.lockCode(st, s, c) != 0) throw Call.fail("A time slot you chose is no longer available", "أحد المواعيد التي اخترتها لم يعد متاحًا");
                if (cart.therapist != null && cart.therapist != s.therapist) throw Call.fail("Choose time slots of one therapist", "اختر مواعيد لمعالج واحد");
                cart.therapist = s.therapist;
                cart.slots.add(s);
                cart.base += Views.slotFee(s.therapist, s.minutes);
            }
            cart.list = cart.base;
            JsonObject offer = TherapistRoutes.bundleFor(cart.therapist, ids.size());
            if (ids.size() > 1 && offer != null && c.bool("clientWantsPackageDiscount")) cart.base *= (100 - Json.dbl(offer, "discountPercent", 0)) / 100;
            return cart;
        }
        cart.therapist = st.therapist(c.str("permalink"));
        if (cart.therapist == null) throw Call.fail("Therapist not found", "المعالج غير موجود");
        if (c.has("bundleId")) {
            cart.offer = TherapistRoutes.offerOf(cart.therapist, c.num("bundleId", -1));
            cart.servId = c.num("servId", 1) == 2 ? 2 : 1;
            if (cart.offer == null) throw Call.fail("This bundle is not available", "هذه الباقة غير متاحة");
            cart.base = cart.therapist.fee(cart.servId == 2 ? 30 : 60) * Json.num(cart.offer, "numberOfSessions", 1)
                    * (100 - Json.dbl(cart.offer, "discountPercent", 0)) / 100;
            return cart;
        }
        if (!cart.therapist.online || Views.busy(st, cart.therapist)) throw Call.fail("The therapist is not available now", "المعالج غير متاح الآن");
        Slot now = TherapistRoutes.instantSlot(st, cart.therapist);
        cart.slots.add(now);
        cart.instant = true;
        cart.base = cart.list = Views.slotFee(cart.therapist, now.minutes);
        return cart;
    }

    /* ---- checkout ---- */

    private Reply checkout(Call c, boolean hosted) {
        Account a = c.user;
        if (st.flag("requireVerifiedPhone") && !a.mobileVerified) {
            return Reply.envelope(false, 0, 20, "Please verify your phone number first", "يرجى توثيق رقم هاتفك أولًا", null);
        }
        Cart cart = cart(c);
        String coupon = c.str("couponCode");
        if (coupon != null && !coupon.trim().isEmpty()) {
            cart.base *= (100 - Pricing.couponPercent(st, a, coupon, cart.therapist)) / 100;
            cart.coupon = coupon.trim().toUpperCase();
        }
        String method = cart.base <= 0 ? "free" : c.str("paymentMethod");
        if (method == null) throw Call.fail("Choose a payment method", "اختر وسيلة الدفع");
        if (hosted && (method.equals("wallet") || method.equals("free"))) throw Call.fail("Choose a card or mobile wallet", "اختر بطاقة أو محفظة إلكترونية");
        JsonObject details = c.p.has("details") && c.p.get("details").isJsonObject() ? c.p.getAsJsonObject("details") : new JsonObject();
        double total = Pricing.total(cfg, method, cart.base);
        Outcome outcome;
        if (hosted) {
            outcome = Outcome.PENDING;
        } else if (method.equals("free")) {
            outcome = Outcome.PAID;
        } else if (method.equals("wallet")) {
            if (a.wallet + 0.001 < total) throw Call.fail("Your wallet balance is not enough", "رصيد محفظتك غير كافٍ");
            a.wallet -= total;
            outcome = Outcome.PAID;
        } else {
            checkSaved(a, details);
            outcome = server.gateway.charge(method, total, Json.str(cfg, "currency"), details);
        }
        if (outcome == Outcome.DECLINED) throw Call.fail("Your payment was declined", "تم رفض عملية الدفع");
        save(a, method, details);
        if (!method.equals("free")) a.lastMethod = method;
        Pricing.useCoupon(a, coupon);
        Order order = hosted ? newOrder(a, cart.offer != null ? "bundle" : "booking", method, total, c.p) : null;
        JsonObject data = book(c, cart, method, cart.base, outcome == Outcome.PAID, order);
        if (hosted) return paymobReply(c, order);
        return Reply.ok(data, Json.str(data, "confirmEn") != null ? Json.str(data, "confirmEn") : Json.str(data, "messageEn"),
                Json.str(data, "confirmAr") != null ? Json.str(data, "confirmAr") : Json.str(data, "messageAr"));
    }

    /** Creates the bookings or the bundle of a cart, paid or held pending; returns the PaymentResponse. */
    private JsonObject book(Call c, Cart cart, String method, double base, boolean paid, Order order) {
        Account a = c.user;
        if (cart.offer != null) {
            Purchase p = new Purchase();
            p.id = st.id();
            p.account = a;
            p.therapist = cart.therapist;
            p.offer = cart.offer;
            p.servId = cart.servId;
            p.total = p.left = Json.num(cart.offer, "numberOfSessions", 1);
            p.paid = base;
            p.pricePerSession = base / p.total;
            p.method = method;
            p.paymentStatus = paid ? "paid" : "pending";
            p.boughtAt = st.now();
            p.expiresAt = st.now() + Json.num(cart.offer, "lifetimeInMonths", 1) * 30L * Views.DAY;
            st.purchases.put(p.id, p);
            if (order != null) order.bundleId = p.id;
            if (paid) confirmedNotice(a, null, p);
            return Json.obj("bundleId", p.id, "chargeSuccess", true, "captured", paid, "paymentMethod", method,
                    "numberOfSessionsEn", String.valueOf(p.total), "numberOfSessionsAr", String.valueOf(p.total),
                    "expiryDateEn", Views.fmt(p.expiresAt, c.zone(), "d MMM yyyy", Locale.US), "expiryDateAr", Views.fmt(p.expiresAt, c.zone(), "d MMM yyyy", Views.AR),
                    "discountPercentageEn", Json.money(Json.dbl(cart.offer, "discountPercent", 0)),
                    "discountPercentageAr", Json.money(Json.dbl(cart.offer, "discountPercent", 0)),
                    "lifetimeInMonths", Json.num(cart.offer, "lifetimeInMonths", 1),
                    "confirmEn", paid ? "Your bundle is ready" : null, "confirmAr", paid ? "باقتك جاهزة" : null,
                    "messageEn", paid ? null : pendingText(method, p.id)[0], "messageAr", paid ? null : pendingText(method, p.id)[1]);
        }
        List<JsonObject> responses = new ArrayList<>();
        for (Slot s : cart.slots) {
            // each booking keeps its own slot's price, less the cart's bundle and coupon discounts
            double share = cart.list > 0 ? base * Views.slotFee(s.therapist, s.minutes) / cart.list : 0;
            if (cart.instant) s = st.addSlot(s.therapist, s.start, s.minutes);
            s.status = "reserved";
            s.heldBy = a.id;
            Booking b = st.newBooking(a, s.therapist, s, share, method);
            b.payment = !paid ? "pending" : method.equals("free") ? "free" : "paid";
            b.instant = cart.instant;
            b.coupon = cart.coupon;
            if (order != null) {
                b.orderId = order.orderId;
                order.csIds.add(b.csId);
            }
            if (paid) confirmedNotice(a, b, null);
            responses.add(Json.obj("csId", b.csId, "chargeSuccess", true, "captured", paid, "showPreSurvey", !b.preAnswered,
                    "paymentMethod", method, "timeLeftToPayInSec", paid ? null : (int) (Json.dbl(cfg, "payWindowHours", 3) * 3600),
                    "confirmEn", paid ? "Your session on " + Views.fmt(b.start, c.zone(), "EEE d MMM, hh:mm a", Locale.US) + " is confirmed" : null,
                    "confirmAr", paid ? "تم تأكيد جلستك يوم " + Views.fmt(b.start, c.zone(), "EEE d MMM، hh:mm a", Views.AR) : null,
                    "messageEn", paid ? null : pendingText(method, b.csId)[0], "messageAr", paid ? null : pendingText(method, b.csId)[1]));
        }
        if (responses.size() == 1) return responses.get(0);
        JsonObject data = responses.get(0).deepCopy();
        data.remove("csId");
        data.add("responses", Json.arr(responses));
        return data;
    }

    private String[] pendingText(String method, int reference) {
        String hours = Json.money(Json.dbl(cfg, "payWindowHours", 3));
        if (method.equals("vodafone cash")) {
            return new String[]{"Transfer the amount to " + Json.str(cfg, "vodafoneCashNumber") + " within " + hours + " hours to confirm (reference " + reference + ")",
                    "حوّل المبلغ إلى " + Json.str(cfg, "vodafoneCashNumber") + " خلال " + hours + " ساعات للتأكيد (مرجع " + reference + ")"};
        }
        return new String[]{"Pay with reference " + reference + " within " + hours + " hours to confirm your reservation",
                "ادفع بالرقم المرجعي " + reference + " خلال " + hours + " ساعات لتأكيد الحجز"};
    }

    private void confirmedNotice(Account a, Booking b, Purchase p) {
        if (b != null) {
            st.notify(a, "session confirmed", "Session confirmed", "تم تأكيد الجلسة", "Your session with " + Json.str(b.therapist.seed, "nameEn") + " is confirmed.",
                    "تم تأكيد جلستك مع " + Json.str(b.therapist.seed, "nameAr") + ".", b.csId).action = "4";
        } else {
            st.notify(a, "bundle confirmed", "Bundle ready", "الباقة جاهزة", p.total + " sessions with " + Json.str(p.therapist.seed, "nameEn") + " are ready to book.",
                    p.total + " جلسات مع " + Json.str(p.therapist.seed, "nameAr") + " جاهزة للحجز.", p.id).action = "4";
        }
    }

    /* ---- saved details ---- */

    private static void checkSaved(Account a, JsonObject details) {
        for (String key : new String[]{"savedCardId", "savedInfoId"}) {
            String id = Json.str(details, key);
            if (id != null && a.methods.stream().noneMatch(m -> m.id.equals(id))) throw Call.fail("Saved payment method not found", "وسيلة الدفع المحفوظة غير موجودة");
        }
    }

    private void save(Account a, String method, JsonObject details) {
        if (!Json.bool(details, "savePaymentInfo")) return;
        JsonObject card = details.getAsJsonObject("newCard"), info = details.getAsJsonObject("newInfo");
        if (card != null && method.equals("visa")) a.methods.add(card(card));
        if (info != null && (method.equals("fawry") || method.equals("vodafone cash"))) a.methods.add(info(method, info));
    }

    private SavedMethod card(JsonObject card) {
        String number = String.valueOf(Json.str(card, "number")).replaceAll("\\D", "");
        int month = Json.num(card, "expMonth", 0), year = Json.num(card, "expYear", 0);
        year = year < 100 ? 2000 + year : year;
        java.time.YearMonth now = java.time.YearMonth.now(State.HOME_ZONE);
        if (!luhn(number)) throw Call.fail("The card number is not valid", "رقم البطاقة غير صحيح");
        if (month < 1 || month > 12 || java.time.YearMonth.of(year, month).isBefore(now)) throw Call.fail("The card has expired", "انتهت صلاحية البطاقة");
        SavedMethod m = new SavedMethod();
        m.id = "card_" + State.token(6);
        m.kind = "visa";
        m.brand = number.startsWith("4") ? "Visa" : number.startsWith("5") ? "Mastercard" : "Card";
        m.info = number.substring(number.length() - 4);
        m.expMonth = month;
        m.expYear = year;
        return m;
    }

    private static boolean luhn(String number) {
        if (number.length() < 12 || number.length() > 19) return false;
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1 && (d *= 2) > 9) d -= 9;
            sum += d;
        }
        return sum % 10 == 0;
    }

    private SavedMethod info(String kind, JsonObject info) {
        String mobile = Json.str(info, "mobileNum"), email = Json.str(info, "email");
        if (mobile == null || UserRoutes.normal(mobile).length() < 8) throw Call.fail("Enter a valid mobile number", "أدخل رقم هاتف صالحًا");
        if (kind.equals("fawry") && !UserRoutes.isEmail(email)) throw Call.fail("Enter a valid email", "أدخل بريدًا إلكترونيًا صالحًا");
        SavedMethod m = new SavedMethod();
        m.id = kind.replace(' ', '_') + "_" + State.token(6);
        m.kind = kind;
        m.info = kind.equals("fawry") ? mobile + " / " + email : mobile;
        return m;
    }

    private Reply paymentInfo(Call c) {
        List<JsonObject> cards = new ArrayList<>(), fawry = new ArrayList<>(), vodafone = new ArrayList<>();
        for (SavedMethod m : c.user.methods) {
            if (m.kind.equals("visa")) cards.add(Views.card(m));
            else (m.kind.equals("fawry") ? fawry : vodafone).add(Json.obj("idKey", m.id, "info", m.info));
        }
        return Reply.ok(Json.obj("creditCards", cards, "fawry", fawry, "vodafonecash", vodafone));
    }

    private Reply addMethod(Call c) {
        String kind = c.str("paymentMethod");
        JsonObject details = c.p.has("details") ? c.p.getAsJsonObject("details") : new JsonObject();
        SavedMethod m;
        if ("visa".equals(kind) && details.has("card")) m = card(details.getAsJsonObject("card"));
        else if (("fawry".equals(kind) || "vodafone cash".equals(kind)) && details.has("newInfo")) m = info(kind, details.getAsJsonObject("newInfo"));
        else throw Call.fail("Enter the payment details", "أدخل بيانات الدفع");
        c.user.methods.add(m);
        return Reply.ok(null, "Payment method saved", "تم حفظ وسيلة الدفع");
    }

    /* ---- hosted page orders (Paymob, mobile wallets, Sympl) ---- */

    private Order newOrder(Account a, String kind, String method, double amount, JsonObject request) {
        Order o = new Order();
        o.orderId = st.id();
        o.account = a;
        o.kind = kind;
        o.method = method;
        o.amount = amount;
        o.request = request;
        st.orders.put(o.orderId, o);
        return o;
    }

    private Reply paymobReply(Call c, Order o) {
        return Reply.ok(Json.obj("orderId", o.orderId, "redirectToPage", true, "request3dSecure", true, "redirectToUrl", c.base() + "pay/" + o.orderId,
                "chargeSuccess", "false", "currency", Json.str(cfg, "currency"),
                "dateTime", Views.fmt(st.now(), c.zone(), "yyyy-MM-dd HH:mm:ss", Locale.US)), "Continue on the payment page", "أكمل الدفع في صفحة الدفع");
    }

    private Reply hostedPage(Call c) {
        Order o = st.orders.get(c.num("orderId", -1));
        if (o == null) return Reply.html("<html><body><h1>Order not found</h1></body></html>");
        return Reply.html("<html><head><meta name='viewport' content='width=device-width'><meta http-equiv='refresh' content='3;url=" + CALLBACK + o.orderId
                + "'><title>Payment</title></head><body><h1>Order " + o.orderId + "</h1><p>" + Json.money(o.amount) + " " + Json.str(cfg, "currency")
                + " by " + o.method + "</p><p>Test payment page: the result is decided by the payment gateway stand-in.</p>"
                + "<a href='" + CALLBACK + o.orderId + "'>Continue</a></body></html>");
    }

    private Reply verify(Call c) {
        Order o = st.orders.get(c.num("orderId", -1));
        if (o == null || o.account != c.user) throw Call.fail("Order not found", "الطلب غير موجود");
        if (o.verified) return Reply.envelope(false, 0, 6415, "This payment was already " + (o.status.equals("paid") ? "confirmed" : "declined"),
                "تمت معالجة هذه العملية من قبل", null);
        Outcome outcome = o.kind.equals("top up") || live(o) ? server.gateway.charge(o.method, o.amount, Json.str(cfg, "currency"),
                o.request.has("details") && o.request.get("details").isJsonObject() ? o.request.getAsJsonObject("details") : new JsonObject()) : Outcome.DECLINED;
        if (outcome == Outcome.PENDING) {
            return Reply.ok(Json.obj("chargeSuccess", false, "captured", false), "Waiting for the payment to complete", "في انتظار إتمام الدفع");
        }
        o.verified = true;
        o.status = outcome == Outcome.PAID ? "paid" : "declined";
        if (outcome == Outcome.DECLINED) {
            for (int csId : o.csIds) {
                Booking b = st.bookings.get(csId);
                if (b.state.equals("booked")) {
                    b.state = "cancelled";
                    st.release(b.slot);
                }
            }
            if (o.bundleId != null) st.purchases.get(o.bundleId).state = "cancelled";
            return Reply.envelope(false, 0, 6415, "Your payment was declined", "تم رفض عملية الدفع", null);
        }
        if (o.kind.equals("top up")) {
            c.user.wallet += Json.dbl(o.request, "amount", 0);
            return Reply.ok(Json.obj("chargeSuccess", true, "captured", true), "Your wallet was topped up", "تم شحن محفظتك");
        }
        List<JsonObject> responses = new ArrayList<>();
        for (int csId : o.csIds) {
            Booking b = st.bookings.get(csId);
            b.payment = "paid";
            confirmedNotice(c.user, b, null);
            responses.add(Json.obj("csId", csId, "chargeSuccess", true, "captured", true, "showPreSurvey", !b.preAnswered, "paymentMethod", o.method,
                    "confirmEn", "Your session is confirmed", "confirmAr", "تم تأكيد جلستك"));
        }
        if (o.bundleId != null) {
            Purchase p = st.purchases.get(o.bundleId);
            p.paymentStatus = "paid";
            confirmedNotice(c.user, null, p);
            return Reply.ok(Json.obj("bundleId", p.id, "chargeSuccess", true, "captured", true, "confirmEn", "Your bundle is ready", "confirmAr", "باقتك جاهزة"));
        }
        JsonObject data = responses.get(0).deepCopy();
        if (responses.size() > 1) data.add("responses", Json.arr(responses));
        return Reply.ok(data, "Your session is confirmed", "تم تأكيد جلستك");
    }

    /** Whether the holds of an order are still in place (not expired or cancelled meanwhile). */
    private boolean live(Order o) {
        for (int csId : o.csIds) if (!st.bookings.get(csId).state.equals("booked")) return false;
        return o.bundleId == null || st.purchases.get(o.bundleId).state.equals("active");
    }

    /* ---- wallet top-up ---- */

    private Reply topUp(Call c, boolean hosted) {
        double amount = Json.dbl(c.p, "amount", 0);
        if (amount <= 0) throw Call.fail("Enter an amount", "أدخل المبلغ");
        String asked = c.str("paymentMethod");
        String method = hosted ? (asked != null ? asked : "paymob card") : "fawry".equals(asked) || "vodafone cash".equals(asked) ? asked : "top up";
        double total = Pricing.total(cfg, method, amount);
        if (hosted) {
            Order o = newOrder(c.user, "top up", method, total, c.p);
            return paymobReply(c, o);
        }
        JsonObject details = c.p.has("details") && c.p.get("details").isJsonObject() ? c.p.getAsJsonObject("details") : new JsonObject();
        checkSaved(c.user, details);
        Outcome outcome = server.gateway.charge(method, total, Json.str(cfg, "currency"), details);
        if (outcome == Outcome.DECLINED) throw Call.fail("Your card was declined", "تم رفض البطاقة");
        save(c.user, method.equals("top up") ? "visa" : method, details);
        if (outcome == Outcome.PAID) c.user.wallet += amount;
        return Reply.ok(Json.obj("chargeSuccess", true, "captured", outcome == Outcome.PAID),
                outcome == Outcome.PAID ? "Your wallet was topped up" : "Waiting for the payment to complete",
                outcome == Outcome.PAID ? "تم شحن محفظتك" : "في انتظار إتمام الدفع");
    }

    /* ---- coupons ---- */

    private Reply checkCoupon(Call c) {
        String code = c.str("coupon");
        if (code == null || code.trim().isEmpty()) throw Call.fail("Enter a coupon", "أدخل كود الخصم");
        Therapist t;
        double fee;
        if (c.has("slotId")) {
            Slot s = st.slots.get(c.num("slotId", -1));
            if (s == null) throw Call.fail("Time slot not found", "الموعد غير موجود");
            t = s.therapist;
            fee = Views.slotFee(t, s.minutes);
        } else {
            t = st.therapist(c.str("permalink"));
            if (t == null) throw Call.fail("Therapist not found", "المعالج غير موجود");
            fee = Views.slotFee(t, TherapistRoutes.instantSlot(st, t).minutes);
        }
        double percent = Pricing.couponPercent(st, c.user, code, t);
        return Reply.ok(Pricing.discount(cfg, fee, percent), "Coupon applied: " + Json.money(percent) + "% off", "تم تطبيق الخصم " + Json.money(percent) + "٪");
    }
}
