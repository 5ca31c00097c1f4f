/*
 * Turns each Article in a caller-supplied list into a feed row and routes the row's taps back out.
 * getItemViewType sends post.type 2 to SharedPostHolder, types 3 and 6 to ArticleSharePostHolder
 * and any other type to NormalPostHolder. onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder hands the position to that holder's bindPost, which sets views for both the
 * present and the absent case of most fields so a recycled row is redrawn for its new post. Images
 * load from the stored path when it starts with "http" and from the site host joined to the path
 * otherwise. Click handlers look the row up again by getAdapterPosition at tap time, while the
 * overflow menu, the clipboard copy and the image zoom screen are handled inside the adapter
 * itself.
 */
package app.feed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvetro.R;
import com.dalvetro.application.MyApplication;
import com.dalvetro.dashBoard.activity.ImageZoomActivity;
import com.dalvetro.dashBoard.activity.ReportUserActivity;
import com.dalvetro.utils.SocialMentionAutoComplete;
import com.dalvetro.utils.SocialMentionTextView;

import java.util.Date;
import java.util.List;

import app.article.model.Article;
import constants.ApiConstants;
import app.feed.fragment.PostFeedFragment;
import listeners.ItemClickListener;
import utils.PrefsHelper;
import utils.ToastUtils;
import feed.ui.FeedFragment;

/**
 * Binds a list of Article rows into one of three layouts chosen by post.type. Taps are reported to
 * the ItemClickListener with the row's adapter position. Typed comments go to FeedFragment's
 * postComment or PostFeedFragment's addComment.
 */
public class FeedAdapter extends RecyclerView.Adapter {

    /**
     * Used for strings, colors, image loading, preferences, the clipboard and for starting the
     * report and image zoom activities.
     */
    private Context context;
    /**
     * Only its runtime type matters: a FeedFragment receives typed comments through postComment, a
     * PostFeedFragment through addComment, and any other fragment receives none.
     */
    private Fragment fragment;
    /**
     * Receives every row action as a pair of adapter position and ApiConstants action code;
     * deleting, promoting, liking, sharing and opening profiles are all left to it.
     */
    private ItemClickListener listener;
    /**
     * The same List instance the caller passed in, read by index in binding, in the menu and in
     * click handlers, so it must stay in step with what the RecyclerView has been told about the
     * rows.
     */
    private List<Article> items;


