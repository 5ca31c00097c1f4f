/*
 * Event detail screen. It takes an event id from a deep link or an intent extra, fetches the
 * event, binds its fields and then loads its comments. Likes, watching, and adding, editing and
 * deleting comments each send an ApiRequest tagged with a RequestCodes value, and every reply
 * returns through onResponse, which updates the model and views. The fields commentPosition,
 * editingComment and likingEvent carry state from the tap that sends a request to the handler of
 * its reply. A horizontal marquee scrolls itself on a handler loop and resumes from the position
 * shared in MyApplication.
 */
package com.dalvetro.dashBoard.Events.activity;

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
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalvetro.R;
import com.dalvetro.application.MyApplication;
import com.dalvetro.dashBoard.UserProfile.activity.UserProfileActivity;

import com.google.gson.Gson;

import app.network.ApiRequest;
import app.network.RequestCodes;

import app.binding.EventDetailBinding;

import app.chat.HubActivity;

import app.dialog.BottomSheetOptionsDialog;
import app.dialog.ConfirmDialog;
import app.dialog.DetailsDialog;
import app.dialog.EventActionDialog;
import app.dialog.EventReminderDialog;

import app.model2.CommentResponse;
import app.model2.PostContent;

import constants.ApiConstants;

import feed.FeedItem;

import marquee.MarqueeAdapter;

import com.google.gson.reflect.TypeToken;

import ui.adapters.CommentsAdapter;

import utils.PrefsHelper;
import utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes itself as the listener of every request it sends, so results arrive in onResponse or
 * onError2 and are told apart only by request code.
 */
public class EventDetailActivity extends HubActivity {
    private EventDetailBinding binding;

    /**
     * True when the pending LIKE targets the event, false when it targets a comment; both share
     * one request code, so onResponse needs this to route the reply.
     */
    boolean likingEvent;

    /**
     * The outer id is used to load the event and its comments, while likes and watching use the
     * inner event.event.id.
     */
    FeedItem event;

