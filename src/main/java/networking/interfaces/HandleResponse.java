package networking.interfaces;

/**
 * Runs once a reply has passed the common checks in Manager.handleResponse.
 */
public interface HandleResponse 
{
    void onHandleResponse();

}
