// Stand-in for the app's backend psychometer API (not enveloped), the blog's WordPress REST API (wp-json/wp/v2:
// categories, posts by category, users) and the image files both link to (test code, not shipped).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Auth;

final class ContentRoutes {

    private final State st;

    ContentRoutes(StubServer s) {
        this.st = s.state;
        s.route("getScales", Auth.OPTIONAL, this::scales);
        s.route("getScaleQuestions", Auth.OPTIONAL, c -> Reply.raw(Json.arr(questions(scale(c)))));
        s.route("getScaleCategories", Auth.OPTIONAL, this::categories);
        s.route("getScaleResultTypes", Auth.OPTIONAL, this::resultTypes);
        s.route("submitAnswers", Auth.OPTIONAL, this::submit);
        s.route("showUserTestResult", Auth.OPTIONAL, this::result);
        s.route(StubServer.BLOG_PREFIX + "categories", Auth.NONE, c -> Reply.raw(st.seed.getAsJsonObject("blog").get("categories")));
        s.route(StubServer.BLOG_PREFIX + "posts", Auth.NONE, this::posts);
        s.route(StubServer.BLOG_PREFIX + "users", Auth.NONE, this::author);
        s.route("files", Auth.NONE, this::image);
        s.route("blog", Auth.NONE, this::postPage);
    }

    /**
     * Unlike WordPress, whose REST error bodies also carry a data object holding the HTTP status,
     * this error body has only code and message.
     */
    private static Reply notFound() {
        Reply r = Reply.raw(Json.obj("code", "not_found", "message", "Not found"));
        r.status = 404;
        return r;
    }

    /* ---- psychometer ---- */

    private JsonObject scale(Call c) {
        for (JsonElement e : st.seed.getAsJsonArray("scales")) {
            if (Json.num(e.getAsJsonObject(), "id", 0) == c.num("scaleId", c.num("testId", -1))) return e.getAsJsonObject();
        }
        throw new Reply.Failure(notFound());
    }

