/*
 * Signs a user in with username and password, then runs the follow-up requests a login needs. The
 * login button validates input and posts the credentials with CODE_2. That reply stores the token
 * and credentials, then either opens TwoFactorAuthenticateActivity or requests user details with
 * CODE_6. The details reply stores the profile and posts the device token with CODE_81, and that
 * reply opens HomeActivity on a cleared task. onError2 maps server error codes to the email
 * verification screen, the two-step screen, a toast or a dialog.
 */
package com.dalvetro.authentication;

import constants.ApiConstants;

import android.annotation.SuppressLint;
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

import app.binding.LoginBinding;
import app.model.auth.LoginUserDataResponse;
import app.network.ApiCallback;
import app.network.ApiRequest;
import app.network.RequestCodes;
import app.dialog.MessageDialog;

import com.facebook.CallbackManager;
import com.dalvetro.R;
import com.dalvetro.application.MyApplication;
import com.dalvetro.dashBoard.activity.HomeActivity;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import utils.PrefsHelper;
import utils.ToastUtils;

/**
 * Use for Login Screen.
 */
public class LoginActivity extends AppCompatActivity implements ApiCallback {

    private String logTag = "LoginActivity_";
    Context context;
    CallbackManager callbackManager;
    private LoginBinding binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Must be set before setupSignUpLink, which reads colours through context.
        context = this;
        setupSignUpLink();
        com.facebook.FacebookSdk.sdkInitialize(this);
        callbackManager = CallbackManager.Factory.create();
        binding.txtBack.findViewById(R.id.txtBack);
    }

    @SuppressLint("NonConstantResourceId")
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnLogin:
                // Nothing is sent unless validateLoginInput passes.
                if (validateLoginInput()) {
                    callLoginApi();
                }
                break;
            case R.id.txtForgotPassword:
                startActivity(new Intent(context, ForgotPasswordActivity.class));
                break;
            case R.id.txtBack:
                startActivity(new Intent(context, ChooseLoginActivity.class));
                break;
        }
    }

    /**
     * webService calling
     */
    private void callLoginApi() {
        try {
            JSONObject inputObject = new JSONObject();
            inputObject.put("name", binding.edtUserName.getText().toString().trim());
            inputObject.put("password", binding.edtPassword.getText().toString().trim());
            inputObject.put("twoStepAuthenticationCode", "");
            inputObject.put("recoveryCode", "");
            inputObject.put("remember", binding.chkRemember.isChecked() + "");

            new ApiRequest(context, ApiConstants.POST_JSON, "https://www.platform.example/api/v1/Identity/signin",
                    inputObject, LoginActivity.this, RequestCodes.CODE_2, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * This methos is use for validate filed
     *
     * @return true or false value True, if data is valid else return false
     */
    private boolean validateLoginInput() {
        String userName = binding.edtUserName.getText().toString().trim();
        String password = binding.edtPassword.getText().toString().trim();

        if (TextUtils.isEmpty(userName) && TextUtils.isEmpty(password)) {
            binding.edtUserName.requestFocus();
            MyApplication.showToast(context, context.getString(R.string.enter_username_password));
            return false;

        } else if (TextUtils.isEmpty(userName)) {
            binding.edtUserName.requestFocus();
            MyApplication.showToast(context, context.getString(R.string.enter_username));
            return false;

        } else if (TextUtils.isEmpty(password)) {
            binding.edtPassword.requestFocus();
            MyApplication.showToast(context, context.getString(R.string.enter_password));
            return false;

        }
        return true;
    }


    /**
     * webService calling
     * fetch user information
     */

    private void fetchUserDetails() {
        new ApiRequest(context, ApiConstants.GET, "https://www.platform.example/api/v1/Users/details/", null,
                null, LoginActivity.this, RequestCodes.CODE_6, true, null);
    }


    /**
     * setup Sign up link
     */
    private void setupSignUpLink() {
        // LinkMovementMethod is what lets the ClickableSpan below receive taps.
        binding.txtSignUp.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableString signUpString = new SpannableString(getString(R.string.new_to_dalvetro));
        // Uses fixed offsets: characters 0 to 12 are grey, character 13 is left plain, and
        // characters 14 to the end are primary-coloured and clickable. R.string.new_to_dalvetro
        // must be at least 14 characters long, or setSpan throws.
        signUpString.setSpan(new ForegroundColorSpan(
                ContextCompat.getColor(context, R.color.grey_hint)), 0, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        signUpString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary)), 13 + 1, signUpString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        signUpString.setSpan(new SignUpSpan(1), 13 + 1, signUpString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.txtSignUp.setText(signUpString);


        if (PrefsHelper.getBoolean(context, "user_remember_password", false)) {
            binding.edtUserName.setText(PrefsHelper.getString(context, "user_type_name_email"));
            binding.edtPassword.setText(PrefsHelper.getString(context, "user_password"));
            binding.chkRemember.setChecked(true);
        }
    }

    @Override
    public void onError2(String response, int REQUEST_CODE) {
        try {
            JSONObject jsonObject =new JSONObject(response).getJSONObject("value");
            ToastUtils.logMessage(logTag, REQUEST_CODE + " : " + response, true);
            if(jsonObject.optString("code").contains("email_not_verified")){
                Intent intent =new Intent(context,RegistrationSuccessActivity.class);
                intent.putExtra("emailID",binding.edtUserName.getText().toString().trim());
                startActivity(intent);
            }
            else if(jsonObject.optString("code").contains("two_step_enabled")){
                Intent intent =new Intent(context, TwoFactorAuthenticateActivity.class);
                intent.putExtra("Username",binding.edtUserName.getText().toString().trim());
                intent.putExtra("Password",binding.edtPassword.getText().toString().trim());
                intent.putExtra("IsRemember",binding.chkRemember.isChecked());
                startActivity(intent);
            }
            else if(jsonObject.optString("code").contains("invalid_credentials")){
                ToastUtils.showMessage(this, "Username or password is invalid", true);
            }

            else {
                new MessageDialog(context, getString(R.string.alert), jsonObject.optString("code")).show();
           }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showMessage(this, "Login failed. Please try again.", true);
        }
    }

    @Override
    public void onResponse(String response, int REQUEST_CODE) {
        try {
            if (REQUEST_CODE == RequestCodes.CODE_2) {
                LoginUserDataResponse loginUserDataResponse = new Gson().fromJson(response, LoginUserDataResponse.class);
                PrefsHelper.saveString(context, "access_token", loginUserDataResponse.getValue().getData().getToken().getAccessToken());
                PrefsHelper.saveString(context, "user_name", loginUserDataResponse.getValue().getData().getUsername());
                PrefsHelper.saveBoolean(context, "user_remember_password", binding.chkRemember.isChecked());
                PrefsHelper.saveString(context, "user_type_name_email", binding.edtUserName.getText().toString().trim());
                // The password is stored only when remember is checked; otherwise an empty string
                // replaces any earlier one. setupSignUpLink will not prefill in that case, because
                // user_remember_password was saved as false just above.
                PrefsHelper.saveString(context, "user_password", binding.chkRemember.isChecked() ? binding.edtPassword.getText().toString().trim() : "");
                // Boolean.TRUE.equals treats a null flag as false, so a missing field leads to the
                // user details request.
                if (Boolean.TRUE.equals(loginUserDataResponse.getValue().getData().twoStepLoginRequired)) {
                    Intent intent =new Intent(context, TwoFactorAuthenticateActivity.class);
                    intent.putExtra("Username",binding.edtUserName.getText().toString().trim());
                    intent.putExtra("Password",binding.edtPassword.getText().toString().trim());
                    intent.putExtra("IsRemember",binding.chkRemember.isChecked());
                    startActivity(intent);

                } else {
                    // user_login is set before the details request. The catch clears it again if a
                    // later reply throws.
                    PrefsHelper.saveBoolean(context, "user_login", true);
                    fetchUserDetails();
                }

            } else if (REQUEST_CODE == RequestCodes.CODE_6) {
                JSONObject jsonObject = new JSONObject(response);
                JSONObject data = jsonObject.getJSONObject("value").getJSONObject("data");
                // Account types "1" and "2" must have verified set to true. For an unverified
                // account, the code calls PrefsHelper.clearAll, shows a dialog and returns, so no
                // profile is stored, no device token is registered and HomeActivity is not opened.
                if (data.getString("accountType").equalsIgnoreCase("1")||data.getString("accountType").equalsIgnoreCase("2")) {
                    if(!data.getBoolean("verified")){
                        PrefsHelper.clearAll(context);
                        new MessageDialog(context,"",getString(R.string.account_not_verified)).show();
                        return;
                    }
                }
                PrefsHelper.saveString(context, "user_name", data.getString("username"));
                PrefsHelper.saveString(context, "name", data.getString("name"));
                PrefsHelper.saveString(context, "user_image", data.getString("avatar"));
                PrefsHelper.saveString(context, "user_email", data.getString("email"));
                PrefsHelper.saveString(context, "user_account_type", data.getString("accountType"));
                registerDeviceToken();
            } else if (REQUEST_CODE == RequestCodes.CODE_81) {
                // NEW_TASK combined with CLEAR_TASK removes the login screens from the back stack,
                // so pressing back in HomeActivity does not return here.
                startActivity(new Intent(context, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
            }

        } catch (Exception e) {
            e.printStackTrace();
            PrefsHelper.saveBoolean(context, "user_login", false);
            PrefsHelper.saveString(context, "access_token", "");
            ToastUtils.showMessage(this, "Login failed. Please try again.", true);
        }
    }

    /**
     * The clickable tail of the sign-up prompt; a tap opens RegisterActivity for a personal
     * account.
     */
    public class SignUpSpan extends ClickableSpan {
        int spanType;

        SignUpSpan(int spanType) {
            this.spanType = spanType;
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(context, RegisterActivity.class);
            intent.putExtra("account_type", "Personal");
            startActivity(intent);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }

    /**
     * Sends the Firebase instance token with type "0". The reply comes back as CODE_81, which
     * opens HomeActivity. An exception while building the request is only printed, and
     * HomeActivity is then not opened.
     */
    private void registerDeviceToken() {
        try {
            JSONObject inputObject = new JSONObject();
            inputObject.put("token", FirebaseInstanceId.getInstance().getToken());
            inputObject.put("type", "0");

            new ApiRequest(context, ApiConstants.POST_JSON, "https://www.platform.example/api/v1/Notifications/addDeviceToken",
                    inputObject, LoginActivity.this, RequestCodes.CODE_81, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
