/*
 * Payment gathers the payment options for one purchase: available methods and coupons, a preferred
 * method, a list of float values, currency names and one nested object per method. The per-method
 * objects (credit card, Fawry, mobile wallet, Vodafone Cash and wallet) are inner classes. Each
 * holds saved entries, except the wallet, which holds a balance. Currency text is resolved in two
 * steps: the localized pair first, then the plain currency field as a fallback.
 */
package networking.beans;

import helpers.StringHelper;

import java.io.Serializable;
import java.util.ArrayList;

public class Payment implements Serializable {
    private ArrayList<String> availableCoupons;
    private ArrayList<String> availableMethods;
    private CreditCard creditCard;
    private String currency;
    private String currencyAr;
    private String currencyEn;
    private Fawry fawry;
    private MobileWallet mobileWallet;
    private ArrayList<PaymobSavedCard> paymobSavedCards;
    private String preferredMethod;
    private ArrayList<Float> values;
    private VodafoneCash vodafoneCash;
    private Wallet wallet;

    /**
     * If StringHelper.getLocalizedString returns null for the pair, the plain currency field is
     * returned instead. For example, when the localized lookup yields null and currency holds some
     * code, that code is the result. If currency is also null, the result is null.
     */
    public String getLocalizedCurrency() {
        String localizedString = StringHelper.getLocalizedString(this.currencyEn, this.currencyAr);
        return localizedString == null ? this.currency : localizedString;
    }

    public ArrayList<String> getAvailableCoupons() {
        return this.availableCoupons;
    }

    public ArrayList<String> getAvailableMethods() {
        return this.availableMethods;
    }

    public CreditCard getCreditCard() {
        return this.creditCard;
    }

    public String getCurrency() {
        return this.currency;
    }

    public Fawry getFawry() {
        return this.fawry;
    }

    public MobileWallet getMobileWallet() {
        return this.mobileWallet;
    }

    public ArrayList<PaymobSavedCard> getPaymobSavedCards() {
        return this.paymobSavedCards;
    }

    public String getPreferredMethod() {
        return this.preferredMethod;
    }

    public ArrayList<Float> getValues() {
        return this.values;
    }

    public VodafoneCash getVodafoneCash() {
        return this.vodafoneCash;
    }

    public Wallet getWallet() {
        return this.wallet;
    }

    /**
     * These nested classes are non-static, so each instance holds a hidden reference to its
     * enclosing Payment. Java serialization of one also writes that Payment, which is why Payment
     * itself has to stay Serializable.
     */
    public class CreditCard implements Serializable {
        private ArrayList<SavedCard> savedCards;

        public CreditCard() {
        }

        public ArrayList<SavedCard> getSavedCards() {
            return this.savedCards;
        }
    }

    public class Fawry implements Serializable {
        private ArrayList<SavedInfo> savedInfo;

        public Fawry() {
        }

        public ArrayList<SavedInfo> getSavedInfo() {
            return this.savedInfo;
        }
    }

    public class MobileWallet implements Serializable {
        private ArrayList<SavedInfo> savedInfo;

        public MobileWallet() {
        }

        public ArrayList<SavedInfo> getSavedInfo() {
            return this.savedInfo;
        }
    }

    /**
     * Besides its saved entries, Vodafone Cash carries one extra string field with its own getter.
     */
    public class VodafoneCash implements Serializable {
        private ArrayList<SavedInfo> savedInfo;
        private String alvelorNumber;

        public VodafoneCash() {
        }

        public ArrayList<SavedInfo> getSavedInfo() {
            return this.savedInfo;
        }

        public String getAlvelorNumber() {
            return this.alvelorNumber;
        }
    }

    /**
     * Unlike the other nested classes, the wallet is mutable: balance and canAfford have setters
     * and can be updated after the object is filled. canAfford is package-private, so any class in
     * networking.beans can also read or write it directly.
     */
    public class Wallet implements Serializable {
        private float balance;
        boolean canAfford;
        private String currency;
        private String currencyAr;
        private String currencyEn;

        public Wallet() {
        }

        /**
         * This uses the same fallback as getLocalizedCurrency, but on the wallet's own currency
         * fields, which are separate from the outer Payment's.
         */
        public String getCurrency() {
            String localizedString = StringHelper.getLocalizedString(this.currencyEn, this.currencyAr);
            return localizedString == null ? this.currency : localizedString;
        }

        public float getBalance() {
            return this.balance;
        }

        public boolean isCanAfford() {
            return this.canAfford;
        }

        public void setBalance(float balance) {
            this.balance = balance;
        }

        public void setCanAfford(boolean canAfford) {
            this.canAfford = canAfford;
        }
    }
}
