/*
 * Shows the user's earnings: three histories (article tips, tips, completed daily tasks), the
 * wallet totals and the wallet balance converted into the active currency, and it opens the
 * history, wallet-address and withdrawal screens. Once the views are bound, four requests start;
 * each fills its labels when its reply arrives. The wallet reply sets walletAddress, walletCreated
 * and dashAmount. When the caller asks for it, that reply then chains to the currency request and
 * then to the price request, which sets currencyName and dashPrice. The loading dialog opened at
 * the start of that chain is dismissed by whichever step ends it, successful or not. The withdraw
 * screen receives these cached values, and a successful return from it reloads the wallet.
 */
package app.earnings

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.article.model.ArticleTipListItem
import app.articles.ArticleTipResponse
import constants.ApiConstants
import app.dialog.ConfirmDialog
import listeners.ItemClickListener2
import app.network.ApiCallback
import app.network.ApiRequest
import app.network.RequestCodes
import app.dailytask.model.DailyTaskHistoryResponse
import app.ui.dialog.WalletAddressDialog
import utils.ToastUtils
import app.wallet.WalletResponse
import com.dalvetro.R
import com.dalvetro.application.MyApplication
import com.dalvetro.dashBoard.BounsesEarnings.activity.UserTipHistoryActivity
import com.dalvetro.dashBoard.BounsesEarnings.activity.WithdrawnAmountActivity
import com.google.gson.Gson
import earnings.api.ApiResponse
import earnings.api.EarningRecord
import java.math.BigDecimal
import java.util.Locale
import org.json.JSONObject

class EarningFragment : Fragment() {

    private lateinit var walletAddressText: TextView
    private lateinit var totalEarnedText: TextView
    private lateinit var availableBalanceText: TextView
    private lateinit var voteCountText: TextView
    private lateinit var votingFundsText: TextView
    private lateinit var userTipHistoryText: TextView
    private lateinit var noArticlesText: TextView
    private lateinit var totalArticleFundText: TextView
    private lateinit var articleHistoryText: TextView
    private lateinit var transactionHistoryText: TextView
    private lateinit var dashValueText: TextView
    private lateinit var withdrawnText: TextView
    private lateinit var dailyTaskCountText: TextView
    private lateinit var dailyTaskFundsText: TextView
    private lateinit var dailyTaskHistoryText: TextView
    /**
     * Kept from onAttach, so every request and Intent below can run before or without
     * requireContext().
     */
    private lateinit var context: Context
    /**
     * Rate from the price reply for the active currency. It stays 0.0 until that reply arrives, or
     * when the reply has no "USD" object, and is passed on to the withdraw screen as a string.
     */
    private var dashPrice = 0.0
    /**
     * True once a wallet reply succeeds or the wallet dialog returns an address; onWithdrawClick
     * checks it before a withdrawal.
     */
    var walletCreated = false
    private var walletAddress: String = ""
    /**
     * Cleared and refilled on each successful tip reply, then serialized to JSON when the tip
     * history screen opens.
     */
    var tipHistory = ArrayList<EarningRecord>()
    /**
     * Cleared and refilled from the article tip reply, then serialized to JSON for the article
     * history screen.
     */
    var articleHistory = ArrayList<ArticleTipListItem>()
    /**
     * Empty until fetchActiveCurrency succeeds. It is inserted into the price URL and,
     * upper-cased, used as the key read from that reply.
     */
    private var currencyName: String = ""
    private var dashAmount: String = "0"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is not attached here; the container only supplies layout params.
        val view = inflater.inflate(R.layout.fragments_earning, container, false)

