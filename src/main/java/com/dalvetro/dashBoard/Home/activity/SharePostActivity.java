/*
 * Shows a post passed as JSON in the intent and lets the user add text and share it. Pressing
 * Publish first asks the server whether the post is already shared. If it is not, the text is
 * posted as a share. A successful share returns RESULT_OK carrying the SCROLL_POSITION that came
 * in, then closes the screen. The same self-scrolling marquee as the other post screens runs
 * alongside, driven by the shared MyApplication.marqueePosition.
 */
package com.dalvetro.dashBoard.Home.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import constants.ApiConstants;

import app.article.model.Article;
import app.binding.FragmentSharePostBinding;
import app.chat.HubActivity;
import app.model2.PostContent;
import app.network.ApiCallback;
import app.network.ApiRequest;
import app.network.RequestCodes;

import com.dalvetro.R;
import com.dalvetro.application.MyApplication;
import com.google.gson.Gson;

import marquee.MarqueeAdapter;

import utils.PrefsHelper;
import utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides onResponse and onError2 and passes this as the callback for the share request, so the
 * share reply comes back here.
 */
public class SharePostActivity extends HubActivity {


    int autoScrollPosition = 0;


    ArrayList<PostContent> items;
    MarqueeAdapter adapter;
    Context context;
    Article post;
    /**
     * Taken from the incoming "SCROLL_POSITION" extra, or 0 when absent, and handed back unchanged
     * in the result intent after a successful share.
     */
    int scrollPosition = 0;
    private FragmentSharePostBinding binding;
    /**
     * Runs the 10 ms start delay and the 1200 ms ticks; onDestroy removes all of its callbacks.
     */
    private final Handler autoScrollHandler = new Handler();

    /**
     * Runs on Publish. If the server reports the post as already shared, a toast is shown;
     * otherwise publishPost is called.
     */
    private void checkAlreadyShared() {
        HashMap<String, String> params = new HashMap<>();
        // Uses its own anonymous callback, so this reply never reaches the activity's onResponse,
        // even though publishPost uses the same request code.
        new ApiRequest(context, ApiConstants.POST, "https://www.social.example/api/v1/posts/share/isshared/" + post.id, params, null, new ApiCallback() {
            @Override
            public void onResponse(String resp, int tag) {
                System.out.println("POSIIS::::" + resp);
                try {
                    JSONObject jObj = new JSONObject(resp);
                    JSONObject value = jObj.getJSONObject("value");
                    // The share is blocked only when data is true and code is "already_shared".
                    // Any other pair falls through to publishPost, including code "already_shared"
                    // with data false. A missing key throws, is caught and printed, and nothing is
                    // published.
                    if (value.getBoolean("data") &&
                            value.getString("code").equalsIgnoreCase("already_shared")) {
                        MyApplication.showToast(context, "This post already been shared ");
                    } else {
                        publishPost();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError2(String error, int tag) {
            }
        }, RequestCodes.TIP_HISTORY, true, null);
    }

    /**
     * Parses the post from the "post_object" JSON extra; it must have author and post set, since
     * both are read at once. initItems runs before the receiver is registered because onReceive
     * appends to items.
     */
    private void setupViews() {
        binding.toolbar.imgBack.setOnClickListener(this::onBackClick);
        TextView txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setText(getString(R.string.share_a_post));
        String postObj = getIntent().getStringExtra("post_object");
        if (getIntent().hasExtra("SCROLL_POSITION"))
            scrollPosition = getIntent().getIntExtra("SCROLL_POSITION", 0);
        post = new Gson().fromJson(postObj, Article.class);
        String profileUrl = "https://www.social.example/api/v1/Users/details/avatar/" + post.author.username;

        MyApplication.loadCircleImage(
                context,
                profileUrl,
                binding.userShare
        );
        binding.userName.setText(post.author.username);
        binding.date.setText(MyApplication.getTimeAgo(post.post.createdDateTime, context));

        if (post.post.image != null) {
            binding.background.setVisibility(View.VISIBLE);
            MyApplication.loadImage(
                    context,
                    "https://www.social.example" + post.post.image.path,
                    binding.background
            );
        } else {
            binding.background.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(post.post.content)) {
            binding.mentionDescription.setMentionText(post.post.content);
            binding.mentionDescription.setVisibility(View.VISIBLE);
        } else {
            binding.mentionDescription.setVisibility(View.GONE);
        }
        // The current user's avatar is looked up by the "user_name" stored in preferences.
        String currentUser = PrefsHelper.getString(context, "user_name");
        String profileUser = "https://www.social.example/api/v1/Users/details/avatar/" + currentUser;
        MyApplication.loadCircleImage(
                context,
                profileUser,
                binding.user
        );
        initItems();
        LocalBroadcastManager.getInstance(this).registerReceiver(marqueeReceiver, new IntentFilter("update_marqee_data"));
        // The counter shows the trimmed length: "  hi " shows "2/280", and empty or all-space text
        // shows "0/280". This code does not stop input beyond 280.
        binding.descriptions.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String des = binding.descriptions.getText().toString().trim();
                if (!TextUtils.isEmpty(des)) {
                    binding.descCount.setText(des.length() + "/280");
                } else {
                    binding.descCount.setText("0/280");
                }
            }
        });
    }

