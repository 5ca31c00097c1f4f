/*
 * Robolectric tests that drive the article detail screen against the in-memory backend: reading
 * the blocks, liking, following the author, commenting, tipping through the slider and sharing.
 * Each test signs in, seeds an author and a published article on the server, opens the screen by
 * the author and slug, and polls with waitFor until the asynchronous answers have reached the
 * views. The server objects are shared with the screen, so a test can edit the article before it
 * opens and read likes, tips and comments back afterwards.
 */
package com.dalvetro.dashBoard.Articles.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvetro.AppTestBase;
import com.dalvetro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.article2.ArticlesTabTest;
import standin.ArticleRoutes;

@RunWith(RobolectricTestRunner.class)
public class ArticleDetailActivityTest extends AppTestBase {

    /**
     * The server's own stored article from openArticle, so the tests can check its likes and share
     * count.
     */
    private ArticleRoutes.Article article;

    /**
     * Opens the seeded article and returns only after its content has loaded and the comments list
     * has an adapter, so every caller starts from a fully loaded screen.
     */
    private ArticleDetailActivity openArticle() throws InterruptedException {
        signIn("anna");
        server.addAccount("bob", "bob@mail.test", "secret1");
        article = ArticlesTabTest.publish(server, "bob", "First Words");
        // Replaces the stored content with four blocks of different types (paragraph, subtitle,
        // image and video) before the screen fetches it, so the wait below can check for exactly
        // four rows.
        article.content = "[{\"index\":0,\"key\":\"a\",\"type\":\"paragraph\",\"value\":\"Hello\"},"
                + "{\"index\":1,\"key\":\"b\",\"type\":\"subtitle\",\"value\":\"Part two\"},"
                + "{\"index\":2,\"key\":\"c\",\"type\":\"image\",\"value\":[\"https://img.test/a.png\"],\"caption\":\"A\"},"
                + "{\"index\":3,\"key\":\"d\",\"type\":\"youtube\",\"value\":\"https://youtube.com/watch?v=x1\",\"ytID\":\"x1\"}]";
        ArticleDetailActivity a = open(ArticleDetailActivity.class,
                new Intent(app, ArticleDetailActivity.class).putExtra("article_object", "bob/first-words"));
        RecyclerView content = a.findViewById(R.id.rvContent);
        // Four rows means each block became its own item; waiting for the count rather than for
        // the adapter alone avoids reading a list that is still half-filled.
        waitFor(() -> content.getAdapter() != null && content.getAdapter().getItemCount() == 4);
        waitFor(() -> comments(a).getAdapter() != null);   // the comments have loaded before one is written
        return a;
    }

    /**
     * Sends a comment the way the keyboard does: the Done action on the input box, not a button.
     */
    private static void submit(ArticleDetailActivity a, String text) {
        EditText box = a.findViewById(R.id.edtAddComment);
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /**
     * Returns the comments list after a measure and layout pass, because
     * findViewHolderForAdapterPosition returns null for rows that were never laid out; callers run
     * it again after each change so fresh rows exist.
     */
    private static RecyclerView comments(ArticleDetailActivity a) {
        RecyclerView rv = a.findViewById(R.id.rvComments);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 3000);
        return rv;
    }

    @Test
    public void readLikeFollowCommentReplyEditDelete() throws Exception {
        ArticleDetailActivity a = openArticle();
        assertEquals("First Words", ((TextView) a.findViewById(R.id.txtArticleTitle)).getText().toString());

        // Liking is checked in two places: the server's like list, then the counter on the screen
        // showing 1.
        click(a.findViewById(R.id.tvLikeUser));
        waitFor(() -> article.likes.contains("anna"));
        waitFor(() -> "1".equals(((TextView) a.findViewById(R.id.tvLikeCount)).getText().toString()));
        // Following is confirmed on the server first, then the label is polled until it reads the
        // unfollow string, which the lambda also returns so the assertion can compare it.
        click(a, R.id.txtFollow);
        waitFor(() -> server.find("bob").followers.contains("anna"));
        assertEquals(a.getString(R.string.unfollow), waitFor(() -> {
            String t = ((TextView) a.findViewById(R.id.txtFollow)).getText().toString();
            return t.equals(a.getString(R.string.unfollow)) ? t : null;
        }));

        submit(a, "Nice read");
        waitFor(() -> comments(a).getAdapter() != null && comments(a).getAdapter().getItemCount() == 1);
        assertEquals("Nice read", server.articles.comments.get(0).content);
        // Reply on the first comment puts the commenter's name into the input box, which the check
        // below looks for.
        click(comments(a).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtCommentReply));
        assertTrue(((EditText) a.findViewById(R.id.edtAddComment)).getText().toString().contains("anna"));

