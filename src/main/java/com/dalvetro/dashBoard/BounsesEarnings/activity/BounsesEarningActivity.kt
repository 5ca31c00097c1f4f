/*
 * Shows an earnings screen with a horizontally auto-scrolling ticker of PostContent items above a
 * tabbed pager of earnings fragments. onCreate loads the ticker list from MyApplication, attaches
 * it to the RecyclerView and starts a self-rescheduling scroll on the main-thread handler. It also
 * registers a local broadcast receiver that appends fresh items and asks the server whether
 * earning is stopped. That answer picks a two-tab or three-tab pager, so setupTabs and the tab
 * font code run only from the request callbacks. The ticker position lives in
 * MyApplication.marqueePosition, so it carries over between instances of this screen.
 */
package com.dalvetro.dashBoard.BounsesEarnings.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import api.response.ApiResponse
import marquee.MarqueeAdapter
import adapter.ProfilePagerAdapter
import app.chat.HubActivity
import app.earnings.BonusesFragment
import app.earnings.DailyTaskFragment
import app.earnings.EarningFragment
import app.model2.PostContent
import app.network.ApiCallback
import constants.ApiConstants
import app.network.ApiRequest
import com.dalvetro.R
import com.dalvetro.application.MyApplication
import com.dalvetro.dashBoard.activity.HomeActivity
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalvetro.customView.CustomViewPager

/**
 * Other code can reach the ticker list, its adapter and the first pager fragment through the
 * public methods at the end.
 */
class BounsesEarningActivity : HubActivity() {
    /**
     * Set to this activity in onCreate before any view setup; font lookups, the adapter and the
     * API request all use it, so nothing that reads it may run earlier.
     */
    private lateinit var hostContext: Context
    /**
     * Each view property calls findViewById on every access, so these are only usable after
     * setContentView.
     */
    private val recyclerView get() = findViewById<RecyclerView>(R.id.recyclerView)
    private val viewPager get() = findViewById<CustomViewPager>(R.id.viewPager)
    private val tabLayout get() = findViewById<TabLayout>(R.id.tabLayout)
    private val titleText get() = findViewById<TextView>(R.id.titleText)
    private val backButton get() = findViewById<View>(R.id.backButton)

    /**
     * Created on the activity's thread and carries the repeating ticker runnable; onDestroy clears
     * it.
     */
    private val handler = Handler()
    private var scrollRunnable: Runnable? = null
    /**
     * Index of the next scroll target, compared with the adapter's item count to decide when
     * another copy of the list is appended.
     */
    private var currentPosition = 0
    private var adapter: MarqueeAdapter? = null
    private var pagerAdapter: ProfilePagerAdapter? = null
    /**
     * Stays false until the isEarningStopped request succeeds; it chooses between the two-tab and
     * three-tab layouts.
     */
    private var isEarningStopped = false

    private var items: ArrayList<PostContent> = ArrayList()

    // One ticker step: scrolls to the shared MyApplication.marqueePosition counter, advances it, and
    // reschedules itself every 1200 ms.
    private fun autoScroll() {

        // Copied into a local so the nullable field can be used inside let.
        val adapter = adapter

        adapter?.let {
            // Example: with 12 rows and the counter at 12, currentPosition is 12, so the list gets
            // another copy before the scroll to row 12 is issued.
            if (currentPosition >= it.itemCount) {
                it.refill()
                it.notifyDataSetChanged()
            }
        }
        // Scrolls to the counter's current value, then increments it: from 5 it scrolls to row 5
        // and leaves 6 in both the counter and currentPosition.
        recyclerView.smoothScrollToPosition(MyApplication.marqueePosition++)
        currentPosition = MyApplication.marqueePosition


        // Reposts on the field handler, not the local one from setupRecycler, so onDestroy can
        // stop this loop.
        handler.postDelayed(scrollRunnable!!, 1200)
    }

