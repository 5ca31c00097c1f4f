/*
 * Shows one coin's financial figures for the user named in the "user_name" argument, with a
 * two-page pager holding a chart page and an exchanges page. Loading starts from onCreateView when
 * the user-visible hint is set, or from setUserVisibleHint once the fragment becomes visible while
 * resumed and attached; either path reads the argument and sends a GET. The reply arrives in
 * onResponse, which rebuilds the tabs with setupTabs, and setupTabs then fills the figures through
 * bindCoinDetails. The custom tab views created in setupTabs are shared fields that the tab
 * listener, styleTabTitles and bindCoinDetails all write to, so setupTabs must run before the
 * other two.
 */
package app.exchanges;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import adapter.ProfilePagerAdapter;
import app.binding.CoinFinancialFragmentBinding;
import constants.ApiConstants;
import app.network.ApiCallback;
import app.network.ApiRequest;
import app.network.RequestCodes;

import com.dalvetro.R;
import com.dalvetro.application.MyApplication;
import com.google.android.material.tabs.TabLayout;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class CoinDetailFragment extends Fragment implements ApiCallback {

    /**
     * Kept so bindCoinDetails can reach the chart page of the current adapter; replaced on every
     * setupTabs call.
     */
    ProfilePagerAdapter pagerAdapter;
    /**
     * Both tab text views live inside the custom view of tab 1 and are assigned only in setupTabs,
     * so they stay null until the first reply has been handled.
     */
    TextView tabNameView;
    TextView exchangeCountView;
    String userName;
    private CoinFinancialFragmentBinding binding;
    /**
     * Set in onAttach and used, together with isAdded and isDetached, as the check that the
     * fragment is attached before loading or building tabs.
     */
    private Context context;

    /**
     * userName goes into the path as it stands, so loadUserData must set it first; the reply is
     * delivered to this fragment's onResponse.
     */
    private void fetchCoinDetails() {
        new ApiRequest(getActivity(), ApiConstants.METHOD_GET, "https://www.app.example/api/v1/Users/financial-coin/details/" + userName, null, null, this, RequestCodes.CODE_44, true, null);
    }

    /**
     * Each reply rebuilds the whole pager; str is the raw reply body, handed on to bindCoinDetails
     * once the tabs exist.
     */
    private void setupTabs(String str) {
        // Both pages get the same arguments bundle as this fragment, so they see the same
        // "user_name" and any other keys.
        Bundle arguments = getArguments();

        Fragment chartFragment = new ChartFragment();
        chartFragment.setArguments(arguments);

        Fragment exchangesFragment = new ExchangesFragment();
        exchangesFragment.setArguments(arguments);

        // The page order here fixes the tab positions: 0 is the chart and 1 the exchanges page,
        // which the position checks below rely on.
        Fragment fragments[] = new Fragment[]{chartFragment, exchangesFragment};

        String[] names = new String[]{
                this.getResources().getString(R.string.chart), this.getResources().getString(R.string.exchanges)
        };

        this.pagerAdapter = new ProfilePagerAdapter(getChildFragmentManager(), fragments, names);

        this.binding.viewPager.setAdapter(this.pagerAdapter);

        // setupWithViewPager attaches its own selection listener after this clear, so only the
        // pager link and the listener added below remain.
        binding.tabLayout.clearOnTabSelectedListeners();
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.viewPager.setPagingEnabled(false);

        // Inflated with no parent, so the view takes its layout from the tab it is placed in; its
        // two text views are kept in fields for later updates.
        View rootView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                inflate(R.layout.tab_exchange, null, false);

        tabNameView = rootView.findViewById(R.id.txtTabName);
        exchangeCountView = rootView.findViewById(R.id.txtTabExchangeCount);
        binding.tabLayout.getTabAt(1).setCustomView(rootView);

        final Typeface selected = ResourcesCompat.getFont(getActivity(), R.font.rubik_medium);
        final Typeface unSelected = ResourcesCompat.getFont(getActivity(), R.font.rubik_regular);

        // Added after setupWithViewPager, so the initial selection of tab 0 made during setup is
        // never reported to this listener; styleTabTitles sets that starting state instead.
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // The tab layout's first child holds one view per tab, so the tab position indexes
                // straight into it; every TextView inside that tab gets the font and loses
                // all-caps.
                ViewGroup vg = (ViewGroup) binding.tabLayout.getChildAt(0);//Tabs
                ViewGroup vgTab = (ViewGroup) vg.getChildAt(tab.getPosition());//Selected tab

                int tabChildCount = vgTab.getChildCount();

                for (int i = 0; i < tabChildCount; i++) {
                    View tabViewChild = vgTab.getChildAt(i);
                    if (tabViewChild instanceof TextView) {
                        ((TextView) tabViewChild).setTypeface(selected);
                        ((TextView) tabViewChild).setAllCaps(false);
                    }
                }

                // Tab 1 shows the custom view, whose title is tabNameView rather than the default
                // tab text, so it is styled separately.
                if (tab.getPosition() == 1) {
                    tabNameView.setTypeface(selected);
                    tabNameView.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ViewGroup vg = (ViewGroup) binding.tabLayout.getChildAt(0);//Tabs
                ViewGroup vgTab = (ViewGroup) vg.getChildAt(tab.getPosition());//Unselected tab

                int tabChildCount = vgTab.getChildCount();

                for (int i = 0; i < tabChildCount; i++) {
                    View tabViewChild = vgTab.getChildAt(i);
                    if (tabViewChild instanceof TextView) {
                        ((TextView) tabViewChild).setTypeface(unSelected);
                        ((TextView) tabViewChild).setAllCaps(false);
                    }
                }

                // This is reset whichever tab is left. TabLayout reports the unselected tab before
                // the selected one, so when tab 1 is chosen, onTabSelected then restores its
                // selected style.
                tabNameView.setTypeface(unSelected);
                tabNameView.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_hint));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        styleTabTitles();
        bindCoinDetails(str);
    }

    /**
     * If the arguments are missing, userName keeps its earlier value and the request is sent
     * anyway.
     */
    private void loadUserData() {
        Bundle arguments = getArguments();

        if (arguments != null) {
            this.userName = arguments.getString("user_name");
        }

        fetchCoinDetails();
    }

    // Applies the initial fonts: first tab styled as selected, second tab as unselected
    private void styleTabTitles() {
        final Typeface selected = ResourcesCompat.getFont(getActivity(), R.font.rubik_medium);
        final Typeface unSelected = ResourcesCompat.getFont(getActivity(), R.font.rubik_regular);

        // Reaches the tab views the same way the listener does: child 0 of the tab layout, then
        // position 0 for the chart tab here and position 1 further down for the exchanges tab.
        ViewGroup vg = (ViewGroup) binding.tabLayout.getChildAt(0);
        ViewGroup vgTab = (ViewGroup) vg.getChildAt(0);

        int tabChildCount = vgTab.getChildCount();
        for (int i = 0; i < tabChildCount; i++) {
            View tabViewChild = vgTab.getChildAt(i);
            if (tabViewChild instanceof TextView) {
                ((TextView) tabViewChild).setTypeface(selected);
                ((TextView) tabViewChild).setAllCaps(false);
            }
        }

        // tabNameView gets the regular font with the black colour here, while onTabUnselected
        // pairs the regular font with the grey hint colour.
        tabNameView.setTypeface(unSelected);
        tabNameView.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));

        ViewGroup vg2 = (ViewGroup) binding.tabLayout.getChildAt(0);
        ViewGroup vgTab2 = (ViewGroup) vg2.getChildAt(1);

        int tabChildCount2 = vgTab2.getChildCount();
        for (int j = 0; j < tabChildCount2; j++) {
            View tabViewChild2 = vgTab2.getChildAt(j);
            if (tabViewChild2 instanceof TextView) {
                ((TextView) tabViewChild2).setTypeface(unSelected);
                ((TextView) tabViewChild2).setAllCaps(false);
            }
        }
    }

    /**
     * Reads value.data from the raw reply. Each lookup throws if its key is missing or has the
     * wrong type, and the catch below then ends the method, so views set before the failing key
     * keep their new text and later ones keep their old text.
     */
    public void bindCoinDetails(String str) {
        try {
            JSONObject jSONObject = new JSONObject(str).getJSONObject("value").getJSONObject("data");
            binding.txtCoinPriceUsd.setText(MyApplication.formatDecimal(jSONObject.getJSONObject("price").getString("USD"), 6) + " USD");
            binding.txtCoinPriceUsdType.setText( MyApplication.formatDecimal(jSONObject.getJSONObject("percentChange_1h").getString("USD"), 2) + "%");

            // The sign is read from the raw string, not the formatted one: "-0.35" shows red with
            // the red arrow, while "0" or "1.2" shows green.
            if (jSONObject.getJSONObject("percentChange_1h").getString("USD").startsWith("-")) {
                binding.txtCoinPriceUsdType.setTextColor(ContextCompat.getColor(getActivity(), R.color.red));
                binding.txtCoinPriceUsdType.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_red_arrow, 0);
            } else {
                binding.txtCoinPriceUsdType.setTextColor(ContextCompat.getColor(getActivity(), R.color.green));
                binding.txtCoinPriceUsdType.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_green_aero, 0);
            }

            String string = jSONObject.getJSONObject("price").getString("BTC");

            // Expand scientific notation and strip minus signs from the BTC price
            if (string.contains("e") || string.contains("E")) {
                // Example: "2.5E-5" becomes "0.000025"; a malformed value throws
                // NumberFormatException, which the catch at the end also handles.
                string = new BigDecimal(string).toPlainString();
            }

            // After the expansion above no exponent remains, so any "-" left is a sign: "-0.004"
            // is shown as "0.004".
            if (string.contains("-")) {
                string = string.replace("-", "");
            }

            binding.txtBtcPrice.setText(MyApplication.formatDecimal(string, 5) + " BTC");
            binding.txtBtcPriceType.setText(MyApplication.formatDecimal(jSONObject.getJSONObject("percentChange_1h").getString("BTC"), 2) + "%");
            if (jSONObject.getJSONObject("percentChange_1h").getString("BTC").startsWith("-")) {
                binding.txtBtcPriceType.setTextColor(ContextCompat.getColor(getActivity(), R.color.red));
                binding.txtBtcPriceType.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_red_arrow, 0);
            } else {
                binding.txtBtcPriceType.setTextColor(ContextCompat.getColor(getActivity(), R.color.green));
                binding.txtBtcPriceType.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_green_aero, 0);
            }

            // Market cap, volume and circulating supply are rounded to zero decimals by
            // formatDecimal before being passed to spaceEvery3.
            binding.txtMarketUsd.setText(MyApplication.spaceEvery3(MyApplication.formatDecimal(jSONObject.getJSONObject("marketCap").getString("USD"), 0)) + " USD");
            binding.txtMarketBtc.setText(MyApplication.spaceEvery3(MyApplication.formatDecimal(jSONObject.getJSONObject("marketCap").getString("BTC"), 0)) + " BTC");
            binding.txtVolumeUsd.setText(MyApplication.spaceEvery3(MyApplication.formatDecimal(jSONObject.getJSONObject("volume").getString("USD"), 0)) + " USD");
            binding.txtVolumeBtc.setText(MyApplication.spaceEvery3(MyApplication.formatDecimal(jSONObject.getJSONObject("volume").getString("BTC"), 0)) + " BTC");
            binding.txtCirculateSupply.setText(MyApplication.spaceEvery3(MyApplication.formatDecimal(jSONObject.getString("circulatingSupply"), 0)) + " " + jSONObject.getString("acronym").toUpperCase());
            // Unlike the other totals, totalSupply goes to spaceEvery3 without formatDecimal, so
            // it keeps whatever decimals the server sent.
            binding.txtTotalSupply.setText(MyApplication.spaceEvery3(jSONObject.getString("totalSupply")) + " " + jSONObject.getString("acronym").toUpperCase());
            // Shows the number of entries in the exchanges array, e.g. "12" for twelve entries;
            // this view sits in tab 1's custom view, so setupTabs must already have run.
            exchangeCountView.setText("" + jSONObject.getJSONArray("exchanges").length());

            binding.txtFinancial.setText(getString(R.string.financial) + " " + jSONObject.getString("acronym").toUpperCase());

            // Passes the acronym as received, not upper-cased, to the chart page at position 0.
            if (pagerAdapter != null) {
                Fragment item = (Fragment) pagerAdapter.instantiateItem(binding.viewPager, 0);
                if (item instanceof ChartFragment) {
                    ((ChartFragment) item).setAcronym(jSONObject.getString("acronym"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError2(String error, int code) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = CoinFinancialFragmentBinding.inflateInto(getLayoutInflater(), container, false);

        // When the hint says the fragment is not visible, the load waits for setUserVisibleHint.
        if (getUserVisibleHint()) {
            loadUserData();
        }

        return binding.getRoot();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Requires visibility, the resumed state and the attachment checks, since the hint can
        // change before the view exists or after the fragment is removed; each time the page
        // becomes visible again the data is fetched again and the tabs are rebuilt.
        if (isVisibleToUser && isResumed()) {
            if (context != null && isAdded() && !isDetached()) {
                loadUserData();
            }
        }
    }


    @Override
    public void onResponse(String s, int i) {
        // Replies that arrive after the fragment has left its activity are dropped.
        if (getActivity() != null) {
            try {
                if (new JSONObject(s).getJSONObject("value").getString("code").equalsIgnoreCase("success")) {
                    if (i == RequestCodes.CODE_1) {
                    }
                }

                // Tabs are built for any response that parses, whatever its code. Each call
                // creates a new adapter and replaces the previous tab listeners.
                if (context != null && isAdded() && !isDetached()) {
                    setupTabs(s);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
