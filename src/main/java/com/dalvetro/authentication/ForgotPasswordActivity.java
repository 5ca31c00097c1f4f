/*
 * Collects an email address, checks it locally and posts it to the password reset endpoint with
 * request code CODE_3. The click handler runs validateEmail before sendResetRequest, so an empty
 * or malformed address never produces a request. Replies arrive either in onResponse, which closes
 * the screen, or in onError2, which shows the server's error code.
 */
package com.dalvetro.authentication;

import constants.ApiConstants;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.binding.ForgotPasswordBinding;
import app.network.ApiCallback;
import app.network.ApiRequest;
import app.network.RequestCodes;

import com.dalvetro.R;
import com.dalvetro.application.MyApplication;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import response.BaseResponse;

import utils.ToastUtils;

public class ForgotPasswordActivity extends AppCompatActivity implements ApiCallback {

    Context context;
    private String logTag = "ForgotPasswordActivity_";
    private ForgotPasswordBinding binding;

    /*
     * check edit text is not empty
     * */
    private boolean validateEmail() {
        String emailId = binding.edtEmailId.getText().toString().trim();
        if (TextUtils.isEmpty(emailId)) {
            binding.edtEmailId.requestFocus();
            MyApplication.showToast(context, context.getString(R.string.enter_email_address));
            return false;
        } else if (!ToastUtils.isValidEmail(emailId)) {
            binding.edtEmailId.requestFocus();
            MyApplication.showToast(context, getString(R.string.enter_valid_email));
            return false;
        }
        return true;
    }

    /**
     * webService calling
     * forget password
     */
    private void sendResetRequest() {
        try {
            String serviceType;
            serviceType = "https://www.platform.example/api/v1/Identity/resetPassword/create";
            HashMap<String, String> inputMap = new HashMap<>();
            inputMap.put("email", binding.edtEmailId.getText().toString().trim());
            new ApiRequest(context, ApiConstants.POST, serviceType, inputMap,
                    null, this, RequestCodes.CODE_3, true, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError2(String response, int REQUEST_CODE) {
        try {
            JSONObject jsonObject = new JSONObject(response).getJSONObject("value");
            ToastUtils.logMessage(logTag, REQUEST_CODE + " : " +response, true);
            ToastUtils.showMessage(this, jsonObject.optString("code"), true);
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showMessage(this, "Password reset request failed", true);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ForgotPasswordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        context = this;
    }

    @SuppressLint("NonConstantResourceId")
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both the sign-in link and the back link return to the previous screen.
            case R.id.txtSignIn:
                onBackPressed();
                break;
            case R.id.btnReset:
                if (validateEmail()) {
                    sendResetRequest();
                }
                break;
            case R.id.txtBack:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onResponse(String response, int REQUEST_CODE) {
        try {
            Gson gson = new Gson();
            BaseResponse baseResponse = gson.fromJson(response, BaseResponse.class);
            ToastUtils.logMessage(logTag, response, true);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
