/*
 * A reply payload that holds a list of Language beans.
 */
package networking.responses;

import java.util.ArrayList;

import networking.beans.Language;

public class LanguagesResponse {
    public ArrayList<Language> languages;
}
