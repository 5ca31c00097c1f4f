/*
 * Shows a list of blocked users, one row per UserProfile, with the user's name, a round avatar and
 * an unblock control. The adapter keeps a reference to the caller's list and reads it on every
 * bind, so the caller must notify the adapter after changing that list. A tap on the unblock text
 * goes back to the caller's listener with the row position, and the caller does the unblocking.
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

import app.model2.UserProfile;
import listeners.ItemClickListener;

public class BlockedUsersAdapter extends RecyclerView.Adapter<BlockedUsersAdapter.BlockedUserViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied, so getItemCount and bindUser always see the caller's current
     * list.
     */
    private ArrayList<UserProfile> users;
    private ItemClickListener listener;

    @NonNull
    @Override
    public BlockedUserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BlockedUserViewHolder(LayoutInflater.from(parent.getContext())
                .inflate((R.layout.item_blocked_users), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BlockedUserViewHolder holder, int position) {
        holder.bindUser(position);
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public BlockedUsersAdapter(Context context, ArrayList<UserProfile> users, ItemClickListener listener) {
        this.context = context;
        this.users = users;
        this.listener = listener;
    }

    public class BlockedUserViewHolder extends RecyclerView.ViewHolder {

        TextView unblockText, userNameText;
        ImageView avatar;

        public BlockedUserViewHolder(@NonNull View itemView) {
            super(itemView);
            unblockText = itemView.findViewById(R.id.txtUnblock);
            userNameText = itemView.findViewById(R.id.txtUserName);
            avatar = itemView.findViewById(R.id.imgUser);
        }

        private void bindUser(int position) {
            UserProfile user = users.get(position);

            userNameText.setText(user.name);

            // The avatar address is a fixed endpoint with the username appended, passed to
            // MyApplication.loadCircleImage for this row's image view.
            MyApplication.loadCircleImage(context, "https://www.chat-network.example/api/v1/Users/details/avatar/" + user.username, avatar);

            // Each bind replaces the listener left by the row's previous item, and the position is
            // read when the click happens.
            unblockText.setOnClickListener(view -> onUnblockClick(view));
        }

        private void onUnblockClick(View view) {
            // Reads the adapter position at click time so the index matches the current list, and
            // always sends 0 as the second argument.
            listener.onItemClick(getAdapterPosition(), 0);
        }
    }
}