        initViews(view)

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * All labels must be bound before the fetches start, because their callbacks write straight
     * into these lateinit fields.
     */
    private fun initViews(view: View) {
        walletAddressText = view.findViewById(R.id.txtUpdateWalletAddress)
        totalEarnedText = view.findViewById(R.id.txtTotalEarned)
        availableBalanceText = view.findViewById(R.id.txtAvailableBalance)
        voteCountText = view.findViewById(R.id.txtVoteCount)
        votingFundsText = view.findViewById(R.id.txtFundsOFVoting)
        userTipHistoryText = view.findViewById(R.id.txtUserTipHistory)
        noArticlesText = view.findViewById(R.id.txtNoArticles)
        totalArticleFundText = view.findViewById(R.id.txtTotalFundArticle)
        articleHistoryText = view.findViewById(R.id.txtArticleHistory)
        transactionHistoryText = view.findViewById(R.id.txtTransactionHistory)
        dashValueText = view.findViewById(R.id.txtCurrentlyDashValue)
        withdrawnText = view.findViewById(R.id.txtWithdrawn)
        dailyTaskCountText = view.findViewById(R.id.txtDailyTaskCount)
        dailyTaskFundsText = view.findViewById(R.id.txtFundsOFDailyTasks)
        dailyTaskHistoryText = view.findViewById(R.id.txtDailyTaskHistory)


        transactionHistoryText.setOnClickListener { v: View ->
            this.openTransactionHistory(v)
        }
        walletAddressText.setOnClickListener { v: View ->
            this.openWalletAddressDialog(v)
        }
        userTipHistoryText.setOnClickListener { v: View ->
            this.openUserTipHistory(v)
        }
        articleHistoryText.setOnClickListener { v: View ->
            this.openArticleHistory(v)
        }
        withdrawnText.setOnClickListener { v: View ->
            this.onWithdrawClick(v)
        }
        dailyTaskHistoryText.setOnClickListener { v: View ->
            this.openDailyTaskHistory(v)
        }
        // Runs before the fetches; it reads the fragment arguments, so it throws if the fragment
        // was created without any.
        updateWithdrawButton()
        // Passing true shows the loading dialog and chains currency and price loading after the
        // wallet.
        fetchWallet(true)
        fetchArticleTipHistory()
        fetchTipHistory()
        fetchCompletedTaskHistory()
    }

