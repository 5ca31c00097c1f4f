/*
 * Help screen whose back button and two rows open the privacy policy and terms of service pages in
 * MyApplication.openUrl, with the title set from a string resource.
 */
package com.dalvetro.dashBoard.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.dalvetro.R;
import com.dalvetro.application.MyApplication;

import app.binding.ActivityHelpBinding;

import app.chat.HubActivity;

public class HelpActivity extends HubActivity {
    ActivityHelpBinding binding;

    private void initViews() {
        // Back runs onBackPressed, so the default back handling applies.
        binding.toolbar.ivBack.setOnClickListener(this::onBackClicked);
        binding.toolbar.txtTitle.setText(getString(R.string.help));
        binding.rlPrivacyPolicy.setOnClickListener(this::onPrivacyClicked);
        binding.rlTerms.setOnClickListener(this::onTermsClicked);
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    private void onPrivacyClicked(View v) {
        // Hands this activity and the privacy page address to MyApplication.openUrl.
        MyApplication.openUrl(this, "https://www.social.example/privacyPolicy");
    }

    private void onTermsClicked(View v) {
        MyApplication.openUrl(this, "https://www.social.example/termsOfService");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be inflated before initViews, which wires every click handler through
        // it.
        binding = ActivityHelpBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initViews();
    }
}
