/*
 * Lists the comments on a post, one row each with author, avatar, relative time, like state and
 * count, and the comment text with mentions. A long comment starts cut short, and a See more/See
 * less toggle switches it, using the toggle's own label as its state. Like, reply and the menu
 * (shown only on the signed-in user's own comments) go to the caller's listener with the row
 * position and an action code. A tap on the avatar or name opens a profile screen chosen by the
 * author's account type. Rows read the caller's list on every bind and every click.
 */
package ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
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
import com.dalvetro.dashBoard.CoinsProfile.activity.CoinsProfileActivity;
import com.dalvetro.dashBoard.IcoProfile.activity.IcoProfileActivity;
import com.dalvetro.dashBoard.UserProfile.activity.UserProfileActivity;
import com.dalvetro.utils.SocialMentionTextView;

import java.util.List;

import app.model2.CommentResponse;
import app.model2.UserProfile;
import utils.PrefsHelper;
import listeners.ItemClickListener;
import constants.ApiConstants;

public class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.CommentViewHolder> {

    private Context context;
    private List<CommentResponse> comments;
    private ItemClickListener listener;

    public CommentsAdapter(Context context, List<CommentResponse> comments, ItemClickListener listener) {
        this.context = context;
        this.comments = comments;
        this.listener = listener;
    }

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CommentViewHolder(LayoutInflater.from(parent.getContext())
                .inflate((R.layout.item_comment_new), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CommentViewHolder holder, int position) {
        holder.bindComment(position);
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    public class CommentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView userImage;
        TextView nameText, usernameText;
        SocialMentionTextView messageText;
        TextView likeText, likeCountText, replyText, timeText, seeMoreText, menuText;

        CommentViewHolder(@NonNull View itemView) {
            super(itemView);
            userImage = itemView.findViewById(R.id.imgCommentUser);
            nameText = itemView.findViewById(R.id.txtCommentName);
            usernameText = itemView.findViewById(R.id.txtCommentUserName);
            messageText = itemView.findViewById(R.id.txtCommentMsg);
            likeText = itemView.findViewById(R.id.txtCommentLike);
            likeCountText = itemView.findViewById(R.id.txtCommentLikeCount);
            replyText = itemView.findViewById(R.id.txtCommentReply);
            timeText = itemView.findViewById(R.id.txtCommentTime);
            seeMoreText = itemView.findViewById(R.id.tvLessMoreView);
            menuText = itemView.findViewById(R.id.txtMenu);


            // bindComment sets this again for each row, so this setting only holds until the first
            // bind.
            menuText.setVisibility(View.VISIBLE);

            // The avatar and the name share the holder's onClick, which tells them apart by view
            // identity.
            userImage.setOnClickListener(this);
            nameText.setOnClickListener(this);
        }

        private void bindComment(int position) {
            CommentResponse comment = comments.get(position);
            String comments = comment.comment.content.trim();

             // Sets the full text first; the length check below reads the text back from the view.
             messageText.setMentionText(comment.comment.content.trim());


            Rect bounds = new Rect();
            Paint textPaint = new Paint();
            textPaint.setTextSize(messageText.getText().toString().length());
            textPaint.getTextBounds(messageText.getText().toString(), 0, messageText.getText().toString().length(), bounds); // It measures the absolute width.
            float width = bounds.width();
            int noOfLines = (int)Math.ceil((width / messageText.getText().toString().length()));

            // Over 200 characters the row is cut down to six lines and the text is shortened; at
            // 200 or fewer it shows in full with up to 500 lines and no toggle.
            if (messageText.getText().length() > 200) {
                try {
                    seeMoreText.setVisibility(View.VISIBLE);
                    seeMoreText.setText("See more...");
                    messageText.setMaxLines(6);

                    // Cut earlier when a mention starts near the limit so it is not split
                    String str = comment.comment.content.trim().substring(0, 199);
                    // Stays 0 when the prefix holds no '@', and 0 is not above 180, so the
                    // 199-character cut is used; a 250-character comment whose last '@' in the
                    // prefix is at index 190 shows 180 characters plus '...', and one with it at
                    // index 150 shows 199 plus '...'.
                    int lastIndexOfAt=0;
                    if(str.contains("@"))
                        lastIndexOfAt = str.lastIndexOf("@");
                    if (lastIndexOfAt>180)
                    {
                        messageText.setMentionText(comment.comment.content.trim().substring(0, 180) + "...");
                    }

                    else
                    {
                        messageText.setMentionText(comment.comment.content.trim().substring(0, 199) + "...");

                    }


                } catch (Exception e) {
                    // On any exception the trace is printed and the full text set above stays in
                    // the view.
                    e.printStackTrace();
                }
            } else {
                messageText.setMaxLines(500);
                seeMoreText.setVisibility(View.GONE);

                messageText.setMentionText(comment.comment.content.trim());

            }
            // Replaced on each bind and captures this bind's comment, so the toggle acts on the
            // item now in the row; the label 'See more...' expands the text and any other label
            // collapses it.
            seeMoreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (seeMoreText.getText().toString().trim().equalsIgnoreCase("See more...")) {
                        seeMoreText.setText("See less...");
                        messageText.setMaxLines(500);

                        messageText.setMentionText(comment.comment.content.trim());
                    } else {
                        messageText.setMaxLines(6);
                        seeMoreText.setText("See more...");
                        // Collapsing repeats the 200-character test and the mention-aware cut from
                        // the first bind, but measures the content itself rather than the view's
                        // text.
                        if (comment.comment.content.trim().length() > 200) {
                            String str = comment.comment.content.trim().substring(0, 199);
                            int lastIndexOfAt=0;
                            if(str.contains("@"))
                                lastIndexOfAt = str.lastIndexOf("@");
                            if (lastIndexOfAt>180)
                                messageText.setMentionText(comment.comment.content.trim().substring(0, 180) + "...");
                            else
                                messageText.setMentionText(comment.comment.content.trim().substring(0, 199) + "...");
                        } else {
                            messageText.setMentionText(comment.comment.content.trim());

                        }
                    }
                }

            });
            nameText.setText(comment.user.name);
            usernameText.setText(context.getString(R.string.uername_at, comment.user.username));
            timeText.setText(MyApplication.getTimeAgo(comment.comment.createdDateTime, context));

