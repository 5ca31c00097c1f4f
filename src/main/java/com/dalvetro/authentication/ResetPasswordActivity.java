/*
 * Lets the user set a new password from a link whose data URI carries a "token" query parameter. A
 * reset tap runs validatePassword, which applies the same password checks in the same order as the
 * sign-up screen, then posts the password and token. Any reply opens LoginActivity and finishes
 * this screen, while errors show the server's "code" text as a toast.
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
import com.google.gson.Gson;

import app.binding.ResetPasswordBinding;
import app.network.ApiCallback;
import app.network.ApiRequest;
import app.network.RequestCodes;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import response.BaseResponse;

import utils.ToastUtils;

public class ResetPasswordActivity extends AppCompatActivity implements ApiCallback
{

    Context context;
    private ResetPasswordBinding binding;
    private String logTag = "ResetPasswordActivity_";

    @Override
    public void onError2(String data, int whichApi)
    {
        try
        {
            // The error body must be {"value":{...}}. The "code" text becomes the toast, and a
            // body without "value" shows a generic error toast.
            JSONObject jObject = new JSONObject(data).getJSONObject("value");
            ToastUtils.logMessage(logTag, whichApi + " : " + data, Boolean.TRUE);
            ToastUtils.showToast(this, jObject.optString("code"), Boolean.valueOf(true));
        } catch (JSONException e)
        {
            e.printStackTrace();
            ToastUtils.showToast(this, "Something went wrong. Please try again.", Boolean.valueOf(true));
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.binding = ResetPasswordBinding.inflate(this.getLayoutInflater());
        View design = this.binding.getRoot();
        this.setContentView(design);
        this.context = ResetPasswordActivity.this;
    }

    public void onViewClicked(View view)
    {
        int getId = view.getId();
        if (getId == R.id.btnReset)
        {
            // Nothing is sent unless validatePassword passes; the failing check has already
            // focused the field and shown a toast.
            if (validatePassword())
                submitNewPassword();
        } else if (getId == R.id.txtBack)
        {
            onBackPressed();
        }
    }

    private void submitNewPassword()
    {
        try
        {
            HashMap<String, String> obj = new HashMap<>();
            obj.put("password", binding.passwordField.getText().toString().trim());
            // With no data URI the token is "", and with a URI that lacks "token"
            // getQueryParameter returns null, which goes into the map as it is.
            obj.put("token", getIntent().getData() == null ? "" : getIntent().getData().getQueryParameter("token"));

            // The reply is tagged CODE_1, but onResponse ignores the code, so every successful
            // reply is handled the same way.
            new ApiRequest(context, ApiConstants.POST, "https://www.socialapp.example/api/v1/Identity/resetPassword/verify", obj, null, this, RequestCodes.CODE_1, true, null);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private boolean validatePassword()
    {
        // Checks stop at the first failure, in this order: empty, then isValidPassword, then fewer
        // than six trimmed characters.
        String passwd = binding.passwordField.getText().toString().trim();
        if (TextUtils.isEmpty(passwd))
        {
            binding.passwordField.requestFocus();
            MyApplication.showToast(context,context.getString(R.string.enter_password));
        } else if (!ToastUtils.isValidPassword(passwd))
        {
            binding.passwordField.requestFocus();
            MyApplication.showToast(context,context.getString(R.string.enter_valid_passowrd));
        } else if (passwd.length() < 6)
        {
            binding.passwordField.requestFocus();
            MyApplication.showToast(context,context.getString(R.string.enter_password_length));
        } else
        {
            return true;
        }
        return false;
    }

    @Override
    public void onResponse(String response, int whichApi)
    {
        try
        {
            // Parsing comes before navigation, so a body Gson cannot parse throws and leaves the
            // user on this screen with only a printed stack trace.
            BaseResponse resp = new Gson().fromJson(response, BaseResponse.class);
            ToastUtils.logMessage(logTag, response, Boolean.TRUE);

            startActivity(new Intent(context, LoginActivity.class));
            finish();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

}
