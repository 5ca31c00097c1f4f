/*
 * Part of the stand-in backend (see BackendServer): the routes and in-memory state for
 * user profiles, about, follow, block, report, settings.
 */
package standin;

import java.time.Month;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static standin.BackendServer.answer;
import static standin.BackendServer.fail;
import static standin.BackendServer.ok;

public class ProfileRoutes {

    /**
     * What the server keeps of one account's profile beyond BackendServer.Account (followers),
     * FeedRoutes.blocked, ChatRoutes.closedInbox and CoinRoutes.about, which these routes share.
     */
    public static class Profile {
        /** "experience" / "education" / "investment" → entries, each with an "id". */
        public final Map<String, List<JSONObject>> entries = new HashMap<>();
        public final Map<String, Boolean> emailSettings = new LinkedHashMap<>();

        Profile() {
            for (String k : new String[]{"emailComments", "emailLikes", "emailMention", "emailFollow", "emailPrivateMessage"}) {
                emailSettings.put(k, true);
            }
            for (String k : new String[]{"experience", "education", "investment"}) entries.put(k, new ArrayList<>());
        }
    }

    public final Map<String, Profile> profiles = new HashMap<>();
    /** Every report: {type: user/post/article, id, reason, by}. */
    public final List<JSONObject> reports = new ArrayList<>();
    public final List<String> locations = new ArrayList<>(Arrays.asList("Berlin", "London", "New York"));
    private final BackendServer server;
    private int nextId = 1;

