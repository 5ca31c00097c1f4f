/*
 * Runs the main screen: a bottom bar whose taps push fragments onto the back stack of
 * frame_container, a header with title, back button and notification counter, and a horizontal
 * marquee strip that auto-scrolls through MyApplication's item list. Back handling pops that
 * stack, then re-syncs the checked tab and toolbar with whichever fragment surfaces and consumes
 * refreshPending, which onActivityResult sets when a child screen returns RESULT_OK. Two local
 * broadcasts drive updates: "received_new_message" redraws the message badge and notification
 * counter from stored preferences, and "update_marqee_data" appends fresh marquee items.
 */
package com.dalvetro.dashBoard.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import feed.ui.HomeFragment;

import com.dalvetro.R;
import com.dalvetro.application.MyApplication;
import com.dalvetro.dashBoard.Notification.activity.NotificationNewActivity;
import com.dalvetro.dashBoard.UserProfile.activity.UserProfileActivity;
import com.dalvetro.service.MarqeeService;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;

import app.dashboard.DashboardTabsFragment;
import app.binding.ActivityHomeBinding;
import app.dialog.PaymentResultDialog;
import app.chat.HubActivity;
import app.events.EventsTabsFragment;
import app.article2.ArticlesFragment2;
import app.model2.PostContent;
import marquee.MarqueeAdapter;
import utils.PrefsHelper;

/**
 * Acts as the bottom bar's selection listener; initialize registers this instance for that role.
 */
