/*
 * Part of the stand-in backend (see BackendServer): the routes and in-memory state for
 * articles and events. Likes, comments and shares of items that are not articles or
 * events answer null, so the request falls through to the other areas' routes.
 */
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

import okhttp3.mockwebserver.MockResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static standin.BackendServer.answer;
import static standin.BackendServer.fail;
import static standin.BackendServer.ok;

/**
 * Holds articles, events, comments, tips and event categories in plain lists and, from its
 * constructor, registers pattern routes on the BackendServer; each handler reads the call's user,
 * method and parameters plus the pattern's groups and builds its answer with ok, fail or answer. A
 * draft belongs to its author until publish gives it a link and a publication date, the first time
 * only. The article lists take published() newest first and pass each item through articleAnswer,
 * so its not-found and block checks apply per item. Accounts come from server.find and
 * server.accounts, blocks from server.feed.
 */
public class ArticleRoutes {

    public static class Article {
        public String id = UUID.randomUUID().toString(), author, title = "", content = "[]", cover = "", publicUrl = "";
        public boolean published;
        public long modified = System.currentTimeMillis(), publicationDate;
        public int shares;
        public final Set<String> likes = new HashSet<>();
    }

    public static class Event {
        public String id = UUID.randomUUID().toString(), author, name, description, location, startDate, endDate, category = "";
        public long created = System.currentTimeMillis();
        public int shares;
        public final Set<String> likes = new HashSet<>(), watchers = new HashSet<>();
        /** user name → reminder time (ISO UTC) */
        public final Map<String, String> reminders = new HashMap<>();
    }

    public static class Comment {
        public String id = UUID.randomUUID().toString(), itemId, author, content;
        public long created = System.currentTimeMillis();
        public final Set<String> likes = new HashSet<>();
    }

    public static class Tip {
        public String user, articleId;
        public double articleAmount, userAmount;
        public long when = System.currentTimeMillis();
    }

    public final List<Article> articles = new ArrayList<>();
    public final List<Event> events = new ArrayList<>();
    public final List<Comment> comments = new ArrayList<>();
    public final List<Tip> tips = new ArrayList<>();
    public final List<String> categories = new ArrayList<>(List.of("Meetup", "Conference", "Launch"));
    public boolean earningStopped;

    private final BackendServer server;

