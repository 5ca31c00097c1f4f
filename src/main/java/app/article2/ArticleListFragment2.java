/*
 * Shows recent articles in a pull-to-refresh list, where each row can open the author's profile,
 * open the article's detail screen or send a like. Every load first fetches the user's tip
 * history, a list of article ids handed to the adapter, and then runs one of two follow-ups: the
 * full recent list, or a reload of the last tapped article. Requests that use this fragment as
 * callback come back to onResponse, which branches on the request code. LIKE and ARTICLE_DETAIL
 * responses find their row by the remembered article id, not by position. Returning from the
 * detail screen with RESULT_OK triggers a tip history load followed by the single-article reload.
 */
package app.article2;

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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.article.HomeAdapter;
import app.binding.AllAccountsFragmentBinding;
import constants.ApiConstants;
import listeners.ItemClickListener;
import app.model.ArticleResponse;
import app.network.ApiCallback;
import app.network.ApiRequest;
import app.network.RequestCodes;
import earnings.api.ApiResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleListFragment2 extends Fragment implements ApiCallback {

    /**
     * Set in onCreateView; every view access goes through it, so no other method can run before
     * onCreateView.
     */
    private AllAccountsFragmentBinding binding;
    /**
     * Starts as an empty list in setupArguments, which loadIfEmpty relies on; each RECENT_ARTICLES
     * response replaces it with a new list.
     */
    List<ArticleResponse> articles;
    /**
     * Article ids from the tip history response, cleared and refilled in place on each load rather
     * than replaced.
     */
    private ArrayList<String> tipHistory;
    HomeAdapter adapter;

    /**
     * Needs a fragment argument "TipArrayListExtra" holding a JSON array of strings; the parsed
     * list replaces the empty one created just above. Also attaches the swipe listener, which is
     * why it must run after the binding is inflated.
     */
    private void setupArguments() {
        articles = new ArrayList<ArticleResponse>();
        tipHistory = new ArrayList<String>();

        String tipHistoryJson = getArguments().getString("TipArrayListExtra");
        Gson gson2 = new Gson();
        tipHistory = gson2.fromJson(tipHistoryJson, new TypeToken< List < String >>() {
        }.getType());
        System.out.println("userTipHistoryArrayList::" + tipHistory.size());
        binding.swipeContainer.setOnRefreshListener(this::onRefresh);
    }


    /**
     * A swipe reloads the whole list with no progress dialog, since the swipe spinner is already
     * showing.
     */
    private void onRefresh() {
        loadTipHistory(false, true);
    }

    /**
     * The detail screen is keyed by "username/publicUrl". Request code 105 is matched again in
     * onActivityResult.
     */
    private void openArticleDetail(int position) {

        Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
        // Example: username "ann" and publicUrl "my-post" give the extra "ann/my-post".
        intent.putExtra("article_object", articles.get(position).user.username + "/" + articles.get(position).article.publicUrl);
        startActivityForResult(intent, 105);
    }

    /**
     * Builds a new adapter over the current articles and tipHistory lists. It is called again on
     * each RECENT_ARTICLES response because articles then refers to a new list.
     */
    private void setupRecycler() {
        binding.layoutRecycler.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new HomeAdapter(getActivity(), articles, tipHistory, new ItemClickListener() {
            @Override
            public void onItemClick(int position, int action) {
                // loadSelectedArticle reloads the article at selectedIndex; its ARTICLE_DETAIL
                // response updates that article's row, even after a later tap.
                selectedIndex = position;
                // Only ACTION_PROFILE, ACTION_DETAIL and ACTION_LIKE are handled; other actions
                // only update selectedIndex.
                if (action == ApiConstants.ACTION_PROFILE) {
                    ((HomeActivity) getActivity()).openUserProfile(articles.get(position).user.username);

                } else if (action == ApiConstants.ACTION_DETAIL) {
                    openArticleDetail(position);

                } else if (action == ApiConstants.ACTION_LIKE) {
                    sendLike(articles.get(position).article.id);
                }
            }
        });
        binding.layoutRecycler.recyclerView.setAdapter(adapter);
    }


    /**
     * Errors from this fragment's own requests (recent list, like, single-article reload) are not
     * acted on.
     */
    @Override
    public void onError2(String error, int requestCode) {
    }


    // Loads the tip history first; the articles are requested once it has arrived or failed.
    public void loadTipHistory(Boolean mShowProgressBar, Boolean loadCompare) {
        // When offline, only the swipe spinner is stopped; the request below is still sent.
        if (!MyApplication.isNetworkConnected(getActivity())) {

            if (binding.swipeContainer.isRefreshing()) {
                binding.swipeContainer.setRefreshing(false);
            }
        }
        HashMap<String, String> params = null;
        // Uses its own anonymous callback, so TIP_HISTORY replies never reach the fragment's
        // onResponse.
        new ApiRequest(getActivity(), ApiConstants.GET, "https://www.service.example/api/v1/Earnings/userTipHistory", params, null, new ApiCallback() {
            @Override
            public void onError2(String error, int requestCode) {
                // On failure the follow-up load still runs, with tipHistory as it was before.
                if (loadCompare) {
                    loadRecentArticles(mShowProgressBar);
                } else {
                    loadSelectedArticle();
                }

            }

            @Override
            public void onResponse(String object, int requestCode) {


                try {
                    // Cleared before parsing. If parsing then throws, the list stays empty and no
                    // follow-up load runs.
                    tipHistory.clear();
                    ApiResponse origins = new Gson().fromJson(object, ApiResponse.class);
                    // Any code other than "success" ends here, with no follow-up load.
                    if (origins.getValue().getCode().equalsIgnoreCase("success")) {

                        // The follow-up load runs for a "success" status, also with no earnings.
                        if (origins.getValue().getData().size() > 0) {
                            for (int i = 0; i < origins.getValue().getData().size(); i++) {
                                tipHistory.add(origins.getValue().getData().get(i).getArticleId());

                            }
                        }

                        // loadCompare true reloads the full list; false reloads only the article
                        // at selectedIndex.
                        if (loadCompare) {
                            loadRecentArticles(mShowProgressBar);
                        } else {
                            loadSelectedArticle();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }, RequestCodes.TIP_HISTORY, mShowProgressBar, null);
    }


    @Override
    public void onResponse(String response, int code) {
        // Stops the spinner for any reply with this callback, before the body is checked.
        if (binding.swipeContainer.isRefreshing()) {
            binding.swipeContainer.setRefreshing(false);
        }
        try {
            // Expects a body shaped as {"value":{"code":…, "data":…}}; a missing key throws
            // JSONException, which is caught below.
            JSONObject root = new JSONObject(response).getJSONObject("value");

            if (root.getString("code").equalsIgnoreCase("success")) {

                if (code == RequestCodes.RECENT_ARTICLES) {
                    // Replaces the list object itself, so setupRecycler must follow for the rows
                    // to show the new data.
                    articles = new Gson().fromJson(root.getJSONArray("data").toString(), new TypeToken<List<ArticleResponse>>() {
                    }.getType());

                    setupRecycler();
                    if (articles.size() == 0) {
                        binding.tvNoDataFound.setVisibility(View.VISIBLE);
                    } else {
                        binding.tvNoDataFound.setVisibility(View.GONE);
                    }
                } else if (code == RequestCodes.LIKE) {
                    JSONObject data = root.getJSONObject("data");
                    // A negative position means the liked article is no longer in the current
                    // list, and the reply is dropped.
                    int position = ArticleResponse.indexOf(articles, likedArticleId);
                    if (position < 0) {
                        return;
                    }
                    ArticleResponse articleResponse = articles.get(position);
                    // The reply key is "likeByAuthor", while the model field is likedByAuthor.
                    articleResponse.article.likedByAuthor = data.getBoolean("likeByAuthor");
                    articleResponse.article.numberOfLikes = data.getString("numberOfLikes");
                    articles.set(position, articleResponse);
                    if (adapter != null) {
                        // Redraws only the changed row instead of the whole list.
                        adapter.notifyItemChanged(position);

                    }
                } else if (code == RequestCodes.ARTICLE_DETAIL) {


                    // Parses only when "data" is an object; any other value, such as JSON null,
                    // leaves the row untouched.
                    if (root.get("data") instanceof JSONObject) {
                        ArticleResponse item = new Gson().fromJson(root.getJSONObject("data").toString(), ArticleResponse.class);
                        // Skips items whose id is empty or the literal text "null".
                        if (!TextUtils.isEmpty(item.article.id) && !item.article.id.equalsIgnoreCase("null")) {

                            int position = ArticleResponse.indexOf(articles, refreshedArticleId);
                            if (position < 0) {
                                return;
                            }
                            // Swaps in the whole reloaded entry, not just its counters.
                            articles.set(position, item);
                            if (adapter != null) {
                                adapter.notifyItemChanged(position);
                            }
                        }
                    }

                }


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 105 is the code openArticleDetail starts the detail screen with.
        if (requestCode == 105) {
            if (resultCode == getActivity().RESULT_OK) {
                // Shows the progress dialog and, through loadCompare false, reloads only the
                // article at selectedIndex.
                loadTipHistory(true, false);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated before setupArguments, which uses binding.swipeContainer.
        binding = AllAccountsFragmentBinding.inflate(getLayoutInflater(), container, false);
        setupArguments();
        return binding.getRoot();
    }

    /**
     * Runs the full load with a progress dialog only while the list is empty. It needs
     * onCreateView to have run, because articles is created there.
     */
    public void loadIfEmpty() {
        if (articles.size() == 0) {
            loadTipHistory(true, true);
        }
    }

    /**
     * Defaults to 0, so a reload before any tap targets the first article. The list must not be
     * empty at that point.
     */
    int selectedIndex = 0;
    // Id of the article of the last like request. The LIKE response updates this article.
    private String likedArticleId;
    // Id of the article of the last reload. The ARTICLE_DETAIL response updates this article.
    private String refreshedArticleId;

    /**
     * Records the id before sending, so that onResponse can find the row by likedArticleId.
     */
    private void sendLike(String articleId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", articleId);
        likedArticleId = articleId;

        // The id goes both in the URL path and as the "id" parameter. The reply comes back to
        // onResponse tagged LIKE, with the progress dialog shown.
        new ApiRequest(getActivity(), ApiConstants.POST, "https://www.service.example/api/v1/like/" + articleId + "?type=ArticleLike", params, null, this, RequestCodes.LIKE, true, null);
    }


    private void loadSelectedArticle() {
        // Uses the same "username/publicUrl" path shape as the detail screen extra.
        refreshedArticleId = articles.get(selectedIndex).article.id;
        // The reply arrives in onResponse tagged ARTICLE_DETAIL, with the progress dialog shown.
        new ApiRequest(getActivity(), ApiConstants.GET, "https://www.service.example/api/v1/articles/" + articles.get(selectedIndex).user.username + "/" + articles.get(selectedIndex).article.publicUrl, null, null, this, RequestCodes.ARTICLE_DETAIL, true, null);
    }

    private void loadRecentArticles(Boolean mShowProgressBar) {
        // Offline, this only stops the swipe spinner; the request is still sent.
        if (!MyApplication.isNetworkConnected(getActivity())) {

            if (binding.swipeContainer.isRefreshing()) {
                binding.swipeContainer.setRefreshing(false);
            }
        }
        // Tagged RECENT_ARTICLES, so onResponse replaces the whole list and rebuilds the adapter.
        new ApiRequest(getActivity(), ApiConstants.GET, "https://www.service.example/api/v1/Articles/recent", null, null, this, RequestCodes.RECENT_ARTICLES, mShowProgressBar, null);
    }


}
