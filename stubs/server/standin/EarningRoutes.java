/*
 * Part of the stand-in backend (see BackendServer): the routes and in-memory state for
 * earnings, bonuses, daily tasks, tip history, prices.
 * A user's earnings are what the state holds: the user's share of the tips given and the article's
 * share of the tips on own articles (both kept by ArticleRoutes, which also answers the tip routes),
 * collected daily-task and bonus rewards; the balance is that less withdrawals.
 * The outside price service (data/pricemulti) is answered from a table of USD values.
 */
package standin;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.mockwebserver.MockResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EarningRoutes {

    /** A daily task or a bonus task; promotedDays is set for bonus tasks. */
    public static class Task {
        public String id, description;
        public double points;
        public int promotedDays;

        public Task(String id, String description, double points, int promotedDays) {
            this.id = id;
            this.description = description;
            this.points = points;
            this.promotedDays = promotedDays;
        }
    }

    /** A collected reward of a daily task or a bonus (postId set for a bonus). */
    public static class Reward {
        public String user, taskId, postId;
        public double points;
        public Instant at = Instant.now();
    }

    /** A withdrawal; status 0 completed, 1 declined, 2 pending. */
    public static class Withdrawal {
        public String user, destination, crypto;
        public double points;
        public int status = 2;
        public Instant at = Instant.now();
    }

    public String activeCurrency = "dash";
    /** The price table: the USD value of one unit of each currency. */
    public final Map<String, Double> usdValue = new HashMap<>();
    /** user name (lower case) → wallet address. */
    public final Map<String, String> wallets = new HashMap<>();
    public final List<Task> dailyTasks = new ArrayList<>();
    public final Task loginTask = new Task("login", "Log in to the app", 1, 0);
    public final List<Task> bonusTasks = new ArrayList<>();
    /** user name (lower case) → ids of the daily tasks done today (tipping is counted from the tips). */
    public final Map<String, Set<String>> done = new HashMap<>();
    public final List<Reward> rewards = new ArrayList<>();
    public final List<Withdrawal> withdrawals = new ArrayList<>();

    private final BackendServer server;

    EarningRoutes(BackendServer server) {
        this.server = server;
        usdValue.put("USD", 1.0);
        usdValue.put("DASH", 25.0);
        usdValue.put("BTC", 50000.0);
        dailyTasks.add(new Task("tip", "Tip an article", 2, 0));
        bonusTasks.add(new Task("promote", "Promote one of your posts", 10, 7));

        server.route("earnings/getactivecurrency", (c, m) ->
                BackendServer.ok(new JSONObject().put("currencyName", activeCurrency)));
        // Unlike the public price service it stands in for, which quotes live market rates, this
        // route answers from the fixed usdValue table. Each rate is the quotient of two table
        // entries, so DASH in BTC is 25 / 50000 = 0.0005. A symbol that is not in the table yields
        // no entry.
        server.route("data/pricemulti", (c, m) -> {
            JSONObject prices = new JSONObject();
            for (String from : c.param("fsyms").toUpperCase().split(",")) {
                JSONObject row = new JSONObject();
                for (String to : c.param("tsyms").toUpperCase().split(",")) {
                    if (usdValue.containsKey(from) && usdValue.containsKey(to)) row.put(to, usdValue.get(from) / usdValue.get(to));
                }
                if (row.length() > 0) prices.put(from, row);
            }
            return new MockResponse().setHeader("Content-Type", "application/json").setBody(prices.toString());
        });
        server.route("earnings/getuserwallet", (c, m) -> {
            if (c.user == null) return BackendServer.fail(401, "unauthorized");
            String address = wallets.get(key(c.user));
            if (address == null) return BackendServer.code("wallet_not_found");
            return BackendServer.ok(new JSONObject().put("walletAddress", address)
                    .put("totalEarned", String.valueOf(earned(c.user.username)))
                    .put("availableBalance", String.valueOf(balance(c.user.username))));
        });
        server.route("earnings/(create|update)wallet", (c, m) -> {
            if (c.user == null) return BackendServer.fail(401, "unauthorized");
            boolean create = m.group(1).equalsIgnoreCase("create");
            if (c.param("walletAddress").trim().isEmpty()) return refuse("wallet_address_required");
            if (create == wallets.containsKey(key(c.user))) return refuse(create ? "wallet_already_exists" : "wallet_not_found");
            wallets.put(key(c.user), c.param("walletAddress"));
            return BackendServer.ok(create ? "Wallet address added" : "Wallet address updated");
        });
        server.route("earnings/createtransaction", (c, m) -> {
            if (c.user == null) return BackendServer.fail(401, "unauthorized");
            JSONArray errors = new JSONArray();
            double amount = number(c.param("amountInDollar"));
            if (!wallets.containsKey(key(c.user))) errors.put("Please create wallet first.");
            if (amount < 5) errors.put("The minimum withdrawal amount is 5$");
            if (amount > balance(c.user.username)) errors.put("Insufficient balance");
            if (errors.length() > 0) return BackendServer.answer(400, new JSONObject().put("code", errors));
            Withdrawal w = new Withdrawal();
            w.user = c.user.username;
            w.points = amount;
            w.crypto = c.param("amountInCrypto");
            w.destination = wallets.get(key(c.user));
            withdrawals.add(w);
            return BackendServer.ok(true);
        });
        server.route("earnings/gettransactionhistory", (c, m) -> {
            if (c.user == null) return BackendServer.fail(401, "unauthorized");
            JSONArray list = new JSONArray();
            for (Withdrawal w : withdrawals) {
                if (w.user.equalsIgnoreCase(c.user.username)) list.put(new JSONObject().put("points", String.valueOf(w.points))
                        .put("destination", w.destination).put("status", w.status).put("createdAt", iso(w.at)));
            }
            return BackendServer.ok(list);
        });
        server.route("earnings/userarticletiphistory", (c, m) -> {
            if (c.user == null) return BackendServer.fail(401, "unauthorized");
            JSONArray list = new JSONArray();
            for (ArticleRoutes.Tip t : server.articles.tips) {
                ArticleRoutes.Article a = server.articles.article(t.articleId);
                if (a != null && a.author.equalsIgnoreCase(c.user.username)) list.put(new JSONObject().put("amount", String.valueOf(t.articleAmount))
                        .put("articleId", a.id).put("articlePublicUrl", a.publicUrl).put("earnedOn", iso(Instant.ofEpochMilli(t.when))));
            }
            return BackendServer.ok(list);
        });
        server.route("tasks/get(daily|applogin)taskstatus", (c, m) -> {
            if (c.user == null) return BackendServer.fail(401, "unauthorized");
            boolean login = m.group(1).equalsIgnoreCase("applogin");
            if (login) done.computeIfAbsent(key(c.user), k -> new HashSet<>()).add(loginTask.id);
            JSONArray list = new JSONArray();
            for (Task t : login ? List.of(loginTask) : dailyTasks) {
                boolean completed = doneToday(c.user, t.id), claimed = claimedToday(c.user.username, t.id);
                list.put(new JSONObject().put("taskId", t.id).put("description", t.description)
                        .put("status", claimed ? "Collected" : completed ? "Completed" : "Not completed")
                        .put("points", String.valueOf(t.points)).put("isCompleted", completed).put("isClaimed", claimed));
            }
            return BackendServer.ok(list);
        });
        server.route("tasks/collectdailytaskreward/(.+)", (c, m) -> {
            if (c.user == null) return BackendServer.fail(401, "unauthorized");
            Task task = m.group(1).equalsIgnoreCase(loginTask.id) ? loginTask : find(dailyTasks, m.group(1));
            if (task == null) return refuse("task_not_found");
            if (claimedToday(c.user.username, task.id)) return refuse("user_already_rewarded_for_the_task");
            if (!doneToday(c.user, task.id)) return refuse("task_not_completed");
            rewards.add(reward(c.user.username, task, null));
            return BackendServer.ok("reward_collected");
        });
        server.route("tasks/getcompletedtaskhistory", (c, m) -> {
            if (c.user == null) return BackendServer.fail(401, "unauthorized");
            JSONArray list = new JSONArray();
            for (Reward r : rewards) {
                if (r.postId == null && r.user.equalsIgnoreCase(c.user.username)) list.put(new JSONObject()
                        .put("amount", String.valueOf(r.points)).put("points", String.valueOf(r.points)).put("createdAt", iso(r.at)));
            }
            return BackendServer.ok(list);
        });
        server.route("tasks/getbonustaskstatus", (c, m) -> {
            if (c.user == null) return BackendServer.fail(401, "unauthorized");
            JSONArray list = new JSONArray();
            for (Task t : bonusTasks) {
                list.put(new JSONObject().put("bonusTaskId", t.id).put("description", t.description).put("points", String.valueOf(t.points))
                        .put("promotedDays", String.valueOf(t.promotedDays)).put("isClaimed", bonusClaimed(c.user.username, t.id)));
            }
            return BackendServer.ok(list);
        });
        server.route("tasks/collectbonustaskreward", (c, m) -> {
            if (c.user == null) return BackendServer.fail(401, "unauthorized");
            Task task = find(bonusTasks, c.param("bonusTaskId"));
            if (task == null) return refuse("task_not_found");
            if (!c.user.username.equalsIgnoreCase(postOwner(c.param("postId")))) return refuse("you_cannot_promote_other_users_post");
            if (bonusClaimed(c.user.username, task.id)) return refuse("user_already_rewarded_for_the_task");
            rewards.add(reward(c.user.username, task, c.param("postId")));
            return BackendServer.ok("reward_collected");
        });
    }

    /** All the user earned: tips given, tips on own articles and collected rewards. */
    public double earned(String user) {
        double sum = 0;
        for (ArticleRoutes.Tip t : server.articles.tips) {
            ArticleRoutes.Article a = server.articles.article(t.articleId);
            if (t.user.equalsIgnoreCase(user)) sum += t.userAmount;
            if (a != null && a.author.equalsIgnoreCase(user)) sum += t.articleAmount;
        }
        for (Reward r : rewards) if (r.user.equalsIgnoreCase(user)) sum += r.points;
        return sum;
    }

    /** What the user earned less the withdrawals not declined. */
    public double balance(String user) {
        double sum = earned(user);
        for (Withdrawal w : withdrawals) if (w.user.equalsIgnoreCase(user) && w.status != 1) sum -= w.points;
        return sum;
    }

    /** The author of the feed's post with this id, or null. */
    private String postOwner(String id) {
        for (JSONObject p : server.feed.posts) if (p.optString("id").equals(id)) return p.optString("author");
        return null;
    }

    private boolean doneToday(BackendServer.Account user, String taskId) {
        if (done.getOrDefault(key(user), Set.of()).contains(taskId)) return true;
        for (ArticleRoutes.Tip t : server.articles.tips) {
            if (taskId.equals("tip") && t.user.equalsIgnoreCase(user.username) && today(Instant.ofEpochMilli(t.when))) return true;
        }
        return false;
    }

    private boolean claimedToday(String user, String taskId) {
        for (Reward r : rewards) if (r.postId == null && r.user.equalsIgnoreCase(user) && r.taskId.equals(taskId) && today(r.at)) return true;
        return false;
    }

    private boolean bonusClaimed(String user, String taskId) {
        for (Reward r : rewards) if (r.postId != null && r.user.equalsIgnoreCase(user) && r.taskId.equals(taskId)) return true;
        return false;
    }

    private static Reward reward(String user, Task task, String postId) {
        Reward r = new Reward();
        r.user = user;
        r.taskId = task.id;
        r.points = task.points;
        r.postId = postId;
        return r;
    }

    private static Task find(List<Task> tasks, String id) {
        for (Task t : tasks) if (t.id.equalsIgnoreCase(id)) return t;
        return null;
    }

    private static boolean today(Instant at) {
        return LocalDate.ofInstant(at, ZoneOffset.UTC).equals(LocalDate.now(ZoneOffset.UTC));
    }

    private static String key(BackendServer.Account a) {
        return a.username.toLowerCase();
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String iso(Instant at) {
        return at.truncatedTo(ChronoUnit.SECONDS).toString();
    }

    /** A refusal the app reads from the error body's data. */
    private static MockResponse refuse(String data) throws JSONException {
        return BackendServer.answer(400, new JSONObject().put("code", "bad_request").put("data", data));
    }
}
