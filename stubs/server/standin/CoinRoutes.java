/*
 * Part of the stand-in backend (see BackendServer): the routes and in-memory state for
 * coin and ICO profiles.
 */
package standin;

import static standin.BackendServer.fail;
import static standin.BackendServer.ok;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import okhttp3.mockwebserver.MockResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CoinRoutes {

    /** user name (lower case) → a coin's financial details: {price, percentChange_1h, marketCap, volume, circulatingSupply, totalSupply, acronym, exchanges, acceptingCurrency}; the coin search reads them too. */
    public final Map<String, JSONObject> coins = new HashMap<>();
    /** coin acronym → its prices, oldest first. */
    public final Map<String, List<Double>> charts = new HashMap<>();
    /** user name (lower case) → an ICO's details {token, preSale, mainSale, investment}. */
    public final Map<String, JSONObject> icos = new HashMap<>();
    /** user name (lower case) → the paths of the files attached to the about section. */
    public final Map<String, List<String>> downloads = new HashMap<>();
    /** {id, userId (user name), date, description, completed} */
    public final List<JSONObject> milestones = new ArrayList<>();
    /** {id, owner (user name), type "member"/"advisor", name, position, links} */
    public final List<JSONObject> members = new ArrayList<>();

    /** user name (lower case) → about {website, description, category, acronym, github, prototype, video, location, skills[]}; ProfileRoutes answers it. */
    public final Map<String, JSONObject> about = new HashMap<>();

    CoinRoutes(BackendServer server) {
        server.route("users/follow/(.+)", (c, m) -> {
            BackendServer.Account a = server.find(m.group(1));
            if (c.user == null) return fail(401, "unauthorized");
            if (a == null) return fail(404, "user_not_found");
            boolean follows = a.followers.remove(c.user.username);
            if (!follows) a.followers.add(c.user.username);
            return ok(!follows);
        });
        server.route("users/financial-coin/details/(.+)", (c, m) -> {
            JSONObject coin = coins.get(m.group(1).toLowerCase());
            return coin == null ? fail(404, "not_found") : ok(coin);
        });
        server.route("users/financial-coin/chart/(.+)", (c, m) ->
                ok(new JSONArray(charts.getOrDefault(m.group(1).toLowerCase(), new ArrayList<>()))));
        server.route("users/financial-ico/details/(.+)", (c, m) -> {
            String name = m.group(1).toLowerCase();
            if (c.params.containsKey("investment")) {                    // an owner's edit: the whole record
                if (c.user == null || !c.user.username.equalsIgnoreCase(name)) return fail(401, "unauthorized");
                JSONObject ico = new JSONObject();
                for (String k : new String[]{"token", "preSale", "mainSale", "investment"}) ico.put(k, c.params.get(k));
                ico.getJSONObject("investment").put("updated", utcNow());
                icos.put(name, ico);
            }
            BackendServer.Account owner = server.find(name);
            if (!icos.containsKey(name) && owner != null && owner.accountType == 1) icos.put(name, blankIco());   // an ICO has its record from the start
            JSONObject ico = icos.get(name);
            return ico == null ? fail(404, "not_found") : ok(ico);
        });
        server.route("users/about/downloads", (c, m) -> {
            if (c.user == null) return fail(401, "unauthorized");
            List<String> files = downloads.computeIfAbsent(c.user.username.toLowerCase(), k -> new ArrayList<>());
            if ("DELETE".equals(c.method) && !files.remove(c.param("path"))) return fail(404, "file_not_found");
            if (c.params.containsKey("file")) files.add("/downloads/" + c.user.username + "/" + c.param("file"));
            JSONArray list = new JSONArray();
            for (String path : files) list.put(new JSONObject().put("path", path));
            return ok(list);
        });
        server.route("users/milestones/?(.*)", (c, m) -> listRoute(c, m.group(1), milestones, "userId", new String[]{"date", "description", "completed"}));
        server.route("users/members/?(.*)", (c, m) -> {
            for (JSONObject member : members) {    // a member whose Dalvetro field is an account's user name is linked to it
                BackendServer.Account a = server.accounts.get(member.getString("dalvetro").toLowerCase());
                member.put("username", a == null ? null : a.username);
            }
            return listRoute(c, m.group(1), members, "owner",
                    new String[]{"type", "name", "position", "dalvetro", "github", "twitter", "facebook", "linkedin"});
        });
    }

    /**
     * The owner's items of a list: GET name/ lists them; DELETE id/ removes one of the caller's;
     * with no path the fields create an item, or update the caller's item named by the id param.
     */
    private MockResponse listRoute(BackendServer.Call c, String key, List<JSONObject> items, String ownerKey, String[] fields) throws JSONException {
        if (!key.isEmpty() && !"DELETE".equals(c.method)) {
            JSONArray list = new JSONArray();
            for (JSONObject item : items) if (item.getString(ownerKey).equalsIgnoreCase(key)) list.put(item);
            return ok(list);
        }
        if (c.user == null) return fail(401, "unauthorized");
        String id = key.isEmpty() ? c.param("id") : key;
        JSONObject item = null;
        for (JSONObject i : items) if (i.getString("id").equals(id) && i.getString(ownerKey).equals(c.user.username)) item = i;
        if (!id.isEmpty() && item == null) return fail(404, "not_found");
        if (!key.isEmpty()) {
            items.remove(item);
            return ok(true);
        }
        if (item == null) items.add(item = new JSONObject().put("id", UUID.randomUUID().toString()).put(ownerKey, c.user.username));
        for (String f : fields) item.put(f, f.equals("completed") ? Boolean.parseBoolean(c.param(f)) : c.param(f));
        return ok(item);
    }

    /** An ICO's record before its owner fills it in: every field the app reads, its dates now. */
    private static JSONObject blankIco() throws JSONException {
        JSONObject ico = new JSONObject().put("token", new JSONObject().put("acronym", "").put("platform", "").put("securityToken", false)
                .put("utilityToken", false).put("distribution", new JSONObject().put("forSale", 0).put("teamAndAdvisors", 0)
                        .put("bounty", 0).put("other", 0).put("total", 0)));
        for (String sale : new String[]{"preSale", "mainSale"}) ico.put(sale, new JSONObject().put("start", utcNow()).put("end", utcNow())
                .put("price", "0").put("bonuses", "0").put("investmentMin", "0").put("investmentMax", "0"));
        return ico.put("investment", new JSONObject().put("hardCap", "0").put("softCap", "0").put("raised", "0").put("accepting", "")
                .put("restrictedCountries", "").put("whitelist", "").put("kyc", "").put("updated", utcNow()));
    }

    static String utcNow() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date());
    }
}
