/*
 * Recovery-code form of the second login step. It sends the name, password and remember extras
 * with a typed recovery code to the same validation endpoint. onResponse then runs the same chain:
 * validation, fetching and storing user details, device-token registration, and the home screen in
 * a fresh task. Errors from any step show the raw server code through onError2. Its sign-in link
 * restarts LoginActivity in a cleared task, while its back link only closes this screen.
 */
package com.dalvetro.authentication;

import constants.ApiConstants;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.dalvetro.R;
import com.dalvetro.application.MyApplication;
import com.dalvetro.dashBoard.activity.HomeActivity;
import com.google.firebase.iid.FirebaseInstanceId;

import app.network.ApiCallback;
import app.network.ApiRequest;
import app.network.RequestCodes;

import app.binding.TwoStepRecoveryCodeBinding;

import utils.PrefsHelper;
import utils.ToastUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TwoFactorRecoveryCodeActivity extends AppCompatActivity implements ApiCallback {

    private TwoStepRecoveryCodeBinding binding;
    private Context context;

    /**
     * The trimmed code goes under the "recoveryCode" key; empty input only shows a toast. The
     * extras come from the link span on the two-factor screen, with remember defaulting to false
     * and sent as text.
     */
    private void verifyRecoveryCode() {
        if (!TextUtils.isEmpty(binding.codeEditText.getText().toString().trim())) {

            HashMap<String, String> params = new HashMap<>();
            params.put("name", getIntent().getStringExtra("Username"));
            params.put("password", getIntent().getStringExtra("Password"));
            params.put("recoveryCode", binding.codeEditText.getText().toString().trim());
            params.put("remember", getIntent().getBooleanExtra("IsRemember", false) + "");

            new ApiRequest(context, ApiConstants.POST, "https://www.dalvetro.com/api/v1/Identity/validate2fa", params, null,
                    this, RequestCodes.VALIDATE_TWO_FACTOR, true, null);
        } else {
            MyApplication.showToast(context, context.getString(R.string.please_enter_code));
        }
    }

    /**
     * Runs only after a true validation result; the reply arrives under USER_DETAILS.
     */
    private void fetchUserDetails() {
        new ApiRequest(context, ApiConstants.GET, "https://www.dalvetro.com/api/v1/Users/details/",
                null, null, this,
                RequestCodes.USER_DETAILS, true, null);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding and context are set before any click can reach verifyRecoveryCode, which reads
        // both.
        binding = TwoStepRecoveryCodeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        context = this;

        initialize();
    }

    /**
     * Layout click handler. txtSignIn starts LoginActivity with NEW_TASK and CLEAR_TASK, which
     * drops this screen and everything beneath it. txtBack only finishes, showing the screen that
     * opened this one.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txtSignIn:
                startActivity(new Intent(context, LoginActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                break;

            case R.id.btnVerify:
                verifyRecoveryCode();
                break;

            case R.id.txtBack:
                finish();
                break;
        }
    }

    private void initialize() {
    }

    /**
     * The same three-step chain, keyed by request code. A parse error is only logged, and the user
     * sees nothing.
     */
    @Override
    public void onResponse(String response, int requestCode) {
        try {
            if (requestCode == RequestCodes.VALIDATE_TWO_FACTOR) {
                JSONObject jsonObjectData = new JSONObject(response).getJSONObject("value");
                // A false result shows the recovery-specific toast and ends the chain. A missing
                // "data" key throws into the catch.
                if (jsonObjectData.getBoolean("data")) {
                    // Saved before the details request, so the flag stays set even if a later step
                    // fails.
                    PrefsHelper.putBoolean(context, "user_login", true);
                    fetchUserDetails();
                } else {
                    ToastUtils.show(context, "Invalid recovery code", true);
                }
            } else if (requestCode == RequestCodes.USER_DETAILS) {
                // Each getString throws on a missing key, which skips the later writes and the
                // token step.
                JSONObject jsonObjectData = new JSONObject(response).getJSONObject("value").getJSONObject("data");
                PrefsHelper.putString(context, "user_name", jsonObjectData.getString("username"));
                PrefsHelper.putString(context, "name", jsonObjectData.getString("name"));
                PrefsHelper.putString(context, "user_image", jsonObjectData.getString("avatar"));
                PrefsHelper.putString(context, "user_email", jsonObjectData.getString("email"));
                PrefsHelper.putString(context, "user_account_type", jsonObjectData.getString("accountType"));

                registerDeviceToken();
            } else if (requestCode == RequestCodes.ADD_DEVICE_TOKEN) {
                // Clearing the task means Back on the home screen cannot return to any login
                // screen.
                startActivity(new Intent(context, HomeActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers the Firebase token with type "0"; its reply opens the home screen. If this throws,
     * the error is only logged and navigation never happens.
     */
    private void registerDeviceToken() {
        try {
            JSONObject data = new JSONObject();
            data.put("token", FirebaseInstanceId.getInstance().getToken());
            data.put("type", "0");

            new ApiRequest(context, ApiConstants.POST_JSON, "https://www.dalvetro.com/api/v1/Notifications/addDeviceToken",
                    data, this, RequestCodes.ADD_DEVICE_TOKEN, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every server code is shown raw here, including an empty one. A body that is not JSON with a
     * "value" object shows a generic error toast.
     */
    @Override
    public void onError2(String error, int requestCode) {
        try {
            JSONObject jsonObjectData = new JSONObject(error).getJSONObject("value");
            ToastUtils.show(context, jsonObjectData.optString("code"), true);
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.show(context, "Something went wrong. Please try again.", true);
        }
    }
}
