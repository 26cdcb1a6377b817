package networking.interfaces;

/**
 * Reports the requested language, with the result and a message.
 */
public interface LanguageChanged 
{
    void onLanguageChanged(String language, boolean success, String message);

}
