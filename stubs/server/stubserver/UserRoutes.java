// Stand-in for the app's backend API, accounts part, and the token refresh endpoint (test code, not shipped):
// register (with OTP steps), login with Basic auth and MFA, passwords, e-mail/phone verification, profile, logout.
package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.DateTimeException;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;

import stubserver.Model.Account;
import stubserver.Model.Notice;
import stubserver.StubServer.Auth;

final class UserRoutes {

    private final StubServer server;
    private final State st;

    UserRoutes(StubServer s) {
        this.server = s;
        this.st = s.state;
        s.route("alvelorRefreshToken", Auth.NONE, this::refresh);
        s.route("login", Auth.NONE, this::login);
        s.route("sendMFACode", Auth.NONE, this::sendMfaCode);
        s.route("verifyMFACode", Auth.NONE, this::verifyMfaCode);
        s.route("logout", Auth.NONE, this::logout);
        s.route("registerUser", Auth.NONE, this::register);
        s.route("validateUsername", Auth.OPTIONAL, c -> check(usernameError(c.str("username"), c.user), "Username is available", "اسم المستخدم متاح"));
        s.route("validatePassword", Auth.NONE, c -> check(passwordError(c.str("password")), "Strong password", "كلمة مرور قوية"));
        s.route("validateMobileNumber", Auth.OPTIONAL, c -> check(mobileError(c.str("mobileNum"), c.user), "Valid number", "رقم صالح"));
        s.route("sendRegistrationOTP", Auth.NONE, this::sendRegistrationOtp);
        s.route("verifyRegistrationOTP", Auth.NONE, this::verifyRegistrationOtp);
        s.route("completeRegistrationStep1", Auth.NONE, this::step1);
        s.route("completeRegistrationStep2", Auth.NONE, this::step2);
        s.route("completeRegistrationStep3", Auth.NONE, this::step3);
        s.route("sendForgotPassword", Auth.NONE, this::forgotPassword);
        s.route("checkResetPasswordToken", Auth.NONE, c -> {
            secret("reset", c.str("token"));
            return Reply.ok(null, "Link is valid", "الرابط صالح");
        });
        s.route("resetPassword", Auth.NONE, this::resetPassword);
        s.route("verifyEmailRegistration", Auth.NONE, c -> verifyEmail(c, false));
        s.route("verifyEmailChange", Auth.NONE, c -> verifyEmail(c, true));
        s.route("getProfile", Auth.REQUIRED, c -> Reply.ok(Json.obj("clientProfile", profile(c.user))));
        s.route("updateProfile", Auth.REQUIRED, this::updateProfile);
        s.route("sendMobileVerificationCode", Auth.REQUIRED, this::sendMobileCode);
        s.route("verifyMobile", Auth.REQUIRED, this::verifyMobile);
        s.route("changePassword", Auth.REQUIRED, this::changePassword);
        s.route("changeLanguage", Auth.REQUIRED, this::changeLanguage);
        s.route("changeTimezone", Auth.REQUIRED, this::changeTimezone);
        s.route("changeMFAStatus", Auth.REQUIRED, c -> {
            c.user.mfaEnabled = c.bool("mfaStatus");
            return Reply.ok(null, c.user.mfaEnabled ? "Two-step verification is on" : "Two-step verification is off",
                    c.user.mfaEnabled ? "تم تفعيل التحقق بخطوتين" : "تم إيقاف التحقق بخطوتين");
        });
        s.route("updateFirebaseToken", Auth.OPTIONAL, c -> {
            if (c.user != null) c.user.firebaseToken = c.str("fcmToken", "firebaseToken");
            return Reply.ok(null);
        });
        s.route("getNotifications", Auth.REQUIRED, this::notifications);
    }

    /* ---- rules ---- */

    static Reply check(String[] error, String en, String ar) {
        if (error != null) throw Call.fail(error[0], error[1]);
        return Reply.ok(null, en, ar);
    }

