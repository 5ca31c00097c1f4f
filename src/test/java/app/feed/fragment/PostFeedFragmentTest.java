/*
 * Opens another user's profile, finds the posts tab's list and taps the like button of the post's
 * preview comment. The comment's like count shows 1 while the post's stays 0. On the server the
 * comment holds one like and the post none.
 */
package app.feed.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvetro.AppTestBase;
import com.dalvetro.R;
import com.dalvetro.dashBoard.UserProfile.activity.UserProfileActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PostFeedFragmentTest extends AppTestBase {

    @Test
    public void postsTabLikesThePreviewCommentNotThePost() throws Exception {
        signIn("anna");
        server.addAccount("bob", "bob@mail.test", "secret1");
        JSONObject post = server.feed.addPost("bob", "hello");
        JSONObject comment = server.feed.addComment(post.getString("id"), "bob", "first");
        UserProfileActivity a = open(UserProfileActivity.class, new Intent(app, UserProfileActivity.class).putExtra("user_name", "bob"));
        // The posts fragment is taken from the activity's fragments only once it has a view, since
        // the lambda yields null until then.
        Fragment tab = waitFor(() -> a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PostFeedFragment && f.getView() != null).findFirst().orElse(null));
        RecyclerView list = tab.getView().findViewById(R.id.layout_rcv);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        // Laying the list out at 1080 by 1920 pixels creates the holder for row 0.
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        click(row.findViewById(R.id.txtCommentLike));
        // The row is looked up again on each check because the list may rebind its holder after
        // the like.
        waitFor(() -> "1".equals(((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtCommentLikeCount)).getText().toString()));
        assertEquals("0", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvLikeCount)).getText().toString());
        assertEquals(1, comment.getJSONArray("likes").length());
        assertEquals(0, post.getJSONArray("likes").length());
    }
}
