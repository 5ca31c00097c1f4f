/*
 * Shows a profile's education entries in a RecyclerView, one item_user_education row per Education
 * in the list given to the constructor. onCreateViewHolder inflates a row and the holder looks up
 * its text views once. onBindViewHolder then has the holder fill those views from the entry at
 * that position. Edit and delete links appear only when the profile's userName matches the stored
 * user_name, ignoring case. Their clicks go to the shared ItemClickListener with the row's adapter
 * position and an action constant.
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

import app.model2.Education;
import constants.ApiConstants;
import listeners.ItemClickListener;
import utils.PrefsHelper;

public class EducationAdapter extends RecyclerView.Adapter<EducationAdapter.EducationViewHolder> {


    /**
     * Read by position in bindData and by getItemCount; the constructor stores the caller's list
     * reference as given.
     */
    private List<Education> educationList;
    /**
     * Holds the looked-up row views so a bind does not search the layout again. It reaches the
     * adapter's list, context, userName and listener through the enclosing instance.
     */
    class EducationViewHolder extends RecyclerView.ViewHolder {

        TextView schoolName;
        TextView deleteButton;
        TextView editButton;
        TextView typeText;
        TextView fieldText;
        TextView periodText;
        EducationViewHolder(View v) {
            super(v);
            this.schoolName = v.findViewById(R.id.txtSchoolName);
            this.editButton = v.findViewById(R.id.txtEditExp);
            this.fieldText = v.findViewById(R.id.txtField);
            this.typeText = v.findViewById(R.id.txtType);
            this.periodText = v.findViewById(R.id.txtPeriod);
            this.deleteButton = v.findViewById(R.id.txtDeleteEdu);



        }

        private void bindData(int position) {
            Education edu = educationList.get(position);
            schoolName.setText(edu.school);
            fieldText.setText(edu.field);
            typeText.setText(edu.type);
            // Builds "fromMonth fromYear-toMonth toYear (period)": single spaces, a hyphen with no
            // spaces around it, and period in parentheses.
            periodText.setText(edu.fromMonth + " " + edu.fromYear + "-" +
                    edu.toMonth + " " + edu.toYear + " (" + edu.period + ")");
            // Both the VISIBLE and GONE branches are needed, because a recycled holder keeps the
            // visibility it had for its previous row.
            if (userName.equalsIgnoreCase(PrefsHelper.getString(context, "user_name"))) {
                editButton.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.VISIBLE);
            }else {
                editButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);

            }
            // A fresh listener is attached on every bind. It calls getAdapterPosition at click
            // time instead of capturing position, so the index it reports follows rows that have
            // moved since binding.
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
    public void onBindViewHolder(@NonNull EducationViewHolder holder, int position) {
        holder.bindData(position);
    }

    /**
     * Gets the row index with ACTION_EDIT or ACTION_DELETE; this adapter never changes its list
     * itself.
     */
    private ItemClickListener mListener;
    /**
     * Name of the profile being shown, compared ignoring case with the stored user_name on every
     * bind.
     */
    private String
            userName;
    private Context context;

    public EducationAdapter(Context context, List<Education> educationList, String userName,
                            ItemClickListener mListener) {
        this.educationList = educationList;
        this.context = context;
        this.userName = userName;
        this.mListener = mListener;
    }
    @NonNull
    @Override
    public EducationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView adds the row itself while the parent's layout
        // params still apply.
        return new EducationViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_education,
                        parent, false));
    }

    @Override
    public int getItemCount() {
        return educationList.size();
    }
}
