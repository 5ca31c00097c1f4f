/*
 * Shows one post fetched by id, with its comment list and a horizontal marquee that scrolls
 * itself. initViews works out the post id from a deep link or an extra, starts the marquee and
 * requests the post. onResponse routes each reply by request code: the post reply binds the views
 * and then requests the comments, and the comments reply builds the list adapter. Add, edit,
 * delete and like replies then change that in-memory list in place. selectedPosition,
 * editingComment and likingPost are set when an action starts and read when its reply arrives. The
 * marquee shares the static MyApplication.marqueePosition and the app-wide item list.
 */
package com.dalvetro.dashBoard.Home.activity;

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
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.chat.HubActivity;
import ui.adapters.CommentsAdapter;
import constants.ApiConstants;
import app.binding.PostDetailBinding;
import app.dialog.BottomSheetOptionsDialog;
import app.dialog.ConfirmDialog;
import app.dialog.DetailsDialog;
import marquee.MarqueeAdapter;
import app.model2.CommentResponse;
import app.model2.PostContent;
import app.network.ApiRequest;
import app.network.RequestCodes;
import app.article.model.Article;
import com.google.gson.reflect.TypeToken;
import utils.PrefsHelper;
import utils.ToastUtils;

import com.dalvetro.R;
import com.dalvetro.application.MyApplication;
import com.dalvetro.dashBoard.Articles.activity.ArticleDetailActivity;
import com.dalvetro.dashBoard.Events.activity.EventDetailActivity;
import com.dalvetro.dashBoard.UserProfile.activity.UserProfileActivity;
import com.dalvetro.dashBoard.activity.ImageZoomActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes itself as the ApiRequest callback, so every request it starts comes back through
 * onResponse or onError2 with its RequestCodes value.
 */
public class PostDetailActivity extends HubActivity {
    /**
     * Set once in initViews, from the deep link or the "post_object" extra, and used to build the
     * post and comments URLs.
     */
    String postId;
    private PostDetailBinding binding;
    /**
     * Null until the POST_DETAIL reply is parsed; the like and share buttons and the comment
     * editor check it before using it.
     */
    Article post;

    /**
     * Backs the marquee adapter. It only grows here, each time by appending another copy of the
     * app-wide item list.
     */
    ArrayList<PostContent> items;
    CommentsAdapter commentAdapter;
    /**
     * Replaced by each COMMENTS reply, after which setupCommentList wraps the new list in a new
     * adapter. Later replies change it in place and notify the adapter by index.
     */
    List<CommentResponse> comments;
    MarqueeAdapter sliderAdapter;

    /**
     * Created by startAutoScroll and kept, with the runnable below, so that onDestroy can cancel
     * the pending tick.
     */
    Handler handler;
    Runnable autoScrollRunnable;
    /**
     * Index into comments of the last row acted on. The comment LIKE, DELETE_COMMENT and
     * UPDATE_COMMENT replies read it.
     */
    int selectedPosition = 0;
    /**
     * Non-null while the editor is in edit mode. The menu's edit action sets it; the close button
     * or the UPDATE_COMMENT reply clears it.
     */
    CommentResponse editingComment;
    Context context;
    /**
     * Tells the shared LIKE reply what was liked: true for the post, false for a comment. There is
     * one flag, so the reply follows whichever like was started last.
     */
    boolean likingPost;

    /**
     * Registered in initViews for the "update_marqee_data" local broadcast and unregistered in
     * onDestroy. Each broadcast appends another copy of the app-wide list instead of replacing
     * items.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            items.addAll(MyApplication.getItemList());
            if (sliderAdapter != null) {
                sliderAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Likes either the post or a comment, chosen by type. The reply arrives as RequestCodes.LIKE
     * and is routed by likingPost.
     */
    private void likeItem(String itemId, String type) {
        HashMap<String, String> param = new HashMap<>();
        param.put("id", itemId);

        new ApiRequest(this.context, ApiConstants.POST, "https://www.app.example/api/v1/like/" + itemId + "?type=" + type, param, null, this, RequestCodes.LIKE, true, null);
    }

