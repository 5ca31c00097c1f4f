/*
 * Shows the popular-events list in a swipe-refresh recycler and keeps its rows in step with server
 * actions. onCreateView inflates the binding, then initView starts the list fetch. Responses
 * arrive in onResponse tagged with a request code that picks the branch. Row taps store
 * selectedPosition and then open the detail or edit screen, show dialogs, or send like, watch and
 * delete requests. Each of these requests records its event id in a field, so the response can
 * find its row by id even if the rows have shifted. An OK result from the detail or edit screen
 * refetches that one event, and a list response replaces the whole list and rebuilds the adapter.
 */
package app.events;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalvetro.R;
import com.dalvetro.application.MyApplication;
import com.dalvetro.dashBoard.Events.activity.CreateEventActivity;
import com.dalvetro.dashBoard.Events.activity.EventDetailActivity;
import com.dalvetro.dashBoard.activity.HomeActivity;

import app.network.ApiCallback;
import app.network.ApiRequest;
import app.network.RequestCodes;

import constants.ApiConstants;

import app.binding.AllAccountsFragmentBinding;

import app.dialog.BottomSheetOptionsDialog;
import app.dialog.DetailsDialog;
import app.dialog.EventReminderDialog;

import listener.ConfirmListener;
import listeners.ItemClickListener;

import app.event.adapter.WatchingAdapter;

import feed.FeedItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;

/**
 * Lists popular events and keeps each row in step with like, watch, delete and edit results. Row
 * responses update the row of the event their request was sent for, found by id.
 */
public class PopularEventsFragment extends Fragment implements ApiCallback {

    /**
     * Set in onCreateView; initView and loadEvents need it to exist already.
     */
    private AllAccountsFragmentBinding binding;
    /**
     * Null until the first list response builds it, which is why the row branches check it before
     * notifying.
     */
    private WatchingAdapter adapter;

    /**
     * Replaced wholesale by each list response; the adapter is given this same list object, and
     * the row branches then remove or set entries in it in place.
     */
    private List<FeedItem> events;
    /**
     * Row of the most recent tap, zero before any tap; the options dialog, delete confirm and
     * activity result read it later.
     */
    private int selectedPosition = 0;
    /** Id of the event asked for by the latest single-event refetch. */
    private String refreshEventId;
    /**
     * Like likingId and watchingId, this holds only the id of the latest request of its kind; the
     * matching response looks its row up by this id.
     */
    private String deletingId;
    private String likingId;
    private String watchingId;

