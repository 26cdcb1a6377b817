// Stand-in for the app's backend API (test code, not shipped): one incoming request with its merged parameters.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.time.DateTimeException;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import stubserver.Model.Account;

/**
 * Query string, form body and JSON body merged into one bag {@link #p}; path segments after the
 * route name in {@link #args}. The caller (if its alvelorToken is valid) in {@link #user}.
 */
final class Call {

    final StubServer server;
    final State st;
    final HttpExchange ex;
    final JsonObject p;
    final List<String> args;
    Account user;

    Call(StubServer server, HttpExchange ex, JsonObject p, List<String> args) {
        this.server = server;
        this.st = server.state;
        this.ex = ex;
        this.p = p;
        this.args = args;
    }

    String header(String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    /** The first present parameter among the given names, else the first path argument. */
    String str(String... keys) {
        for (String k : keys) {
            String v = Json.str(p, k);
            if (v != null) return v;
        }
        return args.isEmpty() ? null : args.get(0);
    }

    int num(String key, int otherwise) {
        String v = str(key);
        try {
            return v == null ? otherwise : (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    Integer integer(String... keys) {
        String v = str(keys);
        try {
            return v == null || v.trim().isEmpty() ? null : (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    boolean bool(String key) {
        return Json.bool(p, key);
    }

    boolean has(String key) {
        return p.has(key) && !p.get(key).isJsonNull();
    }

    /** A list of ids given as a JSON array, repeated query keys or a comma-joined string. */
    List<Integer> ids(String... keys) {
        List<Integer> out = new ArrayList<>();
        for (String k : keys) {
            JsonElement e = p.get(k);
            if (e == null || e.isJsonNull()) continue;
            JsonArray items = new JsonArray();
            if (e.isJsonArray()) items = e.getAsJsonArray();
            else for (String s : e.getAsString().replace("[", "").replace("]", "").split(",")) items.add(s.trim());
            for (JsonElement i : items) {
                try {
                    out.add((int) Double.parseDouble(i.getAsString()));
                } catch (RuntimeException ignored) {
                    // not an id
                }
            }
            if (!out.isEmpty()) break;
        }
        return out;
    }

    /** The timezone the app asks times in: the "timezone" header, else the account's, else Cairo. */
    ZoneId zone() {
        String[] candidates = {header("timezone"), user != null ? user.timezone : null};
        for (String z : candidates) {
            try {
                if (z != null && !z.isEmpty()) return ZoneId.of(z);
            } catch (DateTimeException ignored) {
                // unknown id: try the next
            }
        }
        return State.HOME_ZONE;
    }

    /** This server's own address as the client reached it, e.g. http://127.0.0.1:8080/ */
    String base() {
        String host = header("Host");
        return "http://" + (host != null ? host : "127.0.0.1:" + server.port()) + "/";
    }

    Account need() {
        if (user == null) throw new Reply.Failure(Reply.unauthorized());
        return user;
    }

    static Reply.Failure fail(String en, String ar) {
        return new Reply.Failure(Reply.fail(en, ar));
    }
}
