/*
 * Shows each daily-task history entry as one sentence giving the points earned and the day, with
 * the points phrase colored green. The separate date view is hidden on every bind. The creation
 * time is parsed by MyApplication.parseUtcTime, using the pattern getDatePattern picks for it, and
 * then formatted as yyyy-MM-dd by formatTimestamp.
 */
package adapters

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dalvetro.R
import com.dalvetro.application.MyApplication
import app.dailytask.model.DailyTaskHistoryListItem

class HistoryAdapter(
    private val _context: Context,
    private val dailyTaskHistoryList: ArrayList<DailyTaskHistoryListItem>
) : RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder>() {

    private val inflater: LayoutInflater =
        _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    class HistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val messageText: TextView = itemView.findViewById(R.id.txtMessage)
        val dateText: TextView = itemView.findViewById(R.id.txtDate)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
        val view = inflater.inflate(R.layout.item_hisory_list, parent, false)
        return HistoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
        val historyMessage = dailyTaskHistoryList[position]
        // The date appears only inside the message, so the row's own date field stays hidden.
        holder.dateText.visibility = View.GONE
        val formattedDate = MyApplication.parseUtcTime(
            historyMessage.createdAt, MyApplication.getDatePattern(
                historyMessage.createdAt
            )
        )
        val stringFstPart = "You have earned "
        val stringSecondPart = " points"
        // The fixed text here must match stringFstPart and stringSecondPart exactly. The span
        // offsets below are computed from those two strings, not searched for in this one.
        val fullString =
            "You have earned ${historyMessage.points} points on ${MyApplication.formatTimestamp(formattedDate, "yyyy-MM-dd")}."

        val spannableString = SpannableString(fullString)

        // Define start and end positions for coloring
        val start = stringFstPart.length
        // With 250 points, start is 16 and end is 16 + 3 + 7 = 26, which covers the text 250
        // points.
        val end = start + historyMessage.points.toString().length + stringSecondPart.length

        spannableString.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(_context, R.color.green)),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )


        holder.messageText.text = spannableString
    }

    override fun getItemCount(): Int {
        return dailyTaskHistoryList.size
    }
}
