/*
 * Shows the set-notification layout with a titled toolbar, and sends both the back arrow and the
 * cancel button through onBackPressed.
 */
package com.dalvetro.dashBoard.Events.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.dalvetro.R;

import app.binding.SetEventNotificationBinding;

import app.chat.HubActivity;

public class EventNotificationActivity extends HubActivity {
    private SetEventNotificationBinding binding;

    private void setupViews() {
        binding.toolbarLayout.txtTitle.setText(getString(R.string.set_notification));
        binding.toolbarLayout.imgBack.setOnClickListener(view -> onBackClicked(view));
        binding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SetEventNotificationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Must run after setContentView, because it reads views from the binding inflated just
        // above.
        setupViews();
    }
}
