/*
 * Searches users as the query changes and opens a chat with the picked user. setupSearchView opens
 * the search field at start and sends every query change or submit to requestUserSearch. Its
 * callback passes matching replies to onResponse, which replaces users and rebuilds the list
 * through setupRecycler. Tapping a row gives openChat a position that indexes users, so the
 * adapter must always be built from the current list. Closing the search field brings back the
 * search icon and title.
 */
package com.dalvetro.dashBoard.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalvetro.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ui.adapters.SearchPeopleAdapter;
import constants.ApiConstants;
import app.binding.SearchUserBinding;
import app.chat.HubActivity;
import app.model2.UserProfile;
import app.network.ApiRequest;
import app.network.RequestCodes;

public class SearchUserActivity extends HubActivity {
    private Context context;
    private SearchUserBinding binding;
    SearchPeopleAdapter adapter;

    /**
     * Starts empty in initViews and is replaced by each parsed reply; row positions from the
     * adapter index this list.
     */
    private List<UserProfile> users;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SearchUserBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        context = SearchUserActivity.this;

        initViews();
    }

    @Override
    public void onError2(String message, int requestCode) {

    }

    public void onViewClicked(View view){
        // Looks up views by id; the imgSearch case repeats the opening steps in setupSearchView,
        // so a change to one should go to both.
        switch (view.getId()){
            case R.id.imgBack:
                finish();
                break;

            case R.id.imgSearch:
                binding.imgSearch.setVisibility(View.GONE);
                findViewById(R.id.txtTitle).setVisibility(View.GONE);
                binding.searchView.setVisibility(View.VISIBLE);
                binding.searchView.setIconifiedByDefault(true);
                binding.searchView.setFocusable(true);
                binding.searchView.setIconified(false);
                binding.searchView.requestFocusFromTouch();
                break;
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        try{
            JSONObject jsonObject = new JSONObject(response);
            JSONObject valueObject = jsonObject.getJSONObject("value");
            String code = valueObject.getString("code");

            if(code.equalsIgnoreCase("success")){

                if(requestCode == RequestCodes.CODE_26){
                    // Gson turns the "data" array into UserProfile objects.
                    users = new Gson().fromJson(valueObject.getJSONArray("data").toString(), new TypeToken<List<UserProfile>>(){}.getType());
                    // A new adapter is built for every reply. Only the reply for the query in the
                    // field gets here; requestUserSearch drops the others.
                    setupRecycler();
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    private void initViews(){
        binding.toolbarLayout.imgBack.setOnClickListener(this::onBackClicked);

        users = new ArrayList<>();

        // Set here, then hidden at once by setupSearchView; it shows again only after the search
        // field closes.
        TextView textView = findViewById(R.id.txtTitle);
        textView.setText(getString(R.string.new_message));

        setupSearchView();
    }

    private void setupSearchView(){
        binding.searchView.setOnCloseListener(this::onSearchClosed);

        // Every change of the query starts a new search
        SearchView.OnQueryTextListener onQueryTextListener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                requestUserSearch(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                requestUserSearch(newText);
                return true;
            }
        };

        binding.searchView.setOnQueryTextListener(onQueryTextListener);

        // The search field starts open and focused, with setIconified(false) expanding it, so
        // typing can begin without tapping the icon.
        binding.imgSearch.setVisibility(View.GONE);
        findViewById(R.id.txtTitle).setVisibility(View.GONE);
        binding.searchView.setVisibility(View.VISIBLE);
        binding.searchView.setIconifiedByDefault(true);
        binding.searchView.setFocusable(true);
        binding.searchView.setIconified(false);
        binding.searchView.requestFocusFromTouch();
    }

    private boolean onSearchClosed(){
        binding.searchView.setVisibility(View.GONE);
        binding.imgSearch.setVisibility(View.VISIBLE);
        findViewById(R.id.txtTitle).setVisibility(View.VISIBLE);
        // Returning false lets SearchView keep its default close behaviour of clearing and
        // collapsing.
        return false;
    }

    private void onBackClicked(View view){
        finish();
    }

    private void openChat(int position, int view){
        // Set before the chat starts, so the screen that opened this one gets RESULT_OK when it
        // finishes.
        setResult(Activity.RESULT_OK);

        Intent intent = new Intent(context, ChatActivity.class);

        // The chosen user is passed as JSON under "user_object"; the position must be valid for
        // the current users list.
        String newUser = new Gson().toJson(users.get(position), UserProfile.class);
        intent.putExtra("user_object", newUser);
        startActivityForResult(intent, 106);
    }

    private void requestUserSearch(String text) {
        // The query is encoded so that it stays a single path segment
        String url = "https://www.app.example/api/v1/Users/find/" + Uri.encode(text) + "/" + "true";
        // Each query sends its own request, and the lambda keeps the text it was sent with. Typing
        // "an" then "ann" sends two requests; if the "an" reply comes last, it no longer matches
        // the field and is dropped.
        new ApiRequest(context, ApiConstants.REQUEST_TYPE, url, null, null, (response, requestCode) -> {
            if (text.equals(binding.searchView.getQuery().toString()))
                onResponse(response, requestCode);
        }, RequestCodes.CODE_26, false, null);
    }

    private void setupRecycler(){
        // The layout manager and adapter are both replaced on every reply, so the list always
        // shows the latest users.
        binding.rvSearch.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SearchPeopleAdapter(context, users, this::openChat);
        binding.rvSearch.setAdapter(adapter);
    }


}
