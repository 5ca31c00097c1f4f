/*
 * Robolectric tests for the earnings screen and the static helpers the other earnings tests share.
 * tip seeds a tip straight into the server, creating the tipped article if it is new, text reads a
 * view or a row's view, and row waits for a list to have enough rows and lays it out. The tests
 * cover the balance totals, adding and changing a wallet, currency conversion, the screen with
 * earnings stopped, claiming daily tasks and bonuses, and the daily countdowns. The balance each
 * test expects is the sum of the shares seeded with tip: the article share goes to the owner, the
 * tipper share to the tipper.
 */
package com.dalvetro.dashBoard.BounsesEarnings.activity;

import com.dalvetro.AppTestBase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvetro.R;
import com.google.android.material.tabs.TabLayout;
import com.dalvetro.dashBoard.activity.SettingsActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.TimeZone;

import standin.BackendServer;
import standin.ArticleRoutes;

@RunWith(RobolectricTestRunner.class)
public class BounsesEarningActivityTest extends AppTestBase {

    /** tipper tips owner's article articleId (created if new): its shares for the article and the tipper. */
    public static void tip(BackendServer s, String tipper, String owner, String articleId, double articleShare, double userShare) {
        // A new article gets the given id, the owner as author and a public link of the id plus
        // -title, which the history screens show as its name; an existing article is left as it
        // is.
        if (s.articles.article(articleId) == null) {
            ArticleRoutes.Article a = new ArticleRoutes.Article();
            a.id = articleId;
            a.author = owner;
            a.publicUrl = articleId + "-title";
            s.articles.articles.add(a);
        }
        ArticleRoutes.Tip t = new ArticleRoutes.Tip();
        t.user = tipper;
        t.articleId = articleId;
        t.articleAmount = articleShare;
        t.userAmount = userShare;
        s.articles.tips.add(t);
    }

    /** The text of the view, "" while it is not there (the tabs come with the server's answer). */
    public static String text(Activity a, int id) {
        TextView v = a.findViewById(id);
        // Returns an empty string when the view is missing, so callers can poll with equals
        // without a null check.
        return v == null ? "" : v.getText().toString();
    }

    /** The laid-out row at this position of the list, once the list has that many rows. */
    static View row(Activity a, int listId, int position) throws InterruptedException {
        // Returns the list only when it has more rows than the position, which also waits for tabs
        // and lists that arrive with the server's answer.
        RecyclerView rv = waitFor(() -> {
            RecyclerView r = a.findViewById(listId);
            return r != null && r.getAdapter() != null && r.getAdapter().getItemCount() > position ? r : null;
        });
        // An exact 1080 by 1920 measure and layout makes RecyclerView create view holders, so the
        // row at the position is not null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private BounsesEarningActivity openEarnings() {
        return open(BounsesEarningActivity.class, new Intent(app, BounsesEarningActivity.class));
    }

