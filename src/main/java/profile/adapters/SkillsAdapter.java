/*
 * Lists skill strings in a RecyclerView with one item_skills row each, showing each trimmed skill
 * after a "- " prefix; rows have no click handling.
 */
package profile.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvetro.R;

import java.util.List;

public class SkillsAdapter extends RecyclerView.Adapter<SkillsAdapter.SkillViewHolder> {


    /**
     * Stored as the caller's list reference; getItemCount and binding read it directly.
     */
    private List<String> skills;

    public SkillsAdapter(List<String> skills) {
        this.skills = skills;
    }

    @Override
    public void onBindViewHolder(@NonNull SkillViewHolder holder, int position) {
        // For example, "  Design " shows as "- Design", because trim removes only leading and
        // trailing whitespace.
        holder.skillText.setText("- " + skills.get(position).trim());
    }

    @NonNull
    @Override
    public SkillViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SkillViewHolder(
                LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_skills, parent, false));
    }

    @Override
    public int getItemCount() {
        return skills.size();
    }

    /**
     * Caches the single text view of a row so that binding only sets its text.
     */
    public class SkillViewHolder extends RecyclerView.ViewHolder {

        TextView skillText;
        public SkillViewHolder(View itemView) {
            super(itemView);
            this.skillText = itemView.findViewById(R.id.txt);


        }

    }
}
