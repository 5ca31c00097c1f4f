/*
 * Shows notifications in three tabs (all, articles, events), each a fragment in a ViewPager, under
 * a horizontal marquee of post items that scrolls by itself. onCreate calls setupTabs, which
 * builds the pager, sets the tab fonts and then calls loadItems, which calls setupList, which
 * starts the auto-scroll. The marquee position is a local counter, scrollCount, that starts at 0
 * each time, so unlike the other notification screen this one does not resume from a shared
 * position. All tick callbacks go through one Handler, which onDestroy clears.
 */
package com.dalvetro.dashBoard.Notification.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvetro.R;
import com.dalvetro.application.MyApplication;
import com.google.android.material.tabs.TabLayout;

import marquee.MarqueeAdapter;
import adapter.ProfilePagerAdapter;
import app.binding.FragmentNotificationBinding;
import app.chat.HubActivity;
import fragment.AllNotificationsFragment;
import fragment.ArticlesNotificationsFragment;
import fragment.EventsNotificationsFragment;
import app.model2.PostContent;

import java.util.ArrayList;

public class NotificationsActivity extends HubActivity {

    FragmentNotificationBinding binding;

    private ArrayList<PostContent> items;
    private MarqueeAdapter adapter;
    /**
     * Next marquee position for the auto-scroll tick. It is local to this screen and reset to 0 in
     * startAutoScroll.
     */
    int scrollCount = 0;
    Context context;
    ProfilePagerAdapter pagerAdapter;
    /**
     * Created once and reused. onDestroy removes every callback queued on it.
     */
    private Handler autoScrollHandler;

    /**
     * Reaches into the TabLayout's views: child 0 is the tab strip, and each of its children is
     * one tab view whose TextView gets the font. Tab 0 gets medium and tabs 1 and 2 get regular,
     * to match the first tab being selected at start. This needs setupWithViewPager to have
     * created all three tab views first.
     */
    private void applyTabFonts() {
        Typeface tfMedium = ResourcesCompat.getFont(this, R.font.rubik_medium);
        Typeface tfRegular = ResourcesCompat.getFont(this, R.font.rubik_regular);
        ViewGroup vg = (ViewGroup) binding.tabLayout.getChildAt(0);
        ViewGroup vgTab = (ViewGroup) vg.getChildAt(0);
        int tabChildCount = vgTab.getChildCount();
        for (int j = 0; j < tabChildCount; j++) {
            View tabViewChild = vgTab.getChildAt(j);
            if (tabViewChild instanceof TextView) {
                ((TextView) tabViewChild).setTypeface(tfMedium);
                ((TextView) tabViewChild).setAllCaps(false);
            }
        }
        ViewGroup vg2 = (ViewGroup) binding.tabLayout.getChildAt(0);
        ViewGroup vgTab2 = (ViewGroup) vg2.getChildAt(1);
        int tabChildCount2 = vgTab2.getChildCount();
        for (int j = 0; j < tabChildCount2; j++) {
            View tabViewChild = vgTab2.getChildAt(j);
            if (tabViewChild instanceof TextView) {
                ((TextView) tabViewChild).setTypeface(tfRegular);
                ((TextView) tabViewChild).setAllCaps(false);
            }
        }
        ViewGroup vg3 = (ViewGroup) binding.tabLayout.getChildAt(0);
        ViewGroup vgTab3 = (ViewGroup) vg3.getChildAt(2);
        int tabChildCount3 = vgTab3.getChildCount();
        for (int j = 0; j < tabChildCount3; j++) {
            View tabViewChild = vgTab3.getChildAt(j);
            if (tabViewChild instanceof TextView) {
                ((TextView) tabViewChild).setTypeface(tfRegular);
                ((TextView) tabViewChild).setAllCaps(false);
            }
        }

    }

