/*
 * Shows the user's notifications, fetched from the server 25 at a time, under a horizontal marquee
 * of post items that advances by itself. onCreate builds the binding and the opener, then
 * initViews wires the listeners, fills the marquee, starts the first fetch and registers a local
 * broadcast receiver that is removed in onDestroy. Server replies come back through onResponse:
 * CODE_52 adds a page to the list and saves the unread count, and CODE_70 (mark all read) clears
 * the list and loads it again. Pull-to-refresh, paging and mark-all all go through
 * fetchNotifications2, which takes its skip offset from the current list size.
 */
package com.dalvetro.dashBoard.Notification.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvetro.R;
import com.dalvetro.application.MyApplication;
import marquee.MarqueeAdapter;
import notificationlist.NotificationListAdapter;
import notificationlist.NotificationOpener;
import app.binding.NotificationNewBinding;
import app.chat.HubActivity;
import app.model2.PostContent;
import constants.ApiConstants;
import app.network.ApiRequest;
import app.network.RequestCodes;
import notification.NotificationItem;
import utils.EndlessScrollListener;
import utils.PrefsHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Notification list screen with a horizontal auto-scrolling marquee on top. The marquee position
 * is kept in the static MyApplication.marqueePosition, so it carries over between screens.
 */
public class NotificationNewActivity extends HubActivity {

    NotificationNewBinding binding;

    /**
     * Marquee data. It starts as one copy of MyApplication.getItemList(), and the code here only
     * ever appends to it: padding, loadMoreItems and the update broadcast each add another full
     * copy.
     */
    private ArrayList<PostContent> items;
    private MarqueeAdapter adapter;
    private Handler autoScrollHandler;
    private Runnable autoScrollRunnable;
    LinearLayoutManager layoutManager;
    /**
     * scrollPosition holds the marquee target that the next auto-scroll tick will check against
     * the adapter size.
     */
    int scrollPosition = 0, skipCount = 0;
    EndlessScrollListener scrollListener;
    NotificationListAdapter listAdapter;
    Context context;
    /**
     * Notifications loaded so far, in server order. Its size is the skip offset of the next
     * request, so a reload from the top must first replace it with a new empty list.
     */
    List<NotificationItem> notifications;
    NotificationOpener opener;

    private void initItems() {
        items = new ArrayList<>();
        items.addAll(MyApplication.getItemList());
        setupPreviewList();
    }

