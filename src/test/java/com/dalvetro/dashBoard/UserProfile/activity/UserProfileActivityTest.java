/*
 * Checks another user's profile as a signed-in visitor sees it: the header counts, follow and
 * message buttons, the followers and following lists, the Articles tab's paging, forwarding for
 * coin accounts, and blocking in both directions. profile opens UserProfileActivity for a username
 * and text reads a TextView; both are static and package-visible for reuse. Server state is seeded
 * through account fields, followers lists and the feed's block records before the screen is
 * opened.
 */
package com.dalvetro.dashBoard.UserProfile.activity;

import com.dalvetro.AppTestBase;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvetro.R;
import com.dalvetro.dashBoard.CoinsProfile.activity.CoinsProfileActivity;
import com.dalvetro.dashBoard.activity.ChatActivity;
import com.dalvetro.dashBoard.activity.FollowersUserActivity;
import com.dalvetro.dashBoard.activity.FollowingUserActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.article2.ArticlesTabTest;
import app.feed.fragment.ArticlesFragment;
import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class UserProfileActivityTest extends AppTestBase {

    static UserProfileActivity profile(String user) {
        // Takes the application from RuntimeEnvironment because this helper is static and cannot
        // use the instance field.
        return open(UserProfileActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), UserProfileActivity.class).putExtra("user_name", user));
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void profileShowsHeaderFollowsMessagesListsAndTabs() throws Exception {
        signIn("anna");
        BackendServer.Account bob = server.addAccount("bob", "bob@mail.test", "secret1");
        bob.name = "Bob Brown";
        // A third account lists the viewed user as a follower, so the viewed user follows one
        // account and has no followers: counts 0 and 1.
        server.addAccount("carl", "carl@mail.test", "secret1").followers.add("bob");
        // One published article, so the Articles tab is expected to show exactly one row.
        ArticlesTabTest.publish(server, "bob", "First Words");
        UserProfileActivity a = profile("bob");
        waitFor(() -> ((TabLayout) a.findViewById(R.id.tabLayout)).getTabCount() == 3);
        assertEquals("Bob Brown", text(a, R.id.tvLoginName));
        assertEquals(View.GONE, a.findViewById(R.id.txAddExperience).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.txtVerify).getVisibility());   // a personal account is not official
        assertEquals("0", text(a, R.id.tvFollowersCount));
        assertEquals("1", text(a, R.id.tvFollowingCount));
        // the Articles tab: the short list asks for the next page, which adds nothing
        ((TabLayout) a.findViewById(R.id.tabLayout)).getTabAt(1).select();
        View tab = waitFor(() -> a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ArticlesFragment).findFirst().map(f -> f.getView()).orElse(null));
        // Two requests to the user's articles, the first page and the request for the next one,
        // plus a hidden progress bar, mean both loads have finished.
        waitFor(() -> server.log.stream().filter("GET /Articles/bob"::equals).count() == 2
                && tab.findViewById(R.id.llProgressbar).getVisibility() == View.GONE);
        // The next page added nothing, so the list still holds the single article.
        assertEquals(1, ((RecyclerView) tab.findViewById(R.id.layout_rcv)).getAdapter().getItemCount());
        click(a, R.id.txtFollow);
        // The button changes to the unfollow text once the server has recorded the follow.
        waitFor(() -> text(a, R.id.txtFollow).equals(a.getString(R.string.unfollow)));
        // After the follow, the signed-in user is the viewed user's only follower.
        assertEquals(Arrays.asList("anna"), bob.followers);
        click(a, R.id.txtMessage);
        assertEquals(ChatActivity.class.getName(), nextScreen(a));
        // the following list, as the header's "Following" opens it
        click(a, R.id.llFollowing);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(FollowingUserActivity.class.getName(), next.getComponent().getClassName());
        FollowingUserActivity following = open(FollowingUserActivity.class, next);
        RecyclerView list = following.findViewById(R.id.rvSearch);
        // The following list has the one account the viewed user follows.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        click(a, R.id.llFollowers);
        FollowersUserActivity followers = open(FollowersUserActivity.class, shadowOf(a).getNextStartedActivity());
        RecyclerView list2 = followers.findViewById(R.id.rvSearch);
        // The followers list now has one entry, the follow made earlier in this test.
        waitFor(() -> list2.getAdapter() != null && list2.getAdapter().getItemCount() == 1);
    }

    @Test
    public void coinAccountForwardsToCoinScreen() throws Exception {
        signIn("anna");
        // Account type 2 is the kind of account the profile screen forwards to the coin screen.
        server.addAccount("btc", "btc@mail.test", "secret1").accountType = 2;
        UserProfileActivity a = profile("btc");
        // The forward happens as the profile opens, with no tap needed.
        assertEquals(CoinsProfileActivity.class.getName(), nextScreen(a));
    }

    private static void choose(int option) {
        click(ShadowDialog.getLatestDialog().findViewById(option));
    }

    @Test
    public void blockAndUnblockShowReducedProfileEitherWay() throws Exception {
        signIn("anna");
        server.addAccount("bob", "bob@mail.test", "secret1").name = "Bob Brown";
        UserProfileActivity a = profile("bob");
        waitFor(() -> ((TabLayout) a.findViewById(R.id.tabLayout)).getTabCount() == 3);
        click(a, R.id.rlUserBlockUnblock);
        choose(R.id.txtBlockUser);
        // Choosing block opens a confirmation dialog with the block text as its title.
        assertEquals(app.getString(R.string.block_text), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtTitle)).getText().toString());
        choose(R.id.btnYes);
        // Polls for both the server's block record and the screen's blocked label, since they
        // change at different times.
        waitFor(() -> server.feed.blocks("anna", "bob") && a.findViewById(R.id.txtBlock).getVisibility() == View.VISIBLE);
        // A blocked profile hides its tabs.
        assertEquals(View.GONE, a.findViewById(R.id.llTab).getVisibility());
        // opened again: still reduced; unblock restores the profile
        UserProfileActivity again = profile("bob");
        // A fresh screen reads the block from the server and shows the blocked-user text, while
        // the header still shows the name.
        waitFor(() -> text(again, R.id.txtDesc).equals(app.getString(R.string.blocked_user_text)));
        assertEquals("Bob Brown", text(again, R.id.tvLoginName));
        click(again, R.id.rlUserBlockUnblock);
        choose(R.id.txtUnblockUser);
        // Unblocking needs the OK of a second confirmation dialog.
        choose(R.id.txtOk);
        waitFor(() -> !server.feed.blocks("anna", "bob") && again.findViewById(R.id.txtBlock).getVisibility() == View.GONE);
        // blocked by the other side
        server.feed.block("bob", "anna");
        UserProfileActivity blocked = profile("bob");
        waitFor(() -> text(blocked, R.id.txtDesc).equals(app.getString(R.string.opposite_user_blocked_user_text)));
        // When the other side has blocked the viewer, the block and unblock control is hidden.
        assertEquals(View.GONE, blocked.findViewById(R.id.rlUserBlockUnblock).getVisibility());
    }
}
