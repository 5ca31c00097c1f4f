/*
 * Walks a post from the home feed into its detail screen and back. Posts and comments are seeded
 * on the server, and the detail is opened from a feed row or by a "post_object" id. The tests
 * like, comment, reply, edit and delete, and check both the list and the server's stored JSON.
 * row() forces a measured layout so rows exist to click, and dialogMessage() reads the latest
 * dialog. Blocked and missing posts end in a dialog or a toast, and a comment on a post that did
 * not load is not sent.
 */
package com.dalvetro.dashBoard.Home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvetro.AppTestBase;
import com.dalvetro.R;
import com.dalvetro.dashBoard.activity.HomeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PostDetailActivityTest extends AppTestBase {

    /**
     * Measures exactly at 1080 by 1920, lays the list out and drains the main looper so the holder
     * at position is bound. If that position has no holder, it throws on null.
     */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void detailLikesAndEditsCommentsAndFeedRowRefreshes() throws Exception {
        signIn("anna");
        server.addAccount("bob", "bob@mail.test", "secret1").name = "Bob";
        JSONObject post = server.feed.addPost("bob", "hello");
        JSONObject bobs = server.feed.addComment(post.getString("id"), "bob", "first");
        HomeActivity home = open(HomeActivity.class, new Intent(app, HomeActivity.class));
        RecyclerView feed = home.findViewById(R.id.layout_rcv);
        waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() == 1);
        // Clicking the row starts the detail screen; its intent is kept to hand a result back to
        // home at the end.
        click(row(feed, 0));
        Intent detailIntent = shadowOf(home).getNextStartedActivity();
        PostDetailActivity detail = open(PostDetailActivity.class, detailIntent);
        RecyclerView comments = detail.findViewById(R.id.rvCommentsList);
        waitFor(() -> comments.getAdapter() != null && comments.getAdapter().getItemCount() == 1);
        assertEquals("hello", text(detail.getWindow().getDecorView(), R.id.txtDesc));
        // like the post, like and reply to bob's comment
        click(detail, R.id.tvLikeUser);
        // The like count label reads 1 once the like has been answered.
        waitFor(() -> "1".equals(text(detail.getWindow().getDecorView(), R.id.tvLikeCount)));
        click(row(comments, 0).findViewById(R.id.txtCommentLike));
        // Comment likes are stored in the likes array of that comment's JSON on the server.
        waitFor(() -> bobs.optJSONArray("likes").length() == 1);
        EditText box = detail.findViewById(R.id.edtAddComment);
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);   // an empty comment is not sent
        assertEquals("Please enter comment.", toast());
        click(row(comments, 0).findViewById(R.id.txtCommentReply));
        box.append("hi");   // after the reply's mention
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> comments.getAdapter().getItemCount() == 2);
        // The reply is stored in markup form, with the display name in brackets and the username
        // in parentheses, followed by the typed text.
        assertEquals("@[Bob](bob) hi", server.feed.comments.get(1).getString("content"));
        // the own comment's menu: cancel closes it; then edit, then delete
        click(row(comments, 1).findViewById(R.id.txtMenu));
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        click(sheet.findViewById(R.id.txtCancel));
        assertFalse(sheet.isShowing());
        click(row(comments, 1).findViewById(R.id.txtMenu));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.txtEdit));
        // The edit box shows the mention as plain @Name, so the shown text differs from the stored
        // markup.
        assertEquals("@Bob hi", box.getText().toString());
        box.setText("changed");
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> "changed".equals(server.feed.comments.get(1).optString("content")));
        click(row(comments, 1).findViewById(R.id.txtMenu));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.txtDelete));
        // Delete asks for confirmation in a second dialog before the comment is removed.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.txtOk));
        waitFor(() -> comments.getAdapter().getItemCount() == 1);
        assertEquals(1, server.feed.comments.size());
        // the feed row is fetched again on return
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        shadowOf(home).receiveResult(detailIntent, Activity.RESULT_OK, null);
        waitFor(() -> "1".equals(text(row(feed, 0), R.id.tvLikeCount)));
    }

    @Test
    public void blockedEitherWayClosesWithDialog() throws Exception {
        signIn("anna");
        server.addAccount("bob", "bob@mail.test", "secret1");
        String id = server.feed.addPost("bob", "hello").getString("id");
        server.feed.block("bob", "anna");
        PostDetailActivity detail = open(PostDetailActivity.class, new Intent(app, PostDetailActivity.class).putExtra("post_object", id));
        // A block by the other user and a block by the viewer each show their own message,
        // formatted with "post" as the kind of item.
        waitFor(() -> dialogMessage().equals(app.getString(R.string.block_post_article_other, "post")));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnOk));
        // Pressing OK on the block dialog finishes the screen.
        assertTrue(detail.isFinishing());
        server.feed.block("anna", "bob");
        open(PostDetailActivity.class, new Intent(app, PostDetailActivity.class).putExtra("post_object", id));
        waitFor(() -> dialogMessage().equals(app.getString(R.string.block_post_article_me, "post")));
    }

    @Test
    public void aCommentOnAPostThatDidNotLoadIsNotSent() throws Exception {
        signIn("anna");
        PostDetailActivity detail = open(PostDetailActivity.class, new Intent(app, PostDetailActivity.class).putExtra("post_object", "gone"));
        // An unknown id shows the not-found toast as the screen opens.
        assertEquals("Post not found.", toast());
        EditText box = detail.findViewById(R.id.edtAddComment);
        box.setText("hi");
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Draining the looper lets any send run before the request log is checked.
        ShadowLooper.idleMainLooper();
        assertFalse(server.log.contains("POST /Comments"));
    }

    /** The message of the latest dialog; "" while that is one without a message (the loading one). */
    private static String dialogMessage() {
        TextView message = ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(R.id.txtMessage);
        return message == null ? "" : message.getText().toString();
    }
}
