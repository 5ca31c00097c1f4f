/*
 * Drives the sign-up screen. It reads an account type from the launching intent, builds a consent
 * line with four clickable links, and watches the username, name and email fields as the user
 * types. Username and email edits send availability requests, whose answers come back through
 * onResponse or onError2 matched by request code and turn the matching field red or reset it.
 * Tapping next runs validateInputs, and only when every check passes posts the form to the signup
 * endpoint. A reply to that request opens the success screen with the trimmed email and finishes
 * this one.
 */
package com.dalvetro.authentication;

import constants.ApiConstants;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.google.android.material.textfield.TextInputLayout;

import app.binding.RegisterBinding;
import app.network.ApiCallback;
import app.network.ApiRequest;
import app.network.RequestCodes;

import utils.ToastUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends AppCompatActivity implements ApiCallback
{

    /**
     * Set in onCreate before setupViews, and every helper reaches the views through it.
     */
    private RegisterBinding binding;
    /**
     * Points at this activity and is used for every colour lookup and toast.
     */
    Context context;
    /**
     * Replaced in setupViews by the "account_type" extra, which is null when the extra is absent;
     * that value goes into the signup map unchanged.
     */
    String accountType = "";

    /**
     * Link span whose target page is picked by the index passed in; setupViews creates indices 1
     * to 4.
     */
    public class TermsClickableSpan extends ClickableSpan
    {
        int linkIndex;

        TermsClickableSpan(int i)
        {
            this.linkIndex = i;
        }

        @Override
        public void onClick(@NonNull View widget)
        {
            int i = this.linkIndex;
            // Index 1 opens the terms-of-service page, 2 and 4 open the privacy-policy page, and
            // any other value, such as 3, opens the cookie-policy page.
            if (i == 1)
            {
                MyApplication.openUrl(RegisterActivity.this.context, "https://www.socialapp.example/termsOfService");
            } else if (i != 2 && i != 4)
            {
                MyApplication.openUrl(RegisterActivity.this.context, "https://www.socialapp.example/cookiePolicy");
            } else
            {
                MyApplication.openUrl(RegisterActivity.this.context, "https://www.socialapp.example/privacyPolicy");
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds)
        {
            // Drops the default underline; the link colour comes from a separate
            // ForegroundColorSpan set over the same range.
            ds.setUnderlineText(false);
        }
    }

    @Override
    public void onError2(String data, int whichApi)
    {
        try
        {
            // The error body must be {"value":{"code":[...]}}. The array's raw JSON text is what
            // the user sees. If "code" is not an array, parsing throws and a generic error toast
            // is shown.
            JSONArray jErrorArray = new JSONObject(data).getJSONObject("value").getJSONArray("code");
            // Username errors go on the username EditText itself and email errors on the email
            // EditText; any other request, such as the signup, shows the array as a toast.
            if (whichApi == RequestCodes.CODE_34)
            {
                binding.edUserName.setError(jErrorArray.toString());
            } else if (whichApi == RequestCodes.CODE_35)
            {
                binding.edEmail.setError(jErrorArray.toString());
            } else
            {
                ToastUtils.showToast(this, jErrorArray.toString(), Boolean.valueOf(true));
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
            ToastUtils.showToast(this, "Something went wrong. Please try again.", Boolean.valueOf(true));
        }
    }

    private void submitRegistration()
    {
        try
        {
            // Every value is trimmed except accountType, and acceptTerms is sent as "true" because
            // validateInputs never returns true unless the terms box is checked.
            HashMap<String, String> obj = new HashMap<>();
            obj.put("username", binding.edUserName.getText().toString().trim());
            obj.put("name", binding.edName.getText().toString().trim());
            obj.put("email", binding.edEmail.getText().toString().trim());
            obj.put("emailConfirmation", binding.edCEmail.getText().toString().trim());
            obj.put("password", binding.edPassword.getText().toString().trim());
            obj.put("accountType", accountType);
            obj.put("acceptTerms", "true");
            // The reply arrives in onResponse or onError2 tagged CODE_1, which is how the signup
            // answer is told apart from the availability checks.
            new ApiRequest(context, ApiConstants.POST, "https://www.socialapp.example/api/v1/Identity/signup", obj, null, this, RequestCodes.CODE_1, true, null);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Called on each valid email edit; the answer returns tagged CODE_35 and sets or clears the
     * email field's error.
     */
    private void checkEmailAvailability(String mailValue)
    {
        HashMap<String, String> obj = new HashMap<>();
        obj.put("mail", mailValue);
        new ApiRequest(context, ApiConstants.POST, "https://www.socialapp.example/api/v1/Identity/checkmail", obj, null, this, RequestCodes.CODE_35, false, null);
    }

    /**
     * Called on each change to a nonempty username, so typing "alice" letter by letter sends five
     * requests; the answers return tagged CODE_34.
     */
    private void checkUsernameAvailability(String usernameCheck)
    {
        HashMap<String, String> obj = new HashMap<>();
        obj.put("username", usernameCheck);
        new ApiRequest(context, ApiConstants.POST, "https://www.socialapp.example/api/v1/Identity/checkuser", obj, null, this, RequestCodes.CODE_34, false, null);
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which gets focus and a toast;
     * only when all of them pass does it return true.
     */
    private boolean validateInputs()
    {
        String userName = binding.edUserName.getText().toString().trim();
        String name = binding.edName.getText().toString().trim();
        String email = binding.edEmail.getText().toString().trim();
        String cMail = binding.edCEmail.getText().toString().trim();
        String password = binding.edPassword.getText().toString().trim();

        if (TextUtils.isEmpty(userName))
        {
            binding.edUserName.requestFocus();
            MyApplication.showToast(context,context.getString(R.string.enter_username));
        } else if (TextUtils.isEmpty(name))
        {
            binding.edName.requestFocus();
            MyApplication.showToast(context,context.getString(R.string.enter_name));
        } else if (TextUtils.isEmpty(email))
        {
            binding.edEmail.requestFocus();
            MyApplication.showToast(context,context.getString(R.string.enter_email_address));
        } else if (!ToastUtils.isValidEmail(email))
        {
            binding.edEmail.requestFocus();
            MyApplication.showToast(context, getString(R.string.enter_valid_email));
        } else if (TextUtils.isEmpty(cMail))
        {
            binding.edCEmail.requestFocus();
            MyApplication.showToast(context,context.getString(R.string.enter_c_email_address));
        } else if (!email.equals(cMail))
        {
            binding.edCEmail.requestFocus();
            MyApplication.showToast(context,context.getString(R.string.enter_same_email_address));
        } else if (TextUtils.isEmpty(password))
        {
            binding.edPassword.requestFocus();
            MyApplication.showToast(context,context.getString(R.string.enter_password));
        } else if (!ToastUtils.isValidPassword(password))
        {
            binding.edPassword.requestFocus();
            MyApplication.showToast(context,context.getString(R.string.enter_valid_passowrd));
        } else if (password.length() < 6)
        {
            binding.edPassword.requestFocus();
            MyApplication.showToast(context,context.getString(R.string.enter_password_length));
        } else if (!binding.chkBoxTerms.isChecked())
        {
            binding.chkBoxTerms.requestFocus();
            MyApplication.showToast(context,context.getString(R.string.select_t_s));
        } else
        {
            return true;
        }
        return false;
    }

    private void attachTextWatchers()
    {
        binding.edUserName.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // The counter shows the trimmed length, so "  bob " reads 3/15; the 15 is only
                // display text, and nothing here caps the input.
                String userName = binding.edUserName.getText().toString().trim();
                if (!TextUtils.isEmpty(userName))
                {
                    binding.txtUserNameCount.setText(userName.length() + "/15");
                    checkUsernameAvailability(userName);
                } else
                {
                    // Clearing the field resets the counter without sending a request.
                    binding.txtUserNameCount.setText("0/15");
                }
            }
        });
        binding.edEmail.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                String emailTxt = binding.edEmail.getText().toString().trim();
                // An emptied field sends nothing and changes no error state, so an earlier red
                // error stays until the next edit.
                if (!TextUtils.isEmpty(emailTxt))
                {
                    if (ToastUtils.isValidEmail(emailTxt))
                    {
                        checkEmailAvailability(emailTxt);
                    } else
                    {
                        // An invalid address is marked red locally with no network call; a later
                        // valid edit clears the mark only once the availability reply says
                        // "success".
                        binding.txtInputEmail.setErrorEnabled(true);
                        tintLabel(ContextCompat.getColor(context, R.color.red), binding.txtInputEmail);
                        binding.txtInputEmail.setError(getString(R.string.invalid_email).toUpperCase());
                        binding.edEmail.setTextColor(ContextCompat.getColor(context, R.color.red));
                    }
                }
            }
        });
        binding.edName.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void afterTextChanged(Editable s)
            {
                String name = binding.edName.getText().toString().trim();
                if (!TextUtils.isEmpty(name))
                {
                    // Uses the same trimmed-length counter as the username, out of 25, so "Ann
                    // Lee" reads 7/25.
                    binding.txtNameCount.setText(name.length() + "/25");
                } else
                {
                    binding.txtNameCount.setText("0/25");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }
        });
    }

    private void setupViews()
    {
        Intent intent = getIntent();
        if (intent != null)
        {
            this.accountType = intent.getStringExtra("account_type");
        }
        // LinkMovementMethod is what makes the ClickableSpans respond to taps.
        binding.txtPolicyText.setMovementMethod(LinkMovementMethod.getInstance());
        // The spans use fixed character ranges, so they only line up with the intended words while
        // the string resource keeps its current wording; the flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
        SpannableString ss = new SpannableString(getString(R.string.chk_terms_condition));
        ss.setSpan(new TermsClickableSpan(1), 42, 58, 33);
        ss.setSpan(new TermsClickableSpan(2), 59, 74, 33);
        // The third link runs from offset 79 to the end of the string, so any text added at the
        // end falls inside it.
        ss.setSpan(new TermsClickableSpan(3), 79, getString(R.string.chk_terms_condition).length(), 33);
        // Because the ends are exclusive, the characters at offsets 41, 58, 74 and 78 fall outside
        // every colour span and keep the view's default colour.
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this.context, R.color.grey_hint)), 0, 41, 33);
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this.context, R.color.colorPrimary)), 42, 58, 33);
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this.context, R.color.colorPrimary)), 59, 74, 33);
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this.context, R.color.grey_hint)), 75, 78, 33);
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this.context, R.color.colorPrimary)), 79, getString(R.string.chk_terms_condition).length(), 33);
        binding.txtPolicyText.setText(ss);
        binding.txtAdmin.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableString mStringz = new SpannableString(getString(R.string.administrat_new));
        // The admin text is grey up to offset 364, and a single link with index 4 (privacy policy)
        // covers offset 365 to the end; the string needs at least 365 characters or setSpan
        // throws.
        mStringz.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this.context, R.color.grey_hint)), 0, 364, 33);
        mStringz.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this.context, R.color.colorPrimary)), 365, mStringz.length(), 33);
        mStringz.setSpan(new TermsClickableSpan(4), 365, mStringz.length(), 33);
        binding.txtAdmin.setText(mStringz);
        attachTextWatchers();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.binding = RegisterBinding.inflate(this.getLayoutInflater());
        View design = this.binding.getRoot();
        this.setContentView(design);
        // Must be assigned before setupViews, which reads this.context for every colour lookup.
        this.context = RegisterActivity.this;
        setupViews();
    }

    public void onViewClicked(View view)
    {
        int viewID = view.getId();
        if (viewID == R.id.btnNext)
        {
            // A failing check has already shown its own toast, so nothing more is done here.
            if (validateInputs())
            {
                submitRegistration();
            }
        } else if (viewID == R.id.txtBack)
        {
            onBackPressed();
        }
    }

    // Sets the focused label colour through reflection and refreshes the label state
    private void tintLabel(int color, TextInputLayout i)
    {
        // Sets a private field and calls a private method found by name on the runtime class; any
        // failure is printed, and the label keeps its previous colour.
        try
        {
            Field c = i.getClass().getDeclaredField("mFocusedTextColor");
            c.setAccessible(true);
            // A ColorStateList with one empty state set matches every state, so this single colour
            // applies whatever state the label is drawn in.
            c.set(i, new ColorStateList(new int[][]{new int[0]}, new int[]{color}));
            Method m = i.getClass().getDeclaredMethod("updateLabelState", new Class[]{Boolean.TYPE});
            m.setAccessible(true);
            m.invoke(i, new Object[]{Boolean.valueOf(true)});
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String response, int whichApi)
    {
        try
        {
            // Any reply to the signup request counts as success: its body is not read, and the
            // trimmed email is passed on as the "emailID" extra that RegistrationSuccessActivity
            // reads.
            if (whichApi == RequestCodes.CODE_1)
            {
                startActivity(new Intent(this.context, RegistrationSuccessActivity.class).putExtra("emailID", binding.edEmail.getText().toString().trim()));
                finish();
            } else if (whichApi == RequestCodes.CODE_34)
            {
                // Success needs {"value":{"code":"success"}} in any letter case, and any other
                // code shows the username error; a body without these keys throws, and the
                // exception is only printed.
                if (new JSONObject(response).getJSONObject("value").getString("code").equalsIgnoreCase("success"))
                {
                    binding.txtInputUsername.setHint(getString(R.string.username));
                    tintLabel(ContextCompat.getColor(context, R.color.grey_hint), binding.txtInputUsername);
                    binding.txtInputUsername.setError(null);
                    binding.edUserName.setTextColor(ContextCompat.getColor(context, R.color.black));
                    binding.txtInputUsername.setErrorEnabled(false);
                    float f = getResources().getDisplayMetrics().density;
                } else
                {
                    binding.txtInputUsername.setErrorEnabled(true);
                    tintLabel(ContextCompat.getColor(context, R.color.red), binding.txtInputUsername);
                    binding.txtInputUsername.setError(getString(R.string.username_error));
                    binding.edUserName.setTextColor(ContextCompat.getColor(context, R.color.red));
                    float f2 = getResources().getDisplayMetrics().density;
                }
            } else if (whichApi == RequestCodes.CODE_35)
            {
                // Applies the same rule as the username reply to the email field, using the email
                // error text.
                if (new JSONObject(response).getJSONObject("value").getString("code").equalsIgnoreCase("success"))
                {
                    binding.txtInputEmail.setHint(getString(R.string.email_address));
                    tintLabel(ContextCompat.getColor(context, R.color.grey_hint), binding.txtInputEmail);
                    binding.txtInputEmail.setError(null);
                    binding.edEmail.setTextColor(ContextCompat.getColor(context, R.color.black));
                    binding.txtInputEmail.setErrorEnabled(false);
                } else
                {
                    binding.txtInputEmail.setErrorEnabled(true);
                    tintLabel(ContextCompat.getColor(context, R.color.red), binding.txtInputEmail);
                    binding.txtInputEmail.setError(getString(R.string.email_error));
                    binding.edEmail.setTextColor(ContextCompat.getColor(context, R.color.red));
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
