// Stand-in for the app's backend API (test code, not shipped): the replacement server's whole state, seeded from seed.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.Model.Account;
import stubserver.Model.Booking;
import stubserver.Model.Message;
import stubserver.Model.Notice;
import stubserver.Model.Order;
import stubserver.Model.Purchase;
import stubserver.Model.Slot;
import stubserver.Model.SlotRequest;
import stubserver.Model.Therapist;

/**
 * Everything the server knows. Calls run one at a time (StubServer locks on this object), so plain
 * collections suffice. Tests may read and change it between calls.
 */
public final class State {

    public static final ZoneId HOME_ZONE = ZoneId.of("Africa/Cairo");
    private static final SecureRandom RANDOM = new SecureRandom();

    public final JsonObject seed;
    /** The flags getConfigs returns (GlobalConfigs field names); see setFlag. */
    public final JsonObject configs;
    public final Map<Integer, Account> accounts = new LinkedHashMap<>();
    public final Map<String, Therapist> therapists = new LinkedHashMap<>();
    public final Map<Integer, Slot> slots = new LinkedHashMap<>();
    public final Map<Integer, Booking> bookings = new LinkedHashMap<>();
    public final Map<Integer, Purchase> purchases = new LinkedHashMap<>();
    public final Map<Integer, SlotRequest> requests = new LinkedHashMap<>();
    public final Map<Integer, Order> orders = new LinkedHashMap<>();
    public final List<Notice> notices = new ArrayList<>();
    /** Codes and link tokens "sent" by e-mail/SMS, newest last. */
    public final List<Message> outbox = new ArrayList<>();
    /** Short-lived secrets: MFA sessions, reset/verify tokens, OTPs, keyed by the secret or the key it was sent for. */
    final Map<String, JsonObject> pending = new HashMap<>();
    /** Psychometer results by userTestId: testId, scores by category, accountId. */
    public final Map<Integer, JsonObject> testResults = new HashMap<>();
    /** Added to the wall clock, so tests can move time forward (sessions become previous, payments expire). */
    public long clockOffsetMillis;
    private int nextId = 1000;

    public State(JsonObject seed) {
        this.seed = seed;
        this.configs = seed.getAsJsonObject("configs").deepCopy();
        for (JsonElement e : seed.getAsJsonArray("therapists")) addTherapist(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("accounts")) seedAccount(e.getAsJsonObject());
    }

    /** Reads seed.json from the class path, else from stubs/server/stubserver/ under the working or project folder. */
    public static State fromSeed() {
        try (InputStream in = State.class.getResourceAsStream("seed.json")) {
            if (in != null) return new State(JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject());
            Path rel = Paths.get("stubs", "server", "stubserver", "seed.json");
            Path file = Files.exists(rel) ? rel : projectDir().resolve(rel);
            return new State(JsonParser.parseString(Files.readString(file)).getAsJsonObject());
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("seed.json not found", e);
        }
    }

