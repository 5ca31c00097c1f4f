/*
 * Shows the list from the following-events request in a swipe-to-refresh recycler, and lets the
 * user watch, like, remind, edit or delete each row. onCreateView inflates the binding and calls
 * setupRefresh, which starts the first load. The adapter is only built once a successful list
 * reply arrives, and every later reload replaces the list and builds a new adapter. Row clicks
 * record selectedPosition before acting, and the response handlers and the edit and detail results
 * read that index later.
 */
package app.events;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalvetro.R;
import com.dalvetro.application.MyApplication;
import com.dalvetro.dashBoard.Events.activity.CreateEventActivity;
import com.dalvetro.dashBoard.Events.activity.EventDetailActivity;
import com.dalvetro.dashBoard.activity.HomeActivity;
import com.google.gson.Gson;

import constants.ApiConstants;

import app.binding.AllAccountsFragmentBinding;
import app.dialog.BottomSheetOptionsDialog;
import app.dialog.DetailsDialog;
import app.dialog.EventReminderDialog;
import app.event.adapter.WatchingAdapter;
import app.network.ApiCallback;
import app.network.ApiRequest;
import app.network.RequestCodes;

import feed.FeedItem;

import listener.ConfirmListener;
import listeners.ItemClickListener;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Following-events page. This one callback gets every request sent from here and branches on the
 * request code. Each handler except the single-event refetch updates the row at selectedPosition
 * as it stands when the response arrives; the refetch updates the row of the event it asked for.
 */
public class EventsFragment extends Fragment implements ApiCallback {
    private AllAccountsFragmentBinding binding;
    private WatchingAdapter adapter;
    private List<FeedItem> events;
    /**
     * Index of the row clicked last, shared by the click handlers, onActivityResult and
     * onResponse; it stays 0 until a row is clicked.
     */
    private int selectedPosition = 0;
    /** Id of the event asked for by the latest single-event refetch. */
    private String refreshEventId;


