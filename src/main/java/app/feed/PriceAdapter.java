/*
 * Shows the promotion prices as radio rows and keeps one choice. The choice is stored as a
 * position in selectedIndex rather than in the views, so recycled rows are re-checked correctly in
 * onBindViewHolder.
 */
package app.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvetro.R;

import java.util.List;

import app.article.model.Reward;
import listeners.ItemClickListener;

/**
 * The promotion prices as a single-choice list. The first price starts selected; a tap selects its
 * row and reports (index, position) to the listener.
 */
public class PriceAdapter extends RecyclerView.Adapter<PriceAdapter.PriceHolder> {

    private final Context context;
    private final List<Reward> prices;
    private final ItemClickListener listener;
    /**
     * With an empty list, no row shows as checked.
     */
    private int selectedIndex = 0;

    public PriceAdapter(Context context, List<Reward> prices, ItemClickListener listener) {
        this.context = context;
        this.prices = prices;
        this.listener = listener;
    }

    @NonNull
    @Override
    public PriceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PriceHolder(LayoutInflater.from(context).inflate(R.layout.item_price, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PriceHolder holder, int position) {
        Reward price = prices.get(position);
        holder.rbPrice.setText(context.getString(R.string.promote_price_row, price.duration, price.value, price.currency));
        holder.rbPrice.setChecked(position == selectedIndex);
    }

    @Override
    public int getItemCount() {
        return prices.size();
    }

    class PriceHolder extends RecyclerView.ViewHolder {
        RadioButton rbPrice;

        PriceHolder(View itemView) {
            super(itemView);
            rbPrice = itemView.findViewById(R.id.rbPrice);
            rbPrice.setOnClickListener(v -> {
                // Rebinding both the old and the new row unchecks the previous radio button.
                // Without the first notify, two rows could appear checked.
                int old = selectedIndex;
                selectedIndex = getAdapterPosition();
                notifyItemChanged(old);
                notifyItemChanged(selectedIndex);
                // Both arguments are the same adapter position.
                listener.onItemClick(selectedIndex, selectedIndex);
            });
        }
    }
}
