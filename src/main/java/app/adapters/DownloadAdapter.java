/*
 * Shows a list of DocumentInfo entries in a RecyclerView, with one inflated item_download row per
 * entry that displays the entry's path. Each holder looks up its views once and then refills them
 * through bindItem on every bind. A tap on a row's delete icon sends the holder's current adapter
 * position to the shared ItemClickListener with action code 0.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvetro.R;

import java.util.List;

import app.renlanex.DocumentInfo;
import listeners.ItemClickListener;

public class DownloadAdapter extends RecyclerView.Adapter<DownloadAdapter.DownloadViewHolder> {
    /**
     * The caller's list is kept by reference, so the item count and the row text follow whatever
     * that list holds when the adapter next binds.
     */
    private List<DocumentInfo> items;
    private ItemClickListener listener;

    public DownloadAdapter(Context context, List<DocumentInfo> infos, ItemClickListener listener) {
        this.items = infos;
        this.listener = listener;
    }

    @NonNull
    @Override
    public DownloadViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_download, parent, false);
        return new DownloadViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull DownloadViewHolder holder, int position) {
        holder.bindItem(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public class DownloadViewHolder extends RecyclerView.ViewHolder {

        ImageView deleteButton;
        TextView linkText;

        public DownloadViewHolder(View view) {
            super(view);
            deleteButton = view.findViewById(R.id.txtDelete);
            linkText = view.findViewById(R.id.txtLink);
        }


        private void bindItem(int position) {

            linkText.setText(items.get(position).path);

            // Each bind replaces the previous listener. getAdapterPosition is read at click time,
            // so the index reflects any moves since binding.
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(getAdapterPosition(), 0);
                }
            });

        }


    }
}
