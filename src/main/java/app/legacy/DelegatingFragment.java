/*
 * Passes activity results and resume events to a FragmentDelegate that onCreate builds around this
 * fragment; onCreate must run before the other two callbacks, which read that field.
 */
package app.legacy;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.facebook.referrals.FragmentDelegate;

/**
 * Fragment that forwards activity results and resume events to a single {@link FragmentDelegate}.
 */
@Deprecated
public class DelegatingFragment extends Fragment {

	private FragmentDelegate delegate;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The delegate gets the same three values after the superclass has handled them.
		delegate.handleActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		delegate = new FragmentDelegate(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		delegate.handleResume();
	}
}
