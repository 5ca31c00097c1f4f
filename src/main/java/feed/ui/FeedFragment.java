/*
 * Shows the main post feed in a swipe-to-refresh list and keeps a local list of posts in step with
 * server replies. Every request here passes this fragment as its callback, so all replies arrive
 * in onResponse, which branches on the request code. FEED replaces the list and rebuilds the
 * adapter, FEED_NEXT_PAGE appends to it, and LIKE, ADD_COMMENT, DELETE_POST and POST_DETAIL each
 * patch one row. Row taps come through the adapter's click listener, which records
 * selectedPosition and likePosition before sending, so those fields decide which row a later reply
 * changes. Screens opened for result with codes 104 and 109 lead to a single-post refetch or a
 * full reload when they return.
 */
package feed.ui;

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
import app.model2.CommentResponse;
import app.dialog.DetailsDialog;
import app.feed.FeedAdapter;
import listener.ConfirmListener;
import utils.EndlessScrollListener;
import listeners.ItemClickListener;
import app.network.ApiCallback;
import constants.ApiConstants;
import app.network.ApiRequest;
import app.network.RequestCodes;

import com.dalvetro.R;
import com.dalvetro.application.MyApplication;
import com.dalvetro.dashBoard.Articles.activity.ArticleDetailActivity;
import com.dalvetro.dashBoard.Events.activity.EventDetailActivity;
import com.dalvetro.dashBoard.Home.activity.PostDetailActivity;
import com.dalvetro.dashBoard.Home.activity.PromotePostActivity;
import com.dalvetro.dashBoard.Home.activity.SharePostActivity;
import com.dalvetro.dashBoard.activity.HomeActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.reflect.TypeToken;

public class FeedFragment extends Fragment implements ApiCallback {
    private AllAccountsFragmentBinding binding;

    /**
     * Null until the first FEED reply builds it; the null checks in onResponse cover replies that
     * arrive before then.
     */
    private FeedAdapter adapter;
    /**
     * Replaced outright on each FEED reply, after which a new adapter is built around it;
     * next-page replies append to it in place, and rows are addressed by index everywhere else.
     */
    private List<Article> posts;
    /**
     * Index of the most recently tapped or commented row; refetchPost and the delete confirmation
     * read it too.
     */
    private int selectedPosition = 0;
    /**
     * True when the pending like targets the post itself, false when it targets the row's last
     * comment; read when the LIKE reply arrives to choose which fields to update.
     */
    private boolean likingPost;
    private int likePosition;
    private boolean canComment = true;
    private LinearLayoutManager layoutManager;
    private EndlessScrollListener scrollListener;
    /**
     * -1 means no scroll is waiting; a share result with a position below 10 stores it here so the
     * next FEED reply scrolls to it once the list is rebuilt.
     */
    private int pendingScrollPosition = -1;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = AllAccountsFragmentBinding.inflate(getLayoutInflater(), container, false);
        // setupFeed touches binding, so it must run after inflation.
        setupFeed();

