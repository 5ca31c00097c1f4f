/*
 * Lists team members as item_team_member_new rows showing name, position, an avatar loaded from an
 * address built from the username, and a set of link icons. Each link icon is shown only when its
 * matching field is non-empty, and tapping it passes that field to MyApplication.openUrl. The
 * profile icon and the avatar open UserProfileActivity with the member's username as the
 * "user_name" extra. The delete control is visible only when userName matches the stored
 * "user_name" preference, and a tap on it is reported to the ItemClickListener with action 0.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvetro.R;
import com.dalvetro.application.MyApplication;
import com.dalvetro.dashBoard.UserProfile.activity.UserProfileActivity;

import java.util.List;

import app.renlanex.UserProfile;
import listeners.ItemClickListener;

import utils.PrefsHelper;

public class TeamMemberAdapter extends RecyclerView.Adapter<TeamMemberAdapter.TeamMemberViewHolder> {
    private Context context;
    private List<UserProfile> items;
    private ItemClickListener listener;
    /**
     * This is compared case-insensitively with the stored preference on each bind, so it must be
     * non-null.
     */
    private String userName;

    public TeamMemberAdapter(Context context, List<UserProfile> teamMemberList, String userName, ItemClickListener listener) {
        this.context = context;
        this.items = teamMemberList;
        this.userName = userName;
        this.listener = listener;
    }

    @NonNull
    @Override
    public TeamMemberViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_team_member_new, parent, false);
        return new TeamMemberViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull TeamMemberViewHolder holder, int position) {
        holder.bindItem(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    class TeamMemberViewHolder extends RecyclerView.ViewHolder {

        ImageView profileImage, deleteButton, linkedinIcon, twitterIcon, facebookIcon, githubIcon, profileIcon;
        TextView nameText, positionText;


        TeamMemberViewHolder(View view) {
            super(view);
            profileImage = view.findViewById(R.id.imgProfilePicAddMember);
            deleteButton = view.findViewById(R.id.txtDeleteMember);
            nameText = view.findViewById(R.id.txtMemberNameRV);
            positionText = view.findViewById(R.id.txtMemberPositionRV);
            linkedinIcon = view.findViewById(R.id.imgLinkedin);
            twitterIcon = view.findViewById(R.id.imgTwitter);
            facebookIcon = view.findViewById(R.id.imgFacebook);
            githubIcon = view.findViewById(R.id.imgGithub);
            profileIcon = view.findViewById(R.id.imgDalvetro);

        }


        private void bindItem(int position) {

            nameText.setText(items.get(position).name);
            positionText.setText(items.get(position).position);

            // TextUtils.isEmpty treats null and "" alike, so a missing field and an empty one both
            // hide the icon. Each branch sets visibility because a recycled holder keeps the
            // previous row's state.
            if (TextUtils.isEmpty(items.get(position).linkedin)) {
                linkedinIcon.setVisibility(View.GONE);
            } else {
                linkedinIcon.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(items.get(position).twitter)) {
                twitterIcon.setVisibility(View.GONE);
            } else {
                twitterIcon.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(items.get(position).facebook)) {
                facebookIcon.setVisibility(View.GONE);
            } else {
                facebookIcon.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(items.get(position).github)) {
                githubIcon.setVisibility(View.GONE);
            } else {
                githubIcon.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(items.get(position).username)) {
                profileIcon.setVisibility(View.GONE);
            } else {
                profileIcon.setVisibility(View.VISIBLE);
            }

            // Ownership is decided by the list owner's name, not by the member in this row, so
            // every row shows or hides delete together.
            if (userName.equalsIgnoreCase(PrefsHelper.getString(context, "user_name"))) {
                deleteButton.setVisibility(View.VISIBLE);
            } else {
                deleteButton.setVisibility(View.GONE);
            }

            // Handlers are method references and do not capture the bind position. Each one reads
            // getAdapterPosition at tap time, so it acts on the row the holder is bound to now.
            deleteButton.setOnClickListener(this::onDeleteClicked);

            // The address is rebuilt on each bind from the current username, so a recycled row
            // loads the avatar of the member it now shows.
            String profilePic = "https://www.socialhub.example/api/v1/Users/details/avatar/" + items.get(position).username;
            MyApplication.loadImage(context, profilePic, profileImage);

            linkedinIcon.setOnClickListener(this::onLinkedinClicked);
            twitterIcon.setOnClickListener(this::onTwitterClicked);
            facebookIcon.setOnClickListener(this::onFacebookClicked);
            githubIcon.setOnClickListener(this::onGithubClicked);
            profileIcon.setOnClickListener(this::onProfileClicked);
            profileImage.setOnClickListener(this::onAvatarClicked);
        }

        private void onDeleteClicked(View view) {
            listener.onItemClick(getAdapterPosition(), 0);
        }

        private void onLinkedinClicked(View view) {
            // When the holder is no longer bound, getAdapterPosition is NO_POSITION (-1), and
            // items.get would throw, so the tap is ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            MyApplication.openUrl(context, items.get(getAdapterPosition()).linkedin);
        }

        private void onTwitterClicked(View view) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            MyApplication.openUrl(context, items.get(getAdapterPosition()).twitter);
        }

        private void onFacebookClicked(View view) {

            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            MyApplication.openUrl(context, items.get(getAdapterPosition()).facebook);

        }

        private void onGithubClicked(View view) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            MyApplication.openUrl(context, items.get(getAdapterPosition()).github);


        }

        /**
         * This handler has no empty check because bindItem shows this icon only when the username
         * is non-empty.
         */
        private void onProfileClicked(View view) {


            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            Intent intent = new Intent(context, UserProfileActivity.class);
            intent.putExtra("user_name", items.get(getAdapterPosition()).username);
            context.startActivity(intent);
        }

        /**
         * bindItem never hides the avatar, so this empty check is what stops a tap on a member
         * without a username from opening a profile.
         */
        private void onAvatarClicked(View view) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            if (!TextUtils.isEmpty(items.get(getAdapterPosition()).username)) {
                Intent intent = new Intent(context, UserProfileActivity.class);
                intent.putExtra("user_name", items.get(getAdapterPosition()).username);
                context.startActivity(intent);
            }
        }
    }
}
