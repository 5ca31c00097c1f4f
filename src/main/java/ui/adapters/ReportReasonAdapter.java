/*
 * Shows report reasons as a single-choice list, with the chosen reason in the medium font and the
 * others in regular. The choice is kept in selectedPosition and only taps change it. Every tap
 * redraws the whole list and reports the new choice to the caller's listener.
 */
package ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvetro.R;

import java.util.ArrayList;

import listeners.ItemClickListener;

public class ReportReasonAdapter extends RecyclerView.Adapter<ReportReasonAdapter.ReportReasonViewHolder> {

    /**
     * -1 means no reason is chosen; any other value is an index into reasons.
     */
    private int selectedPosition = -1;
    private Context context;
    private ArrayList<String> reasons;
    private ItemClickListener listener;

    public ReportReasonAdapter(Context context, ArrayList<String> reasons, ItemClickListener listener) {
        this.context = context;
        this.reasons = reasons;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ReportReasonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ReportReasonViewHolder(LayoutInflater.from(parent.getContext())
                .inflate((R.layout.item_report_user), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ReportReasonViewHolder holder, int position) {
        holder.reasonText.setText(reasons.get(position));
        // Every path sets a font, so a recycled row never keeps the medium face from an earlier
        // item.
        if(selectedPosition == -1)
            holder.reasonText.setTypeface(ResourcesCompat.getFont(context, R.font.rubik_regular));
        else {
            if (selectedPosition == position)
                holder.reasonText.setTypeface(ResourcesCompat.getFont(context, R.font.rubik_medium));
            else
                holder.reasonText.setTypeface(ResourcesCompat.getFont(context, R.font.rubik_regular));
        }


    }

    @Override
    public int getItemCount() {
        return reasons.size();
    }

    public class ReportReasonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView reasonText;

        public ReportReasonViewHolder(@NonNull View itemView) {
            super(itemView);

            reasonText = itemView.findViewById(R.id.txtReportText);
            reasonText.setOnClickListener(this);
        }

        // Toggles the selection; -1 is reported when nothing is selected
        @Override
        public void onClick(View view) {
            // Tapping the chosen row clears the choice, and tapping another row moves it: tap 2
            // gives 2, tapping 2 again gives -1, and tapping 3 while 2 is chosen gives 3.
            if(selectedPosition == getAdapterPosition())
            {
                selectedPosition = -1;
            }
            else
            {
                selectedPosition = getAdapterPosition();
            }

            // A full refresh is needed because the old row has to lose the medium font while the
            // new row gains it; the second listener argument is always 1.
            notifyDataSetChanged();
            listener.onItemClick(selectedPosition, 1);
        }
    }
}
