/*
 * Binds UserProfile objects to item_user rows and turns taps into ItemClickListener calls that
 * carry the row position and an action code. The adapter keeps the caller's list without copying
 * or changing it. A follow toggle therefore shows only after the profile's followed value changes
 * and the row is bound again.
 */
package adapter;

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
import constants.ApiConstants;
import listeners.ItemClickListener;

/**
 * User rows (avatar, name, @username) with a follow/unfollow button driven by followed. The
 * button reports ACTION_FOLLOW and the row ACTION_OPEN_PROFILE.
 */
public class UserAdapter extends RecyclerView.Adapter<UserAdapter.UserViewHolder> {

    private Context context;
    private List<UserProfile> users;
    private ItemClickListener listener;

    public UserAdapter(Context context, List<UserProfile> users, ItemClickListener listener) {
        this.context = context;
        this.users = users;
        this.listener = listener;
    }

    @NonNull
    @Override
    public UserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new UserViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull UserViewHolder holder, int position) {
        UserProfile user = users.get(position);
        holder.txtName.setText(user.name);
        holder.txtUserName.setText(context.getString(R.string.uername_at, user.username));
        // followed is a Boolean object, and Boolean.TRUE.equals treats null like false, so a
        // profile with no value shows Follow instead of failing on unboxing.
        holder.txtFollow.setText(Boolean.TRUE.equals(user.followed) ? R.string.unfollow : R.string.follow);
        // The avatar address is the fixed endpoint plus the username as is; for example, username
        // ann gives an address ending in /avatar/ann.
        MyApplication.loadCircleImage(context, "https://www.app.example/api/v1/Users/details/avatar/" + user.username, holder.imgUser);
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    /**
     * Non-static so the click lambdas can reach the adapter's listener.
     */
    class UserViewHolder extends RecyclerView.ViewHolder {
        ImageView imgUser;
        TextView txtName, txtUserName, txtFollow;

        UserViewHolder(@NonNull View itemView) {
            super(itemView);
            imgUser = itemView.findViewById(R.id.imgUser);
            txtName = itemView.findViewById(R.id.txtName);
            txtUserName = itemView.findViewById(R.id.txtUserName);
            txtFollow = itemView.findViewById(R.id.txtFollow);
            // The position is read when tapped, not when bound, so it follows rows that moved
            // since binding. The button's own listener takes the tap, so a follow tap does not
            // also open the profile.
            txtFollow.setOnClickListener(v -> listener.onItemClick(getAdapterPosition(), ApiConstants.ACTION_FOLLOW));
            itemView.setOnClickListener(v -> listener.onItemClick(getAdapterPosition(), ApiConstants.ACTION_OPEN_PROFILE));
        }
    }
}
