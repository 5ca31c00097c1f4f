/*
 * Checks mentions in both directions. In the feed, a post's @[Name](id) mentions become clickable
 * spans that open CoinsProfileActivity, IcoProfileActivity or UserProfileActivity by the account's
 * accountType, passing the id as "user_name". In WritePostActivity, typing after "@" suggests
 * matching users; a picked one is shown as "@Name " and published as @[Name](username). The last
 * test holds back an older query's answer to check that suggestions follow the latest typing.
 */
package com.dalvetro.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvetro.AppTestBase;
import com.dalvetro.R;
import com.dalvetro.dashBoard.CoinsProfile.activity.CoinsProfileActivity;
import com.dalvetro.dashBoard.Home.activity.WritePostActivity;
import com.dalvetro.dashBoard.IcoProfile.activity.IcoProfileActivity;
import com.dalvetro.dashBoard.UserProfile.activity.UserProfileActivity;
import com.dalvetro.dashBoard.activity.HomeActivity;

import app.model2.UserProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SocialMentionTest extends AppTestBase {

    @Test
    public void mentionOpensProfileByAccountType() throws Exception {
        signIn("anna");
        // accountType 2 maps to CoinsProfileActivity, 1 to IcoProfileActivity, and the default to
        // UserProfileActivity, as the screens array below expects.
        server.addAccount("coinco", "c@mail.test", "secret1").accountType = 2;
        server.addAccount("firm", "f@mail.test", "secret1").accountType = 1;
        server.addAccount("bob", "b@mail.test", "secret1");
        server.addAccount("bo", "o@mail.test", "secret1");
        // bo's mention follows bob's, whose id starts with it
        server.feed.addPost("bob", "hi @[Coin](coinco) @[Firm](firm) @[Bob](bob) @[Bo](bo)");
        HomeActivity home = open(HomeActivity.class, new Intent(app, HomeActivity.class));
        RecyclerView feed = home.findViewById(R.id.layout_rcv);
        waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() == 1);
        feed.measure(0, 0);
        // A 1080x1920 layout creates the holder for the single post.
        feed.layout(0, 0, 1080, 1920);
        TextView text = feed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvDescriptions);
        // The loop relies on the spans coming back in the mentions' order in the text.
        ClickableSpan[] spans = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        String[] screens = {CoinsProfileActivity.class.getName(), IcoProfileActivity.class.getName(), UserProfileActivity.class.getName(), UserProfileActivity.class.getName()};
        String[] names = {"coinco", "firm", "bob", "bo"};
        shadowOf(home).clearNextStartedActivities();   // Home's own permission request
        for (int i = 0; i < names.length; i++) {
            spans[i].onClick(text);
            // waitFor returns the started intent once one appears.
            Intent next = waitFor(() -> shadowOf(home).getNextStartedActivity());
            assertEquals(screens[i], next.getComponent().getClassName());
            assertEquals(names[i], next.getStringExtra("user_name"));
        }
    }

    @Test
    public void typingSuggestsUsersAndPickedMentionIsSent() throws Exception {
        signIn("anna");
        server.addAccount("bob", "b@mail.test", "secret1").name = "Bob";
        WritePostActivity write = open(WritePostActivity.class, new Intent(app, WritePostActivity.class));
        SocialMentionAutoComplete box = write.findViewById(R.id.edtDescriptions);
        box.requestFocus();
        box.setText("hi @b");
        box.setSelection(box.length());
        // Appending "o" after placing the cursor triggers the lookup for "bo", the request checked
        // at the end.
        box.append("o");
        waitFor(box::isPopupShowing);
        assertEquals(1, box.getAdapter().getCount());
        box.setListSelection(0);
        box.performCompletion();
        // Completion replaces "@bo" with the display name and a trailing space.
        assertEquals("hi @Bob ", box.getText().toString());
        // a second mention whose name starts with the first one's
        server.addAccount("bobby", "y@mail.test", "secret1").name = "Bobby";
        box.append("@bob");
        box.append("b");
        // The query is now "bobb", so only bobby matches.
        waitFor(() -> box.isPopupShowing() && box.getAdapter().getCount() == 1 && ((UserProfile) box.getAdapter().getItem(0)).username.equals("bobby"));
        box.setListSelection(0);
        box.performCompletion();
        assertEquals("hi @Bob @Bobby ", box.getText().toString());
        click(write, R.id.btnPublish);
        waitFor(() -> !server.feed.posts.isEmpty());
        // Published text stores each mention as @[Name](username).
        assertEquals("hi @[Bob](bob) @[Bobby](bobby)", server.feed.posts.get(0).getString("content").trim());
        assertTrue(server.log.contains("GET /Users/find/bo/true"));
    }

    @Test
    public void suggestionsAreTheLatestTypingsUsers() throws Exception {
        signIn("anna");
        server.addAccount("bob", "b@mail.test", "secret1").name = "Bob";
        server.addAccount("bobby", "y@mail.test", "secret1").name = "Bobby";
        answerLate("/find/bo/");   // the answer for "bo" comes after the answer for "bobb"
        WritePostActivity write = open(WritePostActivity.class, new Intent(app, WritePostActivity.class));
        SocialMentionAutoComplete box = write.findViewById(R.id.edtDescriptions);
        box.requestFocus();
        // Typing goes "@b", then "bo", then "bobb"; the "bo" answer is the one held back.
        box.setText("@b");
        box.setSelection(box.length());
        box.append("o");
        box.append("bb");
        waitFor(box::isPopupShowing);
        // Sleeping and idling lets the late "bo" answer, which would list both users, arrive and
        // be handled.
        Thread.sleep(2000);
        ShadowLooper.idleMainLooper();
        // One suggestion, bobby, means the stale answer did not replace the newer one.
        assertEquals(1, box.getAdapter().getCount());
        assertEquals("bobby", ((UserProfile) box.getAdapter().getItem(0)).username);
    }
}
