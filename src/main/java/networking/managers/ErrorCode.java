/*
 * Holds integer error codes as interface constants, which are implicitly public static final.
 */
package networking.managers;

public interface ErrorCode {

    int PHONE_VERIFICATION_REQUIRED = 20;
    int PAYMENT_FAILURE = 6415;

}