    private fun fetchCompletedTaskHistory() {
        ApiRequest(
            context,
            ApiConstants.REQUEST_METHOD,
            "https://www.backend.example/api/v1/Tasks/getCompletedTaskHistory",
            null,
            null,
            object : ApiCallback {
                override fun onResponse(response: String, requestCode: Int) {
                    try {
                    val payload: DailyTaskHistoryResponse =
                        Gson().fromJson(response, DailyTaskHistoryResponse::class.java)
                    // Case-insensitive match, so "SUCCESS" also counts. A missing data object
                    // gives null, which is not equal, and the labels keep their old text.
                    if (payload.data?.status.equals("success", true)) {
                        try {
                            var totalCommission = 0.0
                            for (invoiceRow in payload.data.items) {
                                // A null amount adds 0.0; a non-numeric one throws and is caught
                                // below, leaving both labels unchanged.
                                totalCommission += invoiceRow.amount?.toDouble() ?: 0.0
                            }
                            // Rounding mode 4 is ROUND_HALF_UP. For example, amounts 1.5 and 0.25
                            // sum to 1.75 and show as "1.750 points".
                            val scaledCommission = BigDecimal(totalCommission).setScale(3, 4)
                            dailyTaskFundsText.text =
                                "$scaledCommission points"
                            dailyTaskCountText.text =
                                payload.data.items.size.toString()
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }

                // Errors are ignored, so the count and funds labels keep whatever they last
                // showed.
                override fun onError(errorResponse: String, requestCode: Int) {

                }
            },
            RequestCodes.TIP_HISTORY,
            false,
            null
        )
    }

    private fun openDailyTaskHistory(view: View?) {
        val intent = Intent(context, UserTipHistoryActivity::class.java)
        // The extra's key tells the shared history activity which list to show; no data is passed
        // with it.
        intent.putExtra("DailyTaskHistory", "DailyTaskHistory")
        startActivity(intent)
    }

    private fun fetchArticleTipHistory() {
        ApiRequest(
            context,
            ApiConstants.REQUEST_METHOD,
            "https://www.backend.example/api/v1/Earnings/userArticleTipHistory",
            null,
            null,
            object : ApiCallback {
                override fun onResponse(response: String, requestCode: Int) {
                    try {
                    // Cleared before parsing, so a reply that fails or is not "success" leaves the
                    // list empty rather than stale.
                    articleHistory.clear()
                    val articleHistoryResponse: ArticleTipResponse =
                        Gson().fromJson(response, ArticleTipResponse::class.java)
                    if (articleHistoryResponse.data?.status.equals("success", true)) {
                        var totalArticleEarnings = 0.0
                        for (entry in articleHistoryResponse.data.items) {
                            // Each amount is parsed as a string; a non-numeric one throws, and the
                            // catch leaves the labels unchanged.
                            totalArticleEarnings += entry.amount.toDouble()
                        }
                        noArticlesText.text =
                            articleHistoryResponse.data.items.size.toString()
                        val articleFunds = BigDecimal(totalArticleEarnings).setScale(3, 4)
                        totalArticleFundText.text = "$articleFunds points"
                        // The list is only filled after both labels are set, so it matches what
                        // they show.
                        articleHistory.addAll(articleHistoryResponse.data.items)
                    }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }

                override fun onError(errorResponse: String, requestCode: Int) {}
            },
            RequestCodes.TIP_HISTORY,
            false,
            null
        )
    }

    private fun openTransactionHistory(view: View) {
        val intent = Intent(context, UserTipHistoryActivity::class.java)
        intent.putExtra("TransactionHistory", "TransactionHistory")
        startActivity(intent)
    }


    private fun openWalletAddressDialog(v: View) {
        // The dialog's result updates the cached address, which the next dialog opens with, and
        // marks the wallet as created, so the next change updates it.
        val listener = object : ItemClickListener2 {
            override fun onItemClick(type: String) {
                walletAddress = type
                walletCreated = true
            }
        }

        // The dialog is handed the current address and created flag, so it can show and edit the
        // existing wallet.
        WalletAddressDialog(context, walletAddress, walletCreated, currencyName, listener).show()
    }

    private fun openUserTipHistory(view: View) {
        val intent = Intent(context, UserTipHistoryActivity::class.java)
        // The history is sent as a JSON string. It is whatever the last tip reply held, or empty
        // if none has arrived yet.
        intent.putExtra("HistoryArrayList", Gson().toJson(tipHistory))

        startActivity(intent)
    }

    private fun openArticleHistory(view: View) {
        val intent = Intent(context, UserTipHistoryActivity::class.java)
        intent.putExtra("ArticleArrayList", Gson().toJson(articleHistory))
        startActivity(intent)
    }

    private fun fetchTipHistory() {
        ApiRequest(
            context,
            ApiConstants.REQUEST_METHOD,
            "https://www.backend.example/api/v1/Earnings/userTipHistory",
            null,
            null,
            object : ApiCallback {
                override fun onResponse(response: String, requestCode: Int) {
                    try {
                    tipHistory.clear()
                    // The payload sits under root.value; its code field, not a status field,
                    // signals success.
                    val root = Gson().fromJson(response, ApiResponse::class.java)
                    val payload = root.value
                    if (payload?.code.equals("success", true)) {
                        var aggregateTip = 0.0
                        // amountEarned is summed as a number with no null check. For example,
                        // earnings of 2.0 and 0.5 show "2.500 points" next to a count of 2.
                        for (i in payload.data.indices) {
                            aggregateTip += payload.data[i].amountEarned
                        }
                        tipHistory.addAll(payload.data)
                        voteCountText.text = payload.data.size.toString()
                        val tipTotalBd = BigDecimal(aggregateTip).setScale(3, 4)
                        votingFundsText.text = "$tipTotalBd points"
                    }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }

                override fun onError(errorResponse: String, requestCode: Int) {}
            },
            RequestCodes.TIP_HISTORY,
            false,
            null
        )
    }

    /**
     * Loads the wallet. With [fetchCurrencyName] set, shows the loader and then
     * loads the active currency and its price.
     */
    private fun fetchWallet(fetchCurrencyName: Boolean) {
        // Only the full chain opens the loader; refreshAll passes false and reloads quietly.
        if (fetchCurrencyName) MyApplication.showLoadingDialog(context)
        ApiRequest(
            context,
            ApiConstants.REQUEST_METHOD,
            "https://www.backend.example/api/v1/Earnings/getUserWallet",
            null,
            null,
            object : ApiCallback {
                override fun onResponse(response: String, requestCode: Int) {
                    try {
                        val walletPayload = Gson().fromJson(response, WalletResponse::class.java)
                        if (walletPayload.data?.status.equals("success", true)) {
                            // Any successful wallet reply marks the wallet as created, even if it
                            // has no address.
                            walletCreated = true
                            val walletInfo = walletPayload.data?.info
                            // toString() on a null address gives the text "null", which is then
                            // cached and passed to the dialog and the withdraw screen.
                            walletAddress = walletInfo?.walletAddress.toString()
                            println("Wallet Response::$response")
                            // Empty or missing totals leave the labels untouched rather than
                            // showing "null points".
                            if (!TextUtils.isEmpty(walletInfo?.totalEarned)) {
                                val totalEarned =
                                    walletInfo?.totalEarned?.toDouble()?.let { BigDecimal(it) }?.setScale(3, 4)
                                totalEarnedText.text = "$totalEarned points"
                            }
                            if (!TextUtils.isEmpty(walletInfo?.availableBalance)) {
                                val balanceFormatted =
                                    walletInfo?.availableBalance?.toDouble()?.let { BigDecimal(it) }?.setScale(
                                        3,
                                        4
                                    )
                                availableBalanceText.text =
                                    "$balanceFormatted points"
                            }
                            // Stored even when empty or null, and read by fetchDashPrice as the
                            // balance to convert.
                            dashAmount = walletInfo?.availableBalance.toString()
                            // With the chain requested, the loader stays open for the currency
                            // step; otherwise this request was the last step and closes it.
                            if (fetchCurrencyName) fetchActiveCurrency()
                            else MyApplication.dismissLoadingDialog()
                        } else MyApplication.dismissLoadingDialog()
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        MyApplication.dismissLoadingDialog()
                    }
                }

                // Network or server failure also ends the chain, so the loader never stays open.
                override fun onError(response: String, requestCode: Int) {
                    MyApplication.dismissLoadingDialog()
                }
            },
            RequestCodes.TIP_HISTORY,
            false,
            null
        )
    }

    private fun fetchActiveCurrency() {
        ApiRequest(
            context,
            ApiConstants.REQUEST_METHOD,
            "https://www.backend.example/api/v1/Earnings/getActiveCurrency",
            null,
            null,
            object : ApiCallback {
                override fun onResponse(response: String, requestCode: Int) {
                    try {
                    // The reply is read by hand: value.code must be exactly "success", and the
                    // name comes from value.data.currencyName.
                    val currencyResponse = JSONObject(response)
                    if (currencyResponse.getJSONObject("value")
                            .getString("code") == "success"
                    ) {
                        currencyName =
                            currencyResponse.getJSONObject("value")
                                .getJSONObject("data")
                                .getString("currencyName")
                        // The price request needs currencyName, so it can only start after this
                        // assignment.
                        fetchDashPrice()
                    } else MyApplication.dismissLoadingDialog()
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        MyApplication.dismissLoadingDialog()
                    }
                }

                override fun onError(response: String, requestCode: Int) {
                    MyApplication.dismissLoadingDialog()
                }
            },
            RequestCodes.TIP_HISTORY,
            false,
            null
        )
    }

    private fun fetchDashPrice() {
        // currencyName is inserted into the query unencoded. The reply is expected to hold a USD
        // object keyed by the currency's upper-case symbol.
        val url = "https://min-api.cryptocompare.com/data/pricemulti?fsyms=USD&tsyms=$currencyName"
        ApiRequest(context, ApiConstants.REQUEST_METHOD, url, null, null, object : ApiCallback {
            override fun onResponse(response: String, requestCode: Int) {
                try {
                    // This is the last step of the chain, so the loader closes before the reply is
                    // parsed.
                    MyApplication.dismissLoadingDialog()
                    if (!TextUtils.isEmpty(response)) {
                        val priceResponse = JSONObject(response)
                        // If "USD" is missing the rate becomes 0.0; if "USD" is present but lacks
                        // the currency key, getString throws and the catch keeps the old rate.
                        dashPrice =
                            if (priceResponse.has("USD")) priceResponse.getJSONObject("USD")
                                .getString(
                                    currencyName.uppercase(Locale.getDefault())
                                ).toDouble() else 0.0

                        if (dashAmount.toDouble() > 0.0) {
                            val dashValue = dashPrice * dashAmount.toDouble()
                            val dashPriceFormatted1 =
                                BigDecimal(dashValue).setScale(8, 4).toPlainString()
                            dashValueText.text = dashPriceFormatted1 + " " + currencyName

                            println("VALUES3:$dashPriceFormatted1")
                        }
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                    MyApplication.dismissLoadingDialog()
                }
            }

            override fun onError(response: String, requestCode: Int) {
                MyApplication.dismissLoadingDialog()
            }
        }, RequestCodes.TIP_HISTORY, false, null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 112 is the request code passed in onWithdrawConfirmed, so only a successful return from
        // the withdraw screen reloads the wallet, with the loader and the whole chain.
        if (requestCode == 112 && resultCode == RESULT_OK) {
            fetchWallet(true)
        }
    }

    private fun updateWithdrawButton() {
        val args = arguments
        // The !! throws when the fragment has no arguments. With arguments but no such key,
        // getBoolean returns false and withdrawing stays enabled.
        val isEarningStopped = args?.getBoolean("isEarningStopped")!!
        if (isEarningStopped) {
            withdrawnText.isClickable = false
            withdrawnText.isEnabled = false
            withdrawnText.setBackgroundResource(R.drawable.drawable_blue_btn_disable)
        } else {
            withdrawnText.setBackgroundResource(R.drawable.drawable_blue_btn)
            withdrawnText.isClickable = true
            withdrawnText.isEnabled = true
        }
    }

    private fun onWithdrawClick(v: View) {
        // walletCreated is set by a successful wallet reply or by the wallet dialog's result;
        // until then withdrawing is blocked.
        if (walletCreated) {
            // requireContext() is used here because a click can only happen while the fragment is
            // attached.
            ConfirmDialog(
                requireContext(), "", getString(R.string.withdrawal)
            ) {
                onWithdrawConfirmed()
            }.show()
        } else {
            ToastUtils.showToast(
                getContext(), "Please create wallet first.", true
            )
        }
    }

    private fun onWithdrawConfirmed() {
        // The screen gets the cached address, the rate, the currency name and the raw balance
        // string. The rate is 0.0 and the currency name is empty if the price chain has not
        // completed.
        startActivityForResult(Intent(requireContext(), WithdrawnAmountActivity::class.java).putExtra("WalletAddress", walletAddress)
            .putExtra("ExchangeRate", dashPrice.toString()).putExtra("CurrencySymbol", currencyName).putExtra("AvailableBalance", dashAmount), 112)
    }

    /**
     * Reloads the article tip, tip, daily task and wallet data.
     */
    fun refreshAll() {
        // The four requests run independently, and their replies may arrive in any order; the
        // wallet is reloaded without the loader or the currency and price chain.
        fetchArticleTipHistory()
        fetchTipHistory()
        fetchCompletedTaskHistory()
        fetchWallet(false)
    }
}
