/*
 * Covers the notification screens: the paged list in NotificationNewActivity, the push settings
 * screen, and the tabbed NotificationsActivity opened from it. Notifications are queued on the
 * server with chat.notify, using a type number and a target id; the tests then check which screen
 * each row opens, how scrolling grows the list one page at a time, and which notifications the
 * server records as read. list and tab force a layout on a RecyclerView so that view holders exist
 * before rows are tapped.
 */
package com.dalvetro.dashBoard.Notification.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalvetro.AppTestBase;
import com.dalvetro.R;
import com.dalvetro.dashBoard.Articles.activity.ArticleDetailActivity;
import com.dalvetro.dashBoard.Events.activity.EventDetailActivity;
import com.dalvetro.dashBoard.Home.activity.PostDetailActivity;
import com.dalvetro.dashBoard.IcoProfile.activity.IcoProfileActivity;
import com.dalvetro.dashBoard.UserProfile.activity.UserProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import fragment.AllNotificationsFragment;
import fragment.ArticlesNotificationsFragment;
import fragment.EventsNotificationsFragment;
import standin.ArticleRoutes;
import standin.BackendServer;
import utils.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class NotificationNewActivityTest extends AppTestBase {

    private static RecyclerView list(NotificationNewActivity a) {
        RecyclerView list = a.findViewById(R.id.layout_rcv);
        list.measure(0, 0);
        // A fixed 480 by 800 layout is enough to bind the first rows; it is repeated on every call
        // because later steps scroll the list.
        list.layout(0, 0, 480, 800);
        return list;
    }

    /**
     * A view of 0 taps the whole row, any other id taps that child view; the next started screen
     * is polled because the tap may first mark the notification read on the server.
     */
    private static Intent tap(NotificationNewActivity a, int position, int view) throws Exception {
        View row = list(a).findViewHolderForAdapterPosition(position).itemView;
        click((view == 0 ? row : row.findViewById(view)));
        return waitFor(() -> shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void pagesOpenEachKindMarkAllReadAndSettings() throws Exception {
        signIn("anna");
        BackendServer.Account bob = server.addAccount("bob", "bob@mail.test", "secret1");
        BackendServer.Account firm = server.addAccount("firm", "firm@mail.test", "secret1");
        firm.accountType = 1;
        ArticleRoutes.Article article = new ArticleRoutes.Article();
        article.author = "bob";
        article.published = true;
        article.publicUrl = "my-story";
        server.articles.articles.add(article);
        // 26 likes plus an article, an event and a follow make 29 notifications; the follow is
        // queued last and shows first, then the event, the article, and the newest like.
        for (int i = 0; i < 26; i++) server.chat.notify("anna", bob, 0, "p" + i, "bob liked your post");
        server.chat.notify("anna", bob, 1, article.id, "bob wrote an article");
        server.chat.notify("anna", bob, 2, "e1", "bob made an event");
        server.chat.notify("anna", firm, 3, "firm", "firm follows you");
        NotificationNewActivity a = open(NotificationNewActivity.class, new Intent(app, NotificationNewActivity.class));
        // The first page holds 25 of the 29 notifications.
        waitFor(() -> list(a).getAdapter() != null && list(a).getAdapter().getItemCount() == 25);
        // The count saved in preferences matches the 25 unread notifications of the first page.
        assertEquals(25, PrefsHelper.getInt(app, "notification_count", 0));
        // a refresh, then scrolling to the end brings the next page once
        SwipeRefreshLayout swipe = a.findViewById(R.id.swipeContainer);
        swipe.setRefreshing(true);
        // SwipeRefreshLayout offers no public way to fire its listener, so reflection reads the
        // private mListener field and calls onRefresh as a pull would.
        java.lang.reflect.Field pull = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pull.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pull.get(swipe)).onRefresh();
        waitFor(() -> !((SwipeRefreshLayout) a.findViewById(R.id.swipeContainer)).isRefreshing());
        // Scrolling past the last loaded row, position 24, asks for the next page, which brings
        // the remaining 4 for a total of 29.
        list(a).scrollToPosition(24);
        list(a).scrollBy(0, 50);
        waitFor(() -> list(a).getAdapter().getItemCount() == 29);
        // Letting one more second pass while the count stays 29 shows the end of the list was
        // loaded only once.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(29, list(a).getAdapter().getItemCount());
        // Scrolls back so that the first four rows are bound before they are tapped.
        list(a).scrollToPosition(0);

        Intent profile = tap(a, 0, 0);   // unread: read first, then the ICO sender's profile
        assertEquals(IcoProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("firm", profile.getStringExtra("user_name"));
        assertEquals(1, server.readNotifications.size());
        // The event notification (type 2) opens the event detail screen.
        assertEquals(EventDetailActivity.class.getName(), tap(a, 1, 0).getComponent().getClassName());
        Intent story = tap(a, 2, 0);
        assertEquals(ArticleDetailActivity.class.getName(), story.getComponent().getClassName());
        // The article opens with "author/publicUrl" as its extra, built from the seeded article.
        assertEquals("bob/my-story", story.getStringExtra("article_object"));
        // Position 3 is the newest like, whose target id is the post id passed on.
        assertEquals("p25", tap(a, 3, 0).getStringExtra("post_object"));
        // Tapping the sender's avatar in the same row opens their profile instead of the post.
        assertEquals(UserProfileActivity.class.getName(), tap(a, 3, R.id.imgUser).getComponent().getClassName());

        click(a, R.id.txtMarkAllRead);
        waitFor(() -> a.findViewById(R.id.txtMarkAllRead).getVisibility() == View.GONE);
        // Mark-all-read reaches every one of the 29 notifications on the server and resets the
        // saved count to 0.
        assertEquals(29, server.readNotifications.size());
        assertEquals(0, PrefsHelper.getInt(app, "notification_count", -1));
        click(a, R.id.txtNoticationSetting);
        assertEquals(NotificationsSettingsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noNotificationsShowsEmptyView() throws Exception {
        signIn("anna");
        NotificationNewActivity a = open(NotificationNewActivity.class, new Intent(app, NotificationNewActivity.class));
        waitFor(() -> a.findViewById(R.id.tvNodataFound).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.txtMarkAllRead).getVisibility());
    }

    /** The list of the tab of this type, laid out. */
    private static RecyclerView tab(NotificationsActivity a, Class<?> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getClass() != type) continue;
            RecyclerView list = (RecyclerView) f.getView();
            list.measure(0, 0);
            list.layout(0, 0, 480, 800);
            return list;
        }
        throw new AssertionError(type + " not shown");
    }

    @Test
    public void pushSettingsLoadSaveAndAllOpensTabbedList() throws Exception {
        BackendServer.Account anna = signIn("anna");
        BackendServer.Account bob = server.addAccount("bob", "bob@mail.test", "secret1");
        // The event is queued before the 26 likes, so it is the oldest and appears only on the
        // second page of the All tab.
        String event = server.chat.notify("anna", bob, 2, "e1", "bob made an event").getString("id");
        for (int i = 0; i < 26; i++) server.chat.notify("anna", bob, 0, "p" + i, "bob liked your post");
        NotificationsSettingsActivity s = open(NotificationsSettingsActivity.class, new Intent(app, NotificationsSettingsActivity.class));
        CheckBox likes = s.findViewById(R.id.chkboxLikes);
        // Waits until the saved settings have loaded and checked the likes box.
        waitFor(likes::isChecked);
        likes.setChecked(false);
        // Unticking the box saves the setting to the server with no separate save step.
        waitFor(() -> !server.chat.pushSettings.get("anna").optBoolean("likesEnabled", true));
        // The followers setting is left on, so only the changed setting is turned off.
        assertTrue(server.chat.pushSettings.get(anna.username).optBoolean("followersEnabled"));
        click(s, R.id.txtAll);
        Intent next = shadowOf(s).getNextStartedActivity();
        assertEquals(NotificationsActivity.class.getName(), next.getComponent().getClassName());
        NotificationsActivity tabs = open(NotificationsActivity.class, next);
        assertEquals(3, ((com.google.android.material.tabs.TabLayout) tabs.findViewById(R.id.tabLayout)).getTabCount());
        // All pages on scrolling; Events finds its one item on the second page
        waitFor(() -> tab(tabs, AllNotificationsFragment.class).getAdapter().getItemCount() == 25);
        tab(tabs, AllNotificationsFragment.class).scrollToPosition(24);
        tab(tabs, AllNotificationsFragment.class).scrollBy(0, 50);
        // The second page adds the 2 remaining notifications, the 26th like and the event, to the
        // first 25 for 27.
        waitFor(() -> tab(tabs, AllNotificationsFragment.class).getAdapter().getItemCount() == 27);
        waitFor(() -> tab(tabs, EventsNotificationsFragment.class).getAdapter().getItemCount() == 1);
        // No article notification was queued, so the Articles tab stays empty.
        assertEquals(0, tab(tabs, ArticlesNotificationsFragment.class).getAdapter().getItemCount());
        click(tab(tabs, EventsNotificationsFragment.class).findViewHolderForAdapterPosition(0).itemView);
        Intent opened = waitFor(() -> shadowOf(tabs).getNextStartedActivity());
        assertEquals(EventDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("e1", opened.getStringExtra("event_object"));
        // Only the tapped event notification is recorded as read, and exactly once.
        assertEquals(java.util.List.of(event), server.readNotifications);
    }
}
