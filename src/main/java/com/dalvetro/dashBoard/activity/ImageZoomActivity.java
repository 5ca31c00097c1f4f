/*
 * Shows a single image full screen: it takes the address from the "image_url" extra, loads it with
 * Glide into a photo view under a black status bar, and closes with a transition-aware finish from
 * the close button or when the surrounding PullBackLayout reports a completed pull-to-dismiss.
 */
package com.dalvetro.dashBoard.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.dalvetro.R;
import com.dalvetro.utils.PullBackLayout;

import app.binding.ActivityImageZoomBinding;

import constants.ApiConstants;

import app.chat.HubActivity;

public class ImageZoomActivity extends HubActivity  implements PullBackLayout.PullBackListener{

    private ActivityImageZoomBinding binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityImageZoomBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ApiConstants.setStatusBarColor(ImageZoomActivity.this, ContextCompat.getColor(ImageZoomActivity.this,R.color.black));
        loadImage();
        binding.pullBackLayout.setCallback(this);
    }

    private void loadImage() {

        try {
            String url = getIntent().getStringExtra("image_url");
            System.out.println("URL::" + url);

            // Any exception thrown while starting the load is printed, so the close button below
            // still gets wired.
            Glide.with(ImageZoomActivity.this)
                    .load(url)
                    .into(binding.photoView);

        }catch (Exception e){
            e.printStackTrace();
        }

        binding.imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                supportFinishAfterTransition();
            }
        });
    }

    /**
     * Of the pull callbacks, only onPullClose acts; start, progress and release do nothing.
     */
    @Override
    public void onPullStart() {

    }

    @Override
    public void onPullProgress(float progress) {

    }

    @Override
    public void onPullRelease() {

    }

    @Override
    public void onPullClose() {
        supportFinishAfterTransition();
    }
}
