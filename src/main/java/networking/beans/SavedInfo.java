/*
 * SavedInfo is one saved entry made of an idKey and an info string. idKey alone decides equality
 * and the hash code, so two entries with the same idKey but different info are equal, and a
 * HashSet keeps only one of them. Objects.equals also treats two null idKeys as equal.
 */
package networking.beans;

import java.io.Serializable;
import java.util.Objects;

public class SavedInfo implements Serializable {
    private String idKey;
    private String info;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return Objects.equals(this.idKey, ((SavedInfo) obj).idKey);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.idKey);
    }

    public String getIdKey() {
        return this.idKey;
    }

    public String getInfo() {
        return this.info;
    }
}
