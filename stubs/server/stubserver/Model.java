// Stand-in for the app's backend API (test code, not shipped): the records the replacement server keeps in memory.
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Plain mutable records; State owns them, tests may read and change their public fields. */
public final class Model {

    private Model() {
    }

    public static final class Account {
        public int id;
        public String email, username, passwordHash, salt, gender, mobileNum, mobileUnverified, emailUnverified;
        public Integer yearOfBirth;
        public String language = "en", timezone = "Africa/Cairo", currency = "EGP", firebaseToken, lastMethod;
        public boolean mfaEnabled, emailVerified, mobileVerified;
        public double wallet;
        public long registeredAt;
        public int registrationStep;
        public Integer nationality, countryOfResidence;
        public final Set<String> trustedDevices = new LinkedHashSet<>();
        public final Set<String> refreshTokens = new LinkedHashSet<>();
        public final Set<String> usedCoupons = new LinkedHashSet<>();
        public final List<SavedMethod> methods = new ArrayList<>();
    }

    public static final class SavedMethod {
        public String id, kind, info, brand;
        public int expMonth, expYear;
    }

    public static final class Therapist {
        public int id;
        public String perma, currency;
        public boolean online;
        public JsonObject seed;
        public final List<JsonObject> reviews = new ArrayList<>();

        public double fee(int minutes) {
            return Json.dbl(seed.getAsJsonObject("fees"), String.valueOf(minutes), 0);
        }
    }

    /** A bookable period of a therapist; status is "available", "reserved" or "canceled". */
    public static final class Slot {
        public int id, minutes;
        public Therapist therapist;
        public long start;
        public String status = "available";
        public Integer heldBy;
    }

    /** A client session (csId). payment: "paid", "pending", "free", "bundle"; state: "booked", "cancelled", "refunded". */
    public static final class Booking {
        public int csId, minutes;
        public Account account;
        public Therapist therapist;
        public Slot slot;
        public long start, createdAt;
        public double amount;
        public String currency, method, payment = "paid", state = "booked", coupon, cancelReason;
        public Integer bundleId, rating, orderId;
        public boolean instant, therapistNoShow, therapistCancelled, preAnswered, postAnswered;
        public String homework, review;
        public long homeworkAt;
        public final List<JsonObject> medicines = new ArrayList<>();

        public long end() {
            return start + minutes * 60_000L;
        }
    }

    /** A bundle bought by a client: paymentStatus "paid"/"pending"; state "active", "cancelled", "refunded". */
    public static final class Purchase {
        public int id, servId, total, left;
        public Account account;
        public Therapist therapist;
        public JsonObject offer;
        public double pricePerSession, paid;
        public String method, paymentStatus = "paid", state = "active";
        public long boughtAt, expiresAt;
        public Integer orderId;
    }

    /** A client's request for a time outside the therapist's slots; status "pending", "approved", "cancelled". */
    public static final class SlotRequest {
        public int pcrId, minutes;
        public Account account;
        public Therapist therapist;
        public long start;
        public String status = "pending";
        public Slot slot;
    }

    /** A hosted-page (Paymob-like) order; status "pending", "paid", "declined". */
    public static final class Order {
        public int orderId;
        public Account account;
        public String kind, method, status = "pending";
        public double amount;
        public JsonObject request;
        public boolean verified;
        public final List<Integer> csIds = new ArrayList<>();
        public Integer bundleId;
    }

    public static final class Notice {
        public int id, accountId;
        public Integer referenceId;
        public String type, action, linkInfo, coupon, titleEn, titleAr, bodyEn, bodyAr;
        public long at;
        public boolean read;
    }

    /** A code or link token "sent" by e-mail or SMS; tests read it instead of a mailbox. */
    public static final class Message {
        public String to, kind, code;
        public long at;
    }
}