    /**
     * Stores the references only; nothing is read from the list until the RecyclerView asks for a
     * count or a bind.
     */
    public FeedAdapter(Context context, Fragment fragment, List<Article> items, ItemClickListener listener) {
        this.context = context;
        this.fragment = fragment;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Builds the overflow menu for the row at pos, choosing its items by whether the signed-in
     * user wrote the post. The pos value is taken when the menu opens, and the report and link
     * actions read items at that index again when an entry is tapped.
     */
    private void showPostMenu(final int pos, View v) {

        // Holders pass getAdapterPosition straight in, which is NO_POSITION (-1) while a row is
        // being removed; items.get(-1) would throw, so the menu is not shown then.
        if (pos == RecyclerView.NO_POSITION) return;
        Article article = items.get(pos);

        PopupMenu popup = new PopupMenu(context, v);

        popup.getMenuInflater()
                .inflate(R.menu.menu_post, popup.getMenu());

        // Ownership is decided by comparing the author's username, ignoring case, with the
        // "user_name" preference; for example "Ana" and "ana" count as the same owner.
        if (article.author.username.equalsIgnoreCase(PrefsHelper.getString(context,"user_name"))) {
            popup.getMenu().findItem(R.id.menuDeletePost).setVisible(true);
            popup.getMenu().findItem(R.id.menuReportPost).setVisible(false);

            // An owner sees the promote entry only for a post that is not already promoted.
            if(article.post.promoted) {
                popup.getMenu().findItem(R.id.menuPromotePost).setVisible(false);
            }else{
                popup.getMenu().findItem(R.id.menuPromotePost).setVisible(true);
            }

        } else {
            // A non-owner can report but can neither delete nor promote; the direct link entry is
            // not touched here, so its visibility is whatever the menu resource gives it.
            popup.getMenu().findItem(R.id.menuDeletePost).setVisible(false);
            popup.getMenu().findItem(R.id.menuReportPost).setVisible(true);
            popup.getMenu().findItem(R.id.menuPromotePost).setVisible(false);

        }
        // The click listener is attached just after show, which is still before any entry can be
        // tapped.
        popup.show();

        popup.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {

                case R.id.menuReportPost:
                    // Reporting is started here with the post id as the "post_id" extra, instead
                    // of going through the listener.
                    context.startActivity(new Intent(context, ReportUserActivity.class).putExtra("post_id", items.get(pos).id));
                    break;
                case R.id.menuDeletePost:
                    // Deletion is left to the listener; the adapter does not remove the row
                    // itself.
                    listener.onItemClick(pos, ApiConstants.ACTION_DELETE);
                    break;
                case R.id.menuPromotePost:
                    listener.onItemClick(pos, ApiConstants.ACTION_PROMOTE);
                    break;
                // Copies the post link to the clipboard; the user stays where he is.
                case R.id.menuDirectLink:
                    copyPostLink("https://www.social.example/post/" + items.get(pos).id);
                    break;
            }

            // Returning false reports the item click as not consumed, after the chosen action has
            // already run.
            return false;
        });

    }


    /**
     * Puts strLink on the primary clip as plain text and confirms with a toast.
     */
    private void copyPostLink(String strLink) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The "label" string is the clip's description only; the link is the clip's text.
        ClipData clip = ClipData.newPlainText("label", strLink);
        clipboard.setPrimaryClip(clip);
        MyApplication.showToast(context, "Link Copied");
    }


    @Override
    public int getItemCount() {
        // One row per Article; an empty list shows no rows.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Maps post.type to a layout code: 2 gives 2 (shared post), 6 or 3 gives 3 (article share)
        // and any other value, for example 1 or 4, gives 1 (normal post).
        if (items.get(position).post.type == 2)
            return 2;
        else if (items.get(position).post.type == 6 || items.get(position).post.type == 3)
            return 3;
        else return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder's class, fixed when onCreateViewHolder chose it from the view type, decides
        // which bindPost runs.
        if (holder instanceof NormalPostHolder) {
            ((NormalPostHolder) holder).bind(((NormalPostHolder) holder), position);
        } else if (holder instanceof SharedPostHolder) {
            ((SharedPostHolder) holder).bind(((SharedPostHolder) holder), position);
        } else if (holder instanceof ArticleSharePostHolder) {
            ((ArticleSharePostHolder) holder).bind(((ArticleSharePostHolder) holder), position);
        }


    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type codes here must match those returned by getItemViewType; each layout is
        // inflated with attachToRoot false so the RecyclerView can attach it.
        switch (viewType) {
            case 1:
                return new NormalPostHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_feed_normal, parent, false));
            case 2:
                return new SharedPostHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_feed_shared, parent, false));
            case 3:
                return new ArticleSharePostHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_feed_article_share, parent, false));
            default:
                // getItemViewType returns only 1, 2 or 3, so this branch is reached only if a
                // caller asks for some other view type.
                return null;
        }
    }

    /**
     * Row for a post that reshares another one: the outer article supplies the sharer's header and
     * text, and article.post.sharedPost supplies the embedded post card, or a removed-content card
     * when it is null.
     */
    public class SharedPostHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView backgroundImage, avatar, originalUserAvatar, commentUserAvatar, currentUserAvatar, articleImage;
        TextView userNameText, dateText, likeCountText, commentTimeText, articleLinkText, articleTitleText, originalNameText, originalUserNameText, originalDateText, sharedUserText,
                articleDescText, menuButton, shareCountText, commentCountText, shareButton, likeButton, commentButton, commentReplyButton, commentLikeButton, commentLikeCountText, commentUserNameText, promoteText;
        SocialMentionTextView commentMessageText, descriptionText, newDescriptionText;
        SocialMentionAutoComplete commentEdit;
        LinearLayout userLayout, sharedUserLayout, articleLinkLayout, commentLayout;
        CardView sharedCard, removedCard;

        /**
         * Looks up every view once per holder and registers this holder as the click listener for
         * the row and its tappable parts; onClick then tells them apart by identity.
         */
        SharedPostHolder(View itemView) {
            super(itemView);
            currentUserAvatar = itemView.findViewById(R.id.imgUser1);
            avatar = itemView.findViewById(R.id.imgUser);
            backgroundImage = itemView.findViewById(R.id.imgBackground);
            originalUserAvatar = itemView.findViewById(R.id.imgUserOrg);
            sharedUserLayout = itemView.findViewById(R.id.llSharedUser);
            userLayout = itemView.findViewById(R.id.lluser);
            userNameText = itemView.findViewById(R.id.tvUserName);
            dateText = itemView.findViewById(R.id.tvDate);
            descriptionText = itemView.findViewById(R.id.tvDescriptions);
            newDescriptionText = itemView.findViewById(R.id.tvDescriptionsNew);
            likeCountText = itemView.findViewById(R.id.tvLikeCount);
            likeButton = itemView.findViewById(R.id.tvLikeUser);
            commentEdit = itemView.findViewById(R.id.edtAddComment);
            promoteText = itemView.findViewById(R.id.txtPromotePost);
            sharedCard = itemView.findViewById(R.id.llShared);
            removedCard = itemView.findViewById(R.id.llContentRemoved);
            shareButton = itemView.findViewById(R.id.txtShare);
            shareCountText = itemView.findViewById(R.id.txtShareCount);
            commentButton = itemView.findViewById(R.id.txtComment);
            commentCountText = itemView.findViewById(R.id.txtCommentCount);
            originalNameText = itemView.findViewById(R.id.tvNameOrg);
            originalUserNameText = itemView.findViewById(R.id.tvUserNameOrg);
            originalDateText = itemView.findViewById(R.id.tvDateOrg);
            sharedUserText = itemView.findViewById(R.id.tvSharedUser);
            menuButton = itemView.findViewById(R.id.txtMenu);
            commentLayout = itemView.findViewById(R.id.layoutComment);
            commentUserAvatar = itemView.findViewById(R.id.imgCommentUser);
            commentUserNameText = itemView.findViewById(R.id.txtCommentUserName);
            commentMessageText = itemView.findViewById(R.id.txtCommentMsg);
            commentLikeButton = itemView.findViewById(R.id.txtCommentLike);
            commentLikeCountText = itemView.findViewById(R.id.txtCommentLikeCount);
            commentReplyButton = itemView.findViewById(R.id.txtCommentReply);
            commentTimeText = itemView.findViewById(R.id.txtCommentTime);
            articleLinkLayout = itemView.findViewById(R.id.llArticleLink);
            articleImage = itemView.findViewById(R.id.imgArticle);
            articleTitleText = itemView.findViewById(R.id.txtArticleTitle);
            articleDescText = itemView.findViewById(R.id.txtArticleDesc);
            articleLinkText = itemView.findViewById(R.id.txtArticleLink);

            // The whole row reports ACTION_ITEM_CLICK, while its parts report their own actions
            // through onClick.
            itemView.setOnClickListener(this);
            menuButton.setOnClickListener(this);
            backgroundImage.setOnClickListener(this);
            userLayout.setOnClickListener(this);
            commentReplyButton.setOnClickListener(this);
            likeButton.setOnClickListener(this);
            shareButton.setOnClickListener(this);
            sharedUserLayout.setOnClickListener(this);
            sharedCard.setOnClickListener(this);
            descriptionText.setOnClickListener(this);

        }

        /**
         * The holder passed in is the one onBindViewHolder called this on, so this binds itself.
         */
        public void bind(SharedPostHolder sharedPostHolder, int position) {
            sharedPostHolder.bindPost(position);
        }


        private void bindPost(int position) {
            // Any exception while binding is only logged, and the views after the failing step
            // keep what they showed for the previous row bound to this holder.
            try {
                Article article = items.get(position);

                if (article.post.promoted) {
                    promoteText.setVisibility(View.VISIBLE);
                } else {
                    promoteText.setVisibility(View.GONE);
                }
                if (article.post.likedByAuthor) {
                    likeButton.setText(context.getString(R.string.icon_like_selected));
                } else {
                    likeButton.setText(context.getString(R.string.icon_like));
                }

                // The current user's avatar comes from the avatar endpoint joined with the
                // "user_name" preference and sits next to the comment box.
                String currentAvatarImage = "https://www.social.example/api/v1/Users/details/avatar/" + PrefsHelper.getString(context,"user_name");
                MyApplication.loadCircleImage(context, currentAvatarImage, currentUserAvatar);

                // In this layout the outer article's author fills the views named "original",
                // while the embedded post's author fills avatar and userNameText further down.
                String avatarImage = "https://www.social.example/api/v1/Users/details/avatar/" + article.author.username;
                MyApplication.loadCircleImage(context, avatarImage, originalUserAvatar);

                originalNameText.setText(article.author.name);
                originalUserNameText.setText(context.getString(R.string.uername_at, article.author.username));
                originalDateText.setText(MyApplication.getTimeAgo(article.post.createdDateTime, context));

                // Each count is parsed on its own. One that is null or not a whole number is
                // cleared, and the other counts are still set.
                likeCountText.setText(MyApplication.formatCount(article.post.likeCount));
                shareCountText.setText(MyApplication.formatCount(article.post.shareCount));
                commentCountText.setText(MyApplication.formatCount(article.post.commentCount));

                // A null sharedPost shows the removed-content card instead of the embedded post.
                if (article.post.sharedPost != null) {

                    sharedCard.setVisibility(View.VISIBLE);
                    removedCard.setVisibility(View.GONE);

                    String avatarPath = "https://www.social.example/api/v1/Users/details/avatar/" + article.post.sharedPost.author.username;
                    MyApplication.loadCircleImage(context, avatarPath, avatar);
                    userNameText.setText(article.post.sharedPost.author.name);

                    dateText.setText(MyApplication.getTimeAgo(article.post.sharedPost.post.createdDateTime, context));
                    if (article.post.sharedPost.post.image != null) {
                        backgroundImage.setVisibility(View.VISIBLE);
                        // An absolute path such as "http..." is loaded as is; a relative path such
                        // as "/img/a.png" is loaded from the site host followed by that path.
                        if (article.post.sharedPost.post.image.path.toString().startsWith("http")) {
                            MyApplication.loadImage(context, article.post.sharedPost.post.image.path, backgroundImage);
                        } else {
                            MyApplication.loadImage(context, "https://www.social.example" + article.post.sharedPost.post.image.path, backgroundImage);
                        }
                    } else {
                        backgroundImage.setVisibility(View.GONE);
                    }

                    // The embedded post's text is trimmed before being shown; null or empty text
                    // hides the view.
                    if (!TextUtils.isEmpty(article.post.sharedPost.post.content)) {
                        descriptionText.setMentionText(article.post.sharedPost.post.content.trim());
                        descriptionText.setVisibility(View.VISIBLE);
                    } else {
                        descriptionText.setVisibility(View.GONE);
                    }

                    // The link preview appears only when the link object is present.
                    // Otherwise the layout is hidden.
                    if (article.post.sharedPost.post.link != null) {
                        if (article.post.sharedPost.post.link != null) {

                            articleLinkLayout.setVisibility(View.VISIBLE);
                            articleTitleText.setText(article.post.sharedPost.post.link.title);

                            // The description view is hidden when the description is empty, but
                            // its text is still set, so it holds the empty or null value.
                            if (!TextUtils.isEmpty(article.post.sharedPost.post.link.description)) {
                                articleDescText.setVisibility(View.VISIBLE);
                                articleDescText.setText(article.post.sharedPost.post.link.description);
                            } else {
                                articleDescText.setVisibility(View.GONE);
                                articleDescText.setText(article.post.sharedPost.post.link.description);
                            }

                            articleLinkText.setText(article.post.sharedPost.post.link.url);

                            // An empty thumbnail path hides the preview image; otherwise the same
                            // http-or-host rule as the post image decides its address.
                            if (!TextUtils.isEmpty(article.post.sharedPost.post.link.thumbnailPath)) {
                                articleImage.setVisibility(View.VISIBLE);

                                if (article.post.sharedPost.post.link.thumbnailPath.toString().startsWith("http")) {
                                    MyApplication.loadImage(context, article.post.sharedPost.post.link.thumbnailPath, articleImage);
                                } else {
                                    MyApplication.loadImage(context, "https://www.social.example" + article.post.sharedPost.post.link.thumbnailPath, articleImage);
                                }
                            } else {
                                articleImage.setVisibility(View.GONE);
                            }

                        } else {
                            articleLinkLayout.setVisibility(View.GONE);
                        }
                    } else {
                        articleLinkLayout.setVisibility(View.GONE);
                    }
                } else {
                    // Only the two cards are switched here, so the embedded post's views keep
                    // whatever was last bound into them and stay hidden inside the gone card.
                    removedCard.setVisibility(View.VISIBLE);
                    sharedCard.setVisibility(View.GONE);
                }

                // The sharer's own text goes in newDescriptionText, separate from the embedded
                // post's text above.
                if (!TextUtils.isEmpty(article.post.content)) {
                    newDescriptionText.setVisibility(View.VISIBLE);
                    newDescriptionText.setMentionText(article.post.content.trim());
                } else {
                    newDescriptionText.setVisibility(View.GONE);
                }


                // Only the most recent comment is shown; with no comment the whole block is
                // hidden.
                if (article.lastComment != null) {
                    commentLayout.setVisibility(View.VISIBLE);

                    commentMessageText.setMentionText(article.lastComment.comment.content);
                    // This layout shows the commenter's username, while the other two layouts show
                    // the commenter's name.
                    commentUserNameText.setText(article.lastComment.user.username);
                    commentTimeText.setText(MyApplication.getTimeAgo(article.lastComment.comment.createdDateTime, context));
                    commentLikeCountText.setVisibility(View.VISIBLE);

                    try {
                        // numberOfLikes goes through a string before parsing. A failure leaves the
                        // count text unchanged and is only logged.
                        commentLikeCountText.setText(MyApplication.formatCount(Long.parseLong("" + article.lastComment.comment.numberOfLikes)));
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }


                    // Liked and unliked differ only in color, primary when liked by the author and
                    // black otherwise; the label is the same string.
                    if (article.lastComment.comment.likedByAuthor) {

                        commentLikeButton.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                        commentLikeButton.setText(context.getString(R.string.like));

                    } else {
                        commentLikeButton.setTextColor(ContextCompat.getColor(context, R.color.black));
                        commentLikeButton.setText(context.getString(R.string.like));
                    }


                    // The avatar loads only when one is present. Otherwise the image view is
                    // cleared.
                    if (!TextUtils.isEmpty(article.lastComment.user.avatar)) {
                        // Here the avatar value is a path joined to the site host.
                        MyApplication.loadCircleImage(context, "https://www.social.example" + article.lastComment.user.avatar, commentUserAvatar);
                    } else {
                        commentUserAvatar.setImageDrawable(null);
                    }

                    // Set on each bind that has a comment; the constructor registers no listener
                    // on this button.
                    commentLikeButton.setOnClickListener(view -> {
                        onPromoteClick(view);
                    });

                    // Replaces the holder-wide listener set in the constructor, so after such a
                    // bind a reply tap goes to onCommentReplyClick, which also moves the cursor,
                    // instead of the reply branch of onClick.
                    commentReplyButton.setOnClickListener(view -> {
                        onCommentReplyClick(view);
                    });

                } else {
                    // The comment listeners set by an earlier bind of this holder stay attached,
                    // but the buttons are hidden with the layout.
                    commentLayout.setVisibility(View.GONE);
                }

                // Reattached on each bind; the handler reads the position at the moment of
                // sending, not the position bound here.
                commentEdit.setOnEditorActionListener((v, actionId, event) -> onCommentEditorAction(v, actionId, event));

            } catch (Exception e) {
                // Logging only; the row is left partly bound, as described where the try starts.
                e.printStackTrace();
            }
        }

        /**
         * Reports a tap on the last comment's like button as ACTION_COMMENT_LIKE for this row.
         */
        private void onPromoteClick(View view) {
            listener.onItemClick(getAdapterPosition(), ApiConstants.ACTION_COMMENT_LIKE);
        }

        /**
         * Prefills the comment box with a mention of the last commenter, puts focus there and then
         * tells the listener a reply has started.
         */
        private void onCommentReplyClick(View view) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // The mention is built as "@[" + name + "](" + username + ") "; for name Ana and
            // username ana1 the box holds "@[Ana](ana1) ", with the trailing space ready for
            // typing.
            commentEdit.setMentioningText("@["+items.get(getAdapterPosition()).lastComment.user.name+"]("+items.get(getAdapterPosition()).lastComment.user.username+") ");
            commentEdit.requestFocus();
            // Puts the cursor after the inserted mention so typing continues at the end of it.
            commentEdit.setSelection(commentEdit.getText().toString().length());
            listener.onItemClick(getAdapterPosition(), ApiConstants.ACTION_COMMENT_REPLY);
        }

        /**
         * Sends the typed comment when the keyboard's Done action fires; other editor actions are
         * ignored.
         */
        private boolean onCommentEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_DONE) {

                // Emptiness is judged on the raw text trimmed, while the text sent is
                // getProcessedString trimmed, so a box holding only spaces shows the prompt toast
                // and sends nothing.
                if (commentEdit.getText().toString().trim().length() > 0) {

                    if(fragment instanceof FeedFragment){
                        ((FeedFragment) fragment).postComment(commentEdit.getProcessedString().trim(),getAdapterPosition());
                    }else if(fragment instanceof PostFeedFragment){
                        ((PostFeedFragment) fragment).addComment(commentEdit.getProcessedString().trim(),getAdapterPosition());
                    }
                    // The box is cleared even when the fragment is neither FeedFragment nor
                    // PostFeedFragment and nothing was sent.
                    commentEdit.setText("");
                } else {
                    ToastUtils.show(context, "Please enter comment.", Boolean.TRUE);
                }

                // True consumes the Done action whether or not a comment was sent.
                return true;
            }
            // Any other action, such as Next, is left to the editor's default handling.
            return false;
        }


        /**
         * getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder is being
         * removed or before layout. The image and reply branches, which read the list, return on
         * that value. The other listeners receive it unchanged.
         */
        @Override
        public void onClick(View view) {

            if (view == itemView) {
                listener.onItemClick(getAdapterPosition(), ApiConstants.ACTION_ITEM_CLICK);
            } else if (view == menuButton) {
                // showPostMenu checks for NO_POSITION itself.
                showPostMenu(getAdapterPosition(), view);
            } else if (view == backgroundImage) {
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                Intent intent = new Intent(context, ImageZoomActivity.class);
                // Passes the shared post's image.path as stored, without the host prefix that is
                // added when the image is loaded.
                intent.putExtra("image_url", items.get(getAdapterPosition()).post.sharedPost.post.image.path);
                context.startActivity(intent);
            } else if (view == userLayout) {
                listener.onItemClick(getAdapterPosition(), ApiConstants.ACTION_OPEN_PROFILE);
            } else if (view == commentReplyButton) {
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                // Unlike onCommentReplyClick this branch does not move the cursor; it runs only
                // while the constructor's listener is still on the reply button, that is before
                // any bind with a last comment.
                commentEdit.setMentioningText("@["+items.get(getAdapterPosition()).lastComment.user.name+"]("+items.get(getAdapterPosition()).lastComment.user.username+") ");
                commentEdit.requestFocus();
                listener.onItemClick(getAdapterPosition(), ApiConstants.ACTION_COMMENT_REPLY);
            } else if (view == likeButton) {
                // The like state and count on screen are not changed here; they change only when
                // the row is bound again.
                listener.onItemClick(getAdapterPosition(), ApiConstants.ACTION_LIKE);
            } else if (view == shareButton) {
                listener.onItemClick(getAdapterPosition(), ApiConstants.ACTION_SHARE);
            } else if (view == sharedUserLayout) {
                listener.onItemClick(getAdapterPosition(), ApiConstants.ACTION_SHARED_USER);
            } else if (view == sharedCard || view == descriptionText) {
                // Tapping the embedded card or the embedded post's text both open the shared post.
                listener.onItemClick(getAdapterPosition(), ApiConstants.ACTION_OPEN_SHARED);
            }

        }

    }

    /**
     * Row for post types 3 and 6, a post with a link preview card; only type 3 shows the link
     * description.
     */
    public class ArticleSharePostHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView backgroundImage, avatar, commentUserAvatar, articleImage, currentUserAvatar;
        TextView userNameText, nameText, dateText, likeCountText, commentTimeText, articleLinkText, articleTitleText, articleDescText, menuButton,
                shareCountText, commentCountText, shareButton, likeButton, commentButton, commentReplyButton, commentLikeButton, commentLikeCountText,
                commentUserNameText, promoteText;
        SocialMentionTextView commentMessageText, descriptionText;
        SocialMentionAutoComplete commentEdit;
        LinearLayout userLayout, articleLinkLayout, commentLayout;

        /**
         * Only the row and the menu button go to onClick here; the other taps are wired with
         * lambdas in bindPost on every bind.
         */
        ArticleSharePostHolder(View itemView) {
            super(itemView);

            currentUserAvatar = itemView.findViewById(R.id.imgUser1);
            avatar = itemView.findViewById(R.id.imgUser);
            backgroundImage = itemView.findViewById(R.id.imgBackground);
            userLayout = itemView.findViewById(R.id.lluser);
            nameText = itemView.findViewById(R.id.tvName);
            userNameText = itemView.findViewById(R.id.tvUserName);
            dateText = itemView.findViewById(R.id.tvDate);
            descriptionText = itemView.findViewById(R.id.tvDescriptions);
            likeCountText = itemView.findViewById(R.id.tvLikeCount);
            likeButton = itemView.findViewById(R.id.tvLikeUser);
            commentEdit = itemView.findViewById(R.id.edtAddComment);
            promoteText = itemView.findViewById(R.id.txtPromotePost);
            shareButton = itemView.findViewById(R.id.txtShare);
            shareCountText = itemView.findViewById(R.id.txtShareCount);
            commentButton = itemView.findViewById(R.id.txtComment);
            commentCountText = itemView.findViewById(R.id.txtCommentCount);
            menuButton = itemView.findViewById(R.id.txtMenu);
            articleTitleText = itemView.findViewById(R.id.txtArticleTitle);
            articleLinkText = itemView.findViewById(R.id.txtArticleLink);
            articleImage = itemView.findViewById(R.id.imgArticle);
            articleLinkLayout = itemView.findViewById(R.id.llArticleLink);
            articleDescText = itemView.findViewById(R.id.txtArticleDesc);
            commentLayout = itemView.findViewById(R.id.layoutComment);
            commentUserAvatar = itemView.findViewById(R.id.imgCommentUser);
            commentUserNameText = itemView.findViewById(R.id.txtCommentUserName);
            commentMessageText = itemView.findViewById(R.id.txtCommentMsg);
            commentLikeButton = itemView.findViewById(R.id.txtCommentLike);
            commentLikeCountText = itemView.findViewById(R.id.txtCommentLikeCount);
            commentReplyButton = itemView.findViewById(R.id.txtCommentReply);
            commentTimeText = itemView.findViewById(R.id.txtCommentTime);

            itemView.setOnClickListener(this);
            menuButton.setOnClickListener(this);

        }


        public void bind(ArticleSharePostHolder articleSharePostHolder, int position) {
            articleSharePostHolder.bindPost(position);
        }


        private void bindPost(int position) {
            // Unlike SharedPostHolder, this bind has no catch around it, so a null field in the
            // article throws out of onBindViewHolder.
            Article article = items.get(position);

            if (article.post.promoted) {
                promoteText.setVisibility(View.VISIBLE);
            } else {
                promoteText.setVisibility(View.GONE);
            }

            if (article.post.likedByAuthor) {
                likeButton.setText(context.getString(R.string.icon_like_selected));
            } else {
                likeButton.setText(context.getString(R.string.icon_like));
            }

            // A null link hides the whole preview card, including its image, title, link
            // and description.
            if (article.post.link != null) {
                // The preview card is tappable as a whole through onArticleLinkClick, which is
                // attached further down.
                articleLinkLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(article.post.link.thumbnailPath)) {
                    articleImage.setVisibility(View.VISIBLE);

                    // Same rule as the post image: an http path as is, anything else after the
                    // site host.
                    if (article.post.link.thumbnailPath.toString().startsWith("http")) {
                        MyApplication.loadImage(context, article.post.link.thumbnailPath, articleImage);
                    } else {
                        MyApplication.loadImage(context, "https://www.social.example" + article.post.link.thumbnailPath, articleImage);
                    }
                } else {
                    articleImage.setVisibility(View.GONE);
                }

                // When link.publishedDate is present, the title gets a prefix: the date in
                // "dd MMM yyyy" form followed by " - ". getDatePattern picks the pattern used to
                // parse the raw value.
                String strDate = article.post.link.publishedDate;
                String date = "";
                if(!TextUtils.isEmpty(strDate)) {
                    // The pattern is chosen from the raw value, the value is parsed as UTC with it
                    // and then reformatted for display.
                    String format = MyApplication.getDatePattern(strDate);
                    long time = MyApplication.parseUtcTime(strDate, format);
                    date = MyApplication.formatTimestamp(time, "dd MMM yyyy") + " - ";
                }

                // With no publishedDate, date stays "" and the title is shown alone.
                articleTitleText.setText(date + article.post.link.title);

                articleLinkText.setText(article.post.link.url);

                 // Type 3 shows the link description; type 6, the other type routed to this
                 // holder, hides it.
                 if (article.post.type == 3) {
                    articleDescText.setVisibility(View.VISIBLE);
                    articleDescText.setText(article.post.link.description);
                } else {
                    articleDescText.setVisibility(View.GONE);
                }

            } else {
                articleLinkLayout.setVisibility(View.GONE);
            }

            // In this layout the post author fills avatar, nameText and userNameText directly.
            String avatarImage = "https://www.social.example/api/v1/Users/details/avatar/" + article.author.username;
            MyApplication.loadCircleImage(context, avatarImage, avatar);

            String currentAvatarImage = "https://www.social.example/api/v1/Users/details/avatar/" + PrefsHelper.getString(context, "user_name");
            MyApplication.loadCircleImage(context, currentAvatarImage, currentUserAvatar);

            nameText.setText(article.author.name);
            userNameText.setText(context.getString(R.string.uername_at, article.author.username));
            dateText.setText(MyApplication.getTimeAgo(article.post.createdDateTime, context));

            likeCountText.setText(MyApplication.formatCount(article.post.likeCount));
            shareCountText.setText(MyApplication.formatCount(article.post.shareCount));
            commentCountText.setText(MyApplication.formatCount(article.post.commentCount));

            if (article.post.image != null) {
                backgroundImage.setVisibility(View.VISIBLE);
                // Unlike the other layouts, path is used without toString, with the same
                // http-or-host rule.
                if (article.post.image.path.startsWith("http")) {
                    MyApplication.loadImage(context, article.post.image.path, backgroundImage);
                } else {
                    MyApplication.loadImage(context, "https://www.social.example" + article.post.image.path, backgroundImage);
                }
            } else {
                backgroundImage.setVisibility(View.GONE);
            }

            // The content is passed untrimmed here, while the other two layouts trim it.
            if (!TextUtils.isEmpty(article.post.content)) {
                descriptionText.setVisibility(View.VISIBLE);
                descriptionText.setMentionText(article.post.content);
            } else {
                descriptionText.setVisibility(View.GONE);
            }

            if (article.lastComment != null) {
                commentLayout.setVisibility(View.VISIBLE);

                commentMessageText.setMentionText(article.lastComment.comment.content);
                // This layout shows the commenter's name rather than the username.
                commentUserNameText.setText(article.lastComment.user.name);
                commentTimeText.setText(MyApplication.getTimeAgo(article.lastComment.comment.createdDateTime, context));
                commentLikeCountText.setVisibility(View.VISIBLE);

                try {
                    // Concatenating with "" turns a null count into "null", which Long.parseLong
                    // rejects; the exception is only logged and the count keeps the text of the
                    // previous row bound to this holder.
                    commentLikeCountText.setText(MyApplication.formatCount(Long.parseLong("" + article.lastComment.comment.numberOfLikes)));
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }

                if (article.lastComment.comment.likedByAuthor) {

                    commentLikeButton.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                    commentLikeButton.setText(context.getString(R.string.like));

                } else {
                    commentLikeButton.setTextColor(ContextCompat.getColor(context, R.color.black));
                    commentLikeButton.setText(context.getString(R.string.like));
                }

                // The non-empty avatar field only decides whether to load; the image itself comes
                // from the avatar endpoint joined with the commenter's username.
                if (!TextUtils.isEmpty(article.lastComment.user.avatar)) {
                    MyApplication.loadCircleImage(context, "https://www.social.example/api/v1/Users/details/avatar/" + article.lastComment.user.username, commentUserAvatar);
                } else {
                    commentUserAvatar.setImageDrawable(null);
                }

                // Set only when there is a last comment, since the constructor registers no
                // listener on this button.
                commentLikeButton.setOnClickListener(view -> {
                    onLikeClick(view);
                });

                commentReplyButton.setOnClickListener(view -> {
                    // Uses the same reply routine as SharedPostHolder: prefill the mention, focus,
                    // move the cursor to the end and notify the listener.
                    onCommentReplyClick(view);
                });

            } else {
                commentLayout.setVisibility(View.GONE);
            }

            // These listeners are set again on each bind and replace the ones from earlier binds;
            // each reads getAdapterPosition when tapped, not the bound position.
            backgroundImage.setOnClickListener(view -> {
                onImageClick(view);
            });

            articleLinkLayout.setOnClickListener(view -> {
                onArticleLinkClick(view);
            });

            userLayout.setOnClickListener(view -> {
                onUserClick(view);
            });

            likeButton.setOnClickListener(view -> {
                onLikeButtonClick(view);
            });

            shareButton.setOnClickListener(view -> {
                onShareClick(view);
            });

            // Reattached on each bind, like the click lambdas above.
            commentEdit.setOnEditorActionListener((v, actionId, event) -> onCommentEditorAction(v, actionId, event));

        }

        /**
         * Reports a tap on the last comment's like button as ACTION_COMMENT_LIKE.
         */
        private void onLikeClick(View view) {
            listener.onItemClick(getAdapterPosition(), ApiConstants.ACTION_COMMENT_LIKE);
        }

        private void onCommentReplyClick(View view) {
            // Returns while the row has no position, since items.get would throw on -1.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            commentEdit.setMentioningText("@["+items.get(getAdapterPosition()).lastComment.user.name+"]("+items.get(getAdapterPosition()).lastComment.user.username+") ");
            commentEdit.requestFocus();
            commentEdit.setSelection(commentEdit.getText().toString().length());
            listener.onItemClick(getAdapterPosition(), ApiConstants.ACTION_COMMENT_REPLY);
        }

        /**
         * Opens the zoom screen with this row's image path.
         */
        private void onImageClick(View view) {
            // Returns on NO_POSITION before items is read.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            Intent intent = new Intent(context, ImageZoomActivity.class);
            // Passes image.path as stored, without the host prefix that is added when the image is
            // loaded.
            intent.putExtra("image_url", items.get(getAdapterPosition()).post.image.path);
            context.startActivity(intent);
        }

        /**
         * Opening the link is left to the listener; the card only reports ACTION_ARTICLE_LINK.
         */
        private void onArticleLinkClick(View view) {
            listener.onItemClick(getAdapterPosition(), ApiConstants.ACTION_ARTICLE_LINK);
        }

        /**
         * The author header reports ACTION_OPEN_PROFILE; the listener decides which profile to
         * show.
         */
        private void onUserClick(View view) {
            listener.onItemClick(getAdapterPosition(), ApiConstants.ACTION_OPEN_PROFILE);
        }

        /**
         * Reports a like on the post; the like icon and count stay as bound until the row is
         * rebound.
         */
        private void onLikeButtonClick(View view) {
            listener.onItemClick(getAdapterPosition(), ApiConstants.ACTION_LIKE);
        }

        /**
         * Reports a share with this row's position.
         */
        private void onShareClick(View view) {
            listener.onItemClick(getAdapterPosition(), ApiConstants.ACTION_SHARE);
        }

        /**
         * Same flow as SharedPostHolder: on Done, a non-blank box is sent to the fragment by type
         * and cleared, and a blank one shows a toast.
         */
        private boolean onCommentEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_DONE) {

                if (commentEdit.getText().toString().trim().length() > 0) {

                    if(fragment instanceof FeedFragment){
                        ((FeedFragment) fragment).postComment(commentEdit.getProcessedString().trim(),getAdapterPosition());
                    }else if(fragment instanceof PostFeedFragment){
                        ((PostFeedFragment) fragment).addComment(commentEdit.getProcessedString().trim(),getAdapterPosition());
                    }
                    // The box is cleared even when the fragment matches neither type.
                    commentEdit.setText("");
                } else {
                    ToastUtils.show(context, "Please enter comment.", Boolean.TRUE);
                }
                return true;
            }
            return false;
        }

        /**
         * Handles only the two views registered in the constructor; every other tap goes through
         * the lambdas set in bindPost.
         */
        @Override
        public void onClick(View view) {

            if (view == itemView) {
                listener.onItemClick(getAdapterPosition(), ApiConstants.ACTION_ITEM_CLICK);
            } else if (view==menuButton) {
                showPostMenu(getAdapterPosition(), view);
            }

        }

    }


    /**
     * Row for a plain post with optional image and text; its tappable views are all registered
     * once in the constructor and told apart in onClick, except the comment like button, which is
     * bound per row.
     */
    public class NormalPostHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView backgroundImage, avatar, commentUserAvatar, currentUserAvatar;
        TextView userNameText, nameText, dateText, likeCountText, commentTimeText, menuButton, shareCountText, commentCountText,
                shareButton, likeButton, commentButton, commentReplyButton, commentLikeButton, commentLikeCountText, commentUserNameText, promoteText;
        SocialMentionTextView commentMessageText, descriptionText;
        SocialMentionAutoComplete commentEdit;
        LinearLayout userLayout, commentLayout;

        /**
         * Every view is looked up once here and kept for all later binds of this holder.
         */
        NormalPostHolder(View itemView) {
            super(itemView);

            currentUserAvatar = itemView.findViewById(R.id.imgUser1);
            avatar = itemView.findViewById(R.id.imgUser);
            backgroundImage = itemView.findViewById(R.id.imgBackground);
            userLayout = itemView.findViewById(R.id.lluser);
            nameText = itemView.findViewById(R.id.tvName);
            userNameText = itemView.findViewById(R.id.tvUserName);
            dateText = itemView.findViewById(R.id.tvDate);
            descriptionText = itemView.findViewById(R.id.tvDescriptions);
            likeCountText = itemView.findViewById(R.id.tvLikeCount);
            likeButton = itemView.findViewById(R.id.tvLikeUser);
            commentEdit = itemView.findViewById(R.id.edtAddComment);
            promoteText = itemView.findViewById(R.id.txtPromotePost);
            shareButton = itemView.findViewById(R.id.txtShare);
            shareCountText = itemView.findViewById(R.id.txtShareCount);
            commentButton = itemView.findViewById(R.id.txtComment);
            commentCountText = itemView.findViewById(R.id.txtCommentCount);
            menuButton = itemView.findViewById(R.id.txtMenu);
            commentLayout = itemView.findViewById(R.id.layoutComment);
            commentUserAvatar = itemView.findViewById(R.id.imgCommentUser);
            commentUserNameText = itemView.findViewById(R.id.txtCommentUserName);
            commentMessageText = itemView.findViewById(R.id.txtCommentMsg);
            commentLikeButton = itemView.findViewById(R.id.txtCommentLike);
            commentLikeCountText = itemView.findViewById(R.id.txtCommentLikeCount);
            commentReplyButton = itemView.findViewById(R.id.txtCommentReply);
            commentTimeText = itemView.findViewById(R.id.txtCommentTime);

            // The reply button is registered here and never replaced in bindPost, so replies
            // always go through the reply branch of onClick in this layout.
            itemView.setOnClickListener(this);
            menuButton.setOnClickListener(this);
            backgroundImage.setOnClickListener(this);
            userLayout.setOnClickListener(this);
            commentReplyButton.setOnClickListener(this);
            likeButton.setOnClickListener(this);
            shareButton.setOnClickListener(this);

        }


        public void bind(NormalPostHolder normalPostHolder, int position) {
            normalPostHolder.bindPost(position);
        }


        /**
         * Like ArticleSharePostHolder, this bind has no catch, so a null author, post or comment
         * field throws out of onBindViewHolder.
         */
        private void bindPost(int position) {
            Article article = items.get(position);


            if(article.post.promoted){
                promoteText.setVisibility(View.VISIBLE);
            }else{
                promoteText.setVisibility(View.GONE);
            }

            if(article.post.likedByAuthor){
                likeButton.setText(context.getString(R.string.icon_like_selected));
            }else{
                likeButton.setText(context.getString(R.string.icon_like));
            }

            // The post author's avatar is the avatar endpoint joined with the username; the
            // current user's avatar below uses the "user_name" preference in the same way.
            String avatarImage = "https://www.social.example/api/v1/Users/details/avatar/" + article.author.username;
            MyApplication.loadCircleImage(context, avatarImage, avatar);

            String currentAvatarImage = "https://www.social.example/api/v1/Users/details/avatar/" + PrefsHelper.getString(context,"user_name");
            MyApplication.loadCircleImage(context, currentAvatarImage, currentUserAvatar);

            nameText.setText(article.author.name);
            userNameText.setText(context.getString(R.string.uername_at, article.author.username));
            dateText.setText(MyApplication.getTimeAgo(article.post.createdDateTime, context));

            likeCountText.setText(MyApplication.formatCount(article.post.likeCount));
            shareCountText.setText(MyApplication.formatCount(article.post.shareCount));
            commentCountText.setText(MyApplication.formatCount(article.post.commentCount));

            // A relative path is joined to the site host and an absolute one starting with "http"
            // is used as is; no image hides the view.
            if (article.post.image != null) {
                backgroundImage.setVisibility(View.VISIBLE);
                if (article.post.image.path.toString().startsWith("http")) {
                    MyApplication.loadImage(context, article.post.image.path, backgroundImage);
                } else {
                    MyApplication.loadImage(context, "https://www.social.example" + article.post.image.path, backgroundImage);
                }
            } else {
                backgroundImage.setVisibility(View.GONE);
            }

            // Empty or null text hides the description; otherwise it is trimmed and shown with
            // mention formatting.
            if (!TextUtils.isEmpty(article.post.content)) {
                descriptionText.setVisibility(View.VISIBLE);
                descriptionText.setMentionText(article.post.content.trim());
            } else {
                descriptionText.setVisibility(View.GONE);
            }


            // Only the most recent comment is shown under the post; with none the block is hidden.
            if (article.lastComment != null) {
                commentLayout.setVisibility(View.VISIBLE);
                commentMessageText.setMentionText(article.lastComment.comment.content);
                // This layout shows the commenter's name rather than the username.
                commentUserNameText.setText(article.lastComment.user.name);
                commentTimeText.setText(MyApplication.getTimeAgo(article.lastComment.comment.createdDateTime, context));
                commentLikeCountText.setVisibility(View.VISIBLE);

                try {
                    // A null count becomes the string "null", which fails to parse; the exception
                    // is only logged and the previous text stays.
                    commentLikeCountText.setText(MyApplication.formatCount(Long.parseLong("" + article.lastComment.comment.numberOfLikes)));
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }


                // The like state is shown by color only: primary when the author liked the
                // comment, black otherwise.
                if (article.lastComment.comment.likedByAuthor) {

                    commentLikeButton.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                    commentLikeButton.setText(context.getString(R.string.like));

                } else {
                    commentLikeButton.setTextColor(ContextCompat.getColor(context, R.color.black));
                    commentLikeButton.setText(context.getString(R.string.like));
                }


                // An empty avatar clears the image view so a recycled row does not keep another
                // user's picture; otherwise the avatar path is joined to the site host.
                if (!TextUtils.isEmpty(article.lastComment.user.avatar)) {
                    MyApplication.loadCircleImage(context, "https://www.social.example" + article.lastComment.user.avatar, commentUserAvatar);
                } else {
                    commentUserAvatar.setImageDrawable(null);
                }

                // Attached only for rows with a comment; a row without one hides the button with
                // its layout.
                commentLikeButton.setOnClickListener(view -> {
                    onPromoteClick(view);
                });

            } else {
                commentLayout.setVisibility(View.GONE);
            }


            // Reattached on each bind; the handler reads the position when the comment is sent.
            commentEdit.setOnEditorActionListener((v, actionId, event) -> onCommentEditorAction(v, actionId, event));

        }


        /**
         * Reports a tap on the last comment's like button as ACTION_COMMENT_LIKE for this row.
         */
        private void onPromoteClick(View view) {
            listener.onItemClick(getAdapterPosition(), ApiConstants.ACTION_COMMENT_LIKE);
        }

        /**
         * Same flow as the other holders: Done with non-blank text sends the processed string and
         * clears the box, and Done with blank text shows a toast.
         */
        private boolean onCommentEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_DONE) {

                if (commentEdit.getText().toString().trim().length() > 0) {

                    if(fragment instanceof FeedFragment){
                        ((FeedFragment) fragment).postComment(commentEdit.getProcessedString().trim(),getAdapterPosition());
                    }else if(fragment instanceof PostFeedFragment){
                        ((PostFeedFragment) fragment).addComment(commentEdit.getProcessedString().trim(),getAdapterPosition());
                    }
                    // Cleared after the fragment call, or without any call when the fragment is
                    // neither FeedFragment nor PostFeedFragment.
                    commentEdit.setText("");
                } else {
                    ToastUtils.show(context, "Please enter comment.", Boolean.TRUE);
                }

                return true;
            }
            return false;
        }

        /**
         * Matches the tapped view by identity against the views registered in the constructor.
         */
        @Override
        public void onClick(View view) {
            if (view == itemView) {
                // The raw adapter position, possibly NO_POSITION, goes to the listener unchecked.
                listener.onItemClick(getAdapterPosition(), ApiConstants.ACTION_ITEM_CLICK);
            } else if (view == menuButton) {
                showPostMenu(getAdapterPosition(), view);
            } else if (view == backgroundImage) {
                // The image and reply branches read items, so they return on NO_POSITION instead
                // of indexing with -1.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                Intent intent = new Intent(context, ImageZoomActivity.class);
                // Sends the stored path without the host prefix that is added when the image is
                // loaded.
                intent.putExtra("image_url", items.get(getAdapterPosition()).post.image.path);
                context.startActivity(intent);
            } else if (view == userLayout) {
                listener.onItemClick(getAdapterPosition(), ApiConstants.ACTION_OPEN_PROFILE);
            } else if (view == commentReplyButton) {
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                // Prefills the box with "@[name](username) " for the last commenter, focuses it
                // and moves the cursor past the mention before notifying the listener.
                commentEdit.setMentioningText("@["+items.get(getAdapterPosition()).lastComment.user.name+"]("+items.get(getAdapterPosition()).lastComment.user.username+") ");
                commentEdit.requestFocus();
                commentEdit.setSelection(commentEdit.getText().toString().length());
                listener.onItemClick(getAdapterPosition(), ApiConstants.ACTION_COMMENT_REPLY);
            } else if (view == likeButton) {
                listener.onItemClick(getAdapterPosition(), ApiConstants.ACTION_LIKE);
            } else if (view == shareButton) {
                // Reports a share with the row's position; the share count on screen is not
                // changed here.
                listener.onItemClick(getAdapterPosition(), ApiConstants.ACTION_SHARE);
            }
        }

    }


}
