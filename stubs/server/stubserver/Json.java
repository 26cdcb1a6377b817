// Stand-in for the app's backend API (test code, not shipped): small JSON helpers used by the replacement server.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Collection;

/** Builds Gson trees in few lines: obj("k", v, ...), arr(items), and typed reads that tolerate strings. */
final class Json {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Json() {
    }

    static JsonElement tree(Object value) {
        if (value == null) return JsonNull.INSTANCE;
        if (value instanceof JsonElement) return (JsonElement) value;
        return GSON.toJsonTree(value);
    }

    /** Key/value pairs; null values are left out, as Gson on the client reads a missing key as null. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (kv[i + 1] != null) o.add((String) kv[i], tree(kv[i + 1]));
        }
        return o;
    }

    static JsonArray arr(Collection<?> items) {
        JsonArray a = new JsonArray();
        for (Object item : items) a.add(tree(item));
        return a;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(JsonObject o, String key, int otherwise) {
        String s = str(o, key);
        try {
            return s == null ? otherwise : (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    static double dbl(JsonObject o, String key, double otherwise) {
        String s = str(o, key);
        try {
            return s == null ? otherwise : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    static boolean bool(JsonObject o, String key) {
        String s = str(o, key);
        return s != null && (s.equalsIgnoreCase("true") || s.equals("1"));
    }

    static JsonArray array(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** Money as the app shows it: "500" for whole amounts, "512.5" otherwise. */
    static String money(double amount) {
        double r = Math.round(amount * 100) / 100.0;
        return r == Math.rint(r) ? String.valueOf((long) r) : String.valueOf(r);
    }
}
