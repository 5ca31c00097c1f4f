/*
 * Shows one post loaded by the id in the intent extra "post_object", then lets the user pick a
 * price and start a promotion payment. Three requests run in a fixed order, all answered by
 * onResponse and told apart by tag. Post details come first; a successful reply stores post, binds
 * the views and only then requests the price list. A payment button click posts the selected
 * price, and the reply's payment id is opened under the pay path chosen by usePaypal. Alongside
 * this, a horizontal strip scrolls itself every 1200 ms from the counter
 * MyApplication.marqueePosition, which every marquee screen shares, and appends item batches as it
 * runs out.
 */
package com.dalvetro.dashBoard.Home.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import constants.ApiConstants;

import app.article.model.Article;
import app.article.model.Reward;
import app.binding.PromotePostBinding;
import app.feed.PriceAdapter;
import app.model2.PostContent;
import app.network.ApiCallback;
import app.network.ApiRequest;
import app.network.RequestCodes;

import com.dalvetro.R;
import com.dalvetro.application.MyApplication;
import com.dalvetro.dashBoard.UserProfile.activity.UserProfileActivity;
import com.google.gson.Gson;

import marquee.MarqueeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ApiCallback so each request can pass this as its callback and have its reply land in
 * onResponse.
 */
public class PromotePostActivity extends AppCompatActivity implements ApiCallback {

    /**
     * Reset to 0 when the ticker starts, then copied from marqueePosition after every tick; it is
     * the value compared with the item count to decide when to append a batch.
     */
    int autoScrollPosition = 0;
    /**
     * Created on the thread that builds the activity, so both the 10 ms start delay and the 1200
     * ms ticks run there; onDestroy removes every callback posted to it.
     */
    private final Handler marqueeHandler = new Handler();


