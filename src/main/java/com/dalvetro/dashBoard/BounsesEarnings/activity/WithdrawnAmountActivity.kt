/*
 * Shows a withdrawal form that converts a dollar amount into the target currency and submits it,
 * next to a horizontal list that scrolls by itself. onCreate reads the rate, symbol and balance
 * from the launching intent, then initViews fills the labels, attaches a TextWatcher that previews
 * the converted amount, and starts the list through loadItems and setupRecycler. The watcher and
 * validateAndSubmit apply similar positive, balance and minimum-of-5 checks before
 * submitWithdrawal posts the typed dollar text with the previewed converted text. The list
 * position lives in MyApplication.marqueePosition, which autoScroll advances every 1200 ms on a
 * Handler loop that onDestroy stops.
 */
package com.dalvetro.dashBoard.BounsesEarnings.activity

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvetro.R
import com.dalvetro.application.MyApplication
import app.chat.HubActivity
import app.model2.PostContent
import app.network.ApiCallback
import app.network.ApiRequest
import app.network.RequestCodes
import marquee.MarqueeAdapter
import utils.ToastUtils
import constants.ApiConstants
import app.attrs.ViewIds
import org.json.JSONObject
import java.math.BigDecimal
import java.util.ArrayList
import java.util.HashMap

class WithdrawnAmountActivity : HubActivity() {

    /**
     * Backing list for the marquee; after loadItems it is only appended to, by the receiver, the
     * padding loop in setupRecycler and loadMoreItems.
     */
    private var items: ArrayList<PostContent> = ArrayList()
    private var adapter: MarqueeAdapter? = null
    /**
     * Runs the 1200 ms auto-scroll loop; onDestroy clears every callback posted to it.
     */
    private val handler = Handler()
    private val scrollRunnable = Runnable { autoScrollStep() }
    /**
     * Set to marqueePosition after each step; once it reaches the adapter's itemCount, autoScroll
     * appends another batch before scrolling.
     */
    private var lastScrollPosition = 0

