package CustomViews;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps a card expiry field in the MM/YY form: the month must be 01-12, the slash is added after
 * the month is typed, and at most two year digits follow. Any other edit is refused.
 */
public class CreditCardExpiryInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String input = source.subSequence(start, end).toString();
        String result = dest.subSequence(0, dstart) + input + dest.subSequence(dend, dest.length());
        // A digit typed right after a complete month gets the slash in front of it.
        if (!input.isEmpty() && dstart == 2 && dest.length() == 2 && !input.startsWith("/")) {
            input = "/" + input;
            result = dest + input;
        }
        // A whole expiry set at once (a scanned card) may carry a one-digit month and a four-digit year.
        if (end - start > 1 && dstart == 0 && dend == dest.length() && result.matches("(0?[1-9]|1[0-2])/\\d{2}(\\d{2})?")) {
            return null;
        }
        if (!result.matches("(0[1-9]?|1[0-2]?)?(/\\d{0,2})?") || (result.contains("/") && result.indexOf('/') != 2)) {
            return "";
        }
        // The month was just completed at the end of the text: add the slash.
        if (!input.isEmpty() && result.length() == 2 && dend == dest.length()) {
            return input + "/";
        }
        return input.equals(source.subSequence(start, end).toString()) ? null : input;
    }
}
