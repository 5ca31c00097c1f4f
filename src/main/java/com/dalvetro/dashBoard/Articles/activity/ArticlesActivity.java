/*
 * Articles screen with three tabs (editor, drafts, published articles) above a horizontal marquee
 * that scrolls itself through items from MyApplication's shared list. initViews builds the pager
 * and tabs and styles the tab titles: medium font for the selected tab, regular for the others. It
 * also fills the marquee and registers a local receiver that appends the shared list again on
 * "update_marqee_data". A Handler loop moves the marquee forward and extends it when it reaches
 * the end. onDestroy unregisters the receiver and clears that Handler.
 */
package com.dalvetro.dashBoard.Articles.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalvetro.R;
import com.dalvetro.application.MyApplication;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import app.article2.ArticleEditFragment;

import app.model.ArticleResponse;

import java.util.ArrayList;

import adapter.ProfilePagerAdapter;

import app.chat.HubActivity;

import app.model.ArticleDraft;

import app.model2.PostContent;

import marquee.MarqueeAdapter;

import app.binding.ArticlesActivityBinding;

import app.article2.DraftArticlesFragment;

import app.article2.ArticlesFragment;

public class ArticlesActivity extends HubActivity {

    private ArticlesActivityBinding binding;
    Context context;
    ProfilePagerAdapter fragmentAdapter;
    /**
     * Backing list shared with the marquee adapter. Every refresh appends the whole shared list
     * again instead of replacing it, so the marquee keeps growing and repeats its items.
     */
    ArrayList<PostContent> articles;

    MarqueeAdapter adapter;
    /**
     * Next adapter position to scroll to. startAutoScroll resets it and each tick increments it.
     */
    int scrollPosition = 0;
    /**
     * Bound to the looper of the thread that builds the activity, the main thread. All scroll
     * loops share it, so onDestroy cancels them with one call.
     */
    private final Handler scrollHandler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ArticlesActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        context = this;

