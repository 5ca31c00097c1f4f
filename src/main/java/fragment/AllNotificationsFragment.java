/*
 * Shows a paged notification list that can be filtered to one type. onCreateView builds the
 * RecyclerView, wires a NotificationOpener, attaches an endless-scroll listener and requests the
 * first page. Each reply adds its full page size to loaded, which becomes the skip of the next
 * request. Only items whose type matches typeFilter are appended to shown, and shown is the very
 * list the adapter draws. Subclasses set typeFilter in their constructors, before onCreateView
 * runs.
 */
package fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.chat.HubActivity;
import app.network.ApiCallback;
import app.network.ApiRequest;
import app.network.RequestCodes;
import constants.ApiConstants;
import notification.NotificationItem;
import notificationlist.NotificationListAdapter;
import notificationlist.NotificationOpener;
import utils.EndlessScrollListener;

/**
 * A tab of NotificationsActivity: the notifications of type typeFilter only (-1 = all), paged as
 * on NotificationNewActivity; a tap opens one as there.
 */
public class AllNotificationsFragment extends Fragment implements ApiCallback {

    /**
     * -1 turns the filter off. Any other value is compared with NotificationItem.type.
     */
    protected int typeFilter = -1;
    private RecyclerView recyclerView;
    /**
     * This one list instance is given to both the adapter and the opener. Appends reach the screen
     * through notifyDataSetChanged, with no new adapter needed.
     */
    private final List<NotificationItem> shown = new ArrayList<>();
    /** Notifications loaded of every type: the skip of the next page. */
    private int loaded = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        recyclerView = (RecyclerView) inflater.inflate(com.dalvetro.R.layout.layout_rcv, container, false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // After a read is confirmed, the rows are redrawn so the highlight clears. The host is
        // then cast to HubActivity, so this fragment must live in a HubActivity or the cast
        // throws.
        NotificationOpener opener = new NotificationOpener(getContext(), () -> {
            recyclerView.getAdapter().notifyDataSetChanged();
            ((HubActivity) requireActivity()).fetchNotifications(false);
        });
        // The positions the adapter reports index shown, which is the filtered list, not the
        // server's page.
        recyclerView.setAdapter(new NotificationListAdapter(getContext(), shown, (position, callFrom) -> opener.onItemClicked(shown, position, callFrom)));
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                fetchMore();
            }
        });
        // The first page is requested here. The scroll listener asks only for the pages after it.
        fetchMore();
        return recyclerView;
    }

    private void fetchMore() {
        // The skip counts notifications of every type, in pages of 25. Example: after two full
        // pages a tab that kept 3 items still sends skip=50.
        new ApiRequest(getContext(), ApiConstants.GET, "https://www.app.example/api/v1/notifications?skip=" + loaded + "&limit=25", null, null, this, RequestCodes.CODE_52, false, null);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        try {
            JSONObject value = new JSONObject(response).getJSONObject("value");
            List<NotificationItem> page = new Gson().fromJson(value.getJSONArray("data").toString(), new TypeToken<List<NotificationItem>>() {
            }.getType());
            // A null context means the fragment has detached. The page is dropped, and loaded does
            // not advance.
            if (getContext() == null) return;
            // loaded grows by the whole page, including filtered-out items, so those items are not
            // requested again.
            loaded += page.size();
            // before lets the check below tell whether this page added any row.
            int before = shown.size();
            for (NotificationItem item : page) {
                if (typeFilter == -1 || item.type == typeFilter) shown.add(item);
            }
            recyclerView.getAdapter().notifyDataSetChanged();
            // A page with none of this tab's type does not grow the list, so the scroll would not ask again.
            if (shown.size() == before && !page.isEmpty()) fetchMore();
        } catch (JSONException e) {
            // A parse failure is only logged. loaded stays the same, so the next request uses the
            // same skip again.
            e.printStackTrace();
        }
    }
}