    /**
     * Backing list of the marquee. It only grows: the adapter's loadMore, the broadcast receiver
     * and the top-up loop in setupMarquee all append MyApplication.getItemList() to it.
     */
    ArrayList<PostContent> items;
    MarqueeAdapter adapter;
    Context context;
    /**
     * Null until the post-details reply succeeds; onViewClicked checks it before building a
     * payment or opening the author's profile.
     */
    Article post;
    String postId;
    /**
     * Index into priceList, written by the price adapter's callback. It stays 0 when the user
     * picks nothing, so the first price is sent.
     */
    int selectedIndex = 0;
    /**
     * Written by the payment button just before createPayment, and read only when the
     * CREATE_PAYMENT reply arrives to choose the pay path.
     */
    boolean usePaypal = false;
    private PromotePostBinding binding;
    /**
     * Sends the selected Reward's type and duration plus the post id as form parameters. It needs
     * a non-empty priceList, a loaded post and a selectedIndex inside the list; onViewClicked
     * checks the first two.
     */
    private void createPayment() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", priceList.get(selectedIndex).type);
        params.put("length", priceList.get(selectedIndex).duration);
        params.put("objectId", post.id);
        new ApiRequest(context, ApiConstants.POST, "https://www.social.example/api/v1/Payment", params, null, this, RequestCodes.CREATE_PAYMENT, true, null);
    }

    /**
     * First request in the chain; its reply triggers bindPostDetails and then fetchPriceList.
     */
    private void fetchPost() {
        new ApiRequest(context, ApiConstants.GET, "https://www.social.example/api/v1/Posts/post/" + postId, null, null, this, RequestCodes.GET_POST_DETAILS, true, null);
    }

    /**
     * Only called after the post details arrive, so the price list always loads second.
     */
    private void fetchPriceList() {
        new ApiRequest(context, ApiConstants.GET, "https://www.social.example/api/v1/Payment/Pricelist/post", null, null, this, RequestCodes.GET_PRICE_LIST, true, null);
    }

    private void initViews() {
        binding.toolbar.imgBack.setOnClickListener(this::onBackClick);
        // Starts empty so the size() checks in onViewClicked are false, rather than failing, until
        // the price-list reply replaces the list.
        priceList = new ArrayList<>();
        TextView txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setText(getString(R.string.promote_post));
        postId = getIntent().getStringExtra("post_object");
        fetchPost();
        initItems();
        // Registered after initItems because onReceive appends to items, which must exist by then.
        LocalBroadcastManager.getInstance(this).registerReceiver(marqueeReceiver, new IntentFilter("update_marqee_data"));

    }

    private void onBackClick(View view) {
        finish();
    }

    PriceAdapter priceAdapter;

    /**
     * Replaced whole by the price-list reply, not filled in place, so setupPriceList builds a new
     * adapter over the new list.
     */
    List<Reward> priceList;

    /**
     * Only the row index is kept; the id passed by the adapter is not used.
     */
    private void onPriceSelected(int index, int id) {
        selectedIndex = index;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initItems() {
        items = new ArrayList<>();
        items.addAll(MyApplication.getItemList());
        setupMarquee();
    }

    /**
     * Needs post with its author and post fields set. It fills the header, text and image, then
     * picks a block by post type. Type 2 shows the shared post, type 6 shows the link preview, and
     * any other type hides both. Every branch sets the visibility of llArticle, llShared and
     * tvSharedUser, so no block keeps its layout default.
     */
    private void bindPostDetails() {
        binding.tvUserName.setText(post.author.username);
        binding.tvDate.setText(MyApplication.getTimeAgo(post.post.createdDateTime, context));
        String profileUrl = "https://www.social.example/api/v1/Users/details/avatar/" + post.author.username;

        MyApplication.loadCircleImage(
                context,
                profileUrl,
                binding.imgUser1
        );
        // The main text goes through setMentionText, while the shared post's text further down
        // uses plain setText.
        if (!TextUtils.isEmpty(post.post.content)) {
            binding.txtDesc.setMentionText(post.post.content);
            binding.txtDesc.setVisibility(View.VISIBLE);
        } else {
            binding.txtDesc.setVisibility(View.GONE);
        }
        // image.path is a relative path, so it is appended to the site host to form the URL.
        if (post.post.image != null) {
            binding.imgPost.setVisibility(View.VISIBLE);
            MyApplication.loadImage(
                    context,
                    "https://www.social.example" + post.post.image.path,
                    binding.imgPost
            );
        } else {
            binding.imgPost.setVisibility(View.GONE);
        }
        int type = post.post.type;
        // Type 2 shows the shared block only when sharedPost is present; otherwise both shared
        // views are hidden.
        if (type == 2) {
            binding.llArticle.setVisibility(View.GONE);
            if (post.post.sharedPost != null) {

                binding.tvSharedUser.setVisibility(View.VISIBLE);
                binding.llShared.setVisibility(View.VISIBLE);
                String profileShare = "https://www.social.example/api/v1/Users/details/avatar/" + post.post.sharedPost.author.username;
                MyApplication.loadCircleImage(
                        context,
                        profileShare,
                        binding.imgUserShare
                );
                binding.tvShareUserName.setText(post.post.sharedPost.author.username);
                binding.tvSharedDate.setText(MyApplication.getTimeAgo(post.post.sharedPost.post.createdDateTime, context));
                if (!TextUtils.isEmpty(post.post.sharedPost.post.content)) {
                    binding.txtSharedDesc.setText(post.post.sharedPost.post.content);
                    binding.txtSharedDesc.setVisibility(View.VISIBLE);
                } else {
                    binding.txtSharedDesc.setVisibility(View.GONE);
                }
                if (post.post.sharedPost.post.image != null) {
                    binding.imgSharedPost.setVisibility(View.VISIBLE);
                    MyApplication.loadImage(
                            context,
                            "https://www.social.example" + post.post.sharedPost.post.image.path,
                            binding.imgSharedPost
                    );
                } else {
                    binding.imgSharedPost.setVisibility(View.GONE);
                }
            } else {

                binding.llShared.setVisibility(View.GONE);
                binding.tvSharedUser.setVisibility(View.GONE);
            }
        } else if (type == 6) {
            binding.tvSharedUser.setVisibility(View.GONE);
            binding.llShared.setVisibility(View.GONE);
            if (post.post.link != null) {
                binding.llArticle.setVisibility(View.VISIBLE);
                // The prefix is the publish date in "dd MMM yyyy" form plus " - ". It is empty
                // when link.publishedDate is empty, so the title shows alone.
                String publishedDate = !TextUtils.isEmpty(post.post.link.publishedDate) ?  MyApplication.formatTimestamp(MyApplication.parseUtcTime(post.post.link.publishedDate,
                        MyApplication.getDatePattern(post.post.link.publishedDate)),"dd MMM yyyy")+" - " : "";
                binding.txtArticleTitle.setText(publishedDate+post.post.link.title);
                binding.txtArticle.setText(post.post.link.description);
                if (!TextUtils.isEmpty(post.post.link.thumbnailPath)) {
                    binding.imgArticleShare.setVisibility(View.VISIBLE);
                    MyApplication.loadImage(
                            context,
                            "https://www.social.example" + post.post.link.thumbnailPath,
                            binding.imgArticleShare
                    );
                } else {
                    binding.imgArticleShare.setVisibility(View.GONE);
                }
            } else {
                binding.llArticle.setVisibility(View.GONE);
            }
        } else {
            binding.llArticle.setVisibility(View.GONE);
            binding.tvSharedUser.setVisibility(View.GONE);
            binding.llShared.setVisibility(View.GONE);
        }


    }

    /**
     * Builds a vertical price list whose row callback records the chosen index in selectedIndex.
     */
    private void setupPriceList() {
        binding.rvAmoutList.setLayoutManager(new LinearLayoutManager(context));
        priceAdapter = new PriceAdapter(context, priceList, (index, id) -> onPriceSelected(index, id));
        binding.rvAmoutList.setAdapter(priceAdapter);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupMarquee() {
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
        // Returning true consumes every touch, so the user cannot drag the strip; only the code
        // scrolls it.
        binding.rvMarquee.setOnTouchListener((v, event) -> true);


            // Top up the list while it is not longer than the shared scroll counter
            int val = MyApplication.marqueePosition - items.size();
            // Worked example: 10 items and marqueePosition 25 give val 15 and diff 15 / 10 + 1 = 2 more
            // batches, giving 30 items. When the list is already longer than marqueePosition, val is
            // negative and nothing is added. The divisor is at least 1, so there is no division
            // by zero.
            int diff = val >= 0 ? val / Math.max(1, items.size()) + 1 : 0;
            for (int i = 0; i < diff; i++) {
                items.addAll(MyApplication.getItemList());
            }


        // marqueePosition is a static on MyApplication shared by every marquee screen, so this one
        // resumes at the shared position. The post-increment advances it for later scrolls and
        // screens.
        binding.rvMarquee.scrollToPosition(MyApplication.marqueePosition++);

        // The ticker is started 10 ms later on the same handler, and its first scroll then comes
        // 1200 ms after that.
        marqueeHandler.postDelayed(() -> {
            startAutoScroll();
        }, 10);
    }

    /**
     * Each "update_marqee_data" local broadcast appends one more batch and refreshes the strip.
     */
    private BroadcastReceiver marqueeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            items.addAll(MyApplication.getItemList());
            if(adapter!=null)
                adapter.notifyDataSetChanged();

        }
    };

    /**
     * Each call posts a further repeating runnable on marqueeHandler; setupMarquee makes the only
     * call. Example: with 30 items, a tick that reads autoScrollPosition 30 first appends a batch,
     * then scrolls to position 30 and raises the counter to 31.
     */
    public void startAutoScroll() {
        autoScrollPosition = 0;
        final Handler handler = marqueeHandler;
        final Runnable runnable = new Runnable() {

            @Override
            public void run() {
                // autoScrollPosition mirrors marqueePosition after each tick. Another batch is appended
                // when it reaches the item count; a counter already past the count also triggers
                // it.
                if (autoScrollPosition >= adapter.getItemCount()) {
                    adapter.loadMore();
                    adapter.notifyDataSetChanged();

                }

                binding.rvMarquee.smoothScrollToPosition(MyApplication.marqueePosition++);
                autoScrollPosition = MyApplication.marqueePosition;
                // Reposts itself every 1200 ms, and each tick advances the shared marqueePosition by
                // one.
                handler.postDelayed(this, 1200);
            }
        };
        handler.postDelayed(runnable, 1200);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PromotePostBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        context = this;
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(marqueeReceiver);
        marqueeHandler.removeCallbacksAndMessages(null);

    }

    /**
     * Dispatches on view id. Both payment buttons act only once prices and post are loaded, set
     * the pay path and then create the payment; the user rows open UserProfileActivity with a
     * "user_name" extra.
     */
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btnPaypal:
                if (priceList.size() > 0 && post != null) {
                    usePaypal = true;
                    createPayment();
                }
                break;
            case R.id.btnCoinPayments:
                if (priceList.size() > 0 && post != null) {
                    usePaypal = false;
                    createPayment();

                }
                break;
            case R.id.llUser:
                if (post != null) {
                    intent = new Intent(this, UserProfileActivity.class);
                    intent.putExtra("user_name", post.author.username);
                    startActivity(intent);
                }
                break;
            case R.id.llSharedUser:
                intent = new Intent(this, UserProfileActivity.class);
                intent.putExtra("user_name", post.post.sharedPost.author.username);
                startActivity(intent);
                break;
        }

    }

    @Override
    public void onError2(String error, int tag) {
    }

    @Override
    public void onResponse(String resp, int tag) {

            try {
                JSONObject jObj = new JSONObject(resp);
                JSONObject value = jObj.getJSONObject("value");

                if (value.getString("code").equalsIgnoreCase("success")) {
                    if (tag == RequestCodes.GET_POST_DETAILS) {
                        Article data = new Gson().fromJson(value.getJSONObject("data").toString(), Article.class);
                        post = data;
                        bindPostDetails();
                        fetchPriceList();

                    }
                    else if (tag == RequestCodes.GET_PRICE_LIST) {
                        // The TypeToken keeps the List<Reward> element type, which Gson needs to
                        // build Reward objects instead of generic maps.
                        priceList = new Gson().fromJson(value.getJSONArray("data").toString(), new com.google.gson.reflect.TypeToken<List<Reward>>() {
                        }.getType());
                        setupPriceList();
                    }  else if (tag == RequestCodes.CREATE_PAYMENT) {
                        // Example: a reply with data.id "42" opens the coinpayments pay path
                        // ending in /42 when usePaypal is false, and the paypal path otherwise.
                        if (!usePaypal) {
                            MyApplication.openUrl(context,"https://www.social.example/api/v1/Payment/pay/coinpayments/"+value.getJSONObject("data").getString("id"));
                        }
                        else{
                            MyApplication.openUrl(context,"https://www.social.example/api/v1/Payment/pay/paypal/"+value.getJSONObject("data").getString("id"));
                        }
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


    }

}
