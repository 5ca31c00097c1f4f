/*
 * Shows one user's articles in a RecyclerView, with pull-to-refresh and endless scrolling. Every
 * first-page load starts with the tip-history request, and its callback then asks for articles.
 * Article replies arrive in onResponse under RECENT_ARTICLES. lastArticleDate is the cursor shared
 * by all of these steps: 0 replaces the list and rebuilds the adapter, and any other value appends
 * a page. Returning from the detail screen with an OK result refetches tip history and then the
 * single article, which replaces the row at selectedIndex.
 */
package app.feed.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.article.HomeAdapter;
import app.binding.AllAccountsFragmentBinding;
import app.chat.BaseFragment;
import app.model.ArticleResponse;
import app.network.ApiCallback;
import app.network.ApiRequest;
import app.network.RequestCodes;

import com.dalvetro.dashBoard.Articles.activity.ArticleDetailActivity;
import com.dalvetro.dashBoard.UserProfile.activity.UserProfileActivity;
import com.google.gson.Gson;

import constants.ApiConstants;

import earnings.api.ApiResponse;

import com.google.gson.reflect.TypeToken;

import utils.EndlessScrollListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the articles of the user in the "user_name" argument, paged by publicationDate. Each list
 * load or detail refresh first fetches tip history, whose article ids are handed to the adapter.
 */
public class ArticlesFragment extends BaseFragment implements ApiCallback {

    /**
     * Inflated in onCreateView; every view access below goes through it, so it must exist before
     * setupData runs.
     */
    AllAccountsFragmentBinding binding;
    private HomeAdapter adapter;
    private String userName;
    /**
     * Holds the article ids taken from the tip-history reply. The same list object is handed to
     * the adapter, so it is cleared and refilled in place rather than reassigned.
     */
    private ArrayList<String> tipperNames;
    /**
     * Backing list for the adapter, changed in place: cleared on a first page, appended on later
     * pages, and one entry replaced after a detail refresh.
     */
    private List<ArticleResponse> articles;
    private LinearLayoutManager layoutManager;
    private EndlessScrollListener scrollListener;
    /**
     * Row last clicked in the adapter; fetchArticleDetail and the ARTICLE_DETAIL reply both use it
     * to pick the entry to reload and replace.
     */
    private int selectedIndex = 0;