    @Test
    public void settingsOpensEarningsWhereAWalletIsAddedAndTheBalanceShows() throws Exception {
        signIn("anna");
        // Two tips: another user gives this user's article 4 points, and this user tips another's
        // article and gets 2 as the tipper share.
        tip(server, "bob", "anna", "a1", 4, 1);
        tip(server, "anna", "bob", "b1", 1, 2);
        SettingsActivity settings = open(SettingsActivity.class, new Intent(app, SettingsActivity.class));
        click(settings, R.id.rlBounsesEarnings);
        // nextScreen gives the class name of the activity the Settings tap started; the earnings
        // screen is then opened directly.
        assertEquals(BounsesEarningActivity.class.getName(), nextScreen(settings));

        BounsesEarningActivity a = openEarnings();
        // One vote, the tipper share of 2 and the article share of 4 are shown separately;
        // withdrawing is refused until there is a wallet.
        waitFor(() -> text(a, R.id.txtVoteCount).equals("1"));
        assertEquals("2.000 points", text(a, R.id.txtFundsOFVoting));   // the voter's share, as the balance credits it
        waitFor(() -> text(a, R.id.txtTotalFundArticle).equals("4.000 points"));
        click(a, R.id.txtWithdrawn);
        assertEquals("Please create wallet first.", toast());

        click(a, R.id.txtUpdateWalletAddress);
        Dialog d = ShadowDialog.getLatestDialog();
        // Saving with an empty address gives a toast; once an address is set, the test waits for
        // the server's wallet before asserting on it.
        click(d.findViewById(R.id.walletSaveButton));
        assertEquals("Please enter waller address", toast());
        ((EditText) d.findViewById(R.id.walletAddressInput)).setText("XwAnna1");
        click(d.findViewById(R.id.walletSaveButton));
        waitFor(() -> server.earnings.wallets.get("anna"));
        assertEquals("XwAnna1", server.earnings.wallets.get("anna"));
        waitFor(() -> !d.isShowing());
        assertEquals("Wallet address added", toast());
        // changed again on the same screen: the wallet is updated, not created twice
        click(a, R.id.txtUpdateWalletAddress);
        Dialog change = ShadowDialog.getLatestDialog();
        ((EditText) change.findViewById(R.id.walletAddressInput)).setText("XwAnna2");
        click(change.findViewById(R.id.walletSaveButton));
        waitFor(() -> "XwAnna2".equals(server.earnings.wallets.get("anna")));

        // A freshly opened screen shows the available balance and total earned as 4 + 2 = 6.000
        // points.
        BounsesEarningActivity again = openEarnings();
        waitFor(() -> text(again, R.id.txtAvailableBalance).equals("6.000 points"));
        assertEquals("6.000 points", text(again, R.id.txtTotalEarned));
    }

    @Test
    public void balanceIsConvertedAtTheRateOfThePriceService() throws Exception {
        signIn("anna");
        // The balance is 10 points from the article share; with the active currency at 40000 per
        // unit the screen shows 10 / 40000 = 0.00025000 in that currency, read from the price
        // request that appears in the log.
        tip(server, "bob", "anna", "a1", 10, 1);
        server.earnings.wallets.put("anna", "XwAnna1");
        server.earnings.usdValue.put("BTC", 40000.0);
        server.earnings.activeCurrency = "btc";
        BounsesEarningActivity a = openEarnings();
        waitFor(() -> text(a, R.id.txtCurrentlyDashValue).equals("0.00025000 btc"));
        assertTrue(server.log.contains("GET /data/pricemulti"));
    }

    @Test
    public void stoppedEarningsDropTheDailyTaskTabAndDisableWithdraw() throws Exception {
        signIn("anna");
        // With earnings stopped, the withdraw button is disabled and there are only two tabs, the
        // daily task tab being left out.
        server.articles.earningStopped = true;
        BounsesEarningActivity a = openEarnings();
        assertFalse(waitFor(() -> a.<View>findViewById(R.id.txtWithdrawn)).isEnabled());
        assertEquals(2, ((TabLayout) a.findViewById(R.id.tabLayout)).getTabCount());
    }

    @Test
    public void aCompletedDailyTaskIsClaimedOnceAndCountsInEarnings() throws Exception {
        signIn("anna");
        tip(server, "anna", "bob", "b1", 1, 2);
        BounsesEarningActivity a = openEarnings();
        // Row order is not fixed, so the tip task is looked for at position 1 and then at 0; its
        // remaining time is shown as hours, minutes and seconds.
        View tipRow = row(a, R.id.rvDailyTask, 1);
        if (!text(tipRow, R.id.txtTaskDesc).equals("Tip an article")) tipRow = row(a, R.id.rvDailyTask, 0);
        assertTrue(text(tipRow, R.id.txtRemTime).matches("\\d\\d:\\d\\d:\\d\\d"));
        click(tipRow.findViewById(R.id.txtRewardButton));
        // The claim adds one reward; the balance becomes 4.0, the 2 from the tip plus the 2.000
        // points the daily task total then shows.
        waitFor(() -> server.earnings.rewards.size() == 1);
        assertEquals(4.0, server.earnings.balance("anna"), 1e-9);
        waitFor(() -> text(a, R.id.txtDailyTaskCount).equals("1"));
        assertEquals("2.000 points", text(a, R.id.txtFundsOFDailyTasks));
        // After the reload the same task reads Received, and tapping it again adds no second
        // reward.
        View claimed = row(a, R.id.rvDailyTask, 1);
        if (!text(claimed, R.id.txtTaskDesc).equals("Tip an article")) claimed = row(a, R.id.rvDailyTask, 0);
        assertEquals("Received", text(claimed, R.id.txtRewardButton));
        click(claimed.findViewById(R.id.txtRewardButton));
        assertEquals(1, server.earnings.rewards.size());
    }

