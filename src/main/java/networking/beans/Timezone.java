/*
 * Serializable holder for a time zone's name, its offset as text and as an int, and the countries
 * using it; it has no setters or constructor.
 */
package networking.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class Timezone implements Serializable
{
    private ArrayList<String> countries;

    public ArrayList<String> getCountries() {
        return countries;
    }

    private String name;

    public String getName() {
        return name;
    }

    private String offsetStr;

    public String getOffsetStr() {
        return offsetStr;
    }

    private int utcOffset;

    public int getUtcOffset() {
        return utcOffset;
    }
}
