/*
 * Keeps a shared list of marquee posts refreshed from the server. onHandleIntent runs on the
 * IntentService worker and sleeps in 10-second steps until the network is up or the service is
 * destroyed. It then calls fetchMarqeeText, which sends a request with code CODE_63 when an access
 * token exists. onResponse turns the value.data array into PostContent items, replaces
 * MyApplication.itemList, sends a local update_marqee_data broadcast and posts retryRunnable after
 * 10 seconds. That runnable fetches again, so fetches repeat while responses succeed. onDestroy
 * stops the loop and removes pending retries.
 */
package com.dalvetro.service;

import constants.ApiConstants;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dalvetro.application.MyApplication;
import com.google.gson.Gson;

import app.network.ApiCallback;
import app.network.ApiRequest;
import app.network.RequestCodes;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.model2.PostContent;
import utils.PrefsHelper;
import com.google.gson.reflect.TypeToken;

public class MarqeeService extends IntentService implements ApiCallback {
    /**
     * Created without a looper argument, so it is bound to the main thread that constructs the
     * service, and retryRunnable runs there rather than on the worker thread.
     */
    private Handler handler = new Handler();
    private Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            MarqeeService.triggerFetch(MarqeeService.this);
        }
    };
    private WindowManager windowManager;
    /**
     * Set in onDestroy and read by the worker loop in onHandleIntent; volatile makes the write
     * visible across the two threads.
     */
    private volatile boolean destroyed;

    public MarqeeService() {
        // The name is given to the IntentService worker thread.
        super("SimpleIntentService");
    }

    static void triggerFetch(MarqeeService marqeeService) {
        marqeeService.fetchMarqeeText();
    }

    private void fetchMarqeeText() {
        if (MyApplication.isNetworkConnected(this)) {
            String accessToken = PrefsHelper.getString(this, "access_token");
            // With no access token, no request is sent and nothing is rescheduled, so the refresh
            // cycle stops.
            if (!TextUtils.isEmpty(accessToken)) {
                new ApiRequest(getApplicationContext(), ApiConstants.REQUEST_TYPE,
                        "https://www.service-host.example/api/v1/text", null,
                        null, this, RequestCodes.CODE_63, false, null);
            }
        } else {
            // No network yet: try again in 10 seconds
            handler.postDelayed(retryRunnable, 10000);
        }
    }

    /**
     * Errors schedule nothing, so a failed request ends the refresh cycle.
     */
    @Override
    public void onError2(String str, int reqCode) {

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        if (handler != null && retryRunnable != null) {
            handler.removeCallbacks(retryRunnable);
        }
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // No network yet: wait on the worker thread so the service stays alive until it can fetch
        while (!destroyed && !MyApplication.isNetworkConnected(this)) {
            SystemClock.sleep(10000);
        }
        if (!destroyed) {
            fetchMarqeeText();
        }
    }

    /**
     * Only a success code with request code CODE_63 replaces MyApplication.itemList and broadcasts
     * update_marqee_data. Clearing before addAll means the list holds just the latest batch.
     */
    @Override
    public void onResponse(String str, int reqCode) {
        try {
            JSONObject jsonObject = new JSONObject(str);

            JSONObject value = jsonObject.getJSONObject("value");

            if (value.getString("code").equalsIgnoreCase("success")) {
                if (reqCode == RequestCodes.CODE_63) {

                    Gson gson = new Gson();
                    final String dataResponse = value.getJSONArray("data").toString();
                    List<PostContent> items = (List<PostContent>) gson.fromJson(dataResponse, new TypeToken<List<PostContent>>() {
                    }.getType());
                    MyApplication.itemList.clear();
                    MyApplication.itemList.addAll(items);

                    try {
                        Intent updateStateIntent = new Intent("update_marqee_data");
                        updateStateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        LocalBroadcastManager.getInstance(this).sendBroadcast(updateStateIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Refresh the marquee text again in 10 seconds
                    handler.postDelayed(retryRunnable, 10000);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
