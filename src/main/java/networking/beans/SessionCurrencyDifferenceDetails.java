/*
 * Holds what a set of sessions costs in both EGP and USD, per session and in total, with the
 * number of sessions, a convertTo string and flags saying whether the wallet can afford each
 * total. This class does not implement Serializable.
 */
package networking.beans;

import java.util.ArrayList;

public class SessionCurrencyDifferenceDetails {
    private String convertTo;
    private ArrayList<SessionDetails> details;
    private int numberOfSessions;
    private float totalAmountToPayInEgp;
    private float totalAmountToPayInUsd;
    private boolean walletCanAffordEgp;
    private boolean walletCanAffordUsd;

    public SessionCurrencyDifferenceDetails() {
    }

    public String getConvertTo() {
        return convertTo;
    }

    public ArrayList<SessionDetails> getDetails() {
        return details;
    }

    public int getNumberOfSessions() {
        return numberOfSessions;
    }

    public float getTotalAmountToPayInEgp() {
        return totalAmountToPayInEgp;
    }

    public float getTotalAmountToPayInUsd() {
        return totalAmountToPayInUsd;
    }

    public boolean isWalletCanAffordEgp() {
        return walletCanAffordEgp;
    }

    public boolean isWalletCanAffordUsd() {
        return walletCanAffordUsd;
    }

    /**
     * Per-session amounts in both currencies, tied to a session by its csId. As a non-static inner
     * class, each instance belongs to an enclosing SessionCurrencyDifferenceDetails.
     */
    public class SessionDetails {
        private float amountToPayInEgp;
        private float amountToPayInUsd;
        private int csId;

        public float getAmountToPayInEgp() {
            return amountToPayInEgp;
        }

        public float getAmountToPayInUsd() {
            return amountToPayInUsd;
        }

        public int getCsId() {
            return csId;
        }
    }
}
