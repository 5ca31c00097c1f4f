/*
 * Shows the home feed of published articles, each row with a cover image, the author's avatar and
 * names, the title, a relative date and the like, share and comment counts. Taps on the row, the
 * author block and the like icon are reported to the ItemClickListener as a position plus an
 * action constant. The menu button instead opens a popup built here, whose report entry starts
 * ReportUserActivity with the article id. The user name stored under "user_name" in PrefsHelper is
 * compared, ignoring case, with each author to hide the menu button and the report entry on the
 * user's own articles. likedIds decides where the "you tipped" label appears.
 */
package app.article;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvetro.R;
import com.dalvetro.application.MyApplication;
import com.dalvetro.dashBoard.activity.ReportUserActivity;

import java.util.ArrayList;
import java.util.List;

import constants.ApiConstants;
import listeners.ItemClickListener;
import app.model.ArticleResponse;
import utils.PrefsHelper;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.HomeHolder> {

    private Context context;
    private List<ArticleResponse> items;
    private ItemClickListener listener;
    /**
     * Holds the article ids that get the "you tipped" label; matching uses List.contains, so an id
     * must equal article.id exactly.
     */
    private ArrayList<String> likedIds;


    public HomeAdapter(Context context, List<ArticleResponse> items, ArrayList<String> likedIds, ItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.likedIds = likedIds;
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onBindViewHolder(@NonNull HomeHolder holder, int position) {
        holder.renderItem(position);
    }


    @NonNull
    @Override
    public HomeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HomeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_articles_home, parent, false));
    }


    public class HomeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        //Layouts
        LinearLayout userLayout;
        //TextViews
        TextView userName, userFullName, articleTitle, date, menuButton;
        TextView shareText, shareCount, commentCount, commentText, likeUsers, likeCount;
        //ImageViews
        ImageView articleImage, userImage;
        TextView youTippedText;

        public HomeHolder(View itemView) {
            super(itemView);
            articleImage = itemView.findViewById(R.id.imgArticle);
            userImage = itemView.findViewById(R.id.imgUser);
            userFullName = itemView.findViewById(R.id.tvName);
            userName = itemView.findViewById(R.id.tvUserName);
            date = itemView.findViewById(R.id.tvDate);
            articleTitle = itemView.findViewById(R.id.tvArticleTitle);

            likeUsers = itemView.findViewById(R.id.tvLikeUser);
            likeCount = itemView.findViewById(R.id.tvLikeCount);
            shareText = itemView.findViewById(R.id.txtShare);
            shareCount = itemView.findViewById(R.id.txtShareCount);
            commentText = itemView.findViewById(R.id.txtComment);
            commentCount = itemView.findViewById(R.id.txtCommentCount);
            menuButton = itemView.findViewById(R.id.txtMenu);
            userLayout = itemView.findViewById(R.id.lluser);
            youTippedText = itemView.findViewById(R.id.txtYouTipped);

            itemView.setOnClickListener(this);
            // The row and the menu button share one onClick, which tells them apart by comparing
            // the view reference.
            menuButton.setOnClickListener(this);
        }

        private void renderItem(int position) {
            final ArticleResponse item = items.get(position);
            // The cover path is relative and the avatar address is built from the username, both
            // under the same fixed host.
            MyApplication.loadImage(context, "https://www.articles-host.example" + item.article.coverPhotoPath, articleImage);
            MyApplication.loadCircleImage(context, "https://www.articles-host.example/api/v1/Users/details/avatar/" + item.user.username, userImage);
            articleTitle.setText(item.article.title);
            // getTimeAgo turns the publication date into text relative to now.
            date.setText(MyApplication.getTimeAgo(item.article.publicationDate, context));
            userName.setText(context.getString(R.string.uername_at, item.user.username));
            userFullName.setText(item.user.name);

            // likedByAuthor picks between two text-icon string resources, the selected and the
            // plain like icon.
            if (item.article.likedByAuthor) {
                likeUsers.setText(context.getString(R.string.icon_like_selected));
            } else {
                likeUsers.setText(context.getString(R.string.icon_like));
            }

            likeCount.setText(MyApplication.formatCount(item.article.numberOfLikes));
            shareCount.setText(MyApplication.formatCount(item.article.numberOfShares));
            commentCount.setText(MyApplication.formatCount(item.article.numberOfComments));

            // The menu is hidden on the user's own articles; if the stored name is null,
            // equalsIgnoreCase returns false and the menu shows.
            if (item.user.username.equalsIgnoreCase(PrefsHelper.getString(context, "user_name"))) {
                menuButton.setVisibility(View.GONE);
            } else {
                menuButton.setVisibility(View.VISIBLE);
            }

            // A tap on the author block reports ACTION_USER, and a tap on the like icon reports
            // ACTION_LIKE.
            userLayout.setOnClickListener(view -> onShareClicked(view));
            likeUsers.setOnClickListener(view -> onLikeClicked(view));

            if (likedIds.contains(item.article.id)) {
                // Both branches set visibility, because a recycled row would otherwise keep the
                // label from the article it showed before.
                youTippedText.setVisibility(View.VISIBLE);
            } else {
                youTippedText.setVisibility(View.GONE);
            }
        }

        private void onShareClicked(View v) {
            listener.onItemClick(getAdapterPosition(), ApiConstants.ACTION_USER);
        }

        private void onLikeClicked(View v) {
            listener.onItemClick(getAdapterPosition(), ApiConstants.ACTION_LIKE);
        }

        @Override
        public void onClick(View v) {
            if (v == menuButton) {
                // The position is read at tap time and the popup looks up that index in items.
                showPopupMenu(getAdapterPosition(), v);
            } else {
                listener.onItemClick(getAdapterPosition(), ApiConstants.ACTION_ITEM);
            }
        }
    }

    private void showPopupMenu(int position, View view) {
        ArticleResponse article = items.get(position);
        // A final copy is kept so the selection lambda below uses the position from when the menu
        // was opened.
        final int selectedPosition = position;
        PopupMenu popup = new PopupMenu(context, view);
        popup.getMenuInflater().inflate(R.menu.menu_article, popup.getMenu());
        // The same case-insensitive owner check as for the menu button decides whether the report
        // entry is shown.
        if (article.user.username.equalsIgnoreCase(PrefsHelper.getString(context, "user_name"))) {
            popup.getMenu().findItem(R.id.menuReportArticle).setVisible(false);
        } else {
            popup.getMenu().findItem(R.id.menuReportArticle).setVisible(true);
        }
        popup.show();
        popup.setOnMenuItemClickListener(menuItem -> onMenuItemSelected(selectedPosition, menuItem));
    }

    private boolean onMenuItemSelected(int itemPosition, MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menuReportArticle) {
            context.startActivity(new Intent(context, ReportUserActivity.class).putExtra("article_id", items.get(itemPosition).article.id));
        }
        // Returning false leaves the click unhandled here; every entry other than report does
        // nothing in this method.
        return false;
    }
}
