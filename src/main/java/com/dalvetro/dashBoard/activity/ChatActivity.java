/*
 * Runs a one-to-one chat with the user passed as JSON in the "user_object" extra, alongside the
 * same shared-item marquee used on other screens. History arrives over REST: the first MESSAGES
 * reply builds the list and adapter, and later replies, requested when the oldest loaded message
 * scrolls into view, are prepended. Live messages arrive from the chatConnection hub and are
 * appended in onMessage, and sending also goes through that connection. Replies for the block
 * check, single-message deletion, whole-chat deletion and the unread count are dispatched by
 * request code in onResponse. onDestroy drops the hub subscriptions, the broadcast receiver and
 * the marquee timer.
 */
package com.dalvetro.dashBoard.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvetro.R;
import com.dalvetro.application.MyApplication;
import com.dalvetro.signalr.HubMessage;
import com.google.gson.Gson;

import ui.adapters.ChatMessageAdapter;
import app.chat.HubActivity;
import constants.ApiConstants;
import app.binding.ChatBinding;
import app.dialog.DetailsDialog;
import app.dialog.MessageDialog;
import listener.ConfirmListener;
import listeners.ItemClickListener;
import marquee.MarqueeAdapter;
import app.model2.ChatMessage;
import app.model2.ConversationSummary;
import app.model2.PostContent;
import app.model2.UserProfile;
import app.network.ApiRequest;
import app.network.RequestCodes;
import com.google.gson.reflect.TypeToken;
import utils.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatActivity extends HubActivity {

    Context context;
    private ChatBinding binding;
    /**
     * Starts empty in loadUserFromIntent and is replaced by the first MESSAGES reply. The chat
     * adapter is built on that replacement, so every later change must modify the list in place.
     */
    List<ChatMessage> messageList;
    ChatMessageAdapter chatAdapter;
    UserProfile user;
    /**
     * Assigned in setupChatList. The pagination listener reads it, and that listener is only added
     * afterwards.
     */
    LinearLayoutManager layoutManager;
    /**
     * Set by requestMessages and cleared only after a successful MESSAGES reply, which keeps
     * pagination to one request at a time.
     */
    Boolean isLoading = false;
    /**
     * initialLoad stays 0 until the first MESSAGES reply runs setupChatList, which sets it to 1.
     * Its value decides whether a reply builds the list or is prepended to it.
     */
    int initialLoad = 0, selectedPosition = 0;
    /**
     * Set only from the IS_USER_BLOCKED reply; once true, sendMessage shows blockMessage instead
     * of sending.
     */
    private boolean isBlocked = false;
    private String blockMessage = "";
    MarqueeAdapter adapter;
    ArrayList<PostContent> messages;
    int scrollPosition = 0;
    private final Handler marqueeHandler = new Handler();
    /**
     * Holds the message confirmed for deletion until the DELETE_MESSAGE reply removes it from
     * messageList.
     */
    private ChatMessage pendingDeleteMessage;

    /**
     * Appends one more copy of the shared items on each "update_marqee_data" broadcast, keeping
     * marquee positions already reached valid.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            messages.addAll(MyApplication.getItemList());
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Builds the marquee list and view before onCreate subscribes to hub events or loads the chat
     * partner.
     */
    private void initData(){
        messages = new ArrayList<>();
        messages.addAll(MyApplication.getItemList());

        setupRecyclerView();
    }


    /**
     * Called from onMessage for each live message whose sender is the chat partner. No
     * READ_MESSAGES branch exists in onResponse, so the reply changes nothing here.
     */
    private void markAsRead(String messageId) {
        new ApiRequest(context, ApiConstants.POST, "https://www.app.example/api/v1/messages/read/" + messageId, null, null, this, RequestCodes.READ_MESSAGES, false, null);
    }


    @SuppressLint("ClickableViewAccessibility")
    private void setupRecyclerView() {
        // Appends one whole copy of the shared items; scrollToBottom notifies the adapter after
        // calling it.
        adapter = new MarqueeAdapter(context, messages) {
            @Override
            public void loadMoreItems() {
                messages.addAll(MyApplication.getItemList());
            }
        };
        LinearLayoutManager layoutManager = MyApplication.createSlowLinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rvMarquee.setLayoutManager(layoutManager);
        binding.rvMarquee.setAdapter(adapter);

        // Consuming every touch leaves the marquee moved only by its timer.
        binding.rvMarquee.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });

        // Same padding as elsewhere. For example, marqueePosition 10 and size 4 give addCount 6, so 6
        // / 4 + 1 = 2 copies are appended, giving 12. The divisor is at least 1.
        if (messages.size() <= MyApplication.marqueePosition) {
            int addCount = MyApplication.marqueePosition - messages.size();
            int copies = addCount / Math.max(1, messages.size()) + 1;
            for (int i = 0; i < copies; i++) {
                messages.addAll(MyApplication.getItemList());
            }
        }

        // Reads and then increments the shared marqueePosition, which the marquee tick also uses as its
        // scroll target.
        binding.rvMarquee.scrollToPosition(MyApplication.marqueePosition++);


        final Handler handler = marqueeHandler;
        // After 10 ms, starts the repeating marquee tick. Despite its name, scrollToBottom moves
        // rvMarquee, not the chat list.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollToBottom();
            }
        }, 10);

    }

    private void setupPagination() {
        binding.rvChat.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With the chat list stacked from the end, index 0 is the oldest loaded message.
                // When it becomes visible, the page created before that message's time is
                // requested.
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                if (!isLoading && firstVisibleItemPosition == 0) {
                    // The date pattern is picked by string length. Date and time take 19
                    // characters, so a bare "Z" makes 20 and ".SS" plus "Z" makes 23. Any other
                    // length, such as 24 with three fraction digits, is parsed with the ".SSS"
                    // pattern.
                    if (messageList.get(0).time.trim().length() == 23)
                        requestMessages(false, "https://www.app.example/api/v1/messages/" + user.username + "?createdDate=" + MyApplication.parseUtcTime(messageList.get(0).time, "yyyy-MM-dd'T'HH:mm:ss.SS'Z'"));
                    else if (messageList.get(0).time.trim().length() == 20)
                        requestMessages(false, "https://www.app.example/api/v1/messages/" + user.username + "?createdDate=" + MyApplication.parseUtcTime(messageList.get(0).time, "yyyy-MM-dd'T'HH:mm:ss'Z'"));
                    else
                        requestMessages(false, "https://www.app.example/api/v1/messages/" + user.username + "?createdDate=" + MyApplication.parseUtcTime(messageList.get(0).time, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
                }
            }
        });
    }

    private void deleteChat(String id) {
        new ApiRequest(context, ApiConstants.DELETE, "https://www.app.example/api/v1/messages/" + id, null, null, this, RequestCodes.DELETE_CHAT, true, null);
    }

    private void checkUserBlocked() {
        new ApiRequest(context, ApiConstants.GET, "https://www.app.example/api/v1/Users/isUserBlocked/" + user.id, null, null, this, RequestCodes.IS_USER_BLOCKED, false, null);
    }

    private void deleteMessageRemote(String messageId) {
        new ApiRequest(context, ApiConstants.DELETE, "https://www.app.example/api/v1/messages/message/" + messageId, null, null, this, RequestCodes.DELETE_MESSAGE, true, null);
    }

    /**
     * showPD is passed on as the request's boolean: true for the first page and false for
     * pagination pages.
     */
    private void requestMessages(Boolean showPD, String url) {
        isLoading = true;
        new ApiRequest(context, ApiConstants.GET, url, null, null, this, RequestCodes.MESSAGES, showPD, null);
    }

    /**
     * If the extra is absent or parses to null, no requests are sent and messageList stays empty.
     * In that case setupChatList never runs.
     */
    private void loadUserFromIntent() {
        messageList = new ArrayList<>();
        String data = getIntent().getStringExtra("user_object");
        user = new Gson().fromJson(data, UserProfile.class);
        if (user != null) {
            binding.txtName.setText(user.name);
            binding.txtUserName.setText(getString(R.string.uername_at, user.username));
            MyApplication.loadCircleImage(context, "https://www.app.example/api/v1/Users/details/avatar/" + user.username, binding.imgUser);
            requestMessages(true, "https://www.app.example/api/v1/messages/" + user.username);
            checkUserBlocked();
        }
    }

    /**
     * The text is trimmed before the empty check, so blank input sends nothing. The sent text is
     * not added to messageList here; the list grows only in onMessage.
     */
    private void sendMessage() {
        String text = binding.edMessage.getText().toString().trim();

        // Check if the user is blocked
        if (isBlocked) {
            Toast.makeText(this, blockMessage, Toast.LENGTH_SHORT).show(); // Show the block message
            return; // Exit the method early
        }

        if (!TextUtils.isEmpty(text)) {
            try {
                if (chatConnection.isConnected()) {
                    chatConnection.invoke("SendMessage", user.username, text.trim());
                    binding.edMessage.setText("");
                } else {
                    // When the connection is down, connectAll is called and the typed text stays
                    // in the box, so it goes out only on a later press of send.
                    connectAll();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(ChatActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * initialLoad is set to 1 before the adapter exists, so every later MESSAGES reply prepends.
     * Stacking from the end opens the list at the newest message.
     */
    private void setupChatList() {
        initialLoad = 1;
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setStackFromEnd(true);
        binding.rvChat.setLayoutManager(layoutManager);
        chatAdapter = new ChatMessageAdapter(context, messageList, new ItemClickListener() {
            @Override
            public void onItemClick(int position, int pos) {
                // deleteMessageRemote sends only the id. The DELETE_MESSAGE response later removes
                // the message recorded when the delete is confirmed.
                selectedPosition = position;
                if (pos == ApiConstants.ACTION_DELETE) {
                    new DetailsDialog(context, getString(R.string.delete), getString(R.string.delete_single_text), getString(R.string.delete), getString(R.string.cancel),
                            new ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    // The message is read from the list at confirm time, using the
                                    // position passed to onItemClick.
                                    pendingDeleteMessage = messageList.get(position);
                                    deleteMessageRemote(pendingDeleteMessage.id);
                                }
                            }).show();
                }
            }
        });
        binding.rvChat.setAdapter(chatAdapter);
        setupPagination();
        fetchMessages();
    }


    @Override
    public void onConnected() {

    }

    @Override
    public void onError2(String s, int i) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ChatBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        context = ChatActivity.this;
        initData();

        // Registers this activity for three hub events; onDestroy unsubscribes the same three
        // names.
        chatConnection.subscribeToEvent("SendMessage", this);
        chatConnection.subscribeToEvent("AppendMessage", this);
        chatConnection.subscribeToEvent("ReceiveMessage", this);

        loadUserFromIntent();

        LocalBroadcastManager.getInstance(this).registerReceiver(updateReceiver,
                new IntentFilter("update_marqee_data"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity as a listener and unsubscribes it, so hub callbacks stop reaching
        // views that have been destroyed.
        if (chatConnection != null) {
            chatConnection.removeListener(this);
            chatConnection.unSubscribeFromEvent("SendMessage", this);
            chatConnection.unSubscribeFromEvent("AppendMessage", this);
            chatConnection.unSubscribeFromEvent("ReceiveMessage", this);
        }

        LocalBroadcastManager.getInstance(this).unregisterReceiver(updateReceiver);
        // Cancels pending marquee ticks that would otherwise keep scrolling rvMarquee after
        // destruction.
        marqueeHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDisconnected() {

    }

    @Override
    public void onError(Exception ex) {
        // The try guards the log call itself, since Log.d can throw when given a null message.
        try {
            Log.d("MainActivity", ex.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEventMessage(HubMessage message) {
        Log.d("ChatActivity", "onEventMessage---->" + message.getTarget() + "\n" + new Gson().toJson(message.getArguments()));

    }

    @Override
    public void onMessage(HubMessage message) {
        Log.d("ChatActivity", "onMessage---->" + message.getTarget() + "\n" + new Gson().toJson(message.getArguments()));
        // The arguments are serialized with Gson and parsed back as a list, which turns them into
        // ChatMessage objects.
        String json = new Gson().toJson(message.getArguments());
        ArrayList<ChatMessage> receivedMessages = new Gson().fromJson(json, new TypeToken<List<ChatMessage>>() {
        }.getType());

        if (receivedMessages.size() > 0) {
            // Only the first message's sender is checked, against the chat partner and the
            // logged-in user stored under "user_name", ignoring case. Messages from anyone else
            // are dropped.
            if (receivedMessages.get(0).user.username.equalsIgnoreCase(user.username) ||
                    receivedMessages.get(0).user.username.equalsIgnoreCase(PrefsHelper.getString(context, "user_name")))
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ChatMessage liveMessage = receivedMessages.get(0);
                        // The first message's date is replaced with the current time formatted as
                        // "dd MMM".
                        liveMessage.date = MyApplication.formatTimestamp(System.currentTimeMillis(), "dd MMM");
                        receivedMessages.set(0, liveMessage);
                        messageList.addAll(receivedMessages);
                        if (chatAdapter != null) {
                            chatAdapter.notifyDataSetChanged();
                            // Scrolling to the last index brings the new message into view.
                            int newPosition = chatAdapter.getItemCount() - 1;
                            binding.rvChat.scrollToPosition(newPosition);
                            // Only messages from the partner are marked read; the user's own
                            // messages are not.
                            if (receivedMessages.get(0).user.username.equalsIgnoreCase(user.username))
                                markAsRead(receivedMessages.get(0).id);
                        }
                    }
                });
        }
    }


    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.imgBack) {
            onBackPressed();
        } else if (id == R.id.btnSend) {
            // Sending is refused when the partner's username equals the stored "user_name",
            // ignoring case; a cant_chat dialog is shown instead.
            if (!user.username.equalsIgnoreCase(PrefsHelper.getString(context, "user_name")))
                sendMessage();
            else
                new MessageDialog(context, getString(R.string.alert), getString(R.string.cant_chat)).show();
        } else if (id == R.id.imgDelete) {
            new DetailsDialog(context, getString(R.string.delete), getString(R.string.delete_chat_text), getString(R.string.delete), getString(R.string.cancel), new ConfirmListener() {
                @Override
                public void onConfirm() {
                    // The whole conversation is deleted by the partner's username. The DELETE_CHAT
                    // reply then sets RESULT_OK and leaves the screen.
                    deleteChat(user.username);
                }
            }).show();
        }
    }


    /**
     * Example: prepending 20 messages inserts them at 0 to 19, and the item that was first moves
     * to index 20. notifyItemChanged(20) then rebinds that item.
     */
    public void prependMessages(List<ChatMessage> newMessages) {
        // Add messages to the beginning of the list
        messageList.addAll(0, newMessages);
        chatAdapter.notifyItemRangeInserted(0, newMessages.size());
        chatAdapter.notifyItemChanged(newMessages.size());
    }

    /**
     * Ticks every 1200 ms. When scrollPosition has reached the item count, exactly one copy is
     * appended before scrolling. Example: with 10 items, the tick that scrolls to 9 leaves the
     * counter and scrollPosition at 10, so the next tick appends one copy first. scrollPosition
     * starts at 0, so the first tick never appends.
     */
    public void scrollToBottom() {
        scrollPosition = 0;
        final Handler handler = marqueeHandler;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (scrollPosition >= adapter.getItemCount()) {
                    adapter.loadMoreItems();
                    adapter.notifyDataSetChanged();
                }

                binding.rvMarquee.smoothScrollToPosition(MyApplication.marqueePosition++);

                scrollPosition = MyApplication.marqueePosition;
                handler.postDelayed(this, 1200); // Delay between each scroll (adjust for smoother or faster scrolling)
            }
        }, 1200);  // Start auto-scroll after an initial delay
    }
    @Override
    public void onResponse(String s, int requestCode) {
        try {
            // Every reply is unwrapped from "value", and anything whose "code" is not "success",
            // ignoring case, is dropped before any branch runs.
            JSONObject obj = new JSONObject(s).getJSONObject("value");
            if (!obj.getString("code").equalsIgnoreCase("success")) {
                return;
            }
            if (requestCode == RequestCodes.MESSAGES) {
                // The first reply's array becomes messageList and builds the adapter. Later
                // replies are older pages, and an empty page changes nothing.
                if (initialLoad == 0) {
                    messageList = new ArrayList<>();
                    messageList = new Gson().fromJson(obj.getJSONArray("data").toString(), new TypeToken<List<ChatMessage>>() {
                    }.getType());
                    setupChatList();
                } else {
                    List<ChatMessage> newMessages = new Gson().fromJson(obj.getJSONArray("data").toString(), new TypeToken<List<ChatMessage>>() {
                    }.getType());
                    if (newMessages.size() > 0) {
                        prependMessages(newMessages);
                    }
                }
                // Reached only after a successful parse, so the next top-of-list scroll may
                // request again.
                isLoading = false;
            } else if (requestCode == RequestCodes.CONVERSATIONS) {
                List<ConversationSummary> conversationList = new Gson().fromJson(obj.getJSONArray("data").toString(), new TypeToken<List<ConversationSummary>>() {
                }.getType());
                // Example: unread counts of 2, 0 and 3 give 5. The sum is stored under
                // "unread_msg_count" and announced with a "received_new_message" local broadcast.
                int unreadCount = 0;
                for (int j = 0; j < conversationList.size(); j++) {
                    unreadCount = unreadCount + conversationList.get(j).unreadCount;
                }
                PrefsHelper.putInt(context, "unread_msg_count", unreadCount);

                try {
                    final Intent notiIntent = new Intent("received_new_message");
                    notiIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(notiIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == RequestCodes.DELETE_CHAT) {
                setResult(RESULT_OK);
                onBackPressed();
            } else if (requestCode == RequestCodes.DELETE_MESSAGE) {
                // Removing by object rather than index keeps the right message even if pages were
                // prepended between the confirmation and this reply.
                messageList.remove(pendingDeleteMessage);
                if (chatAdapter != null)
                    chatAdapter.notifyDataSetChanged();
            } else if (requestCode == RequestCodes.IS_USER_BLOCKED) {//IS_USER_BLOCKED
                // Both strings are compared ignoring case. Any other value leaves isBlocked false
                // and sending allowed.
                if (obj.getString("data").equalsIgnoreCase("You_blocked_user")) {
                    isBlocked = true;
                    blockMessage = "Further Conversation is not possible as you have blocked this user.";
                    new MessageDialog(context, "Alert", blockMessage).show();
                } else if (obj.getString("data").equalsIgnoreCase("User_blocked_you")) {
                    isBlocked = true;
                    blockMessage = "Further Conversation is not possible as the user has blocked you.";
                    new MessageDialog(context, "Alert", blockMessage).show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
