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

import app.network.ApiCallback;
import app.network.ApiRequest;
import app.network.RequestCodes;
import constants.ApiConstants;
import notification.NotificationItem;
import notificationlist.NotificationListAdapter;

/**
 * A tab of NotificationsActivity: the first page of notifications, those of type typeFilter only
 * (-1 = all).
 */
public class AllNotificationsFragment extends Fragment implements ApiCallback {

    protected int typeFilter = -1;
    private RecyclerView recyclerView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        recyclerView = (RecyclerView) inflater.inflate(com.dalvetro.R.layout.layout_rcv, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        new ApiRequest(getContext(), ApiConstants.GET, "https://www.app.example/api/v1/notifications?skip=0&limit=25", null, null, this, RequestCodes.CODE_52, false, null);
        return recyclerView;
    }

    @Override
    public void onResponse(String response, int requestCode) {
        try {
            JSONObject value = new JSONObject(response).getJSONObject("value");
            List<NotificationItem> all = new Gson().fromJson(value.getJSONArray("data").toString(), new TypeToken<List<NotificationItem>>() {
            }.getType());
            List<NotificationItem> shown = new ArrayList<>();
            for (NotificationItem item : all) {
                if (typeFilter == -1 || item.type == typeFilter) shown.add(item);
            }
            if (getContext() != null)
                recyclerView.setAdapter(new NotificationListAdapter(getContext(), shown, (position, callFrom) -> {
                }));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
