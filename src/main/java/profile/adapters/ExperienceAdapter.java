/*
 * Shows a profile's work experience entries in a RecyclerView, one item_user_exp row per
 * WorkExperience in the list given to the constructor. onCreateViewHolder inflates a row and
 * caches its text views in the holder. onBindViewHolder then has the holder fill company,
 * position, description and period from the entry at that position. Edit and delete links appear
 * only when the adapter's userName equals the user_name stored in preferences, ignoring case.
 * Clicks on either link report the current adapter position and an action constant to the shared
 * ItemClickListener.
 */
package profile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvetro.R;

import java.util.List;

import app.model2.WorkExperience;
import constants.ApiConstants;
import listeners.ItemClickListener;
import utils.PrefsHelper;

public class ExperienceAdapter extends RecyclerView.Adapter<ExperienceAdapter.ExperienceViewHolder> {


    /**
     * Indexed by bindData and sized by getItemCount; it is stored as the reference the caller
     * passes.
     */
    private List<WorkExperience> experienceList;


    public ExperienceAdapter(Context context, List<WorkExperience> experienceList, String userName, ItemClickListener mListener) {
        this.context = context;
        this.experienceList = experienceList;
        this.userName = userName;
        this.mListener = mListener;
    }

    /**
     * Looks up its views once; bindData reads the adapter's list, context, userName and listener
     * through the enclosing instance.
     */
    class ExperienceViewHolder extends RecyclerView.ViewHolder {

        TextView companyText;
        TextView deleteButton;
        TextView editButton;
        TextView positionText;
        TextView periodText;
        TextView descText;

        ExperienceViewHolder(View v) {
            super(v);
            this.positionText = v.findViewById(R.id.txtPosition);
            this.editButton = v.findViewById(R.id.txtEditExp);
            this.companyText = v.findViewById(R.id.txtCompanyName);
            this.periodText = v.findViewById(R.id.txtPeriod);
            this.descText = v.findViewById(R.id.txtDesc);
            this.deleteButton = v.findViewById(R.id.txtDeleteExp);


        }

        private void bindData(int position) {
            WorkExperience exp = experienceList.get(position);
            companyText.setText(exp.company);
            positionText.setText(exp.position);
            descText.setText(exp.description);
            // Formats "fromMonth fromYear-toMonth toYear (period)", with no spaces around the
            // hyphen.
            periodText.setText(exp.fromMonth + " " + exp.fromYear + "-" +
                    exp.toMonth + " " + exp.toYear + " (" + exp.period + ")");

            // Edit visibility comes from its own comparison with the stored user_name. The GONE
            // branch resets a recycled holder that was last bound while the names matched.
            if (userName.equalsIgnoreCase(PrefsHelper.getString(context, "user_name"))) {
                editButton.setVisibility(View.VISIBLE);

            }else{
                editButton.setVisibility(View.GONE);
            }

            // Delete visibility repeats the same comparison, so it always matches the edit link's
            // state.
            if(userName.equalsIgnoreCase(PrefsHelper.getString(context, "user_name"))){
                deleteButton.setVisibility(View.VISIBLE);
            }else{
                deleteButton.setVisibility(View.GONE);
            }

            // Re-registered on every bind. getAdapterPosition is read when the click happens, so
            // the reported index follows rows that have moved since binding.
            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(getAdapterPosition(), ApiConstants.ACTION_EDIT);
                }
            });
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(getAdapterPosition(), ApiConstants.ACTION_DELETE);
                }
            });


        }
    }

    @Override
    public void onBindViewHolder(@NonNull ExperienceViewHolder holder, int position) {
        holder.bindData(position);
    }

    /**
     * Receives the row index with ACTION_EDIT or ACTION_DELETE; removing or editing entries is
     * left to the listener's owner.
     */
    private ItemClickListener mListener;
    /**
     * Profile owner name that gates the edit and delete links.
     */
    private String
            userName;
    private Context context;

    @NonNull
    @Override
    public ExperienceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates without attaching so that RecyclerView can add the row itself.
        return new ExperienceAdapter.ExperienceViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_exp,
                        parent, false));
    }

    @Override
    public int getItemCount() {
        return experienceList.size();
    }
}
