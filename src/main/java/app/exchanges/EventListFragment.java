/*
 * Drives a list screen from a chain of requests: setupList asks for the user's events, that reply
 * triggers the watching request, and the watching reply merges watch state into the events before
 * setupRecycler builds the adapter. A row click stores its row in selectedIndex and then opens
 * another screen or sends a like, watch or delete request, each of which remembers the event id in
 * its own field. Replies to those requests find the row by that id and notify only that position.
 * Coming back from the edit or detail screen with an OK result fetches that event again and swaps
 * it into its row.
 */
package app.exchanges;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.binding.AllAccountsFragmentBinding;
import constants.ApiConstants;
import app.dialog.BottomSheetOptionsDialog;
import app.dialog.DetailsDialog;
import app.dialog.EventReminderDialog;
import app.event.adapter.WatchingAdapter;
import listener.ConfirmListener;
import listeners.ItemClickListener;
import app.network.ApiCallback;
import app.network.ApiRequest;
import app.network.RequestCodes;

import com.dalvetro.R;
import com.dalvetro.dashBoard.Events.activity.CreateEventActivity;
import com.dalvetro.dashBoard.Events.activity.EventDetailActivity;
import com.google.gson.Gson;

import feed.FeedItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the events of the "user_id" argument and overlays watch state from the watching list. Row
 * actions go through selectedIndex when sent; the matching responses find the row by event id.
 */
public class EventListFragment extends Fragment implements ApiCallback {
    private AllAccountsFragmentBinding binding;
    private List<FeedItem> events;
    private WatchingAdapter adapter;
    /**
     * This is set on every item click. A refresh response updates the row of the event that was
     * refreshed, not whichever row is selected when it arrives.
     */
    private int selectedIndex = 0;
    /**
     * Each id field holds the event id of the latest request of its kind, so the reply finds its
     * row even if the selection changed meanwhile; a second request of the same kind sent before
     * the first reply replaces the id.
     */
    private String deletingId;
    private String refreshingId;
    private String likingId;
    private String watchingId;
    /**
     * Stays empty when there are no arguments; getString returns null when the bundle lacks the
     * key.
     */
    private String userId = "";

