/*
 * Lists withdrawals, each as one styled sentence giving how many points were withdrawn, where they
 * went and the status text from MyApplication.getStatusText. The row's date field shows the
 * creation date as yyyy-MM-dd. Both fonts are loaded once, when the adapter is built. Each bind
 * then lays typeface and color spans over offsets computed from the same pieces the message is
 * built from, and the numeric status picks the color of the status text.
 */
package adapters

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.dalvetro.R
import com.dalvetro.application.MyApplication
import app.util.CustomTypefaceSpan
import app.transaction.model.TransactionHistoryListItem

class WithdrawHistoryAdapter(
    private val _context: Context,
    private val pickProductArrayList: ArrayList<TransactionHistoryListItem>
) : RecyclerView.Adapter<WithdrawHistoryAdapter.WithdrawHistoryViewHolder>() {

    private val inflater: LayoutInflater =
        _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    /**
     * Loaded here once, rather than on each bind, and shared by the spans of every row.
     */
    private var boldFont: Typeface? = ResourcesCompat.getFont(_context, R.font.rubik_medium)
    private var regularFont: Typeface? = ResourcesCompat.getFont(_context, R.font.rubik_regular)

    class WithdrawHistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val messageText: TextView = itemView.findViewById(R.id.txtMessage)
        val dateText: TextView = itemView.findViewById(R.id.txtDate)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WithdrawHistoryViewHolder {
        val view = inflater.inflate(R.layout.item_hisory_list, parent, false)
        return WithdrawHistoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: WithdrawHistoryViewHolder, position: Int) {
        val withdraw = pickProductArrayList[position]

        // createdAt is parsed with the pattern MyApplication.getDatePattern picks for it and then
        // reformatted as yyyy-MM-dd.
        holder.dateText.text = MyApplication.formatTimestamp(
            MyApplication.parseUtcTime(withdraw.createdAt,
                MyApplication.getDatePattern(withdraw.createdAt)
            ),
            "yyyy-MM-dd"
        )

        val message =
            "You have withdrawn ${withdraw.points} points from your account to ${withdraw.destination} is ${
                MyApplication.getStatusText(
                    withdraw.status
                )
            }"

        val spannableString = SpannableString(message)

        // Despite its name, this span uses the regular font. The prefix ends exactly where the
        // destination begins, so its length is the destination's start offset.
        val boldPartOne = "You have withdrawn ${withdraw.points} points from your account to "
        spannableString.setSpan(
            CustomTypefaceSpan("", regularFont),
            0,
            boldPartOne.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )

        // The bold font covers only the destination. It uses the same string form the message
        // interpolates, so the offsets line up.
        spannableString.setSpan(
            CustomTypefaceSpan("", boldFont),
            boldPartOne.length,
            boldPartOne.length + withdraw.destination.toString().length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )

        val startIndex1 = 0
        // Black covers offsets 0 to 18, the words You have withdrawn without the space that
        // follows them.
        val endIndex1 = "You have withdrawn".length
        spannableString.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(_context, R.color.black)),
            startIndex1,
            endIndex1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val startIndex2 = "You have withdrawn".length + 1
        // Starts after that space, at 19. With 500 points it ends at 23, so the green covers 500
        // and the space after it.
        val endIndex2 = startIndex2 + withdraw.points.toString().length + 1
        spannableString.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(_context, R.color.green)),
            startIndex2,
            endIndex2,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val startIndex3 = boldPartOne.length
        // endIndex3 also anchors the status span below, so it must remain the end of the
        // destination text.
        val endIndex3 = startIndex3 + withdraw.destination.toString().length
        spannableString.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    _context,
                    R.color.black
                )
            ),
            startIndex3,
            endIndex3,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Status 0 is green, 1 is red_org and 2 is yello, applied from just after the "is" that
        // follows the destination to the end. Any other status leaves the status text uncolored.
        when (withdraw.status) {
            0 -> spannableString.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(_context, R.color.green)),
                endIndex3 + " is".length,
                message.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            1 -> spannableString.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(_context, R.color.red_org)),
                endIndex3 + " is".length,
                message.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            2 -> spannableString.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(_context, R.color.yello)),
                endIndex3 + " is".length,
                message.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }


        holder.messageText.text = spannableString
    }

    override fun getItemCount(): Int {
        return pickProductArrayList.size
    }


}