    private void setupTabs() {
        binding.toolbar.imgBack.setOnClickListener(v -> {
            finish();
        });
        TextView txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setText(getString(R.string.notification));
        Fragment[] fragments = new Fragment[3];
        fragments[0] = new AllNotificationsFragment();
        fragments[1] = new ArticlesNotificationsFragment();
        fragments[2] = new EventsNotificationsFragment();
        String[] titles = new String[]{
                getResources().getString(R.string.all),
                getResources().getString(R.string.articles),
                getResources().getString(R.string.events)
        };
        pagerAdapter = new ProfilePagerAdapter(this.getSupportFragmentManager(), fragments, titles);
        binding.viewPager.setAdapter(pagerAdapter);

        // A limit of 2 keeps all three fragments alive, so switching tabs does not rebuild them.
        binding.viewPager.setOffscreenPageLimit(2);
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.viewPager.setPagingEnabled(true);
        Typeface tfMedium = ResourcesCompat.getFont(this, R.font.rubik_medium);
        Typeface tfRegular = ResourcesCompat.getFont(this, R.font.rubik_regular);
        // The selected tab's text is set to medium and the one it leaves to regular, so exactly
        // one tab shows medium. Reselecting changes nothing.
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ViewGroup vg = (ViewGroup) binding.tabLayout.getChildAt(0);
                ViewGroup vgTab = (ViewGroup) vg.getChildAt(tab.getPosition());
                int tabChildCount = vgTab.getChildCount();
                for (int j = 0; j < tabChildCount; j++) {
                    View tabViewChild = vgTab.getChildAt(j);
                    if (tabViewChild instanceof TextView) {
                        ((TextView) tabViewChild).setTypeface(tfMedium);
                        ((TextView) tabViewChild).setAllCaps(false);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ViewGroup vg = (ViewGroup) binding.tabLayout.getChildAt(0);
                ViewGroup vgTab = (ViewGroup) vg.getChildAt(tab.getPosition());
                int tabChildCount = vgTab.getChildCount();
                for (int j = 0; j < tabChildCount; j++) {
                    View tabViewChild = vgTab.getChildAt(j);
                    if (tabViewChild instanceof TextView) {
                        ((TextView) tabViewChild).setTypeface(tfRegular);
                        ((TextView) tabViewChild).setAllCaps(false);
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        applyTabFonts();
        loadItems();

    }

    private void loadItems() {
        items = new ArrayList<>();
        items.addAll(MyApplication.getItemList());
        setupList();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupList() {
        adapter = new MarqueeAdapter(context, items) {
            @Override
            public void loadMoreItems() {
                // Appends the list to itself, doubling it each time: 8 items become 16, then 32.
                items.addAll(items);
            }
        };
        // Started before the adapter is attached. This works because the first tick runs 1200 ms
        // later, after setupList has finished on the same thread.
        startAutoScroll();
        LinearLayoutManager layoutManager2 = MyApplication.createSlowLinearLayoutManager(context);
        layoutManager2.setOrientation(RecyclerView.HORIZONTAL);
        binding.rvMarquee.setLayoutManager(layoutManager2);
        binding.rvMarquee.setHasFixedSize(true);
        binding.rvMarquee.setItemViewCacheSize(10);
        binding.rvMarquee.setDrawingCacheEnabled(true);
        binding.rvMarquee.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
        binding.rvMarquee.setAdapter(adapter);
        binding.rvMarquee.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Disables manual scrolling of the marquee
                return true;
            }
        });
    }

    public void startAutoScroll() {
        scrollCount = 0;
        if (autoScrollHandler == null) {
            autoScrollHandler = new Handler();
        }
        final Handler handler = autoScrollHandler;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The list grows only when the counter exactly equals the item count. For example,
                // with 8 items the ticks scroll to 0 through 7, and at 8 the list doubles to 16
                // before the scroll to position 8.
                if (scrollCount == adapter.getItemCount()) {
                    adapter.loadMoreItems();
                    adapter.notifyDataSetChanged();
                }
                // The post-increment means each tick targets the next position, one item every
                // 1200 ms.
                binding.rvMarquee.smoothScrollToPosition(scrollCount++);
                handler.postDelayed(this, 1200);
            }
        };

        handler.postDelayed(runnable, 1200);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FragmentNotificationBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        context = NotificationsActivity.this;
        setupTabs();
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback and message, including the tick that reposts
        // itself.
        if (autoScrollHandler != null) {
            autoScrollHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

}
