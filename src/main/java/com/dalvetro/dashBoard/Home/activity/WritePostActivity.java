/*
 * Hosts one WritePostFragment in a one-tab pager, styles that tab's text, and runs the same
 * self-scrolling marquee as the other post screens. onActivityResult forwards every result to the
 * fragment on the current page. finishWithResult closes the screen with RESULT_OK and
 * SCROLL_POSITION 0.
 */
package com.dalvetro.dashBoard.Home.activity;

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
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ArticlesActivityBinding;
import app.chat.HubActivity;
import app.model2.PostContent;

import feed.ui.WritePostFragment;

import com.dalvetro.R;
import com.dalvetro.application.MyApplication;

import java.util.ArrayList;

import marquee.MarqueeAdapter;
import adapter.ProfilePagerAdapter;

/**
 * Used as a container; the post editing itself is in WritePostFragment.
 */
public class WritePostActivity extends HubActivity {


    /**
     * Reset to 0 when the ticker starts and set to marqueePosition after each tick, so a batch is
     * appended once it reaches the item count.
     */
    int autoScrollPosition = 0;

    /**
     * Carries the start delay and the repeating ticks; onDestroy clears it.
     */
    private final Handler autoScrollHandler = new Handler();

    /**
     * Grows only by appending batches from MyApplication.getItemList().
     */
    ArrayList<PostContent> items;


    MarqueeAdapter adapter;
    Context context;
    /**
     * Null until setupViews runs; onActivityResult checks it before forwarding.
     */
    ProfilePagerAdapter pagerAdapter;
    private ArticlesActivityBinding binding;

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Reads the first child of tabLayout, then that child's first child, and restyles only the
     * TextViews inside it with the medium font and no caps. It depends on tabs already existing,
     * so setupViews calls it after setupWithViewPager.
     */
    private void styleTabTexts() {
        Typeface rubikMedium = ResourcesCompat.getFont(context, R.font.rubik_medium);
        Typeface rubikRegular = ResourcesCompat.getFont(context, R.font.rubik_regular);

        ViewGroup tabStrip = (ViewGroup) binding.tabLayout.getChildAt(0);
        ViewGroup tabStripChild = (ViewGroup) tabStrip.getChildAt(0);

        int tabCounts = tabStripChild.getChildCount();

        for (int position = 0; position < tabCounts; position++) {

            View tab = tabStripChild.getChildAt(position);
            if (tab instanceof TextView) {
                TextView textView = (TextView) tab;
                textView.setTypeface(rubikMedium);
                textView.setAllCaps(false);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initItems() {
        items = new ArrayList<>();
        items.addAll(MyApplication.getItemList());
        setupAdapter();
    }

    /**
     * Appends another batch and refreshes the strip on each "update_marqee_data" local broadcast.
     */
    private BroadcastReceiver marqueeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            items.addAll(MyApplication.getItemList());
            if(adapter!=null)
                adapter.notifyDataSetChanged();

        }
    };

    @SuppressLint("ClickableViewAccessibility")
    private void setupAdapter() {
        adapter = new MarqueeAdapter(context, items) {
            @Override
            public void loadMore() {
                items.addAll(MyApplication.getItemList());

            }
        };
        LinearLayoutManager layoutManager =
                MyApplication.createSlowLinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        binding.rvMarquee.setLayoutManager(layoutManager);
        binding.rvMarquee.setAdapter(adapter);
        binding.rvMarquee.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });


            // Top up the list until it reaches past the shared scroll counter
            int val = items.size() <= MyApplication.marqueePosition ? MyApplication.marqueePosition + 1 - items.size() : 0;
            // Worked example: 8 items, batches of 8 and marqueePosition 20 give val 13 and diff 2 batches.
            int batch = MyApplication.getItemList().size();
            int diff = val > 0 && batch > 0 ? (val + batch - 1) / batch : 0;
            for (int i = 0; i < diff; i++) {
                items.addAll(MyApplication.getItemList());
            }


        // Resumes at the shared MyApplication.marqueePosition and advances it.
        binding.rvMarquee.scrollToPosition(MyApplication.marqueePosition++);

        autoScrollHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startAutoScroll();
            }
        }, 10);
    }

    /**
     * Each tick appends a batch if needed, scrolls one position further and reposts itself after
     * 1200 ms.
     */
    public void startAutoScroll() {
        autoScrollPosition = 0;
        final Handler handler = autoScrollHandler;
        final Runnable runnable = new Runnable() {

            @Override
            public void run() {
                // A batch is appended once the counter reaches the item count.
                if (autoScrollPosition >= adapter.getItemCount()) {
                    adapter.loadMore();
                    adapter.notifyDataSetChanged();

                }

                binding.rvMarquee.smoothScrollToPosition(MyApplication.marqueePosition++);
                autoScrollPosition = MyApplication.marqueePosition;
                handler.postDelayed(this, 1200);
            }
        };
        handler.postDelayed(runnable, 1200);


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (pagerAdapter != null)
            ((Fragment) pagerAdapter.instantiateItem(binding.viewPager, binding.viewPager.getCurrentItem())).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ArticlesActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        context = this;
        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(marqueeReceiver);
        autoScrollHandler.removeCallbacksAndMessages(null);

    }

    /**
     * Sets RESULT_OK with SCROLL_POSITION 0 before onBackPressed, so the caller receives the
     * result when the screen closes.
     */
    public void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("SCROLL_POSITION", 0);
        setResult(RESULT_OK, intent);
        onBackPressed();
    }

    /**
     * The pager gets its adapter and the tabs are attached before styleTabTexts, which reads the
     * tab views. The marquee is built before the receiver is registered, because onReceive appends
     * to items.
     */
    public void setupViews() {
        binding.toolbar.imgBack.setOnClickListener(this::onBackClick);

        TextView txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setText(getString(R.string.write_post));


        Fragment[] fragments = {new WritePostFragment()};
        pagerAdapter = new ProfilePagerAdapter(getSupportFragmentManager(), fragments, new String[]{getResources().getString(R.string.write_post)});

        binding.viewPager.setAdapter(pagerAdapter);
        binding.viewPager.setOffscreenPageLimit(1);
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.viewPager.setPagingEnabled(false);
        styleTabTexts();
        initItems();
        LocalBroadcastManager.getInstance(this).registerReceiver(marqueeReceiver, new IntentFilter("update_marqee_data"));

    }

}
