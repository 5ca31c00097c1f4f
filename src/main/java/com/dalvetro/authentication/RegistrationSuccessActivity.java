/*
 * Shows the post-signup screen for the address passed in the "emailID" extra. A resend tap sends
 * that address to the resend-verification endpoint, and the "code" text from the reply or error is
 * shown as a toast. The sign-in tap opens LoginActivity and finishes this screen.
 */
package com.dalvetro.authentication;

import constants.ApiConstants;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.dalvetro.R;
import com.google.gson.Gson;

import app.binding.ActivityRegisterSuccessBinding;
import app.model.auth.LoginUserDataResponse;
import app.network.ApiCallback;
import app.network.ApiRequest;
import app.network.RequestCodes;

import org.json.JSONException;
import org.json.JSONObject;

import utils.ToastUtils;

public class RegistrationSuccessActivity extends AppCompatActivity implements ApiCallback
{

    Context context;
    private ActivityRegisterSuccessBinding binding;
    private String logTag = "RegistrationSuccessActivity_";
    /**
     * Stays empty if the extra is absent, in which case a resend sends an empty "mail" value.
     */
    private String email = "";

    private void resendVerification()
    {
        try
        {
            JSONObject obj = new JSONObject();
            obj.put("mail", email);
            // Unlike the signup form, this body is a JSONObject sent with PUT, and the reply comes
            // back tagged CODE_8.
            new ApiRequest(context, ApiConstants.PUT, "https://www.socialapp.example/api/v1/Identity/resendVerification", obj, this, RequestCodes.CODE_8, true);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void readEmailExtra()
    {
        Intent intent = getIntent();
        if (intent.hasExtra("emailID"))
        {
            this.email = intent.getStringExtra("emailID");
        }
    }

    @Override
    public void onError2(String data, int whichApi)
    {
        try
        {
            JSONObject jObject = new JSONObject(data).getJSONObject("value");
            // The raw body is logged with the request code in front, on both the parsed and the
            // failed path.
            ToastUtils.logMessage(logTag, whichApi + " : " + data, Boolean.TRUE);
            ToastUtils.showToast(this, jObject.optString("code"), Boolean.valueOf(true));
        } catch (JSONException e)
        {
            e.printStackTrace();
            ToastUtils.logMessage(logTag, whichApi + " : " + data, Boolean.TRUE);
            ToastUtils.showToast(this, "Something went wrong. Please try again.", Boolean.valueOf(true));
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.binding = ActivityRegisterSuccessBinding.inflate(this.getLayoutInflater());
        View design = this.binding.getRoot();
        this.setContentView(design);
        this.context = RegistrationSuccessActivity.this;
        readEmailExtra();
    }

    public void onViewClicked(View view)
    {
        int getId = view.getId();
        if (getId == R.id.txtResendEmail)
        {
            resendVerification();
        } else if (getId == R.id.txtSignIn)
        {
            startActivity(new Intent(this.context, LoginActivity.class));
            finish();
        }
    }

    @Override
    public void onResponse(String response, int whichApi)
    {
        try
        {
            // A body without "value" throws here; the exception is only printed, so the user sees
            // no toast.
            JSONObject jObject = new JSONObject(response).getJSONObject("value");
            LoginUserDataResponse resp = new Gson().fromJson(response, LoginUserDataResponse.class);
            ToastUtils.logMessage(logTag, response, Boolean.TRUE);
            // optString yields an empty string when "code" is missing, so the toast can be blank.
            ToastUtils.showToast(this, jObject.optString("code"), Boolean.valueOf(true));
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        finish();
    }
}
