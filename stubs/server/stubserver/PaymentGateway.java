// Stand-in for the payment gateways the backend bills through (card charge, Paymob, Fawry, Vodafone Cash, mobile wallet,
// Sympl, wallet top-up by card): a billing stand-in that never takes money. Only test code may plug in one that pays.
package stubserver;

import com.google.gson.JsonObject;

/** Asked once per charge attempt; the server books, holds or releases according to the outcome. */
public interface PaymentGateway {

    enum Outcome { PAID, PENDING, DECLINED }

    /**
     * @param method  the app's method name: "visa", "paymob card", "mobile wallet", "sympl", "fawry",
     *                "vodafone cash", or "top up" for a wallet top-up by card
     * @param details the request's payment details (card, saved ids, mobile number), possibly empty
     */
    Outcome charge(String method, double amount, String currency, JsonObject details);

    /**
     * The default: nothing is ever paid. Reference-based methods (Fawry, Vodafone Cash) stay pending,
     * everything else is declined.
     */
    PaymentGateway UNPAID = (method, amount, currency, details) ->
            "fawry".equals(method) || "vodafone cash".equals(method) ? Outcome.PENDING : Outcome.DECLINED;
}
