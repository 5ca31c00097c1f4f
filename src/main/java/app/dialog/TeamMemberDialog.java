/*
 * Adds a team member or advisor. The type string picks the title and is sent unchanged in the
 * request body. save() requires a name and position, collects the profile and social link fields
 * as optional text, and POSTs them as JSON. onResponse notifies the listener and closes only when
 * the reply's "value.code" is "success". There is no edit mode; each save creates a new entry.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalvetro.R;
import com.dalvetro.application.MyApplication;

import app.binding.DialogTeamAdvisorBinding;
import constants.ApiConstants;
import listener.ConfirmListener;
import app.network.ApiCallback;
import app.network.ApiRequest;
import app.network.RequestCodes;

import org.json.JSONException;
import org.json.JSONObject;

public class TeamMemberDialog extends Dialog implements ApiCallback {

    private Context context;
    DialogTeamAdvisorBinding binding;
    /**
     * Must not be null, since setupViews calls equalsIgnoreCase on it.
     */
    private String type;
    private ConfirmListener listener;

    public TeamMemberDialog(@NonNull Context context, String type, ConfirmListener listener) {
        super(context, R.style.Theme_Dialog);
        this.context = context;
        this.listener = listener;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DialogTeamAdvisorBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupViews();
    }

    private void setupViews() {
        binding.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        binding.save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        // Only "member" (any case) shows the member title; every other value, including "" or
        // "Advisor", shows the advisor title.
        if (type.equalsIgnoreCase("member")) {
            binding.title.setText(context.getResources().getString(R.string.add_new_member));
        }
        else {
            binding.title.setText(context.getResources().getString(R.string.add_new_advisor));
        }
    }

    private void save() {
        try {
            String name = binding.name.getText().toString().trim();
            String position = binding.position.getText().toString().trim();
            String profileLink = binding.profileLink.getText().toString().trim();
            String linkedin = binding.linkedin.getText().toString().trim();
            String github = binding.github.getText().toString().trim();
            String facebook = binding.facebook.getText().toString().trim();
            String twitter = binding.twitter.getText().toString().trim();

            // Only name and position are required, checked in that order. Blank link fields pass
            // and are sent as empty strings.
            if (TextUtils.isEmpty(name)) {
                MyApplication.showToast(context, context.getString(R.string.add_team_name));
            }
            else if (TextUtils.isEmpty(position)) {
                MyApplication.showToast(context, context.getString(R.string.add_team_position));
            }
            else {
                // profileLink is sent under a body key that differs from its field name; the other
                // keys match their fields.
                JSONObject body = new JSONObject();
                body.put("facebook", facebook);
                body.put("dalvetro", profileLink);
                body.put("github", github);
                body.put("linkedin", linkedin);
                body.put("name", name);
                body.put("position", position);
                body.put("twitter", twitter);
                body.put("type", type);

                // Always a POST to the members endpoint; this dialog never updates an existing
                // member.
                new ApiRequest(context, ApiConstants.POST, "https://www.social.example/api/v1/Users/members", body, this, RequestCodes.SAVE_PROFILE_DETAILS, true);
            }
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        try {
            JSONObject mainObject = new JSONObject(response);
            JSONObject object = mainObject.getJSONObject("value");

            // Any other code, or a missing key, leaves the dialog open with no message.
            if (object.getString("code").equalsIgnoreCase("success")) {
                if (requestCode == RequestCodes.SAVE_PROFILE_DETAILS) {
                    listener.onConfirm();
                    dismiss();
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Errors are ignored; the dialog stays open and Save can be tapped again.
     */
    @Override
    public void onError2(String message, int requestCode) {

    }
}