    ArticleRoutes(BackendServer server) {
        this.server = server;
        server.route("articles/draft/?(.*)", (c, m) -> {
            if (c.user == null) return fail(401, "unauthorized");
            if (m.group(1).isEmpty() && c.method.equals("GET")) {
                JSONArray list = new JSONArray();
                for (Article a : articles) if (!a.published && a.author.equals(c.user.username)) list.put(draft(a));
                return ok(list);
            }
            Article a = m.group(1).isEmpty() ? null : article(m.group(1));
            if (a == null && !m.group(1).isEmpty()) return fail(404, "article_not_found");
            if (a != null && !a.author.equals(c.user.username)) return fail(403, "forbidden");
            if (c.method.equals("DELETE")) {
                articles.remove(a);
                return ok(true);
            }
            if (c.method.equals("GET")) return ok(draft(a));
            if (a == null) {
                a = new Article();
                a.author = c.user.username;
                articles.add(a);
            }
            a.title = c.param("title");
            a.content = c.param("content");
            if (!c.param("coverPhoto").isEmpty()) a.cover = server.keep(c, "coverPhoto", "/uploads/" + c.param("coverPhoto"));
            a.modified = System.currentTimeMillis();
            return ok(draft(a));
        });
        server.route("articles/publish/(.+)", (c, m) -> {
            Article a = article(m.group(1));
            if (a == null || c.user == null || !a.author.equals(c.user.username)) return fail(404, "article_not_found");
            if (a.title.trim().isEmpty()) return fail(400, "title_required");
            if (!a.published) {   // the link is made once, at the first publish, so lists holding it still find the article
                a.publicUrl = a.title.trim().toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-") + "-" + a.id.substring(0, 4);
                a.publicationDate = System.currentTimeMillis();
            }
            a.published = true;
            return ok(new JSONObject().put("publicUrl", a.publicUrl));
        });
        server.route("articles/view/published/(.+)", (c, m) -> articleAnswer(c, article(m.group(1))));
        server.route("articles/share/([^/]+)/([^/]+)", (c, m) -> {
            Article a = article(m.group(1));
            if (a == null) return fail(404, "article_not_found");
            a.shares++;
            server.log.add("shared article " + a.id + ": " + c.param("content"));
            return ok(true);
        });
        server.route("articles/(popular|recent|following|liked)", (c, m) -> {
            List<Article> list = new ArrayList<>();
            for (Article a : published()) {
                String kind = m.group(1).toLowerCase(Locale.ROOT);
                if (kind.equals("following") && !follows(c.user, a.author)) continue;
                if (kind.equals("liked") && (c.user == null || !a.likes.contains(c.user.username))) continue;
                list.add(a);
            }
            if (m.group(1).equalsIgnoreCase("popular")) list.sort((x, y) -> y.likes.size() - x.likes.size());
            return articleList(c, list);
        });
        server.route("articles/?([^/]*)", (c, m) -> {
            String user = m.group(1).isEmpty() ? c.user == null ? "" : c.user.username : m.group(1);
            // one page, newest first: `count` articles published before the cursor, if given (the own list, unpaged, asks for all)
            long before = c.param("articleCreatedDate").isEmpty() ? Long.MAX_VALUE : Long.parseLong(c.param("articleCreatedDate"));
            int count = c.param("count").isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(c.param("count"));
            List<Article> list = new ArrayList<>();
            for (Article a : published())
                if (a.author.equalsIgnoreCase(user) && a.publicationDate < before && list.size() < count) list.add(a);
            return articleList(c, list);
        });
        server.route("articles/([^/]+)/([^/]+)", (c, m) -> {
            for (Article a : published())
                if (a.author.equalsIgnoreCase(m.group(1)) && a.publicUrl.equals(m.group(2))) return articleAnswer(c, a);
            return null;
        });
        server.route("earnings/isearningstopped", (c, m) -> ok(new JSONObject().put("stopEarings", earningStopped)));
        server.route("earnings/usertiphistory", (c, m) -> {
            JSONArray list = new JSONArray();
            for (Tip t : tips) {
                Article a = article(t.articleId);
                if (c.user != null && t.user.equals(c.user.username))
                    list.put(new JSONObject().put("amountEarned", t.userAmount).put("articleId", t.articleId)
                            .put("userId", t.user).put("articlePublicUrl", a == null ? "" : a.publicUrl).put("earnedOn", iso(t.when)));
            }
            if (list.length() == 0) return answer(400, new JSONObject().put("code", "no_history").put("data", "No_history_found"));
            return ok(list);
        });
        server.route("earnings/getarticletotalearning/(.+)", (c, m) -> {
            double article = 0, user = 0;
            boolean any = false;
            for (Tip t : tips) if (t.articleId.equals(m.group(1))) { any = true; article += t.articleAmount; user += t.userAmount; }
            if (!any) return answer(400, new JSONObject().put("code", "no_earnings").put("data", "no_earnings_found_on_this_article"));
            return ok(new JSONObject().put("earnings", new JSONArray().put(new JSONObject()
                    .put("articleShare", String.valueOf(article)).put("userShare", String.valueOf(user)))));
        });
        server.route("earnings/tiparticle", (c, m) -> {
            Article a = article(c.param("articleId"));
            if (c.user == null) return fail(401, "unauthorized");
            if (a == null) return fail(404, "article_not_found");
            String refusal = a.author.equals(c.user.username) ? "you_cannot_tip_your_own_article" : null;
            for (Tip t : tips) {
                if (t.user.equals(c.user.username) && t.articleId.equals(a.id)) refusal = "already_tipped_article";
                else if (t.user.equals(c.user.username) && System.currentTimeMillis() - t.when < 600_000) refusal = "please_tip_after_10_minutes";
            }
            if (refusal != null) return answer(400, new JSONObject().put("code", "tip_refused").put("data", refusal));
            Tip t = new Tip();
            t.user = c.user.username;
            t.articleId = a.id;
            t.articleAmount = Double.parseDouble(c.param("articleTipAmount"));
            t.userAmount = Double.parseDouble(c.param("userTipAmount"));
            tips.add(t);
            return ok("tip_submitted_sucessfully");
        });
        server.route("like/(.+)", (c, m) -> {
            Set<String> likes = likesOf(m.group(1));
            if (likes == null) return null;
            if (c.user == null) return fail(401, "unauthorized");
            if (!likes.remove(c.user.username)) likes.add(c.user.username);
            return ok(new JSONObject().put("likeByAuthor", likes.contains(c.user.username)).put("numberOfLikes", likes.size()));
        });
        server.route("comments/?(.*)", (c, m) -> {
            String id = m.group(1);
            if (id.isEmpty()) {
                if (article(c.param("itemId")) == null && event(c.param("itemId")) == null) return null;
                if (c.user == null) return fail(401, "unauthorized");
                if (c.param("content").trim().isEmpty()) return fail(400, "content_required");
                Comment k = new Comment();
                k.itemId = c.param("itemId");
                k.author = c.user.username;
                k.content = c.param("content");
                comments.add(k);
                return ok(comment(c, k));
            }
            if (c.method.equals("GET")) {
                if (article(id) == null && event(id) == null) return null;
                JSONArray list = new JSONArray();
                for (Comment k : comments) if (k.itemId.equals(id)) list.put(comment(c, k));
                return ok(list);
            }
            Comment k = commentById(id);
            if (k == null) return null;
            if (c.user == null || !k.author.equals(c.user.username)) return fail(403, "forbidden");
            if (c.method.equals("DELETE")) comments.remove(k);
            else k.content = c.param("content");
            return ok(true);
        });
        server.route("posts/share/isshared/(.+)", (c, m) -> article(m.group(1)) == null ? null : ok(false));
        server.route("posts/share/(.+)", (c, m) -> {
            Event e = event(m.group(1));
            if (e == null) return null;
            e.shares++;
            server.log.add("shared event " + e.id + ": " + c.param("content"));
            return ok(true);
        });
        eventRoutes();
    }

