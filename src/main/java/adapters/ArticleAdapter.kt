/*
 * Binds ArticleTipListItem entries to item_hisory_list rows, each showing the earned date and a
 * message built from the article's public link and amount. Tapping a row opens
 * ArticleDetailActivity with the article id.
 */
package adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.article.model.ArticleTipListItem
import com.dalvetro.R
import com.dalvetro.application.MyApplication
import com.dalvetro.dashBoard.Articles.activity.ArticleDetailActivity

/**
 * Lists the tips my articles earned. Tapping a row opens the article.
 */
class ArticleAdapter(
    private val _context: Context,
    private val articleTipList: ArrayList<ArticleTipListItem>
) : RecyclerView.Adapter<ArticleAdapter.ArticleViewHolder>() {

    class ArticleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val messageText: TextView = itemView.findViewById(R.id.txtMessage)
        val dateText: TextView = itemView.findViewById(R.id.txtDate)
    }

    /**
     * Inflates with the adapter's own context rather than the parent's.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleViewHolder =
        ArticleViewHolder(LayoutInflater.from(_context).inflate(R.layout.item_hisory_list, parent, false))

    override fun onBindViewHolder(holder: ArticleViewHolder, position: Int) {
        val tip = articleTipList[position]
        // A null earnedOn leaves the date blank. Otherwise the string is parsed with the pattern
        // getDatePattern returns for that same string, and the result is printed as yyyy-MM-dd.
        holder.dateText.text = if (tip.earnedOn == null) "" else MyApplication.formatTimestamp(
            MyApplication.parseUtcTime(tip.earnedOn, MyApplication.getDatePattern(tip.earnedOn)), "yyyy-MM-dd"
        )
        holder.messageText.text =
            "Your article https://www.social-hub.example/article/${tip.articlePublicUrl} earned ${tip.amount} points"
        holder.itemView.setOnClickListener {
            // The lambda captures this row's tip, and the id travels under the extra key
            // article_id.
            _context.startActivity(Intent(_context, ArticleDetailActivity::class.java).putExtra("article_id", tip.articleId))
        }
    }

    override fun getItemCount(): Int = articleTipList.size
}
