/*
 * Shows a paged list of the users that the profile passed as JSON in the "user_object" extra
 * follows, above a horizontal marquee of cached posts that scrolls by itself. initViews decodes
 * the profile, requests page one, registers a local broadcast receiver and builds the marquee;
 * ApiRequest reports back through onResponse or onError2, where CODE_67 is a page load and CODE_13
 * a follow toggle. A single Handler created with the activity carries both the deferred start and
 * the marquee ticker, so clearing its messages stops everything. The marquee position lives in the
 * static MyApplication.marqueePosition, saved in onPause.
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

public class FollowingUserActivity extends HubActivity {
    UserAdapter adapter;
    /**
     * Assigned in initViews; null until then.
     */
    List<UserProfile> users;
    Context context;
    UserProfile user;
    private FollowingUserBinding binding;
    /**
     * Row whose follow request is in flight; onResponse flips its followed flag when CODE_13
     * succeeds.
     */
    int selectedPosition = 0;
    int scrollCounter = 0;
    /**
     * A reply with fewer than pageSize rows marks the last page.
     */
    int pageSize = 50, pageNumber = 1;
    /**
     * isLoading blocks overlapping page requests from the scroll listener; isLastPage stops paging
     * after a short page.
     */
    boolean isLoading = false, isLastPage = false;
    /**
     * Follow-list layout state saved before each next-page request and restored after each
     * successful reply.
     */
    Parcelable state;
    /**
     * Marquee data; it grows by a copy of the cached items on each broadcast, loadMore call and
     * padding pass.
     */
    ArrayList<PostContent> arrayList;
    LinearLayoutManager layoutManager;
    MarqueeAdapter cacheAdapter;
    /**
     * One handler for the 10 ms start post and the ticker, so removeCallbacksAndMessages(null)
     * cancels both.
     */
    private final Handler autoScrollHandler = new Handler();
    /**
     * Appends the current cached items to the marquee on each "update_marqee_data" broadcast;
     * unregistered in onDestroy.
     */
    private BroadcastReceiver marqueeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            arrayList.addAll(MyApplication.getItemList());
            if (cacheAdapter != null)
                cacheAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Rebuilds the layout manager and adapter on every page reply, which resets the scroll unless
     * state is restored.
     */
    private void showUserList() {
        binding.rvSearch.setLayoutManager(new LinearLayoutManager(context));
        binding.rvSearch.setAdapter(adapter = new UserAdapter(context, users, FollowingUserActivity.this::onItemAction));
        binding.tvNodataFound.setVisibility(View.GONE);
        binding.rvSearch.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the marquee list from the application's cached items and builds its adapter; the
     * follow list itself is filled by onResponse.
     */
    private void initUserList() {
        arrayList = new ArrayList<>();
        arrayList.addAll(MyApplication.getItemList());
        initAdapter();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initAdapter() {
        // loadMore adds another copy of the cached items; the ticker calls it and notifies the
        // adapter itself.
        cacheAdapter = new MarqueeAdapter(context, arrayList) {
            @Override
            public void loadMore() {
                arrayList.addAll(MyApplication.getItemList());

            }
        };
        layoutManager = MyApplication.createSlowLinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rvMarquee.setLayoutManager(layoutManager);
        binding.rvMarquee.setAdapter(cacheAdapter);
        // Returning true consumes every touch, so only the auto-scroll moves the marquee.
        binding.rvMarquee.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Pads the marquee so the restored position exists. With 10 items and marqueePosition 25,
        // remainder is 15 and loopCount is 2, so the item list is appended two more times.
        if (arrayList.size() > 0 && arrayList.size() <= MyApplication.marqueePosition) {
            // The size > 0 guard skips padding on an empty list, so this division never divides by
            // zero.
            int remainder = MyApplication.marqueePosition - arrayList.size();
            int loopCount = remainder / arrayList.size() + 1;
            for (int i = 0; i < loopCount; i++) {
                arrayList.addAll(MyApplication.getItemList());
            }
        }
        // marqueePosition is a shared static marquee position, so this screen resumes where the last
        // one paused. The post-increment moves it one step ahead.
        binding.rvMarquee.scrollToPosition(MyApplication.marqueePosition++);
        // Posted on autoScrollHandler, so a pause within 10 ms cancels the start as well.
        autoScrollHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startAutoScroll();
            }
        }, 10L);
    }

    /**
     * POSTs the username in the path and the body; the reply returns under CODE_13 with a progress
     * indicator.
     */
    private void followUser(String user) {
        HashMap map = new HashMap<>();
        map.put("username", user);
        new ApiRequest(context, ApiConstants.REQUEST_POST, "https://www.social.example/api/v1/Users/follow/" + user, map, null
                , this, RequestCodes.CODE_13, true, null);
    }

    /**
     * Sets isLoading before sending; user.id goes in the path, so user must be decoded first.
     */
    private void loadFollowing(int pageNumber, int pageSize, Boolean progress) {
        isLoading = true;
        new ApiRequest(context, ApiConstants.REQUEST_GET, "https://www.social.example/api/v1/Users/getFollowedUsersInfo/" + user.id + "?pageNumber=" + pageNumber + "&pageSize=" + pageSize, null, null
                , this, RequestCodes.CODE_67, progress, null);
    }

    private void initViews() {
        binding.toolbar.ivBack.setOnClickListener(this::onBackClicked);
        // The extra must hold the profile as JSON, because loadFollowing reads its id right after.
        String data = getIntent().getStringExtra("user_object");
        user = new Gson().fromJson(data, UserProfile.class);
        users = new ArrayList<>();
        TextView txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setText(getString(R.string.following));
        loadFollowing(pageNumber, pageSize, true);
        // Paired with the unregister call in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(marqueeReceiver, new IntentFilter("update_marqee_data"));
        initUserList();
        binding.swipeContainer.setOnRefreshListener(this::refreshFollowing);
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
                    // Saved because each reply installs a new adapter, which would otherwise jump
                    // the list to the top.
                    state = binding.rvSearch.getLayoutManager().onSaveInstanceState();
                    loadFollowing(pageNumber, pageSize, false);
                }
            }
        });
    }

    private void onBackClicked(View v) {
        finish();
    }

    /**
     * Reloads from the first page; onResponse appends it to the emptied list.
     */
    private void refreshFollowing() {
        // Clearing before the request keeps stale rows from mixing with the new first page; the
        // adapter is null if no page has been shown yet.
        pageNumber = 1;
        isLastPage = false;
        users.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
        loadFollowing(pageNumber, pageSize, true);
    }

    /**
     * Row callback from UserAdapter: ACTION_FOLLOW sends a follow request, ACTION_OPEN_PROFILE
     * opens the profile, and other types are ignored.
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
     * opens CoinsProfileActivity, each with the username under "user_name".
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
     * Stops the spinner; a failed page load clears isLoading and steps pageNumber back, so if page
     * 3 fails the next scroll asks for 3 again, while page 1 stays at 1.
     */
    @Override
    public void onError2(String result, int requestCode) {
        if (binding.swipeContainer.isRefreshing())
            binding.swipeContainer.setRefreshing(false);
        if (requestCode == RequestCodes.CODE_67) isLoading = false;
        if (requestCode == RequestCodes.CODE_67 && pageNumber > 1)
            pageNumber--;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FollowingUserBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Set before initViews because ApiRequest and the adapters take it.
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
        // Removes the pending start post and the ticker before saving the position.
        autoScrollHandler.removeCallbacksAndMessages(null);
        saveScrollPosition();
    }

    @Override
    protected void onResume() {
        // On first launch this runs after initAdapter has queued its 10 ms start; startAutoScroll
        // clears that post, so only one tick chain exists.
        super.onResume();
        if (cacheAdapter != null)
            startAutoScroll();
    }

    public void startAutoScroll() {
        scrollCounter = 0;
        // Clearing first keeps a single chain even when called twice in a row.
        autoScrollHandler.removeCallbacksAndMessages(null);
        final Handler handler = autoScrollHandler;
        final Runnable runnable = new Runnable() {

            @Override
            public void run() {
                // With 10 items, once the counter reaches 10 another 10 are appended, giving 20,
                // so the next scroll target exists.
                if (scrollCounter >= cacheAdapter.getItemCount()) {
                    cacheAdapter.loadMore();
                    cacheAdapter.notifyDataSetChanged();
                }
                binding.rvMarquee.smoothScrollToPosition(MyApplication.marqueePosition++);
                scrollCounter = MyApplication.marqueePosition;
                // Reposts itself until onPause clears the handler.
                handler.postDelayed(this, 1200L);
            }
        };
        handler.postDelayed(runnable, 1200L);
    }

    /**
     * Stores the first visible item plus one; first visible 7 gives 8, and NO_POSITION (-1) gives
     * 0.
     */
    public void saveScrollPosition() {
        if (layoutManager != null) {
            int scrollPosition = layoutManager.findFirstVisibleItemPosition();
            MyApplication.marqueePosition = scrollPosition + 1;

        }
    }

    /**
     * Expects a "value" object whose "code" equals "success" ignoring case; other codes change
     * nothing, and a JSONException is only printed.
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
                    users.addAll(new Gson().fromJson(jsonObject.getJSONArray("data").toString(), new TypeToken<List<UserProfile>>() {
                    }.getType()));
                    // With pageSize 50, 50 rows keep paging, while 49 or 0 rows end it.
                    isLastPage = jsonObject.getJSONArray("data").length() < pageSize;
                    if (users.size() > 0)
                        showUserList();
                    else {
                        binding.tvNodataFound.setVisibility(View.VISIBLE);
                        binding.rvSearch.setVisibility(View.GONE);
                    }

                } else if (requestCode == RequestCodes.CODE_13) {
                    // Flips followed locally after the server confirms, then redraws only that
                    // row.
                    UserProfile profile = users.get(selectedPosition);
                    profile.followed = !profile.followed;
                    users.set(selectedPosition, profile);
                    adapter.notifyItemChanged(selectedPosition);
                }
                // Restores the saved list position after any successful reply, follow toggles
                // included; state is null until the first next-page scroll.
                if (state != null) {
                    binding.rvSearch.getLayoutManager().onRestoreInstanceState(state);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