    private void setupRecycler() {
        layoutManager = new LinearLayoutManager(context);
        binding.layoutRcv.recyclerView.setLayoutManager(layoutManager);
        // A tap passes the whole list and the position to the opener. The opener calls back
        // onNotificationRead once the read is confirmed.
        listAdapter = new NotificationListAdapter(context, notifications, (position, callFrom) -> {
            opener.onItemClicked(notifications, position, callFrom);
        });

        binding.layoutRcv.recyclerView.setAdapter(listAdapter);
        // Runs on every first page, so a refresh or mark-all also rebuilds the adapter and the
        // scroll loader.
        setupScrollLoader();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupPreviewList() {
        adapter = new MarqueeAdapter(context, items) {
            @Override
            public void loadMoreItems() {
                // Each call appends one more copy of the shared item list, so the marquee never
                // reaches an end.
                items.addAll(MyApplication.getItemList());
            }
        };

        LinearLayoutManager layoutManager2 = MyApplication.createSlowLinearLayoutManager(context);
        layoutManager2.setOrientation(RecyclerView.HORIZONTAL);

        binding.rvMarquee.setLayoutManager(layoutManager2);
        binding.rvMarquee.setAdapter(adapter);
        binding.rvMarquee.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Blocks manual scrolling of the marquee
                return true;
            }
        });
        // Pads the list so the stored marqueePosition is a valid position.
        if (items.size() <= MyApplication.marqueePosition) {
            // Repeat the items so the list can reach the stored scroll position
            int recyclerViewItemCount = MyApplication.marqueePosition - items.size();
            // Worked example: with marqueePosition 30 and 10 items, the gap is 20, so 20/10+1 = 3
            // copies are added and the list grows to 40, which puts position 30 in range. Math.max
            // stops a division by zero when items is empty.
            int itemCounter = recyclerViewItemCount / Math.max(1, items.size()) + 1;
            for (int i = 0; i < itemCounter; i++) {
                items.addAll(MyApplication.getItemList());
            }
        }
        // Jumps without animation to the stored spot. The post-increment makes the first auto tick
        // continue from the next position.
        binding.rvMarquee.scrollToPosition(MyApplication.marqueePosition++);
        // Auto-scroll starts 10 ms later, and its first tick runs 1200 ms after that.
        new Handler().postDelayed(() -> scheduleScroll(), 10);
    }


    private void setupScrollLoader() {
        // Drops the previous listener, because setupRecycler runs again after a refresh and
        // stacked listeners would each request pages.
        if (scrollListener != null) binding.layoutRcv.recyclerView.removeOnScrollListener(scrollListener);
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Paging passes false, as pull-to-refresh does. Only the first load and the reload
                // after mark-all pass true.
                requestMore(NotificationNewActivity.this, false);
            }
        };
        binding.layoutRcv.recyclerView.addOnScrollListener(scrollListener);
    }

    static void requestMore(NotificationNewActivity activity, Boolean value) {
        activity.fetchNotifications2(value);
    }

    private void fetchNotifications2(Boolean value) {
        // The offset is the number already loaded. For example, with 50 loaded the request is
        // skip=50&limit=25. The reply comes to onResponse, or to onError2 on failure, tagged
        // CODE_52.
        new ApiRequest(context, ApiConstants.GET, "https://www.app.example/api/v1/notifications?skip=" + notifications.size() + "&limit=25", null, null, NotificationNewActivity.this, RequestCodes.CODE_52, value, null);

    }


    private void initViews() {
        binding.toolbar.imgBack.setOnClickListener(v -> {
            finish();
        });
        notifications = new ArrayList<>();
        TextView txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setText(getString(R.string.notification));
        binding.swipeContainer.setOnRefreshListener(() -> {
            refreshNotifications();
        });
        initItems();
        fetchNotifications2(true);
        // The receiver stays registered for the lifetime of the screen and is removed in
        // onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(updateReceiver, new IntentFilter("update_marqee_data"));

    }

    private void refreshNotifications() {
        // An empty list resets the skip offset to 0. It also sends the reply into the first-page
        // branch of onResponse, which builds a new adapter.
        notifications = new ArrayList<>();
        fetchNotifications2(false);
    }

    /** After the server confirmed the read of a tapped item (CODE_53), before it opens. */
    private void onNotificationRead() {
        if (listAdapter != null)
            listAdapter.notifyDataSetChanged();

        // Only the first 25 items (the first page) are counted. For example, with 40 loaded, 3
        // unread in the first 25 and 2 unread after them, the saved count is 3.
        int count = 0;
        if (notifications.size() >= 25) {
            for (int i = 0; i < 25; i++) {
                if (notifications.get(i).unread == 1) {
                    count++;
                }
            }
        } else {
            for (int i = 0; i < notifications.size(); i++) {
                if (notifications.get(i).unread == 1) {
                    count++;
                }
            }
        }
        PrefsHelper.saveInt(context, "notification_count", count);
        setResult(RESULT_OK);
    }

    private void scheduleScroll() {
        startAutoScroll();
    }

    private void markAllAsRead() {
        // Only the ids of unread items are sent. With none unread, an empty array goes out.
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < notifications.size(); i++) {
            if (notifications.get(i).unread == 1) {
                jsonArray.put(notifications.get(i).id);
            }
        }

        Map<String, String> params = new HashMap<>();
        params.put("ids", jsonArray.toString());
        // A successful CODE_70 reply reloads the whole list in onResponse, so the unread flags
        // come fresh from the server.
        new ApiRequest(context, ApiConstants.PUT, "https://www.app.example/api/v1/Notifications/markAsRead", jsonArray, this, RequestCodes.CODE_70, true);
    }

    @Override
    public void onError2(final String error, int requestCode) {
        // On failure the loaded list is left as it is. Only the refresh spinner and the loading
        // dialog are cleared.
        if (binding.swipeContainer.isRefreshing()) {
            binding.swipeContainer.setRefreshing(false);
        }
        MyApplication.dismissLoadingDialog();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = NotificationNewBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        context = NotificationNewActivity.this;
        opener = new NotificationOpener(context, this::onNotificationRead);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The tick reposts itself, so without this it would keep running against the destroyed
        // views.
        if (autoScrollHandler != null && autoScrollRunnable != null)
            autoScrollHandler.removeCallbacks(autoScrollRunnable);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(updateReceiver);
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.txtMarkAllRead) {
            // Skipped when nothing is loaded, since there would be no ids to send.
            if (notifications.size() > 0) {
                skipCount = 0;
                markAllAsRead();
            }
        } else if (id == R.id.txtNoticationSetting) {
            Intent ins = new Intent(context, NotificationsSettingsActivity.class);
            startActivity(ins);
        }
    }

    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Each broadcast appends another full copy instead of replacing the list, so positions
            // already scrolled past stay valid.
            items.addAll(MyApplication.getItemList());
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }

    };

    /**
     * Every 1200 ms the marquee advances one position on the shared counter. The tick reposts
     * itself until the screen is destroyed.
     */
    public void startAutoScroll() {
        scrollPosition = 0;
        final Handler handler = new Handler();
        autoScrollHandler = handler;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // More items are appended when the position reaches or passes the item count.
                if (scrollPosition >= adapter.getItemCount()) {
                    adapter.loadMoreItems();
                    adapter.notifyDataSetChanged();
                }
                // Moves the shared counter on and mirrors it locally. For example, with 20 items
                // and marqueePosition 19, this tick scrolls to 19 and sets scrollPosition to 20.
                // The next tick then appends a copy before it scrolls to 20.
                binding.rvMarquee.smoothScrollToPosition(MyApplication.marqueePosition++);
                scrollPosition = MyApplication.marqueePosition;
                handler.postDelayed(this, 1200L);

            }
        };
        autoScrollRunnable = runnable;
        handler.postDelayed(runnable, 1200L);
    }

    @Override
    public void onResponse(String response, int requestCode) {

        try {
            if (binding.swipeContainer.isRefreshing()) {
                binding.swipeContainer.setRefreshing(false);
            }
            JSONObject mainObject = new JSONObject(response);

            // The reply is expected as an object whose "value" holds "code" and "data". A
            // non-success code is ignored without any change on screen.
            JSONObject jsonObject = mainObject.getJSONObject("value");
            if (jsonObject.getString("code").equalsIgnoreCase("success")) {
                if (requestCode == RequestCodes.CODE_52) {
                    List<NotificationItem> newNotifications = new Gson().fromJson(jsonObject.getJSONArray("data").toString(), new TypeToken<List<NotificationItem>>() {
                    }.getType());
                    // The empty state is shown only when nothing was loaded before and the new
                    // page is empty as well.
                    if (notifications.size() == 0 && newNotifications.size() == 0) {
                        binding.tvNodataFound.setVisibility(View.VISIBLE);
                        binding.txtMarkAllRead.setVisibility(View.GONE);
                    } else {
                        binding.tvNodataFound.setVisibility(View.GONE);
                        // An empty list means a first page, which gets a new adapter. A later page
                        // is appended and handed to the adapter that already exists.
                        if (notifications.size() == 0) {
                            notifications.addAll(newNotifications);
                            setupRecycler();
                        } else {
                            if (newNotifications.size() > 0) {
                                notifications.addAll(newNotifications);
                                if (listAdapter != null)
                                    listAdapter.updateList(notifications);
                            }
                        }
                    }
                    // The same 25-item unread count as in onNotificationRead, repeated so the
                    // badge stays current after each page.
                    int count = 0;
                    if (notifications.size() >= 25) {
                        for (int i = 0; i < 25; i++) {
                            if (notifications.get(i).unread == 1) {
                                count++;
                            }
                        }
                    } else {
                        for (int i = 0; i < notifications.size(); i++) {
                            if (notifications.get(i).unread == 1) {
                                count++;
                            }
                        }
                    }
                    PrefsHelper.saveInt(context, "notification_count", count);
                    if (notifications.size() == 0) {
                        binding.tvNodataFound.setVisibility(View.VISIBLE);
                        binding.txtMarkAllRead.setVisibility(View.GONE);
                    } else {
                        binding.tvNodataFound.setVisibility(View.GONE);
                        // The mark-all action is offered only when the first page holds unread
                        // items.
                        if (count > 0) {
                            binding.txtMarkAllRead.setVisibility(View.VISIBLE);
                        } else {
                            binding.txtMarkAllRead.setVisibility(View.GONE);
                        }
                    }
                    setResult(RESULT_OK);
                } else if (requestCode == RequestCodes.CODE_70) {
                    // Reloads from offset 0 with the flag true, the same way as the first load.
                    notifications = new ArrayList<>();
                    fetchNotifications2(true);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
