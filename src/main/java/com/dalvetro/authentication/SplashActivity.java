/*
 * Shows the splash, forces light mode and clears Glide's caches. After three seconds it routes to
 * HomeActivity when the "user_login" preference is true, and to ChooseLoginActivity otherwise. A
 * tap on the splash opens ChooseAccountActivity instead.
 */
package com.dalvetro.authentication;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.bumptech.glide.Glide;
import com.dalvetro.dashBoard.activity.HomeActivity;

import app.binding.SplashBinding;

import utils.PrefsHelper;

public class SplashActivity extends AppCompatActivity
{

    private SplashBinding binding;

    private void navigateNext()
    {
        // A tap has already left the splash.
        if (isFinishing()) return;
        // The flag defaults to false, so a missing preference sends the user to the login choice.
        if (PrefsHelper.getBoolean(this, "user_login", false))
        {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        } else
        {
            startActivity(new Intent(this, ChooseLoginActivity.class));
            finish();
        }
    }

    public void clearCaches()
    {
        // Glide clears memory on the main thread and disk on a background thread, which is why the
        // two calls are split between a Handler post and AsyncTask.execute.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                Glide.get(SplashActivity.this).clearMemory();
            }
        }, 0);
        AsyncTask.execute(new Runnable()
        {
            @Override
            public void run()
            {
                Glide.get(SplashActivity.this).clearDiskCache();
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.binding = SplashBinding.inflate(this.getLayoutInflater());
        View design = this.binding.getRoot();
        this.setContentView(design);
        // Night mode is forced off for the whole app before any later screen opens.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        //--clearing glide cache
        clearCaches();

        SplashActivity activity = this;
        // navigateNext runs 3000 ms after onCreate, unless a tap has left the splash by then. The
        // posted callback keeps a reference to this activity until then.
        new Handler().postDelayed(() -> activity.navigateNext(), 3000);
    }

    public void onViewClicked(View view)
    {
        // The tap goes to ChooseAccountActivity whatever the login flag says.
        startActivity(new Intent(this, ChooseAccountActivity.class));
        finish();
    }
}