    /**
     * Each update_marqee_data broadcast appends the whole item list again instead of replacing it,
     * so the ticker grows and never jumps back.
     */
    private val updateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Add refreshed data
            items.addAll(MyApplication.getItemList())
            adapter?.notifyDataSetChanged()

        }
    }


    /**
     * Sets the starting typefaces once the tabs exist: the first tab gets the medium font used for
     * a selected tab, the others the regular one.
     */
    private fun applyTabFonts() {
        val fontMedium = ResourcesCompat.getFont(hostContext, R.font.rubik_medium)
        val fontRegular = ResourcesCompat.getFont(hostContext, R.font.rubik_regular)
        val tabLayout = findViewById<TabLayout>(R.id.tabLayout)

        // Get the child ViewGroup inside TabLayout which contains the Tabs
        val tabViewGroup = tabLayout.getChildAt(0) as ViewGroup

        // Set the medium font for the first tab
        val firstTab = tabViewGroup.getChildAt(0) as ViewGroup
        for (j in 0 until firstTab.childCount) {
            val tabViewChild = firstTab.getChildAt(j)
            if (tabViewChild is TextView) {
                tabViewChild.typeface = fontMedium
                tabViewChild.isAllCaps = false
            }
        }

        // Set the regular font for the second tab
        val secondTab = tabViewGroup.getChildAt(1) as ViewGroup
        for (j in 0 until secondTab.childCount) {
            val tabViewChild = secondTab.getChildAt(j)
            if (tabViewChild is TextView) {
                tabViewChild.typeface = fontRegular
                tabViewChild.isAllCaps = false
            }
        }

        // The third tab view exists only in the three-tab layout; with two tabs getChildAt(2)
        // returns null and the cast would throw.
        if (!isEarningStopped) {
            // Set the regular font for the third tab
            val thirdTab = tabViewGroup.getChildAt(2) as ViewGroup
            for (j in 0 until thirdTab.childCount) {
                val tabViewChild = thirdTab.getChildAt(j)
                if (tabViewChild is TextView) {
                    tabViewChild.typeface = fontRegular
                    tabViewChild.isAllCaps = false
                }
            }

        }
    }


    /**
     * Starts from a fresh list so setupRecycler hands the adapter one copy of MyApplication's
     * items.
     */
    private fun loadItems() {

        items = ArrayList()

        items.addAll(MyApplication.getItemList())


        setupRecycler()
    }


    private fun setupRecycler() {
        // refill appends to the activity's items list; autoScroll calls it when the scroll target
        // reaches the item count.
        val adapter = object : MarqueeAdapter(hostContext, items) {
            override fun refill() {
                this@BounsesEarningActivity.items.addAll(MyApplication.getItemList())
            }
        }
        this.adapter = adapter


        val layoutManager =
            MyApplication.createSlowLinearLayoutManager(hostContext)

        layoutManager.orientation = LinearLayoutManager.HORIZONTAL

        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        recyclerView.setOnTouchListener { _, _ -> true } // Disable touch event

        // Pads the list until it holds more than marqueePosition + 1 rows, so the first scroll targets
        // exist and the refill check in autoScroll can be reached.
        if (items.size <= MyApplication.marqueePosition + 1) {
            val chunk = MyApplication.getItemList().size
            if (chunk > 0) {
                // Example: counter 10, 4 rows, chunk 4 gives (11 - 4) / 4 + 1 = 2 copies, so 12
                // rows, more than 11.
                val index = (MyApplication.marqueePosition + 1 - items.size) / chunk + 1
                for (item in 0 until index) {
                    items.addAll(MyApplication.getItemList())
                }
            }
        }

        // Jumps without animation to the saved position and advances the counter, so the first
        // tick animates to the next row.
        recyclerView.scrollToPosition(MyApplication.marqueePosition++)

        // Start auto-scrolling after a short delay
        val handler = Handler()
        // A separate local handler waits 10 ms, then resets currentPosition and schedules the
        // first tick 1200 ms later on the field handler.
        handler.postDelayed({

            // Set initial scroll position to 0
            currentPosition = 0

            // Set the delay interval between scrolls (in milliseconds)
            val delayInterval = 1200L

            // Create the auto-scroll effect
            scrollRunnable = Runnable { autoScroll() }
            this.handler.postDelayed(scrollRunnable!!, delayInterval)

        }, 10)
    }


    private fun setupTabs() {

        val bundle = Bundle()
        // Only the first fragment gets this bundle, so only EarningFragment sees the stop flag.
        bundle.putBoolean("isEarningStopped", isEarningStopped)

        // When earning is stopped the daily task page is left out; fragments and titles must keep
        // the same length and order for the pager adapter.
        val fragments = if (isEarningStopped) {
            arrayOf(
                EarningFragment(),
                BonusesFragment(),
            )
        } else {
            arrayOf(
                EarningFragment(),
                DailyTaskFragment(),
                BonusesFragment(),
            )
        }
        fragments[0].arguments = bundle

        val titles = if (isEarningStopped) {
            arrayOf(
                getString(R.string.earnings),
                getString(R.string.bounses)
            )
        } else {
            arrayOf(
                getString(R.string.earnings),
                getString(R.string.daily_task),
                getString(R.string.bounses)
            )
        }
        pagerAdapter = ProfilePagerAdapter(supportFragmentManager, fragments, titles)
        viewPager.adapter = pagerAdapter
        // A limit of 3 keeps every page of either layout alive once created, so switching tabs
        // does not recreate fragments.
        viewPager.offscreenPageLimit = 3
        // Builds the tabs from the pager's titles, so it must come before the listener and
        // applyTabFonts touch the tab views.
        tabLayout.setupWithViewPager(viewPager)

        // Allow swiping between tabs
        viewPager.setPagingEnabled(true)

        val fontMedium = ResourcesCompat.getFont(hostContext, R.font.rubik_medium)
        val fontRegular = ResourcesCompat.getFont(hostContext, R.font.rubik_regular)

        // The selected tab switches to the medium font and the one left switches back to regular;
        // tab.position indexes the same strip applyTabFonts walks.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                val tabLayout =  tabLayout.getChildAt(0) as ViewGroup
                val tabViewGroup = tabLayout.getChildAt(tab.position) as ViewGroup
                for (j in 0 until tabViewGroup.childCount) {
                    val tabViewChild = tabViewGroup.getChildAt(j)
                    if (tabViewChild is TextView) {
                        tabViewChild.typeface = fontMedium
                        tabViewChild.isAllCaps = false
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val tabLayout =  tabLayout.getChildAt(0) as ViewGroup
                val tabViewGroup = tabLayout.getChildAt(tab.position) as ViewGroup
                for (j in 0 until tabViewGroup.childCount) {
                    val tabViewChild = tabViewGroup.getChildAt(j)
                    if (tabViewChild is TextView) {
                        tabViewChild.typeface = fontRegular
                        tabViewChild.isAllCaps = false
                    }
                }
            }
        })

        // Runs last so the tab views created by setupWithViewPager exist before they are styled.
        applyTabFonts()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bounses_earnings)
        hostContext = this

        initViews()


    }

    private fun initViews() {
        titleText.text = getString(R.string.earnings)
        loadItems()
        backButton.setOnClickListener {
            // Starts HomeActivity and then handles back, which normally finishes this screen
            // rather than leaving it under the new one.
            startActivity(Intent(hostContext, HomeActivity::class.java))

            onBackPressed()
        }

        // Register broadcast receiver
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(updateReceiver, IntentFilter("update_marqee_data"))


        // Tabs are built from this request's result, not here.
        fetchEarningStopped()
    }


    override fun onDestroy() {
        super.onDestroy()

        // Unregister broadcast receiver
        LocalBroadcastManager.getInstance(this).unregisterReceiver(updateReceiver)

        // Passing null removes every pending callback on the field handler, which ends the ticker
        // loop.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * A network error still builds the tabs with the flag left false; a success response sets the
     * flag from data.isStopEarings first; any other code leaves the pager unset.
     */
    private fun fetchEarningStopped() {
        ApiRequest(
            hostContext,
            ApiConstants.REQUEST_TYPE,
            "https://www.sample-platform.example/api/v1/Earnings/isEarningStopped",
            null,
            null,
            object : ApiCallback {
                override fun onResponse(response: String, requestCode: Int) {
                    try {

                    val responseData = Gson().fromJson(response, ApiResponse::class.java)

                    // The code comparison ignores case, so "SUCCESS" also counts.
                    if (responseData.value.code.equals("success", true)) {
                        isEarningStopped = responseData.value.data.isStopEarings

                        setupTabs()

                        // The toast appears only when earning is stopped, after the two-tab pager
                        // is built.
                        if (isEarningStopped)
                            MyApplication.showToast(
                                hostContext,
                                getString(R.string.earnning_stopped_text_be_patient)
                            )
                    }

                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }

                override fun onError2(error: String, requestCode: Int) {
                    setupTabs()
                }
            },
            1,
            false,
            null
        )
    }

    /**
     * Returns the live list rather than a copy, so callers' additions reach the ticker once the
     * adapter is notified.
     */
    fun getItems(): ArrayList<PostContent> {
        return items
    }

    fun getAdapter(): MarqueeAdapter? {
        return adapter
    }

    /**
     * Before the request completes pagerAdapter is null and nothing happens; otherwise only page 0
     * is refreshed, and only if it is an EarningFragment.
     */
    fun refreshEarningsFragment() {
        try {
            val fragment =
                if (pagerAdapter != null) pagerAdapter?.getItem(0) else null

            if (fragment is EarningFragment)
                fragment.refreshAll()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
