/*
 * Stand-in for the app's backend, which can't be had here: an in-memory server on 127.0.0.1
 * (OkHttp's MockWebServer with a Dispatcher that computes every answer from the state below).
 * Every host the app names is the same backend, so requests are routed by path alone, with any
 * verb, and parameters are read from a JSON body, a form, a multipart body or the query.
 * Answers use the envelope the app parses: {"value":{"code":"success","data":...}}; errors carry
 * the code the app checks, with the HTTP status the app expects.
 * start() points the app at it through the one setting, the system property backend.url.
 */
package standin;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackendServer extends Dispatcher {

    /** One account and all that the server keeps of it. */
    public class Account {
        public String username, name, email, password;
        public int accountType;              // 0 personal, 1 ICO (company), 2 coin
        public boolean emailVerified = true;
        public boolean verified = true;       // a company account's review; a reviewed company or coin is "official"
        public String twoStepCode;            // null: two-step sign-in off
        public List<String> recoveryCodes = new ArrayList<>();
        public String avatar = "";
        public List<String> deviceTokens = new ArrayList<>();
        public int verificationMailsSent;
        public final String id = UUID.randomUUID().toString();
        public String shortDescription = "", backgroundImage = "";
        public List<String> followers = new ArrayList<>();   // user names, as the follow route keeps them: who follows whom

        JSONObject details() throws JSONException {
            return new JSONObject().put("username", username).put("name", name).put("email", email)
                    .put("avatar", avatar).put("accountType", accountType).put("verified", verified)
                    .put("id", id).put("official", accountType != 0 && verified).put("shortDescription", shortDescription)
                    .put("backgroundImage", backgroundImage).put("allowPrivateMassages", true)
                    .put("numberOfFollowers", String.valueOf(followers.size()))
                    .put("numberOfFollowing", String.valueOf(accounts.values().stream().filter(o -> o.followers.contains(username)).count()));
        }
    }

    /** A request as the routes see it. */
    public static class Call {
        public final String method, path;
        public final Map<String, Object> params;
        /** The bytes of each file part of a multipart body, by part name. */
        public final Map<String, byte[]> files;
        public final Account user;              // from the bearer token; null when none is valid
        public final String token;

        Call(String method, String path, Map<String, Object> params, Map<String, byte[]> files, Account user, String token) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.files = files;
            this.user = user;
            this.token = token;
        }

        public String param(String key) {
            Object v = params.get(key);
            return v == null ? "" : String.valueOf(v);
        }
    }

    /** An answer, or null to pass the request on to the next matching route (another area's item). */
    public interface Route {
        MockResponse answer(Call call, Matcher match) throws JSONException;
    }

    public final Map<String, Account> accounts = new LinkedHashMap<>();
    /** access token → user name; tokens of a pending two-step sign-in are not in here yet. */
    public final Map<String, String> tokens = new HashMap<>();
    public final Map<String, String> pendingTwoStep = new HashMap<>();
    /** password-reset token → user name: the link of the reset e-mail carries it. */
    public final Map<String, String> resetTokens = new HashMap<>();
    public final List<JSONObject> tickerItems = new ArrayList<>();
    public final List<String> readNotifications = new ArrayList<>();
    /** Facebook's side of a Facebook sign-in: Graph access token → that user's fields (id, name, email). */
    public final Map<String, JSONObject> facebookUsers = new HashMap<>();
    /** The bytes of each kept upload, by the path it is served at. */
    public final Map<String, byte[]> uploads = new HashMap<>();
    /** The paths of the Graph API (Facebook's, not the app's backend): v8.0/... */
    private static final String GRAPH = "v[0-9.]+/";
    /** Every request to the app's backend, "METHOD /path", oldest first (the Graph API's stay out). */
    public final List<String> log = new ArrayList<>();

    private final Map<Pattern, Route> routes = new LinkedHashMap<>();
    private MockWebServer server;

    public final ChatRoutes chat;
    public final FeedRoutes feed;
    public final ArticleRoutes articles;
    public final ProfileRoutes profiles;
    public final CoinRoutes coins;
    public final EarningRoutes earnings;

    public BackendServer() {
        identityRoutes();
        route("users/details/?([^/]*)", (c, m) -> {
            String name = m.group(1);
            Account a = name.isEmpty() ? c.user : accounts.get(name.toLowerCase());
            if (name.isEmpty() && a == null) return fail(401, "unauthorized");
            if (a == null) return fail(404, "user_not_found");
            if (name.isEmpty() && c.params.containsKey("shortDescription")) {   // the profile save
                a.shortDescription = c.param("shortDescription");
                if (c.params.containsKey("backgroundImage")) a.backgroundImage = keep(c, "backgroundImage", "/images/" + a.username + "/" + c.param("backgroundImage"));
                if (c.params.containsKey("avatar")) a.avatar = keep(c, "avatar", "/images/" + a.username + "/" + c.param("avatar"));
                if ("true".equals(c.param("deleteBgImage"))) a.backgroundImage = "";   // a removal wins over a file sent with it
                if ("true".equals(c.param("deleteAvatar"))) a.avatar = "";
            }
            MockResponse blocked = BackendServer.this.profiles.blockedAnswer(c.user, a);
            if (blocked != null) return blocked;
            return ok(a.details().put("followed", c.user != null && a.followers.contains(c.user.username))
                    .put("allowPrivateMassages", !BackendServer.this.chat.closedInbox.contains(a.username)));
        });
        route("users/details/avatar/([^/]+)", (c, m) -> {
            Account a = accounts.get(m.group(1).toLowerCase());
            return image(a == null ? null : uploads.get(a.avatar));
        });
        route("(images|uploads)/.+", (c, m) -> image(uploads.get("/" + c.path)));
        route("notifications/adddevicetoken", (c, m) -> {
            if (c.user == null) return fail(401, "unauthorized");
            c.user.deviceTokens.add(c.param("token"));
            return ok(true);
        });
        route("notifications/read/(.+)", (c, m) -> {
            readNotifications.add(m.group(1));
            return ok(true);
        });
        route("text", (c, m) -> ok(new JSONArray(tickerItems)));
        route(GRAPH + "me", (c, m) -> {   // the Graph API's "me", with the fields asked for
            JSONObject me = facebookUsers.get(c.param("access_token"));
            if (me == null) return new MockResponse().setResponseCode(400)
                    .setBody("{\"error\":{\"message\":\"Invalid OAuth access token.\",\"type\":\"OAuthException\",\"code\":190}}");
            return new MockResponse().setBody(new JSONObject(me, c.param("fields").split(",")).toString());
        });
        chat = new ChatRoutes(this);
        articles = new ArticleRoutes(this);
        feed = new FeedRoutes(this);
        profiles = new ProfileRoutes(this);
        coins = new CoinRoutes(this);
        earnings = new EarningRoutes(this);
    }

    private void identityRoutes() {
        route("identity/signup", (c, m) -> {
            JSONArray errors = new JSONArray();
            if (find(c.param("username")) != null) errors.put("username_taken");
            if (find(c.param("email")) != null) errors.put("email_taken");
            if (c.param("password").length() < 6) errors.put("password_too_short");
            if (errors.length() > 0) return answer(400, new JSONObject().put("code", errors));
            Account a = addAccount(c.param("username"), c.param("email"), c.param("password"));
            a.name = c.param("name");
            a.emailVerified = false;
            a.accountType = "company".equalsIgnoreCase(c.param("accountType")) ? 1 : 0;
            a.verified = a.accountType == 0;
            a.verificationMailsSent++;
            return ok(true);
        });
        route("identity/checkuser", (c, m) -> find(c.param("username")) == null ? ok(true) : code("username_taken"));
        route("identity/checkmail", (c, m) -> find(c.param("mail")) == null ? ok(true) : code("email_taken"));
        route("identity/resendverification", (c, m) -> {
            Account a = find(c.param("mail"));
            if (a == null) return fail(400, "user_not_found");
            a.verificationMailsSent++;
            return code("verification_sent");
        });
        route("identity/signin", (c, m) -> {
            Account a = find(c.param("name"));
            if (a == null || !a.password.equals(c.param("password"))) return fail(400, "invalid_credentials");
            if (!a.emailVerified) return fail(400, "email_not_verified");
            String token = UUID.randomUUID().toString();
            JSONObject data = new JSONObject().put("username", a.username)
                    .put("token", new JSONObject().put("accessToken", token).put("refreshToken", "")
                            .put("expires", 3600));
            if (a.twoStepCode != null) {
                pendingTwoStep.put(token, a.username);
                data.put("twoStepLoginRequired", true);
            } else {
                tokens.put(token, a.username);
            }
            return ok(data);
        });
        route("identity/validate2fa", (c, m) -> {
            Account a = find(c.param("name"));
            if (a == null || !a.password.equals(c.param("password"))) return fail(400, "invalid_token");
            String code = c.param("twoStepAuthenticationCode");
            String recovery = c.param("recoveryCode");
            boolean valid = (!code.isEmpty() && code.equals(a.twoStepCode)) || a.recoveryCodes.remove(recovery);
            if (valid && c.token != null && a.username.equals(pendingTwoStep.remove(c.token))) {
                tokens.put(c.token, a.username);
            }
            return ok(valid);
        });
        route("identity/resetpassword/create", (c, m) -> {
            Account a = find(c.param("email"));
            if (a == null) return fail(400, "user_not_found");
            resetTokens.put(UUID.randomUUID().toString(), a.username);
            return ok(true);
        });
        route("identity/resetpassword/verify", (c, m) -> {
            String user = resetTokens.remove(c.param("token"));
            if (user == null) return fail(400, "invalid_token");
            accounts.get(user.toLowerCase()).password = c.param("password");
            return ok(true);
        });
        route("identity/sociallogin", (c, m) -> {
            Account a = find(c.param("email"));
            if (a == null) {
                JSONArray details = new JSONArray(c.param("responseSocialloginDetails"));
                JSONObject d = details.length() > 0 ? details.getJSONObject(0) : new JSONObject();
                a = addAccount(d.optString("email", c.param("email")).split("@")[0], c.param("email"), "");
                a.name = (d.optString("firstname") + " " + d.optString("lastname")).trim();
            }
            String token = UUID.randomUUID().toString();
            tokens.put(token, a.username);
            return ok(new JSONObject().put("username", a.username)
                    .put("token", new JSONObject().put("accessToken", token)));
        });
    }

    /** Adds a route: the pattern is matched, case-insensitively, against the path after /api/v1/. */
    public void route(String pattern, Route route) {
        routes.put(Pattern.compile(pattern, Pattern.CASE_INSENSITIVE), route);
    }

    public Account addAccount(String username, String email, String password) {
        Account a = new Account();
        a.username = username;
        a.name = username;
        a.email = email;
        a.password = password;
        accounts.put(username.toLowerCase(), a);
        return a;
    }

    /** The account with this user name or e-mail. */
    public Account find(String nameOrEmail) {
        for (Account a : accounts.values()) {
            if (a.username.equalsIgnoreCase(nameOrEmail) || a.email.equalsIgnoreCase(nameOrEmail)) return a;
        }
        return null;
    }

    /** Keeps the bytes of the call's file part at the path, which it returns. */
    public String keep(Call c, String part, String path) {
        if (c.files.containsKey(part)) uploads.put(path, c.files.get(part));
        return path;
    }

    /** Signs the account in as the app would after a sign-in; returns the access token. */
    public String tokenFor(Account a) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, a.username);
        return token;
    }

    public void start() throws IOException {
        server = new MockWebServer();
        server.setDispatcher(this);
        server.start(InetAddress.getLoopbackAddress(), 0);
        System.setProperty(Backend.PROPERTY, "http://" + server.getHostName() + ":" + server.getPort());
    }

    public void stop() throws IOException {
        System.clearProperty(Backend.PROPERTY);
        server.shutdown();
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        String target = request.getPath();
        int q = target.indexOf('?');
        String path = (q < 0 ? target : target.substring(0, q)).replaceFirst("^/(api/v1/)?", "");
        if (!path.matches(GRAPH + ".*")) log.add(request.getMethod() + " /" + path);
        try {
            Map<String, byte[]> files = new HashMap<>();
            Map<String, Object> params = params(request, q < 0 ? "" : target.substring(q + 1), files);
            String auth = request.getHeader("Authorization");
            String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
            Account user = token == null || !tokens.containsKey(token) ? null : accounts.get(tokens.get(token).toLowerCase());
            Call call = new Call(request.getMethod(), path, params, files, user, token);
            for (Map.Entry<Pattern, Route> r : routes.entrySet()) {
                Matcher m = r.getKey().matcher(path);
                MockResponse answer = m.matches() ? r.getValue().answer(call, m) : null;
                if (answer != null) return answer;   // null: not this route's item, try the next
            }
            return fail(404, "not_found");
        } catch (JSONException | RuntimeException e) {
            return fail(500, String.valueOf(e));
        }
    }

    private static Map<String, Object> params(RecordedRequest request, String query, Map<String, byte[]> files) throws JSONException {
        Map<String, Object> params = new HashMap<>();
        form(query, params);
        String type = String.valueOf(request.getHeader("Content-Type"));
        byte[] bytes = request.getBody().readByteArray();
        String body = new String(bytes, StandardCharsets.UTF_8);
        if (body.trim().startsWith("[")) {
            params.put("body", new JSONArray(body));   // a JSON array body, whole
        } else if (body.trim().startsWith("{")) {
            JSONObject json = new JSONObject(body);
            for (java.util.Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String k = keys.next();
                params.put(k, json.get(k));
            }
        } else if (type.startsWith("multipart/")) {
            // cut from the body byte for byte (ISO-8859-1), so that a file part keeps its bytes
            String boundary = Pattern.quote("\r\n--" + type.replaceFirst(".*boundary=\"?([^\";]*).*", "$1"));
            Matcher m = Pattern.compile("name=\"([^\"]*)\"(?:; filename=\"([^\"]*)\")?.*?\r\n\r\n(.*?)" + boundary, Pattern.DOTALL)
                    .matcher(new String(bytes, StandardCharsets.ISO_8859_1));
            while (m.find()) {
                byte[] part = m.group(3).getBytes(StandardCharsets.ISO_8859_1);
                if (m.group(2) != null) files.put(m.group(1), part);
                params.put(m.group(1), m.group(2) != null ? m.group(2) : new String(part, StandardCharsets.UTF_8));
            }
        } else {
            form(body, params);
        }
        return params;
    }

    private static void form(String encoded, Map<String, Object> into) {
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    /** An upload's bytes, or 404 when none is kept. */
    private static MockResponse image(byte[] bytes) {
        return bytes == null ? fail(404, "not_found") : new MockResponse().setBody(new okio.Buffer().write(bytes));
    }

    public static MockResponse ok(Object data) throws JSONException {
        return answer(200, new JSONObject().put("code", "success").put("data", data));
    }

    /** A 200 answer whose code is not success (the app reads it as a refusal). */
    public static MockResponse code(String code) throws JSONException {
        return answer(200, new JSONObject().put("code", code));
    }

    public static MockResponse fail(int status, String code) {
        try {
            return answer(status, new JSONObject().put("code", code));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static MockResponse answer(int status, JSONObject value) throws JSONException {
        return new MockResponse().setResponseCode(status).setHeader("Content-Type", "application/json")
                .setBody(new JSONObject().put("statusCode", status).put("value", value).toString());
    }
}
