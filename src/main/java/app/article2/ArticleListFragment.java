/*
 * Shows a list of popular articles with like, profile and detail actions, and passes the user's
 * tip history to the adapter. Loading is chained: loadTipHistory first rebuilds tipHistory, then
 * reloads either the popular list or only the last selected article, and onResponse rebuilds or
 * patches the RecyclerView. A like or a detail reload first records the target article id, and the
 * matching response finds that article by id in articles and updates only its row. The list, the
 * adapter and these ids are state shared by the click listener, the request methods and
 * onResponse.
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
import com.google.gson.Gson;

import app.article.HomeAdapter;
import constants.ApiConstants;
import app.binding.AllAccountsFragmentBinding;
import earnings.api.ApiResponse;
import earnings.api.EarningRecord;
import listeners.ItemClickListener;
import app.model.ArticleResponse;
import app.network.ApiCallback;
import app.network.ApiRequest;
import app.network.RequestCodes;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the ApiCallback for the list, like and detail requests. The tip history request uses its
 * own anonymous callback.
 */
public class ArticleListFragment extends Fragment implements ApiCallback {

    private AllAccountsFragmentBinding binding;

    /**
     * Article ids from the user's tip history, taken first from the "TipArrayListExtra" argument
     * and then from the tip history request.
     */
    private ArrayList<String> tipHistory;
    /**
     * Replaced by a new list on each popular-list response, which is why setupRecyclerView builds
     * a new adapter then.
     */
    private List<ArticleResponse> articles;
    /**
     * Index of the last clicked row. fetchSelectedArticle reloads the article at this index.
     */
    private int selectedPosition = 0;
    // Id of the article of the last like request. The LIKE response updates this article.
    private String likedArticleId;
    // Id of the article of the last reload. The ARTICLE_DETAIL response updates this article.
    private String refreshedArticleId;

    /**
     * Null until the first popular-list response. The LIKE and detail handlers check it before
     * notifying.
     */
    private HomeAdapter adapter;

    /**
     * likedArticleId is stored before sending, so the response can find the row by id even if the
     * list was reloaded in the meantime.
     */
    private void sendLike(String articleId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", articleId);
        likedArticleId = articleId;
        new ApiRequest(getActivity(), ApiConstants.REQUEST_POST,
                "https://www.api-host.example/api/v1/like/" + articleId + "?type=ArticleLike",
                params, null, ArticleListFragment.this, RequestCodes.LIKE,
                true, null);
    }

    @Override
    public void onError2(String response, int requestCode) {

    }

    /**
     * Reloads only the article at selectedPosition by "username/publicUrl". This needs a non-empty
     * list and an index inside it.
     */
    private void fetchSelectedArticle() {
        // The id is kept so that the response updates the row by id, not by selectedPosition.
        refreshedArticleId = articles.get(selectedPosition).article.id;
        new ApiRequest(getActivity(), ApiConstants.REQUEST_GET,
                "https://www.api-host.example/api/v1/articles/" + articles.get(selectedPosition).user.username + "/" + articles.get(selectedPosition).article.publicUrl, null, null, ArticleListFragment.this, RequestCodes.ARTICLE_DETAIL,
                true, null);
    }

    /**
     * Without network, the swipe spinner is stopped, but the request is still sent.
     */
    private void refreshPopularArticles(Boolean showProgress) {
        if (!MyApplication.isNetworkConnected(getActivity())) {
            if (binding.swipeContainer.isRefreshing())
                binding.swipeContainer.setRefreshing(false);
        }
        new ApiRequest(getActivity(), ApiConstants.REQUEST_GET,
                "https://www.api-host.example/api/v1/Articles/popular", null, null, ArticleListFragment.this, RequestCodes.RECENT_ARTICLES,
                showProgress, null);
    }

    /**
     * Requires the "TipArrayListExtra" argument as a JSON array of strings, which replaces the
     * empty list made first. It then wires pull to refresh and starts the first full load.
     */
    private void initData() {
        tipHistory = new ArrayList<>();
        articles = new ArrayList<>();
        String userTipHistoryArrayList = getArguments().getString("TipArrayListExtra");
        tipHistory = new Gson().fromJson(userTipHistoryArrayList, new TypeToken<List<String>>() {
        }.getType());
        System.out.println("userTipHistoryArrayList::" + tipHistory.size());
        binding.swipeContainer.setOnRefreshListener(this::onRefreshRequested);
        loadTipHistory(true, true);
    }

    /**
     * Pull to refresh reloads everything without the progress dialog. onResponse stops the
     * spinner.
     */
    private void onRefreshRequested() {
        loadTipHistory(false, true);
    }

    /**
     * The detail screen gets "username/publicUrl" under "article_object". Request code 105 lets
     * onActivityResult reload this article when the screen returns RESULT_OK.
     */
    private void launchArticleDetail(int position) {
        Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
        intent.putExtra("article_object", articles.get(position).user.username + "/" + articles.get(position).article.publicUrl);
        startActivityForResult(intent, 105);
    }

    private void setupRecyclerView() {
        binding.layoutRecycler.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A new adapter is made here over the current articles list and tipHistory.
        adapter = new HomeAdapter(getActivity(), articles, tipHistory, new ItemClickListener() {
            @Override
            public void onItemClick(int position, int view) {
                // Stored before dispatching so that a later detail response updates this row.
                selectedPosition = position;
                // The view code tells which part of the row was tapped. Any other code only
                // updates selectedPosition.
                if (view == ApiConstants.CLICK_PROFILE) {
                    ((HomeActivity) getActivity()).openUserProfile(articles.get(position).user.username);
                } else if (view == ApiConstants.CLICK_ARTICLE) {
                    launchArticleDetail(position);
                } else if (view == ApiConstants.CLICK_LIKE) {
                    sendLike(articles.get(position).article.id);
                }
            }
        });
        binding.layoutRecycler.recyclerView.setAdapter(adapter);
    }


