/*
 * Part of the stand-in backend (see BackendServer): the routes and in-memory state for
 * posts: feed, write, detail and comments, share, promote.
 */
package standin;

import static standin.BackendServer.answer;
import static standin.BackendServer.fail;
import static standin.BackendServer.ok;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedRoutes {

    /**
     * Posts, newest first: {id, author (user name), type, content, createdDateTime (ms), image, link,
     * sharedId, promoted, likes [user names], shares}. article(post, viewer) gives the JSON the app reads.
     */
    public final List<JSONObject> posts = new ArrayList<>();
    /** Comments, oldest first: {id, itemId, user, content, createdDateTime, likes [user names]}. */
    public final List<JSONObject> comments = new ArrayList<>();
    /** user name → the user names that user has blocked. */
    public final Map<String, Set<String>> blocked = new HashMap<>();
    /** The promotion price list: {id, type, value, length, currency}. */
    public final List<JSONObject> prices = new ArrayList<>();
    /** Payments created: {id, user, type, length, objectId, paid}; none is ever paid here. */
    public final List<JSONObject> payments = new ArrayList<>();

    private final BackendServer server;
    private long clock = System.currentTimeMillis();
    private int ids;

    FeedRoutes(BackendServer server) {
        this.server = server;
        try {
            prices.add(new JSONObject().put("id", "1").put("type", "Day").put("value", 5).put("length", 1).put("currency", "USD"));
            prices.add(new JSONObject().put("id", "2").put("type", "Week").put("value", 25).put("length", 7).put("currency", "USD"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        server.route("posts/feed/main", (c, m) -> {
            if (c.user == null) return fail(401, "unauthorized");
            List<JSONObject> page = new ArrayList<>();
            for (JSONObject p : posts) if (!hidden(p.getString("author"), c.user.username)) page.add(p);
            return ok(page(page, c, "postCreatedDate", 10));
        });
        server.route("posts/post/([^/]+)", (c, m) -> {
            JSONObject p = post(m.group(1));
            if (p == null) return answer(200, new JSONObject().put("code", "not_found").put("data", "Post not found."));
            String viewer = c.user == null ? "" : c.user.username;
            if (blocks(viewer, p.getString("author"))) return ok("Unable_to_show_detail_unblock_first");
            if (blocks(p.getString("author"), viewer)) return ok("Unable_to_show_data_user_blocked_you");
            return ok(article(p, viewer));
        });
        server.route("posts", (c, m) -> {
            if (c.user == null) return fail(401, "unauthorized");
            JSONObject p = addPost(c.user.username, c.param("text"));
            String file = c.param("file");
            if (!file.isEmpty()) {
                String path = server.keep(c, "file", "/uploads/" + p.getString("id") + "-" + file);
                p.put("image", new JSONObject().put("path", path).put("thumbnailPath", path));
            }
            return ok(article(p, c.user.username));
        });
        server.route("posts/share/isshared/([^/]+)", (c, m) -> {
            if (c.user == null) return fail(401, "unauthorized");
            for (JSONObject p : posts) {
                if (p.getString("author").equals(c.user.username) && m.group(1).equals(p.optString("sharedId"))) {
                    return answer(200, new JSONObject().put("code", "already_shared").put("data", true));
                }
            }
            return ok(false);
        });
        server.route("posts/share/([^/]+)", (c, m) -> {
            JSONObject original = post(m.group(1));
            if (c.user == null) return fail(401, "unauthorized");
            if (original == null) return fail(404, "not_found");
            JSONObject p = addPost(c.user.username, c.param("content")).put("type", 2).put("sharedId", original.getString("id"));
            original.put("shares", original.getInt("shares") + 1);
            return ok(article(p, c.user.username));
        });
        server.route("posts/([^/]+)", (c, m) -> {
            if ("DELETE".equals(c.method)) {
                JSONObject p = post(m.group(1));
                if (p == null) return fail(404, "not_found");
                if (c.user == null || !p.getString("author").equals(c.user.username)) return fail(403, "forbidden");
                posts.remove(p);
                return ok(true);
            }
            String viewer = c.user == null ? "" : c.user.username;
            if (hidden(m.group(1), viewer)) return ok(new JSONArray());
            List<JSONObject> own = new ArrayList<>();
            for (JSONObject p : posts) if (p.getString("author").equalsIgnoreCase(m.group(1))) own.add(p);
            return ok(page(own, c, "postCreatedDate", 10));
        });
        server.route("like/([^/]+)", (c, m) -> {
            if (c.user == null) return fail(401, "unauthorized");
            JSONObject item = "PostCommentLiked".equalsIgnoreCase(c.param("type")) ? comment(m.group(1)) : post(m.group(1));
            if (item == null) return fail(404, "not_found");
            JSONArray likes = item.getJSONArray("likes");
            int at = indexOf(likes, c.user.username);
            if (at < 0) likes.put(c.user.username);
            else likes.remove(at);
            return ok(new JSONObject().put("numberOfLikes", likes.length()).put("likeByAuthor", at < 0));
        });
        server.route("comments", (c, m) -> {
            if (c.user == null) return fail(401, "unauthorized");
            if (post(c.param("itemId")) == null) return fail(404, "not_found");
            if (c.param("content").trim().isEmpty()) return fail(400, "content_required");
            return ok(commentJson(addComment(c.param("itemId"), c.user.username, c.param("content")), c.user.username));
        });
        server.route("comments/([^/]+)", (c, m) -> {
            if (c.user == null) return fail(401, "unauthorized");
            if ("GET".equals(c.method)) {
                JSONArray list = new JSONArray();
                for (JSONObject comment : comments) {
                    if (comment.getString("itemId").equals(m.group(1))) list.put(commentJson(comment, c.user.username));
                }
                return ok(list);
            }
            JSONObject comment = comment(m.group(1));
            if (comment == null) return fail(404, "not_found");
            if (!comment.getString("user").equals(c.user.username)) return fail(403, "forbidden");
            if ("DELETE".equals(c.method)) comments.remove(comment);
            else comment.put("content", c.param("content"));
            return ok(true);
        });
        server.route("payment/pricelist/post", (c, m) -> ok(new JSONArray(prices)));
        server.route("payment", (c, m) -> {
            if (c.user == null) return fail(401, "unauthorized");
            if (post(c.param("objectId")) == null) return fail(404, "not_found");
            JSONObject pay = new JSONObject().put("id", "pay" + ++ids).put("user", c.user.username).put("type", c.param("type"))
                    .put("length", c.param("length")).put("objectId", c.param("objectId")).put("paid", false);
            payments.add(pay);
            return ok(new JSONObject().put("id", pay.getString("id")));
        });
        // In this stub the pay page is a fixed HTML page that only reports the payment's stored
        // paid flag, and that flag is never set to true, so it always shows unpaid with the
        // failure link; a real PayPal or CoinPayments checkout would take the payment instead.
        server.route("payment/pay/(paypal|coinpayments)/([^/]+)", (c, m) -> new okhttp3.mockwebserver.MockResponse()
                .setHeader("Content-Type", "text/html").setBody("<html><body>Payment " + m.group(2) + (payment(m.group(2)).getBoolean("paid") ? ": paid"
                        + " <a href=\"https://www.social.example/samplesuccess\">Back</a>" : ": unpaid <a href=\"https://www.social.example/samplefailure\">Back</a>")
                        + "</body></html>"));
    }

    /** A new normal post by this user, newest of all. */
    public JSONObject addPost(String author, String content) throws JSONException {
        JSONObject p = new JSONObject().put("id", "p" + ++ids).put("author", author).put("type", 1).put("content", content)
                .put("createdDateTime", ++clock).put("promoted", false).put("likes", new JSONArray()).put("shares", 0);
        posts.add(0, p);
        return p;
    }

    public JSONObject addComment(String postId, String user, String content) throws JSONException {
        JSONObject comment = new JSONObject().put("id", "c" + ++ids).put("itemId", postId).put("user", user)
                .put("content", content).put("createdDateTime", ++clock).put("likes", new JSONArray());
        comments.add(comment);
        return comment;
    }

    /** A post as the app reads it (an Article), seen by the viewer. */
    public JSONObject article(JSONObject p, String viewer) throws JSONException {
        JSONObject post = new JSONObject().put("type", p.getInt("type")).put("content", p.getString("content"))
                .put("createdDateTime", p.getLong("createdDateTime"))
                .put("numberOfLikes", "" + p.getJSONArray("likes").length()).put("numberOfShares", "" + p.getInt("shares"))
                .put("likedByAuthor", indexOf(p.getJSONArray("likes"), viewer) >= 0).put("promoted", p.getBoolean("promoted"))
                .put("image", p.opt("image") == null ? JSONObject.NULL : p.get("image"))
                .put("link", p.opt("link") == null ? JSONObject.NULL : p.get("link"));
        JSONObject last = null;
        int count = 0;
        for (JSONObject comment : comments) {
            if (comment.getString("itemId").equals(p.getString("id"))) {
                count++;
                last = comment;
            }
        }
        post.put("numberOfComments", "" + count);
        JSONObject shared = p.has("sharedId") ? post(p.getString("sharedId")) : null;
        post.put("isSharedPostAvailable", shared != null);
        post.put("shared", shared == null ? JSONObject.NULL : article(shared, viewer).put("lastComment", JSONObject.NULL));
        return new JSONObject().put("id", p.getString("id")).put("author", user(p.getString("author"))).put("post", post)
                .put("lastComment", last == null ? JSONObject.NULL : commentJson(last, viewer));
    }

    public JSONObject post(String id) throws JSONException {
        for (JSONObject p : posts) if (p.getString("id").equals(id)) return p;
        return null;
    }

    public JSONObject payment(String id) throws JSONException {
        for (JSONObject p : payments) if (p.getString("id").equals(id)) return p;
        return new JSONObject().put("paid", false);
    }

    public JSONObject comment(String id) throws JSONException {
        for (JSONObject c : comments) if (c.getString("id").equals(id)) return c;
        return null;
    }

    /** Whether the user blocked the other. */
    public boolean blocks(String user, String other) {
        Set<String> set = blocked.get(user);
        return set != null && set.contains(other);
    }

    public void block(String user, String other) {
        blocked.computeIfAbsent(user, k -> new HashSet<>()).add(other);
    }

    private boolean hidden(String author, String viewer) {
        return blocks(author, viewer) || blocks(viewer, author);
    }

    /** One page, newest first: `count` posts (default first page size) older than the cursor param, if given. */
    private JSONArray page(List<JSONObject> list, BackendServer.Call c, String cursor, int size) throws JSONException {
        String viewer = c.user == null ? "" : c.user.username;
        long before = c.param(cursor).isEmpty() ? Long.MAX_VALUE : Long.parseLong(c.param(cursor));
        int count = c.param("count").isEmpty() ? size : Integer.parseInt(c.param("count"));
        JSONArray out = new JSONArray();
        for (JSONObject p : list) {
            if (out.length() < count && p.getLong("createdDateTime") < before) out.put(article(p, viewer));
        }
        return out;
    }

    private JSONObject commentJson(JSONObject comment, String viewer) throws JSONException {
        JSONArray likes = comment.getJSONArray("likes");
        return new JSONObject().put("user", user(comment.getString("user"))).put("comment", new JSONObject()
                .put("id", comment.getString("id")).put("itemId", comment.getString("itemId"))
                .put("content", comment.getString("content")).put("createdDateTime", comment.getLong("createdDateTime"))
                .put("numberOfLikes", likes.length()).put("likedByAuthor", indexOf(likes, viewer) >= 0));
    }

    private JSONObject user(String username) throws JSONException {
        BackendServer.Account a = server.accounts.get(username.toLowerCase());
        return a != null ? a.details() : new JSONObject().put("username", username).put("name", username).put("avatar", "")
                .put("accountType", 0);
    }

    private static int indexOf(JSONArray names, String name) throws JSONException {
        for (int i = 0; i < names.length(); i++) if (names.getString(i).equals(name)) return i;
        return -1;
    }
}
