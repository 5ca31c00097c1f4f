/*
 * Second login step. It sends the name, password and remember flag from the launching intent, plus
 * the typed code, for two-factor validation. onResponse chains three requests by request code: a
 * true result marks the user logged in and fetches user details, the stored details trigger
 * device-token registration, and that reply opens the home screen in a cleared task. Errors from
 * any step go to onError2. The tail of the prompt text is a link that passes the same intent
 * extras on to the recovery-code screen.
 */
package com.dalvetro.authentication;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.dalvetro.R;
import com.dalvetro.application.MyApplication;
import com.dalvetro.dashBoard.activity.HomeActivity;
import com.google.firebase.iid.FirebaseInstanceId;

import app.network.ApiCallback;
import app.network.ApiRequest;
import app.network.RequestCodes;

import constants.ApiConstants;

import app.binding.TwoStepAuthenticateBinding;

import utils.PrefsHelper;
import utils.ToastUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TwoFactorAuthenticateActivity extends AppCompatActivity implements ApiCallback {

    /**
     * Set in onCreate before setupLinkText runs or any click arrives; context is this activity,
     * used by requests, toasts and the link span.
     */
    private TwoStepAuthenticateBinding binding;
    private Context context;

    /**
     * Only a trimmed, non-empty code is sent; otherwise a toast asks for one. The remember extra
     * defaults to false and is sent as the text "true" or "false". The reply comes back through
     * onResponse under VALIDATE_TWO_FACTOR.
     */
    private void verifyCode() {
        if (!TextUtils.isEmpty(binding.codeEditText.getText().toString().trim())) {

            HashMap<String, String> params = new HashMap<>();
            params.put("name", getIntent().getStringExtra("Username"));
            params.put("password", getIntent().getStringExtra("Password"));
            params.put("twoStepAuthenticationCode", binding.codeEditText.getText().toString().trim());
            params.put("remember", getIntent().getBooleanExtra("IsRemember", false) + "");

            new ApiRequest(context, ApiConstants.POST, "https://www.dalvetro.com/api/v1/Identity/validate2fa", params, null,
                    this, RequestCodes.VALIDATE_TWO_FACTOR, true, null);
        } else {
            MyApplication.showToast(context, context.getString(R.string.please_enter_code));
        }
    }

    /**
     * Called only after validation returns true; the reply reaches onResponse under USER_DETAILS.
     */
    private void fetchUserDetails() {
        new ApiRequest(context, ApiConstants.GET, "https://www.dalvetro.com/api/v1/Users/details/",
                null, null, this,
                RequestCodes.USER_DETAILS, true, null);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding and context must both be set before setupLinkText, which reads both of them.
        binding = TwoStepAuthenticateBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        context = this;

        setupLinkText();
    }

    /**
     * Click handler named in the layout. txtSignIn only finishes this screen, while btnVerify
     * starts the request chain.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txtSignIn:
                finish();
                break;

            case R.id.btnVerify:
                verifyCode();
                break;
        }
    }

    private void setupLinkText() {
        // Without LinkMovementMethod the ClickableSpan below would be coloured but would not
        // receive taps.
        binding.recoveryModeText.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableString spannableString = new SpannableString(getString(R.string.enter_recovery_code));
        // The first 21 characters stay grey, the rest is the clickable recovery link
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.grey_hint)), 0, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary)), 21, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Covers exactly the same range as the primary-colour span, so the whole coloured tail
        // opens the recovery screen.
        spannableString.setSpan(new RecoveryCodeLinkSpan(1), 21, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.recoveryModeText.setText(spannableString);
    }

    /**
     * Each reply advances the chain by exactly one step, chosen by requestCode. A parse failure,
     * such as a missing "value" or "data" key, is caught below and only logged, so the user stays
     * here with no message.
     */
    @Override
    public void onResponse(String response, int requestCode) {

        try {
            if (requestCode == RequestCodes.VALIDATE_TWO_FACTOR) {
                JSONObject jsonObjectData = new JSONObject(response).getJSONObject("value");
                // getBoolean throws if "data" is absent. A false value shows a toast and ends the
                // chain.
                if (jsonObjectData.getBoolean("data")) {
                    // The login flag is saved before the details request, so it stays set even if
                    // a later step fails.
                    PrefsHelper.putBoolean(context, "user_login", true);
                    fetchUserDetails();
                } else {
                    ToastUtils.show(context, "Invalid authentication code ", true);
                }
            } else if (requestCode == RequestCodes.USER_DETAILS) {

                // Each getString throws on a missing key, which skips the remaining writes and the
                // token registration.
                JSONObject jsonObjectData = new JSONObject(response).getJSONObject("value").getJSONObject("data");
                PrefsHelper.putString(context, "user_name", jsonObjectData.getString("username"));
                PrefsHelper.putString(context, "name", jsonObjectData.getString("name"));
                PrefsHelper.putString(context, "user_image", jsonObjectData.getString("avatar"));
                PrefsHelper.putString(context, "user_email", jsonObjectData.getString("email"));
                PrefsHelper.putString(context, "user_account_type", jsonObjectData.getString("accountType"));

                registerDeviceToken();
            } else if (requestCode == RequestCodes.ADD_DEVICE_TOKEN) {
                // NEW_TASK together with CLEAR_TASK removes every activity in the task, this one
                // included, so Back on the home screen cannot return here.
                startActivity(new Intent(context, HomeActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the Firebase token with type "0" as a JSON body. Its reply under ADD_DEVICE_TOKEN
     * opens the home screen. If building the body or the request throws, the error is only logged
     * and the home screen never opens.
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
     * Errors from all three requests land here. A JSON body with a "value" object shows its code:
     * "invalid_token" becomes a readable message; any other code is shown as-is, and is empty when
     * absent. Any other body shows a generic error toast.
     */
    @Override
    public void onError2(String error, int requestCode) {
        try {
            JSONObject jsonObjectData = new JSONObject(error).getJSONObject("value");
            if (jsonObjectData.optString("code").equals("invalid_token")) {
                ToastUtils.show(context, "Invalid authentication code", true);
            } else {
                ToastUtils.show(context, jsonObjectData.optString("code"), true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.show(context, "Something went wrong. Please try again.", true);
        }
    }

    /**
     * Clickable tail of the recovery prompt. It opens the recovery-code screen with the same name,
     * password and remember extras this activity received, and leaves this screen on the back
     * stack.
     */
    public class RecoveryCodeLinkSpan extends ClickableSpan {

        int linkType;

        RecoveryCodeLinkSpan(int linkType) {
            this.linkType = linkType;
        }

        @Override
        public void onClick(@NonNull View widget) {
            Intent intent = new Intent(context, TwoFactorRecoveryCodeActivity.class);
            intent.putExtra("Username", getIntent().getStringExtra("Username"));
            intent.putExtra("Password", getIntent().getStringExtra("Password"));
            intent.putExtra("IsRemember", getIntent().getBooleanExtra("IsRemember", false));
            startActivity(intent);
        }

        /**
         * super is not called, so the ClickableSpan default link colour and underline are not
         * applied and the ForegroundColorSpan colour stays.
         */
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }
}
