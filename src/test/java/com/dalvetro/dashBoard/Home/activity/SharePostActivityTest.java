/*
 * Covers sharing a feed post with a comment. A feed row's share button starts the share screen,
 * and the test opens it with that started intent, types a comment and publishes. It then checks
 * the new post, the original's share count and the feed after the result is handed back. Reusing
 * the same intent shows that a second share of one post is warned of and not published.
 */
package com.dalvetro.dashBoard.Home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvetro.AppTestBase;
import com.dalvetro.R;
import com.dalvetro.dashBoard.activity.HomeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SharePostActivityTest extends AppTestBase {

    /**
     * Opens the share screen with the intent, types the comment and presses publish; the caller
     * checks what followed.
     */
    SharePostActivity share(Intent intent, String comment) throws Exception {
        SharePostActivity a = open(SharePostActivity.class, intent);
        type(a, R.id.edtDescriptions, comment);
        click(a, R.id.btnPublish);
        return a;
    }

    @Test
    public void sharesWithCommentOnceWarnedWhenAgain() throws Exception {
        signIn("anna");
        server.addAccount("bob", "bob@mail.test", "secret1");
        JSONObject original = server.feed.addPost("bob", "hello");
        HomeActivity home = open(HomeActivity.class, new Intent(app, HomeActivity.class));
        RecyclerView feed = home.findViewById(R.id.layout_rcv);
        waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() == 1);
        // The feed is measured and laid out so the first row's holder exists.
        feed.measure(0, 0);
        feed.layout(0, 0, 1080, 1920);
        click(feed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtShare));
        Intent intent = shadowOf(home).getNextStartedActivity();
        SharePostActivity a = share(intent, "worth reading");
        waitFor(a::isFinishing);
        assertEquals(app.getString(R.string.share_post_success), toast());
        // The share screen shows the original post's text.
        assertEquals("hello", ((TextView) a.findViewById(R.id.tvDescriptions)).getText().toString());
        // The new share is first in the server's post list, with the comment as content and the
        // original's id as sharedId.
        JSONObject shared = server.feed.posts.get(0);
        assertEquals("worth reading", shared.getString("content"));
        assertEquals(original.getString("id"), shared.getString("sharedId"));
        assertEquals(1, original.getInt("shares"));
        // The share screen's own result code and data are handed back to home, which then lists
        // two posts.
        shadowOf(home).receiveResult(intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        waitFor(() -> feed.getAdapter().getItemCount() == 2);
        // a second share is warned of and not published
        SharePostActivity again = share(intent, "again");
        assertTrue(toastShown("This post already been shared "));
        Thread.sleep(300);   // time for a publish request, were one sent
        // The screen stays open and the server still holds only two posts.
        assertFalse(again.isFinishing());
        assertEquals(2, server.feed.posts.size());
    }
}
