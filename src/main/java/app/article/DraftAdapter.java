/*
 * Lists the user's saved article drafts, each row showing a title, the last-save time and an
 * optional cover image. The adapter holds the draft list and a single ItemClickListener. A tap on
 * the row reports ACTION_ITEM and a tap on the row's menu text reports ACTION_MENU, each with the
 * adapter position, so the listener owner decides what to do.
 */
package app.article;

import android.content.Context;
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

import java.util.List;

import constants.ApiConstants;
import listeners.ItemClickListener;
import app.model.ArticleDraft;

public class DraftAdapter extends RecyclerView.Adapter<DraftAdapter.DraftHolder> {

    private Context context;
    private List<ArticleDraft> items;
    private ItemClickListener listener;


    public DraftAdapter(Context context, List<ArticleDraft> items, ItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull DraftHolder holder, int position) {
        holder.renderItem(position);
    }


    @NonNull
    @Override
    public DraftHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DraftHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_articles_draft, parent, false));
    }


    public class DraftHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView timeText, menuText, titleText;
        ImageView image;

        public DraftHolder(View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.txtTime);
            menuText = itemView.findViewById(R.id.txtMenu);
            image = itemView.findViewById(R.id.imgArticle);
            titleText = itemView.findViewById(R.id.tvArticleTitle);
            itemView.setOnClickListener(this);
        }

        private void renderItem(int position) {
            final ArticleDraft item = items.get(position);
            titleText.setText(item.draftTitle);
            // The modified date is formatted with the pattern "MMM dd, yyyy" and inserted as the
            // format argument of the last_save_on string resource.
            timeText.setText(context.getString(R.string.last_save_on, MyApplication.formatTimestamp(item.modifiedDate, "MMM dd, yyyy")));
            // TextUtils.isEmpty treats null and "" alike; in either case the image is hidden, so a
            // recycled row does not keep an older draft's cover.
            if (!TextUtils.isEmpty(item.coverPhotoPath)) {
                image.setVisibility(View.VISIBLE);
                // The stored cover path is relative and is appended to the fixed host before
                // loading.
                MyApplication.loadImage(context, "https://www.articles-host.example" + item.coverPhotoPath, image);
            } else {
                image.setVisibility(View.GONE);
            }

            // A new listener is attached on each bind; it reads getAdapterPosition at click time,
            // so it reports the row's current position even if items moved after binding.
            menuText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(getAdapterPosition(), ApiConstants.ACTION_MENU);
                }
            });
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns NO_POSITION (-1) while the row is being removed, and that
            // value is passed to the listener unchanged.
            listener.onItemClick(getAdapterPosition(), ApiConstants.ACTION_ITEM);
        }
    }
}