    private void onBackClick(View view) {
        finish();
    }

    private void initItems() {
        items = new ArrayList<>();
        items.addAll(MyApplication.getItemList());
        setupAdapter();
    }

    /**
     * Appends a batch and refreshes the strip on each "update_marqee_data" local broadcast.
     */
    private BroadcastReceiver marqueeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            items.addAll(MyApplication.getItemList());
            if (adapter != null)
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
        binding.marquee.setLayoutManager(layoutManager);
        binding.marquee.setAdapter(adapter);
        binding.marquee.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });


            // Top up the list until it reaches past the shared scroll counter
            int val = items.size() <= MyApplication.marqueePosition ? MyApplication.marqueePosition - items.size() + 1 : 0;
            // Worked example: 30 items with marqueePosition 20 give val 0, so nothing is added.
            int batch = MyApplication.getItemList().size();
            int diff = val > 0 && batch > 0 ? (val + batch - 1) / batch : 0;
            for (int i = 0; i < diff; i++) {
                items.addAll(MyApplication.getItemList());
            }


        // Starts at the shared MyApplication.marqueePosition, which every marquee screen advances.
        binding.marquee.scrollToPosition(MyApplication.marqueePosition++);

        autoScrollHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startAutoScroll();
            }
        }, 10);
    }

    /**
     * Starts one repeating tick on autoScrollHandler; setupAdapter makes the only call, 10 ms
     * after setup.
     */
    public void startAutoScroll() {
        autoScrollPosition = 0;
        final Handler handler = autoScrollHandler;
        final Runnable runnable = new Runnable() {

            @Override
            public void run() {
                if (autoScrollPosition >= adapter.getItemCount()) {
                    adapter.loadMore();
                    adapter.notifyDataSetChanged();

                }
                // Each 1200 ms tick moves one position and advances the shared counter. A batch is
                // appended when the counter reaches the item count.
                binding.marquee.smoothScrollToPosition(MyApplication.marqueePosition++);
                autoScrollPosition = MyApplication.marqueePosition;
                handler.postDelayed(this, 1200);
            }
        };
        handler.postDelayed(runnable, 1200);


    }

    /**
     * Sends {"content": processed text from the mention field} as a JSON POST to the share path
     * for post.id; the reply reaches onResponse with tag TIP_HISTORY. Only the put can raise the
     * JSONException caught here.
     */
    private void publishPost() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("content", binding.descriptions.getProcessedString());
            new ApiRequest(context, ApiConstants.POST_JSON, "https://www.social.example/api/v1/Posts/share/" + post.id, jsonObject, this, RequestCodes.TIP_HISTORY, true);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError2(String error, int tag) {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FragmentSharePostBinding.inflate(getLayoutInflater());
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

    public void onViewClicked(View view) {
        // Publish is the only view handled here; it runs the already-shared check, not the share
        // itself.
        if (view.getId() == R.id.btnPublish) {
            checkAlreadyShared();
        }
    }

    @Override
    public void onResponse(String resp, int tag) {
        try {
            JSONObject jObj = new JSONObject(resp);
            JSONObject value = jObj.getJSONObject("value");
            if (value.getString("code").equalsIgnoreCase("success")) {
                if (tag == RequestCodes.TIP_HISTORY) {
                    ToastUtils.show(context, getString(R.string.share_post_success), true);
                    Intent intent = new Intent();
                    intent.putExtra("SCROLL_POSITION", scrollPosition);
                    setResult(RESULT_OK, intent);
                    onBackPressed();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