    private static Path projectDir() throws URISyntaxException {
        // .../<project>/<build folder>/test-classes -> <project>
        return Paths.get(State.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParent().getParent();
    }

    public long now() {
        return System.currentTimeMillis() + clockOffsetMillis;
    }

    public void advance(long millis) {
        clockOffsetMillis += millis;
    }

    int id() {
        return nextId++;
    }

    static String token(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(RANDOM.nextInt(10));
        return sb.toString();
    }

    /* ---- flags ---- */

    /** Sets a GlobalConfigs flag; accepts the field name (enableNewUI) or the getter name (isEnableNewUI). */
    public void setFlag(String name, boolean value) {
        String key = name.startsWith("is") && name.length() > 2 && Character.isUpperCase(name.charAt(2))
                ? Character.toLowerCase(name.charAt(2)) + name.substring(3) : name;
        configs.addProperty(key, value);
    }

    public boolean flag(String name) {
        return Json.bool(configs, name);
    }

    /* ---- accounts ---- */

    public Account findAccount(String emailOrUsername) {
        if (emailOrUsername == null) return null;
        String key = emailOrUsername.trim();
        for (Account a : accounts.values()) {
            if (key.equalsIgnoreCase(a.email) || key.equalsIgnoreCase(a.username)) return a;
        }
        return null;
    }

    public Account createAccount(String email, String username, String password) {
        Account a = new Account();
        a.id = accounts.size() + 1;
        a.email = email.trim();
        a.username = username;
        a.registeredAt = now();
        setPassword(a, password);
        accounts.put(a.id, a);
        return a;
    }

    void setPassword(Account a, String password) {
        a.salt = token(8);
        a.passwordHash = hash(a.salt + password);
    }

    public boolean checkPassword(Account a, String password) {
        return password != null && MessageDigest.isEqual(a.passwordHash.getBytes(StandardCharsets.UTF_8),
                hash(a.salt + password).getBytes(StandardCharsets.UTF_8));
    }

    private static String hash(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Records a code/token as sent to an address and returns it. */
    String send(String to, String kind, String code) {
        Message m = new Message();
        m.to = to;
        m.kind = kind;
        m.code = code;
        m.at = now();
        outbox.add(m);
        return code;
    }

    /** The last code or link token sent to this e-mail address or phone number (null if none). */
    public String lastCode(String to) {
        for (int i = outbox.size() - 1; i >= 0; i--) {
            if (outbox.get(i).to.equalsIgnoreCase(to)) return outbox.get(i).code;
        }
        return null;
    }

    Notice notify(Account a, String type, String titleEn, String titleAr, String bodyEn, String bodyAr, Integer ref) {
        Notice n = new Notice();
        n.id = id();
        n.accountId = a.id;
        n.type = type;
        n.titleEn = titleEn;
        n.titleAr = titleAr;
        n.bodyEn = bodyEn;
        n.bodyAr = bodyAr;
        n.referenceId = ref;
        n.at = now();
        notices.add(n);
        return n;
    }

    /* ---- therapists and slots ---- */

    public Therapist therapist(String permaOrId) {
        if (permaOrId == null) return null;
        Therapist t = therapists.get(permaOrId);
        if (t != null) return t;
        for (Therapist x : therapists.values()) {
            if (String.valueOf(x.id).equals(permaOrId)) return x;
        }
        return null;
    }

    private void addTherapist(JsonObject s) {
        Therapist t = new Therapist();
        t.id = s.get("id").getAsInt();
        t.perma = s.get("permaLink").getAsString();
        t.currency = Json.str(s, "currency");
        t.online = Json.bool(s, "online");
        t.seed = s;
        long day = 86_400_000L;
        for (JsonElement r : Json.array(s, "reviews")) {
            JsonObject review = r.getAsJsonObject().deepCopy();
            review.addProperty("at", now() - Json.num(review, "daysAgo", 0) * day);
            t.reviews.add(review);
        }
        therapists.put(t.perma, t);
        // three weeks of slots from today, in the therapist's local time
        LocalDate today = LocalDate.now(HOME_ZONE);
        JsonArray daysOff = Json.array(s, "daysOff");
        for (int d = 0; d < 21; d++) {
            LocalDate date = today.plusDays(d);
            boolean off = false;
            for (JsonElement o : daysOff) off |= DayOfWeek.of(o.getAsInt()) == date.getDayOfWeek();
            if (off) continue;
            for (JsonElement spec : Json.array(s, "slots")) {
                String[] p = spec.getAsString().split("/");
                long start = date.atTime(LocalTime.parse(p[0])).atZone(HOME_ZONE).toInstant().toEpochMilli();
                if (start > now()) addSlot(t, start, Integer.parseInt(p[1]));
            }
        }
    }

    Slot addSlot(Therapist t, long start, int minutes) {
        Slot slot = new Slot();
        slot.id = id();
        slot.therapist = t;
        slot.start = start;
        slot.minutes = minutes;
        slots.put(slot.id, slot);
        return slot;
    }

    public Slot firstFreeSlot(String perma) {
        Slot first = null;
        for (Slot s : slots.values()) {
            if (s.therapist.perma.equals(perma) && isFree(s) && (first == null || s.start < first.start)) first = s;
        }
        return first;
    }

    boolean isFree(Slot s) {
        return s != null && s.start > now() && (s.status.equals("available") || s.status.equals("canceled"));
    }

    /* ---- seeding ---- */

    private void seedAccount(JsonObject s) {
        Account a = createAccount(Json.str(s, "email"), Json.str(s, "username"), Json.str(s, "password"));
        a.mobileNum = Json.str(s, "mobileNum");
        a.mobileVerified = a.mobileNum != null;
        a.emailVerified = true;
        a.gender = Json.str(s, "gender");
        a.yearOfBirth = Json.num(s, "yearOfBirth", 1990);
        a.wallet = Json.dbl(s, "wallet", 0);
        a.mfaEnabled = Json.bool(s, "mfa");
        a.registeredAt = now() - 200L * 86_400_000L;
        a.registrationStep = 4;
        for (JsonElement e : Json.array(s, "sessions")) {
            JsonObject o = e.getAsJsonObject();
            Therapist t = therapists.get(Json.str(o, "therapist"));
            LocalDate date = LocalDate.now(HOME_ZONE).plusDays(Json.num(o, "daysFromNow", 0));
            Slot slot = addSlot(t, date.atTime(LocalTime.parse(Json.str(o, "time"))).atZone(HOME_ZONE).toInstant().toEpochMilli(),
                    Json.num(o, "minutes", 60));
            slot.status = "reserved";
            slot.heldBy = a.id;
            Booking b = newBooking(a, t, slot, Json.dbl(o, "amount", 0), Json.str(o, "method"));
            b.homework = Json.str(o, "homework");
            b.homeworkAt = b.end();
            for (JsonElement m : Json.array(o, "medicines")) b.medicines.add(m.getAsJsonObject());
        }
    }

    Booking newBooking(Account a, Therapist t, Slot slot, double amount, String method) {
        Booking b = new Booking();
        b.csId = id();
        b.account = a;
        b.therapist = t;
        b.slot = slot;
        b.start = slot.start;
        b.minutes = slot.minutes;
        b.amount = amount;
        b.currency = t.currency;
        b.method = method;
        b.createdAt = now();
        bookings.put(b.csId, b);
        return b;
    }

    /* ---- housekeeping ---- */

    /** Releases bookings and bundles whose payment stayed pending past the pay window. */
    void expirePending() {
        long window = (long) (Json.dbl(seed.getAsJsonObject("payments"), "payWindowHours", 3) * 3_600_000L);
        for (Booking b : bookings.values()) {
            if (b.payment.equals("pending") && b.state.equals("booked") && b.createdAt + window < now()) {
                b.state = "cancelled";
                b.cancelReason = "payment expired";
                release(b.slot);
            }
        }
        for (Purchase p : purchases.values()) {
            if (p.paymentStatus.equals("pending") && p.state.equals("active") && p.boughtAt + window < now()) p.state = "cancelled";
        }
    }

    void release(Slot slot) {
        if (slot != null) {
            slot.status = "canceled";
            slot.heldBy = null;
        }
    }

    /* ---- for tests ---- */

    /** A therapist approves a client's time-slot request: a slot is made and held for that client. */
    public Slot approveRequest(int pcrId) {
        SlotRequest r = requests.get(pcrId);
        r.status = "approved";
        r.slot = addSlot(r.therapist, r.start, r.minutes);
        r.slot.status = "reserved";
        r.slot.heldBy = r.account.id;
        return r.slot;
    }

    public void setOnline(String perma, boolean online) {
        therapists.get(perma).online = online;
    }
}
