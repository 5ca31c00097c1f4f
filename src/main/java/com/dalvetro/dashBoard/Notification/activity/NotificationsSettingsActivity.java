/*
 * Shows the three push-notification toggles and a horizontal, auto-scrolling marquee built from
 * MyApplication's shared item list. On creation it requests the saved settings. The response sets
 * the checkboxes and only then attaches toggle listeners, so each later toggle sends all three
 * states back with a PUT. The marquee is driven by MyApplication.marqueePosition, a counter held
 * on the application class, and grows by whole copies of the shared list whenever that counter
 * outruns it. A local broadcast appends another copy, and onDestroy unregisters that receiver and
 * cancels the scroll timer.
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
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalvetro.R;
import com.dalvetro.application.MyApplication;

import app.chat.HubActivity;
import constants.ApiConstants;
import app.binding.NotificationSettingsBinding;
import marquee.MarqueeAdapter;
import app.model2.PostContent;
import app.network.ApiRequest;
import app.network.RequestCodes;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationsSettingsActivity extends HubActivity {

    /**
     * Set to this activity in onCreate before initViews runs, and used by every request and
     * adapter built afterwards.
     */
    Context context;
    NotificationSettingsBinding binding;
    /**
     * Reset to 0 by startAutoScroll and then set to the counter's new value after each tick.
     */
    int scrollPosition = 0;
    MarqueeAdapter adapter;
    ArrayList<PostContent> notificationList;
    /**
     * One handler carries both the 10 ms start delay and the repeating 1200 ms tick, so the single
     * removeCallbacksAndMessages(null) in onDestroy cancels both.
     */
    private final Handler autoScrollHandler = new Handler();

    /**
     * On an "update_marqee_data" broadcast, one more copy of the shared items is appended rather
     * than replacing the list, so positions the counter has already reached stay valid. The null
     * check skips the refresh when no adapter exists yet.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            notificationList.addAll(MyApplication.getItemList());
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Copies the shared items into a new list, so later appends grow this activity's list and not
     * MyApplication's. The list must exist before setupRecyclerView, because the adapter and the
     * padding step both read it.
     */
    private void loadNotifications() {
        notificationList = new ArrayList<>();
        notificationList.addAll(MyApplication.getItemList());

        setupRecyclerView();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupRecyclerView() {
        // loadMoreItems appends one whole copy of the shared items without notifying;
        // startAutoScroll calls notifyDataSetChanged itself after each call.
        adapter = new MarqueeAdapter(context, notificationList) {
            @Override
            public void loadMoreItems() {
                notificationList.addAll(MyApplication.getItemList());
            }
        };
        LinearLayoutManager layoutManager = MyApplication.createSlowLinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rvMarquee.setLayoutManager(layoutManager);
        binding.rvMarquee.setAdapter(adapter);

        // Returning true consumes every touch, so the user cannot drag the marquee and only the
        // timer moves it.
        binding.rvMarquee.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });

        // Pads a short list with whole copies of the shared list until it reaches past marqueePosition.
        // For example, marqueePosition 10 and size 3 give addCount 7, and copies are appended until the
        // size exceeds 10. At most addCount + 1 copies are tried. An empty shared list adds nothing.
        if (notificationList.size() <= MyApplication.marqueePosition) {
            int addCount = MyApplication.marqueePosition - notificationList.size();
            for (int i = 0; i <= addCount && notificationList.size() <= MyApplication.marqueePosition; i++) {
                notificationList.addAll(MyApplication.getItemList());
            }
        }

        // Scrolls to the current value of the shared MyApplication.marqueePosition, then increments it.
        // Each setup advances the same counter that the auto-scroll uses as its target index.
        binding.rvMarquee.scrollToPosition(MyApplication.marqueePosition++);


        final Handler handler = autoScrollHandler;
        // After 10 ms, starts the repeating tick through scheduleAutoScroll, which only forwards
        // to startAutoScroll.
        handler.postDelayed(() -> scheduleAutoScroll(), 10);
    }

    /**
     * The reply arrives in onResponse with PUSH_SETTINGS, which fills the checkboxes and then
     * enables saving.
     */
    private void fetchPushSettings() {
        String url = "https://www.app.example/api/v1/notifications/pushSetting";
        new ApiRequest(context, ApiConstants.GET, url, null, null, this, RequestCodes.PUSH_SETTINGS, true, null);
    }

    /**
     * Handlers and the title are set first, then the settings request, then the marquee, and last
     * the receiver, so a broadcast never arrives before notificationList exists.
     */
    private void initViews() {
        binding.toolbar.imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Finishing after starting the full list removes this screen from the back stack.
        binding.txtAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "All" leads to the tabbed notifications (All, Articles, Events).
                startActivity(new Intent(context, NotificationsActivity.class));
                finish();
            }
        });

        binding.toolbar.txtTitle.setText(getString(R.string.notifications_setting));

        fetchPushSettings();

        loadNotifications();

        LocalBroadcastManager.getInstance(this).registerReceiver(updateReceiver,
                new IntentFilter("update_marqee_data"));
    }

    /**
     * Each of the three toggle handlers ignores its arguments and saves all three states together.
     */
    private void onLikesToggled(CompoundButton buttonView, boolean isChecked) {
        saveSettings();
    }

    private void onSharingToggled(CompoundButton buttonView, boolean isChecked) {
        saveSettings();
    }

    private void onFollowersToggled(CompoundButton buttonView, boolean isChecked) {
        saveSettings();
    }

    private void scheduleAutoScroll() {
        startAutoScroll();
    }

    /**
     * Reads all three checkboxes at call time and sends them as likesEnabled, sharingEnabled and
     * followersEnabled under SET_PUSH_SETTINGS. If building the JSON throws, the error is printed
     * and no request is sent.
     */
    private void saveSettings() {
        try {
            JSONObject json = new JSONObject();
            json.put("likesEnabled", binding.chkboxLikes.isChecked());
            json.put("sharingEnabled", binding.chkboxSharing.isChecked());
            json.put("followersEnabled", binding.chkboxFollowers.isChecked());
            new ApiRequest(context, ApiConstants.PUT, "https://www.app.example/api/v1/notifications/setPushSetting", json, this, RequestCodes.SET_PUSH_SETTINGS, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called only from onResponse, after the checkboxes were set from the server. Those setChecked
     * calls therefore trigger no save, and each later toggle sends one PUT.
     */
    private void registerToggleListeners() {
        binding.chkboxLikes.setOnCheckedChangeListener((buttonView, isChecked) -> onLikesToggled(buttonView, isChecked));
        binding.chkboxSharing.setOnCheckedChangeListener((buttonView, isChecked) -> onSharingToggled(buttonView, isChecked));
        binding.chkboxFollowers.setOnCheckedChangeListener((buttonView, isChecked) -> onFollowersToggled(buttonView, isChecked));
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = NotificationSettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        context = NotificationsSettingsActivity.this;
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering the receiver and clearing the handler stop broadcasts and ticks from
        // reaching this activity's views after it is destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(updateReceiver);
        autoScrollHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Every 1200 ms, scrolls to marqueePosition and increments it. The runnable re-posts itself on the
     * same handler, so ticks keep coming.
     */
    public void startAutoScroll() {
        scrollPosition = 0;
        Handler handler = autoScrollHandler;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Whenever marqueePosition has reached or passed the item count, copies are appended
                // until it is in range again before scrolling on.
                while (MyApplication.marqueePosition >= adapter.getItemCount() && !MyApplication.getItemList().isEmpty()) {
                    adapter.loadMoreItems();
                    adapter.notifyDataSetChanged();
                }

                binding.rvMarquee.smoothScrollToPosition(MyApplication.marqueePosition++);

                scrollPosition = MyApplication.marqueePosition;
                handler.postDelayed(this, 1200); // Delay between each scroll (adjust for smoother or faster scrolling)
            }
        }, 1200);  // Start auto-scroll after an initial delay
    }


    /**
     * Every reply is unwrapped from "value" and acted on only when its "code" equals "success",
     * ignoring case. Only PUSH_SETTINGS is handled here; a SET_PUSH_SETTINGS reply is parsed and
     * has no further effect.
     */
    @Override
    public void onResponse(String s, int requestCode) {
        try {
            JSONObject obj = new JSONObject(s).getJSONObject("value");
            if (obj.getString("code").equalsIgnoreCase("success")) {
                if (requestCode == RequestCodes.PUSH_SETTINGS) {
                    JSONObject data = obj.getJSONObject("data");

                    // If one of the three booleans is missing, getBoolean throws and the catch
                    // prints the error. The boxes set before it keep their new state, and the
                    // toggle listeners are never registered.
                    binding.chkboxFollowers.setChecked(data.getBoolean("followersEnabled"));
                    binding.chkboxSharing.setChecked(data.getBoolean("sharingEnabled"));
                    binding.chkboxLikes.setChecked(data.getBoolean("likesEnabled"));
                    registerToggleListeners();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
