package app.article2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalvetro.R;
import com.dalvetro.dashBoard.Articles.activity.ArticlesActivity;
import com.google.android.material.tabs.TabLayout;

import adapter.ProfilePagerAdapter;
import app.binding.EventsFragmentBinding;

/**
 * The Articles tab of HomeActivity: Popular, Recent, Following and Liked lists in a pager, and the
 * add button that opens ArticlesActivity to write an article. Popular loads as it is created; the
 * other lists load the first time their tab is chosen.
 */
public class ArticlesFragment2 extends Fragment {

    private EventsFragmentBinding binding;
    private ProfilePagerAdapter pagerAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = EventsFragmentBinding.inflate(getLayoutInflater(), container, false);
        Fragment[] fragments = {new ArticleListFragment(), new ArticleListFragment2(), new TipHistoryFragment(), new LikedArticlesFragment()};
        // Each list fetches the tip history itself before loading, so it starts from an empty one.
        for (Fragment fragment : fragments) {
            Bundle bundle = new Bundle();
            bundle.putString("TipArrayListExtra", "[]");
            fragment.setArguments(bundle);
        }
        pagerAdapter = new ProfilePagerAdapter(getChildFragmentManager(), fragments, new String[]{getString(R.string.popular),
                getString(R.string.recent), getString(R.string.following), getString(R.string.liked)});
        binding.viewPager.setAdapter(pagerAdapter);
        binding.viewPager.setOffscreenPageLimit(3);
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.viewPager.setPagingEnabled(true);
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Fragment fragment = (Fragment) pagerAdapter.instantiateItem(binding.viewPager, tab.getPosition());
                if (fragment.getView() == null) return;
                if (fragment instanceof ArticleListFragment) ((ArticleListFragment) fragment).loadArticlesIfEmpty();
                else if (fragment instanceof ArticleListFragment2) ((ArticleListFragment2) fragment).loadIfEmpty();
                else if (fragment instanceof TipHistoryFragment) ((TipHistoryFragment) fragment).loadTipHistoryIfEmpty();
                else if (fragment instanceof LikedArticlesFragment) ((LikedArticlesFragment) fragment).loadTipHistoryIfEmpty();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        binding.btnAddEvent.setOnClickListener(v -> startActivityForResult(new Intent(getActivity(), ArticlesActivity.class), 106));
        return binding.getRoot();
    }

    /** Back to the Popular tab, reloaded. */
    public void resetPage() {
        if (binding == null) return;
        binding.viewPager.setCurrentItem(0);
        Fragment fragment = (Fragment) pagerAdapter.instantiateItem(binding.viewPager, 0);
        if (fragment.getView() != null) ((ArticleListFragment) fragment).loadTipHistory(true, true);
    }

    /** Back leaves the Articles tab only from the first page; elsewhere it returns to that page. */
    public boolean shouldNavigateHome() {
        if (binding == null || binding.viewPager.getCurrentItem() == 0) return true;
        binding.viewPager.setCurrentItem(0);
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 106 && resultCode == Activity.RESULT_OK) resetPage();
    }
}
