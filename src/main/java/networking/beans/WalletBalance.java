/*
 * Wallet balance with its currency in three fields. getCurrency prefers the English/Arabic pair
 * and falls back to the plain currency when localizing gives null.
 */
package networking.beans;

import helpers.StringHelper;

import java.io.Serializable;

public class WalletBalance implements Serializable
{
    private String currency;
    private String currencyAr;
    private String currencyEn;
        
    public String getCurrency()
    {
        String localizedCurrency = StringHelper.getLocalizedString(currencyEn, currencyAr);
        
        if(localizedCurrency == null)
            return currency;
        else
            return localizedCurrency;
    }

    /**
     * A boxed Float, so it can be null; callers that unbox it must check.
     */
    private Float balance;
        
    public Float getBalance() {
        return balance;
    }

}