    /**
     * Every reply is expected to wrap its payload in a 'value' object whose 'code' is 'success' in
     * any case. Other codes are dropped without feedback, and malformed JSON only prints a stack
     * trace.
     */
    @Override
    public void onResponse(String response, int requestCode) {
        try {
            JSONObject jSONObject = new JSONObject(response).getJSONObject("value");
            if (jSONObject.getString("code").equalsIgnoreCase("success")) {
                if (requestCode == RequestCodes.GET_COMMENTS) {
                    // Replaces the list object itself, so the adapter must be rebuilt by
                    // setupCommentList instead of notified.
                    this.comments = (List) new Gson().fromJson(jSONObject.getJSONArray("data").toString(), new TypeToken<List<CommentResponse>>() {
                    }.getType());
                    setupCommentList();
                } else if (requestCode == RequestCodes.ADD_COMMENT) {
                    this.comments.add((CommentResponse) new Gson().fromJson(jSONObject.getJSONObject("data").toString(), CommentResponse.class));
                    // The count is recomputed from the list size, not incremented; with 4 loaded
                    // comments plus this one it becomes "5".
                    this.event.event.numberOfComments = comments.size()+"";
                    try {
                        binding.layoutFeed.txtCommentCount.setText(MyApplication.formatCount(Long.parseLong(event.event.numberOfComments)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The adapter shares this list, so one insert notification at the last index
                    // is enough; if no adapter exists yet, one is built.
                    if (this.commentAdapter != null) {
                        this.commentAdapter.notifyItemInserted(this.comments.size() - 1);
                    } else {
                        setupCommentList();
                    }
                    // RESULT_OK tells the caller that the event changed.
                    setResult(RESULT_OK);
                    // Posted so the scroll runs after the layout pass that includes the new row;
                    // scrolling right away would use the old list bottom.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            binding.scrollView.scrollTo(0, binding.rvCommentsList.getBottom());
                        }
                    });
                } else if (requestCode == RequestCodes.LIKE) {
                    JSONObject jSONObject2 = jSONObject.getJSONObject("data");
                    if (!likingEvent) {
                        // commentPosition is shared by the like and delete responses and the
                        // delete dialog; it still holds the index recorded in onCommentAction when
                        // the response arrives.
                        CommentResponse model = this.comments.get(this.commentPosition);
                        // Only the like count and like flag are taken from the reply; the reply
                        // key is 'likeByAuthor', and the count is read as an int for comments.
                        model.comment.numberOfLikes = jSONObject2.getInt("numberOfLikes");
                        model.comment.likedByAuthor = jSONObject2.getBoolean("likeByAuthor");
                        this.comments.set(this.commentPosition, model);
                        if (this.commentAdapter != null) {
                            this.commentAdapter.notifyItemChanged(this.commentPosition);
                        }
                    } else {
                        // For the event, numberOfLikes is kept as a string and formatted by
                        // updateLikes.
                        this.event.event.likedByAuthor = jSONObject2.getBoolean("likeByAuthor");
                        this.event.event.numberOfLikes = jSONObject2.getString("numberOfLikes");
                        updateLikes();
                    }
                    setResult(RESULT_OK);
                } else if (requestCode == RequestCodes.WATCH_EVENT) {
                    // The reply body is not read; the local flag is simply flipped, on the
                    // assumption that each successful call toggled the watch state.
                    if (event.event.isWatched)
                        event.event.isWatched = false;
                    else
                        event.event.isWatched = true;

                    updateWatchState();
                    setResult(RESULT_OK);
                } else if (requestCode == RequestCodes.DELETE_COMMENT) {
                    // Removes by commentPosition, the index recorded in onCommentAction before the
                    // delete dialog was opened.
                    this.comments.remove(this.commentPosition);
                    if (this.commentAdapter != null) {
                        this.commentAdapter.notifyItemRemoved(this.commentPosition);
                    }
                    this.event.event.numberOfComments = comments.size()+"";
                    try {
                        binding.layoutFeed.txtCommentCount.setText(MyApplication.formatCount(Long.parseLong(event.event.numberOfComments)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    setResult(RESULT_OK);
                } else if (requestCode == RequestCodes.EDIT_COMMENT) {
                    // The edited comment is found by id first and falls back to commentPosition
                    // when indexOf returns a negative value.
                    int editPosition = CommentResponse.indexOf(this.comments, this.editingComment.comment.id);
                    if (editPosition < 0) editPosition = this.commentPosition;
                    CommentResponse model2 = this.comments.get(editPosition);
                    // The content was already stored on editingComment before the request was
                    // sent, so it is copied from there instead of from the reply.
                    model2.comment.content = this.editingComment.comment.content;
                    this.comments.set(editPosition, model2);
                    // Clearing this returns the editor to add mode for the next Done press.
                    this.editingComment = null;
                    if (this.commentAdapter != null) {
                        this.commentAdapter.notifyItemChanged(editPosition);
                    }
                    findViewById(R.id.closeEditComment).setVisibility(View.GONE);
                    setResult(RESULT_OK);
                    ApiConstants.hideKeyboard(this);
                } else if (requestCode == RequestCodes.GET_EVENT) {
                    // 'data' is either the event object or a string code for blocked content; any
                    // other string leaves the screen unchanged.
                    Object obj = jSONObject.get("data");
                    if (obj instanceof JSONObject) {
                        // Data is a JSONObject
                        event = new Gson().fromJson(jSONObject.getJSONObject("data").toString(), FeedItem.class);
                        // bindEvent also reloads the comments, so every GET_EVENT reply refreshes
                        // the list.
                        bindEvent();
                    } else if (obj instanceof String) {
                        // Data is a string
                        if (jSONObject.getString("data").equalsIgnoreCase("Unable_to_show_detail_unblock_first")) {
                            // Confirming either dialog closes the screen, since the event cannot
                            // be shown.
                            new ConfirmDialog(context, "Alert", getString(R.string.block_post_article_me, "event"), () -> {
                                finish();
                            }).show();
                        } else if (jSONObject.getString("data").equalsIgnoreCase("Unable_to_show_data_user_blocked_you")) {
                            new ConfirmDialog(context, "Alert", getString(R.string.block_post_article_other, "event"), () -> {
                                finish();
                            }).show();
                        }
                    }
                }
            }
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * The id is sent both in the path and in the body; the WATCH_EVENT reply toggles isWatched.
     */
    private void watchEvent(String eventId) {
        try {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("eventId", eventId);
            new ApiRequest(this.context, ApiConstants.METHOD_POST, "https://www.platform.example/api/v1/Events/watch/" + eventId, hashMap, null, this, RequestCodes.WATCH_EVENT, true, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The same endpoint serves the event and comments, so callers must set likingEvent before
     * calling.
     */
    private void sendLike(String str) {
        try {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("id", str);
            new ApiRequest(this.context, ApiConstants.METHOD_POST, "https://www.platform.example/api/v1/like/" + str, hashMap, null, this, RequestCodes.LIKE, true, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the row index and action from CommentsAdapter. It stores the index first because
     * the like, edit and delete paths read commentPosition later, when their replies or dialogs
     * come back.
     */
    private void onCommentAction(int i, int i2) {
        this.commentPosition = i;
        if (i2 == ApiConstants.ACTION_LIKE) {
            this.likingEvent = false;
            sendLike(this.comments.get(i).comment.id);
        } else if (i2 == ApiConstants.ACTION_REPLY) {
            // Builds the mention markup "@[name](username) " with a trailing space so typing
            // continues after the mention.
            binding.edtAddComment.setMentioningText("@[" + this.comments.get(this.commentPosition).user.name + "](" + this.comments.get(this.commentPosition).user.username + ") ");
            binding.edtAddComment.requestFocus();
            EditText editText = binding.edtAddComment;
            // Moves the cursor to the end of the inserted mention.
            editText.setSelection(editText.getText().toString().length());
            ApiConstants.showKeyboard(this);
        } else if (i2 == ApiConstants.ACTION_MORE) {
            showCommentMenu();
        }
    }


    private void showCommentMenu() {
        new BottomSheetOptionsDialog(this.context, (i, i2) -> {
            onCommentMenuAction(i, i2);
        }).show();
    }

    private void showNotificationDialog() {
        // On completion the dialog's callback reloads the event so the new reminder appears.
        new EventReminderDialog(this.context, getSupportFragmentManager(), this.event, () -> onNotificationSet()).show();
    }

    /**
     * The position argument is not used; the target is the commentPosition stored by the earlier
     * ACTION_MORE tap.
     */
    private void onCommentMenuAction(int position, int action) {
        if (action == ApiConstants.ACTION_EDIT) {
            findViewById(R.id.closeEditComment).setVisibility(View.VISIBLE);
            // editingComment points at the list entry itself; while it is set, the next Done press
            // sends an update instead of a new comment.
            editingComment = this.comments.get(this.commentPosition);
            binding.edtAddComment.setMentioningText(editingComment.comment.content);
            EditText editText = binding.edtAddComment;
            editText.setSelection(editText.getText().toString().length());
            binding.edtAddComment.requestFocus();
            ApiConstants.showKeyboard(this);
        } else if (action == ApiConstants.ACTION_DELETE) {
            // Only the confirm path deletes, through DeleteCommentCallback, which reads
            // commentPosition at confirm time.
            new DetailsDialog(this.context, getString(R.string.delete_comment), getString(R.string.delete_comment_text), getString(R.string.delete), getString(R.string.cancel), new DeleteCommentCallback(this)).show();
        }
    }

    /**
     * After a reminder is set the event is reloaded so the reminder (notification) and its date are
     * refreshed.
     */
    private void onNotificationSet() {
        setResult(RESULT_OK);
        loadEvent();
    }

    /**
     * Requires event.id to be set; if the fetch fails, onError2 finishes the screen.
     */
    private void loadEvent() {
        new ApiRequest(this.context, ApiConstants.METHOD_GET, "https://www.platform.example/api/v1/Events/" + this.event.id, null, null, this, RequestCodes.GET_EVENT, true, null);
    }


    /**
     * Returns true for every touch, so the user cannot drag the marquee; only the timed scroller
     * moves it.
     */
    private static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }


    private void setupCommentEditor() {
        // Done presses are handled by onCommentEditorAction.
        binding.edtAddComment.setOnEditorActionListener((textView, i, keyEvent) -> onCommentEditorAction(textView, i, keyEvent));
    }

    /**
     * The button's label, background and text color follow isWatched, and the reminder widgets
     * appear only while watching.
     */
    private void updateWatchState() {
        if (event.event.isWatched) {
            binding.btnWatching.setText(getString(R.string.watching));
            binding.btnWatching.setBackgroundResource(R.drawable.drawable_blue_round);
            binding.btnWatching.setText(getString(R.string.watching));
            binding.btnWatching.setTextColor(ContextCompat.getColor(this.context, R.color.white));
            // While watching, a set reminder shows its date; with no notification the bell icon
            // is offered to set one.
            if (this.event.event.notification != null) {
                binding.txtBellIcon.setVisibility(View.GONE);
                binding.llNotification.setVisibility(View.VISIBLE);
                // The reminder time string is parsed with the pattern getDatePattern derives from
                // the value itself.
                binding.txtNotifDate.setText(MyApplication.formatTimestamp(MyApplication.parseUtcTime(event.event.notification.time, MyApplication.getDatePattern(event.event.notification.time)), "MMM dd,yyyy hh:mm a"));
                return;
            }
            binding.txtBellIcon.setVisibility(View.VISIBLE);
            binding.llNotification.setVisibility(View.GONE);
            return;
        }
        binding.btnWatching.setText(getString(R.string.watch));
        binding.btnWatching.setBackgroundResource(R.drawable.drawable_blue_line_round);
        binding.btnWatching.setText(getString(R.string.watch));
        binding.btnWatching.setTextColor(ContextCompat.getColor(this.context, R.color.colorPrimary));
        binding.txtBellIcon.setVisibility(View.GONE);
        binding.llNotification.setVisibility(View.GONE);
    }

    /**
     * Lets the like-button listener reach the private sendLike.
     */
    static void sendEventLike(EventDetailActivity eventDetailActivity, String id) {
        eventDetailActivity.sendLike(id);
    }

    /**
     * Lets the share-dialog completion reach the private loadEvent.
     */
    static void refreshEvent(EventDetailActivity eventDetailActivity) {
        eventDetailActivity.loadEvent();
    }

    /**
     * Gives classes in this package access to the private binding.
     */
    static EventDetailBinding getBinding(EventDetailActivity activity) {
        return activity.binding;
    }

    /**
     * The body map is empty; the id travels in the path. This is public because
     * DeleteCommentCallback calls it.
     */
    public void deleteComment(String id) {
        HashMap<String, String> hashMap = new HashMap<>();
        new ApiRequest(this.context, ApiConstants.METHOD_DELETE, "https://www.platform.example/api/v1/Comments/" + id, hashMap, null, this, RequestCodes.DELETE_COMMENT, true, null);
    }

    /**
     * Sends only the new content; the caller stores the same text locally, and onResponse copies
     * it into the list entry on success.
     */
    public void updateComment(String id, String content) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("content", content);

        new ApiRequest(this.context, ApiConstants.METHOD_PUT, "https://www.platform.example/api/v1/Comments/" + id, hashMap, null, this, RequestCodes.EDIT_COMMENT, true, null);
    }

    /**
     * Only a failed event fetch closes the screen, since nothing can be shown without the event;
     * failures of other requests leave the screen as it is.
     */
    @Override
    public void onError2(String str, int i) {
        if (i == RequestCodes.GET_EVENT) {
            finish();
        }
    }

    /**
     * Fetches the event's whole comment list; the GET_COMMENTS reply rebuilds the adapter.
     */
    private void loadComments() {
        try {
            new ApiRequest(this.context, ApiConstants.METHOD_GET, "https://www.platform.example/api/v1/Comments/" + this.event.id, new HashMap<>(), null, this, RequestCodes.GET_COMMENTS, false, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * itemId is the event's outer id; the reply carries the created comment, which onResponse
     * appends.
     */
    public void postComment(String itemId, String content) {
        try {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("itemId", itemId);
            hashMap.put("content", content);

            new ApiRequest(this.context, ApiConstants.METHOD_POST, "https://www.platform.example/api/v1/Comments", hashMap, null, this, RequestCodes.ADD_COMMENT, true, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only on IME_ACTION_DONE (6) and returns false otherwise, so default handling runs.
     * Blank or whitespace-only text shows a toast but still consumes the action.
     */
    private boolean onCommentEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i != 6) {
            return false;
        }
        if (binding.edtAddComment.getText().toString().trim().length() > 0) {
            // The sent text is getProcessedString, trimmed, rather than the raw edit text.
            if (editingComment == null) {
                postComment(event.id, binding.edtAddComment.getProcessedString().trim());
                binding.edtAddComment.setText("");
            } else {
                updateComment(editingComment.comment.id, binding.edtAddComment.getProcessedString().trim());
                // Stored before the reply so the EDIT_COMMENT handler can copy it into the list
                // entry.
                editingComment.comment.content = binding.edtAddComment.getProcessedString().trim();
                binding.edtAddComment.setText("");
            }
        } else {
            ToastUtils.showToast(context, "Please enter comment.", true);
        }
        return true;
    }


    /**
     * Set to this in onCreate and used for requests, dialogs and image loading.
     */
    Context context;

    /**
     * Shared with CommentsAdapter, so each change must be followed by a notify call; GET_COMMENTS
     * replaces the object.
     */
    List<CommentResponse> comments;

    /**
     * Listens for 'update_marqee_data' and appends the current item list, so the marquee grows
     * instead of resetting.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            marqueeItems.addAll(MyApplication.getItemList());
            if (marqueeAdapter != null) marqueeAdapter.notifyDataSetChanged();
        }
    };

    MarqueeAdapter marqueeAdapter;
    CommentsAdapter commentAdapter;

    ArrayList<PostContent> marqueeItems;

    /**
     * Index of the comment last acted on through the adapter; read by the like, delete and edit
     * paths.
     */
    int commentPosition = 0;

    /**
     * Non-null while the editor is in edit mode; cleared by the EDIT_COMMENT reply or the close
     * button.
     */
    CommentResponse editingComment;
    /**
     * Follows MyApplication.marqueePosition after each auto-scroll step and is reset to 0 when
     * scrolling starts.
     */
    int marqueeScrollPosition = 0;

    /**
     * All marquee callbacks are posted here, so onDestroy can cancel them with one call.
     */
    private final Handler marqueeHandler = new Handler();

    /**
     * The binding, context and comments must be set before setupListeners, which starts the event
     * load and the marquee.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = EventDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        context = this;
        comments = new ArrayList<>();
        setupListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(updateReceiver);
        // Removing pending callbacks stops the 1200 ms scroll loop, which would otherwise keep
        // reposting itself after the screen is gone.
        marqueeHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Fills the header from the fetched event, then refreshes the likes, the comment count, the
     * comments and the watch state.
     */
    private void bindEvent() {
        binding.txtEventName.setText(event.event.name);
        binding.txtEventDesc.setText(event.event.description);
        binding.txtLocation.setText(event.event.location);
        binding.txtWatchCount.setText(event.event.numberOfWatching);
        // A count that doesn't parse as a long leaves the previous text; the exception is only
        // printed.
        try {
            binding.layoutFeed.txtCommentCount.setText(MyApplication.formatCount(Long.parseLong(event.event.numberOfComments)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The start date is parsed once for each format: the range text here, and then the 'dd'
        // day and 'MMM' month of the date badge.
        String time1 = MyApplication.formatTimestamp(MyApplication.parseUtcTime(event.event.startDate, MyApplication.getDatePattern(event.event.startDate)), "MMM dd hh:mm a");
        String time2 = MyApplication.formatTimestamp(MyApplication.parseUtcTime(event.event.endDate, MyApplication.getDatePattern(event.event.endDate)), "MMM dd hh:mm a");
        String date = MyApplication.formatTimestamp(MyApplication.parseUtcTime(event.event.startDate, MyApplication.getDatePattern(event.event.startDate)), "dd");
        String month = MyApplication.formatTimestamp(MyApplication.parseUtcTime(event.event.startDate, MyApplication.getDatePattern(event.event.startDate)), "MMM");

        binding.txtDateDetail.setText(time1 + " - " + time2);

        binding.txtMonth.setText(month);
        binding.txtDate.setText(date);
        binding.txtUserName.setText("Created by @" + event.author.username);
        // createdDateTime is parsed with a fixed ISO pattern, while the other dates use the
        // pattern that getDatePattern derives from the value.
        binding.txtTimeCreated.setText(MyApplication.getTimeAgo(MyApplication.parseUtcTime(event.event.createdDateTime, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"), this));

        MyApplication.loadCircleImage(context, "https://www.platform.example/api/v1/Users/details/avatar/" + event.author.username, binding.imgUser);
        // The second avatar is the signed-in user's, using 'user_name' from prefs.
        MyApplication.loadCircleImage(context, "https://www.platform.example/api/v1/Users/details/avatar/" + PrefsHelper.getString(context, "user_name"), binding.imgUser1);

        try {
            binding.layoutFeed.viewCount.setText(MyApplication.formatCount(Long.parseLong(event.event.viewCount)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        updateLikes();
        updateCommentCount();
        loadComments();
        updateWatchState();
    }

    /**
     * An empty like count leaves the previous text, since only non-empty strings are parsed.
     */
    private void updateLikes() {
        if (event.event.likedByAuthor) {
            binding.layoutFeed.tvLikeUser.setText(getString(R.string.icon_like_selected));
        } else {
            binding.layoutFeed.tvLikeUser.setText(getString(R.string.icon_like));
        }
        if (!TextUtils.isEmpty(event.event.numberOfLikes)) {
            try {
                binding.layoutFeed.tvLikeCount.setText(MyApplication.formatCount(Long.parseLong(event.event.numberOfLikes)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds the adapter over the current list and resets the count from its size, so the shown
     * count matches the loaded comments.
     */
    private void setupCommentList() {
        event.event.numberOfComments = comments.size() + "";
        updateCommentCount();
        binding.rvCommentsList.setLayoutManager(new LinearLayoutManager(this.context));
        CommentsAdapter adapter = new CommentsAdapter(this.context, (List<CommentResponse>) this.comments, (i, i2) -> {
            onCommentAction(i, i2);
        });
        this.commentAdapter = adapter;
        binding.rvCommentsList.setAdapter(adapter);
        // With nested scrolling off, the list moves with the outer scroll view, which the
        // ADD_COMMENT handler scrolls to the list bottom.
        binding.rvCommentsList.setNestedScrollingEnabled(false);
        binding.rvCommentsList.setFocusable(true);
    }

    private void updateCommentCount() {
        try {
            binding.layoutFeed.txtCommentCount.setText(MyApplication.formatCount(Long.parseLong(event.event.numberOfComments)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Besides wiring clicks, this resolves the event id, starts the load, sends the notification
     * request when one is given, and starts the marquee.
     */
    private void setupListeners() {
        binding.layoutFeed.tvLikeUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before sending so the LIKE reply updates the event, not a comment.
                likingEvent = true;
                sendEventLike(EventDetailActivity.this, event.event.id);
            }
        });

        binding.toolbar.imgBack.setOnClickListener(view -> onBackClicked(view));
        binding.layoutFeed.txtShare.setOnClickListener(new View.OnClickListener() {
            // After the share-dialog action completes, the caller is told the event changed and
            // the event is reloaded.
            private void onActionComplete() {
                setResult(RESULT_OK);
                refreshEvent(EventDetailActivity.this);
            }

            @Override
            public void onClick(View view) {
                new EventActionDialog(EventDetailActivity.this.context, EventDetailActivity.this.event, () -> onActionComplete()).show();
            }
        });
        ((TextView) findViewById(R.id.txtTitle)).setText(getString(R.string.event_details));

        // A blank FeedItem holds only the id until the GET_EVENT reply replaces it.
        event = new FeedItem();

        if ("android.intent.action.VIEW".equals(getIntent().getAction())) {
            Uri data = getIntent().getData();
            // Deep link: the event id follows the "/event/" path segment
            if (data != null && data.toString().length() > 30) {
                // The beta host is checked first because its URL also contains 'platform.example'.
                // The id is what remains after the prefix is removed: '.../event/abc123' gives
                // 'abc123'.
                if (data.toString().contains("beta.platform.example")) {
                    this.event.id = data.toString().replace("https://beta.platform.example/event/", "");
                } else if (data.toString().contains("platform.example")) {
                    this.event.id = data.toString().replace("https://www.platform.example/event/", "");
                }
            }
            // Loads only if an id was found.
            if (!TextUtils.isEmpty(this.event.id)) {
                loadEvent();
            }
        } else if (getIntent() != null) {
            // Other launches take the id from the 'event_object' string extra.
            event.id = getIntent().getStringExtra("event_object");
            loadEvent();
        }

        // Sent only when online and the extra is non-empty.
        if (MyApplication.isNetworkConnected(this.context) && getIntent().hasExtra("notification_id") && !TextUtils.isEmpty(getIntent().getStringExtra("notification_id"))) {
            new ApiRequest(this.context, getIntent().getStringExtra("notification_id"));
        }
        setupCommentEditor();
        initMarqueeData();
        // Registered after initMarqueeData, so marqueeItems exists before any broadcast can append
        // to it.
        LocalBroadcastManager.getInstance(this).registerReceiver(updateReceiver, new IntentFilter("update_marqee_data"));
    }

    /**
     * Seeds the marquee with one copy of the shared item list.
     */
    private void initMarqueeData() {
        marqueeItems = new ArrayList<>();
        marqueeItems.addAll(MyApplication.getItemList());
        setupMarquee();
    }

    @SuppressLint({"ClickableViewAccessibility"})
    private void setupMarquee() {
        // loadMore appends another copy without notifying; startAutoScroll calls
        // notifyDataSetChanged after its loading loop.
        marqueeAdapter = new MarqueeAdapter(context, marqueeItems) {
            @Override
            public void loadMore() {
                marqueeItems.addAll(MyApplication.getItemList());
            }
        };
        LinearLayoutManager createSlowLinearLayoutManager = MyApplication.createSlowLinearLayoutManager(this.context);
        createSlowLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rvMarquee.setLayoutManager(createSlowLinearLayoutManager);
        binding.rvMarquee.setAdapter(marqueeAdapter);

        binding.rvMarquee.setOnTouchListener((view, motionEvent) -> consumeTouch(view, motionEvent));
        // Pad the list so the marquee can keep scrolling from the shared position
        if (marqueeItems.size() <= MyApplication.marqueePosition) {
            int size = MyApplication.marqueePosition - marqueeItems.size();
            // The divisor is at least 1, so it cannot divide by zero. With marqueePosition 10 and 4
            // items, size is 6 and size2 is 6 / 4 + 1 = 2, giving 12 items.
            int size2 = size / Math.max(1, marqueeItems.size()) + 1;
            for (int i = 0; i < size2; i++) {
                marqueeItems.addAll(MyApplication.getItemList());
            }
        }
        // Jumps to the shared position and then advances it, so each screen continues where the
        // last marquee stopped.
        binding.rvMarquee.scrollToPosition(MyApplication.marqueePosition++);
        // The first auto-scroll step then runs after a further 1200 ms.
        marqueeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startAutoScroll();
            }
        }, (long) 10);
    }

    /**
     * Every 1200 ms, smooth-scrolls to the shared position and advances it by one; the runnable
     * reposts itself until the handler is cleared.
     */
    public void startAutoScroll() {
        marqueeScrollPosition = 0;
        Handler handler = marqueeHandler;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // When the next scroll target reaches the item count, copies of the item list
                // are appended so the scroll target still exists.
                if (MyApplication.marqueePosition >= marqueeAdapter.getItemCount()) {
                    // The empty-list check ends the loop, because loadMore adds nothing when the
                    // list is empty.
                    while (MyApplication.marqueePosition >= marqueeAdapter.getItemCount() && !MyApplication.getItemList().isEmpty()) {
                        marqueeAdapter.loadMore();
                    }
                    marqueeAdapter.notifyDataSetChanged();
                }
                binding.rvMarquee.smoothScrollToPosition(MyApplication.marqueePosition++);
                marqueeScrollPosition = MyApplication.marqueePosition;
                handler.postDelayed(this, 1200);
            }
        }, 1200);
    }

    /**
     * Dispatches clicks by view id; the bell icon and the reminder row both open the reminder
     * dialog.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnWatching:
                // Uses the inner event id, as the like request does.
                watchEvent(this.event.event.id);
                return;
            case R.id.closeEditComment:
                findViewById(R.id.closeEditComment).setVisibility(View.GONE);
                // Leaves edit mode; the next Done press posts a new comment.
                this.editingComment = null;
                binding.edtAddComment.setText("");
                ApiConstants.hideKeyboard(this);
                return;
            case R.id.llNotification:
                showNotificationDialog();
                return;
            case R.id.llUser:
                Intent intent = new Intent(this.context, UserProfileActivity.class);
                intent.putExtra("user_name", this.event.author.username);
                startActivity(intent);
                return;
            case R.id.txtBellIcon:
                showNotificationDialog();
                return;
            default:
                return;
        }
    }


}
