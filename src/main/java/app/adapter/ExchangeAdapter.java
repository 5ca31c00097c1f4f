/*
 * Shows Exchange entries in item_exchange rows, one TextView per field. updateList swaps in a
 * whole new list and redraws every row; there is no per-item diffing.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvetro.R;

import java.util.List;

import app.model.Exchange;

/** Rows of a coin's exchanges: exchange name, pair, price and volume. */
public class ExchangeAdapter extends RecyclerView.Adapter<ExchangeAdapter.ExchangeViewHolder> {

    private final Context context;
    /**
     * Not final because updateList replaces it. The adapter holds the caller's list itself rather
     * than a copy, so changes the caller makes show up at the next bind.
     */
    private List<Exchange> exchanges;

    public ExchangeAdapter(Context context, List<Exchange> exchanges) {
        this.context = context;
        this.exchanges = exchanges;
    }

    public void updateList(List<Exchange> exchanges) {
        this.exchanges = exchanges;
        // notifyDataSetChanged rebinds every visible row and drops item identity, so a change in
        // list size does not animate.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ExchangeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ExchangeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_exchange, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ExchangeViewHolder holder, int position) {
        Exchange exchange = exchanges.get(position);
        holder.txtName.setText(exchange.name);
        holder.txtPair.setText(exchange.pair);
        holder.txtPrice.setText(exchange.price);
        holder.txtVolume.setText(exchange.volume);
    }

    @Override
    public int getItemCount() {
        return exchanges.size();
    }

    /**
     * Static because rows need no adapter reference. The four views are looked up once per holder,
     * not on every bind.
     */
    static class ExchangeViewHolder extends RecyclerView.ViewHolder {
        final TextView txtName, txtPair, txtPrice, txtVolume;

        ExchangeViewHolder(View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txtName);
            txtPair = itemView.findViewById(R.id.txtPair);
            txtPrice = itemView.findViewById(R.id.txtPrice);
            txtVolume = itemView.findViewById(R.id.txtVolume);
        }
    }
}
