/*
 * Binds BonusesListItem entries to item_daily_task rows. Each row shows the task, a promotion line
 * that joins the item's promotedDays with the followersCount passed once to the constructor, and a
 * reward button. The button's text, background and click behaviour depend on isClaimed. Tapping an
 * unclaimed reward hands the row position to BonusesFragment, which handles picking the post.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.earnings.BonusesFragment
import bonuses.BonusesListItem
import com.dalvetro.R

/**
 * Lists bonus tasks. An unclaimed one is collected by promoting a post, picked through the
 * fragment's post selector.
 */
class BonusesAdapter(
    private val _context: Context,
    private val bonusesList: ArrayList<BonusesListItem>,
    private val followersCount: Int,
    private val bonusesFragment: BonusesFragment
) : RecyclerView.Adapter<BonusesAdapter.BonusViewHolder>() {

    class BonusViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val taskDesc: TextView = itemView.findViewById(R.id.txtTaskDesc)
        val status: TextView = itemView.findViewById(R.id.txtStatus)
        val remTime: TextView = itemView.findViewById(R.id.txtRemTime)
        val rewardButton: TextView = itemView.findViewById(R.id.txtRewardButton)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BonusViewHolder =
        BonusViewHolder(LayoutInflater.from(_context).inflate(R.layout.item_daily_task, parent, false))

    override fun onBindViewHolder(holder: BonusViewHolder, position: Int) {
        val bonus = bonusesList[position]
        holder.taskDesc.text = bonus.description
        holder.status.text = "Promote a post for ${bonus.promotedDays} days to your $followersCount followers"
        // The remaining-time view is hidden on every row.
        holder.remTime.visibility = View.GONE
        // Both branches set the text, background and listener because holders are reused. Without
        // clearing the listener here, a claimed row that reuses an unclaimed row's holder would
        // still open the post selector.
        if (bonus.isClaimed) {
            holder.rewardButton.text = "Received"
            holder.rewardButton.setBackgroundResource(R.drawable.drawable_grey_btn)
            holder.rewardButton.setOnClickListener(null)
        } else {
            holder.rewardButton.text = "Get ${bonus.points} points"
            holder.rewardButton.setBackgroundResource(R.drawable.drawable_blue_btn)
            // adapterPosition is read at tap time, so it matches the row's current place in
            // bonusesList.
            holder.rewardButton.setOnClickListener { bonusesFragment.showPostSelector(holder.adapterPosition) }
        }
        // White text is applied after either background is set.
        holder.rewardButton.setTextColor(ContextCompat.getColor(_context, R.color.white))
    }

    override fun getItemCount(): Int = bonusesList.size
}
