package networking.interfaces;

/**
 * Reports whether the mobile number is accepted, with a message.
 */
public interface MobileValidated 
{
    void onMobileValidated(String mobile, boolean success, String message);

}