    /**
     * Called only after bindPostDetails, because setupCommentList writes the comment count into
     * post.
     */
    private void loadComments() {
        try {
            HashMap<String, String> header = new HashMap<>();
            new ApiRequest(context, ApiConstants.GET, "https://www.app.example/api/v1/Comments/" + postId, header, null, this, RequestCodes.COMMENTS, false, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Starts the load chain. Success binds the post and then calls loadComments; failure closes
     * the screen through onError2.
     */
    private void loadPost() {
        new ApiRequest(context, ApiConstants.GET, "https://www.app.example/api/v1/Posts/post/" + postId, null, null, this, RequestCodes.POST_DETAIL, true, null);
    }

    /**
     * Order matters here. items must exist before the receiver can append to it, and postId must
     * be resolved before loadPost builds its URL.
     */
    private void initViews() {
        binding.toolbar.imgBack.setOnClickListener(this::onCloseClicked);

        binding.layoutFeed.tvLikeUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (post != null) {
                    likingPost = true;
                    likeItem(post.id, "PostLike");
                }
            }
        });
        binding.layoutFeed.txtShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (post != null) {
                    sharePost();
                }
            }
        });
        items = new ArrayList<>();

        TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setText(getString(R.string.post_detail));
        comments = new ArrayList<>();
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            // Deep link: the post id follows the host's "/post/" prefix
            Uri data = getIntent().getData();
            if (data != null && data.toString().length() > 30) {
                // The first host string also contains the second, so it has to be tested first or
                // the second branch would take those links.
                if (data.toString().contains("qa.app.example")) {
                    postId = data.toString().substring(28);
                } else if (data.toString().contains("app.example")) {
                    postId = data.toString().replace("https://www.app.example/post/", "");
                }
            }

        } else {
            // Ordinary launches pass the id as an extra, including this screen opening itself for
            // a shared post.
            postId = getIntent().getStringExtra("post_object");

        }
        // Runs only when the launch carried a non-empty notification id and the network is up; the
        // id goes to ApiRequest's one-argument constructor.
        if (MyApplication.isNetworkConnected(context) && getIntent().hasExtra("notification_id")
                && !TextUtils.isEmpty(getIntent().getStringExtra("notification_id"))) {
            new ApiRequest(context, getIntent().getStringExtra("notification_id"));
        }
        initItems();
        LocalBroadcastManager.getInstance(this).registerReceiver(updateReceiver, new IntentFilter("update_marqee_data"));

        setupCommentEditor();
        loadPost();

    }

    private void setupCommentEditor() {
        binding.edtAddComment.setOnEditorActionListener(this::handleEditorAction);
    }

    /**
     * Only the IME Done action is consumed; any other action returns false and is left to the
     * system. Emptiness is checked on the trimmed raw text, but getProcessedString supplies what
     * is sent.
     */
    private boolean handleEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // A post that did not load takes no comment.
            if (post == null)
                return true;
            if (binding.edtAddComment.getText().toString().trim().length() > 0) {
                if (editingComment == null) {
                    addComment(post.id, binding.edtAddComment.getProcessedString().trim());
                    binding.edtAddComment.setText("");
                } else {
                    // The new text is stored on editingComment before the request, and the
                    // UPDATE_COMMENT reply copies it into the list row.
                    editingComment.comment.content = binding.edtAddComment.getProcessedString().trim();
                    updateComment(editingComment.comment.id, binding.edtAddComment.getProcessedString().trim());
                    binding.edtAddComment.setText("");
                }
            } else
                ToastUtils.showToast(context, "Please enter comment.", true);
            return true;
        }
        return false;
    }

    private void onCloseClicked(View v) {
        finish();
    }

    /**
     * Called through a posted Handler message after an insert, so it runs after the current
     * message has finished handling the insertion.
     */
    private void scrollToBottom() {
        binding.scrollView.scrollTo(0, binding.rvCommentsList.getBottom());
    }

    /**
     * ACTION_SHARE from the adapter opens the edit/delete bottom sheet; it does not share.
     */
    private void onCommentAction(int position, int action) {
        // The comment like, edit and delete paths read selectedPosition later. It must
        // stay unchanged until their responses arrive.
        selectedPosition = position;
        if (action == ApiConstants.ACTION_LIKE_COMMENT) {
            likingPost = false;
            likeItem(comments.get(position).comment.id, "PostCommentLiked");
        } else if (action == ApiConstants.ACTION_REPLY) {
            // Puts mention markup in the editor. For example, name N and username u give "@[N](u)
            // ", and the cursor goes to the end.
            binding.edtAddComment.setMentioningText("@[" + comments.get(position).user.name + "](" + comments.get(position).user.username + ") ");
            binding.edtAddComment.requestFocus();
            binding.edtAddComment.setSelection(binding.edtAddComment.getText().toString().length());
            ApiConstants.showKeyboard(this);

        } else if (action == ApiConstants.ACTION_SHARE) {
            showCommentMenu();
        }

    }

    /**
     * Returns true for every event, so the marquee swallows all touches and cannot be dragged by
     * hand.
     */
    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * Deletes the row whose menu was opened, which onCommentAction recorded in selectedPosition.
     */
    private void onDeleteConfirmed() {
        deleteCommentRequest(comments.get(selectedPosition).comment.id);
    }

    /**
     * Ignores its own position argument and uses selectedPosition, which was set when the menu was
     * opened.
     */
    private void onCommentMenuAction(int position, int action) {
        if (action == ApiConstants.ACTION_EDIT) {
            findViewById(R.id.closeEditComment).setVisibility(View.VISIBLE);
            editingComment = comments.get(selectedPosition);
            binding.edtAddComment.setMentioningText(editingComment.comment.content);
            binding.edtAddComment.requestFocus();
            binding.edtAddComment.setSelection(binding.edtAddComment.getText().toString().length());
            ApiConstants.showKeyboard(this);

        } else if (action == ApiConstants.ACTION_DELETE) {
            // The delete request is sent only from the dialog's confirm callback.
            new DetailsDialog(context, getString(R.string.delete_comment), getString(R.string.delete_comment_text), getString(R.string.delete), getString(R.string.cancel), () -> onDeleteConfirmed()).show();
        }
    }


    /**
     * Hands the whole post to the share screen as Gson JSON. onActivityResult checks the result
     * under request code 104.
     */
    private void sharePost() {
        Intent intent = new Intent(context, SharePostActivity.class);
        intent.putExtra("post_object", new Gson().toJson(post));
        startActivityForResult(intent, 104);
    }

    /**
     * Counts comments from the list size instead of the server count. For example, a reply with 5
     * comments shows 5 whatever the post reported. A new adapter is made because each reply brings
     * a new list.
     */
    private void setupCommentList() {
        post.post.commentCount = comments.size() + "";
        try {
            binding.layoutFeed.txtCommentCount.setText(MyApplication.formatCount(Long.parseLong(post.post.commentCount)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        binding.rvCommentsList.setLayoutManager(new LinearLayoutManager(context));
        commentAdapter = new CommentsAdapter(context, comments, (position, action) -> onCommentAction(position, action));
        binding.rvCommentsList.setAdapter(commentAdapter);
        // With nested scrolling off, the outer scroll view scrolls the comments together with the
        // post.
        binding.rvCommentsList.setNestedScrollingEnabled(false);
        binding.rvCommentsList.setFocusable(true);

    }

    /**
     * Starts from one copy of the app-wide list, then builds the marquee adapter around it.
     */
    private void initItems() {

        items = new ArrayList<>();
        items.addAll(MyApplication.getItemList());

        setupAdapter();

    }

    /**
     * Fills the post views from post. Type 2 shows the shared-post block, types 6 and 3 show the
     * link block, and any other type shows neither.
     */
    private void bindPostDetails() {
        String imgUrl = "https://www.app.example/api/v1/Users/details/avatar/" + post.author.username;
        MyApplication.loadCircleImage(context, imgUrl, binding.imgUser);
        binding.tvName.setText(post.author.name);
        binding.tvUserName.setText(getString(R.string.uername_at, post.author.username));
        binding.tvDate.setText(MyApplication.getTimeAgo(post.post.createdDateTime, context));

        // An image path starting with "http" is used as it is. Any other path, such as
        // "/img/a.png", gets the site base put in front.
        if (post.post.image != null) {
            binding.imgArticle.setVisibility(View.VISIBLE);
            if (post.post.image.path.toString().startsWith("http"))
                MyApplication.loadImage(context, post.post.image.path, binding.imgArticle);
            else
                MyApplication.loadImage(context, "https://www.app.example" + post.post.image.path, binding.imgArticle);
        } else
            binding.imgArticle.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(post.post.content)) {
            binding.txtDesc.setMentionText(post.post.content);
            binding.txtDesc.setVisibility(View.VISIBLE);

        } else
            binding.txtDesc.setVisibility(View.GONE);

        // This second avatar is the signed-in user's, keyed by the "user_name" preference, not the
        // author's.
        MyApplication.loadCircleImage(context, "https://www.app.example/api/v1/Users/details/avatar/" + PrefsHelper.getString(context, "user_name"), binding.imgUser1);
        // The counts are strings. All three are parsed in one try, so if likeCount fails to parse
        // (for example null), the share and comment counts are skipped too and keep their old
        // text.
        try {
            binding.layoutFeed.tvLikeCount.setText(MyApplication.formatCount(Long.parseLong(post.post.likeCount)));
            binding.layoutFeed.txtShareCount.setText(MyApplication.formatCount(Long.parseLong(post.post.shareCount)));
            binding.layoutFeed.txtCommentCount.setText(MyApplication.formatCount(Long.parseLong(post.post.commentCount)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (post.post.likedByAuthor)
            binding.layoutFeed.tvLikeUser.setText(getString(R.string.icon_like_selected));
        else
            binding.layoutFeed.tvLikeUser.setText(getString(R.string.icon_like));
        if (post.post.type == 2) {
            binding.llArticle.setVisibility(View.GONE);
            // With no shared post attached, the removed-content notice appears only when
            // sharedPostAvailable is false.
            if (post.post.sharedPost != null) {


                System.out.println("Shared POst::::::");
                binding.llShared.setVisibility(View.VISIBLE);
                binding.tvSharedUser.setVisibility(View.VISIBLE);
                MyApplication.loadCircleImage(context, "https://www.app.example" + post.post.sharedPost.author.avatar, binding.imgUserShare);
                binding.tvShareUserName.setText(post.post.sharedPost.author.username);

                binding.tvSharedDate.setText(MyApplication.getTimeAgo(post.post.sharedPost.post.createdDateTime, context));

                if (!TextUtils.isEmpty(post.post.sharedPost.post.content)) {
                    binding.txtSharedDesc.setMentionText(post.post.sharedPost.post.content.trim());
                    binding.txtSharedDesc.setVisibility(View.VISIBLE);
                } else
                    binding.txtSharedDesc.setVisibility(View.GONE);
                if (post.post.sharedPost.post.image != null) {
                    binding.imgSharedPost.setVisibility(View.VISIBLE);
                    if (post.post.sharedPost.post.image.path.toString().startsWith("http"))
                        MyApplication.loadImage(context, post.post.sharedPost.post.image.path, binding.imgSharedPost);
                    else
                        MyApplication.loadImage(context, "https://www.app.example" + post.post.sharedPost.post.image.path, binding.imgSharedPost);
                } else
                    binding.imgSharedPost.setVisibility(View.GONE);
            } else {
                binding.llShared.setVisibility(View.GONE);
                binding.tvSharedUser.setVisibility(View.VISIBLE);
                if (!post.post.sharedPostAvailable) {
                    binding.llContentRemoved.setVisibility(View.VISIBLE);
                } else {
                    binding.llContentRemoved.setVisibility(View.GONE);
                }
            }
        } else if (post.post.type == 6 || post.post.type == 3) {
            binding.llShared.setVisibility(View.GONE);
            binding.tvSharedUser.setVisibility(View.GONE);


            if (post.post.link != null) {
                binding.llArticle.setVisibility(View.VISIBLE);
                String timeStr = post.post.link.publishedDate;
                String time = "";
                // An empty date leaves only the title. Otherwise the title gets a prefix, so title
                // T becomes "<dd MMM yyyy> - T".
                if (!TextUtils.isEmpty(timeStr)) {
                    time = MyApplication.formatTimestamp(MyApplication.parseUtcTime(timeStr, MyApplication.getDatePattern(timeStr)), "dd MMM yyyy") + " - ";

                }
                binding.txtArticleTitle.setText(time + post.post.link.title);
                binding.txtArticle.setText(post.post.link.url);
                if (!TextUtils.isEmpty(post.post.link.thumbnailPath)) {
                    binding.imgArticleShare.setVisibility(View.VISIBLE);
                    if (post.post.link.thumbnailPath.toString().startsWith("http"))
                        MyApplication.loadImage(context, post.post.link.thumbnailPath, binding.imgArticleShare);
                    else
                        MyApplication.loadImage(context, "https://www.app.example" + post.post.link.thumbnailPath, binding.imgArticleShare);
                } else
                    binding.imgArticleShare.setVisibility(View.GONE);
                // Only type 3 shows the link description; type 6 hides it.
                if (post.post.type == 3) {
                    binding.txtArticleDesc.setVisibility(View.VISIBLE);
                    binding.txtArticleDesc.setText(post.post.link.description);
                } else
                    binding.txtArticleDesc.setVisibility(View.GONE);
            } else
                binding.llArticle.setVisibility(View.GONE);
        } else {
            binding.llShared.setVisibility(View.GONE);
            binding.tvSharedUser.setVisibility(View.GONE);
            binding.llArticle.setVisibility(View.GONE);


        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupAdapter() {
        // loadMoreItems is what startAutoScroll calls when the scroll index reaches the end. It
        // appends another copy of the app-wide list.
        sliderAdapter = new MarqueeAdapter(context, items) {
            @Override
            public void loadMoreItems() {
                items.addAll(MyApplication.getItemList());
            }
        };

        // The layout manager comes from MyApplication's slow variant and is made horizontal here,
        // before it is attached.
        LinearLayoutManager mLayoutManager = MyApplication.createSlowLinearLayoutManager(context);

        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rvMarquee.setLayoutManager(mLayoutManager);
        binding.rvMarquee.setAdapter(sliderAdapter);
        binding.rvMarquee.setOnTouchListener(PostDetailActivity::consumeTouch);

        // Pad the list so the shared scroll position is within range
        if (items.size() <= MyApplication.marqueePosition) {
            int remaining = MyApplication.marqueePosition - items.size();
            // Pads by appending the whole app-wide list "remaining / size + 1" times. Example:
            // marqueePosition 10 and 4 items give remaining 6 and 2 copies, so 12 items in all. The
            // divisor is at least 1, so it cannot divide by zero.
            int stage2Items = remaining / Math.max(1, items.size()) + 1;
            for (int i = 0; i < stage2Items; i++) {
                items.addAll(MyApplication.getItemList());
            }
        }
        // The start position is the static MyApplication.marqueePosition counter. This jump and every
        // auto-scroll tick advance it by one, so anything reading it later sees the advanced
        // value.
        binding.rvMarquee.scrollToPosition(MyApplication.marqueePosition++);


        // Auto-scroll starts after a 10 ms delay on a separate Handler, not the one
        // startAutoScroll keeps for onDestroy.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startAutoScroll();
            }
        }, 10);
    }

    private void showCommentMenu() {
        new BottomSheetOptionsDialog(context, (position, action) -> onCommentMenuAction(position, action)).show();
    }

    private void openImageZoom(String value) {
        Intent intent = new Intent(context, ImageZoomActivity.class);
        intent.putExtra("image_url", value);
        startActivity(intent);
    }

    /**
     * Only the share screen's result (104) is checked. A RESULT_OK there is passed on to this
     * screen's caller; other request codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 104) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
            }
        }
    }

    /**
     * context is assigned before initViews, because initViews passes it to isNetworkConnected and
     * to the requests it starts.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = PostDetailBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());
        context = this;
        initViews();

    }

    /**
     * Removing the callback stops the self-reposting auto-scroll tick. The receiver is
     * unregistered so broadcasts no longer reach this screen.
     */
    @Override
    protected void onDestroy() {

        if (this.handler != null && this.autoScrollRunnable != null) {
            this.handler.removeCallbacks(this.autoScrollRunnable);
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(updateReceiver);

        super.onDestroy();

    }

    /**
     * Routes clicks by view id. Several branches read post and its nested fields directly.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgArticle:
                openImageZoom(post.post.image.path);
                break;
            case R.id.closeEditComment:
                // Leaves edit mode. It hides the close button, clears editingComment and empties
                // the editor, so the next Done adds a new comment.
                findViewById(R.id.closeEditComment).setVisibility(View.GONE);
                editingComment = null;
                binding.edtAddComment.setText("");
                ApiConstants.hideKeyboard(this);
                break;
            case R.id.llUser:
                if (post != null) {
                    Intent intent = new Intent(context, UserProfileActivity.class);
                    intent.putExtra("user_name", post.author.username);
                    startActivity(intent);
                }
                break;
            case R.id.llSharedUser:
                if (post != null) {
                    Intent intent = new Intent(context, UserProfileActivity.class);
                    intent.putExtra("user_name", post.post.sharedPost.author.username);
                    startActivity(intent);
                }
                break;
            case R.id.llShared:
                if (post != null) {
                    Intent intent = new Intent(context, PostDetailActivity.class);
                    intent.putExtra("post_object", post.post.sharedPost.id);
                    startActivity(intent);
                }
                break;
            case R.id.txtSharedDesc: {
                Intent intent = new Intent(context, PostDetailActivity.class);
                intent.putExtra("post_object", post.post.sharedPost.id);
                startActivity(intent);
                break;
            }
            case R.id.imgSharedPost:
                openImageZoom(post.post.sharedPost.post.image.path);
                break;
            // Type 3 opens the link URL through MyApplication.openUrl. Other types read it as a
            // relative path: "/article/x/y" becomes "x/y", which has two parts and opens the
            // article screen, while "/article/x" has one part and shows a toast. Paths with
            // neither prefix do nothing.
            case R.id.llArticle:
                if (post.post.type == 3) {
                    MyApplication.openUrl(context, post.post.link.url);
                } else {
                    String linked = post.post.link.url;
                    if (linked.startsWith("/article/")) {
                        linked = linked.replace("/article/", "");
                        if (linked.split("/").length > 1) {
                            Intent intent = new Intent(context, ArticleDetailActivity.class);
                            intent.putExtra("article_object", linked);
                            startActivityForResult(intent, 105);
                        } else
                            MyApplication.showToast(context, "Article url is not valid.");
                    } else if (linked.startsWith("/event/")) {
                        linked = linked.replace("/event/", "");

                        Intent intent = new Intent(context, EventDetailActivity.class);
                        intent.putExtra("event_object", linked);
                        startActivityForResult(intent, 103);
                    }
                }
                break;
        }

    }

    /**
     * Sent as type PostComment. The reply arrives as ADD_COMMENT and appends the new comment.
     */
    public void addComment(String itemId, String content) {
        HashMap<String, String> param = new HashMap<>();
        param.put("itemId", itemId);
        param.put("content", content);
        param.put("type", "PostComment");

        new ApiRequest(this.context, ApiConstants.POST, "https://www.app.example/api/v1/Comments", param, null, this, RequestCodes.ADD_COMMENT, true, null);
    }

    /**
     * Only a failed post load closes the screen; other failed requests change nothing here.
     */
    @Override
    public void onError2(String error, int requestCode) {
        if (requestCode == RequestCodes.POST_DETAIL) {
            finish();
        }
    }

    public void deleteCommentRequest(String comentId) {
        HashMap<String, String> header = new HashMap<>();

        // The comment id is put into the path, and the type goes in the query string.
        new ApiRequest(context, ApiConstants.DELETE, "https://www.app.example/api/v1/Comments/" + comentId + "?type=PostComment", header, null, this, RequestCodes.DELETE_COMMENT, true, null);
    }

    public void updateComment(String commentId, String content) {
        HashMap<String, String> param = new HashMap<>();
        param.put("content", content);

        // The server gets only the content; the local row is updated when the UPDATE_COMMENT reply
        // arrives.
        new ApiRequest(context, ApiConstants.PUT, "https://www.app.example/api/v1/Comments/" + commentId, param, null, this, RequestCodes.UPDATE_COMMENT, true, null);
    }

    /**
     * Every reply is read as {"value":{"code":...,"data":...}}. A code other than "success" shows
     * data as a toast, and malformed JSON is printed and otherwise ignored.
     */
    @Override
    public void onResponse(String result, int requestCode) {
        JSONObject response = null;
        try {
            response = new JSONObject(result);
            response = response.getJSONObject("value");

            if (response.getString("code").equalsIgnoreCase("success")) {
                if (requestCode == RequestCodes.POST_DETAIL) {
                    // data is either the post object or a status string. A string other than the
                    // two handled below leaves the screen unfilled and open.
                    Object obj = response.get("data");
                    if (obj instanceof JSONObject) {
                        post = new Gson().fromJson(response.getJSONObject("data").toString(), Article.class);
                        bindPostDetails();
                        loadComments();
                    } else if (obj instanceof String) {
                        if (response.getString("data").equalsIgnoreCase("Unable_to_show_detail_unblock_first")) {
                            new ConfirmDialog(context, "Alert", getString(R.string.block_post_article_me, "post"), () -> {
                                finish();
                            }).show();

                        } else if (response.getString("data").equalsIgnoreCase("Unable_to_show_data_user_blocked_you")) {
                            new ConfirmDialog(context, "Alert", getString(R.string.block_post_article_other, "post"), () -> {
                                finish();
                            }).show();
                        }
                    }
                } else if (requestCode == RequestCodes.COMMENTS) {
                    // Gson parses the array into a new list, which replaces comments before the
                    // adapter is rebuilt.
                    comments = new Gson().fromJson(response.getJSONArray("data").toString(), new TypeToken<List<CommentResponse>>() {
                    }.getType());
                    setupCommentList();
                } else if (requestCode == RequestCodes.ADD_COMMENT) {
                    CommentResponse resp = new Gson().fromJson(response.getJSONObject("data").toString(), CommentResponse.class);

                    // The new comment goes at the end of the list, and the count is taken again
                    // from the list size.
                    comments.add(resp);
                    post.post.commentCount = comments.size() + "";
                    try {
                        binding.layoutFeed.txtCommentCount.setText(MyApplication.formatCount(Long.parseLong(post.post.commentCount)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The adapter is still null if no COMMENTS reply has come yet, so the list is
                    // set up now.
                    if (commentAdapter != null) {
                        commentAdapter.notifyItemInserted(comments.size() - 1);
                    } else {
                        setupCommentList();
                    }
                    // RESULT_OK tells the screen that opened this one that the post's data
                    // changed.
                    setResult(RESULT_OK);
                    new Handler().post(() -> {
                        scrollToBottom();
                    });
                } else if (requestCode == RequestCodes.LIKE) {

                    JSONObject jsonObject = response.getJSONObject("data");

                    // A comment like updates the row at selectedPosition from "numberOfLikes" and
                    // "likeByAuthor".
                    if (!likingPost) {
                        CommentResponse resp = comments.get(selectedPosition);
                        resp.comment.numberOfLikes = jsonObject.getInt("numberOfLikes");
                        resp.comment.likedByAuthor = jsonObject.getBoolean("likeByAuthor");
                        comments.set(selectedPosition, resp);

                        if (commentAdapter != null) {
                            commentAdapter.notifyItemChanged(selectedPosition);
                        }
                    } else {

                        // The post keeps likeCount as a string, so the count is read with
                        // getString and parsed only for display.
                        post.post.likedByAuthor = jsonObject.getBoolean("likeByAuthor");
                        post.post.likeCount = jsonObject.getString("numberOfLikes");
                        try {
                            binding.layoutFeed.tvLikeCount.setText(MyApplication.formatCount(Long.parseLong(post.post.likeCount)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (post.post.likedByAuthor)
                            binding.layoutFeed.tvLikeUser.setText(getString(R.string.icon_like_selected));
                        else
                            binding.layoutFeed.tvLikeUser.setText(getString(R.string.icon_like));
                    }
                    setResult(RESULT_OK);
                } else if (requestCode == RequestCodes.DELETE_COMMENT) {
                    // The same index is used for the removal and for the adapter notice, which
                    // keeps the two in step.
                    comments.remove(selectedPosition);
                    if (commentAdapter != null) {
                        commentAdapter.notifyItemRemoved(selectedPosition);
                    }

                    post.post.commentCount = comments.size() + "";
                    try {
                        binding.layoutFeed.txtCommentCount.setText(MyApplication.formatCount(Long.parseLong(post.post.commentCount)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    setResult(RESULT_OK);
                } else if (requestCode == RequestCodes.UPDATE_COMMENT) {

                    // The edited row is found by comment id first. If the id is not in the list
                    // (-1), selectedPosition is used.
                    int editPosition = CommentResponse.indexOf(comments, editingComment.comment.id);
                    if (editPosition < 0) editPosition = selectedPosition;
                    CommentResponse resp = comments.get(editPosition);
                    resp.comment.content = editingComment.comment.content;
                    comments.set(editPosition, resp);
                    editingComment = null;
                    if (commentAdapter != null) {
                        commentAdapter.notifyItemChanged(editPosition);
                    }
                    findViewById(R.id.closeEditComment).setVisibility(View.GONE);
                    setResult(RESULT_OK);
                    ApiConstants.hideKeyboard(this);
                }
            } else {
                ToastUtils.showToast(context, response.getString("data"), true);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Holds the marqueePosition value left after the last tick, compared against the adapter size
     * on the next one.
     */
    int scrollCount = 0;

    /**
     * Each tick runs every 1200 ms. It grows the list if needed, scrolls to marqueePosition and
     * then advances it. For example, if marqueePosition is 13 after a tick and the adapter holds
     * 12 items, the next tick appends another copy before it scrolls.
     */
    public void startAutoScroll() {
        scrollCount = 0;
        this.handler = new Handler();
        this.autoScrollRunnable = new Runnable() {
            @Override
            public void run() {
                // Equal or greater grows the list. scrollCount mirrors the shared counter, not
                // the number of ticks, so it is compared against the adapter size after each step.
                if (scrollCount >= sliderAdapter.getItemCount()) {
                    sliderAdapter.loadMoreItems();
                    sliderAdapter.notifyDataSetChanged();
                }

                binding.rvMarquee.smoothScrollToPosition(MyApplication.marqueePosition++);
                scrollCount = MyApplication.marqueePosition;
                handler.postDelayed(this, 1200);
            }
        };
        // The first tick runs 1200 ms from now. Each tick posts the next one, so scrolling goes on
        // until onDestroy removes the callback.
        handler.postDelayed(autoScrollRunnable, 1200);
    }
}
