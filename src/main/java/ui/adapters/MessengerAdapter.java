/*
 * Lists conversations, one row each with the other user's name, @username and avatar, the time
 * since the last message, and an icon for that message's status. setChats swaps in a new list and
 * redraws every row, and each row reads the current list when it binds. A tap on a row sends its
 * position to the caller's listener.
 */
package ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvetro.R;
import com.dalvetro.application.MyApplication;

import java.util.ArrayList;
import java.util.List;

import app.model2.ConversationSummary;
import listeners.ItemClickListener;

public class MessengerAdapter extends RecyclerView.Adapter<MessengerAdapter.MessengerViewHolder> {

    private Context context;
    private List<ConversationSummary> chats;
    private ItemClickListener listener;

    public MessengerAdapter(Context context, List<ConversationSummary> chats, ItemClickListener listener) {
        this.context = context;
        this.chats = chats;
        this.listener = listener;
    }

    @NonNull
    @Override
    public MessengerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MessengerViewHolder(LayoutInflater.from(parent.getContext())
                .inflate((R.layout.item_messanger), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MessengerViewHolder holder, int position) {
        holder.bindChat(position);
    }

    /**
     * Replaces the held list and rebinds every row, since no finer change details are given;
     * callers who edit the held list in place must notify the adapter themselves.
     */
    public void setChats(ArrayList<ConversationSummary> chats) {
        this.chats = chats;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return chats.size();
    }

    public class MessengerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView nameText, timeText;
        ImageView userImage, chatTypeImage;
        TextView usernameText;

        MessengerViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.txtName);
            timeText = itemView.findViewById(R.id.txtTime);
            userImage = itemView.findViewById(R.id.imgUser);
            chatTypeImage = itemView.findViewById(R.id.imgChatType);
            usernameText = itemView.findViewById(R.id.txtUserName);
            itemView.setOnClickListener(this);
        }

        private void bindChat(int position) {
            ConversationSummary conversation = chats.get(position);

            nameText.setText(conversation.user.name);
            usernameText.setText(context.getString(R.string.uername_at, conversation.user.username));
            // lastMessageDate is parsed only with the three-digit millisecond pattern, then
            // getTimeAgo turns it into relative time.
            timeText.setText(MyApplication.getTimeAgo(MyApplication.parseUtcTime(conversation.lastMessageDate, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"), context));

            MyApplication.loadCircleImage(context, "https://www.chat-network.example/api/v1/Users/details/avatar/" + conversation.user.username, userImage);

            // 0 = sent, 1 = unread, 2 = read
            int status = conversation.lastMessageStatus;
            // A status outside 0 to 2 leaves the icon as it was, so a recycled row keeps whatever
            // icon it showed before.
            if (status == 0) {
                chatTypeImage.setImageResource(R.drawable.icon_send_chat);
            } else if (status == 1) {
                chatTypeImage.setImageResource(R.drawable.icn_msg_unread);
            } else if (status == 2) {
                chatTypeImage.setImageResource(R.drawable.icn_msg_read);
            }
        }

        @Override
        public void onClick(View view) {
            // Sends the position read at click time, with 0 as the second argument.
            listener.onItemClick(getAdapterPosition(), 0);
        }
    }
}