    String[] usernameError(String username, Account self) {
        if (username == null || !username.trim().matches("[\\p{L}\\d._]{3,30}")) {
            return new String[]{"Nickname must be 3-30 letters, digits, dots or underscores", "الاسم المستعار من ٣ إلى ٣٠ حرفًا أو رقمًا"};
        }
        Account other = st.findAccount(username);
        return other != null && other != self ? new String[]{"This nickname is taken", "هذا الاسم مستخدم"} : null;
    }

    static String[] passwordError(String password) {
        if (password == null || password.length() < 8) return new String[]{"Password must be at least 8 characters", "كلمة المرور ٨ أحرف على الأقل"};
        if (!password.matches(".*[A-Z].*") || !password.matches(".*[a-z].*")) {
            return new String[]{"Password needs upper and lower case letters", "كلمة المرور تحتاج أحرفًا كبيرة وصغيرة"};
        }
        return password.matches(".*\\d.*") ? null : new String[]{"Password needs a digit", "كلمة المرور تحتاج رقمًا"};
    }

    String[] mobileError(String mobile, Account self) {
        if (mobile == null || !mobile.replaceAll("[\\s-]", "").matches("\\+?\\d{8,15}")) return new String[]{"Enter a valid mobile number", "أدخل رقم هاتف صالحًا"};
        for (Account a : st.accounts.values()) {
            if (a != self && normal(mobile).equals(normal(a.mobileNum))) {
                return new String[]{"This mobile number is used by another account", "هذا الرقم مستخدم في حساب آخر"};
            }
        }
        return null;
    }

    static String normal(String mobile) {
        return mobile == null ? "" : mobile.replaceAll("[^\\d]", "");
    }

