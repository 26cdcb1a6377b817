// Stand-in for the app's backend API (test code, not shipped): one HTTP answer, mostly the {meta, data} envelope.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/** An answer: status, content type and bytes. ok/fail build the envelope every enveloped call uses. */
final class Reply {

    int status = 200;
    String type = "application/json; charset=utf-8";
    byte[] body;
    private JsonObject envelope;

    static Reply raw(JsonElement json) {
        Reply r = new Reply();
        r.body = json.toString().getBytes(StandardCharsets.UTF_8);
        return r;
    }

    static Reply bytes(String type, byte[] body) {
        Reply r = new Reply();
        r.type = type;
        r.body = body;
        return r;
    }

    static Reply html(String html) {
        return bytes("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    static Reply ok(Object data) {
        return ok(data, "Done", "تم");
    }

    static Reply ok(Object data, String en, String ar) {
        return envelope(true, 0, 0, en, ar, data);
    }

    static Reply fail(String en, String ar) {
        return envelope(false, 0, 0, en, ar, null);
    }

    /** meta.code and meta.errorCode carry the business outcome; HTTP stays 200. */
    static Reply envelope(boolean success, int code, int errorCode, String en, String ar, Object data) {
        Reply r = new Reply();
        JsonObject meta = Json.obj("success", success, "code", code, "errorCode", errorCode,
                "message", Json.obj("en", en, "ar", ar));
        r.envelope = Json.obj("meta", meta, "data", data);
        return r;
    }

    static Reply unauthorized() {
        Reply r = envelope(false, 401, 0, "Please log in again", "يرجى تسجيل الدخول مرة أخرى", null);
        r.status = 401;
        return r;
    }

    /** Adds meta.pagination for listing calls. */
    Reply page(int totalItems, int pageSize) {
        int pages = Math.max(1, (totalItems + pageSize - 1) / pageSize);
        envelope.getAsJsonObject("meta").add("pagination", Json.obj("totalItems", totalItems, "totalPages", pages));
        return this;
    }

    /** Thrown from deep inside a route to answer at once, e.g. a business error or a 401. */
    static final class Failure extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final Reply reply;

        Failure(Reply reply) {
            super(null, null, false, false);
            this.reply = reply;
        }
    }

    byte[] bytes() {
        return body != null ? body : envelope.toString().getBytes(StandardCharsets.UTF_8);
    }
}