    private Reply scales(Call c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : st.seed.getAsJsonArray("scales")) {
            JsonObject s = e.getAsJsonObject();
            out.add(Json.obj("id", s.get("id"), "nameEn", s.get("nameEn"), "nameAr", s.get("nameAr"), "titleEn", s.get("titleEn"),
                    "titleAr", s.get("titleAr"), "descriptionEn", s.get("descriptionEn"), "descriptionAr", s.get("descriptionAr"),
                    "image", "scale-" + s.get("id") + ".png", "isDisabled", false)); // a file name: the app prefixes the site's image folder
        }
        return Reply.raw(Json.arr(out));
    }

    /** Questions get ids scale*1000 + category*100 + n; answers question*10 + k. */
    private static List<JsonObject> questions(JsonObject scale) {
        int sid = scale.get("id").getAsInt();
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement ce : scale.getAsJsonArray("categories")) {
            JsonObject cat = ce.getAsJsonObject();
            JsonArray qs = cat.getAsJsonArray("questions");
            for (int n = 0; n < qs.size(); n++) {
                int qid = sid * 1000 + cat.get("id").getAsInt() * 100 + n + 1;
                List<JsonObject> answers = new ArrayList<>();
                JsonArray as = scale.getAsJsonArray("answers");
                for (int k = 0; k < as.size(); k++) {
                    JsonObject a = as.get(k).getAsJsonObject();
                    answers.add(Json.obj("answerId", qid * 10 + k, "answerEn", a.get("en"), "answerAr", a.get("ar"), "weight", a.get("weight")));
                }
                out.add(Json.obj("id", qid, "testId", sid, "categoryId", cat.get("id"), "type", "single",
                        "questionEn", qs.get(n).getAsJsonArray().get(0), "questionAr", qs.get(n).getAsJsonArray().get(1),
                        "titleEn", scale.get("titleEn"), "titleAr", scale.get("titleAr"), "answers", answers, "isDisabled", false));
            }
        }
        return out;
    }

    private Reply categories(Call c) {
        JsonObject scale = scale(c);
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : scale.getAsJsonArray("categories")) {
            JsonObject cat = e.getAsJsonObject();
            out.add(Json.obj("id", cat.get("id"), "testId", scale.get("id"), "categoryNameEn", cat.get("nameEn"), "categoryNameAr", cat.get("nameAr"),
                    "score", 0, "resultTypes", new JsonArray()));
        }
        return Reply.raw(Json.arr(out));
    }

    private Reply resultTypes(Call c) {
        JsonObject byCategory = new JsonObject();
        for (JsonElement e : scale(c).getAsJsonArray("categories")) {
            JsonObject cat = e.getAsJsonObject();
            JsonArray types = new JsonArray();
            JsonArray results = cat.getAsJsonArray("results");
            for (int k = 0; k < results.size(); k++) {
                JsonObject r = results.get(k).getAsJsonObject().deepCopy();
                r.addProperty("id", cat.get("id").getAsInt() * 10 + k);
                r.add("categoryId", cat.get("id"));
                r.addProperty("descriptionEn", Json.str(r, "titleEn") + " level of " + Json.str(cat, "nameEn").toLowerCase());
                r.addProperty("descriptionAr", "مستوى " + Json.str(r, "titleAr") + " من " + Json.str(cat, "nameAr"));
                r.addProperty("isDisabled", false);
                types.add(r);
            }
            byCategory.add(cat.get("id").getAsString(), types);
        }
        return Reply.raw(Json.obj("resultTypes", byCategory));
    }

    /** Scores each category as the sum of the chosen answers' weights; every question must be answered. */
    private Reply submit(Call c) {
        JsonObject scale = scale(c);
        Map<Integer, JsonObject> byAnswer = new HashMap<>();
        List<JsonObject> qs = questions(scale);
        for (JsonObject q : qs) for (JsonElement a : q.getAsJsonArray("answers")) byAnswer.put(Json.num(a.getAsJsonObject(), "answerId", 0), q);
        JsonObject scores = new JsonObject();
        int answered = 0;
        for (JsonElement e : Json.array(c.p, "userAnswers")) {
            int answerId = Json.num(e.getAsJsonObject(), "intAnswer", -1);
            JsonObject q = byAnswer.get(answerId);
            if (q == null || Json.num(q, "id", 0) != Json.num(e.getAsJsonObject(), "intQuestion", -1)) continue;
            String cat = q.get("categoryId").getAsString();
            int weight = Json.num(q.getAsJsonArray("answers").get(answerId % 10).getAsJsonObject(), "weight", 0);
            scores.addProperty(cat, Json.num(scores, cat, 0) + weight);
            answered++;
        }
        if (answered < qs.size()) return Reply.raw(Json.obj("result", 0, "message", "Answer all " + qs.size() + " questions"));
        int userTestId = st.id();
        st.testResults.put(userTestId, Json.obj("testId", scale.get("id"), "scores", scores, "accountId", c.user == null ? null : c.user.id));
        return Reply.raw(Json.obj("result", 1, "data", Json.obj("userTestId", userTestId, "testId", scale.get("id"))));
    }

    private Reply result(Call c) {
        JsonObject r = st.testResults.get(c.num("userTestId", -1));
        return r == null ? notFound() : Reply.raw(Json.obj("userTestResults", r.get("scores")));
    }

    /* ---- blog (WordPress REST shapes) ---- */

    private Reply posts(Call c) {
        // This stub ignores the per_page and page parameters and sends no X-WP-Total or
        // X-WP-TotalPages headers, returning every seeded post in one array, whereas WordPress
        // pages its results, 10 per page by default.
        JsonArray out = new JsonArray();
        for (JsonElement e : st.seed.getAsJsonObject("blog").getAsJsonArray("posts")) {
            JsonObject p = e.getAsJsonObject();
            boolean inCategory = !c.has("categories");
            // Each post category is compared with the whole categories parameter as one string, so
            // a comma-separated list such as "3,5" matches no post, whereas WordPress accepts a
            // comma-separated list of ids and returns posts in any of them.
            for (JsonElement cat : Json.array(p, "categories")) inCategory |= cat.getAsString().equals(c.str("categories"));
            if (!inCategory) continue;
            String image = c.base() + "files/blog/" + p.get("id") + ".png";
            out.add(Json.obj("id", p.get("id"), "author", p.get("author"), "link", c.base() + "blog/" + p.get("id"),
                    "title", Json.obj("rendered", p.get("title")), "excerpt", Json.obj("rendered", "<p>" + Json.str(p, "excerpt") + "</p>"),
                    "content", Json.obj("rendered", p.get("content")), "jetpack_featured_media_url", image,
                    "better_featured_image", Json.obj("source_url", image)));
        }
        return Reply.raw(out);
    }

    /** The page a post's "link" opens (shared from the app). */
    private Reply postPage(Call c) {
        for (JsonElement e : st.seed.getAsJsonObject("blog").getAsJsonArray("posts")) {
            JsonObject p = e.getAsJsonObject();
            if (c.args.size() == 1 && p.get("id").getAsString().equals(c.args.get(0))) {
                return Reply.html("<html><body><h1>" + Json.str(p, "title") + "</h1>" + Json.str(p, "content") + "</body></html>");
            }
        }
        return notFound();
    }

    private Reply author(Call c) {
        for (JsonElement e : st.seed.getAsJsonObject("blog").getAsJsonArray("authors")) {
            JsonObject a = e.getAsJsonObject();
            // Only a single path argument (users/<id>) is answered here; a bare users request gets
            // 404, whereas WordPress returns a list of users.
            if (c.args.size() == 1 && a.get("id").getAsString().equals(c.args.get(0))) {
                return Reply.raw(Json.obj("id", a.get("id"), "name", a.get("name"),
                        "avatar_urls", Json.obj("96", c.base() + "files/author/" + a.get("id") + ".png")));
            }
        }
        return notFound();
    }

    /** files/<kind>/<id>.png: a generated picture naming what it shows. */
    private Reply image(Call c) throws java.io.IOException {
        if (c.args.size() != 2) return notFound();
        String id = c.args.get(1).replace(".png", "");
        String label = c.args.get(0) + " " + id;
        Model.Therapist t = c.args.get(0).equals("therapist") ? st.therapist(id) : null;
        if (t != null) label = Json.str(t.seed, "nameEn");
        return Reply.bytes("image/png", BookingRoutes.png(label));
    }
}
