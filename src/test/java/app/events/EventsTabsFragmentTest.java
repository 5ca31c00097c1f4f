/*
 * Walks the events tab of Home through watching, liking, reminders, editing, deleting, refreshing
 * and creating events against BackendServer. event seeds an event that starts one day from now and
 * ends two days from now. row selects a tab page, waits until its list has exactly the expected
 * number of rows, lays it out and returns one row's view. listener reads the refresh listener out
 * of a SwipeRefreshLayout so the test can start a refresh without a gesture. Checks go either to
 * server state, such as likes and watchers, or to the rows and intents the screens produce.
 */
package app.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalvetro.AppTestBase;
import com.dalvetro.R;
import com.dalvetro.dashBoard.Events.activity.CreateEventActivity;
import com.dalvetro.dashBoard.activity.HomeActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.EventReminderDialog;
import standin.ArticleRoutes;
import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class EventsTabsFragmentTest extends AppTestBase {

    /** An event of the author starting in a day, as the server keeps it. */
    public static ArticleRoutes.Event event(BackendServer server, String author, String name) {
        // The 'Z' is a literal in the pattern, so the formatter's zone is set to UTC to make the
        // written times true UTC.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        ArticleRoutes.Event e = new ArticleRoutes.Event();
        e.author = author;
        e.name = name;
        e.description = name + " description";
        e.location = "Hall";
        // 86,400,000 ms is one day: the event starts now plus one day and ends now plus two days,
        // so it is upcoming.
        e.startDate = f.format(new Date(System.currentTimeMillis() + 86_400_000L));
        e.endDate = f.format(new Date(System.currentTimeMillis() + 2 * 86_400_000L));
        server.articles.events.add(e);
        return e;
    }

    private static View row(HomeActivity home, int page, int rows, int position) throws InterruptedException {
        EventsTabsFragment tabs = waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof EventsTabsFragment
                ? (EventsTabsFragment) home.getSupportFragmentManager().findFragmentById(R.id.frame_container) : null);
        ((TabLayout) tabs.requireView().findViewById(R.id.tabLayout)).getTabAt(page).select();
        RecyclerView rv = waitFor(() -> {
            View v = tabs.getChildFragmentManager().getFragments().get(page).getView();
            RecyclerView r = v == null ? null : v.findViewById(R.id.layout_rcv);
            // The list only counts as ready at exactly the expected row count, so after an action
            // the helper waits for the reloaded list rather than the old one.
            return r != null && r.getAdapter() != null && r.getAdapter().getItemCount() == rows ? r : null;
        });
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 4000);
        // Layout at 1000 by 4000 pixels creates the holders, and the row's item view is returned
        // for clicks on its parts.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void tabsFromHomeWatchLikeRemindEditDeleteRefreshCreate() throws Exception {
        signIn("anna");
        utils.PrefsHelper.saveString(app, "user_account_type", "2");   // may add events
        server.addAccount("bob", "bob@mail.test", "secret1");
        ArticleRoutes.Event bobs = event(server, "bob", "Bob Meetup");
        // The signed-in user already watches the other author's event, so the watching page has
        // exactly one row.
        bobs.watchers.add("anna");
        ArticleRoutes.Event own = event(server, "anna", "Anna Launch");
        HomeActivity home = open(HomeActivity.class, new Intent(app, HomeActivity.class));
        ((BottomNavigationView) home.findViewById(R.id.bottomNavigationMenu)).setSelectedItemId(R.id.menu_event_tabs);

        row(home, 0, 1, 0);                                   // watching: Bob's
        click(row(home, 1, 2, 0).findViewById(R.id.llLike));   // popular: Bob's, then own
        // The like is checked on the server's event, not in the row.
        waitFor(() -> bobs.likes.contains("anna"));
        click(row(home, 1, 2, 1).findViewById(R.id.btnWatching));
        waitFor(() -> own.watchers.contains("anna"));
        click(row(home, 1, 2, 0).findViewById(R.id.txtBellIcon));   // watched, no reminder yet: the bell
        assertTrue(ShadowDialog.getLatestDialog() instanceof EventReminderDialog);
        ShadowDialog.getLatestDialog().dismiss();

        click(row(home, 1, 2, 1).findViewById(R.id.txtMenu));
        // The menu of the user's own event offers Edit, which opens the create screen in edit
        // mode.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.txtEdit));
        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEquals(CreateEventActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.getBooleanExtra("isEdit", false));

        click(row(home, 1, 2, 1).findViewById(R.id.txtMenu));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.txtDelete));
        // Delete asks for confirmation first; only after OK is the event gone from the server.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.txtOk));
        waitFor(() -> !server.articles.events.contains(own));

        // A new event is added on the server after the delete, so the refreshed popular page again
        // has two rows: the other author's two events.
        event(server, "bob", "Bob Party");
        EventsTabsFragment tabs = (EventsTabsFragment) home.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        // The refresh listener is called directly, which reloads the list just as a swipe would.
        listener(tabs.getChildFragmentManager().getFragments().get(1).requireView().findViewById(R.id.swipeContainer)).onRefresh();
        row(home, 1, 2, 0);
        // an event created from the shown page reaches the others too (Recent held Bob Meetup, Anna Launch)
        click(tabs.requireView().findViewById(R.id.btnAddEvent));
        Intent create = shadowOf(home).getNextStartedActivity();
        // The event is put on the server before the result arrives, so the reload that RESULT_OK
        // triggers finds it.
        event(server, "anna", "Anna Expo");
        shadowOf(home).receiveResult(create, Activity.RESULT_OK, null);
        // Recent ends with three rows: the deleted Anna Launch has left, and Bob Party and Anna
        // Expo have joined Bob Meetup.
        row(home, 2, 3, 0);
    }

    static SwipeRefreshLayout.OnRefreshListener listener(SwipeRefreshLayout s) throws Exception {
        // SwipeRefreshLayout keeps the listener in the private field mListener with no getter, so
        // reflection with setAccessible reads it.
        java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        return (SwipeRefreshLayout.OnRefreshListener) f.get(s);
    }
}
