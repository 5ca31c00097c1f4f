/*
 * Adds a new education entry, or edits an existing one when the Education passed in is not null.
 * initViews fills four month and year spinners from string array resources; when editing, it
 * preselects them by matching the stored texts. saveEducation checks the three text inputs. It
 * then sends a JSON body for a new entry, or a form map that carries the entry's id for an edit.
 * Both paths use request code CODE_30, and a success response runs the confirm listener and closes
 * the dialog.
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import constants.ApiConstants;
import app.binding.AddEducationDialogBinding;
import listener.ConfirmListener;
import app.model2.Education;
import app.network.ApiCallback;
import app.network.ApiRequest;
import app.network.RequestCodes;

public class EducationEditDialog extends Dialog implements ApiCallback {

    private Context context;
    /**
     * Null means a new entry; otherwise its fields prefill the form and its id is sent with the
     * update.
     */
    private Education education;
    private ConfirmListener listener;
    AddEducationDialogBinding binding;
    /**
     * Copies of the year and month resources; the spinners' positions index into these same lists
     * when saving.
     */
    private ArrayList<String> years;
    private ArrayList<String> months;


    public EducationEditDialog(@NonNull Context context, Education experience, ConfirmListener listener) {
        super(context, R.style.Theme_Dialog);
        this.context = context;
        this.education = experience;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AddEducationDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initViews();

    }

    private void initViews() {
        binding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        binding.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveEducation();
            }
        });

        String[] months = context.getResources().getStringArray(R.array.month_array);
        String[] years = context.getResources().getStringArray(R.array.year_array);
        // Copying into ArrayLists allows indexOf lookups for preselection and get by spinner
        // position on save.
        this.years = new ArrayList<>(Arrays.asList(years));
        this.months = new ArrayList<>(Arrays.asList(months));

        ArrayAdapter<String> monthAdapter = new ArrayAdapter<>(context,
                android.R.layout.simple_spinner_item,  this.months);
        monthAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // One adapter feeds both month spinners and another feeds both year spinners, so from and
        // to offer the same choices.
        binding.fromMonthSpinner.setAdapter(monthAdapter);
        binding.toMonthSpinner.setAdapter(monthAdapter);

        ArrayAdapter<String> yearAdapter = new ArrayAdapter<>(context,
                android.R.layout.simple_spinner_item, this.years);
        yearAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        binding.fromYearSpinner.setAdapter(yearAdapter);
        binding.toYearSpinner.setAdapter(yearAdapter);


        if (education != null) {
            binding.titleText.setText(context.getString(R.string.edit_education));

            binding.schoolInput.setText(education.school);
            binding.fieldInput.setText(education.field);
            binding.typeInput.setText(education.type);
            // The stored strings must match the array entries exactly, or indexOf returns -1; the
            // one local variable is reused for all four lookups.
            int fromMonth = (this.months.indexOf(education.fromMonth));
            binding.fromMonthSpinner.setSelection(fromMonth);
            fromMonth = (this.months.indexOf(education.toMonth));
            binding.toMonthSpinner.setSelection(fromMonth);

            fromMonth = (this.years.indexOf(education.fromYear));
            binding.fromYearSpinner.setSelection(fromMonth);
            fromMonth = (this.years.indexOf(education.toYear));
            binding.toYearSpinner.setSelection(fromMonth);
        }
    }

    private void saveEducation() {
        try {
            String schoolName = binding.schoolInput.getText().toString().trim();
            String fieldName = binding.fieldInput.getText().toString().trim();
            String type = binding.typeInput.getText().toString().trim();

            // The checks run school, then field, then type, each returning early, so only the
            // first missing value is reported.
            if (TextUtils.isEmpty(schoolName)) {
                MyApplication.showToast(context, context.getString(R.string.add_edu_name));
                return;
            } else if (TextUtils.isEmpty(fieldName)) {
                MyApplication.showToast(context, context.getString(R.string.add_edu_field));
                return;
            }
            else if (TextUtils.isEmpty(type)) {
                MyApplication.showToast(context, context.getString(R.string.add_edu_type));
                return;
            }
            JSONObject obj = new JSONObject();
            obj.put("school", schoolName);
            obj.put("field", fieldName);
            obj.put("type", type);
            // Spinner positions index straight into the month and year lists; a spinner with a
            // non-empty adapter starts at position 0, so an untouched one sends the first entry.
            obj.put("fromMonth", months.get(binding.fromMonthSpinner.getSelectedItemPosition()));
            obj.put("fromYear", years.get(binding.fromYearSpinner.getSelectedItemPosition()));
            obj.put("toMonth", months.get(binding.toMonthSpinner.getSelectedItemPosition()));
            obj.put("toYear", years.get(binding.toYearSpinner.getSelectedItemPosition()));
            // New entries go as JSON; edits go as a form map with the same keys plus id.
            if (education == null) {
                new ApiRequest(context, ApiConstants.REQUEST_TYPE_JSON, "https://www.social.example/api/v1/Users/about/education", obj, this, RequestCodes.CODE_30, true);
            } else {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("school", schoolName);
                headers.put("field", fieldName);
                headers.put("type", type);
                headers.put("fromMonth", months.get(binding.fromMonthSpinner.getSelectedItemPosition()));
                headers.put("fromYear", years.get(binding.fromYearSpinner.getSelectedItemPosition()));
                headers.put("toMonth", months.get(binding.toMonthSpinner.getSelectedItemPosition()));
                headers.put("toYear", years.get(binding.toYearSpinner.getSelectedItemPosition()));
                // The id links the update to the existing entry and comes from the Education being
                // edited.
                headers.put("id", education.id);
                new ApiRequest(context, ApiConstants.REQUEST_TYPE_FORM, "https://www.social.example/api/v1/Users/about/education", headers, null, this, RequestCodes.CODE_30, true, null);
            }
        } catch (JSONException e) {
            // A JSON error is only logged; no request is made and the dialog stays open.
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String jsonString, int requestCodes) {
        try {
            // The same response check as the about dialog: value.code must equal success, ignoring
            // case, for CODE_30.
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONObject jsonValue = jsonObject.getJSONObject("value");
            String status = jsonValue.getString("code");
            if (status.equalsIgnoreCase("success") && requestCodes == RequestCodes.CODE_30) {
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