        return binding.getRoot();
    }

    private void sendLikeRequest(String postId, String type) {
        HashMap<String, String> params = new HashMap<>();
        // type goes in the query string ("PostLike" or "PostCommentLiked" from the click handler)
        // with an empty body map; the reply returns under RequestCodes.LIKE.
        String query = "?type=" + type;
        new ApiRequest(getActivity(), ApiConstants.POST, "https://www.social-feed.example/api/v1/like/" + postId + query, params, null, this, RequestCodes.LIKE, true, null);
    }

    private void sendDeleteRequest(String postId) {
        // The DELETE_POST reply removes the row at selectedPosition, not a row looked up by
        // postId.
        new ApiRequest(getActivity(), ApiConstants.DELETE, "https://www.social-feed.example/api/v1/Posts/" + postId, null, null, this, RequestCodes.DELETE_POST, true, null);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // Both loading indicators are cleared first, so they stop even when the reply fails to
        // parse or reports a code other than success.
        if (binding.swipeContainer.isRefreshing())
            binding.swipeContainer.setRefreshing(false);
        binding.llProgressBar.setVisibility(View.GONE);

        try {
            // Replies must be an object whose "value" holds a "code" string and a "data" payload;
            // a missing key throws JSONException and any code other than "success"
            // (case-insensitive) changes nothing else.
            JSONObject jsonObject = new JSONObject(response).getJSONObject("value");
            if (jsonObject.getString("code").equalsIgnoreCase("success")) {
                if (requestCode == RequestCodes.FEED) {
                    System.out.println("Setting Data::::::::::::::" + response);
                    Gson gson = new Gson();
                    // Replaces the list reference, so setupRecyclerView must follow to bind a new
                    // adapter to the new list.
                    posts = gson.fromJson(jsonObject.getJSONArray("data").toString(), new TypeToken<List<Article>>() {}.getType());
                    setupRecyclerView();
                    
                    if (posts.size() > 0) {
                        binding.tvNoDataFound.setVisibility(View.GONE);
                    } else {
                        binding.tvNoDataFound.setVisibility(View.VISIBLE);
                    }
                    // Scrolling waits until after the rebuild so the position exists in the new
                    // list; resetting to -1 stops later refreshes from scrolling again.
                    if (pendingScrollPosition != -1) {
                        binding.layoutRecycler.recyclerView.smoothScrollToPosition(pendingScrollPosition);
                        pendingScrollPosition = -1;
                    }
                } else if (requestCode == RequestCodes.FEED_NEXT_PAGE) {
                    Gson gson = new Gson();
                    List<Article> items = gson.fromJson(jsonObject.getJSONArray("data").toString(), new TypeToken<List<Article>>() {}.getType());
                    // notifyDataSetChanged redraws every row rather than only the appended range.
                    posts.addAll(items);
                    if (adapter != null) adapter.notifyDataSetChanged();
                } else if (requestCode == RequestCodes.LIKE) {
                    // data carries numberOfLikes and likeByAuthor for whichever item was liked.
                    JSONObject post1 = jsonObject.getJSONObject("data");
                    if (likingPost) {
                        // ADD_COMMENT, DELETE_POST and POST_DETAIL write to whatever row
                        // selectedPosition holds when the response arrives; LIKE writes to the
                        // row that was liked when the request was sent.
                        Article post = posts.get(likePosition);
                        // The post's like count is kept as a string while the comment's count in
                        // the else branch is an int, hence getString here and getInt there.
                        post.post.likeCount = post1.getString("numberOfLikes");
                        post.post.likedByAuthor = post1.getBoolean("likeByAuthor");
                        posts.set(likePosition, post);
                    } else {
                        Article post = posts.get(likePosition);
                        post.lastComment.comment.likedByAuthor = post1.getBoolean("likeByAuthor");
                        post.lastComment.comment.numberOfLikes = post1.getInt("numberOfLikes");
                        posts.set(likePosition, post);
                    }
                    if (adapter != null) adapter.notifyItemChanged(likePosition);
                } else if (requestCode == RequestCodes.ADD_COMMENT) {
                    JSONObject jsonData = jsonObject.getJSONObject("data");
                    Gson gson = new Gson();
                    CommentResponse response1 = gson.fromJson(jsonData.toString(), CommentResponse.class);
                    if (response1 != null) {
                        Article post = posts.get(selectedPosition);
                        post.lastComment = response1;
                        // commentCount is a numeric string: an empty or null count becomes "1",
                        // otherwise it is incremented, e.g. "4" becomes "5".
                        if (!TextUtils.isEmpty(post.post.commentCount)) {
                            String num = "" + (Integer.parseInt(post.post.commentCount) + 1);
                            post.post.commentCount = num;
                        } else {
                            post.post.commentCount = "1";
                        }
                        posts.set(selectedPosition, post);
                    }
                    if (adapter != null) adapter.notifyItemChanged(selectedPosition);
                } else if (requestCode == RequestCodes.DELETE_POST) {
                    // Removes by index, so the deleted post must still sit at selectedPosition
                    // when the reply arrives.
                    posts.remove(selectedPosition);
                    if (adapter != null) adapter.notifyItemRemoved(selectedPosition);
                } else if (requestCode == RequestCodes.POST_DETAIL) {
                    Gson gson = new Gson();
                    // The whole row is replaced with the freshly fetched article, dropping any
                    // local changes made to it.
                    Article post = gson.fromJson(jsonObject.getJSONObject("data").toString(), Article.class);
                    posts.set(selectedPosition, post);
                    if (adapter != null) adapter.notifyItemChanged(selectedPosition);
                }
            }
        } catch (JSONException e) {
            // Parse errors are only logged; the list stays as it was.
            e.printStackTrace();
        }
    }

    @Override
    public void onError2(String error, int requestCode) {
        // Errors only stop the indicators; the list and pendingScrollPosition are left unchanged,
        // so a waiting scroll still applies on the next successful FEED reply.
        if (binding.swipeContainer.isRefreshing())
            binding.swipeContainer.setRefreshing(false);
        binding.llProgressBar.setVisibility(View.GONE);
    }

    private void fetchFeedPage(String page) {
        // Cursor paging: the last loaded post's createdDateTime is the cursor and count=5 asks for
        // five more posts; the reply appends under FEED_NEXT_PAGE.
        new ApiRequest(getActivity(), ApiConstants.GET, "https://www.social-feed.example/api/v1/Posts/feed/main?count=5&postCreatedDate=" + page, null, null, this, RequestCodes.FEED_NEXT_PAGE, false, null);
    }

    private void refetchPost() {
        // Fetches the row at selectedPosition by its id; the POST_DETAIL reply writes back to that
        // same index.
        new ApiRequest(getActivity(), ApiConstants.GET, "https://www.social-feed.example/api/v1/Posts/post/" + posts.get(selectedPosition).id, null, null, this, RequestCodes.POST_DETAIL, true, null);
    }

    private void setupFeed() {
        ((HomeActivity) requireActivity()).setLoadingVisible(false);
        // posts is non-null from here on, so onResponse and the scroll listener can index it
        // before any FEED reply.
        posts = new ArrayList<>();
        binding.swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh passes false for showLoading; the swipe spinner is cleared in
                // onResponse or onError2.
                loadFeed(false);
            }
        });
        loadFeed(true);
    }

    public void loadFeed(Boolean showLoading) {
        // When offline, the swipe spinner stops at once; the request is still sent either way.
        if (!MyApplication.isNetworkConnected(getActivity()) && binding.swipeContainer.isRefreshing())
            binding.swipeContainer.setRefreshing(false);
        // No cursor, so this asks for the first page; the FEED reply rebuilds the whole list.
        new ApiRequest(getActivity(), ApiConstants.GET, "https://www.social-feed.example/api/v1/Posts/feed/main", null, null, this, RequestCodes.FEED, showLoading, null);
    }

    private void openPostDetail(String postId) {
        Intent intent = new Intent(getActivity(), PostDetailActivity.class);
        intent.putExtra("post_object", postId);
        // Code 104 comes back through onActivityResult, where RESULT_OK refetches the row at
        // selectedPosition.
        startActivityForResult(intent, 104);
    }

    private void openSharePost(int position) {
        Intent intent = new Intent(getActivity(), SharePostActivity.class);
        // The whole article goes as JSON along with its index; code 109 may return SCROLL_POSITION
        // so the list can be scrolled back there.
        intent.putExtra("post_object", new Gson().toJson(posts.get(position)));
        intent.putExtra("SCROLL_POSITION", position);
        startActivityForResult(intent, 109);
    }

    private void setupRecyclerView() {
        System.out.println("Setting Data:::::::::::::::::::::::::::::::::::");
        // Runs on every FEED reply, so the layout manager, adapter and scroll listener are all
        // recreated each time.
        layoutManager = new LinearLayoutManager(getActivity());
        binding.layoutRecycler.recyclerView.setLayoutManager(layoutManager);
        adapter = new FeedAdapter(getActivity(), this, posts, new ItemClickListener() {
            @Override
            public void onItemClick(int position, int type) {
                // Recorded for every action type before branching, so later replies and the delete
                // confirmation act on this row.
                selectedPosition = position;
                if (type == ApiConstants.ACTION_OPEN_PROFILE)
                    ((HomeActivity) getActivity()).openUserProfile(posts.get(position).author.username);
                else if (type == ApiConstants.ACTION_OPEN_POST) openPostDetail(posts.get(position).id);
                else if (type == ApiConstants.ACTION_LIKE) {
                    likingPost = true; //liking post
                    likePosition = position;
                    sendLikeRequest(posts.get(position).id, "PostLike");
                } else if (type == ApiConstants.ACTION_SHARE) openSharePost(selectedPosition);
                else if (type == ApiConstants.ACTION_DELETE) {
                    DetailsDialog dialog = new DetailsDialog(getActivity(), getString(R.string.delete_post), getString(R.string.delete_post_text), getString(R.string.yes), getString(R.string.no), new ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // Reads selectedPosition when the user confirms, not when the dialog
                            // was opened.
                            sendDeleteRequest(posts.get(selectedPosition).id);
                        }
                    });
                    dialog.show();
                } else if (type == ApiConstants.ACTION_COMMENT_LIKE) {
                    likingPost = false; //liking comment
                    likePosition = position;
                    sendLikeRequest(posts.get(position).lastComment.comment.id, "PostCommentLiked");
                } else if (type == ApiConstants.ACTION_OPEN_COMMENT_PROFILE)
                    ((HomeActivity) getActivity()).openUserProfile(posts.get(position).post.sharedPost.author.username);
                else if (type == ApiConstants.ACTION_OPEN_LINK) {
                    // Type 3 links open as an external URL; other types carry an app path routed
                    // by its prefix.
                    if (posts.get(position).post.type == 3)
                        MyApplication.openUrl(getActivity(), posts.get(position).post.link.url);
                    else {
                        String url = posts.get(position).post.link.url;
                        if (url.startsWith("/article/")) {
                            String articleObject = url.replace("/article/", "");
                            // After the prefix is stripped the rest needs at least two
                            // slash-separated parts: "12/title" opens the article, "12" shows the
                            // toast.
                            if (articleObject.split("/").length > 1) {
                                Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
                                intent.putExtra("article_object", articleObject);
                                startActivityForResult(intent, 105);
                            } else {
                                MyApplication.showToast(getActivity(), "Article url is not valid.");
                            }
                        } else if (url.startsWith("/event/")) {
                            // Event paths skip the part-count check; a path with neither prefix
                            // does nothing.
                            String postObject = url.replace("/event/", "");
                            Intent intent = new Intent(getActivity(), EventDetailActivity.class);
                            intent.putExtra("event_object", postObject);
                            startActivityForResult(intent, 103);
                        }
                    }
                } else if (type == ApiConstants.ACTION_PROMOTE) {
                    // Reuses code 104, so a successful return also refetches the row at
                    // selectedPosition.
                    Intent promote = new Intent(getActivity(), PromotePostActivity.class);
                    promote.putExtra("post_object", posts.get(position).id);
                    startActivityForResult(promote, 104);
                } else if (type == ApiConstants.ACTION_OPEN_COMMENT_POST)
                    openPostDetail(posts.get(position).post.sharedPost.id);
            }
        });
        binding.layoutRecycler.recyclerView.setAdapter(adapter);
        // Reattached for each new adapter so the endless listener follows the new layout manager.
        attachScrollListener();
    }

    private void attachScrollListener() {
        // keep a single load-more listener on the list
        if (scrollListener != null) {
            binding.layoutRecycler.recyclerView.removeOnScrollListener(scrollListener);
        }
        this.scrollListener = new EndlessScrollListener(layoutManager) {

            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                try {
                    // On an empty list get(-1) throws, and the catch below swallows it, so no page
                    // is requested.
                    fetchFeedPage("" + posts.get(posts.size() - 1).post.createdDateTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // With more than one post, tells HomeActivity whether the last row is visible:
                // false when it is, true otherwise.
                if (posts.size() > 1) {
                    if (layoutManager.findLastVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                        ((HomeActivity) getActivity()).refreshHomeFragment(false);
                    } else {
                        ((HomeActivity) getActivity()).refreshHomeFragment(true);
                    }
                }
                // The parent call keeps EndlessScrollListener's own load-more detection running.
                super.onScrolled(recyclerView, dx, dy);
            }
        };
        binding.layoutRecycler.recyclerView.addOnScrollListener(scrollListener);
    }

    public void postComment(String commentText, int position) {
        if (canComment) {
            // Set before sending so the ADD_COMMENT reply updates this row.
            selectedPosition = position;
            HashMap<String, String> params = new HashMap<>();
            params.put("itemId", posts.get(position).id);
            params.put("content", commentText);
            params.put("type", "PostComment");
            new ApiRequest(getActivity(), ApiConstants.POST, "https://www.social-feed.example/api/v1/Comments", params, null, this, RequestCodes.ADD_COMMENT, true, null);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 104 comes from post detail and promote; 109 from share here and from the write-post
        // screen started by HomeFragment, which forwards results to this page.
        if (requestCode == 104 && resultCode == Activity.RESULT_OK) refetchPost();
        else if (requestCode == 109 && resultCode == Activity.RESULT_OK) {
            if (data.hasExtra("SCROLL_POSITION")) {
                int position = data.getIntExtra("SCROLL_POSITION", 0);
                pendingScrollPosition = position;
                // Below 10 the feed reloads and the stored position is scrolled to when the FEED
                // reply lands (e.g. 3 waits in pendingScrollPosition); 10 or more scrolls the
                // current list right away and clears it.
                if (position < 10)
                    loadFeed(true);
                else {
                    binding.layoutRecycler.recyclerView.smoothScrollToPosition(position);
                    pendingScrollPosition = -1;
                }
            } else
                loadFeed(true);
        }
    }
}
