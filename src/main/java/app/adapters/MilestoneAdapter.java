/*
 * Renders a list of Task milestones as a vertical timeline of item_milstone rows. Each bind sets
 * the dashed connectors, shows either the completed icon or a running number, and fills in the
 * description and date. Edit and delete controls appear only when the adapter's userName matches
 * the stored "user_name" preference. Taps on them go to the ItemClickListener with the current
 * adapter position and an ApiConstants action code, and the caller decides how to change the list.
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

import app.renlanex.Task;

import java.util.List;

import listeners.ItemClickListener;

import constants.ApiConstants;

import utils.PrefsHelper;

public class MilestoneAdapter extends RecyclerView.Adapter<MilestoneAdapter.MilestoneViewHolder> {
    private Context context;
    private List<Task> items;
    private ItemClickListener listener;
    /**
     * This is compared case-insensitively with the stored user name on every bind. It must be
     * non-null, because equalsIgnoreCase is called on it.
     */
    private String userName;

    public MilestoneAdapter(Context context, List<Task> items, String userName, ItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.userName = userName;
    }

    @NonNull
    @Override
    public MilestoneViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_milstone, parent, false);
        return new MilestoneViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MilestoneViewHolder holder, int position) {
        holder.bindItem(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    class MilestoneViewHolder extends RecyclerView.ViewHolder {


        TextView descriptionText, dateText, milestoneCountText;
        ImageView completedIcon, editButton, deleteButton;
        View dashViewUpper, dashViewBottom;

        MilestoneViewHolder(View view) {
            super(view);
            descriptionText = view.findViewById(R.id.txtDesc);
            milestoneCountText = view.findViewById(R.id.txtMilestoneCount);
            completedIcon = view.findViewById(R.id.imgCompleted);
            dashViewUpper = view.findViewById(R.id.dashViewUpper);
            dashViewBottom = view.findViewById(R.id.dashViewBottom);
            dateText = view.findViewById(R.id.txtDate);
            editButton = view.findViewById(R.id.imgEdit);
            deleteButton = view.findViewById(R.id.imgDelete);
        }


        private void bindItem(int position) {

            final Task model = items.get(position);

            // The first row loses its upper connector and the last row loses its lower one, so the
            // dashed line runs only between items; a single-item list shows neither. The lower
            // line uses INVISIBLE, which keeps its space, while the upper uses GONE, which
            // collapses it.
            if (position == 0) {
                dashViewUpper.setVisibility(View.GONE);
            } else {
                dashViewUpper.setVisibility(View.VISIBLE);
            }

            if (items.size() - 1 == position) {
                dashViewBottom.setVisibility(View.INVISIBLE);
            } else {
                dashViewBottom.setVisibility(View.VISIBLE);
            }

            // Every branch sets visibility explicitly because holders are recycled; without that,
            // controls shown for one row would carry over to another.
            if (userName.equalsIgnoreCase(PrefsHelper.getString(context, "user_name"))) {
                editButton.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.VISIBLE);
            } else {
                editButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
            }

            if (model.completed) {
                completedIcon.setVisibility(View.VISIBLE);
                milestoneCountText.setVisibility(View.GONE);
            } else {
                completedIcon.setVisibility(View.GONE);
                milestoneCountText.setVisibility(View.VISIBLE);
                // The number is the one-based list position, not a stored value: position 2 shows
                // "3". Completed rows hide it and show the icon instead.
                milestoneCountText.setText(position + 1 + "");
            }

            descriptionText.setText(model.description);
            dateText.setText(model.date);

            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time, so the index sent with ACTION_EDIT or
                    // ACTION_DELETE matches where the holder sits now.
                    listener.onItemClick(getAdapterPosition(), ApiConstants.ACTION_EDIT);
                }
            });

            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(getAdapterPosition(), ApiConstants.ACTION_DELETE);

                }
            });

        }

    }
}
