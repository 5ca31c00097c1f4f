package marquee;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvetro.R;

import java.util.ArrayList;

import app.model2.PostContent;

/**
 * The horizontal ticker strip: one text item per PostContent. Screens subclass it anonymously and
 * override the hook they call to append more items when the scroll reaches the end; the hook has
 * several names across the screens, all no-ops here.
 */
public class MarqueeAdapter extends RecyclerView.Adapter<MarqueeAdapter.MarqueeViewHolder> {

    private Context context;
    private ArrayList<PostContent> items;

    public MarqueeAdapter(Context context, ArrayList<PostContent> items) {
        this.context = context;
        this.items = items;
    }

    public void loadMore() {
    }

    public void loadMoreItems() {
    }

    public void appendItems() {
    }

    public void refreshItems() {
    }

    public void refill() {
    }

    public void setItems(ArrayList<PostContent> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MarqueeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MarqueeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_marquee, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MarqueeViewHolder holder, int position) {
        holder.txtMarquee.setText(items.get(position).content);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class MarqueeViewHolder extends RecyclerView.ViewHolder {
        TextView txtMarquee;

        MarqueeViewHolder(@NonNull View itemView) {
            super(itemView);
            txtMarquee = itemView.findViewById(R.id.txtMarquee);
        }
    }
}
