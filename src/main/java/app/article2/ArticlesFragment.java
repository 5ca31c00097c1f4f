/*
 * Shows a pull-to-refresh list of articles fetched from the server, where each row can open its
 * author's profile, open the article's detail screen or like the article. onCreateView inflates
 * the binding and wires the refresh listener, which also starts the first load. Every request
 * reports back to this fragment's onResponse or onError, and the requestCode tells them apart. A
 * RECENT_ARTICLES answer replaces the whole list and builds a new adapter, a LIKE answer patches
 * the one row whose id was stored in likedArticleId, and a RESULT_OK from the detail screen
 * reloads everything.
 */
package app.article2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalvetro.dashBoard.Articles.activity.ArticleDetailActivity;
import com.dalvetro.dashBoard.UserProfile.activity.UserProfileActivity;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticlesFragment extends Fragment implements ApiCallback {
    // Binding
    private AllAccountsFragmentBinding binding;
    /**
     * Null until the first successful RECENT_ARTICLES response; each such response replaces it and
     * a new adapter is built around the new list.
     */
    List<ArticleResponse> articles;
    /**
     * Rebuilt on each list load and null before the first one, which is why the LIKE branch checks
     * it before notifying.
     */
    HomeAdapter adapter;
    /**
     * Index of the last clicked row.
     */
    int selectedPosition = 0;
    // Id of the article of the last like request. The LIKE response updates this article.
    private String likedArticleId;

    /*
    Like Article
     */
    private void likeArticle(String articleId) {
        // The article id is sent both as the "id" form param and inside the request path.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", articleId);
        // Stored before sending so onResponse can find the row by id rather than by the clicked
        // index.
        likedArticleId = articleId;
        // The fragment itself is the callback. The final true sits in the slot where loadArticles
        // passes showProgress.
        new ApiRequest(getActivity(), ApiConstants.METHOD_POST, "https://social.example/api/v1/like/" + articleId + "?type=ArticleLike",
                params, null, this, RequestCodes.LIKE, true, null);
    }

    /*
     Load articles from server
      */
    private void loadArticles(Boolean showProgress) {
        // There is no connectivity check here; the spinner is stopped in onResponse and onError.
        new ApiRequest(getActivity(), ApiConstants.METHOD_GET, "https://social.example/api/v1/Articles",
                null, null, this, RequestCodes.RECENT_ARTICLES, showProgress, null);
    }

    /*
     Setting up refresh loader
     */
    private void setupRefresh() {
        // A pull reloads with showProgress false; onResponse and onError stop the swipe spinner.
        binding.swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadArticles(false);
            }
        });

        // The first load also runs without progress. It needs binding already set, because both
        // callbacks read binding.swipeContainer.
        loadArticles(false);
    }

    /*
    Open detail of the selected article
     */
    private void openArticleDetail(int position) {
        // Passes the article as one "username/publicUrl" string, e.g. author "sam" and publicUrl
        // "first-post" give "sam/first-post".
        Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
        intent.putExtra("article_object", articles.get(position).user.username + "/" + articles.get(position).article.publicUrl);
        // The request code 105 must match the check in onActivityResult, or returning from the
        // detail screen will not reload.
        startActivityForResult(intent, 105);
    }

    /*
     Setup recycler view
      */
    private void setupRecyclerView() {
        binding.layoutRecycler.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // An empty list fills the adapter's third argument, the slot the tip-history fragments
        // fill with article ids.
        adapter = new HomeAdapter(getActivity(), articles, new ArrayList<>(), new ItemClickListener() {
            @Override
            public void onItemClick(int position, int action) {
                // Recorded before dispatch.
                selectedPosition = position;

                // Dispatches on the action code that the adapter reports with the row index;
                // unknown codes only update selectedPosition.
                if (action == ApiConstants.ACTION_USER_PROFILE) {
                    Intent intent = new Intent(getActivity(), UserProfileActivity.class);
                    intent.putExtra("user_name", articles.get(position).user.username);
                    startActivity(intent);
                } else if (action == ApiConstants.ACTION_ARTICLE_DETAIL) {
                    openArticleDetail(position);
                } else if (action == ApiConstants.ACTION_LIKE) {
                    likeArticle(articles.get(position).article.id);
                }
            }
        });

        binding.layoutRecycler.recyclerView.setAdapter(adapter);
    }

    /**
     * Only stops the swipe spinner; the current list stays as it was.
     */
    @Override
    public void onError(String error, int requestCode) {
        if (binding.swipeContainer.isRefreshing()) {
            binding.swipeContainer.setRefreshing(false);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the screen started with code 105 triggers a full reload, which
        // replaces any per-row like updates with server state.
        if (requestCode == 105 && resultCode == Activity.RESULT_OK) {
            loadArticles(false);
        }
    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                      @Nullable Bundle savedInstanceState) {
        binding = AllAccountsFragmentBinding.inflate(getLayoutInflater(), container, false);

        // Setup Pull to refresh
        setupRefresh();
        return binding.getRoot();
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // Stopped first so the spinner ends even when the body fails to parse or reports a
        // non-success code.
        if (binding.swipeContainer.isRefreshing()) {
            binding.swipeContainer.setRefreshing(false);
        }
        try {
            // Expects an envelope {"value": {"code": ..., "data": ...}}; a missing key throws
            // JSONException, which is only logged below.
            JSONObject jsonObject = new JSONObject(response).getJSONObject("value");
            if (jsonObject.getString("code").equalsIgnoreCase("success")) {
                if (requestCode == RequestCodes.RECENT_ARTICLES) {
                    // Gson rebuilds the list from the re-serialized data array, and the TypeToken
                    // supplies the element type lost to erasure.
                    articles = new Gson().fromJson(jsonObject.getJSONArray("data").toString(),
                            new TypeToken<List<ArticleResponse>>() {
                            }.getType());
                    setupRecyclerView();

                    // An empty data array, e.g. [], gives size 0 and shows the empty-state text.
                    if (articles.size() == 0) {
                        binding.tvNoDataFound.setVisibility(View.VISIBLE);
                    } else {
                        binding.tvNoDataFound.setVisibility(View.GONE);
                    }
                } else if (requestCode == RequestCodes.LIKE) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    // A negative index means the liked article is no longer in the current list,
                    // so the response is dropped.
                    int position = ArticleResponse.indexOf(articles, likedArticleId);
                    if (position < 0) {
                        return;
                    }
                    ArticleResponse article = articles.get(position);
                    // Only the two like fields change: likeByAuthor in the response maps to
                    // likedByAuthor on the model, and numberOfLikes is kept as a string.
                    article.article.likedByAuthor = data.getBoolean("likeByAuthor");
                    article.article.numberOfLikes = data.getString("numberOfLikes");
                    articles.set(position, article);
                    if (adapter != null) {
                        // Rebinds just that row instead of the whole list.
                        adapter.notifyItemChanged(position);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
