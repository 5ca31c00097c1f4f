/*
 * Edits the user's about section in a dialog. It fills a location spinner, website and description
 * fields and three tag lists from a UserAbout. The user adds a tag by pressing Done in its input
 * and removes one with the tag's cross, and on save everything goes out as one JSON object. The
 * lists skills, interests and languages match the tags in their TagView by position, so every add
 * and remove changes both. onCreate must run first because it inflates the binding that every
 * other method reads; when the response reports success, the confirm listener fires and the dialog
 * closes.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import com.dalvetro.R;
import com.dalvetro.application.MyApplication;
import com.dalvetro.utils.TagView.TagView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import constants.ApiConstants;
import app.binding.UserAboutDialogBinding;
import listener.ConfirmListener;
import app.model2.UserAbout;
import app.network.ApiCallback;
import app.network.ApiRequest;
import app.network.RequestCodes;

public class AboutEditDialog extends Dialog implements ApiCallback {

    private Context context;
    private UserAbout about;
    UserAboutDialogBinding binding;
    private ConfirmListener listener;
    /**
     * Hold the tag texts in display order; setupViews creates them, so they are null until
     * onCreate has run.
     */
    private List<String> skills;
    private List<String> interests;
    private List<String> languages;
    /**
     * Choices for the location spinner, supplied by the caller; submitAbout maps the selected
     * spinner position back into this list.
     */
    private List<String> locations;



    public AboutEditDialog(@NonNull Context context, UserAbout about, List<String> locations, ConfirmListener listener) {
        super(context, R.style.Theme_Dialog);
        this.context = context;
        this.about = about;
        this.listener = listener;
        this.locations = locations;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before setupViews, which reads its views.
        binding = UserAboutDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupViews();
    }


    private void setupViews() {
        // Fresh empty lists, so the tags start only from the UserAbout passed in.
        skills = new ArrayList<>();
        interests = new ArrayList<>();
        languages = new ArrayList<>();

        Typeface mTF =
                ResourcesCompat.getFont(context, R.font.rubik_regular);
        binding.skillTags.setTagTypeface(mTF);
        // Each tag view is bound to its empty list first, so it shows nothing when no UserAbout
        // was given.
        binding.skillTags.setTags(skills);

        binding.interestedTags.setTagTypeface(mTF);
        binding.interestedTags.setTags(interests);


        binding.languagesTags.setTagTypeface(mTF);
        binding.languagesTags.setTags(languages);

        // With a null about the spinner gets no adapter, so its selected position stays negative
        // and submitAbout sends an empty location.
        if (about != null) {
            ArrayAdapter<String> locationAdapter = new ArrayAdapter<>(context,
                    android.R.layout.simple_spinner_item, locations);
            locationAdapter
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            binding.locationSpinner.setAdapter(locationAdapter);

            binding.websitesField.setText(about.website);
            binding.description.setText(about.description);

            // addAll needs the three UserAbout lists to be non-null; the model starts each one as
            // an empty list.
            skills.addAll(about.skills);
            interests.addAll(about.interests);
            languages.addAll(about.languages);

            // The tags are set again after filling, so the views show the loaded values.
            binding.skillTags.setTags(skills);
            binding.interestedTags.setTags(interests);
            binding.languagesTags.setTags(languages);

            // indexOf matches the stored location text exactly; a location that is not in the list
            // gives -1.
            binding.locationSpinner.setSelection(locations.indexOf(about.location));
        }
        bindListeners();
    }

    private void bindListeners() {
        // Done in an input adds a tag; the editor-action handlers below enforce the limits.
        binding.skillsField.setOnEditorActionListener(this::onSkillEditorAction);
        binding.skillTags.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int i, String s) {

            }

            @Override
            public void onTagCrossClick(int i) {
                // The view and the list shrink at the same index to stay aligned; i is an int, so
                // List.remove(int) drops by position, not by value.
                binding.skillTags.removeTag(i);
                skills.remove(i);
            }

            @Override
            public void onTagLongClick(int i, String s) {

            }

            @Override
            public void onSelectedTagDrag(int i, String s) {

            }
        });

        binding.interestedField.setOnEditorActionListener(this::onInterestEditorAction);
        binding.interestedTags.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int i, String s) {

            }

            @Override
            public void onTagCrossClick(int i) {
                // The same paired removal as for skills, keeping interests aligned with its view.
                binding.interestedTags.removeTag(i);
                interests.remove(i);
            }

            @Override
            public void onTagLongClick(int i, String s) {

            }

            @Override
            public void onSelectedTagDrag(int i, String s) {

            }
        });

        binding.languagesField.setOnEditorActionListener(this::onLanguageEditorAction);
        binding.languagesTags.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int i, String s) {

            }

            @Override
            public void onTagCrossClick(int i) {
                // The same paired removal again, for languages.
                binding.languagesTags.removeTag(i);
                languages.remove(i);
            }

            @Override
            public void onTagLongClick(int i, String s) {

            }

            @Override
            public void onSelectedTagDrag(int i, String s) {

            }
        });

        binding.cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes without sending anything, so unsaved edits are lost.
                dismiss();
            }
        });

        binding.saveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation and sending happen in submitAbout; the dialog stays open until a
                // success response arrives.
                submitAbout();
            }
        });
    }


    /**
     * Handles Done on the skills input. Blank text is swallowed with no tag added, the text is
     * trimmed, and at most three skills are kept. Example: with three skills already, a fourth
     * entry shows the limit toast and its text stays in the field. Returning true marks the action
     * as handled, so the default Done behaviour is skipped; any other action returns false.
     */
    private boolean onSkillEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (!(binding.skillsField.getText().toString().trim().length() > 0)) return true;
            if (skills.size() < 3) {
                skills.add(binding.skillsField.getText().toString().trim());
                binding.skillTags.addTag(binding.skillsField.getText().toString().trim());
                binding.skillsField.setText("");
            } else MyApplication.showToast(context, context.getString(R.string.can_add_maximum_three_skills));
            return true;
        }
        return false;
    }

    /**
     * The same flow as the skills handler, with a cap of five interests.
     */
    private boolean onInterestEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (!(binding.interestedField.getText().toString().trim().length() > 0)) return true;
            if (interests.size() < 5) {
                interests.add(binding.interestedField.getText().toString().trim());
                binding.interestedTags.addTag(binding.interestedField.getText().toString().trim());
                binding.interestedField.setText("");
            } else MyApplication.showToast(context, context.getString(R.string.can_add_maximum_five_interest));
            return true;
        }
        return false;
    }

    /**
     * The same flow again, with a cap of ten languages.
     */
    private boolean onLanguageEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (!(binding.languagesField.getText().toString().trim().length() > 0)) return true;
            if (languages.size() < 10) {
                languages.add(binding.languagesField.getText().toString().trim());
                binding.languagesTags.addTag(binding.languagesField.getText().toString().trim());
                binding.languagesField.setText("");
            } else MyApplication.showToast(context, context.getString(R.string.can_add_maximum_ten_language));
            return true;
        }
        return false;
    }

    private void submitAbout() {
        try {
            // Both values are trimmed, so text made only of spaces counts as empty in the checks
            // below.
            String website = binding.websitesField.getText().toString().trim();
            String description = binding.description.getText().toString().trim();

            // These local arrays shadow the fields of the same names, while this.skills still
            // reads the field; each array keeps the list order.
            JSONArray skills = new JSONArray();
            for (int i = 0; i < this.skills.size(); i++) {
                skills.put(this.skills.get(i));
            }

            JSONArray interests = new JSONArray();
            for (int i = 0; i < this.interests.size(); i++) {
                interests.put(this.interests.get(i));
            }
            JSONArray languages = new JSONArray();
            for (int i = 0; i < this.languages.size(); i++) {
                languages.put(this.languages.get(i));
            }

            // The checks run in order, so when both fields are empty only the website toast shows
            // and nothing is sent.
            if (TextUtils.isEmpty(website)) {
                MyApplication.showToast(context, context.getString(R.string.enter_website));
            } else if (TextUtils.isEmpty(description)) {
                MyApplication.showToast(context, context.getString(R.string.enter_desc));
            } else {
                JSONObject obj = new JSONObject();
                int location = binding.locationSpinner.getSelectedItemPosition();
                // A negative position, as when the spinner has no adapter, sends an empty string
                // instead of indexing the list.
                obj.put("location", location >= 0 ? locations.get(location) : "");
                obj.put("website", website);
                obj.put("skills", skills);
                obj.put("description", description);
                obj.put("interests", interests);
                obj.put("languages", languages);
                // Passes this dialog as the callback with request code CODE_30, which onResponse
                // checks before confirming.
                new ApiRequest(context, ApiConstants.REQUEST_TYPE_JSON, "https://www.social.example/api/v1/Users/about", obj, this, RequestCodes.CODE_30, true);
            }

        } catch (
                JSONException e) {
            // A JSON error is only logged; no request is made and the dialog stays open.
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String jsonString, int requestCodes) {
        try {
            // Expects a body shaped like {"value":{"code":"success"}}; a missing key throws and is
            // logged below, leaving the dialog open. The code is compared ignoring case, so
            // SUCCESS also counts.
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONObject jsonValue = jsonObject.getJSONObject("value");
            String status = jsonValue.getString("code");
            if (status.equalsIgnoreCase("success") && requestCodes == RequestCodes.CODE_30) {
                // The listener is told before the dialog closes.
                listener.onConfirm();
                dismiss();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError2(String error, int code) {

    }
}
