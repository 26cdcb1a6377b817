// Stand-in for the CountryCodePicker library (not served here): only the members this app calls.
// Shows the chosen country's dial code; a tap opens the list of countries. It joins that code to the
// number typed in the registered field and checks the number's length for the country. The XML
// attribute ccp_defaultNameCode (e.g. "EG") picks the starting country; without it Egypt is used.
package com.rilixtech.widget.countrycodepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

public class CountryCodePicker extends TextView {
    /** name code, dial code, shortest and longest national number (digits, without the trunk 0). */
    private static final Object[][] COUNTRIES = {
            {"EG", "20", 8, 10}, {"SA", "966", 8, 9}, {"AE", "971", 8, 9}, {"KW", "965", 8, 8},
            {"QA", "974", 8, 8}, {"BH", "973", 8, 8}, {"OM", "968", 8, 8}, {"JO", "962", 8, 9},
            {"LB", "961", 7, 8}, {"SY", "963", 8, 9}, {"IQ", "964", 8, 10}, {"PS", "970", 8, 9},
            {"YE", "967", 7, 9}, {"SD", "249", 9, 9}, {"LY", "218", 8, 9}, {"TN", "216", 8, 8},
            {"DZ", "213", 8, 9}, {"MA", "212", 9, 9}, {"US", "1", 10, 10}, {"CA", "1", 10, 10},
            {"GB", "44", 9, 10}, {"DE", "49", 7, 11}, {"FR", "33", 9, 9}, {"IT", "39", 6, 11},
            {"ES", "34", 9, 9}, {"NL", "31", 9, 9}, {"TR", "90", 10, 10}, {"RU", "7", 10, 10},
            {"IN", "91", 10, 10}, {"PK", "92", 9, 10}, {"AU", "61", 9, 9}, {"CN", "86", 10, 11},
            {"SE", "46", 7, 9}, {"CH", "41", 9, 9},
    };
    private Object[] country = COUNTRIES[0];
    private TextView numberView;

    public CountryCodePicker(Context context) {
        this(context, null);
    }

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("ccp_defaultNameCode".equals(attrs.getAttributeName(i))) setDefaultCountryUsingNameCode(attrs.getAttributeValue(i));
        }
        setCountry(country);
        setOnClickListener(v -> showCountries());
    }

    private void showCountries() {
        String[] names = new String[COUNTRIES.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = new Locale("", (String) COUNTRIES[i][0]).getDisplayCountry() + " (+" + COUNTRIES[i][1] + ")";
        }
        new AlertDialog.Builder(getContext()).setItems(names, (d, which) -> setCountry(COUNTRIES[which])).show();
    }

    private void setCountry(Object[] c) {
        country = c;
        setText("+" + c[1]);
    }

    public void setDefaultCountryUsingNameCode(String nameCode) {
        for (Object[] c : COUNTRIES) {
            if (((String) c[0]).equalsIgnoreCase(nameCode)) setCountry(c);
        }
    }

    public void registerPhoneNumberTextView(TextView textView) {
        numberView = textView;
    }

    /** The typed number's digits, without a leading trunk 0 (010... in Egypt is +20 10...). */
    private String nationalNumber() {
        String digits = numberView == null ? "" : numberView.getText().toString().replaceAll("\\D", "");
        return digits.startsWith("0") ? digits.substring(1) : digits;
    }

    public String getFullNumberWithPlus() {
        return "+" + country[1] + nationalNumber();
    }

    /** Takes a number with its dial code ("+201001234567"): picks that country and fills in the rest. */
    public void setFullNumber(String fullNumber) {
        if (fullNumber == null) return;
        String digits = fullNumber.replaceAll("\\D", "");
        Object[] match = null;
        for (Object[] c : COUNTRIES) {
            String code = (String) c[1];
            if (digits.startsWith(code) && (match == null || code.length() > ((String) match[1]).length())) match = c;
        }
        if (match != null) {
            setCountry(match);
            digits = digits.substring(((String) match[1]).length());
        }
        if (numberView != null) numberView.setText(digits);
    }

    public boolean isValid() {
        int length = nationalNumber().length();
        return length >= (int) country[2] && length <= (int) country[3];
    }
}
