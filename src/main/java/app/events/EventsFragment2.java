/*
 * Shows the watched-events feed in a swipe-to-refresh list, and lets each row be opened, edited,
 * deleted, liked, watched or given a reminder. Every request passes this fragment as its callback,
 * so all replies land in onResponse and are told apart by request code. A row click stores its
 * position in selectedIndex, and the later reply acts on that position, so the list must not
 * change between the click and the reply. A single-row refetch remembers the event id instead, so
 * its reply can find the row by id.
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

import com.dalvetro.R;
import com.dalvetro.application.MyApplication;
import com.dalvetro.dashBoard.Events.activity.CreateEventActivity;
import com.dalvetro.dashBoard.Events.activity.EventDetailActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.network.ApiCallback;
import app.network.ApiRequest;
import app.network.RequestCodes;

import constants.ApiConstants;

import feed.FeedItem;

import app.binding.AllAccountsFragmentBinding;

import app.event.adapter.WatchingAdapter;

import listeners.ItemClickListener;
import listener.ConfirmListener;

import app.dialog.DetailsDialog;
import app.dialog.BottomSheetOptionsDialog;
import app.dialog.EventReminderDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EventsFragment2 extends Fragment implements ApiCallback{
    private AllAccountsFragmentBinding binding;
    private WatchingAdapter adapter;

    private List<FeedItem> events;
    /**
     * Position of the row last clicked. The dialogs read it, and so does each reply that edits one
     * row.
     */
    private int selectedIndex = 0;
    /**
     * Id of the event whose single-row refetch is pending.
     */
    private String refetchedEventId;

    /**
     * Posts a like with the id both in a header and in the path, showing progress; the reply
     * copies the new like state onto the selected row.
     */
    private void sendLike(String id) {
        try {
            HashMap<String, String> headers = new HashMap<>();
            headers.put("id", id);

            String url = "https://www.app-backend.example/api/v1/like/"+id;
            new ApiRequest(getActivity(), ApiConstants.METHOD_POST, url, headers, null, this, RequestCodes.LIKE, true, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a watch request; a successful reply removes the selected row from this watching list.
     */
    private void sendWatch(String id) {
        try {
            HashMap<String, String> headers = new HashMap<>();
            headers.put("eventId", id);

            String url = "https://www.app-backend.example/api/v1/Events/watch/"+id;
            new ApiRequest(getActivity(), ApiConstants.METHOD_POST, url, headers, null, this, RequestCodes.WATCH_EVENT, true, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a DELETE for the event, showing progress; the reply removes the selected row.
     */
    private void sendDelete(String id) {
        String url = "https://www.app-backend.example/api/v1/Events/"+id;
        new ApiRequest(getActivity(), ApiConstants.METHOD_DELETE, url, (HashMap<String, String>)null, null, this, RequestCodes.DELETE_EVENT, true, null);
    }

    /**
     * Records the id before sending, so the GET_EVENT reply finds its row by id rather than by
     * position. No progress indicator is shown.
     */
    private void fetchSelectedEvent(){
        refetchedEventId = events.get(selectedIndex).id;
        String url = "https://www.app-backend.example/api/v1/Events/"+refetchedEventId;
        new ApiRequest(getActivity(), ApiConstants.METHOD_GET, url, (HashMap<String, String>)null, null, this, RequestCodes.GET_EVENT, false, null);
    }

    /**
     * Starts with an empty list so events is never null before the first reply. The adapter is not
     * built until a list load succeeds.
     */
    private void initView() {
        events = new ArrayList<>();
        binding.swipeContainer.setOnRefreshListener(this::onRefresh);
        loadWatchingEvents(true);
    }

    private void onRefresh() {
        loadWatchingEvents(false);
    }

    /**
     * Passes the whole item as JSON so the editor can prefill it. Request code 103 is shared with
     * the detail screen, and on RESULT_OK either one triggers a refetch of the selected row.
     */
    private void startEditActivity(int index){
        Intent intent = new Intent(getActivity(), CreateEventActivity.class);
        intent.putExtra("isEdit", true);
        intent.putExtra("event_object", new Gson().toJson(events.get(index)));
        startActivityForResult(intent, 103);
    }

    /**
     * Only the id is passed here, under the same extra key the editor uses for the full JSON.
     */
    private void startEventDetailActivity(int index){
        Intent intent = new Intent(getActivity(), EventDetailActivity.class);
        intent.putExtra("event_object", events.get(index).id);
        startActivityForResult(intent, 103);
    }

    /**
     * Called after each successful list load. Each load replaces the events list object, so a new
     * adapter is built over the new list.
     */
    private void setupRecyclerView() {
        binding.layoutRecycler.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new WatchingAdapter(getActivity(), events, new ItemClickListener() {
            @Override
            public void onItemClick(int index, int type) {
                // Saved before dispatch, so every action below and its later reply refer to this
                // row.
                selectedIndex = index;
                if(type == ApiConstants.CLICK_DETAIL){
                   startEventDetailActivity(index);
                }else if(type == ApiConstants.CLICK_OPTIONS){
                    showOptionsDialog();
                }else if(type == ApiConstants.CLICK_REMINDER){
                    // The callback handed to the dialog reloads the whole list without a progress
                    // indicator.
                    new EventReminderDialog(getActivity(), getActivity().getSupportFragmentManager(), events.get(selectedIndex), ()->{reloadEvents();}).show();
                }else if(type == ApiConstants.CLICK_WATCH){
                    sendWatch(events.get(selectedIndex).id);
                }else if(type  == ApiConstants.CLICK_LIKE){
                    sendLike(events.get(selectedIndex).id);
                }
            }

            private void reloadEvents(){
                loadWatchingEvents(false);
            }
        });
        binding.layoutRecycler.recyclerView.setAdapter(adapter);
    }

    /**
     * Offers edit and delete for the selected row. Delete sends its request only from the dialog's
     * confirm callback.
     */
    private void showOptionsDialog(){
        BottomSheetOptionsDialog optionsDialog = new BottomSheetOptionsDialog(getActivity(), new ItemClickListener() {
            @Override
            public void onItemClick(int index, int position) {
                //EDIT
                if(position == ApiConstants.OPTION_EDIT){
                    startEditActivity(selectedIndex);
                }else if(position == ApiConstants.OPTION_DELETE){
                    DetailsDialog dialog = new DetailsDialog(getActivity(), getString(R.string.delete_event), getString(R.string.delete_event_text), getString(R.string.yes), getString(R.string.no), new ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            sendDelete(events.get(selectedIndex).id);
                        }
                    });
                    dialog.show();
                }
            }
        });

        optionsDialog.show();
    }

    /**
     * showProgress is true for the first load, and false for pull-to-refresh and for reloads after
     * a reminder or an activity result.
     */
    public void loadWatchingEvents(Boolean showProgress) {
        // When offline, this stops a spinner that is already showing; the request below is still
        // sent.
        if (!MyApplication.isNetworkConnected(getActivity()) && binding.swipeContainer.isRefreshing()) {
            binding.swipeContainer.setRefreshing(false);
        }

        String url = "https://www.app-backend.example/api/v1/Events/watching";
        new ApiRequest(getActivity(), ApiConstants.METHOD_GET, url, (HashMap<String, String>)null, null, this, RequestCodes.WATCHING_EVENTS, showProgress, null);
    }

    @Override
    public void onError(String response, int code) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == getActivity().RESULT_OK) {
            // The size check keeps a stale position from indexing past the end if the list has
            // shrunk since the click.
            if(requestCode == 103 && selectedIndex < events.size()){
                fetchSelectedEvent();
            }else if(requestCode == 110){
                loadWatchingEvents(false);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated before initView, which reads swipeContainer from the binding.
        binding = AllAccountsFragmentBinding.inflate(getLayoutInflater(), container, false);
        initView();
        return binding.getRoot();
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // Stops the pull-to-refresh spinner for every reply, not only for list loads.
        if(binding.swipeContainer.isRefreshing()) binding.swipeContainer.setRefreshing(false);
        try {
            // Replies must be an object under value with a code field. Any code other than
            // success, in any letter case, leaves the list untouched; a missing field throws
            // JSONException, which is caught below.
            JSONObject jsonObject = new JSONObject(response).getJSONObject("value");
            if(jsonObject.getString("code").equalsIgnoreCase("success")){
                if(requestCode == RequestCodes.WATCHING_EVENTS){
                    String data = jsonObject.getJSONArray("data").toString();
                    // Replaces the list object, so the adapter is rebuilt next to point at the new
                    // list. An empty array gives an empty list and shows the no-data label.
                    events = new Gson().fromJson(data, new TypeToken<List<FeedItem>>() {
                    }.getType());

                    setupRecyclerView();

                    if(events.size() == 0){
                        binding.tvNoDataFound.setVisibility(View.VISIBLE);
                    }else{
                        binding.tvNoDataFound.setVisibility(View.GONE);
                    }
                }else if(requestCode == RequestCodes.DELETE_EVENT){
                    //DELETED
                    events.remove(selectedIndex);
                    // The adapter is null until the first list load succeeds. The list itself is
                    // still edited, so the next adapter setup sees the change.
                    if (adapter != null)  adapter.notifyItemRemoved(selectedIndex);

                }else if(requestCode == RequestCodes.WATCH_EVENT){
                    events.remove(selectedIndex);
                    if (adapter != null)  adapter.notifyItemRemoved(selectedIndex);

                }else if(requestCode == RequestCodes.LIKE){
                    JSONObject jsonData = jsonObject.getJSONObject("data");
                    FeedItem feedItem = events.get(selectedIndex);

                    // Copies only the like flag and the count onto the existing item; the rest of
                    // the row keeps its old data.
                    feedItem.event.likedByAuthor = jsonData.getBoolean("likeByAuthor");
                    feedItem.event.numberOfLikes = jsonData.getString("numberOfLikes");

                    events.set(selectedIndex, feedItem);
                    if (adapter != null)  adapter.notifyItemChanged(selectedIndex);

                }else if(requestCode == RequestCodes.GET_EVENT){
                    // Looks the row up by the remembered id. A negative row, or data that is not a
                    // JSON object, leaves the list unchanged.
                    int row = FeedItem.indexOf(events, refetchedEventId);
                    if(row >= 0 && jsonObject.get("data") instanceof JSONObject){
                        FeedItem feedItem =  new Gson().fromJson(jsonObject.getJSONObject("data").toString(), FeedItem.class);
                        events.set(row, feedItem);
                        if (adapter != null)  adapter.notifyItemChanged(row);
                    }
                }
            }
        } catch (JSONException e) {
            // Only JSON errors are caught here; the spinner has already been stopped above.
            e.printStackTrace();
        }
    }
}
