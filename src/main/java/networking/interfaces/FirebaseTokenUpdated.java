package networking.interfaces;

/**
 * Reports whether sending the push token succeeded, with a message.
 */
public interface FirebaseTokenUpdated 
{
    void onFirebaseTokenUpdated(boolean success, String message);

}