    /**
     * Sends the event id both in the path and in the body. onResponse handles the reply under
     * LIKE, and any exception while building the request is only printed.
     */
    private void likeEvent(String eventId) {

        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("id", eventId);
            new ApiRequest(getActivity(), ApiConstants.METHOD_POST, "https://www.eventsapp.example/api/v1/like/" + eventId, params, null, this, RequestCodes.LIKE, true, null);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * onResponse reacts to this under WATCH_EVENT by flipping the selected row's watch flag.
     */
    private void watchEvent(String eventId) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("eventId", eventId);
            new ApiRequest(getActivity(), ApiConstants.METHOD_POST, "https://www.eventsapp.example/api/v1/Events/watch/" + eventId, params, null, this, RequestCodes.WATCH_EVENT, true, null);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Unlike the like and watch requests this has no try/catch. On success onResponse removes the
     * selected row locally instead of reloading the list.
     */
    private void deleteEvent(String eventId) {
        new ApiRequest(getActivity(), ApiConstants.METHOD_DELETE, "https://www.eventsapp.example/api/v1/Events/" + eventId, null, null, this, RequestCodes.DELETE_EVENT, true, null);
    }


    /**
     * The id is stored before sending so that the GET_EVENT handler finds the row by id. The
     * caller must make sure selectedPosition is inside the list, as onActivityResult checks.
     */
    private void refreshSelectedEvent() {
        refreshEventId = events.get(selectedPosition).id;
        new ApiRequest(getActivity(), ApiConstants.METHOD_GET, "https://www.eventsapp.example/api/v1/Events/" + events.get(selectedPosition).id, null, null, this, RequestCodes.GET_EVENT, false, null);
    }

    private void setupRefresh() {
        // Starting with an empty list lets the size check in onActivityResult work before any list
        // reply has arrived.
        events = new ArrayList<>();
        binding.swipeContainer.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        loadEvents(false);
                    }
                }
        );
        // The first load runs here, so the list appears without a swipe.
        loadEvents(false);

    }


    private void openEditEvent(int adapterPosition) {
        Intent intent = new Intent(getActivity(), CreateEventActivity.class);
        intent.putExtra("isEdit", true);
        intent.putExtra("event_object", new Gson().toJson(events.get(adapterPosition)));
        // Request code 103 brings the result back to onActivityResult, which then refetches the
        // selected event.
        startActivityForResult(intent, 103);
    }

    private void openEventDetail(int adapterPosition) {
        Intent intent = new Intent(getActivity(), EventDetailActivity.class);
        // Only the id goes under event_object here, while the edit screen gets the whole item as
        // JSON under the same key.
        intent.putExtra("event_object", events.get(adapterPosition).id);
        startActivityForResult(intent, 103);
    }

    private void loadEvents(final Boolean isPg) {
        // When offline only the refresh spinner is stopped; the request below is still sent.
        if (!MyApplication.isNetworkConnected(getActivity())) {
            if (binding.swipeContainer.isRefreshing()) {
                binding.swipeContainer.setRefreshing(false);
            }
        }

        new ApiRequest(getActivity(), ApiConstants.METHOD_GET, "https://www.eventsapp.example/api/v1/Events/following", null, null, this, RequestCodes.FOLLOWING_EVENTS, isPg, null);

    }

    private void setupRecyclerView() {
        binding.layoutRecycler.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter wraps the list object that events holds right now. onResponse reassigns
        // events on each list reply, so the adapter is rebuilt there to point at the new list.
        adapter = new WatchingAdapter(getActivity(), events, new ItemClickListener() {
            @Override
            public void onItemClick(int pos, int type) {
                // Stored first so that every action, including those finished later in onResponse,
                // refers to this row.
                selectedPosition = pos;
                if (type == ApiConstants.CLICK_DETAIL) {
                    openEventDetail(pos);
                } else if (type == ApiConstants.CLICK_OPTIONS) {
                    showEventOptions();
                } else if (type == ApiConstants.CLICK_REMINDER) {
                    // After a reminder change the whole list is reloaded, not just this row.
                    new EventReminderDialog(getActivity(), getActivity()
                            .getSupportFragmentManager(), events.get(selectedPosition),
                            () -> refresh()).show();
                } else if (type == ApiConstants.CLICK_WATCH) {
                    watchEvent(events.get(selectedPosition).id);
                } else if (type == ApiConstants.CLICK_LIKE) {
                    likeEvent(events.get(selectedPosition).id);
                }
            }

            private void refresh() {
                loadEvents(false);
            }
        });
        binding.layoutRecycler.recyclerView.setAdapter(adapter);
    }

    /**
     * The sheet's own position argument is not used; edit and delete both act on selectedPosition.
     */
    private void showEventOptions() {
        new BottomSheetOptionsDialog(getActivity(), new ItemClickListener() {
            @Override
            public void onItemClick(int position, int type) {
                if (type == ApiConstants.OPTION_EDIT) {
                    openEditEvent(selectedPosition);
                } else if (type == ApiConstants.OPTION_DELETE) {
                    // Deletion waits for a yes/no confirmation, and the id is read from
                    // selectedPosition only when the user confirms.
                    new DetailsDialog(getActivity(), getString(R.string.delete_event), getString(R.string.delete_event_text), getString(R.string.yes),
                            getString(R.string.no), new ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            deleteEvent(events.get(selectedPosition).id);
                        }
                    }).show();
                }

            }
        }).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored. Code 103 comes back from the edit or detail
        // screen; code 110 comes from the create screen started by the parent tab fragment, which
        // passes results on to each page.
        if (resultCode == getActivity().RESULT_OK) {
            // The size check keeps the refetch from reading past the end of the list, for example
            // position 5 after the list has shrunk to 3 rows.
            if (requestCode == 103 && selectedPosition < events.size()) {
                refreshSelectedEvent();
            } else if (requestCode == 110) {
                loadEvents(false);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = AllAccountsFragmentBinding.inflate(getLayoutInflater(), container, false);
        setupRefresh();
        return binding.getRoot();
    }

    @Override
    public void onResponse(String response, int requestCode) {
        try {

            // The spinner is stopped on every reply before it is parsed, whatever its request
            // code.
            if (binding.swipeContainer.isRefreshing()) {
                binding.swipeContainer.setRefreshing(false);
            }
            // The reply must be an object whose value member holds a code string. A missing key
            // throws JSONException, which is printed, and the reply is then dropped.
            JSONObject mainResponse = new JSONObject(response).getJSONObject("value");
            String code = mainResponse.getString("code");

            // Any code other than success, compared without case, leaves the list untouched.
            if (code.equalsIgnoreCase("success")) {
                if (requestCode == RequestCodes.FOLLOWING_EVENTS) {

                    Type listType = new TypeToken<List<FeedItem>>() {
                    }.getType();
                    // The list is replaced rather than merged, so local changes such as a toggled
                    // watch flag give way to the server's data.
                    events = new Gson().fromJson(mainResponse.getJSONArray("data").toString(), listType);
                    setupRecyclerView();

                    if (events.size() == 0)
                        binding.tvNoDataFound.setVisibility(View.VISIBLE);
                    else binding.tvNoDataFound.setVisibility(View.GONE);

                } else if (requestCode == RequestCodes.DELETE_EVENT) {

                    events.remove(selectedPosition);
                    if (adapter != null)
                        adapter.notifyItemRemoved(selectedPosition);

                } else if (requestCode == RequestCodes.WATCH_EVENT) {

                    // The new watch state is the opposite of the current one and is not read from
                    // the reply. Afterwards the host, which must be a HomeActivity or the cast
                    // throws, refreshes its events fragment too.
                    FeedItem item = events.get(selectedPosition);
                    item.event.isWatched = !item.event.isWatched;
                    events.set(selectedPosition, item);
                    if (adapter != null)
                        adapter.notifyItemChanged(selectedPosition);
                    ((HomeActivity) getActivity()).refreshEventsFragment();

                } else if (requestCode == RequestCodes.LIKE) {
                    JSONObject response1 = mainResponse.getJSONObject("data");
                    FeedItem items = events.get(selectedPosition);
                    // The like flag and the count are taken from the reply, so they match the
                    // server; the count is kept as a string.
                    items.event.likedByAuthor = response1.getBoolean("likeByAuthor");
                    items.event.numberOfLikes = response1.getString("numberOfLikes");
                    events.set(selectedPosition, items);
                    if (adapter != null)
                        adapter.notifyItemChanged(selectedPosition);

                } else if (requestCode == RequestCodes.GET_EVENT) {
                    // Only a JSON object under data is parsed; JSON null or an array leaves the
                    // list unchanged.
                    if (mainResponse.get("data") instanceof JSONObject) {
                        FeedItem item = new Gson().fromJson(mainResponse.getJSONObject("data").toString(), FeedItem.class);
                        // A negative row skips the update, for example when a reload in between
                        // dropped the event from the list.
                        int row = FeedItem.indexOf(events, refreshEventId);
                        if (row >= 0) {
                            events.set(row, item);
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

    /**
     * Failures are not handled here: the list, the selection and the refresh spinner are left as
     * they are.
     */
    @Override
    public void onError(String error, int requestCode) {

    }

}
