/*
 * Shows daily tasks gathered from two requests, daily task status and app login task status, whose
 * success answers both append to one taskList. taskListGeneration keeps the two in step: each
 * fetch records the counter when it is sent and drops its success answer if the list has been
 * cleared since. Every reload clears the list, increments the counter and starts both fetches.
 * Each success answer then rebuilds the adapter over the whole list. collectDailyReward uses the
 * same reload path after a successful collect.
 */
package app.earnings

import adapters.DailyTaskAdapter
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.network.ApiCallback
import app.network.ApiRequest
import app.network.RequestCodes
import com.dalvetro.R
import com.dalvetro.application.MyApplication
import com.dalvetro.dashBoard.BounsesEarnings.activity.BounsesEarningActivity
import com.google.gson.Gson
import constants.ApiConstants
import dailytask.DailyTaskListItem
import dailytask.DailyTaskResponse
import org.json.JSONObject

class DailyTaskFragment : Fragment() {

    private lateinit var rvDailyTask: RecyclerView
    private lateinit var txtNoDataFound: TextView
    private lateinit var dailyTaskSwipeRefresh: SwipeRefreshLayout
    private var mContext: Context? = null
    private var adapter: DailyTaskAdapter? = null
    /**
     * Both fetches append to this list. Only view creation, a refresh, a successful collect and
     * a DailyTaskAdapter countdown ending clear it, so callers must clear it before fetching both
     * again or rows repeat.
     */
    val taskList = arrayListOf<DailyTaskListItem>()
    /**
     * Incremented every time this class clears taskList. For example, a refresh while the counter
     * is 3 clears the list and sets it to 4; a daily status answer sent at 3 then returns early,
     * while answers sent at 4 are appended.
     */
    var taskListGeneration = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val root = inflater.inflate(R.layout.fragment_daily_task, container, false)

        bindViews(root)

