/*
 * Loads the conversation list into a pull-to-refresh list and reloads it when a new-message
 * broadcast arrives or when a chat or search screen returns RESULT_OK under request 106. Responses
 * arrive in onResponse, which either rebuilds the list or, for unread-count responses, stores the
 * total and rebroadcasts so HomeActivity can redraw its badge. A marquee strip fed from
 * MyApplication's item list is padded to the shared MyApplication.marqueePosition, jumps there,
 * then auto-scrolls while advancing that position, and onPause writes the position back. onCreate
 * sets RESULT_OK, so HomeActivity's request 107 always redraws the message badge.
 */
package com.dalvetro.dashBoard.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalvetro.R;
import com.dalvetro.application.MyApplication;
import com.google.gson.Gson;

import app.network.ApiRequest;
import app.network.RequestCodes;

import constants.ApiConstants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ui.adapters.MessengerAdapter;

import app.binding.FragmentMessengerBinding;

import app.model2.ConversationSummary;
import app.model2.PostContent;
import app.model2.UserProfile;

import app.chat.HubActivity;

import marquee.MarqueeAdapter;

import listeners.ItemClickListener;

import utils.PrefsHelper;

import com.google.gson.reflect.TypeToken;

/**
 * Lists conversations and shows the same marquee strip as HomeActivity, resuming from the position
 * stored in MyApplication.marqueePosition.
 */
public class MessangerActivity extends HubActivity {

