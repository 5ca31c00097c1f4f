/*
 * Lists one user's milestones and lets the matching signed-in user add, edit and delete them.
 * setupListeners reads the user name from the arguments, shows the add button only for a
 * case-insensitive match with the stored name, and sends the first GET. onResponse handles two
 * codes: CODE_38 replaces the list and builds a new adapter, while CODE_39 removes the deleted
 * milestone locally. Add and edit dialogs refetch the list on confirm, and delete goes through a
 * confirmation dialog that records pendingDelete before sending the DELETE request.
 */
package app.ico.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalvetro.R;
import com.google.gson.Gson;

import app.adapters.MilestoneAdapter;
import app.binding.IcoMilestoneFragmentBinding;
import app.renlanex.Task;
import app.dialog.DetailsDialog;
import app.dialog.MilestoneDialog;

import constants.ApiConstants;
import listener.ConfirmListener;
import listeners.ItemClickListener;
import utils.PrefsHelper;
import com.google.gson.reflect.TypeToken;
import app.network.ApiCallback;
import app.network.ApiRequest;
import app.network.RequestCodes;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MilestonesFragment extends Fragment implements ApiCallback {
    String userName = "";
    IcoMilestoneFragmentBinding binding;
    /**
     * Empty until the first list reply, then replaced by each CODE_38 response before
     * setupRecycler hands it to a new adapter.
     */
    List<Task> milestones;
    /**
     * Set on every row click, then read again by the delete confirmation to pick the row.
     */
    int selectedPosition = 0;
    /**
     * Set just before the DELETE is sent, and removed from milestones when the CODE_39 success
     * arrives.
     */
    private Task pendingDelete;
    MilestoneAdapter adapter;

    /**
     * The reply comes back through onResponse tagged with CODE_39.
     */
    private void deleteMilestone(String id) {
        new ApiRequest(getActivity(), ApiConstants.METHOD_DELETE,
                "https://www.app.example/api/v1/Users/milestones/" + id,
                null, null, this, RequestCodes.CODE_39, true, null);
    }

    /**
     * The first load passes false and reloads after a dialog confirm pass true; the flag is handed
     * to ApiRequest unchanged.
     */
    private void loadMilestones(Boolean isProgress) {
        new ApiRequest(getActivity(),
                ApiConstants.METHOD_GET,
                "https://www.app.example/api/v1/Users/milestones/" + userName,
                null, null, this, RequestCodes.CODE_38, isProgress, null);
    }

    private void setupListeners() {
        binding.addMilestone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing null gives the dialog no milestone, while the edit path below passes the
                // clicked one.
                MilestoneDialog dialog = new MilestoneDialog(getActivity(), null, new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        loadMilestones(true);
                    }
                });
                dialog.show();
            }
        });
        // No adapter exists until a list reply arrives, so the list shows nothing before then.
        milestones = new ArrayList<>();
        Bundle bundle = getArguments();
        if (bundle != null) {
            userName = bundle.getString("user_name");
            if (userName.equalsIgnoreCase(PrefsHelper.getString(getActivity(), "user_name"))) {
                binding.addMilestone.setVisibility(View.VISIBLE);

            } else {
                binding.addMilestone.setVisibility(View.GONE);
            }
            loadMilestones(false);
        }
    }

    @Override
    public void onError2(String error, int requestCode) {

    }

    /**
     * Runs on every list reply, so each reload swaps in a fresh adapter. Nested scrolling is off
     * so the list scrolls with its parent.
     */
    private void setupRecycler() {
        binding.milestonesList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MilestoneAdapter(getActivity(), milestones, userName, new ItemClickListener() {
            @Override
            public void onItemClick(int position, int view) {
                selectedPosition = position;
                if (view == ApiConstants.ACTION_EDIT) {
                    MilestoneDialog dialog = new MilestoneDialog(getActivity(), milestones.get(position), new ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            loadMilestones(true);
                        }
                    });
                    dialog.show();

                } else if (view == ApiConstants.ACTION_DELETE) {
                    new DetailsDialog(getActivity(), getString(R.string.delete), getString(R.string.delete_milestone_text),
                            getString(R.string.delete),
                            getString(R.string.cancel), new ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // The row is read when the user confirms, not when delete is clicked;
                            // tapping delete on row 2 stores 2, and confirm fetches
                            // milestones.get(2).
                            pendingDelete = milestones.get(selectedPosition);
                            deleteMilestone(pendingDelete.id);
                        }
                    }).show();
                }
            }
        });
        binding.milestonesList.setAdapter(adapter);
        binding.milestonesList.setNestedScrollingEnabled(false);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = IcoMilestoneFragmentBinding.inflate(getLayoutInflater(), container, false);

        setupListeners();
        return binding.getRoot();
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (getActivity() != null) {

            try {
                JSONObject jsonObject = (new JSONObject(response)).getJSONObject("value");
                if (jsonObject.getString("code").equalsIgnoreCase("success")) {
                    if (requestCode == RequestCodes.CODE_38) {
                        // A TypeToken is needed for Gson to build a List of Task from the JSON
                        // array.
                        milestones = new Gson().fromJson(jsonObject.getJSONArray("data").toString(), new TypeToken<List<Task>>() {
                        }.getType());
                        setupRecycler();
                    } else if (requestCode == RequestCodes.CODE_39) {
                        // Removes the milestone sent for deletion instead of fetching the list
                        // again.
                        milestones.remove(pendingDelete);
                        // The adapter is null if no list reply has arrived yet, and the check
                        // skips the refresh in that case.
                        if (adapter != null)
                            adapter.notifyDataSetChanged();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
