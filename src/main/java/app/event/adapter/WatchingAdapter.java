/*
 * Lists watched feed events in a RecyclerView, with one item_watching row per FeedItem.
 * onCreateViewHolder inflates a row and WatchingViewHolder caches its views. onBindViewHolder
 * passes the position to bindData, which fills text, dates, counts and the avatar, then styles the
 * row by its watched, notification, ownership and expiry state. Clicks go to the shared
 * ItemClickListener as the holder's current adapter position plus an ItemAction, except clicks on
 * the author area, which start UserProfileActivity directly. The adapter and every holder read the
 * same items list and context.
 */
package app.event.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvetro.R;
import com.dalvetro.application.MyApplication;
import com.dalvetro.dashBoard.UserProfile.activity.UserProfileActivity;

import java.util.Date;
import java.util.List;

import action.ItemAction;
import listeners.ItemClickListener;
import feed.FeedItem;
import utils.PrefsHelper;

public class WatchingAdapter extends RecyclerView.Adapter<WatchingAdapter.WatchingViewHolder> {

    /**
     * The list is held by reference and indexed by adapter position in bindData and
     * openUserProfile.
     */
    private List<FeedItem> items;
    private Context context;
    private ItemClickListener listener;

    public WatchingAdapter(Context context, List<FeedItem> items, ItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public WatchingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView, while the RecyclerView itself attaches the view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_watching, parent, false);
        return new WatchingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WatchingViewHolder holder, int position) {
        // Only the position is passed, and the holder reads the FeedItem from items itself.
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * This is a non-static inner class, so each holder reaches the adapter's items, context and
     * listener.
     */
    public class WatchingViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView month, date, time, eventName, eventDesc, watchCount,
                watchingButton, location, timeCreated, userName, comment, share, like, menu;
        TextView likeCount, commentCount, shareCount, bellIcon, notifDate;
        LinearLayout userLayout, likeLayout, notificationLayout;
        ImageView avatar;

        public WatchingViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.imgUser);
            month = itemView.findViewById(R.id.txtMonth);
            date = itemView.findViewById(R.id.txtDate);
            time = itemView.findViewById(R.id.txtTime);
            eventName = itemView.findViewById(R.id.txtEventName);
            userName = itemView.findViewById(R.id.txtUserName);
            eventDesc = itemView.findViewById(R.id.txtEventDesc);
            watchingButton = itemView.findViewById(R.id.btnWatching);
            watchCount = itemView.findViewById(R.id.txtWatchCount);
            bellIcon = itemView.findViewById(R.id.txtBellIcon);
            commentCount = itemView.findViewById(R.id.txtCommentCount);
            comment = itemView.findViewById(R.id.txtComment);
            share = itemView.findViewById(R.id.txtShare);
            shareCount = itemView.findViewById(R.id.txtShareCount);
            likeCount = itemView.findViewById(R.id.txtLikeCount);
            like = itemView.findViewById(R.id.txtLike);
            location = itemView.findViewById(R.id.txtLocation);
            timeCreated = itemView.findViewById(R.id.txtTimeCreated);
            menu = itemView.findViewById(R.id.txtMenu);
            userLayout = itemView.findViewById(R.id.llUser);
            likeLayout = itemView.findViewById(R.id.llLike);
            notificationLayout = itemView.findViewById(R.id.llNotification);
            notifDate = itemView.findViewById(R.id.txtNotifDate);
            // A click on the row itself reaches onClick below and is reported as OPEN_ITEM.
            itemView.setOnClickListener(this);
        }

        private void bindData(int position) {
            FeedItem item = items.get(position);
            eventName.setText(item.event.name);
            eventDesc.setText(item.event.description);
            watchCount.setText(item.event.numberOfWatching);
            location.setText(item.event.location);
            // Counts arrive as numeric strings. An empty or unparseable value clears that count
            // only.
            likeCount.setText(MyApplication.formatCount(item.event.numberOfLikes));
            shareCount.setText(MyApplication.formatCount(item.event.numberOfShares));
            commentCount.setText(MyApplication.formatCount(item.event.numberOfComments));
            userName.setText("Created by @" + item.author.username);
            // createdDateTime is parsed with one fixed UTC pattern that includes milliseconds. The
            // start date below instead uses whatever pattern getDatePattern picks from the string
            // itself.
            timeCreated.setText(MyApplication.getTimeAgo(MyApplication.parseUtcTime(item.event.createdDateTime, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"), context));
            // startDate is parsed twice, once for the two-digit day of month ("dd", so the fifth
            // shows "05") and once for the short month name ("MMM").
            String date = MyApplication.formatTimestamp(MyApplication.parseUtcTime(item.event.startDate, MyApplication.getDatePattern(item.event.startDate)), "dd");
            String month = MyApplication.formatTimestamp(MyApplication.parseUtcTime(item.event.startDate, MyApplication.getDatePattern(item.event.startDate)), "MMM");
            this.month.setText(month);
            this.date.setText(date);
            // The like glyph is one of two string resources, chosen by likedByAuthor.
            if (item.event.likedByAuthor) {
                like.setText(context.getString(R.string.icon_like_selected));
            } else {
                like.setText(context.getString(R.string.icon_like));
            }

            // The avatar is requested by appending the author's username to a fixed endpoint.
            MyApplication.loadCircleImage(context, "https://www.socialapp.example/api/v1/Users/details/avatar/" + item.author.username, avatar);
            // Holders are recycled, so every branch here sets the button style and the visibility
            // of both the bell and the notification row. Otherwise a previous item's state would
            // show on this one.
            if (item.event.isWatched) {
                watchingButton.setBackgroundResource(R.drawable.drawable_blue_round);
                watchingButton.setText(context.getString(R.string.watching));
                watchingButton.setTextColor(ContextCompat.getColor(context, R.color.white));
                // Watched events with a notification show the notification row instead of the
                // bell, with its time formatted on a 12-hour clock ("MMM dd,yyyy hh:mm a").
                if (item.event.notification != null) {
                    bellIcon.setVisibility(View.GONE);
                    notificationLayout.setVisibility(View.VISIBLE);
                    notifDate.setText(MyApplication.formatTimestamp(MyApplication.parseUtcTime(item.event.notification.time, MyApplication.getDatePattern(item.event.notification.time)), "MMM dd,yyyy hh:mm a"));
                } else {
                    bellIcon.setVisibility(View.VISIBLE);
                    notificationLayout.setVisibility(View.GONE);
                }
            } else {
                watchingButton.setBackgroundResource(R.drawable.drawable_blue_line_round);
                watchingButton.setText(context.getString(R.string.watch));
                watchingButton.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                bellIcon.setVisibility(View.GONE);
                notificationLayout.setVisibility(View.GONE);
            }
            // The menu is shown only for the viewer's own events. The author's username is
            // compared case-insensitively with the stored user_name.
            if (item.author.username.equalsIgnoreCase(PrefsHelper.getString(context, "user_name"))) {
                menu.setVisibility(View.VISIBLE);
            } else {
                menu.setVisibility(View.GONE);
            }

            // Listeners are created again on each bind. They call getAdapterPosition at click
            // time, so a row that has moved since binding still reports its current position.
            watchingButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(getAdapterPosition(), ItemAction.WATCH);
                }
            });
            likeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(getAdapterPosition(), ItemAction.LIKE);
                }
            });
            // The author area opens the profile here instead of going through the listener.
            userLayout.setOnClickListener(v -> openUserProfile(v));
            bellIcon.setOnClickListener(v -> onBellClick(v));
            notificationLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(getAdapterPosition(), ItemAction.NOTIFICATION);
                }
            });

            Date localDate = new Date();
            localDate.setTime(MyApplication.parseUtcTime(item.event.endDate, MyApplication.getDatePattern(item.event.startDate)));
            // This block runs after the watched styling above, so for an expired event its
            // "expired" label and outline style replace whatever that branch set. Disabled views
            // don't perform clicks, which stops the row, watch, like, notification, bell and
            // author actions on expired rows.
            if (!item.event.isExpired) {
                itemView.setAlpha(1f);
                watchingButton.setEnabled(true);
                itemView.setEnabled(true);
                likeLayout.setEnabled(true);
                notificationLayout.setEnabled(true);
                bellIcon.setEnabled(true);
                // The menu is never disabled. Instead its click reports MENU on live rows and
                // EXPIRED_MENU, through onLikeClick, on expired rows. Its visibility still follows
                // ownership.
                menu.setOnClickListener(v -> onMenuClick(v));
                userLayout.setEnabled(true);
            } else {
                itemView.setAlpha(0.5f);
                watchingButton.setText(context.getString(R.string.expired));
                watchingButton.setBackgroundResource(R.drawable.drawable_blue_line_round);
                watchingButton.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                watchingButton.setEnabled(false);
                itemView.setEnabled(false);
                likeLayout.setEnabled(false);
                notificationLayout.setEnabled(false);
                bellIcon.setEnabled(false);
                userLayout.setEnabled(false);
                menu.setOnClickListener(v -> onLikeClick(v));
            }
        }

        private void openUserProfile(View view) {
            // A holder whose row is being removed reports NO_POSITION (-1), which would be out of
            // range for items.get, so the profile is not opened.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            Intent intent = new Intent(context, UserProfileActivity.class);
            // The author's username is passed under the "user_name" extra.
            intent.putExtra("user_name", items.get(getAdapterPosition()).author.username);
            context.startActivity(intent);
        }

        private void onBellClick(View view) {
            // The bell and the notification row both report NOTIFICATION.
            listener.onItemClick(getAdapterPosition(), ItemAction.NOTIFICATION);
        }

        private void onMenuClick(View view) {
            listener.onItemClick(getAdapterPosition(), ItemAction.MENU);
        }

        private void onLikeClick(View view) {
            // This handler is attached only to the menu of expired rows.
            listener.onItemClick(getAdapterPosition(), ItemAction.EXPIRED_MENU);
        }

        @Override
        public void onClick(View v) {
            // This is the row-level handler registered in the constructor.
            listener.onItemClick(getAdapterPosition(), ItemAction.OPEN_ITEM);
        }
    }
}
