/*
 * Shows one of four history lists, chosen by which intent extra is present, under a horizontal tip
 * marquee that scrolls itself. onCreate assigns context and then calls setupViews, which builds
 * the marquee first and then fills the list. Two of the lists are decoded from JSON passed in the
 * intent; the other two are fetched from the server and built in the response callback. The
 * marquee's position lives in MyApplication.marqueePosition, so it is shared with other screens,
 * and a Handler loop advances it every 1200 ms until onDestroy. A local "update_marqee_data"
 * broadcast appends fresh items to the marquee.
 */
package com.dalvetro.dashBoard.BounsesEarnings.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import adapters.ArticleAdapter
import adapters.HistoryAdapter
import adapters.VoteHistoryAdapter
import adapters.WithdrawHistoryAdapter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.attrs.ViewIds
import app.chat.HubActivity
import constants.ApiConstants
import marquee.MarqueeAdapter
import app.model2.PostContent
import app.network.ApiCallback
import app.network.ApiRequest
import app.article.model.ArticleTipListItem
import app.dailytask.model.DailyTaskHistoryListItem
import app.dailytask.model.DailyTaskHistoryResponse
import app.transaction.model.TransactionHistoryListItem
import app.transaction.model.TransactionHistoryResponse
import com.dalvetro.R
import com.dalvetro.application.MyApplication
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import earnings.api.EarningRecord

class UserTipHistoryActivity : HubActivity() {

    /**
     * Assigned in onCreate before setupViews runs; every adapter and request reads it, so calling
     * any setup method earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var context: Context

    private var adapter: MarqueeAdapter? = null
    private var historyList = ArrayList<EarningRecord>()
    private var articleList = ArrayList<ArticleTipListItem>()
    private var transactionList = ArrayList<TransactionHistoryListItem>()
    private var dailyTaskList = ArrayList<DailyTaskHistoryListItem>()
    private var layoutManager: LinearLayoutManager? = null
    private val handler = Handler()
    /**
     * Copy of the shared position after each step; scrollNext compares it with the adapter's item
     * count to decide when to append a batch.
     */
    private var currentPosition = 0

    /**
     * The marquee adapter keeps this same list object, so addAll followed by a notify is enough to
     * show new items; loadTips replaces it before the adapter is created.
     */
    private var tipList = ArrayList<PostContent>()

    /**
     * Kept as a single instance so that removeCallbacks in onDestroy can find and cancel the
     * pending step of the loop.
     */
    private val scrollRunnable = Runnable { scrollNext() }

