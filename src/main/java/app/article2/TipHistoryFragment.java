/*
 * Shows articles from followed users and gives the adapter a list of article ids taken from the
 * user's tip history. The arguments must hold that list as a JSON array under TipArrayListExtra;
 * setupData parses it and wires pull-to-refresh, and nothing loads until a pull or
 * loadTipHistoryIfEmpty. Each load fetches tip history through its own callback and refills
 * tipHistory in place. It then fetches the followed list, or reloads only the selected article
 * once the detail screen returns RESULT_OK. Like, list and detail answers all reach onResponse,
 * which uses the requestCode and stored article ids to update rows.
 */
package app.article2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalvetro.application.MyApplication;
import com.dalvetro.dashBoard.Articles.activity.ArticleDetailActivity;
import com.dalvetro.dashBoard.activity.HomeActivity;

import app.article.HomeAdapter;
import app.binding.AllAccountsFragmentBinding;
import constants.ApiConstants;
import listeners.ItemClickListener;
import app.model.ArticleResponse;
import app.network.ApiCallback;
import app.network.ApiRequest;
import app.network.RequestCodes;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import earnings.api.ApiResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TipHistoryFragment extends Fragment implements ApiCallback {
    /**
     * The empty list from setupData until the first list response replaces it.
     */
    private List<ArticleResponse> articles;
    /**
     * Null until the first list response and rebuilt on every one, hence the null checks before
     * notifying.
     */
    private HomeAdapter adapter;
    /**
     * Index of the last clicked row. refreshArticle reloads the article at this index.
     */
    private int selectedPosition = 0;
    // Id of the article of the last like request. The LIKE response updates this article.
    private String likedArticleId;
    // Id of the article of the last reload. The ARTICLE_DETAIL response updates this article.
    private String refreshedArticleId;

    // Binding
    private AllAccountsFragmentBinding binding;
    /**
     * Article ids from tip history for the adapter; replaced once in setupData, then cleared and
     * refilled in place by each tip history response.
     */
    private ArrayList<String> tipHistory;

    /*
    Like Article
     */
    private void likeArticle(String articleId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", articleId);
        likedArticleId = articleId;
        // The fragment itself is the callback, so the answer reaches the LIKE branch of
        // onResponse, which reads likedArticleId set just above.
        new ApiRequest(getActivity(), ApiConstants.METHOD_POST, "https://social.example/api/v1/like/" + articleId + "?type=ArticleLike",
                params, null, this, RequestCodes.LIKE, true, null);
    }

    /*
    Reload the selected article
     */
    private void refreshArticle() {
        // Precondition: selectedPosition must index into articles. The article is fetched by
        // username and publicUrl, not by id.
        refreshedArticleId = articles.get(selectedPosition).article.id;
        // The answer returns under ARTICLE_DETAIL and is placed by refreshedArticleId, so a later
        // click on another row does not misplace it.
        new ApiRequest(getActivity(), ApiConstants.METHOD_GET, "https://social.example/api/v1/articles/" +
                articles.get(selectedPosition).user.username + "/" + articles.get(selectedPosition).article.publicUrl, null, null, this,
                RequestCodes.ARTICLE_DETAIL, true, null);
    }

    /*
     Load articles of followed users from server
      */
    private void loadFollowing(Boolean showProgress) {
        // When offline, the swipe spinner is stopped up front; the request below is sent either
        // way.
        if (!MyApplication.isNetworkConnected(getActivity())) {
            if (binding.swipeContainer.isRefreshing()) {
                binding.swipeContainer.setRefreshing(false);
            }
        }
        // Followed users' articles come back under RECENT_ARTICLES and fill the list through that
        // branch of onResponse.
        new ApiRequest(getActivity(), ApiConstants.METHOD_GET, "https://social.example/api/v1/Articles/following",
                null, null, this, RequestCodes.RECENT_ARTICLES, showProgress, null);
    }

    /*
    Initiate ui related data
     */
    private void setupData() {
        tipHistory = new ArrayList<>();
        // Empty lists first, so size checks never see null before data arrives.
        articles = new ArrayList<>();

        Bundle bundle = this.getArguments();
        // Precondition: getArguments() is non-null and holds this key, as a JSON array of strings.
        String tipHistoryList = bundle.getString("TipArrayListExtra");
        // Replaces the empty list with the parsed ids, e.g. ["a1","b2"] gives two entries.
        tipHistory = new Gson().fromJson(tipHistoryList,
                new TypeToken<List<String>>() {
                }.getType());


        // The listener only delegates, keeping the pull behaviour in one named method.
        binding.swipeContainer.setOnRefreshListener(() -> onRefreshRequested());
    }

    /*
       User pull to refresh data
      */
    private void onRefreshRequested() {
        // A pull runs the full chain with following true and showProgress false; the list
        // request's onResponse or onError then stops the spinner.
        loadTipHistory(false, true);
    }

    /*
    Open detail of the selected article
     */
    private void openArticleDetail(int position) {
        Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
        intent.putExtra("article_object", articles.get(position).user.username + "/" + articles.get(position).article.publicUrl);
        // The request code 105 must match onActivityResult, which then refreshes only this row.
        startActivityForResult(intent, 105);
    }

    /*
     Setup recycler view
      */
    private void setupRecyclerView() {
        binding.layoutRecycler.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // tipHistory fills the adapter's third argument; later tip history responses refill this
        // same list object.
        adapter = new HomeAdapter(getActivity(), articles, tipHistory, new ItemClickListener() {
            @Override
            public void onItemClick(int position, int action) {
                // Recorded before dispatch so a later refreshArticle reloads this row.
                selectedPosition = position;
                // The profile opens through the host activity, so this fragment must be hosted by
                // HomeActivity or the cast throws.
                if (action == ApiConstants.ACTION_USER_PROFILE) {
                    ((HomeActivity) getActivity()).openUserProfile(articles.get(position).user.username);
                } else if (action == ApiConstants.ACTION_ARTICLE_DETAIL) {
                    openArticleDetail(position);
                } else if (action == ApiConstants.ACTION_LIKE) {
                    likeArticle(articles.get(position).article.id);
                }
            }
        });

        binding.layoutRecycler.recyclerView.setAdapter(adapter);
    }

    /*
   Load tip history from server, then the article list or the selected article
    */
    public void loadTipHistory(Boolean showProgress, Boolean following) {
        // Same offline check as loadFollowing: stop the spinner, then send anyway.
        if (!MyApplication.isNetworkConnected(getActivity())) {
            if (binding.swipeContainer.isRefreshing()) {
                binding.swipeContainer.setRefreshing(false);
            }
        }
        // The tip history answer goes to this wrapper, not the fragment's onResponse. The captured
        // showProgress and following decide which request follows.
        new ApiRequest(getActivity(), ApiConstants.METHOD_GET, "https://social.example/api/v1/Earnings/userTipHistory",
                null, null, new ApiCallback() {
            @Override
            public void onError(String error, int requestCode) {
                // A failed tip history fetch still moves on with tipHistory unchanged: following
                // true loads the followed list, false reloads the selected article.
                if (following) {
                    loadFollowing(showProgress);
                } else {
                    refreshArticle();
                }
            }

            @Override
            public void onResponse(String response, int requestCode) {
                try {
                    // Cleared before parsing, so a non-success code or empty data leaves no ids
                    // from an earlier fetch.
                    tipHistory.clear();
                    ApiResponse apiResponse = new Gson().fromJson(response, ApiResponse.class);
                    // Reads value.code and value.data through the ApiResponse model; each item
                    // adds its article id in server order, e.g. three items give three ids.
                    if (apiResponse.getValue().getCode().equalsIgnoreCase("success") && apiResponse.getValue().getData().size() > 0) {
                        for (int i = 0; i < apiResponse.getValue().getData().size(); i++) {
                            tipHistory.add(apiResponse.getValue().getData().get(i).getArticleId());
                        }
                    }
                } catch (Exception e) {
                    // A parse or null error here still continues to the follow-up load below.
                    e.printStackTrace();
                }
                // Runs after the try, so the next request starts whether or not parsing worked.
                if (following) {
                    loadFollowing(showProgress);
                } else {
                    refreshArticle();
                }
            }
        }, RequestCodes.TIP_HISTORY, showProgress, null);
    }

    /*
      Load tip history and articles if no articles are loaded yet
       */
    public void loadTipHistoryIfEmpty() {
        // Loads with progress shown only while the list is empty; once rows exist, calls do
        // nothing.
        if (articles.size() == 0) {
            loadTipHistory(true, true);
        }
    }

    @Override
    public void onError(String error, int requestCode) {
        // List, like and detail failures land here and only stop the swipe spinner; tip history
        // failures go to the wrapper instead.
        if (binding.swipeContainer.isRefreshing()) {
            binding.swipeContainer.setRefreshing(false);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a RESULT_OK from the detail screen, tip history is refetched and then only the row
        // at selectedPosition is reloaded (following false).
        if (requestCode == 105 && resultCode == Activity.RESULT_OK) {
            loadTipHistory(true, false);
        }
    }


    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                      @Nullable Bundle savedInstanceState) {
        binding = AllAccountsFragmentBinding.inflate(getLayoutInflater(), container, false);
        setupData();

        return binding.getRoot();
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // Stopped first so the spinner ends even if parsing fails or the code is not success.
        if (binding.swipeContainer.isRefreshing()) {
            binding.swipeContainer.setRefreshing(false);
        }
        try {
            // Expects {"value": {"code": ..., "data": ...}}; a missing key throws JSONException,
            // which is only logged.
            JSONObject jsonObject = new JSONObject(response).getJSONObject("value");
            if (jsonObject.getString("code").equalsIgnoreCase("success")) {
                if (requestCode == RequestCodes.RECENT_ARTICLES) {
                    // Replaces the list and rebuilds the adapter, discarding earlier row-level
                    // patches.
                    articles = new Gson().fromJson(jsonObject.getJSONArray("data").toString(),
                            new TypeToken<List<ArticleResponse>>() {
                            }.getType());
                    setupRecyclerView();

                    // An empty data array, e.g. [], shows the empty-state text.
                    if (articles.size() == 0) {
                        binding.tvNoDataFound.setVisibility(View.VISIBLE);
                    } else {
                        binding.tvNoDataFound.setVisibility(View.GONE);
                    }
                } else if (requestCode == RequestCodes.LIKE) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    // A negative index means the liked article left the list after a reload, so
                    // the answer is dropped.
                    int position = ArticleResponse.indexOf(articles, likedArticleId);
                    if (position < 0) {
                        return;
                    }
                    ArticleResponse article = articles.get(position);
                    // likeByAuthor in the response maps to likedByAuthor on the model; the count
                    // stays a string.
                    article.article.likedByAuthor = data.getBoolean("likeByAuthor");
                    article.article.numberOfLikes = data.getString("numberOfLikes");
                    articles.set(position, article);
                    if (adapter != null) {
                        adapter.notifyItemChanged(position);
                    }
                } else if (requestCode == RequestCodes.ARTICLE_DETAIL) {
                    // Acts only when data is a JSON object; a null or an array value skips the
                    // update.
                    if (jsonObject.get("data") instanceof JSONObject) {
                        ArticleResponse articleResponse = new Gson().fromJson(jsonObject.getJSONObject("data").
                                toString(), ArticleResponse.class);
                        // Rejects an empty id or the literal text "null", so an empty record never
                        // overwrites a row.
                        if (!TextUtils.isEmpty(articleResponse.article.id) && !articleResponse.article.id.equalsIgnoreCase("null")) {
                            int position = ArticleResponse.indexOf(articles, refreshedArticleId);
                            if (position < 0) {
                                return;
                            }
                            // The whole ArticleResponse is swapped in and only that row is
                            // rebound.
                            articles.set(position, articleResponse);
                            if (adapter != null) {
                                adapter.notifyItemChanged(position);
                            }
                        }
                    }

                }
            }
        } catch (JSONException e) {
            // Parse failures are only logged; the list keeps its previous contents.
            e.printStackTrace();
        }
    }


}
