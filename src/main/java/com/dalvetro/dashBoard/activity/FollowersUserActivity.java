/*
 * Shows a paged list of the users who follow the profile passed as JSON in the "user_object"
 * extra, above a horizontal marquee of cached posts that scrolls by itself. initViews decodes the
 * profile, requests page one, registers a local broadcast receiver and builds the marquee.
 * ApiRequest reports back through onResponse or onError2 with a request code: CODE_67 carries a
 * page of followers and CODE_13 a follow toggle. The scroll listener, swipe refresh and both
 * callbacks share pageNumber, isLoading and isLastPage. The marquee position lives in the static
 * MyApplication.marqueePosition, which onPause saves and each auto-scroll tick advances.
 */
package com.dalvetro.dashBoard.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalvetro.R;
import com.dalvetro.application.MyApplication;
import com.dalvetro.dashBoard.CoinsProfile.activity.CoinsProfileActivity;
import com.dalvetro.dashBoard.IcoProfile.activity.IcoProfileActivity;
import com.dalvetro.dashBoard.UserProfile.activity.UserProfileActivity;
import com.google.gson.Gson;

import app.network.ApiRequest;
import app.network.RequestCodes;

import constants.ApiConstants;

import app.binding.FollowingUserBinding;

import app.model2.PostContent;
import app.model2.UserProfile;

import app.chat.HubActivity;

import marquee.MarqueeAdapter;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import adapter.UserAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class FollowersUserActivity extends HubActivity {
    Context context;
    UserAdapter adapter;
    /**
     * Backing list handed to UserAdapter; onResponse appends pages to it and refresh clears it, so
     * adapter positions index it directly.
     */
    List<UserProfile> users = new ArrayList<>();
    private FollowingUserBinding binding;
    /**
     * Set by onItemAction and read when the CODE_13 reply arrives, to flip that row's followed
     * flag.
     */
    int selectedPosition = 0;
    UserProfile user;
    /**
     * Holds marqueePosition after each tick; compared with the adapter's item count to decide when
     * another copy of the items must be appended.
     */
    int scrollCounter = 0;
    /**
     * pageSize also decides the end of paging: a reply with fewer than 50 rows sets isLastPage.
     */
    int pageSize = 50, pageNumber = 1;
    /**
     * isLoading stops the scroll listener from sending a second page request while one is pending;
     * isLastPage stops it after a short page.
     */
    boolean isLoading = false, isLastPage = false;
    /**
     * Set by startAutoScroll so onPause and onResume can cancel and repost the same tick; both
     * stay null until the first start, which those methods check.
     */
    Handler autoScrollHandler;
    Runnable autoScrollRunnable;
    Boolean initialLoad = true;
    MarqueeAdapter cacheAdapter;
    LinearLayoutManager layoutManager;
    /**
     * Marquee data; it grows by a whole copy of MyApplication.getItemList() on each broadcast,
     * each loadMore call and each padding pass.
     */
    ArrayList<PostContent> arrayList;
    /**
     * Layout state of the follower list, saved just before a next-page request so onResponse can
     * put the list back after showUserList rebuilds it.
     */
    Parcelable state;

    /**
     * Starts the marquee from a fresh copy of the application's cached items, then builds the
     * adapter; binding and context must already be set.
     */
    private void loadCacheData() {
        arrayList = new ArrayList<>();
        arrayList.addAll(MyApplication.getItemList());
        initAdapter();
    }

    /**
     * Appends the current cached items to the marquee on each "update_marqee_data" broadcast;
     * registered in initViews and unregistered in onDestroy.
     */
    private BroadcastReceiver marqueeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            arrayList.addAll(MyApplication.getItemList());
            if (cacheAdapter != null)
                cacheAdapter.notifyDataSetChanged();
        }
    };

    @SuppressLint("ClickableViewAccessibility")
    private void initAdapter() {
        // loadMore adds one more copy of the cached items; the auto-scroll runnable calls it and
        // then notifies the adapter itself.
        cacheAdapter = new MarqueeAdapter(context, arrayList) {
            @Override
            public void loadMore() {
                arrayList.addAll(MyApplication.getItemList());

            }
        };
        layoutManager = MyApplication.createSlowLinearLayoutManager(context);
        // Horizontal orientation makes the marquee run sideways.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rvMarquee.setLayoutManager(layoutManager);
        binding.rvMarquee.setAdapter(cacheAdapter);
        // Returning true consumes every touch, so the user cannot drag the marquee and only the
        // auto-scroll moves it.
        binding.rvMarquee.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Pads the marquee so the restored position exists. With 10 items and marqueePosition 25,
        // remainder is 15 and loopCount is 15 / 10 + 1 = 2, so the item list is appended two more
        // times. remainder is at least zero here.
        if (arrayList.size() <= MyApplication.marqueePosition) {
            int remainder = MyApplication.marqueePosition - arrayList.size();
            int loopCount = remainder / Math.max(1, arrayList.size()) + 1;
            for (int i = 0; i < loopCount; i++) {
                arrayList.addAll(MyApplication.getItemList());
            }
        }
        // marqueePosition is a shared static marquee position, so this screen resumes where the last
        // one paused. The post-increment moves it one step ahead for startAutoScroll.
        binding.rvMarquee.scrollToPosition(MyApplication.marqueePosition++);
        // Defers startAutoScroll by 10 ms, so it runs after the current setup pass and the
        // scrollToPosition jump.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startAutoScroll();
            }
        }, 10L);
    }

    /**
     * POSTs the username both in the path and in the body map; the reply comes back in onResponse
     * under CODE_13, with a progress indicator.
     */
    private void followUser(String user) {
        HashMap map = new HashMap<>();
        map.put("username", user);
        new ApiRequest(context, ApiConstants.REQUEST_POST, "https://www.social.example/api/v1/Users/follow/" + user, map, null, this, RequestCodes.CODE_13, true, null);
    }

    /**
     * Sets isLoading before sending so the scroll listener cannot fire again; user.id goes in the
     * path, so user must be decoded first.
     */
    private void loadFollowers(int pageNumber, int pageSize, Boolean progress) {
        isLoading = true;
        new ApiRequest(context, ApiConstants.REQUEST_GET, "https://www.social.example/api/v1/Users/getFollowersUsersInfo/" + user.id + "?pageNumber=" + pageNumber + "&pageSize=" + pageSize, null, null, this, RequestCodes.CODE_67, progress, null);
    }

    private void initViews() {
        binding.toolbar.ivBack.setOnClickListener(this::onBackClicked);
        // The extra must hold the profile as JSON, because loadFollowers reads its id a few lines
        // below.
        String data = getIntent().getStringExtra("user_object");
        user = new Gson().fromJson(data, UserProfile.class);
        users = new ArrayList<>();
        TextView txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setText(getString(R.string.followers));
        loadFollowers(pageNumber, pageSize, true);
        // Registration is paired with the unregister call in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(marqueeReceiver, new IntentFilter("update_marqee_data"));
        loadCacheData();
        // Resets paging and empties the list, notifying the adapter so old rows vanish at once,
        // then reloads page one; the spinner is stopped in onResponse or onError2.
        binding.swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNumber = 1;
                isLastPage = false;
                users.clear();
                if (adapter != null) adapter.notifyDataSetChanged();
                loadFollowers(pageNumber, pageSize, true);
            }
        });
        binding.rvSearch.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
