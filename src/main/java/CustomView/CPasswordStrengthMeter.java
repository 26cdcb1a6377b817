/*
 * Wraps the library strength meter with a fixed rule set: an anonymous calculator scores a
 * password from 0 to 5, accepts any score above 0, and is installed on the meter from each
 * constructor through init. The last score is kept in level so callers can read it with getLevel
 * after the meter has scored input.
 */
package CustomView;

import android.content.Context;
import android.util.AttributeSet;

import se.aaro.gustav.passwordstrengthmeter.PasswordStrengthCalculator;
import se.aaro.gustav.passwordstrengthmeter.PasswordStrengthMeter;

public class CPasswordStrengthMeter extends PasswordStrengthMeter {

    /**
     * Written by every scoring call and reset to 0 first, so a too-short password leaves 0 here
     * rather than the previous score.
     */
    int level = 0;

    public CPasswordStrengthMeter(Context context) {
        super(context);
        init();
    }


    private void init() {
        PasswordStrengthCalculator calculator = new PasswordStrengthCalculator() {
            @Override
            public int calculatePasswordSecurityLevel(String password) {
                level = 0;

                if (password.length() >= getMinimumLength()) {
                    level++;

                    // True when lowercasing changes the string, meaning there is at least one
                    // uppercase letter; digits and symbols change in neither direction.
                    boolean upperCase = !password.equals(password.toLowerCase());
                    boolean lowerCase = !password.equals(password.toUpperCase());

                    if (lowerCase && upperCase) {
                        level++;
                    }

                    if (password.matches(".*\\d.*")) {
                        level++;
                    }

                    if (password.matches(".*[!@#€£©§|≈$%^&*].*")) {
                        level++;
                    }
                    // 8 * 1.5 = 12.0, so this point needs 12 or more characters; for example
                    // "Abcdefg1" scores 3 (length, mixed case, digit) and would need four more
                    // characters to reach 4.
                    if (password.length() >= (getMinimumLength() * 1.5)) {
                        level++;
                    }
                } else {
                    return 0;
                }

                return level;
            }

            @Override
            public int getMinimumLength() {
                return 8;
            }

            @Override
            public boolean passwordAccepted(int level) {
                return (level > 0);
            }

            @Override
            public void onPasswordAccepted(String password) {

            }
        };

        setPasswordStrengthCalculator(calculator);
    }

    public CPasswordStrengthMeter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public int getLevel() {
        return level;
    }
}