    private void eventRoutes() {
        server.route("events/categories", (c, m) -> {
            JSONArray list = new JSONArray();
            for (String k : categories) list.put(new JSONObject().put("id", k.toLowerCase(Locale.ROOT)).put("displayName", k));
            return ok(list);
        });
        server.route("events/(watching|following|popular|recent)", (c, m) -> {
            String kind = m.group(1).toLowerCase(Locale.ROOT);
            List<Event> list = new ArrayList<>();
            for (Event e : events) {
                if (kind.equals("watching") && (c.user == null || !e.watchers.contains(c.user.username))) continue;
                if (kind.equals("following") && !follows(c.user, e.author)) continue;
                list.add(0, e);
            }
            if (kind.equals("popular")) list.sort((x, y) -> y.watchers.size() + y.likes.size() - x.watchers.size() - x.likes.size());
            JSONArray data = new JSONArray();
            for (Event e : list) data.put(event(c, e));
            return ok(data);
        });
        server.route("events/watch/(.+)", (c, m) -> {
            Event e = event(m.group(1));
            if (e == null) return fail(404, "event_not_found");
            if (c.user == null) return fail(401, "unauthorized");
            if (!e.watchers.remove(c.user.username)) e.watchers.add(c.user.username);
            return ok(e.watchers.contains(c.user.username));
        });
        server.route("events/notification/(.+)", (c, m) -> {
            Event e = event(m.group(1));
            if (e == null) return fail(404, "event_not_found");
            if (c.user == null) return fail(401, "unauthorized");
            if (c.param("dateTime").isEmpty()) return fail(400, "date_required");
            e.reminders.put(c.user.username, c.param("dateTime"));
            return ok(true);
        });
        server.route("events/user/(.+)", (c, m) -> {   // one account's events (a coin profile's tab), by account id
            JSONArray data = new JSONArray();
            for (Event e : events) if (server.find(e.author).id.equals(m.group(1))) data.put(event(c, e));
            return ok(data);
        });
        server.route("events/?(.*)", (c, m) -> {
            if (c.user == null) return fail(401, "unauthorized");
            Event e = m.group(1).isEmpty() ? null : event(m.group(1));
            if (c.method.equals("GET") && e != null && server.feed.blocks(c.user.username, e.author)) return ok("Unable_to_show_detail_unblock_first");
            if (c.method.equals("GET") && e != null && server.feed.blocks(e.author, c.user.username)) return ok("Unable_to_show_data_user_blocked_you");
            if (c.method.equals("GET")) return e == null ? fail(404, "event_not_found") : ok(event(c, e));
            if (!m.group(1).isEmpty() && e == null) return fail(404, "event_not_found");
            if (e != null && !e.author.equals(c.user.username)) return fail(403, "forbidden");
            if (c.method.equals("DELETE")) {
                events.remove(e);
                String id = e.id;
                comments.removeIf(k -> k.itemId.equals(id));
                return ok(true);
            }
            if (c.param("name").trim().isEmpty() || c.param("dateStart").isEmpty() || c.param("dateStop").isEmpty())
                return fail(400, "bad_request");
            if (c.param("dateStop").compareTo(c.param("dateStart")) <= 0) return fail(400, "invalid_dates");
            if (e == null) {
                e = new Event();
                e.author = c.user.username;
                events.add(e);
            }
            e.name = c.param("name");
            e.description = c.param("description");
            e.location = c.param("location");
            e.startDate = c.param("dateStart");
            e.endDate = c.param("dateStop");
            if (c.params.containsKey("category")) e.category = c.param("category");
            return ok(e.id);
        });
    }

