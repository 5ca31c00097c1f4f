/*
 * Searches users by name, country, typed skills and an experience flag, lists the results, and
 * lets each row either follow the user or open a profile. Skills typed into the edit box become
 * tags, and the skills list mirrors the tag view position for position, so removing a tag by index
 * also removes its skill. Each search reply replaces the whole list. A follow reply flips the
 * followed flag of the user remembered when the follow was sent.
 */
package app.dashboard;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalvetro.dashBoard.CoinsProfile.activity.CoinsProfileActivity;
import com.dalvetro.dashBoard.IcoProfile.activity.IcoProfileActivity;
import com.dalvetro.dashBoard.UserProfile.activity.UserProfileActivity;
import com.dalvetro.utils.TagView.TagView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import adapter.UserAdapter;
import app.binding.SearchPeopleBinding;
import app.model2.UserProfile;
import app.network.ApiCallback;
import app.network.ApiRequest;
import app.network.RequestCodes;
import constants.ApiConstants;

/**
 * The People tab of the search screen: finds users by name, country, skills and experience (the
 * same user search as a new chat, with the other criteria as query parameters) and lists them with
 * follow buttons; a row opens the profile that matches its account type.
 */
public class PeopleSearchFragment extends Fragment implements ApiCallback {

    private SearchPeopleBinding binding;
    private List<UserProfile> users = new ArrayList<>();
    private UserAdapter adapter;
    private int selectedPosition = 0;
    /**
     * Set when a follow is sent; the follow reply finds its row through this user, not through
     * anything in the reply.
     */
    private UserProfile selectedUser;
    /**
     * Kept in the same order as the tags in tagContainer; onTagCrossClick and addSkill both depend
     * on that.
     */
    private final List<String> skills = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = SearchPeopleBinding.inflate(inflater, container, false);
        binding.rvSearch.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter holds this same users list, which onResponse empties and refills in place,
        // so notifying the adapter is enough to show new results.
        binding.rvSearch.setAdapter(adapter = new UserAdapter(getContext(), users, this::onUserAction));
        binding.btnSearch.setOnClickListener(v -> search());
        // addSkill always returns true, so the Done action is consumed; any other editor action
        // returns false and keeps its default handling.
        binding.edSkills.setOnEditorActionListener((v, actionId, event) -> actionId == EditorInfo.IME_ACTION_DONE && addSkill());
        binding.tagContainer.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagCrossClick(int position) {
                // Tag and skill are removed at the same index so the two lists stay aligned.
                binding.tagContainer.removeTag(position);
                skills.remove(position);
            }

            @Override
            public void onTagClick(int position, String text) {
            }

            @Override
            public void onTagLongClick(int position, String text) {
            }

            @Override
            public void onSelectedTagDrag(int position, String text) {
            }
        });
        return binding.getRoot();
    }

    /** Moves the typed skill into the tags; skills and tagContainer keep the same order. */
    private boolean addSkill() {
        String skill = binding.edSkills.getText().toString().trim();
        if (!skill.isEmpty()) {
            skills.add(skill);
            binding.tagContainer.addTag(skill);
            binding.edSkills.setText("");
        }
        // Returns true even for a blank entry, so Done never falls through to the default editor
        // behaviour.
        return true;
    }

    private void search() {
        // Includes a skill that was typed but not yet confirmed with Done, so it is part of this
        // search.
        addSkill();
        String name = binding.edName.getText().toString().trim();
        String country = binding.edCountry.getText().toString().trim();
        // The search needs at least one criterion. An empty name, an empty country, no skills and
        // an unchecked box show an error on the name field and send nothing.
        if (TextUtils.isEmpty(name) && TextUtils.isEmpty(country) && skills.isEmpty() && !binding.chkExperience.isChecked()) {
            binding.edName.setError(getString(com.dalvetro.R.string.enter_name));
            return;
        }
        // For name "Ann Lee", no country, skills [java, go] and the box unchecked, the request
        // goes to find/Ann%20Lee/true?location=&skills=java%2Cgo&experienced=false. Uri.encode
        // escapes the space and the comma.
        binding.edName.setError(null);
        // The country is matched against the location of the users' about data.
        new ApiRequest(getContext(), ApiConstants.REQUEST_TYPE, "https://www.app.example/api/v1/Users/find/" + Uri.encode(name) + "/true?location=" + Uri.encode(country)
                + "&skills=" + Uri.encode(TextUtils.join(",", skills)) + "&experienced=" + binding.chkExperience.isChecked(), null, null, this, RequestCodes.CODE_26, true, null);
    }

    private void onUserAction(int position, int action) {
        selectedPosition = position;
        UserProfile user = users.get(position);
        if (action == ApiConstants.ACTION_FOLLOW) {
            selectedUser = user;
            HashMap<String, String> map = new HashMap<>();
            // The username is sent both in the request body and at the end of the URL.
            map.put("username", user.username);
            new ApiRequest(getContext(), ApiConstants.REQUEST_POST, "https://www.app.example/api/v1/Users/follow/" + user.username, map, null, this, RequestCodes.CODE_13, true, null);
        } else if (action == ApiConstants.ACTION_OPEN_PROFILE) {
            // Account type 1 opens the ICO profile and 2 the coin profile. Any other value,
            // including null, opens the user profile. Calling equals on the boxed constant avoids
            // unboxing a null accountType.
            Class<?> screen = Integer.valueOf(1).equals(user.accountType) ? IcoProfileActivity.class
                    : Integer.valueOf(2).equals(user.accountType) ? CoinsProfileActivity.class : UserProfileActivity.class;
            startActivity(new Intent(getContext(), screen).putExtra("user_name", user.username));
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        try {
            JSONObject value = new JSONObject(response).getJSONObject("value");
            // A code other than "success", or a reply that arrives after the view is gone, changes
            // nothing.
            if (!value.getString("code").equalsIgnoreCase("success") || binding == null) return;
            if (requestCode == RequestCodes.CODE_26) {
                users.clear();
                users.addAll(new Gson().<List<UserProfile>>fromJson(value.getJSONArray("data").toString(), new TypeToken<List<UserProfile>>() {
                }.getType()));
                adapter.notifyDataSetChanged();
                binding.txtResults.setText(getString(com.dalvetro.R.string.results_count, users.size()));
            } else if (requestCode == RequestCodes.CODE_13) {
                // If the remembered user is no longer in the list, for example because a new
                // search replaced it, index is -1 and nothing toggles.
                int index = users.indexOf(selectedUser);
                if (index != -1) {
                    // A null or false followed becomes true, and true becomes false.
                    users.get(index).followed = !Boolean.TRUE.equals(users.get(index).followed);
                    adapter.notifyItemChanged(index);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
