/*
 * PaymentInfo lists a user's saved payment entries by route: saved cards, plus SavedInfo entries
 * for Fawry and Vodafone Cash. No list is initialised, so each getter returns null until the
 * fields are filled by deserialization or reflection.
 */
package networking.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class PaymentInfo implements Serializable {
    private ArrayList<SavedCard> creditCards;
    private ArrayList<SavedInfo> fawry;
    private ArrayList<SavedInfo> vodafonecash;

    public ArrayList<SavedCard> getCreditCards() {
        return this.creditCards;
    }

    public ArrayList<SavedInfo> getFawry() {
        return this.fawry;
    }

    public ArrayList<SavedInfo> getVodafonecash() {
        return this.vodafonecash;
    }
}
