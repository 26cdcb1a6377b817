package networking.interfaces;

/**
 * Reports whether the session was accepted, the seconds remaining, and whether the call succeeded.
 */
public interface AcceptanceStatusRetrieved 
{
    void onAcceptanceStatusRetrieved(boolean accepted, Integer remainingInSec, boolean success, String message);

}
