/*
 * Renders a chat thread in one RecyclerView with three kinds of row: messages from the signed-in
 * user, messages from others, and date headers. getItemViewType picks the kind for each position
 * by comparing the sender with the user name stored in preferences, and onCreateViewHolder and
 * onBindViewHolder both dispatch on that kind. A message row shows a date line only when its date
 * differs from the item above it, so the list must be in display order. Only the user's own
 * messages respond to a long press, which asks the caller's listener to delete them.
 */
package ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvetro.R;
import com.dalvetro.application.MyApplication;

import java.util.List;

import app.model2.ChatMessage;
import utils.PrefsHelper;
import listeners.ItemClickListener;
import constants.ApiConstants;

/**
 * Uses the raw adapter type because positions map to three holder classes, and onBindViewHolder
 * tells them apart with instanceof.
 */
public class ChatMessageAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ChatMessage> messages;
    private ItemClickListener listener;

    public ChatMessageAdapter(Context context, List<ChatMessage> messages, ItemClickListener listener) {
        this.context = context;
        this.messages = messages;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    // 1 = own message, 2 = other user's message, 3 = date header
    @Override
    public int getItemViewType(int position) {
        ChatMessage message = messages.get(position);
        // The isRead flag is checked before the sender, so a row with it set is drawn as a date
        // header whoever sent it.
        if (message.isRead)
            return 3;
        else if (message.user.username.equalsIgnoreCase(PrefsHelper.getString(context, "user_name")))
            return 1;
        else
            return 2;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyMessageViewHolder)
            ((MyMessageViewHolder) holder).bindMessage(position);
        else if (holder instanceof OtherMessageViewHolder)
            ((OtherMessageViewHolder) holder).bindMessage(position);
        else if (holder instanceof DateHeaderViewHolder)
            ((DateHeaderViewHolder) holder).bindDate(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {

            case 2:
                return new OtherMessageViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate((R.layout.item_other_user_message), parent, false));

            case 3:
                return new DateHeaderViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate((R.layout.item_header), parent, false));

            case 1:
                return new MyMessageViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate((R.layout.item_my_message), parent, false));

            // getItemViewType only returns 1, 2 or 3, so none of this adapter's own types reaches
            // this null branch.
            default:
                return null;
        }
    }

    public class MyMessageViewHolder extends RecyclerView.ViewHolder {

        TextView messageText, timeText, dateText;
        ImageView avatar;
        LinearLayout messageLayout;

        MyMessageViewHolder(@NonNull View itemView) {
            super(itemView);
            messageText = itemView.findViewById(R.id.txtMyMessage);
            timeText = itemView.findViewById(R.id.txtTime);
            dateText = itemView.findViewById(R.id.txtDate);
            avatar = itemView.findViewById(R.id.imgMy);
            messageLayout = itemView.findViewById(R.id.llMessage);
        }

        private void bindMessage(int position) {
            ChatMessage message = messages.get(position);

            messageText.setText(message.text.trim());

            MyApplication.loadCircleImage(context, "https://www.chat-network.example/api/v1/Users/details/avatar/" + message.user.username, avatar);

            // Picks the parse pattern by trimmed length: 19 characters of date and time plus 'Z'
            // is 20 and has no fraction, adding '.SS' makes 23, and any other length is parsed
            // with three-digit milliseconds; the result is shown as 12-hour time with AM/PM.
            if (message.time.trim().length() == 23) {
                timeText.setText(MyApplication.formatTimestamp(MyApplication.parseUtcTime(message.time, "yyyy-MM-dd'T'HH:mm:ss.SS'Z'"), "hh:mm a"));
            } else if (message.time.trim().length() == 20) {
                timeText.setText(MyApplication.formatTimestamp(MyApplication.parseUtcTime(message.time, "yyyy-MM-dd'T'HH:mm:ss'Z'"), "hh:mm a"));
            } else {
                timeText.setText(MyApplication.formatTimestamp(MyApplication.parseUtcTime(message.time, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"), "hh:mm a"));
            }
            // The date line shows on the first row and wherever the date differs, ignoring case,
            // from the item above; dates A, A, B show it at positions 0 and 2 only.
            if (position == 0) {
                dateText.setVisibility(View.VISIBLE);
                dateText.setText(message.date);
            } else {
                if (!message.date.equalsIgnoreCase(messages.get(position - 1).date)) {
                    dateText.setVisibility(View.VISIBLE);
                    dateText.setText(message.date);
                } else {
                    // GONE must be set explicitly because a recycled row may still show the date
                    // line from its last bind.
                    dateText.setVisibility(View.GONE);
                }
            }
            // A long press on an own message offers to delete it.
            messageLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Reads the position when the press happens; returning true consumes the long
                    // press so no click follows it.
                    listener.onItemClick(getAdapterPosition(), ApiConstants.ACTION_DELETE);
                    return true;
                }
            });
        }
    }

    public class OtherMessageViewHolder extends RecyclerView.ViewHolder {

        ImageView avatar;
        TextView messageText, timeText, dateText;

        OtherMessageViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.imgOther);
            messageText = itemView.findViewById(R.id.txtOtherMessage);
            timeText = itemView.findViewById(R.id.txtTime);
            dateText = itemView.findViewById(R.id.txtDate);
        }

        private void bindMessage(int position) {
            ChatMessage message = messages.get(position);

            messageText.setText(message.text.trim());

            MyApplication.loadCircleImage(context, "https://www.chat-network.example/api/v1/Users/details/avatar/" + message.user.username, avatar);

            if (position == 0) {
                dateText.setVisibility(View.VISIBLE);
                dateText.setText(message.date);
            } else {
                if (!message.date.equalsIgnoreCase(messages.get(position - 1).date)) {
                    dateText.setVisibility(View.VISIBLE);
                    dateText.setText(message.date);
                } else {
                    dateText.setVisibility(View.GONE);
                }
            }
            // Same length-based choice of timestamp pattern as for own messages, with the date
            // line handled before the time here.
            if (message.time.trim().length() == 23) {
                timeText.setText(MyApplication.formatTimestamp(MyApplication.parseUtcTime(message.time, "yyyy-MM-dd'T'HH:mm:ss.SS'Z'"), "hh:mm a"));
            } else if (message.time.trim().length() == 20) {
                timeText.setText(MyApplication.formatTimestamp(MyApplication.parseUtcTime(message.time, "yyyy-MM-dd'T'HH:mm:ss'Z'"), "hh:mm a"));
            } else {
                timeText.setText(MyApplication.formatTimestamp(MyApplication.parseUtcTime(message.time, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"), "hh:mm a"));
            }

        }
    }

    public class DateHeaderViewHolder extends RecyclerView.ViewHolder {

        TextView dateText;

        DateHeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            dateText = (TextView) itemView.findViewById(R.id.txtDate);
        }

        /**
         * A header row shows only the item's date string, with no time, text or avatar.
         */
        private void bindDate(int position) {
            ChatMessage message = messages.get(position);
            dateText.setText(message.date);
        }
    }

}