    /**
     * likingId is set before sending so the LIKE response can find the row; the id goes both in
     * the path and as the "id" field. An exception while building the request is printed and
     * swallowed.
     */
    private void likeEvent(String eventId) {
        likingId = eventId;
        try {
            String url = "https://www.eventhub.example/api/v1/like/" + eventId;
            HashMap<String, String> map = new HashMap<>();
            map.put("id", eventId);
            new ApiRequest(
                    getActivity(),
                    ApiConstants.POST,
                    url,
                    map,
                    null,
                    this,
                    RequestCodes.LIKE,
                    true,
                    null
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * watchingId is recorded first for the WATCH_EVENT response; the id is sent in the path and as
     * the "eventId" field, with a loading indicator.
     */
    private void watchEvent(String eventId) {
        watchingId = eventId;
        try {
            String url = "https://www.eventhub.example/api/v1/Events/watch/" + eventId;
            HashMap<String, String> map = new HashMap<>();
            map.put("eventId", eventId);
            new ApiRequest(
                    getActivity(),
                    ApiConstants.POST,
                    url,
                    map,
                    null,
                    this,
                    RequestCodes.WATCH_EVENT,
                    true,
                    null
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The row stays in the list until a success response arrives, when it is removed by looking up
     * deletingId.
     */
    private void deleteEvent(String eventId) {
        deletingId = eventId;
        String URL = "https://www.eventhub.example/api/v1/Events/" + eventId;
        new ApiRequest(getActivity(), ApiConstants.DELETE, URL, null, null, this, RequestCodes.DELETE_EVENT, true, null);
    }

    /**
     * Caller must keep selectedPosition within the list, as onActivityResult checks; the id is
     * stored so the reply replaces the matching row, and no loading indicator is shown.
     */
    private void fetchSelectedEvent() {
        refreshEventId = events.get(selectedPosition).id;
        String URL = "https://www.eventhub.example/api/v1/Events/" + events.get(selectedPosition).id;
        new ApiRequest(getActivity(), ApiConstants.GET, URL, null, null, this, RequestCodes.EVENT_DETAIL, false, null);
    }

    /**
     * Only stops the pull-to-refresh spinner; binding is checked because it is null before
     * onCreateView.
     */
    @Override
    public void onError(String errMsg, int requestCode) {
        if (binding != null && binding.swipeContainer.isRefreshing())
            binding.swipeContainer.setRefreshing(false);
    }

    private void initView() {
        // Starts empty so events is non-null before the first response arrives.
        events = new ArrayList<>();
        // Pull-to-refresh and the first load both pass false, so the swipe spinner is the only
        // progress shown.
        binding.swipeContainer.setOnRefreshListener(() -> loadEvents(false));
        loadEvents(false);
    }

    private void openEditEvent(int selectedPosition) {
        Intent intent = new Intent(getActivity(), CreateEventActivity.class);
        intent.putExtra("isEdit", true);
        // The edit screen receives the whole event serialised to JSON, while the detail screen
        // gets only its id under the same extra key.
        intent.putExtra("event_object", new Gson().toJson(events.get(selectedPosition)));
        // Its result comes back to onActivityResult as request code 103.
        startActivityForResult(intent, 103);
    }

    private void openEventDetail(int selectedPosition) {
        Intent intent = new Intent(getActivity(), EventDetailActivity.class);
        intent.putExtra("event_object", events.get(selectedPosition).id);
        startActivityForResult(intent, 103);
    }

    private void loadEvents(Boolean showLoading) {
        // When offline only the spinner is stopped; the request below is sent either way.
        if (!MyApplication.isNetworkConnected(getActivity())) {
            if (binding.swipeContainer.isRefreshing())
                binding.swipeContainer.setRefreshing(false);
        }
        String URL = "https://www.eventhub.example/api/v1/Events/popular";
        new ApiRequest(getActivity(), ApiConstants.GET, URL, null, null, this, RequestCodes.EVENT_LIST, showLoading, null);
    }

    /**
     * Runs after each list response, so a fresh layout manager and adapter are built over the
     * newly parsed list.
     */
    private void setupRecycler() {
        binding.layoutRecycler.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new WatchingAdapter(getActivity(), events, new ItemClickListener() {
            @Override
            public void onItemClick(int position, int action) {
                // Stored before branching because the dialogs and activity results read
                // selectedPosition later.
                selectedPosition = position;
                if (action == ApiConstants.OPEN_DETAIL) {
                    openEventDetail(position);
                } else if (action == ApiConstants.SHOW_OPTIONS) {
                    showOptionsDialog();
                } else if (action == ApiConstants.REMINDER) {
                    new EventReminderDialog(
                            getActivity(),
                            getActivity().getSupportFragmentManager(),
                            events.get(selectedPosition),
                            () -> reloadEvents()
                    ).show();
                } else if (action == ApiConstants.WATCH) {
                    // Watch and like read the id now; their responses later locate the row by that
                    // id.
                    watchEvent(events.get(selectedPosition).id);
                } else if (action == ApiConstants.LIKE) {
                    likeEvent(events.get(selectedPosition).id);
                }
            }

            private void reloadEvents() {
                loadEvents(false);
            }
        });
        binding.layoutRecycler.recyclerView.setAdapter(adapter);
    }

    /**
     * Both options act on selectedPosition, not the position this listener receives.
     */
    private void showOptionsDialog() {
        BottomSheetOptionsDialog dialog = new BottomSheetOptionsDialog(getActivity(), new ItemClickListener() {
            @Override
            public void onItemClick(int position, int tag) {
                if (tag == ApiConstants.EDIT) {
                    openEditEvent(selectedPosition);
                } else if (tag == ApiConstants.REMOVE) {
                    new DetailsDialog(
                            getActivity(),
                            getString(R.string.delete_event),
                            getString(R.string.delete_event_text),
                            getString(R.string.yes),
                            getString(R.string.no),
                            new ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    // The id is read when the user confirms, from whatever
                                    // selectedPosition holds at that moment.
                                    deleteEvent(events.get(selectedPosition).id);
                                }
                            }).show();
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results act. Code 110 reloads everything, while 103 refetches the selected event
        // if it is still in range: with 3 rows and selectedPosition 5, nothing happens.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 110)
                loadEvents(false);
            else if (requestCode == 103 && selectedPosition < events.size())
                fetchSelectedEvent();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = AllAccountsFragmentBinding.inflate(getLayoutInflater(), container, false);
        initView();
        return binding.getRoot();
    }

    /**
     * Stops the spinner for any response, then parses the "value" object and acts only when its
     * code equals "success" ignoring case; other codes do nothing and JSON errors are printed.
     */
    @Override
    public void onResponse(String result, int requestCode) {
        try {
            if (binding.swipeContainer.isRefreshing())
                binding.swipeContainer.setRefreshing(false);
            JSONObject response = new JSONObject(result).getJSONObject("value");
            if (response.getString("code").equalsIgnoreCase("success")) {
                if (requestCode == RequestCodes.EVENT_LIST) {
                    // Parses "data" as a list of FeedItem, swaps it in and rebuilds the recycler;
                    // tvNoDataFound shows only when the list is empty.
                    events = new Gson().fromJson(response.getJSONArray("data").toString(), new com.google.gson.reflect.TypeToken<List<FeedItem>>() {
                    }.getType());
                    setupRecycler();
                    if (events.size() == 0)
                        binding.tvNoDataFound.setVisibility(View.VISIBLE);
                    else
                        binding.tvNoDataFound.setVisibility(View.GONE);
                } else if (requestCode == RequestCodes.DELETE_EVENT) {
                    int index = FeedItem.indexOf(events, deletingId);
                    // A negative index means the deleted event is no longer in the list, for
                    // example after a reload, so nothing changes.
                    if (index < 0) return;
                    events.remove(index);
                    if (adapter != null)
                        adapter.notifyItemRemoved(index);
                } else if (requestCode == RequestCodes.WATCH_EVENT) {
                    ((HomeActivity) getActivity()).refreshEventsFragment();
                    // The home activity refresh above runs before this lookup, so it happens even
                    // when the row is gone.
                    int index = FeedItem.indexOf(events, watchingId);
                    if (index < 0) return;
                    FeedItem feedItem = events.get(index);
                    // The flag is flipped locally instead of being read from the response: true
                    // becomes false and false becomes true.
                    feedItem.event.isWatched = !feedItem.event.isWatched;
                    events.set(index, feedItem);
                    if (adapter != null)
                        adapter.notifyItemChanged(index);
                } else if (requestCode == RequestCodes.LIKE) {
                    // Unlike watch, like takes both the liked flag (key "likeByAuthor") and the
                    // like count from the server's data object.
                    JSONObject dataObj = response.getJSONObject("data");
                    int index = FeedItem.indexOf(events, likingId);
                    if (index < 0) return;
                    FeedItem feedItem = events.get(index);
                    feedItem.event.likedByAuthor = dataObj.getBoolean("likeByAuthor");
                    feedItem.event.numberOfLikes = dataObj.getString("numberOfLikes");
                    events.set(index, feedItem);
                    if (adapter != null)
                        adapter.notifyItemChanged(index);
                } else if (requestCode == RequestCodes.EVENT_DETAIL) {
                    // Only a JSON object in "data" is used; any other value leaves the row
                    // unchanged.
                    if (response.get("data") instanceof JSONObject) {
                        JSONObject dataObj = response.getJSONObject("data");
                        FeedItem feedItem = new Gson().fromJson(
                                dataObj.toString(),
                                FeedItem.class
                        );
                        // Located by the id saved in fetchSelectedEvent; if that event has left
                        // the list in the meantime, nothing is replaced.
                        int row = FeedItem.indexOf(events, refreshEventId);
                        if (row >= 0) {
                            events.set(row, feedItem);
                            if (adapter != null)
                                adapter.notifyItemChanged(row);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
