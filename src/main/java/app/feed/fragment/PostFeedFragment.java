/*
 * Shows one user's posts in a list and relays row actions either to the feed API or to other
 * screens. onCreateView inflates the binding and, when arguments exist, loads the first page; each
 * network result returns through onResponse or onError2, keyed by a request code. A USER_POSTS
 * response replaces posts and rebuilds the adapter and scroll listener, LOAD_MORE appends a page,
 * and like, comment, delete and single-post responses patch one row in place. Row indexes are kept
 * in fields between a request and its response, and results from opened screens trigger either a
 * single-post refresh or a full reload.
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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.article.model.Article;
import app.binding.AllAccountsFragmentBinding;
import constants.ApiConstants;
import app.dialog.DetailsDialog;
import app.feed.FeedAdapter;
import listener.ConfirmListener;
import listeners.ItemClickListener;
import app.model2.CommentResponse;
import app.network.ApiCallback;
import app.network.ApiRequest;
import app.network.RequestCodes;
import utils.EndlessScrollListener;

import com.dalvetro.R;
import com.dalvetro.application.MyApplication;
import com.dalvetro.dashBoard.Articles.activity.ArticleDetailActivity;
import com.dalvetro.dashBoard.Home.activity.PostDetailActivity;
import com.dalvetro.dashBoard.Home.activity.PromotePostActivity;
import com.dalvetro.dashBoard.Home.activity.SharePostActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PostFeedFragment extends Fragment implements ApiCallback {
    /**
     * Set in onCreateView; onError2 returns early while it is null, onResponse does not check it.
     */
    AllAccountsFragmentBinding binding;
    /**
     * Read from the "user_name" argument and used in the path of the list and paging requests.
     */
    private String userName;
    /**
     * List the adapter is built on; the USER_POSTS response assigns a new list here, which is why
     * setupAdapter must run again after it.
     */
    private List<Article> posts;
    /**
     * Stays null until the first USER_POSTS response, so every notify call checks it.
     */
    private FeedAdapter adapter;

    /**
     * Index into posts that the comment, delete and single-post responses act on. It is set when
     * the request is made and read when the response arrives, so a click made in between changes
     * which row gets updated. The like response acts on likePosition, the row that was liked.
     */
    private int selectedPosition = 0;
    /**
     * True when the pending like targets the post itself and false for a comment like; the LIKE
     * response uses it to choose which counts to write.
     */
    private boolean likingPost;
    /**
     * Row the LIKE response updates, set only by the two like click paths.
     */
    private int likePosition;
    private LinearLayoutManager layoutManager;
    /**
     * Replaced on each setupScrollListener call, which removes the previous one from the list
     * first.
     */
    private EndlessScrollListener scrollListener;

    /**
     * The DELETE_POST response removes the row at selectedPosition, not a row looked up by this
     * id.
     */
    private void deletePost(String postId) {
        new ApiRequest(getActivity(), ApiConstants.METHOD_DELETE, "https://www.social.example/api/v1/Posts/" + postId, null, null, this, RequestCodes.DELETE_POST, true, null);
    }

    /**
     * Asks for 5 posts of the user with createdDate as the postCreatedDate query value; the
     * progress bar shown here is hidden again by onResponse or onError2.
     */
    private void loadMorePosts(String createdDate) {
        binding.llProgressBar.setVisibility(View.VISIBLE);
        new ApiRequest(getActivity(), ApiConstants.METHOD_GET, "https://www.social.example/api/v1/Posts/" + userName + "?count=" + 5 + "&postCreatedDate=" + createdDate, null, null, this, RequestCodes.LOAD_MORE, false, null);
    }
    /**
     * Runs after the detail or promote screen returns RESULT_OK; the GET_POST response replaces
     * the row at selectedPosition with the fetched article.
     */
    private void fetchPost() {
        new ApiRequest(getActivity(), ApiConstants.METHOD_GET, "https://www.social.example/api/v1/Posts/post/" + posts.get(selectedPosition).id, null, null, this, RequestCodes.GET_POST, true, null);
    }
    /**
     * Without arguments nothing happens and userName and posts stay null; with them it starts an
     * empty list, makes pull-to-refresh reload the list and loads the first page with showProgress
     * false.
     */
    private void setupContent() {
        Bundle args = getArguments();
        if (args != null) {
            userName = args.getString("user_name");
            posts = new ArrayList<>();
            binding.swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadPosts(false);
                }
            });
            loadPosts(false);
        }
    }

    /**
     * Passes only the id under "post_object"; request code 104 makes a RESULT_OK return refetch
     * the post at selectedPosition.
     */
    private void openPostDetail(String postId) {
        Intent mIntent = new Intent(getActivity(), PostDetailActivity.class);
        mIntent.putExtra("post_object", postId);
        startActivityForResult(mIntent, 104);
    }

    /**
     * Sends the whole post serialized by Gson rather than an id; request code 109 triggers a full
     * reload on RESULT_OK.
     */
    private void openShareScreen(int position) {
        Intent mIntent = new Intent(getActivity(), SharePostActivity.class);
        mIntent.putExtra("post_object", new Gson().toJson(posts.get(position)));
        startActivityForResult(mIntent, 109);
    }

    /**
     * Creates a new layout manager and adapter over the current posts and routes row clicks by
     * type; it ends by recreating the scroll listener, which is constructed with the new layout
     * manager.
     */
    private void setupAdapter() {
        layoutManager = new LinearLayoutManager(getActivity());
        binding.layoutRecycler.recyclerView.setLayoutManager(layoutManager);
        adapter = new FeedAdapter(getActivity(), this, posts, new ItemClickListener() {

            @Override
            public void onItemClick(int position, int type) {
                System.out.println("CLICKED:::" + position + ":::TYPE::" + type);
                // Recorded before dispatch so the delete confirmation and any comment, single-post
                // or delete response later read this row.
                selectedPosition = position;
                if (type == ApiConstants.COMMENT) {
                    // no action here
                } else if (type == ApiConstants.OPEN_POST) {
                    openPostDetail(posts.get(position).id);
                } else if (type == ApiConstants.LIKE) {
                    likePosition = position;
                    sendLikeRequest(posts.get(position).id, "PostLike");
                } else if (type == ApiConstants.SHARE) {
                    openShareScreen(selectedPosition);
                } else if (type == ApiConstants.DELETE) {
                    // The confirm callback reads selectedPosition when the user confirms, not the
                    // position captured here.
                    new DetailsDialog(getActivity(), getString(R.string.delete_post), getString(R.string.delete_post_text), getString(R.string.yes), getString(R.string.no), new ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            deletePost(posts.get(selectedPosition).id);
                        }
                    }).show();
                } else if (type == ApiConstants.LIKE_COMMENT) {
                    likePosition = position;
                    // A comment like targets the post's latest comment, and the response writes
                    // its counts back through likePosition.
                    sendLikeRequest(posts.get(position).lastComment.comment.id, "PostCommentLiked");
                } else if (type == ApiConstants.REMOVE_LIKE) {
                    // no action here
                } else if (type == ApiConstants.SHARED_ARTICLE) {
                    // Links of type 3 go to MyApplication.openUrl; any other link is treated as an
                    // article path.
                    if (posts.get(position).post.type == 3) {
                        MyApplication.openUrl(getActivity(), posts.get(position).post.link.url);
                    } else {
                        String url = posts.get(position).post.link.url;
                        // Example: "/article/a/b" becomes "a/b", splits into 2 parts and opens the
                        // article screen; "/article/a" becomes "a", a single part, and shows the
                        // toast.
                        if (url.startsWith("/article/")) {
                            url = url.replace("/article/", "");
                        }
                        if (url.split("/").length > 1) {
                            Intent mIntent = new Intent(getActivity(), ArticleDetailActivity.class);
                            mIntent.putExtra("article_object", url);
                            startActivityForResult(mIntent, 105);
                        } else {
                            MyApplication.showToast(getActivity(), "Article url is not valid.");
                        }
                    }
                } else if (type == ApiConstants.PROMOTE) {
                    // Shares request code 104 with the detail screen, so a RESULT_OK return
                    // refetches this row.
                    Intent mIntent = new Intent(getActivity(), PromotePostActivity.class);
                    mIntent.putExtra("post_object", posts.get(position).id);
                    startActivityForResult(mIntent, 104);
                } else if (type == ApiConstants.SHARED_POST) {
                    // Opens the shared post's own id, while a 104 result still refetches the
                    // sharing row at selectedPosition.
                    openPostDetail(posts.get(position).post.sharedPost.id);
                }
            }
        });
        binding.layoutRecycler.recyclerView.setAdapter(adapter);
        setupScrollListener();

    }

    /**
     * Removing the old listener before adding the new one keeps a single listener issuing
     * load-more requests.
     */
    private void setupScrollListener() {
        if (scrollListener != null) binding.layoutRecycler.recyclerView.removeOnScrollListener(scrollListener);
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // The cursor is the last post's createdDateTime, so posts must be non-empty here,
                // since get(size - 1) on an empty list throws.
                loadMorePosts("" + posts.get(posts.size() - 1).post.createdDateTime);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

        };
        binding.layoutRecycler.recyclerView.addOnScrollListener(scrollListener);
    }


    /**
     * likingPost is set before sending so the LIKE response knows whether to update the post or
     * its latest comment; id and type travel in the URL and the params map stays empty.
     */
    private void sendLikeRequest(String itemId, String likeType) {
        likingPost = likeType.equals("PostLike");
        HashMap<String, String> params = new HashMap<>();
        String url = "https://www.social.example/api/v1/like/" + itemId + "?type=" + likeType;
        new ApiRequest(getActivity(), ApiConstants.METHOD_POST, url, params, null, this, RequestCodes.LIKE, true, null);
    }

    /**
     * Records the row for the ADD_COMMENT response, then posts the item id, the content and a
     * fixed "PostComment" type.
     */
    public void addComment(String content, int position) {
        selectedPosition = position;
        HashMap<String, String> params = new HashMap<>();
        params.put("itemId", posts.get(position).id);
        params.put("content", content);
        params.put("type", "PostComment");
        new ApiRequest(getActivity(), ApiConstants.METHOD_POST, "https://www.social.example/api/v1/Comments", params, null, this, RequestCodes.ADD_COMMENT, true, null);
    }

    /**
     * The USER_POSTS response replaces the whole list and rebuilds the adapter and the scroll
     * listener.
     */
    public void loadPosts(Boolean showProgress) {
        new ApiRequest(getActivity(), ApiConstants.METHOD_GET, "https://www.social.example/api/v1/Posts/" + userName, null, null, this, RequestCodes.USER_POSTS, showProgress, null);
    }

    /**
     * Returns at once when the fragment is detached or the binding is null; otherwise it clears
     * the refresh spinner and the progress bar, whatever the request code.
     */
    @Override
    public void onError2(String result, int requestCode) {
        if (getActivity() == null || binding == null) return;
        if (binding.swipeContainer.isRefreshing()) {
            binding.swipeContainer.setRefreshing(false);
        }
        binding.llProgressBar.setVisibility(View.GONE);
        if (requestCode == RequestCodes.LOAD_MORE && scrollListener != null) {
            // A fresh listener lets the next scroll ask for the same page again.
            setupScrollListener();
        }
    }


    /**
     * Code 104 comes from the detail and promote screens and refreshes one row; 109 comes from the
     * share screen and reloads the list with progress shown; other codes and non-OK results are
     * ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 104:
                if (resultCode == Activity.RESULT_OK) {
                    fetchPost();
                }
                break;
            case 109:
                if (resultCode == Activity.RESULT_OK) {
                    loadPosts(true);
                }
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding must exist before setupContent, which wires the swipe container and starts
        // the first load.
        binding = AllAccountsFragmentBinding.inflate(getLayoutInflater(), container, false);
        setupContent();
        return binding.getRoot();
    }


    /**
     * Clears both progress indicators for every response, then acts only when the envelope's code
     * equals "success", ignoring case; any other code leaves the list untouched.
     */
    @Override
    public void onResponse(String response, int requestCode) {
        if (getActivity() == null) return;
        if (binding.swipeContainer.isRefreshing()) {
            binding.swipeContainer.setRefreshing(false);
        }
        binding.llProgressBar.setVisibility(View.GONE);
        try {
            // Expected shape: a top-level "value" object holding "code" and "data".
            JSONObject mJsonObject = new JSONObject(response).getJSONObject("value");
            if (mJsonObject.getString("code").equalsIgnoreCase("success")) {
                if (requestCode == RequestCodes.USER_POSTS) {
                    // The list reference changes here, so setupAdapter builds a new adapter on it
                    // instead of notifying the old one.
                    posts = new Gson().fromJson(mJsonObject.getJSONArray("data").toString(), new com.google.gson.reflect.TypeToken<List<Article>>() {
                    }.getType());
                    setupAdapter();

                    // The empty-state message shows only when the first page has no posts;
                    // LOAD_MORE never changes it.
                    if (posts.size() > 0) {
                        binding.tvNoDataFound.setVisibility(View.GONE);
                    } else {
                        binding.tvNoDataFound.setVisibility(View.VISIBLE);
                    }
                } else if (requestCode == RequestCodes.LOAD_MORE) {
                    List<Article> posts1 = new Gson().fromJson(mJsonObject.getJSONArray("data").toString(), new com.google.gson.reflect.TypeToken<List<Article>>() {
                    }.getType());

                    // Adds the page to the current list and redraws every row.
                    posts.addAll(posts1);
                    if (adapter != null) adapter.notifyDataSetChanged();
                } else if (requestCode == RequestCodes.LIKE) {
                    JSONObject mObjPuk = mJsonObject.getJSONObject("data");

                    Article mObjData = posts.get(likePosition);
                    // Only the like count and the author-like flag are copied from the response,
                    // into the post or, for a comment like, into its latest comment.
                    if (likingPost) {
                        // The post like count is kept as the response's string, while the comment
                        // count is read as an int.
                        mObjData.post.likeCount = mObjPuk.getString("numberOfLikes");
                        mObjData.post.likedByAuthor = mObjPuk.getBoolean("likeByAuthor");
                    } else {
                        mObjData.lastComment.comment.numberOfLikes = mObjPuk.getInt("numberOfLikes");
                        mObjData.lastComment.comment.likedByAuthor = mObjPuk.getBoolean("likeByAuthor");
                    }
                    posts.set(likePosition, mObjData);
                    if (adapter != null) adapter.notifyItemChanged(likePosition);
                } else if (requestCode == RequestCodes.ADD_COMMENT) {
                    JSONObject mObjPuk = mJsonObject.getJSONObject("data");
                    CommentResponse response1 = new Gson().fromJson(mObjPuk.toString(), CommentResponse.class);
                    // Makes the new comment the row's latest comment and raises the string count:
                    // "4" becomes "5", and a null or empty count becomes "1".
                    if (response1 != null) {
                        Article mObjData = posts.get(selectedPosition);
                        mObjData.lastComment = response1;

                        if (!TextUtils.isEmpty(mObjData.post.commentCount)) {
                            mObjData.post.commentCount = "" + (Integer.parseInt(mObjData.post.commentCount) + 1);
                        } else {
                            mObjData.post.commentCount = "1";
                        }
                        posts.set(selectedPosition, mObjData);
                    }
                    if (adapter != null) adapter.notifyItemChanged(selectedPosition);
                } else if (requestCode == RequestCodes.DELETE_POST) {
                    // Removes the row recorded when delete was clicked and animates its removal.
                    posts.remove(selectedPosition);
                    if (adapter != null) adapter.notifyItemRemoved(selectedPosition);
                } else if (requestCode == RequestCodes.GET_POST) {
                    JSONObject mObjPuk = mJsonObject.getJSONObject("data");
                    // The whole row is replaced, so every field the server returns is refreshed.
                    Article article = new Gson().fromJson(mObjPuk.toString(), Article.class);
                    posts.set(selectedPosition, article);
                    if (adapter != null) adapter.notifyItemChanged(selectedPosition);
                }
            }
        } catch (JSONException e) {
            // Only JSONException is caught; it is printed and the response is otherwise ignored.
            e.printStackTrace();
        }

    }

}
