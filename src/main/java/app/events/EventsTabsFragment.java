/*
 * Hosts four event list pages, namely watching, popular, recent and following, in a view pager
 * under a tab bar, plus an add button that opens the create-event screen. onCreateView inflates
 * the binding and runs setupTabs, which sets the button's visibility from the stored account type,
 * builds the pager and hooks tab selection to switch fonts. Each activity result that reaches this
 * fragment is passed on to every page, and each page filters it by request code.
 * refreshWatchingTab lets outside code reload the first page.
 */
package app.events;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.dalvetro.R;
import com.dalvetro.dashBoard.Events.activity.CreateEventActivity;
import com.dalvetro.dashBoard.activity.HomeActivity;
import com.google.android.material.tabs.TabLayout;

import app.binding.EventsFragmentBinding;

import adapter.ProfilePagerAdapter;

import utils.PrefsHelper;

public class EventsTabsFragment extends Fragment {
    private EventsFragmentBinding binding;
    /**
     * Null until setupTabs runs; refreshWatchingTab and onActivityResult check for that before
     * using it.
     */
    ProfilePagerAdapter pagerAdapter;

    private void openCreateEvent() {
        Intent intent = new Intent(getActivity(), CreateEventActivity.class);
        intent.putExtra("isEdit", false);
        // Request code 110 reaches every page through onActivityResult below, and each reloads
        // its list.
        startActivityForResult(intent, 110);
    }

    // The first tab gets the medium font, the other three the regular one.
    private void applyTabFonts() {
        Typeface boldFont = ResourcesCompat.getFont(getActivity(), R.font.rubik_medium);
        Typeface regularFont = ResourcesCompat.getFont(getActivity(), R.font.rubik_regular);


        // The tab labels are reached by walking the TabLayout's views: child 0 is the strip with
        // one view per tab, and each TextView inside a tab view gets the font. Indexes 0 to 3 must
        // exist, matching the four pages built in setupTabs.
        ViewGroup tabPane = (ViewGroup) binding.tabLayout.getChildAt(0);
        ViewGroup tabs = (ViewGroup) tabPane.getChildAt(0);
        int j = tabs.getChildCount();
        for (int i = 0; i < j; i++) {
            View ob = tabs.getChildAt(i);
            if (ob instanceof TextView) {
                TextView vg = (TextView) ob;

                vg.setTypeface(boldFont);
                vg.setAllCaps(false);
            }
        }
        //tab 2
        ViewGroup tabs2 = (ViewGroup) tabPane.getChildAt(1);
        int j2 = tabs2.getChildCount();
        for (int i = 0; i < j2; i++) {
            View ob = tabs2.getChildAt(i);
            if (ob instanceof TextView) {
                TextView vg = (TextView) ob;

                vg.setTypeface(regularFont);
                vg.setAllCaps(false);
            }
        }

        //tab 3
        ViewGroup tabs3 = (ViewGroup) tabPane.getChildAt(2);
        int j3 = tabs3.getChildCount();
        for (int i = 0; i < j3; i++) {
            View ob = tabs3.getChildAt(i);
            if (ob instanceof TextView) {
                TextView vg = (TextView) ob;

                vg.setTypeface(regularFont);
                vg.setAllCaps(false);
            }
        }
        //tab 4
        ViewGroup tabs4 = (ViewGroup) tabPane.getChildAt(3);
        int j4 = tabs4.getChildCount();
        for (int i = 0; i < j4; i++) {
            View ob = tabs4.getChildAt(i);
            if (ob instanceof TextView) {
                TextView vg = (TextView) ob;

                vg.setTypeface(regularFont);
                vg.setAllCaps(false);
            }
        }

    }

    private void setupTabs() {
        binding.btnAddEvent.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        openCreateEvent();
                    }

                }
        );
// Hide the add button for account types 0 and 1
        if (PrefsHelper.getString(getActivity(), "user_account_type").equalsIgnoreCase("0") || PrefsHelper.getString(getActivity(), "user_account_type").equalsIgnoreCase("1")) {
            binding.btnAddEvent.setVisibility(View.GONE);
        } else {
            binding.btnAddEvent.setVisibility(View.VISIBLE);
        }

        ((HomeActivity) requireActivity()).setLoadingVisible(false);

        // This order fixes the tab positions: index 0 is the watching page that refreshWatchingTab
        // reloads, and index 3 is EventsFragment. Before this, the host, which must be a
        // HomeActivity, has its loading indicator hidden.
        Fragment fragments[] = new Fragment[]{new EventsFragment2(), new PopularEventsFragment(), new RecentEventsFragment(), new EventsFragment()};
        pagerAdapter = new ProfilePagerAdapter(getChildFragmentManager(), fragments, new String[]{
                getResources().getString(R.string.watching),
                getResources().getString(R.string.popular),
                getResources().getString(R.string.recent),
                getResources().getString(R.string.following)
        });

        binding.viewPager.setAdapter(pagerAdapter);
        // Keeps the other pages alive when the user swipes away, so their lists are not rebuilt
        // and forwarded results find them.
        binding.viewPager.setOffscreenPageLimit(4);

        // Creates one tab per pager page, each titled from the titles given to the adapter.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.viewPager.setPagingEnabled(true);

        Typeface boldFont = ResourcesCompat.getFont(getActivity(), R.font.rubik_medium);
        Typeface regularFont = ResourcesCompat.getFont(getActivity(), R.font.rubik_regular);
        // Selecting a tab gives its label the medium font and unselecting a tab restores the
        // regular one, matching what applyTabFonts sets at the start.
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ViewGroup tabPane = (ViewGroup) binding.tabLayout.getChildAt(0);
                ViewGroup tabs = (ViewGroup) tabPane.getChildAt(tab.getPosition());
                int j = tabs.getChildCount();
                for (int i = 0; i < j; i++) {
                    View ob = tabs.getChildAt(i);
                    if (ob instanceof TextView) {
                        TextView vg = (TextView) ob;

                        vg.setTypeface(boldFont);
                        vg.setAllCaps(false);

                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ViewGroup tabPane = (ViewGroup) binding.tabLayout.getChildAt(0);
                ViewGroup tabs = (ViewGroup) tabPane.getChildAt(tab.getPosition());
                int j = tabs.getChildCount();
                for (int i = 0; i < j; i++) {
                    View ob = tabs.getChildAt(i);
                    if (ob instanceof TextView) {
                        TextView vg = (TextView) ob;

                        vg.setTypeface(regularFont);
                        vg.setAllCaps(false);
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Sets the starting fonts after the listener is attached, because the listener only reacts
        // to later tab changes.
        applyTabFonts();
    }

    public void refreshWatchingTab() {
        if (pagerAdapter != null) {
            // The page at position 0 is fetched through the adapter and is only reloaded if it is
            // an EventsFragment2.
            Fragment fragment = (Fragment) pagerAdapter.instantiateItem(binding.viewPager, 0);
            if (fragment instanceof EventsFragment2) {
                ((EventsFragment2) fragment).loadWatchingEvents(false);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (pagerAdapter != null) {
            // Every page gets the same result. EventsFragment, for example, refetches its selected
            // row for 103 and reloads its list for 110.
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                Fragment fragment = (Fragment) pagerAdapter.instantiateItem(binding.viewPager, i);
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = EventsFragmentBinding.inflate(getLayoutInflater(), container, false);
        setupTabs();
        return binding.getRoot();
    }
}