    static boolean isEmail(String email) {
        return email != null && email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    /** A one-time secret of a kind ("reset", "verify", ...); throws if unknown or expired. */
    JsonObject secret(String kind, String token) {
        JsonObject s = token == null ? null : st.pending.get(kind + ":" + token);
        if (s == null || s.get("exp").getAsLong() < st.now()) throw Call.fail("This link is invalid or has expired", "هذا الرابط غير صالح أو منتهي الصلاحية");
        return s;
    }

    String newSecret(String kind, Account a, long ttlMillis, JsonObject extra) {
        String token = State.token(16);
        extra.addProperty("accountId", a.id);
        extra.addProperty("exp", st.now() + ttlMillis);
        st.pending.put(kind + ":" + token, extra);
        return token;
    }

    /* ---- tokens ---- */

    private Reply refresh(Call c) {
        Account a = server.tokens.byRefresh(c.header("alvelorRefresh"));
        if (a == null) {
            Reply r = Reply.raw(Json.obj("error", "invalid refresh token"));
            r.status = 401;
            return r;
        }
        return Reply.raw(Json.obj("token", server.tokens.access(a)));
    }

    private Reply login(Call c) {
        String user = c.str("username", "email"), password = c.str("password");
        String auth = c.header("Authorization");
        if (auth != null && auth.startsWith("Basic ")) {
            String pair = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
            int colon = pair.indexOf(':');
            user = pair.substring(0, Math.max(0, colon));
            password = colon < 0 ? null : pair.substring(colon + 1);
        }
        Account a = st.findAccount(user);
        if (a == null || !st.checkPassword(a, password)) throw Call.fail("Wrong email or password", "البريد الإلكتروني أو كلمة المرور غير صحيحة");
        String device = c.header("deviceId") != null ? c.header("deviceId") : Json.str(c.p, "deviceId");
        String zone = c.header("timezone");
        if (zone != null && isZone(zone)) a.timezone = zone;
        if (c.has("firebaseToken")) a.firebaseToken = c.str("firebaseToken");
        if (a.mfaEnabled && (device == null || !a.trustedDevices.contains(device))) {
            String sessionId = State.token(12);
            st.pending.put("mfa:" + sessionId, Json.obj("accountId", a.id, "exp", st.now() + 15 * 60_000L));
            JsonObject mfa = Json.obj("sessionId", sessionId, "channels", Json.obj(
                    "sms", a.mobileVerified && a.mobileNum != null ? mask(a.mobileNum, 4) : null, "email", maskEmail(a.email)));
            return Reply.envelope(true, 101, 0, "Enter the code we send you", "أدخل الرمز الذي سنرسله إليك", Json.obj("mfa", mfa));
        }
        return Reply.ok(server.tokens.pair(a), "Welcome back", "مرحبًا بعودتك");
    }

    static String mask(String s, int keep) {
        return s.length() <= keep ? s : "*".repeat(s.length() - keep) + s.substring(s.length() - keep);
    }

    static String maskEmail(String email) {
        int at = email.indexOf('@');
        return email.charAt(0) + "***" + email.substring(at);
    }

    static boolean isZone(String id) {
        try {
            ZoneId.of(id);
            return true;
        } catch (DateTimeException e) {
            return false;
        }
    }

    /** The MFA session the login opened, named by its sessionId. */
    private JsonObject mfaSession(Call c) {
        JsonObject s = c.has("sessionId") ? st.pending.get("mfa:" + c.str("sessionId")) : null;
        if (s != null && s.get("exp").getAsLong() >= st.now()) return s;
        throw Call.fail("Your verification session has expired, please log in again", "انتهت جلسة التحقق، يرجى تسجيل الدخول مرة أخرى");
    }

    private Reply sendMfaCode(Call c) {
        JsonObject s = mfaSession(c);
        Account a = st.accounts.get(s.get("accountId").getAsInt());
        boolean sms = "sms".equals(c.str("channel"));
        if (sms && !a.mobileVerified) throw Call.fail("No verified mobile number", "لا يوجد رقم هاتف موثق");
        String code = State.digits(6);
        s.addProperty("code", code);
        st.send(sms ? a.mobileNum : a.email, "mfa", code);
        return Reply.ok(null, "We sent you a code", "أرسلنا إليك رمزًا");
    }

    private Reply verifyMfaCode(Call c) {
        JsonObject s = mfaSession(c);
        String code = Json.str(s, "code");
        if (code == null || !code.equals(c.str("code"))) throw Call.fail("Wrong code", "الرمز غير صحيح");
        st.pending.values().remove(s);
        Account a = st.accounts.get(s.get("accountId").getAsInt());
        JsonObject data = server.tokens.pair(a);
        if (c.bool("trustDevice")) {
            String device = State.token(12);
            a.trustedDevices.add(device);
            data.addProperty("deviceId", device);
        }
        return Reply.ok(data, "Verified", "تم التحقق");
    }

    private Reply logout(Call c) {
        String refresh = c.header("alvelorRefresh") != null ? c.header("alvelorRefresh") : c.str("refreshToken", "alvelorRefresh");
        Account a = server.tokens.byRefresh(refresh);
        if (a != null) a.refreshTokens.remove(refresh);
        return Reply.ok(null, "Logged out", "تم تسجيل الخروج");
    }

    /* ---- registration ---- */

    private Reply register(Call c) {
        String email = c.str("email"), password = c.str("password");
        if (!isEmail(email)) throw Call.fail("Enter a valid email", "أدخل بريدًا إلكترونيًا صالحًا");
        if (st.findAccount(email) != null) throw Call.fail("An account with this email already exists", "يوجد حساب بهذا البريد الإلكتروني");
        check(usernameError(c.str("username"), null), "", "");
        check(passwordError(password), "", "");
        if (c.has("cpassword") && !password.equals(c.str("cpassword"))) throw Call.fail("Passwords do not match", "كلمتا المرور غير متطابقتين");
        String mobile = c.str("mobileNum");
        if (mobile != null && !mobile.isEmpty()) check(mobileError(mobile, null), "", "");
        Account a = st.createAccount(email, c.str("username").trim(), password);
        a.gender = c.str("gender");
        a.yearOfBirth = c.integer("yearOfBirth");
        a.mobileNum = mobile == null || mobile.isEmpty() ? null : mobile;
        a.language = "ar".equals(c.str("lang")) ? "ar" : "en";
        a.firebaseToken = c.str("firebaseToken");
        String zone = c.header("timezone");
        if (zone != null && isZone(zone)) a.timezone = zone;
        a.registrationStep = 4;
        st.send(a.email, "verify email", newSecret("verify", a, 7 * Views.DAY, Json.obj("email", a.email)));
        st.notify(a, "welcome", "Welcome", "أهلًا بك", "Your account is ready. Find a therapist that suits you.",
                "حسابك جاهز. ابحث عن المعالج المناسب لك.", null);
        return Reply.ok(server.tokens.pair(a), "Your account was created", "تم إنشاء حسابك");
    }

    /**
     * A guest's unfinished sign-up, kept for the device (the app's uuid, sent as a header and as the OTP calls' key) until
     * step 3 makes the account; "next" names the call it waits for, which getConfigs hands back as redirectToStep.
     */
    JsonObject signUp(Call c, String key, String next) {
        JsonObject s = key == null ? null : st.pending.get("signup:" + key);
        if (s == null || !next.equals(Json.str(s, "next"))) throw Call.fail("Complete the previous step first", "أكمل الخطوة السابقة أولًا");
        return s;
    }

    private Reply sendOtp(JsonObject s) {
        s.addProperty("otp", st.send(Json.str(s, "mobileNum"), "registration otp", State.digits(6)));
        s.addProperty("exp", st.now() + 10 * 60_000L);
        return Reply.ok(null, "We sent you a code", "أرسلنا إليك رمزًا");
    }

    private Reply sendRegistrationOtp(Call c) {
        return sendOtp(signUp(c, c.str("uuid", "email"), "otp"));
    }

    private Reply verifyRegistrationOtp(Call c) {
        JsonObject s = signUp(c, c.str("uuid", "email"), "otp");
        if (s.get("exp").getAsLong() < st.now() || !Json.str(s, "otp").equals(c.str("otp"))) {
            throw Call.fail("Wrong or expired code", "الرمز غير صحيح أو منتهي الصلاحية");
        }
        s.addProperty("next", "step2");
        return Reply.ok(null, "Verified", "تم التحقق");
    }

    private Reply step1(Call c) {
        String username = c.str("username"), mobile = c.str("mobileNum");
        if (c.header("uuid") == null) throw Call.fail("Unknown device", "جهاز غير معروف");
        check(usernameError(username, null), "", "");
        check(mobileError(mobile, null), "", "");
        JsonObject s = Json.obj("username", username.trim(), "mobileNum", mobile, "lang", c.str("lang"), "next", "otp");
        st.pending.put("signup:" + c.header("uuid"), s);
        return sendOtp(s);
    }

    private Reply step2(Call c) {
        JsonObject s = signUp(c, c.header("uuid"), "step2");
        String password = c.str("password");
        check(passwordError(password), "", "");
        if (!password.equals(c.str("cpassword"))) throw Call.fail("Passwords do not match", "كلمتا المرور غير متطابقتين");
        s.addProperty("password", password);
        s.addProperty("gender", c.str("gender"));
        s.addProperty("next", "step3");
        return Reply.ok(null, "Saved", "تم الحفظ");
    }

    private Reply step3(Call c) {
        JsonObject s = signUp(c, c.header("uuid"), "step3");
        String email = c.str("email");
        if (!isEmail(email)) throw Call.fail("Enter a valid email", "أدخل بريدًا إلكترونيًا صالحًا");
        if (st.findAccount(email) != null) throw Call.fail("An account with this email already exists", "يوجد حساب بهذا البريد الإلكتروني");
        st.pending.remove("signup:" + c.header("uuid"));
        Account a = st.createAccount(email, Json.str(s, "username"), Json.str(s, "password"));
        a.gender = Json.str(s, "gender");
        a.yearOfBirth = c.integer("yearOfBirth");
        a.nationality = c.integer("nationality");
        a.countryOfResidence = c.integer("countryOfResidence");
        a.mobileNum = Json.str(s, "mobileNum");
        a.mobileVerified = true;
        a.language = "ar".equals(Json.str(s, "lang")) ? "ar" : "en";
        a.registrationStep = 4;
        st.send(a.email, "verify email", newSecret("verify", a, 7 * Views.DAY, Json.obj("email", a.email)));
        return Reply.ok(null, "Your account was created", "تم إنشاء حسابك");
    }

    /* ---- passwords and e-mail ---- */

    private Reply forgotPassword(Call c) {
        Account a = st.findAccount(c.str("email"));
        if (a == null) throw Call.fail("No account uses this email", "لا يوجد حساب بهذا البريد الإلكتروني");
        st.send(a.email, "reset password", newSecret("reset", a, 3_600_000L, new JsonObject()));
        return Reply.ok(null, "We sent you a link to reset your password", "أرسلنا إليك رابطًا لإعادة تعيين كلمة المرور");
    }

    private Reply resetPassword(Call c) {
        String token = c.str("token");
        JsonObject s = secret("reset", token);
        String password = c.str("newPassword", "password");
        check(passwordError(password), "", "");
        if (c.has("confirmPassword") && !password.equals(c.str("confirmPassword"))) throw Call.fail("Passwords do not match", "كلمتا المرور غير متطابقتين");
        st.pending.remove("reset:" + token);
        Account a = st.accounts.get(s.get("accountId").getAsInt());
        st.setPassword(a, password);
        a.refreshTokens.clear();
        return Reply.ok(server.tokens.pair(a), "Your password was changed", "تم تغيير كلمة المرور");
    }

    private Reply verifyEmail(Call c, boolean change) {
        String token = c.str("token");
        JsonObject s = secret("verify", token);
        Account a = st.accounts.get(s.get("accountId").getAsInt());
        if (change != Json.bool(s, "change")) throw Call.fail("This link is invalid or has expired", "هذا الرابط غير صالح أو منتهي الصلاحية");
        st.pending.remove("verify:" + token);
        if (change) {
            if (st.findAccount(Json.str(s, "email")) != null) throw Call.fail("This email is used by another account", "هذا البريد مستخدم في حساب آخر");
            a.email = Json.str(s, "email");
            a.emailUnverified = null;
        }
        a.emailVerified = true;
        return Reply.ok(null, "Your email is verified", "تم توثيق بريدك الإلكتروني");
    }

    private Reply changePassword(Call c) {
        if (!st.checkPassword(c.user, c.str("oldPassword"))) throw Call.fail("Current password is wrong", "كلمة المرور الحالية غير صحيحة");
        String password = c.str("newPassword");
        check(passwordError(password), "", "");
        if (c.has("confirmPassword") && !password.equals(c.str("confirmPassword"))) throw Call.fail("Passwords do not match", "كلمتا المرور غير متطابقتين");
        st.setPassword(c.user, password);
        return Reply.ok(null, "Your password was changed", "تم تغيير كلمة المرور");
    }

    /* ---- profile ---- */

    static JsonObject profile(Account a) {
        return Json.obj("email", a.email, "emailUnverified", a.emailUnverified, "gender", a.gender, "mfaEnabled", a.mfaEnabled,
                "mobileNum", a.mobileVerified ? a.mobileNum : null, "mobileNumUnverified", a.mobileVerified ? a.mobileUnverified : a.mobileNum,
                "username", a.username, "yearOfBirth", a.yearOfBirth);
    }

    private Reply updateProfile(Call c) {
        Account a = c.user;
        String email = c.str("email"), username = c.str("username"), mobile = c.str("mobileNum");
        boolean newEmail = email != null && !email.trim().equalsIgnoreCase(a.email);
        if (newEmail && !isEmail(email)) throw Call.fail("Enter a valid email", "أدخل بريدًا إلكترونيًا صالحًا");
        if (newEmail && st.findAccount(email) != null) throw Call.fail("This email is used by another account", "هذا البريد مستخدم في حساب آخر");
        if (username != null) check(usernameError(username, a), "", "");
        boolean newMobile = mobile != null && !mobile.isEmpty() && !normal(mobile).equals(normal(a.mobileVerified ? a.mobileNum : null));
        if (newMobile) check(mobileError(mobile, a), "", "");
        if (username != null) a.username = username.trim();
        if (c.has("gender")) a.gender = c.str("gender");
        if (c.has("yearOfBirth")) a.yearOfBirth = c.integer("yearOfBirth");
        if (newMobile) {
            if (a.mobileVerified) a.mobileUnverified = mobile;
            else a.mobileNum = mobile;
            sendMobileCode(c); // a new number gets its verification code at once
        }
        if (newEmail) {
            a.emailUnverified = email.trim();
            st.send(a.emailUnverified, "verify email change", newSecret("verify", a, 7 * Views.DAY, Json.obj("email", email.trim(), "change", true)));
            return Reply.ok(null, "Saved. Check " + email.trim() + " to confirm the new email", "تم الحفظ. راجع بريدك لتأكيد البريد الجديد");
        }
        return Reply.ok(null, "Your profile was updated", "تم تحديث ملفك الشخصي");
    }

    private String unverifiedMobile(Account a) {
        return a.mobileVerified ? a.mobileUnverified : a.mobileNum;
    }

    private Reply sendMobileCode(Call c) {
        String mobile = unverifiedMobile(c.user);
        if (mobile == null) throw Call.fail("Add a mobile number first", "أضف رقم هاتف أولًا");
        st.pending.put("mobile:" + c.user.id, Json.obj("code", State.digits(4), "mobile", mobile, "exp", st.now() + 10 * 60_000L));
        st.send(mobile, "verify mobile", Json.str(st.pending.get("mobile:" + c.user.id), "code"));
        return Reply.ok(null, "We sent a code to " + mobile, "أرسلنا رمزًا إلى " + mobile);
    }

    private Reply verifyMobile(Call c) {
        JsonObject s = st.pending.get("mobile:" + c.user.id);
        if (s == null || s.get("exp").getAsLong() < st.now() || !Json.str(s, "code").equals(c.str("verificationCode"))) {
            throw Call.fail("Wrong or expired code", "الرمز غير صحيح أو منتهي الصلاحية");
        }
        st.pending.remove("mobile:" + c.user.id);
        c.user.mobileNum = Json.str(s, "mobile");
        c.user.mobileUnverified = null;
        c.user.mobileVerified = true;
        return Reply.ok(null, "Your mobile number is verified", "تم توثيق رقم هاتفك");
    }

    private Reply changeLanguage(Call c) {
        String lang = c.str("language", "lang");
        if (!"en".equals(lang) && !"ar".equals(lang)) throw Call.fail("Unsupported language", "لغة غير مدعومة");
        c.user.language = lang;
        return Reply.ok(null, "Language changed", "تم تغيير اللغة");
    }

    private Reply changeTimezone(Call c) {
        String zone = c.str("timezone");
        if (zone == null || !isZone(zone)) throw Call.fail("Unknown timezone", "منطقة زمنية غير معروفة");
        c.user.timezone = zone;
        return Reply.ok(Json.obj("userTimezone", Views.timezone(st, zone)), "Timezone changed", "تم تغيير المنطقة الزمنية");
    }

    private Reply notifications(Call c) {
        ArrayList<Notice> mine = new ArrayList<>();
        for (int i = st.notices.size() - 1; i >= 0; i--) {
            if (st.notices.get(i).accountId == c.user.id) mine.add(st.notices.get(i));
        }
        int page = Math.max(1, c.num("page", 1)), size = 10;
        ArrayList<JsonObject> out = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
            Notice n = mine.get(i);
            out.add(Json.obj("notificationId", n.id, "userId", n.accountId, "type", n.type, "action", n.action, "linkInfo", n.linkInfo,
                    "coupon", n.coupon, "referenceId", n.referenceId, "titleEn", n.titleEn, "titleAr", n.titleAr, "bodyEn", n.bodyEn,
                    "bodyAr", n.bodyAr, "isRead", n.read, "createdAt", Views.fmt(n.at, c.zone(), "yyyy-MM-dd HH:mm:ss", java.util.Locale.US)));
            n.read = true;
        }
        return Reply.ok(Json.obj("notifications", out)).page(mine.size(), size);
    }
}
