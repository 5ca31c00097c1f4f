/*
 * Lists vote earnings, each as a message naming the article's public URL and the points earned,
 * with the earned amount and the closing word colored green. The row's date field shows the earn
 * date as yyyy-MM-dd. Tapping a row opens ArticleDetailActivity, passing that record's article id
 * as the article_id extra.
 */
package adapters

import android.content.Context
import android.content.Intent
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
import com.dalvetro.dashBoard.Articles.activity.ArticleDetailActivity
import earnings.api.EarningRecord

class VoteHistoryAdapter(
    private val _context: Context,
    private val pickProductArrayList: ArrayList<EarningRecord>
) : RecyclerView.Adapter<VoteHistoryAdapter.VoteHistoryViewHolder>() {

    private val inflater: LayoutInflater =
        _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    class VoteHistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val messageText: TextView = itemView.findViewById(R.id.txtMessage)
        val dateText: TextView = itemView.findViewById(R.id.txtDate)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VoteHistoryViewHolder {
        val view = inflater.inflate(R.layout.item_hisory_list, parent, false)
        return VoteHistoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: VoteHistoryViewHolder, position: Int) {
        val vote = pickProductArrayList[position]

        // earnedOn is parsed with the pattern MyApplication.getDatePattern picks for it and then
        // reformatted as year, month and day.
        holder.dateText.text = MyApplication.formatTimestamp(
            MyApplication.parseUtcTime(
                vote.earnedOn, MyApplication.getDatePattern(
                    vote.earnedOn
                )
            ), "yyyy-MM-dd"
        )

        val message =
            "You Voted https://www.social-hub.example/article/${vote.articlePublicUrl} earned ${vote.amountEarned} points"
        val spannableString = SpannableString(message)

        // Define start and end positions for coloring
        val start = message.lastIndexOf(vote.amountEarned.toString())
        val end = message.length

        spannableString.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(_context, R.color.green)),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )


        holder.messageText.text = spannableString

        // The listener captures the record from this bind, so a reused row opens the article it
        // currently shows.
        holder.itemView.setOnClickListener {
            val intent = Intent(_context, ArticleDetailActivity::class.java)
            intent.putExtra("article_id", vote.articleId)
            _context.startActivity(intent)
        }
    }

    override fun getItemCount(): Int {
        return pickProductArrayList.size
    }
}