    /**
     * Tip history comes first, then either the popular list (refreshPopular) or only the selected
     * article. On error the follow-up always runs. On success it runs when code is "success", also
     * for an empty history.
     */
    public void loadTipHistory(Boolean showProgress, Boolean refreshPopular) {
        // As in refreshPopularArticles, the request goes out even without network.
        if (!MyApplication.isNetworkConnected(getActivity())) {
            if (binding.swipeContainer.isRefreshing())
                binding.swipeContainer.setRefreshing(false);
        }
        new ApiRequest(getActivity(), ApiConstants.REQUEST_GET,
                "https://www.api-host.example/api/v1/Earnings/userTipHistory", null, null, new ApiCallback() {
            @Override
            public void onResponse(String response, int requestCode) {
                try {
                    // The history is cleared before parsing, so a failed or non-success response
                    // leaves it empty. Each earning record adds its article id, so three records
                    // give three ids, duplicates included.
                    tipHistory.clear();
                    ApiResponse tipHistoryResponseDTO = new Gson().fromJson(response, ApiResponse.class);
                    // A code other than "success", or a parse error, stops the chain, and neither
                    // the list nor the selected article is reloaded. A request error still runs
                    // the follow-up through onError2.
                    if (tipHistoryResponseDTO.getValue().getCode().equalsIgnoreCase("success")) {
                        if (tipHistoryResponseDTO.getValue().getData().size() > 0) {
                            for (int m = 0; m < tipHistoryResponseDTO.getValue().getData().size(); m++)
                                tipHistory.add(((EarningRecord) tipHistoryResponseDTO.getValue().getData().get(m)).getArticleId());
                        }
                        if (refreshPopular)
                            refreshPopularArticles(showProgress);
                        else
                            fetchSelectedArticle();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }

            @Override
            public void onError2(String response, int requestCode) {
                if (refreshPopular)
                    refreshPopularArticles(showProgress);
                else
                    fetchSelectedArticle();
            }
        }, RequestCodes.TIP_HISTORY, showProgress, null);
    }

    /**
     * Loads only when nothing is held yet. An empty list returned by the server also counts, so
     * calling this again repeats the load.
     */
    public void loadArticlesIfEmpty() {
        if (articles.size() == 0)
            loadTipHistory(true, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A detail screen that returns RESULT_OK triggers a reload of the tip history and then
        // only of the selected article.
        if (requestCode == 105) {
            if (resultCode == Activity.RESULT_OK) {
                loadTipHistory(true, false);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = AllAccountsFragmentBinding.inflate(getLayoutInflater(), container, false);
        // initData needs the binding for the swipe container.
        initData();
        return binding.getRoot();
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // Any response on this callback stops the pull-to-refresh spinner, including a failed one.
        if (binding.swipeContainer.isRefreshing())
            binding.swipeContainer.setRefreshing(false);
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject valueObj = jsonObject.getJSONObject("value");
            String value = valueObj.getString("code");
            if (value.equalsIgnoreCase("success")) {
                if (requestCode == RequestCodes.RECENT_ARTICLES) {
                    // The data array maps to ArticleResponse objects. The adapter is recreated
                    // over the new list, and the empty-state text shows only when there are zero
                    // articles.
                    articles = new Gson().fromJson(valueObj.getJSONArray("data").toString(), new TypeToken<List<ArticleResponse>>() {
                    }.getType());
                    setupRecyclerView();
                    if (articles.size() == 0)
                        binding.tvNoDataFound.setVisibility(View.VISIBLE);
                    else
                        binding.tvNoDataFound.setVisibility(View.GONE);
                } else if (requestCode == RequestCodes.LIKE) {
                    JSONObject data = valueObj.getJSONObject("data");
                    // The article is looked up by id, not by position. If it is no longer in the
                    // list, for example after a reload removed it, the update is dropped.
                    int position = ArticleResponse.indexOf(articles, likedArticleId);
                    if (position < 0) return;
                    ArticleResponse article = articles.get(position);
                    // Only the like state and the like count from the response are copied onto the
                    // existing item.
                    article.article.likedByAuthor = data.getBoolean("likeByAuthor");
                    article.article.numberOfLikes = data.getString("numberOfLikes");
                    articles.set(position, article);
                    if (adapter != null) adapter.notifyItemChanged(position);
                } else if (requestCode == RequestCodes.ARTICLE_DETAIL) {
                    // data may hold something other than an object, and only an object is parsed.
                    if (valueObj.get("data") instanceof JSONObject) {
                        ArticleResponse article = new Gson().fromJson(valueObj.getJSONObject("data").toString(), ArticleResponse.class);
                        // An id that is empty or is the text "null" means no article came back,
                        // and the row is left as it is.
                        if (!TextUtils.isEmpty(article.article.id) && !article.article.id.equalsIgnoreCase("null")) {
                            int position = ArticleResponse.indexOf(articles, refreshedArticleId);
                            if (position < 0) return;
                            // The whole item is replaced with the fetched article, and only its
                            // row is redrawn.
                            articles.set(position, article);
                            if (adapter != null) adapter.notifyItemChanged(position);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
