/*
 * Shows the user's bonus tasks and lets them collect a bonus reward by promoting a chosen post.
 * Loading runs in a fixed order: the user details request sets followersCount, and then the bonus
 * status request refills bonusesList and builds a new adapter with that count. Pull-to-refresh
 * repeats the same chain. showPostSelector opens a dialog, and the picked post id goes to
 * collectBonusReward. A successful collect reloads only the bonus status, so the current
 * followersCount is kept.
 */
package app.earnings

import adapters.BonusesAdapter
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.model2.UserProfile
import app.network.ApiCallback
import app.network.ApiRequest
import app.network.RequestCodes
import app.ui.dialog.PromotePostDialog
import bonuses.BonusesListItem
import bonuses.BonusesResponse
import com.dalvetro.R
import com.dalvetro.application.MyApplication
import com.google.gson.Gson
import constants.ApiConstants
import listeners.ItemClickListener2
import org.json.JSONObject
import utils.PrefsHelper

class BonusesFragment : Fragment() {

    private lateinit var rvBounses: RecyclerView
    private lateinit var txtNoDataFound: TextView
    private lateinit var dailyTaskSwipeRefresh: SwipeRefreshLayout
    private var mContext: Context? = null
    private var adapterBounses: BonusesAdapter? = null
    /**
     * setupRecycler hands this same list object to the adapter, and fetchBonusStatus refills it in
     * place. collectBonusReward indexes into it, so a position must refer to the current contents.
     */
    val bonusesList = arrayListOf<BonusesListItem>()
    /**
     * Starts at 0 and changes only when a user details answer carries a numeric numberOfFollowers.
     * The adapter gets the value when it is built, so a later change reaches the rows only through
     * the next setupRecycler call.
     */
    var followersCount = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val root = inflater.inflate(R.layout.fragment_bonuses, container, false)

        // bindViews also starts the first load, so the views are assigned there before any request
        // callback can touch them.
        bindViews(root)

