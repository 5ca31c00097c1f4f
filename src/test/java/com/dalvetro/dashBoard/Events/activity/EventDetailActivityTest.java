/*
 * Covers the event detail screen, opened by an id extra or by a view link. Each test first waits
 * for the event name to show. The first drives watch, like, comment, reply, reminder and share,
 * and checks each on the server's event record. Actions are asynchronous, so checks poll with
 * waitFor. The second test checks that a blank comment is refused and that an unknown id closes
 * the screen.
 */
package com.dalvetro.dashBoard.Events.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvetro.AppTestBase;
import com.dalvetro.R;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.events.EventsTabsFragmentTest;
import standin.ArticleRoutes;

@RunWith(RobolectricTestRunner.class)
public class EventDetailActivityTest extends AppTestBase {

    @Test
    public void readWatchLikeCommentReplyRemindAndShare() throws Exception {
        signIn("anna");
        server.addAccount("bob", "bob@mail.test", "secret1");
        ArticleRoutes.Event e = EventsTabsFragmentTest.event(server, "bob", "Bob Meetup");
        // Here "event_object" carries only the event id, not a serialized event.
        EventDetailActivity a = open(EventDetailActivity.class, new Intent(app, EventDetailActivity.class).putExtra("event_object", e.id));
        waitFor(() -> "Bob Meetup".equals(((TextView) a.findViewById(R.id.txtEventName)).getText().toString()));

        click(a, R.id.btnWatching);
        waitFor(() -> e.watchers.contains("anna"));
        click(a.findViewById(R.id.tvLikeUser));
        waitFor(() -> e.likes.contains("anna"));

        RecyclerView comments = a.findViewById(R.id.rvCommentsList);
        waitFor(() -> comments.getAdapter() != null);   // the comments have loaded before one is written
        EditText box = a.findViewById(R.id.edtAddComment);
        box.setText("See you there");
        // A comment is sent by the keyboard's done action on the box, not by a button.
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> comments.getAdapter() != null && comments.getAdapter().getItemCount() == 1);
        assertEquals("See you there", server.articles.comments.get(0).content);
        comments.measure(0, 0);
        comments.layout(0, 0, 1000, 2000);
        // The list is laid out by hand so the first holder exists; reply puts the comment author's
        // name into the box.
        click(comments.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtCommentReply));
        assertTrue(box.getText().toString().contains("anna"));

        waitFor(() -> a.findViewById(R.id.txtBellIcon).isShown());
        // A reminder is a time later today: wait out the day's last minutes rather than fail in them.
        while (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) == 23 && Calendar.getInstance().get(Calendar.MINUTE) >= 50) {
            // Sleeps in one-second steps until the hour rolls over, which is at most ten minutes.
            Thread.sleep(1000);
        }
        click(a, R.id.txtBellIcon);
        Dialog reminder = ShadowDialog.getLatestDialog();
        click(reminder.findViewById(R.id.txtDate));
        // The reminder's time picker is found under the tag string "Datepickerdialog".
        TimePickerDialog picker = (TimePickerDialog) a.getSupportFragmentManager().findFragmentByTag("Datepickerdialog");
        Calendar later = Calendar.getInstance();
        // Five minutes ahead; the guard above keeps this within today, for example 23:49 becomes
        // 23:54.
        later.add(Calendar.MINUTE, 5);
        CreateEventActivityTest.setTime(picker, later.get(Calendar.HOUR_OF_DAY), later.get(Calendar.MINUTE));
        click(reminder.findViewById(R.id.txtSave));
        // The saved reminder is keyed by the viewer's username, and the notification row then
        // shows.
        waitFor(() -> e.reminders.containsKey("anna") && a.findViewById(R.id.llNotification).isShown());

        click(a.findViewById(R.id.txtShare));
        Dialog share = ShadowDialog.getLatestDialog();
        ((EditText) share.findViewById(R.id.edDescription)).setText("Join me");
        click(share.findViewById(R.id.txtSave));
        // The event's share count is 1 after this single share.
        waitFor(() -> e.shares == 1);
    }

    @Test
    public void deepLinkOpensEventBlankCommentIsRefusedMissingEventCloses() throws Exception {
        signIn("anna");
        ArticleRoutes.Event e = EventsTabsFragmentTest.event(server, "anna", "Anna Launch");
        // A view intent with the event path and id opens the same screen, which reads the id from
        // the URI.
        EventDetailActivity link = open(EventDetailActivity.class, new Intent(Intent.ACTION_VIEW,
                android.net.Uri.parse("https://beta.platform.example/event/" + e.id)));
        waitFor(() -> "Anna Launch".equals(((TextView) link.findViewById(R.id.txtEventName)).getText().toString()));
        ((EditText) link.findViewById(R.id.edtAddComment)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Please enter comment.", toast());
        assertTrue(server.articles.comments.isEmpty());
        // An id the server does not know makes the screen finish.
        EventDetailActivity a = open(EventDetailActivity.class, new Intent(app, EventDetailActivity.class).putExtra("event_object", "nope"));
        waitFor(a::isFinishing);
    }
}
