/*
 * Checks the conversation list, the user search it opens and leaving the messenger. carl's and
 * bob's messages give two conversations, and bob's, being the latest, comes first. The search for
 * "b" finds bob and bella, and bella is in closedInbox, so tapping her only shows a toast. The
 * second test holds back the answer for an older query to check that only the latest query's users
 * stay on screen.
 */
package com.dalvetro.dashBoard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvetro.AppTestBase;
import com.dalvetro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MessangerActivityTest extends AppTestBase {

    /**
     * A 480x800 layout creates view holders for the visible rows; the same list is returned so
     * calls can be chained.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    @Test
    public void conversationsOpenChatAndFindUserToMessage() throws Exception {
        signIn("anna");
        server.addAccount("bob", "bob@mail.test", "secret1");
        server.addAccount("bella", "bella@mail.test", "secret1");
        server.addAccount("carl", "carl@mail.test", "secret1");
        server.chat.closedInbox.add("bella");
        server.chat.send("carl", "anna", "hi");
        server.chat.send("bob", "anna", "hello");   // the latest: bob's conversation comes first
        MessangerActivity m = open(MessangerActivity.class, new Intent(app, MessangerActivity.class));
        RecyclerView chats = m.findViewById(R.id.layout_rcv);
        // Only two rows: bella has no conversation.
        waitFor(() -> chats.getAdapter() != null && chats.getAdapter().getItemCount() == 2);
        View row = laidOut(chats).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("@bob", ((TextView) row.findViewById(R.id.txtUserName)).getText().toString());
        click(row);
        Intent chat = shadowOf(m).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The row passes the user as JSON in "user_object", holding the username.
        assertTrue(chat.getStringExtra("user_object").contains("\"username\":\"bob\""));

        click(m, R.id.btnSearchUser);
        Intent next = shadowOf(m).getNextStartedActivity();
        assertEquals(SearchUserActivity.class.getName(), next.getComponent().getClassName());
        SearchUserActivity s = open(SearchUserActivity.class, next);
        ((SearchView) s.findViewById(R.id.searchView)).setQuery("b", false);
        RecyclerView found = s.findViewById(R.id.rvSearch);
        // bob sits at position 0 and bella at 1.
        waitFor(() -> found.getAdapter() != null && found.getAdapter().getItemCount() == 2);
        click(laidOut(found).findViewHolderForAdapterPosition(1).itemView);   // bella takes no messages
        assertEquals(app.getString(R.string.not_allowe_private_message), toast());
        click(found.findViewHolderForAdapterPosition(0).itemView);
        Intent open = shadowOf(s).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getStringExtra("user_object").contains("\"username\":\"bob\""));
        // back returns to the screen that opened the messenger, starting no other Home
        click(m, R.id.imgBack);
        assertTrue(m.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(m).getResultCode());
        assertNull(shadowOf(m).getNextStartedActivity());
    }

    @Test
    public void searchShowsTheUsersOfTheLatestQuery() throws Exception {
        signIn("anna");
        server.addAccount("bob", "bob@mail.test", "secret1");
        server.addAccount("bella", "bella@mail.test", "secret1");
        answerLate("/find/b/");   // the answer for "b" comes after the answer for "bo"
        SearchUserActivity s = open(SearchUserActivity.class, new Intent(app, SearchUserActivity.class));
        ((SearchView) s.findViewById(R.id.searchView)).setQuery("b", false);
        ((SearchView) s.findViewById(R.id.searchView)).setQuery("bo", false);
        RecyclerView found = s.findViewById(R.id.rvSearch);
        // The "bo" answer holds only bob, so a count of 1 means the newer query has been shown.
        waitFor(() -> found.getAdapter() != null && found.getAdapter().getItemCount() == 1);
        // Sleeping and idling the main looper gives the late "b" answer time to arrive and be
        // handled; a count of 2 would mean it replaced the newer result.
        Thread.sleep(2000);
        ShadowLooper.idleMainLooper();
        assertEquals(1, found.getAdapter().getItemCount());
    }

    @Test
    public void noConversationsShowsEmptyView() throws Exception {
        signIn("anna");
        MessangerActivity m = open(MessangerActivity.class, new Intent(app, MessangerActivity.class));
        // With no conversations, tvNodataFound becomes visible once the load finishes.
        waitFor(() -> m.findViewById(R.id.tvNodataFound).getVisibility() == View.VISIBLE);
    }
}