            likeCountText.setVisibility(View.VISIBLE);
            try {
                // The count goes through a string into Long.parseLong; a value that fails to
                // parse, such as null, which becomes "null", is printed and leaves the count text
                // as it was.
                likeCountText.setText(MyApplication.formatCount(Long.parseLong("" + comment.comment.numberOfLikes)));

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Boolean.TRUE.equals treats a null likedByAuthor as not liked; both branches set the
            // same label and differ only in colour.
            if (Boolean.TRUE.equals(comment.comment.likedByAuthor)) {
                likeText.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                likeText.setText(context.getString(R.string.like));
            } else {
                likeText.setTextColor(ContextCompat.getColor(context, R.color.black));
                likeText.setText(context.getString(R.string.like));
            }

            // Shows the menu only when the author's username matches the stored user name,
            // ignoring case.
            if (comment.user.username.equalsIgnoreCase(PrefsHelper.getString(context, "user_name")))
                menuText.setVisibility(View.VISIBLE);
            else
                menuText.setVisibility(View.GONE);

            MyApplication.loadCircleImage(context, "https://www.chat-network.example/api/v1/Users/details/avatar/" + comment.user.username, userImage);

            // Listeners are reset on each bind, and the handlers below read the position when
            // clicked.
            likeText.setOnClickListener(view -> onLikeClick(view));
            replyText.setOnClickListener(view -> onReplyClick(view));
            menuText.setOnClickListener(view -> onMenuClick(view));
        }

        private void onLikeClick(View view) {
            // Each handler sends the current adapter position with its own ApiConstants action
            // code, and the caller decides what to do.
            listener.onItemClick(getAdapterPosition(), ApiConstants.ACTION_LIKE);
        }

        private void onReplyClick(View view) {
            listener.onItemClick(getAdapterPosition(), ApiConstants.ACTION_REPLY);
        }

        private void onMenuClick(View view) {
            listener.onItemClick(getAdapterPosition(), ApiConstants.ACTION_MENU);
        }

        @Override
        public void onClick(View view) {


            if (view == userImage || view == nameText) {
                // Returns early when the holder has no bound position, as during a pending layout
                // update, because comments.get(-1) would throw.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                UserProfile user = comments.get(getAdapterPosition()).user;
                // accountType 1 opens IcoProfileActivity, 2 opens CoinsProfileActivity and any
                // other value opens UserProfileActivity, each given the username under the
                // "user_name" extra.
                if (user.accountType.equals(1)) {
                    Intent intent = new Intent(context, IcoProfileActivity.class);
                    intent.putExtra("user_name", user.username);
                    context.startActivity(intent);
                } else if (user.accountType.equals(2)) {
                    Intent intent = new Intent(context, CoinsProfileActivity.class);
                    intent.putExtra("user_name", user.username);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, UserProfileActivity.class);
                    intent.putExtra("user_name", user.username);
                    context.startActivity(intent);
                }
            }
        }


    }
}