        initViews();
    }

    /**
     * Registered at the end of initViews, after loadArticles has created articles. Each broadcast
     * appends the shared list and refreshes the marquee.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            articles.addAll(MyApplication.getItemList());
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the receiver and every pending callback stops both from touching views after
        // the activity is destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(updateReceiver);
        scrollHandler.removeCallbacksAndMessages(null);
    }

    private void onBackClicked(View view) {
        finish();
    }

    public void initViews() {
        binding.toolbar.imgBack.setOnClickListener(this::onBackClicked);

        TextView txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setText(getString(R.string.articles));

        // When opened for editing, hand the passed article to the editor tab
        Fragment tempEditFragment = new ArticleEditFragment();
        if (getIntent() != null && getIntent().getBooleanExtra("is_edit", false)) {
            String articleString = getIntent().getStringExtra("article_object");
            // The extra is parsed and serialised again, so the editor receives Gson's output for
            // the ArticleResponse fields rather than the raw extra string.
            ArticleResponse article = new Gson().fromJson(articleString, ArticleResponse.class);

            Bundle bundle = new Bundle();
            bundle.putString("article_object", new Gson().toJson(article));
            tempEditFragment.setArguments(bundle);
        }

        // Tab order fixes the indexes used elsewhere: 0 is the editor that showArticle targets,
        // and 1 is the drafts page refreshed on tab selection.
        Fragment[] fragments = new Fragment[3];
        fragments[0] = tempEditFragment;
        fragments[1] = new DraftArticlesFragment();
        fragments[2] = new ArticlesFragment();

        final String[] tabTitles = new String[3];
        tabTitles[0] = getResources().getString(R.string.write_article);
        tabTitles[1] = getResources().getString(R.string.my_drafts);
        tabTitles[2] = getResources().getString(R.string.my_articles);

        fragmentAdapter = new ProfilePagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        binding.viewPager.setAdapter(fragmentAdapter);
        // A limit of 3 keeps all three pages alive once they are created, instead of rebuilding
        // them on each swipe.
        binding.viewPager.setOffscreenPageLimit(3);
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.viewPager.setPagingEnabled(true);

        Typeface medium = ResourcesCompat.getFont(context, R.font.rubik_medium);
        Typeface regular = ResourcesCompat.getFont(context, R.font.rubik_regular);

        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The TabLayout's first child is the strip that holds one ViewGroup per tab. The
                // title TextView is found by type among that tab's children.
                ViewGroup vg = (ViewGroup) binding.tabLayout.getChildAt(0);
                ViewGroup vgTab = (ViewGroup) vg.getChildAt(tab.getPosition());

                int tabChildCount = vgTab.getChildCount();
                for (int i = 0; i < tabChildCount; i++) {
                    View tab_child = vgTab.getChildAt(i);
                    if (tab_child instanceof TextView) {
                        TextView title = (TextView) tab_child;
                        title.setTypeface(medium);
                        title.setAllCaps(false);
                    }
                }

                // Selecting any tab refreshes the drafts page, provided index 1 resolves to a
                // DraftArticlesFragment.
                if (fragmentAdapter != null && fragmentAdapter.instantiateItem(binding.viewPager, 1) instanceof DraftArticlesFragment) {
                    DraftArticlesFragment draftArticlesFragment = (DraftArticlesFragment) fragmentAdapter.instantiateItem(binding.viewPager, 1);
                    draftArticlesFragment.refreshDrafts();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ViewGroup vg = (ViewGroup) binding.tabLayout.getChildAt(0);
                ViewGroup vgTab = (ViewGroup) vg.getChildAt(tab.getPosition());

                int tabChildCount = vgTab.getChildCount();
                for (int i = 0; i < tabChildCount; i++) {
                    View tab_child = vgTab.getChildAt(i);
                    if (tab_child instanceof TextView) {
                        TextView title = (TextView) tab_child;
                        title.setTypeface(regular);
                        title.setAllCaps(false);
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        applyTabFonts();

        loadArticles();

        // Registered after loadArticles, so articles already exists when a broadcast arrives.
        LocalBroadcastManager.getInstance(this).registerReceiver(updateReceiver,
                new IntentFilter("update_marqee_data"));
    }

    /**
     * The listener only fires on later selection changes, so this sets the starting fonts: medium
     * for tab 0, which starts selected, and regular for tabs 1 and 2. It needs tab indexes 0 to 2,
     * so it must run after setupWithViewPager.
     */
    private void applyTabFonts() {
        Typeface rubikMedium = ResourcesCompat.getFont(context, R.font.rubik_medium);
        Typeface regular = ResourcesCompat.getFont(context, R.font.rubik_regular);
        ViewGroup vg = (ViewGroup) binding.tabLayout.getChildAt(0);
        ViewGroup vgTab = (ViewGroup) vg.getChildAt(0);
        int tabChildCount = vgTab.getChildCount();
        for (int i = 0; i < tabChildCount; i++) {
            View tab_child = vgTab.getChildAt(i);
            if (tab_child instanceof TextView) {
                TextView title = (TextView) tab_child;
                title.setTypeface(rubikMedium);
                title.setAllCaps(false);
            }
        }

        vgTab = (ViewGroup) vg.getChildAt(1);
        tabChildCount = vgTab.getChildCount();
        for (int i = 0; i < tabChildCount; i++) {
            View tab_child = vgTab.getChildAt(i);
            if (tab_child instanceof TextView) {
                TextView title = (TextView) tab_child;
                title.setTypeface(regular);
                title.setAllCaps(false);
            }
        }

        vgTab = (ViewGroup) vg.getChildAt(2);
        tabChildCount = vgTab.getChildCount();
        for (int i = 0; i < tabChildCount; i++) {
            View tab_child = vgTab.getChildAt(i);
            if (tab_child instanceof TextView) {
                TextView title = (TextView) tab_child;
                title.setTypeface(regular);
                title.setAllCaps(false);
            }
        }
    }

    /**
     * Copies the shared list into a new list before the adapter that reads it is built.
     */
    private void loadArticles() {
        articles = new ArrayList<>();
        articles.addAll(MyApplication.getItemList());
        setupRecyclerView();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupRecyclerView() {
        // loadMore only appends the shared list; the scroll loop calls notifyDataSetChanged
        // afterwards.
        adapter = new MarqueeAdapter(context, articles) {
            @Override
            public void loadMore() {
                articles.addAll(MyApplication.getItemList());
            }
        };

        // The first tick comes 1200 ms later, by which time the layout manager and adapter below
        // have been set.
        startAutoScroll();
        LinearLayoutManager manager = MyApplication.createSlowLinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rvMarquee.setLayoutManager(manager);
        binding.rvMarquee.setHasFixedSize(true);
        binding.rvMarquee.setItemViewCacheSize(10);
        binding.rvMarquee.setDrawingCacheEnabled(true);
        binding.rvMarquee.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
        binding.rvMarquee.setAdapter(adapter);

        // The marquee scrolls by itself, so touches are swallowed
        binding.rvMarquee.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    public void startAutoScroll() {

        // Each call restarts from position 0 and starts a separate loop on the shared Handler.
        scrollPosition = 0;
        final Handler handler = scrollHandler;

        // Advances one item every 1.2 s and appends more items once the end is reached
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Example with 5 items: ticks scroll to positions 0 through 4. On the sixth tick
                // scrollPosition equals 5, so the list grows to 10 items and scrolling goes on to
                // position 5.
                if (scrollPosition == adapter.getItemCount()) {
                    adapter.loadMore();
                    adapter.notifyDataSetChanged();
                }

                // Post-increment: scrolls to the current position, then moves the counter on for
                // the next tick.
                binding.rvMarquee.smoothScrollToPosition(scrollPosition++);
                handler.postDelayed(this, 1200);
            }
        };
        handler.postDelayed(runnable, 1200);
    }

    /**
     * Switches to tab 0 and passes the draft to the editor, but only if that page resolves to an
     * ArticleEditFragment.
     */
    public void showArticle(ArticleDraft draft) {
        if (fragmentAdapter != null && fragmentAdapter.instantiateItem(binding.viewPager, 0) instanceof ArticleEditFragment) {
            binding.viewPager.setCurrentItem(0);
            ((ArticleEditFragment) fragmentAdapter.instantiateItem(binding.viewPager, 0)).editDraft(draft);
        }
    }

    /**
     * Results go only to the fragment on the visible page; fragments on the other tabs do not
     * receive them here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (fragmentAdapter != null) {
            Fragment currentFragment = (Fragment) fragmentAdapter.instantiateItem(binding.viewPager, binding.viewPager.getCurrentItem());
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