    ProfileRoutes(BackendServer server) {
        this.server = server;
        server.route("users/get(followers|followed)usersinfo/([^/]+)", (c, m) -> {
            BackendServer.Account a = byId(m.group(2));
            if (a == null) return fail(404, "user_not_found");
            List<BackendServer.Account> list = new ArrayList<>();
            for (BackendServer.Account o : server.accounts.values()) {
                if (m.group(1).equalsIgnoreCase("followers") ? follows(o, a) : follows(a, o)) list.add(o);
            }
            int size = Integer.parseInt(c.param("pageSize")), page = Integer.parseInt(c.param("pageNumber"));
            JSONArray out = new JSONArray();
            for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) out.put(brief(list.get(i), c.user));
            return ok(out);
        });
        server.route("users/(block|unblock)/([^/]+)", (c, m) -> {
            BackendServer.Account a = server.find(m.group(2));
            if (c.user == null) return fail(401, "unauthorized");
            if (a == null || a == c.user) return fail(400, "user_not_found");
            if (m.group(1).equalsIgnoreCase("block")) server.feed.block(c.user.username, a.username);
            else if (server.feed.blocked.containsKey(c.user.username)) server.feed.blocked.get(c.user.username).remove(a.username);
            return ok(true);
        });
        server.route("users/getblockedusers", (c, m) -> {
            JSONArray out = new JSONArray();
            if (c.user == null) return fail(401, "unauthorized");
            for (String u : server.feed.blocked.getOrDefault(c.user.username, new java.util.HashSet<>())) out.put(brief(server.find(u), c.user));
            return ok(out);
        });
        server.route("(users|posts|articles)/report/([^/]+)", (c, m) -> {
            if (c.param("reason").isEmpty()) return fail(400, "reason_required");
            String type = m.group(1).toLowerCase().replaceFirst("s$", "");
            if (type.equals("user") && server.find(m.group(2)) == null) return fail(400, "user_not_found");
            reports.add(new JSONObject().put("type", type).put("id", m.group(2)).put("reason", c.param("reason"))
                    .put("by", c.user == null ? "" : c.user.username));
            return ok(true);
        });
        server.route("users/about/(experience|education|investment)/remove/([^/]+)", (c, m) -> {
            boolean removed = of(c.user).entries.get(m.group(1).toLowerCase()).removeIf(e -> e.optString("id").equals(m.group(2)));
            return removed ? ok(true) : fail(404, "not_found");
        });
        server.route("users/about/(experience|education|investment)", (c, m) -> {
            List<JSONObject> list = of(c.user).entries.get(m.group(1).toLowerCase());
            JSONObject e = new JSONObject();
            for (Map.Entry<String, Object> p : c.params.entrySet()) {
                Object v = p.getValue();
                e.put(p.getKey(), v instanceof String && ((String) v).startsWith("[") ? new JSONArray((String) v) : v);
            }
            if (e.has("toMonth")) e.put("period", period(e));
            String id = c.param("id");
            if (id.isEmpty()) {
                e.put("id", String.valueOf(nextId++));
                list.add(e);
                return ok(true);
            }
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).optString("id").equals(id)) {   // an edit keeps the entry's place
                    list.set(i, e);
                    return ok(true);
                }
            }
            return fail(404, "not_found");
        });
        server.route("users/about/?(?!downloads$)([^/]*)", (c, m) -> {
            if (m.group(1).isEmpty()) {
                if (c.user == null) return fail(401, "unauthorized");
                JSONObject about = server.coins.about.computeIfAbsent(c.user.username.toLowerCase(), k -> new JSONObject());
                for (Map.Entry<String, Object> p : c.params.entrySet()) about.put(p.getKey(), p.getValue());
                return ok(true);
            }
            BackendServer.Account a = server.find(m.group(1));
            if (a == null) return fail(404, "user_not_found");
            Profile p = of(a);
            JSONObject about = new JSONObject(server.coins.about.getOrDefault(a.username.toLowerCase(), new JSONObject()).toString());
            for (String k : new String[]{"skills", "interests", "languages"}) if (!about.has(k)) about.put(k, new JSONArray());
            return ok(new JSONObject().put("about", about).put("listOfLocations", new JSONArray(locations))
                    .put("experiences", new JSONArray(p.entries.get("experience")))
                    .put("educations", new JSONArray(p.entries.get("education")))
                    .put("investments", new JSONArray(p.entries.get("investment"))));
        });
        server.route("identity/settings", (c, m) -> {
            if (c.user == null) return fail(401, "unauthorized");
            if (c.params.containsKey("email")) {
                BackendServer.Account other = server.find(c.param("email"));
                if (other != null && other != c.user) return fail(400, "email_taken");
                c.user.name = c.param("name");
                c.user.email = c.param("email");
            }
            return ok(new JSONObject().put("email", c.user.email).put("name", c.user.name == null ? JSONObject.NULL : c.user.name));
        });
        server.route("messages/settings", (c, m) -> {
            if (c.user == null) return fail(401, "unauthorized");
            if (c.params.containsKey("allowPrivateMassages")) {
                if (Boolean.parseBoolean(c.param("allowPrivateMassages"))) server.chat.closedInbox.remove(c.user.username);
                else server.chat.closedInbox.add(c.user.username);
            }
            return ok(new JSONObject().put("allowPrivateMassages", !server.chat.closedInbox.contains(c.user.username)));
        });
        server.route("notifications/settings", (c, m) -> {
            if (c.user == null) return fail(401, "unauthorized");
            Map<String, Boolean> s = of(c.user).emailSettings;
            for (String k : s.keySet()) if (c.params.containsKey(k)) s.put(k, Boolean.parseBoolean(c.param(k)));
            return ok(new JSONObject(s));
        });
        server.route("identity/changepassword", (c, m) -> {
            if (c.user == null) return fail(401, "unauthorized");
            if (!c.user.password.equals(c.param("currentPassword"))) return fail(400, "invalid_password");
            if (!c.param("newPassword").equals(c.param("newPasswordConfirmation"))) return fail(400, "passwords_do_not_match");
            if (c.param("newPassword").length() < 6) return fail(400, "password_too_short");
            c.user.password = c.param("newPassword");
            return ok(true);
        });
    }

    /** The time from an entry's from month to its to month, both counted: "2 yrs 3 mos". */
    private static String period(JSONObject e) {
        int months = 12 * (Integer.parseInt(e.optString("toYear")) - Integer.parseInt(e.optString("fromYear"))) + 1
                + Month.valueOf(e.optString("toMonth").toUpperCase(Locale.ROOT)).getValue()
                - Month.valueOf(e.optString("fromMonth").toUpperCase(Locale.ROOT)).getValue();
        return ((months / 12 == 0 ? "" : months / 12 + (months / 12 == 1 ? " yr " : " yrs "))
                + (months % 12 == 0 ? "" : months % 12 + (months % 12 == 1 ? " mo" : " mos"))).trim();
    }

    public Profile of(BackendServer.Account a) {
        return profiles.computeIfAbsent(a.username.toLowerCase(), k -> new Profile());
    }

    /** Whether a follows b. */
    public static boolean follows(BackendServer.Account a, BackendServer.Account b) {
        return b.followers.contains(a.username);
    }

    private BackendServer.Account byId(String id) {
        for (BackendServer.Account a : server.accounts.values()) if (a.id.equals(id)) return a;
        return null;
    }

    /** A row of the followers, following and blocked lists. */
    private JSONObject brief(BackendServer.Account a, BackendServer.Account viewer) throws JSONException {
        return a.details().put("followed", viewer != null && follows(viewer, a));
    }

    /** Users/details of a when either side blocked the other: the code the profile screens check, with a's name. */
    MockResponse blockedAnswer(BackendServer.Account viewer, BackendServer.Account a) throws JSONException {
        String code = viewer == null ? null : server.feed.blocks(viewer.username, a.username) ? "Unable_to_show_detail_unblock_first"
                : server.feed.blocks(a.username, viewer.username) ? "Unable_to_show_data_user_blocked_you" : null;
        return code == null ? null : answer(200, new JSONObject().put("code", code).put("data", a.name));
    }
}