        return root
    }

    private fun bindViews(view: View) {
        txtNoDataFound = view.findViewById(R.id.txtNoDataFound)
        dailyTaskSwipeRefresh = view.findViewById(R.id.dailyTaskSwipeRefresh)
        rvDailyTask = view.findViewById(R.id.rvDailyTask)
        // The list is a fragment field and outlives the view, so a recreated view starts from an
        // empty list. Answers to requests sent for the old view are then dropped.
        taskList.clear()
        taskListGeneration++
        fetchAppLoginTaskStatus(false)
        // Rows appear in the order the two answers arrive, not the order of the calls, because
        // each answer appends on success.
        fetchDailyTaskStatus(false)
        dailyTaskSwipeRefresh.setOnRefreshListener {
            taskList.clear()
            taskListGeneration++
            fetchDailyTaskStatus(false)
            fetchAppLoginTaskStatus(false)
        }
    }

    private fun setupRecycler() {
        rvDailyTask.layoutManager = LinearLayoutManager(mContext)
        // A new adapter is built over the same list on each success. For example, a login answer
        // with 1 item and then a daily answer with 4 items gives first 1 row, then 5 rows.
        adapter = DailyTaskAdapter(mContext!!, taskList ,this)
        rvDailyTask.adapter = adapter
    }

    /**
     * dailyTaskId is appended to the request path unchanged, and the parameter map is empty.
     */
    fun collectDailyReward(dailyTaskId: String) {

        val hashMap = HashMap<String, String>()
        ApiRequest(
            mContext,
            ApiConstants.COLLECT,
            "https://www.app.example/api/v1/Tasks/collectDailyTaskReward/" + dailyTaskId,
            hashMap,
            null,
            object : ApiCallback {
                override fun onError2(message: String, code: Int) {
                    try {
                        println("ERROR:::" + message)
                        val jsonRootObject = JSONObject(message).getJSONObject("value")
                        // The already-rewarded code gets a fixed English text; any other data text
                        // is shown as it is.
                        if (!jsonRootObject.getString("code").equals("success", true)) {

                            if (jsonRootObject.getString("data").equals(
                                    "user_already_rewarded_for_the_task",
                                    true
                                )
                            ) {
                                MyApplication.showToast(context, "You have already received this reward")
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
                        if (jsonRootObject.getString("code").equals("success", true)) {

                            // The list is cleared and the counter bumped before both fetches,
                            // which show a progress bar. Next, refreshEarningsFragment is called
                            // only when the context from onAttach is a BounsesEarningActivity;
                            // otherwise the cast gives null and nothing else is refreshed.
                            taskList.clear()
                            taskListGeneration++
                            fetchDailyTaskStatus(true)
                            fetchAppLoginTaskStatus(true)

                            (mContext as? BounsesEarningActivity)?.refreshEarningsFragment()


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
     * The generation is captured at send time. That is why every clear must also increment the
     * counter, or answers to requests sent before the clear would still be appended.
     */
    fun fetchDailyTaskStatus(addProgressBar: Boolean) {

        val generation = taskListGeneration
        val hashMap = HashMap<String, String>()
        ApiRequest(
            mContext,
            ApiConstants.FETCH,
            "https://www.app.example/api/v1/Tasks/getDailyTaskStatus",
            hashMap,
            null,
            object : ApiCallback {
                // The error path hides the list and stops the spinner without comparing
                // generations, so it applies even when the other fetch has already shown rows.
                override fun onError2(message: String, code: Int) {
                    txtNoDataFound.visibility = View.VISIBLE
                    rvDailyTask.visibility = View.GONE
                    dailyTaskSwipeRefresh.isRefreshing = false
                }

                override fun onResponse(response: String, code: Int) {
                    try {
                        // A stale answer returns before touching the spinner, which leaves the
                        // spinner to the current requests.
                        if (generation != taskListGeneration) return
                        dailyTaskSwipeRefresh.isRefreshing = false
                        val dailyTaskResponse : DailyTaskResponse? = Gson().fromJson(response, DailyTaskResponse::class.java)
                        if (dailyTaskResponse != null) {
                            // The comparison is case-sensitive. A non-success code hides the whole
                            // list, even if the other fetch has already added rows. A null data
                            // field makes the cast throw, which is caught and leaves the views
                            // unchanged.
                            if (dailyTaskResponse.value?.code.equals("success")) {
                                taskList.addAll(dailyTaskResponse.value?.data as ArrayList<DailyTaskListItem>)
                                setupRecycler()
                                txtNoDataFound.visibility = View.GONE
                                rvDailyTask.visibility = View.VISIBLE
                            } else {
                                txtNoDataFound.visibility = View.VISIBLE
                                rvDailyTask.visibility = View.GONE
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
     * The same handling as fetchDailyTaskStatus with a different endpoint and
     * ApiConstants.LOGIN_TASK. The answer is parsed as DailyTaskResponse, so login task items join
     * the list as ordinary DailyTaskListItem rows.
     */
    fun fetchAppLoginTaskStatus(addProgressBar: Boolean) {

        val generation = taskListGeneration
        val hashMap = HashMap<String, String>()
        ApiRequest(
            mContext,
            ApiConstants.LOGIN_TASK,
            "https://www.app.example/api/v1/Tasks/getAppLoginTaskStatus",
            hashMap,
            null,
            object : ApiCallback {
                override fun onError2(message: String, code: Int) {
                    txtNoDataFound.visibility = View.VISIBLE
                    rvDailyTask.visibility = View.GONE
                    dailyTaskSwipeRefresh.isRefreshing = false
                }

                override fun onResponse(response: String, code: Int) {
                    try {
                        if (generation != taskListGeneration) return
                        dailyTaskSwipeRefresh.isRefreshing = false
                        val dailyTaskResponse : DailyTaskResponse? = Gson().fromJson(response, DailyTaskResponse::class.java)
                        if (dailyTaskResponse != null) {
                            if (dailyTaskResponse.value?.code.equals("success")) {
                                // These rows follow the other fetch's rows when this answer
                                // arrives second.
                                taskList.addAll(dailyTaskResponse.value?.data as ArrayList<DailyTaskListItem>)
                                setupRecycler()
                                txtNoDataFound.visibility = View.GONE
                                rvDailyTask.visibility = View.VISIBLE
                            } else {
                                txtNoDataFound.visibility = View.VISIBLE
                                rvDailyTask.visibility = View.GONE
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

    override fun onDestroyView() {
        // Recycles the rows, which stops their countdowns; a new view starts them again.
        rvDailyTask.adapter = null
        super.onDestroyView()
    }

    /**
     * mContext is kept for ApiRequest, for building the adapter and for the host cast in
     * collectDailyReward. onAttach runs before onCreateView, so it is set before bindViews starts
     * any fetch.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }


}
