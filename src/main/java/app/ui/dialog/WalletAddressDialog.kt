/*
 * Shows a dialog, prefilled with a wallet address and currency, that creates or updates a wallet
 * through the API depending on isUpdate. Saving checks the field, sends it as "walletAddress" and
 * waits for the callback. On a "success" code the callback hands the field text to the listener,
 * toasts the response's "data" and dismisses. Any other code or an error leaves the dialog open.
 */
package app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.attrs.ViewIds
import com.dalvetro.R
import constants.ApiConstants
import listeners.ItemClickListener2
import app.network.ApiCallback
import app.network.ApiRequest
import org.json.JSONObject
import utils.ToastUtils

class WalletAddressDialog(
    private val context: Context,
    private val walletAddress: String,
    private val isUpdate: Boolean,
    private val currency: String,
    val listener: ItemClickListener2
) : Dialog(context, R.style.Theme_Dialog) {

    /**
     * This must run after setContentView in onCreate, because every view lookup here depends on
     * that layout.
     */
    private fun setupViews() {
        findViewById<EditText>(ViewIds.walletAddressInput).setText(walletAddress)
        findViewById<TextView>(ViewIds.walletCurrencyText).text = currency

        // isUpdate picks both the button label here and which endpoint onSaveClicked calls.
        if (isUpdate) {
            findViewById<TextView>(ViewIds.walletSaveButton).text = context.getString(R.string.update_wallet)
        } else {
            findViewById<TextView>(ViewIds.walletSaveButton).text = context.getString(R.string.add_wallet)
        }

        findViewById<TextView>(ViewIds.walletCancelButton).setOnClickListener { onCancelClicked(it) }
        findViewById<ImageView>(ViewIds.walletCloseButton).setOnClickListener { onCloseClicked(it) }
        findViewById<TextView>(ViewIds.walletSaveButton).setOnClickListener { onSaveClicked(it) }
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun onSaveClicked(view: View) {
        // Whitespace-only input counts as empty because of trim, though the requests below send
        // the untrimmed text.
        if (!TextUtils.isEmpty(findViewById<EditText>(ViewIds.walletAddressInput).text.toString().trim())) {
            if (isUpdate) {
                updateWallet()
            } else {
                addWallet()
            }
        } else {
            ToastUtils.show(context, "Please enter waller address", true)
        }
    }

    private fun addWallet() {
        val params = HashMap<String, String>()
        params["walletAddress"] = findViewById<EditText>(ViewIds.walletAddressInput).text.toString()
        ApiRequest(
            context,
            ApiConstants.requestTag,
            "https://www.site.example/api/v1/Earnings/createWallet",
            params,
            null,
            object : ApiCallback {
                override fun onResponse(result: String, requestCode: Int) {
                    // A missing "value" or "code" key makes these calls throw JSONException, which
                    // this callback does not catch.
                    val jsonObject = JSONObject(result).getJSONObject("value")
                    if (jsonObject.getString("code").equals("success")) {
                        // The listener gets the field's text at response time, so it is whatever
                        // the field holds then.
                        listener.onItemClick(findViewById<EditText>(ViewIds.walletAddressInput).text.toString())
                        ToastUtils.show(getContext(), jsonObject.optString("data"), true)
                        dismiss()
                    }
                }

                // Request errors do nothing, so the dialog stays open with no message.
                override fun onError2(error: String, requestCode: Int) {}
            },
            1,
            true,
            null
        )
    }

    private fun updateWallet() {
        val params = HashMap<String, String>()
        params["walletAddress"] = findViewById<EditText>(ViewIds.walletAddressInput).text.toString()
        ApiRequest(
            context,
            ApiConstants.requestTag,
            "https://www.site.example/api/v1/Earnings/updateWallet",
            params,
            null,
            object : ApiCallback {
                override fun onResponse(result: String, requestCode: Int) {
                    val jsonObject = JSONObject(result).getJSONObject("value")
                    if (jsonObject.getString("code").equals("success")) {
                        listener.onItemClick(findViewById<EditText>(ViewIds.walletAddressInput).text.toString())
                        // dialogContext is the context passed to the constructor.
                        ToastUtils.show(dialogContext, jsonObject.optString("data"), true)
                        dismiss()
                    }
                }

                override fun onError2(error: String, requestCode: Int) {}
            },
            1,
            true,
            null
        )
    }

    /**
     * Exposes the constructor's context; updateWallet uses it for its toast.
     */
    val dialogContext: Context
        get() = context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_update_wallet_address)
        setupViews()
    }
}
