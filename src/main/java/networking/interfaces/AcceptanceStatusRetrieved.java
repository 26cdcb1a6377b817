package networking.interfaces;

/**
 * Reports acceptance status, completed session count and whether a test is required.
 */
public interface AcceptanceStatusRetrieved 
{
    void onAcceptanceStatusRetrieved(boolean success, Integer completedSessions, boolean isTestRequired, String message);

}
