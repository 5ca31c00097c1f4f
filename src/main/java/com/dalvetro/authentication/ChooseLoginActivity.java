/*
 * Acts as the sign-in entry screen: it loops a bundled video behind buttons for Facebook, Google,
 * username login and account creation. Both social paths end in the same chain. The provider's
 * result returns through onActivityResult, and the profile is posted to the social login endpoint
 * with CODE_102. A success reply stores the access token and requests user details with CODE_6,
 * and that reply stores the profile and opens HomeActivity. Fields such as email, facebookName,
 * googleAccount and loginProvider carry data between these asynchronous steps, so each callback
 * relies on an earlier one having filled them.
 */
package com.dalvetro.authentication;

import constants.ApiConstants;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.binding.ChooseLoginBinding;
import app.model2.SocialRegistration;
import app.network.ApiCallback;
import app.network.ApiRequest;
import app.network.RequestCodes;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.dalvetro.R;
import com.dalvetro.dashBoard.activity.HomeActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import com.google.android.gms.tasks.Task;

import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import org.json.JSONException;
import org.json.JSONObject;

import utils.PrefsHelper;

public class ChooseLoginActivity extends AppCompatActivity implements ApiCallback {

    Context context;
    String username;
    /**
     * Set to "facebook" only by the Facebook path. The CODE_6 handler reads it to decide where
     * HomeActivity's first name comes from; any other value makes it use googleAccount.
     */
    String loginProvider = "";
    String loginType = "";
    CallbackManager callbackManager;
    LoginManager loginManager;
    GoogleSignInClient googleSignInClient;
    GoogleSignInOptions googleSignInOptions;
    Task<GoogleSignInAccount> signInTask;
    /**
     * Filled from the Facebook Graph response. email keeps its earlier value, which is null on
     * first use, when the response has no email key.
     */
    String email, facebookId, facebookName;
    HashMap requestParams;
    GoogleSignInAccount googleAccount;
    private ChooseLoginBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ChooseLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        context = this;