    public Article article(String id) {
        for (Article a : articles) if (a.id.equals(id)) return a;
        return null;
    }

    public Event event(String id) {
        for (Event e : events) if (e.id.equals(id)) return e;
        return null;
    }

    private Comment commentById(String id) {
        for (Comment k : comments) if (k.id.equals(id)) return k;
        return null;
    }

    private Set<String> likesOf(String id) {
        Article a = article(id);
        Event e = event(id);
        Comment k = commentById(id);
        return a != null ? a.likes : e != null ? e.likes : k != null ? k.likes : null;
    }

    public List<Article> published() {
        List<Article> list = new ArrayList<>();
        for (Article a : articles) if (a.published) list.add(0, a);
        list.sort((x, y) -> Long.compare(y.publicationDate, x.publicationDate));   // newest first, as the lists page them
        return list;
    }

    private boolean follows(BackendServer.Account user, String other) {
        return user != null && server.find(other).followers.contains(user.username);
    }

    private JSONObject user(BackendServer.Call c, String username) throws JSONException {
        BackendServer.Account a = server.find(username);
        return a.details().put("isFollowed", follows(c.user, a.username));
    }

    private static String iso(long time) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(time));
    }

    private JSONObject draft(Article a) throws JSONException {
        return new JSONObject().put("id", a.id).put("title", a.title).put("content", a.content).put("coverPhotoPath", a.cover)
                .put("modifiedDate", a.modified).put("isPublished", a.published);
    }

    private MockResponse articleAnswer(BackendServer.Call c, Article a) throws JSONException {
        if (a == null || !a.published) return fail(404, "article_not_found");
        if (c.user != null && server.feed.blocks(c.user.username, a.author)) return ok("Unable_to_show_detail_unblock_first");
        if (c.user != null && server.feed.blocks(a.author, c.user.username)) return ok("Unable_to_show_data_user_blocked_you");
        String me = c.user == null ? "" : c.user.username;
        return ok(new JSONObject().put("article", new JSONObject().put("id", a.id).put("title", a.title).put("content", a.content)
                .put("coverPhotoPath", a.cover).put("publicUrl", a.publicUrl).put("publicationDate", a.publicationDate)
                .put("numberOfLikes", String.valueOf(a.likes.size())).put("likedByAuthor", a.likes.contains(me))
                .put("numberOfShares", String.valueOf(a.shares)).put("numberOfComments", String.valueOf(count(a.id))))
                .put("user", user(c, a.author)));
    }

    private MockResponse articleList(BackendServer.Call c, List<Article> list) throws JSONException {
        JSONArray data = new JSONArray();
        for (Article a : list) data.put(new JSONObject(articleAnswer(c, a).getBody().readUtf8()).getJSONObject("value").get("data"));
        return ok(data);
    }

    private int count(String itemId) {
        int n = 0;
        for (Comment k : comments) if (k.itemId.equals(itemId)) n++;
        return n;
    }

    private JSONObject comment(BackendServer.Call c, Comment k) throws JSONException {
        return new JSONObject().put("user", user(c, k.author)).put("comment", new JSONObject().put("id", k.id).put("itemId", k.itemId)
                .put("content", k.content).put("numberOfLikes", k.likes.size())
                .put("likedByAuthor", c.user != null && k.likes.contains(c.user.username)).put("createdDateTime", k.created));
    }

    private JSONObject event(BackendServer.Call c, Event e) throws JSONException {
        String me = c.user == null ? "" : c.user.username;
        String reminder = e.reminders.get(me);
        BackendServer.Account a = server.accounts.get(e.author.toLowerCase());
        return new JSONObject().put("id", e.id)
                .put("author", new JSONObject().put("username", a.username).put("name", a.name).put("avatar", a.avatar))
                .put("event", new JSONObject().put("id", e.id).put("name", e.name).put("description", e.description)
                        .put("location", e.location).put("startDate", e.startDate).put("endDate", e.endDate)
                        .put("createdDateTime", iso(e.created)).put("numberOfShares", String.valueOf(e.shares))
                        .put("numberOfComments", String.valueOf(count(e.id))).put("numberOfWatching", String.valueOf(e.watchers.size()))
                        .put("numberOfLikes", String.valueOf(e.likes.size())).put("likedByAuthor", e.likes.contains(me))
                        .put("isWatched", e.watchers.contains(me)).put("isExpired", e.endDate.compareTo(iso(System.currentTimeMillis())) < 0)
                        .put("notification", reminder == null ? JSONObject.NULL : new JSONObject().put("id", e.id + me)
                                .put("userId", me).put("eventId", e.id).put("time", reminder))
                        .put("alertId", "").put("viewCount", "0"));
    }
}
