/*
 * Shows a single article. It works out which article to load from a deep link or the intent
 * extras, then fetches and displays the header, the body blocks, the comments, the like and follow
 * state and the tip and earnings controls, while a marquee strip scrolls on its own. Control runs
 * from onCreate to readIntentAndLoad, to an ARTICLE_DETAIL request, to the shared onResponse. That
 * handler binds the article and starts two chains: comments, and earnings (fetchEarningStopped,
 * then fetchTipHistory, then fetchArticleEarning). Requests that pass this as the callback are
 * routed in onResponse by request code, using shared fields such as commentPosition, likingArticle
 * and editingComment. The earnings and tip requests use their own anonymous callbacks instead.
 */
package com.dalvetro.dashBoard.Articles.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalvetro.R;
import com.dalvetro.application.MyApplication;
import com.dalvetro.dashBoard.UserProfile.activity.UserProfileActivity;
import com.google.gson.Gson;

import constants.ApiConstants;
import a4.ShareLinkedin;
import app.article.ContentAdapter;
import app.share.TweetShareHelper;
import app.network.ApiCallback;
import app.network.ApiRequest;
import app.network.RequestCodes;
import app.model.ArticleResponse;
import app.model.ContentItem;
import j2.ArticleEarning;
import j2.ArticleEarningResponse;
import api.response.ApiResponse;
import earnings.api.EarningRecord;
import ui.adapters.CommentsAdapter;
import app.binding.ActivityArticleDetailBinding;
import app.model2.CommentResponse;
import app.model2.PostContent;
import app.dialog.BottomSheetOptionsDialog;
import app.dialog.ConfirmDialog;
import app.dialog.DetailsDialog;
import app.dialog.EarningsDialog;
import app.dialog.ShareArticleDialog;
import marquee.MarqueeAdapter;
import utils.PrefsHelper;
import utils.ToastUtils;
import app.chat.HubActivity;
import z3.ShareFacebook;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleDetailActivity extends HubActivity {

    /**
     * Set by each ARTICLE_DETAIL reply and null before the first one. likeArticle, showTipDialog
     * and the profile and follow clicks check it for null before use.
     */
    ArticleResponse currentArticle;
    MarqueeAdapter sliderAdapter;
    /**
     * Backs the marquee and is shared with sliderAdapter. It is created once in loadSliderItems
     * and then only grows, through the broadcast receiver, loadMore and the padding in
     * setupSlider.
     */
    ArrayList<PostContent> sliderItems;
    /**
     * Tip split in percent; the two values always sum to 100. The slider sets authorShare to
     * progress + 20, so the defaults 20/80 match a progress of 0.
     */
    int authorShare = 20, userShare = 80;
    Context context;
    private ActivityArticleDetailBinding binding;
    /**
     * Replaced as a whole by each GET_COMMENTS reply. Indexes into it are the adapter positions
     * stored in commentPosition.
     */
    List<CommentResponse> comments;
    CommentsAdapter commentAdapter;
    /**
     * Non-null only while the input box is in edit mode. It holds a copy of the list entry, so
     * editing it leaves the list unchanged until the EDIT_COMMENT reply copies the content across.
     */
    CommentResponse editingComment;
    /**
     * Path of the form "username/publicUrl", used by fetchArticle and by the three share links. It
     * stays empty on the article_id path until the article reply fills it in.
     */
    String articleUrl = "";
    /**
     * Row chosen by the last comment action. The LIKE, DELETE and EDIT replies and the options
     * menu all read it later.
     */
    int commentPosition = 0;
    /**
     * Article likes and comment likes share RequestCodes.LIKE. This flag tells the LIKE reply
     * whether to update the article (true) or the comment at commentPosition (false).
     */
    boolean likingArticle;
    /**
     * Holds MyApplication.marqueePosition as it was after the last auto-scroll tick. Each tick
     * compares it with the adapter size to decide when to append more items.
     */
    int scrollIndex = 0;
    ArrayList<ContentItem> contentBlocks;
    /**
     * First earnings record of the article, set by fetchArticleEarning. showEarnings does nothing
     * while it is null.
     */
    ArticleEarning earning;
    /**
     * One handler carries both the delayed start and the repeating scroll ticks, so the single
     * removeCallbacksAndMessages call in onDestroy cancels them all.
     */
    private final Handler autoScrollHandler = new Handler();

    /**
     * Registered for "update_marqee_data" in readIntentAndLoad and unregistered in onDestroy.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, android.content.Intent intent) {
            // Appends a full copy of the item list instead of replacing the list. Positions the
            // marquee has already scrolled to therefore stay valid.
            sliderItems.addAll(MyApplication.getItemList());
            if (sliderAdapter != null) {
                sliderAdapter.notifyDataSetChanged();
            }
        }
    };

    private void setupEditorAction() {
        binding.addCommentEditText.setOnEditorActionListener(this::handleCommentSubmit);
    }

    /**
     * Sends the username both in the path and in the body. The FOLLOW_USER reply then flips the
     * local isFollowed flag.
     */
    private void followUser(String userId) {
        HashMap<String, String> itemIds = new HashMap<>();
        itemIds.put("username", userId);
        new ApiRequest(context, ApiConstants.METHOD_POST, "https://www.social.example/api/v1/Users/follow/" + userId, itemIds, null, this, RequestCodes.FOLLOW_USER, true, null);
    }

    /**
     * Shared by article likes and comment likes. The type query value ("ArticleLike" or
     * "ArticleCommentLiked") selects which, and likingArticle routes the reply.
     */
    private void likeItem(String postId, String type) {
        HashMap<String, String> likeItem = new HashMap<>();
        likeItem.put("id", postId);
        String url = "?type=" + type;
        new ApiRequest(context, ApiConstants.METHOD_POST, "https://www.social.example/api/v1/like/" + postId + url, likeItem, null, this, RequestCodes.LIKE, true, null);
    }

    /**
     * Chooses between the already-tipped layout and the tip slider, depending on whether this
     * article appears in the user's tip history. Both the reply and the error path continue into
     * fetchArticleEarning, which closes the loading dialog.
     */
    private void fetchTipHistory() {
        new ApiRequest(context, ApiConstants.METHOD_GET, "https://www.social.example/api/v1/Earnings/userTipHistory", null, null, new ApiCallback() {
            @Override
            public void onError2(String error, int requestCode) {
                try {
                    // Called before the error body is parsed, so earnings still load even when
                    // that parsing throws.
                    fetchArticleEarning(currentArticle.article.id);
                    System.out.println("ERROR:::" + error);
                    JSONObject jsonObject = new JSONObject(error).getJSONObject("value");
                    String apiCode = jsonObject.getString("code");
                    if (!apiCode.equalsIgnoreCase("success")) {
                        // An empty history comes back on the error path as "No_history_found" and
                        // is treated as never tipped, which shows the slider.
                        if (jsonObject.getString("data").equalsIgnoreCase("No_history_found")) {
                            binding.alreadyTipLayout.setVisibility(View.GONE);
                            binding.showSeekbarLayout.setVisibility(View.VISIBLE);
                        } else
                            MyApplication.showToast(context, jsonObject.getString("data"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponse(String response, int requestCode) {
                try {
                    boolean tipFound = false;
                    Gson gson = new Gson();
                    earnings.api.ApiResponse base = gson.fromJson(response, earnings.api.ApiResponse.class);
                    // On a non-success code or an empty list, neither layout's visibility is
                    // changed here.
                    if (base.getValue().getCode().equalsIgnoreCase("success") && base.getValue().getData().size() > 0) {
                        for (int i = 0; i < base.getValue().getData().size(); i++) {
                            EarningRecord earningRecord = base.getValue().getData().get(i);
                            // Article ids are compared case-insensitively, and the first match
                            // ends the loop.
                            if (earningRecord.getArticleId().equalsIgnoreCase(currentArticle.article.id)) {
                                tipFound = true;
                                break;
                            }
                        }
                        if (tipFound) {
                            binding.alreadyTipLayout.setVisibility(View.VISIBLE);
                            binding.showSeekbarLayout.setVisibility(View.GONE);
                        } else {
                            binding.alreadyTipLayout.setVisibility(View.GONE);
                            binding.showSeekbarLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    // Runs whether or not a match was found. An exception thrown earlier in this
                    // block skips it, and then the loading dialog stays up.
                    fetchArticleEarning(currentArticle.article.id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, RequestCodes.TIP_HISTORY, false, null);
    }

    /**
     * First step of the earnings chain, run after each article load and after a successful tip. It
     * uses request code 1 with its own callback, so the code plays no part in routing.
     */
    private void fetchEarningStopped() {
        new ApiRequest(context, ApiConstants.METHOD_GET, "https://www.social.example/api/v1/Earnings/isEarningStopped", null, null, new ApiCallback() {
            @Override
            public void onError2(String error, int requestCode) {
                MyApplication.showToast(context, "Something went wrong. Please try again later");
                MyApplication.dismissLoadingDialog();
            }

            @Override
            public void onResponse(String response, int requestCode) {
                Gson gson = new Gson();
                ApiResponse base = gson.fromJson(response, ApiResponse.class);
                if (base.getValue().getCode().equalsIgnoreCase("success")) {
                    // Both outcomes go to updateEarningVisibility, which either ends the chain or
                    // continues it. stopEarningsText is shown only when earnings are stopped.
                    updateEarningVisibility(base.getValue().getData().isStopEarings());
                    if (base.getValue().getData().isStopEarings()) {
                        binding.stopEarningsText.setVisibility((View.VISIBLE));
                    }
                } else {
                    // A non-success code ends the chain here, so only the loading dialog is
                    // closed.
                    MyApplication.dismissLoadingDialog();
                }
            }
        }, 1, false, null);
    }

    /**
     * The loading dialog opened here is closed by the end of the earnings chain, by the
     * string-data or invalid-id branches of onResponse, or by an error path.
     */
    private void fetchArticle() {
        MyApplication.showLoadingDialog(context);
        new ApiRequest(context, ApiConstants.METHOD_GET, "https://www.social.example/api/v1/articles/" + articleUrl, null, null, this, RequestCodes.ARTICLE_DETAIL, false, null);
    }

    /**
     * Shares RequestCodes.ARTICLE_DETAIL with fetchArticle, so its reply takes the same branch of
     * onResponse. It does not open the loading dialog itself.
     */
    private void fetchPublishedArticle(String articleId) {
        new ApiRequest(context, ApiConstants.METHOD_GET, "https://www.social.example/api/v1/Articles/view/published/" + articleId, null, null, this, RequestCodes.ARTICLE_DETAIL, true, null);
    }

    /**
     * Last step of the earnings chain; both paths close the loading dialog first. The total is
     * articleShare + userShare from the first record, rounded to three places: "0.0012" + "0.0004"
     * gives 0.0016, which becomes "0.002 points".
     */
    private void fetchArticleEarning(String articleId) {
        new ApiRequest(context, ApiConstants.METHOD_GET, "https://www.social.example/api/v1/Earnings/getArticleTotalEarning/" + articleId, null, null, new ApiCallback() {
            @Override
            public void onError2(String error, int requestCode) {
                try {
                    MyApplication.dismissLoadingDialog();
                    System.out.println("ERROR:::" + error);
                    JSONObject jsonObject = new JSONObject(error).getJSONObject("value");
                    String apiCode = jsonObject.getString("code");
                    if (!apiCode.equalsIgnoreCase("success")) {
                        // An article with no earnings is reported on the error path, and is shown
                        // as "0 points".
                        if (jsonObject.getString("data").equalsIgnoreCase("no_earnings_found_on_this_article")) {
                            binding.articleEarningText.setVisibility(View.VISIBLE);
                            binding.articleEarningText.setText("0 points");
                        } else
                            MyApplication.showToast(context, jsonObject.getString("data"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MyApplication.showToast(context, "Something went wrong. Please try again laters");
                }
            }

            @Override
            public void onResponse(String response, int requestCode) {
                try {
                    MyApplication.dismissLoadingDialog();
                    System.out.println("Responsessss:::" + response);
                    Gson gson = new Gson();
                    ArticleEarningResponse base = gson.fromJson(response, ArticleEarningResponse.class);
                    if (base.getValue().getCode().equalsIgnoreCase("success")) {
                        // An empty earnings list leaves the text unchanged and earning null.
                        if (base.getValue().getData().getEarnings().size() > 0) {
                            binding.articleEarningText.setVisibility(View.VISIBLE);
                            earning = base.getValue().getData().getEarnings().get(0);

                            DecimalFormat formatter = new DecimalFormat("0.000");
                            double totalEarning = Double.parseDouble(earning.getArticleShare()) + Double.parseDouble(earning.getUserShare());

                            // HALF_EVEN sends exact ties to the even digit, so 0.0025 would give
                            // 0.002.
                            BigDecimal bd = new BigDecimal(totalEarning).setScale(3, RoundingMode.HALF_EVEN);
                            binding.articleEarningText.setText(bd.doubleValue() + " points");
                            binding.articleEarningText.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MyApplication.dismissLoadingDialog();
                    MyApplication.showToast(context, "Something went wrong. Please try again later");
                }
            }
        }, RequestCodes.ARTICLE_EARNING, false, null);
    }

    /**
     * Runs once for each successful article load; its reply replaces the whole comment list.
     */
    private void fetchComments() {
        try {
            HashMap<String, String> getComments = new HashMap<>();
            new ApiRequest(context, ApiConstants.METHOD_GET, "https://www.social.example/api/v1/Comments/" + currentArticle.article.id, getComments, null, this, RequestCodes.GET_COMMENTS, false, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * There are three entry cases. A VIEW deep link supplies articleUrl; an "article_id" extra
     * loads by id, leaving articleUrl empty; otherwise the "article_object" extra is used as the
     * path. Only a non-empty articleUrl triggers fetchArticle below.
     */
    private void readIntentAndLoad() {
        comments = new ArrayList<>();
        contentBlocks = new ArrayList<>();
        TextView txtTitle = findViewById(R.id.txtTitle);

        txtTitle.setText(getString(R.string.article_detail));
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            Uri data = getIntent().getData();
            // Deep links shorter than 31 characters are ignored. Beta and public links strip their
            // article prefix, leaving "username/publicUrl".
            if (data != null && data.toString().length() > 30) {
                // The beta host is checked first because its links also contain "social.example"
                // and would otherwise take the next branch.
                if (data.toString().contains("beta.social.example")) {
                    articleUrl = data.toString().replace("https://beta.social.example/article/", "");
                } else if (data.toString().contains("social.example")) {
                    // A link without the expected prefix passes through replace unchanged, so the
                    // full URL is then used as the path.
                    articleUrl = data.toString();
                    articleUrl = articleUrl.replace("https://www.social.example/article/", "");
                }
            }
        } else {
            if (getIntent().hasExtra("article_id")) {
                fetchPublishedArticle(getIntent().getStringExtra("article_id"));
            } else {
                articleUrl = getIntent().getStringExtra("article_object");
            }
        }
        // The notification id is sent through ApiRequest's two-argument constructor only when the
        // device is online and the extra is non-empty. No reply is read here.
        if (MyApplication.isNetworkConnected(context)) {
            if (getIntent().hasExtra("notification_id"))
                if (!TextUtils.isEmpty(getIntent().getStringExtra("notification_id")))
                    new ApiRequest(context, getIntent().getStringExtra("notification_id"));
        }

        // The marquee is set up at once, whatever happens with the article load.
        loadSliderItems();
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(updateReceiver, new IntentFilter("update_marqee_data"));

        setupEditorAction();
        // Empty on the article_id path, or when a deep link was too short or from another host. In
        // the second case nothing is fetched.
        if (!TextUtils.isEmpty(articleUrl)) {
            fetchArticle();
        }
        binding.seekBar.setOnSeekbarChangeListener(this::onTipSliderChanged);
        binding.feedLayout.tvLikeUser.setOnClickListener(this::likeArticle);
        binding.feedLayout.txtShare.setOnClickListener(this::showTipDialog);
        binding.toolbar.imgBack.setOnClickListener(this::onBackClicked);
        binding.editEventText.setOnClickListener(this::editArticle);
    }

    // The editor publishes the change and returns 105 with data, which closes this screen too.
    private void editArticle(View v) {
        // Passes the whole currentArticle to the editor as Gson JSON, together with the edit flag.
        startActivityForResult(new Intent(context, ArticlesActivity.class).putExtra("is_edit", true)
                .putExtra("article_object", new Gson().toJson(currentArticle)), 105);
    }

    /**
     * Only IME_ACTION_DONE is consumed. Other actions return false so the default handling runs.
     * The check uses the raw text, but the text sent is getProcessedString, the form that includes
     * mention markup.
     */
    private boolean handleCommentSubmit(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {

            if (binding.addCommentEditText.getText().toString().trim().length() > 0) {
                if (editingComment == null) {
                    postComment(currentArticle.article.id, binding.addCommentEditText.getProcessedString().trim());
                    // The box is cleared at once, before the server replies.
                    binding.addCommentEditText.setText("");
                } else {
                    editComment(editingComment.comment.id, binding.addCommentEditText.getProcessedString().trim());
                    // Updates the copy only. The EDIT_COMMENT reply copies this content into the
                    // list entry.
                    editingComment.comment.content = binding.addCommentEditText.getProcessedString().trim();
                    binding.addCommentEditText.setText("");
                }
            } else {
                ToastUtils.show(context, "Please enter comment.", Boolean.TRUE);
            }
            return true;
        } else {
            return false;
        }
    }

    private void onTipSliderChanged(Number progress) {
        // Worked example: progress 30 gives authorShare 50 and userShare 50, and progress 0 gives
        // 20/80.
        authorShare = progress.intValue() + 20;
        userShare = 100 - authorShare;
        binding.articleSeekBarText.setText(getString(R.string.author_me_article_amount, authorShare + "%", userShare + "%"));
    }

    private void likeArticle(View v) {
        if (currentArticle != null) {
            // Set before the request goes out, so the LIKE reply updates the article rather than a
            // comment.
            likingArticle = true;
            likeItem(currentArticle.article.id, "ArticleLike");
        }
    }

    /**
     * Callback of ShareArticleDialog. It reports RESULT_OK to the starting screen, then reloads
     * the article, which runs the comment and earnings chains again.
     */
    private void refreshArticle() {
        setResult(RESULT_OK);
        fetchArticle();
    }

    private void showTipDialog(View v) {
        if (currentArticle != null)
            new ShareArticleDialog(context, currentArticle, this::refreshArticle).show();
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    private void onCommentAction(int adapterPosition, int actionId) {
        // The row is remembered for the LIKE and DELETE replies, and for the options menu,
        // which opens without a position of its own.
        commentPosition = adapterPosition;
        if (actionId == ApiConstants.CMNT_LIKE) {
            likingArticle = false;
            likeItem(comments.get(adapterPosition).comment.id, "ArticleCommentLiked");
        } else if (actionId == ApiConstants.CMNT_REPLY) {
            // Builds mention markup of the form "@[name](username) " and puts the cursor at the
            // end so typing continues after it.
            binding.addCommentEditText.setMentioningText("@[" + comments.get(adapterPosition).user.name + "]" +
                    "(" + comments.get(adapterPosition).user.username + ") ");
            binding.addCommentEditText.requestFocus();
            binding.addCommentEditText.setSelection(binding.addCommentEditText.getText().toString().length());
            ApiConstants.showKeyboard(this);
        } else if (actionId == ApiConstants.CMNT_MORE) {
            showCommentMenu();
        }
    }

    // Consumes every touch so the marquee list cannot be scrolled by hand.
    private static boolean onRecyclerTouch(View v, MotionEvent event) {
        return true;
    }

    private void deleteComment() {
        // Uses the row stored when the options menu was opened; it is called only after the
        // confirm dialog is accepted.
        deleteCommentRequest(comments.get(commentPosition).comment.id);
    }

    /**
     * The adapterPosition argument is not used; the target row is commentPosition, stored when the
     * menu was opened.
     */
    private void onCommentMenuAction(int adapterPosition, int actionId) {
        if (actionId == ApiConstants.C_EDIT) {
            findViewById(R.id.closeEditComment).setVisibility(View.VISIBLE);
            // The Gson round trip builds a separate object, so edits to editingComment do not
            // reach the list entry early.
            editingComment = new Gson().fromJson(new Gson().toJson(comments.get(commentPosition)), CommentResponse.class);
            binding.addCommentEditText.setMentioningText(editingComment.comment.content);
            binding.addCommentEditText.setSelection(binding.addCommentEditText.getText().toString().length());
            binding.addCommentEditText.requestFocus();
            ApiConstants.showKeyboard(this);
        } else if (actionId == ApiConstants.C_DELETE) {
            new DetailsDialog(context, getString(R.string.delete_comment), getString(R.string.delete_comment_text),
                    getString(R.string.delete), getString(R.string.cancel), this::deleteComment).show();
        }
    }

    /**
     * Amounts are the percentages scaled by 0.01 / 100. For example, 20/80 gives about 0.002 and
     * 0.008, so the two always add up to about 0.01 whatever the split.
     */
    private void tipArticle() {
        HashMap<String, String> params = new HashMap<>();
        params.put("articleId", currentArticle.article.id);
        params.put("articlePublicUrl", currentArticle.article.publicUrl);
        double sharePrice = (authorShare * 0.01) / 100.00;
        double userPrice = (userShare * 0.01) / 100.00;
        params.put("articleTipAmount", sharePrice + "");
        params.put("userTipAmount", userPrice + "");
        params.put("articleUserId", currentArticle.user.id);
        // Reuses RequestCodes.TIP_HISTORY with its own callback, so onResponse never sees this
        // reply.
        new ApiRequest(context, ApiConstants.METHOD_POST, "https://www.social.example/api/v1/Earnings/tipArticle", params, null, new ApiCallback() {
            @Override
            public void onError2(String error, int requestCode) {
                try {
                    System.out.println("ERROR:::" + error);
                    JSONObject jsonObject = new JSONObject(error).getJSONObject("value");
                    String apiCode = jsonObject.getString("code");
                    if (!apiCode.equalsIgnoreCase("success")) {
                        // Several outcomes, including a successful submission, can arrive as error
                        // bodies. Known codes map to string resources, and any other data is shown
                        // as it came.
                        if (jsonObject.getString("data").equalsIgnoreCase("tip_submitted_sucessfully"))
                            MyApplication.showToast(context, getString(R.string.tip_submitted));
                        else if (jsonObject.getString("data").equalsIgnoreCase("already_tipped_article"))
                            MyApplication.showToast(context, getString(R.string.already_tipped));
                        else if (jsonObject.getString("data").equalsIgnoreCase("please_tip_after_10_minutes"))
                            MyApplication.showToast(context, getString(R.string.tip_after_ten_minutes));
                        else if (jsonObject.getString("data").equalsIgnoreCase("you_cannot_tip_your_own_article"))
                            MyApplication.showToast(context, getString(R.string.can_not_tip_own_article));
                        else
                            MyApplication.showToast(context, jsonObject.getString("data"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponse(String response, int requestCode) {
                System.out.println("Responsesss::::" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response).getJSONObject("value");
                    String apiCode = jsonObject.getString("code");
                    if (apiCode.equalsIgnoreCase("success")) {
                        if (jsonObject.getString("data").equalsIgnoreCase("tip_submitted_sucessfully"))
                            MyApplication.showToast(context, getString(R.string.tip_submitted));
                        // After a successful tip, the earnings chain runs again so the layouts and
                        // the total reflect the new tip.
                        setResult(RESULT_OK);
                        fetchEarningStopped();
                    } else MyApplication.showToast(context, jsonObject.getString("data"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, RequestCodes.TIP_HISTORY, true, null);
    }

    private void setupContentList() {
        binding.contentRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // A new adapter is created for every article load that has body blocks. Turning off nested
        // scrolling lets the list scroll with the outer scroll view.
        binding.contentRecyclerView.setAdapter(new ContentAdapter(context, contentBlocks));
        binding.contentRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Fills the header. The author's avatar goes into userImage and the logged-in user's avatar
     * (the "user_name" preference) into userImage1.
     */
    private void bindArticle() {
        MyApplication.loadCircleImage(context, "https://www.social.example/api/v1/Users/details/avatar/" +
                currentArticle.user.username, binding.userImage);
        // A null or empty cover path hides the image. Nothing here makes it visible again on a
        // later bind.
        if (!TextUtils.isEmpty(currentArticle.article.coverPhotoPath)) {
            String articleUrl = currentArticle.article.coverPhotoPath;
            if (articleUrl != null) {
                MyApplication.loadImage(context, articleUrl,
                        binding.articleImage);
            } else {
                binding.articleImage.setVisibility(View.GONE);
            }
        } else {
            binding.articleImage.setVisibility(View.GONE);
        }
        MyApplication.loadCircleImage(context,
                "https://www.social.example/api/v1/Users/details/avatar/" + PrefsHelper.getString(context, "user_name"), binding.userImage1);

        binding.articleTitleText.setText(currentArticle.article.title);
        binding.dateText.setText(MyApplication.getTimeAgo(currentArticle.article.publicationDate, context));
        binding.userNameText.setText(context.getString(R.string.uername_at, currentArticle.user.username));
        binding.nameText.setText(currentArticle.user.name);

        // The counts arrive as strings. A non-numeric one throws, and the catch then skips the
        // remaining counts in this block.
        try {
            binding.feedLayout.tvLikeCount.setText(MyApplication.formatCount(Long.parseLong(currentArticle.article.numberOfLikes)));
            binding.feedLayout.txtShareCount.setText(MyApplication.formatCount(Long.parseLong(currentArticle.article.numberOfShares)));
            binding.feedLayout.txtCommentCount.setText(MyApplication.formatCount(Long.parseLong(currentArticle.article.numberOfComments)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (currentArticle.article.likedByAuthor) {
            binding.feedLayout.tvLikeUser.setText(getString(R.string.icon_like_selected));
        } else {
            binding.feedLayout.tvLikeUser.setText(getString(R.string.icon_like));
        }
        // Ownership is a case-insensitive username match: the owner sees the edit button and no
        // follow button.
        if (currentArticle.user.username.equalsIgnoreCase(PrefsHelper.getString(context, "user_name")))
            binding.editEventText.setVisibility(View.VISIBLE);
        else
            binding.editEventText.setVisibility(View.GONE);

        if (currentArticle.user.username.equalsIgnoreCase(PrefsHelper.getString(context, "user_name")))
            binding.followText.setVisibility(View.GONE);
        else {
            binding.followText.setVisibility(View.VISIBLE);
            // Followed users get the "unfollow" label on a filled style, and others get "follow"
            // on an outline style.
            if (currentArticle.user.isFollowed) {
                binding.followText.setText(context.getString(R.string.unfollow));
                binding.followText.setBackgroundResource(R.drawable.drawable_blue_round);
                binding.followText.setTextColor(ContextCompat.getColor(context, R.color.white));
            } else {
                binding.followText.setText(context.getString(R.string.follow));
                binding.followText.setBackgroundResource(R.drawable.drawable_blue_line_round);
                binding.followText.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            }
        }
    }

    private void setupComments() {
        // The comment count is recomputed from the fetched list, so it replaces the server's
        // number.
        currentArticle.article.numberOfComments = "" + comments.size();
        try {
            binding.feedLayout.txtCommentCount.setText(MyApplication.formatCount(Long.parseLong(currentArticle.article.numberOfComments)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        binding.commentsRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // A new adapter is built on every call and wired to onCommentAction for likes, replies and
        // the options menu.
        commentAdapter = new CommentsAdapter(context, comments, this::onCommentAction);
        binding.commentsRecyclerView.setAdapter(commentAdapter);
        binding.commentsRecyclerView.setNestedScrollingEnabled(false);
        binding.commentsRecyclerView.setFocusable(true);
    }

    private void loadSliderItems() {
        // Starts from a fresh list holding one copy of the shared item list.
        sliderItems = new ArrayList<>();
        sliderItems.addAll(MyApplication.getItemList());
        setupSlider();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupSlider() {
        sliderAdapter = new MarqueeAdapter(context, sliderItems) {
            @Override
            public void loadMore() {
                // Appends another full copy; startAutoScroll calls notifyDataSetChanged after
                // calling this.
                sliderItems.addAll(MyApplication.getItemList());
            }
        };
        LinearLayoutManager linearLayoutManager = MyApplication.createSlowLinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.marqueeRecyclerView.setLayoutManager(linearLayoutManager);
        binding.marqueeRecyclerView.setAdapter(sliderAdapter);
        // Touches are swallowed through onRecyclerTouch, so only the auto-scroll moves the strip.
        binding.marqueeRecyclerView.setOnTouchListener(ArticleDetailActivity::onRecyclerTouch);
        // The list is padded so there are enough items to scroll to the shared position
        // MyApplication.marqueePosition. The whole item list is appended until the list reaches past
        // marqueePosition. For example, with marqueePosition 10 and 4 items, addTimes is 6 and the list is
        // appended (6 + 4) / 4 = 2 times, giving 12 items. An empty item list adds nothing.
        if (sliderItems.size() <= MyApplication.marqueePosition) {
            int addTimes = MyApplication.marqueePosition - sliderItems.size();
            int itemCount = MyApplication.getItemList().size();
            int position = itemCount == 0 ? 0 : (addTimes + itemCount) / itemCount;
            for (int i = 0; i < position; i++) {
                sliderItems.addAll(MyApplication.getItemList());
            }
        }
        // marqueePosition is a static field on MyApplication, so the marquee position carries over
        // between screens. It is read and then incremented here, and again on every auto-scroll
        // tick.
        binding.marqueeRecyclerView.scrollToPosition(MyApplication.marqueePosition++);
        // Auto-scroll starts 10 ms later, on the same handler that onDestroy clears.
        autoScrollHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startAutoScroll();
            }
        }, 10);
    }

    private void showEarnings() {
        // Does nothing until fetchArticleEarning has stored a record.
        if (earning != null)
            new EarningsDialog(context, earning).show();
    }

    private void showCommentMenu() {
        new BottomSheetOptionsDialog(context, this::onCommentMenuAction).show();
    }

    /**
     * If earnings are stopped, all three earnings views are hidden and the chain ends by closing
     * the dialog. Otherwise the chain continues through fetchTipHistory.
     */
    private void updateEarningVisibility(Boolean earningStopped) {
        if (earningStopped) {
            binding.articleEarningText.setVisibility(View.GONE);
            binding.showSeekbarLayout.setVisibility(View.GONE);
            binding.alreadyTipLayout.setVisibility(View.GONE);
            MyApplication.dismissLoadingDialog();
        } else {
            fetchTipHistory();
        }
    }

    /**
     * The ADD_COMMENT reply appends the created comment to the list and scrolls to it.
     */
    public void postComment(String postId, String comment) {
        HashMap<String, String> commentText = new HashMap<>();
        commentText.put("itemId", postId);
        commentText.put("content", comment);
        commentText.put("type", "ArticleComment");
        new ApiRequest(context, ApiConstants.METHOD_POST, "https://www.social.example/api/v1/Comments", commentText, null, this, RequestCodes.ADD_COMMENT, true, null);
    }

    /**
     * Every 1200 ms, scrolls to marqueePosition, then increments it. When the stored index has
     * reached the item count, another copy is appended first: with 12 items and the index at 12,
     * loadMore makes 16 items, then the strip scrolls to position 12.
     */
    public void startAutoScroll() {
        // Reset so that the first tick appends only when the adapter is empty.
        scrollIndex = 0;
        final Handler handler = autoScrollHandler;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (scrollIndex >= sliderAdapter.getItemCount()) {
                    sliderAdapter.loadMore();
                    sliderAdapter.notifyDataSetChanged();
                }
                binding.marqueeRecyclerView.smoothScrollToPosition(MyApplication.marqueePosition++);
                scrollIndex = MyApplication.marqueePosition;
                // The runnable reschedules itself and keeps running until onDestroy clears the
                // handler.
                handler.postDelayed(this, 1200);
            }
        }, 1200);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityArticleDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Must be set before readIntentAndLoad, because every request, loader and dialog there
        // takes context.
        context = this;
        readIntentAndLoad();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering and clearing the handler stop the receiver and the scroll ticks from
        // touching binding after the screen is gone.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(updateReceiver);
        autoScrollHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        try {
            JSONObject jsonObject = new JSONObject(response).getJSONObject("value");
            String apiCode = jsonObject.getString("code");
            if (apiCode.equalsIgnoreCase("success")) {
                if (requestCode == RequestCodes.GET_COMMENTS) {
                    Gson gson = new Gson();
                    // Replaces the list and rebuilds the adapter via setupComments.
                    comments = gson.fromJson(jsonObject.getJSONArray("data").toString(), new TypeToken<List<CommentResponse>>() {
                    }.getType());
                    setupComments();
                } else if (requestCode == RequestCodes.ADD_COMMENT) {
                    Gson gson = new Gson();
                    CommentResponse comment = gson.fromJson(jsonObject.getJSONObject("data").toString(), CommentResponse.class);
                    // The new comment goes at the end, matching notifyItemInserted(size - 1).
                    comments.add(comment);
                    currentArticle.article.numberOfComments = "" + comments.size();
                    try {
                        binding.feedLayout.txtCommentCount.setText(
                                MyApplication.formatCount(Long.parseLong(currentArticle.article.numberOfComments)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (commentAdapter != null) {
                        commentAdapter.notifyItemInserted(comments.size() - 1);
                    } else {
                        setupComments();
                    }
                    setResult(RESULT_OK);
                    // Posted to run after the current message, once the insert has been handled,
                    // so getBottom reflects the new row.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            binding.scrollView.scrollTo(0, binding.commentsRecyclerView.getBottom());
                        }
                    });
                } else if (requestCode == RequestCodes.LIKE) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    if (likingArticle) {
                        // The server's "likeByAuthor" maps to likedByAuthor. The article's count
                        // is kept as a string and a comment's count as an int.
                        currentArticle.article.likedByAuthor = data.getBoolean("likeByAuthor");
                        currentArticle.article.numberOfLikes = data.getString("numberOfLikes");
                        try {
                            binding.feedLayout.tvLikeCount.setText(
                                    MyApplication.formatCount(Long.parseLong(currentArticle.article.numberOfLikes)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (currentArticle.article.likedByAuthor) {
                            binding.feedLayout.tvLikeUser.setText(getString(R.string.icon_like_selected));
                        } else {
                            binding.feedLayout.tvLikeUser.setText(getString(R.string.icon_like));
                        }
                    } else {
                        // Updates the row stored when the like was tapped.
                        CommentResponse comment = comments.get(commentPosition);
                        comment.comment.numberOfLikes = data.getInt("numberOfLikes");
                        comment.comment.likedByAuthor = data.getBoolean("likeByAuthor");
                        comments.set(commentPosition, comment);
                        if (commentAdapter != null) {
                            commentAdapter.notifyItemChanged(commentPosition);
                        }
                    }
                    setResult(RESULT_OK);
                } else if (requestCode == RequestCodes.ARTICLE_DETAIL) {
                    // "data" is either the article object or a string that explains why it cannot
                    // be shown.
                    if (jsonObject.get("data") instanceof JSONObject) {
                        Gson gson = new Gson();
                        currentArticle = gson.fromJson(jsonObject.getJSONObject("data").toString(), ArticleResponse.class);
                        String content = currentArticle.article.content;
                        // A missing id, or the literal string "null", is treated as an invalid
                        // link, and the screen closes with a toast.
                        if (!TextUtils.isEmpty(currentArticle.article.id) && !currentArticle.article.id.equalsIgnoreCase("null")) {
                            bindArticle();
                            fetchEarningStopped();
                            fetchComments();
                            // On the article_id path this fills articleUrl, so the share links and
                            // later reloads use the path form.
                            if (TextUtils.isEmpty(articleUrl)) {
                                articleUrl = currentArticle.user.username + "/" + currentArticle.article.publicUrl;
                            }
                            // The body is a JSON array string; empty, "null" and "[]" skip
                            // parsing. Each block needs index, key, type and value. A missing
                            // field throws, and the catch below drops the remaining blocks,
                            // although bind and the fetches have already run.
                            if (!TextUtils.isEmpty(content) && !content.equalsIgnoreCase("null") && !content.equalsIgnoreCase("[]")) {
                                JSONArray contentJson = new JSONArray(content);
                                contentBlocks = new ArrayList<>();
                                for (int i = 0; i < contentJson.length(); i++) {
                                    JSONObject item = contentJson.getJSONObject(i);
                                    ContentItem block = new ContentItem();
                                    block.index = item.getInt("index");
                                    block.key = item.getString("key");
                                    block.type = item.getString("type");
                                    // Blocks of type "youtube" also cover Vimeo. A value
                                    // containing "youtube" reads ytID, and otherwise one
                                    // containing "vimeo" reads vimeoID.
                                    if (block.type.equalsIgnoreCase("youtube")) {
                                        if (item.getString("value").contains("youtube")) {
                                            block.youtubeId = item.getString("ytID");
                                        } else if (item.getString("value").contains("vimeo")) {
                                            block.vimeoId = item.getString("vimeoID");
                                        }
                                        block.content = item.getString("value");
                                    } else if (block.type.equalsIgnoreCase("image")) {
                                        if (item.has("caption")) {
                                            block.caption = item.getString("caption");
                                        } else block.caption = "";

                                        // An image value may be an array, of which only the first
                                        // entry is used, or a plain string.
                                        if (item.optJSONArray("value") != null) {
                                            block.imageSource = item.getJSONArray("value").getString(0);
                                        } else block.imageSource = item.getString("value");
                                    } else
                                        block.content = item.getString("value");

                                    contentBlocks.add(block);
                                }
                                if (contentBlocks.size() > 0)
                                    setupContentList();
                            }
                        } else {
                            MyApplication.dismissLoadingDialog();
                            MyApplication.showToast(context, "Article url is not valid.");
                            finish();
                        }
                    } else if (jsonObject.get("data") instanceof String) {
                        MyApplication.dismissLoadingDialog();
                        if (jsonObject.getString("data").equalsIgnoreCase("Unable_to_show_detail_unblock_first")) {
                            new ConfirmDialog(context, "Alert", getString(R.string.block_post_article_me, "article"), this::finish).show();
                        } else if (jsonObject.getString("data").equalsIgnoreCase("Unable_to_show_data_user_blocked_you")) {
                            new ConfirmDialog(context, "Alert", getString(R.string.block_post_article_other, "article"), this::finish).show();
                        }
                    }
                } else if (requestCode == RequestCodes.DELETE_COMMENT) {
                    // Removes the row stored when the options menu was opened.
                    comments.remove(commentPosition);
                    if (commentAdapter != null) {
                        commentAdapter.notifyItemRemoved(commentPosition);
                    }
                    currentArticle.article.numberOfComments = "" + comments.size();
                    try {
                        binding.feedLayout.txtCommentCount.setText(MyApplication.formatCount(Long.parseLong(currentArticle.article.numberOfComments)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    setResult(RESULT_OK);
                } else if (requestCode == RequestCodes.EDIT_COMMENT) {
                    // The entry is found by id first, because the list may have been reloaded
                    // since editing began. If it is not found, the stored commentPosition is used.
                    int editPosition = CommentResponse.indexOf(comments, editingComment.comment.id);
                    if (editPosition < 0) editPosition = commentPosition;
                    CommentResponse comment = comments.get(editPosition);
                    comment.comment.content = editingComment.comment.content;
                    comments.set(editPosition, comment);
                    // Clearing editingComment leaves edit mode, so the next submit posts a new
                    // comment.
                    editingComment = null;
                    if (commentAdapter != null) {
                        commentAdapter.notifyItemChanged(editPosition);
                    }
                    findViewById(R.id.closeEditComment).setVisibility(View.GONE);
                    setResult(RESULT_OK);
                    ApiConstants.hideKeyboard(this);
                } else if (requestCode == RequestCodes.FOLLOW_USER) {
                    // The local flag is flipped without reading the reply data.
                    currentArticle.user.isFollowed = !currentArticle.user.isFollowed;
                    if (currentArticle.user.isFollowed) {
                        binding.followText.setText(context.getString(R.string.unfollow));
                        binding.followText.setBackgroundResource(R.drawable.drawable_blue_round);
                        binding.followText.setTextColor(ContextCompat.getColor(context, R.color.white));
                    } else {
                        binding.followText.setText(context.getString(R.string.follow));
                        binding.followText.setBackgroundResource(R.drawable.drawable_blue_line_round);
                        binding.followText.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError2(String error, int requestCode) {
        System.out.println("Error::" + error);
        // Only a failed article load closes the screen. Other failures are just printed.
        if (requestCode == RequestCodes.ARTICLE_DETAIL) {
            finish();
        }
    }

    public void deleteCommentRequest(String postId) {
        HashMap<String, String> likeItem = new HashMap<>();
        // The body map is empty; the comment type goes in the query string.
        new ApiRequest(context, ApiConstants.METHOD_DELETE, "https://www.social.example/api/v1/Comments/" + postId + "?type=ArticleComment", likeItem, null, this, RequestCodes.DELETE_COMMENT, true, null);
    }

    public void editComment(String commentId, String commentText) {
        HashMap<String, String> editData = new HashMap<>();
        editData.put("content", commentText);
        // Sends only the new content, using PUT to the comment's id.
        new ApiRequest(context, ApiConstants.METHOD_PUT, "https://www.social.example/api/v1/Comments/" + commentId, editData, null, this, RequestCodes.EDIT_COMMENT, true, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 105 comes from editArticle. A cancelled edit, or a result without data, leaves
        // this screen open.
        if (requestCode == 105) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    setResult(RESULT_OK);
                    onBackPressed();
                }
            }
        }
    }

    /**
     * Click handler keyed by view id. The share links are built from articleUrl, which is empty on
     * the article_id path until the article reply arrives.
     */
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.txtTip:
                // Sends the split currently set on the slider.
                tipArticle();
                break;
            case R.id.llUser:
                if (currentArticle != null) {
                    Intent intent = new Intent(context, UserProfileActivity.class);
                    intent.putExtra("user_name", currentArticle.user.username);
                    startActivity(intent);
                }
                break;
            case R.id.closeEditComment:
                // Leaves edit mode without sending anything: it hides the close button, drops the
                // copy and clears the box.
                findViewById(R.id.closeEditComment).setVisibility(View.GONE);
                editingComment = null;
                binding.addCommentEditText.setText("");
                ApiConstants.hideKeyboard(this);
                break;
            case R.id.txtFollow:
                if (currentArticle != null)
                    followUser(currentArticle.user.username);
                break;
            case R.id.txtArticleEarning:
                showEarnings();
                break;
            case R.id.imgFacebook:
                ShareFacebook facebook = new ShareFacebook();
                facebook.share(this, "", "https://www.social.example/article/" + articleUrl);
                break;
            case R.id.imgLinkedin:
                ShareLinkedin shareLinkedin = new ShareLinkedin();
                shareLinkedin.share(this, "text/*", "https://www.social.example/article/" + articleUrl, "");
                break;
            case R.id.imgTwiiter:
                TweetShareHelper tweetHelper = new TweetShareHelper();
                tweetHelper.shareTweet(this, "text/*", "https://www.social.example/article/" + articleUrl, "");
                break;
        }
    }
}
