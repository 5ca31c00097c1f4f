/*
 * Loads everyone linked to the "user_name" profile in one request and splits them into two lists,
 * members and advisors, each shown by its own adapter. The add rows appear only when that profile
 * name matches the signed-in name. Each person added through TeamMemberDialog triggers a full
 * reload. A delete remembers which list and position it targets, so a successful reply removes
 * that row locally without reloading.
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
import androidx.recyclerview.widget.RecyclerView;

import com.dalvetro.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.adapters.TeamMemberAdapter;
import app.binding.IcoTeamBinding;
import app.dialog.DetailsDialog;
import app.dialog.TeamMemberDialog;
import app.network.ApiCallback;
import app.network.ApiRequest;
import app.network.RequestCodes;
import app.renlanex.UserProfile;
import constants.ApiConstants;
import utils.PrefsHelper;

/**
 * "Team" tab of a coin or ICO profile: the team members and the advisors of "user_name". The
 * owner adds people with TeamMemberDialog and removes them after a confirmation.
 */
public class TeamFragment extends Fragment implements ApiCallback {

    private IcoTeamBinding binding;
    private String userName;
    private final List<UserProfile> members = new ArrayList<>();
    private final List<UserProfile> advisors = new ArrayList<>();
    /**
     * Set in confirmDelete and read when the delete reply arrives, so the row is removed from the
     * list it was in.
     */
    private List<UserProfile> deleteList;
    private int deletePosition;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = IcoTeamBinding.inflate(inflater, container, false);
        userName = getArguments() == null ? "" : getArguments().getString("user_name", "");
        // Compares the names ignoring case, so "Alice" and "alice" count as the owner.
        int ownerOnly = userName.equalsIgnoreCase(PrefsHelper.getString(getActivity(), "user_name")) ? View.VISIBLE : View.GONE;
        binding.linAddTeamMember.setVisibility(ownerOnly);
        binding.linAddAdvisorsMember.setVisibility(ownerOnly);
        // loadTeam is handed to the dialog as its callback, so the lists are reloaded from the
        // server after an add.
        binding.linAddTeamMember.setOnClickListener(v -> new TeamMemberDialog(getActivity(), "member", this::loadTeam).show());
        binding.linAddAdvisorsMember.setOnClickListener(v -> new TeamMemberDialog(getActivity(), "advisor", this::loadTeam).show());
        setupList(binding.rvTeamMemberList, members);
        setupList(binding.rvAdvisorList, advisors);
        loadTeam();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding makes onResponse ignore replies that arrive after the view is gone.
        binding = null;
    }

    private void setupList(RecyclerView list, List<UserProfile> people) {
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setNestedScrollingEnabled(false);
        // The action code is ignored, so any action the adapter reports leads to the delete
        // confirmation for that row.
        list.setAdapter(new TeamMemberAdapter(getActivity(), people, userName, (position, action) -> confirmDelete(people, position)));
    }

    private void loadTeam() {
        new ApiRequest(getActivity(), ApiConstants.METHOD_GET, "https://www.app.example/api/v1/Users/members/" + userName,
                null, null, this, RequestCodes.CODE_40, false, null);
    }

    private void confirmDelete(List<UserProfile> people, int position) {
        deleteList = people;
        deletePosition = position;
        // The person's id is read from the list only when the user confirms, at the position
        // remembered here.
        new DetailsDialog(getActivity(), getString(R.string.delete), getString(R.string.delete_member_text),
                getString(R.string.delete), getString(R.string.cancel),
                () -> new ApiRequest(getActivity(), ApiConstants.METHOD_DELETE, "https://www.app.example/api/v1/Users/members/" + people.get(position).id,
                        null, null, this, RequestCodes.CODE_41, true, null)).show();
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (getActivity() == null || binding == null) return;
        try {
            JSONObject value = new JSONObject(response).getJSONObject("value");
            if (!value.getString("code").equalsIgnoreCase("success")) return;
            if (requestCode == RequestCodes.CODE_40) {
                List<UserProfile> team = new Gson().fromJson(value.getJSONArray("data").toString(), new TypeToken<List<UserProfile>>() {
                }.getType());
                members.clear();
                advisors.clear();
                // A type of "member", in any case, goes to members. Every other type, including
                // null, goes to advisors.
                for (UserProfile person : team)
                    ("member".equalsIgnoreCase(person.type) ? members : advisors).add(person);
            } else if (requestCode == RequestCodes.CODE_41) {
                deleteList.remove(deletePosition);
            }
            // Both adapters are refreshed after either reply because the removed row may belong to
            // either list.
            binding.rvTeamMemberList.getAdapter().notifyDataSetChanged();
            binding.rvAdvisorList.getAdapter().notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
