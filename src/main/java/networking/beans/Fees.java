/*
 * Holds the fees for 30- and 60-minute video sessions as strings.
 */
package networking.beans;

import java.io.Serializable;

public class Fees implements Serializable {
    private String video30;
    private String video60;

    public Fees() {
    }

    /**
     * Prefers video30 whenever it is non-null, without comparing the amounts. For example, with
     * video30 null and video60 "500", the result is "500"; if both are null, it returns null.
     */
    public String getMinPrice() {
        if (video30 != null){
            return video30;
        }
        return video60;
    }

    public String getVideo30() {
        return video30;
    }

    public String getVideo60() {
        return video60;
    }
}