    private val updateReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {

            // Items are appended, not replaced, so each broadcast grows the list by another copy
            // of the application's current items.
            tipList.addAll(MyApplication.getItemList())

            adapter?.notifyDataSetChanged()
        }
    }

    private fun setupViews() {

        val titleId = ViewIds.titleText

        findViewById<TextView>(titleId).text = getString(R.string.history)

        loadTips()

        // Only the first matching extra is used; if none is present, no list adapter is set and
        // only the marquee runs.
        when {

            intent.hasExtra("HistoryArrayList") -> {

                // The TypeToken keeps the full generic type, so Gson builds EarningRecord
                // elements; a plain ArrayList class would give untyped maps instead.
                val type =
                    object : TypeToken<ArrayList<EarningRecord>>() {}.type

                historyList =
                    Gson().fromJson(
                        intent.getStringExtra("HistoryArrayList"),
                        type
                    )

                setupHistoryList()
            }

            intent.hasExtra("ArticleArrayList") -> {

                val type =
                    object : TypeToken<ArrayList<ArticleTipListItem>>() {}.type

                articleList =
                    Gson().fromJson(
                        intent.getStringExtra("ArticleArrayList"),
                        type
                    )

                setupArticleList()
            }

            intent.hasExtra("TransactionHistory") -> {

                // This overrides the default title set at the top of this method; the two JSON
                // branches keep that default.
                findViewById<TextView>(titleId).text =
                    getString(R.string.transaction_history)

                fetchTransactionHistory()
            }

            intent.hasExtra("DailyTaskHistory") -> {

                findViewById<TextView>(titleId).text =
                    getString(R.string.daily_task_history)

                fetchDailyTaskHistory()
            }
        }

        findViewById<ImageView>(ViewIds.backButton).setOnClickListener {
            onBackPressed()
        }

        // Registered last and unregistered in onDestroy, so the receiver lives only as long as the
        // activity.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(
                updateReceiver,
                IntentFilter("update_marqee_data")
            )
    }

    // Advances the marquee by one item, appending more items once the end is reached
    private fun scrollNext() {

        adapter?.let {

            // Once the tracked position reaches the item count, another batch is added so the
            // scroll target stays in range. For example, with 8 items and currentPosition 8, the
            // list grows to 16 before the scroll.
            if (currentPosition >= it.itemCount) {
                it.appendItems()
                it.notifyDataSetChanged()
            }
        }

        // The scroll position is the shared MyApplication.marqueePosition. The post-increment scrolls
        // to its current value and then advances it, so later screens continue from where this one
        // stopped.
        findViewById<RecyclerView>(ViewIds.carouselView)
            .smoothScrollToPosition(MyApplication.marqueePosition++)

        currentPosition = MyApplication.marqueePosition

        // Reposting the same runnable forms the 1200 ms loop; it ends only when onDestroy removes
        // it.
        handler.postDelayed(scrollRunnable, 1200)
    }


    private fun setupArticleList() {

        findViewById<RecyclerView>(ViewIds.listView).layoutManager =
            LinearLayoutManager(context)

        findViewById<RecyclerView>(ViewIds.listView).adapter =
            ArticleAdapter(context, articleList)

        // The empty message shows only for a list of zero items and is hidden otherwise; the other
        // setup methods follow the same rule.
        findViewById<TextView>(ViewIds.emptyView).visibility =
            if (articleList.size == 0) View.VISIBLE else View.GONE
    }

    private fun setupDailyTaskList() {

        findViewById<RecyclerView>(ViewIds.listView).layoutManager =
            LinearLayoutManager(context)

        findViewById<RecyclerView>(ViewIds.listView).adapter =
            HistoryAdapter(context, dailyTaskList)

        findViewById<TextView>(ViewIds.emptyView).visibility =
            if (dailyTaskList.size == 0) View.VISIBLE else View.GONE
    }

    private fun setupHistoryList() {

        findViewById<RecyclerView>(ViewIds.listView).layoutManager =
            LinearLayoutManager(context)

        findViewById<RecyclerView>(ViewIds.listView).adapter =
            VoteHistoryAdapter(context, historyList)

        findViewById<TextView>(ViewIds.emptyView).visibility =
            if (historyList.size == 0) View.VISIBLE else View.GONE
    }

    private fun loadTips() {

        // A new list, filled from the application's items, is the one the adapter receives in
        // setupAdapter.
        tipList = ArrayList()

        tipList.addAll(MyApplication.getItemList())

        setupAdapter()
    }

    private fun setupTransactionList() {

        findViewById<RecyclerView>(ViewIds.listView).layoutManager =
            LinearLayoutManager(context)

        findViewById<RecyclerView>(ViewIds.listView).adapter =
            WithdrawHistoryAdapter(context, transactionList)

        findViewById<TextView>(ViewIds.emptyView).visibility =
            if (transactionList.size == 0) View.VISIBLE else View.GONE
    }

    private fun setupAdapter() {

        // appendItems adds to the same tipList the adapter holds, so scrollNext's
        // notifyDataSetChanged shows the added batch.
        adapter = object : MarqueeAdapter(context, tipList) {

            override fun appendItems() {

                tipList.addAll(MyApplication.getItemList())
            }
        }

        layoutManager = MyApplication.createSlowLinearLayoutManager(context)

        layoutManager?.orientation = LinearLayoutManager.HORIZONTAL

        findViewById<RecyclerView>(ViewIds.carouselView).layoutManager =
            layoutManager

        findViewById<RecyclerView>(ViewIds.carouselView).adapter = adapter

        // Returning true consumes every touch, so the user cannot drag the marquee; only the timed
        // scrolling moves it.
        findViewById<RecyclerView>(ViewIds.carouselView)
            .setOnTouchListener { _, _ -> true }

        // Pad the list so the shared scroll position stays within range
        if (tipList.size <= MyApplication.marqueePosition) {

            // Enough copies are appended to pass the shared position. For example, marqueePosition 10
            // and 4 tips gives 10 / 4 = 2 copies appended.
            for (i in 0 until (MyApplication.marqueePosition / tipList.size.coerceAtLeast(1))) {
                tipList.addAll(MyApplication.getItemList())
            }
        }

        // Jumps without animation to the shared position and advances it, so this screen resumes
        // where the last one stopped.
        findViewById<RecyclerView>(ViewIds.carouselView)
            .scrollToPosition(MyApplication.marqueePosition++)

        // This one-off start runs on a new Handler rather than handler, and it resets
        // currentPosition to 0, so the first scrollNext appends only if the adapter is empty.
        Handler().postDelayed({
            currentPosition = 0
            handler.postDelayed(scrollRunnable, 1200)
        }, 10)
    }

    /**
     * Loads completed daily tasks. An error shows the empty message only if the list is still
     * empty. A response always clears the list, but the view is rebuilt only when the status is
     * "success".
     */
    private fun fetchDailyTaskHistory() {

        ApiRequest(
            context, ApiConstants.METHOD,
            "https://www.platform.example/api/v1/Tasks/getCompletedTaskHistory",
            null, null,

            object : ApiCallback {

                override fun onError2(message: String, statusCode: Int) {

                    findViewById<TextView>(ViewIds.emptyView).visibility =
                        if (dailyTaskList.size == 0) View.VISIBLE else View.GONE
                }

                override fun onResponse(response: String, statusCode: Int) {

                    dailyTaskList.clear()

                    val responseModelClass =
                        Gson().fromJson(response, DailyTaskHistoryResponse::class.java)

                    // The ignoreCase comparison matches "SUCCESS" too; a null data or status
                    // compares as false, so the list stays cleared and no adapter is set.
                    if (responseModelClass.data?.status.equals(
                            "success",
                            true
                        )
                    ) {

                        dailyTaskList.addAll(
                            responseModelClass.data?.list as ArrayList<DailyTaskHistoryListItem>
                        )

                        setupDailyTaskList()
                    }
                }
            },

            1, true, null
        )
    }

    /**
     * Same flow as the daily task fetch, but it fills transactionList and shows it through
     * WithdrawHistoryAdapter.
     */
    private fun fetchTransactionHistory() {

        ApiRequest(
            context, ApiConstants.METHOD,
            "https://www.platform.example/api/v1/Earnings/getTransactionHistory",
            null, null,

            object : ApiCallback {

                override fun onError2(message: String, statusCode: Int) {

                    findViewById<TextView>(ViewIds.emptyView).visibility =
                        if (transactionList.size == 0) View.VISIBLE else View.GONE
                }

                override fun onResponse(response: String, statusCode: Int) {

                    transactionList.clear()

                    val responseModelClass =
                        Gson().fromJson(response, TransactionHistoryResponse::class.java)

                    if (responseModelClass.data?.status.equals(
                            "success",
                            true
                        )
                    ) {

                        transactionList.addAll(
                            responseModelClass.data?.list as ArrayList<TransactionHistoryListItem>
                        )

                        setupTransactionList()
                    }
                }
            },

            1, true, null
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_user_tip_history)

        // Must happen before setupViews, which reads context in every adapter and request.
        context = this

        setupViews()
    }

    override fun onDestroy() {

        super.onDestroy()

        // Cancels the pending scroll step so the loop stops touching this activity's views after
        // it is destroyed.
        handler.removeCallbacks(scrollRunnable)

        LocalBroadcastManager.getInstance(this)
            .unregisterReceiver(updateReceiver)
    }

    override fun onPause() {

        // Nothing is stopped here, so the marquee loop keeps running while the screen is paused,
        // until onDestroy.
        super.onPause()
    }
}