public class HomeActivity extends HubActivity implements
        BottomNavigationView.OnNavigationItemSelectedListener {

    private ActivityHomeBinding binding;
    /**
     * Alias of this activity, assigned in onCreate before initialize, which passes it to intents,
     * preferences and the payment dialog.
     */
    Context context;
    /**
     * Horizontal layout manager of the marquee; saveScrollPosition reads its first visible item
     * and does nothing while this is null.
     */
    LinearLayoutManager layoutManager;
    /**
     * Repeating marquee step posted on handler, kept so onDestroy can remove it.
     */
    Runnable scrollRunnable;
    MarqueeAdapter adapter;
    Handler handler;
    /**
     * Next adapter index the marquee scrolls to; each startAutoScroll resets it to 0 and every
     * tick advances it by one.
     */
    int scrollPosition = 0;
    /**
     * Backing list of the marquee; it grows by whole copies of MyApplication.getItemList() on
     * loadMoreItems and on each marquee broadcast, and nothing in this class removes entries.
     */
    ArrayList<PostContent> items;

    /**
     * Set by onActivityResult when a child screen returns RESULT_OK for any request other than 107
     * or 108. resetNavigationState clears it and refreshes the tab that surfaces, except
     * DashboardTabsFragment, which leaves it set for a later pop.
     */
    public Boolean refreshPending = false;

    Boolean enabled = true;

    // ================= PERMISSION LAUNCHER =================
    private ActivityResultLauncher<String> permissionLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.RequestPermission(),
                    HomeActivity::onPermissionResult
            );

    /**
     * The launcher is registered in a field initializer, so registration happens during
     * construction, before the activity starts, as registerForActivityResult requires. This method
     * only launches it, and only while POST_NOTIFICATIONS is not yet granted; the answer goes to
     * onPermissionResult.
     */
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    private void requestNotificationPermission() {

        // Only ask when not granted yet
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {

                    // 🔹 Ask permission
                    permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);

                } else {

                    // 🔹 First time / permanently denied
                    permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
                }
            }

        }
    }

    private static void onPermissionResult(Boolean isGranted) {
    }

    // ----------------------------------------------------------------------------------------------------------------
    // ----------------------------------Start : Reset Navigation Sate -------------------------------------------------
    // ----------------------------------------------------------------------------------------------------------------
    // This method is used to reset the navigation menu
    private void resetNavigationState() {

        // Calls the inherited back handling directly, not this class's override, so the pop cannot
        // re-enter onBackPressed, which itself calls this method.
        super.onBackPressed(); // pop fragment

        // After the pop, the fragment named by the new top back-stack entry decides which tab is
        // checked; the four tab fragment classes map to menu positions 0 to 3.
        Fragment currentFragment = getCurrentFragment();

        if (currentFragment != null) {

            if (currentFragment instanceof HomeFragment) {

                // A pending refresh is consumed once, by the first HomeFragment, ArticlesFragment2
                // or EventsTabsFragment that surfaces.
                if (refreshPending) {
                    refreshPending = false;

                    ((HomeFragment) currentFragment).refreshCurrentPage();
                }

                setMenuCheckable(true);
                binding.bottomNavigationMenu.getMenu().getItem(0).setChecked(true);

            } else if (currentFragment instanceof ArticlesFragment2) {

                if (refreshPending) {
                    refreshPending = false;

                    ((ArticlesFragment2) currentFragment).resetPage();
                }

                setMenuCheckable(true);
                binding.bottomNavigationMenu.getMenu().getItem(1).setChecked(true);

            } else if (currentFragment instanceof DashboardTabsFragment) {

                setMenuCheckable(true);
                binding.bottomNavigationMenu.getMenu().getItem(2).setChecked(true);

            }else if (currentFragment instanceof EventsTabsFragment) {

                if (refreshPending) {
                    refreshPending = false;
                    // EventsTabsFragment receives its refresh as a synthetic activity result with
                    // request 103, RESULT_OK and no data, so the reload runs through that
                    // fragment's result handling.
                    currentFragment.onActivityResult(
                            103,
                            Activity.RESULT_OK,
                            null
                    );
                }

                setMenuCheckable(true);
                binding.bottomNavigationMenu.getMenu().getItem(3).setChecked(true);

            }
            // Runs for every non-null fragment, including ones outside the four tabs, for which
            // updateToolbar shows the back button.
            updateToolbar(currentFragment);
        }
    }

    /**
     * The order matters: the bottom bar gets its listener before the first HomeFragment is pushed
     * as the bottom back-stack entry, and initItems creates items before the marquee receiver,
     * which appends to that list, is registered.
     */
    private void initialize() {
        MyApplication.disableShiftMode(binding.bottomNavigationMenu);
        binding.bottomNavigationMenu.setItemIconTintList(null);
        binding.bottomNavigationMenu.setOnNavigationItemSelectedListener(this);
        showFragment(new HomeFragment());
        initItems();
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(messageReceiver,
                        new IntentFilter("received_new_message"));
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(marqeeReceiver,
                        new IntentFilter("update_marqee_data"));
        fetchMessages();
        fetchNotifications(false);
        startMarqeeService();
        Intent intent = getIntent();
        // ===== HANDLE PAYMENT DEEP LINK =====
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null) {
                // A VIEW intent whose data URI contains "samplesuccess" shows the success dialog
                // and one containing "samplefailure" shows the failure dialog; a missing URI or
                // any other URI shows nothing.
                if (uri.toString().contains("samplesuccess")) {
                    new PaymentResultDialog(context, "Success").show();
                } else if (uri.toString().contains("samplefailure")) {
                    new PaymentResultDialog(context, "failure").show();
                }
            }
        }
    }

    /**
     * Matches running services by class name. On newer platform releases ActivityManager reports
     * only the caller's own services, which still covers this check because it only looks for this
     * app's MarqeeService.
     */
    private boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    private void startMarqeeService() {
        // Start MarqeeService
        if (!isServiceRunning(MarqeeService.class)) {
            Intent intent = new Intent(context, MarqeeService.class);
            startService(intent);
        }

    }

    /**
     * Passes the given string unchanged as the "user_name" extra.
     */
    public void openUserProfile(String userObject) {
        Intent intent = new Intent(context, UserProfileActivity.class);
        intent.putExtra("user_name", userObject);
        startActivity(intent);
    }

    // This method is used to set the back button visibility
    public void setLoadingVisible(Boolean status) {

        // Toggles imgBack only: true shows it, and false hides it with GONE so it takes no layout
        // space.
        if (status){
            binding.imgBack.setVisibility(View.VISIBLE);
        }else {
            binding.imgBack.setVisibility(View.GONE);
        }
    }

    private void updateMessageBadge() {

        // Reads the total that MessangerActivity stores under "unread_msg_count" after an
        // unread-messages response, with 0 as the default.
        int unreadCount = PrefsHelper.getInt(context, "unread_msg_count", 0);

        // The badge sits on menu_events, the Messages item, because it opens MessangerActivity. Counts of 0
        // or less hide it.
        BadgeDrawable badge = binding.bottomNavigationMenu.getOrCreateBadge(R.id.menu_events);

        if (unreadCount > 0) {
            badge.setVisible(true);
            badge.setNumber(unreadCount);
        } else {
            badge.setVisible(false);
        }
    }

    // This method is used to save the marquee scroll position
    public void saveScrollPosition() {
        // Stores the first visible index plus one in the shared MyApplication.marqueePosition, so
        // if the first visible item is 7, 8 is stored. With nothing laid out, RecyclerView reports
        // -1, so 0 is stored.
        if (layoutManager != null) {
            MyApplication.marqueePosition =
                    layoutManager.findFirstVisibleItemPosition();
            MyApplication.marqueePosition++;

        }
    }


    /**
     * Both counts are read from preferences, so this receiver only redraws the badge and counter
     * from stored values and fetches nothing.
     */
    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateMessageBadge();
            updateNotificationCount();
        }
    };

    private BroadcastReceiver marqeeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Append the refreshed marquee items
            items.addAll(MyApplication.getItemList());
            // Appends a fresh copy of the application list to items, then hands the whole list
            // back to the adapter if one exists.
            MarqueeAdapter adapter = HomeActivity.this.adapter;
            if (adapter != null) {
                HomeActivity.this.adapter.setItems(items);
            }
        }
    };


    // This method is used to refresh the events fragment
    public void refreshEventsFragment() {
        // Checks the fragment currently in frame_container, not the back stack, and does nothing
        // unless the events tabs are showing.
        Fragment currentFragment = getSupportFragmentManager()
                .findFragmentById(R.id.frame_container);

        if (currentFragment instanceof EventsTabsFragment) {
            ((EventsTabsFragment) currentFragment).refreshWatchingTab();
        }
    }

    // This method is used to start to auto scroll the marquee list
    public void startAutoScroll(){
        // The Handler is created on the calling thread's looper, the main thread here, and each
        // tick reposts itself every 1200 ms.
        scrollPosition = 0;
        handler = new Handler();

        scrollRunnable = new Runnable() {

            @Override
            public void run() {

                // When the index reaches the item count, another copy is appended before
                // scrolling. With 5 items, ticks target 0 to 4; the sixth tick sees 5 == 5, grows
                // the list to 10 and scrolls to 5.
                if (scrollPosition == adapter.getItemCount()) {
                    adapter.loadMoreItems();
                    adapter.notifyDataSetChanged();

                }
                binding.rvMarquee.smoothScrollToPosition(scrollPosition++);
                handler.postDelayed(this, 1200);
            }
        };
        handler.postDelayed(scrollRunnable, 1200);

    }

    /**
     * Adds rather than replaces, so earlier fragments stay in the container underneath. The class
     * name serves as both tag and back-stack entry name, which getCurrentFragment relies on to
     * look up the top fragment by tag. A null fragment is ignored.
     */
    public void showFragment(Fragment fragment) {
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_container, fragment, fragment.getClass().getName())
                    .addToBackStack(fragment.getClass().getName())
                    .commit();
            updateToolbar(fragment);
        }
    }

    /**
     * Each of the four tab fragments sets its title, re-enables checking and hides the back
     * button; any other fragment only shows the back button and keeps the previous title. A null
     * fragment changes nothing.
     */
    private void updateToolbar(Fragment fragment) {

        if (fragment != null) {

            if (fragment instanceof HomeFragment) {

                binding.txtTitle.setText(getString(R.string.home));

                setMenuCheckable(true);

                setLoadingVisible(false);


            } else if (fragment instanceof ArticlesFragment2) {

                binding.txtTitle.setText(getString(R.string.articles));
                setMenuCheckable(true);

                setLoadingVisible(false);

            } else if (fragment instanceof DashboardTabsFragment) {

                binding.txtTitle.setText(getString(R.string.search));
                setMenuCheckable(true);

                setLoadingVisible(false);


            } else if (fragment instanceof EventsTabsFragment) {

                binding.txtTitle.setText(getString(R.string.events));
                setMenuCheckable(true);

                setLoadingVisible(false);

            } else {

                setLoadingVisible(true);

            }
        }
    }

    // This method is used to update the notification count
    private void updateNotificationCount() {
        // Shows the count stored under "notification_count", formatted through int_text_set; a
        // count of 0 or less hides the counter.
        int count = PrefsHelper.getInt(context, "notification_count", 0);
        if (count > 0) {
            binding.txtNotifCount.setVisibility(View.VISIBLE);
            binding.txtNotifCount.setText(getString(R.string.int_text_set,count));
        } else {
            binding.txtNotifCount.setVisibility(View.GONE);
        }
    }

    /**
     * Takes the name of the top back-stack entry, then returns the fragment with that tag, which
     * can be null if none matches. With an empty stack, getBackStackEntryAt(-1) throws; the
     * exception is printed and a new HomeFragment that is not in the manager is returned instead.
     */
    private Fragment getCurrentFragment() {
        try {
            FragmentManager fm = getSupportFragmentManager();

            int count = fm.getBackStackEntryCount();

            String fragmentTag = fm.getBackStackEntryAt(count - 1).getName();

            return fm.findFragmentByTag(fragmentTag);
        }catch (Exception e){
            e.printStackTrace();
        }

        return new HomeFragment();
    }


    /**
     * Copies the application list into a new list, so later appends change only items, then builds
     * the marquee.
     */
    private void initItems() {
        items = new ArrayList<>();
        items.addAll(MyApplication.getItemList());
        setupRecyclerView();
    }

    /**
     * loadMoreItems is overridden to append another copy of the application list, so the strip
     * keeps going past its end. startAutoScroll is called before the layout manager and adapter
     * are attached, but its first tick runs only 1200 ms later, after this method has returned.
     * The touch listener consumes every touch, so the user cannot drag the strip.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupRecyclerView() {
        adapter = new MarqueeAdapter(context, items) {
            @Override
            public void loadMoreItems() {
                HomeActivity.this.items.addAll(MyApplication.getItemList());
            }
        };

        startAutoScroll();

        layoutManager = MyApplication.createSlowLinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rvMarquee.setLayoutManager(layoutManager);
        binding.rvMarquee.setHasFixedSize(true);
        binding.rvMarquee.setItemViewCacheSize(10);
        binding.rvMarquee.setDrawingCacheEnabled(true);
        binding.rvMarquee.setDrawingCacheQuality(
                View.DRAWING_CACHE_QUALITY_LOW
        );
        binding.rvMarquee.setAdapter(adapter);

        // RecyclerView touch listener
        binding.rvMarquee.setOnTouchListener((view, motionEvent) -> true);
    }

    /**
     * Every call in this class passes true, making all bottom items checkable again.
     */
    private void setMenuCheckable(Boolean isCheckable) {
        Menu menu = binding.bottomNavigationMenu.getMenu();
        int size = menu.size();

        for (int i = 0; i < size; i++) {
            MenuItem item = menu.getItem(i);
            item.setCheckable(isCheckable);
        }
    }

    /**
     * On HomeFragment, back finishes the activity only when ensureReady returns true; otherwise
     * another HomeFragment is pushed. On ArticlesFragment2, back pops only when shouldNavigateHome
     * returns true, and this method takes no further action otherwise. Every other fragment is
     * popped.
     */
    @Override
    public void onBackPressed() {

        Fragment currentFragment = getSupportFragmentManager()
                .findFragmentById(R.id.frame_container);

        if (currentFragment instanceof HomeFragment) {

            boolean isReady =
                    ((HomeFragment) currentFragment)
                            .ensureReady();

            // Already on correct page → exit
            if (isReady) {
                finish();
            } else {
                // Go to correct page
                showFragment(new HomeFragment());
            }

        } else if (currentFragment instanceof ArticlesFragment2) {
            if (((ArticlesFragment2) currentFragment).shouldNavigateHome()) {
                resetNavigationState();
            }

        } else {
            resetNavigationState();
        }
    }

    // this method is used to refresh the Home Fragment when new Content added
    public void refreshHomeFragment(Boolean isForOthers){

        // Acts only while HomeFragment is in frame_container; otherwise the call is dropped and
        // nothing is queued for later.
        Fragment currentFragment = getSupportFragmentManager()
                .findFragmentById(R.id.frame_container);

        if (currentFragment instanceof HomeFragment) {

            // home tab is visible, refresh it immediately
            ((HomeFragment) currentFragment).animateActionButton(isForOthers);

        }
    }

    /**
     * Every result first reaches the fragment now in frame_container. Request 107
     * (MessangerActivity) redraws the message badge and 108 (notifications) redraws the counter.
     * These are matched before resultCode, so they never set refreshPending, while any other
     * request returning RESULT_OK does.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment currentFragment = getSupportFragmentManager()
                .findFragmentById(R.id.frame_container);

        // FORWARD RESULTS TO CURRENT FRAGMENT
        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }

        // Messenger result
        if (requestCode == 107) {

            updateMessageBadge();

        } else if (requestCode == 108) {

            updateNotificationCount();
        } else if (resultCode == Activity.RESULT_OK) {
            // Content changed in a child screen: the tab under this one reloads when it surfaces.
            refreshPending = true;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        context = HomeActivity.this;
        initialize();

        // The prompt is requested only on API 33 and above, the level
        // requestNotificationPermission requires.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestNotificationPermission();
        }
    }

    /**
     * Each inherited hub connection that is not null is detached from this activity for the same
     * three events, then disconnected. The two local receivers registered in initialize are then
     * removed, and the marquee loop is stopped so no tick runs against a destroyed view.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (chatConnection != null) {
            chatConnection.removeListener(this);
            chatConnection.unSubscribeFromEvent("SendMessage", this);
            chatConnection.unSubscribeFromEvent("AppendMessage", this);
            chatConnection.unSubscribeFromEvent("ReceiveMessage", this);
            chatConnection.disconnect();
        }

        if (notificationConnection != null) {
            notificationConnection.removeListener(this);
            notificationConnection.unSubscribeFromEvent("SendMessage", this);
            notificationConnection.unSubscribeFromEvent("AppendMessage", this);
            notificationConnection.unSubscribeFromEvent("ReceiveMessage", this);
            notificationConnection.disconnect();
        }
        LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(messageReceiver);
        LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(marqeeReceiver);
        if (handler != null && scrollRunnable != null) {
            handler.removeCallbacks(scrollRunnable);
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        int id = item.getItemId();
        // Returning true lets the view mark the tab as selected. The Messages item (menu_events)
        // opens a separate activity, and its result (107) refreshes the message badge.
        if (id == R.id.menu_home) {
            // Every tap, even on the tab already shown, pushes a new fragment instance, so back
            // steps through each one.
            showFragment(new HomeFragment());
            return true;
        } else if (id == R.id.menu_articles) {
            showFragment(new ArticlesFragment2());
            return true;
        } else if (id == R.id.menu_search) {
            showFragment(new DashboardTabsFragment());
            return true;
        } else if (id == R.id.menu_event_tabs) {
            showFragment(new EventsTabsFragment());
            return true;
        } else if (id == R.id.menu_events) {
            Intent intent = new Intent(context, MessangerActivity.class);
            startActivityForResult(intent, 107);
            return true;
        }
        // Unrecognised items return false and are not shown as selected.
        return false;
    }

    /**
     * Saves the marquee position so MessangerActivity, opened from the Messages tab, starts its
     * strip from it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        saveScrollPosition();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.imgBack) {
            onBackPressed();
        } else if (id == R.id.relNotification) {
            Intent intent = new Intent(context, NotificationNewActivity.class);
            // Opened under request 108 so that its result refreshes the counter in
            // onActivityResult.
            startActivityForResult(intent, 108);
        } else if (id == R.id.txtSetting) {
            startActivity(new Intent(context, SettingsActivity.class));
        }
    }
}
