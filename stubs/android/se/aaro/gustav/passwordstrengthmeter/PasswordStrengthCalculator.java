// Stand-in for the PasswordStrengthMeter library (not served here): only the members this app calls.
package se.aaro.gustav.passwordstrengthmeter;

public interface PasswordStrengthCalculator {
    int calculatePasswordSecurityLevel(String password);

    int getMinimumLength();

    boolean passwordAccepted(int level);

    void onPasswordAccepted(String password);
}