    /**
     * 0 means the first page. Otherwise it holds the publicationDate of the last loaded article,
     * used as the paging cursor.
     */
    public long lastArticleDate = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding is created before setupData because setupData registers the refresh listener on
        // swipeContainer.
        binding = AllAccountsFragmentBinding.inflate(getLayoutInflater(), container, false);
        setupData();
        return binding.getRoot();
    }

    private void setupData() {

        // Both lists are created before any request is sent, so the callbacks always have a list
        // to fill.
        tipperNames = new ArrayList<>();
        articles = new ArrayList<>();

        Bundle bundle = getArguments();
        if (bundle != null) {
            // userName is appended to every article URL built below.
            userName = bundle.getString("user_name");
        }

        binding.swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the cursor to 0 makes the next article reply replace the list instead
                // of appending to it.
                lastArticleDate = 0;
                fetchTipHistory(false, true);
            }
        });

        lastArticleDate = 0;
        fetchTipHistory(false, true);
    }

    /**
     * Runs on each first-page reply, so every refresh builds a new layout manager, adapter and
     * scroll listener over the same articles and tipperNames lists.
     */
    private void setupAdapter() {
        layoutManager = new LinearLayoutManager(getActivity());
        binding.layoutRecycler.recyclerView.setLayoutManager(layoutManager);

        adapter = new HomeAdapter(getActivity(), articles, tipperNames,
                (position, action) -> handleItemClick(position, action));
        binding.layoutRecycler.recyclerView.setAdapter(adapter);

        setupScrollListener();
    }


    private void setupScrollListener() {

        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // With no rows there is no cursor to page from. Otherwise the last row's
                // publicationDate becomes the cursor, e.g. a last row dated 1700 sends
                // articleCreatedDate=1700 with count=10.
                if (articles.size() > 0) {
                    lastArticleDate = articles.get(articles.size() - 1).article.publicationDate;
                    fetchArticles(false);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        };

        binding.layoutRecycler.recyclerView.addOnScrollListener(scrollListener);
    }

    private void fetchArticles(boolean showProgress) {

        // The first page is requested without count or cursor. Later pages use the inline progress
        // bar, which onResponse and onError2 hide again for RECENT_ARTICLES.
        if (lastArticleDate == 0) {
            new ApiRequest(getActivity(), ApiConstants.GET, "https://www.social.example/api/v1/Articles/" + userName,
                    null, null,
                    ArticlesFragment.this, RequestCodes.RECENT_ARTICLES, showProgress, null);
        } else {
            binding.llProgressBar.setVisibility(View.VISIBLE);
            String url = "https://www.social.example/api/v1/Articles/" + userName + "?count=10&articleCreatedDate=" + lastArticleDate;
            new ApiRequest(getActivity(), ApiConstants.GET, url,
                    null, null,
                    ArticlesFragment.this, RequestCodes.RECENT_ARTICLES, showProgress, null);
        }
    }

    private void fetchArticleDetail() {
        // The path is built from the username and publicUrl of the entry at selectedIndex; the
        // reply is handled under ARTICLE_DETAIL and shows progress.
        new ApiRequest(getActivity(), ApiConstants.GET, "https://www.social.example/api/v1/articles/" + articles.get(selectedIndex).user.username + "/" + articles.get(selectedIndex).article.publicUrl,
                null, null,

                ArticlesFragment.this, RequestCodes.ARTICLE_DETAIL, true, null);

    }

    /**
     * Both the success and error paths continue to the article list (loadList true) or the detail
     * refresh (false), so a failed tip lookup does not block loading. An exception while parsing
     * still continues to that follow-up.
     */
    private void fetchTipHistory(Boolean showProgress, Boolean loadList) {
        new ApiRequest(getActivity(), ApiConstants.GET, "https://www.social.example/api/v1/Earnings/userTipHistory", null, null,
                new ApiCallback() {
                    @Override
                    public void onError2(String errorMsg, int requestCode) {

                        if (loadList) {
                            fetchArticles(showProgress);
                        } else {
                            fetchArticleDetail();
                        }
                    }

                    @Override
                    public void onResponse(String response, int requestCode) {
                        try {
                            // Cleared first so ids from an earlier load are not kept; if parsing
                            // throws, the list keeps only the ids added before the throw.
                            tipperNames.clear();

                            ApiResponse responseData = new Gson().fromJson(response, ApiResponse.class);

                            // Ids are collected only when the code equals "success", ignoring
                            // case, and the data list is not empty.
                            if (responseData.getValue().getCode().equalsIgnoreCase("success") && responseData.getValue().getData().size() > 0) {

                                for (int i = 0; i < responseData.getValue().getData().size(); i++) {
                                    tipperNames.add(responseData.getValue().getData().get(i).getArticleId());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // articles are loaded whether or not any tips were found
                        if (loadList) {
                            fetchArticles(showProgress);
                        } else {
                            fetchArticleDetail();
                        }
                    }
                }, RequestCodes.TIP_HISTORY, showProgress, null);
    }

    private void handleItemClick(int position, int action) {
        // Recorded for every action, so a later detail refresh targets the row that was tapped.
        selectedIndex = position;
        if (action == ApiConstants.VIEW_PROFILE) {
            Intent profileIntent = new Intent(getActivity(), UserProfileActivity.class);
            profileIntent.putExtra("user_name", articles.get(position).user.username);
            startActivity(profileIntent);
        } else if (action == ApiConstants.VIEW_ARTICLE) {
            openArticle(position);
        }
    }

    private void openArticle(int position) {
        Intent articleIntent = new Intent(getActivity(), ArticleDetailActivity.class);
        // The extra has the same username/publicUrl form that fetchArticleDetail puts in its path.
        articleIntent.putExtra("article_object", articles.get(position).user.username + "/" + articles.get(position).article.publicUrl);
        // Code 105 is matched in onActivityResult to trigger the detail refresh.
        startActivityForResult(articleIntent, 105);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // A reply that arrives after the fragment has left its activity is ignored.
        if (getActivity() != null) {

            // The pull-to-refresh spinner is stopped for a reply with any request code.
            if (binding.swipeContainer.isRefreshing()) {
                binding.swipeContainer.setRefreshing(false);
            }

            try {
                JSONObject responseValues = new JSONObject(response).getJSONObject("value");
                if (responseValues.getString("code").equalsIgnoreCase("success")) {

                    if (requestCode == RequestCodes.RECENT_ARTICLES) {

                        binding.llProgressBar.setVisibility(View.GONE);

                        List<ArticleResponse> tempList = new Gson().fromJson(responseValues.getJSONArray("data").toString(), new TypeToken<List<ArticleResponse>>() {
                        }.getType());

                        // Cursor 0 means a first page, so the old rows are dropped and the adapter
                        // is rebuilt; otherwise the page is added after the existing rows.
                        if (lastArticleDate == 0) {
                            articles.clear();
                            articles.addAll(tempList);
                            setupAdapter();
                        } else {
                            articles.addAll(tempList);
                        }

                        // The empty message depends on the whole list after the merge, not on the
                        // size of this page.
                        if (articles.size() == 0)
                            binding.tvNoDataFound.setVisibility(View.VISIBLE);
                        else
                            binding.tvNoDataFound.setVisibility(View.GONE);

                    } else if (requestCode == RequestCodes.ARTICLE_DETAIL) {

                        // The detail is parsed only when "data" is a JSON object; any other value
                        // leaves the row unchanged.
                        if (responseValues.get("data") instanceof JSONObject) {

                            ArticleResponse response1 = new Gson().fromJson(responseValues.getJSONObject("data")
                                    .toString(), ArticleResponse.class);
                            // The row is replaced only when the parsed id is non-empty and is not
                            // the text "null".
                            if (!TextUtils.isEmpty(response1.article.id) && !response1.article.id.equalsIgnoreCase("null")) {
                                articles.set(selectedIndex, response1);
                                if (adapter != null) {
                                    adapter.notifyItemChanged(selectedIndex);
                                }
                            }
                        }

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError2(String errorMsg, int requestCode) {
        // On failure only the spinners are reset; the list and the cursor stay as they were.
        if (getActivity() != null) {
            if (binding.swipeContainer.isRefreshing()) {
                binding.swipeContainer.setRefreshing(false);
            }
            if (requestCode == RequestCodes.RECENT_ARTICLES) {
                binding.llProgressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result from the detail screen refreshes. showProgress true with loadList
        // false ends in fetchArticleDetail rather than a list reload.
        if (requestCode == 105 && resultCode == Activity.RESULT_OK) {
            fetchTipHistory(true, false);
        }

    }

}