    /**
     * Appends a fresh batch whenever a local "update_marqee_data" broadcast arrives; registered in
     * initViews and unregistered in onDestroy.
     */
    private val updateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            items.addAll(MyApplication.getItemList())
            adapter?.notifyDataSetChanged()
        }
    }

    private lateinit var activityContext: Context
    private var exchangeRate: String = ""
    private var currencySymbol: String = ""
    private var availableBalance: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_withdrawn_amount)
        activityContext = this
        // Sent by EarningFragment: the price of one USD in the currency, its symbol and the balance.
        exchangeRate = intent.getStringExtra("ExchangeRate")?.takeIf { it.toDoubleOrNull() != null } ?: "0"
        currencySymbol = intent.getStringExtra("CurrencySymbol") ?: ""
        availableBalance = intent.getStringExtra("AvailableBalance")?.takeIf { it.toDoubleOrNull() != null } ?: "0"
        initViews()
    }

    /**
     * Memoises findViewById lookups per id; a null result is not stored, so a missing id is looked
     * up again on each call.
     */
    private val viewCache = mutableMapOf<Int, View>()

    fun findCachedView(id: Int): View? {
        return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops pending auto-scroll steps so the loop stops touching the RecyclerView once the
        // activity is gone.
        handler.removeCallbacksAndMessages(null)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(updateReceiver)
    }

    private fun initViews() {
        (findCachedView(ViewIds.TVTITLETXT) as TextView).text = getString(R.string.withdraw)
        (findCachedView(ViewIds.IVBACK) as ImageView).setOnClickListener { onBackClicked(it) }
        if (!TextUtils.isEmpty(availableBalance)) {
            // For example, balance "12.3456" rounds half-up to 12.346 and shows as "$12.346".
            var df = BigDecimal(availableBalance.toDouble())
            df = df.setScale(3, BigDecimal.ROUND_HALF_UP)
            (findCachedView(ViewIds.TVAVAILABLEBALANCE) as TextView).text = "$$df"
        }
        (findCachedView(ViewIds.TVCURRENCYTYPE) as TextView).text = currencySymbol
        (findCachedView(ViewIds.TVRTWALLETADDRESS) as TextView).text =
            intent.getStringExtra("WalletAddress")
        // Converted value of the whole balance, e.g. rate 2.5 and balance 10 give 25.00000000
        // followed by the symbol.
        val totalAMount: Double = exchangeRate.toDouble() * availableBalance.toDouble()
        var df = BigDecimal(totalAMount)
        df = df.setScale(8, BigDecimal.ROUND_HALF_UP)
        (findCachedView(ViewIds.TVTOTALEXCHANGEAMOUNT) as TextView).text = "$df $currencySymbol"
        (findCachedView(ViewIds.EDUSDVALUES) as EditText).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                sequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(edittext: Editable?) {
                // Each edit re-evaluates the preview: blank or non-positive text clears it, more
                // than the balance toasts and clears it, and from 5 up to the balance it shows
                // rate × amount to 8 places; e.g. with balance 10 and rate 2, "6" shows
                // 12.00000000 and "3" toasts the minimum.
                if (edittext.toString().trim().length > 0) {
                    // Non-numeric text such as "." parses to 0.0 and is handled like an empty
                    // amount.
                    val withdrawalAmount = edittext.toString().trim().toDoubleOrNull() ?: 0.0
                    if (withdrawalAmount <= 0) {
                        (findCachedView(ViewIds.TVAMOUNTINCRYPTO) as TextView).text = ""
                    } else if (withdrawalAmount <= availableBalance.toDouble()) {
                        if (withdrawalAmount >= 5) {
                            val totalAMount: Double = exchangeRate.toDouble() * withdrawalAmount
                            var df = BigDecimal(totalAMount)
                            df = df.setScale(8, BigDecimal.ROUND_HALF_UP)
                            (findCachedView(ViewIds.TVAMOUNTINCRYPTO) as TextView).text = "$df"
                        } else {
                            ToastUtils.showToast(
                                activityContext,
                                "The minimum withdrawal amount is 5$",
                                true
                            )
                        }
                    } else {
                        ToastUtils.showToast(
                            activityContext,
                            "Entered Amount should be less than available balance",
                            true
                        )
                        (findCachedView(ViewIds.TVAMOUNTINCRYPTO) as TextView).text = ""
                    }
                } else {
                    (findCachedView(ViewIds.TVAMOUNTINCRYPTO) as TextView).text = ""
                }
            }

        })

        (findCachedView(ViewIds.TVADDWITHDRAW) as TextView).setOnClickListener { validateAndSubmit(it) }

        // The receiver is registered after loadItems has replaced items, so broadcasts append to
        // the list the adapter was built with.
        loadItems()
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(updateReceiver, IntentFilter("update_marqee_data"))
    }

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    private fun validateAndSubmit(view: View) {
        val etAmountToWithdrawal = ViewIds.EDUSDVALUES
        if (TextUtils.isEmpty((findCachedView(etAmountToWithdrawal) as EditText).text.toString().trim())) {
            ToastUtils.showToast(
                activityContext,
                "Please enter amount",
                true
            )
        } else if (((findCachedView(etAmountToWithdrawal) as EditText).text.toString().trim().toDoubleOrNull() ?: 0.0) <= 0) {
            ToastUtils.showToast(
                activityContext,
                "Entered Amount should be greater than 0",
                true
            )
        } else if ((findCachedView(etAmountToWithdrawal) as EditText).text.toString().trim().toDouble() >= availableBalance.toDouble()) {
            ToastUtils.showToast(
                activityContext,
                "Entered Amount should be less than available balance",
                true
            )
        } else if ((findCachedView(etAmountToWithdrawal) as EditText).text.toString().trim().toDouble() < 5) {
            ToastUtils.showToast(
                activityContext,
                "The minimum withdrawal amount is 5$",
                true
            )
        } else {
            submitWithdrawal()
        }
    }

    private fun setupRecycler() {
        // loadMoreItems appends to this activity's items; autoScroll calls it when the scroll
        // index reaches itemCount.
        adapter = object : MarqueeAdapter(activityContext, items) {
            override fun loadMoreItems() {
                items.addAll(MyApplication.getItemList())
            }
        }

        val layoutManager = MyApplication.createSlowLinearLayoutManager(activityContext)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL

        (findCachedView(ViewIds.RVMARQUEEITEM) as RecyclerView).layoutManager = layoutManager
        (findCachedView(ViewIds.RVMARQUEEITEM) as RecyclerView).adapter = adapter
        (findCachedView(ViewIds.RVMARQUEEITEM) as RecyclerView).setOnTouchListener { view, event ->
            consumeTouch(view, event)
        }
        // Pads the list before scrolling to marqueePosition, e.g. marqueePosition 10 and 4 items gives toAdd
        // 6 and 6 / 4 + 1 = 2 extra batches, giving 12 items.
        if (items.size <= MyApplication.marqueePosition) {
            val toAdd = MyApplication.marqueePosition - items.size
            // maxOf keeps the divisor at least 1 when getItemList returned nothing; then 0 items
            // and position 3 give 3 / 1 + 1 = 4 batches.
            repeat(toAdd / maxOf(1, items.size) + 1) {
                items.addAll(MyApplication.getItemList())
            }
        }
        (findCachedView(ViewIds.RVMARQUEEITEM) as RecyclerView).scrollToPosition(MyApplication.marqueePosition)
        // marqueePosition is shared through MyApplication, so the next screen that builds the
        // marquee resumes one item further on.
        MyApplication.marqueePosition++
        val handler1 = Handler()
        // The loop starts 10 ms later via resumeAutoScroll, which resets lastScrollPosition and
        // schedules the first autoScroll 1200 ms after that.
        handler1.postDelayed({
            resumeAutoScroll()
        }, 10)
    }

    fun getItems(): ArrayList<PostContent> = items

    fun getAdapter(): MarqueeAdapter? = adapter

    private fun autoScrollStep() {
        autoScroll()
    }

    private fun autoScroll() {
        adapter?.let {
            // For example, with 12 items, once lastScrollPosition reaches 12 another batch is
            // appended and the adapter refreshed before scrolling on.
            if (lastScrollPosition >= it.itemCount) {
                it.loadMoreItems()
                it.notifyDataSetChanged()
            }
        }

        (findCachedView(ViewIds.RVMARQUEEITEM) as RecyclerView).smoothScrollToPosition(MyApplication.marqueePosition)
        MyApplication.marqueePosition++
        lastScrollPosition = MyApplication.marqueePosition

        // Re-posts itself, forming a loop that ends only when onDestroy removes the handler's
        // callbacks.
        handler.postDelayed(scrollRunnable, 1200)
    }

    private fun loadItems() {
        // Starts from a new list holding one batch; setupRecycler then builds the adapter around
        // it and pads it up to marqueePosition.
        items = ArrayList()
        items.addAll(MyApplication.getItemList())
        setupRecycler()
    }

    // Swallows touches so the marquee cannot be scrolled by hand
    private fun consumeTouch(view: View, rawEvent: MotionEvent): Boolean {
        return true
    }

    private fun resumeAutoScroll() {
        lastScrollPosition = 0
        handler.postDelayed(scrollRunnable, 1200)
    }

    private fun submitWithdrawal() {

        val params = HashMap<String, String>()
        // Sent as typed, without trimming; the crypto figure is whatever the watcher last wrote to
        // the preview.
        params["amountInDollar"] =
            (findCachedView(ViewIds.EDUSDVALUES) as EditText).text.toString()
        params["amountInCrypto"] = (findCachedView(ViewIds.TVAMOUNTINCRYPTO) as TextView).text.toString()

        ApiRequest(
            activityContext,
            ApiConstants.POST,
            "https://www.service.example/api/v1/Earnings/createTransaction",
            params,
            null,
            object : ApiCallback {
                override fun onError2(message: String, errorCode: Int) {
                    if (!TextUtils.isEmpty(message)) {
                        // The error body is read as {"value":{"code":[...]}} and the array entries
                        // are joined without separators, e.g. ["Invalid", " amount"] becomes
                        // "Invalid amount".
                        val `object` = JSONObject(message).getJSONObject("value")
                        val jsonArray = `object`.getJSONArray("code")
                        var errorMessage = ""
                        val length2 = jsonArray.length()
                        for (i in 0 until length2) {
                            errorMessage = errorMessage + jsonArray[i]
                        }
                        if (message.isNotEmpty()) {
                            ToastUtils.showToast(activityContext, errorMessage, true)
                        }
                    }
                }

                override fun onResponse(response: String, requestCode: Int) {
                    val jsonObject = JSONObject(response)
                    val valueObject = jsonObject.getJSONObject("value")
                    val code = valueObject.getString("code")
                    // Only a "success" code closes the screen with RESULT_OK; any other code
                    // leaves the form open without a message.
                    if (code == "success") {
                        setResult(Activity.RESULT_OK)
                        ToastUtils.showToast(activityContext, "Withdraw request completed", true)
                        onBackPressed()
                    }
                }


            }, RequestCodes.TIP_HISTORY, true, null
        )
    }
}