        return root
    }

    /**
     * Sends an empty parameter map. On success it replaces the list contents and rebuilds the
     * adapter; on a non-success code or a request error it shows the empty-state text. A null
     * parse result or a caught exception leaves the views as they were, apart from the spinner.
     */
    private fun fetchBonusStatus(addProgressBar: Boolean) {

        val hashMap = HashMap<String, String>()
        ApiRequest(
            mContext,
            ApiConstants.FETCH,
            "https://www.app.example/api/v1/Tasks/getBonusTaskStatus",
            hashMap,
            null,
            object : ApiCallback {
                override fun onError2(message: String, code: Int) {
                    // Every outcome stops the swipe spinner, including a failed parse, because it
                    // is reset before anything else.
                    dailyTaskSwipeRefresh.isRefreshing = false
                    txtNoDataFound.visibility = View.VISIBLE
                    rvBounses.visibility = View.GONE
                }

                override fun onResponse(response: String, code: Int) {
                    dailyTaskSwipeRefresh.isRefreshing = false
                    try {
                        val bonusesResponse : BonusesResponse? = Gson().fromJson(response, BonusesResponse::class.java)
                        if (bonusesResponse != null) {
                            // The comparison is case-sensitive, and a null value or code counts as
                            // non-success, which shows the empty-state text.
                            if (bonusesResponse.value?.code.equals("success")) {
                                // A null data field fails the cast. The catch swallows it before
                                // the list is cleared.
                                val data = bonusesResponse.value?.data as ArrayList<BonusesListItem>
                                bonusesList.clear()
                                bonusesList.addAll(data)
                                // The new adapter reads followersCount now, so rows show the count
                                // from the user details answer that came just before.
                                setupRecycler()
                                txtNoDataFound.visibility = View.GONE
                                rvBounses.visibility = View.VISIBLE
                            } else {
                                txtNoDataFound.visibility = View.VISIBLE
                                rvBounses.visibility = View.GONE
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            },
            1,
            addProgressBar,
            null
        )

    }

    /**
     * Entry point for the first load and for pull-to-refresh. The bonus status request is issued
     * once the user lookup answers, whether it succeeds or fails; that answer resets the refresh spinner.
     */
    private fun fetchUserFollowers(addProgressBar: Boolean) {
        ApiRequest(
            mContext,
            ApiConstants.FETCH,
            "https://www.app.example/api/v1/Users/details/${PrefsHelper.getString(context, "user_name")}",
            null,
            null,
            object : ApiCallback {
                override fun onError2(errorMsg: String?, code: Int) {
                    fetchBonusStatus(addProgressBar)
                }
                override fun onResponse(response: String?, code: Int) {
                    try {
                        // A null or non-JSON response, a missing key or a non-success code skips
                        // the count update. The bonus status load below still runs and uses the
                        // previous count, which is 0 on the first load.
                        val jsonObject = JSONObject(response).getJSONObject("value")
                        if (jsonObject.getString("code").equals("success", true)) {
                            val userModel = Gson().fromJson(
                                jsonObject.getJSONObject("data").toString(),
                                UserProfile::class.java
                            )
                            // TextUtils.isEmpty treats null and "" as empty, so a missing field
                            // also keeps the previous count. For example, "150" sets
                            // followersCount to 150.
                            if (!TextUtils.isEmpty(userModel.numberOfFollowers)) {
                                // A non-numeric value throws here, and the previous count is kept.
                                followersCount = userModel.numberOfFollowers.toInt()
                            }
                            println("FollowersCount::${followersCount}")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // The bonus list needs the followers count, so it is loaded afterwards
                    fetchBonusStatus(addProgressBar)
                }

            },
            RequestCodes.USER_DETAILS,
            addProgressBar,
            null
        )
    }

    private fun bindViews(view: View) {
        rvBounses = view.findViewById(R.id.rvBounses)
        txtNoDataFound = view.findViewById(R.id.txtNoDataFound)
        dailyTaskSwipeRefresh = view.findViewById(R.id.dailyTaskSwipeRefresh)
        // The first load and each refresh pass false, so ApiRequest shows no progress bar for
        // them; only the reload after a collect passes true.
        fetchUserFollowers(false)
        dailyTaskSwipeRefresh.setOnRefreshListener { fetchUserFollowers(false) }
    }

    private fun setupRecycler() {
        rvBounses.layoutManager = LinearLayoutManager(mContext)
        // mContext!! relies on onAttach having run, because that is the only place mContext is
        // set. The adapter receives this fragment so that it can call back into it.
        adapterBounses = BonusesAdapter(mContext!!, bonusesList, followersCount, this)
        rvBounses.adapter = adapterBounses
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    /**
     * Builds the request from the row at position plus the picked post id. For example, a row with
     * bonusTaskId 7 and promotedDays 3, with followersCount 150, sends bonusTaskId=7,
     * promotedDays=3 and followersCount=150. A position outside the list throws before any request
     * is sent.
     */
    fun collectBonusReward(position: Int, postID: String) {
        val hashMap = HashMap<String, String>()
        hashMap["bonusTaskId"] = bonusesList[position].bonusTaskId.toString()
        hashMap["postId"] = postID
        hashMap["promotedDays"] = bonusesList[position].promotedDays.toString()
        hashMap["followersCount"] = followersCount.toString()
        ApiRequest(
            mContext,
            ApiConstants.COLLECT,
            "https://www.app.example/api/v1/Tasks/collectBonusTaskReward",
            hashMap,
            null,
            object : ApiCallback {
                override fun onError2(message: String, code: Int) {
                    try {
                        println("ERROR:::" + message)
                        // The error message is parsed as a JSON body with a value object. A
                        // message that is not JSON throws here, is only printed, and no toast
                        // appears.
                        val jsonRootObject = JSONObject(message).getJSONObject("value")
                        if (!jsonRootObject.getString("code").equals("success", true)) {

                            // This one known data code maps to a string resource; any other data
                            // text is shown to the user as it is.
                            if (jsonRootObject.getString("data").equals(
                                    "you_cannot_promote_other_users_post",
                                    true
                                )
                            ) {
                                MyApplication.showToast(context, getString(R.string.you_cannot_promote))
                            } else
                                MyApplication.showToast(context, jsonRootObject.getString("data"))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onResponse(response: String, code: Int) {
                    try {
                        val jsonRootObject = JSONObject(response).getJSONObject("value")
                        // Only the bonus status is reloaded, with a progress bar. followersCount
                        // is not fetched again.
                        if (jsonRootObject.getString("code").equals("success", true)) {

                            fetchBonusStatus(true)

                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            },
            RequestCodes.TIP_HISTORY,
            true,
            null
        )

    }

    /**
     * position is captured when the dialog opens. The type string from the dialog callback is
     * passed on as the post id.
     */
    fun showPostSelector(position: Int) {
        val d = PromotePostDialog(mContext!!, object : ItemClickListener2 {
            override fun onItemClick(type: String) {
                collectBonusReward(position, type)
            }
        })
        d.show()
    }

}
