/*
 * Shows a profile's investment projects in a RecyclerView, one item_user_investment row per
 * ProjectInfo. The holder caches its text views and tag container once per inflated row. On each
 * bind it fills name, phase, quantity, year and description, and loads the tags with a font taken
 * from resources. Edit and delete links appear only when the adapter's userName equals the stored
 * user_name, ignoring case. Clicks on them are routed through two holder methods to the shared
 * ItemClickListener with the current adapter position.
 */
package profile.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvetro.R;
import com.dalvetro.utils.TagView.TagContainerLayout;

import java.util.List;

import app.model2.ProjectInfo;
import constants.ApiConstants;
import listeners.ItemClickListener;
import utils.PrefsHelper;

public class InvestmentAdapter extends RecyclerView.Adapter<InvestmentAdapter.InvestmentViewHolder> {


    /**
     * Read by position in bindData and by getItemCount; kept as the reference the constructor
     * receives.
     */
    private List<ProjectInfo> investmentList;

    /**
     * Holds the views for one row and reads the adapter's fields through the enclosing instance.
     */
    class InvestmentViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        TextView phaseText;
        TextView yearText;
        TextView descText;
        TextView quantityText;
        TagContainerLayout tagLayout;
        TextView editButton;
        TextView deleteButton;

        InvestmentViewHolder(View v) {
            super(v);
            this.nameText = v.findViewById(R.id.txtName);
            this.editButton = v.findViewById(R.id.txtEditExp);
            this.phaseText = v.findViewById(R.id.txtPhase);
            this.quantityText = v.findViewById(R.id.txtQuantity);
            this.yearText = v.findViewById(R.id.txtYear);
            this.descText = v.findViewById(R.id.txtDesc);
            this.tagLayout = v.findViewById(R.id.tagInvestmentLayout);
            // The delete link is looked up by the id txtDeleteEdu and the edit link by txtEditExp.
            this.deleteButton = v.findViewById(R.id.txtDeleteEdu);


        }

        private void bindData(int position) {
            ProjectInfo exp = investmentList.get(position);
            nameText.setText(exp.name);
            // The font resource is loaded on every bind and given to the tag layout before setTags
            // is called.
            Typeface customFont = ResourcesCompat.getFont(context, R.font.rubik_regular);
            tagLayout.setTagTypeface(customFont);
            tagLayout.setTags(exp.tags);
            phaseText.setText(exp.phase);
            quantityText.setText(exp.quantity);
            yearText.setText(exp.year);
            descText.setText(exp.description);

            // Both links share one comparison. The else branch must hide them, because a recycled
            // holder keeps the visibility of its previous row.
            if (userName.equalsIgnoreCase(PrefsHelper.getString(context, "user_name"))) {
                editButton.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.VISIBLE);
            }else{
                editButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
            }

            // Method references to onEditClick and onDeleteClick replace the anonymous listeners;
            // a new listener is still set on each bind.
            editButton.setOnClickListener(this::onEditClick);
            deleteButton.setOnClickListener(this::onDeleteClick);


        }

        /**
         * Reads the adapter position at click time, so a row that moved after binding still
         * reports its current index with ACTION_EDIT.
         */
        private void onEditClick(View v) {
            mListener.onItemClick(getAdapterPosition(), ApiConstants.ACTION_EDIT);
        }

        /**
         * Same as onEditClick but reports ACTION_DELETE.
         */
        private void onDeleteClick(View v) {
            mListener.onItemClick(getAdapterPosition(), ApiConstants.ACTION_DELETE);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull InvestmentViewHolder holder, int position) {
        holder.bindData(position);
    }

    /**
     * Gets the row index and action constant; this adapter leaves the list unchanged.
     */
    private ItemClickListener mListener;
    /**
     * Owner name compared ignoring case with the stored user_name on every bind.
     */
    private String
            userName;
    private Context context;

    @NonNull
    @Override
    public InvestmentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView adds the inflated row itself.
        return new InvestmentViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_investment,
                        parent, false));
    }

    /**
     * Keeps the given context, which bindData uses both for font loading and for preference
     * lookups.
     */
    public InvestmentAdapter(Context context, List<ProjectInfo> investmentList, String userName, ItemClickListener mListener) {
        this.context = context;
        this.investmentList = investmentList;
        this.mListener = mListener;
        this.userName  = userName;
    }

    @Override
    public int getItemCount() {
        return investmentList.size();
    }
}
