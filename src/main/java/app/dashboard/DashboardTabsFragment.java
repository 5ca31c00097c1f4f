/*
 * Hosts a two-page pager, people search then coin search, tied to a tab bar whose tabs take their
 * titles from the pager. The selected tab's title is set in a medium font and the other tab's in a
 * regular font by walking the tab bar's child views. applyTabFonts sets the starting state once
 * the tabs exist, and a tab listener swaps the fonts whenever the selection changes.
 */
package app.dashboard;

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

import app.binding.SearchBinding;
import adapter.ProfilePagerAdapter;

import com.dalvetro.R;
import com.google.android.material.tabs.TabLayout;

public class DashboardTabsFragment extends Fragment {

    private SearchBinding binding;
    private ProfilePagerAdapter pagerAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = SearchBinding.inflate(getLayoutInflater(), container, false);
        setupViewPager();
        return binding.getRoot();
    }

    /**
     * Assumes exactly two tabs with the first one selected: tab view 0 gets the medium font and
     * tab view 1 the regular one, with all caps turned off on both.
     */
    private void applyTabFonts() {
        Typeface myTypeface1 = ResourcesCompat.getFont(getActivity(), R.font.rubik_medium);
        Typeface myTypeface = ResourcesCompat.getFont(getActivity(), R.font.rubik_regular);

        // The tab bar's first child holds one view per tab, and the TextView children of each tab
        // view carry the title.
        ViewGroup vg = (ViewGroup) binding.tabLayout.getChildAt(0);
        ViewGroup vgTab = (ViewGroup) vg.getChildAt(0);
        int tabsCount = vgTab.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            View tabViewChild = vgTab.getChildAt(j);
            if (tabViewChild instanceof TextView) {
                ((TextView) tabViewChild).setTypeface(myTypeface1);
                ((TextView) tabViewChild).setAllCaps(false);
            }
        }
        vg = (ViewGroup) binding.tabLayout.getChildAt(0);
        vgTab = (ViewGroup) vg.getChildAt(1);
        tabsCount = vgTab.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            View tabViewChild = vgTab.getChildAt(j);
            if (tabViewChild instanceof TextView) {
                ((TextView) tabViewChild).setTypeface(myTypeface);
                ((TextView) tabViewChild).setAllCaps(false);
            }
        }
    }

    private void setupViewPager() {
        // Page order sets tab order: index 0 is people and index 1 is coins, matching the titles
        // array.
        Fragment[] fragments = new Fragment[2];
        fragments[0] = new PeopleSearchFragment();
        fragments[1] = new CoinSearchFragment();

        String[] titles = new String[2];
        titles[0] = getResources().getString(R.string.people);
        titles[1] = getResources().getString(R.string.coins);

        pagerAdapter = new ProfilePagerAdapter(getChildFragmentManager(), fragments, titles);
        binding.viewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps both pages alive, so the coin search keeps its filters and results
        // when the user switches tabs.
        binding.viewPager.setOffscreenPageLimit(2);
        // Creates the tabs from the pager titles; the tab views walked later exist only after this
        // call.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.viewPager.setPagingEnabled(false);

        // The fonts are loaded once here and captured by the listener below.
        Typeface myTypeface1 = ResourcesCompat.getFont(getActivity(), R.font.rubik_medium);
        Typeface myTypeface = ResourcesCompat.getFont(getActivity(), R.font.rubik_regular);

        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                ViewGroup vg = (ViewGroup) binding.tabLayout.getChildAt(0);
                // The tab's position indexes its view in the tab strip, so the walk reaches
                // exactly the tab that changed.
                ViewGroup vgTab = (ViewGroup) vg.getChildAt(position);
                int tabsCount = vgTab.getChildCount();
                for (int j = 0; j < tabsCount; j++) {
                    View tabViewChild = vgTab.getChildAt(j);
                    if (tabViewChild instanceof TextView) {
                        ((TextView) tabViewChild).setTypeface(myTypeface1);
                        ((TextView) tabViewChild).setAllCaps(false);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                ViewGroup vg = (ViewGroup) binding.tabLayout.getChildAt(0);
                ViewGroup vgTab = (ViewGroup) vg.getChildAt(position);
                int tabsCount = vgTab.getChildCount();
                for (int j = 0; j < tabsCount; j++) {
                    View tabViewChild = vgTab.getChildAt(j);
                    if (tabViewChild instanceof TextView) {
                        ((TextView) tabViewChild).setTypeface(myTypeface);
                        ((TextView) tabViewChild).setAllCaps(false);
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Runs last, after the tabs exist, to style the starting selection, because the listener
        // reacts only to later selection changes.
        applyTabFonts();
    }
}
