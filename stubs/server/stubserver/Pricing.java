// Stand-in for the app's backend API (test code, not shipped): fees per payment method and coupon discounts.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubserver.Model.Account;
import stubserver.Model.Therapist;

/** Method surcharges come from seed.json "payments"; coupons from seed.json "coupons". */
final class Pricing {

    private Pricing() {
    }

    /** The amount charged for a base price with a given method (wallet and unknown methods add nothing). */
    static double total(JsonObject cfg, String method, double base) {
        double vat = Json.dbl(cfg, "vatPercent", 0) / 100;
        if (method == null || base <= 0) return base;
        switch (method) {
            case "visa":
            case "top up":
                return base * (1 + Json.dbl(cfg, "visaPercent", 0) / 100);
            case "paymob card":
                return base * (1 + Json.dbl(cfg, "paymobPercent", 0) / 100 * (1 + vat));
            case "fawry":
                return base + Json.dbl(cfg, "fawryFlat", 0) * (1 + vat);
            case "mobile wallet":
                return base * (1 + Json.dbl(cfg, "mobileWalletPercent", 0) / 100 * (1 + vat));
            default:
                return base;
        }
    }

    /** The fee fields the checkout screens show, added to target. */
    static JsonObject breakdown(JsonObject cfg, double base, JsonObject target) {
        double vat = Json.dbl(cfg, "vatPercent", 0) / 100;
        double visa = base * Json.dbl(cfg, "visaPercent", 0) / 100;
        double paymob = base * Json.dbl(cfg, "paymobPercent", 0) / 100;
        double fawry = base > 0 ? Json.dbl(cfg, "fawryFlat", 0) : 0;
        double wallet = base * Json.dbl(cfg, "mobileWalletPercent", 0) / 100;
        String[][] fields = {
                {"fees", Json.money(base)},
                {"visaFeesValue", Json.money(visa)}, {"feesInCaseOfVisa", Json.money(total(cfg, "visa", base))},
                {"paymobCardFees", Json.money(paymob)}, {"paymobCardVat", Json.money(paymob * vat)},
                {"feesInCaseOfPaymob", Json.money(total(cfg, "paymob card", base))},
                {"fawryVAT", Json.money(fawry * vat)}, {"feesInCaseOfFawry", Json.money(total(cfg, "fawry", base))},
                {"mobileWalletTrxFeesValue", Json.money(wallet)}, {"mobileWalletVatFeesValue", Json.money(wallet * vat)},
                {"feesInCaseOfMobileWallet", Json.money(total(cfg, "mobile wallet", base))},
                {"currency", Json.str(cfg, "currency")}, {"currencyEn", Json.str(cfg, "currencyEn")}, {"currencyAr", Json.str(cfg, "currencyAr")}};
        for (String[] f : fields) target.addProperty(f[0], f[1]);
        return target;
    }

    /**
     * The percentage a coupon takes off for this client and therapist; throws a business failure
     * when the code is unknown, used up or not valid for the therapist.
     */
    static double couponPercent(State st, Account a, String code, Therapist t) {
        for (JsonElement e : st.seed.getAsJsonArray("coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (!Json.str(c, "code").equalsIgnoreCase(code.trim())) continue;
            if (Json.bool(c, "oncePerClient") && a != null && a.usedCoupons.contains(Json.str(c, "code"))) {
                throw Call.fail("You already used this coupon", "لقد استخدمت هذا الكوبون من قبل");
            }
            boolean forTherapist = !c.has("therapists") || t == null;
            for (JsonElement p : Json.array(c, "therapists")) forTherapist |= t != null && p.getAsString().equals(t.perma);
            if (!forTherapist || (t != null && !Json.bool(t.seed, "acceptsPromo") && !c.has("therapists"))) {
                throw Call.fail("This coupon is not valid for this therapist", "هذا الكوبون غير صالح لهذا المعالج");
            }
            return Json.dbl(c, "percentage", 0);
        }
        throw Call.fail("Invalid coupon code", "كود الخصم غير صحيح");
    }

    static void useCoupon(Account a, String code) {
        if (a != null && code != null && !code.trim().isEmpty()) a.usedCoupons.add(code.trim().toUpperCase());
    }

    /** A Discount object: old and new fees plus the fee fields computed on the new fees. */
    static JsonObject discount(JsonObject cfg, double oldFees, double percent) {
        double newFees = oldFees * (100 - percent) / 100;
        JsonObject d = breakdown(cfg, newFees, new JsonObject());
        d.remove("fees");
        d.addProperty("oldFees", Json.money(oldFees));
        d.addProperty("newFees", Json.money(newFees));
        d.addProperty("discountAmount", Json.money(oldFees - newFees));
        d.addProperty("percentage", Json.money(percent));
        return d;
    }
}