        // Edit from the row menu dialog switches the input box into edit mode, so the next submit
        // changes the existing comment instead of adding one.
        click(comments(a).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtMenu));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.txtEdit));
        submit(a, "Edited");
        waitFor(() -> "Edited".equals(server.articles.comments.get(0).content));
        // the reply has landed when the screen leaves edit mode
        waitFor(() -> a.findViewById(R.id.closeEditComment).getVisibility() == View.GONE);

        // Deleting needs two dialogs, the row menu and then a confirmation; the test passes only
        // when both the server and the list have no comments left.
        click(comments(a).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtMenu));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.txtDelete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.txtOk));
        waitFor(() -> server.articles.comments.isEmpty() && comments(a).getAdapter().getItemCount() == 0);
    }

    @Test
    public void betaDeepLinkOpensTheArticle() throws Exception {
        signIn("anna");
        server.addAccount("bob", "bob@mail.test", "secret1");
        ArticlesTabTest.publish(server, "bob", "First Words");
        // A view intent with a web link carrying author and slug has to resolve to the same
        // article as the extra used elsewhere.
        ArticleDetailActivity a = open(ArticleDetailActivity.class, new Intent(Intent.ACTION_VIEW,
                android.net.Uri.parse("https://beta.social.example/article/bob/first-words")));
        waitFor(() -> "First Words".equals(((TextView) a.findViewById(R.id.txtArticleTitle)).getText().toString()));
    }

    @Test
    public void emptyCommentIsNotSent() throws Exception {
        ArticleDetailActivity a = openArticle();
        // The earnings line reading 0 points shows the article has loaded before the blank comment
        // is sent.
        waitFor(() -> ((TextView) a.findViewById(R.id.txtArticleEarning)).getText().toString().equals("0 points"));
        // Two spaces count as empty: a toast appears and nothing reaches the server.
        submit(a, "  ");
        assertEquals("Please enter comment.", toast());
        assertTrue(server.articles.comments.isEmpty());
    }

    @Test
    public void tipWithSliderThenAlreadyTipped() throws Exception {
        ArticleDetailActivity a = openArticle();
        // The tip slider only appears once loaded; setting progress 30 gives a label containing
        // 50%, and the tip stored for the article is 0.005.
        waitFor(() -> a.findViewById(R.id.llShowSeekbar).isShown());
        ((SeekBar) a.findViewById(R.id.seekBar)).setProgress(30);
        assertTrue(((TextView) a.findViewById(R.id.txtSeekBar)).getText().toString().contains("50%"));
        click(a, R.id.txtTip);
        waitFor(() -> server.articles.tips.size() == 1);
        assertEquals(0.005, server.articles.tips.get(0).articleAmount, 1e-9);
        // After tipping the screen swaps to its already-tipped state and the earnings line reads
        // 0.01 points.
        waitFor(() -> a.findViewById(R.id.llAlreadyTip).isShown());
        waitFor(() -> ((TextView) a.findViewById(R.id.txtArticleEarning)).getText().toString().equals("0.01 points"));
    }

    @Test
    public void shareInAppAndToFacebookAndTwitter() throws Exception {
        ArticleDetailActivity a = openArticle();
        click(a.findViewById(R.id.txtShare));
        Dialog share = ShadowDialog.getLatestDialog();
        ((EditText) share.findViewById(R.id.edtDescriptions)).setText("Worth it");
        // The in-app share sends the typed description along with the article id, and the share
        // count becomes 1.
        click(share.findViewById(R.id.txtPublish));
        waitFor(() -> article.shares == 1);
        assertTrue(server.log.contains("shared article " + article.id + ": Worth it"));

        // Each of the two external share buttons starts an activity whose data is a web link for
        // that service.
        click(a, R.id.imgFacebook);
        assertTrue(shadowOf(a).getNextStartedActivity().getData().toString().startsWith("https://www.facebook.com/sharer"));
        click(a, R.id.imgTwiiter);
        assertTrue(shadowOf(a).getNextStartedActivity().getData().toString().contains("twitter"));
    }
}
