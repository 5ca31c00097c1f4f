package com.facebook.referrals;

import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * Opens Facebook's package-private ReferralClient to app.legacy.DelegatingFragment (a copy of
 * Facebook's ReferralFragment), under the names that fragment calls.
 */
public class FragmentDelegate extends ReferralClient {

    public FragmentDelegate(Fragment fragment) {
        super(fragment);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }

    public void handleResume() {
        startReferral();
    }
}
