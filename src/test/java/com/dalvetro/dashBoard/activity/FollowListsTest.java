/*
 * Checks that a manual refresh of the followers and following lists stops the spinner and keeps
 * exactly one row instead of appending the reloaded user a second time. It also checks that
 * tapping a row opens UserProfileActivity. Because anna is in bob's followers, both bob's
 * followers list and anna's following list each hold one user.
 */
package com.dalvetro.dashBoard.activity;

import com.dalvetro.AppTestBase;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalvetro.R;
import com.dalvetro.dashBoard.UserProfile.activity.UserProfileActivity;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class FollowListsTest extends AppTestBase {

    /** Pulls to refresh as the user would, then waits for the list of the one user. */
    private static void pullAndCheck(Activity a) throws Exception {
        RecyclerView list = a.findViewById(R.id.rvSearch);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        SwipeRefreshLayout swipe = a.findViewById(R.id.swipeContainer);
        // SwipeRefreshLayout exposes no getter for its listener, so the private mListener field is
        // read by reflection and the listener is called directly. Refreshing is set first, so it
        // can only drop to false if the activity's refresh handler clears it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        waitFor(() -> !swipe.isRefreshing());
        // A count of 2 here would mean the refreshed result was added to the old list.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void refreshingStopsTheSpinnerWithoutDuplicatesAndRowsOpenProfiles() throws Exception {
        BackendServer.Account anna = signIn("anna");
        BackendServer.Account bob = server.addAccount("bob", "bob@mail.test", "secret1");
        // anna follows bob.
        bob.followers.add("anna");
        String user = new JSONObject().put("id", bob.id).put("username", "bob").toString();
        FollowersUserActivity followers = open(FollowersUserActivity.class, new Intent(app, FollowersUserActivity.class).putExtra("user_object", user));
        pullAndCheck(followers);
        String annaObject = new JSONObject().put("id", anna.id).put("username", "anna").toString();
        FollowingUserActivity following = open(FollowingUserActivity.class, new Intent(app, FollowingUserActivity.class).putExtra("user_object", annaObject));
        pullAndCheck(following);
        RecyclerView list = following.findViewById(R.id.rvSearch);
        // Row 0 may not be bound yet right after the refresh.
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        click(list.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(UserProfileActivity.class.getName(), nextScreen(following));
    }
}
