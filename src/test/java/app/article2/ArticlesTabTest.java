/*
 * Drives the articles tab of Home under Robolectric against the in-process BackendServer.
 * Articles, likes, tips and follows are seeded on the server first, then the Articles item of the
 * bottom navigation is selected. publish adds a published article to the server's list, and list
 * selects a tab page and returns its RecyclerView once it has an adapter and has been laid out.
 * The tests then read item counts, the tipped mark, and the intents started by clicks on a row,
 * its author and its menu.
 */
package app.article2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvetro.AppTestBase;
import com.dalvetro.R;
import com.dalvetro.dashBoard.Articles.activity.ArticleDetailActivity;
import com.dalvetro.dashBoard.activity.HomeActivity;
import com.dalvetro.dashBoard.activity.ReportUserActivity;
import com.dalvetro.dashBoard.UserProfile.activity.UserProfileActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import standin.ArticleRoutes;

@RunWith(RobolectricTestRunner.class)
public class ArticlesTabTest extends AppTestBase {

    /** A published article by the author, as the server keeps it. */
    public static ArticleRoutes.Article publish(standin.BackendServer server, String author, String title) {
        ArticleRoutes.Article a = new ArticleRoutes.Article();
        a.author = author;
        a.title = title;
        // The public URL is the title lower-cased with spaces turned into dashes: "First Words"
        // becomes "first-words", and the detail intent later carries it as "bob/first-words".
        a.publicUrl = title.toLowerCase().replace(' ', '-');
        // The body is a JSON array of blocks, here one paragraph block at index 0.
        a.content = "[{\"index\":0,\"key\":\"k\",\"type\":\"paragraph\",\"value\":\"Hello\"}]";
        a.published = true;
        a.publicationDate = System.currentTimeMillis();
        server.articles.articles.add(a);
        return a;
    }

    static RecyclerView list(HomeActivity home, int page) throws InterruptedException {
        // The lambda yields null until the frame container holds an ArticlesFragment2, so waitFor
        // keeps going until the articles tab is actually shown.
        ArticlesFragment2 tab = waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof ArticlesFragment2
                ? (ArticlesFragment2) home.getSupportFragmentManager().findFragmentById(R.id.frame_container) : null);
        ((TabLayout) tab.requireView().findViewById(R.id.tabLayout)).getTabAt(page).select();
        // The page's child fragment is taken by the same index as the tab, and the list only
        // counts as ready once its adapter is set.
        RecyclerView rv = waitFor(() -> {
            View v = tab.getChildFragmentManager().getFragments().get(page).getView();
            RecyclerView r = v == null ? null : v.findViewById(R.id.layout_rcv);
            return r != null && r.getAdapter() != null ? r : null;
        });
        // Measuring and laying the list out at 1000 by 4000 pixels creates view holders for its
        // rows, so findViewHolderForAdapterPosition can return them.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 4000);
        return rv;
    }

    @Test
    public void listsMarkTipsAndOpenArticleAndAuthor() throws Exception {
        signIn("anna");
        server.addAccount("bob", "bob@mail.test", "secret1");
        ArticleRoutes.Article tipped = publish(server, "bob", "First Words");
        // The signed-in user's own article, liked by that user, is the one row the liked page
        // should show.
        publish(server, "anna", "Own Words").likes.add("anna");
        ArticleRoutes.Tip tip = new ArticleRoutes.Tip();
        tip.user = "anna";
        // The tip points at the other author's article, so only that row should show the "you
        // tipped" mark and the own row keeps it hidden.
        tip.articleId = tipped.id;
        server.articles.tips.add(tip);
        // Following the other author gives the following page its single row.
        server.find("bob").followers.add("anna");

        HomeActivity home = open(HomeActivity.class, new Intent(app, HomeActivity.class));
        ((BottomNavigationView) home.findViewById(R.id.bottomNavigationMenu)).setSelectedItemId(R.id.menu_articles);
        RecyclerView popular = list(home, 0);
        assertEquals(2, popular.getAdapter().getItemCount());
        View own = popular.findViewHolderForAdapterPosition(0).itemView, bobs = popular.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.GONE, own.findViewById(R.id.txtYouTipped).getVisibility());
        assertEquals(View.VISIBLE, bobs.findViewById(R.id.txtYouTipped).getVisibility());

        click(bobs);
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("bob/first-words", detail.getStringExtra("article_object"));
        click(bobs.findViewById(R.id.lluser));
        assertEquals(UserProfileActivity.class.getName(), nextScreen(home));
        click(bobs.findViewById(R.id.txtMenu));
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The menu item is fired through the popup's click listener, and the report screen must
        // receive the tipped article's id.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menuReportArticle));
        Intent report = shadowOf(home).getNextStartedActivity();
        assertEquals(ReportUserActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(tipped.id, report.getStringExtra("article_id"));

        assertEquals(1, list(home, 2).getAdapter().getItemCount());   // following: bob's
        assertEquals(1, list(home, 3).getAdapter().getItemCount());   // liked: anna's own
        assertEquals(2, list(home, 1).getAdapter().getItemCount());   // recent
    }

    @Test
    public void emptyTipHistoryStillLoadsTheList() throws Exception {
        signIn("anna");
        publish(server, "anna", "Own Words");
        HomeActivity home = open(HomeActivity.class, new Intent(app, HomeActivity.class));
        ((BottomNavigationView) home.findViewById(R.id.bottomNavigationMenu)).setSelectedItemId(R.id.menu_articles);
        assertEquals(1, list(home, 0).getAdapter().getItemCount());
        // With no tips on the server, the list still shows its one article even though the tip
        // history request was made.
        assertTrue(server.log.contains("GET /Earnings/userTipHistory"));
    }
}
