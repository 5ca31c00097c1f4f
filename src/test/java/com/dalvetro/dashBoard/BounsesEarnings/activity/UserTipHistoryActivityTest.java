/*
 * Robolectric tests for the history screen that the earnings screen opens in four ways: tips
 * given, tips received on articles, withdrawals and daily task rewards. Each history button starts
 * the same activity with different extras, and the first row's message shows which records it
 * loaded. The records are seeded on the server with the shared tip helper and by adding a reward
 * and a withdrawal directly.
 */
package com.dalvetro.dashBoard.BounsesEarnings.activity;

import com.dalvetro.AppTestBase;
import static com.dalvetro.dashBoard.BounsesEarnings.activity.BounsesEarningActivityTest.row;
import static com.dalvetro.dashBoard.BounsesEarnings.activity.BounsesEarningActivityTest.text;
import static com.dalvetro.dashBoard.BounsesEarnings.activity.BounsesEarningActivityTest.tip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dalvetro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.EarningRoutes;

@RunWith(RobolectricTestRunner.class)
public class UserTipHistoryActivityTest extends AppTestBase {

    /**
     * Set in the test before firstRow is called, which taps its buttons.
     */
    private BounsesEarningActivity earnings;

    /** The history screen the earnings tab opens from this button, with its first row's text. */
    private String firstRow(int button, String title) throws Exception {
        click(earnings, button);
        // The started intent is polled because the tap may start the screen only after the
        // earnings have loaded; the history is then opened from that intent.
        Intent intent = waitFor(() -> shadowOf(earnings).getNextStartedActivity());
        UserTipHistoryActivity a = open(UserTipHistoryActivity.class, intent);
        assertEquals(title, text(a, R.id.titleText));
        // Reading row 0 waits for at least one row, so an empty history fails here instead of
        // returning blank.
        return text(row(a, R.id.listView, 0), R.id.txtMessage);
    }

    @Test
    public void earningsTabOpensTheFourHistories() throws Exception {
        signIn("anna");
        tip(server, "bob", "anna", "a1", 4, 1);
        tip(server, "anna", "bob", "b1", 1, 2);
        EarningRoutes.Reward r = new EarningRoutes.Reward();
        r.user = "anna";
        r.taskId = "login";
        r.points = 1;
        server.earnings.rewards.add(r);
        EarningRoutes.Withdrawal w = new EarningRoutes.Withdrawal();
        w.user = "anna";
        w.points = 5;
        w.destination = "XwAnna1";
        server.earnings.withdrawals.add(w);
        earnings = open(BounsesEarningActivity.class, new Intent(app, BounsesEarningActivity.class));
        // Waiting for one vote and one article shows that both tips were loaded before the buttons
        // are used.
        waitFor(() -> text(earnings, R.id.txtVoteCount).equals("1") && text(earnings, R.id.txtNoArticles).equals("1"));

        // Tips given show the tipped article's public link with the tipper share of 2.0, and
        // received tips show 4.0 for the own article; the withdrawal row names its destination and
        // PENDING status, and the daily task row the 1 point reward.
        assertTrue(firstRow(R.id.txtUserTipHistory, "History").contains("b1-title earned 2.0 points"));   // the voter's share
        assertTrue(firstRow(R.id.txtArticleHistory, "History").contains("a1-title earned 4.0 points"));
        assertTrue(firstRow(R.id.txtTransactionHistory, "Transaction history").contains("XwAnna1 is PENDING"));
        assertTrue(firstRow(R.id.txtDailyTaskHistory, "Daily task history").startsWith("You have earned 1.0 points on"));
    }

    @Test
    public void anEmptyHistoryShowsTheEmptyView() throws Exception {
        signIn("anna");
        UserTipHistoryActivity a = open(UserTipHistoryActivity.class,
                new Intent(app, UserTipHistoryActivity.class).putExtra("TransactionHistory", "TransactionHistory"));
        waitFor(() -> a.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
    }
}
