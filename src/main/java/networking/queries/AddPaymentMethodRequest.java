/*
 * Holds the request body for adding a payment method: a method string plus an optional Details
 * that can hold a new card, contact info, or both. The outer setNewCard and setNewInfo create
 * Details on their first call and reuse it afterwards, so details stays null until one of them
 * runs.
 */
package networking.queries;

import java.io.Serializable;

public class AddPaymentMethodRequest implements Serializable {
    String  paymentMethod;
    Details details;

    public static class Details implements Serializable {
        /**
         * The card is stored in a field named card, not newCard as in PaymentRequest.Details.
         */
        NewCard card;
        NewInfo newInfo;

        public void setNewCard(NewCard card) {
            this.card = card;
        }

        public void setNewInfo(NewInfo newInfo) {
            this.newInfo = newInfo;
        }
    }

    public static class NewCard implements Serializable {
        /**
         * Expiry month and year are strings here, while PaymentRequest.NewCard holds them as ints.
         */
        String number, expMonth, expYear, cvc;

        public NewCard(String number, String expMonth, String expYear, String cvc) {
            this.number = number;
            this.expMonth = expMonth;
            this.expYear = expYear;
            this.cvc = cvc;
        }
    }

    public static class NewInfo implements Serializable {
        String mobileNum, email;

        public NewInfo(String mobileNum) {
            this.mobileNum = mobileNum;
        }

        public NewInfo(String mobileNum, String email) {
            this.mobileNum = mobileNum;
            this.email = email;
        }
    }

    public void setNewCard(NewCard newCard){
        if (details == null) {
            details = new Details();
        }
        details.setNewCard(newCard);
    }

    public void setNewInfo(NewInfo newInfo){
        if (details == null) {
            details = new Details();
        }
        details.setNewInfo(newInfo);
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }
}