    private FragmentMessengerBinding binding;
    Context context;
    /**
     * Conversations from the last successful GET_MESSAGES response; each reload replaces the list
     * rather than merging into it.
     */
    ArrayList<ConversationSummary> messages;
    MessengerAdapter messageAdapter;
    MarqueeAdapter adapter;
    /**
     * Marquee backing list, seeded from MyApplication.getItemList() and grown by whole copies
     * during padding, on loadMoreItems and on each marquee broadcast.
     */
    ArrayList<PostContent> cachedUsers;
    /**
     * Set to the shared position after every tick and compared with the item count to decide when
     * to append more items.
     */
    int scrollPosition = 0;
    /**
     * One handler carries both the delayed start and every scroll tick, so onDestroy can clear
     * them all in one call.
     */
    private final Handler marqueeHandler = new Handler();
    LinearLayoutManager layoutManager;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FragmentMessengerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        context = MessangerActivity.this;
        // Leaving this screen in any way returns RESULT_OK to Home.
        setResult(Activity.RESULT_OK);
        // Also triggers the first chat load and builds the marquee, so it must run only once, from
        // onCreate.
        setupListeners();
    }

    private void setupListeners() {
        binding.toolbar.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back returns to the Home that opened this screen, which waits for its result.
                onBackPressed();

            }
        });

        TextView title = findViewById(R.id.txtTitle);
        title.setText(getString(R.string.messanger));

        messages = new ArrayList<>();
        // Pull-to-refresh reloads with the progress flag off; onResponse stops the spinner.
        binding.swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadChats(false);
            }
        });

        // The first load passes true for progress; the chat list itself is built only when this
        // response arrives.
        loadChats(true);
        loadUsers();
        // Receivers are registered after cachedUsers exists, because the marquee receiver appends
        // to it.
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(marqeeReceiver,
                        new IntentFilter("update_marqee_data"));
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(messageReceiver,
                        new IntentFilter("received_new_message"));
    }

    /**
     * Copies the application list into a fresh list, so padding and appends grow only cachedUsers.
     */
    private void loadUsers() {
        cachedUsers = new ArrayList<>();
        cachedUsers.addAll(MyApplication.getItemList());
        setupUserList();
    }

    /**
     * The result arrives asynchronously in onResponse under RequestCodes.GET_MESSAGES;
     * isShowProgress is passed through to ApiRequest.
     */
    private void loadChats(Boolean isShowProgress) {
        // api call
        new ApiRequest(MessangerActivity.this, ApiConstants.authToken, "https://www.sample.example/api/v1/messages", null, null,
                this, RequestCodes.GET_MESSAGES, isShowProgress, null);

    }

    @Override
    public void onError2(String error, int requestCode) {

    }

    /**
     * Built once, on the first successful chat response; later responses go through setChats
     * instead.
     */
    private void setupChatList() {
        binding.layoutRcv.recyclerView.setLayoutManager(new LinearLayoutManager(this));

        messageAdapter = new MessengerAdapter(this, messages, new ItemClickListener() {
            @Override
            public void onItemClick(int position, int id) {

                Intent i = new Intent(context, ChatActivity.class);
                // The click reads the messages field at click time, so a position indexes the list
                // most recently given to setChats. The user is serialised to JSON as a UserProfile
                // for the "user_object" extra, and request 106 reloads the list on RESULT_OK.
                String userObject = new Gson().toJson(messages.get(position).user, UserProfile.class);
                i.putExtra("user_object", userObject);
                startActivityForResult(i, 106);
            }

        });

        binding.layoutRcv.recyclerView.setAdapter(messageAdapter);

    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupUserList() {
        // loadMoreItems appends another copy of the application list, so the strip can keep
        // scrolling past its end.
        adapter = new MarqueeAdapter(context, cachedUsers) {
            @Override
            public void loadMoreItems() {
                cachedUsers.addAll(MyApplication.getItemList());

            }
        };

        layoutManager = MyApplication.createSlowLinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rvMarquee.setLayoutManager(layoutManager);
        binding.rvMarquee.setAdapter(adapter);

        // RecyclerView touch listener
        binding.rvMarquee.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Pads the list until the saved position lies within range. With marqueePosition 25 and 10
        // users, extraCount is 15 and loopCount is 15 / 10 + 1 = 2, so two more copies are
        // appended, giving 30. The divisor is at least one, so it cannot divide by zero.
        if (cachedUsers.size() <= MyApplication.marqueePosition) {

            int extraCount = MyApplication.marqueePosition - cachedUsers.size();
            int loopCount = extraCount / Math.max(1, cachedUsers.size()) + 1;

            for (int i = 0; i < loopCount; i++) {
                cachedUsers.addAll(MyApplication.getItemList());
            }
        }
        // Jumps without animation to the saved position and then post-increments it, so the first
        // animated tick moves one item further: with marqueePosition 8, index 8 is shown and the
        // next tick targets 9.
        binding.rvMarquee.scrollToPosition(MyApplication.marqueePosition++);
        // Auto-scroll is started through marqueeHandler, so onDestroy's clear cancels it even if
        // the activity is destroyed within those 10 ms.
        marqueeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                startAutoScroll();
            }
        }, 10);

    }

    public void startAutoScroll() {
        scrollPosition = 0;
        Handler handler = marqueeHandler;

        Runnable scrollRunnable = new Runnable() {

            @Override
            public void run() {

                // scrollPosition is 0 until the first tick, so on that tick only an empty list
                // triggers loading more. Afterwards it equals the shared position: with 10 items
                // and position 10, the next tick sees 10 >= 10, appends a copy to make 20, and
                // scrolls to 10.
                if (scrollPosition >= adapter.getItemCount()) {
                    adapter.loadMoreItems();
                    adapter.notifyDataSetChanged();

                }

                // Advances the shared marqueePosition directly, so saveScrollPosition and HomeActivity
                // continue from where this screen left off.
                binding.rvMarquee.smoothScrollToPosition(MyApplication.marqueePosition++);
                scrollPosition = MyApplication.marqueePosition;
                handler.postDelayed(this, 1200);
            }
        };
        handler.postDelayed(scrollRunnable, 1200);

    }


    /**
     * Search opens under request 106, the same code a chat uses, so RESULT_OK from either reloads
     * the conversations.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.btnSearchUser) {
            Intent intent = new Intent(context, SearchUserActivity.class);
            startActivityForResult(intent, 106);
        }
    }

    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The reload is posted so it runs on a later pass of the main message loop, outside
            // the broadcast dispatch, and without progress.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    loadChats(false);

                }
            });
        }
    };


    private BroadcastReceiver marqeeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {


            // Append the refreshed marquee items
            cachedUsers.addAll(MyApplication.getItemList());

            // Appends a fresh copy of the application list and asks the adapter to redraw.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

        }
    };


    @Override
    public void onResponse(String response, int requestCode) {
        try {
            // The spinner is stopped before parsing, so it also stops for error codes and
            // malformed responses.
            if (binding.swipeContainer.isRefreshing())
                binding.swipeContainer.setRefreshing(false);

            // A value.code other than "success", compared ignoring case, is ignored. A missing
            // "value", "code" or "data" throws JSONException, which is printed and leaves the
            // screen unchanged.
            JSONObject object = new JSONObject(response);
            JSONObject valueObject = object.getJSONObject("value");

            String code = valueObject.getString("code");

            if (code.equalsIgnoreCase("success")) {

                // chats response fetched
                if (requestCode == RequestCodes.GET_MESSAGES) {

                    // The parsed data array replaces the list; the first successful response
                    // builds the adapter, and later ones hand the new list to it.
                    messages = new ArrayList<>();
                    messages = new Gson().fromJson(valueObject.getJSONArray("data").toString(),
                            new TypeToken<List<ConversationSummary>>() {
                            }.getType());

                    // Initial setup of adapter
                    if (messageAdapter != null) {
                        messageAdapter.setChats(messages);

                    } else {
                        setupChatList();
                    }

                    if (messages.size() > 0)
                        binding.tvNodataFound.setVisibility(View.GONE);
                    else
                        binding.tvNodataFound.setVisibility(View.VISIBLE);

                }else if (requestCode == RequestCodes.GET_UNREAD_MESSAGES){

                    List<ConversationSummary> chatList = new Gson().fromJson(valueObject.getJSONArray("data").toString(),
                            new TypeToken<List<ConversationSummary>>() {}.getType());

                    // Sums unreadCount over every conversation, so chats with 2, 0 and 5 unread
                    // store 7.
                    int totalUnreadCount = 0;
                    for (int i = 0; i < chatList.size(); i++) {
                        totalUnreadCount += chatList.get(i).unreadCount;
                    }

                   PrefsHelper.putInt(context, "unread_msg_count", totalUnreadCount);

                    try {
                        // This broadcast makes HomeActivity redraw its badge from the stored
                        // total, and it also reaches this screen's own messageReceiver, which
                        // reloads the conversations.
                        Intent intent = new Intent("received_new_message");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        LocalBroadcastManager.getInstance(MessangerActivity.this).sendBroadcast(intent);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK under request 106 reloads; any other code or result is ignored.
        if (requestCode == 106 && resultCode == Activity.RESULT_OK) {

            loadChats(false);

        }
    }

    // This method is used to save the marquee scroll position
    public void saveScrollPosition() {
        // Follows the same rule as HomeActivity: the first visible index plus one, so a strip
        // showing index 14 first stores 15, and -1 with nothing laid out stores 0.
        if (layoutManager != null) {
            MyApplication.marqueePosition =
                    layoutManager.findFirstVisibleItemPosition();
            MyApplication.marqueePosition++;

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(messageReceiver);
        LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(marqeeReceiver);
        // Removes every pending callback on marqueeHandler, both the delayed start and the
        // repeating tick.
        marqueeHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Stores the position so the next setupUserList starts from it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        saveScrollPosition();

    }

}