        //play video on login page
        Uri video = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.login_video);
        binding.videoView.setVideoURI(video);
        binding.videoView.start();
        // Restarts playback each time the clip ends, so the video loops while the screen is shown.
        binding.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                binding.videoView.start();
            }
        });

        //set on click listeners
        binding.layoutFaceBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests the public_profile and email permissions. The outcome arrives in
                // onActivityResult, which hands it to callbackManager and from there to the
                // callback registered in initFacebookLogin.
                LoginManager.getInstance().logIn(ChooseLoginActivity.this, Arrays.asList("public_profile", "email"));
            }
        });

        binding.layoutCreateUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, RegisterActivity.class);
                // This path always registers a personal account. A company account can only be
                // chosen in ChooseAccountActivity.
                intent.putExtra("account_type", "Personal");
                startActivity(intent);
            }
        });

        //User name login
        binding.layoutUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, LoginActivity.class));
            }
        });

        // DEFAULT_SIGN_IN plus requestEmail makes the returned account carry the id, names and
        // email that callGoogleSocialLogin reads.
        googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        googleSignInClient = GoogleSignIn.getClient(this, googleSignInOptions);
        // Must run here, because onActivityResult dereferences callbackManager for every request
        // code other than 1012.
        initFacebookLogin();

        binding.layoutGoogle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startGoogleSignIn();
            }
        });

    }

    private void initFacebookLogin() {
        //Facebook login integration
        loginManager = LoginManager.getInstance();
        callbackManager = CallbackManager.Factory.create();
        // Errors and cancellations are only logged, so the user stays on this screen with no
        // message.
        loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onError(FacebookException e) {
                Log.e("TAG", "onError: " + e);
            }

            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.e("TAG", "onSuccess: " + loginResult);
                // After a successful login, a Graph "me" request fetches the profile fields, since
                // the access token alone carries no name or email.
                GraphRequest facebookRequest = GraphRequest.newMeRequest(
                        loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {
                                Log.e("TAG", "onCompleted:" + object);

                                try {

                                    // email is optional. A missing id or name throws JSONException
                                    // and a null object throws NullPointerException; either one
                                    // ends the flow here without calling the login endpoint.
                                    if (object.has("email")) {
                                        email = object.getString("email");
                                    }
                                    facebookId = object.getString("id");
                                    facebookName = object.getString("name");

                                } catch (JSONException | NullPointerException e) {
                                    e.printStackTrace();
                                    return;
                                }
                                //call social login api
                                callFacebookSocialLogin();
                            }
                        });
                Bundle parameters = new Bundle();
                // Limits the Graph response to the three fields read in onCompleted.
                parameters.putString("fields", "id,name,email");
                facebookRequest.setParameters(parameters);
                facebookRequest.executeAsync();

            }

            @Override
            public void onCancel() {
                Log.e("TAG", "onCancel: ");
            }
        });
    }

    /**
     * This api allows users to sign in using a third party's social login (facebook or google)
     */

    private void callFacebookSocialLogin() {
        try {
            List<SocialRegistration> list = new ArrayList<>(1);
            // Facebook supplies a single name, so it fills the first-name slot and the last-name
            // slot stays empty.
            SocialRegistration vData = new SocialRegistration(facebookName, "", email, "", facebookId, "facebook");
            loginProvider = "facebook";
            list.add(vData);
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("email", email);
            hashMap.put("responseSocialloginDetails", list);
            Log.e("APIFacebook", "callSocialLoginAPIFacebook: " + new Gson().toJson(hashMap) + "hashmap : " + hashMap);
            new ApiRequest(context, ApiConstants.POST, "https://www.platform.example/api/v1/Identity/sociallogin", (HashMap) hashMap, null, this, RequestCodes.CODE_102, true, new Gson().toJson(hashMap));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same request as the Facebook path, but from googleAccount, which onActivityResult
     * sets just before calling this. If googleAccount is null, the call throws, the exception is
     * caught and printed, and nothing is sent. The local email shadows the field, so the field
     * keeps any value left from a Facebook attempt.
     */
    private void callGoogleSocialLogin() {
        try {
            List<SocialRegistration> list = new ArrayList<>(1);
            String firstname = googleAccount.getGivenName();
            String lastname = googleAccount.getFamilyName();
            String email = googleAccount.getEmail();
            String id = googleAccount.getId();
            loginType = "Google";
            SocialRegistration vData = new SocialRegistration(firstname, lastname, email, "", id, "Google");
            list.add(vData);
            requestParams = new HashMap<>();
            requestParams.put("email", googleAccount.getEmail());
            requestParams.put("responseSocialloginDetails", list);
            Log.e("callSocialLoginAPI", "callSocialLoginAPI: " + new Gson().toJson(requestParams) + "hashmap : " + requestParams);
            new ApiRequest(context, ApiConstants.POST, "https://www.platform.example/api/v1/Identity/sociallogin", requestParams, null, ChooseLoginActivity.this, RequestCodes.CODE_102, true, new Gson().toJson(requestParams));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called only after a successful social login. Its reply returns to onResponse with CODE_6,
     * which finishes the flow.
     */
    private void fetchUserDetails() {
        new ApiRequest(context, ApiConstants.GET, "https://www.platform.example/api/v1/Users/details/", null, null, this, RequestCodes.CODE_6, true, null);
    }

    @Override
    public void onError2(String response, int REQUEST_CODE) {
        Log.e("TAG", "onError: " + response);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1012 is the request code used by startGoogleSignIn. Every other result goes to the
        // Facebook callbackManager, which is how the FacebookCallback registered in
        // initFacebookLogin gets invoked.
        if (requestCode != 1012) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }

        if (requestCode == 1012) {
            // A cancelled or failed Google sign-in returns a code other than RESULT_OK and is
            // ignored without a message.
            if (resultCode == RESULT_OK) {
                signInTask = GoogleSignIn.getSignedInAccountFromIntent(data);
                try {
                    // getResult throws when the task failed. The catch logs the message, and no
                    // login request is made.
                    googleAccount = signInTask.getResult();

                    Log.w("GoogleSignInAccount", "account" + googleAccount.getEmail());
                    //call social login api
                    callGoogleSocialLogin();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.w("TAG", "signInResult:failed code=" + e.getMessage());

                }
            }
        }
    }


    private void startGoogleSignIn() {
        // This 1012 must match the check in onActivityResult.
        startActivityForResult(googleSignInClient.getSignInIntent(), 1012, null);

    }

    @Override
    public void onResponse(String response, int REQUEST_CODE) {

        try {
            JSONObject jsonObject;
            if (REQUEST_CODE == RequestCodes.CODE_102) {
                jsonObject = new JSONObject(response);
                String status = jsonObject.getJSONObject("value").getString("code");

                if (status.equalsIgnoreCase("success")) {

                    String token = jsonObject.getJSONObject("value").getJSONObject("data").getJSONObject("token").getString("accessToken");
                    username = jsonObject.getJSONObject("value").getJSONObject("data").getString("username");

                    PrefsHelper.saveString(context, "access_token", token);
                    PrefsHelper.saveBoolean(context, "user_login", true);

                    //on success load the user details and go to home
                    fetchUserDetails();
                    Log.e("TAG", "onComplete");
                }
            } else if (REQUEST_CODE == RequestCodes.CODE_6) {
                JSONObject jsonObject1 = new JSONObject(response);
                JSONObject data = jsonObject1.getJSONObject("value").getJSONObject("data");
                PrefsHelper.saveString(context, "user_name", data.getString("username"));
                PrefsHelper.saveString(context, "name", data.getString("name"));
                PrefsHelper.saveString(context, "user_image", data.getString("avatar"));
                PrefsHelper.saveString(context, "user_email", data.getString("email"));
                PrefsHelper.saveString(context, "user_account_type", data.getString("accountType"));
                // The Google branch calls googleAccount.getGivenName, so it needs googleAccount to
                // have been set. A null there is caught by the handler's catch.
                if (loginProvider.equals("facebook")) {
                    startActivity(new Intent(context, HomeActivity.class).putExtra("firstname", facebookName));
                } else {
                    startActivity(new Intent(context, HomeActivity.class).putExtra("firstname", googleAccount.getGivenName()));
                }
            }
        } catch (
                Exception e) {
            e.printStackTrace();
            PrefsHelper.saveBoolean(context, "user_login", false);
            Toast.makeText(context, "Login failed, please try again", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.videoView.start();
    }
}