    @Test
    public void dailyCountdownRunsToTheNextResetInAZoneBehindUtc() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // a zone whose date is still the day before UTC's: its evening after UTC midnight
        int minutes = (int) Math.min(System.currentTimeMillis() % 86400000L / 60000 + 60, 23 * 60 + 59);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT-%02d:%02d", minutes / 60, minutes % 60)));
        try {
            signIn("anna");
            BounsesEarningActivity a = openEarnings();
            // Even when the local date is behind UTC, the first task's countdown is not zero.
            assertNotEquals("00:00:00", text(row(a, R.id.rvDailyTask, 0), R.id.txtRemTime));
        } finally {
            // The default zone is restored in finally so later tests in the same JVM keep the
            // original zone.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void leavingEarningsStopsTheDailyCountdowns() throws Exception {
        signIn("anna");
        // Built with an ActivityController so the test can run pause, stop and destroy itself
        // after the back button.
        ActivityController<BounsesEarningActivity> screen = Robolectric.buildActivity(BounsesEarningActivity.class, new Intent(app, BounsesEarningActivity.class)).setup();
        BounsesEarningActivity a = screen.get();
        row(a, R.id.rvDailyTask, 0);
        click(a, R.id.backButton);
        screen.pause().stop().destroy();
        // Counts the log first, so only requests made after the screen is destroyed are checked.
        int sent = server.log.size();
        // Moving the main looper on 25 hours passes the end of any daily countdown; the short
        // sleep lets background requests reach the log.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(25));   // past every countdown's end
        Thread.sleep(500);
        assertFalse(server.log.subList(sent, server.log.size()).contains("GET /Tasks/getDailyTaskStatus"));
    }

    @Test
    public void aBonusIsCollectedByPromotingOneOfMyPosts() throws Exception {
        signIn("anna");
        // Two feed posts are seeded, one by this user and one by another.
        server.feed.posts.add(new JSONObject().put("id", "p1").put("author", "anna"));
        server.feed.posts.add(new JSONObject().put("id", "p2").put("author", "bob"));
        BounsesEarningActivity a = openEarnings();
        click(row(a, R.id.rvBounses, 0).findViewById(R.id.txtRewardButton));
        Dialog d = ShadowDialog.getLatestDialog();
        click(d.findViewById(R.id.promoteSubmitButton));
        assertEquals("Please enter promote post url.", toast());
        ((EditText) d.findViewById(R.id.promotePostUrlInput)).setText("https://www.site.example/post/p2");
        // Promoting the other user's post sends the request but earns no reward.
        click(d.findViewById(R.id.promoteSubmitButton));
        waitFor(() -> server.log.contains("POST /Tasks/collectBonusTaskReward"));
        assertTrue(server.earnings.rewards.isEmpty());

        RecyclerView rv = a.findViewById(R.id.rvBounses);
        // The list gets a new adapter when it reloads, so the old one is kept to wait for the
        // change before reading the button.
        RecyclerView.Adapter<?> before = rv.getAdapter();
        click(row(a, R.id.rvBounses, 0).findViewById(R.id.txtRewardButton));
        d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.promotePostUrlInput)).setText("https://www.site.example/post/p1");
        click(d.findViewById(R.id.promoteSubmitButton));
        // Promoting this user's own post earns one reward for p1, and the bonus row then reads
        // Received.
        waitFor(() -> server.earnings.rewards.size() == 1);
        assertEquals("p1", server.earnings.rewards.get(0).postId);
        waitFor(() -> rv.getAdapter() != before);
        assertEquals("Received", text(row(a, R.id.rvBounses, 0), R.id.txtRewardButton));
    }
}
