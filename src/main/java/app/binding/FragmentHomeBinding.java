/*
 * Gives typed access to the three id-bearing views of the fragment_home layout under a
 * LinearLayout root. Unlike the other bindings here, it has only the three-argument inflate, so
 * callers always pass a parent and an attach flag. bind looks up imgWritePost, tabLayout and
 * viewPager in order, and throws on the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvetro.R;
import com.dalvetro.customView.CustomViewPager;
import com.google.android.material.tabs.TabLayout;

public final class FragmentHomeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Despite its name, the view with id imgWritePost must be a RelativeLayout or a subclass, or
     * the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final RelativeLayout imgWritePost;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final CustomViewPager viewPager;

    private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout imgWritePost,
                                @NonNull TabLayout tabLayout, @NonNull CustomViewPager viewPager) {
        this.rootView = rootView;
        this.imgWritePost = imgWritePost;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the layout's own root is returned; it is added to
        // parent only when asked, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.imgWritePost;
            RelativeLayout imgWritePost = ViewBindings.findChildViewById(rootView, id);
            if (imgWritePost == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.viewPager;
            CustomViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // Reached only when all three lookups succeeded. The cast requires the layout root to
            // be a LinearLayout, and arguments follow the constructor's order.
            return new FragmentHomeBinding((LinearLayout) rootView, imgWritePost, tabLayout,
                    viewPager);
        }
        // On a miss, id still holds the failed lookup's id, and its resource name, such as one
        // ending in id/tabLayout, goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