    /**
     * The id goes both into the path and into the body under "id"; the reply is matched to its row
     * through likingId.
     */
    private void likeEvent(String str) {
        this.likingId = str;
        try {
            HashMap hashMap = new HashMap();
            hashMap.put("id", str);
            new ApiRequest(getActivity(), ApiConstants.METHOD_POST, "https://www.app.example/api/v1/like/" + str, hashMap, null, this, RequestCodes.LIKE, true, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The reply carries no watch state; the CODE_20 handler flips the row's isWatched locally.
     */
    private void watchEvent(String str) {
        this.watchingId = str;
        try {
            HashMap hashMap = new HashMap();
            hashMap.put("eventId", str);
            new ApiRequest(getActivity(), ApiConstants.METHOD_POST, "https://www.app.example/api/v1/Events/watch/" + str, hashMap, null, this, RequestCodes.CODE_20, true, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The row is read from selectedIndex when the user confirms, not when the dialog opens.
     */
    private void showDeleteDialog() {
        new DetailsDialog(getActivity(), getString(R.string.delete_event), getString(R.string.delete_event_text), getString(R.string.yes), getString(R.string.no), new ConfirmListener() {
            @Override
            public void onConfirm() {
                deleteEvent(events.get(selectedIndex).id);
            }
        }).show();
    }

    private void deleteEvent(String str) {
        this.deletingId = str;
        new ApiRequest(getActivity(), ApiConstants.METHOD_DELETE, "https://www.app.example/api/v1/Events/" + str, null, null, this, RequestCodes.CODE_28, true, null);
    }

    private void refreshEvent() {
        // The CODE_66 response replaces the row of this event with the fetched event.
        this.refreshingId = events.get(selectedIndex).id;
        new ApiRequest(getActivity(), ApiConstants.METHOD_GET, "https://www.app.example/api/v1/Events/" + events.get(selectedIndex).id, null, null, this, RequestCodes.CODE_66, false, null);
    }

    private void setupList() {
        // A fresh empty list, so id lookups from replies that arrive before the first load find
        // nothing and return early.
        this.events = new ArrayList();
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.userId = bundle.getString("user_id");
        }

        // Pull-to-refresh restarts the whole chain; the spinner is stopped at the top of
        // onResponse.
        this.binding.swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadUserEvents(Boolean.valueOf(false));
            }
        });
        loadUserEvents(Boolean.valueOf(false));
    }

    /**
     * Sends the whole event as Gson JSON, while the detail screen below gets only the id under the
     * same key; both use request code 103, which onActivityResult checks.
     */
    private void openEditEvent(int i) {
        Intent intent = new Intent(getActivity(), CreateEventActivity.class);
        intent.putExtra("isEdit", true);
        intent.putExtra("event_object", new Gson().toJson(this.events.get(i)));
        startActivityForResult(intent, 103);
    }

    private void openEventDetail(int i) {
        Intent intent = new Intent(getActivity(), EventDetailActivity.class);
        intent.putExtra("event_object", this.events.get(i).id);
        startActivityForResult(intent, 103);
    }

    /**
     * The progress bar shown here is hidden only by the empty-result branch of the CODE_18 reply
     * or by the CODE_17 reply.
     */
    private void loadUserEvents(Boolean bool) {
        this.binding.progressBar.setVisibility(View.VISIBLE);
        new ApiRequest(getActivity(), ApiConstants.METHOD_GET, "https://www.app.example/api/v1/events/user/" + this.userId, null, null, this, RequestCodes.CODE_18, bool.booleanValue(), null);
    }

    private void loadWatchingEvents() {
        new ApiRequest(getActivity(), ApiConstants.METHOD_GET, "https://www.app.example/api/v1/Events/watching", null, null, this, RequestCodes.CODE_17, false, null);
    }

    /**
     * Runs after every CODE_17 response and every empty CODE_18 result, and binds the list
     * instance current at that moment.
     * this.events is replaced on each load, so the adapter is rebuilt each time. Until the first
     * rebuild it is null, hence the null checks before notify.
     */
    private void setupRecycler() {
        // Each call builds a new adapter around the current list instance and replaces the layout
        // manager too.
        this.binding.layoutRecycler.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.adapter = new WatchingAdapter(getActivity(), this.events, new ItemClickListener() {
            // Reloads the whole list; used as the reminder dialog's callback.
            private void reload() {
                loadUserEvents(Boolean.valueOf(false));
            }

            @Override
            public void onItemClick(int i, int i2) {
                // Stored before dispatch so dialogs, requests and onActivityResult all act on this
                // row.
                selectedIndex = i;
                if (i2 == ApiConstants.ACTION_OPEN_DETAIL) {
                    openEventDetail(i);
                } else if (i2 == ApiConstants.ACTION_SHOW_MORE) {
                    showMoreOptions();
                } else if (i2 == ApiConstants.ACTION_REMINDER) {
                    new EventReminderDialog(getActivity(), getActivity().getSupportFragmentManager(), events.get(selectedIndex), () -> reload()).show();
                } else if (i2 == ApiConstants.ACTION_WATCH) {
                    watchEvent(events.get(selectedIndex).id);
                } else if (i2 == ApiConstants.ACTION_LIKE) {
                    likeEvent(events.get(selectedIndex).id);
                } else if (i2 == ApiConstants.ACTION_DELETE) {
                    showDeleteDialog();
                }
            }
        });
        this.binding.layoutRecycler.recyclerView.setAdapter(this.adapter);
    }

    /**
     * The sheet's own click index is ignored; edit and delete apply to the row stored in
     * selectedIndex.
     */
    private void showMoreOptions() {
        new BottomSheetOptionsDialog(getActivity(), new ItemClickListener() {
            @Override
            public void onItemClick(int i, int i2) {
                if (i2 == ApiConstants.ACTION_EDIT) {
                    openEditEvent(selectedIndex);
                } else if (i2 == ApiConstants.ACTION_DELETE) {
                    showDeleteDialog();
                }
            }
        }).show();
    }

    @Override
    public void onError2(String str, int i) {
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        getActivity();
        // -1 is Activity.RESULT_OK; since the edit and detail screens both use 103, either one
        // returning OK refetches the row at selectedIndex.
        if (i2 == -1 && i == 103) {
            refreshEvent();
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        this.binding = AllAccountsFragmentBinding.inflate(getLayoutInflater(), viewGroup, false);
        // Runs on every view creation, so recreating the view resets the list and loads it from
        // the server again.
        setupList();
        return this.binding.getRoot();
    }

    @Override
    public void onResponse(String str, int i) {
        try {
            // Done for every reply whatever its code, so even a failing request ends the
            // pull-to-refresh animation.
            if (this.binding.swipeContainer.isRefreshing()) {
                this.binding.swipeContainer.setRefreshing(false);
            }
            // A body that is not JSON, or lacks value, code or an expected field, throws
            // JSONException; the catch below then stops all further handling of that reply.
            JSONObject jSONObject = new JSONObject(str).getJSONObject("value");
            if (jSONObject.getString("code").equalsIgnoreCase("success")) {
                if (i == RequestCodes.CODE_18) {
                    // Chain: CODE_18, then CODE_17, then setupRecycler. An empty result stops the
                    // chain and rebuilds the recycler with the empty list.
                    this.events = (List) new Gson().fromJson(jSONObject.getJSONArray("data").toString(), new com.google.gson.reflect.TypeToken<List<FeedItem>>() {
                    }.getType());
                    // Example: data "[]" gives size 0, shows the no-data text and builds an empty
                    // recycler without asking for the watching list.
                    if (this.events.size() == 0) {
                        this.binding.tvNoDataFound.setVisibility(View.VISIBLE);
                        this.binding.progressBar.setVisibility(View.GONE);
                        setupRecycler();
                    } else {
                        this.binding.tvNoDataFound.setVisibility(View.GONE);
                        loadWatchingEvents();
                    }
                } else if (i == RequestCodes.CODE_28) {
                    // The row is found by the id that was sent in the delete request.
                    int index = FeedItem.indexOf(this.events, this.deletingId);
                    // A negative index means the event is no longer in the current list, e.g.
                    // after a reload, and the reply is ignored.
                    if (index < 0) return;
                    this.events.remove(index);
                    if (this.adapter != null) {
                        this.adapter.notifyItemRemoved(index);
                    }
                } else if (i == RequestCodes.CODE_20) {
                    int index = FeedItem.indexOf(this.events, this.watchingId);
                    if (index < 0) return;
                    FeedItem feedItem = this.events.get(index);
                    // Flips the current value: a watched row becomes unwatched and an unwatched
                    // one becomes watched.
                    feedItem.event.isWatched = Boolean.valueOf(!feedItem.event.isWatched.booleanValue());
                    this.events.set(index, feedItem);
                    if (this.adapter != null) {
                        this.adapter.notifyItemChanged(index);
                    }
                } else if (i == RequestCodes.LIKE) {
                    // The reply's like flag and like count replace the row's values; numberOfLikes
                    // is kept as a string.
                    JSONObject jSONObject2 = jSONObject.getJSONObject("data");
                    int index = FeedItem.indexOf(this.events, this.likingId);
                    if (index < 0) return;
                    FeedItem feedItem2 = this.events.get(index);
                    feedItem2.event.likedByAuthor = Boolean.valueOf(jSONObject2.getBoolean("likeByAuthor"));
                    feedItem2.event.numberOfLikes = jSONObject2.getString("numberOfLikes");
                    this.events.set(index, feedItem2);
                    if (this.adapter != null) {
                        this.adapter.notifyItemChanged(index);
                    }
                } else if (i == RequestCodes.CODE_17) {
                    // Merge example: events [A, B, C] with watching list [B] puts the watching
                    // copy of B in position 1 and sets isWatched false on A and C. Ids match
                    // ignoring case, and if several watching entries match one event, the last one
                    // wins.
                    List list = (List) new Gson().fromJson(jSONObject.getJSONArray("data").toString(), new com.google.gson.reflect.TypeToken<List<FeedItem>>() {
                    }.getType());
                    this.binding.progressBar.setVisibility(View.GONE);
                    if (list.size() > 0) {
                        for (int i2 = 0; i2 < this.events.size(); i2++) {
                            boolean z = false;
                            for (int i3 = 0; i3 < list.size(); i3++) {
                                if (((FeedItem) list.get(i3)).id.equalsIgnoreCase(this.events.get(i2).id)) {
                                    FeedItem feedItem3 = (FeedItem) list.get(i3);
                                    this.events.set(i2, feedItem3);
                                    z = true;
                                }
                            }
                            if (!z) {
                                FeedItem feedItem4 = this.events.get(i2);
                                feedItem4.event.isWatched = Boolean.valueOf(false);
                                this.events.set(i2, feedItem4);
                            }
                        }
                    } else {
                        // With an empty watching list, every event is marked unwatched.
                        for (int i4 = 0; i4 < this.events.size(); i4++) {
                            FeedItem feedItem5 = this.events.get(i4);
                            feedItem5.event.isWatched = Boolean.valueOf(false);
                            this.events.set(i4, feedItem5);
                        }
                    }
                    // Runs even when nothing changed, so the adapter always wraps the list loaded
                    // by the latest CODE_18 reply.
                    setupRecycler();
                } else if (i == RequestCodes.CODE_66 && (jSONObject.get("data") instanceof JSONObject)) {
                    // The row is replaced whole rather than merged, so its watch and like state
                    // come from this reply.
                    FeedItem feedItem6 = (FeedItem) new Gson().fromJson(jSONObject.getJSONObject("data").toString(), FeedItem.class);
                    int index = FeedItem.indexOf(this.events, this.refreshingId);
                    if (index < 0) return;
                    this.events.set(index, feedItem6);
                    if (this.adapter != null) {
                        this.adapter.notifyItemChanged(index);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
