/*
 * Drives the home feed screen under Robolectric against the test server from AppTestBase. Each
 * test signs a user in, seeds accounts and posts on the server, and opens HomeActivity through
 * feed(). It then lays out a row with row() to reach its views, and reads them with text().
 * Results are checked both on screen and in the server's stored posts and comments.
 */
package feed.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalvetro.AppTestBase;
import com.dalvetro.R;
import com.dalvetro.dashBoard.activity.HomeActivity;

import org.json.JSONObject;
import org.junit.Test;
import android.content.ClipboardManager;
import android.view.MenuItem;
import android.widget.PopupMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import com.dalvetro.dashBoard.Home.activity.PromotePostActivity;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import com.dalvetro.dashBoard.Home.activity.PostDetailActivity;
import com.dalvetro.dashBoard.activity.ImageZoomActivity;
import static org.robolectric.Shadows.shadowOf;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest extends AppTestBase {

    HomeActivity home;

    /** Home opened by a signed-in user; the feed list once its first page is shown. */
    RecyclerView feed(int rows) throws Exception {
        // The rows argument must equal the item count of the first page the feed shows, or the
        // wait is not met; with twelve seeded posts that is 10.
        home = open(HomeActivity.class, new Intent(app, HomeActivity.class));
        RecyclerView list = home.findViewById(R.id.layout_rcv);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        return list;
    }

    /** The row's view after layout. */
    static View row(RecyclerView list, int position) {
        // A fixed 1080 by 1920 size is measured and laid out because a RecyclerView with no size
        // binds no rows, and the holder lookup below would give null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.scrollToPosition(position);
        // The scroll and the rebinding it posts run before the lookup; each call binds again, so
        // tests call row() anew after each change.
        ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void feedListsPagesAndRefreshes() throws Exception {
        signIn("anna");
        server.addAccount("bob", "bob@mail.test", "secret1");
        for (int i = 0; i < 12; i++) server.feed.addPost("bob", "post " + i);
        // Twelve posts are seeded but the first page holds ten, so the last two appear only
        // through the page request the scroll below triggers.
        RecyclerView list = feed(10);
        assertEquals(View.GONE, home.findViewById(R.id.tvNodataFound).getVisibility());
        // scrolling to the end asks for the next page, after the last post shown
        row(list, 9);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        // pull to refresh shows a new post first
        server.feed.addPost("bob", "fresh");
        SwipeRefreshLayout swipe = home.findViewById(R.id.swipeContainer);
        // The private mListener field is read and its listener called directly, which runs the
        // screen's refresh handler without a swipe gesture.
        java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
        // Refresh reloads from the first page, so 13 posts on the server give 10 rows again rather
        // than 13.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("fresh", text(row(list, 0), R.id.tvDescriptions));
    }

    @Test
    public void emptyFeedSaysSo() throws Exception {
        signIn("anna");
        feed(0);
        waitFor(() -> home.findViewById(R.id.tvNodataFound).getVisibility() == View.VISIBLE);
    }

    @Test
    public void likesCommentsAndReplies() throws Exception {
        signIn("anna");
        // The display name set here is what the reply box mentions, while the stored comment
        // markup pairs it with the account's user name.
        server.addAccount("bob", "bob@mail.test", "secret1").name = "Bob";
        JSONObject post = server.feed.addPost("bob", "hello");
        JSONObject comment = server.feed.addComment(post.getString("id"), "bob", "first");
        RecyclerView list = feed(1);
        // Each click on the like control flips the signed-in user's like; after the first, the
        // post's likes array on the server holds just that user.
        click(row(list, 0).findViewById(R.id.tvLikeUser));
        waitFor(() -> "1".equals(text(row(list, 0), R.id.tvLikeCount)));
        assertEquals("[\"anna\"]", post.getJSONArray("likes").toString());
        click(row(list, 0).findViewById(R.id.tvLikeUser));   // unlike, like again
        waitFor(() -> "0".equals(text(row(list, 0), R.id.tvLikeCount)));
        click(row(list, 0).findViewById(R.id.tvLikeUser));
        waitFor(() -> "1".equals(text(row(list, 0), R.id.tvLikeCount)));
        click(row(list, 0).findViewById(R.id.txtCommentLike));
        waitFor(() -> "1".equals(text(row(list, 0), R.id.txtCommentLikeCount)));
        assertEquals("[\"anna\"]", comment.getJSONArray("likes").toString());
        assertEquals("1", text(row(list, 0), R.id.tvLikeCount));
        // reply: the box gets the mention, the comment goes out with its markup
        click(row(list, 0).findViewById(R.id.txtCommentReply));
        EditText box = row(list, 0).findViewById(R.id.edtAddComment);
        assertEquals("@Bob ", box.getText().toString());
        box.append("thanks");
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The row shows the mention by user name, while the server stores markup with both names;
        // the reply is comment index 1.
        waitFor(() -> "@bob thanks".equals(text(row(list, 0), R.id.txtCommentMsg)));
        assertEquals("@[Bob](bob) thanks", server.feed.comments.get(1).getString("content"));
        // an empty comment is refused before it is sent
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Please enter comment.", toast());
        assertEquals(2, server.feed.comments.size());
    }

    @Test
    public void rowsOpenDetailProfileOriginalLinkAndImage() throws Exception {
        signIn("anna");
        server.addAccount("bob", "bob@mail.test", "secret1");
        JSONObject original = server.feed.addPost("bob", "photo").put("image", new JSONObject().put("path", "/uploads/x.jpg").put("thumbnailPath", "/uploads/x.jpg"));
        server.feed.addPost("anna", "look").put("type", 2).put("sharedId", original.getString("id"));
        server.feed.addPost("bob", "news").put("type", 3).put("link", new JSONObject().put("url", "https://news.test/a")
                .put("title", "A").put("description", "").put("thumbnailPath", "").put("publishedDate", ""));
        server.feed.addPost("bob", "read").put("type", 6).put("link", new JSONObject().put("url", "/article/bob/my-story")
                .put("title", "B").put("description", "").put("thumbnailPath", "").put("publishedDate", "2024-01-02T03:04:05Z"));
        // Rows come newest first, the reverse of seeding: 0 the article link, 1 the outside link,
        // 2 the share, 3 the photo post.
        RecyclerView list = feed(4);
        click(row(list, 0).findViewById(R.id.llArticleLink));
        // An article link opens inside the app with the part of its url after the article prefix
        // as the extra.
        assertEquals("bob/my-story", shadowOf(home).getNextStartedActivity().getStringExtra("article_object"));
        // The published timestamp is shown as two-digit day, short month and year, joined to the
        // title by a dash.
        assertEquals("02 Jan 2024 - B", text(row(list, 0), R.id.txtArticleTitle));
        assertEquals("A", text(row(list, 1), R.id.txtArticleTitle));   // no date: no 1970 prefix
        click(row(list, 1).findViewById(R.id.llArticleLink));
        // A non-article link is started as an intent whose data is the url itself.
        assertEquals("https://news.test/a", shadowOf(home).getNextStartedActivity().getDataString());
        click(row(list, 2).findViewById(R.id.llShared));
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The shared block opens the original post, not the share, by the original's id.
        assertEquals(original.getString("id"), detail.getStringExtra("post_object"));
        click(row(list, 2).findViewById(R.id.llSharedUser));
        assertEquals("bob", shadowOf(home).getNextStartedActivity().getStringExtra("user_name"));
        click(row(list, 3));
        assertEquals(original.getString("id"), shadowOf(home).getNextStartedActivity().getStringExtra("post_object"));
        click(row(list, 3).findViewById(R.id.lluser));
        assertEquals("bob", shadowOf(home).getNextStartedActivity().getStringExtra("user_name"));
        click(row(list, 3).findViewById(R.id.imgBackground));
        Intent zoom = shadowOf(home).getNextStartedActivity();
        assertEquals(ImageZoomActivity.class.getName(), zoom.getComponent().getClassName());
        assertEquals("/uploads/x.jpg", zoom.getStringExtra("image_url"));
    }

    /** Picks an item of the row's post menu; whether the menu offered it. */
    boolean menu(RecyclerView list, int position, int item) {
        click(row(list, position).findViewById(R.id.txtMenu));
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The item id must be in the menu, or findItem gives null and the next line throws; hidden
        // items are left unclicked, so false means nothing ran.
        MenuItem choice = popup.getMenu().findItem(item);
        if (choice.isVisible()) shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(choice);
        ShadowLooper.idleMainLooper();
        return choice.isVisible();
    }

    @Test
    public void postMenuDeletesPromotesReportsAndCopies() throws Exception {
        signIn("anna");
        server.addAccount("bob", "bob@mail.test", "secret1");
        JSONObject other = server.feed.addPost("bob", "theirs");
        JSONObject own = server.feed.addPost("anna", "mine");
        // Row 0 is the signed-in user's own newer post and row 1 the other account's post.
        RecyclerView list = feed(2);
        // An own post offers promote but not report; another account's post offers report but not
        // delete.
        assertFalse(menu(list, 0, R.id.menuReportPost));
        assertTrue(menu(list, 0, R.id.menuPromotePost));
        Intent promote = shadowOf(home).getNextStartedActivity();
        assertEquals(PromotePostActivity.class.getName(), promote.getComponent().getClassName());
        assertEquals(own.getString("id"), promote.getStringExtra("post_object"));
        assertFalse(menu(list, 1, R.id.menuDeletePost));
        assertTrue(menu(list, 1, R.id.menuReportPost));
        assertEquals(other.getString("id"), shadowOf(home).getNextStartedActivity().getStringExtra("post_id"));
        // Clearing the started activities makes the null check below see only what copying
        // started.
        shadowOf(home).clearNextStartedActivities();
        assertTrue(menu(list, 1, R.id.menuDirectLink));
        ClipboardManager clip = (ClipboardManager) app.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("https://www.social.example/post/" + other.getString("id"), clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertNull(shadowOf(home).getNextStartedActivity());   // copying leaves the user on the feed
        // delete asks first; cancelling keeps the post
        menu(list, 0, R.id.menuDeletePost);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.txtCancel));
        menu(list, 0, R.id.menuDeletePost);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.txtOk));
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(java.util.List.of(other), server.feed.posts);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
