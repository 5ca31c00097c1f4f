/*
 * Binds NotificationItem rows into a RecyclerView and forwards taps to an ItemClickListener. It
 * keeps the caller's list by reference, so the owner can append to it and call
 * notifyDataSetChanged, or swap it through updateList. Each bind sets the mention-aware message, a
 * relative time, the unread highlight and an avatar fetched by the sender's user name.
 */
package notificationlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvetro.R;
import com.dalvetro.application.MyApplication;
import com.dalvetro.utils.SocialNotificaionMentionTextView;

import java.util.List;

import listeners.ItemClickListener;
import notification.NotificationItem;

/**
 * Notification rows: sender avatar, message and time, unread rows highlighted. A row tap reports
 * (position, 0); a tap on the avatar reports (position, 1).
 */
public class NotificationListAdapter extends RecyclerView.Adapter<NotificationListAdapter.NotificationViewHolder> {

    private Context context;
    /**
     * The list is kept by reference, not copied, so the owner's later changes show up on the next
     * notify.
     */
    private List<NotificationItem> notifications;
    private ItemClickListener listener;

    public NotificationListAdapter(Context context, List<NotificationItem> notifications, ItemClickListener listener) {
        this.context = context;
        this.notifications = notifications;
        this.listener = listener;
    }

    public void updateList(List<NotificationItem> notifications) {
        this.notifications = notifications;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public NotificationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated with the parent's context, while binding uses the context that was
        // passed in.
        return new NotificationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationViewHolder holder, int position) {
        NotificationItem item = notifications.get(position);
        holder.txtMessage.setMentionText(item.message);
        holder.txtTime.setText(MyApplication.getTimeAgo(item.createdDate, context));
        // Only unread == 1 is highlighted; every other value gets a transparent background. Both
        // branches set a color so a recycled row never keeps a previous row's highlight.
        holder.itemView.setBackgroundColor(ContextCompat.getColor(context, item.unread == 1 ? R.color.unread_background : android.R.color.transparent));
        // The avatar URL ends with the sender's userName. With the default empty name, it ends in
        // "avatar/".
        MyApplication.loadCircleImage(context, "https://www.app.example/api/v1/Users/details/avatar/" + item.fromUser.userName, holder.imgUser);
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    class NotificationViewHolder extends RecyclerView.ViewHolder {
        ImageView imgUser;
        SocialNotificaionMentionTextView txtMessage;
        TextView txtTime;

        NotificationViewHolder(@NonNull View itemView) {
            super(itemView);
            imgUser = itemView.findViewById(R.id.imgUser);
            txtMessage = itemView.findViewById(R.id.txtMessage);
            txtTime = itemView.findViewById(R.id.txtTime);
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while a row is being
            // removed or rebound. The listener receives that value as is.
            itemView.setOnClickListener(v -> listener.onItemClick(getAdapterPosition(), 0));
            // The avatar handles its own click, so a tap on it reports code 1 and does not also
            // trigger the row's code 0.
            imgUser.setOnClickListener(v -> listener.onItemClick(getAdapterPosition(), 1));
        }
    }
}