//                Check for Scroll down
                if (!recyclerView.canScrollVertically(1) && dy > 0 && !isLoading && !isLastPage && MyApplication.isNetworkConnected(context)) {
                    pageNumber++;
                    // Saved because showUserList installs a new adapter on each reply, which would
                    // otherwise reset the scroll.
                    state = binding.rvSearch.getLayoutManager().onSaveInstanceState();
                    loadFollowers(pageNumber, pageSize, false);
                }
            }
        });
    }

    private void onBackClicked(View v) {
        finish();
    }

    /**
     * Row callback from UserAdapter: ACTION_FOLLOW sends a follow request, ACTION_OPEN_PROFILE
     * opens the profile, and other types do nothing.
     */
    private void onItemAction(int position, int type) {
        selectedPosition = position;
        if (type == ApiConstants.ACTION_FOLLOW) {
            followUser(users.get(position).username);
        } else if (type == ApiConstants.ACTION_OPEN_PROFILE) {
            openProfile(position);
        }

    }

    /**
     * accountType 0 opens UserProfileActivity, 1 opens IcoProfileActivity, and any other value
     * opens CoinsProfileActivity; each gets the username under "user_name".
     */
    private void openProfile(int position) {
        if (users.get(position).accountType == 0) {
            Intent intent = new Intent(context, UserProfileActivity.class);
            intent.putExtra("user_name", users.get(position).username);
            startActivity(intent);

        } else if (users.get(position).accountType == 1) {
            Intent intent = new Intent(context, IcoProfileActivity.class);
            intent.putExtra("user_name", users.get(position).username);
            startActivity(intent);
        } else {
            Intent intent = new Intent(context, CoinsProfileActivity.class);
            intent.putExtra("user_name", users.get(position).username);
            startActivity(intent);
        }
    }

    /**
     * Replaces the layout manager and adapter every time a page arrives, so the whole list rebinds
     * from the top unless state is restored.
     */
    private void showUserList() {
        binding.rvSearch.setLayoutManager(new LinearLayoutManager(context));
        binding.rvSearch.setAdapter(adapter = new UserAdapter(context, users, (position, type) -> onItemAction(position, type)));
        binding.tvNodataFound.setVisibility(View.GONE);
        binding.rvSearch.setVisibility(View.VISIBLE);
    }

    /**
     * Stops the refresh spinner; for a failed page load it clears isLoading and rolls pageNumber
     * back so the next scroll retries the same page. If page 3 fails, pageNumber returns to 2 and
     * the next scroll asks for 3 again; page 1 stays at 1.
     */
    @Override
    public void onError2(String result, int requestCode) {
        if (binding.swipeContainer.isRefreshing())
            binding.swipeContainer.setRefreshing(false);
        if (requestCode == RequestCodes.CODE_67) {
            isLoading = false;
            if (pageNumber > 1) pageNumber--;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding must exist before initViews, which reads it throughout.
        binding = FollowingUserBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Set before initViews because ApiRequest and both adapters take it.
        context = this;
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(marqueeReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saved before the tick is cancelled so the next screen resumes from here.
        saveScrollPosition();
        // Stops the ticker so marqueePosition does not advance while this screen is hidden.
        if (autoScrollHandler != null) autoScrollHandler.removeCallbacks(autoScrollRunnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Removing before posting keeps a single tick chain when the screen comes back.
        if (autoScrollHandler != null) {
            autoScrollHandler.removeCallbacks(autoScrollRunnable);
            autoScrollHandler.postDelayed(autoScrollRunnable, 1200L);
        }
    }

    /**
     * Reposts itself every 1200 ms and advances the shared position by one each tick.
     * scrollCounter mirrors marqueePosition, and when it reaches the item count another copy of the
     * items is appended so the scroll always has a target.
     */
    public void startAutoScroll() {
        // With an empty marquee, 0 >= 0 makes the first tick append items.
        scrollCounter = 0;
        final Handler handler = new Handler();
        final Runnable runnable = new Runnable() {

            @Override
            public void run() {
                // With 10 items, once the counter reaches 10 another 10 are appended, giving 20,
                // so the next target exists.
                if (scrollCounter >= cacheAdapter.getItemCount()) {
                    cacheAdapter.loadMore();
                    cacheAdapter.notifyDataSetChanged();
                }
                binding.rvMarquee.smoothScrollToPosition(MyApplication.marqueePosition++);
                scrollCounter = MyApplication.marqueePosition;
                // Reposting keeps the loop alive until onPause removes it.
                handler.postDelayed(this, 1200L);
            }
        };
        // Kept so onPause and onResume reach this same handler and runnable.
        autoScrollHandler = handler;
        autoScrollRunnable = runnable;
        handler.postDelayed(runnable, 1200L);
    }

    /**
     * Stores the first visible item plus one, so the next start lands one past the left edge.
     * First visible 7 gives marqueePosition 8; if nothing is visible, NO_POSITION (-1) gives 0.
     */
    public void saveScrollPosition() {
        if (layoutManager != null) {
            int scrollPosition = layoutManager.findFirstVisibleItemPosition();
            MyApplication.marqueePosition = scrollPosition + 1;

        }
    }

    /**
     * Expects a JSON object with a "value" object whose "code" equals "success" ignoring case;
     * other codes change nothing, and a JSONException is only printed.
     */
    @Override
    public void onResponse(String result, int requestCode) {
        try {
            if (binding.swipeContainer.isRefreshing())
                binding.swipeContainer.setRefreshing(false);
            // Cleared before parsing, so a malformed reply still lets the next scroll retry.
            if (requestCode == RequestCodes.CODE_67) isLoading = false;
            JSONObject jsonObject = new JSONObject(result).getJSONObject("value");
            if (jsonObject.getString("code").equalsIgnoreCase("success")) {
                if (requestCode == RequestCodes.CODE_67) {
                    // Decodes the page's "data" array as UserProfile objects and appends them
                    // after the earlier pages.
                    users.addAll(new Gson().fromJson(jsonObject.getJSONArray("data").toString(), new TypeToken<List<UserProfile>>() {
                    }.getType()));
                    // With pageSize 50, a reply of 50 rows keeps paging, while 49 or 0 rows mark
                    // the last page.
                    isLastPage = jsonObject.getJSONArray("data").length() < pageSize;
                    // An empty list after a reply shows the no-data view instead of the list.
                    if (users.size() > 0)
                        showUserList();
                    else {
                        binding.tvNodataFound.setVisibility(View.VISIBLE);
                        binding.rvSearch.setVisibility(View.GONE);
                    }
                    // Here the saved position is restored only after a page load.
                    if (state != null) {
                        binding.rvSearch.getLayoutManager().onRestoreInstanceState(state);
                    }

                } else if (requestCode == RequestCodes.CODE_13) {
                    // Flips followed locally once the server confirms, and redraws only that row.
                    UserProfile profile = users.get(selectedPosition);
                    profile.followed = !profile.followed;
                    users.set(selectedPosition, profile);
                    adapter.notifyItemChanged(selectedPosition);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
