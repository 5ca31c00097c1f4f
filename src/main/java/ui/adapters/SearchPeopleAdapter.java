/*
 * Lists users found by a search, one row each with name, @username and avatar. A tap goes to the
 * caller's listener with the row position only when that user's allowPrivateMessages flag is set.
 * Otherwise the adapter shows a short toast instead.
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

import java.util.List;

import app.model2.UserProfile;
import listeners.ItemClickListener;

public class SearchPeopleAdapter extends RecyclerView.Adapter<SearchPeopleAdapter.SearchPeopleViewHolder> {

    private Context context;
    private List<UserProfile> users;
    private ItemClickListener listener;

    public SearchPeopleAdapter(Context context, List<UserProfile> users, ItemClickListener listener) {
        this.context = context;
        this.users = users;
        this.listener = listener;
    }

    @NonNull
    @Override
    public SearchPeopleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SearchPeopleViewHolder(LayoutInflater.from(parent.getContext())
                .inflate((R.layout.item_search_people_chat), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SearchPeopleViewHolder holder, int position) {
        holder.bindUser(position);
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    class SearchPeopleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView nameText;
        ImageView avatar;
        TextView usernameText;

        SearchPeopleViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.txtName);
            avatar = itemView.findViewById(R.id.imgUser);
            usernameText = itemView.findViewById(R.id.txtUserName);
            itemView.setOnClickListener(this);
        }

        private void bindUser(int position) {
            UserProfile user = users.get(position);

            nameText.setText(user.name);
            usernameText.setText(context.getString(R.string.uername_at, user.username));
            // The avatar address is a fixed endpoint with the username appended.
            MyApplication.loadCircleImage(context, "https://www.chat-network.example/api/v1/Users/details/avatar/" + user.username, avatar);
        }

        @Override
        public void onClick(View view) {

            // Reads the flag from the list at tap time; when it is false the listener is not
            // called and the not_allowe_private_message string is shown as a short toast.
            if(users.get(getAdapterPosition()).allowPrivateMessages)
            listener.onItemClick(getAdapterPosition(), 0);
            else MyApplication.showShortToast(context, context.getString(R.string.not_allowe_private_message));
        }
    }
}
