package app.chat;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments; adds nothing to Fragment yet.
 */
public class BaseFragment extends Fragment {
}
