/*
 * Drives the coin profile screen under Robolectric against the in-process BackendServer. coin()
 * seeds an account of type 2 together with its price, chart and about answers. Each test then
 * signs in as a viewer, or as the coin's own account through actAs, and opens the screen with
 * open(user). Every test waits for the profile to load before acting. The events tests share
 * eventRow and shownEvent, which select the third tab and lay its list out by hand so a row exists
 * to click. Checks read both visible text and the server's recorded state: followers, the request
 * log and the event list.
 */
package com.dalvetro.dashBoard.CoinsProfile.activity;

import com.dalvetro.AppTestBase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalvetro.R;
import com.dalvetro.dashBoard.activity.ChatActivity;
import com.dalvetro.utils.TagView.TagContainerLayout;
import com.dalvetro.utils.TagView.TagView;
import com.google.android.material.tabs.TabLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class CoinsProfileActivityTest extends AppTestBase {

    /**
     * Registers the coin account and seeds three answers. Two are keyed by its username and the
     * chart by its acronym. One pair object is reused for hourly change, market cap and volume, so
     * those three fields hold identical values. Every test in this class calls it before opening a
     * screen.
     */
    private BackendServer.Account coin() throws Exception {
        BackendServer.Account c = server.addAccount("bitcoin", "btc@mail.test", "secret1");
        // These fields are changed on the account object the server returned. Later checks read
        // the same object (followers here, description and background below), so the server keeps
        // and updates this reference.
        c.accountType = 2;
        c.name = "Bitcoin";
        JSONObject pair = new JSONObject().put("USD", "-1.5").put("BTC", "0.5");
        server.coins.coins.put("bitcoin", new JSONObject().put("price", new JSONObject().put("USD", "42000.5").put("BTC", "1"))
                .put("percentChange_1h", pair).put("marketCap", pair).put("volume", pair).put("acronym", "btc")
                .put("circulatingSupply", "19000000").put("totalSupply", "21000000")
                .put("exchanges", new JSONArray().put(new JSONObject().put("name", "Binance").put("pair", "BTC/USDT"))));
        // The chart list is keyed by the acronym "btc" set above, and the financial tab later asks
        // for the chart by that key, as the log check at the end of the first test confirms.
        server.coins.charts.put("btc", Arrays.asList(40000.0, 41000.0, 42000.5));
        server.coins.about.put("bitcoin", new JSONObject().put("description", "Peer-to-peer cash")
                .put("skills", new JSONArray().put("payments").put("mining")));
        return c;
    }

    /**
     * Wraps the base open with the one extra the screen reads, the username of the profile to
     * show.
     */
    private CoinsProfileActivity open(String user) {
        return open(CoinsProfileActivity.class, new Intent(app, CoinsProfileActivity.class).putExtra("user_name", user));
    }

    /**
     * Reads the text of a TextView found under root; a view that is missing or is not a TextView
     * makes it throw.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void coinProfileShowsHeaderFollowsMessagesAndFinancialTabs() throws Exception {
        BackendServer.Account coin = coin();
        signIn("anna");
        CoinsProfileActivity a = open("bitcoin");
        // The six tabs appear only once the profile has loaded, so this wait gates every later
        // lookup in the test.
        waitFor(() -> ((TabLayout) a.findViewById(R.id.tabLayout)).getTabCount() == 6);
        assertEquals("Bitcoin", text(a.getWindow().getDecorView(), R.id.tvLoginName));
        // the skills tags, from the about answer
        TagContainerLayout tags = a.findViewById(R.id.tagcontainerLayout);
        // The first tag is the first entry of the seeded skills array, so the tags keep the
        // server's order.
        assertEquals("payments", ((TagView) tags.getChildAt(0)).getText());
        click(a, R.id.txtFollow);
        // Following is asynchronous: the label switches to the unfollow string after the server
        // answers. Only then is the followers list checked for the viewer.
        waitFor(() -> text(a.getWindow().getDecorView(), R.id.txtFollow).equals(a.getString(R.string.unfollow)));
        assertEquals(Arrays.asList("anna"), coin.followers);
        click(a, R.id.txtMessage);
        // nextScreen gives the class name of the activity the message button started.
        assertEquals(ChatActivity.class.getName(), nextScreen(a));
        // Financial: prices and supply, the chart and the exchanges sub-tabs
        ((TabLayout) a.findViewById(R.id.tabLayout)).getTabAt(5).select();
        // Takes the root of the view holding the USD price so the later lookups search the
        // financial layout.
        View financial = a.findViewById(R.id.txtCoinPriceUsd).getRootView();
        // startsWith leaves room for any text shown after the seeded USD price 42000.5.
        waitFor(() -> text(financial, R.id.txtCoinPriceUsd).startsWith("42000.5"));
        assertTrue(text(financial, R.id.txtTotalSupply).endsWith("BTC"));
        // One exchange was seeded in coin(), so the exchanges sub-tab counts 1.
        assertEquals("1", text(financial, R.id.txtTabExchangeCount));
        waitFor(() -> server.log.contains("GET /Users/financial-coin/chart/btc"));
    }

    /**
     * Acts as the given account by writing its token and username straight into preferences, so
     * the screen treats the viewer as the profile's owner.
     */
    private void actAs(BackendServer.Account a) {
        utils.PrefsHelper.saveString(app, "access_token", server.tokenFor(a));
        utils.PrefsHelper.saveString(app, "user_name", a.username);
    }

    @Test
    public void ownerEditsDescriptionAndRemovesBackground() throws Exception {
        BackendServer.Account owner = coin();
        owner.backgroundImage = "/images/bitcoin/bg.png";
        actAs(owner);
        CoinsProfileActivity a = open("bitcoin");
        // The edit control is shown only once the screen has loaded the profile as its owner's.
        waitFor(() -> a.findViewById(R.id.txtEditProfile).isShown());
        click(a, R.id.txtEditProfile);
        click(a, R.id.imgAddBackground);
        // The remove option in the background dialog clears the seeded background image rather
        // than replacing it.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.txtRemove));
        type(a, R.id.edDescriptions, "  Digital gold ");
        // The counter counts trimmed text: "  Digital gold " trims to "Digital gold", which is 7 +
        // 1 + 4 = 12 characters against a limit of 94.
        assertEquals("12/94", text(a.getWindow().getDecorView(), R.id.txtDescCount));
        click(a, R.id.txtSaveProfile);
        // The saved description is trimmed as well, and the removed background reaches the server
        // as an empty string.
        waitFor(() -> owner.shortDescription.equals("Digital gold"));
        assertEquals("", owner.backgroundImage);
        waitFor(() -> a.findViewById(R.id.txtDesc).isShown());
    }

    @Test
    public void unofficialOwnerMustVerifyBeforeEditing() throws Exception {
        BackendServer.Account owner = coin();
        // With the account unverified, the verify button is shown, and edit gives a toast instead
        // of opening the description editor.
        owner.verified = false;
        actAs(owner);
        CoinsProfileActivity a = open("bitcoin");
        waitFor(() -> a.findViewById(R.id.btnVerifyAccount).isShown());
        click(a, R.id.txtEditProfile);
        assertTrue(toastShown(a.getString(R.string.verify_account_first)));
        assertTrue(!a.findViewById(R.id.rlDesc).isShown());
    }

    /**
     * Polls until the layout is shown with all six tabs, selects the third tab (index 2) and then
     * polls for its first row. The lambda yields null until it is ready, and waitFor returns the
     * first non-null value.
     */
    private View eventRow(CoinsProfileActivity a) throws InterruptedException {
        ((TabLayout) waitFor(() -> a.findViewById(R.id.tabLayout).isShown() && ((TabLayout) a.findViewById(R.id.tabLayout)).getTabCount() == 6
                ? a.findViewById(R.id.tabLayout) : null)).getTabAt(2).select();
        return waitFor(() -> shownEvent(a));
    }

    /**
     * Returns the first row of the events fragment's list, or null while it is unbound. Measuring
     * and laying out at 1000 by 2000 by hand makes the RecyclerView create its holders in the
     * test.
     */
    private static View shownEvent(CoinsProfileActivity a) {
        RecyclerView rv = a.pagerAdapter.getItem(2).getView().findViewById(R.id.layout_rcv);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(0);
        return h == null ? null : h.itemView;
    }

    /**
     * Adds an event by the given author directly to the server's event list. It starts and ends on
     * one fixed future day, two hours apart.
     */
    private standin.ArticleRoutes.Event event(String author) {
        standin.ArticleRoutes.Event e = new standin.ArticleRoutes.Event();
        e.author = author;
        e.name = "Halving party";
        e.startDate = "2030-01-01T10:00:00Z";
        e.endDate = "2030-01-01T12:00:00Z";
        server.articles.events.add(e);
        return e;
    }

    @Test
    public void eventsTabWatchesLikesAndRemindsForAViewer() throws Exception {
        // The event's author is the coin's username, so it is listed on the coin's events tab.
        standin.ArticleRoutes.Event e = event(coin().username);
        signIn("anna");
        CoinsProfileActivity a = open("bitcoin");
        View row = eventRow(a);
        assertEquals("Halving party", ((TextView) row.findViewById(R.id.txtEventName)).getText().toString());
        click(row.findViewById(R.id.btnWatching));
        waitFor(() -> e.watchers.contains("anna"));
        // The row is looked up again for each action, because an update may rebind the list and
        // replace the row view.
        click(shownEvent(a).findViewById(R.id.llLike));
        waitFor(() -> e.likes.contains("anna"));
        // The test waits for the reminder bell to be visible before clicking it; the click must
        // open the reminder dialog.
        waitFor(() -> shownEvent(a).findViewById(R.id.txtBellIcon).getVisibility() == View.VISIBLE);
        click(shownEvent(a).findViewById(R.id.txtBellIcon));
        assertTrue(ShadowDialog.getLatestDialog() instanceof app.dialog.EventReminderDialog);
    }

    @Test
    public void ownerEditsAndDeletesAnEventFromTheTab() throws Exception {
        BackendServer.Account owner = coin();
        event("bitcoin");
        actAs(owner);
        CoinsProfileActivity a = open("bitcoin");
        // Opened as the owner, the row's menu offers edit and delete.
        click(eventRow(a).findViewById(R.id.txtMenu));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.txtEdit));
        assertEquals(com.dalvetro.dashBoard.Events.activity.CreateEventActivity.class.getName(), nextScreen(a));
        // After the edit screen is started, the row is fetched again. Delete needs a confirming
        // click before the server's list empties.
        click(shownEvent(a).findViewById(R.id.txtMenu));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.txtDelete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.txtOk));
        waitFor(() -> server.articles.events.isEmpty());
    }
}
