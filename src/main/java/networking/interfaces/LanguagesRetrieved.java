package networking.interfaces;

import java.util.ArrayList;

import networking.beans.Language;

/**
 * Delivers the languages, with the result and a message.
 */
public interface LanguagesRetrieved 
{
    void onLanguagesRetrieved(ArrayList<Language> languages, boolean success, String message);

}
