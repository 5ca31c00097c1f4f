/*
 * Exercises event creation and editing. The screen is reached from the home events tab or by a
 * direct intent. The tests fill the text fields, then set start and end through the date picker
 * and the time picker that follows it. They check the server's stored event, the toasts and the
 * activity's result. The pickers are dialog fragments from a date-time library: pick() drives them
 * by fragment tag, and setTime() reaches the time dialog's listener by reflection.
 */
package com.dalvetro.dashBoard.Events.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;

import com.dalvetro.AppTestBase;
import com.dalvetro.R;
import com.dalvetro.dashBoard.activity.HomeActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.events.EventsTabsFragmentTest;
import feed.FeedItem;
import standin.ArticleRoutes;
import utils.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class CreateEventActivityTest extends AppTestBase {

    /** Picks a date and then a time in the two pickers the field opens. */
    /** Sets the time as a user would on the clock face, whose dialog hands it to its listener. */
    static void setTime(TimePickerDialog picker, int hour, int minute) throws Exception {
        // Reads the dialog's listener from its private field by name; without a field called
        // mCallback this throws NoSuchFieldException.
        java.lang.reflect.Field f = TimePickerDialog.class.getDeclaredField("mCallback");
        f.setAccessible(true);
        ((TimePickerDialog.OnTimeSetListener) f.get(picker)).onTimeSet(picker, hour, minute, 0);
    }

    /**
     * Clicks the field, selects the calendar's day in the date dialog found by its tag and
     * notifies its listener, which opens the time dialog. Idling the main looper lets that dialog
     * be added before the fragments are scanned.
     */
    private static void pick(CreateEventActivity a, int field, Calendar when) throws Exception {
        click(a, field);
        ((DatePickerDialog) a.getSupportFragmentManager().findFragmentByTag("Datepickerdialog"))
                .onDayOfMonthSelected(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
        ((DatePickerDialog) a.getSupportFragmentManager().findFragmentByTag("Datepickerdialog")).notifyOnDateListener();
        ShadowLooper.idleMainLooper();
        // The last TimePickerDialog among the fragments is kept; if none opened, setTime fails on
        // null.
        TimePickerDialog time = null;
        for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments())
            if (f instanceof TimePickerDialog) time = (TimePickerDialog) f;
        setTime(time, when.get(Calendar.HOUR_OF_DAY), when.get(Calendar.MINUTE));
    }

    /**
     * Fills only the text fields; dates are set separately through pick.
     */
    private static void fill(CreateEventActivity a) {
        type(a, R.id.edEvenetName, "Launch Party");
        type(a, R.id.edLocation, "Hall");
        type(a, R.id.edDescription, "Come along");
    }

    @Test
    public void createFromEventsTabWithDatesAndCategories() throws Exception {
        signIn("anna");
        PrefsHelper.saveString(app, "user_account_type", "2");
        HomeActivity home = open(HomeActivity.class, new Intent(app, HomeActivity.class));
        ((BottomNavigationView) home.findViewById(R.id.bottomNavigationMenu)).setSelectedItemId(R.id.menu_event_tabs);
        click(waitFor(() -> home.<android.view.View>findViewById(R.id.btnAddEvent)));
        // The create screen is opened with the very intent the add button started, so its extras
        // are those of a real launch.
        CreateEventActivity a = open(CreateEventActivity.class, shadowOf(home).getNextStartedActivity());
        Spinner categories = a.findViewById(R.id.spinnerTimezone);
        // Waits until the spinner's adapter holds three entries, so loading has finished before
        // the form is filled.
        waitFor(() -> categories.getAdapter() != null && categories.getAdapter().getCount() == 3);

        fill(a);
        // Start is two days ahead at hour 10 and end the same day at hour 12, so the end comes two
        // hours after the start.
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, 2);
        start.set(Calendar.HOUR_OF_DAY, 10);
        Calendar end = (Calendar) start.clone();
        end.set(Calendar.HOUR_OF_DAY, 12);
        pick(a, R.id.rlStartDt, start);
        pick(a, R.id.rlEndDt, end);
        click(a, R.id.btnSave);
        ArticleRoutes.Event e = waitFor(() -> server.articles.events.isEmpty() ? null : server.articles.events.get(0));
        assertEquals("Launch Party", e.name);
        // The stored dates are compared as strings.
        assertTrue(e.endDate.compareTo(e.startDate) > 0);
        waitFor(a::isFinishing);
        // A successful save finishes the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void editSavesChangesAndEndBeforeStartIsRefused() throws Exception {
        signIn("anna");
        // The seeded event is copied into a FeedItem and passed as JSON in "event_object", with
        // "isEdit" set, to open the screen in edit mode.
        ArticleRoutes.Event e = EventsTabsFragmentTest.event(server, "anna", "Old Name");
        FeedItem item = new FeedItem();
        item.id = e.id;
        item.event.name = e.name;
        item.event.location = e.location;
        item.event.description = e.description;
        item.event.startDate = e.startDate;
        item.event.endDate = e.endDate;
        CreateEventActivity a = open(CreateEventActivity.class, new Intent(app, CreateEventActivity.class)
                .putExtra("isEdit", true).putExtra("event_object", new Gson().toJson(item)));
        Calendar late = Calendar.getInstance();
        late.add(Calendar.DAY_OF_MONTH, 5);
        // Only the start moves, to five days ahead, and the test expects the save to be refused
        // with the invalid-date toast.
        pick(a, R.id.rlStartDt, late);
        click(a, R.id.btnSave);
        assertEquals(a.getString(R.string.select_event_valid_date), toast());

        // An end one day after the new start makes the range valid, so the renamed event saves and
        // the screen closes.
        late.add(Calendar.DAY_OF_MONTH, 1);
        pick(a, R.id.rlEndDt, late);
        type(a, R.id.edEvenetName, "New Name");
        click(a, R.id.btnSave);
        waitFor(() -> "New Name".equals(e.name) && a.isFinishing());
    }

    @Test
    public void emptyNameIsRefused() throws Exception {
        signIn("anna");
        CreateEventActivity a = open(CreateEventActivity.class, new Intent(app, CreateEventActivity.class));
        // Saving an empty form shows the name toast and sends nothing to the server.
        click(a, R.id.btnSave);
        assertEquals(a.getString(R.string.enter_event_name), toast());
        assertTrue(server.articles.events.isEmpty());
    }
}
