/*
 * Adds a new work-experience entry or edits an existing one. onCreate inflates the layout, then
 * setupViews fills four spinners from the month and year resource arrays and, when an experience
 * is passed, pre-fills the text fields and spinner selections. save() checks the three text
 * fields, then POSTs a JSON body for a new entry or PUTs a string map with the entry id for an
 * existing one. Both requests use SAVE_PROFILE_DETAILS. onResponse notifies the listener and
 * closes only on a "success" code. The months and years lists back the adapters, so save() can
 * turn a selected position back into its text.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;

import com.dalvetro.R;
import com.dalvetro.application.MyApplication;

import app.binding.AddExperienceDialogBinding;
import constants.ApiConstants;
import listener.ConfirmListener;
import app.model2.WorkExperience;
import app.network.ApiCallback;
import app.network.ApiRequest;
import app.network.RequestCodes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ExperienceDialog extends Dialog implements ApiCallback {

    private Context context;
    AddExperienceDialogBinding binding;
    /**
     * A null value means add mode (POST). A non-null value means edit mode (PUT with its id).
     */
    private WorkExperience experience;
    /**
     * These hold the same items, in the same order, that the spinner adapters display, so a
     * selected position indexes straight into them.
     */
    private ArrayList<String> months;
    private ArrayList<String> years;
    private ConfirmListener listener;

    public ExperienceDialog(@NonNull Context context, WorkExperience experience, ConfirmListener listener) {
        super(context, R.style.Theme_Dialog);
        this.context = context;
        this.experience = experience;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = AddExperienceDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupViews();
    }

    private void setupViews() {
        binding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        binding.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        String[] months = context.getResources().getStringArray(R.array.month_array);
        String[] years = context.getResources().getStringArray(R.array.year_array);
        this.months = new ArrayList<>(Arrays.asList(months));
        this.years = new ArrayList<>(Arrays.asList(years));

        ArrayAdapter<String> monthsAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, this.months);
        monthsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.fromMonthSpinner.setAdapter(monthsAdapter);
        // One adapter backs both month spinners, and one adapter backs both year spinners below,
        // so the from and to choices always match.
        binding.toMonthSpinner.setAdapter(monthsAdapter);

        ArrayAdapter<String> yearsAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, this.years);
        yearsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.fromYearSpinner.setAdapter(yearsAdapter);
        binding.toYearSpinner.setAdapter(yearsAdapter);

        if (experience != null) {
            binding.titleText.setText(context.getString(R.string.edit_experience));
            binding.descriptionInput.setText(experience.description);
            binding.positionInput.setText(experience.position);
            binding.companyInput.setText(experience.company);

            // List.indexOf uses an exact, case-sensitive equals. A stored month that differs from
            // every array entry, even only in case or spacing, gives -1 instead of a match.
            int fromSelectedMonth = this.months.indexOf(experience.fromMonth);
            binding.fromMonthSpinner.setSelection(fromSelectedMonth);

            int toSelectedMonth = this.months.indexOf(experience.toMonth);
            binding.toMonthSpinner.setSelection(toSelectedMonth);

            int fromYearSelection = this.years.indexOf(experience.fromYear);
            binding.fromYearSpinner.setSelection(fromYearSelection);

            int toYearSelection = this.years.indexOf(experience.toYear);
            binding.toYearSpinner.setSelection(toYearSelection);
        }
    }

    private void save() {
        try {
            String position = binding.positionInput.getText().toString().trim();
            String company = binding.companyInput.getText().toString().trim();
            String description = binding.descriptionInput.getText().toString().trim();

            // Checks run in order and stop at the first empty field, which shows a toast and sends
            // nothing. For example, a position of "   " trims to "" and shows the
            // add_company_position message.
            if (TextUtils.isEmpty(position)) {
                MyApplication.showToast(context, context.getString(R.string.add_company_position));
            }
            else if (TextUtils.isEmpty(company)) {
                MyApplication.showToast(context, context.getString(R.string.add_company_name));
            }
            else if (TextUtils.isEmpty(description)) {
                MyApplication.showToast(context, context.getString(R.string.add_company_desc));
            }
            else {

                // The JSON body is built for both modes but is sent only when creating; edit mode
                // rebuilds the same values as strings.
                JSONObject body = new JSONObject();
                body.put("position", position);
                body.put("company", company);
                // getSelectedItemPosition() indexes into months and years, which hold the
                // adapters' data, so this yields the displayed text.
                body.put("fromMonth", months.get(binding.fromMonthSpinner.getSelectedItemPosition()));
                body.put("fromYear", years.get(binding.fromYearSpinner.getSelectedItemPosition()));
                body.put("toMonth", months.get(binding.toMonthSpinner.getSelectedItemPosition()));
                body.put("toYear", years.get(binding.toYearSpinner.getSelectedItemPosition()));
                body.put("description", description);

                // New entries go out as a JSON body through the shorter ApiRequest constructor.
                if (experience == null) {
                    new ApiRequest(context, ApiConstants.POST, "https://www.social.example/api/v1/Users/about/experience", body, this, RequestCodes.SAVE_PROFILE_DETAILS, true);
                }
                else {
                    // Edit mode sends the same fields as a flat string map, plus the entry id,
                    // through the longer constructor to the same URL with PUT.
                    HashMap<String, String> params = new HashMap<>();
                    params.put("position", position);
                    params.put("company", company);
                    params.put("fromMonth", months.get(binding.fromMonthSpinner.getSelectedItemPosition()));
                    params.put("fromYear", years.get(binding.fromYearSpinner.getSelectedItemPosition()));
                    params.put("toMonth", months.get(binding.toMonthSpinner.getSelectedItemPosition()));
                    params.put("toYear", years.get(binding.toYearSpinner.getSelectedItemPosition()));
                    params.put("description", description);
                    params.put("id", experience.id);

                    new ApiRequest(context, ApiConstants.PUT, "https://www.social.example/api/v1/Users/about/experience", params, null, this, RequestCodes.SAVE_PROFILE_DETAILS, true, null);
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        try {
            JSONObject mainObject = new JSONObject(response);
            JSONObject object = mainObject.getJSONObject("value");

            // A missing key or any other code falls to the catch or is ignored, so the dialog
            // stays open without a message.
            if (object.getString("code").equalsIgnoreCase("success")) {
                if (requestCode == RequestCodes.SAVE_PROFILE_DETAILS) {
                    // The listener runs before dismiss(), so the caller can refresh while the
                    // dialog is still showing.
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
