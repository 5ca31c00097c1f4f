/*
 * Exercises the search tab of Home: people search with location, skill and experience filters,
 * coin search with currency and exchange filters, and the check for an empty name. page opens
 * HomeActivity once per test, keeps it in home, and finds the search tab's child fragment by type.
 * openRow waits for an exact result count, lays the list out, clicks the first row and returns the
 * intent that click started. Accounts and their about, coin and experience data are seeded on
 * BackendServer before the search page is shown.
 */
package app.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvetro.AppTestBase;
import com.dalvetro.R;
import com.dalvetro.dashBoard.CoinsProfile.activity.CoinsProfileActivity;
import com.dalvetro.dashBoard.UserProfile.activity.UserProfileActivity;
import com.dalvetro.dashBoard.activity.HomeActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class DashboardTabsFragmentTest extends AppTestBase {

    /**
     * Set by the first page call; openRow reads started activities from it, so page must run
     * before openRow.
     */
    private HomeActivity home;

    /** The search tab's page of the given type, from Home's bottom navigation. */
    private <T extends Fragment> View page(Class<T> type) {
        // Only the first call opens Home and switches to search; later calls reuse it, so moving
        // between the people and coin pages keeps the same screen and its typed filters.
        if (home == null) {
            home = open(HomeActivity.class, new Intent(app, HomeActivity.class));
            ((BottomNavigationView) home.findViewById(R.id.bottomNavigationMenu)).setSelectedItemId(R.id.menu_search);
            // Running pending main-thread work lets the search tab's fragment be attached before
            // it is looked up by tag.
            ShadowLooper.idleMainLooper();
        }
        Fragment tabs = home.getSupportFragmentManager().findFragmentByTag(DashboardTabsFragment.class.getName());
        // Returns the first child fragment of the requested class; the test fails if none is
        // attached.
        for (Fragment f : tabs.getChildFragmentManager().getFragments()) if (type.isInstance(f)) return f.getView();
        throw new AssertionError(type + " not shown");
    }

    private Intent openRow(View page, int count) throws Exception {
        RecyclerView list = page.findViewById(R.id.rvSearch);
        // The exact count matters: a list still holding earlier results of another size keeps the
        // wait going.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        click(list.findViewHolderForAdapterPosition(0).itemView);
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void findPeopleAndCoinsWithFiltersThenOpenProfile() throws Exception {
        signIn("anna");
        // only bob is in Berlin, knows Java and has work experience
        String[][] users = {{"bob", "Berlin", "Go,Java", "x"}, {"carl", "Berlin", "Java", ""}, {"dora", "London", "Java", "x"}, {"eve", "Berlin", "Go", "x"}};
        // Each row gives name, location, comma-separated skills, and a fourth field that, when
        // non-empty, adds one experience entry. Against berlin, java and experience, carl fails on
        // experience, dora on location and eve on skills.
        for (String[] p : users) {
            BackendServer.Account a = server.addAccount(p[0], p[0] + "@mail.test", "secret1");
            // Splitting on commas turns "Go,Java" into the two-element skills array ["Go",
            // "Java"].
            server.coins.about.put(p[0], new JSONObject().put("location", p[1]).put("skills", new JSONArray(p[2].split(","))));
            if (!p[3].isEmpty()) server.profiles.of(a).entries.get("experience").add(new JSONObject().put("id", p[0]));
        }
        for (String coin : new String[]{"bitgold", "ethsilver"}) {
            // accountType 2 makes these two accounts the coin accounts that the coin search
            // returns.
            server.addAccount(coin, coin + "@mail.test", "secret1").accountType = 2;
        }
        // Only bitgold lists an exchange, so the exchange filter later leaves it alone. bitgold
        // accepts btc and ethsilver accepts eth, so the Eth box keeps only ethsilver.
        server.coins.coins.put("bitgold", new JSONObject().put("price", new JSONObject().put("USD", "5")).put("acceptingCurrency", new JSONArray().put("btc"))
                .put("exchanges", new JSONArray().put(new JSONObject().put("name", "Binance").put("pair", "BGD/USDT"))));
        server.coins.coins.put("ethsilver", new JSONObject().put("price", new JSONObject().put("USD", "50")).put("acceptingCurrency", new JSONArray().put("eth")));

        View people = page(PeopleSearchFragment.class);
        ((EditText) people.findViewById(R.id.edCountry)).setText("berlin");
        ((EditText) people.findViewById(R.id.edSkills)).setText("java");
        ((CheckBox) people.findViewById(R.id.chkExperience)).setChecked(true);
        click(people.findViewById(R.id.btnSearch));
        Intent profile = openRow(people, 1);
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("bob", profile.getStringExtra("user_name"));

        View coins = page(CoinSearchFragment.class);
        click(coins.findViewById(R.id.btnSearch));   // no filter: every coin account
        RecyclerView found = coins.findViewById(R.id.rvSearch);
        waitFor(() -> found.getAdapter() != null && found.getAdapter().getItemCount() == 2);
        ((CheckBox) coins.findViewById(R.id.chkEth)).setChecked(true);
        click(coins.findViewById(R.id.btnSearch));
        Intent coin = openRow(coins, 1);
        assertEquals(CoinsProfileActivity.class.getName(), coin.getComponent().getClassName());
        assertEquals("ethsilver", coin.getStringExtra("user_name"));
        // by an exchange that the coin's financial details list
        ((CheckBox) coins.findViewById(R.id.chkEth)).setChecked(false);
        EditText exchange = coins.findViewById(R.id.edExchange);
        exchange.setText("Binance");
        // The exchange name is committed with the Done action before searching, as a user would
        // enter it.
        exchange.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The current adapter is kept because the previous results also had one row; only a new
        // adapter or a hidden list shows the exchange search has answered.
        RecyclerView.Adapter<?> before = found.getAdapter();
        click(coins.findViewById(R.id.btnSearch));
        waitFor(() -> found.getAdapter() != before || found.getVisibility() == View.GONE);   // new results, or "No data found"
        assertEquals(View.VISIBLE, found.getVisibility());
        assertEquals("bitgold", openRow(coins, 1).getStringExtra("user_name"));
    }

    @Test
    public void peopleSearchWithEmptyNameAsksForIt() throws Exception {
        signIn("anna");
        View people = page(PeopleSearchFragment.class);
        click(people.findViewById(R.id.btnSearch));
        // With no name and no other filter, the name field gets the enter_name error and no find
        // request reaches the server.
        assertEquals(app.getString(R.string.enter_name), ((TextView) people.findViewById(R.id.edName)).getError().toString());
        assertEquals(0, server.log.stream().filter(l -> l.startsWith("GET /Users/find")).count());
        // a search by country clears the mark
        ((EditText) people.findViewById(R.id.edCountry)).setText("berlin");
        click(people.findViewById(R.id.btnSearch));
        // A search with the country filled in goes through, and the name error is removed.
        assertNull(((TextView) people.findViewById(R.id.edName)).getError());
    }
}
