/*
 * Robolectric tests for the article editor: starting it from the home screen's articles tab,
 * saving drafts while the user types, adding a cover from the gallery, publishing, refusing a
 * publish without a title, reopening and deleting drafts, and editing a published article. The
 * editor saves through the backend while the user types, so each test polls the server's article
 * list instead of expecting a save at a fixed moment. Drafts and published articles are seeded
 * straight into that list, and the activity that a tap would start is opened by hand from the
 * captured intent.
 */
package com.dalvetro.dashBoard.Articles.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvetro.AppTestBase;
import com.dalvetro.R;
import com.dalvetro.dashBoard.activity.HomeActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.article2.ArticlesTabTest;
import standin.ArticleRoutes;

@RunWith(RobolectricTestRunner.class)
public class ArticlesActivityTest extends AppTestBase {

    @Test
    public void writeFromArticlesTabSavesDraftAsYouTypeWithCoverThenPublishes() throws Exception {
        signIn("anna");
        HomeActivity home = open(HomeActivity.class, new Intent(app, HomeActivity.class));
        ((BottomNavigationView) home.findViewById(R.id.bottomNavigationMenu)).setSelectedItemId(R.id.menu_articles);
        click(waitFor(() -> home.<android.view.View>findViewById(R.id.btnAddEvent)));
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(ArticlesActivity.class.getName(), started.getComponent().getClassName());

        ArticlesActivity a = open(ArticlesActivity.class, started);
        type(a, R.id.edtTitle, "My Story");
        // Typing a title alone creates the draft; the first stored article is the draft the rest
        // of the test follows, and its cover stays empty until a picture is chosen.
        ArticleRoutes.Article saved = waitFor(() -> server.articles.articles.isEmpty() ? null : server.articles.articles.get(0));
        waitFor(() -> "My Story".equals(saved.title));
        assertEquals("", saved.cover);
        // through the loopj upload; a keystroke made while the first save is pending waits for the
        // next one, so the user goes on typing
        waitFor(() -> {
            type(a, R.id.edtDescriptions, "Once upon a time");
            return saved.content.contains("Once upon a time");
        });

        // Writes a real 20 by 20 PNG into the cache so the picked file link can be opened and
        // uploaded.
        File photo = new File(app.getCacheDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(a, R.id.imgPost);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.txtGallery));
        // The gallery pick is answered by hand: the captured intent gets RESULT_OK with the file
        // link, which the editor then uploads as the cover.
        Intent pick = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitFor(() -> !saved.cover.isEmpty());

        click(a, R.id.btnPublish);
        waitFor(() -> saved.published);
        // RESULT_OK on the editor shows it has handled the publish answer; the count of one
        // published article shows the draft was published rather than copied.
        waitFor(() -> shadowOf(a).getResultCode() == Activity.RESULT_OK);   // once the app has the answer
        assertEquals(1, server.articles.published().size());
    }

    @Test
    public void publishWithoutTitleIsRefused() throws Exception {
        signIn("anna");
        ArticlesActivity a = open(ArticlesActivity.class, new Intent(app, ArticlesActivity.class));
        // Publishing with an empty title gives the validation toast and stores nothing.
        click(a, R.id.btnPublish);
        assertEquals(a.getString(R.string.publish_article_valid), toast());
        assertTrue(server.articles.articles.isEmpty());
    }

    @Test
    public void draftsListReopensAndDeletes() throws Exception {
        signIn("anna");
        ArticleRoutes.Article draft = new ArticleRoutes.Article();
        draft.author = "anna";
        draft.title = "Half done";
        draft.content = "[{\"index\":0,\"type\":\"paragraph\",\"value\":\"Some text\"}]";
        server.articles.articles.add(draft);
        ArticlesActivity a = open(ArticlesActivity.class, new Intent(app, ArticlesActivity.class));
        ((TabLayout) a.findViewById(R.id.tabLayout)).getTabAt(1).select();
        RecyclerView drafts = waitFor(() -> {
            RecyclerView rv = a.getSupportFragmentManager().getFragments().get(1).requireView().findViewById(R.id.layout_rcv);
            return rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1 ? rv : null;
        });
        // Layout is forced so the row's view holder exists before it is tapped.
        drafts.measure(0, 0);
        drafts.layout(0, 0, 1000, 2000);
        // Tapping a draft loads it into the editor, with the paragraph block's text in the
        // description box.
        click(drafts.findViewHolderForAdapterPosition(0).itemView);
        waitFor(() -> ((EditText) a.findViewById(R.id.edtDescriptions)).getText().toString().equals("Some text"));
        assertEquals("Half done", ((EditText) a.findViewById(R.id.edtTitle)).getText().toString());

        // Delete goes through the row menu and a confirm dialog, and removes the draft from the
        // server.
        click(drafts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtMenu));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.txtDelete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.txtOk));
        waitFor(() -> server.articles.articles.isEmpty());
    }

    @Test
    public void editOwnPublishedArticleFromItsDetail() throws Exception {
        signIn("anna");
        ArticleRoutes.Article own = ArticlesTabTest.publish(server, "anna", "Old Title");
        ArticleDetailActivity detail = open(ArticleDetailActivity.class,
                new Intent(app, ArticleDetailActivity.class).putExtra("article_object", "anna/old-title"));
        // The edit button is polled until shown, since it appears after the article has loaded;
        // the editor it starts is opened from the captured intent with the stored text.
        waitFor(() -> detail.findViewById(R.id.txtEditEvent).isShown());
        click(detail, R.id.txtEditEvent);
        ArticlesActivity a = open(ArticlesActivity.class, shadowOf(detail).getNextStartedActivity());
        assertEquals("Hello", ((EditText) a.findViewById(R.id.edtDescriptions)).getText().toString());
        type(a, R.id.edtTitle, "New Title");
        click(a, R.id.btnPublish);
        // Publishing the edit renames the article and closes the editor, while the public link
        // stays old-title and no second article is added.
        waitFor(() -> "New Title".equals(own.title) && a.isFinishing());
        assertTrue(own.published);
        assertEquals("old-title", own.publicUrl);   // the link the lists hold still finds it
        assertFalse(server.articles.articles.size() > 1);
    }
}
