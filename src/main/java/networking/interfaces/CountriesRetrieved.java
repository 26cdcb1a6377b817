package networking.interfaces;

import java.util.ArrayList;

import networking.beans.Country;

/**
 * Delivers the countries, with the result and a message.
 */
public interface CountriesRetrieved 
{
    void onCountriesRetrieved(ArrayList<Country> countries, boolean success, String message);

}
