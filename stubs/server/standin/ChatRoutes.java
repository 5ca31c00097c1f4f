/*
 * Part of the stand-in backend (see BackendServer): the routes and in-memory state for
 * home shell, messenger, chat (REST and the SignalR hub), notifications, search.
 * The hub (chatHub) speaks SignalR's JSON protocol over a WebSocket: a SendMessage(recipient, text)
 * invocation is stored and pushed as ReceiveMessage([message]) to the sender's and recipient's sockets;
 * notify() stores a notification and pushes ReceiveNotification([notification]) to the recipient.
 */
package standin;

import static standin.BackendServer.fail;
import static standin.BackendServer.ok;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatRoutes {

    private static final String RS = "\u001e";

    public static class Message {
        public String id = UUID.randomUUID().toString(), from, to, text;
        public long time;
        public boolean read;
    }

    public final List<Message> messages = new ArrayList<>();
    /** user name → notifications, newest last: {id, type, objectId, message, createdDate, fromUser}. */
    public final Map<String, List<JSONObject>> notifications = new HashMap<>();
    /** user name → {likesEnabled, sharingEnabled, followersEnabled}. */
    public final Map<String, JSONObject> pushSettings = new HashMap<>();
    /** user names that take no private messages. */
    public final Set<String> closedInbox = new HashSet<>();
    /** user name → open hub sockets. */
    public final Map<String, List<WebSocket>> sockets = new HashMap<>();

    private final BackendServer server;
    private final Map<String, String> negotiated = new HashMap<>();
    private long lastTime;

    ChatRoutes(BackendServer server) {
        this.server = server;
        server.route("messages", (c, m) -> {
            if (c.user == null) return fail(401, "unauthorized");
            Map<String, Message> last = new LinkedHashMap<>();
            for (Message msg : messages) {
                String other = partner(msg, c.user.username);
                if (other != null) last.put(other, msg);
            }
            List<Map.Entry<String, Message>> conversations = new ArrayList<>(last.entrySet());
            conversations.sort((x, y) -> Long.compare(y.getValue().time, x.getValue().time));   // the latest message first
            JSONArray list = new JSONArray();
            for (Map.Entry<String, Message> e : conversations) {
                Message msg = e.getValue();
                int unread = 0;
                for (Message x : messages) if (!x.read && x.from.equals(e.getKey()) && x.to.equals(c.user.username)) unread++;
                list.put(new JSONObject().put("user", user(server.accounts.get(e.getKey().toLowerCase())))
                        .put("lastMessageDate", utc(msg.time)).put("unreadCount", unread)
                        .put("lastMessageStatus", msg.read ? 2 : msg.from.equals(c.user.username) ? 0 : 1));
            }
            return ok(list);
        });
        server.route("messages/read/(.+)", (c, m) -> {
            for (Message msg : messages) if (msg.id.equals(m.group(1)) && c.user != null && msg.to.equals(c.user.username)) msg.read = true;
            return ok(true);
        });
        server.route("messages/message/(.+)", (c, m) -> {
            Message msg = byId(m.group(1));
            if (msg == null || c.user == null || !msg.from.equals(c.user.username)) return fail(400, "message_not_found");
            messages.remove(msg);
            return ok(true);
        });
        server.route("messages/(?!settings$)([^/]+)", (c, m) -> {
            if (c.user == null) return fail(401, "unauthorized");
            String other = decode(m.group(1));
            List<Message> chat = new ArrayList<>();
            for (Message msg : messages) if (other.equalsIgnoreCase(partner(msg, c.user.username))) chat.add(msg);
            if (c.method.equals("DELETE")) {
                messages.removeAll(chat);
                return ok(true);
            }
            long before = c.param("createdDate").isEmpty() ? Long.MAX_VALUE : Long.parseLong(c.param("createdDate"));
            chat.removeIf(msg -> msg.time >= before);
            JSONArray page = new JSONArray();
            for (Message msg : chat.subList(Math.max(0, chat.size() - 20), chat.size())) page.put(json(msg));
            return ok(page);
        });
        server.route("users/isuserblocked/(.+)", (c, m) -> {
            for (BackendServer.Account a : server.accounts.values()) {
                if (c.user != null && a.id.equals(m.group(1))) return ok(blocked(c.user.username, a.username) ? "You_blocked_user"
                        : blocked(a.username, c.user.username) ? "User_blocked_you" : "None");
            }
            return fail(404, "user_not_found");
        });
        server.route("notifications", (c, m) -> {
            if (c.user == null) return fail(401, "unauthorized");
            List<JSONObject> all = notifications.getOrDefault(c.user.username, new ArrayList<>());
            int skip = Integer.parseInt(c.param("skip").isEmpty() ? "0" : c.param("skip"));
            int limit = Integer.parseInt(c.param("limit").isEmpty() ? "25" : c.param("limit"));
            JSONArray page = new JSONArray();
            for (int i = all.size() - 1 - skip; i >= 0 && page.length() < limit; i--) {
                JSONObject n = new JSONObject(all.get(i).toString());
                page.put(n.put("unread", server.readNotifications.contains(n.getString("id")) ? 0 : 1));
            }
            return ok(page);
        });
        server.route("notifications/markasread", (c, m) -> {
            JSONArray ids = (JSONArray) c.params.getOrDefault("body", new JSONArray());
            for (int i = 0; i < ids.length(); i++) server.readNotifications.add(ids.getString(i));
            return ok(true);
        });
        server.route("notifications/(set)?pushsetting", (c, m) -> {
            if (c.user == null) return fail(401, "unauthorized");
            JSONObject s = pushSettings.computeIfAbsent(c.user.username, k -> settings(true, true, true));
            if (m.group(1) != null) {
                for (String k : new String[]{"likesEnabled", "sharingEnabled", "followersEnabled"}) {
                    if (c.params.containsKey(k)) s.put(k, Boolean.parseBoolean(c.param(k)));
                }
            }
            return ok(s);
        });
        server.route("users/find/([^/]*)/(true|false)", (c, m) -> {
            String q = decode(m.group(1)).toLowerCase(), location = c.param("location").toLowerCase(), skills = c.param("skills");
            boolean experienced = Boolean.parseBoolean(c.param("experienced"));
            JSONArray found = new JSONArray();
            if (q.isEmpty() && location.isEmpty() && skills.isEmpty() && !experienced) return ok(found);
            for (BackendServer.Account a : server.accounts.values()) {
                // the criteria besides the name are read from the about data the profile routes keep
                JSONObject about = server.coins.about.getOrDefault(a.username.toLowerCase(), new JSONObject());
                if (a != c.user && (a.username.toLowerCase().contains(q) || a.name.toLowerCase().contains(q))
                        && about.optString("location").toLowerCase().contains(location)
                        && has(about.optJSONArray("skills"), skills.isEmpty() ? null : new JSONArray(skills.split(",")))
                        && (!experienced || !server.profiles.of(a).entries.get("experience").isEmpty())) found.put(user(a));
            }
            return ok(found);
        });
        server.route("users/accounts", (c, m) -> coins(c, null));
        server.route("users/coin", (c, m) -> coins(c, c.params));
        server.route("chathub/negotiate", (c, m) -> {
            if (c.user == null) return fail(401, "unauthorized");
            String id = UUID.randomUUID().toString();
            negotiated.put(id, c.user.username);
            return new MockResponse().setBody(new JSONObject().put("connectionId", id).put("availableTransports",
                    new JSONArray().put(new JSONObject().put("transport", "WebSockets")
                            .put("transferFormats", new JSONArray().put("Text")))).toString());
        });
        server.route("chathub", (c, m) -> {
            String name = c.user != null ? c.user.username : negotiated.get(c.param("id"));
            if (name == null) return fail(401, "unauthorized");
            return new MockResponse().withWebSocketUpgrade(new Hub(name));
        });
    }

    /** A new notification for `to` from `from`, pushed to `to`'s open hub sockets. */
    public JSONObject notify(String to, BackendServer.Account from, int type, String objectId, String text) {
        synchronized (server) {
            try {
                JSONObject n = new JSONObject().put("id", UUID.randomUUID().toString()).put("type", type)
                        .put("objectId", objectId).put("message", text).put("createdDate", now())
                        .put("fromUser", new JSONObject().put("userName", from.username).put("userType", from.accountType));
                notifications.computeIfAbsent(to, k -> new ArrayList<>()).add(n);
                push(to, "ReceiveNotification", n);
                return n;
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** A message sent through the hub (as by SendMessage); null when the recipient is unknown or closed. */
    public Message send(String from, String to, String text) throws JSONException {
        synchronized (server) {
            BackendServer.Account recipient = server.find(to);
            if (recipient == null || closedInbox.contains(recipient.username) || blocked(from, recipient.username)
                    || blocked(recipient.username, from)) return null;
            Message msg = new Message();
            msg.from = from;
            msg.to = recipient.username;
            msg.text = text;
            msg.time = now();
            messages.add(msg);
            JSONObject json = json(msg);
            push(from, "ReceiveMessage", json);
            if (!recipient.username.equals(from)) push(recipient.username, "ReceiveMessage", json);
            return msg;
        }
    }

    private void push(String to, String target, JSONObject argument) throws JSONException {
        String frame = new JSONObject().put("type", 1).put("target", target)
                .put("arguments", new JSONArray().put(argument)) + RS;
        for (WebSocket ws : sockets.getOrDefault(to, new ArrayList<>())) ws.send(frame);
    }

    private class Hub extends WebSocketListener {
        private final String name;

        Hub(String name) {
            this.name = name;
        }

        @Override
        public void onMessage(WebSocket ws, String text) {
            try {
                for (String frame : text.split(RS)) {
                    JSONObject f = new JSONObject(frame);
                    // Any handshake is accepted and answered with an empty object, whatever
                    // protocol it names, whereas a SignalR server answers a protocol it does not
                    // support with an error.
                    if (f.has("protocol")) {
                        synchronized (server) {
                            sockets.computeIfAbsent(name, k -> new ArrayList<>()).add(ws);
                        }
                        ws.send("{}" + RS);
                    } else if (f.optInt("type") == 1 && "SendMessage".equals(f.optString("target"))) {
                        JSONArray args = f.getJSONArray("arguments");
                        // No Completion message (type 3) is sent back, even when the invocation
                        // carries an invocationId, which a SignalR server always answers with one,
                        // so a client awaiting the call's result gets none; a refused send (null
                        // from send) is also silent.
                        send(name, args.getString(0), args.getString(1));
                    }
                }
            } catch (JSONException e) {
                ws.close(1002, String.valueOf(e));
            }
        }

        @Override
        public void onClosing(WebSocket ws, int code, String reason) {
            ws.close(1000, null);   // answers the app's close (sign-out), so the socket ends
        }

        @Override
        public void onClosed(WebSocket ws, int code, String reason) {
            drop(ws);
        }

        @Override
        public void onFailure(WebSocket ws, Throwable t, Response response) {
            drop(ws);
        }

        private void drop(WebSocket ws) {
            synchronized (server) {
                sockets.getOrDefault(name, new ArrayList<>()).remove(ws);
            }
        }
    }

    /** Coin accounts (not the caller) whose financial details (CoinRoutes.coins) pass the search body's filters, if any, as {result:[…]}. */
    private MockResponse coins(BackendServer.Call c, Map<String, Object> filter) throws JSONException {
        JSONArray result = new JSONArray();
        for (BackendServer.Account a : server.accounts.values()) {
            if (a.accountType != 2 || a == c.user) continue;
            JSONObject facts = server.coins.coins.getOrDefault(a.username.toLowerCase(), new JSONObject());
            JSONArray listed = facts.optJSONArray("exchanges"), exchanges = new JSONArray();   // {name, pair} → the names
            for (int i = 0; listed != null && i < listed.length(); i++) exchanges.put(listed.getJSONObject(i).optString("name"));
            if (filter == null || (a.name + " " + a.username).toLowerCase().contains(c.param("name").toLowerCase())
                    && within(usd(facts, "price"), (JSONObject) filter.get("price"))
                    && within(usd(facts, "volume"), (JSONObject) filter.get("volumen"))
                    && has(exchanges, (JSONArray) filter.get("exchanges"))
                    && has(facts.optJSONArray("acceptingCurrency"), (JSONArray) filter.get("acceptingCurrency"))) {
                result.put(user(a));
            }
        }
        return ok(new JSONObject().put("result", result));
    }

    private static double usd(JSONObject facts, String key) {
        JSONObject pair = facts.optJSONObject(key);
        return pair == null ? Double.NaN : pair.optDouble("USD");
    }

    private static boolean within(double value, JSONObject range) {
        return range == null || range.optInt("max") == 0 || value >= range.optInt("min") && value <= range.optInt("max");
    }

    private static boolean has(JSONArray values, JSONArray wanted) throws JSONException {
        for (int i = 0; wanted != null && i < wanted.length(); i++) {
            if (values == null || !values.toString().toLowerCase().contains("\"" + wanted.getString(i).toLowerCase() + "\"")) return false;
        }
        return true;
    }

    public JSONObject user(BackendServer.Account a) throws JSONException {
        JSONObject u = a.details().put("allowPrivateMassages", !closedInbox.contains(a.username));
        return u.has("id") ? u : u.put("id", a.username);
    }

    private JSONObject json(Message msg) throws JSONException {
        SimpleDateFormat day = new SimpleDateFormat("dd MMM", Locale.ENGLISH);
        return new JSONObject().put("id", msg.id).put("text", msg.text).put("time", utc(msg.time))
                .put("date", day.format(new Date(msg.time)))
                .put("user", user(server.accounts.get(msg.from.toLowerCase())))
                .put("oppositUser", user(server.accounts.get(msg.to.toLowerCase())));
    }

    private static JSONObject settings(boolean likes, boolean sharing, boolean followers) {
        try {
            return new JSONObject().put("likesEnabled", likes).put("sharingEnabled", sharing).put("followersEnabled", followers);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private boolean blocked(String user, String other) {
        return server.feed.blocked.getOrDefault(user, new HashSet<>()).contains(other);
    }

    private static String partner(Message msg, String me) {
        return msg.from.equals(me) ? msg.to : msg.to.equals(me) ? msg.from : null;
    }

    private Message byId(String id) {
        for (Message msg : messages) if (msg.id.equals(id)) return msg;
        return null;
    }

    /** Strictly increasing clock, so messages keep their order. */
    private long now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    private static String utc(long time) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(time));
    }

    private static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }
}
