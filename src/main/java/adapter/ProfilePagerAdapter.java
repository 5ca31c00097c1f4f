/*
 * Feeds a ViewPager from two caller-supplied parallel arrays. The page count comes from the
 * fragment array alone, so the title array needs at least as many entries or getPageTitle throws
 * ArrayIndexOutOfBoundsException.
 */
package adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Pages over a fixed array of fragments with one title each. getItem returns the array's own
 * instance.
 */
public class ProfilePagerAdapter extends FragmentPagerAdapter {

    private final Fragment[] fragments;
    private final String[] titles;

    public ProfilePagerAdapter(FragmentManager manager, Fragment[] fragments, String[] titles) {
        // Only the page on screen is resumed; pages the pager keeps alive stay at started.
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
