/*
 * Hosts the feed as the single page of a tabbed pager and owns the floating write-post button
 * above it. setupTabs builds the pager around one FeedFragment, styles the tab text, and wires the
 * button to the write-post screen under request code 109. Activity results reaching this fragment
 * are passed to the current page, where FeedFragment reacts to codes 104 and 109.
 * refreshCurrentPage reloads that page after a fixed delay.
 */
package feed.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import app.binding.FragmentHomeBinding;
import adapter.ProfilePagerAdapter;

import com.dalvetro.R;
import com.dalvetro.dashBoard.Home.activity.WritePostActivity;

public class HomeFragment extends Fragment {
    private FragmentHomeBinding binding;

    ProfilePagerAdapter pagerAdapter;
    /**
     * ensureReady rebuilds the tabs only when this is false; setupTabs sets it back to TRUE.
     */
    Boolean ready = Boolean.TRUE;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentHomeBinding.inflate(getLayoutInflater(), container, false);
        setupTabs();

        return binding.getRoot();
    }

    private void applyTabFont() {
        Typeface tabFont = ResourcesCompat.getFont(getActivity(), R.font.rubik_medium);
        // Casts the tab layout's first child and that view's first child to ViewGroup, throwing
        // ClassCastException if either is not one; only direct TextView children of the second get
        // the font and keep their case.
        ViewGroup tabStrip = (ViewGroup) binding.tabLayout.getChildAt(0);
        ViewGroup tabs = (ViewGroup) tabStrip.getChildAt(0);
        int tabCount = tabs.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            View tabView = tabs.getChildAt(i);
            if (tabView instanceof TextView) {
                TextView tab = (TextView) tabView;
                tab.setTypeface(tabFont);
                tab.setAllCaps(false);
            }
        }
    }

    private void setupTabs() {
        binding.imgWritePost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WritePostActivity.class);
                intent.putExtra("SCROLL_POSITION", 0);
                // The 109 result goes through onActivityResult to FeedFragment, which reloads the
                // feed unless a returned position is 10 or more.
                startActivityForResult(intent, 109);
            }
        });
        // Moves the button to the 20 bottom margin when the tabs are built.
        animateActionButton(true);
        binding.imgWritePost.setVisibility(View.VISIBLE);
        Fragment[] fragments = new Fragment[]{
                new FeedFragment(),
        };
        String[] titles = new String[]{
                getResources().getString(R.string.posts)
        };
        // The child fragment manager keeps the page fragments nested inside this fragment.
        pagerAdapter = new ProfilePagerAdapter(getChildFragmentManager(), fragments, titles);
        binding.viewPager.setAdapter(pagerAdapter);
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        ready = Boolean.TRUE;
        // Runs after setupWithViewPager so the tab views it walks already exist.
        applyTabFont();
    }

    public boolean ensureReady() {
        if (!ready) {
            // Returns false after rebuilding so the caller knows the tabs were not set up yet.
            setupTabs();
            return false;
        }
        return true;
    }

    //true: bottom margin 20, false: bottom margin 100
    public void animateActionButton(Boolean out) {
        if (out) {
            Animation animation = new Animation() {

                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.imgWritePost.getLayoutParams();
                    // The final margins are set on every frame regardless of interpolatedTime, so
                    // the button does not pass through intermediate margins; the duration only
                    // sets how long the update repeats.
                    params.setMargins(0, 0, 10, 20);
                    binding.imgWritePost.setLayoutParams(params);
                }
            };

            animation.setDuration(1000);
            binding.imgWritePost.startAnimation(animation);
        } else {
            Animation animation = new Animation() {

                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.imgWritePost.getLayoutParams();
                    params.setMargins(0, 0, 10, 100);
                    binding.imgWritePost.setLayoutParams(params);
                }
            };

            animation.setDuration(1000);
            binding.imgWritePost.startAnimation(animation);
        }
    }

    public void refreshCurrentPage() {
        if (pagerAdapter != null) {
            // Waits 1500 ms before reloading; the Handler posts to the looper of the calling
            // thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Looks up the page at the current index; with FeedFragment as the only page,
                    // that is the one reloaded.
                    Fragment fragment = (Fragment) pagerAdapter.instantiateItem(binding.viewPager, binding.viewPager.getCurrentItem());
                    if (fragment instanceof FeedFragment) {
                        ((FeedFragment) fragment).loadFeed(true);
                    }
                }
            }, 1500);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (pagerAdapter != null) {
            // Hands the result to the current page, so a result delivered here still reaches
            // FeedFragment's handling of codes 104 and 109.
            Fragment fragment = (Fragment) pagerAdapter.instantiateItem(binding.viewPager, binding.viewPager.getCurrentItem());
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
